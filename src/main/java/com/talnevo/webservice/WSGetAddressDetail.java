/*
 * Loads the home and mailing address details of the current staff member into a single
 * AddressModel created with the instance. executeWebservice requests the data, then parseResponse
 * reads each object of the JSON array reply into that model. getAddressModel returns that same
 * model object every time, so values written by one call replace those of an earlier call.
 * isSuccess reports whether at least one array object was read in full.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.AddressModel;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSGetAddressDetail {

    private Context context;
    private MankindApplication application;
    private boolean success = false;
    private AddressModel addressModel;

    public WSGetAddressDetail(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
        addressModel = new AddressModel();
    }

    public void executeWebservice() {
        // The request uses the same parameter string as WSGetEmail, uri_param_get_email_detail,
        // and the reply is read below for its H- and M-prefixed address keys.
        String serverResponse = Util.callWebservice(context.getString(R.string.new_url_test, this.context.getString(R.string.uri_param_get_email_detail, application.getStaffCode())));

        parseResponse(serverResponse);
    }

    private void parseResponse(String serverResponse) {

        if (!TextUtils.isEmpty(serverResponse)) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(serverResponse);
                // Every element writes into the same model, so the last one wins; with a
                // two-element array only the second element's values remain.
                for (int index = 0, length = jsonArray.length(); index < length; index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);

                    addressModel.setHomeAddressType(jsonObject.getString("HADDRESSTYPE"));
                    addressModel.setHomeStatus(jsonObject.getString("HSTATUS"));
                    addressModel.setHomeCountry(jsonObject.getString("HCOUNTRY"));
                    addressModel.setHomeAddress1(jsonObject.getString("HADDRESS1"));
                    addressModel.setHomeAddress2(jsonObject.getString("HADDRESS2"));
                    addressModel.setHomeAddress3(jsonObject.getString("HADDRESS3"));
                    addressModel.setHomeCity(jsonObject.getString("HCITY"));
                    addressModel.setHomeState(jsonObject.getString("HSTATE"));
                    addressModel.setHomePincode(jsonObject.getString("HPINCODE"));
                    addressModel.setHomeApprove(jsonObject.getString("HAPPROVE"));

                    addressModel.setMailingAddressType(jsonObject.getString("MADDRESSTYPE"));
                    addressModel.setMailingStatus(jsonObject.getString("MSTATUS"));
                    addressModel.setMailingCountry(jsonObject.getString("MCOUNTRY"));
                    addressModel.setMailingAddress1(jsonObject.getString("MADDRESS1"));
                    addressModel.setMailingAddress2(jsonObject.getString("MADDRESS2"));
                    addressModel.setMailingAddress3(jsonObject.getString("MADDRESS3"));
                    addressModel.setMailingCity(jsonObject.getString("MCITY"));
                    addressModel.setMailingState(jsonObject.getString("MSTATE"));
                    addressModel.setMailingPincode(jsonObject.getString("MPINCODE"));
                    addressModel.setMailingApprove(jsonObject.getString("MAPPROVE"));

                    // Set inside the loop, so an empty array leaves success false. If element 0 is
                    // read in full but a later one lacks a key, success stays true and the model
                    // holds a mix of both elements' values.
                    success = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public boolean isSuccess() {
        return success;
    }

    public AddressModel getAddressModel() {
        return addressModel;
    }
}
