/*
 * Binds each ItemGroupModel of the fragment's list to a row showing its item name. Rows are
 * inflated through the fragment's activity and reused through a view holder held in the row's tag.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.model.ItemGroupModel;

import java.util.ArrayList;

/**
 * Pitching product picker of the distribution screen: one item name per row. The fragment reads
 * the tapped row from its own list, so positions match that list.
 */
public class ItemGroupAdapter extends BaseAdapter {
    private Fragment fragment;
    private ArrayList<ItemGroupModel> arrListItemGroup;

    public ItemGroupAdapter(final Fragment fragment, final ArrayList<ItemGroupModel> arrListItemGroup) {
        this.fragment = fragment;
        this.arrListItemGroup = arrListItemGroup;
    }

    @Override
    public int getCount() {
        return arrListItemGroup.size();
    }

    @Override
    public Object getItem(final int i) {
        // Returns the boxed position rather than the model, so the tapped model has to be read
        // from the list.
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
            // Inflated with no parent, using the fragment's activity as the inflater's context, so
            // the fragment must be attached while rows are built.
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_item_group, null);
            holder = new ViewHolder();
            holder.txtItemName = (TextView) view.findViewById(R.id.row_item_group_txt_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The position indexes arrListItemGroup directly, so it must stay below getCount.
        holder.txtItemName.setText(arrListItemGroup.get(i).getItemName());
        return view;
    }

    private class ViewHolder {
        private TextView txtItemName;
    }
}
