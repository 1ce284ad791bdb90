/*
 * Holds a qualification as three String fields preset to "", so they never read as null before
 * being set, plus a selected flag.
 */
package com.talnevo.model;

/**
 * One doctor qualification, built by WSPotential from the Master/Potential reply and read back
 * by DatabaseHelper.getQualList.
 */
public class QualModel {
    private String qualCode = "";
    private String qualName = "";
    /**
     * qualActive is text, so any check of it compares strings rather than reading a boolean.
     */
    private String qualActive = "";
    /**
     * selected starts false and changes only through setSelected; no other setter touches it.
     */
    private boolean selected = false;

    public String getQualCode() {
        return qualCode;
    }

    public void setQualCode(String qualCode) {
        this.qualCode = qualCode;
    }

    public String getQualName() {
        return qualName;
    }

    public void setQualName(String qualName) {
        this.qualName = qualName;
    }

    public String getQualActive() {
        return qualActive;
    }

    public void setQualActive(String qualActive) {
        this.qualActive = qualActive;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
