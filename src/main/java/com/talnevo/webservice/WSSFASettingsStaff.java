/*
 * Downloads the SFA settings for the logged-in staff code and replaces the local settings table
 * with them. Each reply row supplies a MODULE_NAME, VARIABLE_NAME, DEFINED_VALUE and
 * DEFAULT_VALUE. Success is reported only when the table's row count afterwards equals the number
 * of rows in the reply.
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

public class WSSFASettingsStaff {
    private boolean success = false;
    private Context context;
    private MankindApplication application;

    public WSSFASettingsStaff(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice() {
        String url = context.getString(R.string.url, context.getString(R.string.url_param_sfa_settings_staff, application.getStaffCode()));
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    private void parseResponse(final String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                // Runs before the body is parsed, so a non-empty body that is not a JSON array, or
                // an empty array, still leaves the table empty with success false.
                application.getDatabaseHelper().deleteSFASettingsStaff();
                JSONArray jsonArray = new JSONArray(response);
                int len = jsonArray.length();

                if(len > 0) {
                    DatabaseHelper db = application.getDatabaseHelper();

                    for(int i=0; i<len; i++){
                        db.insertSfaSettingsStaff(jsonArray.getJSONObject(i).getString("MODULE_NAME"),
                                                    jsonArray.getJSONObject(i).getString("VARIABLE_NAME"),
                                                    jsonArray.getJSONObject(i).getString("DEFINED_VALUE"),
                                                    jsonArray.getJSONObject(i).getString("DEFAULT_VALUE"));
                    }

                    // Checks the inserts landed: a reply of 12 settings counts only if the table
                    // then holds exactly 12 rows.
                    if(len == db.getSfaSettingsStaffCount()) {
                        success = true;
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
