/*
 * Shows SpecModel rows with the spec name and a check icon that is visible only when the model is
 * marked selected. The constructor keeps the passed list for display and a separate full copy.
 * filter rebuilds the displayed list from that copy by a case-insensitive substring match on the
 * spec name, then redraws.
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
import com.talnevo.model.SpecModel;

import java.util.ArrayList;
import java.util.Locale;

public class SpecListAdapter extends BaseAdapter
{

	private Context context;

	private ArrayList<SpecModel> specModelArrayList;
	private ArrayList<SpecModel> specModelArrayListDuplicate;

	public SpecListAdapter(Context context, ArrayList<SpecModel> specModelArrayList)
	{
		this.context = context;
		this.specModelArrayList = specModelArrayList;
		// The copy holds the same SpecModel objects, so a selected flag set on a visible item is
		// still set after the filter is changed or cleared.
		this.specModelArrayListDuplicate = new ArrayList<SpecModel>() ;
		specModelArrayListDuplicate.addAll(specModelArrayList);
	}

	@Override
	public int getCount()
	{
		return specModelArrayList.size();
	}

	@Override
	public Object getItem(int i)
	{
		return i;
	}

	@Override
	public long getItemId(int i)
	{
		return  i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup)
	{
		ViewHolder holder = null;
		if(view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.adapter_select_mr_dcr, viewGroup, false);

			holder = new ViewHolder();
			holder.pItemName = (TextView) view.findViewById(R.id.txt_list_of_mr);
			holder.checkIcon = (ImageView) view.findViewById(R.id.select_mr_manager_icon);

			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag() ;
		}

		holder.pItemName.setText(specModelArrayList.get(position).getSpecName());

		if(specModelArrayList.get(position).isSelected())
		{
			holder.checkIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the icon's space, so names stay aligned whether or
			// not a row is selected. The else branch is needed because recycled rows keep their
			// last visibility.
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	private class ViewHolder
	{
		TextView pItemName;
		ImageView checkIcon;
	}

	public void filter(String charText)
	{
		charText = charText.toLowerCase(Locale.getDefault());
		specModelArrayList.clear();
		if (charText.length() == 0)
		{
			specModelArrayList.addAll(specModelArrayListDuplicate);
		}
		else
		{
			for(SpecModel specModel : specModelArrayListDuplicate)
			{
				if(specModel.getSpecName().toLowerCase(Locale.getDefault()).contains(charText))
				{
					specModelArrayList.add(specModel);
				}
			}
		}
		notifyDataSetChanged();

	}
}
