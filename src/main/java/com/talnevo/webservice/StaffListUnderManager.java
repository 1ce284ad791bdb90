/*
 * Builds a request URL from the application's staff code, calls the service through
 * Util.callWebservice, and turns the JSON array reply into StafDetail objects that each hold a
 * name, an HQ and a division. executeWebservice must run before isSuccess means anything, because
 * only parsing sets the flag.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.Constants.StaffUnderManagerConstants;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.StafDetail;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the staff list under the signed-in staff code and parses it into StafDetail entries.
 */
public class StaffListUnderManager {
    private MankindApplication application;
    private Context context;
    private boolean success = false;

    public StaffListUnderManager(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    /**
     * Returns null when the reply is null or empty. Otherwise it returns a list, which may be
     * empty or partial.
     */
    public ArrayList<StafDetail> executeWebService() {
        String url = context.getString(R.string.url,
                context.getString(R.string.uri_param_staff_under_manager_list, application.getStaffCode()));
        String response = Util.callWebservice(url);

        return parseResponse(response);
    }

    /**
     * A reply of [] yields an empty list and sets success. A JSONException leaves success unset
     * and returns the rows read so far.
     */
    private ArrayList<StafDetail> parseResponse(final String jsonString) {
        ArrayList<StafDetail> stafDetailArrayList = null;
        if (!TextUtils.isEmpty(jsonString)) {
            stafDetailArrayList = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(jsonString);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    StafDetail setter = new StafDetail();

                    // for staff name
                    setter.setStaffName(obj.getString(StaffUnderManagerConstants.STAFF_NAME));

                    // for staff hq name
                    setter.setStaffHQ(obj.getString(StaffUnderManagerConstants.STAFF_HQ_NAME));

                    // for staff department
                    setter.setStaffDivision(obj.getString(StaffUnderManagerConstants.STAFF_DIVISION));

                    // A row is added only after all three keys are read. A row missing any key
                    // throws first, so it is never added and the loop ends.
                    stafDetailArrayList.add(setter);
                }

                success = true;

            } catch (JSONException e) {
                // entries parsed before the error are still returned
            }
        }
        return stafDetailArrayList;
    }

    public boolean isSuccess() {
        return success;
    }
}
