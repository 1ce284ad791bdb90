/*
 * Holds one SKU as six String fields preset to "", a selected flag preset to false, and a public
 * int id. Item and group values are set independently, so nothing here keeps groupCode consistent
 * with the item.
 */
package com.talnevo.model;

/**
 * One SKU with its group, of the Room SKU list, filled by WSGetDataFromServer and
 * UpdateAllDataFromServer from Master/SkuList; the e-card forms pick from it.
 */
public class SkuModel {
    /**
     * id is public and has no accessor; it is read and written directly and stays 0 until
     * assigned.
     */
    public int id;
    private String itemCode = "";
    private String itemSapCode = "";
    private String itemName = "";
    private String groupCode = "";
    private String groupSapCode = "";
    private String groupName = "";
    /**
     * selected changes only through setSelected and is kept apart from the stored item and group
     * data.
     */
    private boolean selected = false;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemSapCode() {
        return itemSapCode;
    }

    public void setItemSapCode(String itemSapCode) {
        this.itemSapCode = itemSapCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupSapCode() {
        return groupSapCode;
    }

    public void setGroupSapCode(String groupSapCode) {
        this.groupSapCode = groupSapCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
