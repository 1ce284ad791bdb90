package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.PlantModel;
import com.talnevo.model.SalesOrderModel;
import com.talnevo.model.StockistModel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Data access scoped to one staff member. Every insert stamps the staff code from the application
 * and every read filters on it, so rows of different users on one device stay apart. Most failures
 * are printed and turned into "", 0 or an empty list. The two getSavedSalesOrder queries run
 * before their try block, so a failing query there propagates to the caller.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Returns the highest STAFF_WORK_CODE for the current staff, or "" when there are no rows or
     * the query fails.
     */
    public String getStaffWorkCode() {
        String staffWorkCode = "";
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{DbUtils.STAFF_WORK_CODE}, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, DbUtils.STAFF_WORK_CODE + " ASC");
            // Sorting ascending and reading the last row picks the maximum. Whether that is
            // numeric or text order depends on the column's stored type.
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                staffWorkCode = cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return staffWorkCode;
    }

    /**
     * Returns the most recent non-empty, non-zero last-business value for this party, judged by
     * STAFF_WORK_CODE. Returns "" when none exists.
     */
    public String getLastBusiness(final String partyCode) {
        String lastBusiness = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select D_LAST_BUSINESS from tblDcrProvideOrder where D_STAFF_CODE=? AND D_LAST_BUSINESS <> 0 AND D_LAST_BUSINESS <> '' AND D_PARTY_CODE=? ORDER BY STAFF_WORK_CODE DESC LIMIT 1", new String[]{application.getStaffCode(), partyCode});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                lastBusiness = cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_BUSINESS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return lastBusiness;
    }

    /**
     * Same rule as getLastBusiness, applied to the current-business column.
     */
    public String getCurrentBusiness(final String partyCode) {
        String currentBusiness = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select D_CURRENT_BUSINESS from tblDcrProvideOrder where D_STAFF_CODE=? AND D_CURRENT_BUSINESS <> 0 AND D_CURRENT_BUSINESS <> '' AND D_PARTY_CODE=? ORDER BY STAFF_WORK_CODE DESC LIMIT 1", new String[]{application.getStaffCode(), partyCode});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                currentBusiness = cursor.getString(cursor.getColumnIndex(DbUtils.D_CURRENT_BUSINESS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return currentBusiness;
    }

    /**
     * Same as getLastBusiness, but read from the distribution table.
     */
    public String getLastBusinessDistribution(final String partyCode) {
        String lastBusiness = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select D_LAST_BUSINESS from tblDcrDistribution where D_STAFF_CODE=? AND D_LAST_BUSINESS <> 0 AND D_LAST_BUSINESS <> '' AND D_PARTY_CODE=? ORDER BY STAFF_WORK_CODE DESC LIMIT 1", new String[]{application.getStaffCode(), partyCode});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                lastBusiness = cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_BUSINESS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return lastBusiness;
    }

    /**
     * Unlike the business lookups, this does not skip empty values. The newest row wins even if
     * its D_LAST_VISIT is blank, and getString returns null for a NULL cell.
     */
    public String getLastVisit(final String partyCode) {
        String lastVisit = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select D_LAST_VISIT from tblDcrProvideOrder where D_STAFF_CODE=? AND D_PARTY_CODE=? ORDER BY STAFF_WORK_CODE DESC LIMIT 1", new String[]{application.getStaffCode(), partyCode});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                lastVisit = cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_VISIT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return lastVisit;
    }

    public String getLastVisitDistribution(final String partyCode) {

        String lastVisit = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select D_LAST_VISIT from tblDcrDistribution where D_STAFF_CODE=? AND D_PARTY_CODE=? ORDER BY STAFF_WORK_CODE DESC LIMIT 1", new String[]{application.getStaffCode(), partyCode});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                lastVisit = cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_VISIT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return lastVisit;
    }

    /**
     * Insert helpers return the new row id. SQLiteDatabase.insert gives -1 when the row is
     * rejected, and 0 means an exception was thrown before the insert finished.
     */
    public long insertSalesOrderPlant(final String division, final String plantCode, final String plantName) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            values.put(DbUtils.SO_DIVISION, division);
            values.put(DbUtils.SO_PLANT_CODE, plantCode);
            values.put(DbUtils.SO_PLANT_NAME, plantName);
            id = database.insert(DbUtils.DB_TBLPLANT, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public long insertSalesOrderStockist(final String hqName, final String code, final String name, final String address) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            values.put(DbUtils.SO_HQ_NAME, hqName);
            values.put(DbUtils.SO_T_CODE, code);
            values.put(DbUtils.SO_T_NAME, name);
            values.put(DbUtils.SO_T_ADDRESS, address);
            id = database.insert(DbUtils.DB_TBLSTOCKIST, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public long insertSalesOrderMaterial(final String divisionCode, final String materialCode, final String materialName, final String pack) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            values.put(DbUtils.SO_DIVISION_CODE, divisionCode);
            values.put(DbUtils.SO_MATERIAL_T_CODE, materialCode);
            values.put(DbUtils.SO_MATERIAL_T_NAME, materialName);
            values.put(DbUtils.SO_PACK, pack);
            id = database.insert(DbUtils.DB_TBLMATERIAL, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public long insertSalesOrderScheme(final String schemeCode, final String schemeDiscription, final String materialCode, final String qty, final String minQty, final String bonusQty, final String minBonusQty) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            values.put(DbUtils.SO_SCHEME_CODE, schemeCode);
            values.put(DbUtils.SO_SCHEME_DESCR, schemeDiscription);
            values.put(DbUtils.SO_SCHEME_MATERIAL_CODE, materialCode);
            values.put(DbUtils.SO_SCHEME_QTY, qty);
            values.put(DbUtils.SO_SCHEME_MIN_QTY, minQty);
            values.put(DbUtils.SO_SCHEME_BONUS_QTY, bonusQty);
            values.put(DbUtils.SO_SCHEME_MIN_BONUS_QTY, minBonusQty);
            id = database.insert(DbUtils.DB_TBLSCHEME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * SO_LAST_UPDATE_DATE holds epoch milliseconds as text. All lines saved with the same value
     * form one order, which the readers, updateSalesOrder and deleteOldSalesOrder treat as the
     * order's key.
     */
    public long insertSalesOrder(final String orderDate, final String location, final String plantCode, final String partyName, final String stockistCode, final String refNo, final String itemCode, final String schemeCode, final String qty, final String currentDateTime, String schemeDiscription) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            values.put(DbUtils.SO_ORDER_DATE, orderDate);
            values.put(DbUtils.SO_LOCATION, location);
            values.put(DbUtils.SO_PLANT_CODE, plantCode);
            values.put(DbUtils.SO_PARTY_NAME, partyName);
            values.put(DbUtils.SO_STOCKIST_CODE, stockistCode);
            values.put(DbUtils.SO_REF_NO, refNo);
            values.put(DbUtils.SO_ITEM_CODE, itemCode);
            values.put(DbUtils.SO_SCHEME_CODE, schemeCode);
            values.put(DbUtils.SO_SCHEME_DESCR, schemeDiscription);
            values.put(DbUtils.SO_QTY, qty);
            values.put(DbUtils.SO_LAST_UPDATE_DATE, currentDateTime);
            id = database.insert(DbUtils.DB_TBLSALESORDER, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Returns the number of rows changed, or 0 on error. Rows are matched on the timestamp alone,
     * not the staff code, and the same timestamp is written back so the order keeps its key.
     */
    public long updateSalesOrder(final String orderDate, final String location, final String plantCode, final String partyName, final String stockistCode, final String refNo, final String itemCode, final String schemeCode, final String qty, final String currentDateTime) {
        long id = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            contentValues.put(DbUtils.SO_ORDER_DATE, orderDate);
            contentValues.put(DbUtils.SO_LOCATION, location);
            contentValues.put(DbUtils.SO_PLANT_CODE, plantCode);
            contentValues.put(DbUtils.SO_PARTY_NAME, partyName);
            contentValues.put(DbUtils.SO_STOCKIST_CODE, stockistCode);
            contentValues.put(DbUtils.SO_REF_NO, refNo);
            contentValues.put(DbUtils.SO_ITEM_CODE, itemCode);
            contentValues.put(DbUtils.SO_SCHEME_CODE, schemeCode);
            contentValues.put(DbUtils.SO_QTY, qty);
            contentValues.put(DbUtils.SO_LAST_UPDATE_DATE, currentDateTime);
            // Every row sharing this timestamp receives the same item, scheme and quantity values.
            id = database.update(DbUtils.DB_TBLSALESORDER, contentValues, DbUtils.SO_LAST_UPDATE_DATE + "=?", new String[]{currentDateTime});

        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Deletes the current staff's order lines with this timestamp once at least one whole day has
     * passed. A non-numeric dateTime throws inside the try and deletes nothing.
     */
    public void deleteOldSalesOrder(final String dateTime) {
        try {
            long difference = System.currentTimeMillis() - Long.valueOf(Long.parseLong(dateTime));
            // toDays truncates, so 23h59m gives 0 and the order is kept, while 47h gives 1 and it
            // is deleted. A timestamp in the future gives a negative difference and is also kept.
            long differenceInDays = TimeUnit.MILLISECONDS.toDays(difference);
            int days = (int) differenceInDays;
            if (days >= 1)
                database.delete(DbUtils.DB_TBLSALESORDER, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SO_LAST_UPDATE_DATE + "=?", new String[]{application.getStaffCode(), dateTime});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one entry per saved order. Grouping by the timestamp collapses an order's lines into
     * one row, and SQLite takes the ungrouped columns from one of that group's rows. Scheme
     * description is not filled in here.
     */
    public ArrayList<SalesOrderModel> getSavedSalesOrder() {
        ArrayList<SalesOrderModel> salesOrderModels = new ArrayList<>();
        Cursor cursor = database.query(DbUtils.DB_TBLSALESORDER, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, DbUtils.SO_LAST_UPDATE_DATE, null, DbUtils.SO_LAST_UPDATE_DATE + " ASC");
        try {
            if (cursor.getCount() > 0) {
                // The fresh cursor sits before the first row, so moveToNext alone walks every row.
                while (cursor.moveToNext()) {
                    SalesOrderModel orderModel = new SalesOrderModel();
                    orderModel.setOrderDate(cursor.getString(cursor.getColumnIndex(DbUtils.SO_ORDER_DATE)));
                    orderModel.setLocation(cursor.getString(cursor.getColumnIndex(DbUtils.SO_LOCATION)));
                    orderModel.setPlantCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_PLANT_CODE)));
                    orderModel.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.SO_PARTY_NAME)));
                    orderModel.setStockistCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_STOCKIST_CODE)));
                    orderModel.setRefNo(cursor.getString(cursor.getColumnIndex(DbUtils.SO_REF_NO)));
                    orderModel.setItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_ITEM_CODE)));
                    orderModel.setSchemeCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_SCHEME_CODE)));
                    orderModel.setQty(cursor.getString(cursor.getColumnIndex(DbUtils.SO_QTY)));
                    // These equal java.util.Calendar's YEAR (1), MONTH (2), DATE (5), HOUR_OF_DAY
                    // (11), MINUTE (12) and SECOND (13). Changing any value makes calendar.get
                    // read a different field.
                    final int DATE = 0x5;
                    final int MONTH = 0x2;
                    final int YEAR = 0x1;
                    final int HOUR_OF_DAY = 0x0b;
                    final int MINUTE = 0xc;
                    final int SECOND = 0xd;
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    // A non-numeric timestamp throws here. The catch sits outside the loop, so the
                    // list holds only the rows read before the bad one.
                    calendar.setTimeInMillis(Long.parseLong(cursor.getString(cursor.getColumnIndex(DbUtils.SO_LAST_UPDATE_DATE))));
                    int day = calendar.get(DATE);
                    int year = calendar.get(YEAR);
                    String month = calendar.getDisplayName(MONTH, Calendar.SHORT, Locale.getDefault());
                    int hour = calendar.get(HOUR_OF_DAY);
                    int min = calendar.get(MINUTE);
                    int sec = calendar.get(SECOND);
                    // Fields are not zero-padded and the month is the short name in the device
                    // locale, so 9:07:03 shows as "9:7:3". The raw millisecond string is kept
                    // separately because it is the key for later lookups.
                    orderModel.setCurrentDateTime(day + "-" + month + "-" + year + " " + hour + ":" + min + ":" + sec);
                    orderModel.setActualDateTime(cursor.getString(cursor.getColumnIndex(DbUtils.SO_LAST_UPDATE_DATE)));
                    salesOrderModels.add(orderModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Capacity is trimmed after a partial read too, so callers always get the rows collected
        // before any failure.
        salesOrderModels.trimToSize();
        return salesOrderModels;
    }

    /**
     * Returns every line of one saved order for the current staff, including scheme descriptions,
     * formatted the same way as the grouped overview.
     */
    public ArrayList<SalesOrderModel> getSavedSalesOrder(final String dateTime) {
        ArrayList<SalesOrderModel> salesOrderModels = new ArrayList<>();
        Cursor cursor = database.query(DbUtils.DB_TBLSALESORDER, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SO_LAST_UPDATE_DATE + "=?", new String[]{application.getStaffCode(), dateTime}, null, null, DbUtils.SO_LAST_UPDATE_DATE + " ASC");
        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    SalesOrderModel orderModel = new SalesOrderModel();
                    orderModel.setOrderDate(cursor.getString(cursor.getColumnIndex(DbUtils.SO_ORDER_DATE)));
                    orderModel.setLocation(cursor.getString(cursor.getColumnIndex(DbUtils.SO_LOCATION)));
                    orderModel.setPlantCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_PLANT_CODE)));
                    orderModel.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.SO_PARTY_NAME)));
                    orderModel.setStockistCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_STOCKIST_CODE)));
                    orderModel.setRefNo(cursor.getString(cursor.getColumnIndex(DbUtils.SO_REF_NO)));
                    orderModel.setItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_ITEM_CODE)));
                    orderModel.setSchemeCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_SCHEME_CODE)));
                    orderModel.setQty(cursor.getString(cursor.getColumnIndex(DbUtils.SO_QTY)));
                    orderModel.setSchemeDescription(cursor.getString(cursor.getColumnIndex(DbUtils.SO_SCHEME_DESCR)));
                    final int DATE = 0x5;
                    final int MONTH = 0x2;
                    final int YEAR = 0x1;
                    final int HOUR_OF_DAY = 0x0b;
                    final int MINUTE = 0xc;
                    final int SECOND = 0xd;
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    calendar.setTimeInMillis(Long.parseLong(cursor.getString(cursor.getColumnIndex(DbUtils.SO_LAST_UPDATE_DATE))));
                    int day = calendar.get(DATE);
                    int year = calendar.get(YEAR);
                    String month = calendar.getDisplayName(MONTH, Calendar.SHORT, Locale.getDefault());
                    int hour = calendar.get(HOUR_OF_DAY);
                    int min = calendar.get(MINUTE);
                    int sec = calendar.get(SECOND);
                    orderModel.setCurrentDateTime(day + "-" + month + "-" + year + " " + hour + ":" + min + ":" + sec);
                    orderModel.setActualDateTime(cursor.getString(cursor.getColumnIndex(DbUtils.SO_LAST_UPDATE_DATE)));
                    salesOrderModels.add(orderModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        salesOrderModels.trimToSize();
        return salesOrderModels;
    }


    /**
     * Returns the plants saved for the current staff in table order, or an empty list.
     */
    public ArrayList<PlantModel> getSalesOrderPlantData() {
        ArrayList<PlantModel> plantModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLPLANT, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            // A column name missing from the table makes getColumnIndex return -1, and getString
            // then throws. The catch ends the loop early.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PlantModel plantModel = new PlantModel();
                    plantModel.setDivision(cursor.getString(cursor.getColumnIndex(DbUtils.SO_DIVISION)));
                    plantModel.setPlantCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_PLANT_CODE)));
                    plantModel.setPlantName(cursor.getString(cursor.getColumnIndex(DbUtils.SO_PLANT_NAME)));
                    plantModels.add(plantModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        plantModels.trimToSize();
        return plantModels;
    }


    /**
     * Returns the stockists saved for the current staff in table order, or an empty list.
     */
    public ArrayList<StockistModel> getSalesOrderStockistData() {
        ArrayList<StockistModel> stockistModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLSTOCKIST, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    StockistModel stockistModel = new StockistModel();
                    stockistModel.setHqName(cursor.getString(cursor.getColumnIndex(DbUtils.SO_HQ_NAME)));
                    stockistModel.setAddress(cursor.getString(cursor.getColumnIndex(DbUtils.SO_T_ADDRESS)));
                    stockistModel.setCode(cursor.getString(cursor.getColumnIndex(DbUtils.SO_T_CODE)));
                    stockistModel.setName(cursor.getString(cursor.getColumnIndex(DbUtils.SO_T_NAME)));
                    stockistModels.add(stockistModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        stockistModels.trimToSize();
        return stockistModels;
    }

    /**
     * Must be open before any method runs. None of these methods open or close it.
     */
    private SQLiteDatabase database;
    /**
     * Supplies the staff code that every query and insert is scoped to.
     */
    private MankindApplication application;
}
