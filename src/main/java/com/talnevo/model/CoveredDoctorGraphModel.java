package com.talnevo.model;

/**
 * One category's coverage counts: a partyCategory label and three int totals that start at 0.
 */
public class CoveredDoctorGraphModel {
    private String partyCategory = "";
    /**
     * totalMissDoctor is stored rather than computed, so callers must keep it equal to totalDoctor
     * minus totalCoverDoctor themselves. For example, 10 total and 7 covered should be set with 3
     * missed.
     */
    private int totalDoctor = 0, totalCoverDoctor = 0, totalMissDoctor = 0;

    public String getPartyCategory() {
        return partyCategory;
    }

    public void setPartyCategory(String partyCategory) {
        this.partyCategory = partyCategory;
    }

    public int getTotalDoctor() {
        return totalDoctor;
    }

    public void setTotalDoctor(int totalDoctor) {
        this.totalDoctor = totalDoctor;
    }

    public int getTotalCoverDoctor() {
        return totalCoverDoctor;
    }

    public void setTotalCoverDoctor(int totalCoverDoctor) {
        this.totalCoverDoctor = totalCoverDoctor;
    }

    public int getTotalMissDoctor() {
        return totalMissDoctor;
    }

    public void setTotalMissDoctor(int totalMissDoctor) {
        this.totalMissDoctor = totalMissDoctor;
    }
}
