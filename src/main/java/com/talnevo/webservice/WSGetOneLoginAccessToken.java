/*
 * Obtains an access token through Util.postApiForOneLoginToken and keeps the whole reply text as
 * the token. In executeWebservice, success means only that the reply was not empty; its content is
 * not checked there.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSGetOneLoginAccessToken {

    private Context context;
    private String message = "";
    private String token = "";
    private boolean success = false;

    public WSGetOneLoginAccessToken(Context context) {
        this.context = context;
    }

    public String executeWebservice() {
        String serverResponse = Util.postApiForOneLoginToken();

        // An empty reply sets success false and still stores the empty string as the token, so
        // getToken returns "" in that case.
        if (serverResponse.equalsIgnoreCase("")) {
            success = false;
        } else {
            success = true;
        }
        this.token = serverResponse;
        return serverResponse;
    }

    /**
     * Reads the first object of a JSON array: ERROR is kept as the message, and ERRORCODE 0 sets
     * success. Nothing here sets success back to false.
     */
    private boolean parseResponse(String serverResponse) {

        if (!TextUtils.isEmpty(serverResponse)) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(serverResponse);
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                message = jsonObject.getString("ERROR");

                if (jsonObject.getInt("ERRORCODE") == 0) {
                    success = true;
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

    public String getToken() {
        return token;
    }
}
