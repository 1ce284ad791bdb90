/*
 * Asks the server for the expense state of the current staff member for a given month and year,
 * and exposes the answer as four boolean flags. executeWebservice sends the request, and
 * parseResponse copies Exp_Confirmed, Exp_Generated, Is_PassedFLM and Missing_DCR from the first
 * object of the JSON array reply. Every flag starts false and changes only while a parse is
 * running, and success is set only when all four have been read.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSGenerateExpense {

    private Context context;
    private MankindApplication application;
    private boolean success = false;
    private boolean expenseGenerated = false;
    private boolean expenseConfirmed = false;
    private boolean passedFlm = false;
    private boolean missingDcr = false;

    public WSGenerateExpense(Context context) {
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

    /**
     * The year is an int formatted into the parameter string, while the month is passed as a
     * String.
     */
    public void executeWebservice(String month,int year){
        String respone = Util.callWebservice(context.getString(R.string.url,context.getString(R.string.url_param_generate_expense,
                application.getStaffCode(),month,year)));
        parseResponse(respone);
    }

    private void parseResponse(String response) {
        JSONArray jsonArray = null;
        if(!TextUtils.isEmpty(response)){
            try{
                jsonArray = new JSONArray(response);
                // Only the first element is read, so an empty array leaves every flag and success
                // false. If a later key is missing, the flags read before it keep their new values
                // while success stays false.
                if(jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    expenseConfirmed = jsonObject.getBoolean("Exp_Confirmed");
                    expenseGenerated = jsonObject.getBoolean("Exp_Generated");
                    passedFlm = jsonObject.getBoolean("Is_PassedFLM");
                    missingDcr = jsonObject.getBoolean("Missing_DCR");
                    success = true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
