/*
 * Lists ItemModel entries as item name and quantity in a single-text row with no selection marker,
 * and narrows them by item name. The constructor takes a snapshot of all items, and filter refills
 * the caller's list in place from that snapshot.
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

public class PartyChemictGiftListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and rewritten in place by filter; getCount and getView read it.
     */
    private ArrayList<ItemModel> arrListGiftListModel;
    /**
     * Snapshot taken at construction and never changed; filter always matches against it, not
     * against the current list.
     */
    private ArrayList<ItemModel> arrListGiftListModelDuplicate;

    public PartyChemictGiftListAdapter(final Context context, ArrayList<ItemModel> arrListGiftListModel) {
        this.context = context;
        this.arrListGiftListModel = arrListGiftListModel;
        arrListGiftListModelDuplicate = new ArrayList<>();
        // Copies references only, so both lists point to the same ItemModel objects.
        arrListGiftListModelDuplicate.addAll(arrListGiftListModel);
    }

    @Override
    public int getCount() {
        return arrListGiftListModel.size();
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

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_activity_dcr, parent, false);
            holder = new ViewHolder();
            holder.giftItemName = (TextView) convertView.findViewById(R.id.txt_list_of_activity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Produces "name( qty)", with the space after the opening parenthesis rather than before
        // it.
        holder.giftItemName.setText(arrListGiftListModel.get(position).getItemName() + "( "
                + arrListGiftListModel.get(position).getQty() + ")");
        return convertView;
    }

    /**
     * Lowercases the query and each item name in the default locale and keeps items whose name
     * contains it, in snapshot order. An empty query restores every item. Example: "co" keeps both
     * "Cough" and "Tonic". notifyDataSetChanged then makes the list rebind. charText and every
     * item name must be non-null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arrListGiftListModel.clear();
        if (charText.length() == 0) {
            arrListGiftListModel.addAll(arrListGiftListModelDuplicate);
        } else {
            for (ItemModel itemModel : arrListGiftListModelDuplicate) {
                if (itemModel.getItemName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrListGiftListModel.add(itemModel);
                }
            }
        }
        notifyDataSetChanged();
    }


    private class ViewHolder {
        private TextView giftItemName;
        private ImageView checkIcon;
    }
}
