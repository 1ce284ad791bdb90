/*
 * Shows a searchable list of brands and displays a tick icon on rows whose model reports
 * isSelected. The constructor keeps a snapshot of the caller's list. filter then rebuilds the
 * caller's list in place from that snapshot, so the shown rows and the caller's list stay the same
 * object. Selection is only read here; the adapter never changes it.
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
import com.talnevo.model.BrandModel;

import java.util.ArrayList;
import java.util.Locale;

public class BrandListAdapter extends BaseAdapter {

    ArrayList<BrandModel> brandModelArrayList;
    private Context context;
    /**
     * A full copy made once at construction, and filter draws from it. Brands added to the live
     * list afterwards disappear on the next filter call.
     */
    ArrayList<BrandModel> brandModelArrayListDuplicate;

    public BrandListAdapter(Context context, ArrayList<BrandModel> brandModelArrayList) {
        this.context = context;
        this.brandModelArrayList = brandModelArrayList;
        this.brandModelArrayListDuplicate = new ArrayList<>();
        this.brandModelArrayListDuplicate.addAll(brandModelArrayList);
    }

    @Override
    public int getCount() {
        return brandModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_mr_dcr, parent, false);
            holder = new ViewHolder();
            holder.txtBrandName = (TextView) convertView.findViewById(R.id.txt_list_of_mr);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.select_mr_manager_icon);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtBrandName.setText(brandModelArrayList.get(position).getBrandName());

        if (brandModelArrayList.get(position).isSelected()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Matches brand names by case-insensitive substring in the default locale. For example, "AL"
     * becomes "al" and keeps "Alpha" and "Royal", and an empty string restores every brand. A null
     * argument throws NullPointerException at toLowerCase.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        // This clears the caller's own list, because brandModelArrayList is that same reference.
        brandModelArrayList.clear();

        if (charText.length() == 0) {
            brandModelArrayList.addAll(brandModelArrayListDuplicate);

        } else {
            for (BrandModel brandModel : brandModelArrayListDuplicate) {

                if (brandModel.getBrandName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    brandModelArrayList.add(brandModel);
                }
            }
        }

        // Refreshes the list view after the backing list has been replaced in place.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView txtBrandName;
        private ImageView checkIcon;
    }
}
