package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.DcrEntryInfoModel;
import com.talnevo.model.ItemOrderModel;
import com.talnevo.model.ItemStockModel;
import com.talnevo.util.WriteLog;
import java.util.ArrayList;

/**
 * Reads and writes DCR and stock tables. Every query is scoped to the staff code held by the
 * application object, so rows of other staff are never returned or changed.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private MankindApplication application;

    /**
     * Used directly by every method, so it must be open before any of them is called.
     */
    private SQLiteDatabase database;

    /**
     * Loads the saved order lines for one party on one work day. Any exception is swallowed, so
     * the caller gets the lines read so far or an empty list, never null.
     */
    public ArrayList<ItemOrderModel> getExistingDcrProvideOrderItem(final String staffWorkCode, final String partyCode) {

        ArrayList<ItemOrderModel> itemList = new ArrayList<>();

        Cursor cursor = null;

        try {
            cursor = database.query(DbUtils.DB_TBLDCRPROVIDEORDERITEM, new String[] {"*"},
                    DbUtils.D_STAFF_CODE + "=?" + " AND " + DbUtils.STAFF_WORK_CODE + "=?" +
                            " AND " + DbUtils.D_PARTY_CODE + "=?", new String[] {application.getStaffCode(),
                            staffWorkCode, partyCode}, null, null, null);

            if (cursor.getCount() > 0) {

                // A fresh cursor sits before the first row, so moveToNext visits every row,
                // including the first.
                while (cursor.moveToNext()) {

                    final ItemOrderModel orderModel = new ItemOrderModel();

                    orderModel.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_STAFF_CODE)));
                    orderModel.setStaffWorkCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE)));
                    orderModel.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_PARTY_CODE)));
                    orderModel.setItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_CODE)));
                    orderModel.setItemName(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_NAME)));
                    orderModel.setPack(cursor.getString(cursor.getColumnIndex(DbUtils.D_PACK)));
                    orderModel.setMrp(cursor.getString(cursor.getColumnIndex(DbUtils.D_MRP)));
                    orderModel.setPts(cursor.getString(cursor.getColumnIndex(DbUtils.D_PTS)));
                    orderModel.setQty(cursor.getString(cursor.getColumnIndex(DbUtils.D_QTY)));
                    orderModel.setAmount(cursor.getDouble(cursor.getColumnIndex(DbUtils.D_AMOUNT)));
                    orderModel.setCompleted(cursor.getInt(cursor.getColumnIndex(DbUtils.D_COMPLETED)));
                    // Every line loaded here was saved earlier, so it comes back already ticked.
                    orderModel.setChecked(true);

                    itemList.add(orderModel);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // The list is not grown after this, so spare capacity is released.
        itemList.trimToSize();

        return itemList;
    }

    /**
     * Returns "" when no entry exists. If several rows match, only the first is used. A NULL
     * column yields null, not "".
     */
    public String getSelectedDcrTerritory(final String staffWorkCode) {

        String selectedDcrTerritory = "";
        Cursor cursor= null;

        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[] {"*"}, DbUtils.D_STAFF_CODE + "=?" +
                            " AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[] {application.getStaffCode(), staffWorkCode},
                    null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                selectedDcrTerritory = cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY));
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return selectedDcrTerritory;
    }

    public int updateDcrTerritory(final String staffWorkCode) {

        int updatedRowId = 0;

        try {
            final ContentValues contentValues = new ContentValues();
            // The territory is read first and then copied into D_SELECTED_TERRITORY on the same
            // staff and work-code row(s). If no row matches, "" is written, but the update then
            // matches nothing either.
            contentValues.put(DbUtils.D_SELECTED_TERRITORY, getSelectedDcrTerritory(staffWorkCode));

            // SQLiteDatabase.update returns the number of rows changed, not a row id, so 0 means
            // no matching entry.
            updatedRowId = database.update(DbUtils.DB_TBLDCRENTRY, contentValues, DbUtils.D_STAFF_CODE + "=?" +
                            " AND " + DbUtils.STAFF_WORK_CODE + "=?",
                    new String[] {application.getStaffCode(), staffWorkCode});

        } catch(Exception e) {
            e.printStackTrace();
        }

        return updatedRowId;
    }

    /**
     * Returns null when this staff has no entries or when the read fails.
     */
    public DcrEntryInfoModel getLastFromStation() {

        DcrEntryInfoModel dcrEntryInfoModel = null;

        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[] {"*"}, DbUtils.D_STAFF_CODE + "=?",
                    new String[] {application.getStaffCode()}, null, null, DbUtils.STAFF_WORK_CODE + " "+ "ASC");

            if (cursor.getCount() > 0) {

                int count = cursor.getCount();

                // Rows are sorted ascending by STAFF_WORK_CODE, so the last position holds the
                // highest work code for this staff. With 4 rows this is position 3.
                cursor.moveToPosition(count-1);

                dcrEntryInfoModel = new DcrEntryInfoModel();

                WriteLog.v("TAG", "StaffWorkCode : "+ cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE)));
                dcrEntryInfoModel.setOvernight(cursor.getString(cursor.getColumnIndex(DbUtils.D_OVERNIGHT)));
                dcrEntryInfoModel.setFromStation(cursor.getString(cursor.getColumnIndex(DbUtils.D_FROM_STATION)));
                dcrEntryInfoModel.setFromStationCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_FROM_STATION_CODE)));
            }

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return dcrEntryInfoModel;
    }

    /**
     * Returns null when this staff has no entries. Otherwise it returns the overnight flag and
     * from-station of the entry before the latest one.
     */
    public DcrEntryInfoModel getStaffWorkCodeWithOvernight() {

        DcrEntryInfoModel dcrEntryInfoModel = null;

        Cursor cursor = null;

        try {

            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[] {"*"}, DbUtils.D_STAFF_CODE + "=?",
                    new String[] {application.getStaffCode()}, null, null, DbUtils.STAFF_WORK_CODE + " "+ "ASC");

            if (cursor.getCount() >0) {

                int count = cursor.getCount();

                // Picks the second-to-last row in ascending STAFF_WORK_CODE order, or the only row
                // when there is just one. For example, with 3 rows it reads position 1, and with 1
                // row it reads position 0.
                if (count < 2) {
                    cursor.moveToPosition(count - 1);
                } else {
                    cursor.moveToPosition(count - 2);
                }

                dcrEntryInfoModel = new DcrEntryInfoModel();

                WriteLog.v("TAG", "StaffWorkCode : "+ cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE)));
                dcrEntryInfoModel.setOvernight(cursor.getString(cursor.getColumnIndex(DbUtils.D_OVERNIGHT)));
                dcrEntryInfoModel.setFromStation(cursor.getString(cursor.getColumnIndex(DbUtils.D_FROM_STATION)));
                dcrEntryInfoModel.setFromStationCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_FROM_STATION_CODE)));
            }

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return dcrEntryInfoModel;
    }

    /**
     * Overwrites only the change-TP reason of the matching entry. No row is inserted when none
     * matches.
     */
    public int updateDcrChangeTpReason(final String staffWorkCode, final String changeTpReason) {

        int updatedRowId = 0;

        try {

            final ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_CHANGE_TP_REASON, changeTpReason);

            database.update(DbUtils.DB_TBLDCRENTRY, contentValues, DbUtils.D_STAFF_CODE + "=?" +
                            " AND " + DbUtils.STAFF_WORK_CODE + "=?",
                    new String[] {application.getStaffCode(), staffWorkCode});

        } catch(Exception e) {
            e.printStackTrace();
        }

        return updatedRowId;
    }

    /**
     * Returns "" when no entry matches. If several rows match, the first row's reason is used.
     */
    public String getDcrTpReason(final String staffWorkCode) {

        String tpReason = "";
        Cursor cursor= null;

        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[] {"*"}, DbUtils.D_STAFF_CODE + "=?" +
                            " AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[] {application.getStaffCode(), staffWorkCode},
                    null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                tpReason = cursor.getString(cursor.getColumnIndex(DbUtils.D_CHANGE_TP_REASON));
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return tpReason;
    }

    /**
     * Only the from-station name and code change. Other columns of the entry keep their values.
     */
    public int updateDcrFromStation(final String staffWorkCode, final String fromStationName,
                                    final String fromStationCode) {

        int updatedRowId = 0;

        try {

            final ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_FROM_STATION, fromStationName);
            contentValues.put(DbUtils.D_FROM_STATION_CODE, fromStationCode);

            updatedRowId = database.update(DbUtils.DB_TBLDCRENTRY, contentValues, DbUtils.D_STAFF_CODE + "=?" +
                            " AND " + DbUtils.STAFF_WORK_CODE + "=?",
                    new String[] {application.getStaffCode(), staffWorkCode});

        } catch(Exception e) {
            e.printStackTrace();
        }

        return updatedRowId;
    }

    public String getPreviousStaffWorkCode() {

        String staffWorkCode = "";

        Cursor cursor = null;
        try {

            // No ORDER BY is given, so "previous" means the second-to-last row in whatever order
            // SQLite returns. With a single row that row's code is returned, and with no rows the
            // result is "".
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[] {DbUtils.STAFF_WORK_CODE}, DbUtils.D_STAFF_CODE+"=?",
                    new String[] {application.getStaffCode()}, null, null, null);

            int count = cursor.getCount();

            if (count > 0) {

                if (count < 2) {
                    cursor.moveToPosition(count - 1);
                } else {
                    cursor.moveToPosition(count - 2);
                }

                staffWorkCode = cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_WORK_CODE));
            }

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return staffWorkCode;
    }

    /**
     * Returns null when the party has no distribution row. Otherwise index 0 holds the last
     * business and index 1 the last visit.
     */
    public String[] getDcrDistributionLastBusiness(final String staffWorkCode, final String partyCode) {

        String[] businessArray = null;
        Cursor cursor = null;

        try {

            cursor = database.query(DbUtils.DB_TBLDCRDISTRIBUTION, new String[] {"*"},
                    DbUtils.D_STAFF_CODE + "=?" + " AND " + DbUtils.STAFF_WORK_CODE + "=?" +
                            " AND " + DbUtils.D_PARTY_CODE + "=?", new String[] {application.getStaffCode(),
                            staffWorkCode, partyCode}, null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                businessArray = new String[2];
                businessArray[0] = cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_BUSINESS));
                businessArray[1] = cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_VISIT));
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return businessArray;
    }

    /**
     * Same shape as the distribution lookup, but index 0 holds the current business from the
     * provide-order table.
     */
    public String[] getDcrProvideOrderLastBusiness(final String staffWorkCode, final String partyCode) {

        String[] businessArray = null;
        Cursor cursor = null;

        try {

            cursor = database.query(DbUtils.DB_TBLDCRPROVIDEORDER, new String[] {"*"},
                    DbUtils.D_STAFF_CODE + "=?" + " AND " + DbUtils.STAFF_WORK_CODE + "=?" +
                            " AND " + DbUtils.D_PARTY_CODE + "=?", new String[] {application.getStaffCode(),
                            staffWorkCode, partyCode}, null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                businessArray = new String[2];
                businessArray[0] = cursor.getString(cursor.getColumnIndex(DbUtils.D_CURRENT_BUSINESS));
                businessArray[1] = cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_VISIT));
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return businessArray;
    }

    /**
     * Sets the selection flag on every stock row of this staff with the given item code.
     */
    public int updateItemStockSelection(final String itemCode, final int selected, final boolean isUpdateAll) {

        int updatedRowId = 0;
        try {

            final ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.SELECTED, selected);

            database.update(DbUtils.DB_TBLSTAFFWORKSTOCK, contentValues,
                    DbUtils.STAFF_CODE + "=?" +
                            " AND " + DbUtils.ITEM_CODE + "=?",
                    new String[]{application.getStaffCode(), itemCode});

        } catch(Exception e) {
            e.printStackTrace();
        }

        return updatedRowId;
    }

    /**
     * Returns 0 both when the item has no stock row and when the read fails, so the caller cannot
     * tell these cases from an unselected item.
     */
    public int getItemSelectedItemStock(final String itemCode) {

        int selected = 0;
        Cursor cursor= null;

        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKSTOCK, new String[] {DbUtils.SELECTED}, DbUtils.STAFF_CODE + "=?" +
                    " AND " + DbUtils.ITEM_CODE + "=?", new String[] {application.getStaffCode(), itemCode},
                    null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                selected = cursor.getInt(cursor.getColumnIndex(DbUtils.SELECTED));
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return selected;
    }

    /**
     * No existing row is checked first, so calling this twice with the same five-part key stores
     * two rows. getDcrItemStock then reads only the first of them.
     */
    public long insertDcrItemStock(final String staffWorkCode, final String partyCode, final String itemCode,
                                   final String monthYear, final int itemStock, final int totalItemStock) {

        long lastInsertedRowId = 0;

        try {

            final ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            contentValues.put(DbUtils.STAFF_WORK_CODE, staffWorkCode);
            contentValues.put(DbUtils.D_PARTY_CODE, partyCode);
            contentValues.put(DbUtils.D_ITEM_CODE, itemCode);
            contentValues.put(DbUtils.D_MONTH_YEAR, monthYear);
            contentValues.put(DbUtils.D_ITEM_STOCK, itemStock);
            contentValues.put(DbUtils.D_TOTAL_ITEM_STOCK, totalItemStock);

            database.insert(DbUtils.DB_TBLDCRITEMSTOCK, null, contentValues);

        } catch(Exception e) {
            e.printStackTrace();
        }

        return lastInsertedRowId;
    }

    /**
     * Returns null when no row matches all five key columns: staff, work code, party, item and
     * month-year.
     */
    public ItemStockModel getDcrItemStock(final String staffWorkCode, final String partyCode,
                                                 final String itemCode, final String monthYear) {

        ItemStockModel itemStockModel = null;
        Cursor cursor= null;

        try {
            cursor = database.query(DbUtils.DB_TBLDCRITEMSTOCK,
                    new String[] {DbUtils.D_ITEM_STOCK, DbUtils.D_TOTAL_ITEM_STOCK},
                    DbUtils.D_STAFF_CODE + "=?" +
                            " AND " + DbUtils.STAFF_WORK_CODE + "=?" + " AND " + DbUtils.D_PARTY_CODE + "=?" +
                            " AND " + DbUtils.D_ITEM_CODE + "=?" + " AND " + DbUtils.D_MONTH_YEAR + "=?",
                    new String[] {application.getStaffCode(), staffWorkCode, partyCode, itemCode, monthYear},
                    null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                itemStockModel = new ItemStockModel();
                itemStockModel.setItemStock(cursor.getInt(cursor.getColumnIndex(DbUtils.D_ITEM_STOCK)));
                itemStockModel.setTotalItemStock(cursor.getInt(cursor.getColumnIndex(DbUtils.D_TOTAL_ITEM_STOCK)));
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return itemStockModel;
    }

    /**
     * Only D_ITEM_STOCK changes, and D_TOTAL_ITEM_STOCK keeps its value. If no row matches the key
     * nothing is stored, so the row must exist from insertDcrItemStock first.
     */
    public void updateItemStockQty(final String staffWorkCode, final String partyCode,
                                   final String itemCode, final String monthYear, final int itemStockQty) {

        try {
            final ContentValues values = new ContentValues();
            values.put(DbUtils.D_ITEM_STOCK, itemStockQty);

            database.update(DbUtils.DB_TBLDCRITEMSTOCK, values, DbUtils.D_STAFF_CODE + "=?" +
                            " AND " + DbUtils.STAFF_WORK_CODE + "=?" + " AND " + DbUtils.D_PARTY_CODE + "=?" +
                            " AND " + DbUtils.D_ITEM_CODE + "=?" + " AND " + DbUtils.D_MONTH_YEAR + "=?",
                    new String[] {application.getStaffCode(), staffWorkCode, partyCode, itemCode, monthYear});

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
