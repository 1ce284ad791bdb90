/*
 * Shows one check box per staff member for MR selection, with the same label and the same 1 or 0
 * full-view flag as the manager list. A row that is selected and whose model is not enabled is
 * shown greyed out and cannot be changed. Every toggle made after binding marks the host
 * fragment's MR selection as changed, so the host must be a DcrEntryFragment.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.fragment.DcrEntryFragment;
import com.talnevo.model.DcrEntryWorkedWithModel;

import java.util.ArrayList;

public class DcrEntryMrAdapter extends BaseAdapter {

    private ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith;
    private Fragment fragment;

    public DcrEntryMrAdapter(Fragment fragment, ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith) {
        this.fragment = fragment;
        this.arrListWorkedWith = new ArrayList<DcrEntryWorkedWithModel>();
        // Only the list is copied; the models are shared with the caller, so the flags written
        // here show up on the caller's objects.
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

            holder.chkBoxWorkedWith = (CheckBox) view.findViewById(R.id.row_dcr_entry_worked_with_chkbox_name);
            // The row's outer layout, whose background shows the grey locked look.
            holder.relMain = (RelativeLayout) view.findViewById(R.id.row_dcr_entry_worked_with_rel_main);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DcrEntryWorkedWithModel model = arrListWorkedWith.get(position);

        // The listener from the previous bind is cleared so that setChecked below does not report
        // a change. The new listener uses this tag to pick the model.
        holder.chkBoxWorkedWith.setOnCheckedChangeListener(null);
        holder.chkBoxWorkedWith.setTag(position);
        holder.chkBoxWorkedWith.setText(model.getStaffName() + " (" + model.getStaffDesignationShort() + ")-" + model.getStaffHqName() + "-" + model.getStaffDivisionShort());

        // There are three outcomes. Selected and not enabled gives ticked, disabled and grey.
        // Selected and enabled gives ticked, enabled and transparent. Not selected gives cleared,
        // enabled and transparent. So only a selected row can be locked.
        if (arrListWorkedWith.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString())).getFullViewSelected() == 1) {
            holder.chkBoxWorkedWith.setChecked(true);

            if (model.isRowEnable() == false) {
                // Reads the colour through the fragment's resources, so the fragment must be
                // attached during binding.
                holder.relMain.setBackgroundColor(fragment.getResources().getColor(R.color.gray_transparent));
                holder.chkBoxWorkedWith.setEnabled(false);
            } else {
                holder.chkBoxWorkedWith.setEnabled(true);
                holder.relMain.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
            }
        } else {
            holder.chkBoxWorkedWith.setChecked(false);
            holder.chkBoxWorkedWith.setEnabled(true);
            // Enabled state and background are reset here as well, because a recycled view may
            // have been locked and grey in its last bind.
            holder.relMain.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
        }

        // The listener is attached only after the box state is set, so only changes made after
        // binding reach the model and the fragment.
        holder.chkBoxWorkedWith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int checkedValue = 0;
                if (holder.chkBoxWorkedWith.isChecked()) {
                    checkedValue = 1;
                } else {
                    checkedValue = 0;
                }

                // The tag gives the position of the row this view currently shows, and the model
                // at that position is changed in place.
                DcrEntryWorkedWithModel model = arrListWorkedWith.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString()));

                // Any toggle, on or off, then marks the fragment's MR selection as changed.
                model.setFullViewSelected(checkedValue);

                ((DcrEntryFragment) fragment).setMrSelectionChnaged(true);
            }
        });

        return view;
    }

    private class ViewHolder {
        private CheckBox chkBoxWorkedWith;
        private RelativeLayout relMain;
    }
}
