package com.talnevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevo.MankindApplication;
import com.talnevo.model.ChallanNotReceivedModel;
import com.talnevo.model.ContactUsModel;
import com.talnevo.model.CoveredDoctorGraphModel;
import com.talnevo.model.SampleGiftGraphModel;
import com.talnevo.model.StaffWorkTerritoryModel;
import com.talnevo.model.TourPlanModel;
import java.util.ArrayList;

/**
 * Helper over the app's local SQLite store. Every method except the contact ones is scoped to the
 * logged-in staff code from the application. All of them catch and print their own exceptions
 * rather than rethrowing.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private MankindApplication application;
    private SQLiteDatabase database;

    public ArrayList<CoveredDoctorGraphModel> getCoveredDoctorData() {
        ArrayList<CoveredDoctorGraphModel> coveredDoctorGraphModelArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null staff code from the application is rejected as a bind argument, so the catch
            // below returns an empty list.
            cursor = database.query(DbUtils.DB_TBLDASHBOARD3,
                    new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?",
                    new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    CoveredDoctorGraphModel coveredDoctorGraphModel = new CoveredDoctorGraphModel();
                    coveredDoctorGraphModel.setPartyCategory(cursor.getString(cursor.getColumnIndex(DbUtils.PARTY_CATG)));
                    // The count columns are read as text and parsed. A null or non-numeric value
                    // throws NumberFormatException, which ends the loop. The caller then gets the
                    // rows read before that point, not an empty list.
                    coveredDoctorGraphModel.setTotalDoctor(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.TOTAL_DR))));
                    coveredDoctorGraphModel.setTotalCoverDoctor(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.COVER_DR))));
                    coveredDoctorGraphModel.setTotalMissDoctor(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.MISS_DR))));
                    coveredDoctorGraphModelArrayList.add(coveredDoctorGraphModel);
                }
            }

        } catch (Exception e) {
            // The list is never null: on any failure it holds whatever was added before the
            // exception.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // Shrinks capacity to the row count, since the list is handed out and held after this
        // call.
        coveredDoctorGraphModelArrayList.trimToSize();
        return coveredDoctorGraphModelArrayList;
    }

    public ArrayList<SampleGiftGraphModel> getSampleGiftData() {
        ArrayList<SampleGiftGraphModel> sampleGiftGraphModelArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDASHBOARD4,
                    new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?",
                    new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    SampleGiftGraphModel sampleGiftGraphModel = new SampleGiftGraphModel();
                    sampleGiftGraphModel.setvDate(cursor.getString(cursor.getColumnIndex(DbUtils.V_DATE)));
                    // Same parse rule as the doctor graph: one bad quantity truncates the result
                    // at that row.
                    sampleGiftGraphModel.setSampleQty(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.SAMPLE_QTY))));
                    sampleGiftGraphModel.setGiftQty(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbUtils.GIFT_QTY))));
                    sampleGiftGraphModelArrayList.add(sampleGiftGraphModel);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        sampleGiftGraphModelArrayList.trimToSize();
        return sampleGiftGraphModelArrayList;
    }

    public ArrayList<ChallanNotReceivedModel> getChallanNotReceivedData() {
        ArrayList<ChallanNotReceivedModel> challanNotReceivedModelArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLDASHBOARD5,
                    new String[]{"*"},
                    DbUtils.STAFF_CODE + "=?",
                    new String[]{application.getStaffCode()}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ChallanNotReceivedModel challanNotReceivedModel = new ChallanNotReceivedModel();
                    // Every challan column is copied as text without parsing, so null columns stay
                    // null in the model and cannot end the loop.
                    challanNotReceivedModel.setChallanNumber(cursor.getString(cursor.getColumnIndex(DbUtils.CHALLAN_NO)));
                    challanNotReceivedModel.setvDate(cursor.getString(cursor.getColumnIndex(DbUtils.V_DATE)));
                    challanNotReceivedModel.setGrNumber(cursor.getString(cursor.getColumnIndex(DbUtils.GR_NO)));
                    challanNotReceivedModel.setGrDate(cursor.getString(cursor.getColumnIndex(DbUtils.GR_DATE)));
                    challanNotReceivedModel.setTransport(cursor.getString(cursor.getColumnIndex(DbUtils.TRANSPORT)));
                    challanNotReceivedModel.setcType(cursor.getString(cursor.getColumnIndex(DbUtils.C_TYPE)));
                    challanNotReceivedModelArrayList.add(challanNotReceivedModel);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        challanNotReceivedModelArrayList.trimToSize();
        return challanNotReceivedModelArrayList;
    }

    /**
     * Empties the whole contact table, because a null where clause matches every row. The return
     * value is always 0 and does not report how many rows went.
     */
    public int deleteContactUs() {
        try {
            database.delete(DbUtils.DB_TBLCONTACTUS, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //Contacts Op
    public long insertContactUs(String division, String contactPerson, String mobileNo, String phoneNo, String email, int dispSeq) {
        long result;
        try {
            ContentValues values = new ContentValues();
            values.put(DbUtils.DIVISION, division);
            values.put(DbUtils.CONTACT_PERSON, contactPerson);
            values.put(DbUtils.MOBILE_NO, mobileNo);
            values.put(DbUtils.PHONE_NO, phoneNo);
            values.put(DbUtils.EMAIL, email);
            values.put(DbUtils.DISP_SEQ, dispSeq);
            // insert reports its own SQL failures as -1. Other exceptions give 0 below, so callers
            // should treat anything under 1 as not inserted.
            result = database.insert(DbUtils.DB_TBLCONTACTUS, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    public ArrayList<ContactUsModel> getContacts() {
        ArrayList<ContactUsModel> contactUsModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Not filtered by staff code. Rows come back in ascending display sequence, and rows
            // sharing a sequence have no fixed order.
            cursor = database.query(DbUtils.DB_TBLCONTACTUS, new String[]{"*"}, null, null, null, null, DbUtils.DISP_SEQ + " ASC");
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ContactUsModel contactUsModel = new ContactUsModel();
                    contactUsModel.setDivision(cursor.getString(cursor.getColumnIndex(DbUtils.DIVISION)));
                    contactUsModel.setContactPerson(cursor.getString(cursor.getColumnIndex(DbUtils.CONTACT_PERSON)));
                    contactUsModel.setMobileNo(cursor.getString(cursor.getColumnIndex(DbUtils.MOBILE_NO)));
                    contactUsModel.setPhoneNo(cursor.getString(cursor.getColumnIndex(DbUtils.PHONE_NO)));
                    contactUsModel.setEmail(cursor.getString(cursor.getColumnIndex(DbUtils.EMAIL)));
                    contactUsModel.setDisplaySequence(cursor.getInt(cursor.getColumnIndex(DbUtils.DISP_SEQ)));
                    contactUsModels.add(contactUsModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        contactUsModels.trimToSize();
        return contactUsModels;
    }

    //Tour Plan Op
    public ArrayList<TourPlanModel> getTourPlanData(String date) {
        ArrayList<TourPlanModel> tourPlanModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The date must equal the stored V_DATE exactly, unlike the substring match used by
            // getStaffWorkCode.
            cursor = database.query(DbUtils.DB_TBLTOURPLAN,
                    new String[]{"*"},
                    DbUtils.STAFF_CODE + "=? and " + DbUtils.V_DATE + "=?",
                    new String[]{application.getStaffCode(), date}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TourPlanModel tourPlanModel = new TourPlanModel();
                    tourPlanModel.setStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.STAFF_CODE)));
                    tourPlanModel.setObjective(cursor.getString(cursor.getColumnIndex(DbUtils.OBJECTIVE)));
                    tourPlanModel.setDate(cursor.getString(cursor.getColumnIndex(DbUtils.V_DATE)));
                    tourPlanModel.setTown(cursor.getString(cursor.getColumnIndex(DbUtils.TOWN)));
                    tourPlanModel.setRemarks(cursor.getString(cursor.getColumnIndex(DbUtils.REMARKS)));
                    tourPlanModel.setLeave(cursor.getInt(cursor.getColumnIndex(DbUtils.ISLEAVE)));
                    tourPlanModel.setHoliday(cursor.getInt(cursor.getColumnIndex(DbUtils.ISHOLIDAY)));
                    tourPlanModel.setHolidayName(cursor.getString(cursor.getColumnIndex(DbUtils.HOLIDAY_NAME)));
                    tourPlanModel.setWorkingDay(cursor.getInt(cursor.getColumnIndex(DbUtils.ISWORKINGDAY)));
                    tourPlanModel.setWeeklyOff(cursor.getInt(cursor.getColumnIndex(DbUtils.ISWEEKLYOFF)));
                    tourPlanModel.setHqType(cursor.getInt(cursor.getColumnIndex(DbUtils.HQ_TYPE)));
                    tourPlanModel.setFromStation(cursor.getString(cursor.getColumnIndex(DbUtils.FROM_STATION)));
                    tourPlanModel.setToStation(cursor.getString(cursor.getColumnIndex(DbUtils.TO_STATION)));

                    // Module codes "1" and "2" take the route from ROUTE_CODE and "3" takes it
                    // from VET_ROUTE_CODE. Any other code leaves the route code unset. A null
                    // login model or module code throws here and truncates the list at this row.
                    if (application.getLoginModel().getModuleCode().equalsIgnoreCase("1") || application.getLoginModel().getModuleCode().equalsIgnoreCase("2")) {
                        tourPlanModel.setRouteCode(cursor.getString(cursor.getColumnIndex(DbUtils.ROUTE_CODE)));
                    } else if (application.getLoginModel().getModuleCode().equalsIgnoreCase("3")) {
                        tourPlanModel.setRouteCode(cursor.getString(cursor.getColumnIndex(DbUtils.VET_ROUTE_CODE)));
                    }

                    tourPlanModel.setActivityCode(cursor.getString(cursor.getColumnIndex(DbUtils.ACTIVITY_CODE)));
                    tourPlanModel.setMeetingStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.MEETING_STAFF_CODE)));
                    tourPlanModel.setJointStaffCode(cursor.getString(cursor.getColumnIndex(DbUtils.JOINT_STAFF_CODE)));
                    tourPlanModel.setMemberCount(cursor.getInt(cursor.getColumnIndex(DbUtils.MEMBER_COUNT)));
                    tourPlanModel.setOtherMember(cursor.getString(cursor.getColumnIndex(DbUtils.OTHER_MEMBER)));
                    tourPlanModel.setAdminDay(cursor.getInt(cursor.getColumnIndex(DbUtils.ISADMINDAY)));
                    tourPlanModel.setCustomer(cursor.getString(cursor.getColumnIndex(DbUtils.T_CUSTOMER)));
                    tourPlanModel.setRetailer(cursor.getString(cursor.getColumnIndex(DbUtils.T_RETAILER)));
                    // Filled from VET_ROUTE_CODE for every module, independent of the route code
                    // choice above.
                    tourPlanModel.setVetRouteCode(cursor.getString(cursor.getColumnIndex(DbUtils.VET_ROUTE_CODE)));
                    tourPlanModels.add(tourPlanModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        tourPlanModels.trimToSize();
        return tourPlanModels;
    }

    //Performance
    public int deletePerformance() {
        try {
            database.delete(DbUtils.DB_TBLDCRPERFORMANCETYPE, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // StaffWorkMaster Op
    public boolean isStaffWorkMasterDataExists(String value) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // The logged-in staff code is bound twice, so a row counts only when both its owner
            // code and its work staff code are that user. value is compared with SWM_T_CODE.
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWM_STAFF_CODE + "=? AND " + DbUtils.SWM_T_CODE + "=?",
                    new String[]{application.getStaffCode(), application.getStaffCode(), value}, null, null, null);
            if (cursor.getCount() > 0) {
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // false also comes back when the query fails, so it does not prove the row is absent.
        return result;
    }

    public long insertStaffWorkMasterData1(String staffCode, int dayStatus, String vDate, String submissionDate, String submissionTime, String hqCode, String designCode,
                                           int visitDrChemist, String isWeeklyOff, int isHoliday, int isLeave, int isWorkingDay, String holidayName,
                                           String remarks, String changeReason, int isCompleted, String appUserName, String appHostName, String appTimelineCreate,
                                           String compDivCode, int isNewRoute, String staffWorkCode) {

        long result;
        try {
            ContentValues contentValues = new ContentValues();
            // The owner column always gets the logged-in code, while SWM_STAFF_CODE takes the
            // staffCode argument. The two can differ.
            contentValues.put(DbUtils.D_STAFF_CODE, application.getStaffCode());
            contentValues.put(DbUtils.SWM_STAFF_CODE, staffCode);
            contentValues.put(DbUtils.SWM_DAY_STATUS, dayStatus);
            contentValues.put(DbUtils.SWM_V_DATE, vDate);
            contentValues.put(DbUtils.SWM_SUBMISSION_DATE, submissionDate);
            contentValues.put(DbUtils.SWM_SUBMISSION_TIME, submissionTime);
            contentValues.put(DbUtils.SWM_HQ_CODE, hqCode);
            contentValues.put(DbUtils.SWM_DESIG_CODE, designCode);
            contentValues.put(DbUtils.SWM_VISIT_DR_CHEM, visitDrChemist);
            contentValues.put(DbUtils.SWM_IS_WEEKLY_OFF, isWeeklyOff);
            contentValues.put(DbUtils.SWM_IS_HOLIDAY, isHoliday);
            contentValues.put(DbUtils.SWM_IS_LEAVE, isLeave);
            contentValues.put(DbUtils.SWM_IS_WORKING_DAY, isWorkingDay);
            contentValues.put(DbUtils.SWM_HOLIDAY_NAME, holidayName);
            contentValues.put(DbUtils.SWM_REMARKS, remarks);
            contentValues.put(DbUtils.SWM_CHANGE_REASON, changeReason);
            contentValues.put(DbUtils.SWM_IS_COMPLETED, isCompleted);
            contentValues.put(DbUtils.SWM_APPUSERNAME, appUserName);
            contentValues.put(DbUtils.SWM_APPHOSTNAME, appHostName);
            contentValues.put(DbUtils.SWM_COMP_DIV_CODE, compDivCode);
            contentValues.put(DbUtils.SWM_IS_NEW_ROUTE, isNewRoute);
            contentValues.put(DbUtils.SWM_T_CODE, staffWorkCode);
            // Result is the new row id, -1 from insert on SQL failure, or 0 from the catch.
            result = database.insert(DbUtils.DB_TBLSTAFFWORKMASTER, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    public int updateStaffWorkMasterData1(String staffCode, int dayStatus, String vDate, String submissionDate, String submissionTime, String hqCode, String designCode,
                                          int visitDrChemist, String isWeeklyOff, int isHoliday, int isLeave, int isWorkingDay, String holidayName,
                                          String remarks, String changeReason, int isCompleted, String appUserName, String appHostName, String appTimelineCreate,
                                          String compDivCode, int isNewRoute, String staffWorkCode) {
        int result = 0;
        try {
            ContentValues contentValues = new ContentValues();
            // The key columns (owner, staff code, T_CODE) and V_DATE are left out of the values,
            // so an update never moves a row to another key or date.
            contentValues.put(DbUtils.SWM_DAY_STATUS, dayStatus);
            contentValues.put(DbUtils.SWM_SUBMISSION_DATE, submissionDate);
            contentValues.put(DbUtils.SWM_SUBMISSION_TIME, submissionTime);
            contentValues.put(DbUtils.SWM_HQ_CODE, hqCode);
            contentValues.put(DbUtils.SWM_DESIG_CODE, designCode);
            contentValues.put(DbUtils.SWM_VISIT_DR_CHEM, visitDrChemist);
            contentValues.put(DbUtils.SWM_IS_WEEKLY_OFF, isWeeklyOff);
            contentValues.put(DbUtils.SWM_IS_HOLIDAY, isHoliday);
            contentValues.put(DbUtils.SWM_IS_LEAVE, isLeave);
            contentValues.put(DbUtils.SWM_IS_WORKING_DAY, isWorkingDay);
            contentValues.put(DbUtils.SWM_HOLIDAY_NAME, holidayName);
            contentValues.put(DbUtils.SWM_REMARKS, remarks);
            contentValues.put(DbUtils.SWM_CHANGE_REASON, changeReason);
            contentValues.put(DbUtils.SWM_IS_COMPLETED, isCompleted);
            contentValues.put(DbUtils.SWM_APPUSERNAME, appUserName);
            contentValues.put(DbUtils.SWM_APPHOSTNAME, appHostName);
            contentValues.put(DbUtils.SWM_COMP_DIV_CODE, compDivCode);
            contentValues.put(DbUtils.SWM_IS_NEW_ROUTE, isNewRoute);
            // SWM_STAFF_CODE is matched against the staffCode argument here, whereas
            // isStaffWorkMasterDataExists matches it against the logged-in code. Only when the two
            // are equal do both see the same row.
            result = database.update(DbUtils.DB_TBLSTAFFWORKMASTER, contentValues,
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWM_STAFF_CODE + "=? AND " + DbUtils.SWM_T_CODE + "=?",
                    new String[]{application.getStaffCode(), staffCode, staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Number of rows changed. 0 means either no matching row or a swallowed exception.
        return result;
    }

    public void updateStaffWorkMasterHqType(String staffWorkCode, String hqType) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DbUtils.SWM_HQ_TYPE, hqType);
            // No SWM_STAFF_CODE condition, so every row of this owner with that T_CODE gets the
            // new HQ type. Failures are printed only and the caller gets no signal.
            database.update(DbUtils.DB_TBLSTAFFWORKMASTER, contentValues,
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWM_T_CODE + "=?",
                    new String[]{application.getStaffCode(), staffWorkCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getStaffWorkCode(String vDate) {
        // "0" is returned both when no row matches and when the query fails.
        String result = "0";
        Cursor cursor = null;
        try {
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKMASTER, new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWM_STAFF_CODE + "=? AND " + DbUtils.SWM_V_DATE + " LIKE ?",
                    new String[]{application.getStaffCode(), application.getStaffCode(), "%" + vDate + "%"}, null, null, null);
            if (cursor.getCount() > 0) {
                // Without ORDER BY, which of several matching rows comes first is unspecified.
                cursor.moveToFirst();
                // Read through getInt, so a stored "007" comes back as "7", and non-numeric text
                // is converted by SQLite to 0.
                result = String.valueOf(cursor.getInt(cursor.getColumnIndex(DbUtils.SWM_T_CODE)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    // StaffWorkTerritories Op
    public ArrayList<StaffWorkTerritoryModel> getStaffWorkTerritoryData(String valCode) {
        ArrayList<StaffWorkTerritoryModel> staffWorkTerritoryModelArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // valCode is compared with SWT_STAFF_WORK_CODE as given. The "0" that getStaffWorkCode
            // returns on a miss matches only rows actually stored under code 0.
            cursor = database.query(DbUtils.DB_TBLSTAFFWORKTERRITORIES,
                    new String[]{"*"},
                    DbUtils.D_STAFF_CODE + "=? AND " + DbUtils.SWT_STAFF_WORK_CODE + "=?",
                    new String[]{application.getStaffCode(), valCode}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    StaffWorkTerritoryModel staffWorkTerritoryModel = new StaffWorkTerritoryModel();
                    staffWorkTerritoryModel.setTerritoryCode(cursor.getString(cursor.getColumnIndex(DbUtils.SWT_TERRITORY_CODE)));
                    // Overnight is read as an int flag. A null column reads as 0 through getInt.
                    staffWorkTerritoryModel.setOvernight(cursor.getInt(cursor.getColumnIndex(DbUtils.SWT_OVERNIGHT)));
                    staffWorkTerritoryModelArrayList.add(staffWorkTerritoryModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        staffWorkTerritoryModelArrayList.trimToSize();
        return staffWorkTerritoryModelArrayList;
    }
}
