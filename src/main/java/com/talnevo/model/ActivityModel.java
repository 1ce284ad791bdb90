package com.talnevo.model;

/**
 * Mutable record for one activity or activity type: two name strings, text codes and a set of int
 * counters or flags that all default to 0. Because the ints are primitives, an unset value cannot
 * be told apart from 0. No setter checks ranges, so negative or unexpected values are stored as
 * given. The selected flag starts false and changes only through setSelected.
 */
public class ActivityModel {
    private String activityTypeName = "";
    /**
     * An int here, unlike the String type codes in ActivityDcrMode and ActivityTypeMopdel. Text
     * such as "05" becomes 5 after parsing, and text that is not a number makes parsing throw.
     */
    private int activityTypeCode = 0;
    /**
     * This field and the next four are independent ints with no rule tying them to each other. Any
     * mutual exclusion has to be kept by the code that sets them.
     */
    private int adminDay = 0;
    private int weeklyOff = 0;
    private int workingDay = 0;
    private int holiday = 0;
    private int leave = 0;
    private String actCode = "";
    private String actName = "";
    /**
     * Plain int counters with no lower bound, so a negative count would be stored as given.
     */
    private int activeMr = 0;
    private int activeManager = 0;
    private int transit = 0;
    /**
     * Kept as a String rather than a boolean, so callers compare its text themselves, and the
     * default "" matches neither a yes nor a no value.
     */
    private String hasDefault = "";
    /**
     * Any int is accepted, and nothing here limits it to a set of codes.
     */
    private int showDrChmBoth = 0;
    private boolean selected = false;

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public int getActivityTypeCode() {
        return activityTypeCode;
    }

    public void setActivityTypeCode(int activityTypeCode) {
        this.activityTypeCode = activityTypeCode;
    }

    public int getAdminDay() {
        return adminDay;
    }

    public void setAdminDay(int adminDay) {
        this.adminDay = adminDay;
    }

    public int getWeeklyOff() {
        return weeklyOff;
    }

    public void setWeeklyOff(int weeklyOff) {
        this.weeklyOff = weeklyOff;
    }

    public int getWorkingDay() {
        return workingDay;
    }

    public void setWorkingDay(int workingDay) {
        this.workingDay = workingDay;
    }

    public int getHoliday() {
        return holiday;
    }

    public void setHoliday(int holiday) {
        this.holiday = holiday;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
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

    public int getActiveMr() {
        return activeMr;
    }

    public void setActiveMr(int activeMr) {
        this.activeMr = activeMr;
    }

    public int getActiveManager() {
        return activeManager;
    }

    public void setActiveManager(int activeManager) {
        this.activeManager = activeManager;
    }

    public int getTransit() {
        return transit;
    }

    public void setTransit(int transit) {
        this.transit = transit;
    }

    public String getHasDefault() {
        return hasDefault;
    }

    public void setHasDefault(String hasDefault) {
        this.hasDefault = hasDefault;
    }

    public int getShowDrChmBoth() {
        return showDrChmBoth;
    }

    public void setShowDrChmBoth(int showDrChmBoth) {
        this.showDrChmBoth = showDrChmBoth;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
