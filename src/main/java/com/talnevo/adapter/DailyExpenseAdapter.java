/*
 * Shows daily expense rows in a list: read-only trip values plus four editable claim fields (TA
 * amount, DA amount and a reason for each), whose edits are written back into the row models. Rows
 * are recycled through a holder, and on each bind every edit field is tagged with its position and
 * given a new watcher, so typing updates the model at the row's current position. Filtering keeps
 * rows whose week starts with the search text. It swaps the displayed list and its cached count,
 * and the first filter call keeps a copy of the full list so an empty search brings every row
 * back.
 */
package com.talnevo.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.model.DailyExpenseModel;

import java.util.ArrayList;
import java.util.Locale;

public class DailyExpenseAdapter extends BaseAdapter implements Filterable {

    /**
     * The first list is the one displayed and edited, the second holds the latest filter output,
     * and the third is a copy of the full list made on the first filter call.
     */
    private ArrayList<DailyExpenseModel> arrListDailyExpense, arrListDailyExpenseFiltered, arrListDailyExpenseOriginal;
    private Fragment context;
    /**
     * Cached row count returned by getCount; it must be updated whenever the displayed list is
     * replaced, as publishResults does.
     */
    private int count = 0;

    /**
     * The argument must be an ArrayList, or the cast fails. Its rows are copied into a new list,
     * so the adapter never adds to or removes from the caller's list, but both lists share the
     * same model objects.
     */
    public DailyExpenseAdapter(Fragment context, Object objDailyExpense) {
        this.context = context;

        arrListDailyExpense = new ArrayList<DailyExpenseModel>();
        arrListDailyExpense.addAll((ArrayList<DailyExpenseModel>) (objDailyExpense));

        count = arrListDailyExpense.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the model, so callers must look rows up by index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Uses the fragment's activity, so the fragment must be attached when rows are built.
            LayoutInflater inflater = LayoutInflater.from(context.getActivity());
            convertView = inflater.inflate(R.layout.row_daily_expense, null);
            holder = new ViewHolder();

            holder.txtSrNo = (TextView) convertView.findViewById(R.id.row_daily_expense_txt_srno);
            holder.txtActivity = (TextView) convertView.findViewById(R.id.row_daily_expense_txt_activity);
            holder.txtFromStation = (TextView) convertView.findViewById(R.id.row_daily_expense_txt_from_station);
            holder.txtToStation = (TextView) convertView.findViewById(R.id.row_daily_expense_txt_to_station);
            holder.txtHq = (TextView) convertView.findViewById(R.id.row_daily_expense_txt_hq);
            holder.txtDistance = (TextView) convertView.findViewById(R.id.row_daily_expense_txt_distance);
            holder.txtTa = (TextView) convertView.findViewById(R.id.row_daily_expense_txt_ta);
            holder.txtDa = (TextView) convertView.findViewById(R.id.row_daily_expense_txt_da);
            holder.edClaimTa = (EditText) convertView.findViewById(R.id.row_daily_expense_ed_ta);
            holder.edClaimDa = (EditText) convertView.findViewById(R.id.row_daily_expense_ed_da);
            holder.edClaimTaReason = (EditText) convertView.findViewById(R.id.row_daily_expense_ed_change_reason_ta);
            holder.edClaimDaReason = (EditText) convertView.findViewById(R.id.row_daily_expense_ed_change_reason_da);
            holder.liMain = (LinearLayout) convertView.findViewById(R.id.row_daily_expense_li_main);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DailyExpenseModel model = arrListDailyExpense.get(position);

        // This first column is filled with the model's date.
        holder.txtSrNo.setText(model.getDate());
        holder.txtActivity.setText(model.getActivity());
        holder.txtFromStation.setText(model.getFromStation());
        holder.txtToStation.setText(model.getWorkStation());
        holder.txtHq.setText(model.getHqType());
        // Appending an empty string turns each numeric value into text before it is shown.
        holder.txtDistance.setText(model.getDistance() + "");
        holder.txtTa.setText(model.getTaAmt() + "");
        holder.txtDa.setText(model.getDaAmt() + "");

        // Even positions (0, 2, 4, ...) get the first colour and odd positions the second. Both
        // branches set a colour because a recycled row still has the colour of its last position.
        if (position % 2 == 0)
            holder.liMain.setBackgroundColor(Color.parseColor("#A0000000"));
        else
            holder.liMain.setBackgroundColor(Color.parseColor("#AA456798"));

        // The reason field gets a red border when the model reports the TA claim value as invalid.
        // It is reset to the normal border otherwise, so a recycled row does not keep a stale red
        // border.
        if (model.isValidTaClaimedValue())
            holder.edClaimTaReason.setBackgroundResource(R.drawable.common_item_transparant_bg_with_border);
        else
            holder.edClaimTaReason.setBackgroundResource(R.drawable.common_item_transparant_bg_with_red_border);

        if (model.isValidDaClaimedValue())
            holder.edClaimDaReason.setBackgroundResource(R.drawable.common_item_transparant_bg_with_border);
        else
            holder.edClaimDaReason.setBackgroundResource(R.drawable.common_item_transparant_bg_with_red_border);

        // The watcher reads this tag when text changes, not the position captured at bind time, so
        // a recycled row always writes to the row it currently shows.
        holder.edClaimTa.setTag(position);
        // The watcher from the previous bind is removed first; otherwise each bind would add
        // another watcher to the same field.
        holder.edClaimTa.removeTextChangedListener(holder.taWatcher);
        holder.edClaimTa.addTextChangedListener(holder.taWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The tag is parsed back to an int to find the row being edited at the moment the
                // text changes.
                DailyExpenseModel model = arrListDailyExpense.get(Integer.parseInt(holder.edClaimTa.getTag().toString()));

                model.setClaimTaAmt(editable.toString());

                // The same object is stored back at its index; the setter call above has already
                // changed it.
                arrListDailyExpense.set(Integer.parseInt(holder.edClaimTa.getTag().toString()), model);
            }
        });
        // This runs after the watcher is attached, so it fires afterTextChanged once and writes
        // the same value back into the model.
        holder.edClaimTa.setText(arrListDailyExpense.get(Integer.parseInt(holder.edClaimTa.getTag().toString())).getClaimTaAmt());

        holder.edClaimTaReason.setTag(position);
        holder.edClaimTaReason.removeTextChangedListener(holder.taReasonWatcher);
        holder.edClaimTaReason.addTextChangedListener(holder.taReasonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                DailyExpenseModel model = arrListDailyExpense.get(Integer.parseInt(holder.edClaimTaReason.getTag().toString()));

                model.setClaimTaReason(editable.toString());

                arrListDailyExpense.set(Integer.parseInt(holder.edClaimTaReason.getTag().toString()), model);
            }
        });
        // The TA amount field's tag is used here; it holds the same position as the reason field's
        // tag, both set in this bind.
        holder.edClaimTaReason.setText(arrListDailyExpense.get(Integer.parseInt(holder.edClaimTa.getTag().toString())).getClaimTaReason());

        holder.edClaimDa.setTag(position);
        holder.edClaimDa.removeTextChangedListener(holder.daWatcher);
        holder.edClaimDa.addTextChangedListener(holder.daWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                DailyExpenseModel model = arrListDailyExpense.get(Integer.parseInt(holder.edClaimDa.getTag().toString()));

                model.setClaimDaAmt(editable.toString());

                arrListDailyExpense.set(Integer.parseInt(holder.edClaimDa.getTag().toString()), model);
            }
        });
        // The DA amount field is filled from its model only after its watcher is attached, the
        // same order as the TA field.
        holder.edClaimDa.setText(arrListDailyExpense.get(Integer.parseInt(holder.edClaimDa.getTag().toString())).getClaimDaAmt());

        holder.edClaimDaReason.setTag(position);
        holder.edClaimDaReason.removeTextChangedListener(holder.daReasonWatcher);
        holder.edClaimDaReason.addTextChangedListener(holder.daReasonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                DailyExpenseModel model = arrListDailyExpense.get(Integer.parseInt(holder.edClaimDaReason.getTag().toString()));

                model.setClaimDaReason(editable.toString());

                arrListDailyExpense.set(Integer.parseInt(holder.edClaimDaReason.getTag().toString()), model);
            }
        });
        // Restores the DA reason from the model so a recycled row does not show text typed for
        // another row.
        holder.edClaimDaReason.setText(arrListDailyExpense.get(Integer.parseInt(holder.edClaimDaReason.getTag().toString())).getClaimDaReason());

        return convertView;
    }

    /**
     * Holds the row's views and the four current watchers, so the next bind of this view can
     * remove the watchers before adding new ones.
     */
    private class ViewHolder {
        private TextView txtSrNo,
                txtActivity,
                txtFromStation,
                txtToStation,
                txtHq,
                txtDistance,
                txtTa,
                txtDa;
        private EditText edClaimTa,
                edClaimDa,
                edClaimTaReason,
                edClaimDaReason;
        private LinearLayout liMain;
        private TextWatcher taWatcher,
                taReasonWatcher,
                daWatcher,
                daReasonWatcher;
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter object, but all of them share state through the adapter's
        // list fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence search) {
                FilterResults results = new FilterResults();
                arrListDailyExpenseFiltered = new ArrayList<DailyExpenseModel>();

                // The full-list copy is made only once, from what is displayed at the first filter
                // call; later searches always match against this copy.
                if (arrListDailyExpenseOriginal == null) {
                    arrListDailyExpenseOriginal = new ArrayList<DailyExpenseModel>(arrListDailyExpense);
                }

                // A null or empty search returns the full-list copy itself, so after clearing, the
                // displayed list is that same object.
                if (search == null || search.length() == 0) {
                    results.count = arrListDailyExpenseOriginal.size();
                    results.values = arrListDailyExpenseOriginal;
                } else {
                    Locale locale = Locale.getDefault();
                    search = search.toString().toLowerCase(locale);

                    for (int i = 0; i < arrListDailyExpenseOriginal.size(); i++) {
                        DailyExpenseModel model = arrListDailyExpenseOriginal.get(i);

                        // This is a case-insensitive prefix match on the week value's text.
                        // Searching "1" keeps weeks 1, 10 and 12 but not 21.
                        if (String.valueOf(model.getWeek()).toLowerCase(locale).startsWith(search.toString())) {
                            arrListDailyExpenseFiltered.add(model);
                        }
                    }

                    results.count = arrListDailyExpenseFiltered.size();
                    results.values = arrListDailyExpenseFiltered;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // Runs on the UI thread; the displayed list and cached count are swapped before
                // notifyDataSetChanged so the redraw sees the new rows.
                arrListDailyExpense = (ArrayList<DailyExpenseModel>) results.values;

                count = arrListDailyExpense.size();
                notifyDataSetChanged();
            }
        };
    }
}
