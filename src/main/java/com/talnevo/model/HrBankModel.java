/*
 * Holds one bank account request as a mutable bag of seventeen String fields with plain getters
 * and setters, and no checks or derived values. Every field starts as "", so an unfilled field
 * reads back as empty text rather than null. A setter given null stores null, and the matching
 * getter then returns it.
 */
package com.talnevo.model;

/**
 * The staff member's bank account request and its status, filled by WSBankAccountStatus from the
 * Profile/BankAccountStatus reply.
 */
public class HrBankModel {
    private String tCode = "";
    private String acName = "";
    /**
     * The account number is a String, so leading zeros survive and no numeric range applies; any
     * length or digit check belongs to the caller.
     */
    private String acNo = "";
    private String acType = "";
    private String appHostName = "";
    private String appUserName = "";
    private String bankId = "";
    private String staffCode = "";
    /**
     * Status is free text; no fixed set of values is enforced here, so callers compare the string
     * exactly as stored, case included.
     */
    private String status = "";
    /**
     * The request date and the crtdDate and mdfdDate fields are stored as given, without parsing,
     * format checks or time-zone handling.
     */
    private String reqDate = "";
    private String countryCode = "";
    private String ifscCode = "";
    private String currencyCode = "";
    private String crtdDate = "";
    private String mdfdCode = "";
    private String mdfdDate = "";
    private String crtdCode = "";

    public String gettCode() {
        return tCode;
    }

    public void settCode(String tCode) {
        this.tCode = tCode;
    }

    public String getAcName() {
        return acName;
    }

    public void setAcName(String acName) {
        this.acName = acName;
    }

    public String getAcNo() {
        return acNo;
    }

    public void setAcNo(String acNo) {
        this.acNo = acNo;
    }

    public String getAcType() {
        return acType;
    }

    public void setAcType(String acType) {
        this.acType = acType;
    }

    public void setAppHostName(String appHostName) {
        this.appHostName = appHostName;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReqDate() {
        return reqDate;
    }

    /**
     * Stores the text as given; an empty string and a malformed date are both accepted without
     * complaint.
     */
    public void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCrtdDate(String crtdDate) {
        this.crtdDate = crtdDate;
    }

    public void setMdfdCode(String mdfdCode) {
        this.mdfdCode = mdfdCode;
    }

    public void setMdfdDate(String mdfdDate) {
        this.mdfdDate = mdfdDate;
    }

    public void setCrtdCode(String crtdCode) {
        this.crtdCode = crtdCode;
    }
}
