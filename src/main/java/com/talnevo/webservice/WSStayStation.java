/*
 * Downloads the stay stations for the signed-in staff code and inserts each station code and name
 * into the local database. Success requires a non-empty array and a stored station count equal to
 * the number of stations received.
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
public class WSStayStation {

    private MankindApplication application;
    private Context context;
    private boolean success = false;

    public WSStayStation(final Context context) {
        this.context = context;
        this.application = (MankindApplication) context.getApplicationContext();
    }

    /**
     * This is starting method of the webservice class
     */
    public void executeWebservice() {
        parseResponse(Util.callWebservice(context.getString(R.string.url,
                context.getString(R.string.url_param_stay_station, application.getStaffCode()))));
    }

    private void parseResponse(final String jsonResponse) {
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int length = jsonArray.length();
                // An empty array inserts nothing and leaves success false.
                if (length > 0) {
                    DatabaseHelper db = application.getDatabaseHelper();
                    for (int i = 0; i < length; i++) {
                        db.insertStayStation(jsonArray.getJSONObject(i).getString("Station_Code"),
                                jsonArray.getJSONObject(i).getString("Station_Name"));
                    }

                    // The table is not cleared here, so this passes only when the count after
                    // inserting equals the reply length: three stations with a count of three set
                    // success, while three stations plus two existing rows give five and leave it
                    // false.
                    if (length == db.getStayStationCount()) {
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
