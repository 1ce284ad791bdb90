/*
 * A data holder pairing a brand code and name with a segment code and name. All four Strings start
 * as "" and are stored exactly as set.
 */
package com.talnevo.model;

/**
 * One brand and its therapy segment, filled by InformationActivity.getBrandThreapyData for the
 * information centre's pickers.
 */
public class ThreapyModel {
    /**
     * Code and name are separate fields, and nothing here keeps them matching; a picker that shows
     * names and sends codes relies on both being set together.
     */
    private String brandName = "";
    private String brandCode = "";
    private String segmentName = "";
    private String segmentCode = "";

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public String getSegmentCode() {
        return segmentCode;
    }

    public void setSegmentCode(String segmentCode) {
        this.segmentCode = segmentCode;
    }
}
