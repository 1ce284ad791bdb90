/*
 * Downloads the staff hierarchy below the logged-in staff member and stores it both in the shared
 * TPStaffSingleton and through DatabaseHelper. executeWebservice formats the new_url_test template
 * with url_param_get_staff_data and the application's staff code, issues a GET, and passes the
 * reply to parseResponse. parseResponse clears the in-memory list and, when the array is
 * non-empty, deletes the stored hierarchy. It then builds one StaffModel per element, inserts it,
 * and adds it to the singleton. Callers read isSuccess afterwards.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.StaffModel;
import com.talnevo.model.TPStaffSingleton;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * WSTPStaff class used to execute Staff Webservice.
 */
public class WSTPStaff
{
    private Context context;
    /**
     * Shared instance fetched once in the constructor; each parse clears and refills it.
     */
    private TPStaffSingleton tpStaffSingleton;
    /**
     * The cast requires a MankindApplication; it provides the staff code for the URL and the
     * database helper.
     */
    private MankindApplication application;
    private boolean success = false;

    public WSTPStaff(final Context context)
    {
        this.context = context;
        tpStaffSingleton = TPStaffSingleton.getInstance();
        application = (MankindApplication) context.getApplicationContext();
    }

    /**
     * Used to fetch the staff hierarchy of the logged in staff.
     */
    public void executeWebservice()
    {
        parseResponse(Util.callWebservice(context.getString(R.string.new_url_test,
                                                            context.getString(R.string.url_param_get_staff_data, application.getStaffCode()))));
    }

    /**
     * Used to parse the response of Staff Webservice.
     *
     * @param jsonResponse
     */
    private void parseResponse(final String jsonResponse)
    {
        if (!TextUtils.isEmpty(jsonResponse))
        {
            try
            {
                // The in-memory list is emptied before parsing, so a malformed reply or an empty
                // array leaves it empty while success stays false.
                tpStaffSingleton.refreshList();
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int nLength = jsonArray.length();
                if (nLength > 0)
                {
                    DatabaseHelper helper = ((MankindApplication)context.getApplicationContext()).getDatabaseHelper();
					// The stored hierarchy is deleted only once the reply has at least one
					// element, so an empty array keeps the old rows. A JSON error during the loop
					// leaves only the elements inserted so far.
					helper.deleteStaffHeirarchy();
                    for (int nCtr = 0; nCtr < nLength; nCtr++)
                    {
                        // Fourteen keys are read with getString on every element; a missing one
                        // throws JSONException, ends the loop and leaves success false.
                        String STAFFCODE = jsonArray.getJSONObject(nCtr).getString("STAFFCODE");
                        String STAFFNAME = jsonArray.getJSONObject(nCtr).getString("STAFFNAME");
                        String HQCODE = jsonArray.getJSONObject(nCtr).getString("HQCODE");
                        String HQNAME = jsonArray.getJSONObject(nCtr).getString("HQNAME");
                        String DESIGNAME = jsonArray.getJSONObject(nCtr).getString("DESIGNAME");
                        String DESIGTYPE = jsonArray.getJSONObject(nCtr).getString("DESIGTYPE");
                        String DESIGSHORTNAME = jsonArray.getJSONObject(nCtr).getString("DESIGSHORTNAME");
                        String DIVSHORTNAME = jsonArray.getJSONObject(nCtr).getString("DIVSHORTNAME");
                        String MGRCODE = jsonArray.getJSONObject(nCtr).getString("MGRCODE");
                        String MGRNAME = jsonArray.getJSONObject(nCtr).getString("MGRNAME");
                        String MGRDESIG = jsonArray.getJSONObject(nCtr).getString("MGRDESIG");

                        // The manager's headquarters and designation type are copied just like the
                        // staff fields; all come from the same element.
                        String MGRHQCODE = jsonArray.getJSONObject(nCtr).getString("MGRHQCODE");
                        String MGRHQNAME = jsonArray.getJSONObject(nCtr).getString("MGRHQNAME");
                        String MGRDESIGTYPE = jsonArray.getJSONObject(nCtr).getString("MGRDESIGTYPE");

                        StaffModel staffModel = new StaffModel();
                        staffModel.setStaffCode(STAFFCODE);
                        staffModel.setStaffName(STAFFNAME);
                        staffModel.setHqCode(HQCODE);
                        staffModel.setHqName(HQNAME);
                        staffModel.setDesigName(DESIGNAME);
                        staffModel.setDesigType(DESIGTYPE);
                        staffModel.setDesigShortName(DESIGSHORTNAME);
                        staffModel.setDivShortName(DIVSHORTNAME);
                        staffModel.setMgrCode(MGRCODE);
                        staffModel.setMgrName(MGRNAME);
                        staffModel.setMgrDesig(MGRDESIG);
                        staffModel.setMgrHqCode(MGRHQCODE);
                        staffModel.setMgrHqName(MGRHQNAME);
                        staffModel.setMgrDesigType(MGRDESIGTYPE);
                        // The same StaffModel object is both written to the database and kept in
                        // memory, so later changes to it affect the in-memory entry only.
                        helper.insertStaffMasterDCR(staffModel);
                        tpStaffSingleton.addTpStaffModelArrayList(staffModel);
                    }
                    // Set only after every element has been inserted and added.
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
