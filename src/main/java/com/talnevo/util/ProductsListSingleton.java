/*
 * Single product detail list shared through getInstance, which creates the holder on first call
 * and returns that instance afterwards. setArrProductsList swaps the held list reference;
 * removeAllProducts empties whichever list is currently held.
 */
package com.talnevo.util;

import com.talnevo.model.ProductDetailModel;

import java.util.ArrayList;

public class ProductsListSingleton {
    public ArrayList<ProductDetailModel> arrProductsList = new ArrayList<>();
    public static ProductsListSingleton instance = null;

    public static ProductsListSingleton getInstance() {
        if (instance == null) {
            instance = new ProductsListSingleton();
        }
        return instance;
    }

    public ArrayList<ProductDetailModel> getArrProductsList() {
        return arrProductsList;
    }

    public void setArrProductsList(ArrayList<ProductDetailModel> arrProductsList) {
        this.arrProductsList = arrProductsList;
    }

    public void removeAllProducts(){
        // Clears in place, so a list obtained earlier from getArrProductsList, or passed to
        // setArrProductsList, is emptied too.
        arrProductsList.clear();
    }
}
