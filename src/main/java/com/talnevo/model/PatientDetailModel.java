/*
 * Holds one patient record as thirteen public string fields, each paired with a getter and setter
 * that read or overwrite it directly with no validation or conversion. Every field starts as an
 * empty string, so a getter returns empty text rather than null unless a caller has stored null.
 * Values that callers may treat as numbers or flags, such as patientAge, patientRevenue and
 * patientIsPaid, are kept as text, so any parsing or arithmetic falls to whatever code reads them.
 */
package com.talnevo.model;

public class PatientDetailModel {

    /**
     * The fields are public as well as reachable through the accessors, so callers can skip the
     * setters, and both routes change the same value.
     */
    public String staffWorkCode ="", patientName = "",patientAge="",patientGender="",patientAddress="",
            patientMobile="",patientPathtest="",patientSeqNo="",patientEmail="",patientRevenue="",patientIsPaid="",patientRemark="",patientTestName="";

    /**
     * The empty constructor relies on the field initialisers above, so a new instance has every
     * field set to an empty string.
     */
    public PatientDetailModel() {

    }

    public String getStaffWorkCode() {
        return staffWorkCode;
    }

    public void setStaffWorkCode(String staffWorkCode) {
        this.staffWorkCode = staffWorkCode;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public String getPatientAddress() {
        return patientAddress;
    }

    public void setPatientAddress(String patientAddress) {
        this.patientAddress = patientAddress;
    }

    public String getPatientMobile() {
        return patientMobile;
    }

    public void setPatientMobile(String patientMobile) {
        this.patientMobile = patientMobile;
    }

    public String getPatientPathtest() {
        return patientPathtest;
    }

    public void setPatientPathtest(String patientPathtest) {
        this.patientPathtest = patientPathtest;
    }

    public String getPatientSeqNo() {
        return patientSeqNo;
    }

    public void setPatientSeqNo(String patientSeqNo) {
        this.patientSeqNo = patientSeqNo;
    }

    public String getPatientEmail() {
        return patientEmail;
    }

    public void setPatientEmail(String patientEmail) {
        this.patientEmail = patientEmail;
    }

    public String getPatientRevenue() {
        return patientRevenue;
    }

    /**
     * Stored exactly as given, with no numeric check, so a value such as "12a" is accepted here
     * and only fails where something parses it.
     */
    public void setPatientRevenue(String patientRevenue) {
        this.patientRevenue = patientRevenue;
    }

    public String getPatientIsPaid() {
        return patientIsPaid;
    }

    /**
     * Kept as a string rather than a boolean; nothing here limits which values it may hold.
     */
    public void setPatientIsPaid(String patientIsPaid) {
        this.patientIsPaid = patientIsPaid;
    }

    public String getPatientRemark() {
        return patientRemark;
    }

    public void setPatientRemark(String patientRemark) {
        this.patientRemark = patientRemark;
    }

    public String getPatientTestName() {
        return patientTestName;
    }

    public void setPatientTestName(String patientTestName) {
        this.patientTestName = patientTestName;
    }
}
