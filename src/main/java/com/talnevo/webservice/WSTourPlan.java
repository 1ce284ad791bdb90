/*
 * Fetches the tour plan master records for the logged-in staff member and stores each one in the
 * local tour plan table. executeWebservice formats the request URL from the application's staff
 * code, calls the service and hands the text to parseResponse. parseResponse reads twenty-two
 * fields from every array element and inserts one row through DatabaseHelper. Afterwards it sets
 * success by comparing the table's total row count with the number of elements received, and
 * callers read the flag through isSuccess.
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

public class WSTourPlan {

    private Context context;
    private MankindApplication application;
    /**
     * Set to true only inside parseResponse and never cleared afterwards.
     */
    private boolean success = false;

    public WSTourPlan(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice() {
        String url = context.getString(R.string.url, context.getString( R.string.url_param_tour_master, application.getStaffCode()));
        parseResponse(Util.callWebservice(url));
    }

    private void parseResponse(final String jsonResponse) {
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int length = jsonArray.length();
                // An empty array skips both the inserts and the count check, so success stays
                // false.
                if (length > 0) {
                    DatabaseHelper databaseHelper = application.getDatabaseHelper();
                    for (int i = 0; i < length; i++) {

                       // Each getString here throws JSONException when its key is absent, and each
                       // getInt also throws when the value can't be read as a number. The catch
                       // below then ends the loop, and rows already inserted stay in the table.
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
                       // The staff code stored is the application's, not one from the reply. The
                       // route is passed twice: with ROUTE_CODE "" and VET_ROUTE_CODE "V7", both
                       // the CODE and VET_ROUTE_CODE positions receive "V7".
                       databaseHelper.insertTourPlanMaster(application.getStaffCode(),vDate,objecttive,town,REMARKS,IS_LEAVE,IS_HOLIDAY,IS_WORKING_DAY,IS_WEEKLY_OFF,HOLIDAY_NAME,HQ_TYPE,FROMSTATION,TOSTATION,CODE,ACTIVITY_CODE,MEETING_STAFF_CODE,JOINT_STAFF_CODE,MEMBER_COUNT,OTH_MEMBER,IS_ADMIN_DAY,T_Customer,T_Retailer,VET_ROUTE_CODE);

                    }
                    // The count covers the whole table, so with 5 elements success becomes true
                    // only if the table then holds exactly 5 rows.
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
