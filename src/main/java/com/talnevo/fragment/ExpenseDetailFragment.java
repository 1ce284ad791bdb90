/*
 * Lets the user pick an expense month and year, checks that period with a web service, and on
 * success saves the choice and staff details to shared preferences before opening the next expense
 * screen. The save-next button runs CheckExpenseTask. It reads the month label and year text,
 * calls WSCheckExpense in the background, and then either reports an already confirmed month or
 * opens DailyExpenseFragment or UnClaimedExpenseFragment. The previous button hands this fragment
 * to MainActivity.backToDashboard. Month and year selection share one single-choice dialog,
 * switched by isMonthSelected.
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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MainActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSCheckExpense;

import java.util.Calendar;
import java.util.Locale;

public class ExpenseDetailFragment extends Fragment implements View.OnClickListener {

	private View inflatedView;
	private TextView txtMonth, txtYear;
	private ImageButton imgBtnSaveNext, imgBtnPrevious;

	/**
	 * month is a zero-based index matching strArrMonth and year is numeric; both only seed the
	 * picker, while the service check reads the text views.
	 */
	private int month = 0;
	private int year = 0;
	private boolean isMonthSelected = false;

	@Override
	public View onCreateView(LayoutInflater inflater, 	ViewGroup container, Bundle savedInstanceState) {
		// Passing the container with false lets layout params be resolved against it without
		// attaching, since the fragment manager adds the returned view.
		inflatedView = inflater.inflate(R.layout.fragment_expense_detail,container, false);
		//set header text
		Util.setHeader(getActivity(), 8, 0, "DCR >> Expense");
		initComponents(inflatedView);
		return inflatedView;
	}

	/**
	 * This method is used to initialize components.
	 * @param view
	 */
	private void initComponents(View view) {
		txtMonth = (TextView)view.findViewById(R.id.fragment_expense_detail_txt_month);
		txtYear = (TextView)view.findViewById(R.id.fragment_expense_detail_txt_year);
		imgBtnSaveNext = (ImageButton)view.findViewById(R.id.fragment_expense_detail_imgbtn_save_next);
		imgBtnPrevious = (ImageButton)view.findViewById(R.id.fragment_expense_detail_imgbtn_previous);

		txtMonth.setOnClickListener(this);
		txtYear.setOnClickListener(this);

		imgBtnSaveNext.setOnClickListener(this);
		imgBtnPrevious.setOnClickListener(this);
		
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		// Upper-cased English short name, e.g. "AUG", so it matches the picker labels that are
		// later sent to the service.
		txtMonth.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH));
		txtYear.setText(""+year);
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
		// If the current year is outside 2010 to 2040 the search finds nothing and selection stays
		// 0, preselecting "2010".
		if(!isMonthSelected){
			strArrSelected = strArrYear;
			for(int i=0; i < 31; i++){
				if(year==Integer.parseInt(strArrSelected[i])){
					selection=i;
					break;
				}
			}
		} else {
			strArrSelected = strArrMonth;
			selection = month;
		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		// A tap updates both the int and the text view for the active mode and closes the dialog.
		alertDialogBuilder.setSingleChoiceItems(strArrSelected, selection, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(isMonthSelected){
					month = which;
					txtMonth.setText(strArrSelected[which]);
				} else {
					txtYear.setText(strArrSelected[which]);
					year = Integer.parseInt(strArrSelected[which]);
				}
				dialog.dismiss();
			}
		});
		alertDialogBuilder.show();
	}

	@Override
	public void onClick(View v) {
		if(v == txtMonth) {
			isMonthSelected = true;
			showMonthYear();
		} else if(v == txtYear) {
			isMonthSelected = false;
			showMonthYear();
		} else if(v == imgBtnSaveNext) {
			if (Util.isInternetAvailable(getActivity())) {
				new CheckExpenseTask().execute();
			} else {
				Util.displayDialog(getActivity(), getActivity().getString(R.string.internet_connection_not_found));
			}
		} else if(v == imgBtnPrevious) {
			// The cast requires the host activity to be MainActivity; any other host throws
			// ClassCastException here.
			MainActivity mainActivity = (MainActivity) getActivity();
			mainActivity.backToDashboard(this);
		}
	}

	/**
	 * AsyncTask class is used to call check expense webservice
	 */
	private class CheckExpenseTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progressDialog;
		private WSCheckExpense wsCheckExpense;
		private MankindApplication application;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = Util.getProgressDialog(getActivity());
			wsCheckExpense = new WSCheckExpense(getActivity());
			// The application object is kept so onPostExecute can reach its preferences, staff
			// code and login model.
			application = (MankindApplication) getActivity().getApplicationContext();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Month goes as its label and year as a parsed int, e.g. "AUG" and 2024; the year text
			// always comes from the initial year or a picker label, so it parses.
			wsCheckExpense.executeWebservice(txtMonth.getText().toString().trim(), Integer.parseInt(txtYear.getText().toString().trim()));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// When the check fails nothing is saved and no screen is opened.
			if (wsCheckExpense.isSuccess()) {
				// Each value uses its own editor and a synchronous commit; together they store the
				// month, year, staff code, missing-DCR flag and staff name, and reset the
				// from-approve flag to false.
				application.getPreferences().edit().putString(getString(R.string.pref_exp_month), txtMonth.getText().toString().trim()).commit();
				application.getPreferences().edit().putString(getString(R.string.pref_exp_year), txtYear.getText().toString().trim()).commit();
				application.getPreferences().edit().putString(getString(R.string.pref_expense_staff_code), application.getStaffCode()).commit();
				application.getPreferences().edit().putBoolean(getString(R.string.pref_expense_missing_dcr), wsCheckExpense.isMissingDcr()).commit();
				application.getPreferences().edit().putString(getString(R.string.pref_expense_staff_name),application.getLoginModel().getStaffName()).commit();
				application.getPreferences().edit().putBoolean(getString(R.string.pref_from_approve_expense), false).commit();

				// Confirmed is tested before generated, so a month reported as both only shows the
				// message and opens no screen.
				if(wsCheckExpense.isExpenseConfirmed()){
					Util.displayDialog(getActivity(), "Expense already confirmed for the month.");
				} else if(wsCheckExpense.isExpenseGenerated()){
					Util.startFragment(new DailyExpenseFragment(), getActivity().getSupportFragmentManager(), "ExpenseDetailFragment");
				} else {
					Util.startFragment(new UnClaimedExpenseFragment(), getActivity().getSupportFragmentManager(), "ExpenseDetailFragment");
				}
			}
		}
	}
}
