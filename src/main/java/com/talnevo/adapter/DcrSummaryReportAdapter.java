/*
 * Fills one summary-report row per model in a list and switches which column groups a row shows by
 * a module code fixed at construction. getView inflates the row once and caches its seventeen text
 * views and six section containers in a ViewHolder kept in the view's tag. On every call it
 * rewrites all texts from the model at that position. Module code 1 shows the DrChem meet,
 * Gp/Cnslt and sample-item sections and hides party type, prod/unprod calls and qty/amount. Module
 * code 2 does the reverse.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.DcrSummaryReportModel;

import java.util.ArrayList;

public class DcrSummaryReportAdapter extends BaseAdapter {

	private ArrayList<DcrSummaryReportModel> arrListSummaryReport;
	/**
	 * Chooses the column layout in getView; 1 and 2 are the only values acted on.
	 */
	private int moduleCode =0;
	private Context context;

	public DcrSummaryReportAdapter(Context context, ArrayList<DcrSummaryReportModel> arrListSummaryReport,int moduleCode)
	{
		this.context = context;
		this.arrListSummaryReport =arrListSummaryReport;
		this.moduleCode = moduleCode;
	}

	@Override
	public int getCount() {
		return arrListSummaryReport.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer rather than the model at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {

		ViewHolder holder;

		// A null view means no recycled row is available, so the layout is inflated and its
		// children are looked up once; later calls reuse them from the tag.
		if (view == null) {

			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.row_dcr_summary, null);

			holder = new ViewHolder();

			holder.txtSrNo = (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_srno);
			holder.txtDcrDate = (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_dcr_date);
			holder.txtActivity = (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_activity);
			holder.txtWorkWith= (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_worked_with);
			holder.txtPartyType= (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_party_type);
			holder.txtWorkingPlace= (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_working_place);
			holder.txtHqType= (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_hqtype);
			holder.txtProdCall= (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_prodcall);
			holder.txtUnProdCall= (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_unprodcall);
			holder.txtQty= (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_qty);
			holder.txtAmount= (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_amount);
			holder.txtDrMeet= (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_drmeet);
			holder.txtChemMeet= (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_chem_meet);
			holder.txtSampleItem= (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_sample_item);
			holder.txtItem= (TextView) view.findViewById(R.id.row_dcr_summary_report_txt_item);
			holder.txtGp = (TextView)view.findViewById(R.id.row_dcr_summary_report_txt_gp);
			holder.txtCnslt = (TextView)view.findViewById(R.id.row_dcr_summary_report_txt_cnstl);

			holder.relPartyType= (RelativeLayout) view.findViewById(R.id.row_dcr_summary_report_rel_party_type);
			holder.linearProdUnProd= (LinearLayout) view.findViewById(R.id.row_dcr_summary_report_li_prod_unprod);
			holder.linearQtyAmount= (LinearLayout) view.findViewById(R.id.row_dcr_summary_report_li_qty_amount);
			holder.linearDrChemMeet= (LinearLayout) view.findViewById(R.id.row_dcr_summary_report_li_dr_chem);
			holder.linearGpCnstl= (LinearLayout) view.findViewById(R.id.row_dcr_summary_report_li_gp_cnstl);
			holder.linearSampleItem= (LinearLayout) view.findViewById(R.id.row_dcr_summary_report_li_sample_item);

			view.setTag(holder);
		} else {

			// A recycled row carries the holder set when it was first inflated, so no view lookups
			// run on this path.
			holder = (ViewHolder) view.getTag();
		}

		DcrSummaryReportModel dcrSummaryReportModel = arrListSummaryReport.get(position);

		// The serial number is one-based: position 0 shows "1" and position 4 shows "5".
		// Concatenating "" turns the sum into a String; a bare int passed to setText would be
		// taken as a string resource id.
		holder.txtSrNo.setText(position+1+"");
		holder.txtDcrDate.setText(dcrSummaryReportModel.getDcrDate());
		holder.txtActivity.setText(dcrSummaryReportModel.getActivity());
		holder.txtWorkWith.setText(dcrSummaryReportModel.getWorkedWith());
		// Each of the appended "" conversions sends the value through the text overload of
		// setText, so numeric fields are shown as their digits rather than used as resource ids.
		holder.txtPartyType.setText(dcrSummaryReportModel.getPartyType()+"");
		holder.txtWorkingPlace.setText(dcrSummaryReportModel.getWorkingPlace()+"");
		holder.txtHqType.setText(dcrSummaryReportModel.getHqType()+"");
		holder.txtProdCall.setText(dcrSummaryReportModel.getProdCall()+"");
		holder.txtUnProdCall.setText(dcrSummaryReportModel.getUnProdCall()+"");
		holder.txtQty.setText(dcrSummaryReportModel.getItemQty()+"");
		holder.txtAmount.setText(dcrSummaryReportModel.getAmount()+"");
		holder.txtDrMeet.setText(dcrSummaryReportModel.getDrCall()+"");
		holder.txtChemMeet.setText(dcrSummaryReportModel.getChemCall()+"");
		holder.txtSampleItem.setText(dcrSummaryReportModel.getSampleQty()+"");
		// The item cell shows the same getItemQty value as the qty cell above.
		holder.txtItem.setText("" + dcrSummaryReportModel.getItemQty());
		holder.txtGp.setText("" + dcrSummaryReportModel.getGp());
		holder.txtCnslt.setText("" + dcrSummaryReportModel.getCnslt());

		// Both branches set all six sections because rows are recycled, and a reused row would
		// otherwise keep the visibility from its earlier use. With any other module code neither
		// branch runs, so the sections keep whatever the layout or the row's last use left.
		if(moduleCode == 1)
		{
			holder.relPartyType.setVisibility(View.GONE);
			holder.linearProdUnProd.setVisibility(View.GONE);
			holder.linearQtyAmount.setVisibility(View.GONE);
			holder.linearDrChemMeet.setVisibility(View.VISIBLE);
			holder.linearGpCnstl.setVisibility(View.VISIBLE);
			holder.linearSampleItem.setVisibility(View.VISIBLE);
		}
		else if(moduleCode == 2)
		{
			holder.relPartyType.setVisibility(View.VISIBLE);
			holder.linearProdUnProd.setVisibility(View.VISIBLE);
			holder.linearQtyAmount.setVisibility(View.VISIBLE);
			holder.linearDrChemMeet.setVisibility(View.GONE);
			holder.linearGpCnstl.setVisibility(View.GONE);
			holder.linearSampleItem.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Caches one row's child views so getView avoids repeated lookups; the fields are filled once
	 * at inflation and only read afterwards.
	 */
	private class ViewHolder {

		private TextView txtSrNo;
		private TextView txtDcrDate;
		private TextView txtActivity;
		private TextView txtWorkWith;
		private TextView txtPartyType;
		private TextView txtWorkingPlace;
		private TextView txtHqType;
		private TextView txtProdCall;
		private TextView txtUnProdCall;
		private TextView txtQty;
		private TextView txtAmount;
		private TextView txtDrMeet;
		private TextView txtChemMeet;
		private TextView txtSampleItem;
		private TextView txtItem;
		private TextView txtGp;
		private TextView txtCnslt;

		private RelativeLayout relPartyType;
		private LinearLayout linearProdUnProd;
		private LinearLayout linearQtyAmount;
		private LinearLayout linearDrChemMeet;
		private LinearLayout linearGpCnstl;
		private LinearLayout linearSampleItem;
	}

}
