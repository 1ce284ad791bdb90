/*
 * Binds order-entry rows of ItemModel products to a list, showing name with pack, PTS, MRP and net
 * PTS, plus an EditText for a quantity. The displayed list is the caller's own list; filter clears
 * it and refills it from a snapshot taken in the constructor, so the caller sees each filter
 * result too. getView calls storeQty on every bind. storeQty ties the row's EditText to its
 * position through a tag and writes typed text into that position's model, marking the model
 * selected when the text is non-empty. Because quantities live in the models, they stay with their
 * items while rows are recycled or the list is filtered.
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

public class PartyProductForOrderListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ItemModel> arrListGiftListModel;
    /**
     * Snapshot of the list made once in the constructor; filter refills from it, so items the
     * caller adds to its list later are dropped on the next filter.
     */
    private ArrayList<ItemModel> arrListGiftListModelDuplicate;

    public PartyProductForOrderListAdapter(final Context context,
                                           ArrayList<ItemModel> arrListGiftListModel) {
        this.context = context;
        // Held by reference, so the clear and add calls in filter change the caller's own list.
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
        // Returns the position itself, not the ItemModel; callers must index the list to get the
        // model.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.row_order_product_adapter,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtSampleItem = (TextView) convertView.findViewById(R.id.sample_name_party);
            viewHolder.txtMrpOfProduct = (TextView) convertView.findViewById(R.id.mrp_value_of_product);
            viewHolder.txtPtsPOfProduct = (TextView) convertView.findViewById(R.id.pts_value_of_product);
            viewHolder.netPtsTxt = (TextView) convertView.findViewById(R.id.net_pts_value_of_product);
            viewHolder.edGiveQuantityOfSample = (EditText) convertView.findViewById(R.id.sample_quantity_given_to_party);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The label is the name followed by the pack in brackets: item X with pack 10 shows as "X
        // [10]".
        viewHolder.txtSampleItem.setText(arrListGiftListModel.get(position).getItemName()+" ["+arrListGiftListModel.get(position).getPack()+"]");
        viewHolder.txtPtsPOfProduct.setText(arrListGiftListModel.get(position).getPts());

        viewHolder.txtMrpOfProduct.setText(arrListGiftListModel.get(position).getMrp());

        storeQty(viewHolder.edGiveQuantityOfSample, position);

        // An empty net PTS hides the text with INVISIBLE, so the row keeps its layout space.
        if (arrListGiftListModel.get(position).getNetPts().equalsIgnoreCase("")) {
            viewHolder.netPtsTxt.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.netPtsTxt.setVisibility(View.VISIBLE);
            viewHolder.netPtsTxt.setText(arrListGiftListModel.get(position).getNetPts());
        }

        return convertView;
    }

    // Filters the list by item name
    public void filter(String strCharacter) {
        // Both the query and the names are lower-cased in the default locale, which makes contains
        // case-insensitive: "ab" matches "Tabs".
        strCharacter = strCharacter.toLowerCase(Locale.getDefault());
        arrListGiftListModel.clear();
        // An empty query restores the full snapshot in its original order.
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
        // The plain tag must be set before the watcher is attached, because onTextChanged reads
        // the position from it on every keystroke.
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

                // Empty text clears the selection; any other text, even "0", marks the item
                // selected.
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
        // Kept under the EditText's id as key, so the next storeQty on this recycled view can find
        // this watcher and remove it.
        editText.setTag(R.id.sample_quantity_given_to_party, watcher);
        Integer.parseInt(editText.getTag().toString());
        // The new watcher is already attached, so this setText fires onTextChanged, which writes
        // the stored quantity back and re-derives the selected flag; empty text sets the flag to
        // false.
        if (!arrListGiftListModel.get(Integer.parseInt(editText.getTag().toString())).getGivenQty().equalsIgnoreCase("")) {
            editText.setText(arrListGiftListModel.get(Integer.parseInt(editText.getTag().toString())).getGivenQty());
        } else {
            editText.setText("");
            editText.setHint("Qty...");
        }
    }

    /**
     * Caches the row's child views in the row tag, so findViewById runs only when a row is
     * inflated.
     */
    private class ViewHolder {
        private TextView txtSampleItem, txtMrpOfProduct;
        private TextView txtPtsPOfProduct;
        private EditText edGiveQuantityOfSample;
        private TextView netPtsTxt;
    }
}
