/*
 * Fetches the month's daily call summary rows for the logged-in staff member and maps each JSON
 * object to a DcrSummaryReportModel. executeWebservice takes the staff code and division group
 * type from the application object, so login data must be loaded before it is called.
 * parseResponse logs the raw body, parses the rows and sets the success flag, which the caller
 * reads afterwards through isSuccess.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.DcrSummaryReportModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSDcrSummaryReport {

    /**
     * The application object is resolved once here; executeWebservice later reads the login data
     * from it.
     */
    private Context mContext;
    private MankindApplication mApplication;
    private boolean success = false;
    private String message = "";

    public WSDcrSummaryReport(final Context context) {
        this.mContext = context;
        mApplication = (MankindApplication) mContext.getApplicationContext();
    }


    public ArrayList<DcrSummaryReportModel> executeWebservice(final String monthYear) {
        // getDivGroupType is parsed with Integer.parseInt outside any try block, so a non-numeric
        // group type throws NumberFormatException out of executeWebservice.
        String url = mContext.getString(R.string.url,
                mContext.getString(R.string.url_param_report_dcr_summary, mApplication.getStaffCode(),
                monthYear, Integer.parseInt(mApplication.getLoginModel().getDivGroupType())));
        String response = Util.callWebservice(url);
        return parseResponse(response);

    }


    private ArrayList<DcrSummaryReportModel> parseResponse(final String json) {
        ArrayList<DcrSummaryReportModel> arrayList = new ArrayList<>();

        // The whole response body is written to the log before parsing.
        WriteLog.v("TAG", json);

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                int totalLength = jsonArray.length();
                // An empty array [] leaves success false here, so callers see a failure rather
                // than an empty report.
                if (totalLength > 0) {
                    // A row that fails to parse stops the loop. The earlier rows stay in the
                    // returned list, while success stays false.
                    for (int i = 0; i < totalLength; i++) {
                        DcrSummaryReportModel summaryReportModel = new DcrSummaryReportModel();
                        summaryReportModel.setStaffCode(jsonArray.getJSONObject(i).getString("Staff_Code"));
                        summaryReportModel.setDcrDate(jsonArray.getJSONObject(i).getString("DCR_Date"));
                        summaryReportModel.setActivity(jsonArray.getJSONObject(i).getString("Activity"));
                        summaryReportModel.setWorkingPlace(jsonArray.getJSONObject(i).getString("Working_Place"));
                        summaryReportModel.setWorkedWith(jsonArray.getJSONObject(i).getString("Work_With"));
                        summaryReportModel.setHqType(jsonArray.getJSONObject(i).getString("HQ_Type"));
                        summaryReportModel.setPartyTypeCode(jsonArray.getJSONObject(i).getInt("Party_Type_Code"));
                        summaryReportModel.setPartyType(jsonArray.getJSONObject(i).getString("Party_Type"));
                        summaryReportModel.setDrCall(jsonArray.getJSONObject(i).getInt("DrCall"));
                        summaryReportModel.setChemCall(jsonArray.getJSONObject(i).getInt("ChemCall"));
                        summaryReportModel.setProdCall(jsonArray.getJSONObject(i).getInt("ProdCall"));
                        summaryReportModel.setUnProdCall(jsonArray.getJSONObject(i).getInt("UnProdCall"));
                        summaryReportModel.setSampleQty(jsonArray.getJSONObject(i).getInt("SampleQty"));
                        // POB is read twice, once as a double for the amount and again as an int
                        // for pob, so 250.5 gives an amount of 250.5 and a pob of 250.
                        summaryReportModel.setAmount(jsonArray.getJSONObject(i).getDouble("POB"));
                        summaryReportModel.setItemQty(jsonArray.getJSONObject(i).getInt("ItemQty"));
                        summaryReportModel.setRemark(jsonArray.getJSONObject(i).getString("Remark"));
                        summaryReportModel.setGp(jsonArray.getJSONObject(i).getInt("GP"));
                        // The consultant count is read from the key "cslnt" as sent by the server.
                        summaryReportModel.setCnslt(jsonArray.getJSONObject(i).getInt("cslnt"));
                        summaryReportModel.setPob(jsonArray.getJSONObject(i).getInt("POB"));
                        arrayList.add(summaryReportModel);
                    }
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
