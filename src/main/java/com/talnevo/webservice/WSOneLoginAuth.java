/*
 * Checks a username or email and password against an external authentication service and keeps the
 * resulting username or error message. executeWebservice builds the body with getJson, posts it
 * through Util.callJsonPostWebserviceForOneLogin together with the given token and passes the
 * reply to parseResponse. The raw reply is returned, and the outcome is read through isSuccess,
 * getUserName and getMessage.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSOneLoginAuth {

    private Context context;

    private boolean success = false;

    private String userName = "";
    private String message = "";

    public WSOneLoginAuth(Context context) {
        this.context = context;
    }

    public String executeWebservice(String userId, String password, String token) {
        String data = getJson(userId, password);
        String response = Util.callJsonPostWebserviceForOneLogin(data, token);
        parseResponse(response);
        return response;
    }

    /**
     * When status.error is false the reply must carry data[0].user.username. When it is true, the
     * status message is kept instead. An empty reply or any exception leaves success, userName and
     * message as they were.
     */
    private boolean parseResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                JSONObject status = object.getJSONObject("status");
                boolean error = status.getBoolean("error");
                if (!error) {
                    JSONArray data = object.getJSONArray("data");
                    JSONObject dataObject = data.getJSONObject(0);
                    JSONObject user = dataObject.getJSONObject("user");
                    userName = user.getString("username");
                    success = true;
                } else {
                    success = false;
                    message = status.getString("message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Builds a single JSON object, not an array, holding username_or_email, password and a fixed
     * subdomain value.
     */
    public String getJson(String userId, String pass) {
        JSONObject object = new JSONObject();
        try {
            object.put("username_or_email", userId);
            object.put("password", pass);
            object.put("subdomain", "talnevo-sandbox");
        } catch (JSONException ignored) {
        }
        return object.toString();
    }

    public String getUserName() {
        return userName;
    }

}
