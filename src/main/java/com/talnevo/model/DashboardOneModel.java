/*
 * Bean holding a date string, an int total and a double amount, defaulting to "", 0 and 0.00. The
 * empty constructor keeps those defaults, and the setters store values unchecked.
 */
package com.talnevo.model;

public class DashboardOneModel {
    private String vDate="";
    private int totalInventory=0 ;
    private double totalAmount=0.00;

    public DashboardOneModel() {

    }

    public String getvDate() {
        return vDate;
    }

    public void setvDate(String vDate) {
        this.vDate = vDate;
    }

    public int getTotalInventory() {
        return totalInventory;
    }

    public void setTotalInventory(int totalInventory) {
        this.totalInventory = totalInventory;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
