/*
 * Holds one TP day record as strings: day, TP and date values, activity and holiday codes with
 * names, hqType, customer, retailer and remarks, the crt and mdf fields, apphost, and route, joint
 * work and work-with values. Each field is read and written through a plain getter and setter with
 * no checks or conversion.
 */
package com.talnevo.model;

public class TPDetailModel {
    /**
     * Fields from TPDayCode through apphost have no initializer, so their getters return null
     * until set. TPDate is a string, so no date parsing or validation happens here.
     */
    String TPDayCode;
    String TPCode;
    String TPDate;
    String actcode;
    String actName;
    String holidayCode;
    String holidayname;
    String hqType;
    String customer;
    String retailer;
    String remarks;
    /**
     * The three crt fields and the three mdf fields are all set independently, and nothing here
     * fills one from another.
     */
    String crtDon;
    String crtDby;
    String crtDName;
    String mdfDon;
    String mdfDby;
    String mdfDName;
    String apphost;
    /**
     * Only these three start as empty strings, so getTpRoute, getTpjointWork and getTpWorkWith
     * return "" rather than null on a new object.
     */
    String tpRoute = "";
    String tpjointWork = "";
    String tpWorkWith = "";

    /**
     * Accessor names copy the field capitals, so TPDayCode is read with getTPDayCode and TPCode
     * with getTPCode. The JavaBeans property names these give stay TPDayCode and TPCode, because
     * the first two letters are upper case.
     */
    public String getTPDayCode() {
        return TPDayCode;
    }

    public void setTPDayCode(String TPDayCode) {
        this.TPDayCode = TPDayCode;
    }

    public String getTPCode() {
        return TPCode;
    }

    public void setTPCode(String TPCode) {
        this.TPCode = TPCode;
    }

    public String getTPDate() {
        return TPDate;
    }

    public void setTPDate(String TPDate) {
        this.TPDate = TPDate;
    }

    public String getActcode() {
        return actcode;
    }

    public void setActcode(String actcode) {
        this.actcode = actcode;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getHolidayCode() {
        return holidayCode;
    }

    public void setHolidayCode(String holidayCode) {
        this.holidayCode = holidayCode;
    }

    public String getHolidayname() {
        return holidayname;
    }

    public void setHolidayname(String holidayname) {
        this.holidayname = holidayname;
    }

    public String getHqType() {
        return hqType;
    }

    public void setHqType(String hqType) {
        this.hqType = hqType;
    }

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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCrtDon() {
        return crtDon;
    }

    public void setCrtDon(String crtDon) {
        this.crtDon = crtDon;
    }

    public String getCrtDby() {
        return crtDby;
    }

    public void setCrtDby(String crtDby) {
        this.crtDby = crtDby;
    }

    public String getCrtDName() {
        return crtDName;
    }

    public void setCrtDName(String crtDName) {
        this.crtDName = crtDName;
    }

    public String getMdfDon() {
        return mdfDon;
    }

    public void setMdfDon(String mdfDon) {
        this.mdfDon = mdfDon;
    }

    public String getMdfDby() {
        return mdfDby;
    }

    public void setMdfDby(String mdfDby) {
        this.mdfDby = mdfDby;
    }

    public String getMdfDName() {
        return mdfDName;
    }

    public void setMdfDName(String mdfDName) {
        this.mdfDName = mdfDName;
    }

    public String getApphost() {
        return apphost;
    }

    public void setApphost(String apphost) {
        this.apphost = apphost;
    }

    public String getTpRoute() {
        return tpRoute;
    }

    public void setTpRoute(String tpRoute) {
        this.tpRoute = tpRoute;
    }

    public String getTpjointWork() {
        return tpjointWork;
    }

    public void setTpjointWork(String tpjointWork) {
        this.tpjointWork = tpjointWork;
    }

    public String getTpWorkWith() {
        return tpWorkWith;
    }

    public void setTpWorkWith(String tpWorkWith) {
        this.tpWorkWith = tpWorkWith;
    }
}
