/*
 * Sends a new password for the current staff member as a GET query parameter and records whether
 * the server answered with a success status.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONArray;

public class WSChangePassword {
    private boolean success = false;
    private Context context;

    public WSChangePassword(Context context) {
        this.context = context;
    }

    public void executeWebservice(String newPassword) {
        MankindApplication application = (MankindApplication) context.getApplicationContext();
        // Uri.encode percent-escapes the password so characters such as &, = or spaces cannot
        // split the query string.
        String url = context.getString(R.string.url, context.getString(R.string.url_param_change_password, application.getStaffCode(), Uri.encode(newPassword)));
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    private void parseResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                int length = jsonArray.length();
                // Starting from "" means an empty array leaves success false.
                String status = "";
                // Only the last element's status survives the loop; with
                // [{"status":"Failed"},{"status":"Success"}] the change counts as successful.
                for (int i = 0; i < length; i++) {
                    status = jsonArray.getJSONObject(i).getString("status");
                }
                // the misspelled "Sucess" is accepted as well
                if (status.equalsIgnoreCase("success") || status.equalsIgnoreCase("Sucess"))
                    success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
