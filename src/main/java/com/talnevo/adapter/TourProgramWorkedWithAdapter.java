/*
 * Lists staff for a single pick from a full-view dialog, one plain text row per person. A tap
 * passes true with the row's position to setWorkWithSelection and then dismisses the dialog. The
 * call goes to TourProgramFragment when userType equals "MANAGER" ignoring case, and to
 * TourProgramForMrFragment otherwise. filter() clears the caller's list and refills it from a
 * snapshot made in the constructor, so the position sent indexes the list as filtered when the row
 * was drawn.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.fragment.TourProgramForMrFragment;
import com.talnevo.fragment.TourProgramFragment;
import com.talnevo.model.StaffModel;

import java.util.ArrayList;
import java.util.Locale;

public class TourProgramWorkedWithAdapter extends BaseAdapter {

    /**
     * Cast on click to TourProgramFragment or TourProgramForMrFragment depending on userType, so
     * it has to be the matching fragment type.
     */
    private Fragment context;
    private ArrayList<StaffModel> arrayListWorkedWith, arrayListWorkedWithDuplicate;
    private String userType;

    public TourProgramWorkedWithAdapter(Fragment context, ArrayList<StaffModel> arrayListWorkedWith, String userType) {
        this.context = context;
        this.arrayListWorkedWith = arrayListWorkedWith;
        // Copy of the starting entries used by filter(). Its first element is also the one row
        // shown without designation and HQ.
        arrayListWorkedWithDuplicate = new ArrayList<>();
        arrayListWorkedWithDuplicate.addAll(arrayListWorkedWith);
        this.userType = userType;
    }

    @Override
    public int getCount() {
        return arrayListWorkedWith.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context.getActivity()).inflate(R.layout.row_dcr_entry_activity, null);
            holder.txtName = (TextView) convertView.findViewById(R.id.row_dcr_entry_activity_txt_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtName.setTag(position);
        // The first entry of the full list gets the bare name, and every other entry adds
        // "(designation)-hq". Filtering does not change which entry is shown bare.
        if (arrayListWorkedWith.get(position) == arrayListWorkedWithDuplicate.get(0)) {
            holder.txtName.setText(arrayListWorkedWith.get(position).getStaffName());
        } else {
            holder.txtName.setText(arrayListWorkedWith.get(position).getStaffName()
                    + " (" + arrayListWorkedWith.get(position).getDesigShortName() + ")-" + arrayListWorkedWith.get(position).getHqName());
        }

        // select the staff member and close the dialog
        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap here can only select, not deselect, because the state argument is fixed to
                // true.
                if (userType.equalsIgnoreCase("MANAGER")) {
                    ((TourProgramFragment) context).setWorkWithSelection(Integer.parseInt(holder.txtName.getTag().toString()), true);
                    ((TourProgramFragment) context).dismissFullViewDialog();
                } else {
                    ((TourProgramForMrFragment) context).setWorkWithSelection(Integer.parseInt(holder.txtName.getTag().toString()), true);
                    ((TourProgramForMrFragment) context).dismissFullViewDialog();
                }

            }
        });

        return convertView;
    }

    // Filter Class
    public void filter(String charText) {
        // Matches the lowercased text anywhere in the staff name: "sh" keeps "Suresh" and "Shah".
        // Designation and HQ are not searched.
        charText = charText.toLowerCase(Locale.getDefault());
        arrayListWorkedWith.clear();
        if (charText.length() == 0) {
            arrayListWorkedWith.addAll(arrayListWorkedWithDuplicate);
        } else {
            for (StaffModel staffModel : arrayListWorkedWithDuplicate) {
                if (staffModel.getStaffName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrayListWorkedWith.add(staffModel);
                }
            }
        }

        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView txtName;
    }
}
