/*
 * Posts the given plan detail JSON to the save endpoint and returns the ERROR text from the first
 * object of the reply array. It keeps that object's ERRORCODE string for getErrorCode to read
 * after the call.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONArray;

public class WSSaveTp {
    private Context context;
    private boolean success = false;
    private String errorCode = "";

    public WSSaveTp(final Context context) {
        this.context = context;
    }

    public String executeWebservice(String tpPlanDetail) {
        return parseResponse(Util.callJsonPostWebservice(context.getString(R.string.new_url,
                context.getString(R.string.url_param_save_tp)), tpPlanDetail));
    }

    private String parseResponse(String jsonResponse) {
        // Stays empty when the reply is empty or cannot be parsed, so by the message alone a
        // caller cannot tell those cases from an empty ERROR text.
        String message = "";
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                message = jsonArray.getJSONObject(0).getString("ERROR");
                // Read after ERROR, so a reply lacking ERRORCODE still returns its message but
                // leaves errorCode at its earlier value.
                errorCode = jsonArray.getJSONObject(0).getString("ERRORCODE");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
