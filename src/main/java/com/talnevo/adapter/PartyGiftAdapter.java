/*
 * Lists ItemModel entries as "name (qty)", shows a check icon on selected items and narrows them
 * by item name. The constructor takes a snapshot of all items; filter refills the caller's list in
 * place from that snapshot, and getCount and getView read the caller's list.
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
import com.talnevo.model.ItemModel;

import java.util.ArrayList;
import java.util.Locale;

public class PartyGiftAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ItemModel> arrListPItemModel;
    /**
     * Snapshot of the items present at construction, never changed afterwards; it holds the same
     * ItemModel objects as the shown list, so a selection made while filtered remains after the
     * filter is cleared.
     */
    private ArrayList<ItemModel> arrListPItemModelDuplicate;

    public PartyGiftAdapter(final Context context, ArrayList<ItemModel> arrListPItemModel) {
        this.context = context;
        this.arrListPItemModel = arrListPItemModel;
        arrListPItemModelDuplicate = new ArrayList<ItemModel>();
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
        // Child views are found once per inflated row and reused through the ViewHolder tag
        // afterwards.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_mr_dcr, parent, false);
            holder = new ViewHolder();
            holder.pItemName = (TextView) convertView.findViewById(R.id.txt_list_of_mr);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.select_mr_manager_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.pItemName.setText(arrListPItemModel.get(position).getItemName() + " ("
                                + arrListPItemModel.get(position).getQty() + ")");
        // setting icon
        if (arrListPItemModel.get(position).isSelected()) {
            // Visibility is reset on every bind so a recycled row shows only the current item's
            // selection; INVISIBLE keeps the icon's space in the layout.
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Lowercases in the default locale and keeps items whose name contains the query, in snapshot
     * order; an empty query restores them all. Example: "sy" keeps "Syrup" and "Easy Gel".
     * Positions shown afterwards index the filtered list. charText and every item name must be
     * non-null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arrListPItemModel.clear();
        if (charText.length() == 0) {
            arrListPItemModel.addAll(arrListPItemModelDuplicate);
        } else {
            for (ItemModel itemModel : arrListPItemModelDuplicate) {
                if (itemModel.getItemName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrListPItemModel.add(itemModel);
                }
            }
        }
        // The list view re-reads getCount and rebinds its rows only after this call.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView pItemName;
        private ImageView checkIcon;
    }
}
