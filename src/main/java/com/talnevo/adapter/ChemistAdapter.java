/*
 * Displays chemists as a plain list, one row per ChemistModel showing its party name, with no
 * filtering or selection.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.ChemistModel;

import java.util.ArrayList;

public class ChemistAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, read at bind time, so changes to it show after notifyDataSetChanged.
     */
    private ArrayList<ChemistModel> arrListChemist;

    public ChemistAdapter(Context context, ArrayList<ChemistModel> arrListChemist) {
        this.context = context;
        this.arrListChemist = arrListChemist;
    }

    @Override
    public int getCount() {
        return arrListChemist.size();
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        final ViewHolder holder;

        // A new row inflates row_chemist and caches its text view; a recycled row reuses the
        // cached holder.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.row_chemist, null);

            holder.txtChemistName = convertView.findViewById(R.id.row_chemist_txt_chemist);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row shows the model's party name as the chemist's name.
        holder.txtChemistName.setText(arrListChemist.get(i).getPartyName());

        return convertView;
    }

    private class ViewHolder {

        private TextView txtChemistName;
    }
}
