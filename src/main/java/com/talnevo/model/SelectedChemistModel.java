/*
 * Keeps one shared list of ChemistModel entries behind a lazily created instance that getInstance
 * returns.
 */
package com.talnevo.model;

import java.util.ArrayList;

public class SelectedChemistModel {
    public static SelectedChemistModel instance;
    /**
     * Starts as an empty list, so the getter returns a usable list even before any set call. The
     * setter swaps in the caller's own list rather than a copy, and passing null makes later reads
     * return null.
     */
    private ArrayList<ChemistModel> arrListChemist = new ArrayList<>();

    public ArrayList<ChemistModel> getArrListChemist() {
        return arrListChemist;
    }

    public void setArrListChemist(ArrayList<ChemistModel> arrListChemist) {
        this.arrListChemist = arrListChemist;
    }

    public static SelectedChemistModel getInstance(){
        if (instance == null){
            instance = new SelectedChemistModel();
        }
        return instance;
    }
}
