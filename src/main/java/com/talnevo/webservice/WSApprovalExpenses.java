/*
 * Fetches, for a staff code, month and year, the staff whose expenses await approval. Each JSON
 * row is mapped into an ApprovalStaffDetailModel, with DbUtils column-name constants used as the
 * JSON keys. The month and year given to executeWebservice are stored first and copied into every
 * model instead of being read from the rows. Results build up in one list created by the
 * constructor.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.db.DbUtils;
import com.talnevo.model.ApprovalStaffDetailModel;
import com.talnevo.model.ExpenseModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSApprovalExpenses {

    private Context context;
    private ArrayList<ApprovalStaffDetailModel> approvalStaffDetailModelArrayList;
    private ExpenseModel expenseModel;
    private boolean success = false;
    private String year = "";
    private String month = "";

    public WSApprovalExpenses(Context context) {
        this.context = context;
        approvalStaffDetailModelArrayList = new ArrayList<>();
    }

    /**
     * The parameters arrive as month, year, staffCode, but the URL is formatted with staffCode,
     * month, year.
     */
    public void executeWebservice(String month, String year, String staffCode) {
        this.month = month;
        this.year = year;
        String url = context.getString(R.string.new_url,
                context.getString(R.string.url_param_get_approval_expenses, staffCode, month, year));
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    /**
     * The catch takes any Exception, not only JSONException, so a failure inside a setter also
     * ends parsing. Rows added before the failure stay in the list and success is not set.
     */
    private void parseResponse(final String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {

                JSONArray jArray = new JSONArray(jsonString);

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    ApprovalStaffDetailModel approvalStaffDetailModel = new ApprovalStaffDetailModel();
                    approvalStaffDetailModel.setStaffCode(jsonObject.getString(DbUtils.STAFFCODE));
                    approvalStaffDetailModel.setStaffName(jsonObject.getString(DbUtils.STAFFNAME));
                    approvalStaffDetailModel.setStatus(jsonObject.getString(DbUtils.STATUSNAME));
                    approvalStaffDetailModel.setHq(jsonObject.getString(DbUtils.HQNAME));
                    approvalStaffDetailModel.setDesignName(jsonObject.getString(DbUtils.DESIGNAME));
                    approvalStaffDetailModel.setExpAmt(jsonObject.getString(DbUtils.EXPAMT));
                    approvalStaffDetailModel.setClaimedAmt(jsonObject.getString(DbUtils.CLAIMAMT));
                    approvalStaffDetailModel.setManagerAmt(jsonObject.getString(DbUtils.MGRAMT));
                    approvalStaffDetailModel.setAdminAmt(jsonObject.getString(DbUtils.ADMINAMT));
                    // These values come from the latest executeWebservice call, not from the JSON
                    // row.
                    approvalStaffDetailModel.setMonth(month);
                    approvalStaffDetailModel.setYear(year);

                    approvalStaffDetailModelArrayList.add(approvalStaffDetailModel);
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public ExpenseModel getExpenseModel() {
        return expenseModel;
    }

    /**
     * Returns the same list on every call. It grows when executeWebservice runs again on one
     * object.
     */
    public ArrayList<ApprovalStaffDetailModel> getApprovalStaffDetailModelArrayList() {
        return approvalStaffDetailModelArrayList;
    }

}
