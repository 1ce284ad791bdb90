package com.talnevo.db;

import static com.talnevo.db.DbUtils.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.PartyModel;
import com.talnevo.model.StaffWorkDoctorsModel;
import java.util.ArrayList;

/**
 * Reads and writes the DCR and party tables. Every query, update and delete filters on the
 * logged-in staff code from the application, so rows saved under another staff code are never
 * returned or changed. Each method catches all exceptions and returns a default of false, 0 or an
 * empty list instead of throwing.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase database;
    private Context context;
    private MankindApplication application;

    // If selected performance staff code exists.
    public boolean isStaffCodeSelectedForPerformance(String staffWorkCode, String staffCode) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            // Counts only rows whose full-row selection column holds "1" for this work code and
            // staff code, within the logged-in staff's rows.
            cursor = database.query(DB_TBLDCRSELECTPARTY, new String[]{"*"},
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=? AND " + STAFF_CODE + "=? AND " + D_ROW_SEL_FULL + "=?",
                    new String[]{ application.getStaffCode(), staffWorkCode, staffCode, "1"}, null, null, null);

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

    // Check is any activity transaction available.
    public boolean isActivityTransaction(String staffWorkCode) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            // Any DCR entry row for this staff and work code counts as a transaction. Column
            // values are not read.
            cursor = database.query(DB_TBLDCRENTRY, new String[]{"*"},
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=?",
                    new String[]{ application.getStaffCode(), staffWorkCode }, null, null, null);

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

    // insert dcr provide & order parties.
    public long insertDcrProvideOrder(String staffWorkCode, String partyName, String partyCode,
                                      String address, String lastVisitDate, String partyCatg,
                                      String lastBusiness, String currentBusiness, String gift,
                                      String giftItemCode, String giftQty, String remarks,
                                      String workWith, String workWithCode, String totalPob,
                                      int completed) {
        // Nothing here checks for an existing row with the same staff work code and party.
        // isPartyExists lets a caller choose updateExistingDcrProvideOrder instead.
        long rowId = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(D_STAFF_CODE, application.getStaffCode());
            contentValues.put(STAFF_WORK_CODE, staffWorkCode);
            contentValues.put(D_PARTY_NAME, partyName);
            contentValues.put(D_PARTY_CODE, partyCode);
            contentValues.put(D_ADDRESS, address);
            contentValues.put(D_LAST_VISIT, lastVisitDate);
            contentValues.put(D_CATEGORY, partyCatg);
            contentValues.put(D_LAST_BUSINESS, lastBusiness);
            contentValues.put(D_CURRENT_BUSINESS, currentBusiness);
            contentValues.put(D_GIFT, gift);
            contentValues.put(D_GIFT_ITEM_CODE, giftItemCode);
            contentValues.put(D_GIFT_QTY, giftQty);
            contentValues.put(D_REMARKS, remarks);
            contentValues.put(D_WORK_WITH, workWith);
            contentValues.put(D_WORK_WITH_CODE, workWithCode);
            contentValues.put(D_TOTAL_POB, totalPob);
            contentValues.put(D_COMPLETED, completed);
            // Returns the new row ID, -1 when SQLite rejects the row, or 0 if an exception was
            // caught.
            rowId = database.insert(DB_TBLDCRPROVIDEORDER, null, contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowId;
    }

    // update existing dcr provide & order parties.
    public int updateExistingDcrProvideOrder(String staffWorkCode, String partyCode, String lastBusiness,
                                             String currentBusiness, String gift, String giftItemCode,
                                             String giftQty, String remarks,
                                             String workWith, String totalPob,
                                             int completed) {
        int rowId = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(D_LAST_BUSINESS, lastBusiness);
            contentValues.put(D_CURRENT_BUSINESS, currentBusiness);
            contentValues.put(D_GIFT, gift);
            contentValues.put(D_GIFT_ITEM_CODE, giftItemCode);
            contentValues.put(D_GIFT_QTY, giftQty);
            contentValues.put(D_REMARKS, remarks);
            contentValues.put(D_WORK_WITH, workWith);
            contentValues.put(D_TOTAL_POB, totalPob);
            contentValues.put(D_COMPLETED, completed);
            // Only business, gift, remarks, work-with name, POB total and completion change here.
            // Party name, address, last visit, category and work-with code keep their inserted
            // values. Returns the number of rows updated, which is 0 when none match or an
            // exception was caught.
            rowId = database.update(DB_TBLDCRPROVIDEORDER, contentValues,
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=? AND " + D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode});

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowId;
    }

    // fetch existing dcr provide & order parties.
    public ArrayList<PartyModel> getExistingDcrProvideOrderParty(String staffWorkCode) {
        ArrayList<PartyModel> partyModelArray = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows come back sorted by party name. An empty list means nothing is saved for this
            // work code, or the query failed.
            cursor = database.query(DB_TBLDCRPROVIDEORDER, new String[]{"*"},
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode}, null, null, D_PARTY_NAME + " ASC");

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PartyModel partyModel = new PartyModel();
                    partyModel.setStaffCode(cursor.getString(cursor.getColumnIndex(D_STAFF_CODE)));
                    partyModel.setStaffWorkCode(cursor.getString(cursor.getColumnIndex(STAFF_WORK_CODE)));
                    partyModel.setPartyCode(cursor.getString(cursor.getColumnIndex(D_PARTY_CODE)));
                    partyModel.setPartyName(cursor.getString(cursor.getColumnIndex(D_PARTY_NAME)));
                    partyModel.setAddress(cursor.getString(cursor.getColumnIndex(D_ADDRESS)));
                    partyModel.setLastVisitDate(cursor.getString(cursor.getColumnIndex(D_LAST_VISIT)));
                    partyModel.setPartyCategoryName(cursor.getString(cursor.getColumnIndex(D_CATEGORY)));
                    partyModel.setLastBusiness(cursor.getString(cursor.getColumnIndex(D_LAST_BUSINESS)));
                    partyModel.setCurrentBusiness(cursor.getString(cursor.getColumnIndex(D_CURRENT_BUSINESS)));
                    partyModel.setGift(cursor.getString(cursor.getColumnIndex(D_GIFT)));
                    partyModel.setGiftItemCode(cursor.getString(cursor.getColumnIndex(D_GIFT_ITEM_CODE)));
                    partyModel.setGiftQty(cursor.getString(cursor.getColumnIndex(D_GIFT_QTY)));
                    partyModel.setRemarks(cursor.getString(cursor.getColumnIndex(D_REMARKS)));
                    partyModel.setWorkWith(cursor.getString(cursor.getColumnIndex(D_WORK_WITH)));
                    partyModel.setTotalPob(cursor.getString(cursor.getColumnIndex(D_TOTAL_POB)));
                    partyModel.setCompleted(cursor.getInt(cursor.getColumnIndex(D_COMPLETED)));
                    partyModelArray.add(partyModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return partyModelArray;
    }

    // Fetch selected party
    public ArrayList<PartyModel> getSelectedPartyData(String staffWorkCode, String partyCode) {
        ArrayList<PartyModel> partyArray = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DB_TBLPARTYMASTER, new String[]{"*"},
                    D_STAFF_CODE + "=? AND " + PARTYT_CODE + "=?",
                    new String[]{application.getStaffCode(), partyCode}, null, null, TERRITORY_NAME + " ASC, " + PARTYT_CODE + " ASC");

            String workWithStaffName = "";
            String workWithStaffCode = "";

            // ================= getting staff work with ====================
            // Getting selected territories.
            ArrayList<String> territoryArray = new ArrayList<>();
            territoryArray.addAll(getSelectedTerritoryCode(staffWorkCode));

            // Getting also worked with
            String dcrDate = application.getPreferences().getString(context.getString(R.string.pref_selected_dcr_date), "");
            ArrayList<DcrEntryWorkedWithModel> dcrEntryWorkedWithModelArray = new ArrayList<>();
            dcrEntryWorkedWithModelArray.addAll(getStaffHeirarchyData(dcrDate, staffWorkCode, false));

            StringBuilder stringBuilder = new StringBuilder();

            // For an MR, the work-with list includes every staff member marked full-view selected.
            // For any other staff type it lists only selected members whose own type is "MANAGER".
            if (application.getLoginModel().getStaffType().equals("MR")) {
                for (int i = 0; i < dcrEntryWorkedWithModelArray.size(); i++) {
                    if (dcrEntryWorkedWithModelArray.get(i).getFullViewSelected() == 1) {
                        stringBuilder.append(dcrEntryWorkedWithModelArray.get(i).getStaffName() + ", ");
                        workWithStaffCode = workWithStaffCode + dcrEntryWorkedWithModelArray.get(i).getStaffCode() + ",";
                    }
                }
            } else {
                for (int i = 0; i < dcrEntryWorkedWithModelArray.size(); i++) {
                    if (dcrEntryWorkedWithModelArray.get(i).getFullViewSelected() == 1 &&
                            dcrEntryWorkedWithModelArray.get(i).getStaffType().equals("MANAGER")) {
                        stringBuilder.append(dcrEntryWorkedWithModelArray.get(i).getStaffName() + ", ");
                        workWithStaffCode = workWithStaffCode + dcrEntryWorkedWithModelArray.get(i).getStaffCode() + ",";
                    }
                }
            }

            if (stringBuilder.length() != 0) {
                // Each selected name was appended as "Name, ". Trim drops the final space and
                // substring drops the final comma, so "Ann, Raj, " becomes "Ann, Raj". The length
                // check above keeps substring from running on an empty string.
                workWithStaffName = stringBuilder.toString().trim().substring(0, stringBuilder.toString().trim().length() - 1);
                // Codes were appended as "C1," with no space, so "C1,C2," becomes "C1,C2". A code
                // is only added together with a name, so a non-empty builder means this string is
                // non-empty too.
                workWithStaffCode = workWithStaffCode.trim().substring(0, workWithStaffCode.trim().length() - 1);
            }

            ArrayList<StaffWorkDoctorsModel> staffWorkDoctorArray = new ArrayList<>();

            // Only the first row is read, so the result holds at most one party even if the master
            // table has several rows for this code. The sort order of the query decides which row
            // is used.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                PartyModel partyModel = new PartyModel();
                partyModel.setStaffCode(cursor.getString(cursor.getColumnIndex(STAFF_CODE)));
                partyModel.setPartyCode(cursor.getString(cursor.getColumnIndex(PARTYT_CODE)));
                partyModel.setPartyName(cursor.getString(cursor.getColumnIndex(PARTYT_NAME)));
                partyModel.setTerritoryCode(cursor.getString(cursor.getColumnIndex(TERRITORY_CODE)));
                partyModel.setTerritoryName(cursor.getString(cursor.getColumnIndex(TERRITORY_NAME)));
                partyModel.setGender(cursor.getString(cursor.getColumnIndex(GENDER)));
                partyModel.setHqCode(cursor.getString(cursor.getColumnIndex(HQ_CODE)));
                partyModel.setHqName(cursor.getString(cursor.getColumnIndex(HQ_NAME)));
                partyModel.setQual(cursor.getString(cursor.getColumnIndex(QUAL)));
                partyModel.setSpeciality(cursor.getString(cursor.getColumnIndex(SPEC)));
                partyModel.setMobile(cursor.getString(cursor.getColumnIndex(MOBILE)));
                partyModel.setDrNoFrequency(cursor.getString(cursor.getColumnIndex(DR_NO_FREQUANCY)));
                partyModel.setDrBusiness(cursor.getString(cursor.getColumnIndex(DR_BUSINESS)));
                partyModel.setPartyCategoryName(cursor.getString(cursor.getColumnIndex(CATG)));
                partyModel.setCodeDiv(cursor.getString(cursor.getColumnIndex(T_CODE_DIV)));
                partyModel.setLandmark(cursor.getString(cursor.getColumnIndex(LANDMARK)));
                partyModel.setPeriod(cursor.getString(cursor.getColumnIndex(PERIOD)));
                partyModel.setPartyTypeCode(cursor.getString(cursor.getColumnIndex(PARTY_TYPE_CODE)));
                partyModel.setPartyTypeName(cursor.getString(cursor.getColumnIndex(PARTY_TYPE_NAME)));


                partyModel.setAddress(cursor.getString(cursor.getColumnIndex(ADDRESS)));
                partyModel.setLastVisitDate(cursor.getString(cursor.getColumnIndex(LAST_VISIT_DATE)));
                partyModel.setDob(cursor.getString(cursor.getColumnIndex(DOB)));
                partyModel.setDom(cursor.getString(cursor.getColumnIndex(DOM)));
                partyModel.setWorkWith(workWithStaffName);
                partyModel.setWorkWithCode(workWithStaffCode);
                partyModel.setSelectedRow(cursor.getInt(cursor.getColumnIndex(ROW_SLCTD_FULL)));
                partyModel.setSelectedPeriod(cursor.getInt(cursor.getColumnIndex(ROW_SLCTD_PERIOD)));

                // Period selection starts from the master table's period flag. A matching saved
                // entry below may override it with its getMorEve value.
                if (cursor.getInt(cursor.getColumnIndex(ROW_SLCTD_PERIOD)) == 1) {
                    partyModel.setPeriodSelected(true);
                } else {
                    partyModel.setPeriodSelected(false);
                }
                partyModel.setRowEnable(true);


                // ================== Getting saved staff work doctor pob ==================
                staffWorkDoctorArray.clear();
                staffWorkDoctorArray.addAll(getDcrSelectPartyData(staffWorkCode));
                // The first entry that matches this work code and party with its row flag at 1
                // sets selection, period and completion, then the loop stops. Each non-matching
                // entry before it resets the party to unselected, not completed and enabled. With
                // an empty list the loop never runs, and the values set above stand.
                for (int k = 0; k < staffWorkDoctorArray.size(); k++) {
                    if (staffWorkDoctorArray.get(k).getStaffWorkCode().equals(staffWorkCode) &&
                            staffWorkDoctorArray.get(k).getPartyCode().equals(partyModel.getPartyCode()) &&
                            staffWorkDoctorArray.get(k).getRowSelected() == 1) {

                        partyModel.setRowSelected(true);
                        partyModel.setWorkWith(workWithStaffName);
                        partyModel.setPeriod(staffWorkDoctorArray.get(k).getMorEve());

                        if (staffWorkDoctorArray.get(k).getMorEve().equals("1")) {
                            partyModel.setPeriodSelected(true);
                        } else {
                            partyModel.setPeriodSelected(false);
                        }

                        // A completed party is returned disabled so its row cannot be edited
                        // again. Any other value leaves it enabled.
                        if (staffWorkDoctorArray.get(k).getCompleted() == 1) {
                            partyModel.setCompleted(1);
                            partyModel.setRowEnable(false);
                        } else {
                            partyModel.setCompleted(0);
                            partyModel.setRowEnable(true);
                        }
                        break;
                    } else {
                        partyModel.setCompleted(0);
                        partyModel.setRowSelected(false);
                        partyModel.setRowEnable(true);
                    }
                }

                partyArray.add(partyModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        partyArray.trimToSize();
        return partyArray;
    }

    // check is party available in dcr provide order.
    public boolean isPartyExists(String staffWorkCode, String partyCode) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            // Used to decide between inserting a new party row and updating the existing one for
            // this work code.
            cursor = database.query(DB_TBLDCRPROVIDEORDER, new String[]{"*"},
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=? AND " + D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode}, null, null, null);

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

    // check is existing dcr provide order data available
    public boolean isExistingDcrProvideOrderData(String staffWorkCode) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DB_TBLDCRPROVIDEORDER, new String[]{"*"},
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);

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

    // check is existing dcr provide order item data available
    public boolean isExistingDcrProvideOrderItemData(String staffWorkCode, String partyCode) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DB_TBLDCRPROVIDEORDERITEM, new String[]{"*"},
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=? AND " + D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode}, null, null, null);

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

    // Delete dcr provide order parties.
    public int deleteDcrProvideOrder(String staffWorkCode, String partyCode) {
        int rowsAffected = 0;
        try {
            // Removes only the party row. Its items in the item table stay until
            // deleteDcrProvideOrderItem is called with the same codes.
            rowsAffected = database.delete(DB_TBLDCRPROVIDEORDER,
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=? AND " + D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowsAffected;
    }

    // Delete dcr provide order party items.
    public int deleteDcrProvideOrderItem(String staffWorkCode, String partyCode) {
        int rowsAffected = 0;
        try {
            rowsAffected = database.delete(DB_TBLDCRPROVIDEORDERITEM,
                    D_STAFF_CODE + "=? AND " + STAFF_WORK_CODE + "=? AND " + D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowsAffected;
    }

    // insert dcr provide & order parties item.
    public long insertDcrProvideOrderItem(String staffWorkCode, String partyCode, String itemName,
                                          String itemCode, String pack, String mrp,
                                          String pts, String qty, String amount, int completed) {
        ContentValues contentValues = new ContentValues();
        long rowId = 0;
        try {
            contentValues.put(D_STAFF_CODE, application.getStaffCode());
            contentValues.put(STAFF_WORK_CODE, staffWorkCode);
            contentValues.put(D_PARTY_CODE, partyCode);
            contentValues.put(D_ITEM_NAME, itemName);
            contentValues.put(D_ITEM_CODE, itemCode);
            contentValues.put(D_PACK, pack);
            contentValues.put(D_MRP, mrp);
            contentValues.put(D_PTS, pts);
            contentValues.put(D_QTY, qty);
            contentValues.put(D_AMOUNT, amount);
            contentValues.put(D_COMPLETED, completed);
            // Returns the new row ID, -1 when SQLite rejects the row, or 0 if an exception was
            // caught.
            rowId = database.insert(DB_TBLDCRPROVIDEORDERITEM, null, contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowId;
    }

}
