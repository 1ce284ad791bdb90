/*
 * Posts e-card JSON to the uri_param_post_molu_ecard endpoint and reports the result. Unlike the
 * other submit classes here, parseResponse reads the reply as a single JSON object rather than an
 * array. It takes ERROR as the message and treats ERRORCODE 0 as success. executeWebservice must
 * run before getMessage or isSuccess give anything but their defaults.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONObject;

/**
 * WSSubmitMoluLife class used to submit ECard details.
 */
public class WSSubmitMoluLife
{
    private Context context;
    private String message = "";
    private boolean success = false;

    public WSSubmitMoluLife(final Context context)
    {
        this.context = context;
    }

    public boolean executeWebservice(String ecardJson)
    {
        return parseResponse(Util.callJsonPostWebservice(context.getString(R.string.new_url_test,
                                                                          context.getString(R.string.uri_param_post_molu_ecard)),
                                                         ecardJson));
    }

    /**
     * Used to parse the response and read the message and success flag.
     *
     * @param jsonResponse
     */
    private boolean parseResponse(final String jsonResponse)
    {
        if (!TextUtils.isEmpty(jsonResponse))
        {
            try
            {
                // The reply is parsed as a top-level object; an array reply throws and is absorbed
                // by the catch, leaving success false.
                JSONObject jsonObject = new JSONObject(jsonResponse);

                this.message = jsonObject.getString("ERROR");

                int nErrorCode = jsonObject.getInt("ERRORCODE");
                // An ERRORCODE of 0 sets success. Any other value, such as 1, keeps the initial
                // false while message still holds the ERROR text.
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
