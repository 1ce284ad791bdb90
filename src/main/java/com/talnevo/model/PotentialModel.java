/*
 * Holds a slab entry as three strings (slabCode, slab and catgCode) plus a selected flag that
 * callers can switch on and off.
 */
package com.talnevo.model;

public class PotentialModel {

    private String slabCode="", slab="",catgCode="";
    /**
     * Starts false, so a new entry is unselected until setSelected(true) is called.
     */
    private boolean selected = false;

    public PotentialModel() {
    }

    public String getSlabCode() {
        return slabCode;
    }

    public void setSlabCode(String slabCode) {
        this.slabCode = slabCode;
    }

    public String getSlab() {
        return slab;
    }

    public void setSlab(String slab) {
        this.slab = slab;
    }

    public String getCatgCode() {
        return catgCode;
    }

    public void setCatgCode(String catgCode) {
        this.catgCode = catgCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
