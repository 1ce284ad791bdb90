/*
 * Binds each ReturnGiftModel of a list to a row with three text fields. It uses one
 * LayoutInflater, made from the context at construction, and a view holder stored in each row's
 * tag.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.ReturnGiftModel;

import java.util.ArrayList;

/**
 * Item lines of one return-gift transaction: item name, pack and issued quantity. Read-only over
 * the caller's list.
 */
public class ReturnGiftItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<ReturnGiftModel> listOfReturnGiftItems;

    public ReturnGiftItemAdapter(Context context, ArrayList<ReturnGiftModel> listOfReturnGiftItems) {
        this.listOfReturnGiftItems = listOfReturnGiftItems;
        // The inflater is created once here and reused for every row instead of on each getView
        // call.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listOfReturnGiftItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the model; a caller that needs the item reads it from its own
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // Only a new row is inflated and has its three TextViews looked up; vi starts as
        // convertView, so a recycled row comes back with its holder taken from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.row_return_gift_item, parent, false);
            holder.itemName = (TextView) vi.findViewById(R.id.item_name_return_gift_item);
            holder.pack = (TextView) vi.findViewById(R.id.pack_return_gift_item);
            holder.issueQty = (TextView) vi.findViewById(R.id.issue_qty_return_gift_item);
            vi.setTag(holder);
        } else holder = (ViewHolder) vi.getTag();

        // Every field is rewritten on each bind, so a recycled row keeps nothing from the line it
        // held before.
        ReturnGiftModel model = listOfReturnGiftItems.get(position);
        holder.itemName.setText(model.getItemName());
        holder.pack.setText(model.getPack());
        holder.issueQty.setText(model.getIssueQty());

        return vi;
    }

    private class ViewHolder {
        private TextView itemName, pack, issueQty;
    }
}
