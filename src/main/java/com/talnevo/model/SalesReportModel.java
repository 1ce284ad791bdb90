/*
 * Holds one report line as twenty String fields, each preset to "" so a field that is never set
 * reads back empty, not null. Setters store their argument unchanged. The line combines order data
 * (plant, stockist, item, scheme, quantity) with invoice data (status, number, remark); each field
 * is set on its own and none is derived from another.
 */
package com.talnevo.model;

/**
 * One line of the sales order report, filled by WSSalesOrderReport from the SalesOrder/Report
 * reply.
 */
public class SalesReportModel {
    private String tCode = "";
    private String staffName = "";
    private String staffCode = "";
    /**
     * transactionDate is kept as text; as strings "9" sorts after "10", so day or month values
     * without zero padding fall out of order when lines are sorted by this field.
     */
    private String transactionDate = "";
    private String plantCode = "";
    private String plantName = "";
    private String stockistCode = "";
    private String stockistName = "";
    /**
     * refNo is stored verbatim, so an empty refNo cannot be told apart from one that was
     * explicitly set to "".
     */
    private String refNo = "";
    private String itemCode = "";
    private String itemName = "";
    private String schemeCode = "";
    private String schemeName = "";
    /**
     * quantity is text; totalling lines needs parsing, and an unset quantity is "", which
     * Integer.parseInt rejects with NumberFormatException.
     */
    private String quantity = "";
    /**
     * transactionNo and refNo are separate strings; nothing here ties one to the other or checks
     * either for uniqueness across lines.
     */
    private String transactionNo = "";
    /**
     * orderStatus and invoiceStatus are independent text values, so a line can carry an order
     * status while its invoice fields are still "" because they were never set.
     */
    private String orderStatus = "";
    private String orderRemark = "";
    private String invoiceStatus = "";
    private String invoiceNo = "";
    private String invoiceRemark = "";

    public void settCode(String tCode) {
        this.tCode = tCode;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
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

    public void setStockistCode(String stockistCode) {
        this.stockistCode = stockistCode;
    }

    public String getStockistName() {
        return stockistName;
    }

    public void setStockistName(String stockistName) {
        this.stockistName = stockistName;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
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

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceRemark() {
        return invoiceRemark;
    }

    public void setInvoiceRemark(String invoiceRemark) {
        this.invoiceRemark = invoiceRemark;
    }
}
