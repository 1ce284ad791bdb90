/*
 * Downloads the product items for the current staff member and inserts each one into the local
 * database. executeWebservice builds the p_item URL from the application's staff code and passes
 * the reply to parseResponse. Nothing is returned, so callers check isSuccess afterwards.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DbUtils;
import com.talnevo.model.PItemmodel;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

public class WSPItem {

    private Context context;
    private MankindApplication application;

    private boolean success = false;

    public WSPItem(Context context) {
        this.context = context;
        this.application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice() {
        String jsonResponse = Util.callWebservice(context.getString(R.string.new_url_test, context.getString(R.string.url_param_p_item, application.getStaffCode())));
        parseResponse(jsonResponse);
    }

    private void parseResponse(String jsonResponse) {
        // success is only set once every entry has been parsed, so an empty or malformed reply
        // leaves isSuccess false.
        this.success = false;
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                // Each entry's brand name and code are read using the DbUtils column names as keys
                // and inserted one at a time, without clearing earlier rows here. Entries inserted
                // before a malformed one stay in the table.
                for (int i = 0; i < jsonArray.length(); i++) {
                    PItemmodel model = new PItemmodel();
                    model.setBrandName(jsonArray.getJSONObject(i).getString(DbUtils.BRANDNAME));
                    model.setBrandCode(jsonArray.getJSONObject(i).getString(DbUtils.BRANDCODE));
                    application.getDatabaseHelper().insertPItem(model);
                }
                this.success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

}
