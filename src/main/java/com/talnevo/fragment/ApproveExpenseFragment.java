/*
 * Lets an approver pick a month, year and approval status, fetch the matching expense list from a
 * web service, and pass one chosen staff entry on to DailyExpenseFragment. The month and year
 * labels open one shared single-choice picker, switched by isMonthSelected, while status opens its
 * own picker. Each picker updates both the backing field and the label. ApprovedListTask sends the
 * label texts and the status index, then refills the list the adapter already holds. Save-next
 * requires exactly one selected row and hands the choice on through shared preferences.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.ApproveExpenseAdapter;
import com.talnevo.model.GetApproveListModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSApproveListExpense;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ApproveExpenseFragment extends Fragment implements View.OnClickListener {

    private View inflatedView;
    private TextView txtMonth, txtYear, txtStatus;
    private Button btnGetApprovalList;
    private ImageButton imgBtnSaveNext;
    private ImageButton imgBtnPrevious;
    private ListView lstViewApproveExpense;
    private ArrayList<GetApproveListModel> arrListApproveExpense;
    private ApproveExpenseAdapter adapter;

    /**
     * Index into the JAN..DEC array; it starts at the current month and changes only through the picker.
     */
    private int month = 0;
    /**
     * Kept in step with txtYear and used to preselect the row in the year picker.
     */
    private int year = 0;
    /**
     * onClick sets this just before calling showMonthYear to choose which array the picker shows.
     * The picker's callback reads it again to decide whether to update month or year.
     */
    private boolean isMonthSelected = false;
    /**
     * Index into the status array in showStatus, sent unchanged to the web service. The default 0
     * is the first entry, "UnApproved".
     */
    private int status = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflatedView = inflater.inflate(R.layout.fragment_approve_expense, null);
        Util.setHeader(getActivity(), 8, 0, "DCR >> Approve Expense");

        initComponents();
        return inflatedView;
    }

    private void initComponents() {
        txtMonth = (TextView) inflatedView.findViewById(R.id.fragment_approve_expense_txt_month);
        txtYear = (TextView) inflatedView.findViewById(R.id.fragment_approve_expense_txt_year);
        txtStatus = (TextView) inflatedView.findViewById(R.id.fragment_approve_expense_txt_status);

        btnGetApprovalList = (Button) inflatedView.findViewById(R.id.fragment_approve_expense_btn_get_approval_list);

        imgBtnSaveNext = (ImageButton) inflatedView.findViewById(R.id.fragment_approve_expense_imgbtn_save_next);
        imgBtnPrevious = (ImageButton) inflatedView.findViewById(R.id.fragment_approve_expense_imgbtn_previous);

        lstViewApproveExpense = (ListView) inflatedView.findViewById(R.id.fragment_approve_expense_lstview);
        arrListApproveExpense = new ArrayList<>();
        // The adapter stays bound to this list object, so later loads must change the list's
        // contents in place rather than replace it.
        adapter = new ApproveExpenseAdapter(this, arrListApproveExpense);
        lstViewApproveExpense.setAdapter(adapter);

        // Year comes from the device calendar. The month label is the English short name,
        // upper-cased, and the request sends whatever text txtMonth holds.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, matching the JAN..DEC array used by the picker; March, for
        // example, gives 2, which is "MAR".
        month = calendar.get(Calendar.MONTH);
        txtMonth.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH));
        txtYear.setText(year + "");

        txtMonth.setOnClickListener(this);
        txtYear.setOnClickListener(this);
        txtStatus.setOnClickListener(this);

        btnGetApprovalList.setOnClickListener(this);
        imgBtnPrevious.setOnClickListener(this);
        imgBtnSaveNext.setOnClickListener(this);
    }

    private void showMonthYear() {
        String[] strArrMonth = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        String[] strArrYear = {"2010", "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020",
                "2021", "2022", "2023", "2024", "2025", "2026", "2027", "2028", "2029", "2030", "2031", "2032", "2033",
                "2034", "2035", "2036", "2037", "2038", "2039", "2040"};
        final String[] strArrSelected;
        int selection = 0;
        // The year row is found by search; 2024, for instance, matches index 14. A year outside
        // 2010–2040 matches nothing, so the picker opens on 2010 at index 0. The loop bound of 31
        // equals the length of strArrYear.
        if (!isMonthSelected) {
            strArrSelected = strArrYear;
            for (int i = 0; i < 31; i++) {
                if (year == Integer.parseInt(strArrYear[i])) {
                    selection = i;
                    break;
                }
            }
        } else {
            strArrSelected = strArrMonth;
            selection = month;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // strArrSelected is final so the callback can index the same array the dialog showed;
        // which is the tapped row's index.
        builder.setSingleChoiceItems(strArrSelected, selection, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isMonthSelected) {
                    month = which;
                    txtMonth.setText(strArrSelected[which]);
                } else {
                    txtYear.setText(strArrSelected[which]);
                    year = Integer.parseInt(strArrSelected[which]);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void showStatus() {
        // The order of these labels defines the status indices 0 to 4 that the web service and
        // adapter receive.
        final String[] strArrStatus = {"UnApproved", "Approved", "Rejected", "Rejected BY Admin", "All"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setSingleChoiceItems(strArrStatus, status, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                status = which;
                txtStatus.setText(strArrStatus[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        if (v == txtMonth) {
            isMonthSelected = true;
            showMonthYear();
        } else if (v == txtYear) {
            isMonthSelected = false;
            showMonthYear();
        } else if (v == txtStatus) {
            showStatus();
        } else if (v == btnGetApprovalList) {
            // The list is fetched only when Util reports a connection. Otherwise a message appears
            // and the current list stays as it is.
            if (Util.isInternetAvailable(getActivity())) {
                new ApprovedListTask().execute();
            } else {
                Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
            }
        } else if (v == imgBtnSaveNext) {
            if (isValidSelection()) {
                MankindApplication application = (MankindApplication) getActivity().getApplicationContext();
                // isValidSelection has already ensured exactly one flagged row, so this loop
                // stores the first flagged row's staff code and stops. The stored name combines
                // the logged-in user's staff name with application.getStaffCode(), not with data
                // from the selected row. Each value uses its own edit and a synchronous commit, so
                // all are written before the next fragment starts.
                for (int j = 0; j < arrListApproveExpense.size(); j++) {
                    if (arrListApproveExpense.get(j).isSelectedStaff()) {
                        application.getPreferences().edit().putString(getString(R.string.pref_expense_staff_code), arrListApproveExpense.get(j).getStaffCode()).commit();
                        application.getPreferences().edit().putString(getString(R.string.pref_expense_staff_name), application.getLoginModel().getStaffName() + "-" + application.getStaffCode()).commit();
                        break;
                    }
                }
                application.getPreferences().edit().putString(getString(R.string.pref_exp_month), txtMonth.getText().toString().trim()).commit();
                application.getPreferences().edit().putString(getString(R.string.pref_exp_year), txtYear.getText().toString().trim()).commit();
                // DailyExpenseFragment receives the month, year and staff values only through
                // these preferences. This flag marks that it was opened from this screen.
                application.getPreferences().edit().putBoolean(getString(R.string.pref_from_approve_expense), true).commit();
                Util.startFragment(new DailyExpenseFragment(), getActivity().getSupportFragmentManager(), "ApproveExpenseFragment");
            }
        } else if (v == imgBtnPrevious) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Counts the flagged rows. A count of zero (including an empty list) and a count above one
     * each show their own message and return false, so save-next proceeds only with exactly one.
     */
    private boolean isValidSelection() {
        boolean isValid = false;
        int selection = 0;
        for (int i = 0; i < arrListApproveExpense.size(); i++) {
            if (arrListApproveExpense.get(i).isSelectedStaff()) {
                selection++;
            }
        }
        if (selection == 0) {
            Util.displayDialog(getActivity(), "Please select 1 record to proceed.");
        } else if (selection > 1) {
            Util.displayDialog(getActivity(), "You can select only 1 record to proceed.");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private class ApprovedListTask extends AsyncTask<Void, Void, ArrayList<GetApproveListModel>> {

        private ProgressDialog progressDialog;
        private WSApproveListExpense wsApproveListExpense;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog comes from Util. onPostExecute dismisses it only if it is
            // non-null and showing.
            progressDialog = Util.getProgressDialog(getActivity());
            wsApproveListExpense = new WSApproveListExpense(getActivity());
        }

        @Override
        protected ArrayList<GetApproveListModel> doInBackground(Void... params) {
            // Sends the month as its label text such as "MAR", the year as text, and the status as
            // its index.
            return wsApproveListExpense.executeWebservice(txtMonth.getText().toString().trim(), txtYear.getText().toString().trim(), status);
        }

        @Override
        protected void onPostExecute(ArrayList<GetApproveListModel> result) {
            super.onPostExecute(result);
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // The adapter gets the status value in effect when the result arrives. The list is
            // then emptied and refilled in place, so the already-bound adapter sees the new rows
            // after notifyDataSetChanged.
            adapter.setSelectedStatus(status);
            arrListApproveExpense.clear();
            arrListApproveExpense.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }
}
