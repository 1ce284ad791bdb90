/*
 * Fetches expense adjustment records for the current staff member and turns the JSON array reply
 * into ExpenseAdjustmentReportModel objects. executeWebservice builds the request URL from the
 * application's staff code and the given date string, then calls the service synchronously through
 * Util. It hands the raw text to parseResponse, which also sums the charged and passed amounts of
 * every row into fields. Callers read those fields afterwards through getAmtCharged and
 * getAmtPassed, and use isSuccess to tell whether the reply parsed in full.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.ExpenseAdjustmentReportModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSExpenseAdjustmentReport {

    private Context context;
    private MankindApplication application;
    private boolean success = false;
    /**
     * Running total of Amt_Charge over the parsed rows. It is never reset, so a second
     * executeWebservice call on the same instance adds onto the first call's sum.
     */
    private double amtCharged = 0.0;
    private double amtPassed = 0.0;

    public WSExpenseAdjustmentReport(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public ArrayList<ExpenseAdjustmentReportModel> executeWebservice(String yearMonthDate) {
        String responseData = Util.callWebservice(this.context.getString(R.string.url, this.context
                .getString(R.string.url_param_report_expense_adjustment, application.getStaffCode(), yearMonthDate)));

        WriteLog.v("TAG", "Response : " + responseData);

        return parseResponse(responseData);
    }

    /**
     * Builds a fresh list per call. An empty or null reply returns an empty list and leaves
     * success unchanged. A malformed reply, or a row missing one of the keys, stops the loop; the
     * rows already added and the amounts already summed are kept, and success stays false.
     */
    private ArrayList<ExpenseAdjustmentReportModel> parseResponse(String responseData) {
        ArrayList<ExpenseAdjustmentReportModel> expenseAdjustmentReportModelArrayList = new ArrayList<>();
        JSONArray jsonArray = null;
        if (!TextUtils.isEmpty(responseData)) {

            try {
                jsonArray = new JSONArray(responseData);
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    ExpenseAdjustmentReportModel expenseAdjustmentReportModel = new ExpenseAdjustmentReportModel();
                    expenseAdjustmentReportModel.setStaffCode(jsonArray.getJSONObject(i).getString("Staff_Code"));
                    expenseAdjustmentReportModel.setDcrMonth(jsonArray.getJSONObject(i).getString("DCRMonth"));
                    expenseAdjustmentReportModel.setExpenseName(jsonArray.getJSONObject(i).getString("Exp_Name"));
                    expenseAdjustmentReportModel.setAddition(jsonArray.getJSONObject(i).getDouble("Addition"));
                    expenseAdjustmentReportModel.setDeduction(jsonArray.getJSONObject(i).getDouble("Deduction"));
                    expenseAdjustmentReportModel.setRemarks(jsonArray.getJSONObject(i).getString("Remarks"));
                    // The amounts are kept as doubles on this object, not on the model; for
                    // example, rows charging 100.5 and 49.5 leave amtCharged at 150.0.
                    amtCharged += jsonArray.getJSONObject(i).getDouble("Amt_Charge");
                    amtPassed += jsonArray.getJSONObject(i).getDouble("Amt_Passed");

                    expenseAdjustmentReportModelArrayList.add(expenseAdjustmentReportModel);
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return expenseAdjustmentReportModelArrayList;
    }

    public boolean isSuccess() {
        return success;
    }

    public double getAmtCharged() {
        return amtCharged;
    }

    public double getAmtPassed() {
        return amtPassed;
    }
}
