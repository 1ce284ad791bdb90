package com.talnevo.db;

import static com.talnevo.db.DbUtils.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.ClaimedGraphModel;
import com.talnevo.model.DashboardOneModel;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.ItemGroupModel;
import com.talnevo.model.PartyModel;
import com.talnevo.model.StaffWorkDoctorsModel;
import java.util.ArrayList;

/**
 * Local SQLite access for the logged-in staff. Every query, update and delete here is limited to
 * application.getStaffCode(), so rows of other staff are never read or changed.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private Context context;
    private SQLiteDatabase database;
    private MankindApplication application;

    public ArrayList<PartyModel> getPartyData(final String staffWorkCode, final ArrayList<DcrEntryWorkedWithModel> workWithList) {
        Cursor cursor = null;
        ArrayList<PartyModel> partyModels;
        partyModels = new ArrayList<>();
        try {
            // Rows are filtered on D_STAFF_CODE but read through STAFF_CODE, so both columns must
            // exist. Results keep this order, territory name first and then party name.
            cursor = database.query(DB_TBLPARTYMASTER, new String[]{"*"}, D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, TERRITORY_NAME + " ASC, " + PARTYT_NAME + " ASC");
            if (cursor.getCount() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < workWithList.size(); i++) {
                    // Only staff with fullViewSelected 1 contribute a name. The same text is set
                    // on every returned party.
                    if (workWithList.get(i).getFullViewSelected() == 1) {
                        stringBuilder.append(workWithList.get(i).getStaffName() + ", ");
                    }
                }
                // Names of the selected worked-with staff, without the trailing comma
                String strWorkWith = "";
                if (stringBuilder.length() == 0) {
                    strWorkWith = "";
                } else {
                    // Trimming only drops the final space, so cutting one more character removes
                    // the comma. For example, "A, B, " has length 6 and trims to "A, B," of length
                    // 5, so substring(0, 4) gives "A, B".
                    strWorkWith = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
                }

                ArrayList<String> selectedTerritoryName;
                ArrayList<PartyModel> exPartyList = new ArrayList<>();
                // These lookups run once per call, before the row loop, so changes made while the
                // loop runs are not seen.
                exPartyList.addAll(getExistingSelectPartyInfo(staffWorkCode));

                ArrayList<StaffWorkDoctorsModel> staffWorkDoctorsModels = new ArrayList<>();
                selectedTerritoryName = new ArrayList<>();
                selectedTerritoryName.addAll(getSelectedTerritoryCode(staffWorkCode));

                while (cursor.moveToNext()) {
                    // Territory codes are matched ignoring case. A party row yields one model per
                    // matching entry, so a code listed twice adds the party twice. An empty
                    // selection returns no parties.
                    for (int i = 0; i < selectedTerritoryName.size(); i++) {
                        if (cursor.getString(cursor.getColumnIndex(TERRITORY_CODE)).equalsIgnoreCase(selectedTerritoryName.get(i))) {
                            PartyModel partyModel = new PartyModel();
                            partyModel.setStaffCode(cursor.getString(cursor.getColumnIndex(STAFF_CODE)));
                            partyModel.setWorkWithStaffCode(cursor.getString(cursor.getColumnIndex(STAFF_CODE)));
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
                            partyModel.setLastBusiness(cursor.getString(cursor.getColumnIndex(DR_BUSINESS)));
                            partyModel.setDrBusiness(cursor.getString(cursor.getColumnIndex(DR_BUSINESS)));
                            partyModel.setPartyCategoryName(cursor.getString(cursor.getColumnIndex(CATG)));
                            partyModel.setCodeDiv(cursor.getString(cursor.getColumnIndex(T_CODE_DIV)));
                            partyModel.setLandmark(cursor.getString(cursor.getColumnIndex(LANDMARK)));
                            partyModel.setPartyTypeCode(cursor.getString(cursor.getColumnIndex(PARTY_TYPE_CODE)));
                            partyModel.setPartyTypeName(cursor.getString(cursor.getColumnIndex(PARTY_TYPE_NAME)));
                            partyModel.setAddress(cursor.getString(cursor.getColumnIndex(ADDRESS)));
                            partyModel.setLastVisitDate(cursor.getString(cursor.getColumnIndex(LAST_VISIT_DATE)));
                            partyModel.setDob(cursor.getString(cursor.getColumnIndex(DOB)));
                            partyModel.setDom(cursor.getString(cursor.getColumnIndex(DOM)));
                            partyModel.setSelectedRow(cursor.getInt(cursor.getColumnIndex(ROW_SLCTD_FULL)));
                            partyModel.setWorkWith(strWorkWith);
                            partyModel.setSelectedPeriod(cursor.getInt(cursor.getColumnIndex(ROW_SLCTD_PERIOD)));
                            partyModel.setPeriod(cursor.getString(cursor.getColumnIndex(PERIOD)));

                            // Only the first existing entry for this party with period "1" is
                            // used. It replaces the period label from the table and forces
                            // selectedPeriod to 1.
                            for (int j = 0; j < exPartyList.size(); j++) {
                                if (exPartyList.get(j).getPartyCode().equals(partyModel.getPartyCode()) && exPartyList.get(j).getPeriod().equals("1")) {
                                    // MR staff always get the evening label. Other staff get the
                                    // unproductive label only in division "6" with skip order on.
                                    if (application.getLoginModel().getStaffType().equals("MR")) {
                                        partyModel.setPeriod(context.getString(R.string.select_party_evening));
                                    } else if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("6") && application.getLoginModel().getSkipOrder()) {
                                        partyModel.setPeriod(context.getString(R.string.select_party_unproductive));
                                    } else {
                                        partyModel.setPeriod(context.getString(R.string.select_party_evening));
                                    }
                                    partyModel.setSelectedPeriod(1);
                                    break;
                                }
                            }

                            // This flag comes from the stored column, not from the override above.
                            // A party can therefore have selectedPeriod 1 while periodSelected
                            // stays false.
                            if (cursor.getInt(cursor.getColumnIndex(ROW_SLCTD_PERIOD)) == 1) {
                                partyModel.setPeriodSelected(true);
                            } else {
                                partyModel.setPeriodSelected(false);
                            }

                            // The selected-party rows are reloaded for every matching party. The
                            // clear() keeps rows from earlier parties from piling up in the list.
                            staffWorkDoctorsModels.clear();
                            staffWorkDoctorsModels.addAll(getDcrSelectPartyData(staffWorkCode));
                            // A party is returned only when a row matches this staff work code and
                            // party code, has rowSelected 1 and completed 0. With no such row, or
                            // an empty list, the party is left out.
                            for (int j = 0; j < staffWorkDoctorsModels.size(); j++) {
                                if ((staffWorkDoctorsModels.get(j).getStaffWorkCode().equals(staffWorkCode)) && (staffWorkDoctorsModels.get(j).getPartyCode().equals(partyModel.getPartyCode()) && (staffWorkDoctorsModels.get(j).getRowSelected() == 1))) {
                                    partyModel.setRowSelected(true);
                                    partyModel.setWorkWith(strWorkWith);
                                    if (staffWorkDoctorsModels.get(j).getCompleted() == 1) {
                                        partyModel.setRowEnable(false);
                                    } else {
                                        partyModel.setRowEnable(true);
                                    }
                                    if (staffWorkDoctorsModels.get(j).getCompleted() == 0) {
                                        partyModels.add(partyModel);
                                    }
                                    break;
                                } else {
                                    partyModel.setRowSelected(false);
                                    partyModel.setRowEnable(true);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list is trimmed to its final size before it is returned.
        partyModels.trimToSize();
        return partyModels;
    }

    public ArrayList<String> getSelectedTerritoryCode(String staffWorkCode) {
        ArrayList<String> territoryModels = new ArrayList<>();
        try {
            // Only territories not yet completed ("0") are returned, so completed territories hide
            // their parties.
            Cursor cursor = database.query(DB_TBLSTAFFWORKTERRITORIES, new String[]{"*"}, D_STAFF_CODE + "=? AND " + SWT_STAFF_WORK_CODE + "=? AND " + SWT_IS_COMPLETED + "=?", new String[]{application.getStaffCode(), staffWorkCode, "0"}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    territoryModels.add(cursor.getString(cursor.getColumnIndex(DbUtils.SWT_TERRITORY_CODE)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        territoryModels.trimToSize();
        return territoryModels;
    }

    public ArrayList<String> getSelectedTerritoryCodeForChemist(String staffWorkCode) {
        ArrayList<String> territoryModels = new ArrayList<>();
        try {
            // Unlike getSelectedTerritoryCode, completed territories are included. The query is
            // the same as in getStaffWorkTerritoryCodes.
            Cursor cursor = database.query(DB_TBLSTAFFWORKTERRITORIES, new String[]{"*"}, D_STAFF_CODE + "=? AND " + SWT_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    territoryModels.add(cursor.getString(cursor.getColumnIndex(DbUtils.SWT_TERRITORY_CODE)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        territoryModels.trimToSize();
        return territoryModels;
    }

    public ArrayList<String> getStaffWorkTerritoryCodes(String staffWorkCode) {
        ArrayList<String> territoryModels = new ArrayList<>();
        try {
            Cursor cursor = database.query(DB_TBLSTAFFWORKTERRITORIES, new String[]{"*"}, D_STAFF_CODE + "=? AND " + SWT_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    territoryModels.add(cursor.getString(cursor.getColumnIndex(DbUtils.SWT_TERRITORY_CODE)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        territoryModels.trimToSize();
        return territoryModels;
    }

    /**
     * Returns the number of rows changed. It is 0 when no party matches or the update throws.
     */
    public int updatePartySelectedRecord(final String partyCode, final int updateValue) {
        int update = 0;
        try {
            ContentValues updatePartySlctd = new ContentValues();
            updatePartySlctd.put(ROW_SLCTD_FULL, updateValue);
            // This update matches on STAFF_CODE, while getPartyData filters on D_STAFF_CODE.
            update = database.update(DB_TBLPARTYMASTER, updatePartySlctd, DbUtils.STAFF_CODE + "=? and " + DbUtils.PARTYT_CODE + "=?", new String[]{application.getStaffCode(), partyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return update;
    }

    public int updatePeriodSelectedRecord(final String partyCode, final String updateValue) {
        int update = 0;
        try {
            ContentValues updatePartySlctd = new ContentValues();
            updatePartySlctd.put(PERIOD, updateValue);
            // "Evening" and "Prod." (any case) mark the period as selected, and any other value
            // clears it. A null value throws, and the method then returns 0.
            if (updateValue.equalsIgnoreCase("Evening") || updateValue.equalsIgnoreCase("Prod.")) {
                updatePartySlctd.put(ROW_SLCTD_PERIOD, 1);
            } else {
                updatePartySlctd.put(ROW_SLCTD_PERIOD, 0);
            }
            update = database.update(DB_TBLPARTYMASTER, updatePartySlctd, DbUtils.STAFF_CODE + "=? and " + DbUtils.PARTYT_CODE + "=?", new String[]{application.getStaffCode(), partyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return update;
    }

    public ArrayList<ItemGroupModel> getItemGroupList() {
        Cursor cursor = null;
        ArrayList<ItemGroupModel> itemGroupModels = new ArrayList<>();
        try {
            cursor = database.query(DB_TBLITEMGROUP, new String[]{"*"}, STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, ITEMGRPT_NAME + " ASC");
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ItemGroupModel itemGroupModel = new ItemGroupModel();
                    itemGroupModel.setItemCode(cursor.getString(cursor.getColumnIndex(ITEMGRPT_CODE)));
                    itemGroupModel.setItemName(cursor.getString(cursor.getColumnIndex(ITEMGRPT_NAME)));
                    itemGroupModels.add(itemGroupModel);
                }
                // The header entry goes first, with no item code, and only when groups exist. An
                // empty table returns an empty list without it.
                ItemGroupModel itemGroupModel = new ItemGroupModel();
                itemGroupModel.setItemName(context.getString(R.string.dist_detail_select_pitching_product_header));
                itemGroupModels.add(0, itemGroupModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        itemGroupModels.trimToSize();
        return itemGroupModels;
    }

    /**
     * Values are stored as given, and getMonthWieseSalesOrderData parses them back as numbers. The
     * result is the new row id, -1 if SQLite rejects the row, or 0 if an exception is thrown.
     */
    public long insertMonthWiseSalesOrderData(final String vDate, final String totalInVentory, final String totalAmount) {
        long insert = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(STAFF_CODE, application.getStaffCode());
            values.put(V_DATE, vDate);
            values.put(TOT_INV, totalInVentory);
            values.put(TOT_AMT, totalAmount);
            insert = database.insert(DB_TBLDASHBOARD1, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert;
    }

    /**
     * The three amounts are stored as strings and later read with Double.parseDouble, so they must
     * be numeric.
     */
    public long insertClaimedData(final String monthName, final String claimedAmount, final String passAmountFlm, final String passAmountAdmin) {
        long insert = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(STAFF_CODE, application.getStaffCode());
            values.put(MONTH_NAME, monthName);
            values.put(CLAIMED_AMT, claimedAmount);
            values.put(PASS_AMT_FLM, passAmountFlm);
            values.put(PASS_AMT_ADMIN, passAmountAdmin);
            insert = database.insert(DB_TBLDASHBOARD2, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert;
    }

    public long insertCoveredDoctorData(final String partyCatg, final String totalDr, final String coverDr, final String missDr) {
        long insert = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(STAFF_CODE, application.getStaffCode());
            values.put(PARTY_CATG, partyCatg);
            values.put(TOTAL_DR, totalDr);
            values.put(COVER_DR, coverDr);
            values.put(MISS_DR, missDr);
            insert = database.insert(DB_TBLDASHBOARD3, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert;
    }

    public long insertSampleGiftData(final String vDate, final String sampleQty, final String giftQty) {
        long insert = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(STAFF_CODE, application.getStaffCode());
            values.put(V_DATE, vDate);
            values.put(SAMPLE_QTY, sampleQty);
            values.put(GIFT_QTY, giftQty);
            insert = database.insert(DB_TBLDASHBOARD4, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert;
    }

    public long insertChallanNotReceivedData(final String challanNo, final String vDate, final String grNo, final String grDate, final String transport, final String cType) {
        long insert = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(STAFF_CODE, application.getStaffCode());
            values.put(CHALLAN_NO, challanNo);
            values.put(V_DATE, vDate);
            values.put(GR_NO, grNo);
            values.put(GR_DATE, grDate);
            values.put(TRANSPORT, transport);
            values.put(C_TYPE, cType);
            insert = database.insert(DB_TBLDASHBOARD5, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert;
    }

    /**
     * Removes only this staff's rows. Returns the number deleted, 0 when there were none or on
     * failure.
     */
    public int deleteMonthWiseSalesOrderData() {
        int delete = 0;
        try {
            delete = database.delete(DbUtils.DB_TBLDASHBOARD1, STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }

    public int deleteClaimedData() {
        int delete = 0;
        try {
            delete = database.delete(DbUtils.DB_TBLDASHBOARD2, STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }

    public int deleteCoveredDoctorData() {
        int delete = 0;
        try {
            delete = database.delete(DbUtils.DB_TBLDASHBOARD3, STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }

    public int deleteSampleGiftData() {
        int delete = 0;
        try {
            delete = database.delete(DbUtils.DB_TBLDASHBOARD4, STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }

    public int deleteChallanNotReceivedData() {
        int delete = 0;
        try {
            delete = database.delete(DbUtils.DB_TBLDASHBOARD5, STAFF_CODE + "=?", new String[]{application.getStaffCode()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }

    public ArrayList<DashboardOneModel> getMonthWieseSalesOrderData() {
        Cursor cursor = null;
        ArrayList<DashboardOneModel> dashboardModels = new ArrayList<>();
        try {
            cursor = database.query(DbUtils.DB_TBLDASHBOARD1, new String[]{"*"}, STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DashboardOneModel dashboardModel = new DashboardOneModel();
                    dashboardModel.setvDate(cursor.getString(cursor.getColumnIndex(DbUtils.V_DATE)));
                    // TOT_INV must hold an integer string and TOT_AMT a decimal one. A value such
                    // as "12.5" in TOT_INV, or a null, throws. Reading then stops, and only the
                    // rows read before it are returned.
                    dashboardModel.setTotalInventory(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.TOT_INV))));
                    dashboardModel.setTotalAmount(Double.parseDouble(cursor.getString(cursor.getColumnIndex(DbUtils.TOT_AMT))));
                    dashboardModels.add(dashboardModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        dashboardModels.trimToSize();
        return dashboardModels;
    }

    public ArrayList<ClaimedGraphModel> getClaimedData() {
        Cursor cursor = null;
        ArrayList<ClaimedGraphModel> claimedGraphModels = new ArrayList<>();
        try {
            cursor = database.query(DbUtils.DB_TBLDASHBOARD2, new String[]{"*"}, STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ClaimedGraphModel claimedGraphModel = new ClaimedGraphModel();
                    claimedGraphModel.setMonthName(cursor.getString(cursor.getColumnIndex(DbUtils.MONTH_NAME)));
                    // A null or non-numeric amount ends the loop the same way. Earlier months are
                    // kept and later ones are dropped.
                    claimedGraphModel.setClaimedAmount(Double.parseDouble(cursor.getString(cursor.getColumnIndex(DbUtils.CLAIMED_AMT))));
                    claimedGraphModel.setPassAmountFlm(Double.parseDouble(cursor.getString(cursor.getColumnIndex(DbUtils.PASS_AMT_FLM))));
                    claimedGraphModel.setPassAmountAdmin(Double.parseDouble(cursor.getString(cursor.getColumnIndex(DbUtils.PASS_AMT_ADMIN))));
                    claimedGraphModels.add(claimedGraphModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        claimedGraphModels.trimToSize();
        return claimedGraphModels;
    }

}
