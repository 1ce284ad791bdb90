package com.talnevo.model;

/**
 * One station in the sequence of a defined route, built by DefineRouteFragment from the day's
 * territories and the HQ meeting station.
 */
public class DefineRouteSequenceModel {
    private int overnight = 0;
    private String stationCode = "";
    private String stationName = "";
    private int sequenceNo = 0;

    public int getOvernight() {
        return overnight;
    }

    public void setOvernight(int overnight) {
        this.overnight = overnight;
    }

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

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }
}
