/*
 * Carries the details of one DCR entry as plain text and integer fields, with one shared object
 * reachable through getInstance so that separate callers can fill and read the same values. Every
 * field starts at a non-null default: "" for text, 0 for numbers, and the text "0" for overnight.
 * Setters store their argument as given with no checks. A null or out-of-range value therefore
 * replaces the default, and the matching getter returns it unchanged.
 */
package com.talnevo.model;

public class DcrEntryInfoModel
{
    private String staffWorkCode = "";
    private String activity = "";
    private String visitType = "";
    private String workWithMr = "";
    private String workWithManager = "";
    private String territories = "";
    private String territoryCode = "";
    private String selectedTerritories = "";
    private String remarks = "";
    private String fromStation = "";
    private String fromStationCode = "";
    /**
     * Kept as a String rather than an int, so callers compare it as text; its default "0" is the
     * only text default here that is not empty.
     */
    private String overnight = "0";
    private int activityTypeCode = 0;
    private int completed = 0;
    private int dcrComplete = 0;
    private String territoryCodeWithMrCode = "";
    private String workWithMrCode = "";

    public String getTerritoryCodeWithMrCode() {
        return territoryCodeWithMrCode;
    }

    public void setTerritoryCodeWithMrCode(String territoryCodeWithMrCode) {
        this.territoryCodeWithMrCode = territoryCodeWithMrCode;
    }



    /**
     * Public and mutable, so code outside getInstance can read or replace the shared object
     * directly; assigning null makes the next getInstance call build a fresh object with every
     * default restored.
     */
    public static DcrEntryInfoModel instance= null;

    /**
     * Creates the shared object lazily: the first call finds instance null and builds one, and
     * every later call returns that same object, so values set through one caller are seen by all
     * others until instance is replaced.
     */
    public static DcrEntryInfoModel getInstance(){
        if(instance == null) {
            instance = new DcrEntryInfoModel();
        }
        return instance;
    }

    public String getWorkWithMrCode() {
        return workWithMrCode;
    }

    public void setWorkWithMrCode(String workWithMrCode) {
        this.workWithMrCode = workWithMrCode;
    }

    public String getStaffWorkCode() {
        return staffWorkCode;
    }

    public void setStaffWorkCode(String staffWorkCode) {
        this.staffWorkCode = staffWorkCode;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public int getActivityTypeCode() {
        return activityTypeCode;
    }

    public void setActivityTypeCode(int activityTypeCode) {
        this.activityTypeCode = activityTypeCode;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getWorkWithMr() {
        return workWithMr;
    }

    public void setWorkWithMr(String workWithMr) {
        this.workWithMr = workWithMr;
    }

    public String getWorkWithManager() {
        return workWithManager;
    }

    public void setWorkWithManager(String workWithManager) {
        this.workWithManager = workWithManager;
    }

    public String getTerritories() {
        return territories;
    }

    public void setTerritories(String territories) {
        this.territories = territories;
    }

    public String getTerritoryCode() {
        return territoryCode;
    }

    public void setTerritoryCode(String territoryCode) {
        this.territoryCode = territoryCode;
    }

    public String getSelectedTerritories() {
        return selectedTerritories;
    }

    public void setSelectedTerritories(String selectedTerritories) {
        this.selectedTerritories = selectedTerritories;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getOvernight() {
        return overnight;
    }

    public void setOvernight(String overnight) {
        this.overnight = overnight;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public String getFromStationCode() {
        return fromStationCode;
    }

    public void setFromStationCode(String fromStationCode) {
        this.fromStationCode = fromStationCode;
    }

    public int getDcrComplete() {
        return dcrComplete;
    }

    public void setDcrComplete(int dcrComplete) {
        this.dcrComplete = dcrComplete;
    }
}
