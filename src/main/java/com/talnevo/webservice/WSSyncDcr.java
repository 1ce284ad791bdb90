/*
 * Posts DCR JSON to the url_save_dcr endpoint and reports whether the server returned ERRORCODE
 * "0". executeWebservice sends dcrString through Util.callJsonPostWebservice. parseResponse reads
 * the first element of the JSON array reply, taking its message from ERROR or, when that is empty,
 * from SYSERROR. Unlike the other submit classes, success is set in both directions on every
 * parsed reply.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.R;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WSSyncDcr class used to update dcr details.
 */
public class WSSyncDcr
{
    private Context context;
    private String message = "";
    private boolean success = false;

    public WSSyncDcr(final Context context)
    {
        this.context = context;
    }

    public boolean executeWebservice(String dcrString)
    {
        return parseResponse(Util.callJsonPostWebservice(context.getString(R.string.new_url_test,
                                                                          context.getString(R.string.url_save_dcr)),
                                                         dcrString));
    }

    /**
     * Used to parse the save response; falls back to SYSERROR when ERROR is empty.
     *
     * @param jsonResponse
     */
    private boolean parseResponse(final String jsonResponse)
    {
        if (!TextUtils.isEmpty(jsonResponse))
        {
            try
            {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                // The reply must be a JSON array; its first object carries the result and any
                // further elements are ignored.
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                // ERRORCODE is read first, so if it is missing the resulting exception skips the
                // message assignment and message keeps its earlier value. Numeric codes are
                // coerced to text by getString.
                String code = jsonObject.getString("ERRORCODE");
                this.message = jsonObject.getString("ERROR");
                // An empty ERROR falls back to SYSERROR. If SYSERROR is also missing, the message
                // stays empty.
                if (message.equalsIgnoreCase(""))
                {
                    this.message = jsonObject.optString("SYSERROR", "");
                }

                // The comparison is textual: a numeric 0 becomes "0" and succeeds, while "00" or
                // "2" fail.
                if (code.equalsIgnoreCase("0"))
                {
                    success = true;
                }
                else
                {
                    // success is cleared explicitly here, so on a reused instance a failing reply
                    // overrides an earlier true.
                    success = false;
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
