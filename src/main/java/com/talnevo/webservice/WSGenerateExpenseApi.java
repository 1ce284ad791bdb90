/*
 * Requests generated expense data for the current staff member for a month and year. When the
 * reply is a non-empty JSON array, parseResponse stores the whole array in the shared
 * ExpenseDetailSingleton. The parsed data is not kept on this object, and isSuccess reports
 * whether the singleton's array was replaced.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.ExpenseDetailSingleton;
import com.talnevo.util.Util;

import org.json.JSONArray;

public class WSGenerateExpenseApi {

    private Context context;
    private MankindApplication application;
    private ExpenseDetailSingleton expenseDetailSingleton;
    private boolean success = false;

    public WSGenerateExpenseApi(Context context) {
        expenseDetailSingleton = ExpenseDetailSingleton.getInstance();
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice(String month, String year) {
        String respone = Util.callWebservice(context.getString(R.string.new_url, context.getString
                (R.string.url_param_generate_expense_new, application.getStaffCode(), month, year)));
        parseResponse(respone);
    }

    private void parseResponse(String response) {
        JSONArray jsonArray = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                jsonArray = new JSONArray(response);
                if (jsonArray.length() > 0) {
                    // Reading element 0 throws a JSONException when the first entry is not an
                    // object, so such a reply is rejected before the singleton is overwritten.
                    jsonArray.getJSONObject(0);
                    expenseDetailSingleton.setExpJsonArray(jsonArray);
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
