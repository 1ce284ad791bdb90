/*
 * Stores one area together with its HQ, division and assigned staff member as strings, plus a
 * selected flag for list choices. Strings start empty and the flag starts false. Setters store
 * values unchanged, so a model that only gets its HQ code and name keeps "" in every other field.
 */
package com.talnevo.model;

/**
 * One area with its HQ and staff member, built by WSArea and WSTPArea for the area master and
 * read back by DatabaseHelper.getListOfArea; WSGetRoute fills only its HQ code and name.
 */
public class AreaModel {
    private String staffcode = "";
    private String staffName = "";
    /**
     * hqName and hqCode are set by separate calls, and nothing here keeps them matched.
     */
    private String hqName = "";
    private String hqCode = "";
    private String areaCode = "";
    private String areaName = "";
    private String division = "";
    private String hqtype = "";
    /**
     * As a primitive boolean it defaults to false and can never be null; it is the only field that
     * is not a string.
     */
    private boolean selected = false;

    public String getStaffcode() {
        return staffcode;
    }

    public void setStaffcode(String staffcode) {
        this.staffcode = staffcode;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getHqName() {
        return hqName;
    }

    public void setHqName(String hqName) {
        this.hqName = hqName;
    }

    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getHqtype() {
        return hqtype;
    }

    public void setHqtype(String hqtype) {
        this.hqtype = hqtype;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
