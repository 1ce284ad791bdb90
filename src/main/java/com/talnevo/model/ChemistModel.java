/*
 * Pairs one chemist's party code and name with its territory code and name, all as strings that
 * start empty, and adds a selected flag for list picking.
 */
package com.talnevo.model;

/**
 * One chemist with its territory, read by DatabaseHelper.getChemistData from the chemists that
 * WSChemist stored.
 */
public class ChemistModel {
    /**
     * Territory code and name are set separately, and nothing here keeps them consistent.
     */
    private String territoryCode = "";
    private String territoryName = "";
    private String partyCode = "";
    private String partyName = "";
    /**
     * Starts false and, as a primitive, cannot be null. Its setter is named setIsSelected and its
     * getter isSelected.
     */
    private boolean isSelected = false;

    public String getTerritoryCode() {
        return territoryCode;
    }

    public void setTerritoryCode(String territoryCode) {
        this.territoryCode = territoryCode;
    }

    public String getTerritoryName() {
        return territoryName;
    }

    public void setTerritoryName(String territoryName) {
        this.territoryName = territoryName;
    }

    public String getPartyCode() {
        return partyCode;
    }

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
