/*
 * Shows a list of parties, each row reading the party name and then its getSpecName value in
 * brackets, and narrows the list by a typed search. The constructor keeps a separate snapshot of
 * the full list. filter rebuilds the shown list from that snapshot, and notifyDataSetChanged makes
 * the list view call getCount and getView again. The shown list is the same object the caller
 * passed in, so filtering also changes the caller's list.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.PartyDcrModel;

import java.util.ArrayList;
import java.util.Locale;

public class DoctorECardAdapter extends BaseAdapter {

    private ArrayList<PartyDcrModel> partyDcrModelArrayList;
    private Context context;
    private ArrayList<PartyDcrModel> partyDcrModelArrayListDuplicate;

    public DoctorECardAdapter(final Context context, final ArrayList<PartyDcrModel> partyDcrModelArrayList) {
        this.context = context;
        this.partyDcrModelArrayList = partyDcrModelArrayList;
        // The snapshot is a new list filled once here. filter always rebuilds from it, so items
        // the caller adds to its own list afterwards never come back through a filter.
        partyDcrModelArrayListDuplicate = new ArrayList<>();
        partyDcrModelArrayListDuplicate.addAll(partyDcrModelArrayList);
    }

    @Override
    public int getCount() {
        return partyDcrModelArrayList.size();
    }

    @Override
    public Object getItem(final int i) {
        // Returns the position itself rather than the model at that position.
        return i;
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag, so inflating and the view
        // lookup run only for rows that are new.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.adapter_select_activity_dcr, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.txtActivity = (TextView) view.findViewById(R.id.txt_list_of_activity);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.txtActivity.setText(partyDcrModelArrayList.get(i).getPartyName() + " (" + partyDcrModelArrayList.get(i).getSpecName() + ")");
        return view;
    }

    // Filters the list by party name
    public void filter(String charText) {
        // Both the query and each party name are lowered with the device locale, so matching
        // ignores case. A match is any substring, so "an" matches "Grand".
        charText = charText.toLowerCase(Locale.getDefault());
        partyDcrModelArrayList.clear();
        // An empty query puts every snapshot item back in its original order.
        if (charText.length() == 0) {
            partyDcrModelArrayList.addAll(partyDcrModelArrayListDuplicate);
        } else {
            for (PartyDcrModel partyDcrModel : partyDcrModelArrayListDuplicate) {
                if (partyDcrModel.getPartyName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    partyDcrModelArrayList.add(partyDcrModel);
                }
            }
        }
        // Without this call the list view keeps drawing the old count and rows.
        notifyDataSetChanged();
    }


    private class ViewHolder {
        private TextView txtActivity;
    }
}
