/*
 * Binds monthly expense rows for an EditMonthlyExpenseActivity. Each row shows the expense type
 * and amount, plus fields for the claimed amount and a reason. Edits are not written into the
 * models here; each change hands the position and the full field text to the activity's
 * updateClaimedAmount or updateReason. The list is used as given, and whether the two fields
 * accept input depends on the status held by ExpenseDetailSingleton.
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

import com.talnevo.EditMonthlyExpenseActivity;
import com.talnevo.R;
import com.talnevo.model.ExpenseDetailSingleton;
import com.talnevo.model.MonthlyExpenseModel;

import java.util.ArrayList;

public class MonthlyExpenseEditAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MonthlyExpenseModel> monthlyExpenseModelArrayList;
    EditMonthlyExpenseActivity activity;
    /**
     * The status is read on every getView call, so a status change shows on rows the next time
     * they are bound.
     */
    private ExpenseDetailSingleton expenseDetailSingleton = ExpenseDetailSingleton.getInstance();

    public MonthlyExpenseEditAdapter(Context context, ArrayList<MonthlyExpenseModel> monthlyExpenseModelArrayList, EditMonthlyExpenseActivity activity) {
        this.monthlyExpenseModelArrayList = monthlyExpenseModelArrayList;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The caller's list is not copied, so its size is read on each call.
        return monthlyExpenseModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_monthly_expense, null);
            holder = new ViewHolder();
            holder.amountTxt = view.findViewById(R.id.amount_monthly_expense);
            holder.expenseTitle = view.findViewById(R.id.monthly_expense_title);
            holder.claimedAmtEd = view.findViewById(R.id.claimed_ed_monthly_expense);
            holder.reasonEd = view.findViewById(R.id.reason_ed_monthly_expense);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // A recycled row still carries the watchers of its previous position
            holder.claimedAmtEd.removeTextChangedListener(holder.claimedAmtWatcher);
            holder.reasonEd.removeTextChangedListener(holder.reasonWatcher);
        }
        holder.expenseTitle.setText(monthlyExpenseModelArrayList.get(position).getExpenseType());
        holder.amountTxt.setText(monthlyExpenseModelArrayList.get(position).getAmount());
        // Fields are filled after the old watchers are removed and before the new ones are
        // attached, so loading a row never reports its own values back to the activity.
        holder.claimedAmtEd.setText(monthlyExpenseModelArrayList.get(position).getClaimedAmt());
        holder.reasonEd.setText(monthlyExpenseModelArrayList.get(position).getReason());

        holder.claimedAmtEd.addTextChangedListener(holder.claimedAmtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String updatedClaimedAmount = editable.toString();
                // position is this bind's final parameter. The watcher is removed when the view is
                // rebound, so it only reports for the row it was created for.
                activity.updateClaimedAmount(position,updatedClaimedAmount);
            }
        });

        holder.reasonEd.addTextChangedListener(holder.reasonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String updatedReason = editable.toString();
                // The reason is passed with no trimming, the same as the claimed amount.
                activity.updateReason(position,updatedReason);
            }
        });

        // Fields are editable only when the expense status is "3"
        if(expenseDetailSingleton.getStatus().equalsIgnoreCase("3")){
            holder.reasonEd.setEnabled(true);
            holder.claimedAmtEd.setEnabled(true);}
        else{
            holder.reasonEd.setEnabled(false);
            holder.claimedAmtEd.setEnabled(false);
        }



        return view;
    }

    /**
     * Holds the row's views and the watchers currently attached to them, so a recycled row can
     * detach those watchers before it is rebound.
     */
    private class ViewHolder {
        private TextView expenseTitle, amountTxt;
        private EditText claimedAmtEd, reasonEd;
        private TextWatcher claimedAmtWatcher, reasonWatcher;

    }

}
