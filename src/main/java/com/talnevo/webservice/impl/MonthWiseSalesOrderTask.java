package com.talnevo.webservice.impl;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.talnevo.fragment.DashboardFragment;
import com.talnevo.model.DashboardOneModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSMonthWiseSalesOrder;

import java.util.ArrayList;

/**
 * Fetches month-wise sales order rows for a staff code and division code, then plots them on the
 * dashboard fragment.
 */
public class MonthWiseSalesOrderTask extends AsyncTask<String, Void, ArrayList<DashboardOneModel>> {

    private WSMonthWiseSalesOrder wsDashboardOne;
    private ProgressDialog progressDialog;
    private Fragment fragment;

    public MonthWiseSalesOrderTask(final Fragment fragment) {
        this.fragment = fragment;
        progressDialog = Util.getProgressDialog(fragment.getActivity());
        wsDashboardOne = new WSMonthWiseSalesOrder(fragment.getActivity());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<DashboardOneModel> doInBackground(String... params) {
        String staffCode = params[0].toString();
        // params[1] must be an integer string. A non-numeric value throws NumberFormatException on
        // the background thread, and onPostExecute never runs.
        int compDivCode = Integer.parseInt(params[1].toString());


        return wsDashboardOne.executeWebservice(staffCode, compDivCode);
    }

    @Override
    protected void onPostExecute(ArrayList<DashboardOneModel> result) {
        super.onPostExecute(result);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Null skips plotting. Otherwise rows are appended to the existing list rather than
        // replacing it.
        if (result != null) {
            ((DashboardFragment)fragment).monthWiseSalesOrderArray.addAll(result);
            ((DashboardFragment)fragment).plotMonthWiseSalesOrderGraph();
        }
    }
}
