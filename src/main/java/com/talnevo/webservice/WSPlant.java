/*
 * Downloads the sales-order plants for the logged-in staff code and returns them as PlantModel
 * objects. It also rewrites the local sales-order plant table with them. parseResponse drops the
 * old table rows as soon as the body parses as a JSON array. It then adds each plant to both the
 * returned list and the table in the same pass.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.PlantModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSPlant {
    private boolean success = false;
    private Context context;
    private MankindApplication application;

    public WSPlant(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public ArrayList<PlantModel> executeWebservice() {
        String url = context.getString(R.string.url, context.getString(R.string.url_param_sales_order_plant, application.getStaffCode()));
        String response = Util.callWebservice(url);
        return parseResponse(response);
    }

    /**
     * The list is empty when the response is empty, and holds the rows read before the failure if
     * a row is missing a key.
     */
    private ArrayList<PlantModel> parseResponse(final String response) {
        WriteLog.v("TAG",""+response);
        // Plant Model.
        PlantModel plantModel;
        ArrayList<PlantModel> plantList= new ArrayList<PlantModel>();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                int len = jsonArray.length();
                DatabaseHelper db = ((MankindApplication) context.getApplicationContext()).getDatabaseHelper();
                // Done before any row is read: an empty array leaves the table empty but still
                // sets success, and a row missing Plant_Code, Plant_Name or Division stops the
                // loop with earlier rows kept and success false.
                db.deleteSalesOrderPlantData();

                for (int i = 0; i < len; i++) {
                    plantModel = new PlantModel();

                    plantModel.setPlantCode((jsonArray.getJSONObject(i).getString("Plant_Code")));
                    plantModel.setPlantName((jsonArray.getJSONObject(i).getString("Plant_Name")));
                    plantModel.setDivision((jsonArray.getJSONObject(i).getString("Division")));
                    plantList.add(plantModel);
                    // Insert into Database
                    db.insertSalesOrderPlant(plantModel.getDivision(), plantModel.getPlantCode(), plantModel.getPlantName());
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return plantList;
    }

    public boolean isSuccess() {
        return success;
    }
}
