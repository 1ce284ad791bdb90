/*
 * Holds one product's details as ten text fields plus raw image bytes, all set and read through
 * plain accessors that make no checks.
 */
package com.talnevo.model;

public class ProductDetailModel {
    /**
     * The text fields start empty, so unset values read back as empty strings rather than null.
     */
    private String itemCode="", itemName="",itemSegment="",itemPack="",itemMRP="",itemUses="",itemDesc="",itemFileName="",itemDivision="",itemUsp="";
    /**
     * Unlike the strings, this field has no initialiser, so it is null until setItemImage is
     * called, and readers must handle a null image.
     */
    private byte[] itemImage;

    public ProductDetailModel() {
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

    public String getItemSegment() {
        return itemSegment;
    }

    public void setItemSegment(String itemSegment) {
        this.itemSegment = itemSegment;
    }

    public String getItemPack() {
        return itemPack;
    }

    public void setItemPack(String itemPack) {
        this.itemPack = itemPack;
    }

    public String getItemMRP() {
        return itemMRP;
    }

    /**
     * itemMRP is stored as text; nothing here checks that it is numeric.
     */
    public void setItemMRP(String itemMRP) {
        this.itemMRP = itemMRP;
    }

    public String getItemUses() {
        return itemUses;
    }

    public void setItemUses(String itemUses) {
        this.itemUses = itemUses;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getItemFileName() {
        return itemFileName;
    }

    public void setItemFileName(String itemFileName) {
        this.itemFileName = itemFileName;
    }

    /**
     * Returns the stored array object itself, not a copy, so writing into the returned bytes
     * changes this model's image.
     */
    public byte[] getItemImage() {
        return itemImage;
    }

    /**
     * Keeps the caller's array reference, so later edits the caller makes to that array show up
     * here as well.
     */
    public void setItemImage(byte[] itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemDivision() {
        return itemDivision;
    }

    public void setItemDivision(String itemDivision) {
        this.itemDivision = itemDivision;
    }

    public String getItemUsp() {
        return itemUsp;
    }

    public void setItemUsp(String itemUsp) {
        this.itemUsp = itemUsp;
    }
}
