/*
 * Shows a checkable list of parties, each labelled with its name and specialty in brackets, and
 * lets the user narrow the list with a name search. The list passed in is kept as the live display
 * list. A copy taken at construction is the full source that filter rebuilds the live list from.
 * Ticking a row sets the selected flag on that party object, hands the current display list back
 * to the hosting activity and redraws the rows.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talnevo.DoctorsDayFormActivity;
import com.talnevo.LifeMankindFormActivity;
import com.talnevo.R;
import com.talnevo.model.PartyDcrModel;

import java.util.ArrayList;
import java.util.Locale;

public class ChemistEcardAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PartyDcrModel> partyDcrModelArrayList;
    /**
     * Snapshot of every party at construction time. filter only reads it, so clearing the search
     * can always restore the full list.
     */
    private ArrayList<PartyDcrModel> partyDcrModelArrayListDuplicate;

    public ChemistEcardAdapter(Context context, ArrayList<PartyDcrModel> partyDcrModelArrayList) {
        this.context = context;
        this.partyDcrModelArrayList = partyDcrModelArrayList;

        partyDcrModelArrayListDuplicate = new ArrayList<>();
        partyDcrModelArrayListDuplicate.addAll(partyDcrModelArrayList);
    }

    @Override
    public int getCount() {
        return partyDcrModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the party object at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_activity_dcr, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtActivity = (TextView) convertView.findViewById(R.id.txt_list_of_activity);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.chemist_select_check);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.checkBox.setVisibility(View.VISIBLE);
        viewHolder.txtActivity.setText(partyDcrModelArrayList.get(position).getPartyName()+" (" + partyDcrModelArrayList.get(position).getSpecName()+")");
        // The listener is detached before setChecked so that restoring a recycled row's saved
        // state does not fire the previous row's listener and overwrite another party's flag.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(partyDcrModelArrayList.get(position).isSelected());
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The context is a DoctorsDayFormActivity or a LifeMankindFormActivity. The whole
                // displayed list is passed, which may be a filtered subset.
                partyDcrModelArrayList.get(position).setSelected(isChecked);
                if (context instanceof LifeMankindFormActivity)
                    ((LifeMankindFormActivity)context).updateChemistList(partyDcrModelArrayList);
                else
                    ((DoctorsDayFormActivity)context).updateChemistList(partyDcrModelArrayList);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clears the caller's own list in place, because the constructor kept that reference.
        // Party objects are shared with the snapshot, so selected flags survive filtering and
        // clearing the search.
        partyDcrModelArrayList.clear();
        // An empty query restores every party. Otherwise matching is a case-insensitive substring
        // test on the party name only: "ram" keeps "Ramesh" and "Param", but not a party whose
        // specialty alone contains it.
        if (charText.length() == 0) {
            partyDcrModelArrayList.addAll(partyDcrModelArrayListDuplicate);
        } else {
            for (PartyDcrModel partyDcrModel : partyDcrModelArrayListDuplicate) {
                if (partyDcrModel.getPartyName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    partyDcrModelArrayList.add(partyDcrModel);
                }
            }
        }
        notifyDataSetChanged();
    }

    private class ViewHolder{
        private TextView txtActivity;
        private CheckBox checkBox;
    }
}
