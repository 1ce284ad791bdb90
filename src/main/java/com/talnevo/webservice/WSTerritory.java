/*
 * Downloads the territory master list for one staff code and replaces the locally stored territory
 * rows with it. executeWebservice builds the request URL, fetches the reply through
 * Util.callWebservice and passes it to parseResponse. parseResponse clears the territory table,
 * inserts one row per JSON element, and sets success only if the table's row count then equals the
 * element count.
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

public class WSTerritory {

    private Context context;
    private MankindApplication application;
    /**
     * Stays false after an empty reply, an empty array, a parse failure or a count mismatch.
     * Nothing resets it, so one good run leaves it true for the instance.
     */
    private boolean success = false;

    public WSTerritory(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public String executeWebservice(String staffCode) {
        String url = context.getString(R.string.url, context.getString( R.string.url_param_territory, staffCode));
        String response = Util.callWebservice(url);
        parseResponse(response);
        // Joins the URL and the raw reply with two spaces, so the caller sees both whatever the
        // parse outcome.
        return url + "  " +response;
    }

    private void parseResponse(final String jsonResponse) {
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int length = jsonArray.length();
                if (length > 0) {
                    MankindApplication application = (MankindApplication) context.getApplicationContext();
                    DatabaseHelper databaseHelper = application.getDatabaseHelper();
                    // The delete runs only once a non-empty array has parsed, so "[]" keeps the
                    // old rows. A missing key later in the loop throws JSONException, and the
                    // table then holds only the rows inserted before it.
                    databaseHelper.deleteTerritoryMasterData();
                    for (int i = 0; i < length; i++) {
                        databaseHelper.insertTerritoryMaster(jsonArray.getJSONObject(i).getString("T_Code"),jsonArray.getJSONObject(i).getString("T_Name"),jsonArray.getJSONObject(i).getString("HQ_Code"),
                                jsonArray.getJSONObject(i).getString("HQ_Name"),jsonArray.getJSONObject(i).getString("Staff_Code"),jsonArray.getJSONObject(i).getString("Staff_Name"),
                                jsonArray.getJSONObject(i).getString("Division"));
                    }
                    if (length == databaseHelper.getTerritoryMasterCount()) {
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
