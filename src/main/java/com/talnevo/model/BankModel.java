/*
 * Holds one bank's id, name, status, country and short description as strings. Each starts empty,
 * so getBankId and getBankName return "" rather than null until set.
 */
package com.talnevo.model;

/**
 * One bank the user may pick, filled by WSBankList from the Profile/BankList reply.
 */
public class BankModel {
    /**
     * The id is text, so comparing two banks by id needs equals rather than ==.
     */
    private String bankId = "";
    private String bankName = "";
    private String bankStatus = "";
    private String country = "";
    private String shortDes = "";

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setShortDes(String shortDes) {
        this.shortDes = shortDes;
    }
}
