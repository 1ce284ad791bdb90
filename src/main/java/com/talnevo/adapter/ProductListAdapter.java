package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.ProductDetailModel;

import java.util.ArrayList;

/**
 * Product catalogue rows: one product name per row. The caller's list is kept by reference, and
 * its click handlers read the tapped product from that same list.
 */
public class ProductListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProductDetailModel> arrListProduct;

    /**
     * Both callers pass "" as the second argument; nothing here depends on it.
     */
    public ProductListAdapter(Context context, String title, ArrayList<ProductDetailModel> arrListProduct) {
        this.context = context;
        this.arrListProduct = arrListProduct;
    }

    @Override
    public int getCount() {
        return arrListProduct.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_product_list, null);
            holder = new ViewHolder();
            holder.txtProductName = (TextView) view.findViewById(R.id.name_of_product_txt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txtProductName.setText(arrListProduct.get(position).getItemName());
        return view;
    }

    private class ViewHolder {
        private TextView txtProductName;
    }
}
