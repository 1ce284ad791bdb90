/*
 * A data holder for one summary row: a date, an objective, seven day-count fields, a status and a
 * source. Each is a String that starts as "" and goes through its own getter and setter. No field
 * is computed from another, so this class does no totals or checks.
 */
package com.talnevo.model;

/**
 * A month's tour plan summary (day counts, objective, status), filled by WSTourPlanSummary from
 * the Tp/TourPlanSummary reply.
 */
public class TourPlanSummaryModel {
    /**
     * visiteDate is plain text, and no date format is enforced.
     */
    private String visiteDate = "";
    private String objective = "";
    /**
     * Day counts are stored as text, not numbers. Nothing here checks that workingDays, holiday,
     * leave, weekOff and the other counts add up to monthDays; anyone needing arithmetic has to
     * parse the values and handle "" themselves.
     */
    private String monthDays = "";
    private String workingDays = "";
    private String holiday = "";
    private String leave = "";
    private String weekOff = "";
    private String weekOffWorking = "";
    private String notFieldWork = "";
    /**
     * status and source are free text with no defined set of values here, so comparisons against
     * them must match the exact strings that were set.
     */
    private String status = "";
    private String source = "";

    public String getVisiteDate() {
        return visiteDate;
    }

    public void setVisiteDate(String visiteDate) {
        this.visiteDate = visiteDate;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getMonthDays() {
        return monthDays;
    }

    public void setMonthDays(String monthDays) {
        this.monthDays = monthDays;
    }

    public String getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(String workingDays) {
        this.workingDays = workingDays;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getWeekOff() {
        return weekOff;
    }

    public void setWeekOff(String weekOff) {
        this.weekOff = weekOff;
    }

    public String getWeekOffWorking() {
        return weekOffWorking;
    }

    public void setWeekOffWorking(String weekOffWorking) {
        this.weekOffWorking = weekOffWorking;
    }

    public String getNotFieldWork() {
        return notFieldWork;
    }

    public void setNotFieldWork(String notFieldWork) {
        this.notFieldWork = notFieldWork;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
