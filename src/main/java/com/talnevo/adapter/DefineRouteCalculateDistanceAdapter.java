/*
 * Shows a list of route legs, one row per model with its from station, to station and distance,
 * reusing inflated rows through a ViewHolder kept in the view tag. The rows are read-only: getView
 * only copies model fields into three MankindTextView cells and attaches no listeners.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.common.MankindTextView;
import com.talnevo.model.DefineRouteCalculateDistanceModel;

import java.util.ArrayList;

public class DefineRouteCalculateDistanceAdapter extends BaseAdapter {

	private Fragment fragment;
	private ArrayList<DefineRouteCalculateDistanceModel> arrListCalculateDistance;
	
	public DefineRouteCalculateDistanceAdapter(Fragment fragment,ArrayList<DefineRouteCalculateDistanceModel> arrListCalculateDistance)
	{
		this.fragment = fragment;
		this.arrListCalculateDistance = arrListCalculateDistance;
	}
	
	@Override
	public int getCount() {
		return arrListCalculateDistance.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the model.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		
		ViewHolder holder;
		
		if (view == null) {
			// The inflater comes from the fragment's activity, so the fragment must be attached to
			// an activity whenever rows are built.
			LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
			view = inflater.inflate(R.layout.row_define_route_calculate_distance_item, null);

			holder = new ViewHolder();

			holder.txtFromStation = (MankindTextView) view.findViewById(R.id.row_define_route_calculate_distance_item_txt_from_station);
			holder.txtToStation = (MankindTextView) view.findViewById(R.id.row_define_route_calculate_distance_item_txt_to_station);
			holder.txtDistance = (MankindTextView) view.findViewById(R.id.row_define_route_calculate_distance_item_txt_distance);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.txtFromStation.setText(arrListCalculateDistance.get(position).getFromStation());
		holder.txtToStation.setText(arrListCalculateDistance.get(position).getToStation());
		// Converting with String.valueOf keeps setText on its text overload, so a numeric distance
		// is shown as digits instead of being read as a resource id.
		holder.txtDistance.setText(String.valueOf(arrListCalculateDistance.get(position).getDistance()));
		
		return view;
	}
	
	private class ViewHolder
	{
		/**
		 * One cell each for the leg's start station, end station and distance.
		 */
		private MankindTextView txtFromStation,txtToStation,txtDistance;
	}

}
