/*
 * Lists the sales-report lines whose transaction number matches the TransNo extra. The lines are
 * taken from the ListOfSalesReportModel singleton, which is read and filtered once when the
 * activity is created. The header shows the order number with the first match's date, the matches
 * feed a SalesOrderReportItemsAdapter, and the back button finishes the activity.
 */
package com.talnevo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.adapter.SalesOrderReportItemsAdapter;
import com.talnevo.model.ListOfSalesReportModel;
import com.talnevo.model.SalesReportModel;

import java.util.ArrayList;

public class SalesOrderReportitemActivity extends Activity{
  private View view;
  private TextView headerTextOrderNumber;
  private ListView salesReportItemsListView;
  private RelativeLayout backButton;
  private String transactionNo = "";
  private ArrayList<SalesReportModel> listOfSalesReports;
  private ArrayList<SalesReportModel> listOfSalesReportsItems;
  private ListOfSalesReportModel listOfSalesReportModel = ListOfSalesReportModel.getInstance();
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_sales_report_items);
    transactionNo = getIntent().getStringExtra("TransNo");
    salesReportItemsListView = (ListView) findViewById(R.id.sales_report_items_list_view);
    headerTextOrderNumber = (TextView) findViewById(R.id.header_text_view_sales_report_item);
    backButton = (RelativeLayout) findViewById(R.id.back_btn_sales_items);
    listOfSalesReportsItems = new ArrayList<>();
    listOfSalesReports = listOfSalesReportModel.getListOfSalesReportModel();
    // Comparison ignores case. A null TransNo extra matches nothing, since equalsIgnoreCase
    // returns false for null.
    for (int i=0;i<listOfSalesReports.size();i++) {
      if (listOfSalesReports.get(i).getTransactionNo().equalsIgnoreCase(transactionNo)) {
        listOfSalesReportsItems.add(listOfSalesReports.get(i));
      }
    }
    // Takes the date from the first matching line, so at least one line must carry this number.
    // Dates on further matches are not displayed.
    String orderDate = listOfSalesReportsItems.get(0).getTransactionDate();
    headerTextOrderNumber.setText("Order No:- "+transactionNo+" ("+orderDate+")");
    // The adapter receives only the filtered lines for this order.
    SalesOrderReportItemsAdapter salesOrderReportItemsAdapter = new SalesOrderReportItemsAdapter(SalesOrderReportitemActivity.this,listOfSalesReportsItems);
    salesReportItemsListView.setAdapter(salesOrderReportItemsAdapter);
    salesOrderReportItemsAdapter.notifyDataSetChanged();
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
}
