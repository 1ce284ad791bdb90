/*
 * Keeps a shared map from a date string to a list of StaffModel entries, reached through
 * getInstance. Callers store lists with addMrListHashMap and read them back with the same key.
 * refersh discards every entry and leaves just an empty list under the empty-string key.
 */
package com.talnevo.model;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectedMrSigleton {

    private static SelectedMrSigleton instance;
    private ArrayList<StaffModel> staffModelArrayList = new ArrayList<>();
    private HashMap<String, ArrayList<StaffModel>> mrListHashMap = new HashMap<>();

    public static SelectedMrSigleton getInstance() {
        if (instance == null) {
            instance = new SelectedMrSigleton();
        }
        return instance;
    }

    public void refresh(){
        this.staffModelArrayList = new ArrayList<>();
    }

    /**
     * Returns null for a key that was never added. The list returned is the stored one, so edits
     * to it show on later reads.
     */
    public ArrayList<StaffModel> getMrListHashMap(String date) {
        return mrListHashMap.get(date);
    }

    public void addMrListHashMap(String date, ArrayList<StaffModel> mrList) {
        mrListHashMap.put(date, mrList);
    }

    public void refersh() {
        mrListHashMap = new HashMap<>();
        staffModelArrayList = new ArrayList<>();
        addMrListHashMap("", staffModelArrayList);
    }
}
