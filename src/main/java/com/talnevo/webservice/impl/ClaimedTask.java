/*
 * Loads claimed-graph rows for a staff code in the background and redraws the dashboard's claimed
 * graph. The service client and dialog come from the fragment's activity at construction.
 * doInBackground returns the service's list, and onPostExecute dismisses the dialog and merges the
 * rows into the fragment before plotting.
 */
package com.talnevo.webservice.impl;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.talnevo.fragment.DashboardFragment;
import com.talnevo.model.ClaimedGraphModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSClaimedGraph;

import java.util.ArrayList;

/**
 * Fetches claimed-graph rows for the staff code in params[0] and redraws the dashboard graph. It
 * only works with a DashboardFragment, since the fragment is cast to it.
 */
public class ClaimedTask extends AsyncTask<String, Void, ArrayList<ClaimedGraphModel>> {

    private WSClaimedGraph wsClaimedGraph;
    private ProgressDialog progressDialog;
    private Fragment fragment;

    public ClaimedTask(final Fragment fragment) {
        this.fragment = fragment;
        // The dialog is only dismissed here, in onPostExecute, so whatever Util.getProgressDialog
        // sets up is cleared when the call ends.
        progressDialog = Util.getProgressDialog(fragment.getActivity());
        wsClaimedGraph = new WSClaimedGraph(fragment.getActivity());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<ClaimedGraphModel> doInBackground(String... params) {
        // Extra parameters after the first are ignored.
        String staffCode = params[0].toString();
        return wsClaimedGraph.executeWebservice(staffCode);
    }

    @Override
    protected void onPostExecute(ArrayList<ClaimedGraphModel> result) {
        super.onPostExecute(result);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // With a null result nothing is plotted. addAll appends to claimedArray, so a second run
        // plots old and new rows together.
        if (result != null) {
            ((DashboardFragment)fragment).claimedArray.addAll(result);
            ((DashboardFragment)fragment).plotClaimedGraph();
        }
    }
}
