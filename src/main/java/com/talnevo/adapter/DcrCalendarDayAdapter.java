/*
 * Supplies the seven weekday labels of a calendar grid header from a fixed array; count, item and
 * view all index that array, so position 0 is Sunday and 6 is Saturday.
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
 * Weekday header of a month grid: seven cells, Sunday first, matching the Sunday-first date grids
 * placed under it.
 */
public class DcrCalendarDayAdapter extends BaseAdapter {

    private Context context;
    /**
     * Fixed English labels, not resources, in Sunday to Saturday order.
     */
    private final String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    public DcrCalendarDayAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int i) {
        // The label itself is the item, unlike CustomizeCalenderTpAdapter, which returns the
        // position.
        return days[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with the grid as parent but not attached, so the row layout's own size
            // settings apply.
            view = LayoutInflater.from(context).inflate(R.layout.row_dcr_calendar_day, viewGroup, false);
            holder = new ViewHolder();
            holder.txtDay = (TextView) view.findViewById(R.id.row_dcr_calendar_day_txt_day);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txtDay.setText(days[i]);
        return view;
    }

    private class ViewHolder {
        private TextView txtDay;
    }
}
