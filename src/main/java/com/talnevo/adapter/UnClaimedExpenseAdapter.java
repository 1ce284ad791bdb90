/*
 * Displays unclaimed expense rows, each with date, activity, stations, HQ type, distance and TA/DA
 * amounts, and narrows them by week through Android's Filter. The constructor copies the caller's
 * list and caches its size in count, which getCount returns. publishResults swaps in the filtered
 * list and refreshes count, so count and the displayed list have to change together. The first
 * filtering pass saves the full list as the original, and later passes filter from that saved
 * list, so clearing the search brings all rows back.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.model.UnClaimExpenseModel;

import java.util.ArrayList;
import java.util.Locale;

public class UnClaimedExpenseAdapter extends BaseAdapter implements Filterable {

    private Fragment fragment;
    private ArrayList<UnClaimExpenseModel> arrListUnclaimedExpense, arrListUnclaimedExpenseOriginal, arrListUnclaimedExpenseFiltered;
    /**
     * Cached row count. It has to equal arrListUnclaimedExpense.size(), since getView indexes that
     * list with positions below count.
     */
    private int count = 0;

    @SuppressWarnings("unchecked")
    public UnClaimedExpenseAdapter(Fragment fragment, Object object) {
        this.fragment = fragment;
        arrListUnclaimedExpense = new ArrayList<>();
        arrListUnclaimedExpense.addAll((ArrayList<UnClaimExpenseModel>) object);
        count = arrListUnclaimedExpense.size();
    }

    @Override
    public int getCount() {
        return count;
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
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_unclaimed_expense, null);

            viewHolder.txtDate = (TextView) convertView.findViewById(R.id.row_unclaimed_expense_txt_date);
            viewHolder.txtActivity = (TextView) convertView.findViewById(R.id.row_unclaimed_expense_txt_activity);
            viewHolder.txtDistanceRemark = (TextView) convertView.findViewById(R.id.row_unclaimed_expense_txt_distance_remark);
            viewHolder.txtFromStation = (TextView) convertView.findViewById(R.id.row_unclaimed_expense_txt_from_station);
            viewHolder.txtToStation = (TextView) convertView.findViewById(R.id.row_unclaimed_expense_txt_to_station);
            viewHolder.txtHq = (TextView) convertView.findViewById(R.id.row_unclaimed_expense_txt_hq);
            viewHolder.txtDistance = (TextView) convertView.findViewById(R.id.row_unclaimed_expense_txt_distance);
            viewHolder.txtTa = (TextView) convertView.findViewById(R.id.row_unclaimed_expense_txt_ta);
            viewHolder.txtDa = (TextView) convertView.findViewById(R.id.row_unclaimed_expense_txt_da);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UnClaimExpenseModel model = arrListUnclaimedExpense.get(position);

        viewHolder.txtDate.setText(model.getDate());
        viewHolder.txtActivity.setText(model.getActivity());
        viewHolder.txtDistanceRemark.setText(model.getDistanceRemark());
        viewHolder.txtFromStation.setText(model.getFromStation());
        viewHolder.txtToStation.setText(model.getWorkStation());
        viewHolder.txtHq.setText(model.getHqType());
        viewHolder.txtDistance.setText(model.getDist());
        viewHolder.txtTa.setText(model.getTa());
        viewHolder.txtDa.setText(model.getDa());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Android runs performFiltering on a worker thread and
        // publishResults on the UI thread, so the list and count are only replaced in
        // publishResults.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                arrListUnclaimedExpenseFiltered = new ArrayList<>();
                // The original snapshot is taken lazily, on the first filtering pass, from
                // whatever list is shown then; nothing in this adapter rebuilds it afterwards.
                if (arrListUnclaimedExpenseOriginal == null)
                    arrListUnclaimedExpenseOriginal = new ArrayList<>(arrListUnclaimedExpense);

                if (constraint == null || constraint.length() == 0) {
                    // set the Original result to return
                    results.count = arrListUnclaimedExpenseOriginal.size();
                    // Returns the snapshot object itself, so after an empty search the adapter
                    // displays the snapshot list directly.
                    results.values = arrListUnclaimedExpenseOriginal;
                } else {
                    constraint = constraint.toString().toLowerCase(Locale.getDefault());
                    for (int i = 0; i < arrListUnclaimedExpenseOriginal.size(); i++) {
                        UnClaimExpenseModel data = arrListUnclaimedExpenseOriginal.get(i);
                        // Prefix match on the week's text form: constraint "1" keeps weeks 1, 10
                        // and 12, while "12" keeps 12 but not 1 or 21.
                        if (String.valueOf(data.getWeek()).toLowerCase(Locale.getDefault()).startsWith(constraint.toString())) {
                            arrListUnclaimedExpenseFiltered.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = arrListUnclaimedExpenseFiltered.size();
                    results.values = arrListUnclaimedExpenseFiltered;
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the list reference rather than its contents, so the original snapshot
                // is left untouched.
                arrListUnclaimedExpense = (ArrayList<UnClaimExpenseModel>) results.values;
                count = arrListUnclaimedExpense.size();
                notifyDataSetChanged();
            }
        };
    }

    private class ViewHolder {

        private TextView txtActivity, txtHq, txtFromStation, txtToStation, txtDistance,
                txtTa, txtDa, txtDistanceRemark, txtDate;

    }
}
