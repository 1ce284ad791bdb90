/*
 * Holds one order line as twelve text fields (dates, party, reference, item, scheme, quantity,
 * plant and stockist values) plus a selection flag, all read and written through plain accessors
 * with no validation.
 */
package com.talnevo.model;

public class SalesOrderModel {
   /**
    * All start empty. Dates, times and qty are kept as text, so sorting or summing them needs
    * parsing first; for example, "10" sorts before "9" when compared as strings.
    */
   private String orderDate="",location="",partyName="",refNo="",itemCode="",schemeCode="",qty="",
           currentDateTime="",actualDateTime="",plantCode="",stockistCode="",schemeDescription="";
   /**
    * Starts false. The getter is isSelected but the setter is setIsSelected, so code that derives
    * property names from accessor names sees two different properties, selected and isSelected.
    */
   private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getQty() {
        return qty;
    }

    /**
     * qty is stored as given, with no check that it is numeric or positive.
     */
    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getCurrentDateTime() {
        return currentDateTime;
    }

    /**
     * currentDateTime is set separately from actualDateTime; nothing here links or compares the
     * two.
     */
    public void setCurrentDateTime(String currentDateTime) {
        this.currentDateTime = currentDateTime;
    }

    public String getActualDateTime() {
        return actualDateTime;
    }

    public void setActualDateTime(String actualDateTime) {
        this.actualDateTime = actualDateTime;
    }

    public String getPlantCode() {
        return plantCode;
    }

    /**
     * plantCode and stockistCode are independent strings, and nothing here checks that they belong
     * together.
     */
    public void setPlantCode(String plantCode) {
        this.plantCode = plantCode;
    }

    public String getStockistCode() {
        return stockistCode;
    }

    public void setStockistCode(String stockistCode) {
        this.stockistCode = stockistCode;
    }

    public String getSchemeDescription() {
        return schemeDescription;
    }

    public void setSchemeDescription(String schemeDescription) {
        this.schemeDescription = schemeDescription;
    }
}
