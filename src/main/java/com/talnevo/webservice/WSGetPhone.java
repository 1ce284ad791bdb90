/*
 * Reads the preferred and alternate mobile numbers and two extension values of the current staff
 * member from a JSON array reply. executeWebservice fills the four string fields, which start
 * empty, and isSuccess tells whether the reply parsed.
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

public class WSGetPhone {

    private Context context;
    private MankindApplication application;
    private boolean success = false;
    private String prefferMobile = "";
    private String alternateMobile = "";
    private String extension1 = "";
    private String extension2 = "";

    public WSGetPhone(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice() {
        String serverResponse = Util.callWebservice(context.getString(R.string.new_url_test, this.context.getString(R.string.uri_param_get_phone_detail, application.getStaffCode())));

        parseResponse(serverResponse);
    }

    private void parseResponse(String serverResponse) {

        if (!TextUtils.isEmpty(serverResponse)) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(serverResponse);
                // Each element overwrites all four fields, so with several elements only the last
                // one's values are kept.
                for (int index = 0, length = jsonArray.length(); index < length; index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    prefferMobile = jsonObject.getString("PREFMOBILE");
                    alternateMobile = jsonObject.getString("ALTMOBILE");
                    extension1 = jsonObject.getString("EXTENSION1");
                    extension2 = jsonObject.getString("EXTENSION2");
                }
                // Reached after the loop, so an empty array counts as success while every field is
                // still empty.
                success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns alternateMobile, the ALTMOBILE value.
     */
    public String getAlternateMail() {
        return alternateMobile;
    }

    /**
     * Returns prefferMobile, the PREFMOBILE value.
     */
    public String getPrefferMail() {
        return prefferMobile;
    }

    public String getExtension1() {
        return extension1;
    }

    public String getExtension2() {
        return extension2;
    }
}
