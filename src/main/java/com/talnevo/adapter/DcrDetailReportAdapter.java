/*
 * Shows read-only report rows, numbering them from 1 and filling each from its model's fields.
 * moduleType, fixed at construction, chooses whether each row shows the sample block or the amount
 * block. The caller's list is kept by reference, and the row count is read from it each time.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.DcrDetailReportModel;

import java.util.ArrayList;

public class DcrDetailReportAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DcrDetailReportModel> arrListDetailReport;
    /**
     * The value 1 shows the sample block and hides the amount block; any other value does the
     * reverse.
     */
    private int moduleType = 0;

    public DcrDetailReportAdapter(Context context, ArrayList<DcrDetailReportModel> arrListDetailReport, int moduleType) {
        this.context = context;
        // The caller's list is not copied, so its current size is what getCount reports.
        this.arrListDetailReport = arrListDetailReport;
        this.moduleType = moduleType;
    }

    @Override
    public int getCount() {
        return arrListDetailReport.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the model object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent, so the list view sets its layout parameters when
            // the row is attached.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_dcr_detail_report, null);
            holder = new ViewHolder();

            holder.txtSrNo = (TextView) convertView.findViewById(R.id.row_dcr_detail_report_txt_srno);
            holder.txtDcrDate = (TextView) convertView.findViewById(R.id.row_dcr_detail_report_txt_dcr_date);
            holder.txtTerritory = (TextView) convertView.findViewById(R.id.row_dcr_detail_report_txt_territory);
            holder.txtSpec = (TextView) convertView.findViewById(R.id.row_dcr_detail_report_txt_spec);
            holder.txtPartyName = (TextView) convertView.findViewById(R.id.row_dcr_detail_report_txt_party_name);
            holder.txtSample = (TextView) convertView.findViewById(R.id.row_dcr_detail_report_txt_sample);
            holder.txtItem = (TextView) convertView.findViewById(R.id.row_dcr_detail_report_txt_item);
            holder.txtAmt = (TextView) convertView.findViewById(R.id.row_dcr_detail_report_txt_amt);
            holder.txtItem = (TextView) convertView.findViewById(R.id.row_dcr_detail_report_txt_item);
            holder.txtWorkedWith = (TextView) convertView.findViewById(R.id.row_dcr_detail_report_txt_worked_with);
            holder.txtRemark = (TextView) convertView.findViewById(R.id.row_dcr_detail_report_txt_remark);
            holder.relAmt = (RelativeLayout) convertView.findViewById(R.id.row_dcr_detail_report_rel_amt);
            holder.relSample = (RelativeLayout) convertView.findViewById(R.id.row_dcr_detail_report_rel_sample);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DcrDetailReportModel model = arrListDetailReport.get(position);

        // The serial number is the position plus one, so position 0 shows "1".
        holder.txtSrNo.setText((position + 1) + "");
        holder.txtDcrDate.setText(model.getDcrDate());
        holder.txtTerritory.setText(model.getTerritory());
        holder.txtSpec.setText(model.getSpec());
        holder.txtPartyName.setText(model.getPartyName());
        holder.txtSample.setText(model.getSample());
        holder.txtItem.setText(model.getItem());
        // The amount is turned into text by appending an empty string.
        holder.txtAmt.setText(model.getAmount() + "");
        holder.txtWorkedWith.setText(model.getWorkedWith());
        holder.txtRemark.setText(model.getRemark());

        // Both branches set both visibilities, because a recycled row keeps whatever visibility it
        // had in its last bind.
        if (moduleType == 1) {
            holder.relAmt.setVisibility(View.GONE);
            holder.relSample.setVisibility(View.VISIBLE);
        } else {
            holder.relAmt.setVisibility(View.VISIBLE);
            holder.relSample.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView txtSrNo,
                txtDcrDate,
                txtTerritory,
                txtSpec,
                txtPartyName,
                txtSample,
                txtItem,
                txtAmt,
                txtWorkedWith,
                txtRemark;
        private RelativeLayout relAmt,
                relSample;
    }
}
