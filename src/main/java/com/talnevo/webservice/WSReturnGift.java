/*
 * Downloads the return-gift entries for the logged-in staff code and builds two lists from them.
 * Every row goes into arrListOfReturnGiftModelAll, which is also handed to the shared
 * ListOfReturnGiftModel singleton. arrListOfGiftModel, returned by getListOfReturnGifts, keeps one
 * row per run of equal transaction ids. Both lists and tCode live on the instance and are filled
 * as rows are read. Rows of one transaction only collapse into one entry when they are next to
 * each other in the reply.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.ListOfReturnGiftModel;
import com.talnevo.model.ReturnGiftModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSReturnGift {

    private boolean success = false;
    /**
     * Last transaction id added to arrListOfGiftModel; starting as an empty string means the first
     * row is always added unless its T_CODE is empty.
     */
    private String tCode="";
    public ListOfReturnGiftModel listOfReturnGiftModel = ListOfReturnGiftModel.getInstance();
    public ArrayList<ReturnGiftModel> arrListOfGiftModel=new ArrayList<ReturnGiftModel>();
    public ArrayList<ReturnGiftModel> arrListOfReturnGiftModelAll;
    private Context context;
    private MankindApplication application;
    public WSReturnGift(final Context context)
    {
        arrListOfReturnGiftModelAll= new ArrayList<ReturnGiftModel>();
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice()
    {
        String url = context.getString(R.string.url, context.getString(R.string.url_param_return_gift, application.getStaffCode()));
        String response = Util.callWebservice(url);
        parseResponse(response);

    }

    private void parseResponse(final String response)
    {
        if(!TextUtils.isEmpty(response))
        {
            try
            {
                JSONArray jsonArray = new JSONArray(response);
                int len=jsonArray.length();

                for(int i=0;i<len;i++){
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    ReturnGiftModel returnGiftModel  = new ReturnGiftModel();
                    returnGiftModel.setTransactionId(jsonObj.getString("T_CODE"));
                    returnGiftModel.setTransactionDate(jsonObj.getString("TRAN_DATE"));
                    returnGiftModel.setPlantCode(jsonObj.getString("PLANT_CODE"));
                    returnGiftModel.setPlantName(jsonObj.getString("PLANT_NAME"));
                    returnGiftModel.setItemCode(jsonObj.getString("ITEM_CODE"));
                    returnGiftModel.setItemName(jsonObj.getString("ITEM_NAME"));
                    returnGiftModel.setPack(jsonObj.getString("PACK"));
                    returnGiftModel.setIssueQty(jsonObj.getString("ISSUE_QTY"));
                    returnGiftModel.setOrderRemark(jsonObj.getString("ORD_REMARK"));
                    returnGiftModel.setInvoiceRemarks(jsonObj.getString("INVOICE_REMARK"));
                    returnGiftModel.setStatus(jsonObj.getString("STTS"));
                    returnGiftModel.setUpdateDate(jsonObj.getString("UPD_DATE"));

                    arrListOfReturnGiftModelAll.add(returnGiftModel);
                    // Called once per row rather than after the loop, so the singleton has been
                    // set even when a later row fails to parse.
                    listOfReturnGiftModel.setListOfReturnGiftModel(arrListOfReturnGiftModelAll );

                    // arrListOfReturnGiftModelAll contents all Data

                    // listOfReturnGiftModel contents all data exactly the same with this "arrListOfReturnGiftModelAll"


                    if(!tCode.equalsIgnoreCase(returnGiftModel.getTransactionId()))
                    {
                        arrListOfGiftModel.add(returnGiftModel);
                        tCode=returnGiftModel.getTransactionId();

                        // arrListOfGiftModel keeps the first entry of each run of the same transaction id


                    }
                }


                // Set only after every row parsed; an empty array sets it with both lists empty.
                success = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    public ArrayList<ReturnGiftModel> getListOfReturnGifts(){
        return arrListOfGiftModel;
    }

    public boolean isSuccess()
    {
        return success;
    }
}
