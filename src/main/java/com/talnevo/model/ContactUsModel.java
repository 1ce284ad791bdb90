/*
 * Holds one division contact's name, mobile, phone and email as strings that start empty, plus an
 * int display sequence that starts at 0.
 */
package com.talnevo.model;

/**
 * One contact person of a division, read by DatabaseHelper.getContacts from the contacts that
 * WSContactUs stored.
 */
public class ContactUsModel {
    private String division = "";
    private String contactPerson = "";
    /**
     * Mobile and phone are separate text fields with no format checks.
     */
    private String mobileNo = "";
    private String phoneNo = "";
    private String email = "";
    /**
     * The display sequence is a primitive int, so a contact that never had it set keeps 0 and
     * sorts together with any real 0 value.
     */
    private int displaySequence = 0;

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDisplaySequence(int displaySequence) {
        this.displaySequence = displaySequence;
    }
}
