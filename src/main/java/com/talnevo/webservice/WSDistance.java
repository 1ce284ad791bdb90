/*
 * Sends a JSON list of stations in a POST request and turns the reply into DistanceModel rows,
 * each holding the from and to station names and codes, a distance and a stay value. The results
 * go into a list field that is created once in the constructor. executeWebservice returns that
 * same list, and getDistanceList returns it too. isSuccess reports whether the last parse finished
 * without a JSONException.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.model.DistanceModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WSDistance {

    private Context mContext;
    /**
     * Created once and only appended to, so repeated calls on one instance add to the earlier
     * results.
     */
    ArrayList<DistanceModel> arrayList;
    private boolean success = false;


    public WSDistance(final Context context) {
        this.mContext = context;
        arrayList = new ArrayList<>();
    }

    public ArrayList<DistanceModel> executeWebservice(final String jsonOfStation) {
        String url = mContext.getString(R.string.new_url_test, mContext.getString(R.string.url_param_get_distance));
        // The caller's JSON string is sent unchanged as the POST body.
        String response = Util.callJsonPostWebservice(url, jsonOfStation);
        return parseResponse(response);
    }

    private ArrayList<DistanceModel> parseResponse(final String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                int numOfItems = jsonArray.length();
                // A missing key or a non-int DISTANCE or STAY throws JSONException. The rows added
                // before it remain in the list, while success stays false.
                for (int i = 0; i < numOfItems; i++) {
                    DistanceModel model = new DistanceModel();
                    model.setFromStation(jsonArray.getJSONObject(i).getString("FROMSTNNAME"));
                    model.setFromStnCode(jsonArray.getJSONObject(i).getString("FROMSTN"));
                    model.setToStation(jsonArray.getJSONObject(i).getString("TOSTNNAME"));
                    model.setToStationCode(jsonArray.getJSONObject(i).getString("TOSTN"));
                    model.setDistance(jsonArray.getJSONObject(i).getInt("DISTANCE"));
                    model.setStayStation(jsonArray.getJSONObject(i).getInt("STAY"));
                    arrayList.add(model);
                }
                success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the same list object that executeWebservice returned, not a copy.
     */
    public ArrayList<DistanceModel> getDistanceList() {
        return arrayList;
    }
}
