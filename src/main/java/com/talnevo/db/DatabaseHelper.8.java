package com.talnevo.db;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.LoginModel;
import com.talnevo.model.PartyModel;
import com.talnevo.model.StaffWorkDoctorsModel;
import java.util.ArrayList;

/**
 * Local SQLite access for the DCR screens; the queries here are scoped to the logged-in staff code
 * through D_STAFF_CODE.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase database;
    private Context context;
    private MankindApplication application;

    //region getPartyData
    public ArrayList<PartyModel> getPartyData(String staffWorkCode, boolean isProvideOrder) {
        ArrayList<PartyModel> partyModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String mrStaffCode = getDcrMrStaffCode(staffWorkCode);
            // With no MR staff code for this work code there is nothing to match, so the result is
            // empty.
            if (TextUtils.isEmpty(mrStaffCode)) {
                return partyModels;
            }
            String mrStaffCodes[];
            LoginModel loginModel = application.getLoginModel();
            // An MR user always matches only their own staff code, whatever the stored value
            // holds. Other staff types take every comma-separated code, e.g. "A, B" gives "A" and
            // " B"; the trim when comparing removes that leading space.
            if (mrStaffCode.contains(",")) {
                if (loginModel.getStaffType().equals("MR")) {
                    mrStaffCodes = new String[]{application.getStaffCode()};
                } else {
                    mrStaffCodes = mrStaffCode.split(",");
                }
            } else {
                if (loginModel.getStaffType().equals("MR")) {
                    mrStaffCodes = new String[]{application.getStaffCode()};
                } else {
                    mrStaffCodes = new String[]{mrStaffCode};
                }
            }

            // Both queries fetch the same rows and differ only in sort order. Filtering by MR
            // staff code and territory happens in Java below, not in SQL.
            if (isProvideOrder) {
                cursor = database.query(DbUtils.DB_TBLPARTYMASTER, new String[]{"*"},
                        DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null,
                        DbUtils.PARTYT_NAME + " ASC");
            } else {
                cursor = database.query(DbUtils.DB_TBLPARTYMASTER, new String[]{"*"},
                        DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null,
                        DbUtils.STAFF_CODE + " ASC, " + DbUtils.TERRITORY_NAME + " ASC, " + DbUtils.PARTYT_NAME + " ASC");
            }
            int total = cursor.getCount();
            if (cursor.getCount() > 0) {
                ArrayList<String> selectedTerritoryCode = new ArrayList<>();
                selectedTerritoryCode.addAll(getSelectedTerritoryCode(staffWorkCode));
                String dcrSelectedDate = application.getPreferences().getString(context.getString(R.string.pref_selected_dcr_date), "");
                String staffNames = "";
                String staffCodes = "";
                ArrayList<DcrEntryWorkedWithModel> workedWithModels = new ArrayList<>();
                if (isProvideOrder) {
                    workedWithModels.addAll(getStaffHeirarchyData(dcrSelectedDate, staffWorkCode, true));
                } else {
                    workedWithModels.addAll(getStaffHeirarchyData(dcrSelectedDate, staffWorkCode, false));
                }

                StringBuilder staffNameBuilder = new StringBuilder();
                StringBuilder staffCodeBuilder = new StringBuilder();
                for (int i = 0; i < workedWithModels.size(); i++) {
                    if (workedWithModels.get(i).getFullViewSelected() == 1) {
                        staffNameBuilder.append(workedWithModels.get(i).getStaffName() + ", ");
                        staffCodeBuilder.append(workedWithModels.get(i).getStaffCode() + ", ");
                    }
                }

                if (staffNameBuilder.length() == 0) {
                    staffNames = "";
                    staffCodes = "";
                } else {
                    // Each builder ends with ", ". Trimming drops the trailing space and the -1
                    // drops the comma, e.g. "A, B, " (6 chars) trims to "A, B," (5), giving
                    // substring(0, 4) = "A, B".
                    staffNames = staffNameBuilder.toString().substring(0, staffNameBuilder.toString().trim().length() - 1);
                    staffCodes = staffCodeBuilder.toString().substring(0, staffCodeBuilder.toString().trim().length() - 1);
                }

                ArrayList<StaffWorkDoctorsModel> doctorsModels = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String staffCode = "";
                    // For MR users every row is treated as their own, so only the territory check
                    // actually filters.
                    if (loginModel.getStaffType().equals("MR")) {
                        staffCode = application.getStaffCode();
                    } else {
                        staffCode = cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE));
                    }
                    getExistingDcrEntryInfo(staffWorkCode);
                    // A row is added once for every (staff code, territory) pair that matches it.
                    // A code or territory listed twice therefore adds the same party twice.
                    for (int j = 0; j < mrStaffCodes.length; j++) {
                        for (int i = 0; i < selectedTerritoryCode.size(); i++) {
                            String territoryCode = cursor.getString(cursor.getColumnIndex(DbUtils.TERRITORY_CODE));
                            // Territory codes match case-insensitively; staff codes must match
                            // exactly after trimming.
                            if (cursor.getString(cursor.getColumnIndex(DbUtils.TERRITORY_CODE)).equalsIgnoreCase(selectedTerritoryCode.get(i)) && mrStaffCodes[j].trim().equals(staffCode)) {
                                PartyModel model = new PartyModel();
                                model.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
                                model.setStaffName(getStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE))));
                                model.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYT_CODE)));
                                model.setPartyName(cursor.getString(cursor.getColumnIndex(DbUtils.PARTYT_NAME)));
                                model.setTerritoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.TERRITORY_CODE)));
                                model.setTerritoryName(cursor.getString(cursor.getColumnIndex(DbUtils.TERRITORY_NAME)));
                                model.setGender(cursor.getString(cursor.getColumnIndex(DbUtils.GENDER)));
                                model.setHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_CODE)));
                                model.setHqName(cursor.getString(cursor.getColumnIndex(DbUtils.HQ_NAME)));
                                model.setQual(cursor.getString(cursor.getColumnIndex(DbUtils.QUAL)));
                                model.setSpeciality(cursor.getString(cursor.getColumnIndex(DbUtils.SPEC)));
                                model.setMobile(cursor.getString(cursor.getColumnIndex(DbUtils.MOBILE)));
                                model.setDrNoFrequency(cursor.getString(cursor.getColumnIndex(DbUtils.DR_NO_FREQUANCY)));
                                model.setDrBusiness(cursor.getString(cursor.getColumnIndex(DbUtils.DR_BUSINESS)));
                                model.setPartyCategoryName(cursor.getString(cursor.getColumnIndex(DbUtils.CATG)));
                                model.setCodeDiv(cursor.getString(cursor.getColumnIndex(DbUtils.T_CODE_DIV)));
                                model.setLandmark(cursor.getString(cursor.getColumnIndex(DbUtils.LANDMARK)));
                                model.setPeriod(cursor.getString(cursor.getColumnIndex(DbUtils.PERIOD)));
                                model.setPartyTypeCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARTY_TYPE_CODE)));
                                model.setPartyTypeName(cursor.getString(cursor.getColumnIndex(DbUtils.PARTY_TYPE_NAME)));
                                model.setAddress(cursor.getString(cursor.getColumnIndex(DbUtils.ADDRESS)));
                                model.setLastVisitDate(cursor.getString(cursor.getColumnIndex(DbUtils.LAST_VISIT_DATE)));
                                model.setDob(cursor.getString(cursor.getColumnIndex(DbUtils.DOB)));
                                model.setDom(cursor.getString(cursor.getColumnIndex(DbUtils.DOM)));
                                model.setSelectedRow(cursor.getInt(cursor.getColumnIndex(DbUtils.ROW_SLCTD_FULL)));
                                model.setSelectedPeriod(cursor.getInt(cursor.getColumnIndex(DbUtils.ROW_SLCTD_PERIOD)));
                                model.setWorkWith(staffNames);
                                model.setWorkWithCode(staffCodes);
                                model.setIsPriority(cursor.getString(cursor.getColumnIndex(DbUtils.IS_PRIORITY)));
                                // This is the default from the master row. A matching selected DCR
                                // entry below overrides it.
                                if (cursor.getInt(cursor.getColumnIndex(DbUtils.ROW_SLCTD_PERIOD)) == 1) {
                                    model.setPeriodSelected(true);
                                } else {
                                    model.setPeriodSelected(false);
                                }
                                model.setRowEnable(true);
                                doctorsModels.clear();
                                doctorsModels.addAll(getDcrSelectPartyData(staffWorkCode));
                                // Stops at the first entry that is selected for this party under
                                // this work code. Each earlier non-matching entry resets the model
                                // to not selected, not completed and enabled, so a party with no
                                // match ends in that state.
                                for (int k = 0; k < doctorsModels.size(); k++) {
                                    if (doctorsModels.get(k).getStaffWorkCode().equals(staffWorkCode) && doctorsModels.get(k).getPartyCode().equals(model.getPartyCode()) && doctorsModels.get(k).getRowSelected() == 1) {
                                        model.setRowSelected(true);
                                        model.setPeriod(doctorsModels.get(k).getMorEve());
                                        // Only MorEve values "1" and "2" count as a chosen period;
                                        // any other value clears it.
                                        if (doctorsModels.get(k).getMorEve().equals("1") || doctorsModels.get(k).getMorEve().equals("2")) {
                                            model.setPeriodSelected(true);
                                        } else {
                                            model.setPeriodSelected(false);
                                        }
                                        // A completed entry locks the row so it cannot be changed
                                        // again.
                                        if (doctorsModels.get(k).getCompleted() == 1) {
                                            model.setCompleted(1);
                                            model.setRowEnable(false);
                                        } else {
                                            model.setCompleted(0);
                                            model.setRowEnable(true);
                                        }
                                        // In provide-order mode a party is added only from here,
                                        // so it must be selected and not completed to be listed.
                                        if (isProvideOrder) {
                                            if (doctorsModels.get(k).getCompleted() == 0) {
                                                // Priority filtering applies only when
                                                // IsPriorityShow is "X", the user is a MANAGER,
                                                // priority is being applied and the manager is not
                                                // direct. Only then are non-priority parties ("1"
                                                // marks priority) left out. Every other combination
                                                // keeps the party.
                                                if (application.getLoginModel().getIsPriorityShow().equalsIgnoreCase("X") && application.getStaffType().equalsIgnoreCase("MANAGER")) {
                                                    if (application.isApplyForPriority()) {
                                                        if (!application.isDirectManager()) {
                                                            if (model.getIsPriority().equalsIgnoreCase("1")) {
                                                                partyModels.add(model);
                                                            }
                                                        } else {
                                                            partyModels.add(model);
                                                        }
                                                    } else {
                                                        partyModels.add(model);
                                                    }
                                                } else {
                                                    partyModels.add(model);
                                                }
                                            }
                                        }
                                        break;
                                    } else {
                                        model.setCompleted(0);
                                        model.setRowSelected(false);
                                        model.setRowEnable(true);
                                    }
                                }
                                // Outside provide-order mode every territory match is listed,
                                // selected or not, under the same priority rule.
                                if (!isProvideOrder) {
                                    if (application.getLoginModel().getIsPriorityShow().equalsIgnoreCase("X") && application.getStaffType().equalsIgnoreCase("MANAGER")) {
                                        if (application.isApplyForPriority()) {
                                            if (!application.isDirectManager()) {
                                                if (model.getIsPriority().equalsIgnoreCase("1")) {
                                                    partyModels.add(model);
                                                }
                                            } else {
                                                partyModels.add(model);
                                            }
                                        } else {
                                            partyModels.add(model);
                                        }
                                    } else {
                                        partyModels.add(model);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The cursor is null when the method returns before querying, hence the check.
            if (cursor != null) {
                cursor.close();
            }
        }
        partyModels.trimToSize();
        return partyModels;
    }
    //endregion

    private String getStaffName(String staffCode) {
        String staffName = "";
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLTERRITORYMASTER, new String[]{DbUtils.STAFF_NAME},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_CODE + "=?", new String[]{application.getStaffCode(), staffCode}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                staffName = cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_NAME));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return staffName;
    }
}
