/*
 * Fetches monthly claimed and passed expense amounts for a staff code, returns them as
 * ClaimedGraphModel objects and replaces the locally stored claimed data with the same values.
 * Every row is collected before the database is touched, so a JSON error leaves the old table
 * intact and returns null. An empty response also gives null, while an empty array gives an empty
 * list and an emptied table.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.ClaimedGraphModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WSClaimedGraph {
    private Context context;

    public WSClaimedGraph(Context context) {
        this.context = context;
    }

    public ArrayList<ClaimedGraphModel> executeWebservice(String staffCode) {
        // Uses the new_url base string rather than url.
        String url = context.getString(R.string.new_url, context.getString(R.string.url_param_dashboard_2, staffCode));
        String response = Util.callWebservice(url);
        return parseResponse(response);
    }

    private ArrayList<ClaimedGraphModel> parseResponse(String response) {
        ArrayList<ClaimedGraphModel> claimedGraphModels = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                MankindApplication applicationContext = (MankindApplication) context.getApplicationContext();
                DatabaseHelper databaseHelper = applicationContext.getDatabaseHelper();
                claimedGraphModels = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(response);
                int length = jsonArray.length();

                ArrayList<String[]> claimedRows = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    String monthName = jsonArray.getJSONObject(i).getString("Month_Name");
                    // getDouble accepts numbers or numeric strings and throws JSONException
                    // otherwise, which discards the whole batch.
                    double claimedAmount = jsonArray.getJSONObject(i).getDouble("Claimed_Amt");
                    double passAmountFlm = jsonArray.getJSONObject(i).getDouble("Pass_Amt_FLM");
                    double passAmountAdmin = jsonArray.getJSONObject(i).getDouble("Pass_Amt_Admin");

                    ClaimedGraphModel claimedGraphModel = new ClaimedGraphModel();
                    claimedGraphModel.setMonthName(monthName);
                    claimedGraphModel.setClaimedAmount(claimedAmount);
                    claimedGraphModel.setPassAmountFlm(passAmountFlm);
                    claimedGraphModel.setPassAmountAdmin(passAmountAdmin);

                    // Amounts are stored as text through string concatenation, so 1500.0 is saved
                    // as "1500.0" and 1200.5 as "1200.5".
                    claimedRows.add(new String[]{monthName, claimedAmount + "", passAmountFlm + "", passAmountAdmin + ""});

                    claimedGraphModels.add(claimedGraphModel);
                }

                // This delete runs only after every element has parsed.
                databaseHelper.deleteClaimedData();
                for (String[] row : claimedRows) {
                    databaseHelper.insertClaimedData(row[0], row[1], row[2], row[3]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Discards the partially filled list so callers see null rather than partial data.
                claimedGraphModels = null;
            }
        }
        if (claimedGraphModels != null)
            claimedGraphModels.trimToSize();
        return claimedGraphModels;
    }
}
