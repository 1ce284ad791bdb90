/*
 * Displays distance rows, each showing the from station, to station and distance of one
 * DistanceModel. A row is inflated from row_distance_dcr once and reused through a ViewHolder kept
 * in the view tag. getView only copies the model at index i into the three text views.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.DistanceModel;

import java.util.ArrayList;

public class DistanceAdapter extends BaseAdapter {
    private ArrayList<DistanceModel> distanceModelArrayList;
    private Context context;

    public DistanceAdapter(Context context,ArrayList<DistanceModel> distanceModelArrayList)
    {
        this.context = context;
        this.distanceModelArrayList = distanceModelArrayList;
    }
    @Override
    public int getCount()
    {
        return distanceModelArrayList.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the index itself, not the DistanceModel.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a missing view triggers inflation and lookup; a recycled view already carries its
        // holder in the tag.
        if(view ==null)
        {
            LayoutInflater li = LayoutInflater.from(context);
            view = li.inflate(R.layout.row_distance_dcr,null);
            viewHolder = new ViewHolder();
            viewHolder.fromstationTxt = (TextView) view.findViewById(R.id.from_station_distance_txt) ;
            viewHolder.toStationtxt = (TextView) view.findViewById(R.id.to_station_distance_txt) ;
            viewHolder.distanceKmtxt = (TextView) view.findViewById(R.id.km_distance_txt) ;
            view.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.fromstationTxt.setText(distanceModelArrayList.get(i).getFromStation());
        viewHolder.toStationtxt.setText(distanceModelArrayList.get(i).getToStation());
        // String.valueOf makes setText treat the distance as text, not as a resource id.
        viewHolder.distanceKmtxt.setText(String.valueOf(distanceModelArrayList.get(i).getDistance()));
        return view;
    }
    /**
     * Caches the three cells of a row so that getView does no lookups on reuse.
     */
    private class ViewHolder
    {
        public TextView fromstationTxt,toStationtxt,distanceKmtxt;
    }
}
