/*
 * Shows one row per ApprovalStaffDetailModel with staff name, designation, HQ, a manager/admin
 * amount pair, an expense/claimed amount pair and status. The list passed in is held by reference,
 * so its size drives getCount, and later edits to it appear after notifyDataSetChanged. getItem
 * and getItemId carry no per-row data, so click handlers have to use the position to reach the
 * model.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.ApprovalExpenseActivity;
import com.talnevo.R;
import com.talnevo.model.ApprovalStaffDetailModel;

import java.util.ArrayList;

/** Adapter class for showing approval detail.
 */

public class ApprovalStaffAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ApprovalStaffDetailModel> approvalStaffDetailModelArrayList;
    ApprovalExpenseActivity activity;

    /**
     * Instantiates a new Approval Staff adapter.
     *  @param context              the context
     * @param approvalStaffDetailModelArrayList the approval staff detail model array list
     * @param activity             the activity
     */
    public ApprovalStaffAdapter(Context context, ArrayList<ApprovalStaffDetailModel> approvalStaffDetailModelArrayList, ApprovalExpenseActivity activity) {
        this.approvalStaffDetailModelArrayList = approvalStaffDetailModelArrayList;
        this.context = context;
        this.activity= activity;
    }

    @Override
    public int getCount() {
        return approvalStaffDetailModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so AdapterView calls that fetch the item, such as
        // getItemAtPosition, also yield null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the ids passed to click listeners cannot tell rows apart.
        return 0;
    }

    /**
     * Gets the view.
     *
     * @param position    the position
     * @param convertView the convert view
     * @param parent      the parent
     * @return the view
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates a new row only when no recycled view is offered, and caches its six text views
        // in a ViewHolder. Recycled rows have all six texts rewritten below, so no old values
        // remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_exp_approval_staff, null);
            holder = new ViewHolder();
            holder.staffNameTxt = (TextView) convertView.findViewById(R.id.approval_staff_name);
            holder.designationTxt = (TextView) convertView.findViewById(R.id.designation_approval_staff);
            holder.hqTxt = (TextView) convertView.findViewById(R.id.hq_approval_staff);
            holder.mgrAdmintxt = (TextView) convertView.findViewById(R.id.mgr_admin_amt_approval_staff);
            holder.expAmtTxt = (TextView) convertView.findViewById(R.id.calc_claimed_approval_staff);
            holder.statusTxt = (TextView) convertView.findViewById(R.id.status_approval_staff);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.staffNameTxt.setText(approvalStaffDetailModelArrayList.get(position).getStaffName());
        holder.designationTxt.setText(approvalStaffDetailModelArrayList.get(position).getDesignName());
        holder.hqTxt.setText(approvalStaffDetailModelArrayList.get(position).getHq());
        // Joins two model values with a slash: a manager amount of 500 and an admin amount of 450
        // show as 500/450. A null object value would print as the word null.
        holder.mgrAdmintxt.setText(approvalStaffDetailModelArrayList.get(position).getManagerAmt() + "/" + approvalStaffDetailModelArrayList.get(position).getAdminAmt());
        // Uses the same pattern for the expense and claimed amounts, so 1200 and 1500 show as
        // 1200/1500.
        holder.expAmtTxt.setText(approvalStaffDetailModelArrayList.get(position).getExpAmt() + "/" + approvalStaffDetailModelArrayList.get(position).getClaimedAmt());
        holder.statusTxt.setText(approvalStaffDetailModelArrayList.get(position).getStatus());

        return convertView;
    }

    /**
     * The type View holder.
     */
    private class ViewHolder {
        private TextView staffNameTxt;
        private TextView designationTxt;
        private TextView hqTxt;
        private TextView mgrAdmintxt;
        private TextView expAmtTxt;
        private TextView statusTxt;

    }
}
