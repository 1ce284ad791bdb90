/*
 * Holds one day's expense record for a staff code, with from and to stations and the unprefixed
 * distance, TAAMT and DAAMT values. Alongside these sit three parallel sets of distance, TA, DA
 * and remarks under the claim, mgr and admin prefixes. Every field, numbers included, is a String
 * defaulting to "", so any arithmetic by a caller first needs parsing, which fails on the empty
 * default. Setters store their argument unchanged, so each prefix set is edited without affecting
 * the others.
 */
package com.talnevo.model;

public class ExpenseDetailModel
{
    /**
     * Compared as strings, codes such as "7" and "07" are different values even though they parse
     * to the same number.
     */
    private String dcrDayCode = "";
    private String staffCode = "";
    private String dcrDate = "";
    private String actName = "";
    private String fromStation = "";
    private String toStation = "";
    private String hqType = "";
    /**
     * calcount, status and distance are text too; setDistance("12.5") stores the characters, and
     * Double.parseDouble is needed to get 12.5 back as a number.
     */
    private String calcount = "";
    private String status = "";
    private String distance = "";
    /**
     * These unprefixed amounts are held apart from the claim, mgr and admin versions, so any of
     * those sets can differ from them without changing them.
     */
    private String TAAMT = "";
    private String DAAMT = "";
    /**
     * The claim, mgr and admin groups each repeat distance, TA and DA with remarks, so a value
     * changed at one level stays unchanged at the others.
     */
    private String claimDistance = "";
    private String claimTA = "";
    private String claimDA = "";
    private String claimTARemarks = "";
    private String claimDARemarks = "";
    private String mgrDistance = "";
    private String mgrTA = "";
    private String mgrDA = "";
    private String mgrTARemarks = "";
    private String mgrDARemarks = "";
    private String adminDistance = "";
    private String adminTA = "";
    private String adminDA = "";
    /**
     * adminRemarks has no TA or DA split, and adminTARemarks and adminDARemarks below are separate
     * fields, so setting one of the three leaves the other two as they were.
     */
    private String adminRemarks = "";

    private String adminTARemarks = "";
    private String adminDARemarks = "";
    /**
     * Upper-case field names are matched by upper-case accessor names such as getCHNGRMGR, so
     * callers refer to them by those exact names.
     */
    private String CHNGRMGR = "";
    private String CHNGAdmin = "";
    /**
     * Stored as text like the amount fields, so it must be parsed before any calculation.
     */
    private String TARATE = "";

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

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public String getToStation() {
        return toStation;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public String getHqType() {
        return hqType;
    }

    public void setHqType(String hqType) {
        this.hqType = hqType;
    }

    public String getCalcount() {
        return calcount;
    }

    public void setCalcount(String calcount) {
        this.calcount = calcount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTAAMT() {
        return TAAMT;
    }

    public void setTAAMT(String TAAMT) {
        this.TAAMT = TAAMT;
    }

    public String getDAAMT() {
        return DAAMT;
    }

    public void setDAAMT(String DAAMT) {
        this.DAAMT = DAAMT;
    }

    public String getClaimDistance() {
        return claimDistance;
    }

    public void setClaimDistance(String claimDistance) {
        this.claimDistance = claimDistance;
    }

    public String getClaimTA() {
        return claimTA;
    }

    public void setClaimTA(String claimTA) {
        this.claimTA = claimTA;
    }

    public String getClaimDA() {
        return claimDA;
    }

    public void setClaimDA(String claimDA) {
        this.claimDA = claimDA;
    }

    public String getClaimTARemarks() {
        return claimTARemarks;
    }

    public void setClaimTARemarks(String claimTARemarks) {
        this.claimTARemarks = claimTARemarks;
    }

    public String getClaimDARemarks() {
        return claimDARemarks;
    }

    public void setClaimDARemarks(String claimDARemarks) {
        this.claimDARemarks = claimDARemarks;
    }

    public String getMgrDistance() {
        return mgrDistance;
    }

    public void setMgrDistance(String mgrDistance) {
        this.mgrDistance = mgrDistance;
    }

    public String getMgrTA() {
        return mgrTA;
    }

    public void setMgrTA(String mgrTA) {
        this.mgrTA = mgrTA;
    }

    public String getMgrDA() {
        return mgrDA;
    }

    public void setMgrDA(String mgrDA) {
        this.mgrDA = mgrDA;
    }

    public String getMgrTARemarks() {
        return mgrTARemarks;
    }

    public void setMgrTARemarks(String mgrTARemarks) {
        this.mgrTARemarks = mgrTARemarks;
    }

    public String getMgrDARemarks() {
        return mgrDARemarks;
    }

    public void setMgrDARemarks(String mgrDARemarks) {
        this.mgrDARemarks = mgrDARemarks;
    }

    public String getAdminDistance() {
        return adminDistance;
    }

    public void setAdminDistance(String adminDistance) {
        this.adminDistance = adminDistance;
    }

    public String getAdminTA() {
        return adminTA;
    }

    public void setAdminTA(String adminTA) {
        this.adminTA = adminTA;
    }

    public String getAdminDA() {
        return adminDA;
    }

    public void setAdminDA(String adminDA) {
        this.adminDA = adminDA;
    }

    public String getAdminTARemarks() {
        return adminTARemarks;
    }

    public void setAdminTARemarks(String adminTARemarks) {
        this.adminTARemarks = adminTARemarks;
    }

    public String getAdminDARemarks() {
        return adminDARemarks;
    }

    public void setAdminDARemarks(String adminDARemarks) {
        this.adminDARemarks = adminDARemarks;
    }

    public String getCHNGRMGR() {
        return CHNGRMGR;
    }

    public void setCHNGRMGR(String CHNGRMGR) {
        this.CHNGRMGR = CHNGRMGR;
    }

    public String getCHNGAdmin() {
        return CHNGAdmin;
    }

    public void setCHNGAdmin(String CHNGAdmin) {
        this.CHNGAdmin = CHNGAdmin;
    }

    public String getTARATE() {
        return TARATE;
    }

    public void setTARATE(String TARATE) {
        this.TARATE = TARATE;
    }

    /**
     * The accessors for adminRemarks sit at the end, apart from the other admin fields, but read
     * and write the field declared with them.
     */
    public String getAdminRemarks() {
        return adminRemarks;
    }

    public void setAdminRemarks(String adminRemarks) {
        this.adminRemarks = adminRemarks;
    }
}
