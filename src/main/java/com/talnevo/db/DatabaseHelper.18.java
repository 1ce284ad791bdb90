package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;

public class DatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    private MankindApplication application;

    /**
     * Matches only rows of the logged-in staff, taken from the application. Returns false if the
     * query throws.
     */
    public boolean isDcrProvideOrderExists(String staffWorkCode, String partyCode) {
        boolean isDcrProvideOrderExist = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRPROVIDEORDER,
                    new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " +
                            DbUtils.STAFF_WORK_CODE + "=? AND " +
                            DbUtils.D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode},
                    null, null, null);

            if (cursor.getCount() > 0)
                isDcrProvideOrderExist = true;
        } catch (Exception exp) {
            exp.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        return isDcrProvideOrderExist;
    }

    public int deleteUnUsedPerformance(String workCode, String staffCodeLst) {
        int isDeleted = 0;

        try {
            // Each NOT IN has one placeholder, so staffCodeLst is bound as one whole string and
            // not split. A row is removed only when both its work code and its staff code differ
            // from the given values.
            isDeleted = database.delete(DbUtils.DB_TBLDCRPERFORMANCE,
                    DbUtils.STAFF_WORK_CODE + " NOT IN (?) AND " + DbUtils.D_STAFF_CODE + " NOT IN (?)",
                    new String[]{workCode, staffCodeLst});
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return isDeleted;
    }

    public int updateDcrPerformance(final String staffCode, final String workCode, final String perTypeName, final String perTypeCode, final String marks, final String remValue) {
        int isUpdat = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.D_MARKS, marks);
            cv.put(DbUtils.D_REMARKS, remValue);
            //Update
            isUpdat = database.update(DbUtils.DB_TBLDCRPERFORMANCE,
                    cv,

                    DbUtils.D_STAFF_CODE + "=? AND " +
                            DbUtils.D_MR_STAFF_CODE + "=? AND " +
                            DbUtils.STAFF_WORK_CODE + "=? AND " +
                            DbUtils.D_PERFORMANCE_TYPE + "=?",

                    new String[]{application.getStaffCode(), staffCode, workCode, perTypeName});
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return isUpdat;
    }

}
