package com.talnevo.model;

/**
 * One pushed message and its arrival time, read back by DatabaseHelper.getAlertMessages from
 * the messages that MyGcmListenerService stored.
 */
public class AlertMessageModel {
    private String time = "";
    private String message = "";

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
