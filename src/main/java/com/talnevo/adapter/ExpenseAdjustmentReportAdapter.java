/*
 * Binds expense adjustment records to a list, one row per record, showing a serial number, a
 * month, a signed amount, an expense name and remarks. getView inflates the row layout only for
 * new views and caches the five TextViews in a ViewHolder stored as the view tag. It then fills
 * them from the record at the position. The record list is held by reference, so after changing it
 * the caller has to call notifyDataSetChanged on this adapter before the rows update.
 */
package com.talnevo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.model.ExpenseAdjustmentReportModel;

import java.util.ArrayList;

public class ExpenseAdjustmentReportAdapter extends BaseAdapter {

    /**
     * Used only to reach the hosting activity for inflating rows.
     */
    private Fragment fragment;
    private ArrayList<ExpenseAdjustmentReportModel> arrListExpenseAdjustmentData;

    public ExpenseAdjustmentReportAdapter(final Fragment fragment, final ArrayList<ExpenseAdjustmentReportModel> arrListExpenseAdjustmentData) {

        this.fragment = fragment;
        this.arrListExpenseAdjustmentData = arrListExpenseAdjustmentData;
    }

    @Override
    public int getCount() {
        return arrListExpenseAdjustmentData.size();
    }

    @Override
    public Object getItem(final int i) {
        return i;
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // getActivity returns null when the fragment is not attached, so rows can only be
            // built while it is attached.
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_expense_adjustment_report, null);
            viewHolder = new ViewHolder();

            viewHolder.txtSrNo = (TextView) view.findViewById(R.id.row_expense_adjustment_report_txt_srno);
            viewHolder.txtDcrMonth = (TextView) view.findViewById(R.id.row_expense_adjustment_report_txt_dcrmonth);
            viewHolder.txtAmount = (TextView) view.findViewById(R.id.row_expense_adjustment_report_txt_amount);
            viewHolder.txtDetails = (TextView) view.findViewById(R.id.row_expense_adjustment_report_txt_details);
            viewHolder.txtRemarks = (TextView) view.findViewById(R.id.row_expense_adjustment_report_txt_remarks);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ExpenseAdjustmentReportModel item = arrListExpenseAdjustmentData.get(position);

        // Serial numbers are one-based: position 0 shows 1, and position 4 shows 5.
        viewHolder.txtSrNo.setText(String.valueOf(position + 1));
        // for DCR Month
        viewHolder.txtDcrMonth.setText(item.getDcrMonth());
        // for Amount
        if (!TextUtils.isEmpty(String.valueOf(item.getDeduction())) && item.getDeduction() > 0.0 && !TextUtils.isEmpty(String.valueOf(item.getAddition())) && item.getAddition() > 0.0) {
            viewHolder.txtAmount.setText("(-) " + item.getDeduction() + "\t" + "(+) " + item.getAddition());
        } else if (!TextUtils.isEmpty(String.valueOf(item.getAddition())) && item.getAddition() > 0.0) {
            // Additions get the "(+) " prefix.
            viewHolder.txtAmount.setText("(+) " + item.getAddition());
        } else if (!TextUtils.isEmpty(String.valueOf(item.getDeduction())) && item.getDeduction() > 0.0) {
            // Reached only when the addition is not above zero.
            viewHolder.txtAmount.setText("(-) " + item.getDeduction());
        } else {
            // With neither value above zero, the text is cleared so a reused row does not keep the
            // previous record's amount.
            viewHolder.txtAmount.setText("");
        }

        // for Details
        viewHolder.txtDetails.setText(item.getExpenseName());

        // for Remark
        viewHolder.txtRemarks.setText(item.getRemarks());
        return view;
    }

    private class ViewHolder {

        private TextView txtSrNo, txtDcrMonth, txtAmount, txtDetails, txtRemarks;
    }
}
