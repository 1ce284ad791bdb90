/*
 * Holds process-wide staff lists keyed by a date string, reached through a lazily created single
 * instance. Callers store one list per date with addManagerListHashMap and read it back with
 * getMangerListHashMap. refersh drops every entry.
 */
package com.talnevo.infiniteviewpager;

import com.talnevo.model.StaffModel;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectedManagerSigleton {

    private ArrayList<StaffModel> staffModelArrayList;
    private HashMap<String, ArrayList<StaffModel>> managerListHashMap;

    private static SelectedManagerSigleton instance = null;

    public static SelectedManagerSigleton getInstance() {
        if (instance == null) {
            instance = new SelectedManagerSigleton();
        }

        return instance;
    }

    public SelectedManagerSigleton() {
        staffModelArrayList = new ArrayList<StaffModel>();
        managerListHashMap = new HashMap<>();
    }

    /**
     * Swaps in a new staff list only; the date map keeps its entries.
     */
    public void refresh() {
        staffModelArrayList = new ArrayList<StaffModel>();
    }

    public ArrayList<StaffModel> getMangerListHashMap(String date){
        // Returns null when no list is stored for date.
        return managerListHashMap.get(date);
    }

    public void addManagerListHashMap(String date, ArrayList<StaffModel> managerList){
        // Stores the list itself, replacing any earlier list for that date.
        this.managerListHashMap.put(date, managerList);
    }

    /**
     * Clears the map, then maps the key "" to the new empty staff list, so a lookup for "" returns
     * an empty list rather than null.
     */
    public void refersh(){
        managerListHashMap = new HashMap<>();
        staffModelArrayList = new ArrayList<StaffModel>();
        addManagerListHashMap("", staffModelArrayList);
    }
}
