/*
 * Fetches the covered-doctor dashboard rows for one staff code, turns each JSON array element into
 * a CoveredDoctorGraphModel, and replaces the locally stored covered-doctor table with them.
 * executeWebservice builds the URL from string resources, calls Util.callWebservice and passes the
 * body to parseResponse. parseResponse parses the rows, swaps the database contents and builds the
 * return value in one pass. The caller gets the same list that was written to the database, or
 * null when the body was empty or could not be parsed.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.CoveredDoctorGraphModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WSCoveredDoctorGraph {

    private Context mContext;

    public WSCoveredDoctorGraph(final Context context) {
        mContext = context;
    }

    public ArrayList<CoveredDoctorGraphModel> executeWebservice(final String staffCode) {
        // The staff code is formatted into the dashboard parameter template, and that result is
        // formatted into the base URL template.
        String url = mContext.getString(R.string.new_url, mContext.getString(R.string.url_param_dashboard_3, staffCode));
        String response = Util.callWebservice(url);
        return parseResponse(response);
    }

    /**
     * Returns null when the body is empty or a row fails to parse; the stored rows are then kept.
     */
    private ArrayList<CoveredDoctorGraphModel> parseResponse(final String json) {

        ArrayList<CoveredDoctorGraphModel> listCoveredDoctorGraph = null;

        if (!TextUtils.isEmpty(json)) {
            try {

                // The cast reaches the shared DatabaseHelper held by the application object; it
                // throws ClassCastException, which the JSONException catch does not handle, if the
                // application is another class.
                MankindApplication mApplication = (MankindApplication) mContext.getApplicationContext();
                DatabaseHelper mDatabaseHelper = mApplication.getDatabaseHelper();
                CoveredDoctorGraphModel objDoctorGraphModel;
                listCoveredDoctorGraph = new ArrayList<>();

                // Parsing happens before the delete below, so a body that is not a JSON array
                // or a bad row leaves the stored data untouched.
                JSONArray array = new JSONArray(json);
                int length = array.length();

                String mPartyCategory = "";
                int totalDoctor = 0, totalCoveredDoctor = 0, totalMissDoctor = 0;
                // Each element must have Party_Catg, Total_Dr, Cover_Dr and Miss_Dr. A missing
                // key, or a count that cannot be read as an int, throws JSONException before the
                // delete runs.
                for (int i = 0; i < length; i++) {
                    mPartyCategory = array.getJSONObject(i).getString("Party_Catg");
                    totalDoctor = array.getJSONObject(i).getInt("Total_Dr");
                    totalCoveredDoctor = array.getJSONObject(i).getInt("Cover_Dr");
                    totalMissDoctor = array.getJSONObject(i).getInt("Miss_Dr");

                    objDoctorGraphModel = new CoveredDoctorGraphModel();
                    objDoctorGraphModel.setPartyCategory(mPartyCategory);
                    objDoctorGraphModel.setTotalDoctor(totalDoctor);
                    objDoctorGraphModel.setTotalCoverDoctor(totalCoveredDoctor);
                    objDoctorGraphModel.setTotalMissDoctor(totalMissDoctor);
                    listCoveredDoctorGraph.add(objDoctorGraphModel);
                }
                // The table is replaced as a whole. An empty array [] still clears it, leaving
                // zero rows and returning an empty list rather than null.
                mDatabaseHelper.deleteCoveredDoctorData();
                for (CoveredDoctorGraphModel m : listCoveredDoctorGraph) {
                    // Counts are stored as strings, so a Total_Dr of 12 is written as "12".
                    mDatabaseHelper.insertCoveredDoctorData(m.getPartyCategory(), "" + m.getTotalDoctor(), "" + m.getTotalCoverDoctor(), "" + m.getTotalMissDoctor());
                }


            } catch (JSONException e) {
                e.printStackTrace();
                // The partly built list is discarded, so the caller can tell a failed parse (null)
                // from a valid empty array (empty list).
                listCoveredDoctorGraph = null;
            }
        }

        if (listCoveredDoctorGraph != null) {
            listCoveredDoctorGraph.trimToSize();
        }

        return listCoveredDoctorGraph;
    }
}
