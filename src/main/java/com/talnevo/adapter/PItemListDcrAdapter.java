/*
 * Lists PItemmodel brand names with a check icon on selected items and narrows them by a search
 * string. The constructor takes a snapshot of every item. filter rebuilds the caller's list in
 * place from that snapshot, and getCount and getView read the caller's list, so the visible rows
 * are whatever the last filter call left there.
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
import com.talnevo.model.PItemmodel;

import java.util.ArrayList;
import java.util.Locale;

public class PItemListDcrAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PItemmodel> arrListPItemModel;
    /**
     * Snapshot of the items present at construction; filter never changes it, so items added to
     * the caller's list afterwards are gone after the next filter call.
     */
    private ArrayList<PItemmodel> arrListPItemModelDuplicate;

    public PItemListDcrAdapter(final Context context, ArrayList<PItemmodel> arrListPItemModel) {
        this.context = context;
        this.arrListPItemModel = arrListPItemModel;
        arrListPItemModelDuplicate = new ArrayList<PItemmodel>();
        // addAll copies references, so a selection change on a shown item is also seen through the
        // snapshot.
        arrListPItemModelDuplicate.addAll(arrListPItemModel);
    }

    @Override
    public int getCount() {
        return arrListPItemModel.size();
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_mr_dcr, parent, false);
            holder = new ViewHolder();
            holder.pItemName = (TextView) convertView.findViewById(R.id.txt_list_of_mr);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.select_mr_manager_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.pItemName.setText(arrListPItemModel.get(position).getBrandName());

        // setting icon
        if (arrListPItemModel.get(position).isSelected()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Case-insensitive substring match on brand name in the default locale; an empty query
     * restores the whole snapshot in its original order. Example: "AB" becomes "ab" and keeps any
     * brand containing "ab" anywhere. Because the caller's list is cleared in place, the caller
     * sees the filtered result too. charText and every brand name must be non-null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arrListPItemModel.clear();
        if (charText.length() == 0) {
            arrListPItemModel.addAll(arrListPItemModelDuplicate);
        } else {
            for (PItemmodel pItemmodel : arrListPItemModelDuplicate) {
                if (pItemmodel.getBrandName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrListPItemModel.add(pItemmodel);
                }
            }
        }
        // Makes the list view re-read getCount and rebind its rows after the in-place change.
        notifyDataSetChanged();
    }
    private class ViewHolder {
        private TextView pItemName;
        private ImageView checkIcon;
    }
}
