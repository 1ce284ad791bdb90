/*
 * Downloads the performance-type list for the login's division group and copies each PERFORMNAME
 * and PERFORMCODE pair into two local tables. executeWebservice builds the URL, makes a blocking
 * call through Util.callWebservice and hands the body to parseResponse. parseResponse sets the
 * success flag that callers read afterwards through isSuccess. The tables are cleared only after
 * every row has been checked, so a malformed row leaves the previous data in place.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.db.DbUtils;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fetches the performance-type master for the logged-in division group and replaces the local
 * performance-type tables with it: the DCR one and the one the staff work performance screen lists.
 */
public class WSPerformanceType {
    private boolean success = false;
    private Context context;
    private MankindApplication application;

    public WSPerformanceType(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    /**
     * Runs the request on the calling thread and returns nothing, so check isSuccess after it
     * returns.
     */
    public void executeWebservice() {
        String url = context.getString(R.string.new_url_test, context.getString(R.string.url_param_performance_type, application.getLoginModel().getDivGroupType()));
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    private void parseResponse(final String response) {
        // Reset so a reused instance reports only the latest call; an empty or null response
        // leaves it false.
        success = false;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);

                int len = jsonArray.length();

                // An empty array skips the clear and the inserts yet still counts as success, so
                // the old rows stay.
                if(len > 0) {
                    DatabaseHelper db = ((MankindApplication) context.getApplicationContext()).getDatabaseHelper();
                    for(int i=0;i<len;i++){
                        jsonArray.getJSONObject(i).getString("PERFORMNAME");
                        jsonArray.getJSONObject(i).getString("PERFORMCODE");
                    }
                    db.clearDatabase(DbUtils.DB_TBLDCRPERFORMANCETYPE);
                    db.clearDatabase(DbUtils.DB_TBLPERFORMANCETYPE);
                    // Every row was checked for both keys before the clear, so a missing key
                    // leaves the tables untouched.
                    for(int i=0;i<len;i++){
                        // Insert into Database
                        db.insertDcrPerformanceTypeMaster(
                                jsonArray.getJSONObject(i).getString("PERFORMNAME"),
                                jsonArray.getJSONObject(i).getString("PERFORMCODE")
                            );
                        db.insertPerformanceTypeMaster(jsonArray.getJSONObject(i).getString("PERFORMNAME"),
                                jsonArray.getJSONObject(i).getString("PERFORMCODE"));
                    }
                }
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
