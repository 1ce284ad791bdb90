/*
 * Shows a list of division names as plain text rows, reusing each inflated row through a
 * ViewHolder kept in the view tag. The rows use the product-list row layout and its name text
 * view.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.util.ProductsListSingleton;

import java.util.ArrayList;

public class DivisionListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> arrListDivision;
	ProductsListSingleton productsListSingleton = ProductsListSingleton.getInstance();

	public DivisionListAdapter(Context context,ArrayList<String> arrListDivision)
	{
		this.context = context;
		this.arrListDivision =arrListDivision;

	}

	@Override
	public int getCount() {
		return arrListDivision.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the division string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		ViewHolder holder;

		// A null view means the row is inflated fresh; otherwise the holder saved in its tag is
		// reused.
		if (view == null) {

			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.row_product_list, null);

			holder = new ViewHolder();

			holder.txtDivisionName = (TextView) view.findViewById(R.id.name_of_product_txt);
			view.setTag(holder);
		} else {

			holder = (ViewHolder) view.getTag();
		}
		// The string at the position is the whole row text, shown as is.
		holder.txtDivisionName.setText(arrListDivision.get(position));
		return view;
	}

	private class ViewHolder {

		private TextView txtDivisionName;
	}

}
