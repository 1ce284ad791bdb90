package com.talnevo.model;

/**
 * Mutable holder for one activity entry in which every code is text. Each String starts as "",
 * selected starts false and transit starts 0, so the getters of a new instance return non-null
 * values until a setter is passed null. The class keeps activity and type codes as Strings, while
 * ActivityModel keeps its type code as an int, so moving data between them needs a conversion.
 */
public class ActivityDcrMode {
    private String actCode = "";
    private String actName = "";
    private String actTypeCode = "";
    private String actTypeName = "";
    private String visitType = "";
    private String defaultAct = "";
    private String staffCode = "";
    /**
     * Per-item flag that only setSelected changes. It lives on the object, so each copy of an
     * entry carries its own state.
     */
    private boolean selected = false;
    /**
     * Primitive int that defaults to 0, so "never set" and an explicit 0 look the same.
     */
    private int transit = 0;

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

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getTransit() {
        return transit;
    }

    public void setTransit(int transit) {
        this.transit = transit;
    }
}
