/*
 * Downloads the item master for the logged-in staff member and writes it to the local database.
 * executeWebservice builds the URL from the url resource and the staff code. parseResponse then
 * calls the eight-argument insertItemMaster once per JSON object in the reply. No rows are deleted
 * first, and isSuccess becomes true once every object has been inserted.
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

public class WSItemMaster {
    private boolean success = false;
    private Context context;
    private MankindApplication application;

    public WSItemMaster(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice() {

        String response = Util.callWebservice(context.getString(R.string.url,
                context.getString(R.string.url_param_item_master, application.getStaffCode())));


        parseResponse(response);
    }

    private void parseResponse(final String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray itemMasterJSONArray = new JSONArray(response);
                int itemMasterJSONArrayLength = itemMasterJSONArray.length();
                // This uses the string-argument insertItemMaster overload, not the ItemModel one
                // that WSItemDcrMaster calls.
                DatabaseHelper databaseHelper = application.getDatabaseHelper();
                for (int i = 0; i < itemMasterJSONArrayLength; i++) {
                    // Each object needs all eight keys. A missing key throws JSONException partway
                    // through, which leaves the earlier rows inserted and success false.
                    String compDivCode = itemMasterJSONArray.getJSONObject(i).getString("Comp_Div_Code");
                    databaseHelper.insertItemMaster(
                            itemMasterJSONArray.getJSONObject(i).getString("Group_Code"),
                            compDivCode,
                            itemMasterJSONArray.getJSONObject(i).getString("Legacy_Code"),
                            itemMasterJSONArray.getJSONObject(i).getString("Pack"),
                            itemMasterJSONArray.getJSONObject(i).getString("T_code"),
                            itemMasterJSONArray.getJSONObject(i).getString("T_name"),
                            itemMasterJSONArray.getJSONObject(i).getString("Type"),
                            itemMasterJSONArray.getJSONObject(i).getString("Unit"));
                }
                // An empty array [] inserts nothing and still reports success.
                success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
