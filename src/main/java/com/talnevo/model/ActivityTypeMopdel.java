package com.talnevo.model;

/**
 * Bare holder for six activity strings, the same ones ActivityDcrMode starts with. Here the fields
 * have no initializer, so they start as null, and they are package-private, so code in
 * com.talnevo.model can read or write them directly without going through the setters.
 */
public class ActivityTypeMopdel {
    /**
     * Null until set, so string calls on these values need a null check first.
     */
    String actCode;
    String actName;
    String actTypeCode;
    String actTypeName;
    String visitType;
    String defaultAct;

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

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getDefaultAct() {
        return defaultAct;
    }

    public void setDefaultAct(String defaultAct) {
        this.defaultAct = defaultAct;
    }
}
