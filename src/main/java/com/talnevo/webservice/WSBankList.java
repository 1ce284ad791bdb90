/*
 * Fetches the existing-bank list with Util.callWebservice and turns each JSON array element into a
 * BankModel held in memory. Callers construct it with a Context, call executeWebservice, then read
 * isSuccess and getBankModelArrayList. The endpoint comes only from string resources, so a
 * resource change is what alters the request.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.BankModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSBankList {
    /**
     * Set only after every array element has parsed; it stays false on an empty response or any
     * JSON error.
     */
    private boolean success = false;
    /**
     * Created in the constructor, so the getter never returns null; elements added before a
     * JSONException stay in it even though success stays false.
     */
    private ArrayList<BankModel> bankModelArrayList;
    private Context context;
    private MankindApplication application;

    public WSBankList(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
        bankModelArrayList = new ArrayList<>();
    }

    public void executeWebservice() {
        String url = context.getString(R.string.new_url_test, context.getString(R.string.uri_param_get_existing_bank_list));
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    private void parseResponse(String response) {
        // A null or "" response skips parsing, leaving an empty list and success false.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    BankModel bankModel = new BankModel();
                    // getString throws JSONException when a key is absent, which abandons this and
                    // all later elements.
                    bankModel.setBankId(jsonObject.getString("BANKID"));
                    bankModel.setBankName(jsonObject.getString("BANKNAME"));
                    bankModel.setBankStatus(jsonObject.getString("STATUS"));
                    bankModel.setCountry(jsonObject.getString("COUNTRY"));
                    bankModel.setShortDes(jsonObject.getString("SHORTDESC"));

                    bankModelArrayList.add(bankModel);
                }

                success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public boolean isSuccess() {
        return success;
    }

    public ArrayList<BankModel> getBankModelArrayList() {
        return bankModelArrayList;
    }
}
