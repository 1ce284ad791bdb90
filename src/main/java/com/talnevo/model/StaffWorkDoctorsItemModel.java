/*
 * Links a staff code, a staff work code and a staffWorkDoctorCode with one sample item and one
 * gift item, each given as a code and a quantity. Every field is a string that starts empty and is
 * reached through a plain getter and setter.
 */
package com.talnevo.model;

public class StaffWorkDoctorsItemModel {

    private String staffCode = "";
    private String staffWorkCode = "";
    private String sampleItemCode = "";
    /**
     * Both quantities are strings that start empty, so a line with no sample or no gift returns an
     * empty string rather than null or zero, and numeric use needs a parse.
     */
    private String sampleItemQty = "";
    private String giftItemCode = "";
    private String giftItemQty = "";
    private String staffWorkDoctorCode = "";

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getStaffWorkCode() {
        return staffWorkCode;
    }

    public void setStaffWorkCode(String staffWorkCode) {
        this.staffWorkCode = staffWorkCode;
    }

    public String getSampleItemCode() {
        return sampleItemCode;
    }

    public void setSampleItemCode(String sampleItemCode) {
        this.sampleItemCode = sampleItemCode;
    }

    public String getSampleItemQty() {
        return sampleItemQty;
    }

    public void setSampleItemQty(String sampleItemQty) {
        this.sampleItemQty = sampleItemQty;
    }

    public String getGiftItemCode() {
        return giftItemCode;
    }

    public void setGiftItemCode(String giftItemCode) {
        this.giftItemCode = giftItemCode;
    }

    public String getGiftItemQty() {
        return giftItemQty;
    }

    public void setGiftItemQty(String giftItemQty) {
        this.giftItemQty = giftItemQty;
    }

    public String getStaffWorkDoctorCode() {
        return staffWorkDoctorCode;
    }

    public void setStaffWorkDoctorCode(String staffWorkDoctorCode) {
        this.staffWorkDoctorCode = staffWorkDoctorCode;
    }
}
