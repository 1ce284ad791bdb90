/*
 * Lists plain reminder strings, one TextView per row, and reuses recycled rows through a view
 * holder held in each row's tag.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;

import java.util.ArrayList;

/**
 * One reminder line (anniversary or birthday) per row. The caller's list is kept by reference, so
 * refilling it and calling notifyDataSetChanged shows the new lines.
 */
public class ReminderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> arrListReminder;

    public ReminderAdapter(Context context, ArrayList<String> arrListReminder) {
        this.context = context;
        this.arrListReminder = arrListReminder;
    }

    @Override
    public int getCount() {
        return arrListReminder.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the string, so callers index arrListReminder
        // themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflated against the parent without attaching, so the layout's own params apply and
            // the ListView adds the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.row_reminder, parent, false);
            holder = new ViewHolder();
            holder.txtReminder = (TextView) view.findViewById(R.id.row_reminder_txt_reminder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The string is shown as it is; each bind overwrites the text left by a recycled row.
        holder.txtReminder.setText(arrListReminder.get(i));
        return view;
    }

    private class ViewHolder {
        private TextView txtReminder;
    }
}
