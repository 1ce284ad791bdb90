/*
 * Holds one staff row of an expense approval list as display strings, plus a selection flag for
 * that row.
 */
package com.talnevo.model;

public class GetApproveListModel {
    /**
     * Every string field starts as "", so a row that was never filled shows blanks rather than
     * null.
     */
    private String staffCode="";
    private String staffName="";
    private String desig="";
    private String hq="";
    private String period="";
    /**
     * The claimed amounts and the total are strings. This class keeps no link between them, so
     * totalAmt is whatever value was set.
     */
    private String taClaimed="";
    private String daClaimed="";
    private String miscExpense="";
    private String totalAmt="";
    private String approved="";
    private String confirmed="";
    /**
     * Starts empty and holds only what a caller sets.
     */
    private String rejectedReason="";
    /**
     * Starts false, so a new row begins unselected. Only setSelectedStaff changes it.
     */
    private boolean selectedStaff=false;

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

    public String getDesig() {
        return desig;
    }

    public void setDesig(String desig) {
        this.desig = desig;
    }

    public String getHq() {
        return hq;
    }

    public void setHq(String hq) {
        this.hq = hq;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTaClaimed() {
        return taClaimed;
    }

    public void setTaClaimed(String taClaimed) {
        this.taClaimed = taClaimed;
    }

    public String getDaClaimed() {
        return daClaimed;
    }

    public void setDaClaimed(String daClaimed) {
        this.daClaimed = daClaimed;
    }

    public String getMiscExpense() {
        return miscExpense;
    }

    public void setMiscExpense(String miscExpense) {
        this.miscExpense = miscExpense;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public String getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(String confirmed) {
        this.confirmed = confirmed;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public void setRejectedReason(String rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    public boolean isSelectedStaff() {
        return selectedStaff;
    }

    public void setSelectedStaff(boolean selectedStaff) {
        this.selectedStaff = selectedStaff;
    }
}
