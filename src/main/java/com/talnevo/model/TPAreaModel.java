/*
 * Holds one area as seven String fields preset to "" and a fullSelected flag preset to false.
 * Area, hq and staff values are set separately, and no setter changes any other field.
 */
package com.talnevo.model;

/**
 * One area of the tour programme with its HQ and staff member, filled by WSTPArea into
 * TPAreaSingleton.
 */
public class TPAreaModel {
    private String areaCode = "";
    private String areaName = "";
    /**
     * hqCode and hqName can be set independently of the area they sit beside and of each other.
     */
    private String hqCode = "";
    private String hqName = "";
    /**
     * hqType is text, so checks on it compare strings, and an unset hqType reads as "".
     */
    private String hqType = "";
    private String staffCode = "";
    private String staffName = "";
    /**
     * fullSelected starts false and changes only through setFullSelected; it is kept apart from
     * the text fields.
     */
    private boolean fullSelected = false;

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

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public void setHqName(String hqName) {
        this.hqName = hqName;
    }

    public String getHqType() {
        return hqType;
    }

    public void setHqType(String hqType) {
        this.hqType = hqType;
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

    public boolean isFullSelected() {
        return fullSelected;
    }

    public void setFullSelected(boolean fullSelected) {
        this.fullSelected = fullSelected;
    }
}
