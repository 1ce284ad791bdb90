/*
 * A plain data holder for one month's tour programme header, with 23 String fields, each read and
 * written through its own getter and setter. Callers create it with the no-argument constructor,
 * fill the fields one at a time and read them back; no field depends on another, and the setters
 * can be called in any order. Every field starts as "", so a field that is never set reads as
 * empty text rather than null. There is no validation, conversion or derived value.
 */
package com.talnevo.model;

/**
 * The header of a month's tour programme, filled by WSGetTPData from the Tp/Tp reply, by
 * TpDetailModelSingleton and TourPlanDetailActivity, and by DatabaseHelper.getTourMasterData.
 */
public class TPMasterModel {
    private String tpCode = "";
    private String staffCode = "";
    private String staffName = "";
    /**
     * Month and year are kept as text, exactly as given. Nothing here checks that they are numbers
     * or in range, so parsing them falls to the reader.
     */
    private String tpMonth = "";
    private String tpYear = "";
    private String divCode = "";
    private String divName = "";
    private String desigCode = "";
    private String desigName = "";
    private String hqCode = "";
    private String hqName = "";
    /**
     * confirm is free text. This class defines no allowed values and does not check any.
     */
    private String confirm = "";
    private String objective = "";
    private String appSource = "";
    /**
     * crtDon, crtDby and crtDName, and the mdfDon, mdfDby and mdfDName fields below, form two
     * matching groups of three. Each field is set on its own, and nothing keeps a group consistent
     * or filled together.
     */
    private String crtDon = "";
    private String crtDby = "";
    private String crtDName = "";
    private String mdfDon = "";
    private String mdfDby = "";
    private String mdfDName = "";
    private String appHost = "";
    private String version = "";
    private String platForm = "";

    public String getTpCode() {
        return tpCode;
    }

    /**
     * Setters store the reference they are given, with no trimming and no null check. Passing null
     * here makes getTpCode return null instead of "", and the same holds for every other setter.
     */
    public void setTpCode(String tpCode) {
        this.tpCode = tpCode;
    }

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

    public String getTpMonth() {
        return tpMonth;
    }

    /**
     * The value is stored unchanged, so "3" and "03" stay different strings. Any comparison of
     * months done elsewhere sees whichever form was set.
     */
    public void setTpMonth(String tpMonth) {
        this.tpMonth = tpMonth;
    }

    public String getTpYear() {
        return tpYear;
    }

    public void setTpYear(String tpYear) {
        this.tpYear = tpYear;
    }

    public String getDivCode() {
        return divCode;
    }

    public void setDivCode(String divCode) {
        this.divCode = divCode;
    }

    public String getDivName() {
        return divName;
    }

    public void setDivName(String divName) {
        this.divName = divName;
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

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getAppSource() {
        return appSource;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public String getCrtDon() {
        return crtDon;
    }

    public void setCrtDon(String crtDon) {
        this.crtDon = crtDon;
    }

    public String getCrtDby() {
        return crtDby;
    }

    public void setCrtDby(String crtDby) {
        this.crtDby = crtDby;
    }

    public String getCrtDName() {
        return crtDName;
    }

    public void setCrtDName(String crtDName) {
        this.crtDName = crtDName;
    }

    public String getMdfDon() {
        return mdfDon;
    }

    public void setMdfDon(String mdfDon) {
        this.mdfDon = mdfDon;
    }

    public String getMdfDby() {
        return mdfDby;
    }

    public void setMdfDby(String mdfDby) {
        this.mdfDby = mdfDby;
    }

    public String getMdfDName() {
        return mdfDName;
    }

    public void setMdfDName(String mdfDName) {
        this.mdfDName = mdfDName;
    }

    public String getAppHost() {
        return appHost;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }
}
