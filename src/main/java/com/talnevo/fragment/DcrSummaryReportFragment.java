/*
 * Shows a month's DCR summary for the logged-in user. The month and year come from single-choice
 * dialogs and are sent as "MON-YYYY" to two web services that run one after the other. Submit
 * hides the totals panel, empties the row list and starts DcrSummaryTask. Only when that task
 * returns at least one row does it start SumTotalTask, which fills the totals panel and closes the
 * progress dialog the first task opened. The login's division group type decides which parts of
 * the panel are shown.
 */
package com.talnevo.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.DcrSummaryReportAdapter;
import com.talnevo.model.DcrSummaryReportModel;
import com.talnevo.model.DcrSummaryReportSumTotalModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSDcrSummaryReport;
import com.talnevo.webservice.WSDcrSummaryReportSumTotal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DcrSummaryReportFragment extends Fragment implements View.OnClickListener {

	//VARIABLES
	private View					inflatedView;
	/**
	 * The adapter is built over this same list object, so it is cleared and refilled in place,
	 * never replaced, and each change is followed by notifyDataSetChanged.
	 */
	private ArrayList <DcrSummaryReportModel>	arrListDcrSummaryReport;
	private MankindApplication			application;
	/**
	 * Shared by both tasks. DcrSummaryTask creates it, and it is closed either by that task on an
	 * empty or failed result or by SumTotalTask once the totals arrive.
	 */
	private ProgressDialog				progressDialog;
	/**
	 * Index into the JAN..DEC list (0 = JAN). It starts at the current month, as the label does,
	 * and then only the month dialog sets it.
	 */
	private int 					month = 0;
	/**
	 * Four-digit year. It starts at the current year and is then set only by the year dialog.
	 */
	private int 					year = 0;
	/**
	 * Set just before showMonthYear so that the dialog and its click handler know whether they
	 * list months or years.
	 */
	private boolean 				isMonthSelected = false;
	private DcrSummaryReportAdapter 		summaryReportAdapter;
	
	//COMPONENTS
	private LinearLayout 				linearSummary, linearProdUnprod, linearDrCall, linearAmount;
	private ListView	 						lstViewDcrSummaryReport;
	private Button	 							btnSubmit;
	private TextView	 						txtMonth, txtYear, txtDrCall, txtToughCall, txtTotalDrToughCall, txtProdCall, txtUnProdCall, txtTotalProdUnProdCall;
	private TextView 								txtHq, txtEx, txtOut, txtSampleQty, txtItemQty, txtAmount, txtDaysInMonth, txtWorkingDay, txtLeave;
	private TextView 								txtHoliday, txtWeekOff, txtWorkingOnWeekOff, txtNotFieldWork, txtSunday, txtHolidayName;
	private View	 							vSaperator;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		Util.setHeader(getActivity(), 8, 0, "DCR Summary Report");
		
		inflatedView 		= inflater.inflate(R.layout.fragment_dcr_summary_report, null);
		
		initCoponents();
		return inflatedView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Binds every view, starts the month and year labels at today's date and attaches the list
	 * adapter. It must run before any click, because onClick and the tasks use these fields.
	 */
	private void initCoponents() {
		application					= (MankindApplication) getActivity().getApplicationContext();
		
		linearSummary 				= (LinearLayout) 		inflatedView.findViewById(R.id.fragment_dcr_summary_report_linear_summary);
		
		txtMonth					= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_month);
		txtYear						= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_year);

		txtDrCall					= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_drcall);
		txtToughCall				= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_total_call);
		txtTotalDrToughCall			= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_tough_drcall);
		txtProdCall					= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_prodcall);
		txtUnProdCall				= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_unprodcall);
		txtTotalProdUnProdCall		= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_total_prod_unprod_call);
		txtHq						= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_hq);
		txtEx						= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_ex);
		txtOut						= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_out);
		txtSampleQty				= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_sample_qty);
		txtItemQty					= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_qty);
		txtAmount					= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_amount);
		
		txtDaysInMonth				= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_days_in_month);
		txtWorkingDay				= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_working_days);
		txtLeave					= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_leave);
		txtHoliday					= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_holiday);
		txtWeekOff					= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_weekoff);
		txtWorkingOnWeekOff			= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_working_weekoff);
		txtNotFieldWork				= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_not_field_work);
		txtSunday					= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_sunday);
		txtHolidayName				= (TextView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_txt_holiday_name);
		
		vSaperator					= 						inflatedView.findViewById(R.id.fragment_dcr_summary_report_view_saperator2);
		
		linearProdUnprod			= (LinearLayout) 		inflatedView.findViewById(R.id.fragment_dcr_summary_report_linear_prod_unprod_call);
		linearAmount				= (LinearLayout) 		inflatedView.findViewById(R.id.fragment_dcr_summary_report_li_amount);
		linearDrCall				= (LinearLayout) 		inflatedView.findViewById(R.id.fragment_dcr_summary_report_linear_drcall);
		
		lstViewDcrSummaryReport		= (ListView) 			inflatedView.findViewById(R.id.fragment_dcr_summary_report_lstview_dcr_summary);
		
		btnSubmit					= (Button) 				inflatedView.findViewById(R.id.fragment_dcr_summary_report_btn_submit);
		
		txtMonth.setOnClickListener(this);
		txtYear.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		
		Calendar calendar		= Calendar.getInstance();
		year 					= calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which matches the index into the JAN..DEC list. For
		// example, March gives 2, and index 2 is "MAR".
		month 					= calendar.get(Calendar.MONTH);
		
		// The English short name is upper-cased, for example "MAR", so it matches the dialog
		// labels and the text the tasks send.
		String monthName 		= calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH);
		
		txtMonth.setText(monthName);
		txtYear.setText(year + "");
		
		application					= (MankindApplication) getActivity().getApplicationContext();
		
		arrListDcrSummaryReport			= new ArrayList <DcrSummaryReportModel> ();
		// The division group type is parsed as an int here, so a non-numeric value would throw
		// NumberFormatException while the view is being built.
		summaryReportAdapter			= new DcrSummaryReportAdapter (getActivity(), arrListDcrSummaryReport, Integer.parseInt(application.getLoginModel().getDivGroupType()));
		
		lstViewDcrSummaryReport.setAdapter(summaryReportAdapter);
	}
	
	@Override
	public void onClick(View v) {
		if(v == txtMonth) {
			isMonthSelected = true;
			showMonthYear();
		}
		else if(v == txtYear) {
			isMonthSelected = false;
			showMonthYear();
		}
		else if(v == btnSubmit) {
			// The old rows are cleared and the panel hidden before the task starts, so results
			// from an earlier submit never mix with new ones. The panel reappears only when
			// SumTotalTask succeeds.
			if(Util.isInternetAvailable(getActivity())) {
				linearSummary.setVisibility(View.GONE);
				vSaperator.setVisibility(View.GONE);
				arrListDcrSummaryReport.clear();
				summaryReportAdapter.notifyDataSetChanged();
				new DcrSummaryTask().execute();
			}
			else
				Util.displayDialog(getActivity(), getActivity().getString(R.string.internet_connection_not_found));
		}
	}
	
	private void showMonthYear() {

		String items[] 			= new String[] { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };
		
		final String yearItems[]= new String[] {"2010", "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022", "2023", 
				"2024", "2025", "2026", "2027", "2028", "2029", "2030", "2031", "2032", "2033", "2034", "2035", "2036", "2037", "2038", "2039", "2040"};
		
		// For years, the loop searches 2010..2040 for the current year. For example, 2015 gives
		// index 5. A year outside that range finds no match and leaves 0, so "2010" is
		// preselected.
		int checkedItem			= 0;
		
		if(!isMonthSelected) {
			items				= yearItems;
			for (int i = 0; i < items.length; i++) {
				if(year == Integer.parseInt(yearItems[i])) {
					checkedItem	= i;
					break;
				}
			}
		}
		else
			checkedItem			= month;
		
		android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(getActivity());
		// A final copy of items is needed because the anonymous listener below cannot capture the
		// reassigned local.
		final String selectedItems[] = items;
		dialogBuilder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Tapping an item applies it and closes the dialog at once; there is no OK step.
				// The month label and the month index are kept in step.
				if(isMonthSelected)
					{
						month	= which;
						txtMonth.setText(selectedItems[which]);
					}
				else
					{
						txtYear.setText(selectedItems[which]);
						year 	= Integer.parseInt(selectedItems[which]);
					}
				
				dialog.dismiss();
			}
		});
		
		dialogBuilder.show();
		
	}
	
	/**
	 * Fetches the row list for the chosen month. It shows the rows and chains SumTotalTask only
	 * when the call succeeded and returned at least one row.
	 */
	private class DcrSummaryTask extends AsyncTask <Void, Void, ArrayList <DcrSummaryReportModel>>	{

		//VARIABLES
		private WSDcrSummaryReport	wsDcrSummaryReport;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsDcrSummaryReport		= new WSDcrSummaryReport(getActivity());
			progressDialog 			= Util.getProgressDialog(getActivity());
		}
		
		@Override
		protected ArrayList<DcrSummaryReportModel> doInBackground(Void... params) {
			
			// The key is built from the labels, not from the month and year fields. For example,
			// "MAR" and "2024" give "MAR-2024".
			String monthYear	= txtMonth.getText().toString().toUpperCase().trim() + "-" + txtYear.getText().toString().trim();
			
			return wsDcrSummaryReport.executeWebservice(monthYear);
		}
		
		@Override
		protected void onPostExecute(ArrayList<DcrSummaryReportModel> result) {
			super.onPostExecute(result);
			
			if(wsDcrSummaryReport.isSuccess()) {
				
				if(result.size() > 0) {
					arrListDcrSummaryReport.addAll(result);
					summaryReportAdapter.notifyDataSetChanged();
					// The progress dialog is left open here; SumTotalTask closes it when it
					// finishes.
					new SumTotalTask().execute();
				}
				else {
					if(progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();
					
					Util.displayDialog(getActivity(), "No record found");
				}
			}
			else {
				// Dismissed here on failure. When rows came back, SumTotalTask closes it.
				if(progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				
				Util.displayDialog(getActivity(), "No record found");
			}
		}
	}
	
	/**
	 * Second step of the chain. It fetches totals for the same month-year key and fills the
	 * summary panel.
	 */
	private class SumTotalTask extends AsyncTask <Void, Void, DcrSummaryReportSumTotalModel>	{

		//VARIABLES
		private WSDcrSummaryReportSumTotal	wsDcrSummaryReportSumTotal;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsDcrSummaryReportSumTotal		= new WSDcrSummaryReportSumTotal(getActivity());
		}
		
		@Override
		protected DcrSummaryReportSumTotalModel doInBackground(Void... params) {
			
			String monthYear	= txtMonth.getText().toString().toUpperCase().trim() + "-" + txtYear.getText().toString().trim();
			
			return wsDcrSummaryReportSumTotal.executeWebservice(monthYear);
		}
		
		@Override
		protected void onPostExecute(DcrSummaryReportSumTotalModel result) {
			super.onPostExecute(result);
			
			// Closed before the result is checked, because this is the last step of the chain
			// whatever the outcome.
			if(progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			
			if(wsDcrSummaryReportSumTotal.isSuccess()) {
				
				// A successful call with a null result leaves the panel hidden and shows no
				// message.
				if(result != null) {
					
					linearSummary.setVisibility(View.VISIBLE);
					vSaperator.setVisibility(View.VISIBLE);
					
					// Group "1" shows the call count with its GP and consultant split. For other
					// groups, only module code "2" sets a plain count; otherwise txtDrCall keeps
					// its earlier text.
					if (application.getLoginModel().getDivGroupType().equalsIgnoreCase("1")) {
						txtDrCall.setText(result.getDrCall() + " (GP : " + result.getGp() + ", Cnslt : " + result.getCnslt() + ")");
					}else{
						if(application.getLoginModel().getModuleCode().equalsIgnoreCase("2") )
							txtDrCall.setText(result.getDrCall()+"" );
					}
					// Doctor calls plus tough calls. For example, 40 and 5 show 45.
					int totalCall		= result.getDrCall() + result.getToughDrCall();
					txtToughCall.setText(totalCall + "");
					txtTotalDrToughCall.setText(result.getToughDrCall() + "");
					txtProdCall.setText(result.getProdCall() + "");
					txtUnProdCall.setText(result.getUnProdCall() + "");
					
					// For example, 30 productive and 12 unproductive calls show 42.
					int totalProdUnProd		= result.getProdCall() + result.getUnProdCall();
					
					txtTotalProdUnProdCall.setText(totalProdUnProd + "");
					txtHq.setText(result.getHq() + "");
					txtEx.setText(result.getEx() + "");
					txtOut.setText(result.getOut() + "");
					txtSampleQty.setText(result.getSampleQty() + "");
					txtItemQty.setText(result.getItemQty() + "");
					txtAmount.setText(result.getAmount() + "");
					txtDaysInMonth.setText(result.getDaysInMonth() + "");
					txtWorkingDay.setText(result.getWorkingDay() + "");
					txtLeave.setText(result.getLeave() + "");
					txtWeekOff.setText(result.getWeeklyOff() + "");
					txtHoliday.setText(result.getHoliday() + "");
					txtWorkingOnWeekOff.setText(result.getWorkingOnWeekOff() + "");
					txtNotFieldWork.setText(result.getNotFieldWork() + "");
					txtSunday.setText(result.getSunday() + "");
					txtHolidayName.setText(result.getHolidayName() + "");
					
					
					// Group "1" shows the doctor-call row and hides the productive/unproductive
					// and amount rows. Every other group shows the reverse.
					if(application.getLoginModel().getDivGroupType().equalsIgnoreCase("1")) {
						linearDrCall.setVisibility(View.VISIBLE);
						linearProdUnprod.setVisibility(View.GONE);
						linearAmount.setVisibility(View.GONE);
					}
					else {
						linearDrCall.setVisibility(View.GONE);
						linearProdUnprod.setVisibility(View.VISIBLE);
						linearAmount.setVisibility(View.VISIBLE);
					}
				}
			}
			else {
				
				Util.displayDialog(getActivity(), "Please try again later.");
			}
		}
	}
	
	
}
