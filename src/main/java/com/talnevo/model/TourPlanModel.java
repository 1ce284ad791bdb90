/*
 * Holds one planned tour day as mutable state: the staff and date, objective and town, stations,
 * route and activity codes, meeting and joint staff codes, member details, customer and retailer.
 * Day kinds (leave, holiday, working day, weekly off, admin day) are separate int fields. Nothing
 * in the class keeps those flags consistent with each other. Every string starts as "" and every
 * int at 0, so an unset field reads as empty or zero. A setter given null replaces that default,
 * and each accessor reads or writes one field without validation.
 */
package com.talnevo.model;

public class TourPlanModel {
    private String staffCode = "";
    private String objective = "";
    /**
     * The date is stored as text and is neither parsed nor checked here.
     */
    private String date = "";
    private String town = "";
    private String remarks = "";
    /**
     * These day-kind values are plain ints with no range check; a row can carry several nonzero
     * flags at once.
     */
    private int leave = 0;
    private int holiday = 0;
    /**
     * The holiday name is kept apart from the holiday flag and is not cleared when that flag is 0.
     */
    private String holidayName = "";
    private int workingDay = 0;
    private int weeklyOff = 0;
    /**
     * An int here, unlike the String hqType in TourPlanDetailModel.
     */
    private int hqType = 0;
    /**
     * The from and to stations are independent strings; the same value may be stored in both.
     */
    private String fromStation = "";
    private String toStation = "";
    /**
     * routeCode and vetRouteCode are separate fields, and setting one leaves the other unchanged.
     */
    private String routeCode = "";
    private String activityCode = "";
    /**
     * Both staff codes are single strings, so any list of several codes has to be packed into one
     * string by the caller.
     */
    private String meetingStaffCode = "";
    private String jointStaffCode = "";
    /**
     * The member count is not derived from otherMember; the two are set separately and may
     * disagree.
     */
    private int memberCount = 0;
    private String otherMember = "";
    /**
     * adminDay defaults to 0 like the other day-kind flags.
     */
    private int adminDay = 0;
    /**
     * Customer and retailer start as "" and are stored as given.
     */
    private String customer = "";
    private String retailer = "";
    private String vetRouteCode = "";

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getHoliday() {
        return holiday;
    }

    public void setHoliday(int holiday) {
        this.holiday = holiday;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public int getWorkingDay() {
        return workingDay;
    }

    public void setWorkingDay(int workingDay) {
        this.workingDay = workingDay;
    }

    public int getWeeklyOff() {
        return weeklyOff;
    }

    public void setWeeklyOff(int weeklyOff) {
        this.weeklyOff = weeklyOff;
    }

    public int getHqType() {
        return hqType;
    }

    public void setHqType(int hqType) {
        this.hqType = hqType;
    }

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public String getToStation() {
        return toStation;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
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

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getOtherMember() {
        return otherMember;
    }

    public void setOtherMember(String otherMember) {
        this.otherMember = otherMember;
    }

    public int getAdminDay() {
        return adminDay;
    }

    public void setAdminDay(int adminDay) {
        this.adminDay = adminDay;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getRetailer() {
        return retailer;
    }

    public void setRetailer(String retailer) {
        this.retailer = retailer;
    }

    public String getVetRouteCode() {
        return vetRouteCode;
    }

    public void setVetRouteCode(String vetRouteCode) {
        this.vetRouteCode = vetRouteCode;
    }
}
