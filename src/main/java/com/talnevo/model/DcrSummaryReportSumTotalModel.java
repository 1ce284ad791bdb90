/*
 * Holds totals for one staff code. These cover call and quantity counts, the hq, ex and out
 * counts, and a day breakdown: days in month, working days, leave, holidays, weekly offs, work on
 * weekly offs and days not in field work. Two text fields, sunday and holidayName, sit alongside
 * them. Each field is set independently, so consistency between the day counts and daysInMonth
 * rests on whoever sets them. Numeric fields start at 0 and text at "".
 */
package com.talnevo.model;

public class DcrSummaryReportSumTotalModel
{
    private String staffCode = "";
    private int drCall = 0;
    private int toughDrCall = 0;
    private int prodCall = 0;
    private int unProdCall = 0;
    private int sampleQty = 0;
    /**
     * Unlike amount in DcrSummaryReportModel this is an int, so storing a sum of double amounts
     * needs a cast that drops the fraction toward zero: a total of 12.75 is stored as 12.
     */
    private int amount = 0;
    private int hq = 0;  //H.Q.	Ex.	Out.
    private int ex = 0;
    private int out = 0;
    /**
     * Each day count is set separately and nothing ties them to daysInMonth; a month of 30 with 22
     * working days and 4 weekly offs is stored as given even if the other counts do not make up
     * the rest.
     */
    private int daysInMonth = 0;
    private int workingDay = 0;
    private int leave = 0;
    private int holiday = 0;
    private int weeklyOff = 0;
    private int workingOnWeekOff = 0;
    private int notFieldWork = 0;
    /**
     * Kept as text rather than a count, unlike weeklyOff and holiday.
     */
    private String sunday = "";
    private String holidayName = "";
    private int gp = 0;
    private int cnslt = 0;
    private int itemQty = 0;

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public int getDrCall() {
        return drCall;
    }

    public void setDrCall(int drCall) {
        this.drCall = drCall;
    }

    public int getToughDrCall() {
        return toughDrCall;
    }

    public void setToughDrCall(int toughDrCall) {
        this.toughDrCall = toughDrCall;
    }

    public int getProdCall() {
        return prodCall;
    }

    public void setProdCall(int prodCall) {
        this.prodCall = prodCall;
    }

    public int getUnProdCall() {
        return unProdCall;
    }

    public void setUnProdCall(int unProdCall) {
        this.unProdCall = unProdCall;
    }

    public int getSampleQty() {
        return sampleQty;
    }

    /**
     * The parameter is named qty, but it sets sampleQty, not itemQty.
     */
    public void setSampleQty(int qty) {
        this.sampleQty = qty;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getHq() {
        return hq;
    }

    public void setHq(int hq) {
        this.hq = hq;
    }

    public int getEx() {
        return ex;
    }

    public void setEx(int ex) {
        this.ex = ex;
    }

    public int getOut() {
        return out;
    }

    public void setOut(int out) {
        this.out = out;
    }

    public int getDaysInMonth() {
        return daysInMonth;
    }

    public void setDaysInMonth(int daysInMonth) {
        this.daysInMonth = daysInMonth;
    }

    public int getWorkingDay() {
        return workingDay;
    }

    public void setWorkingDay(int workingDay) {
        this.workingDay = workingDay;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getHoliday() {
        return holiday;
    }

    public void setHoliday(int holiday) {
        this.holiday = holiday;
    }

    public int getWeeklyOff() {
        return weeklyOff;
    }

    public void setWeeklyOff(int weeklyOff) {
        this.weeklyOff = weeklyOff;
    }

    public int getWorkingOnWeekOff() {
        return workingOnWeekOff;
    }

    public void setWorkingOnWeekOff(int workingOnWeekOff) {
        this.workingOnWeekOff = workingOnWeekOff;
    }

    public int getNotFieldWork() {
        return notFieldWork;
    }

    public void setNotFieldWork(int notFieldWork) {
        this.notFieldWork = notFieldWork;
    }

    public String getSunday() {
        return sunday;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public void setGp(int gp) {
        this.gp = gp;
    }

    public int getGp() {
        return gp;
    }

    public void setCnslt(int cnslt) {
        this.cnslt = cnslt;
    }

    public int getCnslt() {
        return cnslt;
    }

    public int getItemQty() {
        return itemQty;
    }

    public void setItemQty(int itemQty) {
        this.itemQty = itemQty;
    }

}
