/*
 * Binds expense-approval rows for a fragment, one row per GetApproveListModel, showing the staff
 * name on a checkbox along with designation, HQ, period, TA, DA, misc and total amounts and
 * approval text. Two kinds of per-row input, checkbox selection and a rejection reason, are
 * written straight into the model objects in the list passed in, so any holder of that same list
 * reference sees them. Recycled rows carry their position as a tag on the checkbox and on the
 * reason field, and the listeners read that tag instead of a captured position. The status value
 * given to setSelectedStatus decides which checkboxes can be changed.
 */
package com.talnevo.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.common.MankindCheckBox;
import com.talnevo.model.GetApproveListModel;

import java.util.ArrayList;

public class ApproveExpenseAdapter extends BaseAdapter {

    /**
     * The caller's list itself, not a copy; the checkbox and reason listeners change its elements
     * in place.
     */
    private ArrayList<GetApproveListModel> arrListApprovedExepnse;
    private Fragment fragment;
    /**
     * Read in getView: 1 disables every checkbox, 4 disables only rows already approved or already
     * holding a reason, and any other value enables all of them. Starts at 0, so all checkboxes
     * are enabled.
     */
    private int selectedStatus = 0;

    public ApproveExpenseAdapter(Fragment fragment, ArrayList<GetApproveListModel> arrListApprovedExepnse) {
        this.fragment = fragment;
        this.arrListApprovedExepnse = arrListApprovedExepnse;
    }

    @Override
    public int getCount() {
        return arrListApprovedExepnse.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // Views are inflated and looked up only for a new row; a recycled row reuses the
        // ViewHolder stored as its tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_approved_expense
                    , null);
            holder = new ViewHolder();

            holder.chkBoxName = convertView.findViewById(R.id.row_approved_expense_chkbox_name);
            holder.txtDesig = convertView.findViewById(R.id.row_approved_expense_txt_desig);
            holder.txtHq = convertView.findViewById(R.id.row_approved_expense_txt_hq);
            holder.txtPeriod = convertView.findViewById(R.id.row_approved_expense_txt_period);
            holder.txtTaAmt = convertView.findViewById(R.id.row_approved_expense_txt_ta_amt);
            holder.txtDaAmt = convertView.findViewById(R.id.row_approved_expense_txt_da_amt);
            holder.txtMiscExp = convertView.findViewById(R.id.row_approved_expense_txt_misc_exp);
            holder.txtTotalAmt = convertView.findViewById(R.id.row_approved_expense_txt_total_amt);
            holder.txtApproved = convertView.findViewById(R.id.row_approved_expense_txt_approved);
            holder.edRejectReason = convertView.findViewById(R.id.row_approved_expense_ed_reject_reason);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tag is updated before setChecked below. If a listener from the row's previous
        // binding is still attached and fires, it reads this new position and writes back the
        // value the model already holds.
        holder.chkBoxName.setTag(position);

        if (arrListApprovedExepnse.get(Integer.parseInt(holder.chkBoxName.getTag().toString())).isSelectedStaff()) {
            holder.chkBoxName.setChecked(true);
        } else {
            holder.chkBoxName.setChecked(false);
        }

        if (selectedStatus == 1) {
            holder.chkBoxName.setEnabled(false);
        } else if (selectedStatus == 4) {
            // In status 4, a row whose approved text is "YES" in any case, or whose rejection
            // reason is non-empty, is locked. For example, approved "yes" disables the row, and
            // approved "NO" with reason "" leaves it enabled.
            if (arrListApprovedExepnse.get(position).getApproved().equalsIgnoreCase("YES")) {
                holder.chkBoxName.setEnabled(false);
            } else if (!TextUtils.isEmpty(arrListApprovedExepnse.get(position).getRejectedReason())) {
                holder.chkBoxName.setEnabled(false);
            } else {
                holder.chkBoxName.setEnabled(true);
            }
        } else {
            holder.chkBoxName.setEnabled(true);
        }

        // Replaces the previous listener on the reused checkbox. The lookup goes through the tag,
        // so the listener follows the row's current position.
        holder.chkBoxName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                int getPosition = Integer.parseInt(holder.chkBoxName.getTag().toString());
                GetApproveListModel getApproveListModel = arrListApprovedExepnse.get(getPosition);
                getApproveListModel.setSelectedStaff(isChecked);
                arrListApprovedExepnse.set(getPosition, getApproveListModel);
            }
        });

        holder.chkBoxName.setText(arrListApprovedExepnse.get(position).getStaffName());
        holder.txtDesig.setText(arrListApprovedExepnse.get(position).getDesig());
        holder.txtHq.setText(arrListApprovedExepnse.get(position).getHq());
        holder.txtPeriod.setText(arrListApprovedExepnse.get(position).getPeriod());
        holder.txtTaAmt.setText(arrListApprovedExepnse.get(position).getTaClaimed());
        holder.txtDaAmt.setText(arrListApprovedExepnse.get(position).getDaClaimed());
        holder.txtMiscExp.setText(arrListApprovedExepnse.get(position).getMiscExpense());
        holder.txtTotalAmt.setText(arrListApprovedExepnse.get(position).getTotalAmt());
        holder.txtApproved.setText(arrListApprovedExepnse.get(position).getApproved());

        holder.edRejectReason.setTag(position);

        // Detaches the watcher from the row's previous binding so a reused EditText keeps one
        // watcher and each edit is stored once.
        if (holder.reasonWatcher != null) {
            holder.edRejectReason.removeTextChangedListener(holder.reasonWatcher);
        }

        holder.reasonWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int pos = Integer.parseInt(holder.edRejectReason.getTag().toString());

                GetApproveListModel getApproveListModel = arrListApprovedExepnse.get(pos);
                // The reason is stored trimmed, so typing " late " stores "late".
                getApproveListModel.setRejectedReason(s.toString().trim());
                arrListApprovedExepnse.set(pos, getApproveListModel);
            }
        };
        holder.edRejectReason.addTextChangedListener(holder.reasonWatcher);

        // This runs after the new watcher is attached, so setting the text fires afterTextChanged,
        // which writes the trimmed text back into this position's model.
        holder.edRejectReason.setText(arrListApprovedExepnse.get(Integer.parseInt(holder.edRejectReason.getTag()
                .toString())).getRejectedReason());

        return convertView;
    }

    /**
     * Caches the row's views and its current reason watcher so the next binding can detach it.
     */
    private class ViewHolder {

        private MankindCheckBox chkBoxName;
        private TextView txtDesig, txtHq, txtPeriod, txtTaAmt, txtDaAmt, txtMiscExp, txtTotalAmt, txtApproved;
        private EditText edRejectReason;
        private TextWatcher reasonWatcher;
    }

    /**
     * No notifyDataSetChanged is called here, so rows already on screen keep their enabled state
     * until they are bound again.
     */
    public void setSelectedStatus(int selectedStatus) {
        this.selectedStatus = selectedStatus;
    }
}
