package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.PItemmodel;
import com.talnevo.model.PatientDetailModel;
import com.talnevo.model.ProductDetailModel;
import com.talnevo.model.TPRouteModel;
import com.talnevo.model.TPStaffModel;
import com.talnevo.model.TourProgramDetailModel;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the SQLite tables for the tour program, routes, products, patients and PItem rows. Some
 * methods use the database field; others open their own handle through getReadableDatabase() or
 * getWritableDatabase().
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The insert, delete and filtered-query methods use this handle directly, so it must be open
     * before they are called.
     */
    private SQLiteDatabase database;
    /**
     * Supplies the TP month and year and the staff code. It must be set before
     * isTpCompletedMonthWise, insertPItem or isPItemMasterEmpty is called.
     */
    private MankindApplication application;

    /**
     * Returns true if at least one detail row has TPDATE equal to TpDate as a bound string. Any
     * exception, including an unset database field, is printed and reported as false.
     */
    public boolean isTpExist(String TpDate) {
        boolean exist = false;
        try {
            Cursor c = database.query(DbUtils.DB_TABLE_TP_DETAIL, new String[]{"*"}, DbUtils.TPDATE + "=?", new String[]{TpDate}, null, null, null);
            if (c.getCount() > 0) {
                exist = true;
            }
        } catch (Exception e) {
            System.out.print(e);
        }
        return exist;
    }


    /**
     * Reads every detail row with no filter. An empty table gives an empty list.
     */
    public ArrayList<TourProgramDetailModel> getListOfTourProgramDetail() {
        ArrayList<TourProgramDetailModel> tourStaffList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_DETAIL;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TourProgramDetailModel arrayTpStaff = new TourProgramDetailModel();

                arrayTpStaff.setActivityCode(cursor.getString(cursor.getColumnIndex(DbUtils.TPDAYCODE)));
                arrayTpStaff.setActivityName(cursor.getString(cursor.getColumnIndex(DbUtils.TPCODE)));
                arrayTpStaff.setActivityTypeCode(cursor.getInt(cursor.getColumnIndex(DbUtils.TPDATE)));
                arrayTpStaff.setJointStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.ACTCODE)));
                arrayTpStaff.setHolidayName(cursor.getString(cursor.getColumnIndex(DbUtils.ACTNAME)));
                arrayTpStaff.setHqType(cursor.getInt(cursor.getColumnIndex(DbUtils.HOLIDAYCODE)));
                arrayTpStaff.setRemarks(cursor.getString(cursor.getColumnIndex(DbUtils.HOLIDAYNAME)));
                arrayTpStaff.setIsHoliday(cursor.getInt(cursor.getColumnIndex(DbUtils.HQTYPE)));
                arrayTpStaff.setIsLeave(cursor.getInt(cursor.getColumnIndex(DbUtils.CUSTOMER)));
                arrayTpStaff.setIsWeeklyOff(cursor.getInt(cursor.getColumnIndex(DbUtils.RETAILER)));
                arrayTpStaff.setIsWorkingDay(cursor.getInt(cursor.getColumnIndex(DbUtils.TPREMARKS)));
                arrayTpStaff.setJointStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.CRTDON)));
                arrayTpStaff.setMeetingStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.CRTDBY)));
                arrayTpStaff.setMeetingStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.CRTDNAME)));
                arrayTpStaff.settCustomer(cursor.getString(cursor.getColumnIndex(DbUtils.MDFDON)));
                arrayTpStaff.settRetailer(cursor.getString(cursor.getColumnIndex(DbUtils.MDFDBY)));
                arrayTpStaff.setVisitingDay(cursor.getString(cursor.getColumnIndex(DbUtils.MDFDNAME)));
                arrayTpStaff.setVisitingDay(cursor.getString(cursor.getColumnIndex(DbUtils.APPHOST)));
                tourStaffList.add(arrayTpStaff);
            } while (cursor.moveToNext());
        }
        return tourStaffList;
    }

    /**
     * Counts every row in the detail table, whatever its date.
     */
    public int getTotaldaysInserted() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_DETAIL;

        Cursor cursor = db.rawQuery(selectQuery, null);
        int totalRecords = cursor.getCount();
        return totalRecords;
    }

    /**
     * True only when the row count equals the day count exactly. For a 30-day month, 30 rows give
     * true, while 29 or 31 rows give false. Every row in the table is counted, with no filter on
     * month.
     */
    public boolean isTpCompletedMonthWise() {
        int totalInsertedDays = getTotaldaysInserted();
        // The month passed here must follow the same zero-based rule as getDaysInMonth.
        int totalDaysInMonth = getDaysInMonth(application.getTpMonthValue(), application.getTpYearValue());
        return totalInsertedDays == (totalDaysInMonth);
    }

    /**
     * Month is zero-based, as in Calendar: 0 is January and 11 is December. Any value outside
     * 0..11 returns 0 without touching Calendar. For example, month 1 gives 29 in a leap year and
     * 28 otherwise.
     */
    public static int getDaysInMonth(int month, int year) {
        int days = 0;
        // Because the out-of-range case yields 0, isTpCompletedMonthWise() returns true for an
        // out-of-range month only when the detail table is empty (0 == 0).
        if ((month < 12) && (month >= 0)) {
            try {
                Calendar cal = Calendar.getInstance();
                // Day 1 must be set along with year and month. Otherwise getInstance() keeps
                // today's day, and on the 31st a 30-day month would roll forward into the next
                // month.
                cal.set(year, month, 1);
                days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return days;
    }


    public int getTotalWorkingDays() {
        int cnt = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_DETAIL;

        Cursor cursor = db.rawQuery(selectQuery, null);
        int totalRecords = cursor.getCount();
        // On an empty table the loop is skipped and 0 is returned.
        if (totalRecords > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // Counts a row only when the column text equals "1", ignoring case. A NULL in
                    // this column makes getString return null, and the call then throws.
                    if (cursor.getString(cursor.getColumnIndex(DbUtils.TP_IS_WORKING_DAY_T_DETAIL)).equalsIgnoreCase("1")) {
                        cnt++;
                    }
                } while (cursor.moveToNext());
            }
        }
        return cnt;
    }

    public int getTotalLeavesDays() {
        int cnt = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_DETAIL;

        Cursor cursor = db.rawQuery(selectQuery, null);
        int totalRecords = cursor.getCount();
        if (totalRecords > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // A row counts only when this column's text equals "1". A NULL value throws,
                    // as in the working-day count.
                    if (cursor.getString(cursor.getColumnIndex(DbUtils.ACTCODE)).equalsIgnoreCase("1")) {
                        cnt++;
                    }
                } while (cursor.moveToNext());
            }
        }
        return cnt;
    }

    public int getTotalHoliDays() {
        int cnt = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_DETAIL;

        Cursor cursor = db.rawQuery(selectQuery, null);
        int totalRecords = cursor.getCount();
        if (totalRecords > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // The comparison ignores case, so "holiday" and "Holiday" also count.
                    if (cursor.getString(cursor.getColumnIndex(DbUtils.ACTNAME)).equalsIgnoreCase("HOLIDAY")) {
                        cnt++;
                    }
                } while (cursor.moveToNext());
            }
        }
        return cnt;
    }

    public int getTotalWeeklyOff() {
        int cnt = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_DETAIL;

        Cursor cursor = db.rawQuery(selectQuery, null);
        int totalRecords = cursor.getCount();
        if (totalRecords > 0) {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndex(DbUtils.ACTCODE)).equalsIgnoreCase("1")) {
                        cnt++;
                    }
                } while (cursor.moveToNext());
            }
        }
        return cnt;
    }


    /**
     * A null where-clause removes all rows. Returns the number removed, or 0 if the delete throws.
     */
    public int deleteTourProgramDetail() {
        int isDeleted = 0;
        try {
            isDeleted = database.delete(DbUtils.DB_TABLE_TP_DETAIL, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeleted;
    }


    public void insertTourRouteData(TPRouteModel tourRouteModel) {
        ContentValues contetnValuess = new ContentValues();
        contetnValuess.put(DbUtils.TPDAYCODE, tourRouteModel.getTPDayCode());
        contetnValuess.put(DbUtils.ROUTECODE, tourRouteModel.getRouteCode());
        contetnValuess.put(DbUtils.ROUTENAME, tourRouteModel.getRouteName());
        contetnValuess.put(DbUtils.MRCODE, tourRouteModel.getMeCode());
        contetnValuess.put(DbUtils.MRNAME, tourRouteModel.getMrName());
        database.insert(DbUtils.DB_TABLE_TP_ROUTE, null, contetnValuess);
    }


    public ArrayList<TPRouteModel> getListOfRouteData() {
        ArrayList<TPRouteModel> tourStaffList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_ROUTE;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TPRouteModel arrayTpStaff = new TPRouteModel();
                arrayTpStaff.setTPDayCode(cursor.getString(cursor.getColumnIndex(DbUtils.TPDAYCODE)));
                arrayTpStaff.setRouteCode(cursor.getString(cursor.getColumnIndex(DbUtils.ROUTECODE)));
                arrayTpStaff.setRouteName(cursor.getString(cursor.getColumnIndex(DbUtils.ROUTENAME)));
                arrayTpStaff.setMeCode(cursor.getString(cursor.getColumnIndex(DbUtils.MRCODE)));
                arrayTpStaff.setMrName(cursor.getString(cursor.getColumnIndex(DbUtils.MRNAME)));
                tourStaffList.add(arrayTpStaff);
            } while (cursor.moveToNext());
        }
        return tourStaffList;
    }

    /**
     * Matches TPDATE exactly as a string. An empty result gives an empty list.
     */
    public ArrayList<TPRouteModel> getListOfExistingRouteData(String selectedDate) {
        ArrayList<TPRouteModel> tpRouteModelArrayList = new ArrayList<>();
        Cursor c = database.query(DbUtils.DB_TABLE_TP_ROUTE, new String[]{"*"}, DbUtils.TPDATE + "=?", new String[]{selectedDate}, null, null, null);

        if (c.moveToFirst()) {
            do {
                TPRouteModel tpRouteModel = new TPRouteModel();
                tpRouteModel.setTPDayCode(c.getString(c.getColumnIndex(DbUtils.TPDAYCODE)));
                tpRouteModel.setRouteCode(c.getString(c.getColumnIndex(DbUtils.ROUTECODE)));
                tpRouteModel.setRouteName(c.getString(c.getColumnIndex(DbUtils.ROUTENAME)));
                tpRouteModel.setMeCode(c.getString(c.getColumnIndex(DbUtils.MRCODE)));
                tpRouteModel.setMrName(c.getString(c.getColumnIndex(DbUtils.MRNAME)));
                tpRouteModelArrayList.add(tpRouteModel);
            } while (c.moveToNext());
        }

        return tpRouteModelArrayList;
    }

    public String getlastInsertedTPDateRecord() {
        SQLiteDatabase db = this.getWritableDatabase();
        String result = null;
        // The ordering is SQLite's ordering of the stored values. For text, the latest day comes
        // first only if its format sorts lexicographically. Returns null when the table has no
        // rows.
        Cursor c = db.rawQuery("SELECT VISITING_DAY from tour_program_detail order by VISITING_DAY DESC limit 1", null);
        if (c != null && c.moveToFirst()) {
            result = c.getString(0);
        }

        return result;
    }

    public int getTourMasterCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_TP_MASTER;
        Cursor cursor = db.rawQuery(selectQuery, null);
        int totalRecord = cursor.getCount();
        return totalRecord;
    }

    /**
     * Removes every route row for all dates. Returns 0 if the delete throws.
     */
    public int deleteTourProgramRoutes() {
        int isDeleted = 0;
        try {
            isDeleted = database.delete(DbUtils.DB_TABLE_TP_ROUTE, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeleted;
    }


    /**
     * Removes only route rows whose TPDATE equals SelectedTPDate. The removed count is printed to
     * standard output and not returned.
     */
    public void deleteTourProgramRoutesByDate(String SelectedTPDate) {
        SQLiteDatabase db = this.getWritableDatabase();
        int s = db.delete(DbUtils.DB_TABLE_TP_ROUTE, DbUtils.TPDATE + " = ?", new String[]{SelectedTPDate});
        System.out.print(s);
    }

    /**
     * Each product is inserted on its own, with no surrounding transaction. insert() returns -1 on
     * failure, which is not checked here, so the loop continues with the next item. An empty list
     * inserts nothing.
     */
    public void insertProductsData(ArrayList<ProductDetailModel> listOfProduct) {
        for (int i = 0; i < listOfProduct.size(); i++) {
            ProductDetailModel productDetailModel = listOfProduct.get(i);
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.PRODUCT_ITEM_CODE, productDetailModel.getItemCode());
            cv.put(DbUtils.PRODUCT_ITEM_NAME, productDetailModel.getItemName());
            cv.put(DbUtils.PRODUCT_ITEM_PACK, productDetailModel.getItemPack());
            cv.put(DbUtils.PRODUCT_ITEM_SEGMENT, productDetailModel.getItemSegment());
            cv.put(DbUtils.T_MRP, productDetailModel.getItemMRP());
            cv.put(DbUtils.T_USES, productDetailModel.getItemUses());
            cv.put(DbUtils.T_DESC, productDetailModel.getItemDesc());
            cv.put(DbUtils.T_FILE_NAME, productDetailModel.getItemFileName());
            cv.put(DbUtils.PRODUCT_ITEM_DIVISION, productDetailModel.getItemDivision());
            cv.put(DbUtils.T_USP, productDetailModel.getItemUsp());
            // This table name is a literal. It must match the one read in getListOfProducts.
            database.insert("item_prd_detail", null, cv);
        }
    }

    public ArrayList<ProductDetailModel> getListOfProducts() {
        ArrayList<ProductDetailModel> productResponseModelArrayList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // This must stay the same table name as the literal used in insertProductsData.
        String selectQuery = "SELECT * FROM item_prd_detail";

        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                ProductDetailModel product = new ProductDetailModel();
                product.setItemCode(c.getString(c.getColumnIndex(DbUtils.PRODUCT_ITEM_CODE)));
                product.setItemName(c.getString(c.getColumnIndex(DbUtils.PRODUCT_ITEM_NAME)));
                product.setItemPack(c.getString(c.getColumnIndex(DbUtils.PRODUCT_ITEM_PACK)));
                product.setItemSegment(c.getString(c.getColumnIndex(DbUtils.PRODUCT_ITEM_SEGMENT)));
                product.setItemMRP(c.getString(c.getColumnIndex(DbUtils.T_MRP)));
                product.setItemUses(c.getString(c.getColumnIndex(DbUtils.T_USES)));
                product.setItemDesc(c.getString(c.getColumnIndex(DbUtils.T_DESC)));
                product.setItemFileName(c.getString(c.getColumnIndex(DbUtils.T_FILE_NAME)));
                product.setItemDivision(c.getString(c.getColumnIndex(DbUtils.PRODUCT_ITEM_DIVISION)));
                product.setItemUsp(c.getString(c.getColumnIndex(DbUtils.T_USP)));
                productResponseModelArrayList.add(product);
            } while (c.moveToNext());
        }
        return productResponseModelArrayList;
    }


    /**
     * T_SEQ_NO is not written here. Any value it holds comes from the table itself.
     */
    public void insertPatientData(PatientDetailModel patientDetailModel) {

        ContentValues contetnValuess = new ContentValues();

        contetnValuess.put(DbUtils.T_STAFF_WORK_CODE, patientDetailModel.getStaffWorkCode());
        contetnValuess.put(DbUtils.T_NAME, patientDetailModel.getPatientName());
        contetnValuess.put(DbUtils.T_AGE, patientDetailModel.getPatientAge());
        contetnValuess.put(DbUtils.T_GENDER, patientDetailModel.getPatientGender());
        contetnValuess.put(DbUtils.T_ADDRESS, patientDetailModel.getPatientAddress());
        contetnValuess.put(DbUtils.T_MOBILE, patientDetailModel.getPatientMobile());
        contetnValuess.put(DbUtils.T_PATHTEST, patientDetailModel.getPatientPathtest());
        contetnValuess.put(DbUtils.T_EMAIL, patientDetailModel.getPatientEmail());
        contetnValuess.put(DbUtils.T_REVENUE, patientDetailModel.getPatientRevenue());
        contetnValuess.put(DbUtils.IS_PAID, patientDetailModel.getPatientIsPaid());
        contetnValuess.put(DbUtils.T_REMARK, patientDetailModel.getPatientRemark());
        contetnValuess.put(DbUtils.TEST_NAME, patientDetailModel.getPatientTestName());
        database.insert(DbUtils.DB_TABLE_PATIENT_RECORD, null, contetnValuess);
    }

    public ArrayList<PatientDetailModel> getListOfPatientData() {
        ArrayList<PatientDetailModel> patientDetailModelArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DbUtils.DB_TABLE_PATIENT_RECORD;

        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                PatientDetailModel patientDetailModel = new PatientDetailModel();
                patientDetailModel.setPatientSeqNo(c.getString(c.getColumnIndex(DbUtils.T_SEQ_NO)));
                patientDetailModel.setStaffWorkCode(c.getString(c.getColumnIndex(DbUtils.T_STAFF_WORK_CODE)));
                patientDetailModel.setPatientName(c.getString(c.getColumnIndex(DbUtils.T_NAME)));
                patientDetailModel.setPatientAge(c.getString(c.getColumnIndex(DbUtils.T_AGE)));
                patientDetailModel.setPatientGender(c.getString(c.getColumnIndex(DbUtils.T_GENDER)));
                patientDetailModel.setPatientAddress(c.getString(c.getColumnIndex(DbUtils.T_ADDRESS)));
                patientDetailModel.setPatientMobile(c.getString(c.getColumnIndex(DbUtils.T_MOBILE)));
                patientDetailModel.setPatientPathtest(c.getString(c.getColumnIndex(DbUtils.T_PATHTEST)));
                patientDetailModel.setPatientEmail(c.getString(c.getColumnIndex(DbUtils.T_EMAIL)));
                patientDetailModel.setPatientRevenue(c.getString(c.getColumnIndex(DbUtils.T_REVENUE)));
                patientDetailModel.setPatientIsPaid(c.getString(c.getColumnIndex(DbUtils.IS_PAID)));
                patientDetailModel.setPatientRemark(c.getString(c.getColumnIndex(DbUtils.T_REMARK)));
                patientDetailModel.setPatientTestName(c.getString(c.getColumnIndex(DbUtils.TEST_NAME)));
                patientDetailModelArrayList.add(patientDetailModel);

            } while (c.moveToNext());

        }

        return patientDetailModelArrayList;
    }

    /**
     * Counts patient rows whose T_STAFF_WORK_CODE equals staffWorkCode.
     */
    public int getInsertedRecordCount(String staffWorkCode) {
        Cursor c = database.query(DbUtils.DB_TABLE_PATIENT_RECORD, new String[]{"*"}, DbUtils.T_STAFF_WORK_CODE + "=?", new String[]{staffWorkCode}, null, null, null);

        return c.getCount();
    }

    /**
     * Keys are the DbUtils column names. With org.json, putting a null value removes the key, so a
     * null field is absent rather than present as null. A JSONException ends the loop, and the
     * rows added so far are still returned.
     */
    public JSONArray getJsonOfPatientData() {
        JSONArray jsonArray = new JSONArray();
        try {

            ArrayList<PatientDetailModel> patientDetailModels = getListOfPatientData();
            for (int i = 0; i < patientDetailModels.size(); i++) {
                PatientDetailModel patientDetailModel = patientDetailModels.get(i);
                JSONObject jsonObject = new JSONObject();

                // T_SEQ_NO is read back from the table here, although insertPatientData never
                // writes it.
                jsonObject.put(DbUtils.T_SEQ_NO, patientDetailModel.getPatientSeqNo());
                jsonObject.put(DbUtils.T_STAFF_WORK_CODE, patientDetailModel.getStaffWorkCode());
                jsonObject.put(DbUtils.T_NAME, patientDetailModel.getPatientName());
                jsonObject.put(DbUtils.T_AGE, patientDetailModel.getPatientAge());
                jsonObject.put(DbUtils.T_GENDER, patientDetailModel.getPatientGender());
                jsonObject.put(DbUtils.T_ADDRESS, patientDetailModel.getPatientAddress());
                jsonObject.put(DbUtils.T_MOBILE, patientDetailModel.getPatientMobile());
                jsonObject.put(DbUtils.T_PATHTEST, patientDetailModel.getPatientPathtest());
                jsonObject.put(DbUtils.T_EMAIL, patientDetailModel.getPatientEmail());
                jsonObject.put(DbUtils.T_REVENUE, patientDetailModel.getPatientRevenue());
                jsonObject.put(DbUtils.IS_PAID, patientDetailModel.getPatientIsPaid());
                jsonObject.put(DbUtils.T_REMARK, patientDetailModel.getPatientRemark());
                jsonObject.put(DbUtils.TEST_NAME, patientDetailModel.getPatientTestName());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {

        }

        return jsonArray;
    }

    /**
     * Deletes patient rows for every staff work code. Returns 0 if the delete throws.
     */
    public int deleteAllPatientRecord() {
        int isDeleted = 0;
        try {
            isDeleted = database.delete(DbUtils.DB_TABLE_PATIENT_RECORD, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeleted;

    }

    public void insertTourStaffData(TPStaffModel tourRouteModel) {
        ContentValues contetnValuess = new ContentValues();

        contetnValuess.put(DbUtils.TPDAYCODE, tourRouteModel.getTPDayCode());
        contetnValuess.put(DbUtils.STAFFCODE, tourRouteModel.getStaffCode());
        contetnValuess.put(DbUtils.STAFFNAME, tourRouteModel.getStaffName());
        database.insert(DbUtils.DB_TABLE_TP_STAFF, null, contetnValuess);
    }

    /**
     * The staff code comes from application, not from the model. This ties the row to the
     * currently set staff.
     */
    public void insertPItem(PItemmodel tourRouteModel) {
        ContentValues contetnValuess = new ContentValues();

        contetnValuess.put(DbUtils.BRANDCODE, tourRouteModel.getBrandCode());
        contetnValuess.put(DbUtils.STAFFCODE, application.getStaffCode());
        contetnValuess.put(DbUtils.BRANDNAME, tourRouteModel.getBrandName());
        database.insert(DbUtils.DB_TBLPITEM, null, contetnValuess);

    }

    /**
     * Looks only at rows for the current staff code. A thrown query also leaves the result as
     * true. The cursor is closed in every case.
     */
    public boolean isPItemMasterEmpty() {
        boolean isEmpty = true;
        Cursor c = null;
        try {
            c = database.query(DbUtils.DB_TBLPITEM, new String[]{"*"}, DbUtils.STAFFCODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (c.getCount() > 0) {
                isEmpty = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }

        }
        return isEmpty;
    }

    /**
     * Returns rows for every staff code. Unlike isPItemMasterEmpty, there is no filter here.
     */
    public ArrayList<PItemmodel> getPItems() {
        ArrayList<PItemmodel> tourStaffList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + DbUtils.DB_TBLPITEM;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                PItemmodel arrayTpStaff = new PItemmodel();
                arrayTpStaff.setBrandCode(cursor.getString(cursor.getColumnIndex(DbUtils.BRANDCODE)));
                arrayTpStaff.setBrandName(cursor.getString(cursor.getColumnIndex(DbUtils.BRANDNAME)));
                tourStaffList.add(arrayTpStaff);
            } while (cursor.moveToNext());
        }
        return tourStaffList;
    }

    /**
     * Removes rows for all staff codes, not only the current one. Returns 0 if the delete throws.
     */
    public int deleteAllPitemRecord() {
        int isDeleted = 0;
        try {
            isDeleted = database.delete(DbUtils.DB_TBLPITEM, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeleted;

    }

}
