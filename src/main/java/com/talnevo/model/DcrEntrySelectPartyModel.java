/*
 * Holds one row of a selectable party list: a serial number, a selected flag and three text
 * columns, starting at 0, false and "" so a new row reads as unselected and blank.
 */
package com.talnevo.model;

public class DcrEntrySelectPartyModel
{
    private int srNo = 0;
    /**
     * Starts false, so a row counts as unchosen until setSelected marks it.
     */
    private boolean selected = false;
    private String partyName = "";
    private String speciality = "";
    private String period = "";

    public int getSrNo() {
        return srNo;
    }

    public void setSrNo(int srNo) {
        this.srNo = srNo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
