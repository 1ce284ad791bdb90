/*
 * Lists the sequence numbers 1 to count for a route stop; getView writes the position plus one, so
 * a count of 3 gives rows 1, 2 and 3 and a count of 0 gives an empty list.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;

/**
 * Sequence numbers offered for a route stop: the numbers 1 to count, one per row. Row 0 is
 * number 1, which is how the fragment reads a tapped row.
 */
public class DefineRouteSequenceNoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Set once in the constructor; with no setter here, a different count needs a new adapter.
     */
    private int count = 0;

    public DefineRouteSequenceNoAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; the number shown for it is one more.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so layout parameters on the row's root element are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.row_item_qty, null);
            holder = new ViewHolder();
            holder.txtSequence = (TextView) view.findViewById(R.id.row_item_qty_txt_sequence);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txtSequence.setText(String.valueOf(position + 1));
        return view;
    }

    private class ViewHolder {
        private TextView txtSequence;
    }
}
