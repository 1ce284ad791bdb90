package com.talnevo.db;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.StaffWorkChemistModel;
import com.talnevo.model.StaffWorkStockModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * SQLiteOpenHelper holding the open database handle. Most queries and deletes here are limited to
 * application.getStaffCode(), so a staff code must be set before they are called.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase database;
    private Context context;

    private MankindApplication application;

    /**
     * Undoes one DCR: puts its handed-out stock back into inventory, deletes every row for
     * staffWorkCode, then, unless isOnlyDeleteCurrentDcrDate, moves the current DCR date back.
     * Every exception is caught and only printed, and nothing here opens a transaction, so a
     * failure partway keeps whatever was already written or deleted.
     */
    public void deleteCurrentDcr(String staffWorkCode, String dcrLastDate, boolean isOnlyDeleteCurrentDcrDate) {
        try {
            // Stations are read before anything is deleted and passed to updateLoginInfo, unless
            // the Sunday or holiday step replaces them.
            String dcrFromStation = getDcrFromStationValue(staffWorkCode, true);
            String dcrToStation = getDcrFromStationValue(staffWorkCode, false);

            ArrayList<StaffWorkStockModel> listGift = new ArrayList<>();
            listGift.addAll(getStaffWorkStockSampleGiftData(false));
            listGift.trimToSize();

            ArrayList<StaffWorkStockModel> listSample = new ArrayList<>();
            listSample.addAll(getStaffWorkStockSampleGiftData(true));
            listSample.trimToSize();

            // Give back to inventory the quantities handed out in this DCR (lists are walked from index 1)
            int inventoryQty;
            StaffWorkStockModel staffWorkStockModel;
            for (int i = 1; i < listGift.size(); i++) {
                staffWorkStockModel = listGift.get(i);
                if (!TextUtils.isEmpty(staffWorkStockModel.getTempQoh())) {
                    // An empty tempQoh counts as 0. A non-numeric value throws
                    // NumberFormatException, which ends the method before any delete. The same
                    // total is written to both the temp and the main inventory.
                    inventoryQty = getSumOfTotalQty(staffWorkCode, staffWorkStockModel.getItemCode(), Util.TYPE_GIFT, Util.DISTRIBUTION) + Integer.parseInt(staffWorkStockModel.getTempQoh());
                } else {
                    inventoryQty = getSumOfTotalQty(staffWorkCode, staffWorkStockModel.getItemCode(), Util.TYPE_GIFT, Util.DISTRIBUTION) + 0;
                }
                updateItemTempInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));
                updateItemInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));

                // Writing the total back into the list makes each later pass add on top of it. For
                // example, stored qoh 5 plus distributed 3 gives 8, then provide-order 2 gives 10,
                // then a chemist gift of 1 gives 11.
                staffWorkStockModel.setTempQoh(String.valueOf(inventoryQty));
                listGift.set(i, staffWorkStockModel);
            }

            for (int i = 1; i < listSample.size(); i++) {
                staffWorkStockModel = listSample.get(i);
                if (!TextUtils.isEmpty(staffWorkStockModel.getTempQoh())) {
                    inventoryQty = getSumOfTotalQty(staffWorkCode, staffWorkStockModel.getItemCode(), Util.TYPE_SAMPLE, Util.DISTRIBUTION) + Integer.parseInt(staffWorkStockModel.getTempQoh());
                } else {
                    inventoryQty = getSumOfTotalQty(staffWorkCode, staffWorkStockModel.getItemCode(), Util.TYPE_SAMPLE, Util.DISTRIBUTION) + 0;
                }
                updateItemTempInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));
                updateItemInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));

                staffWorkStockModel.setTempQoh(String.valueOf(inventoryQty));
                listSample.set(i, staffWorkStockModel);
            }

            // Only gifts get a provide-order pass, and it starts from the distribution totals left
            // in listGift.
            for (int i = 1; i < listGift.size(); i++) {
                staffWorkStockModel = listGift.get(i);
                if (!TextUtils.isEmpty(staffWorkStockModel.getTempQoh())) {
                    inventoryQty = getSumOfTotalQty(staffWorkCode, staffWorkStockModel.getItemCode(), Util.TYPE_GIFT, Util.PROVIDE_ORDER) + Integer.parseInt(staffWorkStockModel.getTempQoh());
                } else {
                    inventoryQty = getSumOfTotalQty(staffWorkCode, staffWorkStockModel.getItemCode(), Util.TYPE_GIFT, Util.PROVIDE_ORDER) + 0;
                }
                updateItemTempInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));
                updateItemInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));

                staffWorkStockModel.setTempQoh(String.valueOf(inventoryQty));
                listGift.set(i, staffWorkStockModel);
            }

            ArrayList<StaffWorkChemistModel> listChemist = new ArrayList<>();
            listChemist.addAll(getStaffWorkChemistItem(staffWorkCode));

            // Gifts given to chemists go back to the matching gift item
            for (int i = 0; i < listChemist.size(); i++) {
                // Stops at the first gift with the same item code, so each chemist row credits one
                // item once. Several chemist rows with the same gift code each add their quantity.
                for (int j = 1; j < listGift.size(); j++) {
                    staffWorkStockModel = listGift.get(j);
                    if (staffWorkStockModel.getItemCode().equals(listChemist.get(i).getGiftItemCode())) {
                        if (!TextUtils.isEmpty(staffWorkStockModel.getTempQoh())) {
                            // An empty chemist gift quantity counts as 0.
                            inventoryQty = (TextUtils.isEmpty(listChemist.get(i).getGiftQty()) ? 0 : Integer.parseInt(listChemist.get(i).getGiftQty())) + Integer.parseInt(staffWorkStockModel.getTempQoh());
                        } else {
                            inventoryQty = (TextUtils.isEmpty(listChemist.get(i).getGiftQty()) ? 0 : Integer.parseInt(listChemist.get(i).getGiftQty())) + 0;
                        }
                        updateItemTempInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));
                        updateItemInventory(staffWorkStockModel.getItemCode(), String.valueOf(inventoryQty));

                        staffWorkStockModel.setTempQoh(String.valueOf(inventoryQty));
                        listGift.set(j, staffWorkStockModel);
                        break;
                    }
                }
            }

            // These deletes must stay after the inventory passes, which take their quantities by
            // the same staffWorkCode. Each delete is limited to the logged-in staff code.
            database.delete(DbUtils.DB_TBLDCRENTRY, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            database.delete(DbUtils.DB_TBLDCRSELECTPARTY, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            database.delete(DbUtils.DB_TBLDCRDISTRIBUTION, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            database.delete(DbUtils.DB_TBLDCRCHEMIST, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            database.delete(DbUtils.DB_TBLDCRPERFORMANCE, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            database.delete(DbUtils.DB_TBLDCRPROVIDEORDER, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            database.delete(DbUtils.DB_TBLDCRPROVIDEORDERITEM, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            database.delete(DbUtils.DB_TBLGIFTITEMSTOCK, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
            // Patient records are matched on work code alone, with no staff code condition.
            database.delete(DbUtils.DB_TABLE_PATIENT_RECORD, DbUtils.T_STAFF_WORK_CODE + "=?", new String[]{staffWorkCode});

            // Clears item stock for the same type and mode pairs credited above, with GIFT/CHEMIST
            // standing for the chemist pass.
            deleteItemStock(staffWorkCode, Util.TYPE_SAMPLE, Util.DISTRIBUTION);
            deleteItemStock(staffWorkCode, Util.TYPE_GIFT, Util.DISTRIBUTION);
            deleteItemStock(staffWorkCode, Util.TYPE_GIFT, Util.CHEMIST);
            deleteItemStock(staffWorkCode, Util.TYPE_GIFT, Util.PROVIDE_ORDER);

            deleteStaffWorkData(staffWorkCode);

            if (!isOnlyDeleteCurrentDcrDate) {
                // Step the DCR date back one day, skipping a Sunday without entry and a holiday
                SimpleDateFormat dateFormatDefault = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                Calendar calendarDefault = Calendar.getInstance();
                // dcrLastDate must parse as dd-MMM-yyyy in the default locale. If it does not
                // parse, the exception is thrown after the deletes above, so the records are gone
                // and the stored date is left unchanged.
                calendarDefault.setTime(dateFormatDefault.parse(dcrLastDate));
                calendarDefault.add(Calendar.DATE, -1);

                String newDcrDate = "";
                // Pads the day to two digits so the string keeps the dd-MMM-yyyy shape; day 7
                // becomes "07". The short month name is upper-cased in the default locale.
                if (calendarDefault.get(Calendar.DATE) < 10) {
                    newDcrDate += "0" + String.valueOf(calendarDefault.get(Calendar.DATE)) + "-";
                } else {
                    newDcrDate += String.valueOf(calendarDefault.get(Calendar.DATE)) + "-";
                }
                newDcrDate += calendarDefault.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()).toUpperCase(Locale.getDefault()) + "-";
                newDcrDate += String.valueOf(calendarDefault.get(Calendar.YEAR));

                String dcrStaffWorkCode = "";
                boolean isChangeStaffWorkCode = false;

                // A Sunday is passed over only when it has no DCR entry. Its stations are then
                // taken, and the date moves back exactly one more day.
                if (calendarDefault.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    dcrStaffWorkCode = getStaffWorkCode(newDcrDate);
                    if (!isDcrEntryExists(dcrStaffWorkCode)) {
                        dcrFromStation = getDcrFromStationValue(dcrStaffWorkCode, true);
                        dcrToStation = getDcrFromStationValue(dcrStaffWorkCode, false);

                        calendarDefault.add(Calendar.DATE, -1);
                        newDcrDate = "";
                        if (calendarDefault.get(Calendar.DATE) < 10) {
                            newDcrDate += "0" + String.valueOf(calendarDefault.get(Calendar.DATE)) + "-";
                        } else {
                            newDcrDate += String.valueOf(calendarDefault.get(Calendar.DATE)) + "-";
                        }
                        newDcrDate += calendarDefault.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()).toUpperCase(Locale.getDefault()) + "-";
                        newDcrDate += String.valueOf(calendarDefault.get(Calendar.YEAR));
                        isChangeStaffWorkCode = true;
                    }
                }

                // Holidays are matched by exact string in yy/MM/dd form, so the new date is parsed
                // and reformatted. Only one holiday is skipped; the day before it is not checked
                // again.
                SimpleDateFormat dateFormatServer = new SimpleDateFormat("yy/MM/dd", Locale.getDefault());
                if (isHolidayDate(dateFormatServer.format(dateFormatDefault.parse(newDcrDate)))) {
                    // If the Sunday was passed over, stations come from that Sunday's work code;
                    // otherwise they come from the work code just deleted.
                    if (isChangeStaffWorkCode) {
                        dcrFromStation = getDcrFromStationValue(dcrStaffWorkCode, true);
                        dcrToStation = getDcrFromStationValue(dcrStaffWorkCode, false);
                    } else {
                        dcrFromStation = getDcrFromStationValue(staffWorkCode, true);
                        dcrToStation = getDcrFromStationValue(staffWorkCode, false);
                    }

                    calendarDefault.add(Calendar.DATE, -1);
                    newDcrDate = "";
                    if (calendarDefault.get(Calendar.DATE) < 10) {
                        newDcrDate += "0" + String.valueOf(calendarDefault.get(Calendar.DATE)) + "-";
                    } else {
                        newDcrDate += String.valueOf(calendarDefault.get(Calendar.DATE)) + "-";
                    }
                    newDcrDate += calendarDefault.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()).toUpperCase(Locale.getDefault()) + "-";
                    newDcrDate += String.valueOf(calendarDefault.get(Calendar.YEAR));
                    WriteLog.v("TAG", "New DCR Date (Holiday) : " + newDcrDate);
                }

                updateLoginInfo(dcrLastDate, newDcrDate, dcrFromStation, dcrToStation);

                application.setLoginModel(null);

                // The selected and current DCR dates both become the new date. Each commit()
                // writes synchronously.
                application.getPreferences().edit().putString(context.getString(R.string.pref_selected_dcr_date), newDcrDate).commit();
                application.getPreferences().edit().putString(context.getString(R.string.pref_current_dcr_date), newDcrDate).commit();
                application.getPreferences().edit().putBoolean(application.getString(R.string.pref_skip_define_route), false).commit();

                // Clears all HQ-meeting state so the earlier day starts without it.
                application.getPreferences().edit().putString(application.getString(R.string.pref_hqmeeting_station_code), "").commit();
                application.getPreferences().edit().putString(application.getString(R.string.pref_hqmeeting_station_name), "").commit();
                application.getPreferences().edit().putInt(application.getString(R.string.pref_hqmeeting_station_overnight), 0).commit();
                application.getPreferences().edit().putBoolean(application.getString(R.string.pref_from_hqmeeting), false).commit();
                application.getPreferences().edit().putInt(application.getString(R.string.pref_hqmeeting_station_overnight), 0).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when a holiday row for the logged-in staff matches dcrDate exactly; deleteCurrentDcr
     * passes it in yy/MM/dd form. Returns false on no row or any exception.
     */
    public boolean isHolidayDate(String dcrDate) {
        boolean isHolidayDate = false;
        Cursor cursorHoliday = null;
        try {
            cursorHoliday = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"}, DbUtils.STAFF_CODE + "=? AND " + DbUtils.HOLI_DATE + "=?", new String[]{application.getStaffCode(), dcrDate}, null, null, null);
            if (cursorHoliday.getCount() > 0) {
                isHolidayDate = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorHoliday != null) {
                cursorHoliday.close();
            }
        }
        return isHolidayDate;
    }

    /**
     * Name from the first matching holiday row, or "" when there is none or on error.
     */
    public String getHolidayName(String dcrDate) {
        String getHolidayName = "";
        Cursor cursorHoliday = null;
        try {
            cursorHoliday = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"}, DbUtils.STAFF_CODE + "=? AND " + DbUtils.HOLI_DATE + "=?", new String[]{application.getStaffCode(), dcrDate}, null, null, null);
            if (cursorHoliday.getCount() > 0) {
                cursorHoliday.moveToFirst();
                getHolidayName = cursorHoliday.getString(cursorHoliday.getColumnIndex(DbUtils.HOLIT_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorHoliday != null) {
                cursorHoliday.close();
            }
        }
        return getHolidayName;
    }

    /**
     * ISUNIVERSAL from the first matching holiday row, or 0 when there is none or on error.
     */
    public int getHolidayUniverse(String dcrDate) {
        int getHolidayUniverse = 0;
        Cursor cursorHoliday = null;
        try {
            cursorHoliday = database.query(DbUtils.DB_TBLHOLIDAYMASTER, new String[]{"*"}, DbUtils.STAFF_CODE + "=? AND " + DbUtils.HOLI_DATE + "=?", new String[]{application.getStaffCode(), dcrDate}, null, null, null);
            if (cursorHoliday.getCount() > 0) {
                cursorHoliday.moveToFirst();
                getHolidayUniverse = cursorHoliday.getInt(cursorHoliday.getColumnIndex(DbUtils.ISUNIVERSAL));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorHoliday != null) {
                cursorHoliday.close();
            }
        }
        return getHolidayUniverse;
    }

    /**
     * Needs an exact match on both staff code and password. Returns false on no match or on error.
     */
    public boolean isLoginUserExists(String staffCode, String password) {
        boolean isLoginExist = false;
        Cursor cursorLogin = null;
        try {
            cursorLogin = database.query(DbUtils.DB_TBLLOGIN, new String[]{"*"}, DbUtils.STAFF_CODE + "=? AND " + DbUtils.U_PASSWORD + "=?", new String[]{staffCode, password}, null, null, null);
            if (cursorLogin.getCount() > 0) {
                isLoginExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorLogin != null) {
                cursorLogin.close();
            }
        }
        return isLoginExist;
    }

    /**
     * Checks the staff code only, with no password.
     */
    public boolean isLoginUserExists(String staffCode) {
        boolean isLoginExist = false;
        Cursor cursorLogin = null;
        try {
            cursorLogin = database.query(DbUtils.DB_TBLLOGIN, new String[]{"*"}, DbUtils.STAFF_CODE + "=?", new String[]{staffCode}, null, null, null);
            if (cursorLogin.getCount() > 0) {
                isLoginExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorLogin != null) {
                cursorLogin.close();
            }
        }
        return isLoginExist;
    }

    public String getDcrWorkWithStaffCode(String staffWorkCode) {
        String getDcrWorkWithStaffCode = "";
        Cursor cursorDCREntry = null;
        try {
            cursorDCREntry = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursorDCREntry.getCount() > 0) {
                cursorDCREntry.moveToFirst();
                // Staff type "MR" reads the MR work-with column; any other type reads the manager
                // column. A null login model throws here, and the method returns "".
                if (application.getLoginModel().getStaffType().equals("MR")) {
                    getDcrWorkWithStaffCode = cursorDCREntry.getString(cursorDCREntry.getColumnIndex(DbUtils.D_WORK_WITH_MR_CODE));
                } else {
                    getDcrWorkWithStaffCode = cursorDCREntry.getString(cursorDCREntry.getColumnIndex(DbUtils.D_WORK_WITH_MGR_CODE));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorDCREntry != null) {
                cursorDCREntry.close();
            }
        }
        return getDcrWorkWithStaffCode;
    }

    public String getDcrMrStaffCode(String staffWorkCode) {
        String getDcrWorkWithStaffCode = "";
        Cursor cursorDCREntry = null;
        try {
            cursorDCREntry = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursorDCREntry.getCount() > 0) {
                cursorDCREntry.moveToFirst();
                getDcrWorkWithStaffCode = cursorDCREntry.getString(cursorDCREntry.getColumnIndex(DbUtils.D_WORK_WITH_MR_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorDCREntry != null) {
                cursorDCREntry.close();
            }
        }
        return getDcrWorkWithStaffCode;
    }

    public String getDcrStaffWorkCode(String dcrDate) {
        String getDcrWorkWithStaffCode = "";
        Cursor cursorDCREntry = null;
        try {
            // With ascending order, moveToLast gives the highest STAFF_WORK_CODE for that date.
            cursorDCREntry = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{DbUtils.STAFF_WORK_CODE}, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.D_DCR_DATE + "=?", new String[]{application.getStaffCode(), dcrDate}, null, null, DbUtils.STAFF_WORK_CODE + " ASC");
            if (cursorDCREntry.getCount() > 0) {
                cursorDCREntry.moveToLast();
                getDcrWorkWithStaffCode = cursorDCREntry.getString(cursorDCREntry.getColumnIndex(DbUtils.STAFF_WORK_CODE));
                WriteLog.v("TAG", "DCR STAFF WORK CODE : " + getDcrWorkWithStaffCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorDCREntry != null) {
                cursorDCREntry.close();
            }
        }
        return getDcrWorkWithStaffCode;
    }

    public String getLastDcrDate(String staffCode) {
        String getLastDcrDate = "";
        Cursor cursorDCREntry = null;
        try {
            // Returns the date of the row with the highest STAFF_WORK_CODE across all dates, not
            // the latest date value.
            cursorDCREntry = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{DbUtils.STAFF_WORK_CODE, DbUtils.D_DCR_DATE}, DbUtils.D_STAFF_CODE + "=?", new String[]{staffCode}, null, null, DbUtils.STAFF_WORK_CODE + " ASC");
            if (cursorDCREntry.getCount() > 0) {
                cursorDCREntry.moveToLast();
                getLastDcrDate = cursorDCREntry.getString(cursorDCREntry.getColumnIndex(DbUtils.D_DCR_DATE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorDCREntry != null) {
                cursorDCREntry.close();
            }
        }
        return getLastDcrDate;
    }

    /**
     * Deletes the staff-work rows for one work code under the logged-in staff code. This method
     * has no try/catch, so failures go to the caller; deleteCurrentDcr catches them.
     */
    public void deleteStaffWorkData(String staffWorkCode) {
        database.delete(DbUtils.DB_TBLSTAFFWORKCHEMISTS, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWC_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORS, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORSITEM, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORSPITEM, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORSWORKWITH, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        database.delete(DbUtils.DB_TBLSTAFFWORKPERFORMANCE, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWP_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        database.delete(DbUtils.DB_TBLSTAFFWORKROUTE, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWR_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        database.delete(DbUtils.DB_TBLSTAFFWORKTERRITORIES, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWT_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        // The master table is matched on SWM_T_CODE rather than a staff-work-code column.
        database.delete(DbUtils.DB_TBLSTAFFWORKMASTER, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWM_T_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
    }

}
