/*
 * Asks the server for the current staff member's expense state for one month and exposes the flags
 * and date from the first array element through getters. Call executeWebservice first; until a
 * parse succeeds the getters return their defaults of false and "".
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSCheckExpense {
    private boolean success = false;
    /**
     * Each flag is assigned as soon as it is read, so a failure on a later key leaves the earlier
     * flags holding server values while success stays false.
     */
    private boolean expenseGenerated = false, expenseConfirmed = false, passedFlm = false, missingDcr = false;
    private String dcrDate = "";
    private Context context;
    private MankindApplication application;

    public WSCheckExpense(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public boolean isExpenseGenerated() {
        return expenseGenerated;
    }

    public boolean isExpenseConfirmed() {
        return expenseConfirmed;
    }

    public boolean isPassedFlm() {
        return passedFlm;
    }

    public boolean isMissingDcr() {
        return missingDcr;
    }

    public String getDcrDate() {
        return dcrDate;
    }

    public void executeWebservice(String month, int year) {
        String url = context.getString(R.string.url, context.getString(R.string.url_param_check_expense, application.getStaffCode(), month, year));
        WriteLog.v("TAG", "url : " + url);
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    private void parseResponse(String response) {
        // The raw response is logged before the empty check, so null responses are logged too.
        WriteLog.v("TAG", "response : " + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                int length = jsonArray.length();

                // Only element 0 is read; any further elements are ignored.
                if (length > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // JSONObject.getBoolean also accepts the strings "true" and "false" and throws
                    // JSONException on anything else.
                    expenseGenerated = jsonObject.getBoolean("Exp_Generated");
                    expenseConfirmed = jsonObject.getBoolean("Exp_Confirmed");
                    passedFlm = jsonObject.getBoolean("Is_PassedFLM");
                    missingDcr = jsonObject.getBoolean("Missing_DCR");
                    dcrDate = jsonObject.getString("DCRDate");
                    // Set only after all five fields have parsed, so isSuccess true means every
                    // getter holds data from this response.
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
