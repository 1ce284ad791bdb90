/*
 * Holds one data point: a date string vDate with a sample quantity and a gift quantity.
 */
package com.talnevo.model;

public class SampleGiftGraphModel {

    private String vDate = "";
    /**
     * Both counts start at 0 and accept any int, including negative values.
     */
    private int sampleQty = 0,giftQty = 0;

    public SampleGiftGraphModel() {
    }

    /**
     * The accessor names keep the lower-case v from the field name vDate.
     */
    public String getvDate() {
        return vDate;
    }

    public void setvDate(String vDate) {
        this.vDate = vDate;
    }

    public int getSampleQty() {
        return sampleQty;
    }

    public void setSampleQty(int sampleQty) {
        this.sampleQty = sampleQty;
    }

    public int getGiftQty() {
        return giftQty;
    }

    public void setGiftQty(int giftQty) {
        this.giftQty = giftQty;
    }
}
