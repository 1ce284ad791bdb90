/*
 * Downloads activity master rows for the signed-in staff code and a designation code. It writes
 * each row to the local database through DatabaseHelper.insertActivity as soon as the row is read.
 * Success requires a non-empty reply and, after the inserts, a database activity master count
 * equal to the number of rows received. Rows already in that table from earlier runs or other
 * sources make the counts differ and leave success false.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.ActivityDcrMode;
import com.talnevo.model.TPActivityModel;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

public class WSActivity {
    private MankindApplication application;
    private Context context;
    private boolean success = false;

    public WSActivity(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice(String desigCode) {

        // The third format argument is the fixed string 0, placed after the staff code and
        // designation code.
        String url = context.getString(R.string.new_url_test,
                context.getString(R.string.url_param_get_activity_data,
                        application.getStaffCode(), desigCode, "0"));
        String response = Util.callWebservice(url);

        parseResponse(response);
    }

    private void parseResponse(final String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                // An empty array skips all database work and leaves success false.
                int length = jsonArray.length();

                if (length > 0) {
                    DatabaseHelper databaseHelper = application.getDatabaseHelper();

                    for (int i = 0; i < length; i++) {

                        String code = jsonArray.getJSONObject(i).getString("ACTCODE");
                        String name = jsonArray.getJSONObject(i).getString("ACTNAME");
                        String actTypeCode = jsonArray.getJSONObject(i).getString("ACTTYPECODE");
                        String actTypeName = jsonArray.getJSONObject(i).getString("ACTTYPENAME");
                        String visitType = jsonArray.getJSONObject(i).getString("VISITTYPE");
                        String defaultAct = jsonArray.getJSONObject(i).getString("DEFAULTACT");
                        int transit = jsonArray.getJSONObject(i).getInt("TRANSIT");
                        TPActivityModel tpActivityModel = new TPActivityModel();
                        tpActivityModel.setActCode(code);
                        tpActivityModel.setActName(name);
                        tpActivityModel.setActTypeCode(actTypeCode);
                        tpActivityModel.setActTypeName(actTypeName);
                        tpActivityModel.setVisiteType(visitType);
                        tpActivityModel.setDefaultAct(defaultAct);

                        ActivityDcrMode activityTask = new ActivityDcrMode();
                        activityTask.setActCode(code);
                        activityTask.setActName(name);
                        activityTask.setActTypeCode(actTypeCode);
                        activityTask.setActTypeName(actTypeName);
                        activityTask.setVisitType(visitType);
                        activityTask.setDefaultAct(defaultAct);
                        activityTask.setTransit(transit);

                        // Each row is inserted before the next one is parsed. If a JSONException
                        // occurs on row four of six, the first three rows stay in the database and
                        // success stays false.
                        application.getDatabaseHelper().insertActivity(activityTask);

                    }
                    // The reply length is compared with the table's total row count, not with the
                    // number of inserts made in this call.
                    if (length == databaseHelper.getActivityMasterCount()) {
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
