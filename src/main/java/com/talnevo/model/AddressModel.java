/*
 * Keeps two parallel sets of ten string fields, one for the home address and one for the mailing
 * address. Each set holds type, status, country, three address lines, city, state, pincode and an
 * approve value. Every field starts as an empty string and changes only through its setter, which
 * stores the value as given, null included.
 */
package com.talnevo.model;

/**
 * The staff member's home and mailing addresses with their approval state, filled by
 * WSGetAddressDetail from the Profile/EmailDetail reply.
 */
public class AddressModel {
    /**
     * Each name after the home prefix is repeated after the mailing prefix, and the setters below
     * follow the same order in both blocks.
     */
    private String homeAddressType = "";
    private String homeStatus = "";
    private String homeCountry = "";
    /**
     * The address lines are three separate strings rather than one joined value, so a caller that
     * wants the full street address must combine homeAddress1 to homeAddress3 itself.
     */
    private String homeAddress1 = "";
    private String homeAddress2 = "";
    private String homeAddress3 = "";
    private String homeCity = "";
    private String homeState = "";
    /**
     * The pincode is held as text, so a leading zero in a value such as "011005" is kept exactly
     * as given.
     */
    private String homePincode = "";
    private String homeApprove = "";
    private String mailingAddressType = "";
    private String mailingStatus = "";
    private String mailingCountry = "";
    private String mailingAddress1 = "";
    private String mailingAddress2 = "";
    private String mailingAddress3 = "";
    private String mailingCity = "";
    private String mailingState = "";
    private String mailingPincode = "";
    private String mailingApprove = "";

    /**
     * Setters assign directly, with no trimming or validation.
     */
    public void setHomeAddressType(String homeAddressType) {
        this.homeAddressType = homeAddressType;
    }

    public void setHomeStatus(String homeStatus) {
        this.homeStatus = homeStatus;
    }

    public void setHomeCountry(String homeCountry) {
        this.homeCountry = homeCountry;
    }

    public void setHomeAddress1(String homeAddress1) {
        this.homeAddress1 = homeAddress1;
    }

    public void setHomeAddress2(String homeAddress2) {
        this.homeAddress2 = homeAddress2;
    }

    public void setHomeAddress3(String homeAddress3) {
        this.homeAddress3 = homeAddress3;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public void setHomeState(String homeState) {
        this.homeState = homeState;
    }

    public void setHomePincode(String homePincode) {
        this.homePincode = homePincode;
    }

    public void setHomeApprove(String homeApprove) {
        this.homeApprove = homeApprove;
    }

    public void setMailingAddressType(String mailingAddressType) {
        this.mailingAddressType = mailingAddressType;
    }

    public void setMailingStatus(String mailingStatus) {
        this.mailingStatus = mailingStatus;
    }

    public void setMailingCountry(String mailingCountry) {
        this.mailingCountry = mailingCountry;
    }

    public void setMailingAddress1(String mailingAddress1) {
        this.mailingAddress1 = mailingAddress1;
    }

    public void setMailingAddress2(String mailingAddress2) {
        this.mailingAddress2 = mailingAddress2;
    }

    public void setMailingAddress3(String mailingAddress3) {
        this.mailingAddress3 = mailingAddress3;
    }

    public void setMailingCity(String mailingCity) {
        this.mailingCity = mailingCity;
    }

    public void setMailingState(String mailingState) {
        this.mailingState = mailingState;
    }

    public void setMailingPincode(String mailingPincode) {
        this.mailingPincode = mailingPincode;
    }

    public void setMailingApprove(String mailingApprove) {
        this.mailingApprove = mailingApprove;
    }
}
