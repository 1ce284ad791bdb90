/*
 * Fetches the monthly total row for the logged-in staff member's call summary and maps it to a
 * single DcrSummaryReportSumTotalModel. The call counts, the HQ/Ex/Out split and the working,
 * leave, holiday and week-off day counts all come from that row. executeWebservice builds the URL
 * from the application's staff code and division group type. parseResponse reads only the first
 * array element, and the caller checks isSuccess together with the returned model, which may be
 * null.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.DcrSummaryReportSumTotalModel;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSDcrSummaryReportSumTotal {

    private Context mContext;
    private MankindApplication mApplication;
    private boolean success = false;

    public WSDcrSummaryReportSumTotal(final Context context) {
        this.mContext = context;
        mApplication = (MankindApplication) mContext.getApplicationContext();
    }


    public DcrSummaryReportSumTotalModel executeWebservice(final String monthYear) {
        // Integer.parseInt on the division group type runs outside the try block, so a non-numeric
        // value throws NumberFormatException to the caller.
        String url = mContext.getString(R.string.url,
                mContext.getString(R.string.url_param_report_dcr_summary_sum_total, mApplication.getStaffCode(),
                monthYear, Integer.parseInt(mApplication.getLoginModel().getDivGroupType())));
        String response = Util.callWebservice(url);
        return parseResponse(response);
    }

    private DcrSummaryReportSumTotalModel parseResponse(final String json) {
        // Stays null for an empty body, an empty array, or a parse failure.
        DcrSummaryReportSumTotalModel sumTotalModel = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                int totalLength = jsonArray.length();
                // Only the first element is read; any further elements are ignored.
                if (totalLength > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    sumTotalModel = new DcrSummaryReportSumTotalModel();
                    sumTotalModel.setStaffCode(jsonObject.getString("Staff_Code"));
                    // These keys differ from the per-day summary rows, for example DR_Call here
                    // against DrCall there.
                    sumTotalModel.setDrCall(jsonObject.getInt("DR_Call"));
                    sumTotalModel.setGp(jsonObject.getInt("GP"));
                    sumTotalModel.setCnslt(jsonObject.getInt("Consultant"));
                    sumTotalModel.setToughDrCall(jsonObject.getInt("Tough_Call"));
                    sumTotalModel.setProdCall(jsonObject.getInt("Prod_Call"));
                    sumTotalModel.setUnProdCall(jsonObject.getInt("Unprod_Call"));
                    sumTotalModel.setSampleQty(jsonObject.getInt("Qty"));
                    sumTotalModel.setItemQty(jsonObject.getInt("ItemQty"));
                    // Amount is read with getInt, so a fractional total loses its fraction.
                    sumTotalModel.setAmount(jsonObject.getInt("Amount"));
                    sumTotalModel.setHq(jsonObject.getInt("HQ"));
                    sumTotalModel.setEx(jsonObject.getInt("Ex"));
                    sumTotalModel.setOut(jsonObject.getInt("Out"));
                    sumTotalModel.setDaysInMonth(jsonObject.getInt("DaysInMonth"));
                    sumTotalModel.setWorkingDay(jsonObject.getInt("Working_Day"));
                    sumTotalModel.setLeave(jsonObject.getInt("Leave"));
                    sumTotalModel.setHoliday(jsonObject.getInt("Holiday"));
                    sumTotalModel.setWeeklyOff(jsonObject.getInt("WeeklyOff"));
                    sumTotalModel.setWorkingOnWeekOff(jsonObject.getInt("Work_On_WeekOff"));
                    sumTotalModel.setNotFieldWork(jsonObject.getInt("Not_Field_Work"));
                    sumTotalModel.setSunday(jsonObject.getString("Sunday"));
                    sumTotalModel.setHolidayName(jsonObject.getString("Holiday_Name"));
                }
                // Also reached for an empty array [], so isSuccess can be true while the returned
                // model is null.
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sumTotalModel;
    }

    public boolean isSuccess() {
        return success;
    }
}
