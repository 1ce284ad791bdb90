/*
 * Shows each ItemModel in a single-line row as its name with the given quantity in parentheses,
 * and shows a check icon when the item is marked as stockist-selected. The adapter only reads the
 * list it is given.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.ItemModel;

import java.util.ArrayList;

public class OrderedItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; getCount and getView read whatever this list holds at the time of the
     * call.
     */
    ArrayList<ItemModel> itemModelArrayList;

    public OrderedItemAdapter(final Context context, ArrayList<ItemModel> itemModelArrayList) {
        this.context = context;
        this.itemModelArrayList = itemModelArrayList;
    }

    @Override
    public int getCount() {
        return itemModelArrayList.size();
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        // Child views are looked up once per inflated row and reused through the ViewHolder tag on
        // recycled rows.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_mr_dcr, parent, false);
            holder = new ViewHolder();
            holder.txtMr = (TextView) convertView.findViewById(R.id.txt_list_of_mr);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.select_mr_manager_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Produces "name (qty)"; string concatenation prints a null quantity as "null".
        holder.txtMr.setText(itemModelArrayList.get(position).getItemName() + " ("
                + itemModelArrayList.get(position).getGivenQty() + ")");

        // setting icon
        if (itemModelArrayList.get(position).isStockistSelected()) {
            // INVISIBLE keeps the icon's space in the layout. The visibility is set on every bind
            // so a recycled row does not keep the previous item's check.
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView txtMr;
        private ImageView checkIcon;
    }

}
