/*
 * Downloads one month of DCR calendar entries for the logged-in staff member and maps each JSON
 * element into a DcrCalendarModel. executeWebservice builds the URL from the staff code held by
 * the application object plus the month and year, runs the call through Util.callWebservice and
 * returns the parsed list; isSuccess then reports whether parsing finished.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.DcrCalendarModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSCalendar {
    /**
     * Never reset in this class, so reusing one instance after a successful call keeps reporting
     * true.
     */
    private boolean success = false;
    private Context context;
    private MankindApplication application;

    public WSCalendar(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public ArrayList<DcrCalendarModel> executeWebservice(String month, int year) {
        String url;
        url = context.getString(R.string.url, context.getString(R.string.url_param_dcr_calendar, application.getStaffCode(), month, year));
        String response = Util.callWebservice(url);
        // The URL is logged after the call returns, so it is logged whether or not a response
        // arrived.
        WriteLog.v("TAG", "url : " + url);
        return parseResponse(response);
    }

    private ArrayList<DcrCalendarModel> parseResponse(String response) {
        // The returned list is never null: empty when there is no response or the first element
        // fails, partial when a later element fails.
        ArrayList<DcrCalendarModel> dcrCalendarModels = new ArrayList<>();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                int length = jsonArray.length();

                for (int i = 0; i < length; i++) {
                    DcrCalendarModel dcrCalendarModel = new DcrCalendarModel();
                    // Each lookup re-fetches the same element by index; a missing key throws, is
                    // caught below and ends the loop.
                    String staff_code = jsonArray.getJSONObject(i).getString("Staff_Code");
                    String date = jsonArray.getJSONObject(i).getString("DCRDate");
                    String activity = jsonArray.getJSONObject(i).getString("Activity");
                    String route = jsonArray.getJSONObject(i).getString("Route");
                    String workWith = jsonArray.getJSONObject(i).getString("WorkWith");
                    // The "ToolTip" value is what ends up stored as the party.
                    String party = jsonArray.getJSONObject(i).getString("ToolTip");

                    dcrCalendarModel.setStaffCode(staff_code);
                    dcrCalendarModel.setDcrDate(date);
                    dcrCalendarModel.setActivity(activity);
                    dcrCalendarModel.setRoute(route);
                    dcrCalendarModel.setWorkWith(workWith);
                    dcrCalendarModel.setParty(party);

                    dcrCalendarModels.add(dcrCalendarModel);
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dcrCalendarModels;
    }

    public boolean isSuccess() {
        return success;
    }
}
