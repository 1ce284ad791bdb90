/*
 * Lists stock items as one-line labels built from each model's name, pack and getTempQoh value.
 * Rows whose getTempQoh is exactly "0" are hidden. Names starting with "---" are shown without the
 * pack and value suffix.
 */
package com.talnevo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.model.StaffWorkStockModel;

import java.util.ArrayList;

public class ItemMasterAdapter extends BaseAdapter {
    private Fragment fragment;
    private ArrayList<StaffWorkStockModel> arrListItemGroup;


    public ItemMasterAdapter(final Fragment fragment, final ArrayList<StaffWorkStockModel> arrListItemGroup) {
        this.arrListItemGroup = arrListItemGroup;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return arrListItemGroup.size();
    }

    /**
     * Returns the position itself rather than the model at it.
     */
    @Override
    public Object getItem(final int i) {
        return i;
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.row_item_group, null);
            holder = new ViewHolder();
            holder.txtItemName = view.findViewById(R.id.row_item_group_txt_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The position is stored as the text view's tag and parsed back in each lookup below, so
        // every lookup resolves to i.
        holder.txtItemName.setTag(i);

        // Only the exact string "0" hides the row. A null or empty value leaves it visible, and
        // "00" or "0.0" do not count as zero.
        if (!(TextUtils.isEmpty(arrListItemGroup.get(Integer.parseInt(holder.txtItemName.getTag().toString())).getTempQoh()))
                && arrListItemGroup.get(Integer.parseInt(holder.txtItemName.getTag().toString())).getTempQoh().equals("0")) {
            // The row is still counted by getCount, so it keeps its position but takes no height.
            holder.txtItemName.setVisibility(View.GONE);
        } else {
            // Both visibility branches are needed because a recycled view keeps the visibility of
            // the row it last showed.
            holder.txtItemName.setVisibility(View.VISIBLE);
            // Example: name "Pen", pack 10 and value "5" give "Pen (10 PCS) (5)". A name such as
            // "--- Gifts ---" is shown as it is.
            if (!arrListItemGroup.get(Integer.parseInt(holder.txtItemName.getTag().toString())).getItemName().startsWith("---"))
                holder.txtItemName.setText(arrListItemGroup.get(Integer.parseInt(holder.txtItemName.getTag().toString())).getItemName() + " (" +
                        arrListItemGroup.get(Integer.parseInt(holder.txtItemName.getTag().toString())).getPack() + " PCS)" + " (" +
                        arrListItemGroup.get(Integer.parseInt(holder.txtItemName.getTag().toString())).getTempQoh() + ")");
            else
                holder.txtItemName.setText(arrListItemGroup.get(Integer.parseInt(holder.txtItemName.getTag().toString())).getItemName());

        }

        return view;
    }

    private class ViewHolder {
        private TextView txtItemName;
    }
}
