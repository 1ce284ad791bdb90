/*
 * Carries the fields of one daily expense record as a mutable bean, with a getter and setter per
 * field and no logic linking them. The constructor sets every String to "", every int to 0 and
 * both validity flags to true, so a fresh object returns no nulls. Amounts are held as text while
 * totals are ints, and the class never converts between the two or derives a total from the
 * per-day values. Callers fill and read every value themselves.
 */
package com.talnevo.model;

public class DailyExpenseModel {
    /**
     * Text fields, each set to "" by the constructor. Setters store whatever they are given, so a
     * null passed in comes back from the getter.
     */
    private String staffCode,date,activity,fromStation,workStation, hqType,taRemark,daRemark,taFlmRemark,daFlmRemark,parentCode;
    /**
     * Integer counts and totals, all 0 after construction. Setters accept any int, negatives
     * included, with no range check.
     */
    private int distance,week,drCount,totalHome,totalEx,totalOut,totalDistance,totalTa,totalTaClaimed,totalDa,totalDaClaimed;
    /**
     * Amounts are held as text, so a caller must parse them before doing arithmetic. They start as
     * "" here and are set to "" again in the constructor.
     */
    private String taAmt="",daAmt="",claimTaAmt="",claimDaAmt="";
    /**
     * Paired text values for TA and DA, each set to "" by the constructor. The plain and "new"
     * values are stored separately, and nothing copies one into the other.
     */
    private String taFlm,daFlm,newTaFlm,newDaFlm;
    private String claimTaReason,claimDaReason;
    /**
     * Both flags start true, so a record counts as valid until a caller sets a flag to false. No
     * amount setter changes them.
     */
    private boolean validTaClaimedValue=true,validDaClaimedValue=true;


    /**
     * Gives every field a default, repeating the initialisers for the amounts and flags. A new
     * object therefore has no null String field, a zero in every int and both flags true.
     */
    public DailyExpenseModel() {
        staffCode="";
        date="";
        activity="";
        fromStation="";
        workStation="";
        hqType="";
        taRemark="";
        daRemark="";
        taFlmRemark="";
        daFlmRemark="";
        parentCode="";
        distance=0;
        taAmt="";
        daAmt="";

        claimTaAmt="";
        claimDaAmt="";


        taFlm="";
        daFlm="";
        newTaFlm="";
        newDaFlm="";

        week=0;
        drCount=0;

        totalHome=0;
        totalEx=0;
        totalOut=0;
        totalDistance=0;
        totalTa=0;
        totalTaClaimed=0;
        totalDa=0;
        totalDaClaimed=0;

        claimTaReason="";
        claimDaReason="";

        validTaClaimedValue=true;
        validDaClaimedValue=true;
    }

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

    public String getTaRemark() {
        return taRemark;
    }

    public void setTaRemark(String taRemark) {
        this.taRemark = taRemark;
    }

    public String getDaRemark() {
        return daRemark;
    }

    public void setDaRemark(String daRemark) {
        this.daRemark = daRemark;
    }

    public String getTaFlmRemark() {
        return taFlmRemark;
    }

    public void setTaFlmRemark(String taFlmRemark) {
        this.taFlmRemark = taFlmRemark;
    }

    public String getDaFlmRemark() {
        return daFlmRemark;
    }

    public void setDaFlmRemark(String daFlmRemark) {
        this.daFlmRemark = daFlmRemark;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Stored as given; the class never adds this into totalDistance.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getTaAmt() {
        return taAmt;
    }

    /**
     * The text is not checked for being numeric, so "abc" is stored and returned unchanged.
     */
    public void setTaAmt(String taAmt) {
        this.taAmt = taAmt;
    }

    public String getDaAmt() {
        return daAmt;
    }

    public void setDaAmt(String daAmt) {
        this.daAmt = daAmt;
    }

    public String getClaimTaAmt() {
        return claimTaAmt;
    }

    public void setClaimTaAmt(String claimTaAmt) {
        this.claimTaAmt = claimTaAmt;
    }

    public String getClaimDaAmt() {
        return claimDaAmt;
    }

    public void setClaimDaAmt(String claimDaAmt) {
        this.claimDaAmt = claimDaAmt;
    }

    public String getTaFlm() {
        return taFlm;
    }

    public void setTaFlm(String taFlm) {
        this.taFlm = taFlm;
    }

    public String getDaFlm() {
        return daFlm;
    }

    public void setDaFlm(String daFlm) {
        this.daFlm = daFlm;
    }

    public String getNewTaFlm() {
        return newTaFlm;
    }

    public void setNewTaFlm(String newTaFlm) {
        this.newTaFlm = newTaFlm;
    }

    public String getNewDaFlm() {
        return newDaFlm;
    }

    public void setNewDaFlm(String newDaFlm) {
        this.newDaFlm = newDaFlm;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getDrCount() {
        return drCount;
    }

    public void setDrCount(int drCount) {
        this.drCount = drCount;
    }

    public int getTotalHome() {
        return totalHome;
    }

    public void setTotalHome(int totalHome) {
        this.totalHome = totalHome;
    }

    public int getTotalEx() {
        return totalEx;
    }

    public void setTotalEx(int totalEx) {
        this.totalEx = totalEx;
    }

    public int getTotalOut() {
        return totalOut;
    }

    public void setTotalOut(int totalOut) {
        this.totalOut = totalOut;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    /**
     * Totals are set as a whole by the caller and are never summed here from the per-day fields.
     */
    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalTa() {
        return totalTa;
    }

    public void setTotalTa(int totalTa) {
        this.totalTa = totalTa;
    }

    public int getTotalTaClaimed() {
        return totalTaClaimed;
    }

    public void setTotalTaClaimed(int totalTaClaimed) {
        this.totalTaClaimed = totalTaClaimed;
    }

    public int getTotalDa() {
        return totalDa;
    }

    public void setTotalDa(int totalDa) {
        this.totalDa = totalDa;
    }

    public int getTotalDaClaimed() {
        return totalDaClaimed;
    }

    public void setTotalDaClaimed(int totalDaClaimed) {
        this.totalDaClaimed = totalDaClaimed;
    }

    public String getClaimTaReason() {
        return claimTaReason;
    }

    public void setClaimTaReason(String claimTaReason) {
        this.claimTaReason = claimTaReason;
    }

    public String getClaimDaReason() {
        return claimDaReason;
    }

    public void setClaimDaReason(String claimDaReason) {
        this.claimDaReason = claimDaReason;
    }

    /**
     * After construction only this setter changes the TA flag. It is independent of claimTaAmt and
     * claimTaReason.
     */
    public void setValidTaClaimedValue(boolean validTaClaimedValue) {
        this.validTaClaimedValue = validTaClaimedValue;
    }

    public boolean isValidTaClaimedValue() {
        return validTaClaimedValue;
    }

    /**
     * After construction only this setter changes the DA flag. It is independent of claimDaAmt and
     * claimDaReason.
     */
    public void setValidDaClaimedValue(boolean validDaClaimedValue) {
        this.validDaClaimedValue = validDaClaimedValue;
    }

    public boolean isValidDaClaimedValue() {
        return validDaClaimedValue;
    }
}
