/*
 * Describes one entry as five strings (remarkCode, remarkName, crtCode, mdfdCode and isActive),
 * each with a plain getter and setter.
 */
package com.talnevo.model;

public class RemarksModel {
    /**
     * All start as empty strings, so unset values never read as null unless a caller stores null.
     */
    private String remarkCode="", remarkName="",crtCode="",mdfdCode="";

    /**
     * isActive is text rather than a boolean and starts empty; nothing here limits which values it
     * may hold.
     */
    private String isActive="";

    public RemarksModel() {
    }

    public String getRemarkCode() {
        return remarkCode;
    }

    public void setRemarkCode(String remarkCode) {
        this.remarkCode = remarkCode;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getCrtCode() {
        return crtCode;
    }

    public void setCrtCode(String crtCode) {
        this.crtCode = crtCode;
    }

    public String getMdfdCode() {
        return mdfdCode;
    }

    public void setMdfdCode(String mdfdCode) {
        this.mdfdCode = mdfdCode;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
}
