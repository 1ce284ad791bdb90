/*
 * Binds sample rows of ItemModel to a list, showing each item's name, its total quantity and an
 * EditText for the quantity given to a party. The displayed list is the caller's list, and filter
 * clears and refills it from a snapshot taken at construction. Each getView calls storeQty, which
 * keys the EditText to its position by tag. storeQty then writes typed text into that item's model
 * and marks the model selected when the text is non-empty, so entered quantities stay with the
 * models while rows are recycled.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.ItemModel;

import java.util.ArrayList;
import java.util.Locale;

public class PartySampleListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ItemModel> arrListGiftListModel;
    /**
     * Full list copied once at construction; each filter call rebuilds the shown list from this
     * copy.
     */
    private ArrayList<ItemModel> arrListGiftListModelDuplicate;

    public PartySampleListAdapter(final Context context,
                                  ArrayList<ItemModel> arrListGiftListModel) {
        this.context = context;
        this.arrListGiftListModel = arrListGiftListModel;
        this.arrListGiftListModelDuplicate = new ArrayList<>();
        this.arrListGiftListModelDuplicate.addAll(arrListGiftListModel);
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_sample_list_party,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtSampleItem = (TextView) convertView.findViewById(R.id.sample_name_party);
            viewHolder.txtTotalQuantityOfSample = (TextView) convertView.findViewById(R.id.total_quantity_of_sample);
            viewHolder.edGiveQuantityOfSample = (EditText) convertView.findViewById(R.id.sample_quantity_given_to_party);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtSampleItem.setText(arrListGiftListModel.get(position).getItemName());

        viewHolder.txtTotalQuantityOfSample.setText(arrListGiftListModel.get(position).getQty());
        // Binding the quantity field also refills it with any quantity typed earlier for this
        // item.
        storeQty(viewHolder.edGiveQuantityOfSample, position);
        return convertView;
    }

    // Filters the list by item name
    public void filter(String strCharacter) {
        // Matching is a case-insensitive substring search on the item name only; for example, "ab"
        // finds "Tablet".
        strCharacter = strCharacter.toLowerCase(Locale.getDefault());
        arrListGiftListModel.clear();
        if (strCharacter.length() == 0) {
            arrListGiftListModel.addAll(arrListGiftListModelDuplicate);
        } else {
            for (ItemModel objItemModel : arrListGiftListModelDuplicate) {

                if (objItemModel.getItemName().toLowerCase(Locale.getDefault()).contains(strCharacter)) {
                    arrListGiftListModel.add(objItemModel);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void storeQty(final EditText editText, int position) {
        // The tag is set first because the watcher below resolves its target item from this tag
        // each time the text changes.
        editText.setTag(position);
        // A recycled row keeps the watcher of its previous bind; it is removed first.
        editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.sample_quantity_given_to_party));
        TextWatcher watcher;
        editText.addTextChangedListener(watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ItemModel objItemModel = arrListGiftListModel.get(Integer.parseInt(editText.getTag().toString()));
                objItemModel.setGivenQty(s.toString());

                // Selection follows the text: "" unselects, while "5" or even "0" selects.
                if (s.toString().equalsIgnoreCase("")) {
                    arrListGiftListModel.get(Integer.parseInt(editText.getTag().toString())).setSelected(false);
                } else {
                    arrListGiftListModel.get(Integer.parseInt(editText.getTag().toString())).setSelected(true);
                }
                arrListGiftListModel.set(Integer.parseInt(editText.getTag().toString()), objItemModel);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Remembered on the view under the field's id, so a later rebind removes this watcher
        // before adding its own.
        editText.setTag(R.id.sample_quantity_given_to_party, watcher);
        Integer.parseInt(editText.getTag().toString());
        // The watcher is live here, so setText also updates the model's quantity and selected
        // flag, setting them to the values the model already holds.
        if (!arrListGiftListModel.get(Integer.parseInt(editText.getTag().toString())).getGivenQty().equalsIgnoreCase("")) {
            editText.setText(arrListGiftListModel.get(Integer.parseInt(editText.getTag().toString())).getGivenQty());
        } else {
            editText.setText("");
            editText.setHint("Qty...");
        }
    }

    /**
     * Holds the row's child views, stored as the row tag on first inflate.
     */
    private class ViewHolder {
        private TextView txtSampleItem;
        private TextView txtTotalQuantityOfSample;
        private EditText edGiveQuantityOfSample;
    }
}
