package com.talnevo.model;

/**
 * Holds exactly four brand slots, each a code and name pair kept as package-private Strings
 * defaulting to "". The slots are numbered fields rather than a list, so a fifth brand needs new
 * fields and accessors. Each slot's code and name are set separately, so nothing keeps a pair
 * consistent.
 */
public class ChemSurayModel {
    /**
     * Package-private with "" defaults, so same-package code can change them without the setters,
     * and an unused slot reads as "".
     */
    String brand1Code="",brand1Name="",brand2Code="",brand2Name="",brand3Code="",brand3Name="",brand4Code="",brand4Name="";

    public String getBrand1Code() {
        return brand1Code;
    }

    public void setBrand1Code(String brand1Code) {
        this.brand1Code = brand1Code;
    }

    public String getBrand1Name() {
        return brand1Name;
    }

    public void setBrand1Name(String brand1Name) {
        this.brand1Name = brand1Name;
    }

    public String getBrand2Code() {
        return brand2Code;
    }

    public void setBrand2Code(String brand2Code) {
        this.brand2Code = brand2Code;
    }

    public String getBrand2Name() {
        return brand2Name;
    }

    public void setBrand2Name(String brand2Name) {
        this.brand2Name = brand2Name;
    }

    public String getBrand3Code() {
        return brand3Code;
    }

    public void setBrand3Code(String brand3Code) {
        this.brand3Code = brand3Code;
    }

    public String getBrand3Name() {
        return brand3Name;
    }

    public void setBrand3Name(String brand3Name) {
        this.brand3Name = brand3Name;
    }

    public String getBrand4Code() {
        return brand4Code;
    }

    public void setBrand4Code(String brand4Code) {
        this.brand4Code = brand4Code;
    }

    public String getBrand4Name() {
        return brand4Name;
    }

    public void setBrand4Name(String brand4Name) {
        this.brand4Name = brand4Name;
    }
}
