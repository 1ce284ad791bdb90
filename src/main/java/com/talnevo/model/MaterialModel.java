package com.talnevo.model;

/**
 * One sales-order material of a division, filled by WSMaterial from the SalesOrder/Material
 * reply and read back by DatabaseHelper.getSalesOrderMaterialData.
 */
public class MaterialModel {
    private String code = "";
    private String name = "";
    private String divisionCode = "";
    private String pack = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }
}
