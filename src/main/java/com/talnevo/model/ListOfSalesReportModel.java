/*
 * Shares one list of SalesReportModel objects through an instance created on first use; the list
 * starts empty.
 */
package com.talnevo.model;

import java.util.ArrayList;

public class ListOfSalesReportModel {
    private static ListOfSalesReportModel instance;
    private ArrayList<SalesReportModel> listOfSalesReportModel = new ArrayList<>();

    public static ListOfSalesReportModel getInstance() {
        if (instance == null) {
            instance = new ListOfSalesReportModel();
        }
        return instance;
    }

    /**
     * Returns the live list, so edits by any caller are seen by all.
     */
    public ArrayList<SalesReportModel> getListOfSalesReportModel() {
        return listOfSalesReportModel;
    }

    /**
     * The passed list becomes the shared one, and the caller's later changes to it show up here
     * too.
     */
    public void setListOfSalesReportModel(ArrayList<SalesReportModel> listOfSalesReportModel) {
        this.listOfSalesReportModel = listOfSalesReportModel;
    }
}
