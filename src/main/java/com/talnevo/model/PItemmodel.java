package com.talnevo.model;

/**
 * One brand to pitch (code and name), built by WSPItem from the Master/PItem reply and read back
 * by DatabaseHelper.getPItems.
 */
public class PItemmodel {
    private String brandCode = "";
    private String brandName = "";
    private boolean selected = false;

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
