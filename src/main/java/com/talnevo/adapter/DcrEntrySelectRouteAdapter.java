/*
 * Binds TerritoryModel route rows to a layout with territory and station text, a "worked with"
 * checkbox and a Yes/No night-stay picker. The row text depends on staffType. Checking or
 * unchecking a row updates checked and fullSelected on the model and copies the model into the
 * hosting DcrEntryFragment's route list. Unchecking also resets overnight to 0 and redraws.
 * Whether the night-stay text is enabled depends on rowEnable, isEditableNightStay and
 * fullSelected together, and each Yes/No choice writes overnight 1 or 0.
 */
package com.talnevo.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.fragment.DcrEntryFragment;
import com.talnevo.model.TerritoryModel;

import java.util.ArrayList;

public class DcrEntrySelectRouteAdapter extends BaseAdapter
{

	private Fragment			fragment;
	private ArrayList<TerritoryModel>	arrListSelectRoute;
	/**
	 * Compared case-insensitively with "MR" and "MANAGER" in getView. Any other value leaves the
	 * two text views as they were.
	 */
	private String				staffType;

	/**
	 * The list reference is kept, not copied, so the adapter and its caller share the same models.
	 */
	public DcrEntrySelectRouteAdapter(Fragment fragment, ArrayList<TerritoryModel> arrListSelectRoute, String staffType)
	{
		this.fragment = fragment;
		this.arrListSelectRoute = arrListSelectRoute;
		this.staffType = staffType;
	}

	@Override
	public int getCount()
	{
		return arrListSelectRoute.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		ViewHolder viewHolder = null;

		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_select_route_item, null);

			viewHolder.txtTerritory = (TextView) convertView.findViewById(R.id.row_select_route_item_txt_territory);
			viewHolder.txtStation = (TextView) convertView.findViewById(R.id.row_select_route_item_txt_station);
			viewHolder.txtNightStay = (TextView) convertView.findViewById(R.id.row_select_route_item_txt_nightstay);
			viewHolder.txtNightStayYes = (TextView) convertView.findViewById(R.id.row_select_route_item_txt_nightstay_yes);
			viewHolder.txtNightStayNo = (TextView) convertView.findViewById(R.id.row_select_route_item_txt_nightstay_no);
			viewHolder.linearNightStayYesNo = (LinearLayout) convertView.findViewById(R.id.row_select_route_item_linear_nightstay_yes_no);
			viewHolder.chkBoxWorkedWith = (CheckBox) convertView.findViewById(R.id.row_select_route_item_chkbox_name);
			viewHolder.relNightStay = (RelativeLayout) convertView.findViewById(R.id.row_select_route_item_rel_nightstay);
			viewHolder.linearMain = (LinearLayout) convertView.findViewById(R.id.row_select_route_item_li_main);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final TerritoryModel obj = arrListSelectRoute.get(position);

		// MR rows show territory and station names as they are.
		if (staffType.equalsIgnoreCase("MR"))
		{
			viewHolder.txtTerritory.setText(obj.gettName());

			viewHolder.txtStation.setText(obj.getStationName());
		}
		else if (staffType.equalsIgnoreCase("MANAGER"))
		{
			// Example: territory "North" with station "north" shows just "North". With station
			// "Central" it shows "North", then "[Central]" on a second line.
			if (obj.gettName().equalsIgnoreCase(obj.getStationName()))
			{
				viewHolder.txtTerritory.setText(obj.gettName());
			}
			else
			{
				viewHolder.txtTerritory.setText(obj.gettName() + "\n[" + obj.getStationName() + "]");
			}

			// For managers the second text shows the staff name followed by the division in
			// brackets.
			viewHolder.txtStation.setText(obj.getStaffName() + " [" + obj.getDivision() + "]");
		}

		// Stamped on every bind, so listeners on a recycled row resolve the item it shows now.
		viewHolder.chkBoxWorkedWith.setTag(position);
		viewHolder.txtNightStay.setTag(position);

		// Both branches set every state, since recycled views may carry the other one.
		if (obj.isRowEnable())
		{
			viewHolder.linearMain.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
			viewHolder.linearMain.setEnabled(true);
			viewHolder.txtNightStay.setEnabled(true);
			viewHolder.chkBoxWorkedWith.setEnabled(true);
		}
		else
		{
			viewHolder.linearMain.setBackgroundColor(fragment.getResources().getColor(R.color.gray_transparent));
			viewHolder.linearMain.setEnabled(false);
			viewHolder.txtNightStay.setEnabled(false);
			viewHolder.chkBoxWorkedWith.setEnabled(false);
		}

		// Editable items keep a transparent night-stay cell and enable it only for enabled rows.
		// Other items grey the cell and disable it. The block further down still overrides the
		// enabled state.
		if (arrListSelectRoute.get(Integer.parseInt(viewHolder.chkBoxWorkedWith.getTag().toString())).isEditableNightStay())
		{
			viewHolder.relNightStay.setBackgroundColor(Color.TRANSPARENT);
			if (obj.isRowEnable())
				viewHolder.txtNightStay.setEnabled(true);
		}
		else
		{
			viewHolder.relNightStay.setBackgroundColor(fragment.getResources().getColor(R.color.gray_transparent));
			viewHolder.txtNightStay.setEnabled(false);
		}

		// Detaching first matters: restoring an unchecked state could otherwise run the handler,
		// which resets overnight and calls notifyDataSetChanged from inside getView.
		viewHolder.chkBoxWorkedWith.setOnCheckedChangeListener(null);
		if (arrListSelectRoute.get(Integer.parseInt(viewHolder.chkBoxWorkedWith.getTag().toString())).getFullSelected() == 1)
		{
			viewHolder.chkBoxWorkedWith.setChecked(true);
		}
		else
		{
			viewHolder.chkBoxWorkedWith.setChecked(false);
		}

		// Overnight 0 shows "No"; any other value shows "Yes".
		if (arrListSelectRoute.get(Integer.parseInt(viewHolder.txtNightStay.getTag().toString())).getOvernight() == 0)
			viewHolder.txtNightStay.setText("No");
		else
			viewHolder.txtNightStay.setText("Yes");

		final ViewHolder holder = viewHolder;
		viewHolder.chkBoxWorkedWith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				TerritoryModel model = arrListSelectRoute.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString()));
				model.setChecked(isChecked);
				// fullSelected becomes 1 when checked and 0 otherwise, matching the test used when
				// binding.
				model.setFullSelected(holder.chkBoxWorkedWith.isChecked() ? 1 : 0);

				arrListSelectRoute.set(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString()), model);
				((DcrEntryFragment) fragment).getArrListSelectRoute().set(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString()), model);
				// Unchecking clears the night stay and redraws, so the row shows "No".
				if (!isChecked)
				{
					arrListSelectRoute.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString())).setOvernight(0);
					((DcrEntryFragment) fragment).getArrListSelectRoute().set(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString()), arrListSelectRoute.get(Integer.parseInt(holder.chkBoxWorkedWith.getTag().toString())));
					notifyDataSetChanged();
				}
			}
		});

		// This block has the final say on whether txtNightStay is enabled. Fully selected items
		// enable it only when the row is enabled and editable. Other items enable it whenever
		// editable, regardless of rowEnable. Example: unselected, disabled row, editable item
		// leaves it enabled.
		if (arrListSelectRoute.get(Integer.valueOf(viewHolder.txtNightStay.getTag().toString())).getFullSelected() == 1)
		{
			if (obj.isRowEnable())
			{
				if (arrListSelectRoute.get(Integer.parseInt(viewHolder.chkBoxWorkedWith.getTag().toString())).isEditableNightStay())
					viewHolder.txtNightStay.setEnabled(true);
				else
					viewHolder.txtNightStay.setEnabled(false);
			}
			else
			{
				viewHolder.txtNightStay.setEnabled(false);
			}
		}
		else
		{
			if (arrListSelectRoute.get(Integer.parseInt(viewHolder.chkBoxWorkedWith.getTag().toString())).isEditableNightStay())
				viewHolder.txtNightStay.setEnabled(true);
			else
				viewHolder.txtNightStay.setEnabled(false);
		}

		// Opening swaps the text for the Yes/No choices. The model is unchanged until a choice is
		// made.
		viewHolder.txtNightStay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				holder.linearNightStayYesNo.setVisibility(View.VISIBLE);
				holder.txtNightStay.setVisibility(View.GONE);
				holder.linearNightStayYesNo.bringToFront();
			}
		});

		viewHolder.txtNightStayYes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				holder.linearNightStayYesNo.setVisibility(View.GONE);
				holder.txtNightStay.setVisibility(View.VISIBLE);
				holder.txtNightStay.setText("Yes");
				holder.txtNightStay.bringToFront();
				// Sets overnight to 1 on the item found by tag. That item is then stored in the
				// fragment's list at the position captured when this listener was attached.
				arrListSelectRoute.get(Integer.parseInt(holder.txtNightStay.getTag().toString())).setOvernight(1);
				((DcrEntryFragment) fragment).getArrListSelectRoute().set(position, arrListSelectRoute.get(Integer.parseInt(holder.txtNightStay.getTag().toString())));
			}
		});

		// Same as Yes, but writes overnight 0 and shows "No".
		viewHolder.txtNightStayNo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				holder.linearNightStayYesNo.setVisibility(View.GONE);
				holder.txtNightStay.setVisibility(View.VISIBLE);
				holder.txtNightStay.setText("No");
				holder.txtNightStay.bringToFront();
				arrListSelectRoute.get(Integer.parseInt(holder.txtNightStay.getTag().toString())).setOvernight(0);
				((DcrEntryFragment) fragment).getArrListSelectRoute().set(position, arrListSelectRoute.get(Integer.parseInt(holder.txtNightStay.getTag().toString())));
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row.
	 */
	private class ViewHolder
	{

		private TextView	txtTerritory;
		private TextView	txtStation;
		private TextView	txtNightStay;
		private TextView	txtNightStayYes;
		private TextView	txtNightStayNo;
		private CheckBox	chkBoxWorkedWith;
		private LinearLayout linearNightStayYesNo;
		private RelativeLayout relNightStay;
		private LinearLayout linearMain;
	}
}
