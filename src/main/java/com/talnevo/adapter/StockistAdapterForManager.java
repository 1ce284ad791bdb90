/*
 * Binds each stockist model to a row showing its name, its feedback text and a check box that
 * mirrors the model's selected flag. The adapter reads the caller's list directly without copying
 * it, so the count and the rows follow whatever that list holds when the view next asks for them.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.StockistDataModel;

import java.util.ArrayList;

public class StockistAdapterForManager extends BaseAdapter {

    /**
     * Package-private and shared with the caller rather than copied, so other code in the package
     * can read it or replace it.
     */
    ArrayList<StockistDataModel> stockistDataModels;
    private Context context;

    public StockistAdapterForManager(Context context, ArrayList<StockistDataModel> stockistDataModels) {
        this.context = context;
        this.stockistDataModels = stockistDataModels;
    }

    @Override
    public int getCount() {
        return stockistDataModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StockistAdapterForManager.ViewHolder viewHolderAdapter;

        if (convertView == null) {
            // Inflated against the parent but not attached, so the layout's own layout params
            // apply while the list view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_row_stockist, parent, false);
            viewHolderAdapter = new StockistAdapterForManager.ViewHolder();

            viewHolderAdapter.txtStockistName = (TextView) convertView.findViewById(R.id.stockist_name_txt);
            viewHolderAdapter.txtStokistFeedback = (TextView) convertView.findViewById(R.id.stockist_feedback_txt);
            viewHolderAdapter.checkBox = (CheckBox) convertView.findViewById(R.id.stockist_check);
            convertView.setTag(viewHolderAdapter);
        } else {
            viewHolderAdapter = (StockistAdapterForManager.ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind because a recycled row still holds the previous
        // stockist's name, feedback and check state.
        viewHolderAdapter.txtStockistName.setText(stockistDataModels.get(position).getStockistName());
        // Empty feedback clears the text view. getStockistFeedback() must not be null,
        // because equalsIgnoreCase is called on it.
        if (!stockistDataModels.get(position).getStockistFeedback().equalsIgnoreCase("")) {
            viewHolderAdapter.txtStokistFeedback.setText(stockistDataModels.get(position).getStockistFeedback());
        } else {
            viewHolderAdapter.txtStokistFeedback.setText("");
        }
        // This adapter sets no listener on the check box, so the model's selected flag is changed,
        // if at all, outside this adapter.
        viewHolderAdapter.checkBox.setChecked(stockistDataModels.get(position).isSelected());

        return convertView;
    }

    private class ViewHolder {
        private TextView txtStockistName;
        private TextView txtStokistFeedback;
        private CheckBox checkBox;
    }
}
