package com.talnevo.model;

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
