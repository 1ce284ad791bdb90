/*
 * Shows alert messages as rows, with a formatted date and time above the message text. The
 * constructor copies the given entries into its own list, so later changes to the caller's list do
 * not appear. getView reuses one Calendar and the date, time and am_pm fields for every row and
 * overwrites them on each call, so each row's text depends only on its own entry.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.AlertMessageModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Adapter class for showing alert messages.
 */
public class AlertMessageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AlertMessageModel> arrListAlertMessage;
    // used for converting time
    private Calendar calendar;
    private String am_pm, time, date;

    public AlertMessageAdapter(Context context, ArrayList<AlertMessageModel> arrListAlertMessage) {
        this.context = context;
        this.arrListAlertMessage = new ArrayList<>();
        this.arrListAlertMessage.addAll(arrListAlertMessage);
        calendar = Calendar.getInstance();
    }

    @Override
    public int getCount() {
        return arrListAlertMessage.size();
    }

    @Override
    public Object getItem(int i) {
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
            view = LayoutInflater.from(context).inflate(R.layout.row_alert_message, parent, false);
            holder = new ViewHolder();
            holder.txtDateTime = (TextView) view.findViewById(R.id.row_alert_message_txt_message_time);
            holder.txtMessage = (TextView) view.findViewById(R.id.row_alert_message_txt_alert_message);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // getTime must hold epoch milliseconds as a decimal string; Long.parseLong throws
        // NumberFormatException on anything else. The calendar reads the value in the default time
        // zone.
        calendar.setTimeInMillis(Long.parseLong(arrListAlertMessage.get(i).getTime()));

        // Builds the day, the short month name in the default locale and the year, separated by
        // spaces. The day is not zero-padded.
        date = calendar.get(Calendar.DATE) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + calendar.get(Calendar.YEAR);

        // AM_PM is always AM or PM, so one of the two branches sets am_pm on every call.
        if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
            am_pm = "AM";
        } else if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
            am_pm = "PM";
        }

        // HOUR runs 0 to 11, so hour 0 is shown as 12, and minutes are padded to two digits, so
        // 12:05 PM shows as "12:05 PM" and 14:07 as "2:07 PM".
        int hour = calendar.get(Calendar.HOUR);
        time = (hour == 0 ? 12 : hour) + ":" + String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE)) + " " + am_pm;

        holder.txtDateTime.setText(date + " " + time);
        holder.txtMessage.setText(arrListAlertMessage.get(i).getMessage());

        return view;
    }

    private class ViewHolder {

        private TextView txtDateTime, txtMessage;
    }
}
