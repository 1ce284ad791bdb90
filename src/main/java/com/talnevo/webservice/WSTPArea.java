/*
 * Downloads area data for a designation code and stores each entry both in the shared
 * TPAreaSingleton and in the territory master table. executeWebservice formats the new_url_test
 * template with url_param_get_area_data and the designation code, issues a GET, and passes the
 * reply to parseResponse. It then returns the URL and the raw reply joined by two spaces.
 * parseResponse clears the singleton, wipes the territory table once data is present, and inserts
 * every element.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.AreaModel;
import com.talnevo.model.TPAreaModel;
import com.talnevo.model.TPAreaSingleton;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * WSTPArea class used to fetch area data from server.
 */
public class WSTPArea
{
    private Context context;
    /**
     * Shared list that parseResponse empties and refills on each call.
     */
    private TPAreaSingleton tpAreaSingleton;
    private MankindApplication application;
    private boolean success = false;

    public WSTPArea(final Context context)
    {
        this.context = context;
        tpAreaSingleton = TPAreaSingleton.getInstance();
        application = (MankindApplication) context.getApplicationContext();
    }

    public String executeWebservice(String designationCode)
    {
        // Only the designation code is formatted into the area path; the staff code is not part of
        // this request.
        String url = context.getString(R.string.new_url_test,
                                       context.getString(R.string.url_param_get_area_data, designationCode));

        String response = Util.callWebservice(url);
        parseResponse(response);
        // The URL and the reply are concatenated with two spaces between them; a null reply
        // appears as the text "null".
        return (url + "  " + response);
    }

    /**
     * Used to parse the response of area data.
     *
     * @param jsonResponse
     */
    private void parseResponse(final String jsonResponse)
    {
        if (!TextUtils.isEmpty(jsonResponse))
        {
            try
            {
                // Clearing happens before parsing, so a malformed reply leaves the in-memory area
                // list empty.
                tpAreaSingleton.refreshList();
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int nLength = jsonArray.length();
                if (nLength > 0)
                {

                    DatabaseHelper helper = ((MankindApplication)context.getApplicationContext()).getDatabaseHelper();
                    // The stored territory rows are deleted only when the array has at least one
                    // element, so an empty reply keeps the old rows. A JSON error partway through
                    // leaves the table holding only the elements handled so far.
                    helper.deleteTerritoryMasterData();
                                                        
                    for (int nCtr = 0; nCtr < nLength; nCtr++)
                    {
                        // Eight keys are required on every element; a missing one throws
                        // JSONException and stops the loop with success false.
                        String AREACODE = jsonArray.getJSONObject(nCtr).getString("AREACODE");
                        String AREANAME = jsonArray.getJSONObject(nCtr).getString("AREANAME");
                        String HQCODE = jsonArray.getJSONObject(nCtr).getString("HQCODE");
                        String HQNAME = jsonArray.getJSONObject(nCtr).getString("HQNAME");
                        String STAFFCODE = jsonArray.getJSONObject(nCtr).getString("STAFFCODE");
                        String STAFFNAME = jsonArray.getJSONObject(nCtr).getString("STAFFNAME");
                        String DIVISION = jsonArray.getJSONObject(nCtr).getString("DIVISION");
                        String hqType = jsonArray.getJSONObject(nCtr).getString("HQTYPE");

                        TPAreaModel model = new TPAreaModel();
                        model.setAreaCode(AREACODE);
                        model.setAreaName(AREANAME);
                        model.setHqCode(HQCODE);
                        model.setHqName(HQNAME);
                        model.setHqType(hqType);
                        model.setStaffCode(STAFFCODE);
                        model.setStaffName(STAFFNAME);

                        // The in-memory model has no division; DIVISION is kept only on the
                        // AreaModel written to the database.
                        tpAreaSingleton.addTpAreaModelArrayList(model);
                                                
						AreaModel master = new AreaModel();
                        master.setStaffcode(STAFFCODE);
                        master.setStaffName(STAFFNAME);
                        master.setAreaCode(AREACODE);
                        master.setAreaName(AREANAME);
                        master.setHqCode(HQCODE);
                        master.setHqName(HQNAME);
                        master.setDivision(DIVISION);
                        master.setHqtype(hqType);
                        
                        helper.insertAreaMaster(master);
                    }
                    // Set only after all elements have been added to the list and inserted.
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
