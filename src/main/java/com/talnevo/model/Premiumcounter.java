/*
 * Mirrors one JSON record whose keys are upper-case names such as I_PARTYCODE, so that Gson can
 * turn a server reply into this object and back. Each private field carries @SerializedName, which
 * fixes its JSON key independently of the Java field name, and @Expose, which only has an effect
 * when the Gson instance is built to exclude fields that lack it. Gson reads and writes the fields
 * directly by reflection, so the getters and setters serve the app's own code, and their names
 * play no part in the mapping.
 */
package com.talnevo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No field has an initialiser, so any key that is missing from the JSON or sent as null leaves its
 * field null, and the matching getter then returns null.
 */
public class Premiumcounter {

    @SerializedName("I_TCODE")
    @Expose
    private String iTcode;
    @SerializedName("I_STAFFCODE")
    @Expose
    private String iStaffcode;
    @SerializedName("I_STAFFNAME")
    @Expose
    private String iStaffname;
    @SerializedName("I_PARTYCODE")
    @Expose
    private String iPartycode;
    @SerializedName("I_PARTYNAME")
    @Expose
    private String iPartyname;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a String for text, a
     * Double for any number, a map for a nested object, a list for an array, or null.
     */
    @SerializedName("I_DIVCODE")
    @Expose
    private Object iDivcode;
    @SerializedName("I_STATE")
    @Expose
    private String iState;
    @SerializedName("I_TOWN")
    @Expose
    private String iTown;
    @SerializedName("I_LOCALITY")
    @Expose
    private String iLocality;
    /**
     * This key has no I_ prefix, unlike most others; the annotation alone decides the key, so
     * renaming the field does not change the JSON.
     */
    @SerializedName("AREACODE")
    @Expose
    private String areacode;
    @SerializedName("AREANAME")
    @Expose
    private String areaname;
    @SerializedName("I_ADDRESS")
    @Expose
    private String iAddress;
    /**
     * Also typed Object, like I_DIVCODE, so callers must check the runtime type before casting: a
     * numeric code such as 12 comes back as the Double 12.0, not the text "12".
     */
    @SerializedName("I_CITYCODE")
    @Expose
    private Object iCitycode;
    /**
     * Same Object typing as I_CITYCODE, so the value need not be a String.
     */
    @SerializedName("I_CITYNAME")
    @Expose
    private Object iCityname;
    @SerializedName("I_STATENAME")
    @Expose
    private Object iStatename;
    /**
     * Kept as text, so leading zeros in a value such as "012345" survive the round trip, which
     * they would not in an integer type.
     */
    @SerializedName("I_PINCODE")
    @Expose
    private String iPincode;
    @SerializedName("I_MOBILE")
    @Expose
    private String iMobile;
    @SerializedName("I_BRAND")
    @Expose
    private String iBrand;
    @SerializedName("I_POTENTIAL")
    @Expose
    private String iPotential;
    @SerializedName("I_OUTLET_TYPE")
    @Expose
    private String iOutletType;
    /**
     * Integer rather than int, so a missing or null value stays null instead of becoming 0; Gson
     * accepts a whole number or a numeric string such as "1500", but a fractional value such as
     * 1500.5 makes parsing fail.
     */
    @SerializedName("I_AVG_MONTHLY_SALES")
    @Expose
    private Integer iAvgMonthlySales;
    /**
     * Same Integer handling as I_AVG_MONTHLY_SALES; a null here must be checked before unboxing to
     * int, or a NullPointerException follows.
     */
    @SerializedName("BONANZA_SCHEME_STATUS")
    @Expose
    private Integer bonanzaSchemeStatus;
    @SerializedName("I_CRTCODE")
    @Expose
    private String iCrtcode;
    @SerializedName("I_MDFCODE")
    @Expose
    private String iMdfcode;
    /**
     * Dates arrive and stay as plain strings; nothing here parses them or checks their format.
     */
    @SerializedName("I_CRTDATE")
    @Expose
    private String iCrtdate;
    @SerializedName("I_MDFDATE")
    @Expose
    private String iMdfdate;
    /**
     * A string rather than a boolean, so whatever text the server sends is kept as it is.
     */
    @SerializedName("I_APPROVED")
    @Expose
    private String iApproved;
    @SerializedName("REMARKS")
    @Expose
    private String remarks;

    public String getITcode() {
        return iTcode;
    }

    public void setITcode(String iTcode) {
        this.iTcode = iTcode;
    }

    public String getIStaffcode() {
        return iStaffcode;
    }

    public void setIStaffcode(String iStaffcode) {
        this.iStaffcode = iStaffcode;
    }

    public String getIStaffname() {
        return iStaffname;
    }

    public void setIStaffname(String iStaffname) {
        this.iStaffname = iStaffname;
    }

    public String getIPartycode() {
        return iPartycode;
    }

    public void setIPartycode(String iPartycode) {
        this.iPartycode = iPartycode;
    }

    public String getIPartyname() {
        return iPartyname;
    }

    public void setIPartyname(String iPartyname) {
        this.iPartyname = iPartyname;
    }

    public Object getIDivcode() {
        return iDivcode;
    }

    public void setIDivcode(Object iDivcode) {
        this.iDivcode = iDivcode;
    }

    public String getIState() {
        return iState;
    }

    public void setIState(String iState) {
        this.iState = iState;
    }

    public String getITown() {
        return iTown;
    }

    public void setITown(String iTown) {
        this.iTown = iTown;
    }

    public String getILocality() {
        return iLocality;
    }

    public void setILocality(String iLocality) {
        this.iLocality = iLocality;
    }

    public String getIAddress() {
        return iAddress;
    }

    public void setIAddress(String iAddress) {
        this.iAddress = iAddress;
    }

    public Object getICitycode() {
        return iCitycode;
    }

    public void setICitycode(Object iCitycode) {
        this.iCitycode = iCitycode;
    }

    public Object getICityname() {
        return iCityname;
    }

    public void setICityname(Object iCityname) {
        this.iCityname = iCityname;
    }

    public Object getIStatename() {
        return iStatename;
    }

    public void setIStatename(Object iStatename) {
        this.iStatename = iStatename;
    }

    public String getIPincode() {
        return iPincode;
    }

    public void setIPincode(String iPincode) {
        this.iPincode = iPincode;
    }

    public String getIMobile() {
        return iMobile;
    }

    public void setIMobile(String iMobile) {
        this.iMobile = iMobile;
    }

    public String getIBrand() {
        return iBrand;
    }

    public void setIBrand(String iBrand) {
        this.iBrand = iBrand;
    }

    public String getIPotential() {
        return iPotential;
    }

    public void setIPotential(String iPotential) {
        this.iPotential = iPotential;
    }

    public String getIOutletType() {
        return iOutletType;
    }

    public void setIOutletType(String iOutletType) {
        this.iOutletType = iOutletType;
    }

    public Integer getIAvgMonthlySales() {
        return iAvgMonthlySales;
    }

    public void setIAvgMonthlySales(Integer iAvgMonthlySales) {
        this.iAvgMonthlySales = iAvgMonthlySales;
    }

    public Integer getBonanzaSchemeStatus() {
        return bonanzaSchemeStatus;
    }

    public void setBonanzaSchemeStatus(Integer bonanzaSchemeStatus) {
        this.bonanzaSchemeStatus = bonanzaSchemeStatus;
    }

    public String getICrtcode() {
        return iCrtcode;
    }

    public void setICrtcode(String iCrtcode) {
        this.iCrtcode = iCrtcode;
    }

    public String getIMdfcode() {
        return iMdfcode;
    }

    public void setIMdfcode(String iMdfcode) {
        this.iMdfcode = iMdfcode;
    }

    public String getICrtdate() {
        return iCrtdate;
    }

    public void setICrtdate(String iCrtdate) {
        this.iCrtdate = iCrtdate;
    }

    public String getIMdfdate() {
        return iMdfdate;
    }

    public void setIMdfdate(String iMdfdate) {
        this.iMdfdate = iMdfdate;
    }

    public String getIApproved() {
        return iApproved;
    }

    public void setIApproved(String iApproved) {
        this.iApproved = iApproved;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

}
