/*
 * Carries one pending leave application as strings: the leave type, the applicant, the date range
 * and day count, three decision fields and a status. All fields start as empty strings, so a
 * getter returns "" until its setter runs, and setters store what they get without checks.
 */
package com.talnevo.model;

/**
 * One leave application awaiting the manager's decision, filled by WSApproveLeaveList from the
 * Leave/ApproveLeaveDetail reply.
 */
public class ApproveLeaveModel {
    private String tCode = "";
    private String leaveCode = "";
    private String leaveName = "";
    private String staffCode = "";
    private String staffName = "";
    /**
     * Dates stay as the text the caller set, and no parsing or ordering between lFromDate and
     * lToDate is done here, so any comparison must parse them first.
     */
    private String lFromDate = "";
    private String lToDate = "";
    /**
     * The day count is text too. Parsing the default "" as a number throws NumberFormatException,
     * so a caller must handle the empty case before doing arithmetic.
     */
    private String totaldaysLeave = "";
    /**
     * Approval, rejection and the isAvoid value are three separate strings rather than one state,
     * so nothing here prevents more than one of them from being set.
     */
    private String isApproved = "";
    private String isRejected = "";
    private String isAvoid = "";
    private String tRemark = "";
    private String filepath = "";
    private String status = "";
    private String appliedOn = "";

    public String gettCode() {
        return tCode;
    }

    public void settCode(String tCode) {
        this.tCode = tCode;
    }

    public void setLeaveCode(String leaveCode) {
        this.leaveCode = leaveCode;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getlFromDate() {
        return lFromDate;
    }

    public void setlFromDate(String lFromDate) {
        this.lFromDate = lFromDate;
    }

    public String getlToDate() {
        return lToDate;
    }

    public void setlToDate(String lToDate) {
        this.lToDate = lToDate;
    }

    public String getTotaldaysLeave() {
        return totaldaysLeave;
    }

    public void setTotaldaysLeave(String totaldaysLeave) {
        this.totaldaysLeave = totaldaysLeave;
    }

    public String getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }

    public void setIsRejected(String isRejected) {
        this.isRejected = isRejected;
    }

    public void setIsAvoid(String isAvoid) {
        this.isAvoid = isAvoid;
    }

    public void settRemark(String tRemark) {
        this.tRemark = tRemark;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppliedOn() {
        return appliedOn;
    }
}
