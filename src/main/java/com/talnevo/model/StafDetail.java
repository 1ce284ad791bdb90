/*
 * Holds a staff member's name, HQ and division strings plus a selected flag, all through plain
 * getters and setters.
 */
package com.talnevo.model;

public class StafDetail {

    /**
     * These three have no initializer, so their getters return null until set, unlike isSelected,
     * which starts false.
     */
    String staffName, staffHQ, staffDivision;
    boolean isSelected = false;

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffHQ() {
        return staffHQ;
    }

    public void setStaffHQ(String staffHQ) {
        this.staffHQ = staffHQ;
    }

    public String getStaffDivision() {
        return staffDivision;
    }

    public void setStaffDivision(String staffDivision) {
        this.staffDivision = staffDivision;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
