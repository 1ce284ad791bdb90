/*
 * Downloads the tour plan in the background for a fragment, with a progress dialog from its
 * activity shown until the call returns. The dialog is dismissed first, then a "not available"
 * message appears only when WSTourPlan reports failure; nothing local is cleared beforehand,
 * unlike the tour plan step inside SyncDcrTask.
 */
package com.talnevo.webservice.impl;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.talnevo.util.Util;
import com.talnevo.webservice.WSTourPlan;

public class TourPlanTask extends AsyncTask<Void, Void, Void> {

    private Fragment fragment;
    private ProgressDialog progressDialog;
    private WSTourPlan wsTourPlan;

    public TourPlanTask(final Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created on the UI thread in onPreExecute, so the fragment must still have its activity
        // when the task is executed.
        wsTourPlan = new WSTourPlan(fragment.getActivity());
        progressDialog = Util.getProgressDialog(fragment.getActivity());
    }

    @Override
    protected Void doInBackground(Void... voids) {
        wsTourPlan.executeWebservice();

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        if (!wsTourPlan.isSuccess())
            Util.displayDialog(fragment.getActivity(), "Tour Program not available.");
    }
}
