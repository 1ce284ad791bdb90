/*
 * Holds one route entry as hqCode and hqName strings plus three int values (isEx, isFromStation
 * and distance), with plain accessors and no checks.
 */
package com.talnevo.model;

public class RouteModel {
    /**
     * Both strings start empty rather than null.
     */
    private String hqCode ="", hqName="";
    /**
     * isEx and isFromStation are ints rather than booleans, and nothing here limits them to 0 or
     * 1. All three start at 0, so distance reads 0 until it is set, and negative values are
     * accepted.
     */
    private int isEx=0,isFromStation =0,distance=0;

    public RouteModel() {
    }


    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public int getIsEx() {
        return isEx;
    }

    public void setIsEx(int isEx) {
        this.isEx = isEx;
    }

    public int getIsFromStation() {
        return isFromStation;
    }

    public void setIsFromStation(int isFromStation) {
        this.isFromStation = isFromStation;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getHqName() {
        return hqName;
    }

    public void setHqName(String hqName) {
        this.hqName = hqName;
    }
}
