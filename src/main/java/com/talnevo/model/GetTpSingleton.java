/*
 * Keeps one shared JSONArray that any caller can replace or empty.
 */
package com.talnevo.model;

import org.json.JSONArray;

public class GetTpSingleton {
    private static  GetTpSingleton instance=null;

    private JSONArray getTpJsonArray = new JSONArray();

    public static GetTpSingleton getInstance() {
        if(instance==null)
        {
            instance =new GetTpSingleton();
        }
        return instance;
    }

    public JSONArray getGetTpJsonArray() {
        return getTpJsonArray;
    }

    public void setGetTpJsonArray(JSONArray getTpJsonArray) {
        this.getTpJsonArray = getTpJsonArray;
    }

    /**
     * Empties the array in place rather than replacing it, so a reference taken earlier from
     * getGetTpJsonArray also ends up empty.
     */
    public void refreshTheJsnoArray()
    {
        // Remove from the front until empty so no element is skipped
        while(getTpJsonArray.length()>0)
        {
            getTpJsonArray.remove(0);
        }
    }
}
