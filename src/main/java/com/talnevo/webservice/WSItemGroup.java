/*
 * Downloads the item groups for the logged-in staff member and inserts each code and name into the
 * local database. executeWebservice builds the URL from the url resource and the staff code.
 * parseResponse inserts the rows and then compares the array length with the stored group count to
 * decide success.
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

public class WSItemGroup {
    private boolean success = false;
    private Context context;
    private MankindApplication application;

    public WSItemGroup(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice() {

        String response = Util.callWebservice(context.getString(R.string.url,
                context.getString(R.string.url_param_item_groups, application.getStaffCode())));


        parseResponse(response);
    }

    private void parseResponse(final String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray itemGroupJsonArray = new JSONArray(response);
                int itemGroupJsonArrayLength = itemGroupJsonArray.length();
                // An empty array inserts nothing and leaves success false.
                if (itemGroupJsonArrayLength > 0) {
                    DatabaseHelper databaseHelper = ((MankindApplication) context.getApplicationContext()).getDatabaseHelper();
                    for (int i = 0; i < itemGroupJsonArrayLength; i++) {
                        databaseHelper.insertItemGroups(
                                itemGroupJsonArray.getJSONObject(i).getString("T_code"),
                                itemGroupJsonArray.getJSONObject(i).getString("t_name"));
                    }
                    // Success needs getItemGroupMasterCount to equal the number received: 12
                    // received and 12 counted succeeds, while 12 received and 15 counted leaves it
                    // false.
                    if (itemGroupJsonArrayLength == databaseHelper.getItemGroupMasterCount()) {
                        success = true;
                    }
                }
            } catch (JSONException e) {
                // A JSON error is logged; rows inserted before it stay and success remains false.
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

}
