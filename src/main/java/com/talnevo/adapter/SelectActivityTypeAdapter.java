/*
 * Shows activity type names in a list and narrows them with a case-insensitive substring search.
 * The constructor takes a full copy of the list. Each filter call rebuilds the displayed list from
 * that copy, so a changed query always searches the complete set, never the result of the previous
 * filter.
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

public class SelectActivityTypeAdapter extends BaseAdapter {

    private ArrayList<ActivityModel> arrListActivityModel;
    /**
     * Snapshot taken at construction; later changes to the caller's list do not reach it.
     */
    private ArrayList<ActivityModel> arrListActivityModelDuplicate;

    private Context context;

    public SelectActivityTypeAdapter(Context context, ArrayList<ActivityModel> arrListActivityModel) {
        this.context = context;
        // The caller's list itself is stored, so the clear and add calls in filter change that
        // list for the caller too.
        this.arrListActivityModel = arrListActivityModel;
        arrListActivityModelDuplicate = new ArrayList<>();
        arrListActivityModelDuplicate.addAll(arrListActivityModel);
    }

    @Override
    public int getCount() {
        return arrListActivityModel.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            // Uses the same row layout and text view as SelectActivityAdapter; only the model
            // getter for the text differs.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_select_activity_dcr, viewGroup, false);
            holder = new ViewHolder();
            holder.txtActivity = (TextView) view.findViewById(R.id.txt_list_of_activity);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        holder.txtActivity.setText(arrListActivityModel.get(position).getActivityTypeName());

        return view;
    }


    private class ViewHolder {
        private TextView txtActivity;
    }

    public void filter(String charText) {
        // Both the query and each type name are lowered with the default locale, so the match is
        // case-insensitive.
        charText = charText.toLowerCase(Locale.getDefault());
        arrListActivityModel.clear();
        // An empty query restores every entry from the snapshot in its original order.
        if(charText.length() == 0) {
            arrListActivityModel.addAll(arrListActivityModelDuplicate);
        }
        else {
            for(ActivityModel m: arrListActivityModelDuplicate) {
                // Example: the query "MEET" becomes "meet" and matches a type named "Team
                // Meeting"; matches keep the snapshot's order.
                if(m.getActivityTypeName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrListActivityModel.add(m);
                }
            }
        }
        notifyDataSetChanged();
    }

}
