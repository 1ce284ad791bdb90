/*
 * Fetches the campaign doctor list for a staff code given by the caller and converts each object
 * of the JSON array reply into a CampaignDoctorModel. Unlike most sibling classes, the staff code
 * does not come from the application object. executeWebservice returns the parse result directly,
 * and the built list stays available through getCampaignDoctorModelArrayList.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.model.CampaignDoctorModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSGetCampaignList {

    /**
     * Created once in the constructor and appended to on every parse. Calling executeWebservice
     * twice on one instance leaves the doctors from both replies in the list.
     */
    private ArrayList<CampaignDoctorModel> campaignDoctorModelArrayList;
    private Context context;
    private String message = "";
    private boolean success = false;

    public WSGetCampaignList(Context context) {
        this.context = context;
        campaignDoctorModelArrayList = new ArrayList<>();
    }

    public boolean executeWebservice(String staffCode) {
        String serverResponse = Util.callWebservice(context.getString(R.string.new_url_test, this.context.getString(R.string.uri_param_get_list_compaign_mankind, staffCode)));

        return parseResponse(serverResponse);
    }

    /**
     * An empty or null reply returns the current success value without touching the list. A
     * malformed reply or missing key ends the loop; the doctors already added stay in the list and
     * success is unchanged.
     */
    private boolean parseResponse(String serverResponse) {

        if (!TextUtils.isEmpty(serverResponse)) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(serverResponse);
                for (int index = 0, length = jsonArray.length(); index < length; index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    CampaignDoctorModel campaignDoctorModel = new CampaignDoctorModel();

                    // PARTYNAME feeds the doctor name and REGISTRATIONNUMBER feeds the medical
                    // register number; the other keys map to like-named setters.
                    campaignDoctorModel.setTcode(jsonObject.getString("TCODE"));
                    campaignDoctorModel.setDoctorName(jsonObject.getString("PARTYNAME"));
                    campaignDoctorModel.setDegree(jsonObject.getString("DEGREE"));
                    campaignDoctorModel.setEnrolmentNumber(jsonObject.getString("ENROLMENTNUMBER"));
                    campaignDoctorModel.setAddress(jsonObject.getString("ADDRESS"));
                    campaignDoctorModel.setMedicalRegisterNumber(jsonObject.getString("REGISTRATIONNUMBER"));
                    campaignDoctorModel.setCity(jsonObject.getString("CITY"));
                    campaignDoctorModel.setState(jsonObject.getString("STATE"));
                    campaignDoctorModel.setEmail(jsonObject.getString("EMAIL"));
                    campaignDoctorModel.setPincode(jsonObject.getString("PINCODE"));
                    campaignDoctorModel.setMobile(jsonObject.getString("MOBILE"));

                    campaignDoctorModelArrayList.add(campaignDoctorModel);
                }
                success = true;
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

    public ArrayList<CampaignDoctorModel> getCampaignDoctorModelArrayList() {
        return campaignDoctorModelArrayList;
    }
}
