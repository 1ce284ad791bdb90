/*
 * Reads the preferred and alternate e-mail addresses of the current staff member from a JSON array
 * reply into two string fields. The getters return empty strings until executeWebservice has
 * filled them.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSGetEmail {

    private Context context;
    private MankindApplication application;
    private boolean success = false;
    private String prefferMail = "";
    private String alternateMail = "";

    public WSGetEmail(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice() {
        String serverResponse = Util.callWebservice(context.getString(R.string.new_url_test, this.context.getString(R.string.uri_param_get_email_detail, application.getStaffCode())));

        parseResponse(serverResponse);
    }

    private void parseResponse(String serverResponse) {

        if (!TextUtils.isEmpty(serverResponse)) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(serverResponse);
                // Each element overwrites both fields, so only the last element's PREFEMAIL and
                // ALTEMAIL remain.
                for (int index = 0, length = jsonArray.length(); index < length; index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    prefferMail = jsonObject.getString("PREFEMAIL");
                    alternateMail = jsonObject.getString("ALTEMAIL");
                }
                // Set after the loop, so an empty array still counts as success while both
                // addresses keep their empty defaults. A missing key skips this line and leaves
                // success false.
                success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getAlternateMail() {
        return alternateMail;
    }

    public String getPrefferMail() {
        return prefferMail;
    }
}
