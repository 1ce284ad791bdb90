package com.talnevo.model;

/**
 * One division (code and name), read by DatabaseHelper.getDivisionMasterData from the divisions
 * that WSDivision stored.
 */
public class DivisionModel {
    private String divisionCode = "";
    private String divisionName = "";

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }
}
