/*
 * Shows the unclaimed expense entries for a month kept in preferences and lets the user turn them
 * into a generated expense. Setup fills a shared list through UnClaimedExpenseTask, which then
 * swaps in a fresh adapter, shows week one and fills the totals row. Four week tabs re-filter that
 * adapter by the strings "1" to "4". The generate button passes through a confirmation dialog, an
 * internet check, a missing-DCR preference flag and a distance-remark check before
 * GenerateExpenseTask runs, and success moves on to DailyExpenseFragment.
 */
package com.talnevo.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.UnClaimedExpenseAdapter;
import com.talnevo.model.UnClaimExpenseModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSGenerateExpense;
import com.talnevo.webservice.WSUnClaimedExepnse;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UnClaimedExpenseFragment extends Fragment implements View.OnClickListener {
	private View inflatedView;
	private TextView txtWeek1, txtWeek2, txtWeek3, txtWeek4;
	private TextView txtHome, txtEx, txtOut, txtDist, txtTa, txtDa;
	private Button btnGenerateExpense;
	private ImageButton imgBtnPrevious;
	private ListView lstViewUnClaimedExpense;
	/**
	 * Replaced by updateList once data arrives, so the week tabs always filter the adapter made
	 * last.
	 */
	private UnClaimedExpenseAdapter adapter;
	/**
	 * Shared by the load task, which refills it, and by isDistanceRemarkValid, which scans it
	 * before generating.
	 */
	private ArrayList<UnClaimExpenseModel> arrListUnClaimedExpense;
	private MankindApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every view lookup in initComponents reads from this root, so it must be set before that
		// call.
		inflatedView = inflater.inflate(R.layout.fragment_unclaimed_expense, null);
		Util.setHeader(getActivity(), 8, 0, "DCR >> UnClaim Expense");
		initComponents();
		return inflatedView;
	}

	private void initComponents() {
		// The cast assumes the app's Application class is MankindApplication; the preferences it
		// exposes hold the month, year and missing-DCR flag.
		application = (MankindApplication) getActivity().getApplicationContext();

		txtWeek1 = inflatedView.findViewById(R.id.fragment_unclaimed_expense_txt_week1);
		txtWeek2 = inflatedView.findViewById(R.id.fragment_unclaimed_expense_txt_week2);
		txtWeek3 = inflatedView.findViewById(R.id.fragment_unclaimed_expense_txt_week3);
		txtWeek4 = inflatedView.findViewById(R.id.fragment_unclaimed_expense_txt_week4);

		txtHome = inflatedView.findViewById(R.id.fragment_unclaimed_expense_txt_home);
		txtEx = inflatedView.findViewById(R.id.fragment_unclaimed_expense_txt_ex);
		txtOut = inflatedView.findViewById(R.id.fragment_unclaimed_expense_txt_out);
		txtDist = inflatedView.findViewById(R.id.fragment_unclaimed_expense_txt_dist);
		txtTa = inflatedView.findViewById(R.id.fragment_unclaimed_expense_txt_ta);
		txtDa = inflatedView.findViewById(R.id.fragment_unclaimed_expense_txt_da);

		btnGenerateExpense = inflatedView.findViewById(R.id.fragment_unclaimed_expense_btn_generate_expense);

		imgBtnPrevious = inflatedView.findViewById(R.id.fragment_unclaimed_expense_imgbtn_previous);
		lstViewUnClaimedExpense = inflatedView.findViewById(R.id.fragment_unclaimed_expense_lstview);

		// Starts empty, so the list shows nothing until the load task fills it.
		arrListUnClaimedExpense = new ArrayList<>();
		adapter = new UnClaimedExpenseAdapter(UnClaimedExpenseFragment.this, arrListUnClaimedExpense);
		lstViewUnClaimedExpense.setAdapter(adapter);

		txtWeek1.setOnClickListener(this);
		txtWeek2.setOnClickListener(this);
		txtWeek3.setOnClickListener(this);
		txtWeek4.setOnClickListener(this);
		imgBtnPrevious.setOnClickListener(this);
		btnGenerateExpense.setOnClickListener(this);

		// The load is only started when a connection exists; otherwise a dialog is shown and the
		// list stays empty.
		if (Util.isInternetAvailable(getActivity())) {
			new UnClaimedExpenseTask().execute();
		} else {
			Util.displayDialog(getActivity(),
					getActivity().getString(R.string.internet_connection_not_found));
		}
	}

	// Valid only when no entry carries a distance remark.
	private boolean isDistanceRemarkValid() {
		boolean valid = true;
		// An empty list skips the loop and counts as valid.
		int size = arrListUnClaimedExpense.size();
		for (int i = 0; i < size; i++) {
			if (!TextUtils.isEmpty(arrListUnClaimedExpense.get(i).getDistanceRemark().trim())) {
				valid = false;
				break;
			}
		}
		return valid;
	}

	/**
	 * Builds a new adapter over the given list rather than notifying the old one, then resets the
	 * tabs so week one is highlighted and shown, whatever tab was picked before.
	 */
	private void updateList(final ArrayList<?> list) {
		adapter = new UnClaimedExpenseAdapter(UnClaimedExpenseFragment.this, list);
		lstViewUnClaimedExpense.setAdapter(adapter);
		txtWeek1.setBackgroundResource(R.drawable.btn_week_expense_selected);
		txtWeek2.setBackgroundResource(R.drawable.btn_week_expense);
		txtWeek3.setBackgroundResource(R.drawable.btn_week_expense);
		txtWeek4.setBackgroundResource(R.drawable.btn_week_expense);

		// Filtering with "1" keeps the adapter in step with the highlighted week-one tab.
		adapter.getFilter().filter("1");
		lstViewUnClaimedExpense.setAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Each week branch highlights only its own tab and passes its number as a string to the
		// adapter filter; the list data itself is not reloaded.
		if (v == txtWeek1) {
			txtWeek1.setBackgroundResource(R.drawable.btn_week_expense_selected);
			txtWeek2.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek3.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek4.setBackgroundResource(R.drawable.btn_week_expense);

			adapter.getFilter().filter("1");
			lstViewUnClaimedExpense.setAnimation(AnimationUtils.loadAnimation(getActivity(),
					android.R.anim.fade_in));
		} else if (v == txtWeek2) {
			txtWeek1.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek2.setBackgroundResource(R.drawable.btn_week_expense_selected);
			txtWeek3.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek4.setBackgroundResource(R.drawable.btn_week_expense);

			adapter.getFilter().filter("2");
			lstViewUnClaimedExpense.setAnimation(AnimationUtils.loadAnimation(getActivity(),
					android.R.anim.fade_in));
		} else if (v == txtWeek3) {
			txtWeek1.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek2.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek3.setBackgroundResource(R.drawable.btn_week_expense_selected);
			txtWeek4.setBackgroundResource(R.drawable.btn_week_expense);

			adapter.getFilter().filter("3");
			lstViewUnClaimedExpense.setAnimation(AnimationUtils.loadAnimation(getActivity(),
					android.R.anim.fade_in));
		} else if (v == txtWeek4) {
			txtWeek1.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek2.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek3.setBackgroundResource(R.drawable.btn_week_expense);
			txtWeek4.setBackgroundResource(R.drawable.btn_week_expense_selected);

			adapter.getFilter().filter("4");
			lstViewUnClaimedExpense.setAnimation(AnimationUtils.loadAnimation(getActivity(),
					android.R.anim.fade_in));
		} else if (v == btnGenerateExpense) {
			// Generating is never started directly; it waits for the OK in the confirmation
			// dialog.
			displayConfirmationDialog("Are you sure want to generate the expense?");
		} else if (v == imgBtnPrevious) {
			// Goes back to the previous screen by popping the back stack at once.
			getActivity().getSupportFragmentManager().popBackStackImmediate();
		}
	}

	/**
	 * Used when no records are found; the OK button also leaves the screen, so the user cannot
	 * stay on an empty list.
	 */
	private void displayDialog(final String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.app_name));
		// Not cancelable, so back or an outside tap cannot close it without the pop on OK.
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getActivity().getSupportFragmentManager().popBackStackImmediate();
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Unlike displayDialog this one stays cancelable, and Cancel only closes it.
	 */
	private void displayConfirmationDialog(final String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(message);
		builder.setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Checks run in order: connection, then the missing-DCR preference (default
				// false), then distance remarks; only when all pass does GenerateExpenseTask
				// start.
				if (Util.isInternetAvailable(getActivity())) {
					if (application.getPreferences().getBoolean(getString(R.string.pref_expense_missing_dcr), false)) {
						Util.displayDialog(getActivity(), "Please fill DCR for the missing dates.");
					} else {
						if (isDistanceRemarkValid()) {
							new GenerateExpenseTask().execute();
						} else {
							Util.displayDialog(getActivity(), "Error in expense processing. Kindly contact your system administrator.");
						}
					}
				} else {
					Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
				}
			}
		});
		builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Loads the month's entries in the background and fills the list and totals on the main
	 * thread.
	 */
	private class UnClaimedExpenseTask extends AsyncTask<Void, Void, ArrayList<UnClaimExpenseModel>> {
		private ProgressDialog progressDialog;
		private WSUnClaimedExepnse wsUnClaimedExpense;
		/**
		 * Kept as fields so onPostExecute can put them in the no-record message; they stay empty
		 * if the preferences lack them.
		 */
		private String month = "", year = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is kept so onPostExecute can close it if it is still showing.
			progressDialog = Util.getProgressDialog(getActivity());
			wsUnClaimedExpense = new WSUnClaimedExepnse(getActivity());
		}

		@Override
		protected ArrayList<UnClaimExpenseModel> doInBackground(Void... params) {
			month = application.getPreferences().getString(getString(R.string.pref_exp_month), "");
			year = application.getPreferences().getString(getString(R.string.pref_exp_year), "");
			// The web service object is also read afterwards for isSuccess and the totals, so the
			// same instance must last from onPreExecute to onPostExecute.
			return wsUnClaimedExpense.executeWebservice(month, year);
		}

		@Override
		protected void onPostExecute(ArrayList<UnClaimExpenseModel> result) {
			super.onPostExecute(result);
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Both a success flag and a non-null result are needed; otherwise the no-record dialog
			// sends the user back.
			if (wsUnClaimedExpense.isSuccess() && result != null) {
				// Copied into the shared list so the distance-remark check sees the same entries
				// shown on screen.
				arrListUnClaimedExpense.clear();
				arrListUnClaimedExpense.addAll(result);
				updateList(arrListUnClaimedExpense);

				DecimalFormat formatter = new DecimalFormat("#.##");
				// Setting zero fraction digits overrides the "#.##" pattern, so values round to
				// whole numbers with the default half-even rule: 12.6 gives "13" and 12.5 gives
				// "12".
				formatter.setMaximumFractionDigits(0);

				// The three count totals are shown as plain strings without the formatter.
				txtHome.setText("" + wsUnClaimedExpense.getTotalHome());
				txtEx.setText("" + wsUnClaimedExpense.getTotalEx());
				txtOut.setText("" + wsUnClaimedExpense.getTotalOut());
				txtDist.setText("" + formatter.format(wsUnClaimedExpense.getTotalDistance()));
				txtTa.setText("" + formatter.format(wsUnClaimedExpense.getTotalTa()));
				txtDa.setText("" + formatter.format(wsUnClaimedExpense.getTotalDa()));
			} else {
				displayDialog("No record found for the month of " + month + "-" + year + ".");
			}
		}
	}

	/**
	 * Asks the server to generate the expense for the stored month and year; the result is read
	 * from the web service object, not returned.
	 */
	private class GenerateExpenseTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progressDialog;
		private WSGenerateExpense wsGenerateExpense;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = Util.getProgressDialog(getActivity());
			wsGenerateExpense = new WSGenerateExpense(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {
			String month = application.getPreferences().getString(getString(R.string.pref_exp_month), "");
			String year = application.getPreferences().getString(getString(R.string.pref_exp_year), "");
			// The year preference must hold digits, since Integer.parseInt throws
			// NumberFormatException on its "" default or any non-numeric text, while the month is
			// passed as a string.
			wsGenerateExpense.executeWebservice(month, Integer.parseInt(year));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// When the call itself fails nothing more is shown here, beyond what the web service
			// class may report.
			if (wsGenerateExpense.isSuccess()) {
				// Opens DailyExpenseFragment under the tag "ExpenseDetailFragment" through
				// Util.startFragment.
				if (wsGenerateExpense.isExpenseGenerated()) {
					Util.startFragment(new DailyExpenseFragment(), getActivity().getSupportFragmentManager(),
							"ExpenseDetailFragment");
				} else {
					// The call succeeded but no expense was generated, so a generic error dialog
					// is shown and the user stays here.
					Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
				}
			}
		}
	}
}
