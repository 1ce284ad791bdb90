/*
 * Downloads the remark list and inserts each entry into the local database as a RemarksModel. The
 * JSON keys come from DbUtils constants, so the reply's field names must match them. No request
 * parameter is added to the URL and no table is cleared first.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.db.DbUtils;
import com.talnevo.model.RemarksModel;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSRemarks {
    private boolean success = false;
    private Context context;
    private MankindApplication application;
    private DatabaseHelper databaseHelper;

    public WSRemarks(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
    }

    public void executeWebservice() {
        String url = context.getString(R.string.new_url, context.getString(R.string.uri_param_remark));
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    private void parseResponse(final String response) {
        // An empty or null response skips the parse and leaves success false.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);

                JSONObject jsonObject;
                // Each remark is written as soon as it is read, so a missing key stops the loop
                // with the earlier remarks already stored and success left false; an empty array
                // stores nothing but still sets success.
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);

                    RemarksModel remarksModel = new RemarksModel();
                    remarksModel.setRemarkCode(jsonObject.getString(DbUtils.REMARKCODE));
                    remarksModel.setRemarkName(jsonObject.getString(DbUtils.REMARKNAME));
                    remarksModel.setCrtCode(jsonObject.getString(DbUtils.CRTCODE));
                    remarksModel.setMdfdCode(jsonObject.getString(DbUtils.MDFDCODE));
                    remarksModel.setIsActive(jsonObject.getString(DbUtils.ISACTIVEREMARK));
                    databaseHelper.insertRemarks(remarksModel);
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
