/*
 * Shows leave requests, one row per ApproveLeaveModel, with leave type, staff name, from and to
 * dates, status, applied-on date and total days. The row buttons change no data themselves. Each
 * one passes the request's code and an action word ("approve", "reject" or "void") to
 * showRemarksDialog on the hosting ListOfApproveLeavesActivity. The model's isApproved flag
 * decides which buttons appear: an approved request can only be voided, and any other request can
 * be approved or rejected.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talnevo.ListOfApproveLeavesActivity;
import com.talnevo.R;
import com.talnevo.model.ApproveLeaveModel;

import java.util.ArrayList;

public class ApproveLeaveAdapter extends BaseAdapter {

    /**
     * The caller's list, which the adapter only reads.
     */
    ArrayList<ApproveLeaveModel> approveLeaveModelArrayList;
    /**
     * This must be a ListOfApproveLeavesActivity. Every button handler casts it to that type and
     * would throw ClassCastException for any other Context.
     */
    private Context context;

    public ApproveLeaveAdapter(Context context, ArrayList<ApproveLeaveModel> approveLeaveModelArrayList) {
        this.context = context;
        this.approveLeaveModelArrayList = approveLeaveModelArrayList;
    }

    @Override
    public int getCount() {
        return approveLeaveModelArrayList.size();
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {

            // Passing parent with attachToRoot false gives the row proper layout params while
            // leaving it to the ListView to add the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_approve_leaves, parent, false);
            holder = new ViewHolder();

            holder.leaveTypeTxt = (TextView) convertView.findViewById(R.id.leave_type_txt);
            holder.staffNameTxt = (TextView) convertView.findViewById(R.id.staff_name_leave_txt);
            holder.fromDateTxt = (TextView) convertView.findViewById(R.id.from_date_txt);
            holder.toDateTxt = (TextView) convertView.findViewById(R.id.to_date_txt);
            holder.statusTxt = (TextView) convertView.findViewById(R.id.status_txt);
            holder.appliedOnTxt = (TextView) convertView.findViewById(R.id.applied_on_txt);
            holder.totalDaysTxt = (TextView) convertView.findViewById(R.id.total_days_txt);
            holder.approveBtn = (Button) convertView.findViewById(R.id.approve_leave_btn);
            holder.rejectBtn = (Button) convertView.findViewById(R.id.reject_leave_btn);
            holder.avoidBtn = (Button) convertView.findViewById(R.id.avoid_leave_btn);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.leaveTypeTxt.setText(approveLeaveModelArrayList.get(position).getLeaveName());
        holder.staffNameTxt.setText(approveLeaveModelArrayList.get(position).getStaffName());
        holder.fromDateTxt.setText(approveLeaveModelArrayList.get(position).getlFromDate());
        holder.toDateTxt.setText(approveLeaveModelArrayList.get(position).getlToDate());
        holder.statusTxt.setText(approveLeaveModelArrayList.get(position).getStatus());
        holder.appliedOnTxt.setText(approveLeaveModelArrayList.get(position).getAppliedOn());
        holder.totalDaysTxt.setText(approveLeaveModelArrayList.get(position).getTotaldaysLeave());
        // Listeners are set again on every bind and capture this call's final position, so the
        // buttons of a recycled row act on the request it now shows.
        holder.rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListOfApproveLeavesActivity listOfApproveLeavesActivity = (ListOfApproveLeavesActivity) context;
                // The remarks dialog receives the request code from gettCode together with the
                // action word "reject".
                listOfApproveLeavesActivity.showRemarksDialog(approveLeaveModelArrayList.get(position).gettCode(), "reject");
            }
        });
        holder.approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListOfApproveLeavesActivity listOfApproveLeavesActivity = (ListOfApproveLeavesActivity) context;
                // Same call as the reject handler, but with the action word "approve".
                listOfApproveLeavesActivity.showRemarksDialog(approveLeaveModelArrayList.get(position).gettCode(), "approve");
            }
        });
        holder.avoidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListOfApproveLeavesActivity listOfApproveLeavesActivity = (ListOfApproveLeavesActivity) context;
                // The button held in avoidBtn sends the action word "void".
                listOfApproveLeavesActivity.showRemarksDialog(approveLeaveModelArrayList.get(position).gettCode(), "void");
            }
        });

        // The check is a case-insensitive string compare: "1" shows only the void button, and any
        // other value, such as "0", shows approve and reject. Both branches set all three buttons
        // so a recycled row never keeps a previous row's visibility.
        if (approveLeaveModelArrayList.get(position).getIsApproved().equalsIgnoreCase("1")) {
            holder.avoidBtn.setVisibility(View.VISIBLE);
            holder.approveBtn.setVisibility(View.GONE);
            holder.rejectBtn.setVisibility(View.GONE);
        } else {
            holder.avoidBtn.setVisibility(View.GONE);
            holder.approveBtn.setVisibility(View.VISIBLE);
            holder.rejectBtn.setVisibility(View.VISIBLE);

        }

        return convertView;
    }

    /**
     * Caches the row's seven text fields and its three action buttons.
     */
    private class ViewHolder {

        private TextView leaveTypeTxt;
        private TextView staffNameTxt;
        private TextView fromDateTxt;
        private TextView toDateTxt;
        private TextView statusTxt;
        private TextView appliedOnTxt;
        private TextView totalDaysTxt;
        private Button approveBtn;
        private Button rejectBtn;
        private Button avoidBtn;
    }
}
