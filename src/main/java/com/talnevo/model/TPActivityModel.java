/*
 * Holds one activity record as six strings: an activity code and name, an activity type code and
 * name, visiteType, and defaultAct.
 */
package com.talnevo.model;

public class TPActivityModel {

    /**
     * Fields are package-private and start empty, so classes in com.talnevo.model can read them
     * directly, and getters return a string rather than null unless null is stored.
     */
    String actCode = "";
    String actName = "";
    String actTypeCode = "";
    String actTypeName = "";
    String visiteType = "";
    String defaultAct = "";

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

    public String getActTypeCode() {
        return actTypeCode;
    }

    public void setActTypeCode(String actTypeCode) {
        this.actTypeCode = actTypeCode;
    }

    public String getActTypeName() {
        return actTypeName;
    }

    public void setActTypeName(String actTypeName) {
        this.actTypeName = actTypeName;
    }

    public String getVisiteType() {
        return visiteType;
    }

    public void setVisiteType(String visiteType) {
        this.visiteType = visiteType;
    }

    public String getDefaultAct() {
        return defaultAct;
    }

    public void setDefaultAct(String defaultAct) {
        this.defaultAct = defaultAct;
    }
}
