/*
 * Posts JSON to the add-new-phone endpoint and converts the reply into a message and a success
 * flag. executeWebservice sends the body via Util.callJsonPostWebservice. parseResponse takes the
 * first object of the JSON array reply, keeping ERROR as the message and marking success when
 * ERRORCODE is 0. The getters are meaningful only after executeWebservice.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WSSubmitPhoneNumber class used to submit a new phone number.
 */
public class WSSubmitPhoneNumber
{
    private Context context;
    private String message = "";
    private boolean success = false;

    public WSSubmitPhoneNumber(final Context context)
    {
        this.context = context;
    }

    public boolean executeWebservice(String personalDetailJson)
    {
        // The uri_param_add_new_phone path is formatted into the new_url_test template to build
        // the endpoint.
        return parseResponse(Util.callJsonPostWebservice(context.getString(R.string.new_url_test,
                                                                          context.getString(R.string.uri_param_add_new_phone)),
                                                         personalDetailJson));
    }

    /**
     * Used to parse the response and read the message and success flag.
     *
     * @param jsonResponse
     */
    private boolean parseResponse(final String jsonResponse)
    {
        // Parsing only runs for a non-empty reply; otherwise the method returns the initial false.
        if (!TextUtils.isEmpty(jsonResponse))
        {
            try
            {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                // ERROR is read before ERRORCODE, so if ERRORCODE is missing and throws, the text
                // is already kept in message.
                this.message = jsonObject.getString("ERROR");

                int nErrorCode = jsonObject.getInt("ERRORCODE");
                // For example, ERRORCODE 0 returns true, while ERRORCODE 5 returns false with the
                // ERROR text available through getMessage.
                if (nErrorCode == 0)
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

    public boolean isSuccess()
    {
        return success;
    }
}
