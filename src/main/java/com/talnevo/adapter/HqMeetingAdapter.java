/*
 * Shows station names in a list and narrows them by a case-insensitive name prefix through the
 * Android Filter API. getView binds each row from arrListHqMeeting, which starts as the caller's
 * list. The first filter pass copies that list into arrListHqMeetingOriginal, and every later pass
 * matches against that copy, so entries added to the live list afterwards are not searched.
 * publishResults then swaps in a new list holding the matches and refreshes the view.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.HqMasterModel;

import java.util.ArrayList;
import java.util.Locale;

public class HqMeetingAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private ArrayList<HqMasterModel> arrListHqMeeting;
    private ArrayList<HqMasterModel> arrListFilteredHqMeeting;
    private ArrayList<HqMasterModel> arrListHqMeetingOriginal;


    public HqMeetingAdapter(Context context, ArrayList<HqMasterModel> arrListHqMeeting) {
        this.context = context;
        this.arrListHqMeeting = arrListHqMeeting;
    }

    @Override
    public int getCount() {
        return arrListHqMeeting.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the model object stored at it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.row_hqmeeting, null);
            holder = new ViewHolder();
            holder.txtName = view.findViewById(R.id.row_hqmeeting_txt_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Reads from the current list, which after a filter is the list of matches, so i indexes
        // the visible entries.
        holder.txtName.setText(arrListHqMeeting.get(i).getStationName());

        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // set the Filtered result to return
                arrListHqMeeting = new ArrayList<>();
                // results.values is always an ArrayList here, either the copy or the match list.
                // Copying it into a new list keeps later changes to arrListHqMeeting out of the
                // copy.
                arrListHqMeeting.addAll((ArrayList<HqMasterModel>) results.values);
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Reset on every pass, which Filter runs off the UI thread. After an empty
                // constraint this list stays empty rather than holding all entries.
                arrListFilteredHqMeeting = new ArrayList<>();
                if (arrListHqMeetingOriginal == null) {
                    // Copied once, on the first pass, from whatever arrListHqMeeting holds at that
                    // moment.
                    arrListHqMeetingOriginal = new ArrayList<>(arrListHqMeeting);
                }
                if (constraint == null || constraint.length() == 0) {
                    results.count = arrListHqMeetingOriginal.size();
                    results.values = arrListHqMeetingOriginal;
                } else {
                    Locale locale = Locale.getDefault();
                    // Both sides are lowercased with the default locale and compared by prefix.
                    // For example, "PU" becomes "pu" and keeps "Pune", but "pur" does not keep
                    // "Nagpur".
                    constraint = constraint.toString().toLowerCase(locale);
                    for (int i = 0; i < arrListHqMeetingOriginal.size(); i++) {
                        HqMasterModel hqMasterModel = arrListHqMeetingOriginal.get(i);
                        if (hqMasterModel.getStationName().toLowerCase(locale).startsWith(constraint.toString()))
                            arrListFilteredHqMeeting.add(hqMasterModel);

                    }
                    results.count = arrListFilteredHqMeeting.size();
                    results.values = arrListFilteredHqMeeting;
                }
                return results;
            }
        };    }

    /**
     * Holds the matches of the most recent filter pass. It is null before the first pass and empty
     * after a pass with an empty constraint.
     */
    public ArrayList<HqMasterModel> getArrListFilteredHqMeeting() {
        return arrListFilteredHqMeeting;
    }

    private class ViewHolder {
        private TextView txtName;
    }

}
