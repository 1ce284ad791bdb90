/*
 * Shows manager rows as name (designation) (HQ), with a tick icon on selected entries. The shown
 * list is filtered by manager name against a snapshot taken at construction.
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
import com.talnevo.model.StaffModel;

import java.util.ArrayList;
import java.util.Locale;

public class SelectManagerAdapter extends BaseAdapter {


  private Context context;
  private ArrayList<StaffModel> staffModelArrayList;
  private ArrayList<StaffModel> staffModelArrayListDuplicate;

  public SelectManagerAdapter(final Context context, ArrayList<StaffModel> staffModelArrayList) {
    this.context = context;
    // The adapter keeps the caller's list itself; filter clears and refills it, so the caller sees
    // the filtered contents too.
    this.staffModelArrayList = staffModelArrayList;

    // The snapshot holds the same StaffModel references, so selection flags set on shown items
    // remain when the filter changes or is cleared.
    this.staffModelArrayListDuplicate = new ArrayList<StaffModel>();
    this.staffModelArrayListDuplicate.addAll(this.staffModelArrayList);
  }

  @Override
  public int getCount() {
    return staffModelArrayList.size();
  }

  @Override
  public Object getItem(final int position) {
    // Returns the index, not the StaffModel.
    return position;
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, final ViewGroup parent) {

    ViewHolder holder;

    if (convertView == null) {
      holder = new ViewHolder();
      LayoutInflater inflater = LayoutInflater.from(context);
      convertView = inflater.inflate(R.layout.adapter_select_mr_dcr, parent, false);
      holder.txtMr = (TextView) convertView.findViewById(R.id.txt_list_of_mr);
      holder.checkIcon = (ImageView) convertView.findViewById(R.id.select_mr_manager_icon);


      convertView.setTag(holder);

    } else {
      holder = (ViewHolder) convertView.getTag();

    }

    holder.txtMr.setText(staffModelArrayList.get(position).getMgrName() + " (" + staffModelArrayList.get(position).getMgrDesig() + ") (" + staffModelArrayList.get(position).getMgrHqName() + ")");

    // INVISIBLE rather than GONE keeps the icon's layout space, so unselected rows keep the same
    // text alignment as selected ones.
    if (staffModelArrayList.get(position).isSelected()) {
      holder.checkIcon.setVisibility(View.VISIBLE);

    } else {
      holder.checkIcon.setVisibility(View.INVISIBLE);
    }


    return convertView;
  }

  private class ViewHolder {
    private TextView txtMr;
    private ImageView checkIcon;
  }


  public void filter(String charText) {
    // Matches on getMgrName(), case-insensitive. An empty string restores the full list.
    charText = charText.toLowerCase(Locale.getDefault());
    // The list is empty between clear and refill; notifyDataSetChanged at the end is what makes
    // the ListView redraw with the new contents.
    staffModelArrayList.clear();
    if (charText.length() == 0) {
      staffModelArrayList.addAll(staffModelArrayListDuplicate);
    } else {
      for (StaffModel wp : staffModelArrayListDuplicate) {
        if (wp.getMgrName().toLowerCase(Locale.getDefault()).contains(charText)) {
          staffModelArrayList.add(wp);
        }
      }
    }
    notifyDataSetChanged();
  }
}
