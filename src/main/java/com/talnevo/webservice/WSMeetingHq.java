/*
 * Fetches the list of meeting headquarters and stores each one in the local database.
 * executeWebservice calls the meeting_hq endpoint and hands the reply to parseResponse. Nothing is
 * returned, so callers check isSuccess afterwards.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DbUtils;
import com.talnevo.model.MeetingHqModel;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

public class WSMeetingHq {

    private Context context;
    private MankindApplication application;

    private boolean success = false;

    public WSMeetingHq(Context context) {
        this.context = context;
        this.application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice() {
        String jsonResponse = Util.callWebservice(context.getString(R.string.new_url_test, context.getString(R.string.url_param_meeting_hq)));
        parseResponse(jsonResponse);
    }

    private void parseResponse(String jsonResponse) {
        // Reset before parsing, so isSuccess is true only after a reply was parsed and stored.
        this.success = false;
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                // Each entry's name and code are read with the DbUtils column names as JSON keys
                // and inserted one by one; no earlier rows are cleared here. If an entry fails to
                // parse, the ones already inserted remain in the table.
                for (int i = 0; i < jsonArray.length(); i++) {
                    MeetingHqModel model = new MeetingHqModel();
                    model.setHqName(jsonArray.getJSONObject(i).getString(DbUtils.HQNAME));
                    model.setHqCode(jsonArray.getJSONObject(i).getString(DbUtils.HQCODE));
                    application.getDatabaseHelper().insertMeetingHq(model);
                }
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
