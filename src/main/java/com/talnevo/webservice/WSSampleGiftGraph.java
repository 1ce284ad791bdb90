package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.SampleGiftGraphModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WSSampleGiftGraph {
    private Context context;

    public WSSampleGiftGraph(final Context context) {
        this.context = context;
    }

    /**
     * This is starting method of the webservice class
     */
    public ArrayList<SampleGiftGraphModel> executeWebservice(String staffCode) {
        return parseResponse(Util.callWebservice(context.getString(R.string.new_url,
                context.getString(R.string.url_param_dashboard_4, staffCode))));
    }

    /**
     * Returns null when the response is empty or an element fails to parse, an empty list for an
     * empty array, and otherwise one model per element in server order.
     */
    private ArrayList<SampleGiftGraphModel> parseResponse(String jsonResponse) {
        ArrayList<SampleGiftGraphModel> arrSampleGiftGraph = null;
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                MankindApplication application =(MankindApplication) context.getApplicationContext();
                DatabaseHelper databasehelperInsertDB = application.getDatabaseHelper();
                arrSampleGiftGraph = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int length = jsonArray.length();

                for (int i = 0; i < length; i++) {

                    String vDate = jsonArray.getJSONObject(i).getString("V_Date");
                    // getInt fails the whole parse if a quantity is missing or not numeric.
                    int sampleQty = jsonArray.getJSONObject(i).getInt("Sample_Qty");
                    int giftQty = jsonArray.getJSONObject(i).getInt("Gift_Qty");

                    SampleGiftGraphModel sampleGiftGraph = new SampleGiftGraphModel();

                    sampleGiftGraph.setvDate(vDate);
                    sampleGiftGraph.setSampleQty(sampleQty);
                    sampleGiftGraph.setGiftQty(giftQty);

                    arrSampleGiftGraph.add(sampleGiftGraph);
                }
                // Cleared after every element was read, so the table holds only this response and
                // an element that fails to parse leaves the stored rows untouched.
                databasehelperInsertDB.deleteSampleGiftData();
                for (SampleGiftGraphModel m : arrSampleGiftGraph) {
                    // Quantities are stored as strings, so 12 becomes "12".
                    databasehelperInsertDB.insertSampleGiftData(m.getvDate(), m.getSampleQty() + "", m.getGiftQty() + "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                arrSampleGiftGraph = null;
            }
        }

        if (arrSampleGiftGraph != null) {
            arrSampleGiftGraph.trimToSize();
        }

        return arrSampleGiftGraph;
    }

}
