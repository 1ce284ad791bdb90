/*
 * Asks the server to sign in a user by id alone and records whether the server accepted that id.
 * executeWebservice builds the body with getJson, posts it to the login_sso path placed in the
 * new_url_test_sso format and passes the reply to parseResponse. parseResponse sets the success
 * and userId fields that isSuccess and getUserId return afterwards.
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

public class WSLoginSSO {

    private final String TAG = this.getClass().getSimpleName();

    private Context context;
    private MankindApplication application;

    private boolean success = false;
    private String userId = "";

    public WSLoginSSO(Context context) {
        this.context = context;
        this.application = (MankindApplication) context.getApplicationContext();
    }

    public LoginModel executeWebservice(String userId) {
        application.getPreferences().getString(context.getString(R.string.pref_notification_token), "");
        String data = getJson(userId);
        String jsonResponse = Util.callJsonPostWebservice(context.getString(R.string.new_url_test_sso, context.getString(R.string.login_sso)), data);
        return parseResponse(jsonResponse);
    }

    /**
     * Reads only the first array element. An unparsable reply or one missing VALIDUSER or USERID
     * leaves success and userId unchanged and only prints the error.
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
     * Uses the same three keys as the password login, with PASSWD and DEVICEID sent as empty
     * strings, e.g. [{"USERID":"u1","PASSWD":"","DEVICEID":""}].
     */
    public String getJson(String userId) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("USERID", userId);
            object.put("PASSWD", "");
            object.put("DEVICEID", "");
            array.put(object);
        } catch (JSONException ignored) {
        }
        return array.toString();
    }

    public String getUserId() {
        return userId;
    }

}
