/*
 * Loads the daily expense rows for the month and year held in preferences from a web service,
 * shows them one week at a time with monthly totals, checks that each changed TA/DA amount has a
 * reason, then moves on to the monthly expense screen. A preference flag picks one of two modes
 * when the view is built. In approve mode, rows are checked against the FLM amounts and copied
 * into the application's shared list. Otherwise they are sent as JSON to a sync service, and the
 * shown totals are saved to preferences. One list object is shared by the adapters, the validators
 * and the JSON builder.
 */
package com.talnevo.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.DailyApproveExpenseAdapter;
import com.talnevo.adapter.DailyExpenseAdapter;
import com.talnevo.model.DailyExpenseModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSDailyExpense;
import com.talnevo.webservice.WSSyncDailyExpense;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyExpenseFragment extends Fragment implements View.OnClickListener {

	private View inflatedView;
	private ListView lstViewDailyExpenseData;
	private ImageButton imgBtnSaveNext, imgBtnPrevious;
	private DailyExpenseAdapter dailyExpenseAdapter;
	/**
	 * The one row list given to whichever adapter is active; each load replaces its contents in
	 * place, so every holder of this object sees the new rows.
	 */
	private ArrayList<DailyExpenseModel> arrListDailyExpenseData;
	private TextView txtTotalHome, txtTotalEx, txtTotalOut, txtTotalDistance, txtTotalTa, txtTotalTaClaimed, txtTotalDa,
			txtTotalDaClaimed, txtWeek1, txtWeek2, txtWeek3, txtWeek4;
	private MankindApplication application;
	/**
	 * Read from preferences before the load task starts; left empty if nothing was stored, and
	 * passed to the service as is.
	 */
	private String month = "", year = "";
	/**
	 * Read once in initComponents. It decides which of the two adapter fields is created, and
	 * every later branch assumes the matching adapter is non-null.
	 */
	private boolean isFromApproveExpense = false;
	private DailyApproveExpenseAdapter dailyApproveExpenseAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflatedView = inflater.inflate(R.layout.fragment_daily_expense, null);
		Util.setHeader(getActivity(), 8, 0, "DCR >> Daily Expense");
		initComponents();
		return inflatedView;
	}

	private void initComponents() {
		application = (MankindApplication) getActivity().getApplicationContext();
		lstViewDailyExpenseData = (ListView) inflatedView
				.findViewById(R.id.fragment_daily_expense_lstview);
		imgBtnSaveNext = (ImageButton) inflatedView
				.findViewById(R.id.fragment_daily_expense_imgbtn_save_next);
		imgBtnPrevious = (ImageButton) inflatedView
				.findViewById(R.id.fragment_daily_expense_imgbtn_previous);

		txtTotalHome = (TextView) inflatedView
				.findViewById(R.id.fragment_daily_expense_txt_total_home);
		txtTotalEx = (TextView) inflatedView
				.findViewById(R.id.fragment_daily_expense_txt_total_ex);
		txtTotalOut = (TextView) inflatedView
				.findViewById(R.id.fragment_daily_expense_txt_total_out);
		txtTotalDistance = (TextView) inflatedView
				.findViewById(R.id.fragment_daily_expense_txt_total_distance);
		txtTotalTa = (TextView) inflatedView
				.findViewById(R.id.fragment_daily_expense_txt_total_ta);
		txtTotalTaClaimed = (TextView) inflatedView
				.findViewById(R.id.fragment_daily_expense_txt_total_ta_claimed);
		txtTotalDa = (TextView) inflatedView
				.findViewById(R.id.fragment_daily_expense_txt_total_da);
		txtTotalDaClaimed = (TextView) inflatedView
				.findViewById(R.id.fragment_daily_expense_txt_total_da_claimed);
		txtWeek1 = (TextView) inflatedView
				.findViewById(R.id.fragment_daily_expense_txt_week1);
		txtWeek2 = (TextView) inflatedView
				.findViewById(R.id.fragment_daily_expense_txt_week2);
		txtWeek3 = (TextView) inflatedView
				.findViewById(R.id.fragment_daily_expense_txt_week3);
		txtWeek4 = (TextView) inflatedView
				.findViewById(R.id.fragment_daily_expense_txt_week4);

		isFromApproveExpense = application.getPreferences().getBoolean(getString(R.string.pref_from_approve_expense), false);
		arrListDailyExpenseData = new ArrayList<DailyExpenseModel>();
		if (isFromApproveExpense) {
			dailyApproveExpenseAdapter = new DailyApproveExpenseAdapter(
					DailyExpenseFragment.this, arrListDailyExpenseData);
			lstViewDailyExpenseData.setAdapter(dailyApproveExpenseAdapter);
		}
		else {
			dailyExpenseAdapter = new DailyExpenseAdapter(
					DailyExpenseFragment.this, arrListDailyExpenseData);
			lstViewDailyExpenseData.setAdapter(dailyExpenseAdapter);
		}


		imgBtnSaveNext.setOnClickListener(this);
		imgBtnPrevious.setOnClickListener(this);
		txtWeek1.setOnClickListener(this);
		txtWeek2.setOnClickListener(this);
		txtWeek3.setOnClickListener(this);
		txtWeek4.setOnClickListener(this);

		// Month and year must be set before the task below starts, because its background step
		// reads these fields.
		month = application.getPreferences().getString(
				getString(R.string.pref_exp_month), "");
		year = application.getPreferences().getString(
				getString(R.string.pref_exp_year), "");

		try {
			// Without a connection nothing is loaded, so the list and the total fields stay empty.
			if (Util.isInternetAvailable(getActivity())) {
				new DailyExpenseTask().execute();
			} else {
				Util.displayDialog(getActivity(),
						getActivity().getString(
								R.string.internet_connection_not_found));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the active adapter over the loaded rows and resets the week tabs, so week 1 is
	 * selected and filtered whatever week was chosen before. The approve branch uses the shared
	 * field list; only the other branch uses the parameter.
	 */
	private void updateList(ArrayList<?> arrList) {
		if (isFromApproveExpense) {
			dailyApproveExpenseAdapter = new DailyApproveExpenseAdapter(
					DailyExpenseFragment.this, arrListDailyExpenseData);
			lstViewDailyExpenseData.setAdapter(dailyApproveExpenseAdapter);
			txtWeek1.setBackgroundResource(R.drawable.btn_week_expense_selected);
			txtWeek2.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek3.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek4.setBackgroundResource(R.drawable.btn_week_expense);
			// The filter text is the week number as a string; the adapter's filter decides which
			// rows match it.
			dailyApproveExpenseAdapter.getFilter().filter("1");
			lstViewDailyExpenseData
					.setAnimation(AnimationUtils.loadAnimation(getActivity(),
							android.R.anim.fade_in));
			dailyApproveExpenseAdapter.notifyDataSetChanged();
		}
		else {
			dailyExpenseAdapter = new DailyExpenseAdapter(
					DailyExpenseFragment.this, arrList);
			lstViewDailyExpenseData.setAdapter(dailyExpenseAdapter);
			txtWeek1.setBackgroundResource(R.drawable.btn_week_expense_selected);
			txtWeek2.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek3.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek4.setBackgroundResource(R.drawable.btn_week_expense);
			dailyExpenseAdapter.getFilter().filter("1");
			lstViewDailyExpenseData
					.setAnimation(AnimationUtils.loadAnimation(getActivity(),
							android.R.anim.fade_in));
			dailyExpenseAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Each week tab highlights itself, clears the other three and refilters the active adapter by
	 * its number; the row list is not changed. Save-next validates and moves on, and previous
	 * leaves the screen.
	 */
	@Override
	public void onClick(View v) {
		if (v == txtWeek1) {
			txtWeek1.setBackgroundResource(R.drawable.btn_week_expense_selected);
			txtWeek2.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek3.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek4.setBackgroundResource(R.drawable.btn_week_expense);
			if (isFromApproveExpense) {
				dailyApproveExpenseAdapter.getFilter().filter("1");
			}
			else {
				dailyExpenseAdapter.getFilter().filter("1");
			}

			lstViewDailyExpenseData
					.setAnimation(AnimationUtils.loadAnimation(getActivity(),
							android.R.anim.fade_in));
		} else if (v == txtWeek2) {
			txtWeek1.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek2.setBackgroundResource(R.drawable.btn_week_expense_selected);
			txtWeek3.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek4.setBackgroundResource(R.drawable.btn_week_expense);
			if (isFromApproveExpense) {
				dailyApproveExpenseAdapter.getFilter().filter("2");
			}
			else {
				dailyExpenseAdapter.getFilter().filter("2");
			}

			lstViewDailyExpenseData
					.setAnimation(AnimationUtils.loadAnimation(getActivity(),
							android.R.anim.fade_in));
		} else if (v == txtWeek3) {
			txtWeek1.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek2.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek3.setBackgroundResource(R.drawable.btn_week_expense_selected);
			txtWeek4.setBackgroundResource(R.drawable.btn_week_expense);
			if (isFromApproveExpense) {
				dailyApproveExpenseAdapter.getFilter().filter("3");
			}
			else {
				dailyExpenseAdapter.getFilter().filter("3");
			}

			lstViewDailyExpenseData
					.setAnimation(AnimationUtils.loadAnimation(getActivity(),
							android.R.anim.fade_in));
		} else if (v == txtWeek4) {
			txtWeek1.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek2.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek3.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek4.setBackgroundResource(R.drawable.btn_week_expense_selected);
			if (isFromApproveExpense) {
				dailyApproveExpenseAdapter.getFilter().filter("4");
			}
			else {
				dailyExpenseAdapter.getFilter().filter("4");
			}

			lstViewDailyExpenseData
					.setAnimation(AnimationUtils.loadAnimation(getActivity(),
							android.R.anim.fade_in));
		} else if (v == imgBtnSaveNext) {
			// Both modes need a connection here, although the approve branch makes no network call
			// in this method.
			if (Util.isInternetAvailable(getActivity())) {
				if (isFromApproveExpense) {
					if (isValidDailyApproveExpense( )) {
						dailyApproveExpenseAdapter.notifyDataSetChanged();
						// Clear followed by addAll replaces the application's shared approve list
						// with the current row objects before the monthly screen opens.
						application.getArrListDailyApproveExpense().clear();
						application.getArrListDailyApproveExpense().addAll(arrListDailyExpenseData);

						Util.startFragment(new MonthlyExpenseFragment(),
								getActivity().getSupportFragmentManager(), "DailyExpenseFragment");
					}
					else {
						// Redraws the rows so the adapter can reflect the validity flags that the
						// check just set.
						dailyApproveExpenseAdapter.notifyDataSetChanged();
						Toast.makeText(getActivity(), "Please define reason for changed TA FLM/DA FLM.", Toast.LENGTH_SHORT).show();
					}

				}
				else {
					if (isValidDailyExpense( )) {
						dailyExpenseAdapter.notifyDataSetChanged();
						// The sync runs asynchronously; the monthly screen opens only from its
						// onPostExecute, and only on success.
						new SyncDailyExpenseTask().execute();
					}
					else {
						dailyExpenseAdapter.notifyDataSetChanged();
						Toast.makeText(getActivity(), "Please define reason for changed TA/DA.", Toast.LENGTH_SHORT).show();
					}
				}

			}
			else {
					Util.displayDialog(getActivity(),
							getActivity().getString(R.string.internet_connection_not_found));
			}
		} else if (v == imgBtnPrevious) {
			// Goes back to the previous screen at once, without validating or saving any edits.
			getActivity().getSupportFragmentManager().popBackStackImmediate();
		}
	}

	/**
	 * Builds {"DailyExpense":[...]} with one object per row in list order. Each object carries the
	 * staff code and login name from the application, a fixed host name, the date, and the claimed
	 * TA/DA amounts with their reasons. An empty list gives an empty array. If any put or getter
	 * throws, the stack trace is printed and an empty string is returned.
	 */
	private String getDailyExpenseJson() {
		String jsonString = "";
		try {
			int size = arrListDailyExpenseData.size();
			JSONObject jsonMainObj = new JSONObject();
			JSONArray jsonArrayDailyExpenseData = new JSONArray();
			JSONObject jsonObjectDailyExpenseData = new JSONObject();

			for (int i = 0; i < size; i++) {
				DailyExpenseModel dailyExpenseModel = arrListDailyExpenseData
						.get(i);
				// A fresh object per row keeps each array entry separate.
				jsonObjectDailyExpenseData = new JSONObject();
				jsonObjectDailyExpenseData.put("STAFF_CODE",
						application.getStaffCode());
				jsonObjectDailyExpenseData.put("DCR_Date",
						dailyExpenseModel.getDate());
				jsonObjectDailyExpenseData.put("APPUSERNAME", application
						.getLoginModel().getStaffName());
				jsonObjectDailyExpenseData.put("APPHOSTNAME", "Android");
				jsonObjectDailyExpenseData.put("TA_Claim",
						dailyExpenseModel.getClaimTaAmt());
				jsonObjectDailyExpenseData.put("TA_Change_Reason",
						dailyExpenseModel.getClaimTaReason());
				jsonObjectDailyExpenseData.put("DA_Claim",
						dailyExpenseModel.getClaimDaAmt());
				jsonObjectDailyExpenseData.put("DA_Change_Reason",
						dailyExpenseModel.getClaimDaReason());
				jsonArrayDailyExpenseData.put(jsonObjectDailyExpenseData);
			}

			jsonMainObj.put("DailyExpense",
					jsonArrayDailyExpenseData);
			jsonString = jsonMainObj.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonString;
	}

	/**
	 * Marks a row's TA, and separately its DA, as valid when the claimed amount equals the
	 * original, or when it differs and a non-blank reason was entered. Every row is checked, so
	 * all flags are refreshed. The result is true only if every row passes both; for example, 3
	 * rows with validTa 3 and validDa 2 give false. An empty list gives true.
	 */
	private boolean isValidDailyExpense() {
		int size = arrListDailyExpenseData.size();
		boolean isValid = false;
		int validTa = 0;
		int validDa = 0;
		for (int i = 0; i < size; i++) {
			DailyExpenseModel dailyExpenseModel = arrListDailyExpenseData.get(i);
			if (dailyExpenseModel.getTaAmt().equals(dailyExpenseModel.getClaimTaAmt())) {
				dailyExpenseModel.setValidTaClaimedValue(true);
				validTa++;
			}
			else if (TextUtils.isEmpty(dailyExpenseModel.getClaimTaReason().toString().trim() )) {
				dailyExpenseModel.setValidTaClaimedValue(false);
			}
			else {
				dailyExpenseModel.setValidTaClaimedValue(true);
				validTa++;
			}

			if (dailyExpenseModel.getDaAmt().equals(dailyExpenseModel.getClaimDaAmt())) {
				dailyExpenseModel.setValidDaClaimedValue(true);
				validDa++;
			}
			else if (TextUtils.isEmpty(dailyExpenseModel.getClaimDaReason().toString().trim() )) {
				dailyExpenseModel.setValidDaClaimedValue(false);
			}
			else {
				dailyExpenseModel.setValidDaClaimedValue(true);
				validDa++;
			}
			arrListDailyExpenseData.set(i, dailyExpenseModel);
		}
		if (size == validTa && size == validDa) {
			isValid = true;
		}

		dailyExpenseAdapter.notifyDataSetChanged();
		return isValid;
	}

	/**
	 * Uses the same per-row rule, but compares the claimed amount with the new FLM amount and
	 * requires the FLM remark when they differ. It stops at the first row that fails either check,
	 * so later rows keep their earlier flags. An empty list returns false, because isValid is
	 * never set to true.
	 */
	private boolean isValidDailyApproveExpense() {
		int size = arrListDailyExpenseData.size();
		boolean isValid = false;
		for (int i = 0; i < size; i++) {
			DailyExpenseModel dailyExpenseModel = arrListDailyExpenseData.get(i);
			if (dailyExpenseModel.getClaimTaAmt().equals(dailyExpenseModel.getNewTaFlm())) {
				dailyExpenseModel.setValidTaClaimedValue(true);
			}
			else if (TextUtils.isEmpty(dailyExpenseModel.getTaFlmRemark().toString().trim() )) {
				dailyExpenseModel.setValidTaClaimedValue(false);
			}
			else {
				dailyExpenseModel.setValidTaClaimedValue(true);
			}

			if (dailyExpenseModel.getClaimDaAmt().equals(dailyExpenseModel.getNewDaFlm())) {
				dailyExpenseModel.setValidDaClaimedValue(true);
			}
			else if (TextUtils.isEmpty(dailyExpenseModel.getDaFlmRemark().toString().trim() )) {
				dailyExpenseModel.setValidDaClaimedValue(false);
			}
			else {
				dailyExpenseModel.setValidDaClaimedValue(true);
			}
			arrListDailyExpenseData.set(i, dailyExpenseModel);
			if (arrListDailyExpenseData.get(i).isValidTaClaimedValue() && arrListDailyExpenseData.get(i).isValidDaClaimedValue()) {
				isValid = true;
			}
			else {
				isValid = false;
				break;
			}
		}

		dailyApproveExpenseAdapter.notifyDataSetChanged();
		return isValid;
	}

	/**
	 * Fetches the rows in the background, then on the UI thread fills the shared list and the
	 * total fields. The staff code comes from the expense preference, not from the application's
	 * staff code used when syncing.
	 */
	private class DailyExpenseTask extends
			AsyncTask<Void, Void, ArrayList<DailyExpenseModel>> {

		private ProgressDialog progressDialog;
		private WSDailyExpense wsDailyExpense;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = Util.getProgressDialog(getActivity());
			wsDailyExpense = new WSDailyExpense(getActivity());
		}

		@Override
		protected ArrayList<DailyExpenseModel> doInBackground(Void... params) {
			String staffCode = application.getPreferences().getString(getString(R.string.pref_expense_staff_code),"");
			return wsDailyExpense.executeWebservice(staffCode, month, year);
		}

		@Override
		protected void onPostExecute(ArrayList<DailyExpenseModel> arrList) {
			super.onPostExecute(arrList);
			// The dialog is dismissed before the result is checked, so it closes on failure too.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// On failure or a null list, the rows and totals keep their previous state; after a
			// failed first load the TA/DA total fields are empty, and parseTotal reads them as 0.
			if (wsDailyExpense.isSuccess() && arrList != null) {
				arrListDailyExpenseData.clear();
				arrListDailyExpenseData.addAll(arrList);
				updateList(arrListDailyExpenseData);

				// Setting the maximum fraction digits to 0 overrides the pattern's two decimals,
				// and the pattern has no grouping; for example, 1234.6 would show as 1235.
				DecimalFormat decimalFormat = new DecimalFormat("#.##");
				decimalFormat.setMaximumFractionDigits(0);

				// Home, ex, out and distance totals are shown exactly as the service returns them,
				// with no formatting.
				txtTotalHome.setText("" + wsDailyExpense.getTotalHome());
				txtTotalEx.setText("" + wsDailyExpense.getTotalEx());
				txtTotalOut.setText("" + wsDailyExpense.getTotalOut());
				txtTotalDistance.setText("" + wsDailyExpense.getTotalDistance());
				txtTotalTa.setText("" + decimalFormat.format(wsDailyExpense.getTotalTa()));
				txtTotalTaClaimed.setText("" + decimalFormat.format(wsDailyExpense.getTotalTaClaimed()));
				txtTotalDa.setText("" + decimalFormat.format(wsDailyExpense.getTotalDa()));
				txtTotalDaClaimed.setText("" + decimalFormat.format(wsDailyExpense.getTotalDaClaimed()));
			}
		}
	}

	/**
	 * Integer.parseInt throws NumberFormatException for any text that is not a plain integer, such
	 * as one with a decimal point or a separator.
	 */
	private int parseTotal(TextView txtTotal) {
		String text = txtTotal.getText().toString().trim();
		return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
	}

	/**
	 * Sends the current rows to the sync service. The JSON is built on the background thread from
	 * whatever the shared list holds at that moment.
	 */
	private class SyncDailyExpenseTask extends AsyncTask<String, Void, Boolean> {

		private ProgressDialog progressDialog;
		private WSSyncDailyExpense wsSyncDailyExpense;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = Util.getProgressDialog(getActivity());
			wsSyncDailyExpense = new WSSyncDailyExpense(getActivity());
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return wsSyncDailyExpense.executeWebservice(getDailyExpenseJson());
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result) {
				// The TA and DA totals are stored as ints parsed from the displayed text. This
				// works only because they were formatted as plain whole numbers. Each value is
				// committed separately. An empty text, left when no rows were loaded, counts as 0.
				application.getPreferences().edit().putInt(getString(R.string.pref_total_ta), parseTotal(txtTotalTa)).commit();
				application.getPreferences().edit().putInt(getString(R.string.pref_total_ta_claim), parseTotal(txtTotalTaClaimed)).commit();
				application.getPreferences().edit().putInt(getString(R.string.pref_total_da), parseTotal(txtTotalDa)).commit();
				application.getPreferences().edit().putInt(getString(R.string.pref_total_da_claim), parseTotal(txtTotalDaClaimed)).commit();


				// Only a successful sync saves the totals and opens the monthly screen. On failure
				// the user stays here with the rows unchanged and can save again.
				Util.startFragment(new MonthlyExpenseFragment(),
						getActivity().getSupportFragmentManager(), "DailyExpenseFragment");
			} else {
				Util.displayDialog(getActivity(),
						getString(R.string.something_went_wrong));
			}
		}
	}
}
