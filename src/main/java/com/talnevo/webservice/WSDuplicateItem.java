/*
 * Downloads the party and item pairs for the logged-in staff member and inserts each one into the
 * local duplicate-gift table with a timestamp. executeWebservice returns nothing, and
 * parseResponse writes straight to the database through the application's DatabaseHelper.
 * isSuccess does not depend on the outcome.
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

public class WSDuplicateItem {

    private Context mContext;
    private MankindApplication mApplication;

    public WSDuplicateItem(final Context context) {
        this.mContext = context;
        mApplication = (MankindApplication) mContext.getApplicationContext();
    }

    public void executeWebservice() {
        String url = mContext.getString(R.string.new_url, mContext.getString(R.string.url_param_duplicate_item, mApplication.getStaffCode()));
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    private void parseResponse(final String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                // A body that is not a JSON array throws before anything is inserted.
                JSONArray jsonArray = new JSONArray(json);

                int partyCount = jsonArray.length();

                DatabaseHelper mDatabaseHelper = mApplication.getDatabaseHelper();
                for (int i = 0; i < partyCount; i++) {

                    // Rows are inserted without clearing the table first. The timestamp is taken
                    // separately for each row, in milliseconds, and stored as text.
                    mDatabaseHelper.insertDuplicateGift(
                            jsonArray.getJSONObject(i).getString("PARTYCODE"),
                            jsonArray.getJSONObject(i).getString("PARTYNAME"),
                            jsonArray.getJSONObject(i).getString("ITEMCODE"),
                            jsonArray.getJSONObject(i).getString("ITEMNAME"),
                            "" + System.currentTimeMillis());
                }

            } catch (JSONException e) {
                // A bad row stops the loop, but the rows inserted before it stay in the table.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true whatever the network call or parsing did.
     */
    public boolean isSuccess() {
        return true;
    }
}
