/*
 * Requests the expense approval list for the signed-in staff code, a month name, a year and an
 * integer type, and logs the raw reply. It returns GetApproveListModel rows with TA, DA,
 * miscellaneous and total amounts plus approval, confirmation and rejection details. Each call
 * builds and returns a new list, so nothing accumulates in this object apart from the success
 * flag.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.GetApproveListModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSApproveListExpense {
    private MankindApplication application;
    private Context context;
    private boolean success = false;

    public WSApproveListExpense(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    /**
     * ssType is an int passed as the last format argument, after the year.
     */
    public ArrayList<GetApproveListModel> executeWebservice(final String monthName, final String year, final int ssType) {
        String url = context.getString(R.string.url,
                context.getString(R.string.url_param_get_approve_list_expense, application.getStaffCode(), monthName,
                        year, ssType));
        String response = Util.callWebservice(url);

        return parseResponse(response);
    }

    private ArrayList<GetApproveListModel> parseResponse(final String jsonString) {
        // Logs the raw reply, which may be null or empty when the call returned nothing.
        WriteLog.v("TAG", jsonString);
        // The list is created before the empty check, so this method never returns null. An empty
        // reply gives an empty list, and a failure partway gives a partial one.
        ArrayList<GetApproveListModel> approveListModelArrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonString)) {
            try {

                JSONArray jsonArray = new JSONArray(jsonString);
                int length = jsonArray.length();

                for (int i = 0; i < length; i++) {

                    JSONObject obj = jsonArray.getJSONObject(i);

                    GetApproveListModel setter = new GetApproveListModel();

                    setter.setStaffCode(obj.getString("Staff_Code"));

                    setter.setStaffName(obj.getString("Staff_Name"));

                    setter.setDesig(obj.getString("Desig"));

                    setter.setHq(obj.getString("HQ"));

                    setter.setPeriod(obj.getString("Period"));

                    setter.setTaClaimed(obj.getString("TA_Claimed"));

                    setter.setDaClaimed(obj.getString("DA_Claimed"));

                    setter.setMiscExpense(obj.getString("Misc_Exp"));

                    setter.setTotalAmt(obj.getString("Tot_Amt"));

                    setter.setApproved(obj.getString("Approved"));

                    setter.setConfirmed(obj.getString("Confirmed"));

                    setter.setRejectedReason(obj.getString("Rejected_Reason"));

                    approveListModelArrayList.add(setter);
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Shrinks the list's capacity to its size before it is handed back.
        approveListModelArrayList.trimToSize();
        return approveListModelArrayList;
    }

    public boolean isSuccess() {
        return success;
    }
}
