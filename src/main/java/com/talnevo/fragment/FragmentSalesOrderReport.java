/*
 * Loads the sales order report when the view is created and shows it in a list, or shows a
 * no-record text when it is empty. SalesOrderReportTask runs only when internet is available;
 * otherwise a dialog is shown and the list stays empty. The task stores the fetched rows in
 * listOfSalesReports. The item click listener reads that field to open
 * SalesOrderReportitemActivity with the tapped row's transaction number.
 */
package com.talnevo.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.SalesOrderReportitemActivity;
import com.talnevo.adapter.SalesOrderReportAdapter;
import com.talnevo.model.SalesReportModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSSalesOrderReport;

import java.util.ArrayList;

public class FragmentSalesOrderReport extends Fragment {
    private View view;
    private ListView salesReportListView;
    private TextView txtNoRecord;
    /**
     * Null until a successful fetch; the click listener indexes it by row position, which works
     * because rows only appear after an adapter built from this same list is set.
     */
    private ArrayList<SalesReportModel> listOfSalesReports;
    /**
     * Held at fragment level and shared with the task, which creates it before the call and
     * dismisses it afterwards.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sales_report, null);
        salesReportListView = (ListView) view.findViewById(R.id.sales_report_list_view);
        txtNoRecord = (TextView) view.findViewById(R.id.no_record_text_sales_report);
        if (Util.isInternetAvailable(getActivity())) {
            new SalesOrderReportTask().execute();
        } else {
            Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
        }

        salesReportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row position i is also the index into listOfSalesReports, since the adapter was
                // built from that list in the same order.
                callFragment(listOfSalesReports.get(i).getTransactionNo());
            }
        });

        return view;
    }

    private class SalesOrderReportTask extends AsyncTask<Void, Void, Void> {

        private WSSalesOrderReport wsSalesOrderReport;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Util.getProgressDialog(getActivity());
            wsSalesOrderReport = new WSSalesOrderReport(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsSalesOrderReport.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On failure a generic error dialog is shown and any earlier list is left as it was.
            if (wsSalesOrderReport.isSuccess()) {
                listOfSalesReports = wsSalesOrderReport.getListOfSalesReports();
                // An empty result sets no adapter and only reveals the no-record text.
                if (listOfSalesReports.size() > 0) {
                    txtNoRecord.setVisibility(View.GONE);
                    SalesOrderReportAdapter salesOrderReportAdapter = new SalesOrderReportAdapter(getActivity(), listOfSalesReports);
                    salesReportListView.setAdapter(salesOrderReportAdapter);
                    salesOrderReportAdapter.notifyDataSetChanged();
                } else {
                    txtNoRecord.setVisibility(View.VISIBLE);
                }
            } else {
                Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
            }
        }
    }

    private void callFragment(String transNo) {
        Intent intent = new Intent(getActivity(), SalesOrderReportitemActivity.class);
        // "TransNo" is the same key FragmentSalesReportItems reads from its arguments.
        intent.putExtra("TransNo", transNo);
        startActivity(intent);
    }

}
