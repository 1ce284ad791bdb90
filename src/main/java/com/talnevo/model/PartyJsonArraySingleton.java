/*
 * Shares one JSONArray across callers: addJsonObject appends to it in call order, getJsonArray
 * exposes the live array, and refresh starts a new empty one.
 */
package com.talnevo.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that collects party JSON objects in one array.
 */
public class PartyJsonArraySingleton {
    public static PartyJsonArraySingleton instance;
    public JSONArray jsonArray = new JSONArray();


    public static PartyJsonArraySingleton getInstance() {
        if (instance == null) {
            instance = new PartyJsonArraySingleton();
        }
        return instance;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void addJsonObject(JSONObject jsonObject) {
        jsonArray.put(jsonObject);

    }


    /**
     * Replaces the array rather than clearing it, so an array fetched earlier keeps its old
     * entries and receives no later additions.
     */
    public void refresh() {
        jsonArray = new JSONArray();
    }
}
