/*
 * Holds one doctor call row for a staff work record: the staff, category, territory and party
 * codes, the staff work code, a tCode, call remarks, morEve and drBusiness strings, and two
 * integer state fields. All strings start empty and both integers start at zero. Every field is
 * reached through a plain getter and setter.
 */
package com.talnevo.model;

public class StaffWorkDoctorsModel {

    private String mrStaffCode = "";
    private String categoryCode = "";
    private String territoryCode = "";
    private String callRemarks = "";
    /**
     * Its accessors are named gettCode and settCode, which keep the field's lower-case first
     * letter after get and set; that is the JavaBeans form for a name whose second letter is upper
     * case.
     */
    private String tCode = "";
    private String staffWorkCode = "";
    private String partyCode = "";

    private String morEve = "";
    private String drBusiness = "";

    /**
     * completed and rowSelected are ints rather than booleans, and both are zero on a new object.
     */
    private int completed = 0;
    private int rowSelected = 0;

    public String getMrStaffCode() {
        return mrStaffCode;
    }

    public void setMrStaffCode(String mrStaffCode) {
        this.mrStaffCode = mrStaffCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getTerritoryCode() {
        return territoryCode;
    }

    public void setTerritoryCode(String territoryCode) {
        this.territoryCode = territoryCode;
    }

    public String getCallRemarks() {
        return callRemarks;
    }

    public void setCallRemarks(String callRemarks) {
        this.callRemarks = callRemarks;
    }

    public String gettCode() {
        return tCode;
    }

    public void settCode(String tCode) {
        this.tCode = tCode;
    }

    public String getStaffWorkCode() {
        return staffWorkCode;
    }

    public void setStaffWorkCode(String staffWorkCode) {
        this.staffWorkCode = staffWorkCode;
    }

    public String getPartyCode() {
        return partyCode;
    }

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public String getMorEve() {
        return morEve;
    }

    public void setMorEve(String morEve) {
        this.morEve = morEve;
    }

    public String getDrBusiness() {
        return drBusiness;
    }

    public void setDrBusiness(String drBusiness) {
        this.drBusiness = drBusiness;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getRowSelected() {
        return rowSelected;
    }

    public void setRowSelected(int rowSelected) {
        this.rowSelected = rowSelected;
    }
}
