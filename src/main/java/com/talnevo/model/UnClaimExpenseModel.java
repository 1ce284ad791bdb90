/*
 * Plain mutable holder for one unclaimed expense entry: staff code, date, activity, distance
 * remark, from and work stations, headquarters type, distance and two allowance amounts, plus a
 * week number. Every string starts as "" and week as 0, so getters return "" rather than null
 * until a setter runs; setters store their argument as given, null included. No field is checked,
 * converted or derived from another.
 */
package com.talnevo.model;

public class UnClaimExpenseModel {
    private String staffCode = "";
    private String date = "";
    private String activity = "";
    private String distanceRemark = "";
    private String fromStation = "";
    private String workStation = "";
    private String hqType = "";
    /**
     * Distance and the two amounts are kept as text, so any arithmetic on them needs parsing by
     * the caller.
     */
    private String dist = "";
    private String ta = "";
    private String da = "";
    /**
     * Stays 0 until setWeek is called; no range is enforced.
     */
    private int week = 0;

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getDistanceRemark() {
        return distanceRemark;
    }

    public void setDistanceRemark(String distanceRemark) {
        this.distanceRemark = distanceRemark;
    }

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public String getWorkStation() {
        return workStation;
    }

    public void setWorkStation(String workStation) {
        this.workStation = workStation;
    }

    public String getHqType() {
        return hqType;
    }

    public void setHqType(String hqType) {
        this.hqType = hqType;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getTa() {
        return ta;
    }

    public void setTa(String ta) {
        this.ta = ta;
    }

    public String getDa() {
        return da;
    }

    public void setDa(String da) {
        this.da = da;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
