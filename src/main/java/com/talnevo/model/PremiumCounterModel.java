/*
 * Holds one record as an int id and seven strings (party code and name, brandCode, potential,
 * avgMonthSale, area code and name), each read and written through plain accessors with no checks.
 */
package com.talnevo.model;

public class PremiumCounterModel {
    /**
     * id has no initialiser, so it is 0 until setId is called, while the strings below start empty
     * rather than null.
     */
    int id;
    /**
     * These fields have no access modifier, so any class in this package can read and write them
     * directly without the accessors.
     */
    String partyCode="",partyName = "",brandCode="",potential="",avgMonthSale="",areaCode = "",areaName = "";

    public PremiumCounterModel() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPartyCode() {
        return partyCode;
    }

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    /**
     * potential and avgMonthSale are kept as text, so a caller that compares or sums them must
     * parse them first.
     */
    public String getPotential() {
        return potential;
    }

    public void setPotential(String potential) {
        this.potential = potential;
    }

    public String getAvgMonthSale() {
        return avgMonthSale;
    }

    public void setAvgMonthSale(String avgMonthSale) {
        this.avgMonthSale = avgMonthSale;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

}
