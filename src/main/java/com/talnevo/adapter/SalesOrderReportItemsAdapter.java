/*
 * Binds each SalesReportModel of a list to a row showing item name, scheme name and quantity. One
 * LayoutInflater is made at construction, and a view holder in each row's tag saves repeated view
 * lookups.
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

/**
 * Item lines of one sales order: item name, scheme and quantity. Read-only over the caller's
 * list.
 */
public class SalesOrderReportItemsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<SalesReportModel> listOfSalesReportItems;

    public SalesOrderReportItemsAdapter(Context context, ArrayList<SalesReportModel> listOfSalesReportItems) {
        this.listOfSalesReportItems = listOfSalesReportItems;
        // The inflater is built once from the given context and shared by every row this adapter
        // creates.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listOfSalesReportItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the report line.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row_view = convertView;
        ViewHolder row_holder;
        // A missing convertView means a new row: it is inflated into parent without attaching, and
        // its three TextViews are looked up once and tagged; otherwise the holder is read back
        // from the recycled row.
        if (convertView == null) {
            row_holder = new ViewHolder();
            row_view = inflater.inflate(R.layout.row_sales_report_item, parent, false);
            row_holder.itemName = (TextView) row_view.findViewById(R.id.item_name_sales_report_item);
            row_holder.schemeName = (TextView) row_view.findViewById(R.id.scheme_name_sales_report_item);
            row_holder.quantity = (TextView) row_view.findViewById(R.id.quantity_sales_report_item);
            row_view.setTag(row_holder);
        } else row_holder = (ViewHolder) row_view.getTag();

        // The position indexes the caller's list directly, so a change the caller makes to that
        // list shows after notifyDataSetChanged.
        SalesReportModel model = listOfSalesReportItems.get(position);
        row_holder.itemName.setText(model.getItemName());
        row_holder.schemeName.setText(model.getSchemeName());
        // All three texts are set on every bind, so a recycled row shows only the current line.
        row_holder.quantity.setText(model.getQuantity());

        return row_view;
    }

    private class ViewHolder {
        private TextView itemName, schemeName, quantity;
    }
}
