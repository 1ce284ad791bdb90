/*
 * Requests the tour program for the logged-in staff member for a given month and year. It uses the
 * R.string.new_url base rather than R.string.url. executeWebservice returns the raw reply text
 * unchanged, leaving interpretation to the caller. The success flag is written only inside
 * parseResponse.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

public class WSTourProgram {

    private Context context;
    private MankindApplication application;
    private boolean success = false;

    public WSTourProgram(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public String executeWebservice(String month, String year) {
        String URL = context.getString(R.string.new_url, context.getString( R.string.url_param_gettp_and_save_tp, application.getStaffCode(), month,year));
        // Whatever Util.callWebservice returns replaces this initial value, so the caller receives
        // that result as is.
        String respons = "";
        respons = Util.callWebservice(URL);
        return respons;
    }

    private void parseResponse(final String jsonResponse) {

        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int length = jsonArray.length();
                // An empty array skips the inserts and the count check, leaving success false.
                if (length > 0) {
                    DatabaseHelper databaseHelper = application.getDatabaseHelper();
                    for (int i = 0; i < length; i++) {




                        // Each getString or getInt throws JSONException on a missing key; getInt
                        // also throws on a value it can't read as a number. The catch below
                        // reports it, and rows inserted for earlier elements remain.
                        String vDate = jsonArray.getJSONObject(i).getString("V_Date");
                        String objecttive = jsonArray.getJSONObject(i).getString("Objecttive");
                        String town = jsonArray.getJSONObject(i).getString("TOWN");
                        String REMARKS = jsonArray.getJSONObject(i).getString("REMARKS");
                        int IS_LEAVE = jsonArray.getJSONObject(i).getInt("IS_LEAVE");
                        int IS_HOLIDAY = jsonArray.getJSONObject(i).getInt("IS_HOLIDAY");
                        int IS_WORKING_DAY = jsonArray.getJSONObject(i).getInt("IS_WORKING_DAY");
                        int IS_WEEKLY_OFF = jsonArray.getJSONObject(i).getInt("IS_WEEKLY_OFF");
                        String HOLIDAY_NAME = jsonArray.getJSONObject(i).getString("HOLIDAY_NAME");
                        int HQ_TYPE = jsonArray.getJSONObject(i).getInt("HQ_TYPE");
                        String FROMSTATION = jsonArray.getJSONObject(i).getString("FROMSTATION");
                        String TOSTATION = jsonArray.getJSONObject(i).getString("TOSTATION");
                        String ROUTE_CODE = jsonArray.getJSONObject(i).getString("ROUTE_CODE");
                        String ACTIVITY_CODE = jsonArray.getJSONObject(i).getString("ACTIVITY_CODE");
                        String MEETING_STAFF_CODE = jsonArray.getJSONObject(i).getString("MEETING_STAFF_CODE");
                        String JOINT_STAFF_CODE = jsonArray.getJSONObject(i).getString("JOINT_STAFF_CODE");
                        int MEMBER_COUNT = jsonArray.getJSONObject(i).getInt("MEMBER_COUNT");
                        String OTH_MEMBER = jsonArray.getJSONObject(i).getString("OTH_MEMBER");
                        int IS_ADMIN_DAY = jsonArray.getJSONObject(i).getInt("IS_ADMIN_DAY");
                        String T_Customer = jsonArray.getJSONObject(i).getString("T_CUSTOMER");
                        String T_Retailer = jsonArray.getJSONObject(i).getString("T_RETAILER");

                          String VET_ROUTE_CODE = jsonArray.getJSONObject(i).getString("VET_ROUTE_CODE");


                          // Use the vet route code when no route code is given
                          String CODE = (TextUtils.isEmpty(ROUTE_CODE) ? VET_ROUTE_CODE : ROUTE_CODE);

                          databaseHelper.insertTourPlanMaster(application.getStaffCode(),vDate,objecttive,town,REMARKS,IS_LEAVE,IS_HOLIDAY,IS_WORKING_DAY,IS_WEEKLY_OFF,HOLIDAY_NAME,HQ_TYPE,FROMSTATION,TOSTATION,CODE,ACTIVITY_CODE,MEETING_STAFF_CODE,JOINT_STAFF_CODE,MEMBER_COUNT,OTH_MEMBER,IS_ADMIN_DAY,T_Customer,T_Retailer,VET_ROUTE_CODE);
                    }
                    // The count is of the whole table, so for 4 elements success is set only when
                    // the table then holds exactly 4 rows.
                    if(length == databaseHelper.getTourPlanMasterCount()){
                        success = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
