package com.talnevo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.PartyModel;
import com.talnevo.model.StaffWorkChemistModel;
import com.talnevo.model.StaffWorkStockModel;
import java.util.ArrayList;

/**
 * Queries and updates the daily-report tables. Every filter is scoped by a staff work code and,
 * except in the party-exists check, by the logged-in staff code.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Every method reads or writes through this handle, so it has to be open before any of them is
     * called.
     */
    private SQLiteDatabase database;

    /**
     * Used to read the placeholder strings that the chemist rows are compared against.
     */
    private Context context;

    /**
     * Supplies the logged-in staff code that scopes almost every query here.
     */
    private MankindApplication application;

    //----------------------------------- Distribution ----------------------------------------//

    public ArrayList<PartyModel> getExistingDistributionPartyInfo(final String staffWorkCode) {
        // Stays empty unless matching rows exist.
        ArrayList<PartyModel> existingDistributionList = new ArrayList<PartyModel>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRDISTRIBUTION, // Table Name
                    new String[]{"*"}, // Coloumns to Return
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_COMPLETED + "=?", // Selection Where | Filter
                    new String[]{application.getStaffCode(), staffWorkCode, "0"}, // Selection Arguments
                    null, // Group By
                    null, // Having
                    null);            // Order By
            // With no matching rows the stock lookup is skipped and an empty list is returned.
            if (cursor.getCount() > 0) {
                PartyModel partyModel;
                ArrayList<StaffWorkStockModel> stockList = new ArrayList<StaffWorkStockModel>();
                // Stock is loaded once per call, before the row loop. Every party row is therefore
                // labelled from the same snapshot.
                stockList.addAll(getStaffWorkStockSampleGiftData(false));
                while (cursor.moveToNext()) {
                    partyModel = new PartyModel();
                    partyModel.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_STAFF_CODE)));
                    partyModel.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.D_PARTY_NAME)));
                    partyModel.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_PARTY_CODE)));
                    partyModel.setPeriod(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERIOD)));
                    partyModel.setAddress(cursor.getString(cursor.getColumnIndex(DbUtils.D_ADDRESS)));
                    partyModel.setLastVisitDate(cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_VISIT)));
                    partyModel.setLastBusiness(cursor.getString(cursor.getColumnIndex(DbUtils.D_LAST_BUSINESS)));
                    partyModel.setWorkWith(cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH)));
                    partyModel.setWorkWithCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH_CODE)));
                    partyModel.setWorkWithMgr(cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH_MGR)));
                    partyModel.setWorkWithMgrCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH_MGR_CODE)));
                    partyModel.setRemarks(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));

                    partyModel.setPitchingItem1(cursor.getString(cursor.getColumnIndex(DbUtils.D_PITCHING_ITEM_1)));
                    partyModel.setPitchingItem2(cursor.getString(cursor.getColumnIndex(DbUtils.D_PITCHING_ITEM_2)));

                    partyModel.setSampleItem1(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_1)));
                    partyModel.setSampleItem2(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_2)));
                    partyModel.setSampleItem3(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_3)));
                    partyModel.setSampleItem4(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_4)));
                    partyModel.setSampleItem5(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_5)));

                    partyModel.setSampleQty1(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_1)));
                    partyModel.setSampleQty2(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_2)));
                    partyModel.setSampleQty3(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_3)));
                    partyModel.setSampleQty4(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_4)));
                    partyModel.setSampleQty5(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_5)));

                    // The original quantities read the same columns as the current ones, so each
                    // pair is equal right after loading.
                    partyModel.setSampleOriginalQty1(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_1)));
                    partyModel.setSampleOriginalQty2(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_2)));
                    partyModel.setSampleOriginalQty3(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_3)));
                    partyModel.setSampleOriginalQty4(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_4)));
                    partyModel.setSampleOriginalQty5(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_QTY_5)));

                    partyModel.setSampleItemCode1(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_1)));
                    partyModel.setSampleItemCode2(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_2)));
                    partyModel.setSampleItemCode3(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_3)));
                    partyModel.setSampleItemCode4(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_4)));
                    partyModel.setSampleItemCode5(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_5)));

                    // As with the quantities, the original and current item codes start out equal.
                    partyModel.setSampleOriginalItemCode1(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_1)));
                    partyModel.setSampleOriginalItemCode2(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_2)));
                    partyModel.setSampleOriginalItemCode3(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_3)));
                    partyModel.setSampleOriginalItemCode4(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_4)));
                    partyModel.setSampleOriginalItemCode5(cursor.getString(cursor.getColumnIndex(DbUtils.D_SAMPLE_ITEM_CODE_5)));

                    partyModel.setGiftItem1(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_1)));
                    partyModel.setGiftItem2(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_2)));
                    partyModel.setGiftItem3(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_3)));
                    partyModel.setGiftItem4(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_4)));
                    partyModel.setGiftItem5(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_5)));

                    partyModel.setGiftQty1(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_1)));
                    partyModel.setGiftQty2(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_2)));
                    partyModel.setGiftQty3(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_3)));
                    partyModel.setGiftQty4(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_4)));
                    partyModel.setGiftQty5(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_QTY_5)));

                    partyModel.setGiftItemCode1(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_1)));
                    partyModel.setGiftItemCode2(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_2)));
                    partyModel.setGiftItemCode3(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_3)));
                    partyModel.setGiftItemCode4(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_4)));
                    partyModel.setGiftItemCode5(cursor.getString(cursor.getColumnIndex(DbUtils.D_GIFT_ITEM_CODE_5)));

                    partyModel.setCompleted(cursor.getInt(cursor.getColumnIndex(DbUtils.D_COMPLETED)));
                    // Every row loaded here starts out selected.
                    partyModel.setRowSelected(true);
                    // Show the current stock beside each gift item; the stock list's first entry is skipped
                    for (int i = 1; i < stockList.size(); i++) {
                        StaffWorkStockModel tempModel = stockList.get(i);
                        // Only stock entries whose selected quantity does not exceed the on-hand
                        // quantity relabel a gift slot. A non-numeric Qoh throws here, and the
                        // outer catch then ends loading and returns only the rows added so far.
                        if (tempModel.getSelectedItemQty() <= Integer.valueOf(tempModel.getQoh())) {
                            // The else-if chain lets each stock entry relabel at most one slot,
                            // the first one whose code matches. A null gift code throws here and
                            // is caught by the outer catch, which also stops loading.
                            if (partyModel.getGiftItemCode1().equals(tempModel.getItemCode()))
                                partyModel.setGiftItem1(tempModel.getItemName() + " (" + tempModel.getPack() + " PCS) (" + tempModel.getTempQoh() + ")");
                            else if (partyModel.getGiftItemCode2().equals(tempModel.getItemCode()))
                                partyModel.setGiftItem2(tempModel.getItemName() + " (" + tempModel.getPack() + " PCS) (" + tempModel.getTempQoh() + ")");
                            else if (partyModel.getGiftItemCode3().equals(tempModel.getItemCode()))
                                partyModel.setGiftItem3(tempModel.getItemName() + " (" + tempModel.getPack() + " PCS) (" + tempModel.getTempQoh() + ")");
                            else if (partyModel.getGiftItemCode4().equals(tempModel.getItemCode()))
                                partyModel.setGiftItem4(tempModel.getItemName() + " (" + tempModel.getPack() + " PCS) (" + tempModel.getTempQoh() + ")");
                            else if (partyModel.getGiftItemCode5().equals(tempModel.getItemCode()))
                                partyModel.setGiftItem5(tempModel.getItemName() + " (" + tempModel.getPack() + " PCS) (" + tempModel.getTempQoh() + ")");
                        }
                    }
                    existingDistributionList.add(partyModel);
                }
            }
        } catch (Exception ex) {
            // Any failure is only printed. The caller gets the rows built before the failure,
            // possibly none.
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Drops the spare capacity, since the list is not grown after this point.
        existingDistributionList.trimToSize();
        return existingDistributionList;
    }


    /**
     * Clears all five gift slots on every distribution row for the current staff and this work
     * code, whatever the party. The giftItemCode argument plays no part in which rows change.
     */
    public void udpateGiftItemStock(final String staffWorkCode, final String giftItemCode) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.D_GIFT_ITEM_1, "");
            cv.put(DbUtils.D_GIFT_ITEM_2, "");
            cv.put(DbUtils.D_GIFT_ITEM_3, "");
            cv.put(DbUtils.D_GIFT_ITEM_4, "");
            cv.put(DbUtils.D_GIFT_ITEM_5, "");

            cv.put(DbUtils.D_GIFT_ITEM_QTY_1, "");
            cv.put(DbUtils.D_GIFT_ITEM_QTY_2, "");
            cv.put(DbUtils.D_GIFT_ITEM_QTY_3, "");
            cv.put(DbUtils.D_GIFT_ITEM_QTY_4, "");
            cv.put(DbUtils.D_GIFT_ITEM_QTY_5, "");

            // Cleared codes become "0", while names and quantities become empty strings. The gift
            // loop compares these codes to stock item codes, so a cleared slot matches only a
            // stock entry whose code is "0".
            cv.put(DbUtils.D_GIFT_ITEM_CODE_1, "0");
            cv.put(DbUtils.D_GIFT_ITEM_CODE_2, "0");
            cv.put(DbUtils.D_GIFT_ITEM_CODE_3, "0");
            cv.put(DbUtils.D_GIFT_ITEM_CODE_4, "0");
            cv.put(DbUtils.D_GIFT_ITEM_CODE_5, "0");

            // No party filter, so all distribution rows for this staff and work code are updated.
            database.update(DbUtils.DB_TBLDCRDISTRIBUTION, cv, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
    }

    /**
     * Removes only the row for this party, under the current staff code and work code.
     */
    public void deleteUnUsedDistributionDetail(final String staffWorkCode, final String partyCode) {
        try {
            database.delete(DbUtils.DB_TBLDCRDISTRIBUTION, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode});
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
    }

    /**
     * Matches on work code and party code only. A row stored under a different staff code with the
     * same two values also makes this return true.
     */
    public boolean isDcrDistributionPartyExists(final String staffWorkCode, final String partyCode) {
        boolean status = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRDISTRIBUTION, // Table Name
                    new String[]{"*"}, // Coloumns to Return
                    DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=?", // Selection Where | Filter
                    new String[]{staffWorkCode, partyCode}, // Selection Arguments
                    null, // Group By
                    null, // Having
                    null); // Order By
            // Any row at all counts. The selected columns are never read.
            if (cursor.getCount() > 0)
                status = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return status;
    }

    /**
     * Returns the number of rows deleted. This is 0 when nothing matched or when the delete threw.
     */
    public int deleteDcrDistributionDetail(final String staffWorkCode) {
        int cnt = 0;
        try {
            cnt = database.delete(DbUtils.DB_TBLDCRDISTRIBUTION,
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cnt;
    }
    //----------------------------------- Distribution ----------------------------------------//

    //----------------------------------- Meeting With Chemist --------------------------------//

    public ArrayList<StaffWorkChemistModel> getExistingDcrChemist(final String staffWorkCode) {
        ArrayList<StaffWorkChemistModel> existingChemistList = new ArrayList<StaffWorkChemistModel>();
        Cursor cursor = null;
        try {
            // Unlike the distribution query, this has no completed filter, so completed chemist
            // rows are returned too.
            cursor = database.query(DbUtils.DB_TBLDCRCHEMIST, // Table Name
                    new String[]{"*"}, // Coloumns to Return
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", // Selection Where | Filter
                    new String[]{application.getStaffCode(), staffWorkCode}, // Selection Arguments
                    null, // Group By
                    null, // Having
                    null);            // Order By
            if (cursor.getCount() > 0) {
                StaffWorkChemistModel model;
                while (cursor.moveToNext()) {
                    model = new StaffWorkChemistModel();
                    model.setChemistName(cursor.getString(cursor.getColumnIndex(DbUtils.D_CHEMIST_NAME)));
                    model.setChemistCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_CHEMIST_CODE)));
                    model.setCompetitor1(cursor.getString(cursor.getColumnIndex(DbUtils.D_COMPETITOR_1)));
                    model.setCompetitor2(cursor.getString(cursor.getColumnIndex(DbUtils.D_COMPETITOR_2)));
                    model.setCompetitor3(cursor.getString(cursor.getColumnIndex(DbUtils.D_COMPETITOR_3)));
                    model.setCompetitor4(cursor.getString(cursor.getColumnIndex(DbUtils.D_COMPETITOR_4)));
                    model.setGiftItemName(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_NAME)));
                    // Original and current gift code and quantity are read from the same columns,
                    // so they are equal on load.
                    model.setGiftItemCodeOriginal(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_CODE)));
                    model.setGiftItemCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_CODE)));
                    model.setGiftQtyOriginal(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_QTY)));
                    model.setGiftQty(cursor.getString(cursor.getColumnIndex(DbUtils.D_ITEM_QTY)));
                    model.setCompleted(cursor.getInt(cursor.getColumnIndex(DbUtils.D_COMPLETED)));

                    // A row still holding the placeholder chemist text, matched case-insensitively
                    // against the resource string, gets its item choice disabled. A null chemist
                    // name throws and ends loading through the catch below.
                    if (model.getChemistName().equalsIgnoreCase(context.getString(R.string.meeting_with_chemist_select_chemist)))
                        model.setItemEnable(false);
                    else
                        model.setItemEnable(true);

                    // While the item is still the placeholder, quantity entry and the button stay
                    // disabled. Any other item name enables both.
                    if (model.getGiftItemName().equalsIgnoreCase(context.getString(R.string.meeting_with_chemist_select_item))) {
                        model.setQtyEnable(false);
                        model.setButtonEnable(false);
                    } else {
                        model.setButtonEnable(true);
                        model.setQtyEnable(true);
                    }
                    existingChemistList.add(model);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Returns an empty list on no match or on failure.
        return existingChemistList;
    }

    /**
     * True when at least one entry row exists for the current staff and this work code. Also false
     * if the query threw.
     */
    public boolean isDcrEntryExists(final String staffWorkCode) {
        boolean status = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, // Table Name
                    new String[]{"*"}, // Coloumns to Return
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", // Selection Where | Filter
                    new String[]{application.getStaffCode(), staffWorkCode}, // Selection Arguments
                    null, // Group By
                    null, // Having
                    null); // Order By
            if (cursor.getCount() > 0)
                status = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return status;
    }


    /**
     * True when at least one chemist row exists for the current staff and this work code.
     * Completed rows count too.
     */
    public boolean isDcrChemistExists(final String staffWorkCode) {
        boolean status = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRCHEMIST, // Table Name
                    new String[]{"*"}, // Coloumns to Return
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", // Selection Where | Filter
                    new String[]{application.getStaffCode(), staffWorkCode}, // Selection Arguments
                    null, // Group By
                    null, // Having
                    null); // Order By
            if (cursor.getCount() > 0)
                status = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return status;
    }

    //----------------------------------- Meeting With Chemist --------------------------------//

    //--------------------------------------- Performance -------------------------------------//

    public boolean isDcrStaffWorkPerformanceExists(final String staffWorkCode, final String staffCode) {
        boolean status = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRPERFORMANCE, // Table Name
                    new String[]{"*"}, // Coloumns to Return
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.D_MR_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", // Selection Where | Filter
                    new String[]{application.getStaffCode(), staffCode, staffWorkCode}, // Selection Arguments
                    null, // Group By
                    null, // Having
                    null); // Order By
            if (cursor.getCount() > 0)
                status = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return status;
    }

    //--------------------------------------- Provide Order -------------------------------------//
    public boolean isDcrProvideOrderExists(final String staffWorkCode) {
        boolean status = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRPROVIDEORDER, // Table Name
                    new String[]{"*"}, // Coloumns to Return
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", // Selection Where | Filter
                    new String[]{application.getStaffCode(), staffWorkCode}, // Selection Arguments
                    null, // Group By
                    null, // Having
                    null); // Order By
            if (cursor.getCount() > 0)
                status = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return status;
    }
}
