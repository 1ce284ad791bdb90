/*
 * Posts a rejection request as a JSON body and stores the server's reply array in the shared
 * ExpenseDetailSingleton for other code to read. isSuccess turns true once a reply parses as a
 * JSON array. The flag starts false and is only ever set to true.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.model.ExpenseDetailSingleton;
import com.talnevo.util.Util;

import org.json.JSONArray;

public class WSRejectExpense {
    private boolean isSuccess = false;
    private ExpenseDetailSingleton expenseDetailSingleton = ExpenseDetailSingleton.getInstance();
    private Context context;

    public WSRejectExpense(Context context) {
        this.context = context;
    }

    public void executeWebservice(final String params) {
        String url = context.getString(R.string.new_url, context.getString(R.string.url_param_reject_expense));
        String response = Util.callJsonPostWebservice(url, params);
        parseResponse(response);
    }

    private void parseResponse(final String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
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
