/*
 * Downloads configuration variables for the current staff member and country code and inserts each
 * one into the config master table as a ConfigModel. Parsing and inserting are interleaved, so a
 * failure midway leaves the earlier entries stored while success stays false.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DbUtils;
import com.talnevo.model.ConfigModel;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

public class WSConfig {
    private boolean success = false;
    private Context context;
    private MankindApplication application;

    public WSConfig(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice() {
        String url = context.getString(R.string.new_url_test, context.getString(R.string.url_param_config, application.getStaffCode(), application.getCountryCode()));
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    private void parseResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    ConfigModel configModel = new ConfigModel();
                    // The JSON keys come from DbUtils constants, so changing those constants
                    // changes what is read from the response.
                    configModel.setVarname(jsonArray.getJSONObject(i).getString(DbUtils.VARNAME));
                    configModel.setDefinedvar(jsonArray.getJSONObject(i).getString(DbUtils.DEFINEDVAL));
                    configModel.setDefinedDate(jsonArray.getJSONObject(i).getString(DbUtils.DEFINEDDATE));
                    // No clearing step precedes these inserts; how repeated variables are handled
                    // is left to insertConfigMaster.
                    application.getDatabaseHelper().insertConfigMaster(configModel);
                }

                // An empty array still counts as success.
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
