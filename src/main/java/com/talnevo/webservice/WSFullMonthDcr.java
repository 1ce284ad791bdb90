/*
 * Downloads a full month's DCR data for the current staff member and, when the reply parses as a
 * JSON array, caches its text in the application object through setMonthlyDcrData.
 * executeWebservice returns the raw reply whether or not parsing succeeded, so callers check
 * isSuccess before relying on the cached data.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

public class WSFullMonthDcr {

    private Context context;
    private MankindApplication application;
    private boolean success = false;

    public WSFullMonthDcr(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public String executeWebservice(String month, String year) {
        String responseData = Util.callWebservice(this.context.getString(R.string.new_url_test, this.context
                .getString(R.string.url_param_full_month_new_dcr, application.getStaffCode(), month, year)));

        parseResponse(responseData);

        return responseData;
    }

    private void parseResponse(String responseData) {
        JSONArray jsonArray = null;
        if (!TextUtils.isEmpty(responseData)) {

            try {
                jsonArray = new JSONArray(responseData);
                int length = jsonArray.length();

                // The cached string is the parsed array written out again by toString, not the raw
                // responseData.
                application.setMonthlyDcrData(jsonArray.toString());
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
