/*
 * Loads covered-doctor graph rows for one staff code off the main thread and plots them on the
 * dashboard. Construction wires a service client and dialog to the fragment's activity. The
 * background step returns the service's list, and the UI-thread step dismisses the dialog, appends
 * the rows and calls plotCoveredGraph.
 */
package com.talnevo.webservice.impl;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.talnevo.fragment.DashboardFragment;
import com.talnevo.model.CoveredDoctorGraphModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSCoveredDoctorGraph;

import java.util.ArrayList;

/**
 * Fetches covered-doctor graph rows for the staff code in params[0]. The fragment must be a
 * DashboardFragment and already attached, since getActivity() is used at construction.
 */
public class CoveredDoctorTask extends AsyncTask<String, Void, ArrayList<CoveredDoctorGraphModel>> {

    private WSCoveredDoctorGraph wsCoveredDoctorGraph;
    private ProgressDialog progressDialog;
    private Fragment fragment;

    public CoveredDoctorTask(final Fragment fragment) {
        this.fragment = fragment;
        progressDialog = Util.getProgressDialog(fragment.getActivity());
        // The service client is created on the calling thread, before execute, and is then used
        // from the worker thread in doInBackground.
        wsCoveredDoctorGraph = new WSCoveredDoctorGraph(fragment.getActivity());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<CoveredDoctorGraphModel> doInBackground(String... params) {
        // The staff code is passed through as given. For example, execute("S1") sends "S1".
        String staffCode = params[0].toString();
        return wsCoveredDoctorGraph.executeWebservice(staffCode);
    }

    @Override
    protected void onPostExecute(ArrayList<CoveredDoctorGraphModel> result) {
        super.onPostExecute(result);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A null list skips the update. The rows are added to coveredDoctorArray, not swapped in,
        // so the graph shows every row loaded so far.
        if (result != null) {
            ((DashboardFragment)fragment).coveredDoctorArray.addAll(result);
            ((DashboardFragment)fragment).plotCoveredGraph();
        }
    }
}
