/*
 * Fetches area rows for a staff code and replaces the territory master data in the local database
 * with them. It returns the request URL and the raw reply joined by two spaces. For any non-empty
 * reply it calls refreshList on the shared TPAreaSingleton before parsing. Success needs at least
 * one row, and an empty array or a parse error leaves the database tables untouched and success
 * false.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.AreaModel;
import com.talnevo.model.TPAreaSingleton;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class WSArea {
    private Context context;
    private MankindApplication application;
    private TPAreaSingleton tpAreaSingleton;
    private boolean success = false;

    public WSArea(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
        tpAreaSingleton = TPAreaSingleton.getInstance();
    }

    public String executeWebservice(String stfCode) {
        String url = context.getString(R.string.new_url_test,
                context.getString(R.string.url_param_get_area_data, stfCode));
        String response = Util.callWebservice(url);
        parseResponse(response);
        // With a null reply, string concatenation makes the returned text end in the word null.
        return url + "  " + response;
    }

    private void parseResponse(final String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                // This runs before the JSON is parsed, so it happens even when the reply then
                // fails to parse.
                tpAreaSingleton.refreshList();
                JSONArray jArray = new JSONArray(jsonString);

                int length = jArray.length();
                if (length > 0) {
                    // Gets the helper through the context again instead of the application field.
                    // Both point to the same application object.
                    DatabaseHelper databaseHelper = ((MankindApplication) context.getApplicationContext()).getDatabaseHelper();
                    // All rows are parsed first; existing territory master rows are deleted only
                    // after every row has been read.
                    List<AreaModel> areaMasters = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        // If a key is missing in, say, the third of five rows, the exception is
                        // thrown here. deleteTerritoryMasterData is then never reached and success
                        // stays false.
                        String areaCode = jArray.getJSONObject(i).getString("AREACODE");
                        String areaName = jArray.getJSONObject(i).getString("AREANAME");
                        String hqCode = jArray.getJSONObject(i).getString("HQCODE");
                        String hqName = jArray.getJSONObject(i).getString("HQNAME");
                        String staffCode = jArray.getJSONObject(i).getString("STAFFCODE");
                        String staffName = jArray.getJSONObject(i).getString("STAFFNAME");
                        String division = jArray.getJSONObject(i).getString("DIVISION");
                        String hqType = jArray.getJSONObject(i).getString("HQTYPE");

                        AreaModel areaMaster = new AreaModel();
                        areaMaster.setStaffcode(staffCode);
                        areaMaster.setStaffName(staffName);
                        areaMaster.setAreaCode(areaCode);
                        areaMaster.setAreaName(areaName);
                        areaMaster.setHqCode(hqCode);
                        areaMaster.setHqName(hqName);
                        areaMaster.setDivision(division);
                        areaMaster.setHqtype(hqType);
                        areaMasters.add(areaMaster);
                    }
                    databaseHelper.deleteTerritoryMasterData();
                    for (AreaModel areaMaster : areaMasters) {
                        databaseHelper.insertAreaMaster(areaMaster);
                    }
                    success = true;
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
