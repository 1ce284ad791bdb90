/*
 * Keeps one shared, lazily created list of StaffModel objects, filled by addTpStaffModelArrayList
 * and read through two getters; refreshList swaps in a new empty list.
 */
package com.talnevo.model;

import java.util.ArrayList;

public class TPStaffSingleton {

    private static TPStaffSingleton instance;
    private ArrayList<StaffModel> tpStaffModelArrayList = new ArrayList<>();

    public static TPStaffSingleton getInstance() {
        if (instance == null) {
            instance = new TPStaffSingleton();
        }
        return instance;
    }


    public ArrayList<StaffModel> getTpStaffModelArrayList() {
        return tpStaffModelArrayList;
    }

    public void addTpStaffModelArrayList(StaffModel staffModel) {
        tpStaffModelArrayList.add(staffModel);
    }

    /**
     * Calls setSelected(false) on each stored StaffModel in place and returns the same list, so
     * earlier selections are cleared for every holder of those objects.
     */
    public ArrayList<StaffModel> getNewTpStaffModelArrayList() {
        for (int i = 0; i < tpStaffModelArrayList.size(); i++) {
            tpStaffModelArrayList.get(i).setSelected(false);
        }
        return tpStaffModelArrayList;
    }

    public void refreshList() {
        this.tpStaffModelArrayList = new ArrayList<>();
    }
}
