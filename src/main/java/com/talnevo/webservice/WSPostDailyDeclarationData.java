/*
 * Submits a daily declaration as a JSON POST body and reads the server's reply object. Its ERROR
 * text is kept as the message and its ERRORCODE decides success.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONObject;

public class WSPostDailyDeclarationData {

    private String message = "";
    private boolean success = false;
    private Context context;

    public WSPostDailyDeclarationData(final Context context) {
        this.context = context;
    }

    /**
     * postData is sent as given; the returned value matches what isSuccess reports afterwards.
     */
    public boolean executeWebservice(String postData) {
        String url = context.getString(R.string.new_url_test, context.getString(R.string.uri_param_submit_daily_dec));
        String response = Util.callJsonPostWebservice(url, postData);
        return parseResponse(response);
    }

    private boolean parseResponse(final String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Read before ERRORCODE, so getMessage holds the server text even when ERRORCODE
                // is missing or not an int; only a code of exactly 0 sets success.
                message = jsonObject.getString("ERROR");
                int errorCode = jsonObject.getInt("ERRORCODE");
                if(errorCode == 0) {
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
