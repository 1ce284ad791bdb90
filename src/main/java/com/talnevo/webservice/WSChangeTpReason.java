/*
 * Downloads the list of TP change reasons and inserts each reason code and text into the local
 * database. The run counts as successful only if the stored reason count then equals the number of
 * reasons received.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

public class WSChangeTpReason {
    private boolean success = false;
    private Context context;

    public WSChangeTpReason(Context context) {
        this.context = context;
    }

    public void executeWebservice(String staffCode) {
        String url = context.getString(R.string.new_url_test, context.getString(R.string.url_param_change_tp_reason));
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    private void parseResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                MankindApplication applicationContext = (MankindApplication) context.getApplicationContext();
                JSONArray jsonArray = new JSONArray(response);
                int length = jsonArray.length();
                // An empty array skips both the inserts and the count check, so success stays
                // false.
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        String reason = jsonArray.getJSONObject(i).getString("REASON");
                        String reasonCode = jsonArray.getJSONObject(i).getString("REASONCODE");

                        // No delete precedes these inserts; the check below compares the table's
                        // total count, not just this batch, with length.
                        applicationContext.getDatabaseHelper().insertChangeTpReasonData(reasonCode, reason);
                    }

                    // Example: 5 reasons received and a table count of 5 gives success; if the
                    // table ends with 7 rows, success stays false.
                    if (length == applicationContext.getDatabaseHelper().getChangeTpReasonCount()) {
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
