/*
 * Lists staff with a tick icon on selected entries and filters them by staff name against a
 * snapshot taken at construction. The isDcr flag, fixed at construction, chooses between a
 * detailed label and the bare staff name.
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

public class SelectMrAdpater extends BaseAdapter {


  private Context context;
  private ArrayList<StaffModel> staffModelArrayList;
  private ArrayList<StaffModel> staffModelArrayListDuplicate;
  private boolean isDcr = true;

  public SelectMrAdpater(final Context context, ArrayList<StaffModel> staffModelArrayList, boolean isDcr) {
    this.context = context;
    // Keeps the caller's list reference, and filter rewrites that same list in place.
    this.staffModelArrayList = staffModelArrayList;

    this.staffModelArrayListDuplicate = new ArrayList<StaffModel>();
    // Copies the element references, so selection flags set on shown items survive filtering.
    this.staffModelArrayListDuplicate.addAll(this.staffModelArrayList);

    this.isDcr = isDcr;
  }

  @Override
  public int getCount() {
    return staffModelArrayList.size();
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
      holder.txtMr = (TextView) convertView.findViewById(R.id.txt_list_of_mr);
      holder.checkIcon = (ImageView) convertView.findViewById(R.id.select_mr_manager_icon);


      convertView.setTag(holder);

    } else {
      holder = (ViewHolder) convertView.getTag();

    }
    // In DCR mode the label is name - HQ (designation) (division), for example Staff A - HQ1 (D1)
    // (V1); otherwise only the name is shown.
    if (isDcr) {
      holder.txtMr.setText(staffModelArrayList.get(position).getStaffName() + " - " + staffModelArrayList.get(position).getHqName() + " (" + staffModelArrayList.get(position).getDesigShortName() + ") (" + staffModelArrayList.get(position).getDivShortName() + ")");
    } else {
      holder.txtMr.setText(staffModelArrayList.get(position).getStaffName());
    }


    // INVISIBLE keeps the icon's space, so labels line up whether or not the row is selected.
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


  /**
   * Only the staff name is searched, even in DCR mode where HQ and designation are shown, so a
   * query matching only HQ text gives an empty list. An empty query restores the full snapshot.
   */
  public void filter(String charText) {
    charText = charText.toLowerCase(Locale.getDefault());
    staffModelArrayList.clear();
    if (charText.length() == 0) {
      staffModelArrayList.addAll(staffModelArrayListDuplicate);
    } else {
      for (StaffModel wp : staffModelArrayListDuplicate) {
        if (wp.getStaffName().toLowerCase(Locale.getDefault()).contains(charText)) {
          staffModelArrayList.add(wp);
        }
      }
    }
    notifyDataSetChanged();
  }
}
