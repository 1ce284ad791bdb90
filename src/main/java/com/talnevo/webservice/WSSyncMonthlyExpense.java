/*
 * Posts monthly-expense data to the monthly-expense sync endpoint and returns true when the
 * reply's Message is "1". executeWebservice formats the url template with the
 * url_param_sync_monthly_expense path and sends dcrString through Util.callPostWebservice.
 * parseResponse reads the reply as a JSON object and keeps Message for getMessage.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONObject;

/**
 * WSSyncMonthlyExpense class used to update monthly expense details.
 */
public class WSSyncMonthlyExpense
{
    private Context context;
    private String message = "";
    private boolean success = false;

    public WSSyncMonthlyExpense(final Context context)
    {
        this.context = context;
    }

    public boolean executeWebservice(final String dcrString)
    {
        return parseResponse(Util.callPostWebservice(context.getString(R.string.url, context.getString(R.string.url_param_sync_monthly_expense)),
                                                     dcrString));
    }

    /**
     * Used to parse the sync response; a message of "1" means success.
     *
     * @param jsonResponse
     */
    private boolean parseResponse(final String jsonResponse)
    {
        // Without a reply, the method returns the initial false and message stays empty.
        if (!TextUtils.isEmpty(jsonResponse))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(jsonResponse);

                this.message = jsonObject.getString("Message");

                // The match against "1" ignores case; anything else, such as an error text,
                // returns false with that text kept in message.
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
