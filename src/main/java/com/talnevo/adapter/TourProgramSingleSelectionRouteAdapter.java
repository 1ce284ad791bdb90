/*
 * Shows territories as a single-choice list of names in a full-view dialog. Tapping a name reports
 * that row's position to the tour program fragment and closes the dialog. A "MANAGER" userType, in
 * any letter case, routes the call to TourProgramFragment, and any other value routes it to
 * TourProgramForMrFragment. filter() narrows the rows by rebuilding the caller's own list from a
 * snapshot the constructor takes, so the position given to setRouteSelection indexes that list as
 * currently filtered.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.fragment.TourProgramForMrFragment;
import com.talnevo.fragment.TourProgramFragment;
import com.talnevo.model.TerritoryModel;

import java.util.ArrayList;
import java.util.Locale;

public class TourProgramSingleSelectionRouteAdapter extends BaseAdapter {

    /**
     * Has to be the fragment type that matches userType; a mismatch makes the click handler throw
     * ClassCastException.
     */
    private Fragment context;
    private ArrayList<TerritoryModel> arrListSelectRoute, arrListSelectRouteDuplicate;
    private String userType;

    public TourProgramSingleSelectionRouteAdapter(Fragment context, ArrayList<TerritoryModel> arrListSelectRoute, String userType) {
        this.context = context;
        this.arrListSelectRoute = arrListSelectRoute;
        arrListSelectRouteDuplicate = new ArrayList<>();
        arrListSelectRouteDuplicate.addAll(arrListSelectRoute);
        this.userType = userType;
    }

    @Override
    public int getCount() {
        return arrListSelectRoute.size();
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context.getActivity()).inflate(R.layout.row_dcr_entry_activity, null);
            holder.txtName = (TextView) convertView.findViewById(R.id.row_dcr_entry_activity_txt_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The click handler reads the row's position from this tag. A tap on the second visible
        // match reports 1, even if that territory sat further down before filtering.
        holder.txtName.setTag(position);
        holder.txtName.setText(arrListSelectRoute.get(position).gettName());

        // select the route and close the dialog
        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userType.equalsIgnoreCase("MANAGER")) {
                    ((TourProgramFragment) context).setRouteSelection(Integer.parseInt(holder.txtName.getTag().toString()));
                    ((TourProgramFragment) context).dismissFullViewDialog();
                } else {
                    ((TourProgramForMrFragment) context).setRouteSelection(Integer.parseInt(holder.txtName.getTag().toString()));
                    ((TourProgramForMrFragment) context).dismissFullViewDialog();
                }
            }
        });

        return convertView;
    }

    // Filter Class
    public void filter(String charText) {
        // Case-insensitive substring match on the territory name. An empty string puts back every
        // snapshot entry in its starting order, and the adapter redraws after either path.
        charText = charText.toLowerCase(Locale.getDefault());
        arrListSelectRoute.clear();
        if (charText.length() == 0) {
            arrListSelectRoute.addAll(arrListSelectRouteDuplicate);
        } else {
            for (TerritoryModel territoryModel : arrListSelectRouteDuplicate) {
                if (territoryModel.gettName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrListSelectRoute.add(territoryModel);
                }
            }
        }

        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView txtName;
    }
}
