/*
 * Fetches challans not yet received for a given staff code, returns them as
 * ChallanNotReceivedModel objects and replaces the locally stored challan rows with the same data.
 * All rows are parsed and buffered first; only then is the table cleared and refilled, so a
 * malformed response leaves the previously stored data untouched. The result is null when there
 * was no response or the JSON failed, and a list, possibly empty, otherwise.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.ChallanNotReceivedModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WSChallanNotReceived {
    private Context context;

    public WSChallanNotReceived(Context context) {
        this.context = context;
    }

    public ArrayList<ChallanNotReceivedModel> executeWebservice(String staffCode) {
        // The staff code is a parameter here rather than read from the application object.
        String url = context.getString(R.string.url, context.getString(R.string.url_param_dashboard_5, staffCode));
        String response = Util.callWebservice(url);
        return parseResponse(response);
    }

    private ArrayList<ChallanNotReceivedModel> parseResponse(String response) {
        // Null signals nothing usable; callers must tell it apart from an empty list, which means
        // the server sent an empty array.
        ArrayList<ChallanNotReceivedModel> challanNotReceivedModels = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                MankindApplication applicationContext = (MankindApplication) context.getApplicationContext();
                DatabaseHelper databaseHelper = applicationContext.getDatabaseHelper();
                challanNotReceivedModels = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(response);
                int length = jsonArray.length();

                // Rows are buffered as string arrays so the delete below runs only once every
                // element has parsed.
                ArrayList<String[]> rows = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    String challanNo = jsonArray.getJSONObject(i).getString("Challan_no");
                    String vDate = jsonArray.getJSONObject(i).getString("V_Date");
                    String grNo = jsonArray.getJSONObject(i).getString("GR_No");
                    String grDate = jsonArray.getJSONObject(i).getString("GR_Date");
                    String transport = jsonArray.getJSONObject(i).getString("Transport");
                    String cType = jsonArray.getJSONObject(i).getString("C_Type");

                    ChallanNotReceivedModel challanNotReceivedModel = new ChallanNotReceivedModel();
                    // grNo goes into the database row only; the model receives the other five
                    // values.
                    challanNotReceivedModel.setChallanNumber(challanNo);
                    challanNotReceivedModel.setvDate(vDate);
                    challanNotReceivedModel.setGrDate(grDate);
                    challanNotReceivedModel.setTransport(transport);
                    challanNotReceivedModel.setcType(cType);

                    // The order here must match insertChallanNotReceivedData's parameters:
                    // challanNo, vDate, grNo, grDate, transport, cType.
                    rows.add(new String[]{challanNo, vDate, grNo, grDate, transport, cType});
                    challanNotReceivedModels.add(challanNotReceivedModel);

                }
                // Clearing first keeps earlier rows from mixing with this response; an empty array
                // therefore leaves the table empty.
                databaseHelper.deleteChallanNotReceivedData();
                for (String[] row : rows) {
                    databaseHelper.insertChallanNotReceivedData(row[0], row[1], row[2], row[3], row[4], row[5]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Resets to null so a list half-filled before a mid-array failure is never
                // returned.
                challanNotReceivedModels = null;
            }
        }
        // trimToSize only releases spare capacity; the contents are unchanged.
        if (challanNotReceivedModels != null)
            challanNotReceivedModels.trimToSize();
        return challanNotReceivedModels;
    }
}
