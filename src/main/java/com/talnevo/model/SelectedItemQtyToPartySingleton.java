/*
 * Collects ItemModel entries in one shared list reached through getInstance, which builds the
 * holder on first use. Callers append with addItemModelArrayList and start over with refresh.
 */
package com.talnevo.model;

import java.util.ArrayList;

public class SelectedItemQtyToPartySingleton {

    public static SelectedItemQtyToPartySingleton instance;

    public ArrayList<ItemModel> itemModelArrayList = new ArrayList<>();

    public static SelectedItemQtyToPartySingleton getInstance() {
        if (instance == null) {
            instance = new SelectedItemQtyToPartySingleton();
        }
        return instance;
    }

    public ArrayList<ItemModel> getItemModelArrayList() {
        return itemModelArrayList;
    }

    /**
     * Appends without checking for duplicates, so adding the same item twice stores it twice.
     */
    public void addItemModelArrayList(ItemModel itemModel) {
        this.itemModelArrayList.add(itemModel);
    }
    /**
     * Replaces the list with a new empty one instead of clearing it, so a list obtained earlier
     * from getItemModelArrayList keeps its old items and no longer receives new additions.
     */
    public void refresh() {
       itemModelArrayList = new ArrayList<>();
    }
}
