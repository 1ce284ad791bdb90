/*
 * Holds one call line of the daily call report as a mix of strings and ints: who and when, the
 * activity and co-workers, the party called on, the samples and items given with their quantities,
 * a remark, a competitor and an amount. String fields start empty and int fields start at 0, so an
 * unset count reads the same as a real zero.
 */
package com.talnevo.model;

/**
 * One call line of the DCR detail report, filled by WSDcrDetailReport from the Report/DcrDetail
 * reply.
 */
public class DcrDetailReportModel {
    private String staffCode = "";
    private String dcrDate = "";
    private String activity = "";
    private String workedWith = "";
    /**
     * callType and pType are plain ints with no range check, so any int the caller passes is
     * stored.
     */
    private int callType = 0;
    private int pType = 0;
    /**
     * partyType is a string held beside the int pType. The two are set separately, and nothing
     * here keeps them in step.
     */
    private String partyType = "";
    private String partyCode = "";
    private String partyName = "";
    private String territory = "";
    private String spec = "";
    /**
     * Sample and item names pair with sampleQty and itemQty, and each name and its count are set
     * by separate calls.
     */
    private String sample = "";
    private String item = "";
    private int sampleQty = 0;
    private int itemQty = 0;
    private String remark = "";
    private String competitor = "";
    /**
     * Amount is an int, so only whole units can be stored and a fractional value cannot be held.
     */
    private int amount = 0;

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getDcrDate() {
        return dcrDate;
    }

    public void setDcrDate(String dcrDate) {
        this.dcrDate = dcrDate;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getWorkedWith() {
        return workedWith;
    }

    public void setWorkedWith(String workedWith) {
        this.workedWith = workedWith;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSample() {
        return sample;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setSampleQty(int sampleQty) {
        this.sampleQty = sampleQty;
    }

    public void setItemQty(int itemQty) {
        this.itemQty = itemQty;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCompetitor(String competitor) {
        this.competitor = competitor;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
