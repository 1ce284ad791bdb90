/*
 * Renders each staff member of a list as a checkbox row and keeps the list's selection flags in
 * step with the user's taps. getView reuses inflated rows through a ViewHolder stored in the view
 * tag. It writes the row's label and checked state from the model at that position. It then
 * attaches a listener that writes each tap back into the same model as 1 or 0. The change is also
 * copied into the host fragment's own worked-with list when that fragment is a DcrEntryFragment or
 * a DistributionDetailFragment.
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
import com.talnevo.fragment.DcrEntryFragment;
import com.talnevo.fragment.DistributionDetailFragment;
import com.talnevo.model.DcrEntryWorkedWithModel;

import java.util.ArrayList;

public class DcrEntryWorkedWithAdapter extends BaseAdapter
{
	private ArrayList<DcrEntryWorkedWithModel> arrayListWorkedWith;

	private Fragment fragment;

	private class ViewHolder
	{
		private CheckBox  chkBoxWorkedWith;
	}

	public DcrEntryWorkedWithAdapter(Fragment fragment,ArrayList<DcrEntryWorkedWithModel> arrayListWorkedWith)
	{
		this.fragment = fragment;
		this.arrayListWorkedWith = arrayListWorkedWith;
	}

	@Override
	public int getCount() {
		return arrayListWorkedWith.size();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position as an Integer, not the model, so callers index the list
		// themselves.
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

		DcrEntryWorkedWithModel dcrEntryWorkedWithModel = arrayListWorkedWith.get(position);
		// The label joins four model fields as "name (designation)-hq-division"; for the values A,
		// B, C and D the text reads "A (B)-C-D".
		holder.chkBoxWorkedWith.setText(dcrEntryWorkedWithModel.getStaffName() + " ("+dcrEntryWorkedWithModel.getStaffDesignationShort()+")-"+dcrEntryWorkedWithModel.getStaffHqName() +"-"+dcrEntryWorkedWithModel.getStaffDivisionShort());
		// The position is stored on the checkbox so the listener can read back which row the view
		// currently shows.
		holder.chkBoxWorkedWith.setTag(position);
		// Clearing the listener first matters on a recycled row: otherwise the setChecked call
		// below would fire the listener bound to the row's previous position and overwrite that
		// model's flag.
		holder.chkBoxWorkedWith.setOnCheckedChangeListener(null);
		if(arrayListWorkedWith.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString())).getFullViewSelected() == 1)
		holder.chkBoxWorkedWith.setChecked(true);
		else
		holder.chkBoxWorkedWith.setChecked(false);
		final ViewHolder finalHolder = holder;
		holder.chkBoxWorkedWith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The flag uses 1 for selected and 0 for not selected, matching the test made when
				// the row is drawn.
				int checkedValue = finalHolder.chkBoxWorkedWith.isChecked() ? 1:0;
				arrayListWorkedWith.get(Integer.parseInt(finalHolder.chkBoxWorkedWith.getTag().toString()))
						.setFullViewSelected(checkedValue);
				// Only these two fragment types receive the copy; for any other host fragment the
				// update stays in this adapter's list alone.
				if(fragment instanceof DcrEntryFragment)
				((DcrEntryFragment)fragment).getArrListWorkedWith().set(position,arrayListWorkedWith.get(Integer.parseInt(finalHolder.chkBoxWorkedWith.getTag().toString())));
				else if(fragment instanceof DistributionDetailFragment)
				{
					((DistributionDetailFragment)fragment).getArrListWorkedWith().set(position,arrayListWorkedWith.get(Integer.parseInt(finalHolder.chkBoxWorkedWith.getTag().toString())));
				}
			}
		});
		return view;
	}

}
