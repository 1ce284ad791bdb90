/*
 * Lists one day's expense claim per row. Each row shows the activity with its call count, from and
 * to stations, TA, DA, distance, the date string with its weekday name, and one of two buttons
 * chosen by getHqType. Tapping a row calls ExpenseActivity.editTADA with that row's date. getView
 * caches the row views in a ViewHolder kept as the view tag, and it sets all text, button
 * visibility and the click listener again on every call, because row views are reused.
 * getDayFromDateString converts the date string into a weekday through the static days table.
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

import com.talnevo.ExpenseActivity;
import com.talnevo.R;
import com.talnevo.model.ExpenseDetailModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExpenseDetailAdapter extends BaseAdapter {
    private ArrayList<ExpenseDetailModel> expenseDetailModelArrayList;
    private Context context;
    /**
     * Receives the row taps. The separate context field is used only to inflate rows.
     */
    ExpenseActivity activity;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one. Calendar numbers Sunday as 1, so this
     * Sunday-first order must be kept.
     */
    static String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    public ExpenseDetailAdapter(Context context, ArrayList<ExpenseDetailModel> expenseDetailModelArrayList, ExpenseActivity activity) {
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

        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.adapter_expense_detail, null);
            viewHolder = new ViewHolder();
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
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // No space comes before the bracket, so an activity "Visit" with 3 calls reads
        // "Visit(Calls = 3)".
        viewHolder.txtactivity.setText(expenseDetailModelArrayList.get(position).getActName() + "(Calls = " + expenseDetailModelArrayList.get(position).getCalcount() + ")");
        viewHolder.txtFromStn.setText("From: " + expenseDetailModelArrayList.get(position).getFromStation());
        viewHolder.txtToStn.setText("To: " + expenseDetailModelArrayList.get(position).getToStation());
        // A literal ".00" is appended after the claimed value, so a claim of 150 reads "TA:
        // 150.00". The DA line below works the same way.
        viewHolder.txtTA.setText("TA: " + expenseDetailModelArrayList.get(position).getClaimTA() + ".00");
        viewHolder.txtDA.setText("DA: " + expenseDetailModelArrayList.get(position).getClaimDA() + ".00");
        viewHolder.txtDistance.setText(expenseDetailModelArrayList.get(position).getDistance() + " km");
        // for de-serializing the date value send to the string parameter and getting the day of the date.
        viewHolder.txtSequesnce.setText(expenseDetailModelArrayList.get(position).getDcrDate());
        // The day name comes from the parsed date, not from the position. A date string that does
        // not parse leaves this text blank.
        viewHolder.txtDayName.setText(getDayFromDateString(expenseDetailModelArrayList.get(position).getDcrDate(), "dd-mm-yyyy"));
        // "Home" matches in any letter case, and every other value shows the second button.
        // INVISIBLE rather than GONE keeps the hidden button's space in the row.
        if (expenseDetailModelArrayList.get(position).getHqType().equalsIgnoreCase("Home")) {
            viewHolder.homeBtn.setVisibility(View.VISIBLE);
            viewHolder.exBtn.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.homeBtn.setVisibility(View.INVISIBLE);
            viewHolder.exBtn.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so a reused row reports the date of the position
        // it now shows, not the one it was first built for.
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
     * name is parsed as English. Returns "" when the string is null or does not parse.
     */
    public String getDayFromDateString(String stringDate, String dateTimeFormat) {
        String dayOfTheWeek = "";

        // The pattern is fixed here, whatever is passed as dateTimeFormat. Locale.ENGLISH lets the
        // month abbreviations parse on devices set to other languages.
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = fmt.parse(stringDate);
            // The parser and this Calendar both use the device's default time zone, so the parsed
            // day is not shifted.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // For a date that falls on a Monday, DAY_OF_WEEK is 2, which gives index 1 and
            // "Monday". A Sunday gives 1, index 0 and "Sunday".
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
