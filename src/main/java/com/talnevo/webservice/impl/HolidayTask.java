/*
 * Calls the holiday web service for either the current or the previous year and reports only
 * failure to the user. The service client and dialog are created in onPreExecute, the call runs in
 * doInBackground, and onPostExecute asks the client whether it succeeded. No data comes back
 * through the task itself.
 */
package com.talnevo.webservice.impl;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.talnevo.util.Util;
import com.talnevo.webservice.WSHoliday;

public class HolidayTask extends AsyncTask<Void, Void, Void> {

    private WSHoliday wsHoliday;
    private ProgressDialog progressDialog;
    /**
     * Fixed at construction and passed unchanged to the service call.
     */
    private boolean isPreviousYear = false;
    private Fragment fragment;

    public HolidayTask(final Fragment fragment, final boolean isPreviousYear) {
        this.fragment = fragment;
        this.isPreviousYear = isPreviousYear;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created here, not in the constructor, so getActivity() is read when execute is called on
        // the UI thread.
        wsHoliday = new WSHoliday(fragment.getActivity());
        progressDialog = Util.getProgressDialog(fragment.getActivity());
    }

    @Override
    protected Void doInBackground(Void... params) {

        wsHoliday.executeWebservice(isPreviousYear);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Success is read from the service object after the call, because doInBackground returns
        // nothing.
        if (!wsHoliday.isSuccess()) {
            Util.displayDialog(fragment.getActivity(), "Please try again later.");
        }
    }
}
