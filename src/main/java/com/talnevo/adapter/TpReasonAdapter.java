/*
 * Supplies the rows of a searchable list of activity names used as reasons, one TextView per
 * ActivityModel. The adapter displays the list object the caller passes in. filter() rebuilds that
 * same list from a copy taken in the constructor, so the caller's list holds whatever the search
 * left.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.ActivityModel;

import java.util.ArrayList;
import java.util.Locale;

public class TpReasonAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ActivityModel> arrListActivityModel, arrListActivityModelDuplicate;

    public TpReasonAdapter(Context context, ArrayList<ActivityModel> arrListActivityModel) {
        this.context = context;
        this.arrListActivityModel = arrListActivityModel;
        this.arrListActivityModelDuplicate = new ArrayList<>();
        this.arrListActivityModelDuplicate.addAll(arrListActivityModel);
    }

    @Override
    public int getCount() {
        return arrListActivityModel.size();
    }

    /**
     * Returns the position boxed as an Integer rather than the ActivityModel at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view==null){
            // Inflating against parent with attachToRoot false keeps the row's layout parameters
            // from the XML without attaching the row to the parent here.
            view= LayoutInflater.from(context).inflate(R.layout.adapter_select_activity_dcr,parent,false);
            holder=new ViewHolder();
            holder.txtActivity=(TextView)view.findViewById(R.id.txt_list_of_activity);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        holder.txtActivity.setText( arrListActivityModel.get(position).getActName());
        return view;
    }

    private class ViewHolder{
        private TextView txtActivity;
    }

    // Filter Class
    public void filter(String charText) {
        // Case-insensitive substring match on the activity name: "meet" keeps "Doctor Meeting". An
        // empty string restores every entry of the copy in order.
        charText = charText.toLowerCase(Locale.getDefault());
        arrListActivityModel.clear();
        if (charText.length() == 0) {
            arrListActivityModel.addAll(arrListActivityModelDuplicate);
        } else {
            for (ActivityModel activityModel : arrListActivityModelDuplicate) {
                if (activityModel.getActName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrListActivityModel.add(activityModel);
                }
            }
        }
        notifyDataSetChanged();
    }
}
