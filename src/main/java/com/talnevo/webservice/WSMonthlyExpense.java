/*
 * Fetches one staff member's expense lines for a month and year, returns them as models and sums
 * their approved and claimed amounts. executeWebservice logs and calls the monthly_expense URL.
 * parseResponse then builds the list and adds each line to running totals, which getTotalAmount
 * and getTotalClaimAmout report along with isSuccess.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.model.MonthlyExpenseModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSMonthlyExpense {

    private Context context;

    private boolean success = false;
    /**
     * Both totals are accumulated in parseResponse from the amount strings stored on each model.
     */
    private double totalAmount = 0;
    private double totalClaimAmout = 0;

    public WSMonthlyExpense(Context context) {
        this.context = context;
    }

    public ArrayList<MonthlyExpenseModel> executeWebservice(String staffCode, String mnthName, String year) {
        String url = context.getString(R.string.url, context.getString(R.string.url_param_monthly_expense, staffCode, mnthName, year));
        WriteLog.v("TAG", "Request URL : " + url);
        String jsonResponse = Util.callWebservice(url);
        return parseResponse(jsonResponse);
    }

    private ArrayList<MonthlyExpenseModel> parseResponse(String jsonResponse) {

        MonthlyExpenseModel model;
        ArrayList<MonthlyExpenseModel> list = new ArrayList<MonthlyExpenseModel>();

        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray array = new JSONArray(jsonResponse);
                int arrayLength = array.length();

                for (int i = 0; i < arrayLength; i++) {
                    model = new MonthlyExpenseModel();
                    JSONObject jsonObject = array.getJSONObject(i);

                    model.setStaffCode(jsonObject.getString("Staff_Code"));
                    model.setExpenseType(jsonObject.getString("Expense_Type"));
                    model.setExpenseTypeCode(jsonObject.getInt("Expense_Type_Code"));
                    // Claimed_Amt and Amt are read as integers and stored as strings. Claimed_Amt
                    // also fills the entered amount, so the claimed and entered values start
                    // equal.
                    model.setClaimedAmt(jsonObject.getInt("Claimed_Amt") + "");
                    model.setAmt(jsonObject.getInt("Amt") + "");
                    model.setRemarks(jsonObject.getString("Remarks"));
                    model.setFlmAmt(String.valueOf(jsonObject.getInt("FLM_Amt")));
                    model.setEnteredAmt(String.valueOf(jsonObject.getInt("Claimed_Amt")));
                    model.setFlmRemarks(jsonObject.getString("FLM_Remark"));
                    model.setWeek(jsonObject.getInt("Week"));
                    model.setParentCode(jsonObject.getString("Parent_code"));

                    list.add(model);

                    // Each amount string is parsed back to a double for the sum, e.g. lines with
                    // Amt 250 and 100 add 350.0 to totalAmount.
                    if (!TextUtils.isEmpty(model.getAmt()))
                        totalAmount += Double.parseDouble(model.getAmt());

                    if (!TextUtils.isEmpty(model.getClaimedAmt()))
                        totalClaimAmout += Double.parseDouble(model.getClaimedAmt());

                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty or null reply reaches here with an empty list, which is returned as is.
        list.trimToSize();
        return list;
    }

    public boolean isSuccess() {
        return success;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalClaimAmout() {
        return totalClaimAmout;
    }
}
