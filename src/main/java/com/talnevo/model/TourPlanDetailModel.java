/*
 * Holds one tour plan detail row as ten plain string fields covering the visit date, activity,
 * route, headquarters type, work-with, MR headquarters, remarks, customer and retailer. None of
 * the fields has an initializer, so each reads as null until its setter runs. Each accessor reads
 * or writes a single field without checks.
 */
package com.talnevo.model;

public class TourPlanDetailModel {
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String visiteDate;
    private String activity;
    private String route;
    /**
     * A String here, while TourPlanModel holds its hqType as an int, so moving values between the
     * two needs a conversion.
     */
    private String hqType;
    private String workWith;
    private String mrHq;
    private String mrHqType;
    private String remarks;
    private String customer;
    private String retailer;

    public String getVisiteDate() {
        return visiteDate;
    }

    public void setVisiteDate(String visiteDate) {
        this.visiteDate = visiteDate;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getHqType() {
        return hqType;
    }

    public void setHqType(String hqType) {
        this.hqType = hqType;
    }

    public String getWorkWith() {
        return workWith;
    }

    public void setWorkWith(String workWith) {
        this.workWith = workWith;
    }

    public String getMrHq() {
        return mrHq;
    }

    public void setMrHq(String mrHq) {
        this.mrHq = mrHq;
    }

    public String getMrHqType() {
        return mrHqType;
    }

    public void setMrHqType(String mrHqType) {
        this.mrHqType = mrHqType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Customer and retailer are free strings with no link to the other fields.
     */
    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getRetailer() {
        return retailer;
    }

    public void setRetailer(String retailer) {
        this.retailer = retailer;
    }
}
