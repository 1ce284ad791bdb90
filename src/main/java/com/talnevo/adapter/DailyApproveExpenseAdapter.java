/*
 * Binds one approval row per daily expense model: getView fills the staff's read-only figures and
 * loads the manager's four editable FLM fields, whose RowTextWatchers write each edit back into
 * the model found by that field's tag. The displayed list and the full list hold the same model
 * objects, so an edit made while a filter is applied is still in the full list after the filter is
 * cleared. getFilter builds a new displayed list from the full one each time it runs, and getView
 * and the watchers index only the displayed list, so a tag holds a position in that list.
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

/**
 * Daily expense rows as the approving manager sees them: the staff's TA/DA and claims are shown,
 * and the manager's TA/DA (new FLM amounts) and FLM remarks are typed straight into the row's
 * model. The list can be filtered by week number, like DailyExpenseAdapter.
 */
public class DailyApproveExpenseAdapter extends BaseAdapter implements Filterable {

    /**
     * arrListDailyExpense is the list on screen; arrListDailyExpenseOriginal is the full list,
     * kept for filtering.
     */
    private ArrayList<DailyExpenseModel> arrListDailyExpense, arrListDailyExpenseOriginal;
    /**
     * Used only to reach the hosting activity for inflation.
     */
    private Fragment context;

    /**
     * The list is copied, but the models are shared, so edits made here reach the caller's
     * objects, which the fragment validates and sends on.
     */
    public DailyApproveExpenseAdapter(Fragment context, ArrayList<DailyExpenseModel> arrListDailyExpense) {
        this.context = context;
        this.arrListDailyExpense = new ArrayList<DailyExpenseModel>(arrListDailyExpense);
        this.arrListDailyExpenseOriginal = new ArrayList<DailyExpenseModel>(arrListDailyExpense);
    }

    /**
     * Counts the displayed list, so the row count shrinks while a week filter is applied.
     */
    @Override
    public int getCount() {
        return arrListDailyExpense.size();
    }

    @Override
    public Object getItem(int i) {
        // The position stands as the item; the model is reached through the displayed list
        // instead.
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
            // A new row view gets its four watchers once here and keeps them when recycled, so
            // adding watchers in the rebind part below would stack duplicates on the same field.
            convertView = LayoutInflater.from(context.getActivity()).inflate(R.layout.row_daily_approve_expense, parent, false);
            holder = new ViewHolder();

            holder.txtDate = (TextView) convertView.findViewById(R.id.row_daily_approve_expense_txt_date);
            holder.txtActivity = (TextView) convertView.findViewById(R.id.row_daily_approve_expense_txt_activity);
            holder.txtFromStation = (TextView) convertView.findViewById(R.id.row_daily_approve_expense_txt_from_station);
            holder.txtToStation = (TextView) convertView.findViewById(R.id.row_daily_approve_expense_txt_to_station);
            holder.txtHq = (TextView) convertView.findViewById(R.id.row_daily_approve_expense_txt_hq);
            holder.txtDistance = (TextView) convertView.findViewById(R.id.row_daily_approve_expense_txt_distance);
            holder.txtTa = (TextView) convertView.findViewById(R.id.row_daily_approve_expense_txt_ta);
            holder.txtClaimTa = (TextView) convertView.findViewById(R.id.row_daily_approve_expense_txt_claim_ta);
            holder.txtClaimTaReason = (TextView) convertView.findViewById(R.id.row_daily_approve_expense_txt_claim_ta_reason);
            holder.txtDa = (TextView) convertView.findViewById(R.id.row_daily_approve_expense_txt_da);
            holder.txtClaimDa = (TextView) convertView.findViewById(R.id.row_daily_approve_expense_txt_claim_da);
            holder.txtClaimDaReason = (TextView) convertView.findViewById(R.id.row_daily_approve_expense_txt_claim_da_reason);
            // These four fields are the only editable ones; the text views above show the staff's
            // entry as loaded.
            holder.edTaFlm = (EditText) convertView.findViewById(R.id.row_daily_approve_expense_ed_ta_flm);
            holder.edTaFlmRemark = (EditText) convertView.findViewById(R.id.row_daily_approve_expense_ed_ta_flm_remark);
            holder.edDaFlm = (EditText) convertView.findViewById(R.id.row_daily_approve_expense_ed_da_flm);
            holder.edDaFlmRemark = (EditText) convertView.findViewById(R.id.row_daily_approve_expense_ed_da_flm_remark);
            holder.liMain = (LinearLayout) convertView.findViewById(R.id.row_daily_approve_expense_li_main);

            // The watchers are added once per row view. Each reads the position from its field's
            // tag at edit time, so after recycling it writes to the model the row shows now.
            holder.edTaFlm.addTextChangedListener(new RowTextWatcher(holder.edTaFlm) {
                @Override
                void setValue(DailyExpenseModel model, String value) {
                    model.setNewTaFlm(value);
                }
            });
            holder.edTaFlmRemark.addTextChangedListener(new RowTextWatcher(holder.edTaFlmRemark) {
                @Override
                void setValue(DailyExpenseModel model, String value) {
                    model.setTaFlmRemark(value);
                }
            });
            holder.edDaFlm.addTextChangedListener(new RowTextWatcher(holder.edDaFlm) {
                @Override
                void setValue(DailyExpenseModel model, String value) {
                    model.setNewDaFlm(value);
                }
            });
            holder.edDaFlmRemark.addTextChangedListener(new RowTextWatcher(holder.edDaFlmRemark) {
                @Override
                void setValue(DailyExpenseModel model, String value) {
                    model.setDaFlmRemark(value);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position indexes the displayed list, which after filtering differs from the full list:
        // with rows for weeks 1, 2 and 12 and the filter "1", position 1 is the week 12 row.
        DailyExpenseModel model = arrListDailyExpense.get(position);

        holder.txtDate.setText(model.getDate());
        holder.txtActivity.setText(model.getActivity());
        holder.txtFromStation.setText(model.getFromStation());
        // The to-station column shows the model's work station.
        holder.txtToStation.setText(model.getWorkStation());
        holder.txtHq.setText(model.getHqType());
        // Concatenation hands setText a string whatever the distance's numeric type; a bare int
        // passed to setText would be read as a string resource id.
        holder.txtDistance.setText(model.getDistance() + "");
        holder.txtTa.setText(model.getTaAmt());
        holder.txtClaimTa.setText(model.getClaimTaAmt());
        holder.txtClaimTaReason.setText(model.getClaimTaReason());
        holder.txtDa.setText(model.getDaAmt());
        holder.txtClaimDa.setText(model.getClaimDaAmt());
        holder.txtClaimDaReason.setText(model.getClaimDaReason());

        // The colour follows the displayed position, so rows can swap colours when a filter
        // removes a row above them.
        if (position % 2 == 0)
            holder.liMain.setBackgroundColor(Color.parseColor("#A0000000"));
        else
            holder.liMain.setBackgroundColor(Color.parseColor("#AA456798"));

        // A red border on the FLM remark flags a changed amount that has no remark yet.
        if (model.isValidTaClaimedValue())
            holder.edTaFlmRemark.setBackgroundResource(R.drawable.common_item_transparant_bg_with_border);
        else
            holder.edTaFlmRemark.setBackgroundResource(R.drawable.common_item_transparant_bg_with_red_border);

        if (model.isValidDaClaimedValue())
            holder.edDaFlmRemark.setBackgroundResource(R.drawable.common_item_transparant_bg_with_border);
        else
            holder.edDaFlmRemark.setBackgroundResource(R.drawable.common_item_transparant_bg_with_red_border);

        // The tags are set before the texts, so the watchers fired by setText write each value
        // back into this row's own model.
        holder.edTaFlm.setTag(position);
        holder.edTaFlmRemark.setTag(position);
        holder.edDaFlm.setTag(position);
        holder.edDaFlmRemark.setTag(position);
        // setText fires afterTextChanged, which writes the shown value straight back into the same
        // model.
        holder.edTaFlm.setText(model.getNewTaFlm());
        holder.edTaFlmRemark.setText(model.getTaFlmRemark());
        holder.edDaFlm.setText(model.getNewDaFlm());
        holder.edDaFlmRemark.setText(model.getDaFlmRemark());

        return convertView;
    }

    /**
     * Writes the typed text into the model of the row whose position is in the field's tag.
     */
    private abstract class RowTextWatcher implements TextWatcher {
        /**
         * The field this watcher belongs to; its tag, set in getView, picks the row to write into.
         */
        private EditText editText;

        RowTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * Each anonymous subclass picks which model setter its one field feeds.
         */
        abstract void setValue(DailyExpenseModel model, String value);

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The tag is null until the row's first bind, so text changes before then reach no
            // model.
            if (editText.getTag() != null) {
                // The tag holds an Integer position in the displayed list; parsing its text turns
                // it back into an index, so a tag of 3 edits the fourth displayed model.
                setValue(arrListDailyExpense.get(Integer.parseInt(editText.getTag().toString())), editable.toString());
            }
        }
    }

    /**
     * Caches a row's views in its tag so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        private TextView txtDate,
                txtActivity,
                txtFromStation,
                txtToStation,
                txtHq,
                txtDistance,
                txtTa,
                txtClaimTa,
                txtClaimTaReason,
                txtDa,
                txtClaimDa,
                txtClaimDaReason;
        private EditText edTaFlm,
                edTaFlmRemark,
                edDaFlm,
                edDaFlmRemark;
        private LinearLayout liMain;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, but every one reads the same full list and replaces
        // the same displayed list.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence search) {
                // Runs on the Filter's worker thread; it reads only the full list and builds a new
                // list rather than touching the one on screen.
                FilterResults results = new FilterResults();
                ArrayList<DailyExpenseModel> arrListFiltered = new ArrayList<DailyExpenseModel>();

                // An empty search shows every row; otherwise rows whose week starts with the text.
                if (search == null || search.length() == 0) {
                    arrListFiltered.addAll(arrListDailyExpenseOriginal);
                } else {
                    for (int i = 0; i < arrListDailyExpenseOriginal.size(); i++) {
                        DailyExpenseModel model = arrListDailyExpenseOriginal.get(i);
                        // Matching is by text prefix of the week number: the filter "1" keeps
                        // weeks 1 and 10 to 19, while "12" keeps week 12 and any week starting
                        // with 12, such as 120.
                        if (String.valueOf(model.getWeek()).startsWith(search.toString())) {
                            arrListFiltered.add(model);
                        }
                    }
                }

                results.count = arrListFiltered.size();
                results.values = arrListFiltered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // The displayed list is swapped for the new one rather than edited in place, so
                // the full list stays whole for the next filter.
                arrListDailyExpense = (ArrayList<DailyExpenseModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
