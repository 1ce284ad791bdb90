/*
 * Holds the same five values as AchiePotModel in a Serializable form without Gson annotations,
 * with each field named exactly like its upper-case key, so a mapper that matches by field name,
 * as Gson does by default, can fill it. The nested Premiumcounter class is a flat row of text,
 * integer and untyped fields with plain accessors. Both classes implement Serializable because
 * Java serialization of the outer object also writes each list element. Without that, writing it
 * would throw NotSerializableException.
 */
package com.talnevo.model;

import java.io.Serializable;
import java.util.List;

public class AchievementPotentialModel implements Serializable {


    private String PARTYCODE;
    private String BRANDCODE;
    private String BRANDNAME;
    /**
     * Boxed Double: null means no value, and unboxing it without a check throws
     * NullPointerException.
     */
    private Double ACHIEVEMENT;
    /**
     * The wildcard accepts a list of Premiumcounter or any subclass. Because of the wildcard, the
     * compiler lets callers add only null to the returned list.
     */
    private List<? extends Premiumcounter> premiumcounter;


    public List<? extends Premiumcounter> getPremiumcounter() {
        return premiumcounter;
    }

    /**
     * Keeps a reference to the given list, and for serialization that list's own class must be
     * Serializable too.
     */
    public void setPremiumcounter(List<? extends Premiumcounter> premiumcounter) {
        this.premiumcounter = premiumcounter;
    }

    public Double getACHIEVEMENT() {
        return ACHIEVEMENT;
    }

    public void setACHIEVEMENT(Double ACHIEVEMENT) {
        this.ACHIEVEMENT = ACHIEVEMENT;
    }

    public String getBRANDNAME() {
        return BRANDNAME;
    }

    public void setBRANDNAME(String BRANDNAME) {
        this.BRANDNAME = BRANDNAME;
    }

    public String getBRANDCODE() {
        return BRANDCODE;
    }

    public void setBRANDCODE(String BRANDCODE) {
        this.BRANDCODE = BRANDCODE;
    }

    public String getPARTYCODE() {
        return PARTYCODE;
    }

    public void setPARTYCODE(String PARTYCODE) {
        this.PARTYCODE = PARTYCODE;
    }

    /**
     * Static nested class, so instances need no outer AchievementPotentialModel and can be built
     * or deserialized on their own. Each field is left null until it is set.
     */
    public static class Premiumcounter implements Serializable {


        /**
         * Declared as Object, so it holds whatever the mapper produces. With Gson that is a
         * String, a Double for any JSON number, a map, a list or null, and readers must check the
         * type before casting.
         */
        private Object I_DIVCODE;
        private Object I_STATENAME;
        private Object I_CITYCODE;
        private String I_STATE;
        private String I_TCODE;
        private String REMARKS;
        private String I_APPROVED;
        private String I_MDFCODE;
        private String I_LOCALITY;
        /**
         * Kept as raw text, and nothing here parses or validates its format.
         */
        private String I_MDFDATE;
        /**
         * Boxed Integer, so an absent status reads as null rather than 0.
         */
        private Integer BONANZA_SCHEME_STATUS;
        private String I_STAFFCODE;
        /**
         * Stored as text, so any leading zeros or symbols in the source survive.
         */
        private String I_MOBILE;
        /**
         * Stored as a String, not a number, so arithmetic on it needs a parse that can throw
         * NumberFormatException.
         */
        private String I_POTENTIAL;
        private String I_PARTYCODE;
        private Object I_CITYNAME;
        /**
         * Boxed Integer. With Gson, a JSON value with a fraction, such as 12.5, fails to convert
         * instead of being rounded.
         */
        private Integer I_AVG_MONTHLY_SALES;
        private String I_STAFFNAME;
        private String I_OUTLET_TYPE;
        private String AREACODE;
        private String I_ADDRESS;
        /**
         * Text rather than a number, so any leading zeros are kept.
         */
        private String I_PINCODE;
        private String I_BRAND;
        private String AREANAME;
        private String I_TOWN;
        private String I_PARTYNAME;
        private String I_CRTDATE;
        private String I_CRTCODE;

        /**
         * Returns the raw Object unchanged, so the caller decides how to interpret it.
         */
        public Object getI_DIVCODE() {
            return I_DIVCODE;
        }

        public void setI_DIVCODE(Object I_DIVCODE) {
            this.I_DIVCODE = I_DIVCODE;
        }

        public Object getI_STATENAME() {
            return I_STATENAME;
        }

        public void setI_STATENAME(Object I_STATENAME) {
            this.I_STATENAME = I_STATENAME;
        }

        public Object getI_CITYCODE() {
            return I_CITYCODE;
        }

        public void setI_CITYCODE(Object I_CITYCODE) {
            this.I_CITYCODE = I_CITYCODE;
        }

        public String getI_STATE() {
            return I_STATE;
        }

        public void setI_STATE(String I_STATE) {
            this.I_STATE = I_STATE;
        }

        public String getI_TCODE() {
            return I_TCODE;
        }

        public void setI_TCODE(String I_TCODE) {
            this.I_TCODE = I_TCODE;
        }

        public String getREMARKS() {
            return REMARKS;
        }

        public void setREMARKS(String REMARKS) {
            this.REMARKS = REMARKS;
        }

        public String getI_APPROVED() {
            return I_APPROVED;
        }

        public void setI_APPROVED(String I_APPROVED) {
            this.I_APPROVED = I_APPROVED;
        }

        public String getI_MDFCODE() {
            return I_MDFCODE;
        }

        public void setI_MDFCODE(String I_MDFCODE) {
            this.I_MDFCODE = I_MDFCODE;
        }

        public String getI_LOCALITY() {
            return I_LOCALITY;
        }

        public void setI_LOCALITY(String I_LOCALITY) {
            this.I_LOCALITY = I_LOCALITY;
        }

        public String getI_MDFDATE() {
            return I_MDFDATE;
        }

        public void setI_MDFDATE(String I_MDFDATE) {
            this.I_MDFDATE = I_MDFDATE;
        }

        public Integer getBONANZA_SCHEME_STATUS() {
            return BONANZA_SCHEME_STATUS;
        }

        public void setBONANZA_SCHEME_STATUS(Integer BONANZA_SCHEME_STATUS) {
            this.BONANZA_SCHEME_STATUS = BONANZA_SCHEME_STATUS;
        }

        public String getI_STAFFCODE() {
            return I_STAFFCODE;
        }

        public void setI_STAFFCODE(String I_STAFFCODE) {
            this.I_STAFFCODE = I_STAFFCODE;
        }

        public String getI_MOBILE() {
            return I_MOBILE;
        }

        public void setI_MOBILE(String I_MOBILE) {
            this.I_MOBILE = I_MOBILE;
        }

        public String getI_POTENTIAL() {
            return I_POTENTIAL;
        }

        public void setI_POTENTIAL(String I_POTENTIAL) {
            this.I_POTENTIAL = I_POTENTIAL;
        }

        public String getI_PARTYCODE() {
            return I_PARTYCODE;
        }

        public void setI_PARTYCODE(String I_PARTYCODE) {
            this.I_PARTYCODE = I_PARTYCODE;
        }

        public Object getI_CITYNAME() {
            return I_CITYNAME;
        }

        public void setI_CITYNAME(Object I_CITYNAME) {
            this.I_CITYNAME = I_CITYNAME;
        }

        public Integer getI_AVG_MONTHLY_SALES() {
            return I_AVG_MONTHLY_SALES;
        }

        public void setI_AVG_MONTHLY_SALES(Integer I_AVG_MONTHLY_SALES) {
            this.I_AVG_MONTHLY_SALES = I_AVG_MONTHLY_SALES;
        }

        public String getI_STAFFNAME() {
            return I_STAFFNAME;
        }

        public void setI_STAFFNAME(String I_STAFFNAME) {
            this.I_STAFFNAME = I_STAFFNAME;
        }

        public String getI_OUTLET_TYPE() {
            return I_OUTLET_TYPE;
        }

        public void setI_OUTLET_TYPE(String I_OUTLET_TYPE) {
            this.I_OUTLET_TYPE = I_OUTLET_TYPE;
        }

        public String getAREACODE() {
            return AREACODE;
        }

        public void setAREACODE(String AREACODE) {
            this.AREACODE = AREACODE;
        }

        public String getI_ADDRESS() {
            return I_ADDRESS;
        }

        public void setI_ADDRESS(String I_ADDRESS) {
            this.I_ADDRESS = I_ADDRESS;
        }

        public String getI_PINCODE() {
            return I_PINCODE;
        }

        public void setI_PINCODE(String I_PINCODE) {
            this.I_PINCODE = I_PINCODE;
        }

        public String getI_BRAND() {
            return I_BRAND;
        }

        public void setI_BRAND(String I_BRAND) {
            this.I_BRAND = I_BRAND;
        }

        public String getAREANAME() {
            return AREANAME;
        }

        public void setAREANAME(String AREANAME) {
            this.AREANAME = AREANAME;
        }

        public String getI_TOWN() {
            return I_TOWN;
        }

        public void setI_TOWN(String I_TOWN) {
            this.I_TOWN = I_TOWN;
        }

        public String getI_PARTYNAME() {
            return I_PARTYNAME;
        }

        public void setI_PARTYNAME(String I_PARTYNAME) {
            this.I_PARTYNAME = I_PARTYNAME;
        }

        public String getI_CRTDATE() {
            return I_CRTDATE;
        }

        public void setI_CRTDATE(String I_CRTDATE) {
            this.I_CRTDATE = I_CRTDATE;
        }

        public String getI_CRTCODE() {
            return I_CRTCODE;
        }

        public void setI_CRTCODE(String I_CRTCODE) {
            this.I_CRTCODE = I_CRTCODE;
        }
    }
}
