/*
 * Holds one gift line as twelve String fields, each preset to "" so getters return empty text,
 * never null, until a setter runs. Setters store the argument unchanged, with no validation, so a
 * null passed in comes back out. Quantities and dates stay as text, so anything that totals
 * issueQty or orders lines by date must parse the strings first.
 */
package com.talnevo.model;

/**
 * One gift issue line (plant, item, quantity, status), filled by WSReturnGift from the
 * SalesOrder/ReturnGift reply.
 */
public class ReturnGiftModel {
    private String transactionId = "";
    /**
     * transactionDate and updateDate are separate strings; comparing them as text gives the right
     * order only when both share one fixed-width format with the largest unit first.
     */
    private String transactionDate = "";
    private String plantCode = "";
    private String plantName = "";
    private String itemCode = "";
    private String itemName = "";
    private String pack = "";
    /**
     * issueQty is text; Integer.parseInt on the empty default throws NumberFormatException, so a
     * line whose quantity was never set needs a guard before summing.
     */
    private String issueQty = "";
    private String orderRemark = "";
    private String invoiceRemarks = "";
    /**
     * status is free text, so any branching on it compares strings and the case and spacing of the
     * stored value matter.
     */
    private String status = "";
    private String updateDate = "";

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getPlantCode() {
        return plantCode;
    }

    public void setPlantCode(String plantCode) {
        this.plantCode = plantCode;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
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

    public String getIssueQty() {
        return issueQty;
    }

    public void setIssueQty(String issueQty) {
        this.issueQty = issueQty;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getInvoiceRemarks() {
        return invoiceRemarks;
    }

    public void setInvoiceRemarks(String invoiceRemarks) {
        this.invoiceRemarks = invoiceRemarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
