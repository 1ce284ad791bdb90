/*
 * Shares one list of ReturnGiftModel objects across callers through an instance created on the
 * first getInstance call.
 */
package com.talnevo.model;

import java.util.ArrayList;

public class ListOfReturnGiftModel {
    private static ListOfReturnGiftModel instance;
    private ArrayList<ReturnGiftModel> listOfReturnGiftModel = new ArrayList<>();

    public static ListOfReturnGiftModel getInstance() {
        if (instance == null) {
            instance = new ListOfReturnGiftModel();
        }
        return instance;
    }

    public ArrayList<ReturnGiftModel> getListOfReturnGiftModel() {
        return listOfReturnGiftModel;
    }

    /**
     * Replaces the reference rather than copying it, so a list obtained earlier from the getter no
     * longer reflects the shared state.
     */
    public void setListOfReturnGiftModel(ArrayList<ReturnGiftModel> listOfReturnGiftModel) {
        this.listOfReturnGiftModel = listOfReturnGiftModel;
    }
}
