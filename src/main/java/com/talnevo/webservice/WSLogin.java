/*
 * Sends a user's login credentials to the server and records whether the server accepted them.
 * executeWebservice reads the stored notification token, builds the request body with getJson,
 * posts it and hands the reply to parseResponse. parseResponse stores the outcome in fields that
 * callers read through isSuccess and getUserId, so those getters mean something only after
 * executeWebservice has run on the same instance.
 */
package com.talnevo.webservice;

import android.content.Context;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.LoginModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSLogin {

    private final String TAG = this.getClass().getSimpleName();

    private Context context;
    private MankindApplication application;

    private boolean success = false;
    private String userId = "";

    public WSLogin(Context context) {
        this.context = context;
        this.application = (MankindApplication) context.getApplicationContext();
    }

    /**
     * The notification token defaults to an empty string when none has been saved, so the request
     * is still sent, with an empty DEVICEID. The endpoint is the login path substituted into the
     * new_url_test format string.
     */
    public LoginModel executeWebservice(String userId, String pass) {
        String notificationToken = application.getPreferences().getString(context.getString(R.string.pref_notification_token), "");
        String data = getJson(userId, pass, notificationToken);
        String jsonResponse = Util.callJsonPostWebservice(context.getString(R.string.new_url_test, context.getString(R.string.login)), data);
        return parseResponse(jsonResponse);
    }

    /**
     * Only the first element of the reply array is read. VALIDUSER is read before anything is
     * assigned, so a reply that fails to parse or lacks VALIDUSER or USERID leaves both userId and
     * success as they were, and the error is only printed.
     */
    private LoginModel parseResponse(String jsonResponse) {
        WriteLog.v(TAG, "JsonResponse : " + jsonResponse);
        try {
            JSONArray jsonArray = new JSONArray(jsonResponse);
            JSONObject object = jsonArray.getJSONObject(0);
            boolean validUser = object.getBoolean("VALIDUSER");
            this.userId = object.getString("USERID");
            this.success = validUser;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The body is a one-element array holding a single object, e.g.
     * [{"USERID":"u1","PASSWD":"p","DEVICEID":"t"}]. If a put throws, the object is never added to
     * the array and the result is "[]".
     */
    public String getJson(String userId, String pass, String notificationToken) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("USERID", userId);
            object.put("PASSWD", pass);
            object.put("DEVICEID", notificationToken);
            array.put(object);
        } catch (JSONException ignored) {
        }
        return array.toString();
    }

    public String getUserId() {
        return userId;
    }

}
