/*
 * Keeps a shared map from a string key to a list of AreaModel entries, reached through
 * getInstance. Lists are stored and read by key, and removeUnselectedMrRecord drops one key.
 * refersh empties the map and leaves only an empty list under the empty-string key.
 */
package com.talnevo.model;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectedTerritorySingleton {

    private static SelectedTerritorySingleton instance;
    private ArrayList<AreaModel> areaModelArrayList = new ArrayList<>();
    private HashMap<String, ArrayList<AreaModel>> territoryListHashMap = new HashMap<>();

    public static SelectedTerritorySingleton getInstance() {
        if (instance == null) {
            instance = new SelectedTerritorySingleton();
        }
        return instance;
    }

    public void refresh(){
        this.areaModelArrayList = new ArrayList<>();
    }

    public ArrayList<AreaModel> getTerritoryListHashMap(String date) {
        return territoryListHashMap.get(date);
    }

    public void addTerritoryListHashMap(String date, ArrayList<AreaModel> territoryList) {
        territoryListHashMap.put(date, territoryList);
    }

    public void refersh() {
        territoryListHashMap = new HashMap<>();
        areaModelArrayList = new ArrayList<>();
        addTerritoryListHashMap("", areaModelArrayList);
    }

    /**
     * Removes the entry whose key equals mrCode from the same map that addTerritoryListHashMap
     * fills; a key that is not present leaves the map unchanged.
     */
    public void removeUnselectedMrRecord(String mrCode){
        territoryListHashMap.remove(mrCode);
    }
}
