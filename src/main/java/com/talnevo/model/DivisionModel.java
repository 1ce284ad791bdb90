package com.talnevo.model;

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
