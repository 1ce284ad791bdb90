/*
 * Holds one stockist as four String fields preset to "", so getters return empty text rather than
 * null until a setter runs.
 */
package com.talnevo.model;

/**
 * One sales-order stockist, filled by WSStockist from the SalesOrder/Stockist reply and read
 * back by DatabaseHelper.getSalesOrderStockistData.
 */
public class StockistModel {
    private String hqName = "";
    /**
     * address is held as one string; no parts of it are split out.
     */
    private String address = "";
    private String name = "";
    private String tCode = "";

    public String getHqName() {
        return hqName;
    }

    public void setHqName(String hqName) {
        this.hqName = hqName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String gettCode() {
        return tCode;
    }

    /**
     * This setter writes tCode, the same field that gettCode returns, even though its name is
     * shorter.
     */
    public void setCode(String tCode) {
        this.tCode = tCode;
    }
}
