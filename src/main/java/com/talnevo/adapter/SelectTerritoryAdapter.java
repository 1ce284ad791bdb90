/*
 * Lists areas with a tick icon on selected entries and filters them by area name against a
 * snapshot taken at construction. desigType decides whether the label includes the staff name.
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
import com.talnevo.model.AreaModel;

import java.util.ArrayList;
import java.util.Locale;

public class SelectTerritoryAdapter extends BaseAdapter {

  /**
   * Compared with MGR in getView, ignoring case; any other value selects the shorter label.
   */
  String desigType = "";
  private Context context;
  private ArrayList<AreaModel> areaModelArrayList;
  private ArrayList<AreaModel> areaModelArrayListDuplicate;

  public SelectTerritoryAdapter(final Context context, ArrayList<AreaModel> areaModelArrayList, String desigType) {
    this.context = context;
    // Keeps the caller's list, which filter clears and refills in place.
    this.areaModelArrayList = areaModelArrayList;
    this.areaModelArrayListDuplicate = new ArrayList<AreaModel>();
    // Holds the same AreaModel references as the shown list, so selection flags survive filtering.
    this.areaModelArrayListDuplicate.addAll(this.areaModelArrayList);
    this.desigType = desigType;
  }

  @Override
  public int getCount() {
    return areaModelArrayList.size();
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
  public View getView(int position, View convertView, final ViewGroup parent) {

    ViewHolder holder;

    if (convertView == null) {
      holder = new ViewHolder();
      LayoutInflater inflater = LayoutInflater.from(context);
      convertView = inflater.inflate(R.layout.adapter_select_mr_dcr, parent, false);
      holder.txtTerritoryName = (TextView) convertView.findViewById(R.id.txt_list_of_mr);
      holder.checkIcon = (ImageView) convertView.findViewById(R.id.select_mr_manager_icon);


      convertView.setTag(holder);

    } else {
      holder = (ViewHolder) convertView.getTag();

    }

    // For MGR the label is area - staff (division) (HQ type), for example North - Staff A (D1)
    // (HQ). Otherwise the staff part is left out: North (D1) (HQ).
    if (desigType.equalsIgnoreCase("MGR")) {
      holder.txtTerritoryName.setText(areaModelArrayList.get(position).getAreaName() + " - " + areaModelArrayList.get(position).getStaffName() + " (" + areaModelArrayList.get(position).getDivision() + ") (" + areaModelArrayList.get(position).getHqtype() + ")");
    } else {
      holder.txtTerritoryName.setText(areaModelArrayList.get(position).getAreaName() + " (" + areaModelArrayList.get(position).getDivision() + ") (" + areaModelArrayList.get(position).getHqtype() + ")");
    }
    // INVISIBLE keeps the icon's space, so labels stay aligned.
    if (areaModelArrayList.get(position).isSelected()) {
      holder.checkIcon.setVisibility(View.VISIBLE);

    } else {
      holder.checkIcon.setVisibility(View.INVISIBLE);
    }


    return convertView;
  }

  private class ViewHolder {
    private TextView txtTerritoryName;
    private ImageView checkIcon;
  }


  /**
   * Searches the area name only; the staff, division and HQ type shown in the label are not
   * matched. An empty query restores every area in its original order.
   */
  public void filter(String charText) {
    charText = charText.toLowerCase(Locale.getDefault());
    areaModelArrayList.clear();
    if (charText.length() == 0) {
      areaModelArrayList.addAll(areaModelArrayListDuplicate);
    } else {
      for (AreaModel wp : areaModelArrayListDuplicate) {
        if (wp.getAreaName().toLowerCase(Locale.getDefault()).contains(charText)) {
          areaModelArrayList.add(wp);
        }
      }
    }
    notifyDataSetChanged();
  }
}
