/*
 * Loads the personal details of the current staff member into one PersonalDetailModel that is
 * created with the instance and returned by getPersonalDetailModel. Unlike the array replies
 * elsewhere in this package, this reply is a single JSON object. isSuccess turns true only after
 * every key has been read.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.PersonalDetailModel;
import com.talnevo.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class WSGetPersonalDetail {

    private Context context;
    private MankindApplication application;
    private boolean success = false;
    private PersonalDetailModel personalDetailModel;

    public WSGetPersonalDetail(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
        personalDetailModel = new PersonalDetailModel();
    }

    public void executeWebservice() {
        String serverResponse = Util.callWebservice(context.getString(R.string.new_url_test, this.context.getString(R.string.uri_param_get_personal_detail, application.getStaffCode())));

        parseResponse(serverResponse);
    }

    private void parseResponse(String serverResponse) {

        // A missing key raises JSONException from getString. The setters called before the failing
        // key have already changed the model, so a reply lacking only FILEPATH updates all the
        // other fields and leaves success false. A NullPointerException during parsing is caught
        // without logging and also leaves success false.
        if (!TextUtils.isEmpty(serverResponse)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(serverResponse);
                jsonObject.getString("STAFFCODE");

                personalDetailModel.setStaffCode(jsonObject.getString("STAFFCODE"));
                personalDetailModel.setPrefix(jsonObject.getString("PREFIX"));
                personalDetailModel.setFirstName(jsonObject.getString("FNAME"));
                personalDetailModel.setMiddleName(jsonObject.getString("MNAME"));
                personalDetailModel.setLastName(jsonObject.getString("LNAME"));
                personalDetailModel.setDob(jsonObject.getString("DOB"));
                personalDetailModel.setDobf(jsonObject.getString("DOBF"));
                personalDetailModel.setApproved(jsonObject.getString("APPROVED"));
                personalDetailModel.setCrtCode(jsonObject.getString("CRTCODE"));
                personalDetailModel.setCrtOn(jsonObject.getString("CRTON"));
                personalDetailModel.setFile(jsonObject.getString("FILE"));
                personalDetailModel.setFileName(jsonObject.getString("FILENAME"));
                personalDetailModel.setFilePath(jsonObject.getString("FILEPATH"));
                success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {

            }

        }
    }

    public boolean isSuccess() {
        return success;
    }

    public PersonalDetailModel getPersonalDetailModel() {
        return personalDetailModel;
    }
}
