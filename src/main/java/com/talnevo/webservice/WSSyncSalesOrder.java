/*
 * Posts sales-order data to the sales-order sync endpoint and returns true when the reply's
 * Message is "1". The outgoing string and the raw reply are both logged through WriteLog with the
 * tag "TAG". parseResponse reads the reply as a single JSON object and stores Message for
 * getMessage. There is no isSuccess accessor, so callers use the return value.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;

import org.json.JSONObject;

/**
 * WSSyncSalesOrder class used to update sales order details.
 */
public class WSSyncSalesOrder
{
    private Context context;
    private String message = "";
    private boolean success = false;

    public WSSyncSalesOrder(final Context context)
    {
        this.context = context;
    }

    public boolean executeWebservice(final String salesOrderString)
    {
        // The full request body is logged before the call, which puts order contents in the
        // verbose log.
        WriteLog.v("TAG", "Sales Order String : " + salesOrderString);
        return parseResponse(Util.callPostWebservice(context.getString(R.string.url, context.getString(R.string.url_param_sales_order_sync)),
                                                     salesOrderString));
    }

    /**
     * Used to parse the sync response; a message of "1" means success.
     *
     * @param jsonResponse
     */
    private boolean parseResponse(final String jsonResponse)
    {
        // The reply is logged before the empty check, so a null or empty reply is logged as well.
        WriteLog.v("TAG", "Response : " + jsonResponse);
        if (!TextUtils.isEmpty(jsonResponse))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(jsonResponse);

                this.message = jsonObject.getString("Message");

                // Only "1", compared ignoring case, sets success; for example, a Message of "0"
                // returns false.
                if(message.equalsIgnoreCase("1"))
                {
                    success = true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return success;
    }

    public String getMessage()
    {
        return message;
    }
}
