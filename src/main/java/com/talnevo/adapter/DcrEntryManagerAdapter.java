/*
 * Shows one check box per staff member, labelled with name, short designation, HQ name and short
 * division. Ticking or clearing a box stores 1 or 0 in that row's model as its full-view selection
 * flag. The list is copied but the model objects are shared, so callers holding those models see
 * the flags change.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.common.MankindCheckBox;
import com.talnevo.model.DcrEntryWorkedWithModel;

import java.util.ArrayList;

public class DcrEntryManagerAdapter extends BaseAdapter {

    private ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith;
    private Fragment fragment;

    public DcrEntryManagerAdapter(Fragment fragment, ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith) {
        this.fragment = fragment;
        // A new list is made so the caller's list is not changed by size, but the model objects
        // inside are the same.
        this.arrListWorkedWith = new ArrayList<DcrEntryWorkedWithModel>();
        this.arrListWorkedWith.addAll(arrListWorkedWith);
    }

    @Override
    public int getCount() {
        return arrListWorkedWith.size();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        View view = convertView;

        if (view == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
            view = inflater.inflate(R.layout.row_dcr_entry_worked_with, null);

            holder.chkBoxWorkedWith = (MankindCheckBox) view.findViewById(R.id.row_dcr_entry_worked_with_chkbox_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DcrEntryWorkedWithModel model = arrListWorkedWith.get(position);

        holder.chkBoxWorkedWith.setTag(position);
        // For name "A", designation "B", HQ "C" and division "D" the label reads "A (B)-C-D".
        holder.chkBoxWorkedWith.setText(model.getStaffName() + " (" + model.getStaffDesignationShort() + ")-" + model.getStaffHqName() + "-" + model.getStaffDivisionShort());

        // A flag of 1 ticks the box; any other value clears it. The previous bind's listener is
        // still attached here, so if the state changes it reads the new tag and writes the box
        // state back into this row's model.
        if (arrListWorkedWith.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString())).getFullViewSelected() == 1)
            holder.chkBoxWorkedWith.setChecked(true);
        else
            holder.chkBoxWorkedWith.setChecked(false);

        // A new listener replaces the old one each bind; it looks up the model through the tag at
        // the moment of the change.
        holder.chkBoxWorkedWith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int checkedValue = 0;
                if (holder.chkBoxWorkedWith.isChecked())
                    checkedValue = 1;
                else
                    checkedValue = 0;
                // The model is taken from the adapter's list by the tagged position and changed in
                // place, with no set call needed.
                DcrEntryWorkedWithModel model = arrListWorkedWith.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString()));
                model.setFullViewSelected(checkedValue);
            }
        });

        return view;
    }

    private class ViewHolder {
        private MankindCheckBox chkBoxWorkedWith;
    }
}
