/*
 * Holds one leave type's yearly figures as plain strings. Each field starts as an empty string, so
 * a getter returns "" rather than null until its setter runs, and each setter stores whatever it
 * is given, null included.
 */
package com.talnevo.model;

/**
 * One leave type's days allowed and taken in a year, filled by WSAbsenceList from the
 * Leave/AbsenceList reply (leave types 1 to 3 only).
 */
public class AbsenceModel {
    private String year = "";
    /**
     * Taken and allowed day counts are kept as text, so a caller doing arithmetic must parse them
     * first; Integer.parseInt throws NumberFormatException on the default "" value.
     */
    private String taken = "";
    private String tCode = "";
    private String tName = "";
    private String tNameShort = "";
    private String totalAllowed = "";
    private String t_Name_1 = "";

    public void setYear(String year) {
        this.year = year;
    }

    public String getTaken() {
        return taken;
    }

    public void setTaken(String taken) {
        this.taken = taken;
    }

    public String gettCode() {
        return tCode;
    }

    public void settCode(String tCode) {
        this.tCode = tCode;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public String gettNameShort() {
        return tNameShort;
    }

    public void settNameShort(String tNameShort) {
        this.tNameShort = tNameShort;
    }

    public String getTotalAllowed() {
        return totalAllowed;
    }

    public void setTotalAllowed(String totalAllowed) {
        this.totalAllowed = totalAllowed;
    }

    public void setT_Name_1(String t_Name_1) {
        this.t_Name_1 = t_Name_1;
    }
}
