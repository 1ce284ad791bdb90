/*
 * Posts tour-plan data for one staff code, month and year, and hands the raw server body back to
 * the caller. parseResponse only checks that the body is a JSON array and does not read its
 * contents. Success therefore means the reply parsed, whatever its length, including an empty
 * array.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.GetTpSingleton;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

public class WSPostTpData {
    private boolean success = false;
    private GetTpSingleton getTpSingleton=GetTpSingleton.getInstance();
    private Context context;
    private MankindApplication application;

    public WSPostTpData(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    /**
     * params goes through Util.callPostWebservice as given, and the return value is the body
     * exactly as received even when it did not parse, so callers should check isSuccess before
     * using it.
     */
    public String executeWebservice(final String staffCode, final String month,final String year, final String params) {
        String url = context.getString(R.string.new_url, context.getString(R.string.url_param_gettp_and_save_tp,staffCode,month,year));
        String response = Util.callPostWebservice(url, params);
        parseResponse(response);
        return response;
    }

    private void parseResponse(final String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                int len = jsonArray.length();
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
