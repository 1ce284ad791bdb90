/*
 * Carries stock counts for an item code against a staff work code, party code and monthYear
 * string, as a bean with getters and setters.
 */
package com.talnevo.model;

public class ItemStockModel {
    /**
     * All four keys start as "" rather than null.
     */
    private String staffWorkCode = "", partyCode = "", itemCode = "", monthYear = "";
    /**
     * Both counts start at 0, and nothing links totalItemStock to itemStock, so setting one leaves
     * the other unchanged.
     */
    private int itemStock = 0, totalItemStock = 0;

    public String getStaffWorkCode() {
        return staffWorkCode;
    }

    public void setStaffWorkCode(String staffWorkCode) {
        this.staffWorkCode = staffWorkCode;
    }

    public String getPartyCode() {
        return partyCode;
    }

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getMonthYear() {
        return monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public int getItemStock() {
        return itemStock;
    }

    public void setItemStock(int itemStock) {
        this.itemStock = itemStock;
    }

    public int getTotalItemStock() {
        return totalItemStock;
    }

    public void setTotalItemStock(int totalItemStock) {
        this.totalItemStock = totalItemStock;
    }
}
