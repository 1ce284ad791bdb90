package com.talnevo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.DcrEntryInfoModel;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.TourPlanModel;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {


    /**
     * Must be open before either query method runs. A null handle throws inside the try and yields
     * an empty list.
     */
    private SQLiteDatabase database = null;

    private MankindApplication application;


    /**
     * Builds the worked-with rows for the logged-in staff code, ordered by staff name.
     * isFullWorkedWith limits them to MANAGER rows. When no tour plan exists for dcrDate, the
     * selected flag comes from the stored column. Otherwise it comes from the tour plan's meeting
     * staff and the names saved in the DCR entry. Never throws: any exception ends the load and
     * returns what was built so far, an empty list if the query itself fails.
     */
    public ArrayList<DcrEntryWorkedWithModel> getStaffHeirarchyData(String dcrDate, String workedWithCodeFromDcr, boolean isFullWorkedWith) {
        ArrayList<DcrEntryWorkedWithModel> tblStaffMasters = new ArrayList<>();

        Cursor cursor = null;
        DcrEntryWorkedWithModel tblStaffMaster = null;
        try {

            if (isFullWorkedWith) {
                // Full mode asks only for rows typed MANAGER among those whose D_STAFF_CODE equals
                // the logged-in staff code.
                cursor = database.query(DbUtils.DB_TBLSTAFFMASTER, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_TYPE + "=?", new String[]{application.getStaffCode(), "MANAGER"}, null, null, DbUtils.STAFF_NAME + " ASC");
            } else {
                cursor = database.query(DbUtils.DB_TBLSTAFFMASTER, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, DbUtils.STAFF_NAME + " ASC");
            }

            // The tour plan and the DCR entry are loaded once per call, and only when the query
            // returned rows.
            if (cursor.getCount() > 0) {
                ArrayList<TourPlanModel> tourPlanModels = new ArrayList<>();
                tourPlanModels.addAll(getTourPlanData(dcrDate));
                DcrEntryInfoModel dcrEntryInfoModel = getExistingDcrEntryInfo(workedWithCodeFromDcr);

                while (cursor.moveToNext()) {

                    tblStaffMaster = new DcrEntryWorkedWithModel();

                    tblStaffMaster.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
                    tblStaffMaster.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_NAME)));
                    tblStaffMaster.setStaffHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_HQ_CODE)));
                    tblStaffMaster.setStaffHqName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_HQ_NAME)));
                    tblStaffMaster.setStaffDesig(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DESIG)));
                    tblStaffMaster.setStaffType(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_TYPE)));
                    tblStaffMaster.setParentCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_CODE)));
                    tblStaffMaster.setParentName(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_NAME)));
                    tblStaffMaster.setParentDesig(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_DESIG)));
                    tblStaffMaster.setParentHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_HQ_CODE)));
                    tblStaffMaster.setParentHqName(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_HQ_NAME)));
                    tblStaffMaster.setParentType(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_TYPE)));


                    tblStaffMaster.setStaffDesignationShort(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DESIG_SHORT)));
                    tblStaffMaster.setStaffDivisionShort(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DIV_SHORT)));

                    tblStaffMaster.setRowEnable(true);
                    if (tourPlanModels.size() == 0) {
                        // No tour plan for dcrDate, so the selection stored in the row is kept as
                        // is.
                        tblStaffMaster.setFullViewSelected(cursor.getInt(cursor.getColumnIndex(DbUtils.ROW_SLCTD_FULL)));
                    } else {
                        // Only the first tour-plan entry counts. The row whose code equals that
                        // entry's meeting staff code follows this branch. Every other row takes
                        // the branch below.
                        if (tourPlanModels.get(0).getMeetingStaffCode().equals(tblStaffMaster.getStaffCode())) {
                            if (dcrEntryInfoModel != null) {
                                String relativeCsvWorkedWith;

                                if (isFullWorkedWith) {

                                    // In full mode, an MR login reads the MR list and any other
                                    // login reads the manager list. Outside full mode, the MR list
                                    // is always read.
                                    if (application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {
                                        relativeCsvWorkedWith = dcrEntryInfoModel.getWorkWithMr();
                                    } else {
                                        relativeCsvWorkedWith = dcrEntryInfoModel.getWorkWithManager();
                                    }

                                } else {
                                    relativeCsvWorkedWith = dcrEntryInfoModel.getWorkWithMr();
                                }

                                // A null worked-with list throws here. The catch then ends the
                                // whole loop, and the caller gets only the rows added so far.
                                if (relativeCsvWorkedWith.toString().trim().length() > 0) {
                                    if (relativeCsvWorkedWith.contains(",")) {
                                        // split drops trailing empty strings, so "Ravi," yields
                                        // the single name "Ravi". A blank entry between two commas
                                        // trims to an empty name.
                                        String[] commaWorkedWithNames = relativeCsvWorkedWith.split(",");
                                        // Each non-matching name resets the flag to 0. A match
                                        // sets 1 and breaks. The final value is therefore 1
                                        // exactly when any listed name matches. Example: the list
                                        // "Ravi, Amit" for staff "amit" gives 0 after "Ravi", then
                                        // 1 and the loop stops.
                                        for (int i = 0; i < commaWorkedWithNames.length; i++) {

                                            // Matching uses the staff name, trimmed and
                                            // case-insensitive, not the staff code. Two staff rows
                                            // with the same name are both selected.
                                            if (commaWorkedWithNames[i].trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                tblStaffMaster.setFullViewSelected(1);
                                                // A selected row is locked only when the login type
                                                // is exactly "MANAGER" and DCR complete is 1. This
                                                // test is case-sensitive, unlike the MR test. In
                                                // every other case the row keeps the enabled state
                                                // set before the branch.
                                                if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                    if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                        tblStaffMaster.setRowEnable(false);
                                                    } else {
                                                        tblStaffMaster.setRowEnable(true);
                                                    }
                                                }
                                                break;
                                            } else {
                                                tblStaffMaster.setFullViewSelected(0);
                                            }
                                        }
                                    } else {
                                        if (relativeCsvWorkedWith.trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                            tblStaffMaster.setFullViewSelected(1);

                                            //Marking manager to un-touchable
                                            if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                    tblStaffMaster.setRowEnable(false);
                                                } else {
                                                    tblStaffMaster.setRowEnable(true);
                                                }
                                            }
                                        } else {
                                            tblStaffMaster.setFullViewSelected(0);
                                        }
                                    }

                                } else {
                                    tblStaffMaster.setFullViewSelected(0);
                                }

                            } else {
                                // With no existing DCR entry, the tour plan's meeting staff is
                                // preselected. Every other row gets 0 further down.
                                tblStaffMaster.setFullViewSelected(1);
                            }

                        } else {
                            // Rows other than the meeting staff can be selected only through the
                            // names saved in the DCR entry.
                            if (dcrEntryInfoModel != null) {
                                if (application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {

                                    String relativeCsvWorkedWith;
                                    if (isFullWorkedWith) {

                                        if (application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {
                                            relativeCsvWorkedWith = dcrEntryInfoModel.getWorkWithMr();
                                        } else {
                                            relativeCsvWorkedWith = dcrEntryInfoModel.getWorkWithManager();
                                        }
                                    } else {
                                        relativeCsvWorkedWith = dcrEntryInfoModel.getWorkWithMr();
                                    }

                                    if (relativeCsvWorkedWith.toString().trim().length() > 0) {
                                        if (relativeCsvWorkedWith.contains(",")) {
                                            String[] commaWorkedWithNames = relativeCsvWorkedWith.split(",");
                                            for (int i = 0; i < commaWorkedWithNames.length; i++) {

                                                if (commaWorkedWithNames[i].trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                    tblStaffMaster.setFullViewSelected(1);
                                                    if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                        if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                            tblStaffMaster.setRowEnable(false);
                                                        } else {
                                                            tblStaffMaster.setRowEnable(true);
                                                        }
                                                    }
                                                    break;
                                                } else {
                                                    tblStaffMaster.setFullViewSelected(0);
                                                }
                                            }
                                        } else {
                                            if (relativeCsvWorkedWith.trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                tblStaffMaster.setFullViewSelected(1);

                                                //Marking manager to un-touchable
                                                if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                    if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                        tblStaffMaster.setRowEnable(false);
                                                    } else {
                                                        tblStaffMaster.setRowEnable(true);
                                                    }
                                                }
                                            } else {
                                                tblStaffMaster.setFullViewSelected(0);
                                            }
                                        }

                                    } else {
                                        tblStaffMaster.setFullViewSelected(0);
                                    }

                                } else if (application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
                                    String loadManagerWorkedWithMr = dcrEntryInfoModel.getWorkWithMr();
                                    String lodManagerWorkedWithMAnager = dcrEntryInfoModel.getWorkWithManager();

                                    boolean managerFound = false;

                                    // An empty MR list gives 0 without consulting the manager
                                    // list. The manager list is searched only when the MR list is
                                    // non-empty and none of its names matched.
                                    if (loadManagerWorkedWithMr.toString().trim().length() > 0) {

                                        if (loadManagerWorkedWithMr.contains(",")) {
                                            String[] commaWorkedWithNames = loadManagerWorkedWithMr.split(",");
                                            for (int i = 0; i < commaWorkedWithNames.length; i++) {

                                                if (commaWorkedWithNames[i].trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                    tblStaffMaster.setFullViewSelected(1);
                                                    if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                        if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                            tblStaffMaster.setRowEnable(false);
                                                        } else {
                                                            tblStaffMaster.setRowEnable(true);
                                                        }
                                                    }
                                                    // Set only on a match, so the manager list below is
                                                    // read only when no MR name matched this row.
                                                    managerFound = true;
                                                    break;
                                                } else {
                                                    tblStaffMaster.setFullViewSelected(0);
                                                }
                                            }
                                        } else {
                                            if (loadManagerWorkedWithMr.trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                tblStaffMaster.setFullViewSelected(1);

                                                //Marking manager to un-touchable
                                                if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                    if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                        tblStaffMaster.setRowEnable(false);
                                                    } else {
                                                        tblStaffMaster.setRowEnable(true);
                                                    }
                                                }
                                                managerFound = true;
                                            } else {
                                                managerFound = false;
                                                tblStaffMaster.setFullViewSelected(0);
                                            }
                                        }

                                        // Not among the MRs worked with: look among the managers worked with
                                        if (!managerFound) {

                                            if (lodManagerWorkedWithMAnager.toString().trim().length() > 0) {
                                                if (lodManagerWorkedWithMAnager.contains(",")) {
                                                    String[] commaWorkedWithNames = lodManagerWorkedWithMAnager.split(",");
                                                    for (int i = 0; i < commaWorkedWithNames.length; i++) {

                                                        if (commaWorkedWithNames[i].trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                            tblStaffMaster.setFullViewSelected(1);
                                                            if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                                if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                                    tblStaffMaster.setRowEnable(false);
                                                                } else {
                                                                    tblStaffMaster.setRowEnable(true);
                                                                }
                                                            }
                                                            break;
                                                        } else {
                                                            tblStaffMaster.setFullViewSelected(0);
                                                        }
                                                    }
                                                } else {
                                                    if (lodManagerWorkedWithMAnager.trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                        tblStaffMaster.setFullViewSelected(1);

                                                        //Marking manager to un-touchable
                                                        if (application.getLoginModel().getStaffType().equals("MANAGER")) {
                                                            if (dcrEntryInfoModel.getDcrComplete() == 1) {
                                                                tblStaffMaster.setRowEnable(false);
                                                            } else {
                                                                tblStaffMaster.setRowEnable(true);
                                                            }
                                                        }
                                                    } else {
                                                        tblStaffMaster.setFullViewSelected(0);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        tblStaffMaster.setFullViewSelected(0);
                                    }

                                }

                            } else {
                                tblStaffMaster.setFullViewSelected(0);
                            }
                        }
                    }

                    tblStaffMaster.setDivision(getDivisionName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_HQ_CODE))));

                    // In full mode only rows whose type is MANAGER in any case are returned. The
                    // selection above is still worked out for every row first.
                    if (isFullWorkedWith) {
                        if (tblStaffMaster.getStaffType().equalsIgnoreCase("MANAGER")) {
                            tblStaffMasters.add(tblStaffMaster);
                        }
                    } else {
                        tblStaffMasters.add(tblStaffMaster);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed on every path, including after an exception, so the cursor is never leaked.
            if (cursor != null)
                cursor.close();
        }

        tblStaffMasters.trimToSize();
        return tblStaffMasters;
    }

    /**
     * Same row mapping as getStaffHeirarchyData, but without name ordering, type filter or
     * meeting-staff check, and the row enabled state is never set. With a tour plan, selection
     * depends only on the names in the DCR entry. With no entry, every row is 0. Login types other
     * than MR and MANAGER leave the flag unset. Never throws, and returns what was built before
     * any exception.
     */
    public ArrayList<DcrEntryWorkedWithModel> getStaffHeirarchyDataMR(String dcrDate, String workedWithCodeFromDcr) {
        ArrayList<DcrEntryWorkedWithModel> tblStaffMasters = new ArrayList<>();

        Cursor cursor = null;
        DcrEntryWorkedWithModel tblStaffMaster = null;
        try {

            // Unlike getStaffHeirarchyData, rows come back in whatever order the table returns
            // them, since no order is given.
            cursor = database.query(DbUtils.DB_TBLSTAFFMASTER, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=?", new String[]{application.getStaffCode()}, null, null, null);
            // The tour plan and the DCR entry are loaded only when the query returned rows.
            if (cursor.getCount() > 0) {
                ArrayList<TourPlanModel> tourPlanModels = new ArrayList<>();
                tourPlanModels.addAll(getTourPlanData(dcrDate));
                DcrEntryInfoModel dcrEntryInfoModel = getExistingDcrEntryInfo(workedWithCodeFromDcr);

                while (cursor.moveToNext()) {

                    tblStaffMaster = new DcrEntryWorkedWithModel();

                    tblStaffMaster.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
                    tblStaffMaster.setStaffName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_NAME)));
                    tblStaffMaster.setStaffHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_HQ_CODE)));
                    tblStaffMaster.setStaffHqName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_HQ_NAME)));
                    tblStaffMaster.setStaffDesig(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DESIG)));
                    tblStaffMaster.setStaffType(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_TYPE)));
                    tblStaffMaster.setParentCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_CODE)));
                    tblStaffMaster.setParentName(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_NAME)));
                    tblStaffMaster.setParentDesig(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_DESIG)));
                    tblStaffMaster.setParentHqCode(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_HQ_CODE)));
                    tblStaffMaster.setParentHqName(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_HQ_NAME)));
                    tblStaffMaster.setParentType(cursor.getString(cursor.getColumnIndex(DbUtils.PARENT_TYPE)));

                    tblStaffMaster.setStaffDesignationShort(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DESIG_SHORT)));
                    tblStaffMaster.setStaffDivisionShort(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_DIV_SHORT)));

                    // No tour plan for dcrDate, so the selection stored in the row is kept.
                    if (tourPlanModels.size() == 0) {
                        tblStaffMaster.setFullViewSelected(cursor.getInt(cursor.getColumnIndex(DbUtils.ROW_SLCTD_FULL)));
                    } else {
                        // A missing DCR entry selects nobody here, not even the tour plan's
                        // meeting staff, unlike getStaffHeirarchyData.
                        if (dcrEntryInfoModel != null) {

                            if (application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {

                                String relativeCsvWorkedWith;

                                relativeCsvWorkedWith = dcrEntryInfoModel.getWorkWithMr();

                                // A null MR list throws here, and the catch ends the loop with the
                                // rows added so far.
                                if (relativeCsvWorkedWith.toString().trim().length() > 0) {
                                    if (relativeCsvWorkedWith.contains(",")) {
                                        String[] commaWorkedWithNames = relativeCsvWorkedWith.split(",");
                                        // The last name compared decides the flag unless an
                                        // earlier one matched. Example: "Ravi, Amit" for staff
                                        // "ravi" gives 1 and stops at once.
                                        for (int i = 0; i < commaWorkedWithNames.length; i++) {

                                            if (commaWorkedWithNames[i].trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                tblStaffMaster.setFullViewSelected(1);
                                                break;
                                            } else {
                                                tblStaffMaster.setFullViewSelected(0);
                                            }
                                        }
                                    } else {
                                        if (relativeCsvWorkedWith.trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                            tblStaffMaster.setFullViewSelected(1);
                                        } else {
                                            tblStaffMaster.setFullViewSelected(0);
                                        }
                                    }

                                } else {
                                    tblStaffMaster.setFullViewSelected(0);
                                }

                            } else if (application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
                                // A manager login here checks only the MR list, never the manager
                                // list.
                                String loadManagerWorkedWithMr = dcrEntryInfoModel.getWorkWithMr();

                                if (loadManagerWorkedWithMr.toString().trim().length() > 0) {
                                    if (loadManagerWorkedWithMr.contains(",")) {
                                        String[] commaWorkedWithNames = loadManagerWorkedWithMr.split(",");
                                        for (int i = 0; i < commaWorkedWithNames.length; i++) {

                                            if (commaWorkedWithNames[i].trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                                tblStaffMaster.setFullViewSelected(1);
                                                break;
                                            } else {
                                                tblStaffMaster.setFullViewSelected(0);
                                            }
                                        }
                                    } else {
                                        if (loadManagerWorkedWithMr.trim().equalsIgnoreCase(tblStaffMaster.getStaffName().trim())) {
                                            tblStaffMaster.setFullViewSelected(1);
                                        } else {
                                            tblStaffMaster.setFullViewSelected(0);
                                        }
                                    }
                                } else {
                                    tblStaffMaster.setFullViewSelected(0);
                                }
                            }

                        } else {
                            tblStaffMaster.setFullViewSelected(0);
                        }
                    }

                    tblStaffMaster.setDivision(getDivisionName(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE))));

                    tblStaffMasters.add(tblStaffMaster);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        tblStaffMasters.trimToSize();
        return tblStaffMasters;
    }
}
