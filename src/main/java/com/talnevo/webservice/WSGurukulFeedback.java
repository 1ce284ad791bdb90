/*
 * Posts gurukul feedback JSON to the web service and records whether the reply was a non-empty
 * JSON array. executeWebservice sends the caller's text with Util.callJsonPostWebservice and
 * passes the reply to parseResponse. isSuccess reports the result afterwards.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONArray;

public class WSGurukulFeedback {
    private boolean success = false;
    private Context context;

    public WSGurukulFeedback(final Context context) {
        this.context = context;
    }

    public void executeWebservice(final String feedbackJsonData) {

        String url = context.getString(R.string.new_url,
                context.getString(R.string.uri_param_gurukul_feedback));

        String response = Util.callJsonPostWebservice(url, feedbackJsonData);
        parseResponse(response);
    }

    private void parseResponse(final String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                // The only check is that the reply parses as a JSON array; its entries are not
                // read.
                JSONArray gurukulFeedbackJSONArray = new JSONArray(response);
                gurukulFeedbackJSONArray.length();
                success = true;
            } catch (Exception e) {
                // Any exception is logged and success stays false.
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
