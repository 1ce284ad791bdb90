/*
 * Describes one staff record alongside a parent record, each side carrying type, designation,
 * headquarters name and code, name and code. It also holds a view flag, a row-enable flag and a
 * list of StaffWorkPerformanceModel objects attached by the caller. Text fields start as "",
 * fullViewSelected as 0 and rowEnable as true. The list starts null and stays null until
 * setArrListStaffWorkPerformance is called.
 */
package com.talnevo.model;

import java.util.ArrayList;

public class DcrEntryWorkedWithModel
{
    /**
     * The parent fields mirror the staff fields below, letting one row carry identity data for
     * both records.
     */
    private String parentType = "";
    private String parentHqName = "";
    private String parentHqCode = "";
    private String parentDesig = "";
    private String parentName = "";
    private String parentCode = "";
    private String staffType = "";
    private String staffDesig = "";
    private String staffHqName = "";
    private String staffHqCode = "";
    private String staffName = "";
    private String staffCode = "";
    private String division = "";
    /**
     * The short forms are stored separately from staffDesig and division rather than derived from
     * them, so calling the setter for one does not update the other.
     */
    private String staffDesignationShort = "";
    private String staffDivisionShort = "";
    /**
     * Stored as an int rather than a boolean; 0 is the starting value and callers decide what
     * other numbers mean.
     */
    private int fullViewSelected = 0;
    /**
     * Has no initializer, so this is null until set; iterating it before
     * setArrListStaffWorkPerformance runs throws a NullPointerException.
     */
    private ArrayList<StaffWorkPerformanceModel> arrListStaffWorkPerformance;
    /**
     * Starts true, so a new row is enabled unless a caller turns it off.
     */
    private boolean rowEnable = true;

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getParentHqName() {
        return parentHqName;
    }

    public void setParentHqName(String parentHqName) {
        this.parentHqName = parentHqName;
    }

    public String getParentHqCode() {
        return parentHqCode;
    }

    public void setParentHqCode(String parentHqCode) {
        this.parentHqCode = parentHqCode;
    }

    public String getParentDesig() {
        return parentDesig;
    }

    public void setParentDesig(String parentDesig) {
        this.parentDesig = parentDesig;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getStaffType() {
        return staffType;
    }

    public void setStaffType(String staffType) {
        this.staffType = staffType;
    }

    public String getStaffDesig() {
        return staffDesig;
    }

    public void setStaffDesig(String staffDesig) {
        this.staffDesig = staffDesig;
    }

    public String getStaffHqName() {
        return staffHqName;
    }

    public void setStaffHqName(String staffHqName) {
        this.staffHqName = staffHqName;
    }

    public String getStaffHqCode() {
        return staffHqCode;
    }

    public void setStaffHqCode(String staffHqCode) {
        this.staffHqCode = staffHqCode;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getStaffDesignationShort() {
        return staffDesignationShort;
    }

    public void setStaffDesignationShort(String staffDesignationShort) {
        this.staffDesignationShort = staffDesignationShort;
    }

    public String getStaffDivisionShort() {
        return staffDivisionShort;
    }

    public void setStaffDivisionShort(String staffDivisionShort) {
        this.staffDivisionShort = staffDivisionShort;
    }

    public void setFullViewSelected(int fullViewSelected) {
        this.fullViewSelected = fullViewSelected;
    }

    public int getFullViewSelected() {
        return fullViewSelected;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list through either side
     * show up in this model too.
     */
    public void setArrListStaffWorkPerformance(ArrayList<StaffWorkPerformanceModel> arrListStaffWorkPerformance) {
        this.arrListStaffWorkPerformance = arrListStaffWorkPerformance;
    }

    /**
     * Returns the stored reference, not a copy, so a caller that adds or removes entries changes
     * this model's list.
     */
    public ArrayList<StaffWorkPerformanceModel> getArrListStaffWorkPerformance() {
        return arrListStaffWorkPerformance;
    }

    public boolean isRowEnable() {
        return rowEnable;
    }

    public void setRowEnable(boolean rowEnable) {
        this.rowEnable = rowEnable;
    }
}
