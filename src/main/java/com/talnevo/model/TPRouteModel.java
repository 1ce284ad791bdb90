/*
 * A data holder for one route on a tour programme day: a day code, a route code and name, and a
 * code and name for one person. All five are Strings that start as "" and are read and written
 * through plain getters and setters.
 */
package com.talnevo.model;

/**
 * One route of a tour programme day, filled by WSGetTPData, TpDetailModelSingleton and
 * TourPlanDetailActivity from the tour programme JSON and by DatabaseHelper.getListOfRouteData.
 */
public class TPRouteModel {
    /**
     * TPDayCode is only stored here. Nothing in this class ties the route to a day, so grouping
     * routes by this code is left to the callers.
     */
    private String TPDayCode = "";
    private String routeCode = "";
    private String routeName = "";
    private String meCode = "";
    private String mrName = "";

    public String getTPDayCode() {
        return TPDayCode;
    }

    public void setTPDayCode(String TPDayCode) {
        this.TPDayCode = TPDayCode;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getMeCode() {
        return meCode;
    }

    public void setMeCode(String meCode) {
        this.meCode = meCode;
    }

    public String getMrName() {
        return mrName;
    }

    public void setMrName(String mrName) {
        this.mrName = mrName;
    }
}
