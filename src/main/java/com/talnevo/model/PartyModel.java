/*
 * Holds one party row as a mutable bean: identity and territory details, selection and enable
 * flags for the row, and the entry state of a single call, including two pitching item slots, five
 * sample slots and five gift slots, each slot split across parallel name, code, quantity and
 * position fields. No method computes, validates or converts anything; each getter returns its
 * field and each setter overwrites it, so callers own all consistency between parallel fields.
 * Every field starts as an empty string, the string "0", zero or false, except isPriority, which
 * stays null until its setter runs.
 */
package com.talnevo.model;

public class PartyModel {
	
	/**
	 * Identity strings default to empty rather than null, so a freshly built instance can be read
	 * and concatenated without null checks; the setters accept null, which removes that guarantee
	 * for the field they write.
	 */
	private String staffCode = "", staffName = "", partyCode = "", partyName = "", territoryCode = "", territoryName = "";
	/**
	 * Text values such as mobile are kept exactly as given: nothing here trims, formats or checks
	 * them, so a mobile of "abc" is stored unchanged.
	 */
	private String gender = "", hqCode = "", hqName = "", qual = "", speciality = "", partyCategoryName = "", mobile = "";
	/**
	 * drBusiness and the other business and amount figures are strings, not numbers; any
	 * arithmetic must parse them first, and Integer.parseInt throws on the empty default, so
	 * callers have to handle "" as a case of its own.
	 */
	private String drNoFrequency = "", drBusiness="" ;
	/**
	 * period, dob and dom are plain strings with no date type or format enforced here, so any date
	 * logic belongs to the caller.
	 */
	private String codeDiv = "", landmark = "", period = "", dob = "", dom = "";
	/**
	 * staffWorkCode is separate from staffCode and from workWithStaffCode; no method here keeps
	 * them in step.
	 */
	private String staffWorkCode = "";
	
	/**
	 * These flags are independent of the int fields below: setting rowSelected to true does not
	 * change selectedRow, and the reverse holds too, so a caller that needs both must set both.
	 */
	private boolean rowSelected = false, periodSelected = false;
	/**
	 * Both ints start at 0, the same value a caller could store on purpose, so 0 alone does not
	 * show whether a setter has run.
	 */
	private int selectedRow = 0 , selectedPeriod = 0;
	
	/**
	 * lastVisitDate and lastBusiness are stored as text like the other history values, with the
	 * empty string as the unset state.
	 */
	private String partyTypeCode = "", partyTypeName = "", lastBusiness = "", address = "", lastVisitDate = "";
	/**
	 * workWith and workWithCode form a name and code pair that the caller must set together; the
	 * getters for this pair are named getWorkedWith and getWorkedWithCode, not getWorkWith.
	 */
	private String workWith = "", workWithCode = "";
	/**
	 * Two pitching slots; each name pairs with the code of the same number on the next line.
	 */
	private String pitchingItem1 = "", pitchingItem2 = "";
	/**
	 * Item codes default to the string "0" while item names default to empty, so an untouched slot
	 * reads as code "0" with a blank name, and a caller testing for an unused slot has to choose
	 * which of the two defaults to test.
	 */
	private String pitchingItemCode1 = "0", pitchingItemCode2 = "0";	
	/**
	 * Sample slot N is spread over sampleItemN, sampleItemCodeN, sampleQtyN,
	 * sampleOriginalItemCodeN, sampleOriginalQtyN, sampleItemPositionN and sampleItemQtyEnableN;
	 * there is no array, so code that walks the slots must call each numbered accessor in turn,
	 * and a sixth slot would need every one of these fields and accessors added.
	 */
	private String sampleItem1 = "", sampleItem2 = "", sampleItem3 = "", sampleItem4 = "", sampleItem5 = "";
	/**
	 * Positions are ints defaulting to 0, unlike the string item codes; nothing bounds them, so a
	 * negative or out-of-range value is stored as given.
	 */
	private int sampleItemPosition1 = 0, sampleItemPosition2 = 0, sampleItemPosition3 = 0, sampleItemPosition4 = 0, sampleItemPosition5 = 0;
	/**
	 * Gift slots mirror sample slots with a name, code, quantity and position per number, but they
	 * have no original copies and no enable flags.
	 */
	private int giftItemPosition1 = 0, giftItemPosition2 = 0, giftItemPosition3 = 0, giftItemPosition4 = 0, giftItemPosition5 = 0;
	private String giftItem1 = "", giftItem2 = "", giftItem3 = "", giftItem4 = "", giftItem5 = "";
	/**
	 * Quantities are strings, and the empty default is not the same as "0", so code that sums them
	 * must map "" to zero before parsing.
	 */
	private String sampleQty1 = "", sampleQty2 = "", sampleQty3 = "", sampleQty4 = "", sampleQty5 = "";
	/**
	 * The original quantity and code fields sit beside the current ones without any link:
	 * setSampleQty1 leaves sampleOriginalQty1 untouched, so a caller that wants to compare current
	 * values with earlier ones must fill both sets itself.
	 */
	private String sampleOriginalQty1 = "", sampleOriginalQty2 = "", sampleOriginalQty3 = "", sampleOriginalQty4 = "", sampleOriginalQty5 = "";
	private String giftQty1 = "", giftQty2 = "", giftQty3 = "", giftQty4 = "", giftQty5 = "";
	/**
	 * Kept apart from lastBusiness; no method derives one from the other.
	 */
	private String currentBusiness = "";
	private String sampleItemCode1 = "0", sampleItemCode2 = "0", sampleItemCode3 = "0", sampleItemCode4 = "0", sampleItemCode5 = "0";
	private String sampleOriginalItemCode1 = "0", sampleOriginalItemCode2 = "0", sampleOriginalItemCode3 = "0", sampleOriginalItemCode4 = "0", sampleOriginalItemCode5 = "0";
	/**
	 * giftItemCode has no number and is separate from giftItemCode1 to giftItemCode5; writing one
	 * never changes the others.
	 */
	private String giftItemCode = "0", giftItemCode1 = "0", giftItemCode2 = "0", giftItemCode3 = "0", giftItemCode4 = "0", giftItemCode5 = "0";
	private String remarks = "";
	/**
	 * completed is an int, not a boolean, so any value can be stored; it starts at 0, and what
	 * each value means is left to the caller.
	 */
	private int completed = 0;
	/**
	 * rowEnable starts false and is independent of rowSelected; neither setter touches the other
	 * flag.
	 */
	private boolean rowEnable = false;
	/**
	 * gift and giftQty are likewise unnumbered and independent of the five numbered gift slots;
	 * amount and totalPob are text like the other figures.
	 */
	private String gift = "", giftQty = "", amount = "", totalPob = "";
	
	/**
	 * One enable flag per sample slot, all false at first; they do not follow the slot's code or
	 * quantity, so a caller must set them itself.
	 */
	private boolean sampleItemQtyEnable1 = false, sampleItemQtyEnable2 = false, sampleItemQtyEnable3 = false, sampleItemQtyEnable4 = false, sampleItemQtyEnable5 = false;
	
	/**
	 * A further worked-with pair, kept apart from workWith and workWithCode; setting one pair
	 * leaves the other as it was.
	 */
	private String workWithMgr = "", workWithMgrCode = "";
	/**
	 * workWithStaffCode starts empty and is not linked to workWithCode or workWithMgrCode.
	 */
	private String workWithStaffCode = "";
	/**
	 * The only field with no initializer, so it holds null rather than an empty string until
	 * setIsPriority runs; string calls on the result of getIsPriority need a null check first.
	 */
	private String isPriority ;

	public String getWorkWithStaffCode() {
		return workWithStaffCode;
	}
	public void setWorkWithStaffCode(String workWithStaffCode) {
		this.workWithStaffCode = workWithStaffCode;
	}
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
	public String getTerritoryCode() {
		return territoryCode;
	}
	public void setTerritoryCode(String territoryCode) {
		this.territoryCode = territoryCode;
	}
	public String getTerritoryName() {
		return territoryName;
	}
	public void setTerritoryName(String territoryName) {
		this.territoryName = territoryName;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getHqCode() {
		return hqCode;
	}
	public void setHqCode(String hqCode) {
		this.hqCode = hqCode;
	}
	public String getHqName() {
		return hqName;
	}
	public void setHqName(String hqName) {
		this.hqName = hqName;
	}
	public String getQual() {
		return qual;
	}
	public void setQual(String qual) {
		this.qual = qual;
	}
	public String getSpeciality() {
		return speciality;
	}
	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDrNoFrequency() {
		return drNoFrequency;
	}
	public void setDrNoFrequency(String drNoFrequency) {
		this.drNoFrequency = drNoFrequency;
	}
	
	public String getDrBusiness() {
		return drBusiness;
	}
	public void setDrBusiness(String drBusiness) {
		this.drBusiness = drBusiness;
	}
	public String getPartyCategoryName() {
		return partyCategoryName;
	}
	public void setPartyCategoryName(String partyCategoryName) {
		this.partyCategoryName = partyCategoryName;
	}	
	public String getCodeDiv() {
		return codeDiv;
	}
	public void setCodeDiv(String codeDiv) {
		this.codeDiv = codeDiv;
	}	
	public String getLandmark() {
		return landmark;
	}
	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getDob() {
		return dob;
	}
	public void setDob(String dob) {
		this.dob = dob;
	}
	public String getDom() {
		return dom;
	}
	public void setDom(String dom) {
		this.dom = dom;
	}
	/**
	 * The boolean properties use the is prefix, so bean tools see rowSelected and periodSelected
	 * as read and write pairs.
	 */
	public boolean isRowSelected() {
		return rowSelected;
	}
	public void setRowSelected(boolean rowSelected) {
		this.rowSelected = rowSelected;
	}
	public boolean isPeriodSelected() {
		return periodSelected;
	}
	public void setPeriodSelected(boolean periodSelected) {
		this.periodSelected = periodSelected;
	}	
	public int getSelectedRow() {
		return selectedRow;
	}
	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow;
	}
	public int getSelectedPeriod() {
		return selectedPeriod;
	}
	public void setSelectedPeriod(int selectedPeriod) {
		this.selectedPeriod = selectedPeriod;
	}
	public String getPartyTypeCode() {
		return partyTypeCode;
	}
	public void setPartyTypeCode(String partyTypeCode) {
		this.partyTypeCode = partyTypeCode;
	}
	public String getPartyTypeName() {
		return partyTypeName;
	}
	public void setPartyTypeName(String partyTypeName) {
		this.partyTypeName = partyTypeName;
	}
	public String getLastBusiness() {
		return lastBusiness;
	}
	public void setLastBusiness(String lastBusiness) {
		this.lastBusiness = lastBusiness;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getLastVisitDate() {
		return lastVisitDate;
	}
	public void setLastVisitDate(String lastVisitDate) {
		this.lastVisitDate = lastVisitDate;
	}	
	/**
	 * Reads workWith, but because this getter is named getWorkedWith while the setter is
	 * setWorkWith, JavaBeans naming treats them as two properties, workedWith with only a getter
	 * and workWith with only a setter, so anything that binds by property name must use each name
	 * as it stands.
	 */
	public String getWorkedWith() {
		return workWith;
	}
	public void setWorkWith(String workWith) {
		this.workWith = workWith;
	}
	/**
	 * Same split as getWorkedWith: this getter and setWorkWithCode map to the property names
	 * workedWithCode and workWithCode.
	 */
	public String getWorkedWithCode() {
		return workWithCode;
	}
	public void setWorkWithCode(String workWithCode) {
		this.workWithCode = workWithCode;
	}
	public String getPitchingItem1() {
		return pitchingItem1;
	}
	public void setPitchingItem1(String pitchingItem1) {
		this.pitchingItem1 = pitchingItem1;
	}
	public String getPitchingItem2() {
		return pitchingItem2;
	}
	public void setPitchingItem2(String pitchingItem2) {
		this.pitchingItem2 = pitchingItem2;
	}	
	
	public String getPitchingItemCode1() {
		return pitchingItemCode1;
	}
	public void setPitchingItemCode1(String pitchingItemCode1) {
		this.pitchingItemCode1 = pitchingItemCode1;
	}
	public String getPitchingItemCode2() {
		return pitchingItemCode2;
	}
	public void setPitchingItemCode2(String pitchingItemCode2) {
		this.pitchingItemCode2 = pitchingItemCode2;
	}	

	public String getSampleItem1() {
		return sampleItem1;
	}
	public void setSampleItem1(String sampleItem1) {
		this.sampleItem1 = sampleItem1;
	}
	public String getSampleItem2() {
		return sampleItem2;
	}
	public void setSampleItem2(String sampleItem2) {
		this.sampleItem2 = sampleItem2;
	}
	public String getSampleItem3() {
		return sampleItem3;
	}
	public void setSampleItem3(String sampleItem3) {
		this.sampleItem3 = sampleItem3;
	}
	public String getSampleItem4() {
		return sampleItem4;
	}
	public void setSampleItem4(String sampleItem4) {
		this.sampleItem4 = sampleItem4;
	}
	public String getSampleItem5() {
		return sampleItem5;
	}
	public void setSampleItem5(String sampleItem5) {
		this.sampleItem5 = sampleItem5;
	}	

	public int getSampleItemPosition1() {
		return sampleItemPosition1;
	}
	public void setSampleItemPosition1(int sampleItemPosition1) {
		this.sampleItemPosition1 = sampleItemPosition1;
	}
	public int getSampleItemPosition2() {
		return sampleItemPosition2;
	}
	public void setSampleItemPosition2(int sampleItemPosition2) {
		this.sampleItemPosition2 = sampleItemPosition2;
	}
	public int getSampleItemPosition3() {
		return sampleItemPosition3;
	}
	public void setSampleItemPosition3(int sampleItemPosition3) {
		this.sampleItemPosition3 = sampleItemPosition3;
	}
	public int getSampleItemPosition4() {
		return sampleItemPosition4;
	}
	public void setSampleItemPosition4(int sampleItemPosition4) {
		this.sampleItemPosition4 = sampleItemPosition4;
	}
	public int getSampleItemPosition5() {
		return sampleItemPosition5;
	}
	public void setSampleItemPosition5(int sampleItemPosition5) {
		this.sampleItemPosition5 = sampleItemPosition5;
	}



	public int getGiftItemPosition1() {
		return giftItemPosition1;
	}
	public void setGiftItemPosition1(int giftItemPosition1) {
		this.giftItemPosition1 = giftItemPosition1;
	}
	public int getGiftItemPosition2() {
		return giftItemPosition2;
	}
	public void setGiftItemPosition2(int giftItemPosition2) {
		this.giftItemPosition2 = giftItemPosition2;
	}
	public int getGiftItemPosition3() {
		return giftItemPosition3;
	}
	public void setGiftItemPosition3(int giftItemPosition3) {
		this.giftItemPosition3 = giftItemPosition3;
	}
	public int getGiftItemPosition4() {
		return giftItemPosition4;
	}
	public void setGiftItemPosition4(int giftItemPosition4) {
		this.giftItemPosition4 = giftItemPosition4;
	}
	public int getGiftItemPosition5() {
		return giftItemPosition5;
	}
	public void setGiftItemPosition5(int giftItemPosition5) {
		this.giftItemPosition5 = giftItemPosition5;
	}
	public String getGiftItem1() {
		return giftItem1;
	}
	public void setGiftItem1(String giftItem1) {
		this.giftItem1 = giftItem1;
	}
	public String getGiftItem2() {
		return giftItem2;
	}
	public void setGiftItem2(String giftItem2) {
		this.giftItem2 = giftItem2;
	}
	public String getGiftItem3() {
		return giftItem3;
	}
	public void setGiftItem3(String giftItem3) {
		this.giftItem3 = giftItem3;
	}
	public String getGiftItem4() {
		return giftItem4;
	}
	public void setGiftItem4(String giftItem4) {
		this.giftItem4 = giftItem4;
	}
	public String getGiftItem5() {
		return giftItem5;
	}
	public void setGiftItem5(String giftItem5) {
		this.giftItem5 = giftItem5;
	}
	public String getSampleQty1() {
		return sampleQty1;
	}
	public void setSampleQty1(String sampleQty1) {
		this.sampleQty1 = sampleQty1;
	}
	public String getSampleQty2() {
		return sampleQty2;
	}
	public void setSampleQty2(String sampleQty2) {
		this.sampleQty2 = sampleQty2;
	}
	public String getSampleQty3() {
		return sampleQty3;
	}
	public void setSampleQty3(String sampleQty3) {
		this.sampleQty3 = sampleQty3;
	}
	public String getSampleQty4() {
		return sampleQty4;
	}
	public void setSampleQty4(String sampleQty4) {
		this.sampleQty4 = sampleQty4;
	}
	public String getSampleQty5() {
		return sampleQty5;
	}
	public void setSampleQty5(String sampleQty5) {
		this.sampleQty5 = sampleQty5;
	}
	public String getSampleOriginalQty1() {
		return sampleOriginalQty1;
	}
	public void setSampleOriginalQty1(String sampleOriginalQty1) {
		this.sampleOriginalQty1 = sampleOriginalQty1;
	}
	public String getSampleOriginalQty2() {
		return sampleOriginalQty2;
	}
	public void setSampleOriginalQty2(String sampleOriginalQty2) {
		this.sampleOriginalQty2 = sampleOriginalQty2;
	}
	public String getSampleOriginalQty3() {
		return sampleOriginalQty3;
	}
	public void setSampleOriginalQty3(String sampleOriginalQty3) {
		this.sampleOriginalQty3 = sampleOriginalQty3;
	}
	public String getSampleOriginalQty4() {
		return sampleOriginalQty4;
	}
	public void setSampleOriginalQty4(String sampleOriginalQty4) {
		this.sampleOriginalQty4 = sampleOriginalQty4;
	}
	public String getSampleOriginalQty5() {
		return sampleOriginalQty5;
	}
	public void setSampleOriginalQty5(String sampleOriginalQty5) {
		this.sampleOriginalQty5 = sampleOriginalQty5;
	}
	public String getSampleOriginalItemCode1() {
		return sampleOriginalItemCode1;
	}
	public void setSampleOriginalItemCode1(String sampleOriginalItemCode1) {
		this.sampleOriginalItemCode1 = sampleOriginalItemCode1;
	}
	public String getSampleOriginalItemCode2() {
		return sampleOriginalItemCode2;
	}
	public void setSampleOriginalItemCode2(String sampleOriginalItemCode2) {
		this.sampleOriginalItemCode2 = sampleOriginalItemCode2;
	}
	public String getSampleOriginalItemCode3() {
		return sampleOriginalItemCode3;
	}
	public void setSampleOriginalItemCode3(String sampleOriginalItemCode3) {
		this.sampleOriginalItemCode3 = sampleOriginalItemCode3;
	}
	public String getSampleOriginalItemCode4() {
		return sampleOriginalItemCode4;
	}
	public void setSampleOriginalItemCode4(String sampleOriginalItemCode4) {
		this.sampleOriginalItemCode4 = sampleOriginalItemCode4;
	}
	public String getSampleOriginalItemCode5() {
		return sampleOriginalItemCode5;
	}
	public void setSampleOriginalItemCode5(String sampleOriginalItemCode5) {
		this.sampleOriginalItemCode5 = sampleOriginalItemCode5;
	}
	public String getGiftQty1() {
		return giftQty1;
	}
	public void setGiftQty1(String giftQty1) {
		this.giftQty1 = giftQty1;
	}
	public String getGiftQty2() {
		return giftQty2;
	}
	public void setGiftQty2(String giftQty2) {
		this.giftQty2 = giftQty2;
	}
	public String getGiftQty3() {
		return giftQty3;
	}
	public void setGiftQty3(String giftQty3) {
		this.giftQty3 = giftQty3;
	}
	public String getGiftQty4() {
		return giftQty4;
	}
	public void setGiftQty4(String giftQty4) {
		this.giftQty4 = giftQty4;
	}
	public String getGiftQty5() {
		return giftQty5;
	}
	public void setGiftQty5(String giftQty5) {
		this.giftQty5 = giftQty5;
	}
	public String getCurrentBusiness() {
		return currentBusiness;
	}
	public void setCurrentBusiness(String currentBusiness) {
		this.currentBusiness = currentBusiness;
	}
	public String getSampleItemCode1() {
		return sampleItemCode1;
	}
	public void setSampleItemCode1(String sampleItemCode1) {
		this.sampleItemCode1 = sampleItemCode1;
	}
	public String getSampleItemCode2() {
		return sampleItemCode2;
	}
	public void setSampleItemCode2(String sampleItemCode2) {
		this.sampleItemCode2 = sampleItemCode2;
	}
	public String getSampleItemCode3() {
		return sampleItemCode3;
	}
	public void setSampleItemCode3(String sampleItemCode3) {
		this.sampleItemCode3 = sampleItemCode3;
	}
	public String getSampleItemCode4() {
		return sampleItemCode4;
	}
	public void setSampleItemCode4(String sampleItemCode4) {
		this.sampleItemCode4 = sampleItemCode4;
	}
	public String getSampleItemCode5() {
		return sampleItemCode5;
	}
	public void setSampleItemCode5(String sampleItemCode5) {
		this.sampleItemCode5 = sampleItemCode5;
	}	
	/**
	 * Returns the unnumbered gift code, "0" by default, which is not the same field as
	 * giftItemCode1.
	 */
	public String getGiftItemCode() {
		return giftItemCode;
	}
	public void setGiftItemCode(String giftItemCode) {
		this.giftItemCode = giftItemCode;
	}	
	public String getGiftItemCode1() {
		return giftItemCode1;
	}
	public void setGiftItemCode1(String giftItemCode1) {
		this.giftItemCode1 = giftItemCode1;
	}
	public String getGiftItemCode2() {
		return giftItemCode2;
	}
	public void setGiftItemCode2(String giftItemCode2) {
		this.giftItemCode2 = giftItemCode2;
	}
	public String getGiftItemCode3() {
		return giftItemCode3;
	}
	public void setGiftItemCode3(String giftItemCode3) {
		this.giftItemCode3 = giftItemCode3;
	}
	public String getGiftItemCode4() {
		return giftItemCode4;
	}
	public void setGiftItemCode4(String giftItemCode4) {
		this.giftItemCode4 = giftItemCode4;
	}
	public String getGiftItemCode5() {
		return giftItemCode5;
	}
	public void setGiftItemCode5(String giftItemCode5) {
		this.giftItemCode5 = giftItemCode5;
	}	
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public int getCompleted() {
		return completed;
	}
	public void setCompleted(int completed) {
		this.completed = completed;
	}
	public String getStaffWorkCode() {
		return staffWorkCode;
	}
	public void setStaffWorkCode(String staffWorkCode) {
		this.staffWorkCode = staffWorkCode;
	}
	public boolean isRowEnable() {
		return rowEnable;
	}
	public void setRowEnable(boolean rowEnable) {
		this.rowEnable = rowEnable;
	}
	public String getGift() {
		return gift;
	}
	public void setGift(String gift) {
		this.gift = gift;
	}
	public String getGiftQty() {
		return giftQty;
	}
	public void setGiftQty(String giftQty) {
		this.giftQty = giftQty;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getTotalPob() {
		return totalPob;
	}
	public void setTotalPob(String totalPob) {
		this.totalPob = totalPob;
	}
	/**
	 * Reflects only what setSampleItemQtyEnable1 stored; it is not derived from sampleItemCode1 or
	 * sampleQty1.
	 */
	public boolean isSampleItemQtyEnable1() {
		return sampleItemQtyEnable1;
	}
	public void setSampleItemQtyEnable1(boolean sampleItemQtyEnable1) {
		this.sampleItemQtyEnable1 = sampleItemQtyEnable1;
	}
	public boolean isSampleItemQtyEnable2() {
		return sampleItemQtyEnable2;
	}
	public void setSampleItemQtyEnable2(boolean sampleItemQtyEnable2) {
		this.sampleItemQtyEnable2 = sampleItemQtyEnable2;
	}
	public boolean isSampleItemQtyEnable3() {
		return sampleItemQtyEnable3;
	}
	public void setSampleItemQtyEnable3(boolean sampleItemQtyEnable3) {
		this.sampleItemQtyEnable3 = sampleItemQtyEnable3;
	}
	public boolean isSampleItemQtyEnable4() {
		return sampleItemQtyEnable4;
	}
	public void setSampleItemQtyEnable4(boolean sampleItemQtyEnable4) {
		this.sampleItemQtyEnable4 = sampleItemQtyEnable4;
	}
	public boolean isSampleItemQtyEnable5() {
		return sampleItemQtyEnable5;
	}
	public void setSampleItemQtyEnable5(boolean sampleItemQtyEnable5) {
		this.sampleItemQtyEnable5 = sampleItemQtyEnable5;
	}
	public String getWorkWithMgr() {
		return workWithMgr;
	}
	public void setWorkWithMgr(String workWithMgr) {
		this.workWithMgr = workWithMgr;
	}
	public String getWorkWithMgrCode() {
		return workWithMgrCode;
	}
	public void setWorkWithMgrCode(String workWithMgrCode) {
		this.workWithMgrCode = workWithMgrCode;
	}
	/**
	 * Returns null until a value is set, since isPriority has no initializer; under bean naming
	 * the property is called isPriority, not priority.
	 */
	public String getIsPriority() {
		return isPriority;
	}
	/**
	 * Accepts null or any string, since nothing here limits the value to a fixed set.
	 */
	public void setIsPriority(String isPriority) {
		this.isPriority = isPriority;
	}

}
