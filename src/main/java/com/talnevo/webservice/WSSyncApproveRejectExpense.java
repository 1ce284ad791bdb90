/*
 * Posts expense data to either the approve or the reject sync endpoint and reports whether the
 * server answered with a Message of "1". The isApprove flag chooses the URL.
 * Util.callPostWebservice sends dcrString, and parseResponse keeps Message and sets success. There
 * is no isSuccess accessor, so the outcome is taken from executeWebservice's return value.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONObject;

/**
 * WSSyncApproveRejectExpense class used to approve or reject expense details.
 */
public class WSSyncApproveRejectExpense
{
    private Context context;
    private String message = "";
    private boolean success = false;

    public WSSyncApproveRejectExpense(final Context context)
    {
        this.context = context;
    }

    public boolean executeWebservice(final String dcrString,boolean isApprove)
    {
    	String url = "";
    	// A true isApprove selects the approve path and false selects the reject path; both are
    	// formatted into the same url template.
    	if(isApprove)
    		url = context.getString(R.string.url, context.getString(R.string.url_param_sync_approve_expense));
    	else
    		url = context.getString(R.string.url, context.getString(R.string.url_param_sync_reject_expense));
    	
        return parseResponse(Util.callPostWebservice(url,dcrString));
    }

    /**
     * Used to parse the sync response; a message of "1" means success.
     *
     * @param jsonResponse
     */
    private boolean parseResponse(final String jsonResponse)
    {
        if (!TextUtils.isEmpty(jsonResponse))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(jsonResponse);

                this.message = jsonObject.getString("Message");

                // The match ignores case against "1". Any other Message, such as "0" or an error
                // sentence, leaves success false but is still returned by getMessage.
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
