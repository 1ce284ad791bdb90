/*
 * Wraps one org.json JSONArray; the field is public and null until assigned, so callers may read
 * or replace it without the accessors.
 */
package com.talnevo.model;

import org.json.JSONArray;

/**
 * Holds a JSONArray.
 */
public class JsonArrayModel {
    public JSONArray jsonArray;

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }
}
