/*
 * Sends a station value to the route service and turns the JSON array reply into AreaModel entries
 * holding hqCode and hqName. executeWebservice and getRouteList return the same list object.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.model.AreaModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WSGetRoute {

    private Context context;
    private boolean success = false;
    /**
     * Package-private and created once, so repeated calls append to the same list and a second
     * call's areas follow the first call's.
     */
    ArrayList<AreaModel> arrayList;

    public WSGetRoute(Context context) {
        this.context = context;
        arrayList = new ArrayList<>();
    }

    public ArrayList<AreaModel> executeWebservice(String station) {
        // Sibling classes format their arguments into the URL, but here the station is passed to
        // callJsonPostWebservice as a separate argument.
        String serverResponse = Util.callJsonPostWebservice(this.context.getString(R.string.new_url_test, this.context
                .getString(R.string.url_param_get_route)), station);

        return parseResponse(serverResponse);
    }

    private ArrayList<AreaModel> parseResponse(String response) {

        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    AreaModel areaModel = new AreaModel();
                    areaModel.setHqCode(jsonArray.getJSONObject(i).getString("hqCode"));
                    areaModel.setHqName(jsonArray.getJSONObject(i).getString("hqName"));
                    arrayList.add(areaModel);
                }
                // A missing key or malformed reply skips this line; the areas already added stay
                // in the list and success stays false.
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

    public ArrayList<AreaModel> getRouteList() {
        return arrayList;
    }
}
