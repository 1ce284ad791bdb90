/*
 * Shows each staff member as a check box labelled with name, designation short name, HQ and
 * division short name, checked from the model's selected flag. Checking or unchecking a box
 * reports its position and new state to the host fragment, which must be a TourProgramFragment or
 * the cast in the listener fails. The adapter reads the caller's list directly and never sets the
 * selected flags itself.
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
import com.talnevo.fragment.TourProgramFragment;
import com.talnevo.model.StaffModel;

import java.util.ArrayList;

public class TourProgramAddMemberAdapter extends BaseAdapter {
    /**
     * The caller's list, not copied; its selected flags decide each box's initial state.
     */
    private ArrayList<StaffModel> arrayListWorkedWith;
    private Fragment fragment;
    private String staffType;

    /**
     * Constructor of TourProgramAddMemberAdapter class.
     *
     * @param fragment              - The fragment from where the TourProgramAddMemberAdapter is being called.
     * @param arrayListWorkedWith - The ArrayList<StaffModel> List that will be used for
     *                            checked status of worked with.
     */
    public TourProgramAddMemberAdapter(Fragment fragment, ArrayList<StaffModel> arrayListWorkedWith) {
        this.fragment = fragment;
        this.arrayListWorkedWith = arrayListWorkedWith;
    }

    @Override
    public int getCount() {
        return arrayListWorkedWith.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an object, not the staff model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, and the holder caches the check box once per new row.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_dcr_entry_worked_with, null);
            viewHolder.chkBoxWorkedWith = (CheckBox) convertView.findViewById(R.id.row_dcr_entry_worked_with_chkbox_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StaffModel staffModel = arrayListWorkedWith.get(position);

        // For example, name "A", designation "B", HQ "C" and division "D" give the label "A
        // (B)-C-D".
        viewHolder.chkBoxWorkedWith.setText(staffModel.getStaffName() + " (" + staffModel.getDesigShortName() + ")-" + staffModel.getHqName() + "-" + staffModel.getDivShortName());
        // The position is stored on the check box so that both the state lookup and the listener
        // read this row's current index.
        viewHolder.chkBoxWorkedWith.setTag(position);

        // The tag set just above is read back, so this checks the selected flag of the model at
        // position.
        if (arrayListWorkedWith.get(Integer.parseInt(viewHolder.chkBoxWorkedWith.getTag().toString())).isSelected()) {
            viewHolder.chkBoxWorkedWith.setChecked(true);
        } else {
            viewHolder.chkBoxWorkedWith.setChecked(false);
        }


        // The listener is replaced on every bind and reads the position from the tag, so it
        // reports the row's current position rather than the one it was created for.
        viewHolder.chkBoxWorkedWith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((TourProgramFragment) fragment).setWorkWithManagerSelection(Integer.parseInt(viewHolder.chkBoxWorkedWith.getTag().toString()), isChecked);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        /**
         * The single view of each row, cached once when the row is inflated.
         */
        private CheckBox chkBoxWorkedWith;
    }
}
