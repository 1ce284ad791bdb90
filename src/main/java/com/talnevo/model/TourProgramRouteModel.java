/*
 * A data holder for one route picked for a tour programme date. It holds an int code that starts
 * at 0, a route code and name that start as "", and a visiting date that starts as "".
 */
package com.talnevo.model;

/**
 * One route chosen for a tour programme date, built by insertDataIntoTourRoute of
 * TourProgramFragment and TourProgramForMrFragment.
 */
public class TourProgramRouteModel {
    private int tourProgramCode = 0;
    /**
     * routeCode and routeName are stored as given and returned unchanged by their getters.
     */
    private String routeCode = "";
    private String routeName = "";
    private String visitingDate = "";

    public void setTourProgramCode(int tourProgramCode) {
        this.tourProgramCode = tourProgramCode;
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

    public void setVisitingDate(String visitingDate) {
        this.visitingDate = visitingDate;
    }
}
