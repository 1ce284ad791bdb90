package com.talnevo.db;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the current staff member's stored work rows into JSON arrays, one method per table. Every
 * query filters on application.getStaffCode().
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds the T codes of completed master rows, appended by getJsonStaffWorkMaster. The doctor,
     * chemist and territory exports query once per entry, so they return empty arrays unless
     * getJsonStaffWorkMaster has already run.
     */
    private ArrayList<String> arrListStaffWorkCode;

    private Context context;
    private SQLiteDatabase database;

    private MankindApplication application;



    /**
     * Builds one JSON object per completed master row of the current staff member. It also resets
     * and fills Util.STAFF_WORK_CODES and appends each T code to arrListStaffWorkCode, so it must
     * run before the per-code exports.
     */
    public JSONArray getJsonStaffWorkMaster() {
        JSONArray jsonArrayStaffWorkMaster = new JSONArray();
        Util.STAFF_WORK_CODES = "";
        Cursor cursor = null;

        try {

            // The master table is matched on the shared D_STAFF_CODE column and on IS_COMPLETED =
            // "1".
            String whereClause = DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWM_IS_COMPLETED + "=?";
            String[] whereArgs = new String[]{application.getStaffCode(), "1"};

            cursor = database.query(DbUtils.DB_TBLSTAFFWORKMASTER, new String[]{"*"}, whereClause, whereArgs, null, null, null);

            if (cursor.getCount() > 0) {

                JSONObject jsonObjectStaffWorkMaster = new JSONObject();

                while (cursor.moveToNext()) {
                    jsonObjectStaffWorkMaster = new JSONObject();

                    // A null column value makes put remove the key, so null columns are absent
                    // from the object rather than sent as null. A column missing from the table
                    // gives index -1, and getString then throws into the catch.
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_T_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_T_CODE)));

                    // The codes are joined with a trailing comma after every code, which is
                    // removed once the loop ends.
                    Util.STAFF_WORK_CODES = Util.STAFF_WORK_CODES + cursor.getString(cursor.getColumnIndex(DbUtils.SWM_T_CODE)) + ",";

                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_STAFF_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_STAFF_CODE)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_DAY_STATUS, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_DAY_STATUS)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_DAY_STATUS_OTHER, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_DAY_STATUS_OTHER)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_V_DATE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_V_DATE)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_FROM_STATION, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_FROM_STATION)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_SUBMISSION_DATE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_SUBMISSION_DATE)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_HQ_TYPE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_HQ_TYPE)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_SUBMISSION_TIME, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_SUBMISSION_TIME)));

                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_HQ_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_HQ_CODE)));

                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_DESIG_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_DESIG_CODE)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_VISIT_DR_CHEM, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_VISIT_DR_CHEM)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_IS_WEEKLY_OFF, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_IS_WEEKLY_OFF)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_IS_LEAVE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_IS_LEAVE)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_IS_HOLIDAY, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_IS_HOLIDAY)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_IS_WORKING_DAY, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_IS_WORKING_DAY)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_HOLIDAY_NAME, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_HOLIDAY_NAME)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_REMARKS, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_REMARKS)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_CHANGE_REASON, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_CHANGE_REASON)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_IS_COMPLETED, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_IS_COMPLETED)));

                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_APPHOSTNAME, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_APPHOSTNAME)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_APPUSERNAME, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_APPUSERNAME)));

                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_COMP_DIV_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_COMP_DIV_CODE)));
                    jsonObjectStaffWorkMaster.put(DbUtils.SWM_IS_NEW_ROUTE, cursor.getString(cursor.getColumnIndex(DbUtils.SWM_IS_NEW_ROUTE)));

                    jsonObjectStaffWorkMaster.put(DbUtils.VERSION, context.getString(R.string.version));
                    // Sent with every master row as "ANDROID#<manufacturer>#<model>#<release>",
                    // '#'-separated in that fixed order.
                    String buildDetails = "ANDROID#"+Build.MANUFACTURER+"#"+Build.MODEL+"#"+Build.VERSION.RELEASE;
                    jsonObjectStaffWorkMaster.put(DbUtils.PLATFORM, buildDetails);

                    jsonArrayStaffWorkMaster.put(jsonObjectStaffWorkMaster);

                    // Appended in cursor order, after the object is already in the array. An
                    // exception earlier in the row skips this, so the code is not queried by the
                    // later exports.
                    arrListStaffWorkCode.add(cursor.getString(cursor.getColumnIndex(DbUtils.SWM_T_CODE)));
                }  // end of while

                // drop the trailing comma
                if (Util.STAFF_WORK_CODES.trim().length() > 0) {
                    // Cuts the last character off using the trimmed length, e.g. "12,15," (6
                    // chars) becomes "12,15". If no row was read, the string stays "" and this
                    // branch is skipped.
                    Util.STAFF_WORK_CODES = Util.STAFF_WORK_CODES.substring(0, Util.STAFF_WORK_CODES.trim().length() - 1);
                }

            }  // end of if cursor.getCount() > 0
        } catch (Exception e) {
            // An exception ends the scan, but rows already put stay in the returned array.
            // Util.STAFF_WORK_CODES then keeps its trailing comma, because the trim below is
            // skipped.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return jsonArrayStaffWorkMaster;
    }



    /**
     * Collects completed doctor rows for every work code collected by getJsonStaffWorkMaster, in
     * that list's order.
     */
    public JSONArray getJsonStaffWorkDoctors() {
        JSONArray jsonArrayStaffWorkDoc = new JSONArray();
        Cursor cursor = null;

        for(int i = 0; i < arrListStaffWorkCode.size(); i++) {
            // The try sits inside the loop, so a failure on one work code skips only the rest of
            // that code's rows. The cursor is closed in finally before the next query reassigns
            // it.
            try {

                // Only doctor rows that are both completed and full-row-selected ("1" for each
                // flag) under this work code are exported.
                String whereClause = DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=? AND " + DbUtils.SWD_IS_COMPLETED + "=? AND " + DbUtils.SWD_ROW_SEL_FULL + "=?";
                String[] whereArgs = new String[]{application.getStaffCode(), arrListStaffWorkCode.get(i), "1","1"};

                cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORS, new String[]{"*"}, whereClause, whereArgs, null, null, null);

                if (cursor.getCount() > 0) {

                    JSONObject jsonObjectStaffWorkDoc = new JSONObject();

                    while (cursor.moveToNext()) {

                        jsonObjectStaffWorkDoc = new JSONObject();
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_MR_STAFF_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_MR_STAFF_CODE)));
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_CATEGORY_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_CATEGORY_CODE)));
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_TERRITORY_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_TERRITORY_CODE)));
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_CALLREMARKS, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_CALLREMARKS)));

                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_T_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_T_CODE)));
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_STAFF_WORK_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_STAFF_WORK_CODE)));
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_PARTY_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_PARTY_CODE)));
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_MORN_EVE, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_MORN_EVE)));

                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_DR_BUSINESS, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_DR_BUSINESS)));
                        jsonObjectStaffWorkDoc.put(DbUtils.SWD_IS_COMPLETED, cursor.getString(cursor.getColumnIndex(DbUtils.SWD_IS_COMPLETED)));

                        jsonArrayStaffWorkDoc.put(jsonObjectStaffWorkDoc);
                    }  // end of while

                }  // end of if cursor.getCount() > 0
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return jsonArrayStaffWorkDoc;
    }

    /**
     * Collects doctor item rows that carry an item or gift item, for all of this staff member's
     * work, completed or not.
     */
    public JSONArray getJsonStaffWorkDoctorsItem() {
        JSONArray jsonArrayStaffWorkDocItem = new JSONArray();
        Cursor cursor = null;

        try {

            // Unlike the doctor, chemist and territory exports, item rows are filtered only by
            // staff code. They do not depend on arrListStaffWorkCode.
            String whereClause = DbUtils.D_STAFF_CODE + "=?";
            String[] whereArgs = new String[]{application.getStaffCode()};

            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORSITEM, new String[]{"*"}, whereClause, whereArgs, null, null, null);

            if (cursor.getCount() > 0) {

                JSONObject jsonObjectStaffWorkDocItem = new JSONObject();

                while (cursor.moveToNext()) {

                    // only rows with a real item or gift item code
                    if(!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_ITEM_CODE)).trim()) && !cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_ITEM_CODE)).trim().equals("0")
                            || !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_GIFT_ITEM_CODE)).trim()) && !cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_GIFT_ITEM_CODE)).trim().equals("0")) {

                        jsonObjectStaffWorkDocItem = new JSONObject();
                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_STAFF_WORK_DOCTOR_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_STAFF_WORK_DOCTOR_CODE)));
                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_ITEM_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_ITEM_CODE)));
                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_ITEM_QTY, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_ITEM_QTY)));

                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_GIFT_ITEM_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_GIFT_ITEM_CODE)));
                        // A blank or whitespace-only gift quantity is sent as "0". A null here
                        // throws and ends the scan, like the filter above.
                        if (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_GIFT_QTY)).trim())) {
                            jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_GIFT_QTY, "0");
                        } else {
                            jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_GIFT_QTY, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_GIFT_QTY)));
                        }

                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_T_REMARKS, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_T_REMARKS)));
                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_PTS, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_PTS)));
                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_AMOUNT, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_AMOUNT)));

                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_MRP, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_MRP)));
                        jsonObjectStaffWorkDocItem.put(DbUtils.SWDI_PTR, cursor.getString(cursor.getColumnIndex(DbUtils.SWDI_PTR)));

                        jsonArrayStaffWorkDocItem.put(jsonObjectStaffWorkDocItem);

                    }
                }  // end of while
            }  // end of if cursor.getCount() > 0
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return jsonArrayStaffWorkDocItem;
    }

    /**
     * Collects P item rows whose P item code is non-blank and not "0".
     */
    public JSONArray getJsonStaffWorkDoctorsPItem() {
        JSONArray jsonArrayStaffWorkDocPItem = new JSONArray();
        Cursor cursor = null;

        try {

            String whereClause = DbUtils.D_STAFF_CODE + "=?";
            String[] whereArgs = new String[]{application.getStaffCode()};

            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORSPITEM, new String[]{"*"}, whereClause, whereArgs, null, null, null);

            if (cursor.getCount() > 0) {

                JSONObject jsonObjectStaffWorkDocPItem = new JSONObject();

                while (cursor.moveToNext()) {

                    // A null P item code makes trim throw and ends the scan. Only rows added
                    // before it are returned.
                    if(!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(DbUtils.SWDPI_P_ITEM_CODE)).trim()) && !cursor.getString(cursor.getColumnIndex(DbUtils.SWDPI_P_ITEM_CODE)).trim().equals("0")) {

                        jsonObjectStaffWorkDocPItem = new JSONObject();
                        jsonObjectStaffWorkDocPItem.put(DbUtils.SWDPI_T_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWDPI_T_CODE)));
                        jsonObjectStaffWorkDocPItem.put(DbUtils.SWDPI_P_ITEM_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWDPI_P_ITEM_CODE)));

                        jsonArrayStaffWorkDocPItem.put(jsonObjectStaffWorkDocPItem);

                    }
                }  // end of while
            }  // end of if cursor.getCount() > 0
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return jsonArrayStaffWorkDocPItem;
    }

    /**
     * Collects every work-with row of this staff member, with no completion or work-code filter.
     */
    public JSONArray getJsonStaffWorkDoctorsWorkWith() {
        JSONArray jsonArrayStaffWorkDocWorkWith = new JSONArray();
        Cursor cursor = null;

        try {

            String whereClause = DbUtils.D_STAFF_CODE + "=?";
            String[] whereArgs = new String[]{application.getStaffCode()};

            cursor = database.query(DbUtils.DB_TBLSTAFFWORKDOCTORSWORKWITH, new String[]{"*"}, whereClause, whereArgs, null, null, null);

            if (cursor.getCount() > 0) {

                JSONObject jsonObjectStaffWorkDocWorkWith = new JSONObject();

                while (cursor.moveToNext()) {

                    jsonObjectStaffWorkDocWorkWith = new JSONObject();
                    jsonObjectStaffWorkDocWorkWith.put(DbUtils.SWDWW_STAFF_WORK_DOCTORS_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWDWW_STAFF_WORK_DOCTORS_CODE)));
                    jsonObjectStaffWorkDocWorkWith.put(DbUtils.SWDWW_STAFF_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWDWW_STAFF_CODE)));

                    jsonArrayStaffWorkDocWorkWith.put(jsonObjectStaffWorkDocWorkWith);

                }  // end of while
            }  // end of if cursor.getCount() > 0
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return jsonArrayStaffWorkDocWorkWith;
    }



    /**
     * Collects completed chemist rows per collected work code. A failure on one code only skips
     * the rest of that code's rows.
     */
    public JSONArray getJsonStaffWorkChemist() {
        JSONArray jsonArrayStaffWorkChemist = new JSONArray();
        Cursor cursor = null;

        for(int i = 0; i < arrListStaffWorkCode.size(); i++) {

            try {

                String whereClause = DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWC_STAFF_WORK_CODE + "=? AND " + DbUtils.SWC_IS_COMPLETED + "=?";
                String[] whereArgs = new String[]{application.getStaffCode(), arrListStaffWorkCode.get(i), "1"};

                cursor = database.query(DbUtils.DB_TBLSTAFFWORKCHEMISTS, new String[]{"*"}, whereClause, whereArgs, null, null, null);

                if (cursor.getCount() > 0) {

                    JSONObject jsonObjectStaffWorkChemist;

                    while (cursor.moveToNext()) {

                        jsonObjectStaffWorkChemist = new JSONObject();
                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_STAFF_WORK_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_STAFF_WORK_CODE)));
                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_ITEM_NAME1, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_ITEM_NAME1)));
                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_ITEM_NAME2, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_ITEM_NAME2)));
                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_ITEM_NAME3, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_ITEM_NAME3)));

                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_ITEM_NAME4, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_ITEM_NAME4)));

                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_GIFT_ITEM_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_GIFT_ITEM_CODE)));
                        // A blank chemist gift quantity is sent as "0", the same rule as for
                        // doctor items.
                        if (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(DbUtils.SWC_GIFT_QTY)).trim())) {
                            jsonObjectStaffWorkChemist.put(DbUtils.SWC_GIFT_QTY, "0");
                        } else {
                            jsonObjectStaffWorkChemist.put(DbUtils.SWC_GIFT_QTY, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_GIFT_QTY)));
                        }
                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_CHEMIST_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_CHEMIST_CODE)));
                        jsonObjectStaffWorkChemist.put(DbUtils.SWC_IS_COMPLETED, cursor.getString(cursor.getColumnIndex(DbUtils.SWC_IS_COMPLETED)));

                        jsonArrayStaffWorkChemist.put(jsonObjectStaffWorkChemist);
                    }  // end of while
                }  // end of if cursor.getCount() > 0
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return jsonArrayStaffWorkChemist;
    }



    /**
     * Collects completed territory rows per collected work code. Each code gets its own query and
     * cursor.
     */
    public JSONArray getJsonStaffWorkTerritories() {
        JSONArray jsonArrayStaffWorkTerritories = new JSONArray();
        Cursor cursor = null;

        for(int i = 0; i < arrListStaffWorkCode.size(); i++) {
            try {

                String whereClause = DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWT_STAFF_WORK_CODE + "=? AND " + DbUtils.SWT_IS_COMPLETED + "=?";
                String[] whereArgs = new String[]{application.getStaffCode(), arrListStaffWorkCode.get(i), "1"};

                cursor = database.query(DbUtils.DB_TBLSTAFFWORKTERRITORIES, new String[]{"*"}, whereClause, whereArgs, null, null, null);

                if (cursor.getCount() > 0) {

                    JSONObject jsonObjectStaffWorkTerritories;

                    while (cursor.moveToNext()) {

                        jsonObjectStaffWorkTerritories = new JSONObject();
                        jsonObjectStaffWorkTerritories.put(DbUtils.SWT_STAFF_WORK_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWT_STAFF_WORK_CODE)));
                        jsonObjectStaffWorkTerritories.put(DbUtils.SWT_HQ_TYPE, cursor.getString(cursor.getColumnIndex(DbUtils.SWT_HQ_TYPE)));

                        jsonObjectStaffWorkTerritories.put(DbUtils.SWT_TERRITORY_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWT_TERRITORY_CODE)));
                        jsonObjectStaffWorkTerritories.put(DbUtils.SWT_OVERNIGHT, cursor.getString(cursor.getColumnIndex(DbUtils.SWT_OVERNIGHT)));
                        jsonObjectStaffWorkTerritories.put(DbUtils.SWT_IS_COMPLETED, cursor.getString(cursor.getColumnIndex(DbUtils.SWT_IS_COMPLETED)));
                        jsonObjectStaffWorkTerritories.put(DbUtils.SWT_STAFF_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWT_STAFF_CODE)));

                        jsonArrayStaffWorkTerritories.put(jsonObjectStaffWorkTerritories);

                    }  // end of while
                }  // end of if cursor.getCount() > 0
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return jsonArrayStaffWorkTerritories;
    }


}
