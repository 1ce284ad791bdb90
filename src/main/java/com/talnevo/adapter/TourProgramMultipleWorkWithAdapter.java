/*
 * Backs a list of checkboxes for picking several staff members to work with in the tour program.
 * The adapter shows and filters the very list the caller passes in, and keeps a private snapshot
 * of its starting contents. filter() clears the caller's list and refills it from that snapshot,
 * so the caller sees the filtered entries too. Checking or unchecking a row sends the row's
 * position and the new state to TourProgramFragment when userType is "MANAGER" in any letter case,
 * and to TourProgramForMrFragment otherwise.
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
import com.talnevo.fragment.TourProgramForMrFragment;
import com.talnevo.fragment.TourProgramFragment;
import com.talnevo.model.StaffModel;

import java.util.ArrayList;
import java.util.Locale;

public class TourProgramMultipleWorkWithAdapter extends BaseAdapter {

    /**
     * Must be a TourProgramFragment for manager users and a TourProgramForMrFragment for all
     * others, or the cast in the checkbox listener throws ClassCastException.
     */
    private Fragment context;
    private ArrayList<StaffModel> arrayListWorkedWith, arrayListWorkedWithDuplicate;
    private String userType;

    public TourProgramMultipleWorkWithAdapter(Fragment context, ArrayList<StaffModel> arrayListWorkedWith, String userType) {
        this.context = context;
        this.arrayListWorkedWith = arrayListWorkedWith;
        // The snapshot is taken once, so entries the caller adds to its list later are not in it,
        // and the next filter() call drops them.
        arrayListWorkedWithDuplicate = new ArrayList<>();
        arrayListWorkedWithDuplicate.addAll(arrayListWorkedWith);
        this.userType = userType;
    }

    @Override
    public int getCount() {
        return arrayListWorkedWith.size();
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
            convertView = LayoutInflater.from(context.getActivity()).inflate(R.layout.row_dcr_entry_worked_with, null);
            holder.chkBoxWorkedWith = (CheckBox) convertView.findViewById(R.id.row_dcr_entry_worked_with_chkbox_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener reads the position back from this tag, so the index it reports is the row's
        // place in the list as filtered now; with one match left, for example, that index is 0.
        holder.chkBoxWorkedWith.setTag(position);
        holder.chkBoxWorkedWith.setChecked(arrayListWorkedWith.get(position).isSelected());
        // The first entry of the full list shows only the name, however the list is filtered; the
        // others read "name (designation)-hq".
        if (arrayListWorkedWith.get(position) == arrayListWorkedWithDuplicate.get(0)) {
            holder.chkBoxWorkedWith.setText(arrayListWorkedWith.get(position).getStaffName());
        } else {
            holder.chkBoxWorkedWith.setText(arrayListWorkedWith.get(position).getStaffName()
                    + " (" + arrayListWorkedWith.get(position).getDesigShortName() + ")-" + arrayListWorkedWith.get(position).getHqName());
        }

        holder.chkBoxWorkedWith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (userType.equalsIgnoreCase("MANAGER")) {
                    ((TourProgramFragment) context).setWorkWithSelection(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString()), isChecked);
                } else {
                    ((TourProgramForMrFragment) context).setWorkWithSelection(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString()), isChecked);
                }

            }
        });

        return convertView;
    }

    // Filter Class
    public void filter(String charText) {
        // Matching is a case-insensitive substring test on the staff name only: "ra" keeps "Rahul"
        // and "Tara" but not an entry whose designation or HQ alone contains "ra". An empty string
        // restores the whole snapshot in its first order.
        charText = charText.toLowerCase(Locale.getDefault());
        arrayListWorkedWith.clear();
        if (charText.length() == 0) {
            arrayListWorkedWith.addAll(arrayListWorkedWithDuplicate);
        } else {
            for (StaffModel staffModel : arrayListWorkedWithDuplicate) {
                if (staffModel.getStaffName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrayListWorkedWith.add(staffModel);
                }
            }
        }

        notifyDataSetChanged();
    }

    private class ViewHolder {
        private CheckBox chkBoxWorkedWith;
    }
}
