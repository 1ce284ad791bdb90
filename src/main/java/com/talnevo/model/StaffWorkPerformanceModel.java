/*
 * Holds one performance line with a serial number, a performance type and its code, marks, and
 * remarks.
 */
package com.talnevo.model;

public class StaffWorkPerformanceModel {

    private int srNo;
    private String performanceType;
    private String performanceTypeCode;
    private String marks;
    private String remarks;

    /**
     * Sets srNo to 0, marks to the string "0" and both type fields to empty strings. remarks gets
     * no value here, so getRemarks returns null until setRemarks is called.
     */
    public StaffWorkPerformanceModel() {
        this.srNo = 0;
        this.marks = "0";
        this.performanceType = "";
        this.performanceTypeCode = "";
    }

    public int getSrNo() {
        return srNo;
    }

    public void setSrNo(int srNo) {
        this.srNo = srNo;
    }

    public String getPerformanceType() {
        return performanceType;
    }

    public void setPerformanceType(String performanceType) {
        this.performanceType = performanceType;
    }

    public String getPerformanceTypeCode() {
        return performanceTypeCode;
    }

    public void setPerformanceTypeCode(String performanceTypeCode) {
        this.performanceTypeCode = performanceTypeCode;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
