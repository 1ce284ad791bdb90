/*
 * Shows remark names in a list, one text row per item, and narrows that list by a case-insensitive
 * substring search. The constructor keeps the caller's list as the live data and takes a snapshot
 * of its contents. filter empties the live list, refills it from the snapshot, and then tells the
 * attached view to redraw.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.RemarksModel;

import java.util.ArrayList;
import java.util.Locale;

public class RemarksAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RemarksModel> remarksModelArrayList;
    /**
     * Snapshot of the list as it was at construction, so items added to the caller's list
     * afterwards are never searched.
     */
    private ArrayList<RemarksModel> remarksModelArrayListDuplicate;

    public RemarksAdapter(Context context, ArrayList<RemarksModel> remarksModelArrayList) {

        this.context = context;
        // The caller's list object itself is held, so filter clears and refills the same list the
        // caller passed in.
        this.remarksModelArrayList = remarksModelArrayList;
        this.remarksModelArrayListDuplicate = new ArrayList<>();
        this.remarksModelArrayListDuplicate.addAll(remarksModelArrayList);
    }

    @Override
    public int getCount() {
        return remarksModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the model, so callers read the model from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Inflates a row only when no recycled row is given; reused rows carry their holder in the
        // tag.
        if (convertView == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(context);

            convertView = layoutInflater.inflate(R.layout.adapter_select_activity_dcr, parent, false);

            holder = new ViewHolder();

            holder.txtTerritoryName = convertView.findViewById(R.id.txt_list_of_activity);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtTerritoryName.setText(remarksModelArrayList.get(position).getRemarkName());
        return convertView;
    }

    public void filter(String strSearch) {

        // strSearch must be non-null. For example, "Follow" becomes "follow", which matches a
        // remark named "Call follow up" anywhere in its text.
        strSearch = strSearch.toLowerCase(Locale.getDefault());

        remarksModelArrayList.clear();

        if (strSearch.length() == 0) {

            remarksModelArrayList.addAll(remarksModelArrayListDuplicate);
        } else {

            for (RemarksModel remarksModel : remarksModelArrayListDuplicate) {

                if (remarksModel.getRemarkName().toLowerCase(Locale.getDefault()).contains(strSearch)) {

                    remarksModelArrayList.add(remarksModel);
                }
            }
        }

        notifyDataSetChanged();
    }

    private class ViewHolder {

        private TextView txtTerritoryName;
    }
}
