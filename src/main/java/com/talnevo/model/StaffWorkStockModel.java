/*
 * Holds one stock item for a staff member: item code, name, type and pack, several qoh strings,
 * and four integer selection counters. The qoh, tempQoh, actualQoh, totalQoh and originalQoh
 * fields are independent, and setting one leaves the others as they were, so any link between them
 * has to be kept by callers. Strings start empty and integers start at zero.
 */
package com.talnevo.model;

public class StaffWorkStockModel {

    private String staffCode = "";
    private String itemCode = "";
    private String itemName = "";
    private String itemType = "";
    private String pack = "";
    /**
     * All qoh values are strings. Integer.parseInt on the empty default throws
     * NumberFormatException, so callers doing arithmetic need to check for it first.
     */
    private String qoh = "";
    private String tempQoh = "";
    private String actualQoh = "";
    private String totalQoh = "";
    private String originalQoh = "";

    /**
     * selected is an int, not a boolean, and starts at 0. The three quantity counters below it
     * also start at 0 and are kept apart, so changing one changes none of the others.
     */
    private int selected = 0;
    private int selectedItemQty = 0;
    private int totalSelectedItemQty = 0;
    private int actualSelectedItemQty = 0;

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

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

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getQoh() {
        return qoh;
    }

    public void setQoh(String qoh) {
        this.qoh = qoh;
    }

    public String getTempQoh() {
        return tempQoh;
    }

    /**
     * Writes tempQoh even though the parameter is named qoh; the qoh field itself is not changed.
     */
    public void setTempQoh(String qoh) {
        this.tempQoh = qoh;
    }

    public String getActualQoh() {
        return actualQoh;
    }

    public void setActualQoh(String actualQoh) {
        this.actualQoh = actualQoh;
    }

    public String getTotalQoh() {
        return totalQoh;
    }

    public void setTotalQoh(String totalQoh) {
        this.totalQoh = totalQoh;
    }

    public String getOriginalQoh() {
        return originalQoh;
    }

    public void setOriginalQoh(String originalQoh) {
        this.originalQoh = originalQoh;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelectedItemQty() {
        return selectedItemQty;
    }

    public void setSelectedItemQty(int selectedItemQty) {
        this.selectedItemQty = selectedItemQty;
    }

    public int getTotalSelectedItemQty() {
        return totalSelectedItemQty;
    }

    public void setTotalSelectedItemQty(int totalSelectedItemQty) {
        this.totalSelectedItemQty = totalSelectedItemQty;
    }

    public int getActualSelectedItemQty() {
        return actualSelectedItemQty;
    }

    public void setActualSelectedItemQty(int actualSelectedItemQty) {
        this.actualSelectedItemQty = actualSelectedItemQty;
    }
}
