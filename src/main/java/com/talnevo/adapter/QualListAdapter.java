/*
 * Lists QualModel items by qualification name, with a check icon visible only for selected
 * entries, and narrows the list by a search string. A copy of the items is taken in the
 * constructor. filter empties the caller's list and refills it from that copy, so the list passed
 * in is changed in place.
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
import com.talnevo.model.QualModel;

import java.util.ArrayList;
import java.util.Locale;

public class QualListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<QualModel> qualModelArrayList;
    /**
     * Taken once at construction and never updated, so every filter result is drawn from the items
     * present at that moment.
     */
    private ArrayList<QualModel> qualModelArrayListDuplicate;

    public QualListAdapter(final Context context, ArrayList<QualModel> qualModelArrayList) {
        this.context = context;
        this.qualModelArrayList = qualModelArrayList;
        this.qualModelArrayListDuplicate = new ArrayList<>();
        this.qualModelArrayListDuplicate.addAll(qualModelArrayList);
    }

    @Override
    public int getCount() {
        return qualModelArrayList.size();
    }

    @Override
    public Object getItem(final int position) {
        // Gives back the position rather than the QualModel.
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

        // Name and icon are both set on every bind, so a recycled row never shows the previous
        // item's selection.
        viewHolder.pItemName.setText(qualModelArrayList.get(position).getQualName());

        if (qualModelArrayList.get(position).isSelected()) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned.
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView pItemName;
        private ImageView checkIcon;
    }

    // Filters the list by qualification name
    public void filter(String charText) {
        // Both the query and each name are lowercased with the default locale, so matching ignores
        // case. For example, "msc" matches "M.Sc"? No, it does not, because of the dot; but "sc"
        // does.
        charText = charText.toLowerCase(Locale.getDefault());
        this.qualModelArrayList.clear();
        // An empty query puts back every item from the copy in its original order.
        if (charText.length() == 0) {
            this.qualModelArrayList.addAll(qualModelArrayListDuplicate);
        } else {

            for (QualModel obj : qualModelArrayListDuplicate) {
                if (obj.getQualName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    qualModelArrayList.add(obj);
                }
            }
        }
        // The ListView redraws only after this call, picking up the rebuilt list and its new
        // count.
        notifyDataSetChanged();

    }
}
