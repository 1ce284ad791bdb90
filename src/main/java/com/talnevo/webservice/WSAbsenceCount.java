/*
 * Requests the weekend and holiday counts for one staff code between two dates and keeps them in
 * fields that the getters read. Both counts stay 0, the int default, until a reply has been
 * parsed.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSAbsenceCount {
    private Context context;
    private MankindApplication application;
    private boolean success = false;
    private int weekend, holiday;

    public WSAbsenceCount(final Context c) {
        this.context = c;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice(String fDate, String tDate, String staffCode) {
        // The format arguments go in the order staffCode, fDate, tDate, which differs from the
        // parameter order.
        String url = context.getString(R.string.new_url_test,
                context.getString(R.string.uri_param_holiday_count, staffCode, fDate, tDate));
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    private void parseResponse(final String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // Each element overwrites both fields, so with three rows only the third row's
                    // counts remain. An empty array leaves both at 0 but still sets success.
                    weekend = obj.getInt("WEEKEND");
                    holiday = obj.getInt("HOLIDAYS");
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

    public int getHoliday() {
        return holiday;
    }

    public int getWeekend() {
        return weekend;
    }
}
