/*
 * Shows one editable row per monthly expense. Each row has the expense type and base amount as
 * text, plus EditTexts for the claimed amount and a change reason, whose trimmed contents are
 * written into the row's model as typed. The adapter keeps its own copy of the incoming list;
 * getView binds rows from it by position. getFilter can narrow the list to the items whose week
 * begins with the typed text, always drawing from a snapshot saved on the first filter call. count
 * is refreshed whenever the list is replaced, so getCount stays in step with getView.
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
import com.talnevo.model.MonthlyExpenseModel;

import java.util.ArrayList;
import java.util.Locale;

public class MonthlyExpenseAdapter extends BaseAdapter implements Filterable {

    /**
     * Cached row count. Only the constructor and publishResults assign it, so it must change
     * together with arrListMonthlyExpense.
     */
    private int count = 0;
    private Fragment fragment;
    private ArrayList<MonthlyExpenseModel> arrListMonthlyExpense;
    /**
     * Copy of the unfiltered list, created on the first performFiltering call and kept from then
     * on, so later filters use the items present at that moment.
     */
    private ArrayList<MonthlyExpenseModel> arrListMonthlyExpenseOriginal;
    private ArrayList<MonthlyExpenseModel> arrListMonthlyExpenseFiltered;

    /**
     * The cast requires weeklydata to be an ArrayList of MonthlyExpenseModel. The new list holds
     * the same model objects, so setter calls made while editing change the caller's objects as
     * well.
     */
    public MonthlyExpenseAdapter(Fragment context, Object weeklydata) {
        this.fragment = context;

        this.arrListMonthlyExpense = new ArrayList<>();
        this.arrListMonthlyExpense.addAll((ArrayList<MonthlyExpenseModel>)weeklydata);
        count = arrListMonthlyExpense.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position as an Integer, not the model at that position.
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
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_monthly_expense, null);

            holder = new ViewHolder();
            holder.txtExpenseType = ((TextView) convertView.findViewById(R.id.row_monthly_expense_txt_expense_type));
            holder.txtAmount = ((TextView) convertView.findViewById(R.id.row_monthly_expense_txt_expense_amount));
            holder.edClaimedAmount = ((EditText) convertView.findViewById(R.id.row_monthly_expense_ed_claimed_amount));
            holder.edChangeReason = ((EditText) convertView.findViewById(R.id.row_monthly_expense_ed_change_reason));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.txtExpenseType.setText(arrListMonthlyExpense.get(position).getExpenseType());

        holder.txtAmount.setText(arrListMonthlyExpense.get(position).getAmt() +"");

        // The reason field's border is chosen again on each bind, normal for a valid claimed
        // amount and red otherwise, because a reused row would keep the old item's border.
        if (arrListMonthlyExpense.get(position).isValidClaimedAmt()) {

            holder.edChangeReason.setBackgroundResource(R.drawable.common_item_transparant_bg_with_border);
        } else {

            holder.edChangeReason.setBackgroundResource(R.drawable.common_item_transparant_bg_with_red_border);
        }

        // The row position is kept in the tag so the watcher always updates the current item
        holder.edClaimedAmount.setTag(position);

        // Removes the watcher attached during this view's previous bind; otherwise each reuse
        // would add another watcher to the same field.
        holder.edClaimedAmount.removeTextChangedListener(holder.claimedAmountWatcher);
        holder.edClaimedAmount.addTextChangedListener(holder.claimedAmountWatcher = new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // The tag supplies the position at the moment of the edit; the text is trimmed
                // first, so " 1200" is stored as claimed amount "1200".
                MonthlyExpenseModel expenseModel = arrListMonthlyExpense.get(Integer.parseInt(holder.edClaimedAmount.getTag().toString()));
                expenseModel.setClaimedAmt(s.toString().trim());
                arrListMonthlyExpense.set(Integer.parseInt(holder.edClaimedAmount.getTag().toString()), expenseModel);

            }

        });
        // Because the watcher is attached first, filling the field here also runs
        // afterTextChanged, which stores the trimmed text as the claimed amount again.
        holder.edClaimedAmount.setText(arrListMonthlyExpense.get(Integer.parseInt(holder.edClaimedAmount.getTag().toString())).getClaimedAmt());


        // The change-reason field repeats the same sequence, with its watcher storing the trimmed
        // text through setRemarks.
        holder.edChangeReason.setTag(position);
        holder.edChangeReason.removeTextChangedListener(holder.changeReasonWatcher);
        holder.edChangeReason.addTextChangedListener(holder.changeReasonWatcher = new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MonthlyExpenseModel expenseModel = arrListMonthlyExpense.get(Integer.parseInt(holder.edChangeReason.getTag().toString()));
                expenseModel.setRemarks(s.toString().trim());
                arrListMonthlyExpense.set(Integer.parseInt(holder.edChangeReason.getTag().toString()), expenseModel);

            }

        });
        holder.edChangeReason.setText(arrListMonthlyExpense.get(Integer.parseInt(holder.edChangeReason.getTag().toString())).getRemarks());
        return convertView;
    }

    /**
     * Keeps a row's child views and its two active watchers so that a later bind can remove them
     * before attaching new ones.
     */
    private class ViewHolder {
        private TextView txtExpenseType;
        private TextView txtAmount;
        private EditText edClaimedAmount;
        private EditText edChangeReason;
        private TextWatcher claimedAmountWatcher, changeReasonWatcher;
    }

    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Called on the UI thread with the result of performFiltering. The list is
                // replaced and count recomputed before notifyDataSetChanged, so the redraw sees a
                // matching size.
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
                // No constraint means no filtering: the full snapshot is returned.
                if (constraint == null || constraint.length() == 0) {
                    results.count = arrListMonthlyExpenseOriginal.size();
                    results.values = arrListMonthlyExpenseOriginal;
                } else {

                    Locale locale = Locale.getDefault();
                    constraint = constraint.toString().toLowerCase(locale);

                    for (int i = 0; i < arrListMonthlyExpenseOriginal.size(); i++) {
                        MonthlyExpenseModel dataNames = arrListMonthlyExpenseOriginal.get(i);
                        // Compares lowercased text by prefix. For weeks 3, 30 and 4, the
                        // constraint "3" keeps weeks 3 and 30.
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
