/*
 * Downloads the current staff member's daily call reports for a given month and year and replaces
 * the locally stored monthly DCR rows with them. executeWebservice builds the request from the
 * application's staff code, passes the reply to parseResponse and returns the raw reply text.
 * parseResponse either stores the rows and sets success or, when the reply is not an array, tries
 * to read a server error message, which getMessage then returns.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.db.DbUtils;
import com.talnevo.model.MonthWiseDcrModel;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSMonthlyDcr {

    private Context context;
    private MankindApplication application;

    private boolean success = false;

    /**
     * Holds the server's ERROR text; it stays empty unless a non-array reply carried that key.
     */
    String message = "";

    public WSMonthlyDcr(Context context) {
        this.context = context;
        this.application = (MankindApplication) context.getApplicationContext();
    }

    /**
     * The raw reply is returned whether or not it parsed, so callers judge the outcome from
     * isSuccess and getMessage.
     */
    public String executeWebservice(String month, String year) {
        String jsonResponse = Util.callWebservice(context.getString(R.string.new_url_test, context.getString(R.string.url_param_monthly_dcr, application.getStaffCode(), month, year)));
        parseResponse(jsonResponse);
        return jsonResponse;
    }

    private void parseResponse(final String jsonResponse) {
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray array = new JSONArray(jsonResponse);
                int arrayLength = array.length();
                // An empty array leaves the stored rows untouched and success false. The table is
                // cleared only when at least one entry arrived.
                if (arrayLength > 0) {
                    DatabaseHelper databaseHelper = application.getDatabaseHelper();
                    databaseHelper.deleteMonthlyDcr();
                    for (int i = 0; i < arrayLength; i++) {
                        MonthWiseDcrModel dcrModel = new MonthWiseDcrModel();
                        JSONObject secondObj;
                        secondObj = array.getJSONObject(i);
                        dcrModel.setDcrCode(secondObj.getString(DbUtils.DCRCODE));
                        dcrModel.setDcrDayCode(secondObj.getString(DbUtils.DCRDAYCODE));
                        // STAFCODE is the only key written as a literal; the others use the
                        // DbUtils column names. STATUS, DCRLOCK, DCRCALL, SAMPLE and ITEM must be
                        // integers.
                        dcrModel.setStaffCode(secondObj.getString("STAFCODE"));
                        dcrModel.setDcrDate(secondObj.getString(DbUtils.DCRDATE));
                        dcrModel.setActName(secondObj.getString(DbUtils.ACTNAME));
                        dcrModel.setActCode(secondObj.getString(DbUtils.ACTCODE));
                        dcrModel.setHolidayName(secondObj.getString(DbUtils.HOLIDAYNAME));
                        dcrModel.setHolidayCode(secondObj.getString(DbUtils.HOLIDAYCODE));
                        dcrModel.setRemarks(secondObj.getString(DbUtils.TPREMARKS));
                        dcrModel.setStatus(secondObj.getInt(DbUtils.STATUS));
                        dcrModel.setStatusName(secondObj.getString(DbUtils.STATUSNAME));
                        dcrModel.setDcrLock(secondObj.getInt(DbUtils.DCRLOCK));
                        dcrModel.setDcrCall(secondObj.getInt(DbUtils.DCRCALL));
                        dcrModel.setSample(secondObj.getInt(DbUtils.SAMPLE));
                        dcrModel.setItem(secondObj.getInt(DbUtils.ITEM));
                        databaseHelper.insertMonthlyDcrMaster(dcrModel);
                    }
                    success = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply such as {"ERROR":"text"} fails as an array and lands here, where it is
                // parsed as an object to pull out the message. If it is not a JSON object or lacks
                // ERROR, message keeps its previous value.
                try {
                    JSONObject object = new JSONObject(jsonResponse);
                    message = object.getString("ERROR");
                } catch (JSONException ignored) {
                }
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

}
