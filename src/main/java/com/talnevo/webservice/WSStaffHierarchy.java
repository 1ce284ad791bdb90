/*
 * Downloads the staff hierarchy for the signed-in staff code and rewrites the local staff
 * hierarchy table from it. Each array element becomes one stored row of fourteen parent and staff
 * fields. Success is reported only when the stored row count afterwards equals the number of
 * elements received.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This is a web service class, spawns a webservice call, get the response as JSON,
 * and parses it. and fill into respective class.
 */
public class WSStaffHierarchy {

    private MankindApplication application;
    private Context context;
    /**
     * Set only after the row count check; stays false for an empty or unparsable reply and for an
     * empty array.
     */
    private boolean success = false;

    public WSStaffHierarchy(final Context context) {
        this.context = context;
        this.application = (MankindApplication) context.getApplicationContext();
    }

    /**
     * This is starting method of the webservice class
     */
    public void executeWebservice() {
        parseResponse(Util.callWebservice(context.getString(R.string.url,
                context.getString(R.string.url_param_staff_master, application.getStaffCode()))));
    }

    private void parseResponse(final String jsonResponse) {
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int length = jsonArray.length();
                // An empty array skips the delete, so the previously stored hierarchy survives and
                // success stays false.
                if(length > 0) {
                    DatabaseHelper databaseDeleteInsertDB = ((MankindApplication) context.getApplicationContext()).getDatabaseHelper();
                    // Runs before the first element is parsed, so if a later element lacks a key,
                    // the JSONException leaves the table holding only the rows inserted before it.
                    databaseDeleteInsertDB.deleteStaffHeirarchy();
                    for (int i = 0; i < length; i++) {
                        // All fourteen keys are required; each field re-fetches the element by
                        // index.
                        databaseDeleteInsertDB.insertStaffMaster(jsonArray.getJSONObject(i).getString("Parent_Type"),
                                jsonArray.getJSONObject(i).getString("Parent_Hq_Name"),
                                jsonArray.getJSONObject(i).getString("Parent_HQ_Code"),
                                jsonArray.getJSONObject(i).getString("Parent_Desig"),
                                jsonArray.getJSONObject(i).getString("Parent_Name"),
                                jsonArray.getJSONObject(i).getString("Parent_Code"),
                                jsonArray.getJSONObject(i).getString("Staff_Type"),
                                jsonArray.getJSONObject(i).getString("Staff_Desig"),
                                jsonArray.getJSONObject(i).getString("Staff_Hq_Name"),
                                jsonArray.getJSONObject(i).getString("Staff_HQ_Code"),
                                jsonArray.getJSONObject(i).getString("Staff_Name"),
                                jsonArray.getJSONObject(i).getString("Staff_Code"),
                                jsonArray.getJSONObject(i).getString("Staff_Desig_Short"),
                                jsonArray.getJSONObject(i).getString("Staff_Div_Short"));
                    }

                    // Confirms every insert landed: five elements and a count of five set success,
                    // while a count of four or six leaves it false.
                    if(length == databaseDeleteInsertDB.getStaffHeirarchyMasterCount()){
                        success =true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
