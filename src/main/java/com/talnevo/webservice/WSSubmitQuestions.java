/*
 * Posts JSON data to a URL the caller supplies and returns the Message field of the JSON object
 * reply as a string.
 */
package com.talnevo.webservice;

import com.talnevo.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WSSubmitQuestions class used to submit all questions of staff.
 */
public class WSSubmitQuestions
{
    public String executeService(String jsonData, String url)
    {
        return parser(Util.callPostWebservice(url, jsonData));
    }

    private String parser(String response)
    {
        String code = "";
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.getString("Message");
        }
        catch (JSONException e)
        {
            // A reply that is not a JSON object, or that has no Message key, yields an empty
            // string.
            code = "";
        }
        return code;
    }
}
