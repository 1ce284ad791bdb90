package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.talnevo.MankindApplication;
import com.talnevo.model.StaffWorkDoctorsModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase database;
    private MankindApplication application;
    private ArrayList<String> arrListStaffWorkCode;

    public JSONArray getJsonStaffWorkPerformance() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        Cursor cursor = null;
        for (int i = 0; i < arrListStaffWorkCode.size(); i++) {
            try {
                cursor = database.query(DbUtils.DB_TBLSTAFFWORKPERFORMANCE, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                        + DbUtils.SWT_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), arrListStaffWorkCode.get(i)},
                        null, null, null);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        jsonObject = new JSONObject();
                        jsonObject.put(DbUtils.SWP_STAFF_WORK_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWP_STAFF_WORK_CODE)));
                        jsonObject.put(DbUtils.SWP_PERFORMANCE_TYPE_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWP_PERFORMANCE_TYPE_CODE)));
                        jsonObject.put(DbUtils.SWP_MARKS, cursor.getString(cursor.getColumnIndex(DbUtils.SWP_MARKS)));
                        jsonObject.put(DbUtils.SWP_REMARKS, cursor.getString(cursor.getColumnIndex(DbUtils.SWP_REMARKS)));
                        jsonObject.put(DbUtils.SWP_STAFF_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWP_STAFF_CODE)));
                        jsonArray.put(jsonObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return jsonArray;
    }

    public JSONArray getJsonStaffWorkRoute() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        int seqNo;
        Cursor cursor = null;
        for (int i = 0; i < arrListStaffWorkCode.size(); i++) {
            try {
                cursor = database.query(DbUtils.DB_TBLSTAFFWORKROUTE, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                        + DbUtils.SWR_STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), arrListStaffWorkCode.get(i)},
                        null, null, null);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        jsonObject = new JSONObject();
                        jsonObject.put(DbUtils.SWR_STAFF_WORK_CODE, cursor.getString(cursor.getColumnIndex(DbUtils.SWR_STAFF_WORK_CODE)));
                        jsonObject.put(DbUtils.SWR_FROM_STATION, cursor.getString(cursor.getColumnIndex(DbUtils.SWR_FROM_STATION)));
                        jsonObject.put(DbUtils.SWR_OVERNIGHT, cursor.getString(cursor.getColumnIndex(DbUtils.SWR_OVERNIGHT)));
                        jsonObject.put(DbUtils.SWR_DISTANCE, cursor.getString(cursor.getColumnIndex(DbUtils.SWR_DISTANCE)));
                        jsonObject.put(DbUtils.SWR_FROM_STATION_NEW, cursor.getString(cursor.getColumnIndex(DbUtils.SWR_FROM_STATION_NEW)));
                        jsonObject.put(DbUtils.SWR_TO_STATION_NEW, cursor.getString(cursor.getColumnIndex(DbUtils.SWR_TO_STATION_NEW)));
                        // stored sequence numbers are shifted down by one, never below zero
                        seqNo = Integer.valueOf(cursor.getString(cursor.getColumnIndex(DbUtils.SWR_SEQ_NO)));
                        if (seqNo != 0) {
                            seqNo = seqNo - 1;
                        }
                        jsonObject.put(DbUtils.SWR_SEQ_NO, String.valueOf(seqNo));
                        jsonObject.put(DbUtils.SWR_IS_NEW_ROUTE, cursor.getString(cursor.getColumnIndex(DbUtils.SWR_IS_NEW_ROUTE)));
                        jsonArray.put(jsonObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return jsonArray;
    }

    public String getDcrString() {
        String dcrString = "";
        arrListStaffWorkCode = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(DbUtils.KEY_STAFF_WORK_MASTER, getJsonStaffWorkMaster());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_DOCTORS, getJsonStaffWorkDoctors());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_DOCTORS_ITEM, getJsonStaffWorkDoctorsItem());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_DOCTORS_PITEM, getJsonStaffWorkDoctorsPItem());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_DOCTORS_WORK_WITH, getJsonStaffWorkDoctorsWorkWith());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_CHEMIST, getJsonStaffWorkChemist());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_TERRITORIES, getJsonStaffWorkTerritories());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_PERFORMANCE, getJsonStaffWorkPerformance());
            jsonObject.put(DbUtils.KEY_STAFF_WORK_ROUTE, getJsonStaffWorkRoute());
            jsonObject.put(DbUtils.KEY_PATIENT_RECORD, getJsonOfPatientData());
            dcrString = jsonObject.toString();
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "dcr_json.txt");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            outputStreamWriter.append(dcrString);
            outputStreamWriter.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dcrString;
    }

    public ArrayList<String> getSelectedDoctorTerritory() {
        String territoryCode;
        ArrayList<String> arrTerritoryCode = new ArrayList<>();
        JSONArray jsonArray = getJsonStaffWorkDoctors();
        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                jsonObject = jsonArray.getJSONObject(i);
                territoryCode = jsonObject.getString("TERRITORY_CODE");
                arrTerritoryCode.add(territoryCode);
            } catch (JSONException ignored) {
            }
        }
        return arrTerritoryCode;
    }

    public int deleteDcrEntry(final String staffWorkCode) {
        int count = 0;
        try {
            count = database.delete(DbUtils.DB_TBLDCRENTRY, DbUtils.STAFF_WORK_CODE + "=?", new String[]{staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public int deleteDcrSelectParty(final String staffWorkCode) {
        int count = 0;
        try {
            count = database.delete(DbUtils.DB_TBLDCRSELECTPARTY, DbUtils.STAFF_WORK_CODE + "=?",
                    new String[]{staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public int deleteDcrDistribution(final String staffWorkCode) {
        int count = 0;
        try {
            count = database.delete(DbUtils.DB_TBLDCRSELECTPARTY, DbUtils.STAFF_WORK_CODE
                    + "=?", new String[]{staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public int deleteDcrPerformance(final String staffWorkCode) {
        int count = 0;
        try {
            count = database.delete(DbUtils.DB_TBLPERFORMANCETYPE, DbUtils.STAFF_WORK_CODE
                    + "=?", new String[]{staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public long insertDcrEntry(final String staffWorkCode, final String dcrDate, final String activity,
                               final int activityTypeCode, final String workWithMr, final String workWithMrCode,
                               final String workWithManager, final String workWithManagerCode, final String territory,
                               final String territoryCode, final String overNight, final String visitType,
                               final String remarks, final String fromStation, final String fromStationCode,
                               final int completed, final int dcrComplete, final String territoryCodeWithMrCode) {
        long result = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            contentValues.put(DbUtils.STAFF_WORK_CODE, staffWorkCode);
            contentValues.put(DbUtils.D_DCR_DATE, dcrDate);
            contentValues.put(DbUtils.D_ACTIVITY, activity);
            contentValues.put(DbUtils.D_ACTIVITY_TYPE_CODE, activityTypeCode);
            contentValues.put(DbUtils.D_WORK_WITH_MR, workWithMr);
            contentValues.put(DbUtils.D_WORK_WITH_MR_CODE, workWithMrCode);
            contentValues.put(DbUtils.D_WORK_WITH_MGR, workWithManager);
            contentValues.put(DbUtils.D_WORK_WITH_MGR_CODE, workWithManagerCode);
            contentValues.put(DbUtils.D_TERRITORY, territory);
            contentValues.put(DbUtils.D_TERRITORY_CODE, territoryCode);
            contentValues.put(DbUtils.D_OVERNIGHT, overNight);
            contentValues.put(DbUtils.D_VISIT_TYPE, visitType);
            contentValues.put(DbUtils.D_REMARKS, remarks);
            contentValues.put(DbUtils.D_FROM_STATION, fromStation);
            contentValues.put(DbUtils.D_FROM_STATION_CODE, fromStationCode);
            contentValues.put(DbUtils.D_COMPLETED, completed);
            contentValues.put(DbUtils.D_DCR_COMPLETE, dcrComplete);
            contentValues.put(DbUtils.D_TERRITORY_CODE_WITH_MR_CODE, territoryCodeWithMrCode);
            result = database.insert(DbUtils.DB_TBLDCRENTRY, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public long updateExistingDcrEntry(final String staffWorkCode, final String activity,
                                       final int activityTypeCode, final String workWithMr, final String workWithMrCode,
                                       final String workWithManager, final String workWithManagerCode, final String territory,
                                       final String territoryCode, final String overNight, final String visitType,
                                       final String remarks, final String fromStation, final String fromStationCode,
                                       final int completed, final int dcrComplete, final String territoryCodeWithMrCode) {
        long updatedRows = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_ACTIVITY, activity);
            contentValues.put(DbUtils.D_ACTIVITY_TYPE_CODE, activityTypeCode);
            contentValues.put(DbUtils.D_WORK_WITH_MR, workWithMr);
            contentValues.put(DbUtils.D_WORK_WITH_MR_CODE, workWithMrCode);
            contentValues.put(DbUtils.D_WORK_WITH_MGR, workWithManager);
            contentValues.put(DbUtils.D_WORK_WITH_MGR_CODE, workWithManagerCode);
            contentValues.put(DbUtils.D_TERRITORY, territory);
            contentValues.put(DbUtils.D_TERRITORY_CODE, territoryCode);
            contentValues.put(DbUtils.D_OVERNIGHT, overNight);
            contentValues.put(DbUtils.D_REMARKS, remarks);
            contentValues.put(DbUtils.D_VISIT_TYPE, visitType);
            contentValues.put(DbUtils.D_FROM_STATION, fromStation);
            contentValues.put(DbUtils.D_FROM_STATION_CODE, fromStationCode);
            contentValues.put(DbUtils.D_COMPLETED, completed);
            contentValues.put(DbUtils.D_DCR_COMPLETE, dcrComplete);
            contentValues.put(DbUtils.D_TERRITORY_CODE_WITH_MR_CODE, territoryCodeWithMrCode);
            updatedRows = database.update(DbUtils.DB_TBLDCRENTRY, contentValues, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedRows;
    }

    public long insertDcrSelectParty(final String staffCode, final String staffWorkCode, final String partyCode,
                                     final String territoryCode, final String period, final int rowSelected, final int completed) {
        long result = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            contentValues.put(DbUtils.STAFF_CODE, staffCode);
            contentValues.put(DbUtils.STAFF_WORK_CODE, staffWorkCode);
            contentValues.put(DbUtils.D_PARTY_CODE, partyCode);
            contentValues.put(DbUtils.D_TERRITORY_CODE, territoryCode);
            contentValues.put(DbUtils.D_PERIOD, period);
            contentValues.put(DbUtils.D_ROW_SEL_FULL, rowSelected);
            contentValues.put(DbUtils.D_COMPLETED, completed);
            result = database.insert(DbUtils.DB_TBLDCRSELECTPARTY, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public long updateDcrSelectParty(final String staffWorkCode, final String partyCode, final String period,
                                     final int rowSelected, final int completed) {
        long updatedRows = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_PERIOD, period);
            contentValues.put(DbUtils.D_ROW_SEL_FULL, rowSelected);
            contentValues.put(DbUtils.D_COMPLETED, completed);
            updatedRows = database.update(DbUtils.DB_TBLDCRSELECTPARTY, contentValues, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedRows;
    }

    public boolean isDcrSelectPartyExists(final String staffWorkCode, final String partyCode) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRSELECTPARTY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode},
                    null, null, null);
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

    public int deleteDcrSelectedParty(final String staffWorkCode, final String partyCode) {
        int result = 0;
        try {
            result = database.delete(DbUtils.DB_TBLDCRSELECTPARTY, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.STAFF_WORK_CODE + "=? AND " + DbUtils.D_PARTY_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode, partyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public int updateUnSelectedTerritory(String staffWorkCode, String territory, String territoryCode, String isOverNight) {

        int result = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.D_TERRITORY, territory);
            contentValues.put(DbUtils.D_TERRITORY_CODE, territoryCode);
            contentValues.put(DbUtils.D_OVERNIGHT, isOverNight);
            result = database.update(DbUtils.DB_TBLDCRENTRY, contentValues, DbUtils.D_STAFF_CODE + "=? AND "
                    + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int deleteUnSelectedTerritory(String staffWorkCode, String territoryCodes, String staffCode) {

        int result = 0;
        try {
            result = database.delete(DbUtils.DB_TBLSTAFFWORKTERRITORIES, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWT_STAFF_CODE + "=? AND "
                    + DbUtils.SWT_STAFF_WORK_CODE + "=? AND " + DbUtils.SWT_TERRITORY_CODE + "=?", new String[]{application.getStaffCode(), staffCode, staffWorkCode, territoryCodes});
            result = database.delete(DbUtils.DB_TBLSTAFFWORKDOCTORS, DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWD_MR_STAFF_CODE + "=? AND " +
                    DbUtils.SWD_STAFF_WORK_CODE + "=? AND " + DbUtils.SWD_TERRITORY_CODE + "=?", new String[]{application.getStaffCode(), application.getStaffCode(), staffWorkCode, territoryCodes});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isDcrComplete(final String staffWorkCode) {
        boolean isDcrComplete = false;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRENTRY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                            + DbUtils.STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor.getInt(cursor.getColumnIndex(DbUtils.D_DCR_COMPLETE)) == 1) {
                    isDcrComplete = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isDcrComplete;
    }

    public ArrayList<StaffWorkDoctorsModel> getDcrSelectPartyData(final String staffWorkCode) {
        ArrayList<StaffWorkDoctorsModel> arrayList = new ArrayList<>();
        StaffWorkDoctorsModel staffWorkDoctorsModel;
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDCRSELECTPARTY, new String[]{"*"}, DbUtils.D_STAFF_CODE + "=? AND "
                    + DbUtils.STAFF_WORK_CODE + "=?", new String[]{application.getStaffCode(), staffWorkCode}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    staffWorkDoctorsModel = new StaffWorkDoctorsModel();
                    staffWorkDoctorsModel.setStaffWorkCode(staffWorkCode);
                    staffWorkDoctorsModel.setPartyCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_PARTY_CODE)));
                    staffWorkDoctorsModel.setMorEve(cursor.getString(cursor.getColumnIndex(DbUtils.D_PERIOD)));
                    staffWorkDoctorsModel.setCompleted(cursor.getInt(cursor.getColumnIndex(DbUtils.D_COMPLETED)));
                    staffWorkDoctorsModel.setRowSelected(cursor.getInt(cursor.getColumnIndex(DbUtils.D_ROW_SEL_FULL)));
                    staffWorkDoctorsModel.setTerritoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.D_TERRITORY_CODE)));
                    arrayList.add(staffWorkDoctorsModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        arrayList.trimToSize();
        return arrayList;
    }
}
