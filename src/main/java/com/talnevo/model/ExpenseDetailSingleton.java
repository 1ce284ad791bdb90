/*
 * Holds one shared expense document as a JSON array and answers the expense screens' reads, writes
 * and totals from it. Every method works on element 0 of that array, whose "dailyexp" array has
 * one object per day, found by its DCRDATE string, and whose "monthexp" array has monthly entries,
 * found by list position. setExpJsonArray must supply the document first: until then the array is
 * empty, so reads return empty results or zero totals and writes change nothing. getExpenseDetail
 * also fills the header model that getStatus reads, so it has to run before getStatus.
 */
package com.talnevo.model;

import com.talnevo.db.DbUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpenseDetailSingleton {
    /**
     * Created by the first getInstance call and then returned by every later call, so all callers
     * share one document.
     */
    private static ExpenseDetailSingleton instance = null;
    /**
     * Stays null until getExpenseDetail runs, and is rebuilt on each call to it.
     */
    private ExpenseModel expenseModel;
    /**
     * Starts empty, so getJSONObject(0) throws JSONException in every reader until setExpJsonArray
     * stores a document.
     */
    private JSONArray expJsonArray = new JSONArray();

    public static ExpenseDetailSingleton getInstance() {
        if (instance == null) {
            instance = new ExpenseDetailSingleton();
        }
        return instance;
    }

    public JSONArray getExpJsonArray() {
        return expJsonArray;
    }

    /**
     * The reference is stored as given, so the update methods below change the caller's own
     * JSONArray.
     */
    public void setExpJsonArray(JSONArray expJsonArray) {
        this.expJsonArray = expJsonArray;
    }

    /**
     * Returns the first day whose DCRDATE equals dcrDate, ignoring case, as the element held in
     * dailyexp rather than a copy, so edits to the result reach the shared document. It returns an
     * empty JSONObject when no day matches, when there is no document, or when a row before the
     * match has no DCRDATE; in that last case getString throws and ends the search.
     */
    public JSONObject getDatewiseDetailObject(String dcrDate) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("dailyexp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);

                if (jObject.getString("DCRDATE").equalsIgnoreCase(dcrDate)) {
                    jsonObject = jArray.getJSONObject(i);
                    break;
                }
            }
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    /**
     * Swaps in the whole day object, where updateDaTa and updateMgrDaTa edit fields of the
     * existing one. With no match, or when the lookup fails, the document is left unchanged.
     */
    public void updateDateWiseData(JSONObject jsonObject, String dcrDate) {
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("dailyexp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);

                if (jObject.getString("DCRDATE").equalsIgnoreCase(dcrDate)) {
                    // The replacement is put at index i, so the edited day keeps its position in
                    // dailyexp and an index-based list built earlier still lines up.
                    jArray.put(i, jsonObject);
                    // The loop stops here, at the first matching day.
                    break;
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Writes the employee's claimed TA and DA amounts and remarks into the first day matching
     * dcrDate. The amounts are stored as the strings passed in. The totals below read them back
     * with getDouble, which accepts numeric strings such as "120", but a value like "" makes it
     * throw, and that ends that total early.
     */
    public void updateDaTa(String dcrDate, String taAmt, String taRemakrs, String daAmt, String daRemaks) {
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("dailyexp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);

                if (jObject.getString("DCRDATE").equalsIgnoreCase(dcrDate)) {
                    jObject = jArray.getJSONObject(i);
                    jObject.put(DbUtils.CLAIMTA, taAmt);
                    jObject.put(DbUtils.CLAIMDA, daAmt);
                    jObject.put(DbUtils.CLAIMTAREMARKS, taRemakrs);
                    jObject.put(DbUtils.CLAIMDAREMARKS, daRemaks);
                    break;
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Does the same as updateDaTa, but writes the manager fields MGRTA, MGRDA and their remarks.
     * The totals marked Passed read these fields.
     */
    public void updateMgrDaTa(String dcrDate, String taAmt, String taRemakrs, String daAmt, String daRemaks) {
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("dailyexp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);

                if (jObject.getString("DCRDATE").equalsIgnoreCase(dcrDate)) {
                    jObject = jArray.getJSONObject(i);
                    jObject.put(DbUtils.MGRTA, taAmt);
                    jObject.put(DbUtils.MGRDA, daAmt);
                    jObject.put(DbUtils.MGRTAREMARKS, taRemakrs);
                    jObject.put(DbUtils.MGRDAREMARKS, daRemaks);
                    break;
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Rebuilds the header model from element 0, then adds one ExpenseDetailModel per dailyexp row,
     * in array order. Each getString needs its key to be present. The first missing key throws,
     * the stack trace is printed, and the rows built so far are returned. In that case the header
     * may be only partly set.
     */
    public ArrayList<ExpenseDetailModel> getExpenseDetail() {
        ArrayList<ExpenseDetailModel> expenseArrayList = new ArrayList<>();
        try {
            JSONObject jObject = expJsonArray.getJSONObject(0);
            JSONArray jArray = jObject.getJSONArray("dailyexp");
            expenseModel = new ExpenseModel();
            expenseModel.setStaffCode(jObject.getString(DbUtils.STAFFCODE));
            expenseModel.setMonth(jObject.getString(DbUtils.MONTH));
            expenseModel.setYear(jObject.getString(DbUtils.YEAR));
            expenseModel.setStatus(jObject.getString(DbUtils.STATUS));
            expenseModel.setRemarks(jObject.getString(DbUtils.TPREMARKS));
            expenseModel.setMgrCode(jObject.getString(DbUtils.MGRCODE));
            expenseModel.setPasscode(jObject.getString(DbUtils.PASSODE));
            expenseModel.setExpAmt(jObject.getString(DbUtils.EXPAMT));
            expenseModel.setClaimAmt(jObject.getString(DbUtils.CLAIMAMT));
            expenseModel.setMgrAmt(jObject.getString(DbUtils.MGRAMT));
            expenseModel.setAdminAmt(jObject.getString(DbUtils.ADMINAMT));
            expenseModel.setGeneratedOn(jObject.getString(DbUtils.GENERATEDON));
            expenseModel.setApprovedOn(jObject.getString(DbUtils.APPROVEDRON));
            expenseModel.setApprovedBy(jObject.getString(DbUtils.APPROVEDBY));
            expenseModel.setPassedOn(jObject.getString(DbUtils.PASSEDON));
            expenseModel.setPassedBy(jObject.getString(DbUtils.PASSEDBY));

            expenseModel.setDcrCode(jObject.getString(DbUtils.DCRCODE));
            expenseModel.setMissingDcrCount(jObject.getString(DbUtils.MISSINGDCRCOUNT));

            // jObject now moves from the header object to each day row in turn. The header fields
            // have all been read already.
            for (int i = 0; i < jArray.length(); i++) {
                ExpenseDetailModel expObj = new ExpenseDetailModel();
                jObject = jArray.getJSONObject(i);
                expObj.setDcrDayCode(jObject.getString(DbUtils.DCRDAYCODE));
                expObj.setStaffCode(jObject.getString(DbUtils.STAFFCODE));
                expObj.setDcrDate(jObject.getString(DbUtils.DCRDATE));
                expObj.setActName(jObject.getString(DbUtils.ACTNAME));
                expObj.setFromStation(jObject.getString(DbUtils.FROMSTN));
                expObj.setToStation(jObject.getString(DbUtils.TOSTN));
                expObj.setHqType(jObject.getString(DbUtils.HQTYPE));
                expObj.setCalcount(jObject.getString(DbUtils.CALCOUNT));
                expObj.setStatus(jObject.getString(DbUtils.STATUS));
                expObj.setDistance(jObject.getString(DbUtils.EXPDISTANCE));
                expObj.setTAAMT(jObject.getString(DbUtils.TAAMT));
                expObj.setDAAMT(jObject.getString(DbUtils.DAAMT));
                expObj.setClaimDistance(jObject.getString(DbUtils.CLAIMDISTANCE));
                expObj.setClaimTA(jObject.getString(DbUtils.CLAIMTA));
                expObj.setClaimDA(jObject.getString(DbUtils.CLAIMDA));
                expObj.setClaimTARemarks(jObject.getString(DbUtils.CLAIMTAREMARKS));
                expObj.setClaimDARemarks(jObject.getString(DbUtils.CLAIMDAREMARKS));

                expObj.setMgrDistance(jObject.getString(DbUtils.MGRDISTANCE));
                expObj.setMgrTA(jObject.getString(DbUtils.MGRTA));
                expObj.setMgrDA(jObject.getString(DbUtils.MGRDA));

                expObj.setMgrTARemarks(jObject.getString(DbUtils.MGRTAREMARKS));
                expObj.setMgrDARemarks(jObject.getString(DbUtils.MGRDAREMARKS));

                expObj.setAdminDistance(jObject.getString(DbUtils.ADMINDISTANCE));
                expObj.setAdminTA(jObject.getString(DbUtils.ADMINTA));
                expObj.setAdminDA(jObject.getString(DbUtils.ADMINDA));
                expObj.setAdminRemarks(jObject.getString(DbUtils.ADMINREMARKS));
                expObj.setAdminTARemarks(jObject.getString(DbUtils.ADMINTAREMARKS));
                expObj.setAdminDARemarks(jObject.getString(DbUtils.ADMINDAREMARKS));
                expObj.setCHNGRMGR(jObject.getString(DbUtils.CHNGMGR));
                expObj.setCHNGAdmin(jObject.getString(DbUtils.CHNGADMIN));
                expObj.setTARATE(jObject.getString(DbUtils.TARATE));
                expenseArrayList.add(expObj);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return expenseArrayList;
    }

    /**
     * Reads the header built by getExpenseDetail; before that call expenseModel is null.
     */
    public String getStatus() {
        return expenseModel.getStatus();
    }

    /**
     * Adds CLAIMDA plus CLAIMTA for every day, then CLAIMAMT for every monthly entry, and returns
     * the sum unformatted. For example, days (100, 50) and (0, 20) with one monthly 30 give
     * "200.0". monthexp is fetched before either loop, so a document without it returns "0.0" even
     * when there are day claims.
     */
    public String getTotalClaimedAmount() {
        double amount = 0.0;
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("dailyexp");
            JSONArray jArrayMonth = expJsonArray.getJSONObject(0).getJSONArray("monthexp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                amount = amount + jsonObject.getDouble(DbUtils.CLAIMDA) + jsonObject.getDouble(DbUtils.CLAIMTA);
            }

            for (int i = 0; i < jArrayMonth.length(); i++) {
                JSONObject jsonObject = jArrayMonth.getJSONObject(i);
                amount = amount + jsonObject.getDouble(DbUtils.CLAIMAMT);
            }
        } catch (JSONException e) {

        }
        return String.valueOf(amount);
    }

    /**
     * Sums the DAAMT of every day as unformatted text: 40 and 60 give "100.0". If a value is
     * missing or not numeric, the sum so far is returned.
     */
    public String getTotalDA() {
        double amount = 0.0;
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("dailyexp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                amount = amount + jsonObject.getDouble(DbUtils.DAAMT);
            }
        } catch (JSONException e) {

        }
        return String.valueOf(amount);
    }

    /**
     * Works like getTotalDA, summing TAAMT.
     */
    public String getTotalTA() {
        double amount = 0.0;
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("dailyexp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                amount = amount + jsonObject.getDouble(DbUtils.TAAMT);
            }
        } catch (JSONException e) {

        }
        return String.valueOf(amount);
    }


    /**
     * Sums the manager-set MGRDA values and formats the result with two decimals: 100 and 50 give
     * "150.00" and 7.5 gives "7.50". A failure returns the partial sum in the same format.
     */
    public String getTotalDAPassed() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        double amount = 0.0;
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("dailyexp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                amount = amount + jsonObject.getDouble(DbUtils.MGRDA);
            }
        } catch (JSONException e) {

        }
        return decimalFormat.format(amount);
    }

    /**
     * Works like getTotalDAPassed, summing MGRTA.
     */
    public String getTotalTAPassed() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        double amount = 0.0;
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("dailyexp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                amount = amount + jsonObject.getDouble(DbUtils.MGRTA);
            }
        } catch (JSONException e) {

        }
        return decimalFormat.format(amount);
    }

    /**
     * Sums the employee's CLAIMDA values with two decimals. getTotalClaimedAmount also counts TA
     * and monthly claims, and returns its result unformatted.
     */
    public String getTotalClaimedDA() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        double amount = 0.0;
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("dailyexp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                amount = amount + jsonObject.getDouble(DbUtils.CLAIMDA);
            }
        } catch (JSONException e) {

        }
        return decimalFormat.format(amount);
    }

    /**
     * Works like getTotalClaimedDA, summing CLAIMTA.
     */
    public String getTotalClaimedTA() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        double amount = 0.0;
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("dailyexp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                amount = amount + jsonObject.getDouble(DbUtils.CLAIMTA);
            }
        } catch (JSONException e) {

        }
        return decimalFormat.format(amount);
    }

    /**
     * Builds one MonthlyExpenseModel per monthexp entry in array order, so a list index is also
     * the position the update*MonthlyExpense methods take. If an entry lacks one of the six keys,
     * the list stops there.
     */
    public ArrayList<MonthlyExpenseModel> getMonthlyExpenseList() {
        ArrayList<MonthlyExpenseModel> monthlyExpenseModelArrayList = new ArrayList<>();

        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("monthexp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                MonthlyExpenseModel monthlyExpenseModel = new MonthlyExpenseModel();
                monthlyExpenseModel.setAmount(jsonObject.getString(DbUtils.AMT));
                monthlyExpenseModel.setClaimedAmt(jsonObject.getString(DbUtils.CLAIMAMT));
                monthlyExpenseModel.setReason(jsonObject.getString(DbUtils.CLAIMREMARKS));
                monthlyExpenseModel.setExpenseType(jsonObject.getString(DbUtils.EXPNAME));
                monthlyExpenseModel.setPassedAmount(jsonObject.getString(DbUtils.MGRAMT));
                monthlyExpenseModel.setMgrReason(jsonObject.getString(DbUtils.MGRREMARKS));
                monthlyExpenseModelArrayList.add(monthlyExpenseModel);
            }
        } catch (JSONException e) {
        }

        return monthlyExpenseModelArrayList;
    }

    /**
     * position indexes monthexp in the same order as getMonthlyExpenseList. An out-of-range
     * position throws JSONException, which is caught, so nothing changes. The amount is kept as
     * text and later read by getDouble in getTotalClaimedAmount.
     */
    public void updateClaimedAmtMonthlyExpense(int position, String amount) {
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("monthexp");
            JSONObject jsonObject = jArray.getJSONObject(position);
            jsonObject.put(DbUtils.CLAIMAMT, amount);
        } catch (JSONException e) {

        }
    }

    /**
     * Sets CLAIMREMARKS on the monthly entry at position; the rules for position are as in
     * updateClaimedAmtMonthlyExpense.
     */
    public void updateReasonMonthlyExpense(int position, String reason) {
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("monthexp");
            JSONObject jsonObject = jArray.getJSONObject(position);
            jsonObject.put(DbUtils.CLAIMREMARKS, reason);
        } catch (JSONException e) {

        }
    }

    /**
     * Writes the manager's amount to MGRAMT, which getMonthlyExpenseList reads as the passed
     * amount.
     */
    public void updateMgrClaimedAmtMonthlyExpense(int position, String amount) {
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("monthexp");
            JSONObject jsonObject = jArray.getJSONObject(position);
            jsonObject.put(DbUtils.MGRAMT, amount);
        } catch (JSONException e) {

        }
    }

    /**
     * Writes MGRREMARKS, which getMonthlyExpenseList reads as the manager's reason.
     */
    public void updateMgrReasonMonthlyExpense(int position, String reason) {
        try {
            JSONArray jArray = expJsonArray.getJSONObject(0).getJSONArray("monthexp");
            JSONObject jsonObject = jArray.getJSONObject(position);
            jsonObject.put(DbUtils.MGRREMARKS, reason);
        } catch (JSONException e) {

        }
    }
}
