package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.DcrEntryInfoModel;
import com.talnevo.model.PartyModel;
import java.util.ArrayList;

/**
 * Every query and update here filters on D_STAFF_CODE taken from the logged-in user in
 * application, so rows saved under another login are neither read nor changed.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase database;
    private MankindApplication application;

    /**
     * Adds one distribution row. The two pitching items, five samples and five gifts each take
     * fixed columns, and unused slots keep whatever the caller passes.
     */
    public long insertDcrDistribution(final String staffCode, final String staffWorkCode, final String partyName, final String partyCode, final String period, final String address, final String lastVisit, final String lastBusiness, final String workWith, final String workWithCode, final String remarks, final String pitchingItem1Name, final String pitchingItem2Name, final String sampleItem1Name, final String sampleItem2Name, final String sampleItem3Name, final String sampleItem4Name, final String sampleItem5Name, final String sampleItem1Code, final String sampleItem2Code, final String sampleItem3Code, final String sampleItem4Code, final String sampleItem5Code, final String sampleItem1Qty, final String sampleItem2Qty, final String sampleItem3Qty, final String sampleItem4Qty, final String sampleItem5Qty, final String giftItem1Name, final String giftItem2Name, final String giftItem3Name, final String giftItem4Name, final String giftItem5Name, final String giftItem1Code, final String giftItem2Code, final String giftItem3Code, final String giftItem4Code, final String giftItem5Code, final String giftItem1Qty, final String giftItem2Qty, final String giftItem3Qty, final String giftItem4Qty, final String giftItem5Qty, final int completed, final boolean isFromDistribution) {
        long longRowEffect = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            // D_STAFF_CODE always holds the logged-in user, while the staffCode argument goes to
            // the separate STAFF_CODE column.
            cv.put(DbUtils.STAFF_CODE, staffCode);
            cv.put(DbUtils.STAFF_WORK_CODE, staffWorkCode);
            cv.put(DbUtils.D_PARTY_NAME, partyName);
            cv.put(DbUtils.D_PARTY_CODE, partyCode);
            cv.put(DbUtils.D_PERIOD, period);
            cv.put(DbUtils.D_ADDRESS, address);
            cv.put(DbUtils.D_LAST_VISIT, lastVisit);
            cv.put(DbUtils.D_LAST_BUSINESS, lastBusiness);
            cv.put(DbUtils.D_WORK_WITH, workWith);
            cv.put(DbUtils.D_WORK_WITH_CODE, workWithCode);
            cv.put(DbUtils.D_REMARKS, remarks);
            cv.put(DbUtils.D_PITCHING_ITEM_1, pitchingItem1Name);
            cv.put(DbUtils.D_PITCHING_ITEM_2, pitchingItem2Name);
            cv.put(DbUtils.D_SAMPLE_ITEM_1, sampleItem1Name);
            cv.put(DbUtils.D_SAMPLE_ITEM_2, sampleItem2Name);
            cv.put(DbUtils.D_SAMPLE_ITEM_3, sampleItem3Name);
            cv.put(DbUtils.D_SAMPLE_ITEM_4, sampleItem4Name);
            cv.put(DbUtils.D_SAMPLE_ITEM_5, sampleItem5Name);
            cv.put(DbUtils.D_SAMPLE_ITEM_CODE_1, sampleItem1Code);
            cv.put(DbUtils.D_SAMPLE_ITEM_CODE_2, sampleItem2Code);
            cv.put(DbUtils.D_SAMPLE_ITEM_CODE_3, sampleItem3Code);
            cv.put(DbUtils.D_SAMPLE_ITEM_CODE_4, sampleItem4Code);
            cv.put(DbUtils.D_SAMPLE_ITEM_CODE_5, sampleItem5Code);
            cv.put(DbUtils.D_SAMPLE_ITEM_QTY_1, sampleItem1Qty);
            cv.put(DbUtils.D_SAMPLE_ITEM_QTY_2, sampleItem2Qty);
            cv.put(DbUtils.D_SAMPLE_ITEM_QTY_3, sampleItem3Qty);
            cv.put(DbUtils.D_SAMPLE_ITEM_QTY_4, sampleItem4Qty);
            cv.put(DbUtils.D_SAMPLE_ITEM_QTY_5, sampleItem5Qty);
            cv.put(DbUtils.D_GIFT_ITEM_1, giftItem1Name);
            cv.put(DbUtils.D_GIFT_ITEM_2, giftItem2Name);
            cv.put(DbUtils.D_GIFT_ITEM_3, giftItem3Name);
            cv.put(DbUtils.D_GIFT_ITEM_4, giftItem4Name);
            cv.put(DbUtils.D_GIFT_ITEM_5, giftItem5Name);
            cv.put(DbUtils.D_GIFT_ITEM_CODE_1, giftItem1Code);
            cv.put(DbUtils.D_GIFT_ITEM_CODE_2, giftItem2Code);
            cv.put(DbUtils.D_GIFT_ITEM_CODE_3, giftItem3Code);
            cv.put(DbUtils.D_GIFT_ITEM_CODE_4, giftItem4Code);
            cv.put(DbUtils.D_GIFT_ITEM_CODE_5, giftItem5Code);
            cv.put(DbUtils.D_GIFT_ITEM_QTY_1, giftItem1Qty);
            cv.put(DbUtils.D_GIFT_ITEM_QTY_2, giftItem2Qty);
            cv.put(DbUtils.D_GIFT_ITEM_QTY_3, giftItem3Qty);
            cv.put(DbUtils.D_GIFT_ITEM_QTY_4, giftItem4Qty);
            cv.put(DbUtils.D_GIFT_ITEM_QTY_5, giftItem5Qty);
            // The completed flag is stored as an integer column, while the quantities above stay
            // strings exactly as passed.
            cv.put(DbUtils.D_COMPLETED, Integer.valueOf(completed));
            longRowEffect = database.insert(DbUtils.DB_TBLDCRDISTRIBUTION, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SQLiteDatabase.insert returns -1 when the row is rejected, so callers see a row id, -1
        // for a failed insert, or 0 if an exception was thrown first.
        return longRowEffect;
    }

    /**
     * Adds one chemist row for this work code with up to four competitors and a single item.
     */
    public long insertDcrChemist(final String staffWorkCode, final String chemistCode, final String chemistName, final String sellingCompetitor1, final String sellingCompetitor2, final String sellingCompetitor3, final String sellingCompetitor4, final String itemName, final String itemCode, final String itemQty, final int completed) {
        long longRowEffect = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            cv.put(DbUtils.STAFF_WORK_CODE, staffWorkCode);
            cv.put(DbUtils.D_CHEMIST_CODE, chemistCode);
            cv.put(DbUtils.D_CHEMIST_NAME, chemistName);
            cv.put(DbUtils.D_COMPETITOR_1, sellingCompetitor1);
            cv.put(DbUtils.D_COMPETITOR_2, sellingCompetitor2);
            cv.put(DbUtils.D_COMPETITOR_3, sellingCompetitor3);
            cv.put(DbUtils.D_COMPETITOR_4, sellingCompetitor4);
            cv.put(DbUtils.D_ITEM_NAME, itemName);
            cv.put(DbUtils.D_ITEM_CODE, itemCode);
            cv.put(DbUtils.D_ITEM_QTY, itemQty);
            cv.put(DbUtils.D_COMPLETED, Integer.valueOf(completed));
            longRowEffect = database.insert(DbUtils.DB_TBLDCRCHEMIST, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longRowEffect;
    }

    /**
     * Returns the number of rows changed, using the same staff code, work code and chemist code
     * key that insertDcrChemist writes.
     */
    public int updateDcrChemist(final String staffWorkCode, final String chemistCode, final String chemistName, final String sellingCompetitor1, final String sellingCompetitor2, final String sellingCompetitor3, final String sellingCompetitor4, final String itemName, final String itemCode, final String itemQty, final int completed) {
        int longRowEffect = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.D_CHEMIST_NAME, chemistName);
            cv.put(DbUtils.D_COMPETITOR_1, sellingCompetitor1);
            cv.put(DbUtils.D_COMPETITOR_2, sellingCompetitor2);
            cv.put(DbUtils.D_COMPETITOR_3, sellingCompetitor3);
            cv.put(DbUtils.D_COMPETITOR_4, sellingCompetitor4);
            cv.put(DbUtils.D_ITEM_NAME, itemName);
            cv.put(DbUtils.D_ITEM_CODE, itemCode);
            cv.put(DbUtils.D_ITEM_QTY, itemQty);
            cv.put(DbUtils.D_COMPLETED, Integer.valueOf(completed));
            // The three WHERE columns are not in cv, so the row keeps its key. A return of 0 means
            // no row matched or an exception was caught.
            longRowEffect = database.update(DbUtils.DB_TBLDCRCHEMIST, cv, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_CHEMIST_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode, chemistCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longRowEffect;
    }

    public long insertDcrPerformance(final String staffCode, final String staffWorkCode, final String performanceType, final String performanceTypeCode, final String marks, final String remarks) {
        long longRowEffect = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            // The staffCode argument is stored as D_MR_STAFF_CODE; D_STAFF_CODE stays the
            // logged-in user, as in the other inserts.
            cv.put(DbUtils.D_MR_STAFF_CODE, staffCode);
            cv.put(DbUtils.STAFF_WORK_CODE, staffWorkCode);
            cv.put(DbUtils.D_PERFORMANCE_TYPE, performanceType);
            cv.put(DbUtils.D_PERFORMANCE_TYPE_CODE, performanceTypeCode);
            cv.put(DbUtils.D_MARKS, marks);
            cv.put(DbUtils.D_REMARKS, remarks);
            longRowEffect = database.insert(DbUtils.DB_TBLDCRPERFORMANCE, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longRowEffect;
    }

    /**
     * Builds the entry model for one work code from the DCR entry table, with the fields depending
     * on the login's staff type.
     */
    public DcrEntryInfoModel getExistingDcrEntryInfo(final String staffWorkCode) {
        DcrEntryInfoModel dcrEntryInfoModel = null;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            // Only the first matching row is read, even if more rows share this staff code and
            // work code.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The model is filled in place. If a later getColumnIndex returns -1 and getString
                // throws, the partly filled model is still returned.
                dcrEntryInfoModel = DcrEntryInfoModel.getInstance();
                dcrEntryInfoModel.setActivity(cursor.getString(cursor.getColumnIndex(DbUtils.D_ACTIVITY)));
                dcrEntryInfoModel.setActivityTypeCode(cursor.getInt(cursor.getColumnIndex(DbUtils.D_ACTIVITY_TYPE_CODE)));
                dcrEntryInfoModel.setVisitType(cursor.getString(cursor.getColumnIndex(DbUtils.D_VISIT_TYPE)));
                // Manager logins read the MR and manager work-with fields, MR logins read only the
                // MR ones, and any other staff type leaves all three unset.
                if (application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
                    dcrEntryInfoModel.setWorkWithMr(cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH_MR)));
                    dcrEntryInfoModel.setWorkWithMrCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH_MR_CODE)));
                    dcrEntryInfoModel.setWorkWithManager(cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH_MGR)));
                } else if (application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {
                    final String workWithName = cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH_MR));
                    final String workWithCode = cursor.getString(cursor.getColumnIndex(DbUtils.D_WORK_WITH_MR_CODE));
                    dcrEntryInfoModel.setWorkWithMr(workWithName);
                    dcrEntryInfoModel.setWorkWithMrCode(workWithCode);
                }
                dcrEntryInfoModel.setTerritories(cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY)));
                dcrEntryInfoModel.setTerritoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY_CODE)));
                dcrEntryInfoModel.setOvernight(cursor.getString(cursor.getColumnIndex(DbUtils.D_OVERNIGHT)));
                dcrEntryInfoModel.setSelectedTerritories(cursor.getString(cursor.getColumnIndex(DbUtils.D_SELECTED_TERRITORY)));
                dcrEntryInfoModel.setDcrComplete(cursor.getInt(cursor.getColumnIndex(DbUtils.D_DCR_COMPLETE)));
                dcrEntryInfoModel.setRemarks(cursor.getString(cursor.getColumnIndex(DbUtils.D_REMARKS)));
                dcrEntryInfoModel.setFromStation(cursor.getString(cursor.getColumnIndex(DbUtils.D_FROM_STATION)));
                dcrEntryInfoModel.setFromStationCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_FROM_STATION_CODE)));
                dcrEntryInfoModel.setCompleted(cursor.getInt(cursor.getColumnIndex(DbUtils.D_COMPLETED)));
                dcrEntryInfoModel.setTerritoryCodeWithMrCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY_CODE_WITH_MR_CODE)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when no entry row matches or the query itself fails.
        return dcrEntryInfoModel;
    }

    public void updateExistingDcrInfoTerritory(final String staffWorkCode) {
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{DbUtils.D_TERRITORY, DbUtils.D_TERRITORY_CODE}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            String selectedTerritories = "";
            String selectedTerritoriesCode = "";
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // D_TERRITORY is copied into D_SELECTED_TERRITORY below, and D_TERRITORY_CODE is
                // written back unchanged; the read must happen before the update.
                selectedTerritories = cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY));
                selectedTerritoriesCode = cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY_CODE));
            }
            // When no entry row exists the values stay empty strings, but the update below then
            // matches no row, so nothing is written.
            ContentValues cv = new ContentValues();
            cv.put(DbUtils.D_SELECTED_TERRITORY, selectedTerritories);
            cv.put(DbUtils.D_TERRITORY_CODE, selectedTerritoriesCode);
            database.update(DbUtils.DB_TBLDCRENTRY, cv, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Overwrites the selected territories, territory code and combined territory/MR code on the
     * entry row for this work code.
     */
    public void updateSelectedTerritory(final String staffWorkCode, final String selectedTerritories, final String selectedCode, final String makeCode) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_SELECTED_TERRITORY, selectedTerritories);
            contentValues.put(DbUtils.D_TERRITORY_CODE, selectedCode);
            contentValues.put(DbUtils.D_TERRITORY_CODE_WITH_MR_CODE, makeCode);
            // The row count is printed and not returned, so callers cannot tell whether any entry
            // row matched.
            int rowEffect = database.update(DbUtils.DB_TBLDCRENTRY, contentValues, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            System.out.print(rowEffect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null. If there are no rows or an exception is thrown, the list is empty or
     * holds the rows read before the failure.
     */
    public ArrayList<PartyModel> getExistingSelectPartyInfo(final String staffWorkCode) {
        ArrayList<PartyModel> partyList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRSELECTPARTY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursor.getCount() > 0) {

                // The cursor starts before the first row, so moveToNext alone visits every row;
                // calling moveToFirst first would make this loop skip row 0.
                while (cursor.moveToNext()) {
                    PartyModel partyModel = new PartyModel();
                    partyModel.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_PARTY_CODE)));
                    partyModel.setPeriod(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERIOD)));
                    partyModel.setCompleted(cursor.getInt(cursor.getColumnIndex(DbUtils.D_COMPLETED)));
                    partyModel.setTerritoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY_CODE)));
                    // Every row in the select-party table counts as a chosen party, so each model
                    // is marked selected.
                    partyModel.setRowSelected(true);
                    partyList.add(partyModel);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list is trimmed because its size no longer changes after the cursor is read.
        partyList.trimToSize();
        return partyList;
    }

}
