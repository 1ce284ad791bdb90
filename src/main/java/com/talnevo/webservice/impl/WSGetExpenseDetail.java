/*
 * Fetches one month's expense claim for the current staff code and turns the JSON reply into a
 * header ExpenseModel and a list of ExpenseDetailModel day rows. executeWebservice builds the URL
 * from string resources, calls Util.callWebservice and hands the body to parse, which reads the
 * first element of the top-level array as the header and that element's "dailyexp" array as the
 * rows. Results live in instance fields read through the getters after the call, and isSuccess
 * tells whether the reply had that shape.
 */
package com.talnevo.webservice.impl;

import android.content.Context;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DbUtils;
import com.talnevo.model.ExpenseDetailModel;
import com.talnevo.model.ExpenseModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSGetExpenseDetail {

    private Context context;
    private boolean success = false;
    private MankindApplication application;
    private ExpenseModel expenseModel;
    /**
     * Created once in the constructor and never cleared, so parsing again on the same instance
     * appends rows to those already held while header fields are overwritten.
     */
    private ArrayList<ExpenseDetailModel> expenseDetailModelArrayList;

    public WSGetExpenseDetail(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
        expenseModel = new ExpenseModel();
        expenseDetailModelArrayList = new ArrayList<>();
    }

    public void executeWebservice(final String month, final String year) {
        // The parameter resource is formatted with staff code, month and year in that order, and
        // the result becomes the argument of the base url resource.
        String url = context.getString(R.string.url, context.getString(R.string.url_param__get_expense_detail,
                application.getStaffCode(), month, year));
        String res = Util.callWebservice(url);

        parse(res);
    }

    public void parse(final String response) {
        // Reset first so a reply that fails to parse reports false even after an earlier success.
        success = false;
        try {
            JSONArray jsonArray = new JSONArray(response);
            // Only index 0 is read; an empty array throws here and leaves success false.
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            // parseExpenseModel swallows its own JSONException, so a missing header key does not
            // make the parse fail.
            parseExpenseModel(jsonObject);
            // A missing or non-array "dailyexp" throws from getJSONArray, which the catch below
            // turns into success false; header fields set just before stay set.
            parseExpenseDeatilModel(jsonObject.getJSONArray("dailyexp"));
            success = true;
        } catch (Exception e) {
            success = false;
        }
    }

    /**
     * True only when the last response was a JSON array with a header object and a "dailyexp" array.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Setters run in the listed order and the first missing key throws, so earlier fields keep
     * their new values, later ones keep what they had, and no error reaches the caller.
     */
    public void parseExpenseModel(final JSONObject jsonObject) {
        try {
            expenseModel.setStaffCode(jsonObject.getString("STAFFCODE"));
            expenseModel.setMonth(jsonObject.getString("MONTH"));
            expenseModel.setYear(jsonObject.getString("YEAR"));
            expenseModel.setStatus(jsonObject.getString("STATUS"));
            expenseModel.setRemarks(jsonObject.getString("REMARKS"));
            expenseModel.setMgrCode(jsonObject.getString("MGRCODE"));
            expenseModel.setPasscode(jsonObject.getString("PASSODE"));
            expenseModel.setExpAmt(jsonObject.getString("EXPAMT"));
            expenseModel.setClaimAmt(jsonObject.getString("CLAIMAMT"));
            expenseModel.setMgrAmt(jsonObject.getString("MGRAMT"));
            expenseModel.setAdminAmt(jsonObject.getString("ADMINAMT"));
            expenseModel.setGeneratedOn(jsonObject.getString("GENERATEDON"));
            expenseModel.setApprovedOn(jsonObject.getString("APPROVEDRON"));
            expenseModel.setPassedOn(jsonObject.getString("PASSEDON"));
            expenseModel.setPassedBy(jsonObject.getString("PASSEDBY"));
            expenseModel.setDcrCode(jsonObject.getString("DCRCODE"));
            expenseModel.setMissingDcrCount(jsonObject.getString("MISSINGDCRCOUNT"));
            expenseModel.setApprovedBy(jsonObject.getString("APPROVEDBY"));
        } catch (JSONException e) {
        }
    }

    /**
     * Each array element becomes a new ExpenseDetailModel keyed by DbUtils column names; the first
     * element missing a key ends the whole loop, so with three rows and a gap in the second only
     * the first is added, while parse still reports success.
     */
    public void parseExpenseDeatilModel(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ExpenseDetailModel expenseDetailModel = new ExpenseDetailModel();
                expenseDetailModel.setDcrDayCode(jsonObject.getString(DbUtils.DCRDAYCODE));
                expenseDetailModel.setStaffCode(jsonObject.getString(DbUtils.STAFFCODE));
                expenseDetailModel.setDcrDate(jsonObject.getString(DbUtils.DCRDATE));
                expenseDetailModel.setActName(jsonObject.getString(DbUtils.ACTNAME));
                expenseDetailModel.setHqType(jsonObject.getString(DbUtils.HQTYPE));
                expenseDetailModel.setStatus(jsonObject.getString(DbUtils.STATUS));
                expenseDetailModel.setDistance(jsonObject.getString(DbUtils.DISTANCE));
                expenseDetailModel.setFromStation(jsonObject.getString(DbUtils.FROMSTN));
                expenseDetailModel.setToStation(jsonObject.getString(DbUtils.TOSTN));
                expenseDetailModel.setCalcount(jsonObject.getString(DbUtils.CALCOUNT));
                expenseDetailModel.setTAAMT(jsonObject.getString(DbUtils.TAAMT));
                expenseDetailModel.setDAAMT(jsonObject.getString(DbUtils.DAAMT));
                expenseDetailModel.setClaimDistance(jsonObject.getString(DbUtils.CLAIMDISTANCE));
                expenseDetailModel.setClaimTA(jsonObject.getString(DbUtils.CLAIMTA));
                expenseDetailModel.setClaimDA(jsonObject.getString(DbUtils.CLAIMDA));
                expenseDetailModel.setClaimDARemarks(jsonObject.getString(DbUtils.CLAIMDAREMARKS));
                expenseDetailModel.setClaimTARemarks(jsonObject.getString(DbUtils.CLAIMTAREMARKS));
                expenseDetailModel.setMgrDistance(jsonObject.getString(DbUtils.MGRDISTANCE));
                expenseDetailModel.setMgrTA(jsonObject.getString(DbUtils.MGRTA));
                expenseDetailModel.setMgrDA(jsonObject.getString(DbUtils.MGRDA));
                expenseDetailModel.setMgrTARemarks(jsonObject.getString(DbUtils.MGRTAREMARKS));
                expenseDetailModel.setMgrDARemarks(jsonObject.getString(DbUtils.MGRDAREMARKS));
                expenseDetailModel.setAdminDistance(jsonObject.getString(DbUtils.ADMINDISTANCE));
                expenseDetailModel.setAdminTA(jsonObject.getString(DbUtils.ADMINTA));
                expenseDetailModel.setAdminDA(jsonObject.getString(DbUtils.ADMINDA));
                expenseDetailModel.setAdminRemarks(jsonObject.getString(DbUtils.ADMINREMARKS));
                expenseDetailModel.setAdminTARemarks(jsonObject.getString(DbUtils.ADMINTAREMARKS));
                expenseDetailModel.setAdminDARemarks(jsonObject.getString(DbUtils.ADMINDAREMARKS));
                expenseDetailModel.setCHNGRMGR(jsonObject.getString(DbUtils.CHNGMGR));
                expenseDetailModel.setCHNGAdmin(jsonObject.getString(DbUtils.CHNGADMIN));
                expenseDetailModel.setTARATE(jsonObject.getString(DbUtils.TARATE));

                // Added only after every field is set, so a row that fails part-way is never in
                // the list.
                expenseDetailModelArrayList.add(expenseDetailModel);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Returns the field itself, so the caller sees the same list this object appends to.
     */
    public ArrayList<ExpenseDetailModel> getExpenseDetailModelArrayList() {
        return expenseDetailModelArrayList;
    }

    public ExpenseModel getExpenseModel() {
        return expenseModel;
    }
}
