package com.talnevo.model;

/**
 * One meeting HQ (code and name), built by WSMeetingHq from the Master/MeetingHq reply and read
 * back by DatabaseHelper.getListOfHqModel.
 */
public class MeetingHqModel {
    private String hqName = "";
    private String hqCode = "";

    public String getHqName() {
        return hqName;
    }

    public void setHqName(String hqName) {
        this.hqName = hqName;
    }

    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }
}
