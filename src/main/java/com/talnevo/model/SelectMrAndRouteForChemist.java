/*
 * Shares two strings, staffCodeOfMr and tCodeOfRoute, across the app through one lazily created
 * instance, which getInstance returns on every call once it exists.
 */
package com.talnevo.model;

public class SelectMrAndRouteForChemist {
    /**
     * Public and static, so code can read or replace the shared instance directly; if it is set to
     * null, the next getInstance creates a fresh one with empty fields.
     */
    public static SelectMrAndRouteForChemist instance;

    public String getStaffCodeOfMr() {
        return staffCodeOfMr;
    }

    public void setStaffCodeOfMr(String staffCodeOfMr) {
        this.staffCodeOfMr = staffCodeOfMr;
    }

    public String gettCodeOfRoute() {
        return tCodeOfRoute;
    }

    public void settCodeOfRoute(String tCodeOfRoute) {
        this.tCodeOfRoute = tCodeOfRoute;
    }

    /**
     * Both start empty and keep the last value set until changed, since the instance lives as long
     * as the static reference holds it.
     */
    String staffCodeOfMr="",tCodeOfRoute="";

    public static SelectMrAndRouteForChemist getInstance(){
        if (instance == null){
            instance = new SelectMrAndRouteForChemist();
        }
        return instance;
    }

}
