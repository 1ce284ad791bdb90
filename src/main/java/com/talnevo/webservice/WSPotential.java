/*
 * Loads the qual, spec and potential master lists for the logged-in staff code from one reply and
 * inserts each row into the local database. The reply is an array whose first object carries
 * arrays named qual, spec and potential. Each of those is turned into its model type and passed to
 * the matching DatabaseHelper insert, in that order. JSON keys are taken from DbUtils constants,
 * so the reply's field names must match them.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.db.DbUtils;
import com.talnevo.model.PotentialModel;
import com.talnevo.model.QualModel;
import com.talnevo.model.SpecModel;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSPotential {
    private boolean success = false;
    private Context context;
    private MankindApplication application;
    private DatabaseHelper databaseHelper;

    public WSPotential(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
    }

    public void executeWebservice() {
        String url = context.getString(R.string.new_url_test, context.getString(R.string.uri_param_potential, application.getStaffCode()));
        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    private void parseResponse(final String response) {
        // Reset per call; an empty or null response leaves it false.
        success = false;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);

                // Only the first element is read; an empty outer array throws here, so nothing is
                // inserted and success stays false.
                JSONObject jsonResponse = jsonArray.getJSONObject(0);
                JSONArray qualArray = jsonResponse.getJSONArray("qual");
                JSONArray specArray = jsonResponse.getJSONArray("spec");
                JSONArray potentialArray = jsonResponse.getJSONArray("potential");

                // No table is cleared before these inserts.
                QualModel qualModel;
                // Each row is inserted as soon as it is read, so a missing key stops the parse
                // with earlier rows already written and success false; for example a bad third
                // spec row leaves all qual rows and the first two spec rows stored.
                for (int i = 0; i < qualArray.length(); i++) {
                    qualModel = new QualModel();
                    qualModel.setQualName(qualArray.getJSONObject(i).getString(DbUtils.QUALNAME));
                    qualModel.setQualCode(qualArray.getJSONObject(i).getString(DbUtils.QUALCODE));
                    qualModel.setQualActive(qualArray.getJSONObject(i).getString(DbUtils.ACTIVE));
                    databaseHelper.insertQualData(qualModel);
                }

                SpecModel specModel;
                for (int i = 0; i < specArray.length(); i++) {
                    specModel = new SpecModel();

                    specModel.setSpecCode(specArray.getJSONObject(i).getString(DbUtils.SPECCODE));
                    specModel.setSpecName(specArray.getJSONObject(i).getString(DbUtils.SPECNAME));
                    specModel.setSpecCatg(specArray.getJSONObject(i).getString(DbUtils.SPECCATG));
                    specModel.setSpecActive(specArray.getJSONObject(i).getString(DbUtils.ACTIVE));
                    databaseHelper.insertSpecData(specModel);
                }

                PotentialModel potentitalModel;
                for (int i = 0; i < potentialArray.length(); i++) {
                    potentitalModel = new PotentialModel();

                    potentitalModel.setSlabCode(potentialArray.getJSONObject(i).getString(DbUtils.SLABCODE));
                    potentitalModel.setSlab(potentialArray.getJSONObject(i).getString(DbUtils.SLAB));
                    potentitalModel.setCatgCode(potentialArray.getJSONObject(i).getString(DbUtils.CATGCODE));
                    databaseHelper.insertPotetialData(potentitalModel);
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
}
