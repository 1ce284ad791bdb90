/*
 * Carries five text values for one entry (performanceCode, performanceName, number, mrName and
 * remarks) through private fields with plain getters and setters.
 */
package com.talnevo.model;

public class PerformanceTypeDcrModel {

    /**
     * All five start as empty strings, so unset values read back as empty text rather than null.
     */
    private String performanceCode="", performanceName="",number="",mrName="",remarks = "";

    public PerformanceTypeDcrModel() {
    }

    public String getPerformanceCode() {
        return performanceCode;
    }

    public void setPerformanceCode(String performanceCode) {
        this.performanceCode = performanceCode;
    }

    public String getPerformanceName() {
        return performanceName;
    }

    public void setPerformanceName(String performanceName) {
        this.performanceName = performanceName;
    }

    public String getNumber() {
        return number;
    }

    /**
     * number is kept as text; no numeric parsing or range check happens here.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public String getMrName() {
        return mrName;
    }

    public void setMrName(String mrName) {
        this.mrName = mrName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
