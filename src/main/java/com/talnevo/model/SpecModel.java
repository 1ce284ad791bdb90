/*
 * Holds one spec record: four string fields that start empty and a selected flag that starts
 * false, all read and written through plain getters and setters.
 */
package com.talnevo.model;

public class SpecModel {

    private String specCode = "";
    private String specName = "";
    private String specCatg = "";
    private String specActive = "";
    /**
     * Starts false, so a new SpecModel reports unselected until setSelected(true) is called.
     */
    private boolean selected = false;

    public String getSpecCode() {
        return specCode;
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSpecCatg() {
        return specCatg;
    }

    public void setSpecCatg(String specCatg) {
        this.specCatg = specCatg;
    }

    public String getSpecActive() {
        return specActive;
    }

    public void setSpecActive(String specActive) {
        this.specActive = specActive;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
