/*
 * Mutable holder for one orderable product row: text fields for code, name, pack, prices, party
 * and quantity, a double amount, an int completed and a boolean checked. Nothing here derives one
 * field from another, so amount is not recomputed when qty or pts changes; the caller sets it
 * explicitly.
 */
package com.talnevo.model;

/**
 * One product that can be ordered for a party, read by DatabaseHelper.getItemOrderData and
 * getExistingDcrProvideOrderItem (with the quantity saved for the DCR).
 */
public class ItemOrderModel {
    private String itemCode = "";
    private String itemName = "";
    private String pack = "";
    private String mrp = "";
    private String pts = "";
    /**
     * The only numeric money field, defaulting to 0.0. As a double it carries binary rounding:
     * storing 0.1 + 0.2 reads back as 0.30000000000000004, so display code should format it rather
     * than print it raw.
     */
    private double amount = 0.0;
    private String staffCode = "";
    private String staffWorkCode = "";
    private String partyCode = "";
    private int completed = 0;
    private boolean checked = false;
    /**
     * qty is text, so both "" (the default) and "abc" are accepted; parse and validate it before
     * using it as a number.
     */
    private String qty = "";

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getPts() {
        return pts;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public void setStaffWorkCode(String staffWorkCode) {
        this.staffWorkCode = staffWorkCode;
    }

    public String getPartyCode() {
        return partyCode;
    }

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
