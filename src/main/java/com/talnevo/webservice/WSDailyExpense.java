/*
 * Downloads a staff member's daily expense rows for a month and year, maps each JSON object to a
 * DailyExpenseModel, and keeps running totals of the rows. After executeWebservice returns, the
 * caller reads isSuccess and the getTotal* getters from the same instance. The totals and the
 * success flag are instance fields that are only added to or set to true, never reset. A second
 * call on one instance therefore adds to the earlier totals, so use a new instance for each
 * request.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.DailyExpenseModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSDailyExpense {

    private Context mContext;
    /**
     * Set to true only after every row has parsed, and never set back to false.
     */
    private boolean success = false;

    /**
     * Visit counts by Hq_Type (H, E, O), then the distance and amount sums. All of them accumulate
     * across calls on the same instance.
     */
    private int totalHome = 0;
    private int totalEx = 0;
    private int totalOut = 0;
    private int totalDistance = 0;
    private double totalTa = 0;
    private double totalTaClaimed = 0;
    private double totalDa = 0;
    private double totalDaClaimed = 0;

    public WSDailyExpense(final Context context) {
        this.mContext = context;
    }

    public ArrayList<DailyExpenseModel> executeWebservice(final String staffCode, final String monthName, final String year) {
        // Staff code, month name and year fill the daily-expense parameter template, which is then
        // placed in the base URL.
        String url = mContext.getString(R.string.url, mContext.getString(R.string.url_param_daily_expense, staffCode, monthName, year));
        WriteLog.v("TAG", "Request URL : " + url);
        String response = Util.callWebservice(url);
        return parseResponse(response);
    }

    private ArrayList<DailyExpenseModel> parseResponse(final String responseBody) {
        // Never null. After an exception midway, the rows parsed before the failure stay in the
        // list and in the totals, while success stays false.
        ArrayList<DailyExpenseModel> list = new ArrayList<>();
        if (!TextUtils.isEmpty(responseBody)) {
            try {
                JSONArray jsonArray = new JSONArray(responseBody);
                int totalLength = jsonArray.length();

                MankindApplication mApplication = (MankindApplication) mContext.getApplicationContext();
                // expense month and year stored in preferences
                String expMonth = mApplication.getPreferences().getString(mContext.getString(R.string.pref_exp_month), "");
                String expYear = mApplication.getPreferences().getString(mContext.getString(R.string.pref_exp_year), "");


                for (int i = 0; i < totalLength; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DailyExpenseModel model = new DailyExpenseModel();
                    model.setStaffCode(jsonObject.getString("staff_code"));
                    // The server sends only the day, so month and year from preferences are
                    // appended with dashes. If both preferences are unset, a day of "07" becomes
                    // "07--".
                    model.setDate(jsonObject.getString("v_date") + "-" + expMonth + "-" + expYear);
                    model.setActivity(jsonObject.getString("activity"));
                    model.setFromStation(jsonObject.getString("From_Station"));
                    model.setWorkStation(jsonObject.getString("Work_Station"));
                    model.setHqType(jsonObject.getString("Hq_Type"));
                    model.setDistance(jsonObject.getInt("Distance"));
                    // Amounts are stored as text from a double, so a TA_Amt of 150 becomes
                    // "150.0".
                    model.setTaAmt("" + jsonObject.getDouble("TA_Amt"));
                    model.setDaAmt("" + jsonObject.getDouble("DA_Amt"));
                    model.setClaimTaAmt("" + jsonObject.getDouble("Claim_TA_Amt"));
                    model.setClaimDaAmt("" + jsonObject.getDouble("Claim_DA_Amt"));
                    model.setTaRemark(jsonObject.getString("TA_Remark"));
                    model.setDaRemark(jsonObject.getString("DA_Remark"));
                    // The claim reasons start out with the same TA_Remark and DA_Remark values as
                    // the remarks above.
                    model.setClaimTaReason(jsonObject.getString("TA_Remark"));
                    model.setClaimDaReason(jsonObject.getString("DA_Remark"));
                    model.setTaFlm("" + jsonObject.getDouble("TA_FLM"));
                    model.setDaFlm("" + jsonObject.getDouble("DA_FLM"));
                    // The editable FLM fields start at the claimed amounts rather than at TA_FLM
                    // and DA_FLM.
                    model.setNewTaFlm(model.getClaimTaAmt());
                    model.setNewDaFlm(model.getClaimDaAmt());
                    model.setTaFlmRemark(jsonObject.getString("TA_FLM_Remark"));
                    model.setDaFlmRemark(jsonObject.getString("DA_FLM_Remark"));
                    model.setWeek(jsonObject.getInt("Week"));
                    model.setDrCount(jsonObject.getInt("DRCount"));
                    model.setParentCode(jsonObject.getString("Parent_code"));
                    // Every downloaded row starts with its DA claim marked valid.
                    model.setValidDaClaimedValue(true);
                    list.add(model);

                    // The Hq_Type comparison ignores case. A value other than H, E or O is counted
                    // in none of the three totals, but its distance and amounts are still summed.
                    if (model.getHqType().equalsIgnoreCase("H")) {
                        totalHome++;
                    } else if (model.getHqType().equalsIgnoreCase("E")) {
                        totalEx++;
                    } else if (model.getHqType().equalsIgnoreCase("O")) {
                        totalOut++;
                    }
                    totalDistance += model.getDistance();
                    // Each total re-parses the string just stored, so "150.0" adds 150.0 to
                    // totalTa.
                    totalTa += TextUtils.isEmpty(model.getTaAmt()) ? 0 : Double.parseDouble(model.getTaAmt());
                    totalTaClaimed += TextUtils.isEmpty(model.getClaimTaAmt()) ? 0 : Double.parseDouble(model.getClaimTaAmt());
                    totalDa += TextUtils.isEmpty(model.getDaAmt()) ? 0 : Double.parseDouble(model.getDaAmt());
                    totalDaClaimed += TextUtils.isEmpty(model.getClaimDaAmt()) ? 0 : Double.parseDouble(model.getClaimDaAmt());
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Trims the list's backing array to the number of rows, including on the empty and failed
        // paths.
        list.trimToSize();
        return list;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getTotalHome() {
        return totalHome;
    }

    public int getTotalEx() {
        return totalEx;
    }

    public int getTotalOut() {
        return totalOut;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public Double getTotalTa() {
        return totalTa;
    }

    public Double getTotalTaClaimed() {
        return totalTaClaimed;
    }

    public Double getTotalDa() {
        return totalDa;
    }

    public Double getTotalDaClaimed() {
        return totalDaClaimed;
    }
}
