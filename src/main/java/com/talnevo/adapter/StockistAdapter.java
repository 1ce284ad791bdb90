package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.model.StockistModel;

import java.util.ArrayList;

/**
 * Shows each stockist as its name followed by its HQ in brackets.
 */
public class StockistAdapter extends ArrayAdapter<StockistModel> {

    private Fragment fragment;
    private int resource;
    private ArrayList<StockistModel> arrListStockist;

    public StockistAdapter(Fragment fragment, int resource, final ArrayList<StockistModel> arrListStockist) {
        // The application context is used for the base adapter, while rows are inflated from the
        // fragment's activity. The fragment must be attached when this is constructed.
        super(fragment.getActivity().getApplicationContext(), resource, arrListStockist);

        this.resource = resource;
        this.fragment = fragment;
        /*
         * We are creating a ArrayList arrListStockist instead of directly passing
         * user list so we can perform different actions on the adapter specific list
         * without affecting the original list.
         */
        this.arrListStockist = new ArrayList<>();
        this.arrListStockist.addAll(arrListStockist);

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        StockistAdapter.ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(resource, null);
            holder = new StockistAdapter.ViewHolder();
            holder.txtItemName = (TextView) view.findViewById(R.id.row_sales_order_txt_name);
            view.setTag(holder);
        } else {
            holder = (StockistAdapter.ViewHolder) view.getTag();
        }
        // The row text and the count both come from the adapter's own (possibly filtered) list.
        // For example, name "A" with HQ "B" shows "A [B]".
        holder.txtItemName.setText(getItem(position).getName() +
                " [" + getItem(position).getHqName() + "]");
        return view;
    }

    private class ViewHolder {
        private TextView txtItemName;
    }
}
