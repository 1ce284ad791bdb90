/*
 * Posts the given bank detail JSON and reads ERROR and ERRORCODE from the first object of the
 * reply array. The submission counts as successful only when ERRORCODE is 0, and the ERROR text
 * stays available through getMessage either way.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSSubmitBankDetail {

    private Context context;
    /**
     * Only ever set to true, so it tells whether any call on this instance succeeded.
     */
    private boolean success = false;
    private String message = "";

    public WSSubmitBankDetail(final Context context) {
        this.context = context;
    }

    public boolean executeWebservice(String bankDetailJson) {
        return parseResponse(Util.callJsonPostWebservice(context.getString(R.string.new_url_test,
                context.getString(R.string.uri_param_submit_bank_detail)), bankDetailJson));
    }

    private boolean parseResponse(final String jsonResponse) {
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // Read before the code, so a reply lacking ERRORCODE still leaves its message for
                // getMessage while success stays false.
                message = jsonObject.getString("ERROR");
                int errorCode = jsonObject.getInt("ERRORCODE");
                // Any non-zero code, or a value getInt cannot convert, leaves success false.
                if (errorCode == 0) {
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
