/*
 * Asks the server for the daily status flag of the current staff member, whose reply is read as a
 * bare boolean text rather than JSON.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;

public class WSGetDailyDecStatus {

    private Context context;
    private MankindApplication application;
    private boolean success = false;

    public WSGetDailyDecStatus(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice() {
        String serverResponse = Util.callWebservice(context.getString(R.string.new_url_test, this.context.getString(R.string.uri_param_get_daily_dec_status, application.getStaffCode())));

        parseResponse(serverResponse);
    }

    private void parseResponse(String serverResponse) {

        if (!TextUtils.isEmpty(serverResponse)) {
            // Boolean.parseBoolean yields true only for the text true in any letter case. Any
            // other reply gives false, including a quoted "true" or one with surrounding
            // whitespace. An empty reply keeps the previous value.
            success = Boolean.parseBoolean(serverResponse);
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
