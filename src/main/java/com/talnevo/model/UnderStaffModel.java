/*
 * Data holder that pairs one staff member's code, name, type, designation, headquarters and
 * division with the same kind of details for a parent entry, plus per-row display state and a list
 * of work performance records. The strings start as "", so their getters never return null unless
 * a setter is given null. fullViewSelected starts at 0 and rowEnable at true, so a new row counts
 * as enabled until told otherwise. The performance list has no initializer and stays null until
 * setArrListStaffWorkPerformance is called. Setters store values as given, with no checks.
 */
package com.talnevo.model;

import java.util.ArrayList;

public class UnderStaffModel {

    private String parentType= "";
    private String parentHqName= "";
    private String parentHqCode= "";
    private String parentDesig= "";
    private String parentName= "";
    private String parentCode= "";
    private String staffType= "";
    private String staffDesig= "";
    private String staffHqName= "";
    private String staffHqCode= "";
    private String staffName= "";
    private String staffCode= "";
    private String division= "";
    private String staffDesignationShort= "";
    private String staffDivisionShort= "";
    /**
     * Plain int flag with no range check; 0 until set.
     */
    private int fullViewSelected= 0;
    /**
     * True by default, so only an explicit setRowEnable(false) disables a row.
     */
    private boolean rowEnable= true;
    /**
     * Null until its setter runs, unlike every other field here.
     */
    private ArrayList<StaffWorkPerformanceModel> arrListStaffWorkPerformance;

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
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through this model.
     */
    public void setArrListStaffWorkPerformance(ArrayList<StaffWorkPerformanceModel> arrListStaffWorkPerformance) {
        this.arrListStaffWorkPerformance = arrListStaffWorkPerformance;
    }

    /**
     * Returns the held list itself, or null if none was set; edits through it change this model's
     * data.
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
