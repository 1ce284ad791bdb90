/*
 * Supplies a fixed list of ten mark choices, each row a MankindTextView showing its number.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnevo.R;
import com.talnevo.common.MankindTextView;

public class StaffWorkPerformanceMarksAdapter extends BaseAdapter {

    private Context context;

    public StaffWorkPerformanceMarksAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed and independent of any data, so positions always run from 0 to 9.
        return 10;
    }

    @Override
    public Object getItem(int i) {
        // getItem returns the position, not the mark value.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_staffwork_performance_marks, null);
            holder = new ViewHolder();
            holder.txtMark = (MankindTextView) view.findViewById(R.id.row_staffwork_performance_txt_mark);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Labels are one-based: position 0 shows "1" and position 9 shows "10", so a chosen
        // position maps to the mark position plus one.
        holder.txtMark.setText(String.valueOf(i + 1));
        return view;
    }

    private class ViewHolder {
        private MankindTextView txtMark;
    }
}
