/*
 * Fetches leave requests for a staff code and a status value and maps each JSON row into an
 * ApproveLeaveModel, kept in a list created by the constructor. The caller runs executeWebservice,
 * then checks isSuccess and reads the list. Rows parsed before a failure stay in the list even
 * when success is false.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.ApproveLeaveModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSApproveLeaveList {
    private Context context;
    private MankindApplication application;
    private ArrayList<ApproveLeaveModel> approveLeaveModelArrayList;
    private boolean success = false;


    public WSApproveLeaveList(Context mContext) {
        this.context = mContext;
        application = (MankindApplication) context.getApplicationContext();
        approveLeaveModelArrayList = new ArrayList<>();
    }

    /**
     * The parameters arrive as status, staffCode, but the URL format receives staffCode first and
     * status second.
     */
    public void executeWebservice(String status, String staffCode) {
        String url = context.getString(R.string.new_url_test,
                context.getString(R.string.uri_param_approve_leave_detail, staffCode, status));

        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    /**
     * A null or empty reply leaves both the list and success as they were.
     */
    private void parseResponse(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {

                JSONArray jArray = new JSONArray(jsonString);

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);

                    ApproveLeaveModel approveLeaveModel = new ApproveLeaveModel();
                    approveLeaveModel.settCode(jsonObject.getString("TCODE"));
                    approveLeaveModel.setLeaveCode(jsonObject.getString("LEAVECODE"));
                    approveLeaveModel.setLeaveName(jsonObject.getString("LEAVENAME"));
                    approveLeaveModel.setStaffCode(jsonObject.getString("STAFFCODE"));
                    approveLeaveModel.setStaffName(jsonObject.getString("STAFFNAME"));
                    approveLeaveModel.setlFromDate(jsonObject.getString("LFROMDATE"));
                    approveLeaveModel.setlToDate(jsonObject.getString("LTODATE"));
                    approveLeaveModel.setTotaldaysLeave(jsonObject.getString("TOTALDAYSLEAVE"));
                    approveLeaveModel.setIsApproved(jsonObject.getString("ISAPPROVED"));
                    approveLeaveModel.setIsRejected(jsonObject.getString("ISREJECTED"));
                    // The ISVOID key is read into setIsAvoid.
                    approveLeaveModel.setIsAvoid(jsonObject.getString("ISVOID"));
                    approveLeaveModel.settRemark(jsonObject.getString("TREMARK"));
                    approveLeaveModel.setFilepath(jsonObject.getString("FILEPATH"));
                    approveLeaveModel.setStatus(jsonObject.getString("STATUS"));
                    approveLeaveModelArrayList.add(approveLeaveModel);
                    // Set inside the loop, so an empty array leaves success false. It is reset
                    // to false when a later row throws after at least one row was added.
                    success = true;
                }

            } catch (JSONException e) {
                success = false;
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it show in later calls to
     * this getter.
     */
    public ArrayList<ApproveLeaveModel> getApproveLeaveModelArrayList() {
        return approveLeaveModelArrayList;
    }
}
