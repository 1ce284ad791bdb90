/*
 * Lists bank names, one row per BankModel. It reuses the adapter_select_activity_dcr row layout
 * and puts each name into that layout's txt_list_of_activity view.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.BankModel;

import java.util.ArrayList;

public class BankListAdapter extends BaseAdapter {

    /**
     * The caller's list, read as it is. Changes to it appear only after notifyDataSetChanged.
     */
    ArrayList<BankModel> bankModelArrayList;
    private Context context;

    public BankListAdapter(Context context, ArrayList<BankModel> bankModelArrayList) {
        this.context = context;
        this.bankModelArrayList = bankModelArrayList;
    }

    @Override
    public int getCount() {
        return bankModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final BankListAdapter.ViewHolder holder;

        // Each row is inflated once. A recycled row reuses the cached holder and only has its text
        // reset.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_activity_dcr, parent, false);
            holder = new BankListAdapter.ViewHolder();
            holder.txtbankName = (TextView) convertView.findViewById(R.id.txt_list_of_activity);

            convertView.setTag(holder);

        } else {
            holder = (BankListAdapter.ViewHolder) convertView.getTag();
        }

        holder.txtbankName.setText(bankModelArrayList.get(position).getBankName());

        return convertView;
    }

    /**
     * Holds the single view that shows the bank name.
     */
    private class ViewHolder {
        private TextView txtbankName;
    }
}
