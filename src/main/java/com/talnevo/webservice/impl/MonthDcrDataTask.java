/*
 * Fetches one month's DCR for the dashboard off the UI thread, using AsyncTask's fixed order:
 * onPreExecute builds the web service object and the progress dialog on the UI thread,
 * doInBackground runs the call with the month and year strings as given, and onPostExecute closes
 * the dialog and reads the call's success flag.
 */
package com.talnevo.webservice.impl;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.talnevo.fragment.DashboardFragment;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSFullMonthDcr;

/**
 * Downloads the full month's DCR for the dashboard. The month is 1 to 12. WSFullMonthDcr keeps the
 * data on the application object; only a failure is shown.
 */
public class MonthDcrDataTask extends AsyncTask<Void, Void, Void> {

    private WSFullMonthDcr wsFullMonthDcr;
    private ProgressDialog progressDialog;
    private DashboardFragment fragment;
    private String month;
    private String year;

    public MonthDcrDataTask(final DashboardFragment fragment, final String month, final String year) {
        this.fragment = fragment;
        this.month = month;
        this.year = year;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created here rather than in the constructor, so the fragment's activity is read on the
        // UI thread just before the call; doInBackground relies on this having run.
        wsFullMonthDcr = new WSFullMonthDcr(fragment.getActivity());
        progressDialog = Util.getProgressDialog(fragment.getActivity());
    }

    @Override
    protected Void doInBackground(Void... params) {
        wsFullMonthDcr.executeWebservice(month, year);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // The dialog from Util may be null or already closed, so it is dismissed only if it exists
        // and is still showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Success is read after the background call has finished, so on success nothing more
        // happens here.
        if (!wsFullMonthDcr.isSuccess()) {
            Util.displayDialog(fragment.getActivity(), "Please try again later.");
        }
    }
}
