/*
 * Gathers StafDetail entries in a list that starts empty; it is not a singleton, so each instance
 * holds its own list and additions show only through that instance.
 */
package com.talnevo.model;

import java.util.ArrayList;

public class ListOfStaffs {
    ArrayList<StafDetail> listOfStaffUnderManager = new ArrayList<>();
    public ArrayList<StafDetail> getListOfStaffUnderManager() {
        return listOfStaffUnderManager;
    }

    public void addListOfStaffUnderManager(StafDetail staffDetail) {
        this.listOfStaffUnderManager.add(staffDetail);
    }
}
