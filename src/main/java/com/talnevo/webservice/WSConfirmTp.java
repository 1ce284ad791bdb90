/*
 * Requests TP data for a month and year for the current staff member and returns the "ERROR"
 * string from the first element of the response.
 */
package com.talnevo.webservice;

import android.content.Context;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSConfirmTp {
    private boolean success = false;
    private Context context;
    private MankindApplication application;

    public WSConfirmTp(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public String executeWebservice(String month, String year) {
        String url = context.getString(R.string.new_url, context.getString(R.string.url_param_gettp_and_confirm_tp, application.getStaffCode(), month, year));
        String response = Util.callWebservice(url);
        return parser(response);
    }

    /**
     * Returns null when the response is not a JSON array, is an empty array, or its first element
     * lacks ERROR; otherwise it returns the ERROR text, which may be "", so callers must treat
     * null and "" differently.
     */
    public String parser(String response) {
        String error = "";
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            error = jsonObject.getString("ERROR");
        } catch (JSONException e) {
            error = null;
        }

        return error;
    }
}
