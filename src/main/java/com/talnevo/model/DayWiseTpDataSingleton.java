/*
 * Keeps one JSON object in a lazily created shared instance. The object stays null until
 * setJsonObject stores one, and every getInstance caller sees the same object.
 */
package com.talnevo.model;

import org.json.JSONObject;

public class DayWiseTpDataSingleton {
    public static DayWiseTpDataSingleton instance;
    private JSONObject jsonObject;

    public static DayWiseTpDataSingleton getInstance() {
        if (instance == null) {
            instance = new DayWiseTpDataSingleton();
        }
        return instance;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
