/*
 * Holds one tour program day as fields for the program code, visiting day, remarks, staff and
 * activity codes with their display names, holiday name, customer, retailer and six int flags. The
 * fields have package access and no initializers. Strings therefore start null and ints start 0,
 * and code in the same package can read or write them without the accessors. Each getter and
 * setter touches one field with no validation. Codes and their names (joint staff, meeting staff,
 * activity) are stored side by side, and setting a code never fills in or checks its name.
 */
package com.talnevo.model;

public class TourProgramDetailModel {
    /**
     * One declaration creates six String fields, all null until set.
     */
    String tourProgramCode, visitingDay, remarks, jointStaffCode, meetingStaffCode, activityCode;
    String holidayName;
    /**
     * hqType, the four is- flags and activityTypeCode are ints that default to 0; nothing keeps
     * the day flags mutually exclusive.
     */
    int hqType, isLeave, isHoliday, isWeeklyOff, activityTypeCode, isWorkingDay;
    /**
     * These fields use the gett- accessor names, matching their t prefix.
     */
    String tCustomer, tRetailer;
    String jointStaffName, meetingStaffName, activityName;

    public String getMeetingStaffName() {
        return meetingStaffName;
    }

    public void setMeetingStaffName(String meetingStaffName) {
        this.meetingStaffName = meetingStaffName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getJointStaffName() {
        return jointStaffName;
    }

    public void setJointStaffName(String jointStaffName) {
        this.jointStaffName = jointStaffName;
    }

    /**
     * activityTypeCode is an int, while activityCode is a String; the two are set separately.
     */
    public int getActivityTypeCode() {
        return activityTypeCode;
    }

    public void setActivityTypeCode(int activityTypeCode) {
        this.activityTypeCode = activityTypeCode;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getMeetingStaffCode() {
        return meetingStaffCode;
    }

    public void setMeetingStaffCode(String meetingStaffCode) {
        this.meetingStaffCode = meetingStaffCode;
    }

    public String getJointStaffCode() {
        return jointStaffCode;
    }

    public void setJointStaffCode(String jointStaffCode) {
        this.jointStaffCode = jointStaffCode;
    }

    public String gettCustomer() {
        return tCustomer;
    }

    public void settCustomer(String tCustomer) {
        this.tCustomer = tCustomer;
    }

    public String gettRetailer() {
        return tRetailer;
    }

    public void settRetailer(String tRetailer) {
        this.tRetailer = tRetailer;
    }

    public String getTourProgramCode() {
        return tourProgramCode;
    }

    public void setTourProgramCode(String tourProgramCode) {
        this.tourProgramCode = tourProgramCode;
    }

    public int getIsLeave() {
        return isLeave;
    }

    public void setIsLeave(int isLeave) {
        this.isLeave = isLeave;
    }

    public int getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(int isHoliday) {
        this.isHoliday = isHoliday;
    }

    public int getIsWorkingDay() {
        return isWorkingDay;
    }

    public void setIsWorkingDay(int isWorkingDay) {
        this.isWorkingDay = isWorkingDay;
    }

    public int getIsWeeklyOff() {
        return isWeeklyOff;
    }

    public void setIsWeeklyOff(int isWeeklyOff) {
        this.isWeeklyOff = isWeeklyOff;
    }

    public int getHqType() {
        return hqType;
    }

    public void setHqType(int hqType) {
        this.hqType = hqType;
    }

    /**
     * The visiting day is kept as text with no parsing.
     */
    public String getVisitingDay() {
        return visitingDay;
    }

    public void setVisitingDay(String visitingDay) {
        this.visitingDay = visitingDay;
    }
}
