/*
 * Lists stockist names in single-text rows and narrows them with a case-insensitive substring
 * search. The constructor keeps a copy of the full list as the source. filter empties the caller's
 * list in place and refills it from that copy, so the caller's own list object changes with every
 * search.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.StockistDataModel;

import java.util.ArrayList;
import java.util.Locale;

public class StockistModelListAdapter extends BaseAdapter {

    private int resource;
    private Context context;
    private ArrayList<StockistDataModel> arrListStockist;
    /**
     * Full copy taken at construction; filter always rebuilds from it, so the searchable set is
     * fixed to what the list held then.
     */
    private ArrayList<StockistDataModel> arrListStockistDuplicate;

    public StockistModelListAdapter(Context context, final ArrayList<StockistDataModel> arrListStockist) {
        this.context = context;
        this.arrListStockist = arrListStockist;
        arrListStockistDuplicate = new ArrayList<>();
        arrListStockistDuplicate.addAll(arrListStockist);
    }

    @Override
    public int getCount() {
        return arrListStockist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every position, so stockists are reached only through the list
        // by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StockistModelListAdapter.ViewHolder viewHolderAdapter;
        if (convertView == null) {
            // Inflated against the parent but not attached, so the row keeps its layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_activity_dcr, parent, false);
            viewHolderAdapter = new StockistModelListAdapter.ViewHolder();
            viewHolderAdapter.txtActivity = (TextView) convertView.findViewById(R.id.txt_list_of_activity);
            convertView.setTag(viewHolderAdapter);
        } else {
            viewHolderAdapter = (StockistModelListAdapter.ViewHolder) convertView.getTag();
        }
        // The name is rebound on each call because recycled rows still show their old text.
        viewHolderAdapter.txtActivity.setText(arrListStockist.get(position).getStockistName());
        return convertView;
    }

    private class ViewHolder {
        private TextView txtActivity;
    }

    /**
     * Runs on the calling thread and changes the shared list before notifying. For example, a
     * query of "abc" keeps both "ABC Agencies" and "Zabc Medical", because contains matches
     * anywhere in the name.
     */
    public void filter(final String charText) {
        // charText must not be null, since toLowerCase is called on it.
        String charText1 = charText.toLowerCase(Locale.getDefault());
        // Cleared in place, so the caller's list object itself ends up holding the result.
        arrListStockist.clear();
        // An empty query restores every stockist from the copy.
        if (charText1.length() == 0) {
            arrListStockist.addAll(arrListStockistDuplicate);
        } else {
            for (StockistDataModel stockistDataModel : arrListStockistDuplicate) {
                if (stockistDataModel.getStockistName().toLowerCase(Locale.getDefault()).contains(charText1)) {
                    arrListStockist.add(stockistDataModel);
                }
            }
        }
        notifyDataSetChanged();
    }
}
