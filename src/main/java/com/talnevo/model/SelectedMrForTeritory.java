/*
 * Holds one staff code string in a lazily created shared instance, so every caller of getInstance
 * reads and writes the same value, which starts as an empty string.
 */
package com.talnevo.model;

public class SelectedMrForTeritory {

    public static SelectedMrForTeritory instance;
    String staffCodeOfSelectedMr = "";

    public static SelectedMrForTeritory getInstance() {
        if (instance == null) {
            instance = new SelectedMrForTeritory();
        }
        return instance;
    }

    public String getStaffCodeOfSelectedMr() {
        return staffCodeOfSelectedMr;
    }

    public void setStaffCodeOfSelectedMr(String staffCodeOfSelectedMr) {
        this.staffCodeOfSelectedMr = staffCodeOfSelectedMr;
    }
}
