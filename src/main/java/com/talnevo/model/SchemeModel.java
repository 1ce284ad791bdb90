/*
 * Holds one scheme as eight String fields, preset to "" so getters never return null before a
 * setter runs. Quantity thresholds and bonus amounts are stored as text, with no check that minQty
 * is at most qty or that minBonusQty is at most bonusQty.
 */
package com.talnevo.model;

/**
 * One sales-order scheme of a material, filled by WSScheme from the SalesOrder/Scheme reply and
 * read back by DatabaseHelper.getSalesOrderSchemeData.
 */
public class SchemeModel {
    private String schemeCode = "";
    private String schemeDescription = "";
    private String materialCode = "";
    /**
     * Comparing these quantities as strings gives wrong results; for example, "9" compares greater
     * than "10". Callers must parse them, and parsing the empty default throws
     * NumberFormatException.
     */
    private String qty = "";
    private String minQty = "";
    private String bonusQty = "";
    private String minBonusQty = "";
    /**
     * materialShortCode is stored beside materialCode with no check that the two refer to the same
     * material.
     */
    private String materialShortCode = "";

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeDescription() {
        return schemeDescription;
    }

    public void setSchemeDescription(String schemeDescription) {
        this.schemeDescription = schemeDescription;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getMinQty() {
        return minQty;
    }

    public void setMinQty(String minQty) {
        this.minQty = minQty;
    }

    public String getBonusQty() {
        return bonusQty;
    }

    public void setBonusQty(String bonusQty) {
        this.bonusQty = bonusQty;
    }

    public String getMinBonusQty() {
        return minBonusQty;
    }

    public void setMinBonusQty(String minBonusQty) {
        this.minBonusQty = minBonusQty;
    }

    public void setMaterialShortCode(String materialShortCode) {
        this.materialShortCode = materialShortCode;
    }
}
