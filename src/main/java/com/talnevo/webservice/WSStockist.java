/*
 * Downloads the stockists for a plant and division, replaces the locally stored stockist rows with
 * them, and returns them as StockistModel objects in server order. isSuccess reports whether every
 * element was read and stored.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.StockistModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSStockist {

    private Context context;
    private boolean success = false;

    public WSStockist(final Context context) {
        this.context = context;
    }

    public ArrayList<StockistModel> executeWebservice( String plantCode,String divisionCode) {
        return parseResponse(Util.callWebservice(context.getString(R.string.url,
                context.getString(R.string.url_param_sales_order_stockist,plantCode,divisionCode))));
    }

    private ArrayList<StockistModel> parseResponse(final String jsonResponse) {
        // Returned even on failure, so an empty or partial list reaches the caller and isSuccess
        // tells them apart.
        ArrayList<StockistModel> arrStockisModels = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int length = jsonArray.length();
                DatabaseHelper db = ((MankindApplication)context.getApplicationContext()).getDatabaseHelper();
                // Cleared before parsing: an empty array leaves the table empty with success true,
                // and an element that fails part way leaves only the rows stored before it.
                db.deleteSalesOrderStockistData();

                for (int i = 0; i < length; i++) {
                    StockistModel stockistModel = new StockistModel();
                    stockistModel.setCode(jsonArray.getJSONObject(i).getString("T_Code"));
                    stockistModel.setName(jsonArray.getJSONObject(i).getString("T_Name"));
                    stockistModel.setHqName(jsonArray.getJSONObject(i).getString("HQ_Name"));
                    stockistModel.setAddress(jsonArray.getJSONObject(i).getString("T_Address"));
                    arrStockisModels.add(stockistModel);

                    // Stored with the HQ name first, then code, name and address, following the
                    // insert method's order.
                    db.insertSalesOrderStockist(stockistModel.getHqName(), stockistModel.gettCode(),
                            stockistModel.getName(), stockistModel.getAddress());
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrStockisModels;
    }

    public boolean isSuccess() {
        return success;
    }
}
