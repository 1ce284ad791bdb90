/*
 * Plain mutable holder for one item row, with text fields for code, type, pack, prices and
 * quantities plus two independent boolean flags, all reached through plain getters and setters.
 * Text fields default to "" and both flags to false, and no setter validates or derives anything.
 */
package com.talnevo.model;

/**
 * One DCR item (gift, sample or product) with its prices and quantities, built by WSItemDcrMaster
 * for the item master and read back by DatabaseHelper's getItem*DcrMasterData.
 */
public class ItemModel {
    private String itemCode = "";
    private String itemType = "";
    private String pack = "";
    /**
     * The price fields mrp, pts, prt and netPts are Strings, so any arithmetic needs parsing in
     * the caller. Double.parseDouble on the default "" throws NumberFormatException, so an
     * unfilled price must be checked before it is parsed.
     */
    private String mrp = "";
    private String pts = "";
    private String prt = "";
    /**
     * selected and stockistSelected are separate flags; setting one never changes the other, and
     * both start false.
     */
    private boolean selected = false;
    /**
     * givenQty and qty are two separate text quantities. Neither setter touches the other or
     * checks that the text is numeric, so "" and "abc" are both stored as given.
     */
    private String givenQty = "";
    private String qty = "";
    private String itemName = "";
    private String stockistCode = "";
    private boolean stockistSelected = false;
    private String netPts = "";
    private String staffCode = "";

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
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

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getPts() {
        return pts;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    public String getPrt() {
        return prt;
    }

    public void setPrt(String prt) {
        this.prt = prt;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getGivenQty() {
        return givenQty;
    }

    public void setGivenQty(String givenQty) {
        this.givenQty = givenQty;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getStockistCode() {
        return stockistCode;
    }

    public void setStockistCode(String stockistCode) {
        this.stockistCode = stockistCode;
    }

    public boolean isStockistSelected() {
        return stockistSelected;
    }

    public void setStockistSelected(boolean stockistSelected) {
        this.stockistSelected = stockistSelected;
    }

    public String getNetPts() {
        return netPts;
    }

    public void setNetPts(String netPts) {
        this.netPts = netPts;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }
}
