/*
 * Posts an expense JSON payload to the confirm-expense endpoint and stores the returned JSON array
 * in the shared ExpenseDetailSingleton, where code holding the same singleton can read it.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.model.ExpenseDetailSingleton;
import com.talnevo.util.Util;

import org.json.JSONArray;

public class WSConfirmExpense {
    private boolean isSuccess = false;
    private Context context;
    private ExpenseDetailSingleton expenseDetailSingleton;

    public WSConfirmExpense(Context context) {
        // The singleton is captured at construction, so the response lands in whatever instance
        // getInstance returned at that moment.
        expenseDetailSingleton = ExpenseDetailSingleton.getInstance();
        this.context = context;
    }

    public void executeWebservice(String postJsonParam) {
        String url = context.getString(R.string.new_url, context.getString(R.string.url_param_confirm_expense));

        String response = Util.callJsonPostWebservice(url, postJsonParam);
        parseResponse(response);
    }

    private void parseResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                // Any response that parses as an array, even [], replaces the stored array and
                // counts as success; anything else leaves the singleton untouched.
                expenseDetailSingleton.setExpJsonArray(jsonArray);
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
