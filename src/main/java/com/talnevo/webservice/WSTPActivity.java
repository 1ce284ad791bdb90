/*
 * Downloads the activity list for the current staff code and a designation type. It stores each
 * entry twice: in the shared TPActivitySingleton for in-memory use and through
 * DatabaseHelper.insertActivity. executeWebservice issues a GET built from string resources and
 * hands the reply to parseResponse. parseResponse clears the singleton, then builds a
 * TPActivityModel and an ActivityDcrMode from the same six fields for every array element. Nothing
 * is returned; callers check isSuccess afterwards.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.ActivityDcrMode;
import com.talnevo.model.TPActivityModel;
import com.talnevo.model.TPActivitySingleton;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * WSTPActivity class used to fetch activity from server.
 */
public class WSTPActivity
{
    private Context context;
    /**
     * The instance is fetched once in the constructor; parseResponse clears it and refills it on
     * every call.
     */
    private TPActivitySingleton tpActivitySingleton;
    /**
     * The cast requires the application context to be a MankindApplication; it supplies the staff
     * code and the database helper.
     */
    private MankindApplication application;
    private boolean success = false;

    public WSTPActivity(final Context context)
    {
        this.context = context;
        tpActivitySingleton = TPActivitySingleton.getInstance();
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice(String desigType)
    {
        // The URL is the new_url template formatted with url_param_get_activity_data, filled with
        // the staff code, desigType and the fixed literal "1".
        parseResponse(Util.callWebservice(context.getString(R.string.new_url,
                                                            context.getString(R.string.url_param_get_activity_data, application.getStaffCode(),
                                                                              desigType, "1"))));
    }

    /**
     * Used to parse the response of Activity data
     *
     * @param jsonResponse
     */
    private void parseResponse(final String jsonResponse)
    {
        if (!TextUtils.isEmpty(jsonResponse))
        {
            try
            {
                // The list is cleared before the reply is parsed, so a reply that is not a valid
                // array still empties the in-memory activities.
                tpActivitySingleton.refresh();
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int nLength = jsonArray.length();
                // An empty array keeps success false and writes nothing, although the singleton
                // has already been cleared.
                if (nLength > 0)
                {
                    // This method only adds rows through insertActivity; it does not delete
                    // existing activity rows first.
                    DatabaseHelper helper = application.getDatabaseHelper();
                    for (int nCtr = 0; nCtr < nLength; nCtr++)
                    {
                        // All six keys are read with getString, so a missing key throws
                        // JSONException. That ends the loop with earlier elements already inserted
                        // and added, and success stays false.
                        String strActCode = jsonArray.getJSONObject(nCtr).getString("ACTCODE");
                        String strActName = jsonArray.getJSONObject(nCtr).getString("ACTNAME");
                        String strActTypeCode = jsonArray.getJSONObject(nCtr).getString("ACTTYPECODE");
                        String strActTypeName = jsonArray.getJSONObject(nCtr).getString("ACTTYPENAME");
                        String strVisitType = jsonArray.getJSONObject(nCtr).getString("VISITTYPE");
                        String strDefaultAct = jsonArray.getJSONObject(nCtr).getString("DEFAULTACT");

                        TPActivityModel tpActivityModel = new TPActivityModel();
                        tpActivityModel.setActCode(strActCode);
                        tpActivityModel.setActName(strActName);
                        tpActivityModel.setActTypeCode(strActTypeCode);
                        tpActivityModel.setActTypeName(strActTypeName);
                        tpActivityModel.setVisiteType(strVisitType);
                        tpActivityModel.setDefaultAct(strDefaultAct);

                        ActivityDcrMode model = new ActivityDcrMode();
                        model.setActCode(strActCode);
                        model.setActName(strActName);
                        model.setActTypeCode(strActTypeCode);
                        model.setActTypeName(strActTypeName);
                        model.setVisitType(strVisitType);
                        model.setDefaultAct(strDefaultAct);
                        // The database row is written before the in-memory model is added, so an
                        // exception between the two cannot leave a model in memory without its
                        // row.
                        helper.insertActivity(model);

                        tpActivitySingleton.addListOfTpActivity(tpActivityModel);
                    }
                    // Reached only after every element has been parsed and stored.
                    success = true;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess()
    {
        return success;
    }
}
