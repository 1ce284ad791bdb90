/*
 * Shows a month and year picker and, on submit, fetches the expense adjustment report for that
 * period on a background task. It then fills a list and, when the service reports success, shows
 * the charged and passed totals. The month and year text views are the request key: getReportData
 * joins their trimmed text as "MON-YYYY" before starting ExpenseAdjustmentReportTask. The month
 * and year ints mirror that text and only set the picker's preselected row. isMonthSelected is set
 * by onClick before showMonthYear runs, and it decides which list the shared dialog shows and
 * which field a choice updates.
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

import com.talnevo.R;
import com.talnevo.adapter.ExpenseAdjustmentReportAdapter;
import com.talnevo.model.ExpenseAdjustmentReportModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSExpenseAdjustmentReport;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ExpenseAdjustmentReportFragment extends Fragment implements View.OnClickListener{

	private View inflatedView;

	private TextView txtMonth, txtYear, txtAmtCharged, txtAmtPassed;
	private Button btnSubmit;
	private ListView lstViewExpenseAdjustment;
	private LinearLayout liAmtChargedPassed;
	
	/**
	 * Zero-based Calendar.MONTH index, which is also the position in strArrMonth (0 is "JAN"), so
	 * the month picker can preselect it directly.
	 */
	private int month = 0;
	private int year = 0;

	/**
	 * True when the month text was tapped and false for the year; read by showMonthYear and by its
	 * dialog listener when a choice is made.
	 */
	private boolean isMonthSelected = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflatedView = inflater.inflate(R.layout.fragment_expense_adjustment_report, null);
		Util.setHeader(getActivity(), 8, 0, "Expense Adjustment Report");
		// Initiate component
		initComponents();
		return inflatedView;
	}
	
	private void initComponents() {
		txtMonth = (TextView)inflatedView.findViewById(R.id.fragment_expense_adjustment_report_txt_month);
		txtYear = (TextView)inflatedView.findViewById(R.id.fragment_expense_adjustment_report_txt_year);
		txtAmtCharged = (TextView)inflatedView.findViewById(R.id.fragment_expense_adjustment_report_txt_amt_charged);
		txtAmtPassed = (TextView)inflatedView.findViewById(R.id.fragment_expense_adjustment_report_txt_amt_passed);
		
		btnSubmit = (Button)inflatedView.findViewById(R.id.fragment_expense_adjustment_report_btn_submit);
		liAmtChargedPassed = (LinearLayout)inflatedView.findViewById(R.id.fragment_expense_adjustment_report_li_amt);
		lstViewExpenseAdjustment = (ListView)inflatedView.findViewById(R.id.fragment_expense_adjustment_report_lstview);
		
		txtMonth.setOnClickListener(this);
		txtYear.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		
		//Initialize month year
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		// SHORT display name in English upper-cased, e.g. "Mar" becomes "MAR", so the text matches
		// the picker labels and the request key has the same form whichever way the month was set.
		txtMonth.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH));
		txtYear.setText(""+year);
		// The totals row stays hidden until a fetch whose service call reports success.
		liAmtChargedPassed.setVisibility(View.GONE);
	}
	
	/**
	 * This method fetches the Expense adjustment report for the selected month and year
	 */
	private void getReportData() {
		if (Util.isInternetAvailable(getActivity())) {
			// Key is read from the text views, not the ints, e.g. March 2024 sends "MAR-2024".
			new ExpenseAdjustmentReportTask(this).execute(txtMonth.getText().toString().trim()+"-"+txtYear.getText().toString().trim());
		} else {
			Util.displayDialog(getActivity(), getActivity().getString(R.string.internet_connection_not_found));
		}
	}

	/**
	 * This method is used to fill report data
	 * @param arrListDetailReport
	 */
	private void fillReportData(final ArrayList<ExpenseAdjustmentReportModel> arrListDetailReport) {
		// A new adapter replaces the previous rows on every fetch, so an empty result clears stale
		// rows before the "No record found!" dialog.
		ExpenseAdjustmentReportAdapter adapter = new ExpenseAdjustmentReportAdapter(this, arrListDetailReport);
		lstViewExpenseAdjustment.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if(arrListDetailReport.size()==0){
			Util.displayDialog(getActivity(), "No record found!");
		}
	}

	/**
	 * This method is used to show alert of month / year selection
	 */
	private void showMonthYear() {
		final String[] strArrMonth = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
		final String[] strArrYear = {"2010", "2011", "2012", "2013", "2014", "2015" ,"2016", "2017", "2018", "2019", "2020",
									 "2021", "2022", "2023", "2024", "2025", "2026", "2027", "2028", "2029",
									 "2030", "2031", "2032", "2033", "2034", "2035", "2036", "2037", "2038", "2039", "2040"};

		final String[] strArrSelected;
		int selection = 0;
		// Year mode looks for the current year among the 31 labels, e.g. 2024 gives index 14; a
		// year outside 2010 to 2040 leaves selection at 0, preselecting "2010".
		if(!isMonthSelected){
			for(int i=0; i < 31; i++){
				if(year==Integer.parseInt(strArrYear[i])){
					selection=i;
					break;
				}
			}
			strArrSelected = strArrYear;
		} else {
			strArrSelected = strArrMonth;
			selection = month;
		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		// which indexes strArrSelected; a tap applies the choice and dismisses at once, so the
		// dialog has no confirm button.
		alertDialogBuilder.setSingleChoiceItems(strArrSelected, selection, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(isMonthSelected){
					month = which;
					txtMonth.setText(strArrSelected[which]);
				} else {
					txtYear.setText(strArrSelected[which]);
					// The year is parsed back from the chosen label so the next opening of the
					// picker preselects it.
					year = Integer.parseInt(strArrSelected[which]);
				}
				dialog.dismiss();
			}
		});
		alertDialogBuilder.show();
	}

	@Override
	public void onClick(View v) {
		if(v==txtMonth){
			isMonthSelected = true;
			showMonthYear();
		}
		else if(v==txtYear){
			isMonthSelected = false;
			showMonthYear();
		}else if(v==btnSubmit){
			getReportData();
		}
	}
	
	/**
	 * AsyncTask class is used to call expense adjustment report webservice
	 */
	private class ExpenseAdjustmentReportTask extends AsyncTask<String, Void, ArrayList<ExpenseAdjustmentReportModel>> {

		private ProgressDialog progressDialog;
		private WSExpenseAdjustmentReport wsExpenseAdjustmentReport;
		private Fragment fragment;

		/**
		 * The outer fragment is kept to reach its activity in onPreExecute; onPostExecute updates
		 * the outer fragment's views directly.
		 */
		public ExpenseAdjustmentReportTask(Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = Util.getProgressDialog(fragment.getActivity());
			wsExpenseAdjustmentReport = new WSExpenseAdjustmentReport(fragment.getActivity());
		}

		@Override
		protected ArrayList<ExpenseAdjustmentReportModel> doInBackground(String... params) {
			String monthYear = params[0];
			// Runs off the main thread; the returned list may be null, which onPostExecute treats
			// as nothing to show.
			return wsExpenseAdjustmentReport.executeWebservice(monthYear);
		}

		@Override
		protected void onPostExecute(ArrayList<ExpenseAdjustmentReportModel> result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// With a null result the list, totals and dialogs are left untouched.
			if(result!=null){
				fillReportData(result);
				// isSuccess gates only the totals; any non-null list is shown even when this is
				// false.
				if(wsExpenseAdjustmentReport.isSuccess()){
					liAmtChargedPassed.setVisibility(View.VISIBLE);
					DecimalFormat df = new DecimalFormat("#.##");
					// Zero maximum fraction digits overrides the pattern's two, so totals print as
					// whole numbers using DecimalFormat's default HALF_EVEN rounding, e.g. 1234.5
					// gives "1234" and 1235.5 gives "1236".
					df.setMaximumFractionDigits(0);
					txtAmtCharged.setText(""+df.format(wsExpenseAdjustmentReport.getAmtCharged()));
					txtAmtPassed.setText(""+df.format(wsExpenseAdjustmentReport.getAmtPassed()));
				}
			}
		}
	}
}
