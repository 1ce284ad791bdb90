/*
 * POSTs a caller-built JSON approval payload to the approve-expense endpoint. It hands the JSON
 * array reply to the shared ExpenseDetailSingleton for other code to read. isSuccess is true only
 * once a reply has parsed as a JSON array.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.model.ExpenseDetailSingleton;
import com.talnevo.util.Util;

import org.json.JSONArray;

public class WSApproveExpense {
    private Context context;
    private boolean isSuccess = false;
    /**
     * The shared instance is fetched once, when this object is created. The parsed reply is stored
     * there instead of in this object.
     */
    private ExpenseDetailSingleton expenseDetailSingleton = ExpenseDetailSingleton.getInstance();

    public WSApproveExpense(Context context) {
        this.context = context;
    }

    public void executeWebservice(String jsonString) {
        String response = Util.callJsonPostWebservice(context.getString(R.string.new_url,
                context.getString(R.string.url_param_approve_expense)), jsonString);
        parseResponse(response);
    }

    private void parseResponse(final String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {

            try {
                // A reply that is not a JSON array, such as a JSON object, throws here. The
                // singleton is then not updated and isSuccess stays false.
                JSONArray jArray = new JSONArray(jsonString);
                expenseDetailSingleton.setExpJsonArray(jArray);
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
