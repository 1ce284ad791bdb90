/*
 * Shows segment names of ThreapyModel entries in rows whose check icon is always hidden, and
 * narrows them with a case-insensitive substring filter. A copy of the caller's list is taken at
 * construction. filter then clears the caller's list in place and refills it from that copy, so
 * the caller sees the filtered contents in its own list object.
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
import com.talnevo.model.ThreapyModel;

import java.util.ArrayList;
import java.util.Locale;

public class ThreapyListAdapter extends BaseAdapter {

    /**
     * Filled with every model in the constructor; filter reads only this copy, so it is the fixed
     * source for all searches.
     */
    ArrayList<ThreapyModel> threapyModelArrayListDuplicate = new ArrayList<>();
    /**
     * The caller's list itself, which filter clears and refills.
     */
    ArrayList<ThreapyModel> threapyModelArrayList;
    private Context context;

    public ThreapyListAdapter(Context context, ArrayList<ThreapyModel> threapyModelArrayList) {
        this.context = context;
        this.threapyModelArrayList = threapyModelArrayList;
        threapyModelArrayListDuplicate.addAll(threapyModelArrayList);
    }

    @Override
    public int getCount() {
        return threapyModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an object, not the model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThreapyListAdapter.ViewHolder viewHolderAdapter;

        if (convertView == null) {
            // Inflated against the parent but not attached, so the layout's own params apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_mr_dcr, parent, false);
            viewHolderAdapter = new ThreapyListAdapter.ViewHolder();

            viewHolderAdapter.txtBrandName = (TextView) convertView.findViewById(R.id.txt_list_of_mr);
            viewHolderAdapter.checkIcon = (ImageView) convertView.findViewById(R.id.select_mr_manager_icon);
            convertView.setTag(viewHolderAdapter);
        } else {
            viewHolderAdapter = (ThreapyListAdapter.ViewHolder) convertView.getTag();
        }
        // The segment name is rebound on every call because recycled rows keep old text.
        viewHolderAdapter.txtBrandName.setText(threapyModelArrayList.get(position).getSegmentName());
        // Hidden on every bind, so no row in this list shows the icon, whether it is fresh or
        // recycled.
        viewHolderAdapter.checkIcon.setVisibility(View.GONE);


        return convertView;
    }

    private class ViewHolder {
        private TextView txtBrandName;
        private ImageView checkIcon;
    }

    /**
     * For example, a query of "derm" keeps both "Derma" and "Cosmo Derm", because contains matches
     * anywhere in the lower-cased segment name.
     */
    public void filter(final String charText) {
        // charText must not be null, since toLowerCase is called on it.
        String charText1 = charText.toLowerCase(Locale.getDefault());
        threapyModelArrayList.clear();
        // An empty query restores every model from the copy.
        if (charText1.length() == 0) {
            threapyModelArrayList.addAll(threapyModelArrayListDuplicate);
        } else {
            for (ThreapyModel threapyModel : threapyModelArrayListDuplicate) {
                if (threapyModel.getSegmentName().toLowerCase(Locale.getDefault()).contains(charText1)) {
                    threapyModelArrayList.add(threapyModel);
                }
            }
        }
        notifyDataSetChanged();
    }
}
