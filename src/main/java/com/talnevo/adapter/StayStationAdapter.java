/*
 * Shows station names in a list, one text row per entry, and narrows that list by a
 * case-insensitive prefix match through the Filter that getFilter returns. The first filter run
 * copies the current list as a snapshot, and every later run matches against that snapshot, so
 * clearing the search brings back every station. publishResults replaces the shown list with a new
 * copy of the result and keeps the matches so getArrListFilteredStayStation can hand them to the
 * caller.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.talnevo.R;
import com.talnevo.common.MankindTextView;
import com.talnevo.model.StayStationModel;

import java.util.ArrayList;
import java.util.Locale;

public class StayStationAdapter extends BaseAdapter implements Filterable {
    /**
     * Snapshot of the full list, taken on the first filter run and assigned only while null, so
     * each later search matches against that first snapshot.
     */
    private ArrayList<StayStationModel> arrListStayStationOriginal;
    /**
     * Matches from the last non-empty search, an empty list after an empty search, and null until
     * a filter result is first published.
     */
    private ArrayList<StayStationModel> arrListFilteredStayStation;
    /**
     * Rows are drawn from this list; it starts as the caller's list, and publishResults replaces
     * it with a new list each time a filter result arrives.
     */
    private ArrayList<StayStationModel> arrListStayStation;
    private Context context;

    /**
     * Constructor of StayStationAdapter class.
     *
     * @param context           - The context from where the StayStationAdapter is being called.
     * @param arrListStayStation- The List<StayStationModel> List that will be used for
     *                            Adapter population.
     */
    public StayStationAdapter(final Context context, final ArrayList<StayStationModel> arrListStayStation) {
        this.context = context;
        this.arrListStayStation = arrListStayStation;
    }

    @Override
    public int getCount() {
        // The count follows the shown, possibly filtered list, not the snapshot.
        return arrListStayStation.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an object, not the station model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // A row is inflated and its text view cached in a holder only when no recycled row is
            // offered; recycled rows reuse the cached holder from their tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_hqmeeting, null);
            holder = new StayStationAdapter.ViewHolder();
            holder.txtName = (MankindTextView) convertView.findViewById(R.id.row_hqmeeting_txt_name);
            convertView.setTag(holder);
        } else {
            holder = (StayStationAdapter.ViewHolder) convertView.getTag();
        }
        // The name is set on every call because a recycled row still shows the station it held
        // before.
        holder.txtName.setText(arrListStayStation.get(position).getStationName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                // Filled on this worker thread and handed to the screen in publishResults. It stays
                // empty when the constraint is empty, because that branch returns the original list.
                ArrayList<StayStationModel> arrListFilteredStayStation = new ArrayList<>();

                // The snapshot is taken before any matching, so it holds the list exactly as it
                // was when the first search ran.
                if (arrListStayStationOriginal == null) {
                    arrListStayStationOriginal = new ArrayList<>(arrListStayStation); // saves the original data in arrListStayStationOriginal
                }

                // A null or empty constraint hands back the snapshot itself, so every station
                // shows again.
                if (constraint == null || constraint.length() == 0) {
                    // set the Original result to return
                    oReturn.count = arrListStayStationOriginal.size();
                    oReturn.values = arrListStayStationOriginal;

                } else {
                    Locale locale = Locale.getDefault();
                    // The constraint and each name are lower-cased with the same default locale so
                    // case is ignored; for example "pu" matches "Pune" but not "East Pune",
                    // because startsWith checks only the beginning.
                    constraint = constraint.toString().toLowerCase(locale);

                    for (int i = 0; i < arrListStayStationOriginal.size(); i++) {
                        StayStationModel objStayStationModel = arrListStayStationOriginal.get(i);

                        if (objStayStationModel.getStationName().toLowerCase(locale).startsWith(constraint.toString())) {
                            arrListFilteredStayStation.add(objStayStationModel);

                        }
                    }
                    oReturn.count = arrListFilteredStayStation.size();
                    oReturn.values = arrListFilteredStayStation;
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults values) {
                // A new list keeps the shown list a separate object from the snapshot, which is
                // what values holds after an empty search.
                arrListStayStation = new ArrayList<>();
                arrListStayStation.addAll((ArrayList<StayStationModel>) values.values);
                // An empty search resets the exposed matches to a new empty list; otherwise the
                // result list the worker filled is kept as is.
                arrListFilteredStayStation = constraint == null || constraint.length() == 0 ? new ArrayList<StayStationModel>() : (ArrayList<StayStationModel>) values.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * @return the arrListFilteredStayStation
     */
    public ArrayList<StayStationModel> getArrListFilteredStayStation() {
        // Returns the field itself, so the caller and the adapter share the same list object.
        return arrListFilteredStayStation;
    }

    private class ViewHolder {
        private MankindTextView txtName;
    }
}
