/*
 * Fetches the tour-program lock status for the current staff code and a given month and year. It
 * stores the raw reply, unparsed, in this object and on the application through setTpLock.
 * executeWebservice both returns the reply and updates that state; getTpLockStatus returns the
 * stored reply afterwards.
 */
package com.talnevo.webservice;

import android.content.Context;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;

/**
 * WSTPLockUnlock class used to fetch lock/unlock Tour program happen or not.
 */
public class WSTPLockUnlock
{
    private Context context;
    private MankindApplication application;
    /**
     * Holds the last raw reply as received; it stays empty until executeWebservice runs.
     */
    private String tpLockUnlock = "";

    public WSTPLockUnlock(final Context context)
    {
        this.context = context;
        application = (MankindApplication) context.getApplicationContext();
    }

    public String executeWebservice(String month, String year)
    {
        // The new_url template is formatted with url_param_get_tp_lock_unlock, filled in order
        // with the staff code, month and year.
        String response = Util.callWebservice(context.getString(R.string.new_url,
                                                                context.getString(R.string.url_param_get_tp_lock_unlock,
                                                                                  application.getStaffCode(), month, year)));

        this.tpLockUnlock = response;
        // The application-wide value is overwritten on every call, whatever the reply contains.
        application.setTpLock(tpLockUnlock);

        return response;
    }

    public String getTpLockStatus()
    {
        return tpLockUnlock;
    }
}
