/*
 * Holds one given item: codes as strings, and quantity, type and page as ints that start at 0.
 */
package com.talnevo.model;

public class GiftItemModel {
    private String staffWorkCode = "";
    private String itemCode = "";
    /**
     * A quantity of 0 is also the default, so it cannot show whether a quantity was ever set.
     */
    private int givenQty = 0;
    /**
     * The code here gives no meaning to itemType or fromPage values; they are stored as given.
     */
    private int itemType=0;
    private int fromPage=0;

    public String getStaffWorkCode() {
        return staffWorkCode;
    }

    public void setStaffWorkCode(String staffWorkCode) {
        this.staffWorkCode = staffWorkCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public int getGivenQty() {
        return givenQty;
    }

    public void setGivenQty(int givenQty) {
        this.givenQty = givenQty;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getFromPage() {
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
