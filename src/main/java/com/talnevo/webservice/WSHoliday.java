/*
 * Refreshes the local holiday table for the logged-in staff member and one calendar year.
 * executeWebservice picks the current or the previous year, requests the holiday master for that
 * staff code and year, and passes the reply to parseResponse. parseResponse converts each
 * holiday's date and collects every row in memory first. Only then does it replace the stored
 * holidays through DatabaseHelper.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.HolidayModel;
import com.talnevo.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class WSHoliday {
    private boolean success = false;
    private Context context;
    private MankindApplication application;

    public WSHoliday(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice(final boolean isPreviousYear) {

        // The year comes from the device's current date; isPreviousYear true asks for the year
        // before it.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        if (isPreviousYear) {
            year = year - 1;
        }

        String response = Util.callWebservice(context.getString(R.string.new_url_test,
                context.getString(R.string.url_param_holiday_master, application.getStaffCode(), String.valueOf(year))));


        parseResponse(response);
    }

    private void parseResponse(final String response) {
        // Set only once the response was read in full, so isSuccess() is false for an empty,
        // unparseable or failed response.
        success = false;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray holiDay = new JSONArray(response);
                int holiDayLength = holiDay.length();
                // An empty array [] stores nothing and keeps the old rows, yet success still
                // becomes true below.
                if (holiDayLength > 0) {
                    List<HolidayModel> holidayList = new ArrayList<HolidayModel>();
                    for (int i = 0; i < holiDayLength; i++) {
                        String holiCode = holiDay.getJSONObject(i).getString("HOLICODE");
                        String holiName = holiDay.getJSONObject(i).getString("HOLINAME");
                        String holiDate = holiDay.getJSONObject(i).getString("HOLIDATE").toUpperCase();

                        // HOLIDATE must match dd-MMM-yyyy, with English month abbreviations. It is
                        // stored as yy/MM/dd, which has a two-digit year. A ParseException ends the
                        // loop before the old rows are deleted, so they are kept.
                        Date date = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(holiDate);
                        // This formatter has no Locale, so it uses the device default.
                        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
                        String reportDate = sdf.format(date);

                        HolidayModel holidayModel = new HolidayModel();
                        holidayModel.setHolidayCode(holiCode);
                        holidayModel.setHolidayName(holiName);
                        holidayModel.setHolidayDate(reportDate);
                        holidayList.add(holidayModel);
                    }
                    // The delete and inserts run only after the whole list is built, so a bad row
                    // leaves the stored holidays as they were. An exception thrown by these
                    // database calls is also caught below.
                    DatabaseHelper databaseHelper = application.getDatabaseHelper();
                    databaseHelper.deleteHolidayList();
                    for (HolidayModel holidayModel : holidayList) {
                        databaseHelper.insertHolidayMaster(holidayModel);
                    }
                }
                success = true;
            } catch (Exception e) {
                // Any exception is logged, and success stays false because it was reset at the
                // start.
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
