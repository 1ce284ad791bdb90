/*
 * Shows a checkbox list of ItemMasterModel tests, one per row, with the item name as the label and
 * the check state kept in each model's full-view-selected flag as 1 or 0. Each bind detaches the
 * previous listener, sets the box from the model and then attaches a fresh listener, so recycled
 * rows do not write to the wrong item. A change writes the new flag into the model and puts that
 * model into the host fragment's patient test list at the same position.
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
import com.talnevo.fragment.AddPatientRecordFragment;
import com.talnevo.fragment.DistributionDetailFragment;
import com.talnevo.model.ItemMasterModel;

import java.util.ArrayList;

public class PatientTestListAdapter extends BaseAdapter {

    /**
     * Serves as the inflation context through getActivity and, through the instance checks, as the
     * receiver of changed items.
     */
    private Fragment fragment;
    private ArrayList<ItemMasterModel> arrayListTest;

    public PatientTestListAdapter(final Fragment context, final ArrayList<ItemMasterModel> arrayListTest) {
        this.fragment = context;
        this.arrayListTest = arrayListTest;
    }

    @Override
    public int getCount() {
        return arrayListTest.size();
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_dcr_entry_worked_with, null);
            viewHolder.chkBoxWorkedWith = (CheckBox) convertView.findViewById(R.id.row_dcr_entry_worked_with_chkbox_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ItemMasterModel objItemMasterModel = arrayListTest.get(position);

        final ViewHolder holder = viewHolder;
        viewHolder.chkBoxWorkedWith.setText(objItemMasterModel.getItemName());
        // The position is stored in the tag, and the listener reads it back through the holder's
        // checkbox.
        viewHolder.chkBoxWorkedWith.setTag(position);
        // Cleared before setChecked; otherwise the listener left from this view's previous
        // position would fire and write to that position's model.
        viewHolder.chkBoxWorkedWith.setOnCheckedChangeListener(null);

        // Only the value 1 shows as checked; 0 or any other value shows unchecked.
        if (arrayListTest.get(Integer.parseInt(viewHolder.chkBoxWorkedWith.getTag().toString())).getFullViewSelected() == 1) {
            viewHolder.chkBoxWorkedWith.setChecked(true);
        } else {
            viewHolder.chkBoxWorkedWith.setChecked(false);
        }
        viewHolder.chkBoxWorkedWith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int isChecked_ = 0;
                // Reads the state from the view rather than from the callback argument; the two
                // agree when the callback runs.
                if (holder.chkBoxWorkedWith.isChecked()) {
                    isChecked_ = 1;
                } else {
                    isChecked_ = 0;
                }
                arrayListTest.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString())).setFullViewSelected(isChecked_);
                // The host's list is set at the same index, so it must line up with arrayListTest
                // item for item.
                if(fragment instanceof AddPatientRecordFragment) {
                    ((AddPatientRecordFragment) fragment).getArrListPatientTests()
                            .set(position, arrayListTest.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString())));
                }
                else if(fragment instanceof DistributionDetailFragment) {
                    ((AddPatientRecordFragment) fragment).getArrListPatientTests()
                            .set(position, arrayListTest.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString())));
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private CheckBox chkBoxWorkedWith;
    }
}
