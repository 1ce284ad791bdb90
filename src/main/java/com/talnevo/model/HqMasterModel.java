package com.talnevo.model;

/**
 * One HQ station (code and name), read by DatabaseHelper.getHqMasterData from the stations that
 * WSHqMaster stored.
 */
public class HqMasterModel {
    private String stationCode = "";
    private String stationName = "";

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
