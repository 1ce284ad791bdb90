package com.talnevo.model;

/**
 * One brand (code and name) of the Room brand list, filled by WSGetDataFromServer and
 * UpdateAllDataFromServer from Master/BrandList; the e-card forms pick from it.
 */
public class BrandModel {
    private int id;
    private String brandCode = "";
    private String brandName = "";
    private boolean selected = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
