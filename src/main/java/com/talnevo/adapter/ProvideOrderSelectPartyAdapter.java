/*
 * Shows one row per PartyModel in the given list: a 1-based serial number, the party name and its
 * territory. Rows are recycled through a view holder stored in the view's tag.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.PartyModel;

import java.util.ArrayList;

/**
 * Party picker of the provide-order screen: serial number, party name and territory per row. The
 * fragment reads the tapped party from its own list, so positions match that list.
 */
public class ProvideOrderSelectPartyAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PartyModel> arrListParty;

    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public ProvideOrderSelectPartyAdapter(final Context context, final ArrayList<PartyModel> arrListParty) {
        this.context = context;
        this.arrListParty = arrListParty;
    }

    @Override
    public int getCount() {
        return arrListParty.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the party.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new row looks up its three TextViews; a recycled one takes them from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_provide_order_select_party, null);
            holder = new ViewHolder();
            holder.txtSrNo = (TextView) view.findViewById(R.id.row_provide_order_select_party_txt_sr_no);
            holder.txtPartyName = (TextView) view.findViewById(R.id.row_provide_order_select_party_txt_party_name);
            holder.txtTerritory = (TextView) view.findViewById(R.id.row_provide_order_select_party_txt_territory);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PartyModel model = arrListParty.get(i);
        // The serial number comes from the position, not from the model: position 0 shows "1" and
        // position 4 shows "5".
        holder.txtSrNo.setText(String.valueOf(i + 1));
        holder.txtPartyName.setText(model.getPartyName());
        // All three texts are rewritten on each bind, so a recycled row keeps nothing from the
        // party it showed before.
        holder.txtTerritory.setText(model.getTerritoryName());
        return view;
    }

    private class ViewHolder {
        private TextView txtSrNo, txtPartyName, txtTerritory;
    }
}
