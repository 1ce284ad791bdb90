/*
 * Downloads the work stock of the signed-in staff code and inserts one row per element (item code,
 * name, type, pack and quantity on hand) through the database helper. isSuccess reports whether
 * every element was read and inserted.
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

/**
 * This is a web service class, spawns a webservice call, get the response as JSON,
 * and parses it. and fill into respective class.
 */
public class WSStaffWorkStock {

    private MankindApplication application;
    private Context context;
    private boolean success = false;

    public WSStaffWorkStock(final Context context) {
        this.context = context;
        this.application = (MankindApplication) context.getApplicationContext();
    }

    /**
     * This is starting method of the webservice class
     */
    public void executeWebservice() {
        parseResponse(Util.callWebservice(context.getString(R.string.url,
                context.getString(R.string.url_param_staff_work_stock, application.getStaffCode()))));
    }

    private void parseResponse(final String jsonResponse) {
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int length = jsonArray.length();
                DatabaseHelper databaseDeleteInsertDB = application.getDatabaseHelper();
                // This method does not clear the table first, so the new rows join whatever rows
                // the table already holds.
                for (int i = 0; i < length; i++) {
                    // A missing key throws JSONException, leaving earlier elements inserted and
                    // success false.
                    databaseDeleteInsertDB.insertStaffWorkStock(jsonArray.getJSONObject(i).getString("Item_Code"),
                            jsonArray.getJSONObject(i).getString("Item_Name"),
                            jsonArray.getJSONObject(i).getString("Item_Type"),
                            jsonArray.getJSONObject(i).getString("Pack"),
                            jsonArray.getJSONObject(i).getString("Qoh"));
                }
                // Set after the loop, so an empty array also counts as success; no stored count is
                // checked here.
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
