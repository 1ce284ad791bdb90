/*
 * Holds one row of a selectable route list, pairing territory, station and night-stay text with a
 * selected flag; text starts empty and the flag starts false.
 */
package com.talnevo.model;

public class DcrEntrySelectRouteModel
{
    private String territory = "";
    private String station = "";
    /**
     * Stored as text, not a boolean; its values are whatever callers write in.
     */
    private String nightStay = "";
    private boolean selected = false;

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getNightStay() {
        return nightStay;
    }

    public void setNightStay(String nightStay) {
        this.nightStay = nightStay;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
