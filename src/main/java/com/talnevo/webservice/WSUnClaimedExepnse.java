/*
 * Fetches the unclaimed expense entries for the logged-in staff member for one month and year, and
 * returns them as a list of UnClaimExpenseModel. For each model, parseResponse counts its
 * headquarters type and adds its distance, TA and DA to running totals kept on the instance. The
 * getters expose those totals after executeWebservice returns. A list comes back even on failure,
 * so callers check isSuccess to tell a failed parse from a month with no entries.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.UnClaimExpenseModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSUnClaimedExepnse {

    private Context context;
    private MankindApplication application;
    private boolean success = false;
    /**
     * These totals start at zero and are never reset, so a second executeWebservice on the same
     * instance adds onto the first month's figures.
     */
    private int totalHome = 0, totalEx = 0, totalOut = 0;
    private double totalDistance = 0.0, totalTa = 0.0, totalDa = 0.0;

    public WSUnClaimedExepnse(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public ArrayList<UnClaimExpenseModel> executeWebservice(final String monthName, final String year) {
        String url = context.getString(R.string.url, context.getString( R.string.url_param_unclaimed_expense, application.getStaffCode(), monthName, year));
        return parseResponse(Util.callWebservice(url));
    }

    private ArrayList<UnClaimExpenseModel> parseResponse(final String jsonResponse) {
        ArrayList<UnClaimExpenseModel> data = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonResponse)) {
            // The broad catch covers JSON errors as well as number parsing. Models and totals
            // gathered before the failure are kept, while success stays false.
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int length = jsonArray.length();
                JSONObject jsonObject;
                for (int i = 0; i < length; i++) {

                    jsonObject = jsonArray.getJSONObject(i);
                    UnClaimExpenseModel model = new UnClaimExpenseModel();
                    model.setDate(jsonObject.getString("v_date"));
                    model.setActivity(jsonObject.getString("activity"));
                    model.setFromStation(jsonObject.getString("From_Station"));
                    model.setWorkStation(jsonObject.getString("Work_Station"));
                    model.setDistanceRemark(jsonObject.getString("Distance_Remark"));
                    model.setHqType(jsonObject.getString("Hq_Type"));
                    model.setStaffCode(jsonObject.getString("staff_code"));
                    // Numeric fields are stored as text and parsed back below to feed the totals;
                    // for example, Dist 12.5 becomes "12.5" and then adds 12.5.
                    model.setDist("" + jsonObject.getDouble("Dist"));
                    model.setTa("" + jsonObject.getDouble("TA"));
                    model.setDa("" + jsonObject.getDouble("DA"));
                    model.setWeek(jsonObject.getInt("Week"));
                    data.add(model);

                    // Matching ignores case, so "HOME" counts as Home. Any other type adds to none
                    // of the three counts but still feeds the distance, TA and DA sums.
                    if(model.getHqType().equalsIgnoreCase("Home")){
                        totalHome = totalHome + 1;
                    }  else if(model.getHqType().equalsIgnoreCase("Ex")){
                        totalEx = totalEx + 1;
                    } else if(model.getHqType().equalsIgnoreCase("Out")){
                        totalOut = totalOut + 1;
                    }

                    totalDistance = totalDistance + Double.parseDouble(model.getDist());
                    totalTa = totalTa + Double.parseDouble(model.getTa());
                    totalDa = totalDa + Double.parseDouble(model.getDa());
                }
                // Reached for any array that parses fully, so "[]" gives success with an empty
                // list and zero totals.
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Drops spare capacity. An empty or failed reply yields an empty or partial list, never
        // null.
        data.trimToSize();
        return data;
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

    public double getTotalDistance() {
        return totalDistance;
    }

    public double getTotalTa() {
        return totalTa;
    }

    public double getTotalDa() {
        return totalDa;
    }
}
