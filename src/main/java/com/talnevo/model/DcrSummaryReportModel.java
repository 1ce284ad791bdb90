/*
 * Holds one line of a DCR summary report for a staff code and date. It has text columns for
 * activity, working place, worked-with, types and remark, and integer and decimal counters for
 * calls, quantities and an amount. Every field starts at "", 0 or 0.0, so a partly filled row
 * reads back with non-null text and zero counters. Setters assign as given, and the model adds
 * nothing up itself.
 */
package com.talnevo.model;

public class DcrSummaryReportModel
{
    private String staffCode = "";
    /**
     * The date is kept as text, so sorting or comparing rows by it follows string order, which
     * matches date order only if every caller writes one fixed-width format.
     */
    private String dcrDate = "";
    private String activity = "";
    private String workingPlace = "";
    private String workedWith = "";
    private String hqType = "";
    private String partyType = "";
    private String remark = "";
    /**
     * These counters are plain ints holding whatever the caller set; negative values are not
     * rejected.
     */
    private int gp = 0;
    private int cnslt = 0;
    private int partyTypeCode = 0;
    private int drCall = 0;
    private int chemCall = 0;
    private int prodCall = 0;
    private int unProdCall = 0;
    private int sampleQty = 0;
    private int itemQty = 0;
    private int pob = 0;
    /**
     * This is the only double in the row, so it keeps fractional amounts such as 12.75, whereas
     * DcrSummaryReportSumTotalModel stores its amount as an int.
     */
    private double amount = 0.0;

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getDcrDate() {
        return dcrDate;
    }

    public void setDcrDate(String dcrDate) {
        this.dcrDate = dcrDate;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getWorkingPlace() {
        return workingPlace;
    }

    public void setWorkingPlace(String workingPlace) {
        this.workingPlace = workingPlace;
    }

    public String getWorkedWith() {
        return workedWith;
    }

    public void setWorkedWith(String workedWith) {
        this.workedWith = workedWith;
    }

    public String getHqType() {
        return hqType;
    }

    public void setHqType(String hqType) {
        this.hqType = hqType;
    }

    public String getPartyType() {
        return partyType;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getGp() {
        return gp;
    }

    public void setGp(int gp) {
        this.gp = gp;
    }

    public int getCnslt() {
        return cnslt;
    }

    public void setCnslt(int cnslt) {
        this.cnslt = cnslt;
    }

    public int getPartyTypeCode() {
        return partyTypeCode;
    }

    public void setPartyTypeCode(int partyTypeCode) {
        this.partyTypeCode = partyTypeCode;
    }

    public int getDrCall() {
        return drCall;
    }

    public void setDrCall(int drCall) {
        this.drCall = drCall;
    }

    public int getChemCall() {
        return chemCall;
    }

    public void setChemCall(int chemCall) {
        this.chemCall = chemCall;
    }

    public int getProdCall() {
        return prodCall;
    }

    public void setProdCall(int prodCall) {
        this.prodCall = prodCall;
    }

    public int getUnProdCall() {
        return unProdCall;
    }

    public void setUnProdCall(int unProdCall) {
        this.unProdCall = unProdCall;
    }

    public int getSampleQty() {
        return sampleQty;
    }

    public void setSampleQty(int sampleQty) {
        this.sampleQty = sampleQty;
    }

    public int getItemQty() {
        return itemQty;
    }

    public void setItemQty(int itemQty) {
        this.itemQty = itemQty;
    }

    public int getPob() {
        return pob;
    }

    public void setPob(int pob) {
        this.pob = pob;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
