/*
 * Requests the tour plan summary for the logged-in staff member and a given date, and reads the
 * reply into a TourPlanSummaryModel. executeWebService builds the URL, fetches the reply and
 * passes it to parse. Callers then check isSuccess and read getTourPlanSummary.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.TourPlanSummaryModel;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This will parse the Tour Plan Summary Information
 */

public class WSTourPlanSummary {

    private Context mContext;
    /**
     * Null until parse has read at least one element.
     */
    private TourPlanSummaryModel tourPlanSummaryModel;

    private MankindApplication application;
    private boolean success = false;

    public WSTourPlanSummary(Context mContext) {
        this.mContext = mContext;
        application = (MankindApplication) mContext.getApplicationContext();
    }

    public void executeWebService(String date)
    {
        String url = mContext.getString(R.string.url, mContext.getString( R.string.url_param_tour_pan_summary, application.getStaffCode(), date));
        String response = Util.callWebservice(url);
        parse(response);
    }

    public void parse(String response)
    {
        if(!TextUtils.isEmpty(response)){
            try{
                JSONArray jsonArray = new JSONArray(response);
                JSONObject c;
                for (int i=0;i<jsonArray.length();i++){

                    c = jsonArray.getJSONObject(i);
                    // A new model replaces the previous one on every pass, so for a three-element
                    // array only the third element's values are kept.
                    tourPlanSummaryModel=new TourPlanSummaryModel();
                    tourPlanSummaryModel.setVisiteDate(c.getString("VISIT_MONTH"));
                    tourPlanSummaryModel.setObjective(c.getString("OBJECTIVE"));
                    tourPlanSummaryModel.setMonthDays(c.getString("MONTH_DAYS"));
                    tourPlanSummaryModel.setWorkingDays(c.getString("WORKING_DAY"));
                    tourPlanSummaryModel.setHoliday(c.getString("HOLIDAY"));
                    tourPlanSummaryModel.setLeave(c.getString("LEAVE"));
                    tourPlanSummaryModel.setWeekOff(c.getString("WEEK_OFF"));
                    tourPlanSummaryModel.setWeekOffWorking(c.getString("WEEK_OFF_WORKING"));
                    tourPlanSummaryModel.setNotFieldWork(c.getString("NOT_FIELD_WORK"));
                    tourPlanSummaryModel.setStatus(c.getString("STATUS"));
                    tourPlanSummaryModel.setSource(c.getString("SOURCE"));

                }

                // Any array that parses fully sets success. That includes "[]", where
                // getTourPlanSummary still returns null. A missing key throws, the empty catch
                // below swallows it, and success stays false.
                success=true;
            }
            catch (JSONException e)
            {}
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public TourPlanSummaryModel getTourPlanSummary() {
        return tourPlanSummaryModel;
    }

}
