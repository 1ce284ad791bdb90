/*
 * ListView adapter that shows each UnderStaffModel as "name-(hq)-division" and filters rows by
 * staff name. The constructor keeps the caller's list as the displayed list and copies its
 * contents into a backup list. filter clears the displayed list, which is the caller's own list
 * object, and rebuilds it from that backup.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.model.UnderStaffModel;

import java.util.ArrayList;
import java.util.Locale;

public class UnderEmployeeSelectionAdapter extends BaseAdapter {
    private Fragment context;
    /**
     * The list the ListView draws from; after construction it is the same object the caller passed
     * in, so filter changes it in place.
     */
    private ArrayList<UnderStaffModel> arrListUnderEmployee = new ArrayList<>();
    /**
     * Full copy taken once at construction; filter rebuilds the displayed list from it, so items
     * added to the caller's list later are never seen by filter.
     */
    private ArrayList<UnderStaffModel> arrListUnderEmployeeDuplicate=new ArrayList<>();

    public UnderEmployeeSelectionAdapter(Fragment context, ArrayList<UnderStaffModel> arrListUnderEmployee) {
        this.context = context;
        this.arrListUnderEmployee = arrListUnderEmployee;
        arrListUnderEmployeeDuplicate.addAll(arrListUnderEmployee);
    }

    @Override
    public int getCount() {
        return arrListUnderEmployee.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, rather than the row's UnderStaffModel.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context.getActivity()).inflate(R.layout.row_select_under_employee, null);
            holder.txtName = (TextView) view.findViewById(R.id.row_select_under_employee_txt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set on every bind because a recycled view still carries the tag of the row it showed
        // before.
        holder.txtName.setTag(position);
        // Fields A, B and C show as "A-(B)-C".
        holder.txtName.setText(arrListUnderEmployee.get(position).getStaffName()+"-("+
                arrListUnderEmployee.get(position).getStaffHqName()+")"+"-"+arrListUnderEmployee.get(position).getStaffDivisionShort());


        return view;
    }




    public void filter(String charText) {
        // Both the query and each name are lowercased with the default locale, so the match
        // ignores case.
        charText=charText.toLowerCase(Locale.getDefault());
        arrListUnderEmployee.clear();
        // An empty query restores every backed-up row; otherwise a row is kept when its name
        // contains the query, so "ab" keeps "CRAB".
        if(charText.length()==0){
            arrListUnderEmployee.addAll(arrListUnderEmployeeDuplicate);
        }
        else {
            for (UnderStaffModel model : arrListUnderEmployeeDuplicate) {
                if (model.getStaffName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrListUnderEmployee.add(model);
                }
            }
        }
        // Makes the ListView call getCount and getView again for the new contents.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView txtName;

    }

}
