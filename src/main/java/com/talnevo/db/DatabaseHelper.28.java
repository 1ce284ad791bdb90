package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.TPDetailModel;
import com.talnevo.model.TPMasterModel;
import com.talnevo.model.TourProgramDetailModel;

/**
 * SQLite access for tour-program data. Most queries filter on the staff code held by the
 * application, so results depend on which staff is current when the call runs.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private MankindApplication application;
    private SQLiteDatabase database;

    // Row counts of the master tables for the current staff code.
    public int getSfaSettingsStaffCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            // The staff code is passed as a bound argument rather than concatenated, so quotes in
            // it cannot break the SQL.
            cursor = database.query(DbUtils.DB_TBLSFASETTINGSSTAFF, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getChemistDataCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            // This table keys staff on CH_STAFF_CODE, unlike the other master tables, so the
            // column constant has to match each table's schema.
            cursor = database.query(DbUtils.DB_TBLCHEMIST, new String[]{"*"},
                    DbUtils.CH_STAFF_CODE + "=?", new String[]{application.getStaffCode()},
                    null, null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getActivityMasterCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            // This table uses STAFFCODE, not STAFF_CODE; the two constants are separate columns.
            cursor = database.query(DbUtils.DB_TBLACTIVITYMASTER, new String[]{"*"},
                    DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getTerritoryMasterCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            // D_STAFF_CODE is the staff column here and in the staff, party and stay-station
            // tables.
            cursor = database.query(DbUtils.DB_TBLTERRITORYMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getStaffHeirarchyMasterCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getHolidayMasterCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getTourPlanMasterCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLTOURPLAN, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getPartyMasterCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLPARTYMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public int getStayStationCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLSTAYSTATION, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    /**
     * TP_IS_COMPLETE is not written here. It stays at whatever the table gives it until
     * updateIsComleteTourProgram runs.
     */
    public void insertTourMasterData(TPMasterModel tourProgramMaterModel) {
        ContentValues values = new ContentValues();
        values.put(DbUtils.TPCODE, tourProgramMaterModel.getTpCode());
        values.put(DbUtils.STAFFCODE, tourProgramMaterModel.getStaffCode());
        values.put(DbUtils.STAFFNAME, tourProgramMaterModel.getStaffName());
        values.put(DbUtils.TPMONTH, tourProgramMaterModel.getTpMonth());
        values.put(DbUtils.TPYEAR, tourProgramMaterModel.getTpYear());
        values.put(DbUtils.DIVCODE, tourProgramMaterModel.getDivCode());
        values.put(DbUtils.DIVNAME, tourProgramMaterModel.getDivName());
        values.put(DbUtils.DESIGCODE, tourProgramMaterModel.getDesigCode());
        values.put(DbUtils.DESIGNAME, tourProgramMaterModel.getDesigName());
        values.put(DbUtils.HQCODE, tourProgramMaterModel.getHqCode());
        values.put(DbUtils.HQNAME, tourProgramMaterModel.getHqName());
        values.put(DbUtils.CONFIRM, tourProgramMaterModel.getConfirm());
        values.put(DbUtils.TPOBJECTIVE, tourProgramMaterModel.getObjective());
        values.put(DbUtils.CRTDON, tourProgramMaterModel.getCrtDon());
        values.put(DbUtils.CRTDBY, tourProgramMaterModel.getCrtDby());
        values.put(DbUtils.CRTDNAME, tourProgramMaterModel.getCrtDName());
        values.put(DbUtils.MDFDON, tourProgramMaterModel.getMdfDon());
        values.put(DbUtils.MDFDBY, tourProgramMaterModel.getMdfDby());
        values.put(DbUtils.MDFDNAME, tourProgramMaterModel.getMdfDName());
        values.put(DbUtils.APPHOST, tourProgramMaterModel.getAppHost());
        values.put(DbUtils.TPVERSION, tourProgramMaterModel.getVersion());
        values.put(DbUtils.PLATEFORM, tourProgramMaterModel.getPlatForm());
        // insert returns -1 on failure instead of throwing. That id is only printed, so a failed
        // insert goes unnoticed by callers.
        long id = database.insert(DbUtils.DB_TABLE_TP_MASTER, null, values);
        System.out.print(String.valueOf(id));
    }

    /**
     * Every row that matches is read into the same model, so the last row wins. With no match, a
     * blank model comes back with all fields unset.
     */
    public TPMasterModel getTourMasterData(String staffCode) {
        // This reads through getReadableDatabase instead of the database field that the other
        // methods use.
        SQLiteDatabase db = this.getReadableDatabase();
        TPMasterModel tpMasterModel = new TPMasterModel();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_MASTER + " WHERE "
                + DbUtils.STAFFCODE + " = ?";

        // String.valueOf turns a null staffCode into the text "null", which then only matches rows
        // holding that literal text.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(staffCode)});
        if (c.moveToFirst()) {
            // An exception while reading is swallowed, so the model can come back half filled with
            // the fields set before the failure.
            try {
                do {
                    tpMasterModel.setTpCode(c.getString(c.getColumnIndex(DbUtils.TPCODE)));
                    tpMasterModel.setStaffCode(c.getString(c.getColumnIndex(DbUtils.STAFFCODE)));
                    tpMasterModel.setStaffName(c.getString(c.getColumnIndex(DbUtils.STAFFNAME)));
                    tpMasterModel.setTpMonth(c.getString(c.getColumnIndex(DbUtils.TPMONTH)));
                    tpMasterModel.setTpYear(c.getString(c.getColumnIndex(DbUtils.TPYEAR)));
                    tpMasterModel.setDivCode(c.getString(c.getColumnIndex(DbUtils.DIVCODE)));
                    tpMasterModel.setDivName(c.getString(c.getColumnIndex(DbUtils.DIVNAME)));
                    tpMasterModel.setHqCode(c.getString(c.getColumnIndex(DbUtils.HQCODE)));
                    tpMasterModel.setHqName(c.getString(c.getColumnIndex(DbUtils.HQNAME)));
                    tpMasterModel.setConfirm(c.getString(c.getColumnIndex(DbUtils.CONFIRM)));
                    tpMasterModel.setObjective(c.getString(c.getColumnIndex(DbUtils.TPOBJECTIVE)));
                    tpMasterModel.setCrtDon(c.getString(c.getColumnIndex(DbUtils.CRTDON)));
                    tpMasterModel.setCrtDby(c.getString(c.getColumnIndex(DbUtils.CRTDBY)));
                    tpMasterModel.setCrtDName(c.getString(c.getColumnIndex(DbUtils.CRTDNAME)));
                    tpMasterModel.setMdfDon(c.getString(c.getColumnIndex(DbUtils.MDFDON)));
                    tpMasterModel.setMdfDby(c.getString(c.getColumnIndex(DbUtils.MDFDBY)));
                    tpMasterModel.setMdfDName(c.getString(c.getColumnIndex(DbUtils.MDFDNAME)));
                    tpMasterModel.setAppHost(c.getString(c.getColumnIndex(DbUtils.APPHOST)));
                    tpMasterModel.setVersion(c.getString(c.getColumnIndex(DbUtils.TPVERSION)));
                    tpMasterModel.setPlatForm(c.getString(c.getColumnIndex(DbUtils.PLATEFORM)));
                } while (c.moveToNext());
            } catch (Exception ignored) {
            }
        }
        return tpMasterModel;
    }

    /**
     * The objective comes from the last row in query order. The result is "" when there is no row
     * or the query throws. It is null when the column itself holds NULL.
     */
    public String getObjectiveFromTpMaster() {
        String str = "";
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TABLE_TP_MASTER, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                str = cursor.getString(cursor.getColumnIndex(DbUtils.TPOBJECTIVE));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return str;
    }

    /**
     * Same rule as getObjectiveFromTpMaster: the last row wins, and the result is "" with no row
     * or on error.
     */
    public String getVisitingMonthTpMaster() {
        String str = "";
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TABLE_TP_MASTER, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                str = cursor.getString(cursor.getColumnIndex(DbUtils.TPMONTH));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return str;
    }

    /**
     * getString on an integer column gives its text form. For example, a stored 1 is returned as
     * "1".
     */
    public String getIsCompleteFromTpMaster() {
        String str = "";
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TABLE_TP_MASTER, new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null,
                    null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                str = cursor.getString(cursor.getColumnIndex(DbUtils.TP_IS_COMPLETE));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return str;
    }

    /**
     * Every master row for the current staff code gets the same flag. The return value is the
     * number of rows changed, and 0 means no match or an exception.
     */
    public int updateIsComleteTourProgram(int isComplete) {
        int i = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.TP_IS_COMPLETE, isComplete);
            i = database.update(DbUtils.DB_TABLE_TP_MASTER, contentValues,
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return i;
    }

    /**
     * Overwrites the objective on every master row for the current staff code. Returns the number
     * of rows changed, or 0.
     */
    public int updateObjectiveTourProgram(String obecjtive) {
        int i = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.TPOBJECTIVE, obecjtive);
            i = database.update(DbUtils.DB_TABLE_TP_MASTER, contentValues,
                    DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return i;
    }

    /**
     * A null where clause removes every row in the table for all staff codes, not just the current
     * one. The return value is the number of rows removed, or 0 if the delete throws.
     */
    public int deleteTourProgramMaster() {
        int number = 0;
        try {
            number = database.delete(DbUtils.DB_TABLE_TP_MASTER, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    public void insertTourDetailData(TPDetailModel tourProgramDetailModel) {
        ContentValues values = new ContentValues();
        values.put(DbUtils.TPDAYCODE, tourProgramDetailModel.getTPDayCode());
        values.put(DbUtils.TPCODE, tourProgramDetailModel.getTPCode());
        values.put(DbUtils.TPDATE, tourProgramDetailModel.getTPDate());
        values.put(DbUtils.ACTCODE, tourProgramDetailModel.getActcode());
        values.put(DbUtils.ACTNAME, tourProgramDetailModel.getActName());
        values.put(DbUtils.HOLIDAYCODE, tourProgramDetailModel.getHolidayCode());
        values.put(DbUtils.HOLIDAYNAME, tourProgramDetailModel.getHolidayname());
        values.put(DbUtils.HQTYPE, tourProgramDetailModel.getHqType());
        values.put(DbUtils.CUSTOMER, tourProgramDetailModel.getCustomer());
        values.put(DbUtils.RETAILER, tourProgramDetailModel.getRetailer());
        values.put(DbUtils.TPREMARKS, tourProgramDetailModel.getRemarks());
        values.put(DbUtils.CRTDON, tourProgramDetailModel.getCrtDon());
        values.put(DbUtils.CRTDBY, tourProgramDetailModel.getCrtDby());
        values.put(DbUtils.CRTDNAME, tourProgramDetailModel.getCrtDName());
        values.put(DbUtils.MDFDON, tourProgramDetailModel.getMdfDon());
        values.put(DbUtils.MDFDBY, tourProgramDetailModel.getMdfDby());
        values.put(DbUtils.MDFDNAME, tourProgramDetailModel.getMdfDName());
        values.put(DbUtils.APPHOST, tourProgramDetailModel.getApphost());
        // The row id is discarded, so a failed insert (-1) is not reported.
        database.insert(DbUtils.DB_TABLE_TP_DETAIL, null, values);
    }

    /**
     * Rows are matched on the tpDate argument, not on the model's own date. Every listed column,
     * including TPDATE, is then overwritten from the model.
     */
    public void updateRecordOfTPDetailByDate(TPDetailModel tourProgramDetailModel, String tpDate) {
        // This writes through getWritableDatabase, not the database field.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtils.TPDAYCODE, tourProgramDetailModel.getTPDayCode());
        values.put(DbUtils.TPCODE, tourProgramDetailModel.getTPCode());
        values.put(DbUtils.TPDATE, tourProgramDetailModel.getTPDate());
        values.put(DbUtils.ACTCODE, tourProgramDetailModel.getActcode());
        values.put(DbUtils.ACTNAME, tourProgramDetailModel.getActName());
        values.put(DbUtils.HOLIDAYCODE, tourProgramDetailModel.getHolidayCode());
        values.put(DbUtils.HOLIDAYNAME, tourProgramDetailModel.getHolidayname());
        values.put(DbUtils.HQTYPE, tourProgramDetailModel.getHqType());
        values.put(DbUtils.CUSTOMER, tourProgramDetailModel.getCustomer());
        values.put(DbUtils.RETAILER, tourProgramDetailModel.getRetailer());
        values.put(DbUtils.TPREMARKS, tourProgramDetailModel.getRemarks());
        values.put(DbUtils.CRTDON, tourProgramDetailModel.getCrtDon());
        values.put(DbUtils.CRTDBY, tourProgramDetailModel.getCrtDby());
        values.put(DbUtils.CRTDNAME, tourProgramDetailModel.getCrtDName());
        values.put(DbUtils.MDFDON, tourProgramDetailModel.getMdfDon());
        values.put(DbUtils.MDFDBY, tourProgramDetailModel.getMdfDby());
        values.put(DbUtils.MDFDNAME, tourProgramDetailModel.getMdfDName());
        values.put(DbUtils.APPHOST, tourProgramDetailModel.getApphost());

        // When no row matches, nothing is updated and no row is inserted, so the printed count is
        // 0.
        int update = db.update(DbUtils.DB_TABLE_TP_DETAIL, values,
                "VISITING_DAY = ?", new String[]{String.valueOf(tpDate)});
        System.out.print(update);
    }

    /**
     * Like getTourMasterData, each row overwrites the same model, so the last matching row wins.
     * No match gives a blank model.
     */
    public TourProgramDetailModel getExistingTpDetail(String tpDate) {
        TourProgramDetailModel model = new TourProgramDetailModel();
        try {
            Cursor cursor = database.query(DbUtils.DB_TABLE_TP_DETAIL, new String[]{"*"},
                    DbUtils.TPDATE + "=?", new String[]{tpDate}, null, null, null);
            if (cursor.getCount() > 0) {
                // Because the count check above leaves the cursor before the first row, moveToNext
                // is enough to reach row one here.
                while (cursor.moveToNext()) {
                    model.setActivityCode(cursor.getString(cursor.getColumnIndex(DbUtils.TPDAYCODE)));
                    model.setActivityName(cursor.getString(cursor.getColumnIndex(DbUtils.TPCODE)));
                    model.setActivityTypeCode(cursor.getInt(cursor.getColumnIndex(DbUtils.TPDATE)));
                    model.setJointStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.ACTCODE)));
                    model.setHolidayName(cursor.getString(cursor.getColumnIndex(DbUtils.ACTNAME)));
                    model.setHqType(cursor.getInt(cursor.getColumnIndex(DbUtils.HOLIDAYCODE)));
                    model.setRemarks(cursor.getString(cursor.getColumnIndex(DbUtils.HOLIDAYNAME)));
                    model.setIsHoliday(cursor.getInt(cursor.getColumnIndex(DbUtils.HQTYPE)));
                    model.setIsLeave(cursor.getInt(cursor.getColumnIndex(DbUtils.CUSTOMER)));
                    model.setIsWeeklyOff(cursor.getInt(cursor.getColumnIndex(DbUtils.RETAILER)));
                    model.setIsWorkingDay(cursor.getInt(cursor.getColumnIndex(DbUtils.TPREMARKS)));
                    model.setJointStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.CRTDON)));
                    model.setMeetingStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.CRTDBY)));
                    model.setMeetingStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.CRTDNAME)));
                    model.settCustomer(cursor.getString(cursor.getColumnIndex(DbUtils.MDFDON)));
                    model.settRetailer(cursor.getString(cursor.getColumnIndex(DbUtils.MDFDBY)));
                    model.setVisitingDay(cursor.getString(cursor.getColumnIndex(DbUtils.MDFDNAME)));
                    model.setVisitingDay(cursor.getString(cursor.getColumnIndex(DbUtils.APPHOST)));
                }
            }
        } catch (Exception ex) {
            // A failure is only printed. The caller gets whatever fields were set before it, or a
            // blank model.
            System.out.print(ex);
        }
        return model;
    }

}
