/*
 * Holds one editable survey row as nine strings: the brand and SKU codes and names, the SKU
 * quantity, and two regional brand names with their own quantities. Each field starts empty and
 * has a getter and a setter, so a row can be filled piece by piece as the user types.
 */
package com.talnevo.model;

/**
 * One row of the chemist survey: a brand and SKU with its quantity and two regional brands'
 * quantities, written by ChemistSurvayAdapter as the user edits the row.
 */
public class ChemistSurveyModel {
    /**
     * regional1 pairs with regional1Qty and regional2 with regional2Qty, but each pair is set by
     * independent calls.
     */
    private String regional1 = "";
    private String regional2 = "";
    /**
     * Quantities stay as the entered text, so an untouched row holds "" and parsing it as a number
     * throws NumberFormatException. A caller summing rows has to handle the empty case.
     */
    private String regional1Qty = "";
    private String regional2Qty = "";
    private String skuQty = "";
    private String brandName = "";
    private String brandCode = "";
    private String skuName = "";
    private String skuCode = "";

    public String getRegional1() {
        return regional1;
    }

    public void setRegional1(String regional1) {
        this.regional1 = regional1;
    }

    public String getRegional2() {
        return regional2;
    }

    public void setRegional2(String regional2) {
        this.regional2 = regional2;
    }

    public String getRegional1Qty() {
        return regional1Qty;
    }

    public void setRegional1Qty(String regional1Qty) {
        this.regional1Qty = regional1Qty;
    }

    public String getRegional2Qty() {
        return regional2Qty;
    }

    public void setRegional2Qty(String regional2Qty) {
        this.regional2Qty = regional2Qty;
    }

    public String getSkuQty() {
        return skuQty;
    }

    public void setSkuQty(String skuQty) {
        this.skuQty = skuQty;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
