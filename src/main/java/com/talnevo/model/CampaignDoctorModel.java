/*
 * Holds one campaign doctor's identity, registration and contact details as eleven string fields,
 * each with a getter and a setter. Every field starts as an empty string, so a getter returns ""
 * instead of null until its setter runs, and each setter stores the value exactly as passed.
 */
package com.talnevo.model;

/**
 * One doctor enrolled in the e-card campaign, filled by WSGetCampaignList from the
 * Ecard/CampaignList reply.
 */
public class CampaignDoctorModel {
    private String tcode = "";
    private String doctorName = "";
    private String degree = "";
    /**
     * Enrolment and medical register numbers are kept as text, so any leading zeros or letters in
     * them are preserved.
     */
    private String enrolmentNumber = "";
    /**
     * The address is a single string, with city, state and pincode held apart from it.
     */
    private String address = "";
    private String medicalRegisterNumber = "";
    private String city = "";
    private String state = "";
    /**
     * Email and mobile are stored without format checks, so a caller that sends to or dials them
     * must validate them first.
     */
    private String email = "";
    private String pincode = "";
    private String mobile = "";

    public String getTcode() {
        return tcode;
    }

    public void setTcode(String tcode) {
        this.tcode = tcode;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getEnrolmentNumber() {
        return enrolmentNumber;
    }

    public void setEnrolmentNumber(String enrolmentNumber) {
        this.enrolmentNumber = enrolmentNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMedicalRegisterNumber() {
        return medicalRegisterNumber;
    }

    public void setMedicalRegisterNumber(String medicalRegisterNumber) {
        this.medicalRegisterNumber = medicalRegisterNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
