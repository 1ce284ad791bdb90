/*
 * Shows one row per PartyWiseAchiPotModel in the list given to the constructor, with its
 * potential, balance achievement and brand name. Row views are reused through a ViewHolder stored
 * in each view's tag.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.PartyWiseAchiPotModel;

import java.util.ArrayList;

public class PremiumCounterAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear only after
     * notifyDataSetChanged is called.
     */
    ArrayList<PartyWiseAchiPotModel> partyWiseAchiPotModelArrayList;

    public PremiumCounterAdapter(final Context context, ArrayList<PartyWiseAchiPotModel> partyWiseAchiPotModelArrayList) {
        this.context = context;
        this.partyWiseAchiPotModelArrayList = partyWiseAchiPotModelArrayList;
    }

    @Override
    public int getCount() {
        return partyWiseAchiPotModelArrayList.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position, not the model, so getItem cannot be used to fetch row data.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // the tag skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_premium_counter, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.potentialTxt = convertView.findViewById(R.id.potential_premium_counter);
            viewHolder.balcAchvTxt = convertView.findViewById(R.id.achievement_premium_counter);
            viewHolder.brandNameTxt = convertView.findViewById(R.id.brand_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All three fields are set on every bind, so a recycled row keeps no text from the item it
        // showed before.
        viewHolder.potentialTxt.setText(partyWiseAchiPotModelArrayList.get(position).getPotential());
        viewHolder.balcAchvTxt.setText(partyWiseAchiPotModelArrayList.get(position).getBalcAchivement());
        viewHolder.brandNameTxt.setText(partyWiseAchiPotModelArrayList.get(position).getBrandName());



        return convertView;
    }

    private class ViewHolder {
        private TextView potentialTxt;
        private TextView balcAchvTxt;
        private TextView brandNameTxt;
    }

}
