package com.talnevo.model;

/**
 * Mutable row for one staff member's approval entry: identity, designation, hq, status, four
 * amounts and a year and month. One declaration sets all eleven Strings to "", so no getter
 * returns null until a setter is given null. Amounts, year and month are text, so sums or
 * comparisons need parsing by the caller.
 */
public class ApprovalStaffDetailModel {
    /**
     * Each variable in this one declaration has its own initializer, so every field starts as ""
     * rather than null.
     */
    private String staffCode = "",staffName ="",designName="",hq = "",status="",expAmt ="",claimedAmt="",managerAmt="", adminAmt ="",year="",month="";

    public String getStaffCode() {
        return staffCode;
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

    public String getDesignName() {
        return designName;
    }

    public void setDesignName(String designName) {
        this.designName = designName;
    }

    public String getHq() {
        return hq;
    }

    public void setHq(String hq) {
        this.hq = hq;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpAmt() {
        return expAmt;
    }

    /**
     * The amount is stored as text, so totals need Double.parseDouble or similar, which throws
     * NumberFormatException on the default "".
     */
    public void setExpAmt(String expAmt) {
        this.expAmt = expAmt;
    }

    public String getClaimedAmt() {
        return claimedAmt;
    }

    public void setClaimedAmt(String claimedAmt) {
        this.claimedAmt = claimedAmt;
    }

    public String getManagerAmt() {
        return managerAmt;
    }

    public void setManagerAmt(String managerAmt) {
        this.managerAmt = managerAmt;
    }

    public String getAdminAmt() {
        return adminAmt;
    }

    public void setAdminAmt(String adminAmt) {
        this.adminAmt = adminAmt;
    }

    public String getYear() {
        return year;
    }

    /**
     * Year and month are text, so "3" and "03" count as different values when compared as strings.
     */
    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
