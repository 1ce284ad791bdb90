/*
 * Holds one chemist row: chemist code and name, four competitor item names, a gift item with its
 * quantity, a completion counter and three enable flags. Gift code and quantity each have a
 * separate Original field that setGiftItemCode and setGiftQty do not touch, so the current value
 * and the earlier value can be kept side by side. Every string starts empty, and every number or
 * flag starts at zero or false.
 */
package com.talnevo.model;

public class StaffWorkChemistModel {

    /**
     * The four itemName fields are reached only through getCompetitor1 to getCompetitor4 and
     * setCompetitor1 to setCompetitor4, and the number in each method name matches the field's
     * number.
     */
    private String itemName1 = "";
    private String itemName2 = "";
    private String itemName3 = "";
    private String itemName4 = "";
    private String giftItemCode = "";
    private String giftItemCodeOriginal = "";
    private String giftItemName = "";
    /**
     * The quantity is kept as a string, so any arithmetic needs a parse first, and the empty
     * default has to be handled before that parse.
     */
    private String giftQty = "";
    private String giftQtyOriginal = "";
    private String chemistCode = "";
    private String chemistName = "";
    private int completed = 0;
    /**
     * These three flags start false, so isItemEnable, isQtyEnable and isButtonEnable all return
     * false on a new object until their setters are called.
     */
    private boolean itemEnable = false;
    private boolean qtyEnable = false;
    private boolean buttonEnable = false;

    public String getCompetitor1() {
        return itemName1;
    }

    public void setCompetitor1(String itemName) {
        this.itemName1 = itemName;
    }

    public String getCompetitor2() {
        return itemName2;
    }

    public void setCompetitor2(String itemName) {
        this.itemName2 = itemName;
    }

    public String getCompetitor3() {
        return itemName3;
    }

    public void setCompetitor3(String itemName) {
        this.itemName3 = itemName;
    }

    public String getCompetitor4() {
        return itemName4;
    }

    public void setCompetitor4(String itemName) {
        this.itemName4 = itemName;
    }

    public String getGiftItemCode() {
        return giftItemCode;
    }

    public void setGiftItemCode(String giftItemCode) {
        this.giftItemCode = giftItemCode;
    }

    public String getGiftItemCodeOriginal() {
        return giftItemCodeOriginal;
    }

    public void setGiftItemCodeOriginal(String giftItemCodeOriginal) {
        this.giftItemCodeOriginal = giftItemCodeOriginal;
    }

    public String getGiftItemName() {
        return giftItemName;
    }

    public void setGiftItemName(String giftItemName) {
        this.giftItemName = giftItemName;
    }

    public String getGiftQty() {
        return giftQty;
    }

    public void setGiftQty(String giftQty) {
        this.giftQty = giftQty;
    }

    public String getGiftQtyOriginal() {
        return giftQtyOriginal;
    }

    public void setGiftQtyOriginal(String giftQtyOriginal) {
        this.giftQtyOriginal = giftQtyOriginal;
    }

    public String getChemistCode() {
        return chemistCode;
    }

    public void setChemistCode(String chemistCode) {
        this.chemistCode = chemistCode;
    }

    public String getChemistName() {
        return chemistName;
    }

    public void setChemistName(String chemistName) {
        this.chemistName = chemistName;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public boolean isItemEnable() {
        return itemEnable;
    }

    public void setItemEnable(boolean itemEnable) {
        this.itemEnable = itemEnable;
    }

    public boolean isQtyEnable() {
        return qtyEnable;
    }

    public void setQtyEnable(boolean qtyEnable) {
        this.qtyEnable = qtyEnable;
    }

    public boolean isButtonEnable() {
        return buttonEnable;
    }

    public void setButtonEnable(boolean buttonEnable) {
        this.buttonEnable = buttonEnable;
    }
}
