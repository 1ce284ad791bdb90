/*
 * Holds one territory row as mutable state: territory, headquarters, station, staff and division
 * text, an overnight count, a full-selection value and three flags. Every string starts as "",
 * both ints start at 0 and every boolean starts false, so an unset field reads as empty or zero
 * rather than null. The one exception is hqMasterModel, which stays null until setHqMasterModel is
 * called. Each accessor reads or writes a single field directly, with no validation or link
 * between fields.
 */
package com.talnevo.model;

public class TerritoryModel {
    /**
     * The only field with no initializer, so getHqMasterModel returns null until a model is set.
     */
    private HqMasterModel hqMasterModel;
    private String tCode = "";
    private String tName = "";
    private String hqCode = "";
    private String stationName = "";
    private String staffCode = "";
    private String staffName = "";
    private String division = "";
    /**
     * Neither int has a range check; any value, negative included, is stored as given.
     */
    private int overnight = 0;
    private int fullSelected = 0;
    /**
     * These three flags are independent: setting one never changes the others or any other field.
     */
    private boolean checked = false;
    private boolean isEditableNightStay = false;
    private boolean rowEnable = false;

    public String gettCode() {
        return tCode;
    }

    public void settCode(String tCode) {
        this.tCode = tCode;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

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

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public int getOvernight() {
        return overnight;
    }

    public void setOvernight(int overnight) {
        this.overnight = overnight;
    }

    public void setFullSelected(int fullSelected) {
        this.fullSelected = fullSelected;
    }

    public int getFullSelected() {
        return fullSelected;
    }

    public HqMasterModel getHqMasterModel() {
        return hqMasterModel;
    }

    public void setHqMasterModel(HqMasterModel hqMasterModel) {
        this.hqMasterModel = hqMasterModel;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The getter keeps the "is" prefix while the field itself is also named isEditableNightStay.
     */
    public boolean isEditableNightStay() {
        return isEditableNightStay;
    }

    /**
     * The parameter name differs from the field, but the value goes straight into
     * isEditableNightStay.
     */
    public void setEditableNightStay(boolean isEditableYesNo) {
        this.isEditableNightStay = isEditableYesNo;
    }

    public boolean isRowEnable() {
        return rowEnable;
    }

    public void setRowEnable(boolean rowEnable) {
        this.rowEnable = rowEnable;
    }
}
