/*
 * Carries six text fields for one calendar entry, each with a plain getter and setter and no logic
 * between them.
 */
package com.talnevo.model;

public class DcrCalendarModel {
    private String staffCode, dcrDate, activity, route, workWith, party;

    /**
     * Sets every field to "", so a fresh entry returns empty text rather than null until a setter
     * stores something else.
     */
    public DcrCalendarModel() {
        staffCode = "";
        dcrDate = "";
        activity = "";
        route = "";
        workWith = "";
        party = "";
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

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getWorkWith() {
        return workWith;
    }

    public void setWorkWith(String workWith) {
        this.workWith = workWith;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }


}
