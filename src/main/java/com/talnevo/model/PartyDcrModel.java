/*
 * Holds one party entry: codes and names for staff, party, area, spec, qual, catg and hq, plus
 * contact text, visit and support notes, three chemist slots, rxItem plus four numbered rxItem
 * slots, a selection flag and a call type. It is a plain bean, and every accessor reads or writes
 * exactly one field.
 */
package com.talnevo.model;

public class PartyDcrModel {
    /**
     * Every String field starts as "" except callType, so getters return empty text rather than
     * null before any setter runs.
     */
    private String staffCode = "", staffName = "", partyCode = "", partyName = "", areaCode = "", areaName = "", specName = "", specCategory = "", qualName = "", catgName = "";
    private String partyType = "";
    private String typeName = "";
    /**
     * isTop is text rather than a boolean, so callers must compare its string value; isEdit and
     * isConfirm below work the same way.
     */
    private String isTop = "";
    /**
     * rxItem is independent of rxItem1 to rxItem4, and setting any one leaves the others as they
     * were.
     */
    private String rxItem = "";
    private String prefix = "";
    private String address = "";
    private String mobile = "";
    /**
     * hq and hqCode are set separately, so the name and the code can disagree if only one is
     * updated.
     */
    private String hq = "" ,hqCode="";
    /**
     * lastVisite and lastSupport are plain strings; nothing here parses or orders them as dates.
     */
    private String lastVisite = "";
    private String lastSupport = "";
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected = false;
    /**
     * Defaults to the literal "None" rather than "", so a check for an empty callType will not
     * detect an unset value.
     */
    private String callType = "None";
    /**
     * potential and potCode form a name and code pair kept separately, as do qualName with
     * qualCode and specName with specCode.
     */
    private String potential = "";
    private String potCode = "";
    private String qualCode = "", specCode = "";
    private String isEdit = "";
    private String isConfirm = "";
    private String support = "";
    /**
     * Three fixed chemist slots rather than a collection; unused slots stay "".
     */
    private String chemist1 ="",chemist2 = "",chemist3 = "";
    /**
     * Four fixed numbered slots rather than a collection; unused ones stay "".
     */
    private String rxItem1 = "", rxItem2="",rxItem3="",rxItem4="";


    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getPartyCode() {
        return partyCode;
    }

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSpecCategory() {
        return specCategory;
    }

    public void setSpecCategory(String specCategory) {
        this.specCategory = specCategory;
    }

    public String getQualName() {
        return qualName;
    }

    public void setQualName(String qualName) {
        this.qualName = qualName;
    }

    public String getCatgName() {
        return catgName;
    }

    public void setCatgName(String catgName) {
        this.catgName = catgName;
    }

    public String getPartyType() {
        return partyType;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getRxItem() {
        return rxItem;
    }

    public void setRxItem(String rxItem) {
        this.rxItem = rxItem;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHq() {
        return hq;
    }

    public void setHq(String hq) {
        this.hq = hq;
    }

    public String getLastVisite() {
        return lastVisite;
    }

    public void setLastVisite(String lastVisite) {
        this.lastVisite = lastVisite;
    }

    public String getLastSupport() {
        return lastSupport;
    }

    public void setLastSupport(String lastSupport) {
        this.lastSupport = lastSupport;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Overwrites the flag with no other effect; no other member of this class reads it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * These accessors sit apart from getHq but read and write only the hqCode field.
     */
    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public String getCallType() {
        return callType;
    }

    /**
     * Accepts any string, including null, which replaces the "None" default.
     */
    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getPotential() {
        return potential;
    }

    public void setPotential(String potential) {
        this.potential = potential;
    }

    public String getPotCode() {
        return potCode;
    }

    public void setPotCode(String potCode) {
        this.potCode = potCode;
    }

    public String getQualCode() {
        return qualCode;
    }

    public void setQualCode(String qualCode) {
        this.qualCode = qualCode;
    }

    public String getSpecCode() {
        return specCode;
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }

    public String getIsEdit() {
        return isEdit;
    }

    /**
     * Stores the text as given; nothing limits it to particular values.
     */
    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public String getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(String isConfirm) {
        this.isConfirm = isConfirm;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getChemist1() {
        return chemist1;
    }

    /**
     * Each chemist setter writes only its own slot, and no ordering or uniqueness is kept across
     * the three.
     */
    public void setChemist1(String chemist1) {
        this.chemist1 = chemist1;
    }

    public String getChemist2() {
        return chemist2;
    }

    public void setChemist2(String chemist2) {
        this.chemist2 = chemist2;
    }

    public String getChemist3() {
        return chemist3;
    }

    public void setChemist3(String chemist3) {
        this.chemist3 = chemist3;
    }

    public String getRxItem1() {
        return rxItem1;
    }

    /**
     * Each numbered rxItem setter likewise writes one slot, so the same value can appear in
     * several slots.
     */
    public void setRxItem1(String rxItem1) {
        this.rxItem1 = rxItem1;
    }

    public String getRxItem2() {
        return rxItem2;
    }

    public void setRxItem2(String rxItem2) {
        this.rxItem2 = rxItem2;
    }

    public String getRxItem3() {
        return rxItem3;
    }

    public void setRxItem3(String rxItem3) {
        this.rxItem3 = rxItem3;
    }

    public String getRxItem4() {
        return rxItem4;
    }

    /**
     * Like the other setters, this one accepts null, after which getRxItem4 returns null instead
     * of "".
     */
    public void setRxItem4(String rxItem4) {
        this.rxItem4 = rxItem4;
    }
}
