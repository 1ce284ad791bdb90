/*
 * Fills a list with the sequence numbers 1 to count, one row per number, with no backing data
 * beyond the count given to the constructor.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;

public class ItemQtyAdapter extends BaseAdapter {
    private Fragment fragment;
    /**
     * Fixed at construction; a count of zero gives an empty list.
     */
    private int count = 0;


    public ItemQtyAdapter(final Fragment fragment, final int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(final int i) {
        return i;
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.row_item_qty, null);
            holder = new ViewHolder();
            holder.txtQty = view.findViewById(R.id.row_item_qty_txt_sequence);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The tag round trip yields i again, so each label is i + 1. For example, a count of 3
        // shows rows "1", "2" and "3".
        holder.txtQty.setTag(i);
        holder.txtQty.setText(""+(Integer.parseInt(holder.txtQty.getTag().toString())+1));
        return view;
    }

    private class ViewHolder {
        private TextView txtQty;
    }
}
