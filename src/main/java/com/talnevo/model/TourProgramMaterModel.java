/*
 * Holds a tour program master record: territory code, staff code, visiting month, objective and a
 * completion flag. Alongside it are host name, user name, headquarters code, designation code,
 * version number and platform. The fields have package access and no initializers, so strings
 * start null and the int starts 0, and classes in the same package can set them directly. Each
 * accessor reads or writes one field without checks, and no field is derived from another.
 */
package com.talnevo.model;

public class TourProgramMaterModel {

    /**
     * Three String fields declared together, each null until its setter runs.
     */
    String tCodeMasterTp, staffCodeMasterTp, visitingMonthMasterTp;
    String objectiveMasterTp;
    /**
     * An int flag defaulting to 0, with no range enforced.
     */
    int isCompleteMasterTp;

    /**
     * These six strings are kept alongside the master fields and are set independently of them.
     */
    String hostName;
    String userName;
    String hqCode;
    String desigCode;
    String versionNo;
    String platform;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public String getDesigCode() {
        return desigCode;
    }

    public void setDesigCode(String desigCode) {
        this.desigCode = desigCode;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getObjectiveMasterTp() {
        return objectiveMasterTp;
    }

    public void setObjectiveMasterTp(String objectiveMasterTp) {
        this.objectiveMasterTp = objectiveMasterTp;
    }

    public String gettCodeMasterTp() {
        return tCodeMasterTp;
    }

    public void settCodeMasterTp(String tCodeMasterTp) {
        this.tCodeMasterTp = tCodeMasterTp;
    }

    public String getStaffCodeMasterTp() {
        return staffCodeMasterTp;
    }

    public void setStaffCodeMasterTp(String staffCodeMasterTp) {
        this.staffCodeMasterTp = staffCodeMasterTp;
    }

    public String getVisitingMonthMasterTp() {
        return visitingMonthMasterTp;
    }

    public void setVisitingMonthMasterTp(String visitingMonthMasterTp) {
        this.visitingMonthMasterTp = visitingMonthMasterTp;
    }

    public int getIsCompleteMasterTp() {
        return isCompleteMasterTp;
    }

    public void setIsCompleteMasterTp(int isCompleteMasterTp) {
        this.isCompleteMasterTp = isCompleteMasterTp;
    }
}
