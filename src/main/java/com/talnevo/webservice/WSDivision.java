/*
 * Downloads the division master list and stores each division name and code in the local database
 * under the logged-in staff code. executeWebservice returns nothing, so the only result the caller
 * sees is isSuccess. That flag is set only when the stored division count matches the number of
 * items received.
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

public class WSDivision {

    private Context mContext;
    private boolean success = false;

    public WSDivision(final Context context) {
        this.mContext = context;
    }

    public void executeWebservice() {
        String url = mContext.getString(R.string.url, mContext.getString(R.string.url_param_division));
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    private void parseResponse(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                int numofItems = jsonArray.length();
                // An empty array stores nothing and leaves success false.
                if (numofItems > 0) {
                    MankindApplication mApplication = (MankindApplication) mContext.getApplicationContext();
                    DatabaseHelper mDatabaseHelper = mApplication.getDatabaseHelper();

                    String divisionName = "", divisionCode = "";
                    for (int i = 0; i < numofItems; i++) {
                        divisionName = jsonArray.getJSONObject(i).getString("T_Name");
                        divisionCode = jsonArray.getJSONObject(i).getString("T_Code");
                        // Rows are inserted one by one with no delete first. A JSONException
                        // midway leaves the rows already inserted in place.
                        mDatabaseHelper.insertDivisionMaster(mApplication.getStaffCode(), divisionName, divisionCode);
                    }
                    // Success needs the table's division count to equal this response's item count
                    // exactly, for example 5 received and 5 stored; any other count leaves success
                    // false.
                    if (numofItems == mDatabaseHelper.getDivisionMasterCount()) {
                        success = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
