/*
 * Lists PotentialModel items by slab text and shows a check icon on selected ones, and can narrow
 * the list by a search string. The constructor copies the given items into a second list. filter
 * clears the list it was given and refills it from that copy, so the caller's list is changed in
 * place, and the copy made at construction is the only source for every filter.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.PotentialModel;

import java.util.ArrayList;
import java.util.Locale;

public class PotentialListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PotentialModel> potentialModelArrayList;
    /**
     * This snapshot is taken once in the constructor. Items added to the shown list afterwards are
     * lost on the next call to filter.
     */
    private ArrayList<PotentialModel> potentialModelArrayListDuplicate;

    public PotentialListAdapter(final Context context, ArrayList<PotentialModel> potentialModelArrayList) {
        this.context = context;
        this.potentialModelArrayList = potentialModelArrayList;
        this.potentialModelArrayListDuplicate = new ArrayList<>();
        this.potentialModelArrayListDuplicate.addAll(potentialModelArrayList);
    }

    @Override
    public int getCount() {
        return potentialModelArrayList.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself rather than the model, so callers must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_mr_dcr, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.pItemName = convertView.findViewById(R.id.txt_list_of_mr);
            viewHolder.checkIcon = convertView.findViewById(R.id.select_mr_manager_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.pItemName.setText(potentialModelArrayList.get(position).getSlab());

        // INVISIBLE keeps the icon's space in the layout, so rows line up whether or not they are
        // selected.
        if (potentialModelArrayList.get(position).isSelected()) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView pItemName;
        private ImageView checkIcon;
    }

    // Filters the list by slab text
    public void filter(String charText) {
        // The query and each slab are both lowercased with the default locale, so matching ignores
        // case. For example, "ab" matches the slab "XABY".
        charText = charText.toLowerCase(Locale.getDefault());
        this.potentialModelArrayList.clear();
        // An empty query restores every item from the snapshot in its original order.
        if (charText.length() == 0) {
            this.potentialModelArrayList.addAll(potentialModelArrayListDuplicate);
        } else {

            for (PotentialModel obj : potentialModelArrayListDuplicate) {
                if (obj.getSlab().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    potentialModelArrayList.add(obj);
                }
            }
        }
        // Notifying after the list is rebuilt makes the ListView redraw from the new contents and
        // count.
        notifyDataSetChanged();

    }
}
