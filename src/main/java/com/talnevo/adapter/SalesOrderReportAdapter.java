/*
 * Displays a read-only list of sales report entries, one row per SalesReportModel, with ten text
 * fields copied straight from the model's getters. Rows are recycled through a ViewHolder stored
 * in the view's tag, so inflation and view lookups happen once per row view. No listeners are
 * attached, and the list is never changed here.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.SalesReportModel;

import java.util.ArrayList;

public class SalesOrderReportAdapter extends BaseAdapter {

    /**
     * Created once in the constructor from the given context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<SalesReportModel> listOfSalesReports;

    public SalesOrderReportAdapter(Context context, ArrayList<SalesReportModel> listOfSalesReports) {
        this.context = context;
        this.listOfSalesReports = listOfSalesReports;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listOfSalesReports.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, and getItemId always 0, so a caller that needs an entry must read it by
        // position from the list it passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row_view = convertView;
        ViewHolder row_holder;

        // A null convertView means there is no row to reuse, so one is inflated and its ten
        // TextViews are looked up once.
        if (row_view == null) {
            row_holder = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply the layout parameters
            // from the row layout's root element.
            row_view = inflater.inflate(R.layout.row_sales_report, null);

            row_holder.transactionNo = (TextView) row_view.findViewById(R.id.transaction_no_sales_report);
            row_holder.transactionDate = (TextView) row_view.findViewById(R.id.transaction_date_sales_report);
            row_holder.plantName = (TextView) row_view.findViewById(R.id.plant_sales_report);
            row_holder.stockistName = (TextView) row_view.findViewById(R.id.stockist_sales_report);
            row_holder.refNo = (TextView) row_view.findViewById(R.id.ref_no_sales_report);
            row_holder.orderStatus = (TextView) row_view.findViewById(R.id.order_status_sales_report);
            row_holder.orderRemark = (TextView) row_view.findViewById(R.id.order_remark_sales_report);
            row_holder.invoiceStatus = (TextView) row_view.findViewById(R.id.invoice_status_sales_report);
            row_holder.invoiceNo = (TextView) row_view.findViewById(R.id.invoice_no_sales_report);
            row_holder.invoiceRemark = (TextView) row_view.findViewById(R.id.invoice_remark_sales_report);

            row_view.setTag(row_holder);

        } else {
            // A recycled row already carries its holder, so no findViewById calls are repeated.
            row_holder = (ViewHolder) row_view.getTag();

        }

        // Every field is reset on each bind, overwriting whatever a recycled row showed for its
        // earlier position.
        row_holder.transactionNo.setText(listOfSalesReports.get(position).getTransactionNo());
        row_holder.transactionDate.setText(listOfSalesReports.get(position).getTransactionDate());
        row_holder.plantName.setText(listOfSalesReports.get(position).getPlantName());
        row_holder.stockistName.setText(listOfSalesReports.get(position).getStockistName());
        row_holder.refNo.setText(listOfSalesReports.get(position).getRefNo());
        row_holder.orderStatus.setText(listOfSalesReports.get(position).getOrderStatus());
        row_holder.orderRemark.setText(listOfSalesReports.get(position).getOrderRemark());
        row_holder.invoiceStatus.setText(listOfSalesReports.get(position).getInvoiceStatus());
        row_holder.invoiceNo.setText(listOfSalesReports.get(position).getInvoiceNo());
        row_holder.invoiceRemark.setText(listOfSalesReports.get(position).getInvoiceRemark());

        return row_view;
    }

    /**
     * Cached views for one row; the class is public but its fields are private, so only this
     * adapter fills and reads them.
     */
    public class ViewHolder {
        private TextView transactionNo;
        private TextView transactionDate;
        private TextView plantName;
        private TextView stockistName;
        private TextView refNo;
        private TextView orderStatus;
        private TextView orderRemark;
        private TextView invoiceStatus;
        private TextView invoiceNo;
        private TextView invoiceRemark;
    }
}
