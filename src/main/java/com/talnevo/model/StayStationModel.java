package com.talnevo.model;

/**
 * One stay station (code and name), read by DatabaseHelper.getStayStations from the stations
 * that WSStayStation stored.
 */
public class StayStationModel {
    private String stationCode = "";
    private String stationName = "";

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
