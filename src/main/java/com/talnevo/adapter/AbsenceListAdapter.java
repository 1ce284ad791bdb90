/*
 * Feeds an AdapterView one text row per AbsenceModel, showing each model's gettName value. The
 * caller's list is kept by reference, so changes to it appear only after notifyDataSetChanged.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.AbsenceModel;

import java.util.ArrayList;

/**
 * Adapter class for showing list of Absence.
 */
public class AbsenceListAdapter extends BaseAdapter {

    ArrayList<AbsenceModel> absenceModelArrayList;
    private Context context;

    public AbsenceListAdapter(Context context, ArrayList<AbsenceModel> absenceModelArrayList) {
        this.context = context;
        this.absenceModelArrayList = absenceModelArrayList;
    }

    @Override
    public int getCount() {
        return absenceModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as a boxed Integer, not the AbsenceModel stored there.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        // A null view means no recycled row is offered. The layout is inflated with the parent for
        // its layout parameters but is not attached, and its text view is cached in the row's tag
        // for reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_select_activity_dcr, viewGroup, false);
            holder = new ViewHolder();
            holder.txtAbsenceName = (TextView) view.findViewById(R.id.txt_list_of_activity);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.txtAbsenceName.setText(absenceModelArrayList.get(i).gettName());

        return view;
    }

    private class ViewHolder {

        private TextView txtAbsenceName;
    }

}
