/*
 * Holds one person's performance sheet as fifty-four String fields: four identity fields, then ten
 * numbered slots of serial number, type name, type code and marks, then ten numbered remarks.
 * There is no array, loop or link between fields, so each slot is read or written only through its
 * own numbered getter and setter, and every slot a screen shows needs its own calls. All fields
 * default to "", so an untouched slot reads back as empty text rather than null.
 */
package com.talnevo.model;

/**
 * One worked-with MR's marks and remarks for the ten performance types, built by
 * DatabaseHelper.getExistingDcrPerformace for the staff work performance screen.
 */
public class PerformanceTypeModel {
    private String staffCode = "";
    private String staffName = "";
    /**
     * division and hqName are free text; nothing here looks them up, checks them or ties them to
     * staffCode.
     */
    private String division = "";
    private String hqName = "";
    /**
     * Slot 1's four fields belong together only by their shared suffix. The class never checks
     * that a slot's type code matches its type name, or that slots are filled in order.
     */
    private String srNo1 = "";
    private String performanceType1 = "";
    private String performanceTypeCode1 = "";
    /**
     * Marks are text, so totals need parsing. With marks1 "4", marks2 "3" and marks3 left at "",
     * Integer.parseInt succeeds on the first two (sum 7) but throws NumberFormatException on "",
     * so empty slots must be skipped or counted as 0 before adding.
     */
    private String marks1 = "";
    /**
     * Slot 2 has the same four-field layout; setting slot 2 leaves slot 1 untouched, and no setter
     * moves values between slots.
     */
    private String srNo2 = "";
    private String performanceType2 = "";
    private String performanceTypeCode2 = "";
    private String marks2 = "";
    /**
     * srNo3 is also text, so ordering slots by serial number with String.compareTo puts "10"
     * before "2"; parse it to sort numerically.
     */
    private String srNo3 = "";
    private String performanceType3 = "";
    private String performanceTypeCode3 = "";
    private String marks3 = "";
    /**
     * Nothing rejects a duplicate type code, so the same performanceTypeCode can be stored in slot
     * 4 and in any other slot at once.
     */
    private String srNo4 = "";
    private String performanceType4 = "";
    private String performanceTypeCode4 = "";
    private String marks4 = "";
    /**
     * marks5 accepts any text, including non-numeric or out-of-range values; no minimum or maximum
     * is enforced here.
     */
    private String srNo5 = "";
    private String performanceType5 = "";
    private String performanceTypeCode5 = "";
    private String marks5 = "";
    /**
     * A setter given null stores null, after which the getter returns null instead of "". For
     * example, setMarks6(null) makes getMarks6() return null, and a later isEmpty() call on that
     * value throws NullPointerException.
     */
    private String srNo6 = "";
    private String performanceType6 = "";
    private String performanceTypeCode6 = "";
    private String marks6 = "";
    /**
     * Slots are independent of the identity fields. Changing staffCode does not clear slot 7 or
     * any other slot, so reusing one instance for another person means resetting every slot and
     * remark.
     */
    private String srNo7 = "";
    private String performanceType7 = "";
    private String performanceTypeCode7 = "";
    private String marks7 = "";
    /**
     * Slot 8 follows the same layout; its type name and type code are set separately, so one can
     * be updated while the other keeps an old value.
     */
    private String srNo8 = "";
    private String performanceType8 = "";
    private String performanceTypeCode8 = "";
    private String marks8 = "";
    /**
     * Slot 9, like every slot, reads as four empty strings until its setters run, which makes an
     * unused slot indistinguishable from one explicitly set to "".
     */
    private String srNo9 = "";
    private String performanceType9 = "";
    private String performanceTypeCode9 = "";
    private String marks9 = "";
    /**
     * Slot 10 is the last; there is no eleventh group of fields, so a sheet with more than ten
     * types cannot be held in one instance.
     */
    private String srNo10 = "";
    private String performanceType10 = "";
    private String performanceTypeCode10 = "";
    private String marks10 = "";
    /**
     * remarks1 to remarks10 pair with the slots only by their number suffix; setting a slot never
     * sets its remark, and setting a remark never touches a slot.
     */
    private String remarks1 = "";
    private String remarks2 = "";
    private String remarks3 = "";
    private String remarks4 = "";
    private String remarks5 = "";
    private String remarks6 = "";
    private String remarks7 = "";
    private String remarks8 = "";
    private String remarks9 = "";
    private String remarks10 = "";

    /**
     * Returns the stored staffCode unchanged; it is "" until setStaffCode runs.
     */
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

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getHqName() {
        return hqName;
    }

    public void setHqName(String hqName) {
        this.hqName = hqName;
    }

    public String getSrNo1() {
        return srNo1;
    }

    public void setSrNo1(String srNo1) {
        this.srNo1 = srNo1;
    }

    public String getPerformanceType1() {
        return performanceType1;
    }

    public void setPerformanceType1(String performanceType1) {
        this.performanceType1 = performanceType1;
    }

    public String getPerformanceTypeCode1() {
        return performanceTypeCode1;
    }

    public void setPerformanceTypeCode1(String performanceTypeCode1) {
        this.performanceTypeCode1 = performanceTypeCode1;
    }

    /**
     * Returns the text exactly as stored, so "04" and "4" stay distinct strings that compare
     * unequal with equals, even though both parse to 4.
     */
    public String getMarks1() {
        return marks1;
    }

    public void setMarks1(String marks1) {
        this.marks1 = marks1;
    }

    public String getSrNo2() {
        return srNo2;
    }

    public void setSrNo2(String srNo2) {
        this.srNo2 = srNo2;
    }

    public String getPerformanceType2() {
        return performanceType2;
    }

    public void setPerformanceType2(String performanceType2) {
        this.performanceType2 = performanceType2;
    }

    public String getPerformanceTypeCode2() {
        return performanceTypeCode2;
    }

    public void setPerformanceTypeCode2(String performanceTypeCode2) {
        this.performanceTypeCode2 = performanceTypeCode2;
    }

    public String getMarks2() {
        return marks2;
    }

    public void setMarks2(String marks2) {
        this.marks2 = marks2;
    }

    public String getSrNo3() {
        return srNo3;
    }

    public void setSrNo3(String srNo3) {
        this.srNo3 = srNo3;
    }

    public String getPerformanceType3() {
        return performanceType3;
    }

    public void setPerformanceType3(String performanceType3) {
        this.performanceType3 = performanceType3;
    }

    public String getPerformanceTypeCode3() {
        return performanceTypeCode3;
    }

    public void setPerformanceTypeCode3(String performanceTypeCode3) {
        this.performanceTypeCode3 = performanceTypeCode3;
    }

    public String getMarks3() {
        return marks3;
    }

    public void setMarks3(String marks3) {
        this.marks3 = marks3;
    }

    public String getSrNo4() {
        return srNo4;
    }

    public void setSrNo4(String srNo4) {
        this.srNo4 = srNo4;
    }

    public String getPerformanceType4() {
        return performanceType4;
    }

    public void setPerformanceType4(String performanceType4) {
        this.performanceType4 = performanceType4;
    }

    public String getPerformanceTypeCode4() {
        return performanceTypeCode4;
    }

    public void setPerformanceTypeCode4(String performanceTypeCode4) {
        this.performanceTypeCode4 = performanceTypeCode4;
    }

    public String getMarks4() {
        return marks4;
    }

    public void setMarks4(String marks4) {
        this.marks4 = marks4;
    }

    public String getSrNo5() {
        return srNo5;
    }

    public void setSrNo5(String srNo5) {
        this.srNo5 = srNo5;
    }

    public String getPerformanceType5() {
        return performanceType5;
    }

    public void setPerformanceType5(String performanceType5) {
        this.performanceType5 = performanceType5;
    }

    public String getPerformanceTypeCode5() {
        return performanceTypeCode5;
    }

    public void setPerformanceTypeCode5(String performanceTypeCode5) {
        this.performanceTypeCode5 = performanceTypeCode5;
    }

    public String getMarks5() {
        return marks5;
    }

    public void setMarks5(String marks5) {
        this.marks5 = marks5;
    }

    public String getSrNo6() {
        return srNo6;
    }

    public void setSrNo6(String srNo6) {
        this.srNo6 = srNo6;
    }

    public String getPerformanceType6() {
        return performanceType6;
    }

    public void setPerformanceType6(String performanceType6) {
        this.performanceType6 = performanceType6;
    }

    public String getPerformanceTypeCode6() {
        return performanceTypeCode6;
    }

    public void setPerformanceTypeCode6(String performanceTypeCode6) {
        this.performanceTypeCode6 = performanceTypeCode6;
    }

    public String getMarks6() {
        return marks6;
    }

    public void setMarks6(String marks6) {
        this.marks6 = marks6;
    }

    public String getSrNo7() {
        return srNo7;
    }

    public void setSrNo7(String srNo7) {
        this.srNo7 = srNo7;
    }

    public String getPerformanceType7() {
        return performanceType7;
    }

    public void setPerformanceType7(String performanceType7) {
        this.performanceType7 = performanceType7;
    }

    public String getPerformanceTypeCode7() {
        return performanceTypeCode7;
    }

    public void setPerformanceTypeCode7(String performanceTypeCode7) {
        this.performanceTypeCode7 = performanceTypeCode7;
    }

    public String getMarks7() {
        return marks7;
    }

    public void setMarks7(String marks7) {
        this.marks7 = marks7;
    }

    public String getSrNo8() {
        return srNo8;
    }

    public void setSrNo8(String srNo8) {
        this.srNo8 = srNo8;
    }

    public String getPerformanceType8() {
        return performanceType8;
    }

    public void setPerformanceType8(String performanceType8) {
        this.performanceType8 = performanceType8;
    }

    public String getPerformanceTypeCode8() {
        return performanceTypeCode8;
    }

    public void setPerformanceTypeCode8(String performanceTypeCode8) {
        this.performanceTypeCode8 = performanceTypeCode8;
    }

    public String getMarks8() {
        return marks8;
    }

    public void setMarks8(String marks8) {
        this.marks8 = marks8;
    }

    public String getSrNo9() {
        return srNo9;
    }

    public void setSrNo9(String srNo9) {
        this.srNo9 = srNo9;
    }

    public String getPerformanceType9() {
        return performanceType9;
    }

    public void setPerformanceType9(String performanceType9) {
        this.performanceType9 = performanceType9;
    }

    public String getPerformanceTypeCode9() {
        return performanceTypeCode9;
    }

    public void setPerformanceTypeCode9(String performanceTypeCode9) {
        this.performanceTypeCode9 = performanceTypeCode9;
    }

    public String getMarks9() {
        return marks9;
    }

    public void setMarks9(String marks9) {
        this.marks9 = marks9;
    }

    public String getSrNo10() {
        return srNo10;
    }

    public void setSrNo10(String srNo10) {
        this.srNo10 = srNo10;
    }

    public String getPerformanceType10() {
        return performanceType10;
    }

    public void setPerformanceType10(String performanceType10) {
        this.performanceType10 = performanceType10;
    }

    public String getPerformanceTypeCode10() {
        return performanceTypeCode10;
    }

    public void setPerformanceTypeCode10(String performanceTypeCode10) {
        this.performanceTypeCode10 = performanceTypeCode10;
    }

    /**
     * Returns slot 10's marks as text, with the same parsing caveats as every other marks field.
     */
    public String getMarks10() {
        return marks10;
    }

    public void setMarks10(String marks10) {
        this.marks10 = marks10;
    }

    public String getRemarks1() {
        return remarks1;
    }

    public void setRemarks1(String remarks1) {
        this.remarks1 = remarks1;
    }

    public String getRemarks2() {
        return remarks2;
    }

    public void setRemarks2(String remarks2) {
        this.remarks2 = remarks2;
    }

    public String getRemarks3() {
        return remarks3;
    }

    public void setRemarks3(String remarks3) {
        this.remarks3 = remarks3;
    }

    public String getRemarks4() {
        return remarks4;
    }

    public void setRemarks4(String remarks4) {
        this.remarks4 = remarks4;
    }

    public String getRemarks5() {
        return remarks5;
    }

    public void setRemarks5(String remarks5) {
        this.remarks5 = remarks5;
    }

    public String getRemarks6() {
        return remarks6;
    }

    public void setRemarks6(String remarks6) {
        this.remarks6 = remarks6;
    }

    public String getRemarks7() {
        return remarks7;
    }

    public void setRemarks7(String remarks7) {
        this.remarks7 = remarks7;
    }

    public String getRemarks8() {
        return remarks8;
    }

    public void setRemarks8(String remarks8) {
        this.remarks8 = remarks8;
    }

    public String getRemarks9() {
        return remarks9;
    }

    public void setRemarks9(String remarks9) {
        this.remarks9 = remarks9;
    }

    public String getRemarks10() {
        return remarks10;
    }

    /**
     * The last setter in the class. Remarks can hold any text, including "", which is also the
     * default, so an empty remark and an unset one look the same.
     */
    public void setRemarks10(String remarks10) {
        this.remarks10 = remarks10;
    }
}
