/*
 * Fetches detailed daily call report rows for a staff code, a date and a module type, and maps
 * each JSON object to a DcrDetailReportModel. executeWebservice builds the URL, makes the call and
 * hands the body to parseResponse. parseResponse records in a success flag whether every row
 * parsed. The caller reads isSuccess from the same instance after executeWebservice returns.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.DcrDetailReportModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSDcrDetailReport {

    private Context mContext;
    private MankindApplication mApplication;
    private boolean success = false;

    public WSDcrDetailReport(final Context context) {
        this.mContext = context;
        mApplication = (MankindApplication) mContext.getApplicationContext();
    }

    /**
     * moduleType is formatted into the report parameter template as an int, together with the
     * staff code and the date.
     */
    public ArrayList<DcrDetailReportModel> executeWebservice(String staffCode, final String fromDate, final int moduleType) {
        String url = mContext.getString(R.string.url, mContext.getString(R.string.url_param_report_dcr_detail, staffCode, fromDate, moduleType));
        String response = Util.callWebservice(url);
        return parseResponse(response);
    }

    private ArrayList<DcrDetailReportModel> parseResponse(final String json) {
        // Never null. For an empty body the list stays empty and success stays false.
        ArrayList<DcrDetailReportModel> list = new ArrayList<>();

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                int totalItems = jsonArray.length();

                // Each field re-reads element i from the array. A missing key or a wrong type
                // throws, the broad catch stops the loop, and the rows already added are still
                // returned.
                for (int i = 0; i < totalItems; i++) {
                    DcrDetailReportModel detailReportModel = new DcrDetailReportModel();
                    detailReportModel.setStaffCode(jsonArray.getJSONObject(i).getString("Staff_Code"));
                    detailReportModel.setDcrDate(jsonArray.getJSONObject(i).getString("DCR_Date"));
                    detailReportModel.setActivity(jsonArray.getJSONObject(i).getString("Activity"));
                    detailReportModel.setWorkedWith(jsonArray.getJSONObject(i).getString("Work_With"));
                    // CallType and PType must be readable as ints; a value that cannot be read
                    // this way ends parsing at that row.
                    detailReportModel.setCallType(jsonArray.getJSONObject(i).getInt("CallType"));
                    detailReportModel.setpType(jsonArray.getJSONObject(i).getInt("PType"));
                    detailReportModel.setPartyType(jsonArray.getJSONObject(i).getString("Party_Type"));
                    detailReportModel.setPartyCode(jsonArray.getJSONObject(i).getString("Party_Code"));
                    detailReportModel.setPartyName(jsonArray.getJSONObject(i).getString("Party_Name"));
                    detailReportModel.setTerritory(jsonArray.getJSONObject(i).getString("Territory"));
                    detailReportModel.setSpec(jsonArray.getJSONObject(i).getString("Spec"));
                    detailReportModel.setSample(jsonArray.getJSONObject(i).getString("Sample"));
                    detailReportModel.setItem(jsonArray.getJSONObject(i).getString("Item"));
                    detailReportModel.setSampleQty(jsonArray.getJSONObject(i).getInt("SampleQty"));
                    detailReportModel.setItemQty(jsonArray.getJSONObject(i).getInt("ItemQty"));
                    detailReportModel.setRemark(jsonArray.getJSONObject(i).getString("Remark"));
                    detailReportModel.setCompetitor(jsonArray.getJSONObject(i).getString("Competitor"));
                    // Amount is read with getInt, so a fractional value such as 12.7 is stored as
                    // 12.
                    detailReportModel.setAmount(jsonArray.getJSONObject(i).getInt("Amount"));
                    list.add(detailReportModel);
                }
                // An empty array [] still reaches this line, so success is true with an empty
                // list.
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    public boolean isSuccess() {
        return success;
    }
}
