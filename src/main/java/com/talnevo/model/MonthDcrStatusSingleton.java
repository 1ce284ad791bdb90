/*
 * Keeps one shared list of MonthWiseDcrModel objects, created on the first getInstance call and
 * starting empty.
 */
package com.talnevo.model;

import java.util.ArrayList;

/**
 * This class is used to store the month wise dcr status.
 */
public class MonthDcrStatusSingleton {
    /**
     * Public, so any code can replace or null it; after it is nulled, the next getInstance builds
     * a new holder with an empty list.
     */
    public static MonthDcrStatusSingleton instance;
    private ArrayList<MonthWiseDcrModel> monthWiseDcrModelArrayList = new ArrayList<>();

    public static MonthDcrStatusSingleton getInstance() {
        if (instance == null) {
            instance = new MonthDcrStatusSingleton();
        }
        return instance;
    }

    public ArrayList<MonthWiseDcrModel> getMonthWiseDcrModelArrayList() {
        return monthWiseDcrModelArrayList;
    }

    /**
     * Swaps in the given list by reference, so lists returned earlier by the getter become
     * detached from the shared state.
     */
    public void setMonthWiseDcrModelArrayList(ArrayList<MonthWiseDcrModel> monthWiseDcrModelArrayList) {
        this.monthWiseDcrModelArrayList = monthWiseDcrModelArrayList;
    }
}
