/*
 * Holds one stockist as an int id, three String fields preset to "", and a selected flag preset to
 * false, each with a getter and setter.
 */
package com.talnevo.model;

/**
 * One stockist of the Room stockist list, filled by WSGetDataFromServer and
 * UpdateAllDataFromServer from Master/StockistData.
 */
public class StockistDataModel {
    /**
     * id is 0 until setId is called, and nothing here stops two objects from sharing one id.
     */
    private int id;
    private String stockistName = "";
    private String stockistCode = "";
    /**
     * stockistFeedback is stored verbatim, so an empty value cannot be told apart from feedback
     * that was never set.
     */
    private String stockistFeedback = "";
    private boolean selected = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStockistName() {
        return stockistName;
    }

    public void setStockistName(String stockistName) {
        this.stockistName = stockistName;
    }

    public String getStockistCode() {
        return stockistCode;
    }

    public void setStockistCode(String stockistCode) {
        this.stockistCode = stockistCode;
    }

    public String getStockistFeedback() {
        return stockistFeedback;
    }

    public void setStockistFeedback(String stockistFeedback) {
        this.stockistFeedback = stockistFeedback;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
