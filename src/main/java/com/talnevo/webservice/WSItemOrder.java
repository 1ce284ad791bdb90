/*
 * Refreshes the local item-order table for the logged-in staff member. executeWebservice requests
 * the item order list for that staff code and passes the reply to parseResponse. parseResponse
 * clears the table and inserts one row per JSON object, with code, name, pack, MRP and PTS.
 * isSuccess reports whether every row was read.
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

public class WSItemOrder {
    private boolean success = false;
    private Context context;
    private MankindApplication application;

    public WSItemOrder(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice() {

        String response = Util.callWebservice(context.getString(R.string.url,
                context.getString(R.string.url_param_item_order, application.getStaffCode())));


        parseResponse(response);
    }

    private void parseResponse(final String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray itemOrderJSONArray = new JSONArray(response);
                int itemOrderJSONArrayLength = itemOrderJSONArray.length();
                DatabaseHelper databaseHelper = application.getDatabaseHelper();
                // The table is cleared as soon as the reply parses. An empty array therefore
                // leaves it empty with success true, and a missing key partway through keeps only
                // the rows before it.
                databaseHelper.deleteItemOrderData();
                for (int i = 0; i < itemOrderJSONArrayLength; i++) {
                    String itemName = itemOrderJSONArray.getJSONObject(i).getString("Item_Name");
                    databaseHelper.insertItemOrderData(
                            itemOrderJSONArray.getJSONObject(i).getString("Item_Code"),
                            itemName,
                            itemOrderJSONArray.getJSONObject(i).getString("Pack"),
                            itemOrderJSONArray.getJSONObject(i).getString("MRP"),
                            itemOrderJSONArray.getJSONObject(i).getString("PTS")
                    );
                }
                success = true;
            } catch (JSONException e) {
                // The JSON error is only logged; success starts false and is set true only after
                // the loop completes.
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
