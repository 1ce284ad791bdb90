/*
 * Lists tour-program areas as checkboxes that can be ticked independently, each labelled
 * "area[hqType-staffName]". Ticking a row writes the state straight into that TPAreaModel's
 * full-selected flag rather than calling back to a fragment. filter() rebuilds the caller's own
 * list from a snapshot taken in the constructor. Both lists hold the same model objects, so a tick
 * stays when the filter text changes.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.model.TPAreaModel;

import java.util.ArrayList;
import java.util.Locale;

public class TourProgramSelectRouteAdapter extends BaseAdapter {

    private Fragment fragment;
    private ArrayList<TPAreaModel> arrListSelectRoute, arrListSelectRouteDuplicate;
    private LayoutInflater inflater;
    private String userType, staffType;

    public TourProgramSelectRouteAdapter(Fragment fragment, ArrayList<TPAreaModel> arrListSelectRoute, String userType) {
        this.fragment = fragment;
        this.arrListSelectRoute = arrListSelectRoute;
        arrListSelectRouteDuplicate = new ArrayList<>();
        arrListSelectRouteDuplicate.addAll(arrListSelectRoute);
        // The inflater is built once here from fragment.getActivity(), so the fragment has to be
        // attached to an activity when the adapter is created.
        inflater = LayoutInflater.from(fragment.getActivity());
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
            convertView = inflater.inflate(R.layout.row_dcr_entry_worked_with, null);
            holder.chkBoxWorkedWith = (CheckBox) convertView.findViewById(R.id.row_dcr_entry_worked_with_chkbox_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TPAreaModel tpAreaModel = arrListSelectRoute.get(position);

        holder.chkBoxWorkedWith.setText(tpAreaModel.getAreaName()+"["+tpAreaModel.getHqType()+"-"+ tpAreaModel.getStaffName()+"]");
        holder.chkBoxWorkedWith.setTag(position);
        // This reads back the tag just set, so it is the model at position. The checkbox is set to
        // true or false explicitly because a reused view still shows the previous row's state.
        if (arrListSelectRoute.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString())).isFullSelected()) {
            holder.chkBoxWorkedWith.setChecked(true);
        } else {
            holder.chkBoxWorkedWith.setChecked(false);
        }

        holder.chkBoxWorkedWith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean selected = holder.chkBoxWorkedWith.isChecked();
                // The index comes from the tag, which is the row's place in the currently filtered
                // list. It therefore points at the right model object whatever filter is active.
                arrListSelectRoute.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString())).setFullSelected(isChecked);

            }
        });

        return convertView;
    }

    // Filter Class
    public void filter(String charText) {
        // Only the area name is matched, as a case-insensitive substring; the HQ type and staff
        // name in the label are ignored.
        charText = charText.toLowerCase(Locale.getDefault());
        arrListSelectRoute.clear();
        if (charText.length() == 0) {
            arrListSelectRoute.addAll(arrListSelectRouteDuplicate);
        } else {
            for (TPAreaModel model : arrListSelectRouteDuplicate) {
                if (model.getAreaName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrListSelectRoute.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private CheckBox chkBoxWorkedWith;
    }
}
