/*
 * Carries one expense line keyed by staffCode, parentCode, the expense type and week. Several
 * amounts are held as separate strings alongside remark and reason text, and two flags are paired
 * with claimedAmt and flmAmt. Everything is set and read through plain accessors that store values
 * as given.
 */
package com.talnevo.model;

/**
 * Model class for week wise monthly expense
 */
public class MonthlyExpenseModel {
    private String staffCode="";
    private String expenseType="";
    /**
     * Integer code held alongside the expenseType text; it is 0 until set.
     */
    private int expenseTypeCode=0;
    private String remarks="";
    private String flmRemarks="";
    private String parentCode="";
    /**
     * claimedAmt, amt, flmAmt, enteredAmt, amount and passedAmount are separate strings. Setting
     * one never updates another, and all start as "", so any numeric parsing by a caller must
     * handle blanks.
     */
    private String claimedAmt="";
    private String amt="";
    private String flmAmt="";
    /**
     * week is 0 until setWeek is called.
     */
    private int week=0;
    private String enteredAmt="";
    /**
     * Both flags start true, so a record counts as valid until a setter marks it otherwise.
     */
    private boolean validClaimedAmt=true,validFlmAmt=true;
    private String amount="";
    private String reason="";
    private String passedAmount="";
    private String mgrReason="";

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public void setExpenseType(String expenseType) {
        this.expenseType = expenseType;
    }

    public int getExpenseTypeCode() {
        return expenseTypeCode;
    }

    public void setExpenseTypeCode(int expenseTypeCode) {
        this.expenseTypeCode = expenseTypeCode;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getFlmRemarks() {
        return flmRemarks;
    }

    public void setFlmRemarks(String flmRemarks) {
        this.flmRemarks = flmRemarks;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getClaimedAmt() {
        return claimedAmt;
    }

    public void setClaimedAmt(String claimedAmt) {
        this.claimedAmt = claimedAmt;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getFlmAmt() {
        return flmAmt;
    }

    public void setFlmAmt(String flmAmt) {
        this.flmAmt = flmAmt;
    }

    public int getWeek() {
        return week;
    }

    /**
     * Stores the text as given and does not touch claimedAmt or either validity flag.
     */
    public void setEnteredAmt(String enteredAmt) {
        this.enteredAmt = enteredAmt;
    }

    public String getEnteredAmt() {
        return enteredAmt;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    /**
     * Only stores the flag; no amount is examined here, so the flag stays true unless a caller
     * clears it.
     */
    public void setValidClaimedAmt(boolean validClaimedAmt) {
        this.validClaimedAmt = validClaimedAmt;
    }

    public boolean isValidClaimedAmt() {
        return validClaimedAmt;
    }

    public void setValidFlmAmt(boolean validFlmAmt) {
        this.validFlmAmt = validFlmAmt;
    }

    public boolean isValidFlmAmt() {
        return validFlmAmt;
    }

    /**
     * amount is a field of its own, distinct from amt; neither pair of accessors reads the other's
     * value.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * passedAmount, reason and mgrReason are stored as given, with no link to the other amounts or
     * remarks.
     */
    public String getPassedAmount() {
        return passedAmount;
    }

    public void setPassedAmount(String passedAmount) {
        this.passedAmount = passedAmount;
    }

    public String getMgrReason() {
        return mgrReason;
    }

    public void setMgrReason(String mgrReason) {
        this.mgrReason = mgrReason;
    }
}
