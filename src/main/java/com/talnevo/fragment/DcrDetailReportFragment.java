/*
 * Loads one DCR detail report from the server on an AsyncTask and shows it in a list.
 * initComponents reads the staff code and date from the arguments and the module type from the
 * login model, then sets up an empty list with its adapter. It starts the task only when the
 * network is available. On success the task refills that same list in place and toggles the
 * no-record text; a failed call shows an error dialog instead.
 */
package com.talnevo.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.DcrDetailReportAdapter;
import com.talnevo.model.DcrDetailReportModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSDcrDetailReport;

import java.util.ArrayList;

/**
 * DCR detail report for the staff code and date chosen in DcrSelectionDetailReportFragment, which
 * passes them as the "StaffCode" and "Date" arguments. The division group type picks the sample or
 * the amount column, as in the DCR summary report.
 */
public class DcrDetailReportFragment extends Fragment {

    private View inflatedView;
    private MankindApplication application;
    private ListView lstViewDetailReport;
    private TextView txtHeader, txtNoRecord;
    private ArrayList<DcrDetailReportModel> arrListDetailReport;
    private DcrDetailReportAdapter detailReportAdapter;
    private ProgressDialog progressDialog;
    /**
     * Both values come from the fragment arguments and go unchanged to the web service; the date
     * also becomes the header text.
     */
    private String staffCode = "", date = "";
    /**
     * Parsed from the login's division group type; the same number goes to the adapter and to the
     * web service, so both agree on which column to show.
     */
    private int moduleType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflatedView = inflater.inflate(R.layout.fragment_dcr_detail_report, container, false);
        Util.setHeader(getActivity(), 8, 0, "DCR Detail Report");
        initComponents();
        return inflatedView;
    }

    private void initComponents() {
        application = (MankindApplication) getActivity().getApplicationContext();

        txtHeader = (TextView) inflatedView.findViewById(R.id.fragment_dcr_detail_report_txt_header);
        txtNoRecord = (TextView) inflatedView.findViewById(R.id.fragment_dcr_detail_report_txt_no_record);
        lstViewDetailReport = (ListView) inflatedView.findViewById(R.id.fragment_dcr_detail_report_lstview);

        // A fragment created without arguments fails here with a NullPointerException.
        staffCode = getArguments().getString("StaffCode");
        date = getArguments().getString("Date");
        // A division group type that is not an integer makes parseInt throw NumberFormatException,
        // and the screen does not open.
        moduleType = Integer.parseInt(application.getLoginModel().getDivGroupType());

        txtHeader.setText(date);

        // The adapter holds this list instance, so later updates must change it in place rather
        // than replace it.
        arrListDetailReport = new ArrayList<DcrDetailReportModel>();
        detailReportAdapter = new DcrDetailReportAdapter(getActivity(), arrListDetailReport, moduleType);
        lstViewDetailReport.setAdapter(detailReportAdapter);

        if (Util.isInternetAvailable(getActivity())) {
            new DcrDetailReportTask().execute();
        } else {
            // Offline no task runs, so the list stays empty and the no-record text keeps the
            // visibility its layout gives it.
            Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
        }
    }

    private class DcrDetailReportTask extends AsyncTask<Void, Void, ArrayList<DcrDetailReportModel>> {

        private WSDcrDetailReport wsDcrDetailReport;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the fragment field so onPostExecute can dismiss it once the call returns.
            progressDialog = Util.getProgressDialog(getActivity());
            wsDcrDetailReport = new WSDcrDetailReport(getActivity());
        }

        @Override
        protected ArrayList<DcrDetailReportModel> doInBackground(Void... params) {
            // Runs on the background thread, so the network call stays off the main thread; staff
            // code, date and module type are all read from fields set before execute.
            return wsDcrDetailReport.executeWebservice(staffCode, date, moduleType);
        }

        @Override
        protected void onPostExecute(ArrayList<DcrDetailReportModel> result) {
            super.onPostExecute(result);
            // Dismissed before the isAdded check, so the dialog closes even when the fragment has
            // already left.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The user may have left the screen while the report loaded; then there is nothing to show.
            if (!isAdded()) {
                return;
            }
            // A failed call keeps the list empty and says so; a successful empty one shows the
            // no-record text.
            if (wsDcrDetailReport.isSuccess()) {
                // Cleared and refilled rather than reassigned, so the adapter sees the new rows.
                arrListDetailReport.clear();
                arrListDetailReport.addAll(result);
                detailReportAdapter.notifyDataSetChanged();
                // For example, three returned lines hide the no-record text, and zero lines show
                // it.
                txtNoRecord.setVisibility(arrListDetailReport.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
            }
        }
    }
}
