/*
 * Calls the staff-hierarchy web service, which takes no arguments, and tells the user to retry if
 * it fails. The client and dialog are built in onPreExecute from the fragment's activity.
 * doInBackground makes the call, and onPostExecute dismisses the dialog and checks the client's
 * success flag.
 */
package com.talnevo.webservice.impl;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.talnevo.util.Util;
import com.talnevo.webservice.WSStaffHierarchy;

public class StaffHeirarchyTask extends AsyncTask<Void, Void, Void> {

    private WSStaffHierarchy wsStaffHierarchy;
    private ProgressDialog progressDialog;
    private Fragment fragment;

    public StaffHeirarchyTask(final Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Deferred to onPreExecute, so the fragment only needs an activity when execute runs.
        wsStaffHierarchy = new WSStaffHierarchy(fragment.getActivity());
        progressDialog = Util.getProgressDialog(fragment.getActivity());
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Any result is kept inside the service object; the task passes nothing to onPostExecute.
        wsStaffHierarchy.executeWebservice();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // isSuccess is the only signal of the outcome.
        if (!wsStaffHierarchy.isSuccess()) {
            Util.displayDialog(fragment.getActivity(), "Please try again later.");
        }
    }
}
