/*
 * Lists HQ names and filters them by substring, changing the displayed list in place. The list
 * passed to the constructor is the one shown, and filter clears and refills it, so the caller's
 * list changes too. A copy taken at construction is the source every filter draws from.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.MeetingHqModel;

import java.util.ArrayList;
import java.util.Locale;

public class MeetingHqAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MeetingHqModel> meetingHqModelArrayList;
    private ArrayList<MeetingHqModel> meetingHqModelArrayListDuplicate;

    public MeetingHqAdapter(Context context, ArrayList<MeetingHqModel> meetingHqModelArrayList) {
        this.context = context;
        this.meetingHqModelArrayList = meetingHqModelArrayList;
        // Copied once here, so HQs added to the caller's list later are dropped by the next filter
        // call.
        meetingHqModelArrayListDuplicate = new ArrayList<>();
        meetingHqModelArrayListDuplicate.addAll(meetingHqModelArrayList);
    }

    @Override
    public int getCount() {
        return meetingHqModelArrayList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_select_activity_dcr,
                    parent, false);
            holder = new ViewHolder();

            holder.txtTerritoryName = (TextView) convertView
                    .findViewById(R.id.txt_list_of_activity);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtTerritoryName.setText(meetingHqModelArrayList.get(position).getHqName());


        return convertView;
    }

    // Keeps only the HQs whose name contains the given text
    public void filter(String charText) {
        // Lowercases with the default locale for case-insensitive substring matching. For example,
        // "UN" becomes "un", which keeps "Pune" but not "Nagpur".
        charText = charText.toLowerCase(Locale.getDefault());
        meetingHqModelArrayList.clear();
        // Empty text restores every entry from the copy, in its original order.
        if (charText.length() == 0) {
            meetingHqModelArrayList.addAll(meetingHqModelArrayListDuplicate);
        } else {
            for (MeetingHqModel wp : meetingHqModelArrayListDuplicate) {
                if (wp.getHqName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    meetingHqModelArrayList.add(wp);
                }
            }
        }
        // Needed because the list was changed in place; without it the view keeps drawing the old
        // rows.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView txtTerritoryName;
    }
}
