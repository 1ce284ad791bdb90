package com.talnevo.model;

/**
 * One bank account type (code and name); BankAccountActivity.prepareAccountTypeData fills the
 * two it offers, Savings and Current.
 */
public class AccountTypeModel {
    private String accountTypeCode = "";
    private String accountTypeName = "";

    public void setAccountTypeCode(String accountTypeCode) {
        this.accountTypeCode = accountTypeCode;
    }

    public String getAccountTypeName() {
        return accountTypeName;
    }

    public void setAccountTypeName(String accountTypeName) {
        this.accountTypeName = accountTypeName;
    }
}
