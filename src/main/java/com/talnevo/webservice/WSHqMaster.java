/*
 * Downloads the HQ master list and writes each entry to the local database. executeWebservice
 * calls Util.callWebservice with the url resource and the HQ master parameter. parseResponse then
 * inserts one row per JSON object through DatabaseHelper.insertHqMaster.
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

public class WSHqMaster {
    private boolean success = false;
    private Context context;

    public WSHqMaster(final Context context) {
        this.context = context;
    }

    public void executeWebservice() {

        String response = Util.callWebservice(context.getString(R.string.url,
                context.getString(R.string.url_param_hq_master)));

        parseResponse(response);
    }

    private void parseResponse(final String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                // No rows are deleted before inserting, so each call adds the received entries to
                // whatever the table already holds.
                JSONArray hqMasterJSONArray = new JSONArray(response);
                int hqMasterJSONArrayLength = hqMasterJSONArray.length();
                DatabaseHelper databaseHelper = ((MankindApplication) context.getApplicationContext()).getDatabaseHelper();
                for (int i = 0; i < hqMasterJSONArrayLength; i++) {
                    // Each object must carry all eight keys. A missing one throws JSONException
                    // mid-loop, so rows inserted before it remain and success stays false.
                    databaseHelper.insertHqMaster(
                            hqMasterJSONArray.getJSONObject(i).getString("Station_Code"),
                            hqMasterJSONArray.getJSONObject(i).getString("Station_Name"),
                            hqMasterJSONArray.getJSONObject(i).getString("Pool_Code"),
                            hqMasterJSONArray.getJSONObject(i).getString("Pool_Name"),
                            hqMasterJSONArray.getJSONObject(i).getString("State_Code"),
                            hqMasterJSONArray.getJSONObject(i).getString("State_Name"),
                            hqMasterJSONArray.getJSONObject(i).getString("Root_State_Code"),
                            hqMasterJSONArray.getJSONObject(i).getString("Root_State_Name"));
                }
                // Set after the loop, so an empty array [] also counts as success.
                success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

}
