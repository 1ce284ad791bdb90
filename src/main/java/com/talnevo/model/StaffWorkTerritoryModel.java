/*
 * Holds one territory entry for a staff work record: staff work code, staff code, territory code
 * and station name, plus five integer fields. Strings start empty and all five integers start at
 * zero. Each field is read and written through a plain getter and setter.
 */
package com.talnevo.model;

public class StaffWorkTerritoryModel {

    private String staffWorkCode = "";
    private String staffCode = "";
    private String territoryCode = "";
    private String stationName = "";
    /**
     * hqType, overnight and completed are plain ints with no range check in their setters, so any
     * value passed in is stored as given.
     */
    private int hqType = 0;
    private int overnight = 0;
    private int completed = 0;
    /**
     * smallSelected and fullSelected are separate ints, and setting one does not clear the other.
     */
    private int smallSelected = 0;
    private int fullSelected = 0;

    public String getStaffWorkCode() {
        return staffWorkCode;
    }

    public void setStaffWorkCode(String staffWorkCode) {
        this.staffWorkCode = staffWorkCode;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getTerritoryCode() {
        return territoryCode;
    }

    public void setTerritoryCode(String territoryCode) {
        this.territoryCode = territoryCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getHqType() {
        return hqType;
    }

    public void setHqType(int hqType) {
        this.hqType = hqType;
    }

    public int getOvernight() {
        return overnight;
    }

    public void setOvernight(int overnight) {
        this.overnight = overnight;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getSmallSelected() {
        return smallSelected;
    }

    public void setSmallSelected(int smallSelected) {
        this.smallSelected = smallSelected;
    }

    public int getFullSelected() {
        return fullSelected;
    }

    public void setFullSelected(int fullSelected) {
        this.fullSelected = fullSelected;
    }
}
