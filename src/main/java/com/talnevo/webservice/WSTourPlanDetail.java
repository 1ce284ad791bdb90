/*
 * Requests the tour plan detail for one date and turns each JSON element into a
 * TourPlanDetailModel. The URL uses the application's staff code and the login's company division
 * code. executeWebService builds the URL, fetches the text and passes it to parse, which is public
 * and can also be fed a reply directly. Callers then read getListOfDetail and isSuccess.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.TourPlanDetailModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSTourPlanDetail {

    private  Context mContext;
    /**
     * Created once in the constructor and never cleared, so repeated calls on one instance append
     * to the same list.
     */
    private ArrayList<TourPlanDetailModel> arrListOfTourPlanDetail;

    private MankindApplication application;
    private boolean success = false;

    public WSTourPlanDetail(Context mContext) {
        this.mContext = mContext;
        application = (MankindApplication) mContext.getApplicationContext();
        arrListOfTourPlanDetail = new ArrayList<>();
    }

    public void executeWebService(String date)
    {
        String url = mContext.getString(R.string.url, mContext.getString( R.string.url_param_tour_pan_detail, application.getStaffCode(), date, application.getLoginModel().getCompDivCode()));

        String response = Util.callWebservice(url);

        parse(response);
    }

    public void parse(String response)
    {
        if(!TextUtils.isEmpty(response)){
            try{
                // If an element lacks a key, the empty catch below swallows the exception. success
                // then stays false, but the models added before that element remain in the list.
                JSONArray jsonArray = new JSONArray(response);
                JSONObject c;
                for (int i=0;i<jsonArray.length();i++){

                    c = jsonArray.getJSONObject(i);
                    TourPlanDetailModel model=new TourPlanDetailModel();
                    model.setVisiteDate(c.getString("VISIT_DATE"));
                    model.setActivity(c.getString("ACTIVITY"));
                    model.setRoute(c.getString("ROUTE"));
                    model.setHqType(c.getString("HQ_TYPE"));
                    model.setWorkWith(c.getString("WORK_WITH"));
                    model.setMrHq(c.getString("MR_HQ"));
                    model.setMrHqType(c.getString("MR_HQ_TYPE"));
                    model.setRemarks(c.getString("REMARKS"));
                    model.setRetailer(c.getString("RETAILER"));
                    model.setCustomer(c.getString("CUSTOMER"));

                    arrListOfTourPlanDetail.add(model);
                }

                // Reached for any array that parses fully, so "[]" still sets success with an
                // empty list.
                success=true;
            }
            catch (JSONException e)
            {}
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<TourPlanDetailModel> getListOfDetail() {
        // Hands back the instance's own list, so changes made by the caller show up here too.
        return arrListOfTourPlanDetail;
    }

}
