/*
 * Lists route stations with their sequence numbers and lets the user tap a sequence number to
 * change it through the host DefineRouteFragment. getView reuses rows through a ViewHolder, stores
 * the row position on the sequence cell, and on a tap passes that position to the fragment's
 * showSequence. Whether sequence cells respond depends on the fragment's isEditSequence flag,
 * which is read on every getView call. The first station is always locked. The host must be a
 * DefineRouteFragment, since the adapter casts it without a check.
 */
package com.talnevo.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.common.MankindTextView;
import com.talnevo.fragment.DefineRouteFragment;
import com.talnevo.model.DefineRouteSequenceModel;

import java.util.ArrayList;

public class DefineRouteSequenceAdapter extends BaseAdapter {

	private Fragment fragment;
	private ArrayList<DefineRouteSequenceModel> arrListSequence;

	public DefineRouteSequenceAdapter(Fragment fragment,ArrayList<DefineRouteSequenceModel> arrListSequence)
	{
		this.fragment = fragment;
		this.arrListSequence = arrListSequence;
	}

	@Override
	public int getCount() {
		return arrListSequence.size();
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
	public View getView(final int position, View view, ViewGroup viewGroup) {

		ViewHolder holder;

		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
			view = inflater.inflate(R.layout.row_define_route_sequence, null);

			holder = new ViewHolder();

			holder.txtStation = (MankindTextView) view.findViewById(R.id.row_define_route_sequence_txt_station_name);
			holder.txtSequence = (MankindTextView) view.findViewById(R.id.row_define_route_sequence_txt_sequence);
			holder.relSequence = (RelativeLayout) view.findViewById(R.id.row_define_route_sequence_rel_sequence);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.txtStation.setText(arrListSequence.get(position).getStationName());
		holder.txtSequence.setText(String.valueOf(arrListSequence.get(position).getSequenceNo()));
		// The tag carries this row's current position to the click listener, which reads it back
		// when tapped.
		holder.txtSequence.setTag(position);
		final ViewHolder finalHolder = holder;
		holder.txtSequence.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int sequencePosition =
						Integer.parseInt(finalHolder.txtSequence.getTag().toString());
				((DefineRouteFragment) fragment).showSequence(sequencePosition);
			}
		});
		// Because the flag is read on each call, calling notifyDataSetChanged after the fragment
		// toggles edit mode redraws every row in the new state.
		if(((DefineRouteFragment)fragment).isEditSequence()) {
			holder.relSequence.setBackgroundColor(Color.TRANSPARENT);
			holder.txtSequence.setEnabled(true);
		}
		else
		{
			holder.relSequence.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.gray_transparent));
			holder.txtSequence.setEnabled(false);
		}
		// This check runs after the edit-mode branch and overrides it: row 0 stays gray and
		// disabled even in edit mode, so the first station's sequence can never be tapped.
		if(position == 0)
		{
			holder.relSequence.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.gray_transparent));
			holder.txtSequence.setEnabled(false);
		}
		return view;
	}

	/**
	 * Holds the station and sequence cells plus the container whose background shows whether the
	 * sequence is editable.
	 */
	private class ViewHolder
	{
		private MankindTextView txtStation,txtSequence;
		private RelativeLayout relSequence;
	}

}
