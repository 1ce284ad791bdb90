/*
 * Shows a read-only table of ItemOrderModel rows, each with a 1-based serial number, item name,
 * pack, MRP and PTS. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.ItemOrderModel;

import java.util.ArrayList;

public class ProvideOrderItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ItemOrderModel> arrListItemOrder;
    /**
     * Holds the item bound most recently; it is overwritten at the start of every getView and is
     * only read there.
     */
    private ItemOrderModel itemOrderModel;

    public ProvideOrderItemAdapter(final Context context, final ArrayList<ItemOrderModel> arrListItemOrder) {
        this.context = context;
        this.arrListItemOrder = arrListItemOrder;
    }

    @Override
    public int getCount() {
        return arrListItemOrder.size();
    }


    @Override
    public Object getItem(int i) {
        // Returns the index rather than the ItemOrderModel, so callers look up the list directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflation happens only for a new row; recycled rows reuse the holder fetched from
            // the tag below.
            view = LayoutInflater.from(context).inflate(R.layout.row_provide_order_item, null);
            viewHolder = new ViewHolder();
            viewHolder.txtSrNo = (TextView) view.findViewById(R.id.row_provide_order_item_txt_sr_no);
            viewHolder.txtItemName = (TextView) view.findViewById(R.id.row_provide_order_item_txt_item_name);
            viewHolder.txtPack = (TextView) view.findViewById(R.id.row_provide_order_item_txt_pack);
            viewHolder.txtMrp = (TextView) view.findViewById(R.id.row_provide_order_item_txt_mrp);
            viewHolder.txtPts = (TextView) view.findViewById(R.id.row_provide_order_item_txt_pts);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        itemOrderModel = arrListItemOrder.get(i);

        // The serial number is the position plus one, so position 0 shows "1" and position 9 shows
        // "10".
        viewHolder.txtSrNo.setText(String.valueOf(i+1));
        viewHolder.txtItemName.setText(itemOrderModel.getItemName());
        viewHolder.txtPack.setText(itemOrderModel.getPack());
        // MRP and PTS go through String.valueOf, so whatever numeric value the model returns is
        // displayed as text.
        viewHolder.txtMrp.setText(String.valueOf(itemOrderModel.getMrp()));
        viewHolder.txtPts.setText(String.valueOf(itemOrderModel.getPts()));

        return view;
    }

    private class ViewHolder {
        private TextView txtSrNo, txtItemName, txtPack, txtMrp, txtPts;
    }
}
