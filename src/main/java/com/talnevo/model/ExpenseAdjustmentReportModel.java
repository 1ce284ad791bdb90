/*
 * Holds one expense adjustment line for a staff code and month: the expense name and remarks as
 * text, and four doubles for addition, deduction, amtCharge and amtPassed, all starting at 0.0.
 * The fields are independent; the model does not derive amtPassed from the others, so any relation
 * between them rests on the caller.
 */
package com.talnevo.model;

public class ExpenseAdjustmentReportModel
{
    private String staffCode = "";
    /**
     * The month is kept as text, in whatever form the caller supplies.
     */
    private String dcrMonth = "";
    private String expenseName = "";
    private String remarks = "";
    private double addition = 0.0;
    private double deduction = 0.0;
    private double amtCharge = 0.0;
    private double amtPassed = 0.0;

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getDcrMonth() {
        return dcrMonth;
    }

    public void setDcrMonth(String dcrMonth) {
        this.dcrMonth = dcrMonth;
    }

    public String getExpenseName() {
        return expenseName;
    }

    public void setExpenseName(String expenseName) {
        this.expenseName = expenseName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public double getAddition() {
        return addition;
    }

    public void setAddition(double addition) {
        this.addition = addition;
    }

    public double getDeduction() {
        return deduction;
    }

    public void setDeduction(double deduction) {
        this.deduction = deduction;
    }

    public double getAmtCharge() {
        return amtCharge;
    }

    public void setAmtCharge(double amtCharge) {
        this.amtCharge = amtCharge;
    }

    public double getAmtPassed() {
        return amtPassed;
    }

    public void setAmtPassed(double amtPassed) {
        this.amtPassed = amtPassed;
    }
}
