package com.talnevo.model;

/**
 * One item group (code and name), read by DatabaseHelper.getItemGroupList from the groups that
 * WSItemGroup stored.
 */
public class ItemGroupModel {
    private String itemCode = "";
    private String itemName = "";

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
}
