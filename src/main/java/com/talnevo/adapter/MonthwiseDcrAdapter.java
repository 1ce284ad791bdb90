/*
 * Binds one list row per day of a month's DCR records, filling day number, weekday name, activity,
 * calls, sample, item and remarks from each MonthWiseDcrModel. The row background and the sync
 * button's visibility and icon follow the record's activity name and status code. Tapping the
 * button opens a confirmation dialog, but only on the row whose date equals the login model's last
 * DCR date. Confirming removes the offline record through DayWiseJsonDataSingleton, blanks the
 * row's model and saves it to the database, lowers the application's offline count and asks the
 * activity to refresh. Any other row shows a message instead.
 */
package com.talnevo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.DcrMonthWiseDcrActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.MonthWiseDcrModel;
import com.talnevo.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MonthwiseDcrAdapter extends BaseAdapter {

    /**
     * Shared instance taken from getInstance() when the adapter is built; only the delete
     * confirmation uses it.
     */
    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();
    private Context context;
    /**
     * Held by reference; getCount, getView and the delete path all index into this same list by
     * position.
     */
    private ArrayList<MonthWiseDcrModel> arrListMonthwiseDcr;
    /**
     * Hosts both dialogs and is told to refresh through updateList() after a deletion.
     */
    private DcrMonthWiseDcrActivity activity;
    private MankindApplication application;
    int month, year;

    public MonthwiseDcrAdapter(final Context context,
                               ArrayList<MonthWiseDcrModel> arrListMonthwiseDcr,
                               DcrMonthWiseDcrActivity dcrMonthWiseDcrActivity,
                               MankindApplication application,
                               int month, int year) {
        this.context = context;
        this.arrListMonthwiseDcr = arrListMonthwiseDcr;
        this.activity = dcrMonthWiseDcrActivity;
        this.application = application;
        this.month = month;
        this.year = year;
    }

    @Override
    public int getCount() {
        return arrListMonthwiseDcr.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // ViewHolder kept as the tag, so every field below is set on each bind to overwrite the
        // previous row's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_list_of_month_data, null);

            holder = new ViewHolder();
            holder.txtactivity = (TextView) convertView.findViewById(R.id.dcr_activity);
            holder.txtCalls = (TextView) convertView.findViewById(R.id.dcr_calls);
            holder.txtSample = (TextView) convertView.findViewById(R.id.dcr_sample);
            holder.txtItem = (TextView) convertView.findViewById(R.id.dcr_item);
            holder.txtRemarks = (TextView) convertView.findViewById(R.id.remarks);
            holder.txtDayNumber = (TextView) convertView.findViewById(R.id.day_of_month_list);
            holder.txtDayName = (TextView) convertView.findViewById(R.id.day_name_of_month_list);
            holder.backgroundContainer = (LinearLayout) convertView.findViewById(R.id.month_dcr_data_background);
            holder.syncDcrBtn = (RelativeLayout) convertView.findViewById(R.id.sync_dcr_btn);
            holder.syncAndIncompleteIcon = (ImageView) convertView.findViewById(R.id.sync_or_incomplete_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both the day field and the weekday name come from getDcrDate(); the weekday is blank
        // when the date does not parse.
        holder.txtDayNumber.setText(arrListMonthwiseDcr.get(position).getDcrDate());
        holder.txtactivity.setText(arrListMonthwiseDcr.get(position).getActName());
        holder.txtCalls.setText(String.valueOf(arrListMonthwiseDcr.get(position).getDcrCall()));
        holder.txtSample.setText(String.valueOf(arrListMonthwiseDcr.get(position).getSample()));
        holder.txtItem.setText(String.valueOf(arrListMonthwiseDcr.get(position).getItem()));
        holder.txtRemarks.setText(arrListMonthwiseDcr.get(position).getRemarks());
        holder.txtDayName.setText(getDayFromDateString(arrListMonthwiseDcr.get(position).getDcrDate(), "dd-mm-yyyy"));

        // A row with an activity is green when status is 2 and gray for any other status; a row
        // whose activity name is empty stays white whatever its status. getActName() must be
        // non-null here.
        if (!arrListMonthwiseDcr.get(position).getActName().equalsIgnoreCase("")) {
            if (arrListMonthwiseDcr.get(position).getStatus() == 2) {
                holder.backgroundContainer.setBackgroundColor(context.getResources().getColor(R.color.light_green_color));
            } else {
                holder.backgroundContainer.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
            }
        } else {
            holder.backgroundContainer.setBackgroundColor(Color.WHITE);
        }

        // Statuses 1, 10 and 2 each show the sync button with their own icon; any other status
        // hides it, so the delete path cannot be reached from that row.
        if (arrListMonthwiseDcr.get(position).getStatus() == 1) {
            holder.syncDcrBtn.setVisibility(View.VISIBLE);
            holder.syncAndIncompleteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.incomplete_dcr_status));
        } else if (arrListMonthwiseDcr.get(position).getStatus() == 10) {
            holder.syncDcrBtn.setVisibility(View.VISIBLE);
            holder.syncAndIncompleteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.delete_icon));
        } else if (arrListMonthwiseDcr.get(position).getStatus() == 2) {
            holder.syncDcrBtn.setVisibility(View.VISIBLE);
            holder.syncAndIncompleteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.confirm_dcr_icon));
        } else {
            holder.syncDcrBtn.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so on a recycled row it captures the position now
        // shown rather than the one the view was first made for.
        holder.syncDcrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion goes ahead only when this record's date string equals the login model's
                // last DCR date, ignoring case.
                if (arrListMonthwiseDcr.get(position).getDcrDate().equalsIgnoreCase(application.getLoginModel().getLastDcrDate())) {
                    displayDialog(activity, "Do you want to delete offline dcr", position);
                } else {
                    Util.displayDialog(activity, "Please delete dcr in series");
                }

            }
        });

        return convertView;
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: Calendar numbers Sunday 1 through Saturday 7, so
     * Sunday maps to index 0 and Saturday to 6.
     */
    static String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    /**
     * Parses the date with the fixed English pattern dd-MMM-yyyy, which expects a three-letter
     * month, and returns the weekday name. On any parse or lookup failure it prints the exception
     * and returns an empty string.
     */
    public String getDayFromDateString(String stringDate, String dateTimeFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String day_of_week = "";
        try {
            Date date = formatter.parse(stringDate);
            Calendar c = Calendar.getInstance();
            c.setTime(date);

            // Example: a Wednesday gives DAY_OF_WEEK 4, so day_number is 3 and days[3] is
            // "Wednesday".
            int day_number = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (day_number < 0) {
                day_number = day_number + 7;
            }

            day_of_week = days[day_number];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day_of_week;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        private TextView txtactivity;
        private TextView txtCalls;
        private TextView txtSample;
        private TextView txtItem;
        private TextView txtRemarks;
        private TextView txtDayNumber;
        private TextView txtDayName;
        private LinearLayout backgroundContainer;
        private RelativeLayout syncDcrBtn;
        private ImageView syncAndIncompleteIcon;
    }

    /**
     * Shows a titled dialog with only an OK button; closing it any other way leaves the record
     * alone. The position is the row the tap came from.
     */
    public void displayDialog(final Context context, final String message, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name));
        builder.setMessage(message);

        builder.setPositiveButton(context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Steps run in order: remove the offline record for this row's date, blank and
                // persist the row model, lower the offline count by one, then refresh the
                // activity's list.
                dayWiseJsonDataSingleton.removeOfflineDcr(application, arrListMonthwiseDcr.get(position).getDcrDate(), arrListMonthwiseDcr);
                updatemonthlyDcrStatus(position);
                application.setTotalOfflineDcr(application.getTotalOfflineDcr() - 1);
                activity.updateList();
            }
        });
        builder.show();
    }

    /**
     * Clears activity code and name, calls, item and sample counts and sets status 0, keeping the
     * date and remarks, then saves the model through the database helper. With an empty name and
     * status 0, the next getView paints the row white and hides the sync button.
     */
    public void updatemonthlyDcrStatus(int position) {
        MonthWiseDcrModel monthWiseDcrModel = arrListMonthwiseDcr.get(position);
        monthWiseDcrModel.setActCode("");
        monthWiseDcrModel.setActName("");
        monthWiseDcrModel.setDcrCall(0);
        monthWiseDcrModel.setItem(0);
        monthWiseDcrModel.setSample(0);
        monthWiseDcrModel.setStatus(0);
        application.getDatabaseHelper().updateMonthlyDcrMaster(monthWiseDcrModel);
    }
}
