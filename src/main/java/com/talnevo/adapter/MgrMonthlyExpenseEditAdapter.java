/*
 * Shows one row for each monthly expense, with read-only details and two editable fields: passed
 * amount and manager reason. Edits are not written into the models here. Each change goes to the
 * owning MgrEditMonthlyExpenseActivity, with its position, through updateClaimedAmount or
 * updateReason. Whether the fields can be edited depends on the status in the shared
 * ExpenseDetailSingleton, read on every bind. Watchers are kept in the row's holder so a recycled
 * row can detach them before it is rebound.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevo.MgrEditMonthlyExpenseActivity;
import com.talnevo.R;
import com.talnevo.model.ExpenseDetailSingleton;
import com.talnevo.model.MonthlyExpenseModel;

import java.util.ArrayList;

public class MgrMonthlyExpenseEditAdapter extends BaseAdapter {
    private ArrayList<MonthlyExpenseModel> monthlyExpenseModelArrayList;
    /**
     * The instance is fetched once, but its status is read again in each getView, so a status
     * change shows once the list redraws.
     */
    private ExpenseDetailSingleton expenseDetailSingleton = ExpenseDetailSingleton.getInstance();
    private Context context;
    /**
     * Receives every edit, tagged with the row position it came from.
     */
    MgrEditMonthlyExpenseActivity activity;

    public MgrMonthlyExpenseEditAdapter(Context context, ArrayList<MonthlyExpenseModel> monthlyExpenseModelArrayList, MgrEditMonthlyExpenseActivity activity) {
        this.monthlyExpenseModelArrayList = monthlyExpenseModelArrayList;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return monthlyExpenseModelArrayList.size();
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
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_monthly_expense_mgr,
                    null);
            holder = new ViewHolder();
            holder.amountTxt = (TextView) convertView
                    .findViewById(R.id.amount_monthly_expense);
            holder.claimedTxt = (TextView) convertView
                    .findViewById(R.id.claimed_monthly_expense_txt);
            holder.reasonTxt = (TextView) convertView
                    .findViewById(R.id.reason_monthly_expense_txt);
            holder.expenseTitle = (TextView) convertView
                    .findViewById(R.id.monthly_expense_title);
            holder.passedAmtEd = (EditText) convertView
                    .findViewById(R.id.passed_ed_monthly_expense);
            holder.reasonEd = (EditText) convertView
                    .findViewById(R.id.reason_ed_monthly_expense);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row still carries the watchers of its previous position
        if (holder.passedAmtWatcher != null) {
            holder.passedAmtEd.removeTextChangedListener(holder.passedAmtWatcher);
        }
        if (holder.reasonWatcher != null) {
            holder.reasonEd.removeTextChangedListener(holder.reasonWatcher);
        }

        // The fields are filled while no watcher is attached, so binding a new position never
        // reports a change to the activity.
        holder.expenseTitle.setText(monthlyExpenseModelArrayList.get(position).getExpenseType());
        holder.claimedTxt.setText(monthlyExpenseModelArrayList.get(position).getClaimedAmt());
        holder.reasonTxt.setText(monthlyExpenseModelArrayList.get(position).getReason());
        holder.amountTxt.setText(monthlyExpenseModelArrayList.get(position).getAmount());
        holder.passedAmtEd.setText(monthlyExpenseModelArrayList.get(position).getPassedAmount());
        holder.reasonEd.setText(monthlyExpenseModelArrayList.get(position).getMgrReason());

        // Created on each bind so it captures this call's position; edits therefore go to the row
        // the view now shows.
        holder.passedAmtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Every change sends the full text. For example, typing "150" calls
                // updateClaimedAmount three times, with "1", "15" and "150".
                activity.updateClaimedAmount(position, s);
            }
        };
        holder.passedAmtEd.addTextChangedListener(holder.passedAmtWatcher);

        holder.reasonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                activity.updateReason(position, s);
            }
        };
        holder.reasonEd.addTextChangedListener(holder.reasonWatcher);

        // Both fields are enabled only when the status equals "4", ignoring case; any other status
        // locks them.
        if (expenseDetailSingleton.getStatus().equalsIgnoreCase("4")) {
            holder.reasonEd.setEnabled(true);
            holder.passedAmtEd.setEnabled(true);
        } else {
            // Disabling is set explicitly because a recycled row keeps the enabled state of its
            // earlier position.
            holder.reasonEd.setEnabled(false);
            holder.passedAmtEd.setEnabled(false);
        }


        return convertView;
    }

    private class ViewHolder {
        private TextView expenseTitle;
        private TextView amountTxt, claimedTxt, reasonTxt;
        private EditText passedAmtEd, reasonEd;
        private TextWatcher passedAmtWatcher, reasonWatcher;
    }
}
