/*
 * Fetches challan-not-received rows for one staff code on a worker thread and adds them to the
 * dashboard. The constructor builds the service client and dialog from the fragment's activity.
 * doInBackground makes the call, and onPostExecute on the UI thread dismisses the dialog and hands
 * any rows back to the fragment.
 */
package com.talnevo.webservice.impl;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.talnevo.fragment.DashboardFragment;
import com.talnevo.model.ChallanNotReceivedModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSChallanNotReceived;

import java.util.ArrayList;

/**
 * Loads challan-not-received rows for a staff code and hands them to the dashboard. The fragment
 * must be a DashboardFragment, or onPostExecute throws ClassCastException.
 */
public class ChallanNotReceivedTask extends AsyncTask<String, Void, ArrayList<ChallanNotReceivedModel>> {

    private WSChallanNotReceived wsChallanNotReceived;
    private ProgressDialog progressDialog;
    private Fragment fragment;

    public ChallanNotReceivedTask(final Fragment fragment) {
        this.fragment = fragment;
        // getActivity() is read at construction, so the fragment must already be attached when the
        // task is created.
        progressDialog = Util.getProgressDialog(fragment.getActivity());
        wsChallanNotReceived = new WSChallanNotReceived(fragment.getActivity());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<ChallanNotReceivedModel> doInBackground(String... params) {
        // Only params[0] is read, so executing with no arguments throws
        // ArrayIndexOutOfBoundsException on the worker thread.
        String staffCode = params[0].toString();
        return wsChallanNotReceived.executeWebservice(staffCode);
    }

    @Override
    protected void onPostExecute(ArrayList<ChallanNotReceivedModel> result) {
        super.onPostExecute(result);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A null result leaves the dashboard untouched. Rows are appended, so rows from earlier
        // runs stay and the whole combined list is passed to addChallanToView.
        if (result != null) {
            ((DashboardFragment)fragment).challanNotReceivedArray.addAll(result);
            ((DashboardFragment)fragment).addChallanToView(((DashboardFragment)fragment).challanNotReceivedArray);
        }
    }
}
