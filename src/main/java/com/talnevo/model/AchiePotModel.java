/*
 * Holds one achievement record that Gson reads from or writes to JSON: @SerializedName binds each
 * field to its JSON key, and @Expose keeps the field included when Gson is built to skip fields
 * that lack that annotation. Four keys are upper-case, and the nested list uses the lower-case key
 * premiumcounter. The getters and setters only store and return values, with no checks and no
 * copies.
 */
package com.talnevo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AchiePotModel {

    @SerializedName("PARTYCODE")
    @Expose
    private String partycode;
    @SerializedName("BRANDCODE")
    @Expose
    private String brandcode;
    @SerializedName("BRANDNAME")
    @Expose
    private String brandname;
    /**
     * Boxed Double, so a missing or JSON-null ACHIEVEMENT stays null instead of 0.0, and code that
     * unboxes it must check for null first.
     */
    @SerializedName("ACHIEVEMENT")
    @Expose
    private Double achievement;
    /**
     * Starts as null, not as an empty list, so code that reads it must handle null when the key is
     * absent from the JSON.
     */
    @SerializedName("premiumcounter")
    @Expose
    private List<Premiumcounter> premiumcounter = null;

    public String getPartycode() {
        return partycode;
    }

    public void setPartycode(String partycode) {
        this.partycode = partycode;
    }

    public String getBrandcode() {
        return brandcode;
    }

    public void setBrandcode(String brandcode) {
        this.brandcode = brandcode;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public Double getAchievement() {
        return achievement;
    }

    public void setAchievement(Double achievement) {
        this.achievement = achievement;
    }

    public List<Premiumcounter> getPremiumcounter() {
        return premiumcounter;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up through
     * getPremiumcounter.
     */
    public void setPremiumcounter(List<Premiumcounter> premiumcounter) {
        this.premiumcounter = premiumcounter;
    }

}
