package com.talnevo.model;

/**
 * One Gurukul message marked as read (code and dates), built by ListOfGurukulMessageActivity
 * for DatabaseHelper.insertReadMessage.
 */
public class ReadedMessageModel {
    private String tCode = "";
    private String fromDate = "";
    private String toDate = "";

    public String gettCode() {
        return tCode;
    }

    public void settCode(String tCode) {
        this.tCode = tCode;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
