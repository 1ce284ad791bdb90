/*
 * Holds a staff member and the manager above as fourteen String fields, each preset to "", plus a
 * selected flag preset to false. Staff values and mgr values sit side by side in one flat object.
 * Setters store each argument unchanged and none updates another field, so the staff side and the
 * mgr side agree only if the caller sets both.
 */
package com.talnevo.model;

/**
 * One staff member with the manager above, built by WSTPStaff from the Master/StaffData reply and
 * read back by DatabaseHelper.getListofStaff.
 */
public class StaffModel {
    /**
     * hqName and hqCode are independent; setting one leaves the other as it was, so a code can
     * exist without its name.
     */
    private String hqName = "";
    private String hqCode = "";
    private String desigName = "";
    /**
     * desigType is text, so any comparison against a type value is a string comparison in which
     * case and spacing matter.
     */
    private String desigType = "";
    private String desigShortName = "";
    private String divShortName = "";
    /**
     * The mgr fields parallel the staff member's own hq and desig fields, but for the manager. An
     * empty mgrCode reads the same whether there is no manager or the field was never set.
     */
    private String mgrCode = "";
    private String mgrName = "";
    private String mgrDesig = "";
    private String mgrHqCode = "";
    private String mgrHqName = "";
    private String mgrDesigType = "";
    private String staffCode = "";
    private String staffName = "";
    /**
     * selected is a flag held on the object; it starts false and changes only through setSelected.
     */
    private boolean selected = false;

    public String getHqName() {
        return hqName;
    }

    public void setHqName(String hqName) {
        this.hqName = hqName;
    }

    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public String getDesigName() {
        return desigName;
    }

    public void setDesigName(String desigName) {
        this.desigName = desigName;
    }

    public String getDesigType() {
        return desigType;
    }

    public void setDesigType(String desigType) {
        this.desigType = desigType;
    }

    public String getDesigShortName() {
        return desigShortName;
    }

    public void setDesigShortName(String desigShortName) {
        this.desigShortName = desigShortName;
    }

    public String getDivShortName() {
        return divShortName;
    }

    public void setDivShortName(String divShortName) {
        this.divShortName = divShortName;
    }

    public String getMgrCode() {
        return mgrCode;
    }

    public void setMgrCode(String mgrCode) {
        this.mgrCode = mgrCode;
    }

    public String getMgrName() {
        return mgrName;
    }

    public void setMgrName(String mgrName) {
        this.mgrName = mgrName;
    }

    public String getMgrDesig() {
        return mgrDesig;
    }

    public void setMgrDesig(String mgrDesig) {
        this.mgrDesig = mgrDesig;
    }

    public String getMgrHqCode() {
        return mgrHqCode;
    }

    public void setMgrHqCode(String mgrHqCode) {
        this.mgrHqCode = mgrHqCode;
    }

    public String getMgrHqName() {
        return mgrHqName;
    }

    public void setMgrHqName(String mgrHqName) {
        this.mgrHqName = mgrHqName;
    }

    public String getMgrDesigType() {
        return mgrDesigType;
    }

    public void setMgrDesigType(String mgrDesigType) {
        this.mgrDesigType = mgrDesigType;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
