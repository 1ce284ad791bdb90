/*
 * Holds the header fields of one monthly expense document as plain strings.
 * ExpenseDetailSingleton.getExpenseDetail fills it from the document's top-level object, and
 * getStatus reads it back.
 */
package com.talnevo.model;

public class ExpenseModel {
    /**
     * Each field starts as "", so a getter returns null only when its setter was given null.
     */
    private String staffCode="";
    private String month="";
    private String year="";
    private String status="";
    private String remarks="";
    private String mgrCode="";
    private String passcode="";
    /**
     * The amounts are kept as the text read from the document. Nothing here parses them, so
     * callers must convert them before doing arithmetic.
     */
    private String expAmt="";
    private String claimAmt="";
    private String mgrAmt="";
    private String adminAmt="";
    private String generatedOn="";
    private String approvedOn="";
    private String approvedBy="";
    private String passedOn="";
    private String passedBy="";
    private String dcrCode="";
    /**
     * The count is also held as a string, as getString returned it.
     */
    private String missingDcrCount="";
    /**
     * getExpenseDetail sets none of this field, so it stays "" unless a caller sets it.
     */
    private String dailyExp="";

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getMgrCode() {
        return mgrCode;
    }

    public void setMgrCode(String mgrCode) {
        this.mgrCode = mgrCode;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getExpAmt() {
        return expAmt;
    }

    public void setExpAmt(String expAmt) {
        this.expAmt = expAmt;
    }

    public String getClaimAmt() {
        return claimAmt;
    }

    public void setClaimAmt(String claimAmt) {
        this.claimAmt = claimAmt;
    }

    public String getMgrAmt() {
        return mgrAmt;
    }

    public void setMgrAmt(String mgrAmt) {
        this.mgrAmt = mgrAmt;
    }

    public String getAdminAmt() {
        return adminAmt;
    }

    public void setAdminAmt(String adminAmt) {
        this.adminAmt = adminAmt;
    }

    public String getGeneratedOn() {
        return generatedOn;
    }

    public void setGeneratedOn(String generatedOn) {
        this.generatedOn = generatedOn;
    }

    public String getApprovedOn() {
        return approvedOn;
    }

    public void setApprovedOn(String approvedOn) {
        this.approvedOn = approvedOn;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getPassedOn() {
        return passedOn;
    }

    public void setPassedOn(String passedOn) {
        this.passedOn = passedOn;
    }

    public String getPassedBy() {
        return passedBy;
    }

    public void setPassedBy(String passedBy) {
        this.passedBy = passedBy;
    }

    public String getDcrCode() {
        return dcrCode;
    }

    public void setDcrCode(String dcrCode) {
        this.dcrCode = dcrCode;
    }

    public String getMissingDcrCount() {
        return missingDcrCount;
    }

    public void setMissingDcrCount(String missingDcrCount) {
        this.missingDcrCount = missingDcrCount;
    }

    public String getDailyExp() {
        return dailyExp;
    }

    public void setDailyExp(String dailyExp) {
        this.dailyExp = dailyExp;
    }
}
