/*
 * Draws each staff member as a checkbox row and writes taps back to the list, using the same row
 * layout and label format as DcrEntryWorkedWithAdapter but serving only a
 * DistributionDetailFragment host. getView reuses rows through a ViewHolder in the view tag, sets
 * the label and checked state from the model at that position, and attaches a fresh listener. That
 * listener stores 1 or 0 in the model's full-view-selected flag and then also sets the updated
 * model at the same index in the fragment's own worked-with list. The host must be that fragment
 * type, since it is cast without a check.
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
import com.talnevo.fragment.DistributionDetailFragment;
import com.talnevo.model.DcrEntryWorkedWithModel;

import java.util.ArrayList;

public class DistributionDetailWorkedWithAdapter extends BaseAdapter
{
	private ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith;

	private Fragment fragment;

	private class ViewHolder
	{
		private CheckBox chkBoxWorkedWith;
	}

	public DistributionDetailWorkedWithAdapter(Fragment fragment,ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith)
	{
		this.fragment = fragment;
		this.arrListWorkedWith = arrListWorkedWith;
	}

	@Override
	public int getCount() {
		return arrListWorkedWith.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the model.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View view = convertView;

		if(convertView == null)
		{
			holder = new ViewHolder();
			view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_dcr_entry_worked_with, null);
			holder.chkBoxWorkedWith = (CheckBox)view.findViewById(R.id.row_dcr_entry_worked_with_chkbox_name);
			view.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}

		DcrEntryWorkedWithModel dcrEntryWorkedWithModel = arrListWorkedWith.get(position);
		// The label reads "name (designation)-hq-division"; for the values A, B, C and D it
		// becomes "A (B)-C-D".
		holder.chkBoxWorkedWith.setText(dcrEntryWorkedWithModel.getStaffName() + " ("+dcrEntryWorkedWithModel.getStaffDesignationShort()+")-"+dcrEntryWorkedWithModel.getStaffHqName() +"-"+dcrEntryWorkedWithModel.getStaffDivisionShort());
		// The tag ties this checkbox to the row it currently shows and is refreshed on every
		// getView call, including for recycled rows.
		holder.chkBoxWorkedWith.setTag(position);
		// A flag of 1 checks the box, and any other value leaves it unchecked.
		if(arrListWorkedWith.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString())).getFullViewSelected() == 1)
		holder.chkBoxWorkedWith.setChecked(true);
		else
		holder.chkBoxWorkedWith.setChecked(false);
		final ViewHolder finalHolder = holder;
		holder.chkBoxWorkedWith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int checkedValue = finalHolder.chkBoxWorkedWith.isChecked() ? 1:0;
				// The index is read from the tag, so the tap is recorded against the row the
				// checkbox currently shows; the fragment's list is updated at that same index.
				DcrEntryWorkedWithModel dcrEntryWorkedWithModel = arrListWorkedWith.get(Integer.parseInt(finalHolder.chkBoxWorkedWith.getTag().toString()));
				dcrEntryWorkedWithModel.setFullViewSelected(checkedValue);
				((DistributionDetailFragment)fragment).getArrListWorkedWith().set(Integer.parseInt(finalHolder.chkBoxWorkedWith.getTag().toString()),dcrEntryWorkedWithModel);
			}
		});
		return view;
	}

}
