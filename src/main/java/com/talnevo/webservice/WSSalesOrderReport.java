/*
 * Fetches the sales order report for the signed-in staff code and turns each JSON row into a
 * SalesReportModel. It keeps two lists: one with every row, which is also handed to the shared
 * ListOfSalesReportModel instance, and a shorter one with only the first row of each run of
 * consecutive rows sharing a transaction number. Call executeWebservice first;
 * getListOfSalesReports and isSuccess then read what it left behind. The lists and transNo belong
 * to the instance, so a second executeWebservice on the same object appends to the lists rather
 * than replacing them.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.ListOfSalesReportModel;
import com.talnevo.model.SalesReportModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSSalesOrderReport {

    private MankindApplication application;
    private Context context;
    private boolean success = false;

    /**
     * Shared holder that is pointed at arrListOfRepotModelAll once at least one row has been
     * parsed; an empty array never touches it.
     */
    public ListOfSalesReportModel listOfSalesReportModel = ListOfSalesReportModel.getInstance();
    public ArrayList<SalesReportModel> arrListOfRepotModel = new ArrayList<>();
    public ArrayList<SalesReportModel> arrListOfRepotModelAll = new ArrayList<>();
    /**
     * Transaction number of the row last added to arrListOfRepotModel, compared case-insensitively
     * with each new row.
     */
    private String transNo = "";

    public WSSalesOrderReport(final Context context) {
        this.context = context;
        this.application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice() {
        // The staff code is formatted into the report query, which is then formatted into the base
        // URL resource; the returned string is parsed before this method returns.
        parseResponse(Util.callWebservice(context.getString(R.string.url,
                context.getString(R.string.url_param_sales_order_report, application.getStaffCode()))));
    }

    private void parseResponse(final String jsonResponse) {
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);

                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SalesReportModel salesReportModel = new SalesReportModel();
                    // Every key is read with getString, so a row missing any of them throws and
                    // ends the loop in the catch; rows added before it stay in both lists and
                    // success stays false.
                    salesReportModel.settCode(jsonObject.getString("T_CODE"));
                    salesReportModel.setStaffName(jsonObject.getString("STAFF_NAME"));
                    salesReportModel.setStaffCode(jsonObject.getString("STAFF_CODE"));
                    salesReportModel.setTransactionDate(jsonObject.getString("V_DATE"));
                    salesReportModel.setPlantCode(jsonObject.getString("PLANT_CODE"));
                    salesReportModel.setPlantName(jsonObject.getString("PLANT_NAME"));
                    salesReportModel.setStockistCode(jsonObject.getString("STOCKIST_CODE"));
                    salesReportModel.setStockistName(jsonObject.getString("STOCKIST_NAME"));
                    salesReportModel.setRefNo(jsonObject.getString("REF_NO"));
                    salesReportModel.setItemCode(jsonObject.getString("ITEM_CODE"));
                    salesReportModel.setItemName(jsonObject.getString("ITEM_NAME"));
                    salesReportModel.setSchemeCode(jsonObject.getString("SCHEME_CODE"));
                    salesReportModel.setSchemeName(jsonObject.getString("SCHEME_NAME"));
                    salesReportModel.setQuantity(jsonObject.getString("QTY"));
                    salesReportModel.setTransactionNo(jsonObject.getString("TRANS_NO"));
                    salesReportModel.setOrderStatus(jsonObject.getString("ORDER_STTS"));
                    salesReportModel.setOrderRemark(jsonObject.getString("ORD_REMARK"));
                    salesReportModel.setInvoiceStatus(jsonObject.getString("INVOICE_STTS"));
                    salesReportModel.setInvoiceNo(jsonObject.getString("INVOICE_NO"));
                    salesReportModel.setInvoiceRemark(jsonObject.getString("INVOICE_REMARK"));
                    arrListOfRepotModelAll.add(salesReportModel);
                    // Passes the same list object on every pass, so the holder sees each row as
                    // soon as it is added.
                    listOfSalesReportModel.setListOfSalesReportModel(arrListOfRepotModelAll);

                    // Drops only consecutive repeats: TRANS_NO values T1, T1, T2, T1 keep rows
                    // one, three and four, because a repeat is caught only when it directly
                    // follows its match.
                    if(!transNo.equalsIgnoreCase(salesReportModel.getTransactionNo())){
                        arrListOfRepotModel.add(salesReportModel);
                        transNo =salesReportModel.getTransactionNo();
                    }

                }
                // Reached only when every row parsed, so an empty array also counts as success.
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<SalesReportModel> getListOfSalesReports() {
        return arrListOfRepotModel;
    }

    public boolean isSuccess() {
        return success;
    }
}
