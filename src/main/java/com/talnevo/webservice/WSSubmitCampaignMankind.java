/*
 * Posts the given campaign JSON and reads ERROR and ERRORCODE from a single reply object rather
 * than an array. The submission counts as successful only when ERRORCODE is 0, and the ERROR text
 * stays available through getMessage.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONObject;

public class WSSubmitCampaignMankind {

    private Context context;
    /**
     * Only ever set to true, so it tells whether any call on this instance succeeded.
     */
    private boolean success = false;
    private String message = "";

    public WSSubmitCampaignMankind(final Context context) {
        this.context = context;
    }

    public boolean executeWebservice(String ecardJson) {
        return parseResponse(Util.callJsonPostWebservice(context.getString(R.string.new_url_test,
                context.getString(R.string.uri_param_save_compaign_mankind)), ecardJson));
    }

    private boolean parseResponse(final String jsonResponse) {
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                // A reply that is an array instead of an object fails here, leaving success false
                // and message unchanged.
                JSONObject jsonObject = new JSONObject(jsonResponse);
                message = jsonObject.getString("ERROR");
                int errorCode = jsonObject.getInt("ERRORCODE");
                // A non-zero code leaves success false while message still holds the ERROR text.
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
