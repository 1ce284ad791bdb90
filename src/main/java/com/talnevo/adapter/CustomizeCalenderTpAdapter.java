package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Date grid of one month for the tour program calendar, Sunday first. Cells before day 1 are
 * blank, so the grid lines up under DcrCalendarDayAdapter's weekday header.
 */
public class CustomizeCalenderTpAdapter extends BaseAdapter {

    private Context context;
    /**
     * Number of blank cells before day 1: 0 when the month starts on a Sunday.
     */
    private int leadingCells = 0;
    private int daysInMonth = 0;

    /**
     * month is 1-based: 4 is April.
     */
    public CustomizeCalenderTpAdapter(Context context, int month, int year) {
        this.context = context;
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, 1);
        leadingCells = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getCount() {
        return leadingCells + daysInMonth;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_calendar_date, viewGroup, false);
            holder = new ViewHolder();
            holder.txtDay = (TextView) view.findViewById(R.id.row_calendar_date_txt_day);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set on every bind, so a recycled leading cell never shows a day number.
        if (position < leadingCells) {
            holder.txtDay.setText("");
        } else {
            holder.txtDay.setText(String.valueOf(position - leadingCells + 1));
        }
        return view;
    }

    private class ViewHolder {
        private TextView txtDay;
    }
}
