/*
 * Fetches the existing bank account request status for the signed-in staff code and parses it into
 * one HrBankModel, which getModel exposes. Each array element replaces the model, so with several
 * rows only the last complete row is kept. An empty array leaves the model null and success false.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.HrBankModel;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSBankAccountStatus {
    private Context context;
    private MankindApplication application;
    private boolean success = false;
    /**
     * Package-private, so classes in this package can read or replace it directly.
     */
    HrBankModel model;

    public WSBankAccountStatus(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice() {
        String url = context.getString(R.string.new_url_test,
                context.getString(R.string.uri_param_get_existing_bank_account_status, application.getStaffCode()));
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    /**
     * A null or empty reply leaves model and success as they were.
     */
    private void parseResponse(final String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {

                JSONArray jArray = new JSONArray(jsonString);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    // If a row throws partway, model is cleared and success is reset to false.
                    model = new HrBankModel();
                    model.settCode(jsonObject.getString("TCODE"));
                    model.setAcName(jsonObject.getString("NAMEAC"));
                    model.setAcNo(jsonObject.getString("ACNO"));
                    model.setAcType(jsonObject.getString("ACTYPE"));
                    model.setAppHostName(jsonObject.getString("APPHOSTNAME"));
                    model.setAppUserName(jsonObject.getString("APPUSERNAME"));
                    model.setBankId(jsonObject.getString("BANKID"));
                    model.setBankId(jsonObject.getString("BANKID"));
                    model.setStaffCode(jsonObject.getString("STAFFCODE"));
                    model.setStatus(jsonObject.getString("STATUS"));
                    model.setReqDate(jsonObject.getString("REQDATE"));
                    model.setCountryCode(jsonObject.getString("COUNTRYCODE"));
                    model.setIfscCode(jsonObject.getString("IFSC"));
                    model.setCurrencyCode(jsonObject.getString("CURRENCYCODE"));
                    model.setCrtdDate(jsonObject.getString("CRTDATE"));
                    model.setMdfdCode(jsonObject.getString("MDFDCODE"));
                    model.setMdfdDate(jsonObject.getString("MDFDDATE"));
                    model.setCrtdCode(jsonObject.getString("CRTCODE"));
                    // Set after each complete row; a later row that fails to parse resets it.
                    success = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
                // Clearing the model here means a failure on row two also discards a fully parsed
                // row one.
                model = null;
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Null until a row parses, and null again after any parse error.
     */
    public HrBankModel getModel() {
        return model;
    }

}
