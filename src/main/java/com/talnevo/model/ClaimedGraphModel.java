package com.talnevo.model;

/**
 * One month's row of amounts: a month name and three double totals that start at 0.0. Because the
 * totals are primitives, a missing amount reads as 0.0, not null. Sums use binary floating point,
 * so 0.1 + 0.2 gives 0.30000000000000004 unless the result is rounded for display.
 */
public class ClaimedGraphModel {
    private String monthName = "";
    /**
     * Three independent doubles, and nothing here requires the passed amounts to stay at or below
     * claimedAmount.
     */
    private double claimedAmount = 0.0, passAmountFlm = 0.0, passAmountAdmin = 0.0;

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public double getClaimedAmount() {
        return claimedAmount;
    }

    public void setClaimedAmount(double claimedAmount) {
        this.claimedAmount = claimedAmount;
    }

    public double getPassAmountFlm() {
        return passAmountFlm;
    }

    public void setPassAmountFlm(double passAmountFlm) {
        this.passAmountFlm = passAmountFlm;
    }

    public double getPassAmountAdmin() {
        return passAmountAdmin;
    }

    public void setPassAmountAdmin(double passAmountAdmin) {
        this.passAmountAdmin = passAmountAdmin;
    }
}
