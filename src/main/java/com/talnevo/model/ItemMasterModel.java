/*
 * Plain mutable holder whose String fields default to "" and whose int flag defaults to 0. Each
 * getter returns the stored value unchanged.
 */
package com.talnevo.model;

/**
 * One item with its quantity on hand, read by DatabaseHelper.getItemMasterData (patient tests)
 * and getStaffWorkDoctorsItemData.
 */
public class ItemMasterModel {
    private String itemCode = "";
    private String itemName = "";
    private String qoh = "";
    /**
     * An int rather than a boolean, so callers test it against numbers; it starts at 0, and
     * setFullViewSelected accepts any int.
     */
    private int fullViewSelected = 0;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setQoh(String qoh) {
        this.qoh = qoh;
    }

    public int getFullViewSelected() {
        return fullViewSelected;
    }

    public void setFullViewSelected(int fullViewSelected) {
        this.fullViewSelected = fullViewSelected;
    }
}
