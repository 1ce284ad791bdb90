/*
 * Downloads territory data for the current staff code in the background, with a progress dialog
 * from the fragment's activity shown while it runs. The dialog is dismissed when the call
 * finishes, and a retry message appears only when WSTerritory reports failure.
 */
package com.talnevo.webservice.impl;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSTerritory;

public class TerritoryTask extends AsyncTask<Void, Void, Void> {

    private Fragment fragment;
    private ProgressDialog progressDialog;
    private MankindApplication application;
    private WSTerritory wsTerritory;

    public TerritoryTask(final Fragment fragment) {
        this.fragment = fragment;
        // The fragment must be attached when the task is created, since getActivity() supplies the
        // application context here.
        application = (MankindApplication) fragment.getActivity().getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        wsTerritory = new WSTerritory(fragment.getActivity());
        progressDialog = Util.getProgressDialog(fragment.getActivity());
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The staff code is read from the application when the background work starts.
        wsTerritory.executeWebservice(application.getStaffCode());

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        if (!wsTerritory.isSuccess()) {
            Util.displayDialog(fragment.getActivity(), "Please try again later.");
        }
    }
}
