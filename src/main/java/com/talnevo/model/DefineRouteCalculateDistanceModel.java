/*
 * Describes one leg between two stations by name and code, with its sequence number, distance and
 * an overnight value. Int fields start at 0 and strings start empty, so a leg whose distance was
 * never set reads as 0.
 */
package com.talnevo.model;

/**
 * One leg of a defined route (from and to station, distance, overnight), built by
 * DefineRouteFragment from the chosen station sequence.
 */
public class DefineRouteCalculateDistanceModel {
    /**
     * overnight is an int, not a boolean, so values other than 0 and 1 can be stored.
     */
    private int overnight = 0;
    /**
     * sequenceNo is a plain int, and nothing here checks that the values are unique or consecutive
     * across legs.
     */
    private int sequenceNo = 0;
    private int distance = 0;
    private String fromStation = "";
    private String fromStationCode = "";
    private String toStation = "";
    private String toStationCode = "";

    public void setOvernight(int overnight) {
        this.overnight = overnight;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public String getFromStationCode() {
        return fromStationCode;
    }

    public void setFromStationCode(String fromStationCode) {
        this.fromStationCode = fromStationCode;
    }

    public String getToStation() {
        return toStation;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public String getToStationCode() {
        return toStationCode;
    }

    public void setToStationCode(String toStationCode) {
        this.toStationCode = toStationCode;
    }
}
