/*
 * Backs a list of SkuModel rows, each showing the item name, with a case-insensitive substring
 * filter. The constructor keeps the caller's list as the displayed list and copies its items into
 * a second list that filtering never changes. filter clears the displayed list, refills it from
 * that copy, then notifies the view to redraw.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.SkuModel;

import java.util.ArrayList;
import java.util.Locale;

public class SkuListAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * The first list is the same object passed to the constructor, so filtering changes the
	 * caller's list as well; the second is the full copy taken at construction.
	 */
	ArrayList<SkuModel> skuModelArrayList, skuModelArrayListDuplicate;

	public SkuListAdapter(Context context, ArrayList<SkuModel> skuModelArrayList1)
	{
		this.context = context;
		skuModelArrayListDuplicate = new ArrayList<SkuModel>();
		skuModelArrayList = skuModelArrayList1;
		skuModelArrayListDuplicate.addAll(skuModelArrayList1) ;
	}

	@Override
	public int getCount()
	{
		return skuModelArrayList.size();
	}

	@Override
	public Object getItem(int i)
	{
		// Returns the position itself, not the SkuModel at that position.
		return i;
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		ViewHolder holder = null;
		if(view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.adapter_select_activity_dcr, viewGroup, false);
			holder = new ViewHolder();
			holder.txtBrandName = (TextView) view.findViewById(R.id.txt_list_of_activity);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}

		holder.txtBrandName.setText(skuModelArrayList.get(i).getItemName());

		return view;
	}

	private class ViewHolder
	{
		private TextView txtBrandName;
	}

	public void filter (String charText)
	{
		// Both the query and each name are lowered with the default locale, so "tab" matches an
		// item named "TABLET 10". charText must not be null.
		charText = charText.toLowerCase(Locale.getDefault());
		skuModelArrayList.clear();
		if(charText.length() ==0)
		{
			skuModelArrayList.addAll(skuModelArrayListDuplicate);
		}
		else
		{
			for (SkuModel skuModel : skuModelArrayListDuplicate)
			{
				if(skuModel.getItemName().toLowerCase(Locale.getDefault()).contains(charText))
				{
					skuModelArrayList.add(skuModel);
				}
			}

		}

		notifyDataSetChanged();
	}
}
