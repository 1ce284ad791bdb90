/*
 * Shares the current choices across the app through one lazily created instance: a list of
 * DcrEntryWorkedWithModel entries, a list of TerritoryModel entries, and two strings, selecedMr
 * and selectedRoute. Each value is read and replaced through plain accessors, and it keeps its
 * last value for as long as the static instance exists.
 */
package com.talnevo.model;

import java.util.ArrayList;

public class SelectedMrAndRoute {
    public static SelectedMrAndRoute instance;

    public ArrayList<DcrEntryWorkedWithModel> getArrListWorkedWith() {
        return arrListWorkedWith;
    }

    /**
     * Stores the caller's list reference, so edits the caller makes afterwards show up here too.
     */
    public void setArrListWorkedWith(ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith) {
        this.arrListWorkedWith = arrListWorkedWith;
    }

    public ArrayList<TerritoryModel> getArrListSelectRoute() {
        return arrListSelectRoute;
    }

    public void setArrListSelectRoute(ArrayList<TerritoryModel> arrListSelectRoute) {
        this.arrListSelectRoute = arrListSelectRoute;
    }

    /**
     * The two lists have no initialiser and stay null until set, unlike the strings below, so
     * readers must check for null.
     */
    private ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith;

    private ArrayList<TerritoryModel> arrListSelectRoute;
    public static SelectedMrAndRoute getInstance(){
        if (instance == null){
            instance = new SelectedMrAndRoute();
        }
        return instance;
    }

    public String getSelectedRoute() {
        return selectedRoute;
    }

    public void setSelectedRoute(String selectedRoute) {
        this.selectedRoute = selectedRoute;
    }

    public String getSelecedMr() {
        return selecedMr;
    }

    public void setSelecedMr(String selecedMr) {
        this.selecedMr = selecedMr;
    }

    /**
     * Both strings start empty rather than null.
     */
    String selecedMr ="",selectedRoute="";



}
