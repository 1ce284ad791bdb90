/*
 * Mutable holder for one day of DCR data: text for codes, date, holiday, remarks, status name and
 * activity, and ints for lock, call, item, sample and status, each with a plain getter and setter.
 * Text fields default to "" and ints to 0, so a day with nothing set reads as zero counts and an
 * empty holiday code.
 */
package com.talnevo.model;

/**
 * One day of the month's DCR status, built by WSMonthlyDcr from the Dcr/MonthlyDcr reply and
 * read back by DatabaseHelper.getMonthWiseDcrList.
 */
public class MonthWiseDcrModel {
    private String dcrCode = "";
    private String dcrDayCode = "";
    private String staffCode = "";
    /**
     * dcrDate is text; sorting days with String.compareTo matches calendar order only if every
     * date uses the same fixed-width, year-first layout.
     */
    private String dcrDate = "";
    private String holidayCode = "";
    private String holidayName = "";
    private String remarks = "";
    /**
     * statusName and the int status are set by separate setters, so nothing keeps the text name
     * and the number in step.
     */
    private String statusName = "";
    /**
     * dcrLock is an int, not a boolean; setDcrLock accepts any int, including negatives.
     */
    private int dcrLock = 0;
    private String actCode = "";
    private String actName = "";
    /**
     * dcrCall, item and sample are int counts starting at 0; no setter rejects negatives or guards
     * against overflow when a caller adds to them.
     */
    private int dcrCall = 0;
    private int item = 0;
    private int sample = 0;
    private int status = 0;

    public String getDcrCode() {
        return dcrCode;
    }

    public void setDcrCode(String dcrCode) {
        this.dcrCode = dcrCode;
    }

    public String getDcrDayCode() {
        return dcrDayCode;
    }

    public void setDcrDayCode(String dcrDayCode) {
        this.dcrDayCode = dcrDayCode;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getDcrDate() {
        return dcrDate;
    }

    public void setDcrDate(String dcrDate) {
        this.dcrDate = dcrDate;
    }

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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getDcrLock() {
        return dcrLock;
    }

    public void setDcrLock(int dcrLock) {
        this.dcrLock = dcrLock;
    }

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public int getDcrCall() {
        return dcrCall;
    }

    public void setDcrCall(int dcrCall) {
        this.dcrCall = dcrCall;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getSample() {
        return sample;
    }

    public void setSample(int sample) {
        this.sample = sample;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
