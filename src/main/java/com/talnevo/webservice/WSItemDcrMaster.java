/*
 * Replaces the locally stored item list for the logged-in staff member's division group.
 * executeWebservice formats the staff code and division group type into the request. parseResponse
 * clears the item and item-order tables, then inserts one ItemModel per JSON object. isSuccess is
 * true only when every object was stored.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.ItemModel;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

public class WSItemDcrMaster {

    private boolean success = false;
    private Context context;
    private MankindApplication application;

    public WSItemDcrMaster(final Context context) {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice() {

        String response = Util.callWebservice(context.getString(R.string.new_url_test,
                context.getString(R.string.url_param_item, application.getStaffCode(), application.getDivGroupType())));

       parseResponse(response);
    }

    private void parseResponse(final String response) {
        // Set only after every item has been parsed and stored, so isSuccess() is false for an
        // empty, unparseable or failed response.
        success = false;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray itemDcrMasterJSONArray = new JSONArray(response);
                int itemDcrMasterJSONArrayLength = itemDcrMasterJSONArray.length();
                DatabaseHelper databaseHelper = application.getDatabaseHelper();
                // Both tables are cleared as soon as the reply parses as an array, before any item
                // is read. An empty array therefore leaves them empty with success true. A bad
                // item partway through leaves only the items stored before it.
                databaseHelper.deleteAllItemRecord();
                databaseHelper.deleteItemOrderData();
                for (int i = 0; i < itemDcrMasterJSONArrayLength; i++) {
                    ItemModel itemModel = new ItemModel();

                    // Numeric values such as MRP and PTS are read with getString and kept as text.
                    // A missing key throws JSONException and stops the loop.
                    String staffCode = itemDcrMasterJSONArray.getJSONObject(i).getString("STAFFCODE");
                    String itemName = itemDcrMasterJSONArray.getJSONObject(i).getString("ITEMNAME");
                    String itemCode = itemDcrMasterJSONArray.getJSONObject(i).getString("ITEMCODE");
                    String pack = itemDcrMasterJSONArray.getJSONObject(i).getString("PACK");
                    String mrp = itemDcrMasterJSONArray.getJSONObject(i).getString("MRP");
                    String pts = itemDcrMasterJSONArray.getJSONObject(i).getString("PTS");
                    String ptr = itemDcrMasterJSONArray.getJSONObject(i).getString("PTR");
                    String qty = itemDcrMasterJSONArray.getJSONObject(i).getString("QTY");
                    String itemType = itemDcrMasterJSONArray.getJSONObject(i).getString("ITEMTYPE");

                    itemModel.setStaffCode(staffCode);
                    itemModel.setItemCode(itemCode);
                    itemModel.setItemName(itemName);
                    itemModel.setItemType(itemType);
                    itemModel.setPack(pack);
                    itemModel.setQty(qty);
                    itemModel.setMrp(mrp);
                    itemModel.setPts(pts);
                    itemModel.setPrt(ptr);

                   databaseHelper.insertItemMaster(itemModel);
                }
                success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
