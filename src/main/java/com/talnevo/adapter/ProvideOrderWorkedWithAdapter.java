/*
 * Lists DcrEntryWorkedWithModel staff entries as checkboxes, each labelled from the staff name,
 * short designation, HQ name and short division. The checked state maps to getFullViewSelected: 1
 * means checked and any other value means unchecked. Toggling writes 1 or 0 back to the model
 * found through the checkbox's position tag.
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
import com.talnevo.model.DcrEntryWorkedWithModel;

import java.util.ArrayList;

public class ProvideOrderWorkedWithAdapter extends BaseAdapter {

    private Fragment fragment;
    /**
     * Held by reference, so selections written by the checkbox listener are visible to whoever
     * passed this list in.
     */
    private ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith;

    public ProvideOrderWorkedWithAdapter(final Fragment context, final ArrayList<DcrEntryWorkedWithModel> arrayListWorkedWith) {
        this.fragment = context;
        this.arrListWorkedWith = arrayListWorkedWith;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
            view = inflater.inflate(R.layout.row_dcr_entry_worked_with, null);
            holder.chkBoxWorkedWith = view.findViewById(R.id.row_dcr_entry_worked_with_chkbox_name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DcrEntryWorkedWithModel workedWithUnitItem = arrListWorkedWith.get(position);

        // The label is built as name, designation in brackets, then HQ and division joined by
        // dashes. For example, name A, designation B, HQ C and division D give "A (B)-C-D".
        String s=workedWithUnitItem.getStaffName()+" ("+workedWithUnitItem.getStaffDesignationShort()+")-"+
                workedWithUnitItem.getStaffHqName()+"-"+workedWithUnitItem.getStaffDivisionShort();
        holder.chkBoxWorkedWith.setText(s);

        // The position tag is set before the state is restored and before the listener reads it.
        holder.chkBoxWorkedWith.setTag(position);

        // The state is restored before the new listener is set, so on a recycled row the previous
        // listener may fire. It shares this holder and reads the tag just set, so it writes the
        // value being shown back to this row's model.
        if (arrListWorkedWith.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString())).getFullViewSelected() == 1)
            holder.chkBoxWorkedWith.setChecked(true);
        else
            holder.chkBoxWorkedWith.setChecked(false);

        final ViewHolder finalHolder = holder;
        holder.chkBoxWorkedWith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int checkStatus;
                // Reads the checkbox's state rather than the isChecked argument; both give the
                // same value inside this callback.
                if (finalHolder.chkBoxWorkedWith.isChecked())
                    checkStatus = 1;
                else
                    checkStatus = 0;
                // The model is found through the tag at event time, so it always matches the row
                // the checkbox now shows.
                arrListWorkedWith.get(Integer.parseInt(finalHolder.chkBoxWorkedWith.getTag().toString())).setFullViewSelected(checkStatus);
            }
        });
        return view;
    }

    private class ViewHolder {
        private CheckBox chkBoxWorkedWith;
    }

}
