/*
 * Downloads the sales order schemes, replaces the locally stored scheme rows with them, and
 * returns them as SchemeModel objects in server order. isSuccess reports whether every element was
 * read and stored.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.SchemeModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSScheme {

    private Context context;
    private boolean success = false;

    public WSScheme(final Context context) {
        this.context = context;
    }

    public ArrayList<SchemeModel> executeWebservice() {
        return parseResponse(Util.callWebservice(context.getString(R.string.url,
                context.getString(R.string.url_param_sales_order_scheme))));
    }

    private ArrayList<SchemeModel> parseResponse(final String jsonResponse) {
        // Returned even on failure, so callers get an empty or partial list rather than null and
        // must check isSuccess to tell them apart.
        ArrayList<SchemeModel> arrSchemes = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                int length = jsonArray.length();
                DatabaseHelper db = ((MankindApplication)context.getApplicationContext()).getDatabaseHelper();
                // Cleared before any element is read: an empty array leaves the table empty with
                // success true, and an element that fails part way leaves only the rows stored
                // before it.
                db.deleteSalesOrderSchemeData();

                for (int i = 0; i < length; i++) {
                    SchemeModel schemeModel = new SchemeModel();
                    schemeModel.setSchemeCode(jsonArray.getJSONObject(i).getString("Scheme_code"));
                    schemeModel.setSchemeDescription(jsonArray.getJSONObject(i).getString("Scheme_Descr"));
                    schemeModel.setMaterialCode(jsonArray.getJSONObject(i).getString("Material_code"));
                    schemeModel.setQty(jsonArray.getJSONObject(i).getString("Qty"));
                    schemeModel.setBonusQty(jsonArray.getJSONObject(i).getString("Bonus_Qty"));
                    schemeModel.setMinQty(jsonArray.getJSONObject(i).getString("Min_Qty"));
                    schemeModel.setMinBonusQty(jsonArray.getJSONObject(i).getString("Min_bonus_qty"));
                    arrSchemes.add(schemeModel);

                    // Arguments follow the insert method's order (quantity, minimum quantity,
                    // bonus quantity, minimum bonus quantity), which differs from the order the
                    // setters run in.
                    db.insertSalesOrderScheme(schemeModel.getSchemeCode(), schemeModel.getSchemeDescription(),
                            schemeModel.getMaterialCode(), schemeModel.getQty(), schemeModel.getMinQty(),
                            schemeModel.getBonusQty(), schemeModel.getMinBonusQty());
                }
                success = true;
            } catch (Exception e) {
                // Catching Exception also covers a failed cast of the application context or a
                // database error; each leaves success false.
                e.printStackTrace();
            }
        }
        return arrSchemes;
    }

    public boolean isSuccess() {
        return success;
    }
}
