/*
 * Mutable holder for one message: an identifier, division code and name, type code and
 * description, date range, body text, file path, and an error number and message. All eleven
 * fields are Strings with "" defaults and plain accessors.
 */
package com.talnevo.model;

/**
 * One Gurukul message of the division and its dates, filled by WSGurukulMessage from the
 * Gurukul/Message reply.
 */
public class MessageModel {
    private String tCode = "";
    private String divisionCode = "";
    private String divisionName = "";
    private String mTypeDesc = "";
    private String mType = "";
    /**
     * fromDate and toDate are plain text, and nothing checks that fromDate is not after toDate; a
     * date-range test must parse both in the caller.
     */
    private String fromDate = "";
    private String toDate = "";
    private String message = "";
    /**
     * filePath is stored as given; the class neither checks nor opens it, and the default "" is
     * also what an unset path reads as.
     */
    private String filePath = "";
    /**
     * errNumber and errorMessage sit in the same object as the message fields, so one instance can
     * carry both message data and an error. Setting one never clears the other.
     */
    private String errNumber = "";
    private String errorMessage = "";

    public String gettCode() {
        return tCode;
    }

    public void settCode(String tCode) {
        this.tCode = tCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public void setmTypeDesc(String mTypeDesc) {
        this.mTypeDesc = mTypeDesc;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setErrNumber(String errNumber) {
        this.errNumber = errNumber;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
