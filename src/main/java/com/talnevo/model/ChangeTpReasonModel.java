package com.talnevo.model;

/**
 * One reason for changing the tour programme, read by DatabaseHelper.getChangeTpReasonData from
 * the reasons WSChangeTpReason stored.
 */
public class ChangeTpReasonModel {
    private String reason = "";
    private String reasonCode = "";
    private int selected = 0;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
