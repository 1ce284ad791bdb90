package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.ActivityModel;
import com.talnevo.model.DcrEntryWorkedWithModel;
import java.util.ArrayList;

/**
 * Reads and writes the local SQLite tables through the held database; the read methods scope every
 * query to the staff code that application currently returns.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private MankindApplication application;
    private SQLiteDatabase database;

    /**
     * Returns true when the current staff code has no row in the table, and also when the query
     * throws, because the exception is only printed and isEmpty keeps its initial true.
     */
    public boolean isStaffWorkStockEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            // Each emptiness check filters on its own staff-code column constant (STAFF_CODE,
            // STAFFCODE or D_STAFF_CODE), so copying one check to another table means picking that
            // table's constant.
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKSTOCK, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            cursor.getCount();
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // The cursor is still null if query() threw before assigning it, so the null check
            // keeps the finally block from throwing over the original exception.
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isMeetingWithChemistEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLCHEMIST, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isActivityMasterEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLACTIVITYMASTER, new String[]{"*"},
                    DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isTerritoryMasterEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLTERRITORYMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isEmpty;
    }
    public boolean isStaffHeirarchyMasterEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isUnderStaffHeirarchyMasterEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLUNDERSTAFFMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isHolidayMasterEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"},
                    DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isTourPlanMasterEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLTOURPLAN, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isPartyMasterEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLPARTYMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    public boolean isSfaSettingsStaffEmpty() {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            cursor = database.query(DbUtils.DB_TBLSFASETTINGSSTAFF, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isEmpty;
    }

    /**
     * Changes only an existing login row matched by staffCode and never inserts one. Returns the
     * number of rows changed: 0 when no row has that code or when any step throws. staffCode is
     * only used in the match and is not written.
     */
    public long updateLoginInfo(String staffCode, String pwd, String staffName, String hqCode, String hqName, String compDivCode, String compDivName, String desigCode, String desigName,
                                String staffType, String isActive, String lspDate, String coutryCode, String countryName, String doj, String wof, String holidayAllowed, int skOrder, String moduleCode, String lastLogin, String fromStationCode, String fromStationName) {

        long rowsAffected = 0;
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.U_PASSWORD, pwd);
            contentValues.put(DbUtils.STAFF_NAME, staffName);
            contentValues.put(DbUtils.HQ_CODE, hqCode);
            contentValues.put(DbUtils.HQ_NAME, hqName);
            contentValues.put(DbUtils.COMP_DIV_CODE, compDivCode);
            contentValues.put(DbUtils.COMP_DIV_NAME, compDivName);
            contentValues.put(DbUtils.DESIGN_CODE, desigCode);
            contentValues.put(DbUtils.DESIG_NAME, desigName);
            contentValues.put(DbUtils.STAFF_TYPE, staffType);
            // Integer.valueOf throws for a null or non-numeric isActive, and the catch then
            // returns 0 with nothing written. For example, "1" is stored as the integer 1.
            contentValues.put(DbUtils.ISACTIVE, Integer.valueOf(isActive));
            contentValues.put(DbUtils.LAST_DCR_DATE, lspDate);
            contentValues.put(DbUtils.COUNTRY_CODE, coutryCode);
            contentValues.put(DbUtils.COUNTRY_NAME, countryName);
            contentValues.put(DbUtils.DOJ, doj);
            contentValues.put(DbUtils.WEEK_OFF, wof);
            contentValues.put(DbUtils.HOLIDAY_ALLOWED, holidayAllowed);
            contentValues.put(DbUtils.SKIP_ORDER, skOrder);
            contentValues.put(DbUtils.MODULE_CODE, moduleCode);
            contentValues.put(DbUtils.LASTLOGIN, lastLogin);
            contentValues.put(DbUtils.FROM_STATION_CODE, fromStationCode);
            contentValues.put(DbUtils.FROM_STATION_NAME, fromStationName);
            // staffCode goes in as a bound argument, so it is matched as a value and not spliced
            // into the SQL text.
            rowsAffected = database.update(DbUtils.DB_TBLLOGIN, contentValues, DbUtils.STAFF_CODE + "=?", new String[]{staffCode});
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return rowsAffected;
    }

    /**
     * Returns the current staff's activities sorted by name ascending. The result is never null;
     * it is empty when there are no rows or when the query fails.
     */
    public ArrayList<ActivityModel> getActivityData() {
        Cursor cursor = null;
        ArrayList<ActivityModel> reportDataList = new ArrayList<>();
        try {
            cursor = database.query(DbUtils.DB_TBLACTIVITYMASTER, new String[]{"*"},
                    DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()}, null, null,
                    DbUtils.ACT_NAME + " ASC");
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ActivityModel reportData = new ActivityModel();
                    // getColumnIndex returns -1 for a missing column, and the getter then throws.
                    // The catch ends the loop, so rows added before that point are still returned.
                    reportData.setActivityTypeCode(cursor.getInt(cursor.getColumnIndex(DbUtils.ACT_TYPE_CODE)));
                    reportData.setActivityTypeName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_TYPE_NAME)));
                    reportData.setActCode(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_CODE)));
                    reportData.setActName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_NAME)));
                    reportData.setHasDefault(cursor.getString(cursor.getColumnIndex(DbUtils.ISDEFAULT)));
                    // TRANSIT is read as text and parsed. A null or non-numeric value throws here,
                    // which drops this row and every row after it.
                    reportData.setTransit(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.TRANSIT))));
                    reportDataList.add(reportData);
                }
            }


        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // Runs on the normal path and after a caught failure alike, so callers may get a partial
        // list with no sign of the error.
        reportDataList.trimToSize();
        return reportDataList;
    }

    /**
     * Adds a match on activity type to the staff filter, and the result is still ordered by name.
     * activityType is bound as a string argument.
     */
    public ArrayList<ActivityModel> getActivityDataTypeWise(String activityType) {
        Cursor cursor = null;
        ArrayList<ActivityModel> reportDataList = new ArrayList<>();
        try {
            cursor = database.query(DbUtils.DB_TBLACTIVITYMASTER, new String[]{"*"},
                    DbUtils.STAFFCODE + "=? and " + DbUtils.ACT_TYPE_CODE + "=?", new String[]{application.getStaffCode(), activityType}, null, null,
                    DbUtils.ACT_NAME + " ASC");
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ActivityModel reportData = new ActivityModel();
                    reportData.setActivityTypeCode(cursor.getInt(cursor.getColumnIndex(DbUtils.ACT_TYPE_CODE)));
                    reportData.setActivityTypeName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_TYPE_NAME)));
                    reportData.setActCode(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_CODE)));
                    reportData.setActName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_NAME)));
                    reportData.setHasDefault(cursor.getString(cursor.getColumnIndex(DbUtils.ISDEFAULT)));
                    reportData.setTransit(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.TRANSIT))));
                    reportDataList.add(reportData);
                }
            }


        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        reportDataList.trimToSize();
        return reportDataList;
    }

    /**
     * Fetches activities with exactly this name and applies no ordering. Unlike the other readers,
     * it also fills the day-type, role and display flags. Here transit comes from ISTRANSIT
     * through getInt, not from TRANSIT through parsing.
     */
    public ArrayList<ActivityModel> getActivityData(String activityName) {
        Cursor cursor = null;
        ArrayList<ActivityModel> reportDataList = new ArrayList<>();
        try {
            cursor = database.query(DbUtils.DB_TBLACTIVITYMASTER, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=? and " + DbUtils.ACT_NAME + "=?", new String[]{application.getStaffCode(), activityName}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ActivityModel reportData = new ActivityModel();
                    reportData.setActivityTypeCode(cursor.getInt(cursor.getColumnIndex(DbUtils.ACT_TYPE_CODE)));
                    reportData.setActivityTypeName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_TYPE_NAME)));
                    reportData.setAdminDay(cursor.getInt(cursor.getColumnIndex(DbUtils.ISADMINDAY)));
                    reportData.setWeeklyOff(cursor.getInt(cursor.getColumnIndex(DbUtils.ISWEEKLYOFF)));
                    reportData.setWorkingDay(cursor.getInt(cursor.getColumnIndex(DbUtils.ISWORKINGDAY)));
                    reportData.setHoliday(cursor.getInt(cursor.getColumnIndex(DbUtils.ISHOLIDAY)));
                    reportData.setLeave(cursor.getInt(cursor.getColumnIndex(DbUtils.ISLEAVE)));
                    reportData.setActCode(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_CODE)));
                    reportData.setActName(cursor.getString(cursor.getColumnIndex(DbUtils.ACT_NAME)));
                    reportData.setActiveMr(cursor.getInt(cursor.getColumnIndex(DbUtils.ACTIVE_MR)));
                    reportData.setActiveManager(cursor.getInt(cursor.getColumnIndex(DbUtils.ACTIVE_MANAGER)));
                    reportData.setTransit(cursor.getInt(cursor.getColumnIndex(DbUtils.ISTRANSIT)));
                    reportData.setHasDefault(cursor.getString(cursor.getColumnIndex(DbUtils.ISDEFAULT)));
                    reportData.setShowDrChmBoth(cursor.getInt(cursor.getColumnIndex(DbUtils.SHOW_DR_CHM_BOTH)));
                    reportDataList.add(reportData);
                }
            }


        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        reportDataList.trimToSize();
        return reportDataList;
    }

    /**
     * Lists staff hierarchy rows for the current staff. When isFitered is true, only rows whose
     * ROW_SLCTD_FULL equals "1" are returned; when false, every row for the staff code is
     * returned.
     */
    public ArrayList<DcrEntryWorkedWithModel> getStaffHeirarchyData(boolean isFitered) {
        Cursor cursor = null;
        ArrayList<DcrEntryWorkedWithModel> reportDataList = new ArrayList<>();
        try {
            // The two branches differ only in the extra selection condition, so a change to
            // columns or ordering has to be made in both.
            cursor = isFitered ? database.query(DbUtils.DB_TBLSTAFFMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.ROW_SLCTD_FULL + "=?",
                    new String[]{application.getStaffCode(), "1"}, null, null, null)
                    : database.query(DbUtils.DB_TBLSTAFFMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DcrEntryWorkedWithModel reportData = new DcrEntryWorkedWithModel();
                    reportData.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
                    reportData.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_NAME)));
                    reportData.setStaffHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_HQ_CODE)));
                    reportData.setStaffHqName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_HQ_NAME)));
                    reportData.setStaffDesig(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DESIG)));
                    reportData.setStaffType(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_TYPE)));
                    reportData.setParentCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_CODE)));
                    reportData.setParentName(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_NAME)));
                    reportData.setParentDesig(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_DESIG)));
                    reportData.setParentHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_HQ_CODE)));
                    reportData.setParentHqName(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_HQ_NAME)));
                    reportData.setParentType(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_TYPE)));
                    // Carries the stored selection flag into the model, so callers can tell
                    // full-view rows apart in the unfiltered list.
                    reportData.setFullViewSelected(cursor.getInt(cursor.getColumnIndex(DbUtils.ROW_SLCTD_FULL)));
                    reportData.setStaffDesignationShort(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DESIG_SHORT)));
                    reportData.setStaffDivisionShort(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DIV_SHORT)));
                    reportDataList.add(reportData);
                }
            }


        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        reportDataList.trimToSize();
        return reportDataList;
    }

}
