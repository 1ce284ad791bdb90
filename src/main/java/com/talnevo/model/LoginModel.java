/*
 * Holds the profile of one signed-in user as plain mutable fields: identity, HQ and division,
 * designation, country, leave settings, five news texts, four notes, a station, several flags and
 * a counter. Getters and setters only copy values in and out; no field is derived from another and
 * nothing is validated. Text fields start as "", skipOrder starts as false and mCount starts as 0.
 */
package com.talnevo.model;

/**
 * The signed-in staff member's profile (HQ, division, designation, settings), filled by
 * WSUserProfile and read back by DatabaseHelper.getLoginModel.
 */
public class LoginModel {
    private String staffCode = "";
    private String staffName = "";
    private String password = "";
    /**
     * hqCode and hqName, like compDivCode/compDivName, desigCode/desigName and
     * fromStationCode/fromStationName, are set by separate setters, so nothing keeps a code and
     * its name in step; a caller that changes one must also set the other.
     */
    private String hqCode = "";
    private String hqName = "";
    private String compDivCode = "";
    private String compDivName = "";
    private String desigCode = "";
    private String desigName = "";
    /**
     * staffType is free text; no set of allowed values is enforced, so checks compare the stored
     * string exactly.
     */
    private String staffType = "";
    /**
     * active is text, not a boolean, and no true/false form is enforced, so callers cannot rely on
     * a fixed representation.
     */
    private String active = "";
    private String countryCode = "";
    private String countryName = "";
    /**
     * doj is stored as text with no date parsing, so any comparison with another date field needs
     * parsing in the caller.
     */
    private String doj = "";
    /**
     * weekOff and holidayAllowed are Strings, so any numeric or day-name meaning must be parsed by
     * the caller; both default to "".
     */
    private String weekOff = "";
    private String holidayAllowed = "";
    /**
     * The five news fields and the four note fields are separate numbered Strings, not arrays, so
     * code that handles all of them has to call each numbered accessor in turn.
     */
    private String news1 = "";
    private String news2 = "";
    private String news3 = "";
    private String news4 = "";
    private String news5 = "";
    /**
     * The only boolean in the profile; getSkipOrder returns it, and it is false until
     * setSkipOrder(true) is called.
     */
    private boolean skipOrder = false;
    private String moduleCode = "";
    private String lastLogin = "";
    private String note1 = "";
    private String note2 = "";
    private String note3 = "";
    private String note4 = "";
    private String fromStationCode = "";
    private String fromStationName = "";
    /**
     * isPriorityShow, isChnlTeam and dcrBlock are flags stored as text rather than boolean, so any
     * check compares strings, and an unset flag reads as "".
     */
    private String isPriorityShow = "";
    private String isChnlTeam = "";
    private String dcrBlock = "";
    private String divGroupType = "";
    private String lastDcrDate = "";
    private String email = "";
    private String phone = "";
    private String address = "";
    /**
     * The only int counter, default 0; setmCount accepts any int, including negatives.
     */
    private int mCount = 0;
    private String questionNo = "";
    private String fileUrl = "";
    /**
     * currentVersion is text, so comparing versions with String.compareTo orders "10" before "9";
     * a numeric comparison needs the parts split out and parsed.
     */
    private String currentVersion = "";

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public String getHqName() {
        return hqName;
    }

    public void setHqName(String hqName) {
        this.hqName = hqName;
    }

    public String getCompDivCode() {
        return compDivCode;
    }

    public void setCompDivCode(String compDivCode) {
        this.compDivCode = compDivCode;
    }

    public String getCompDivName() {
        return compDivName;
    }

    public void setCompDivName(String compDivName) {
        this.compDivName = compDivName;
    }

    public String getDesigCode() {
        return desigCode;
    }

    public void setDesigCode(String desigCode) {
        this.desigCode = desigCode;
    }

    public String getDesigName() {
        return desigName;
    }

    public void setDesigName(String desigName) {
        this.desigName = desigName;
    }

    public String getStaffType() {
        return staffType;
    }

    public void setStaffType(String staffType) {
        this.staffType = staffType;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getDoj() {
        return doj;
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    public String getWeekOff() {
        return weekOff;
    }

    public void setWeekOff(String weekOff) {
        this.weekOff = weekOff;
    }

    public String getHolidayAllowed() {
        return holidayAllowed;
    }

    public void setHolidayAllowed(String holidayAllowed) {
        this.holidayAllowed = holidayAllowed;
    }

    public void setNews1(String news1) {
        this.news1 = news1;
    }

    public void setNews2(String news2) {
        this.news2 = news2;
    }

    public void setNews3(String news3) {
        this.news3 = news3;
    }

    public void setNews4(String news4) {
        this.news4 = news4;
    }

    public void setNews5(String news5) {
        this.news5 = news5;
    }

    public boolean getSkipOrder() {
        return skipOrder;
    }

    public void setSkipOrder(boolean skipOrder) {
        this.skipOrder = skipOrder;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getNote1() {
        return note1;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public String getNote2() {
        return note2;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public String getNote3() {
        return note3;
    }

    public void setNote3(String note3) {
        this.note3 = note3;
    }

    public String getNote4() {
        return note4;
    }

    public void setNote4(String note4) {
        this.note4 = note4;
    }

    public String getFromStationCode() {
        return fromStationCode;
    }

    public void setFromStationCode(String fromStationCode) {
        this.fromStationCode = fromStationCode;
    }

    public String getFromStationName() {
        return fromStationName;
    }

    public void setFromStationName(String fromStationName) {
        this.fromStationName = fromStationName;
    }

    public String getIsPriorityShow() {
        return isPriorityShow;
    }

    public void setIsPriorityShow(String isPriorityShow) {
        this.isPriorityShow = isPriorityShow;
    }

    public String getIsChnlTeam() {
        return isChnlTeam;
    }

    public void setIsChnlTeam(String isChnlTeam) {
        this.isChnlTeam = isChnlTeam;
    }

    public String getDcrBlock() {
        return dcrBlock;
    }

    public void setDcrBlock(String dcrBlock) {
        this.dcrBlock = dcrBlock;
    }

    public String getDivGroupType() {
        return divGroupType;
    }

    public void setDivGroupType(String divGroupType) {
        this.divGroupType = divGroupType;
    }

    public String getLastDcrDate() {
        return lastDcrDate;
    }

    public void setLastDcrDate(String lastDcrDate) {
        this.lastDcrDate = lastDcrDate;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getmCount() {
        return mCount;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public void setQuestionNo(String questionNo) {
        this.questionNo = questionNo;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }
}
