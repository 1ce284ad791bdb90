/*
 * Keeps one shared, lazily created list of TPActivityModel objects that callers append to with
 * addListOfTpActivity and read with getListOfTpActivity.
 */
package com.talnevo.model;

import java.util.ArrayList;

public class TPActivitySingleton {

    private static TPActivitySingleton instance;
    private ArrayList<TPActivityModel> listOfTpActivity = new ArrayList<>();

    public static TPActivitySingleton getInstance() {
        if (instance == null) {
            instance = new TPActivitySingleton();
        }
        return instance;
    }

    public ArrayList<TPActivityModel> getListOfTpActivity() {
        return listOfTpActivity;
    }

    public void addListOfTpActivity(TPActivityModel tpActivityModel) {
        listOfTpActivity.add(tpActivityModel);
    }

    /**
     * Replaces the list with a new empty one; a list obtained earlier keeps its old contents.
     */
    public void refresh() {
        listOfTpActivity = new ArrayList<>();
    }
}
