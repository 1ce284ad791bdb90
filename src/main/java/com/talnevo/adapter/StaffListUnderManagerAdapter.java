/*
 * Lists staff under a manager with name, HQ, division and a check box, and records each box's
 * state in the matching StafDetail's selected flag. Rows are recycled through a ViewHolder, and
 * each bind stores the row position in the check box tag, which the listener uses to find the
 * model to update. filter narrows the displayed list by a case-insensitive substring of the staff
 * name, rebuilding it from a full copy made at construction.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.StafDetail;

import java.util.ArrayList;
import java.util.Locale;

public class StaffListUnderManagerAdapter extends BaseAdapter {

	Context mContext;

	ArrayList<StafDetail> listOfStaff,duplicateListOfStaff;
	/**
	 * Holds only the holder from the most recent bind; getView reassigns it on every call.
	 */
	ViewHolder viewHolder;

	public StaffListUnderManagerAdapter(Context context,ArrayList<StafDetail> listOfStaff) {
		this.mContext 	  = context;
		this.listOfStaff  = listOfStaff;
		this.duplicateListOfStaff =new ArrayList<StafDetail>();
		duplicateListOfStaff.addAll(listOfStaff);
	}

	@Override
	public int getCount() {
		return listOfStaff.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and 0 from getItemId for every position, so item lookups through the
		// adapter give no data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if(convertView==null){
			LayoutInflater inflater = (LayoutInflater)mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.content_of_staff_under_manager, null);
			viewHolder 	    		= new ViewHolder();
			viewHolder.checkBox	    = (CheckBox) view.findViewById(R.id.check_box);
			viewHolder.staffName	= (TextView) view.findViewById(R.id.staf_name);
			viewHolder.staffHQ	    = (TextView) view.findViewById(R.id.staf_hd);
			viewHolder.staffDivision = (TextView) view.findViewById(R.id.staf_division);
			// The listener is attached only once per inflated view, and it then serves every
			// position that the recycled row later shows.
			viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					// the check box tag holds the row position it currently shows
					int getPosition = (Integer) buttonView.getTag();
					listOfStaff.get(getPosition).setSelected(buttonView.isChecked());
				}
			});
			view.setTag(viewHolder);
			view.setTag(R.id.staf_name, viewHolder.staffName);
			view.setTag(R.id.staf_hd, viewHolder.staffHQ);
			view.setTag(R.id.staf_division, viewHolder.staffDivision);
			view.setTag(R.id.check_box, viewHolder.checkBox);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		// The tag must be set before setChecked: setChecked can fire the listener, which then
		// writes this row's own isSelected value back to the item at this position rather than to
		// the item the view showed before.
		viewHolder.checkBox.setTag(position);
		StafDetail detail = listOfStaff.get(position);
		viewHolder.staffName.setText(detail.getStaffName());
		viewHolder.staffHQ.setText(detail.getStaffHQ());
		viewHolder.staffDivision.setText(detail.getStaffDivision());
		viewHolder.checkBox.setChecked(detail.isSelected());
		return view;
	}

	public class ViewHolder {
		TextView staffName;
		TextView staffHQ;
		TextView staffDivision;
		CheckBox checkBox;
	}

	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		listOfStaff.clear();
		if (charText.length() == 0) {
			listOfStaff.addAll(duplicateListOfStaff);
		} else {
			for (StafDetail s : duplicateListOfStaff) {
				if (s.getStaffName().toLowerCase(Locale.getDefault()).contains(charText)) {
					listOfStaff.add(s);
				}
			}
		}
		notifyDataSetChanged();
	}
}
