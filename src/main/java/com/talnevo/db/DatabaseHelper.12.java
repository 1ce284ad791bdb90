package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.DivisionModel;
import com.talnevo.model.StaffWorkDoctorsModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Every method catches all exceptions, prints the trace and returns its default: 0, false, "", "0"
 * or an empty list. Callers therefore cannot tell a failure from an empty result. Most queries and
 * deletes are scoped to application.getStaffCode(), so rows belonging to other users stay
 * untouched.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase database;
    private MankindApplication application;

    /**
     * This deletes every row in the table, for all staff, and returns the number of rows removed.
     */
    public int deleteItemOrderData() {
        int i=0;
        try {
            i=database.delete(DbUtils.DB_TBLITEMORDER, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Removes all rows regardless of staff code.
     */
    public int deleteStaffWorkStockData() {
        int i=0;
        try {
            i = database.delete(DbUtils.DB_TBLSTAFFWORKSTOCK, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public ArrayList<DivisionModel> getDivisionMasterData(String divisionCode) {
        Cursor cursor = null;
        ArrayList<DivisionModel> list = new ArrayList<DivisionModel>();

        try {
            // Both the current user and the division code must match. An unknown code gives an
            // empty list, never null.
            cursor = database.query(DbUtils.DB_TBLDIVISIONMASTER, new String[]{"*"}, DbUtils.STAFF_CODE +
                            "=? AND " + DbUtils.T_CODE_DIV + "=?", new String[]{application.getStaffCode(),divisionCode}, null, null,
                    null);

            if(cursor.getCount()>0) {
                while(cursor.moveToNext()){
                    DivisionModel model = new DivisionModel();
                    model.setDivisionCode(cursor.getString(cursor.getColumnIndex(DbUtils.T_CODE_DIV)));
                    model.setDivisionName(cursor.getString(cursor.getColumnIndex(DbUtils.T_NAME_DIV)));
                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list is returned even after an exception, holding whatever rows were read before it.
        list.trimToSize();
        return list;
    }

    /**
     * Counts every row in the table, not just the current user's.
     */
    public int getPerformanceTypeCount(){
        Cursor cursor = null;
        int count = 0;

        try {
            cursor = database.query(DbUtils.DB_TBLPERFORMANCETYPE, new String[]{"*"}, null, null, null, null,
                    null);

            count = cursor.getCount();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }


    public long insertStaffWorkPerformanceData(String staffCode, String staffWorkCode,
                                         String performanceTypeCode,
                                         String marks, String remarks){
        long lastInsertId=0;
        try {
            ContentValues cv= new ContentValues();
            // D_STAFF_CODE is always the logged-in user. STAFF_CODE is the parameter, which may be
            // a different staff member.
            cv.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            cv.put(DbUtils.STAFF_CODE,staffCode);
            cv.put(DbUtils.STAFF_WORK_CODE,staffWorkCode);
            cv.put(DbUtils.PERFORMANCE_TYPE_CODE, performanceTypeCode);
            cv.put(DbUtils.MARKS,marks);
            cv.put(DbUtils.REMARKS,remarks);

            // SQLiteDatabase.insert returns -1 when the row is rejected. 0 is returned only if an
            // exception was caught before or during the call.
            lastInsertId= database.insert(DbUtils.DB_TBLSTAFFWORKPERFORMANCE,null,
                    cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastInsertId;
    }

    public long insertStaffWorkDoctorsData1(String mrStaffCode, String categoryCode, String territoryCode,
                                          String callRemarks, String tCode, String staffWorkCode, String partyCode,
                                          int morEve, String drBusiness, int isCompleted, int rowSelected) {
        long lastInsertId = 0;
        try {
            ContentValues cv = new ContentValues();
            // The owning user comes from the application, not from mrStaffCode.
            cv.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            cv.put(DbUtils.SWD_MR_STAFF_CODE, mrStaffCode);
            cv.put(DbUtils.SWD_CATEGORY_CODE, categoryCode);
            cv.put(DbUtils.SWD_TERRITORY_CODE, territoryCode);
            cv.put(DbUtils.SWD_T_CODE, tCode);
            cv.put(DbUtils.SWD_STAFF_WORK_CODE, staffWorkCode);
            cv.put(DbUtils.SWD_PARTY_CODE, partyCode);
            cv.put(DbUtils.SWD_MORN_EVE, morEve);
            cv.put(DbUtils.SWD_DR_BUSINESS, drBusiness);
            cv.put(DbUtils.SWD_IS_COMPLETED, isCompleted);
            cv.put(DbUtils.SWD_ROW_SEL_FULL, rowSelected);
            // As with any insert, -1 means the row was rejected and 0 means an exception was
            // caught.
            lastInsertId = database.insert(DbUtils.DB_TBLSTAFFWORKDOCTORS, null,
                    cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastInsertId;
    }

    public int updateStaffWorkDoctorsData1(String mrStaffCode, String categoryCode, String territoryCode,
                                         String callRemarks, String tCode, String staffWorkCode, String partyCode,
                                         int morEve, String drBusiness, int isCompleted, int rowSelected) {


         int affectedRows = 0;

        try{
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.SWD_MR_STAFF_CODE, mrStaffCode);
            cv.put(DbUtils.SWD_CATEGORY_CODE, categoryCode);
            cv.put(DbUtils.SWD_TERRITORY_CODE, territoryCode);
            cv.put(DbUtils.SWD_T_CODE, tCode);
            cv.put(DbUtils.SWD_STAFF_WORK_CODE, staffWorkCode);
            cv.put(DbUtils.SWD_PARTY_CODE, partyCode);
            cv.put(DbUtils.SWD_MORN_EVE, morEve);
            cv.put(DbUtils.SWD_DR_BUSINESS, drBusiness);
            cv.put(DbUtils.SWD_IS_COMPLETED, isCompleted);
            cv.put(DbUtils.SWD_ROW_SEL_FULL, rowSelected);

            // The WHERE clause matches on the same staff work code, party code and T code that are
            // written back, so those keys never change. Only the remaining columns are
            // overwritten. D_STAFF_CODE is not set here, so the row keeps its owner. The method
            // returns 0 when no row matches, or when an exception is caught.
            affectedRows = database.update(DbUtils.DB_TBLSTAFFWORKDOCTORS, cv,
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE +
                            "=? AND " + DbUtils.SWD_PARTY_CODE + "=? AND " + DbUtils.SWD_T_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode, tCode});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Removes all rows regardless of staff code. The other master deletes below are limited to the
     * current user.
     */
    public int deleteDivisionMaster() {
        int i=0;
        try {
            i=database.delete(DbUtils.DB_TBLDIVISIONMASTER, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int deleteActivityMaster() {
        int i=0;
        try {
            // Only the current user's rows are removed.
            i=database.delete(DbUtils.DB_TBLACTIVITYMASTER, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Removes all rows regardless of staff code.
     */
    public int deletePerformanceType() {
        int i=0;
        try {
            i=database.delete(DbUtils.DB_TBLPERFORMANCETYPE, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int deleteHqMaster() {
        int i=0;
        try {
            i=database.delete(DbUtils.DB_TBLHQMASTER, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int deleteHolidayList() {
        int i=0;
        try {
            i=database.delete(DbUtils.DB_TBLHOLIDAYMASTER, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int deleteSFASettingsStaff() {
        int i=0;
        try {
            i=database.delete(DbUtils.DB_TBLSFASETTINGSSTAFF, DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int deleteStaffWorkDoctorsData(String staffWorkCode) {
        int i = 0;
        try {
            // Only rows whose SWC_IS_COMPLETED equals "0" are removed. Completed rows for the same
            // staff work code stay.
            i = database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORS,
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWC_STAFF_WORK_CODE + "=? AND " +
                            DbUtils.SWC_IS_COMPLETED + "=?", new String[]{application.getStaffCode(),
                            staffWorkCode, "0"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int deleteStaffWorkChemistData(String staffWorkCode) {
        int i = 0;
        try {
            i = database.delete(DbUtils.DB_TBLSTAFFWORKCHEMISTS,
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWC_STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode});

            // i is overwritten, so the returned count covers only rows removed from
            // DB_TBLDCRCHEMIST. The chemist work rows are deleted first; if that call throws, the
            // second delete is skipped.
            i = database.delete(DbUtils.DB_TBLDCRCHEMIST,
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode});



        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public boolean isChemistDataExists() {
        boolean isExists = false;
        Cursor cursor = null;

        try {
            // The chemist table uses CH_STAFF_CODE as its owner column.
            cursor = database.query(DbUtils.DB_TBLCHEMIST,
                    new String[]{"*"}, DbUtils.CH_STAFF_CODE + "=?",
                    new String[]{application.getStaffCode()}, null, null, null);

            if (cursor.getCount() > 0) {
                isExists = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isExists;
    }

    public boolean isUniversalHoliday(String dateStr) {
        boolean isExists = false;
        Cursor cursor = null;

        try {
            // holiday dates are stored as yy/MM/dd
            Date d = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).parse(dateStr);
            // The parse and format both use the default locale, so "MMM" must match that locale's
            // month abbreviations, e.g. "05-Mar-2024" becomes "24/03/05" in an English locale. A
            // string that fails to parse throws here, is caught, and the method returns false.
            String holidayDate = new SimpleDateFormat("yy/MM/dd", Locale.getDefault()).format(d);

            cursor = database.query(DbUtils.DB_TBLHOLIDAYMASTER,
                    new String[]{"*"}, DbUtils.STAFF_CODE + "=? AND " + DbUtils.HOLI_DATE
                            + "=?",
                    new String[]{application.getStaffCode(), holidayDate}, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Only the first matching row is checked, so a date counts as universal only when
                // that row's ISUNIVERSAL is 1. A row with any other value, or no row at all, gives
                // false.
                if (cursor.getInt(cursor.getColumnIndex(DbUtils.ISUNIVERSAL)) == 1) {
                    isExists = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isExists;
    }

    public int deleteTourPlanData() {
        int i = 0;
        try {
            i = database.delete(DbUtils.DB_TBLTOURPLAN, DbUtils.STAFF_CODE + "=?",
                    new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int deleteTerritoryMasterData() {
        int i = 0;
        try {
            // Territory rows are keyed by D_STAFF_CODE, not STAFF_CODE.
            i = database.delete(DbUtils.DB_TBLTERRITORYMASTER, DbUtils.D_STAFF_CODE + "=?",
                    new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public String getStationCode(String tCode) {
        Cursor cursor = null;
        String stationCode = "";

        try {
            cursor = database.query(DbUtils.DB_TBLTERRITORYMASTER, new String[]{"*"}
                    , DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.TERRT_CODE + "=?",
                    new String[]{application.getStaffCode(), tCode}, null, null, null);

            // Returns "" when the territory code has no match for the current user.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                stationCode = cursor.getString(cursor.getColumnIndex(DbUtils.HQ_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stationCode;
    }

    public boolean isTCodeExists(String staffCode, String staffWorkCode, String tCode,
                                 String partyCode){
        boolean isExists = false;
        Cursor cursor = null;

        try {
            // staffCode and tCode are not part of the match. Any row with this staff work code and
            // party code for the current user counts.
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=? AND "
                            + DbUtils.SWD_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode}, null,
                    null, null);

            if (cursor.getCount() > 0) {
                isExists = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isExists;

    }

    public String getTCode(String staffCode, String staffWorkCode, String partyCode, boolean isLastTCode){
        Cursor cursor = null;
        String tCode = "0";

        try {
            String countQuery = "SELECT * FROM " + DbUtils.DB_TBLSTAFFWORKDOCTORS;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor1 = db.rawQuery(countQuery, null);
            int cnt = cursor1.getCount();

            // This also filters on the MR staff code, unlike the three-argument overload. There is
            // no ORDER BY, so "first" and "last" follow whatever order SQLite returns the rows in.
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.SWD_MR_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=? AND " + DbUtils.SWD_PARTY_CODE
                            + "=?",
                    new String[]{application.getStaffCode(), staffCode, staffWorkCode, partyCode}, null, null, null);

            if (cursor.getCount() > 0) {
                if (isLastTCode) {
                    cursor.moveToLast();
                } else {
                    cursor.moveToFirst();
                }
                tCode = cursor.getString(cursor.getColumnIndex(DbUtils.SWD_T_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tCode;
    }

    public String getTCode(String staffWorkCode, String partyCode, boolean isLastTCode){
        Cursor cursor = null;
        String tCode = "0";

        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.SWD_STAFF_WORK_CODE + "=? AND " + DbUtils.SWD_PARTY_CODE
                            + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode}, null, null, null);

            // "0" is returned when no row matches, so callers cannot tell that case from a stored
            // T code of "0".
            if (cursor.getCount() > 0) {
                if (isLastTCode) {
                    cursor.moveToLast();
                } else {
                    cursor.moveToFirst();
                }
                tCode = cursor.getString(cursor.getColumnIndex(DbUtils.SWD_T_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tCode;
    }

    public String getTCode(String staffWorkCode) {
        String lastTCode = "0";
        Cursor cursor = null;

        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);

            // There is no ORDER BY, so "last" is the last row in SQLite's result order, not
            // necessarily the most recent insert.
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                lastTCode = cursor.getString(cursor.getColumnIndex(DbUtils.SWD_T_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lastTCode;
    }

    public String getLastTCode() {
        String lastTCode = "0";
        Cursor cursor = null;

        try {
            // Rows are sorted ascending by SWD_T_CODE, so moving to the last row yields the
            // greatest value under that column's own collation, across all staff work codes of the
            // current user.
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?",
                    new String[]{application.getStaffCode()}, null, null, DbUtils.SWD_T_CODE
                            + " ASC");

            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                lastTCode = cursor.getString(cursor.getColumnIndex(DbUtils.SWD_T_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lastTCode;
    }

    public ArrayList<StaffWorkDoctorsModel> getStaffWorkDoctors(String staffWorkCode) {
        Cursor cursor = null;
        ArrayList<StaffWorkDoctorsModel> list = new ArrayList<StaffWorkDoctorsModel>();

        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.SWD_STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);

            if(cursor.getCount()>0) {
                while(cursor.moveToNext()){
                    StaffWorkDoctorsModel model = new StaffWorkDoctorsModel();
                    // The MR staff code is passed to setDrBusiness here, and setDrBusiness is
                    // called again below with SWD_DR_BUSINESS, so the later value is what the
                    // model keeps.
                    model.setDrBusiness(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_MR_STAFF_CODE)));
                    model.setCategoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_CATEGORY_CODE)));
                    model.setTerritoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_TERRITORY_CODE)));
                    model.setCallRemarks(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_CALLREMARKS)));
                    model.settCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_T_CODE)));
                    model.setStaffWorkCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_STAFF_WORK_CODE)));
                    model.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_PARTY_CODE)));
                    // SWD_MORN_EVE is read as a string even though it is written as an int.
                    model.setMorEve(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_MORN_EVE)));
                    model.setDrBusiness(cursor.getString(cursor.getColumnIndex(DbUtils.SWD_DR_BUSINESS)));
                    model.setCompleted(cursor.getInt(cursor.getColumnIndex(DbUtils.SWD_IS_COMPLETED)));
                    model.setRowSelected(cursor.getInt(cursor.getColumnIndex(DbUtils.SWD_ROW_SEL_FULL)));
                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list is never null. It is empty when nothing matches or the query fails.
        list.trimToSize();
        return list;
    }

}
