/*
 * Carries one holiday record as plain mutable fields with no logic of its own. A caller fills it
 * through the setters and reads the code, name and date back through the three getters. Text
 * fields start as "" and universal starts at 0, so a fresh instance never returns null unless a
 * setter was given null.
 */
package com.talnevo.model;

/**
 * One holiday of the holiday master, built by WSHoliday from the Master/Holiday reply and read
 * back by DatabaseHelper.getHolidayMaster and getHolidayForDcr.
 */
public class HolidayModel {
    private String holidayCode = "";
    private String holidayName = "";
    /**
     * Kept as text with no parsing or format check, so any comparison with a DCR date has to parse
     * or match the string in the caller.
     */
    private String holidayDate = "";
    private String hqCode = "";
    private String countryCode = "";
    /**
     * An int with default 0; setUniversal accepts any int, and nothing here limits it to 0 or 1.
     */
    private int universal = 0;
    private String staffCode = "";

    public String getHolidayCode() {
        return holidayCode;
    }

    public void setHolidayCode(String holidayCode) {
        this.holidayCode = holidayCode;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public String getHolidayDate() {
        return holidayDate;
    }

    public void setHolidayDate(String holidayDate) {
        this.holidayDate = holidayDate;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setUniversal(int universal) {
        this.universal = universal;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }
}
