/*
 * Lists monthly expenses for approval. Each row shows the expense type and the claimed amount,
 * plus two EditTexts whose edits are stored in the row's model as an entered amount and a remark.
 * The constructor copies the given items into arrListMonthlyExpense, which getView reads by
 * position and the watchers update. getFilter replaces that list with the items whose week starts
 * with the typed text, taken from a snapshot made on the first filter pass. count follows each
 * replacement, so getCount matches the list that getView indexes.
 */
package com.talnevo.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.common.MankindTextView;
import com.talnevo.model.MonthlyExpenseModel;

import java.util.ArrayList;
import java.util.Locale;

public class MonthlyApproveExpenseAdapter extends BaseAdapter implements Filterable {

    /**
     * Size of the displayed list. It is set only in the constructor and in publishResults, so any
     * other place that replaces the list must update it too.
     */
    private int count = 0;
    private Fragment fragment;
    private ArrayList<MonthlyExpenseModel> arrListMonthlyExpense;
    /**
     * Snapshot of the full list, made on the first filter pass and never refreshed, so each later
     * filter draws from the items present at that time.
     */
    private ArrayList<MonthlyExpenseModel> arrListMonthlyExpenseOriginal;
    private ArrayList<MonthlyExpenseModel> arrListMonthlyExpenseFiltered;

    /**
     * weeklydata must be an ArrayList of MonthlyExpenseModel, or the cast throws
     * ClassCastException. Only references are copied, so edits made through the models' setters
     * also reach the caller's objects.
     */
    public MonthlyApproveExpenseAdapter(Fragment context, Object weeklydata) {
        this.fragment = context;

        this.arrListMonthlyExpense = new ArrayList<>();
        this.arrListMonthlyExpense.addAll((ArrayList<MonthlyExpenseModel>) weeklydata);
        count = arrListMonthlyExpense.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_monthly_approve_expense, parent, false);

            holder = new ViewHolder();
            holder.edFlmAmt = ((EditText) convertView.findViewById(R.id.row_monthly_approve_expense_ed_change_reason_ta));
            holder.edFlmReason = ((EditText) convertView.findViewById(R.id.row_monthly_approve_expense_ed_flm_reason));
            holder.txtExpenseType = ((MankindTextView) convertView
                    .findViewById(R.id.row_monthly_approve_expense_txt_exp_type));
            holder.txtExpenseAmount = ((TextView) convertView
                    .findViewById(R.id.row_monthly_approve_expense_txt_exp));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.txtExpenseType.setText(arrListMonthlyExpense.get(position).getExpenseType());

        holder.txtExpenseAmount.setText(arrListMonthlyExpense.get(position).getClaimedAmt() + "");

        // The border is reapplied on every bind because a recycled row keeps its previous item's
        // background. It is normal when the model's amount is valid and red otherwise.
        if (arrListMonthlyExpense.get(position).isValidFlmAmt()) {

            holder.edFlmReason.setBackgroundResource(R.drawable.common_item_transparant_bg_with_border);
        } else {

            holder.edFlmReason.setBackgroundResource(R.drawable.common_item_transparant_bg_with_red_border);
        }

        // The row position is kept in the tag so the watcher always updates the current item
        holder.edFlmAmt.setTag(position);

        // Drops the watcher from this view's earlier binding; without this, every rebind would
        // stack one more watcher on the same EditText.
        holder.edFlmAmt.removeTextChangedListener(holder.flmAmtWatcher);
        holder.edFlmAmt.addTextChangedListener(holder.flmAmtWatcher = new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read from the tag when the edit happens, and the text is trimmed
                // before it is stored, so typing " 250 " stores "250".
                MonthlyExpenseModel expenseModel = arrListMonthlyExpense.get(Integer.parseInt(holder.edFlmAmt.getTag().toString()));
                expenseModel.setEnteredAmt(s.toString().trim());
                arrListMonthlyExpense.set(Integer.parseInt(holder.edFlmAmt.getTag().toString()), expenseModel);

            }

        });
        // The new watcher is already attached, so this setText fires afterTextChanged and stores
        // the trimmed text back into the model as the entered amount.
        holder.edFlmAmt.setText(arrListMonthlyExpense.get(Integer.parseInt(holder.edFlmAmt.getTag().toString())).getEnteredAmt());


        // Follows the same tag, remove, attach and fill order as the amount field, but this
        // watcher stores the trimmed text as the remark.
        holder.edFlmReason.setTag(position);
        holder.edFlmReason.removeTextChangedListener(holder.flmReasonWatcher);
        holder.edFlmReason.addTextChangedListener(holder.flmReasonWatcher = new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MonthlyExpenseModel expenseModel = arrListMonthlyExpense.get(Integer.parseInt(holder.edFlmReason.getTag().toString()));
                expenseModel.setFlmRemarks(s.toString().trim());
                arrListMonthlyExpense.set(Integer.parseInt(holder.edFlmReason.getTag().toString()), expenseModel);

            }

        });
        holder.edFlmReason.setText(arrListMonthlyExpense.get(Integer.parseInt(holder.edFlmReason.getTag().toString())).getFlmRemarks());
        return convertView;
    }

    /**
     * Child views of one row, plus the watchers currently attached to its EditTexts, kept so that
     * the next bind can detach them.
     */
    private class ViewHolder {
        private MankindTextView txtExpenseType;
        private TextView txtExpenseAmount;
        private EditText edFlmAmt;
        private EditText edFlmReason;
        private TextWatcher flmAmtWatcher, flmReasonWatcher;
    }

    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering. The list, count and notify steps
                // go in that order so getCount and getView agree during the redraw. After an empty
                // constraint, the snapshot list itself becomes the displayed list.
                arrListMonthlyExpense = (ArrayList<MonthlyExpenseModel>) results.values;
                count = arrListMonthlyExpense.size();
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                arrListMonthlyExpenseFiltered = new ArrayList<>();
                if (arrListMonthlyExpenseOriginal == null) {
                    // Saves the original data
                    arrListMonthlyExpenseOriginal = new ArrayList<MonthlyExpenseModel>(arrListMonthlyExpense);
                }
                // A null or empty constraint clears the filter by returning the whole snapshot.
                if (constraint == null || constraint.length() == 0) {
                    results.count = arrListMonthlyExpenseOriginal.size();
                    results.values = arrListMonthlyExpenseOriginal;
                } else {

                    Locale locale = Locale.getDefault();
                    constraint = constraint.toString().toLowerCase(locale);

                    for (int i = 0; i < arrListMonthlyExpenseOriginal.size(); i++) {
                        MonthlyExpenseModel dataNames = arrListMonthlyExpenseOriginal.get(i);
                        // Case-insensitive prefix match on the week's string form: with weeks 1,
                        // 10 and 2, the constraint "1" keeps weeks 1 and 10 and drops 2.
                        if (String.valueOf(dataNames.getWeek()).toLowerCase(locale)
                                .startsWith(constraint.toString())) {
                            arrListMonthlyExpenseFiltered.add(dataNames);
                        }
                    }
                    results.count = arrListMonthlyExpenseFiltered.size();
                    results.values = arrListMonthlyExpenseFiltered;

                }
                return results;
            }
        };
    }
}
