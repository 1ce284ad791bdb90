package com.talnevo.model;

/**
 * One sales-order plant of a division, filled by WSPlant from the SalesOrder/Plant reply and
 * read back by DatabaseHelper.getSalesOrderPlantData.
 */
public class PlantModel {
    private String division = "";
    private String plantCode = "";
    private String plantName = "";

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getPlantCode() {
        return plantCode;
    }

    public void setPlantCode(String plantCode) {
        this.plantCode = plantCode;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }
}
