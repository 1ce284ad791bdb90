/*
 * Holds one item scheme record as plain text fields plus a numeric id, filled through setters and
 * read back through getters with no checking or conversion.
 */
package com.talnevo.model;

public class ItemSchemeModel {
       /**
        * Every text field starts as an empty string, so a getter called before its setter returns
        * "" rather than null. Values such as yyQty, yyBonusQty and yyDisPer are kept as strings,
        * so any arithmetic is left to the caller, and parsing a blank or non-numeric value fails
        * there rather than here.
        */
       private  String yyScheme="",yyScDecs="",yyValidFrom="",yyValidTo="",yyMatNr="",itemCode="",itemName="",yyQty="",yyBonusQty="",yyDisPer="",yyMinSchQty="",yyMinScbonQty="";
       /**
        * Package-private with no initializer, so id is 0 until setId is called, and any class in
        * com.talnevo.model can also write it directly.
        */
       int id;
    public String getYyScheme() {
        return yyScheme;
    }

    public void setYyScheme(String yyScheme) {
        this.yyScheme = yyScheme;
    }

    public String getYyScDecs() {
        return yyScDecs;
    }

    public void setYyScDecs(String yyScDecs) {
        this.yyScDecs = yyScDecs;
    }

    public String getYyValidFrom() {
        return yyValidFrom;
    }

    public void setYyValidFrom(String yyValidFrom) {
        this.yyValidFrom = yyValidFrom;
    }

    public String getYyValidTo() {
        return yyValidTo;
    }

    public void setYyValidTo(String yyValidTo) {
        this.yyValidTo = yyValidTo;
    }

    public String getYyMatNr() {
        return yyMatNr;
    }

    public void setYyMatNr(String yyMatNr) {
        this.yyMatNr = yyMatNr;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getYyQty() {
        return yyQty;
    }

    public void setYyQty(String yyQty) {
        this.yyQty = yyQty;
    }

    public String getYyBonusQty() {
        return yyBonusQty;
    }

    public void setYyBonusQty(String yyBonusQty) {
        this.yyBonusQty = yyBonusQty;
    }

    public String getYyDisPer() {
        return yyDisPer;
    }

    public void setYyDisPer(String yyDisPer) {
        this.yyDisPer = yyDisPer;
    }

    public String getYyMinSchQty() {
        return yyMinSchQty;
    }

    public void setYyMinSchQty(String yyMinSchQty) {
        this.yyMinSchQty = yyMinSchQty;
    }

    public String getYyMinScbonQty() {
        return yyMinScbonQty;
    }

    public void setYyMinScbonQty(String yyMinScbonQty) {
        this.yyMinScbonQty = yyMinScbonQty;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
