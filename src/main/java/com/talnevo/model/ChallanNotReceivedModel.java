package com.talnevo.model;

/**
 * Mutable record for one challan entry: its number, a vDate, a grNumber and grDate, transport and
 * a cType, all text that defaults to "". Dates are kept unparsed and nothing checks their format.
 * The accessors for vDate and cType keep the lower-case letter after get or set, matching the
 * field names.
 */
public class ChallanNotReceivedModel {
    /**
     * All six fields start as "", so a new object never returns null until a setter is passed
     * null.
     */
    private String challanNumber = "", vDate = "", grNumber = "", grDate = "", transport = "", cType = "";

    public String getChallanNumber() {
        return challanNumber;
    }

    public void setChallanNumber(String challanNumber) {
        this.challanNumber = challanNumber;
    }

    public String getvDate() {
        return vDate;
    }

    public void setvDate(String vDate) {
        this.vDate = vDate;
    }

    public String getGrNumber() {
        return grNumber;
    }

    public void setGrNumber(String grNumber) {
        this.grNumber = grNumber;
    }

    public String getGrDate() {
        return grDate;
    }

    public void setGrDate(String grDate) {
        this.grDate = grDate;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }
}
