/*
 * Looks up one day's entry in the monthly DCR JSON text cached on the application object.
 * getOneDayDcrData parses that text as an array, takes its first element, then scans that
 * element's "detail" array for the first entry whose DbUtils.DCRDATE value equals the given date,
 * ignoring case.
 */
package com.talnevo.util;

import android.content.Context;

import com.talnevo.MankindApplication;
import com.talnevo.db.DbUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMonthlyDcr {

    private MankindApplication application;
    private Context mContext;

    public GetMonthlyDcr(Context context) {
        this.mContext = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public JSONObject getOneDayDcrData(String date) {
        JSONObject jsonObject = null;

        String monthlyDcrData = application.getMonthlyDcrData();
        try {
            JSONArray jsonArray = new JSONArray(monthlyDcrData);

            // Only the first element of the outer array is read; any later elements are ignored.
            JSONObject TourPlanObject = jsonArray.getJSONObject(0);

            jsonArray = TourPlanObject.getJSONArray("detail");

            // Without a match null is returned
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject candidate = jsonArray.getJSONObject(i);
                // An entry lacking DCRDATE throws, ending the scan with null even if a later entry
                // would have matched.
                if (candidate.getString(DbUtils.DCRDATE).equalsIgnoreCase(date)) {
                    jsonObject = candidate;
                    break;
                }
            }
        } catch (JSONException e) {
        }
        // Also null when the text fails to parse, the outer array is empty or a key is missing,
        // because the JSONException is swallowed.
        return jsonObject;
    }

}
