/*
 * Loads sample and gift graph rows for a staff code in the background and plots them on the
 * dashboard. The constructor creates the service client and dialog from the fragment's activity.
 * doInBackground returns the list, and onPostExecute dismisses the dialog, appends the rows to the
 * fragment's list and asks it to plot.
 */
package com.talnevo.webservice.impl;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.talnevo.fragment.DashboardFragment;
import com.talnevo.model.SampleGiftGraphModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSSampleGiftGraph;

import java.util.ArrayList;

/**
 * Fetches sample and gift graph rows for the staff code in params[0] and plots them. The fragment
 * must be a DashboardFragment.
 */
public class SampleGiftTask extends AsyncTask<String, Void, ArrayList<SampleGiftGraphModel>> {

    private WSSampleGiftGraph wsSampleGiftGraph;
    private ProgressDialog progressDialog;
    private Fragment fragment;

    public SampleGiftTask(final Fragment fragment) {
        this.fragment = fragment;
        progressDialog = Util.getProgressDialog(fragment.getActivity());
        // Created on the constructing thread, so the fragment must be attached before the task is
        // built.
        wsSampleGiftGraph = new WSSampleGiftGraph(fragment.getActivity());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<SampleGiftGraphModel> doInBackground(String... params) {
        // Only the first argument is used as the staff code.
        String staffCode = params[0].toString();
        return wsSampleGiftGraph.executeWebservice(staffCode);
    }

    @Override
    protected void onPostExecute(ArrayList<SampleGiftGraphModel> result) {
        super.onPostExecute(result);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A null result is ignored. Appending means repeated runs keep growing sampleGiftArray,
        // and the plot covers all of it.
        if (result != null) {
            ((DashboardFragment)fragment).sampleGiftArray.addAll(result);
            ((DashboardFragment)fragment).plotSampleGiftGraph();
        }
    }
}
