/*
 * Downloads the sales-order materials for one division, replaces the locally stored materials with
 * them and returns them as a list. executeWebservice fetches the reply for the given division
 * code. parseResponse both builds the list and writes each entry to the database, and it sets the
 * flag that isSuccess reports once every entry is stored.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.MaterialModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSMaterial {

    private Context context;

    private boolean success = false;

    public WSMaterial(Context context) {
        this.context = context;
    }

    public ArrayList<MaterialModel> executeWebservice(String divcode) {
        String jsonResponse = Util.callWebservice(context.getString(R.string.url, context.getString(R.string.url_param_sales_order_material, divcode)));
        return parseResponse(jsonResponse);
    }

    /**
     * An empty or null reply returns an empty list without touching the database.
     */
    private ArrayList<MaterialModel> parseResponse(final String jsonResponse) {
        ArrayList<MaterialModel> materialList = new ArrayList<MaterialModel>();

        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray arr = new JSONArray(jsonResponse);
                MaterialModel model;
                int count = arr.length();
                MankindApplication application = (MankindApplication) context.getApplicationContext();
                DatabaseHelper databaseHelper = application.getDatabaseHelper();
                // Stored materials are deleted before the loop, so afterwards the table holds only
                // this reply's entries. An entry lacking a key throws and stops the loop: rows and
                // list items before it remain, and success is not set.
                databaseHelper.deleteSalesOrderMaterialData();
                for (int i = 0; i < count; i++) {
                    model = new MaterialModel();
                    model.setCode(arr.getJSONObject(i).getString("T_code"));
                    model.setName(arr.getJSONObject(i).getString("t_name"));
                    model.setPack(arr.getJSONObject(i).getString("Pack"));
                    model.setDivisionCode(arr.getJSONObject(i).getString("Division_code"));
                    materialList.add(model);

                    databaseHelper.insertSalesOrderMaterial(model.getDivisionCode(), model.getCode(), model.getName(), model.getPack());
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return materialList;
    }

    public boolean isSuccess() {
        return success;
    }
}
