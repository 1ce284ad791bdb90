/*
 * Fetches absence records for one staff code and year and keeps only rows whose TCODE is 1, 2 or
 * 3. Each kept row becomes an AbsenceModel in a list created by the constructor. The list is only
 * appended to, so two executeWebservice calls on one instance collect the rows of both replies.
 * isSuccess is set only when the whole array parses.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.AbsenceModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSAbsenceList {
    private boolean success = false;
    private Context context;
    private MankindApplication application;
    private ArrayList<AbsenceModel> absenceModelArrayList;

    public WSAbsenceList(Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
        absenceModelArrayList = new ArrayList<>();
    }

    public void executeWebservice(String year, String staffCode) {
        String url = context.getString(R.string.new_url_test,
                context.getString(R.string.uri_param_absence_list, staffCode, year));
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    private void parseResponse(final String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONArray jArray = new JSONArray(jsonString);

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);

                    // TCODE is compared case-insensitively with the strings 1, 2 and 3. Other rows
                    // are skipped before their remaining keys are read, so a skipped row that
                    // lacks TAKEN raises no error.
                    if (jsonObject.getString("TCODE").equalsIgnoreCase("1") ||
                            jsonObject.getString("TCODE").equalsIgnoreCase("2") ||
                            jsonObject.getString("TCODE").equalsIgnoreCase("3")) {
                        AbsenceModel absenceModel = new AbsenceModel();
                        absenceModel.setYear(jsonObject.getString("YEAR"));
                        absenceModel.setTaken(jsonObject.getString("TAKEN"));
                        absenceModel.settCode(jsonObject.getString("TCODE"));
                        absenceModel.settName(jsonObject.getString("TNAME"));
                        absenceModel.settNameShort(jsonObject.getString("TNAMESHORT"));
                        absenceModel.setTotalAllowed(jsonObject.getString("TOTALALLOWED"));
                        absenceModel.setT_Name_1(jsonObject.getString("TNAME_1"));

                        // A row is added only after all seven keys are read. A missing key throws
                        // a JSONException, which keeps the earlier rows in the list and leaves
                        // success unset.
                        absenceModelArrayList.add(absenceModel);
                    }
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

    /**
     * Returns the same list object that parsing fills, not a copy. It is empty rather than null
     * when nothing matched.
     */
    public ArrayList<AbsenceModel> getAbsenceModelArrayList() {
        return absenceModelArrayList;
    }
}
