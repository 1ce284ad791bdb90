/*
 * Downloads chemist parties for the current staff member, either all of them or only those for one
 * route, and writes each one into the local database. It returns a list with one entry per element
 * received, and isSuccess reports whether the stored chemist count equals that number. The result
 * is null when the response is empty, and non-null, possibly short, once a response arrived, even
 * if parsing failed partway.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.ChemistModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WSChemist {
    private boolean success = false;
    private Context context;
    private MankindApplication application;

    public WSChemist(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public ArrayList<ChemistModel> executeWebservice(String tpCode) {
        String url;
        // A null tpCode selects the resource-defined query; otherwise the route query is built by
        // concatenation and tpCode goes into it as given.
        if (tpCode == null)
            url = context.getString(R.string.url, context.getString(R.string.url_param_meeting_with_chemist, application.getStaffCode()));
        else
            url = context.getString(R.string.url, "Chemist/ChemistById?staff_code=" + application.getStaffCode() + "&route=" + tpCode);
        String response = Util.callWebservice(url);
        return parseResponse(response);
    }

    private ArrayList<ChemistModel> parseResponse(String response) {
        ArrayList<ChemistModel> chemistModels = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                MankindApplication applicationContext = (MankindApplication) context.getApplicationContext();
                // Created before parsing, so after a JSONException the list is still returned with
                // the entries added so far.
                chemistModels = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(response);
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        // All twelve fields are read before the insert, so a missing key on
                        // element i stops before that element reaches the database; earlier
                        // elements are already stored.
                        String partyCode = jsonArray.getJSONObject(i).getString("Party_Code");
                        String partyName = jsonArray.getJSONObject(i).getString("Party_Name");
                        String tCode = jsonArray.getJSONObject(i).getString("Territory_Code");
                        String tName = jsonArray.getJSONObject(i).getString("Territory_Name");
                        String hqCode = jsonArray.getJSONObject(i).getString("Hq_Code");
                        String hqName = jsonArray.getJSONObject(i).getString("Hq_Name");
                        String gender = jsonArray.getJSONObject(i).getString("Sex");
                        String mobileNo = jsonArray.getJSONObject(i).getString("Mobile_No");
                        String email = jsonArray.getJSONObject(i).getString("Email");
                        String address = jsonArray.getJSONObject(i).getString("Address");
                        String landmark = jsonArray.getJSONObject(i).getString("Landmark");
                        String contactPerson = jsonArray.getJSONObject(i).getString("Contact_Person");

                        // Callers get one ChemistModel per element, but its fields are not filled
                        // here; the chemist data itself goes to the database.
                        ChemistModel chemistModel = new ChemistModel();
                        // The argument order must match insertChemistData's parameter order.
                        applicationContext.getDatabaseHelper().insertChemistData(partyCode, partyName, tCode, tName, hqCode, hqName, gender,
                                mobileNo, email, address, landmark, contactPerson);

                        chemistModels.add(chemistModel);
                    }
                    // The count covers the whole table, so success requires it to equal this
                    // response's length, for example 10 elements and 10 stored rows.
                    if (applicationContext.getDatabaseHelper().getChemistDataCount() == length) {
                        success = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // trimToSize frees spare capacity only; the contents are unchanged.
        if (chemistModels != null) {
            chemistModels.trimToSize();
        }
        return chemistModels;
    }

    public boolean isSuccess() {
        return success;
    }
}
