/*
 * Shows each ItemModel as its name with the pack in brackets next to an editable quantity field,
 * and narrows rows by item name from a snapshot taken at construction. Every bind goes through
 * storeQty, which keeps one TextWatcher per EditText. The watcher writes typed text back into the
 * model at the row's current position and marks the item selected while that text is non-empty.
 * Filtered and snapshot lists share the same ItemModel objects, so quantities typed while filtered
 * are still there after the filter is cleared.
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

public class PartyProductForModernTradeListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ItemModel> arrListGiftListModel;
    /**
     * Snapshot of the items present at construction; filter matches against it and never changes
     * it.
     */
    private ArrayList<ItemModel> arrListGiftListModelDuplicate;

    public PartyProductForModernTradeListAdapter(final Context context, ArrayList<ItemModel> arrListGiftListModel) {
        this.context = context;
        this.arrListGiftListModel = arrListGiftListModel;
        arrListGiftListModelDuplicate = new ArrayList<>();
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.modern_trade_row_product_qty, parent, false);
            holder = new ViewHolder();
            holder.txtSampleItem = (TextView) convertView.findViewById(R.id.sample_name_party);
            holder.edGiveQuantityOfSample = (EditText) convertView.findViewById(R.id.sample_quantity_given_to_party);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtSampleItem.setText(arrListGiftListModel.get(position).getItemName()
                + " [" + arrListGiftListModel.get(position).getPack() + "]");
        // Called on every bind so the recycled EditText is re-pointed at this position and shows
        // this item's quantity.
        storeQty(holder.edGiveQuantityOfSample, position);
        return convertView;
    }

    /**
     * Case-insensitive substring match on item name in the default locale; an empty query restores
     * all items. Because positions then index the filtered list, the watcher's tag writes to the
     * same ItemModel objects the snapshot holds.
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

    public void storeQty(final EditText editText, int position) {
        // The position lives in the default tag and the watcher under the id key. The watcher
        // reads the tag when text changes instead of capturing position, so a recycled field
        // always writes to the row it currently shows.
        editText.setTag(position);
        // A recycled row keeps the watcher of its previous bind; it is removed first.
        editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.sample_quantity_given_to_party));
        TextWatcher watcher;
        // Attached before the setText calls below, so restoring the saved quantity also passes
        // through onTextChanged and recomputes the selected flag from it.
        editText.addTextChangedListener(watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "12" into the field tagged 3 sets item 3's given quantity to
                // "12" and marks it selected; clearing the field stores "" and unselects it.
                ItemModel itemModel = arrListGiftListModel.get(Integer.parseInt(editText.getTag().toString()));
                itemModel.setGivenQty(s.toString());

                if(s.toString().equalsIgnoreCase("")){
                    arrListGiftListModel.get(Integer.parseInt(editText.getTag().toString())).setSelected(false);
                }else{
                    arrListGiftListModel.get(Integer.parseInt(editText.getTag().toString())).setSelected(true);
                }

                arrListGiftListModel.set(Integer.parseInt(editText.getTag().toString()), itemModel);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Stored so the next bind of this recycled view can remove exactly this watcher.
        editText.setTag(R.id.sample_quantity_given_to_party, watcher);

        Integer.parseInt(editText.getTag().toString());

        // getGivenQty() must be non-null for every item; an empty quantity shows the hint instead
        // of a value.
        if (!arrListGiftListModel.get(Integer.parseInt(editText.getTag().toString())).getGivenQty()
                .equalsIgnoreCase("")) {
            editText.setText(arrListGiftListModel.get(Integer.parseInt(editText.getTag().toString())).getGivenQty());

        } else {
            // Clearing explicitly matters on recycled fields, which would otherwise keep the
            // previous row's text.
            editText.setText("");
            editText.setHint("Qty...");
        }
    }

    private class ViewHolder {
        private TextView txtSampleItem;
        private EditText edGiveQuantityOfSample;
    }

}
