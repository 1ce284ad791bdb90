/*
 * Lists a staff member's daily expense claims for approval, one row per day. Each row shows the
 * activity and call count, stations, the manager-side TA and DA values, distance, the date string
 * with its weekday, and a button chosen by getHqType. It uses the same row layout and view ids as
 * the staff expense list. Tapping a row sends that day's date to
 * EditApprovalExpenseStaffActivity.editTADA. Views are cached in a ViewHolder tag and rebound in
 * full on each getView, and weekday names come from getDayFromDateString and the static days
 * table.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.EditApprovalExpenseStaffActivity;
import com.talnevo.R;
import com.talnevo.model.ExpenseDetailModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExpenseDetailForApprovalAdapter extends BaseAdapter {
    private ArrayList<ExpenseDetailModel> expenseDetailModelArrayList;
    private Context context;
    /**
     * Target of the row-tap callback. Rows are inflated through context instead.
     */
    EditApprovalExpenseStaffActivity activity;
    /**
     * Position 0 is Sunday, which matches Calendar.DAY_OF_WEEK minus one.
     */
    static String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    public ExpenseDetailForApprovalAdapter(Context context, ArrayList<ExpenseDetailModel> expenseDetailModelArrayList, EditApprovalExpenseStaffActivity activity) {
        this.expenseDetailModelArrayList = expenseDetailModelArrayList;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return expenseDetailModelArrayList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // New rows are inflated once and their views looked up once. A reused row returns its
        // holder from the tag.
        ExpenseDetailForApprovalAdapter.ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.adapter_expense_detail, null);
            viewHolder = new ExpenseDetailForApprovalAdapter.ViewHolder();
            viewHolder.txtactivity = (TextView) convertView.findViewById(R.id.exp_activity);
            viewHolder.txtFromStn = (TextView) convertView.findViewById(R.id.from_station_exp);
            viewHolder.txtToStn = (TextView) convertView.findViewById(R.id.to_station_exp);
            viewHolder.txtTA = (TextView) convertView.findViewById(R.id.ta_exp);
            viewHolder.txtDA = (TextView) convertView.findViewById(R.id.da_exp);
            viewHolder.txtSequesnce = (TextView) convertView.findViewById(R.id.day_of_month_list);
            viewHolder.txtDistance = (TextView) convertView.findViewById(R.id.distance_in_km_exp);
            viewHolder.txtSequesnce = (TextView) convertView.findViewById(R.id.day_of_month_list);
            viewHolder.txtDayName = (TextView) convertView.findViewById(R.id.day_name_of_month_list);
            viewHolder.homeBtn = (Button) convertView.findViewById(R.id.home_exp_btn);
            viewHolder.exBtn = (Button) convertView.findViewById(R.id.ex_exp_btn);
            viewHolder.roadImg = (ImageView) convertView.findViewById(R.id.road_img);
            viewHolder.backgroundContainer = (LinearLayout) convertView.findViewById(R.id.month_dcr_data_background);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExpenseDetailForApprovalAdapter.ViewHolder) convertView.getTag();
        }

        // The activity name is followed directly by the call count, for example "Visit(Calls =
        // 2)".
        viewHolder.txtactivity.setText(expenseDetailModelArrayList.get(position).getActName() + "(Calls = " + expenseDetailModelArrayList.get(position).getCalcount() + ")");
        viewHolder.txtFromStn.setText("From: " + expenseDetailModelArrayList.get(position).getFromStation());
        viewHolder.txtToStn.setText("To: " + expenseDetailModelArrayList.get(position).getToStation());
        // These lines show getMgrTA and getMgrDA under the "Claimed" labels, each followed by a
        // literal ".00", so 80 reads "Claimed TA: 80.00".
        viewHolder.txtTA.setText("Claimed TA: " + expenseDetailModelArrayList.get(position).getMgrTA() + ".00");
        viewHolder.txtDA.setText("Claimed DA: " + expenseDetailModelArrayList.get(position).getMgrDA() + ".00");
        viewHolder.txtDistance.setText(expenseDetailModelArrayList.get(position).getDistance() + " km");
        // for de-serializing the date value send to the string parameter and getting the day of the date.
        viewHolder.txtSequesnce.setText(expenseDetailModelArrayList.get(position).getDcrDate());
        // An unparseable or null date yields an empty weekday here rather than an exception.
        viewHolder.txtDayName.setText(getDayFromDateString(expenseDetailModelArrayList.get(position).getDcrDate(), "dd-mm-yyyy"));
        // A case-insensitive "Home" shows the first button. Any other value shows the second. Both
        // visibilities are set each time, because a reused row may hold the opposite state.
        if (expenseDetailModelArrayList.get(position).getHqType().equalsIgnoreCase("Home")) {
            viewHolder.homeBtn.setVisibility(View.VISIBLE);
            viewHolder.exBtn.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.homeBtn.setVisibility(View.INVISIBLE);
            viewHolder.exBtn.setVisibility(View.VISIBLE);
        }
        // Set again on each bind so the tap uses the date at the current position of a reused row.
        viewHolder.backgroundContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.editTADA(expenseDetailModelArrayList.get(position).getDcrDate());
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private TextView txtactivity, txtFromStn, txtToStn, txtTA, txtSequesnce, txtDA, txtDistance, txtDayName;
        private ImageView roadImg, syncAndIncompleteIcon;
        private Button homeBtn, exBtn;
        private RelativeLayout syncDcrBtn;
        private LinearLayout backgroundContainer;
    }

    /**
     * Returns the weekday name for a date in the day-abbreviated month-year hyphen form. The month
     * name is parsed as English. Returns "" on a null or unparseable string.
     */
    public String getDayFromDateString(String stringDate, String dateTimeFormat) {
        String dayOfTheWeek = "";

        // Only this hyphenated day, abbreviated English month, four-digit year pattern is
        // accepted. The second parameter does not change parsing.
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = fmt.parse(stringDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. A Friday gives 6,
            // index 5, "Friday".
            int dayInt = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayInt < 0) {
                dayInt += 7;
            }
            dayOfTheWeek = days[dayInt];
        } catch (Exception ex) {
            ex.printStackTrace();
            dayOfTheWeek = "";
        }
        return dayOfTheWeek;
    }
}
