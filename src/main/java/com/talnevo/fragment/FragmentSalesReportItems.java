/*
 * Shows the line items of one sales transaction. It reads "TransNo" from the fragment arguments
 * and keeps the rows of the shared ListOfSalesReportModel list whose transaction number matches,
 * ignoring case. It then binds those rows to a list. No data is fetched here, so the rows shown
 * are only what that shared list already holds.
 */
package com.talnevo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.adapter.SalesOrderReportItemsAdapter;
import com.talnevo.model.ListOfSalesReportModel;
import com.talnevo.model.SalesReportModel;

import java.util.ArrayList;

public class FragmentSalesReportItems extends Fragment {
    private View view;
    private String transactionNo = "";
    private ListView salesReportItemsListView;
    private ArrayList<SalesReportModel> listOfSalesReports;
    private ArrayList<SalesReportModel> listOfSalesReportsItems;
    /**
     * Obtained from getInstance when the fragment is constructed and read once in onCreateView.
     */
    private ListOfSalesReportModel listOfSalesReportModel = ListOfSalesReportModel.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sales_report_items, null);
        // Arguments must be set before the view is created; a missing "TransNo" key yields null,
        // which equalsIgnoreCase never matches, leaving the list empty.
        transactionNo = getArguments().getString("TransNo");

        salesReportItemsListView = (ListView) view.findViewById(R.id.sales_report_items_list_view);
        listOfSalesReportsItems = new ArrayList<>();
        listOfSalesReports = listOfSalesReportModel.getListOfSalesReportModel();

        // Keep only the items belonging to the selected transaction
        for (int i = 0; i < listOfSalesReports.size(); i++) {
            // Case-insensitive, e.g. "so12" matches "SO12"; each stored row's transaction number
            // must be non-null or this call throws.
            if (listOfSalesReports.get(i).getTransactionNo().equalsIgnoreCase(transactionNo)) {
                listOfSalesReportsItems.add(listOfSalesReports.get(i));
            }
        }

        // No matches give an empty list with no message.
        SalesOrderReportItemsAdapter salesReportItemsAdapter = new SalesOrderReportItemsAdapter(getActivity(), listOfSalesReportsItems);
        salesReportItemsListView.setAdapter(salesReportItemsAdapter);
        salesReportItemsAdapter.notifyDataSetChanged();

        return view;
    }
}
