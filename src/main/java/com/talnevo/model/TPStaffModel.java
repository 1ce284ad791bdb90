package com.talnevo.model;

/**
 * One staff member worked with on a tour programme day, filled by WSGetTPData,
 * TpDetailModelSingleton and TourPlanDetailActivity from the tour programme JSON.
 */
public class TPStaffModel {
    private String TPDayCode = "";
    private String staffCode = "";
    private String staffName = "";

    public String getTPDayCode() {
        return TPDayCode;
    }

    public void setTPDayCode(String TPDayCode) {
        this.TPDayCode = TPDayCode;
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
}
