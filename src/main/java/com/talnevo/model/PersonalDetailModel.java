/*
 * Holds the personal details as thirteen String fields, each preset to "" so a field that was
 * never set reads back empty rather than null. Each setter stores its argument unchanged, with no
 * trimming, parsing or null check, so a null passed in is what the matching getter returns. No
 * rule links the fields: dob and dobf are set independently, and the three file fields carry
 * whatever text they were given.
 */
package com.talnevo.model;

/**
 * The staff member's personal details (name, birth date, attached file), filled by
 * WSGetPersonalDetail from the Profile/PersonalDetail reply.
 */
public class PersonalDetailModel {
    private String staffCode = "";
    private String prefix = "";
    private String firstName = "";
    private String middleName = "";
    private String lastName = "";
    /**
     * Dates are kept as text exactly as supplied; nothing here checks or converts their format, so
     * any comparison or sort by date works on strings.
     */
    private String dob = "";
    private String dobf = "";
    /**
     * approved is a plain string, not a boolean, so any value passed in is kept verbatim and
     * checks on it are string comparisons.
     */
    private String approved = "";
    private String crtCode = "";
    private String crtOn = "";
    /**
     * file, fileName and filePath are set separately, and nothing here keeps them consistent with
     * one another.
     */
    private String file = "";
    private String fileName = "";
    private String filePath = "";

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setDobf(String dobf) {
        this.dobf = dobf;
    }

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public void setCrtCode(String crtCode) {
        this.crtCode = crtCode;
    }

    public String getCrtOn() {
        return crtOn;
    }

    public void setCrtOn(String crtOn) {
        this.crtOn = crtOn;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
