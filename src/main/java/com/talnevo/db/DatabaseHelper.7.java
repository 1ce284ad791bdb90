package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.model.ActivityModel;
import com.talnevo.model.HolidayModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Read and update helpers over the local tables, each scoped to the current staff code from
 * application.getStaffCode(). Every method catches its own exceptions and returns its default
 * value (empty, zero or null), so callers cannot tell a failure from an empty table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private MankindApplication application;
    private SQLiteDatabase database;

    public String[] getNews() {
        Cursor cursorNews = null;
        // Fixed five slots, blank when unused. A sixth row throws inside the loop; the catch keeps
        // the first five and returns them.
        String[] newsList = {"", "", "", "", ""};
        try {
            cursorNews = database.query(DbUtils.DB_TBLNEWS, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            int position = 0;
            if (cursorNews.getCount() > 0) {
                while (cursorNews.moveToNext()) {
                    newsList[position] = cursorNews.getString(cursorNews.getColumnIndex(DbUtils.NEWSCONTENT));
                    position++;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorNews != null) cursorNews.close();
        }
        return newsList;
    }

    public String[] getNotes() {
        Cursor cursorNotes = null;
        // Fixed four slots, blank when unused. Extra rows end the loop through the catch, keeping
        // the first four.
        String[] notesList = {"", "", "", ""};
        try {
            cursorNotes = database.query(DbUtils.DB_TBLNOTE, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            int position = 0;
            if (cursorNotes.getCount() > 0) {
                while (cursorNotes.moveToNext()) {
                    notesList[position] = cursorNotes.getString(cursorNotes.getColumnIndex(DbUtils.NOTE));
                    position++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorNotes != null) cursorNotes.close();
        }
        return notesList;
    }

    public ArrayList<HolidayModel> getHolidayMaster() {
        Cursor cursorHolidayTable = null;
        ArrayList<HolidayModel> holidayModels = new ArrayList<>();
        try {
            cursorHolidayTable = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursorHolidayTable.getCount() > 0) {
                HolidayModel holidayModel;
                while (cursorHolidayTable.moveToNext()) {
                    holidayModel = new HolidayModel();
                    holidayModel.setHolidayCode(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HOLIT_CODE)));
                    holidayModel.setHolidayName(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HOLIT_NAME)));
                    holidayModel.setHolidayDate(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HOLI_DATE)));
                    holidayModel.setHqCode(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HQ_CODE)));
                    holidayModel.setCountryCode(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.COUNTRY_CODE)));
                    holidayModel.setUniversal(cursorHolidayTable.getInt(cursorHolidayTable.getColumnIndex(DbUtils.ISUNIVERSAL)));
                    holidayModel.setStaffCode(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.STAFF_CODE)));
                    holidayModels.add(holidayModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorHolidayTable != null) cursorHolidayTable.close();
        }
        // The list is empty when no row matches or the query fails.
        holidayModels.trimToSize();
        return holidayModels;
    }

    // Returns the row count of the holiday table once a holiday in the selected date's year is found, else 0.
    public int getHolidayMasterCount(String selectedDate) {
        Cursor cursor = null;
        int count = 0;
        try {
            // The month abbreviation is parsed in the device locale, so text such as "05-Mar-2024"
            // fails to parse where month names differ, and the method returns 0.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
            Date selectedDateFormated = simpleDateFormat.parse(selectedDate);
            SimpleDateFormat requiredDateFormat = new SimpleDateFormat("yy/MM/dd", Locale.getDefault());
            String date = requiredDateFormat.format(selectedDateFormated);
            cursor = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            // The first field is the two-digit year: "05-Mar-2024" becomes "24/03/05", giving
            // "24". Stored holiday dates are compared the same way, so they must also start with
            // the year.
            String[] dateArray = date.split("/");
            String yearCheck = dateArray[0];
            while (cursor.moveToNext()) {
                String holidayDate = cursor.getString(cursor.getColumnIndex(DbUtils.HOLI_DATE));
                String holidayDateArray[] = holidayDate.split("/");
                String holidayYearCheck = holidayDateArray[0];
                if (!yearCheck.equals(holidayYearCheck)) {
                    continue;
                }
                count = cursor.getCount();
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }


    public int getCheckByPass() {
        int checkByPass = 0;
        Cursor cursor = null;
        try {
            // Only the first matching row is read. An empty or null value counts as 0; a
            // non-numeric value throws and also yields 0.
            cursor = database.query(DbUtils.DB_TBLSFASETTINGSSTAFF, new String[]{"*"}, DbUtils.VARIABLE_NAME + "=? and " + DbUtils.MODULE_NAME + "=?" + " and " + DbUtils.STAFF_CODE + "=?", new String[]{"DCR_DATE_CHECK_BYPASS", "DCR", application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String byPass = cursor.getString(cursor.getColumnIndex(DbUtils.DEFINED_VALUE));
                checkByPass = Integer.parseInt(TextUtils.isEmpty(byPass) ? "0" : byPass);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return checkByPass;
    }

    public String getTpUnlock() {
        Cursor cursor = null;
        String tpUnlock = "";
        try {
            cursor = database.query(DbUtils.DB_TBLSFASETTINGSSTAFF, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // Names match case-insensitively, and a later matching row overwrites an
                        // earlier one, so the last one wins. A null name throws and returns
                        // whatever was found before it.
                        if (cursor.getString(cursor.getColumnIndex(DbUtils.VARIABLE_NAME)).equalsIgnoreCase("TP_UNLOCK")) {
                            tpUnlock = cursor.getString(cursor.getColumnIndex(DbUtils.DEFINED_VALUE));
                        }
                    } while (cursor.moveToNext());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return tpUnlock;
    }

    public int[] getCheckSFASettingsMR(final String designation) {
        // Stays empty when no setting row exists or designation is null, so callers must check the
        // length before reading slots.
        int hqAndExMot[] = {};
        Cursor cursor = null;
        try {
            // Any designation other than "MR", in any letter case, reads the manager setting.
            if (designation.equalsIgnoreCase("MR")) {
                cursor = database.query(DbUtils.DB_TBLSFASETTINGSSTAFF, new String[]{"*"}, DbUtils.VARIABLE_NAME + "=? AND " + DbUtils.MODULE_NAME + "=? AND " + DbUtils.STAFF_CODE + "=?", new String[]{"DCR_UNLOCK_MR", "DCR", application.getStaffCode()}, null, null, null);
            } else {
                cursor = database.query(DbUtils.DB_TBLSFASETTINGSSTAFF, new String[]{"*"}, DbUtils.VARIABLE_NAME + "=? AND " + DbUtils.MODULE_NAME + "=? AND " + DbUtils.STAFF_CODE + "=?", new String[]{"DCR_UNLOCK_MGR", "DCR", application.getStaffCode()}, null, null, null);
            }
            if (cursor.getCount() > 0) {
                // Slot 0 holds the defined value. Slot 1 holds the default value only when the
                // defined value is 0, and is 0 otherwise. If parsing fails, the slots not yet set
                // stay 0: a defined value of "abc" returns [0, 0].
                hqAndExMot = new int[2];
                cursor.moveToFirst();
                String definedValue = cursor.getString(cursor.getColumnIndex(DbUtils.DEFINED_VALUE));
                definedValue = TextUtils.isEmpty(definedValue) ? "0" : definedValue;
                String defaultValue = "0";
                if (definedValue.equals("0")) {
                    defaultValue = cursor.getString(cursor.getColumnIndex(DbUtils.DEFAULT_VALUE));
                    defaultValue = TextUtils.isEmpty(defaultValue) ? "0" : defaultValue;
                }

                hqAndExMot[0] = Integer.parseInt(definedValue);
                hqAndExMot[1] = Integer.parseInt(defaultValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return hqAndExMot;
    }

    public int getTPCount(final String selectedDate) {
        int count = 0;
        Cursor cursor = null;
        try {
            // selectedDate is compared as raw text, so it must be in the same format as the stored
            // dates.
            cursor = database.query(DbUtils.DB_TBLTOURPLAN, new String[]{"*"}, DbUtils.STAFF_CODE + "=?" + " and " + DbUtils.V_DATE + "=?", new String[]{application.getStaffCode(), selectedDate}, null, null, null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }

    public ArrayList<HolidayModel> getHolidayForDcr(String dcrDateManual, String selectedDate) {
        Cursor cursorHolidayTable = null;
        ArrayList<HolidayModel> holidayModels = new ArrayList<>();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
            Date dcrDate = simpleDateFormat.parse(dcrDateManual);
            Date selectedDateObj = simpleDateFormat.parse(selectedDate);
            // The "yy/MM/dd" strings are zero-padded and put the year first, so the text
            // comparison in BETWEEN follows date order within one century. Both ends are
            // inclusive; "24/03/01" to "24/03/05" includes both days. If fromDate sorts after
            // toDate, no rows match.
            SimpleDateFormat requiredDateFormat = new SimpleDateFormat("yy/MM/dd", Locale.getDefault());
            String fromDate = requiredDateFormat.format(dcrDate);
            String toDate = requiredDateFormat.format(selectedDateObj);
            cursorHolidayTable = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"}, DbUtils.STAFF_CODE + "=?" + " AND " + DbUtils.HOLI_DATE + " between ?" + " AND " + "?", new String[]{application.getStaffCode(), fromDate, toDate}, null, null, null);
            if (cursorHolidayTable.getCount() > 0) {
                HolidayModel holidayModel;
                while (cursorHolidayTable.moveToNext()) {
                    holidayModel = new HolidayModel();
                    holidayModel.setHolidayCode(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HOLIT_CODE)));
                    holidayModel.setHolidayName(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HOLIT_NAME)));
                    holidayModel.setHolidayDate(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HOLI_DATE)));
                    holidayModel.setHqCode(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.HQ_CODE)));
                    holidayModel.setCountryCode(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.COUNTRY_CODE)));
                    holidayModel.setUniversal(cursorHolidayTable.getInt(cursorHolidayTable.getColumnIndex(DbUtils.ISUNIVERSAL)));
                    holidayModel.setStaffCode(cursorHolidayTable.getString(cursorHolidayTable.getColumnIndex(DbUtils.STAFF_CODE)));
                    holidayModels.add(holidayModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorHolidayTable != null) cursorHolidayTable.close();
        }
        holidayModels.trimToSize();
        return holidayModels;
    }

    public ActivityModel getDefaultActivity() {
        Cursor cursor = null;
        ActivityModel activityModel = null;
        try {
            cursor = database.query(DbUtils.DB_TBLACTIVITYMASTER, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Takes the first row named "Field Activity", in any letter case, and stops
                    // there. The method returns null when no row has that name. A null name throws
                    // and also returns null.
                    if (cursor.getString(cursor.getColumnIndex(DbUtils.ACT_NAME)).equalsIgnoreCase("Field Activity")) {
                        activityModel = new ActivityModel();
                        activityModel.setActivityTypeName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_TYPE_NAME)));
                        activityModel.setAdminDay(cursor.getInt(cursor.getColumnIndex(DbUtils.ISADMINDAY)));
                        activityModel.setWeeklyOff(cursor.getInt(cursor.getColumnIndex(DbUtils.ISWEEKLYOFF)));
                        activityModel.setWorkingDay(cursor.getInt(cursor.getColumnIndex(DbUtils.ISWORKINGDAY)));
                        activityModel.setHoliday(cursor.getInt(cursor.getColumnIndex(DbUtils.ISHOLIDAY)));
                        activityModel.setLeave(cursor.getInt(cursor.getColumnIndex(DbUtils.ISLEAVE)));
                        activityModel.setActCode(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_CODE)));
                        activityModel.setActName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_NAME)));
                        activityModel.setActiveMr(cursor.getInt(cursor.getColumnIndex(DbUtils.ACTIVE_MR)));
                        activityModel.setActiveManager(cursor.getInt(cursor.getColumnIndex(DbUtils.ACTIVE_MANAGER)));
                        activityModel.setTransit(cursor.getInt(cursor.getColumnIndex(DbUtils.ISTRANSIT)));
                        activityModel.setHasDefault(cursor.getString(cursor.getColumnIndex(DbUtils.ISDEFAULT)));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return activityModel;
    }

    public int updateActivityOnSelect(final String actCode, final int actTypeCode) {
        int result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.ACT_CODE, actCode);
            values.put(DbUtils.ACT_TYPE_CODE, Integer.valueOf(actTypeCode));
            // Returns the number of rows matched by staff code, activity code and type code, or 0
            // if the update throws.
            result = database.update(DbUtils.DB_TBLACTIVITYMASTER, values, DbUtils.STAFF_CODE + "=? and " + DbUtils.ACT_CODE + "=? and " + DbUtils.ACT_TYPE_CODE + "=?", new String[]{application.getStaffCode(), String.valueOf(actCode), String.valueOf(actTypeCode)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
