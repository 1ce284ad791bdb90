package com.talnevo.model;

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
