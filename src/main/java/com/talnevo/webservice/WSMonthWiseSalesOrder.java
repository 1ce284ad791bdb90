/*
 * Fetches month-wise sales order totals for a staff member and division, returns them as dashboard
 * models and refreshes the locally stored copy. executeWebservice builds the dashboard_1 request
 * from the staff code and division code. parseResponse turns each array entry into a model and
 * then rewrites the table from the finished list.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.DashboardOneModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WSMonthWiseSalesOrder {

    private Context context;

    public WSMonthWiseSalesOrder(Context context) {
        this.context = context;
    }

    /**
     * comDivCode is an int and is placed into the URL through getString's format arguments.
     */
    public ArrayList<DashboardOneModel> executeWebservice(String staffCode, int comDivCode) {
        String response = Util.callWebservice(context.getString(R.string.new_url, context.getString(R.string.url_param_dashboard_1, staffCode, comDivCode)));
        return parseResponse(response);
    }

    /**
     * Returns null for an empty reply or one that fails to parse; the list may be empty.
     */
    private ArrayList<DashboardOneModel> parseResponse(String response) {

        ArrayList<DashboardOneModel> list = null;

        if (!TextUtils.isEmpty(response)) {

            try {
                MankindApplication application = (MankindApplication) context.getApplicationContext();
                DatabaseHelper databaseHelper = application.getDatabaseHelper();

                list = new ArrayList<DashboardOneModel>();
                JSONArray array = new JSONArray(response);
                int arrayLength = array.length();
                String vDate;
                int totalInventory;
                double totalAmount;
                DashboardOneModel model;
                for (int i = 0; i < arrayLength; i++) {

                    // Each entry needs V_date, Tot_Inv as an integer and Tot_Amt as a number. A
                    // missing key or an unconvertible value throws, which sends control to the
                    // catch and makes the method return null.
                    vDate = array.getJSONObject(i).getString("V_date");
                    totalInventory = array.getJSONObject(i).getInt("Tot_Inv");
                    totalAmount = array.getJSONObject(i).getDouble("Tot_Amt");

                    model = new DashboardOneModel();
                    model.setvDate(vDate);
                    model.setTotalInventory(totalInventory);
                    model.setTotalAmount(totalAmount);

                    list.add(model);
                }
                // The table is cleared only after every entry was read, so a malformed entry
                // leaves the stored rows untouched.
                databaseHelper.deleteMonthWiseSalesOrderData();
                for (DashboardOneModel m : list) {
                    // Counts and amounts are stored as strings by concatenation, e.g. Tot_Inv 12
                    // becomes "12" and Tot_Amt 4500.5 becomes "4500.5".
                    databaseHelper.insertMonthWiseSalesOrderData(m.getvDate(), m.getTotalInventory() + "", m.getTotalAmount() + "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
        }

        // Spare list capacity is released; the null result of an empty or failed reply skips this
        // step.
        if (list != null)
            list.trimToSize();

        return list;
    }
}
