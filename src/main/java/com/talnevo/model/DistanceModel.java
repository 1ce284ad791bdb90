/*
 * Holds a from station and a to station by name and code, with the integer distance between them
 * and a stay station value. Strings start empty and ints start at 0, and setters store values as
 * given.
 */
package com.talnevo.model;

/**
 * The distance between two stations, filled by WSDistance from the Master/Distance reply.
 */
public class DistanceModel {
    private String fromStation = "";
    /**
     * The from-station code field is named fromStnCode while the to-station code is toStationCode,
     * and each accessor pair follows its field's name.
     */
    private String fromStnCode = "";
    private String toStation = "";
    private String toStationCode = "";
    /**
     * distance is an int, so a fractional distance cannot be held, and an unset distance reads as
     * 0.
     */
    private int distance = 0;
    private int stayStation = 0;

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public String getFromStnCode() {
        return fromStnCode;
    }

    public void setFromStnCode(String fromStnCode) {
        this.fromStnCode = fromStnCode;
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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getStayStation() {
        return stayStation;
    }

    public void setStayStation(int stayStation) {
        this.stayStation = stayStation;
    }
}
