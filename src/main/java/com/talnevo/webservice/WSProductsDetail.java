/*
 * Downloads the product list, turns each row into a ProductDetailModel and stores the batch in the
 * local database. All rows are parsed into listOfProduct first and written with a single
 * insertProductsData call. So a row with a missing key stops the parse before anything is stored.
 * The same list is returned from executeWebservice and from getListOfProduct, and is also
 * reachable as a public field.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.ProductDetailModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSProductsDetail {
    private boolean success = false;
    private Context context;
    public ArrayList<ProductDetailModel> listOfProduct ;

    public WSProductsDetail(final Context context) {
        this.context = context;
        // Created once per instance and only appended to by parseResponse, so calling
        // executeWebservice twice on one instance returns both batches in one list.
        listOfProduct =new ArrayList<ProductDetailModel>();
    }

    public ArrayList<ProductDetailModel> executeWebservice() {
        String url = context.getString(R.string.url, context.getString(R.string.url_param_products));
        String response = Util.callWebservice(url);
        parseResponse(response);
        return listOfProduct;
    }

    private void parseResponse(final String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                int len = jsonArray.length();

                // An empty array stores nothing and leaves success false.
                if(len>0){
                    DatabaseHelper db=((MankindApplication) context.getApplicationContext()).getDatabaseHelper();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        ProductDetailModel model=new ProductDetailModel();
                        model.setItemCode(obj.getString("item_code"));
                        model.setItemName(obj.getString("item_name"));
                        model.setItemPack(obj.getString("pack"));
                        model.setItemMRP(obj.getString("t_mrp"));
                        model.setItemUses(obj.getString("t_uses"));
                        model.setItemDesc(obj.getString("t_desc"));
                        model.setItemSegment(obj.getString("item_segment"));
                        model.setItemFileName(obj.getString("t_file"));
                        model.setItemDivision(obj.getString("div_name"));
                        model.setItemUsp(obj.getString("t_usp"));

                        listOfProduct.add(model);
                    }

                    // Reached only after every row parsed, so the insert either gets all rows of
                    // this reply or is skipped.
                    db.insertProductsData(listOfProduct);
                    success = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<ProductDetailModel> getListOfProduct() {
        return listOfProduct;
    }
}
