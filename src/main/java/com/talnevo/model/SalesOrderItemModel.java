/*
 * Holds one order line as nine String fields, preset to "" so an unfilled line reads back empty
 * rather than null. Item, scheme and quantity values are stored independently, and nothing here
 * recomputes bonusQty or actualQty when qty or schemeCode changes.
 */
package com.talnevo.model;

/**
 * One line of the sales order being entered (item, scheme, quantities), built by
 * SalesOrderFragment as the user adds items.
 */
public class SalesOrderItemModel {
    private String itemName = "";
    private String itemCode = "";
    private String scheme = "";
    private String pack = "";
    /**
     * bonusQty, actualQty and qty are kept as text, so any sum across lines must parse them, and
     * the empty default makes Integer.parseInt throw NumberFormatException.
     */
    private String bonusQty = "";
    /**
     * shortItemCode is held beside itemCode with no check that the two belong to the same item.
     */
    private String shortItemCode = "";
    private String schemeCode = "";
    private String actualQty = "";
    private String qty = "";

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getBonusQty() {
        return bonusQty;
    }

    public void setBonusQty(String bonusQty) {
        this.bonusQty = bonusQty;
    }

    public String getShortItemCode() {
        return shortItemCode;
    }

    public void setShortItemCode(String shortItemCode) {
        this.shortItemCode = shortItemCode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getActualQty() {
        return actualQty;
    }

    public void setActualQty(String actualQty) {
        this.actualQty = actualQty;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
