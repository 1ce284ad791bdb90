/*
 * Runs the party-master web service for the logged-in staff code and shows a retry message if it
 * fails. The staff code comes from the application object captured at construction. The service
 * client and dialog are made in onPreExecute, the call runs in the background, and onPostExecute
 * checks the client's success flag.
 */
package com.talnevo.webservice.impl;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSPartyMaster;

public class PartyTask extends AsyncTask<Void, Void, Void> {

    private WSPartyMaster wsPartyMaster;
    private ProgressDialog progressDialog;
    private Fragment fragment;
    private MankindApplication application;

    public PartyTask(final Fragment fragment) {
        this.fragment = fragment;
        // The application context is cast to MankindApplication, and getActivity() must be
        // non-null at construction.
        application = (MankindApplication)fragment.getActivity().getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The client is created before doInBackground runs, which reads it on the worker thread.
        wsPartyMaster = new WSPartyMaster(fragment.getActivity());
        progressDialog = Util.getProgressDialog(fragment.getActivity());
    }

    @Override
    protected Void doInBackground(Void... params) {

        // The staff code is read at call time on the worker thread, not at construction.
        wsPartyMaster.executeWebservice(application.getStaffCode(), null);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The call's outcome is only known through isSuccess; on failure a retry dialog is shown.
        if (!wsPartyMaster.isSuccess()) {
            Util.displayDialog(fragment.getActivity(), "Please try again later.");
        }
    }
}
