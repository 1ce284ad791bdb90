/*
 * Lists staff expense entries for a chosen month and year, filtered by a chosen status, and opens
 * a detail screen for a tapped row. Month and year start from the current date, except that a
 * month kept in the application object is reused. The pickers update the labels and the month and
 * year fields. Submit runs GetApprovalExpStaffTask, which calls the expenses web service in the
 * background with a 1-based month and keeps the full result. showListStatusWise then filters that
 * result by the status label into displayedStaffList, which backs both the adapter and the row
 * taps.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.adapter.ApprovalStaffAdapter;
import com.talnevo.adapter.ExpenseDetailAdapter;
import com.talnevo.model.ApprovalStaffDetailModel;
import com.talnevo.model.ExpenseDetailModel;
import com.talnevo.model.ExpenseDetailSingleton;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSApprovalExpenses;

import java.util.ArrayList;
import java.util.Calendar;

public class ApprovalExpenseActivity extends Activity implements View.OnClickListener {
    /**
     * An index in this array equals the Calendar.MONTH value, 0 for JAN through 11 for DEC. This
     * lets month serve both as a Calendar value and as a picker position.
     */
    String[] strArrMonths = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    /**
     * Years offered by the year picker. If the current year falls outside this range, the picker
     * opens with the first entry checked.
     */
    String[] strArrYear = {"2010", "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020",
            "2021", "2022", "2023", "2024", "2025", "2026", "2027", "2028", "2029", "2030", "2031", "2032", "2033",
            "2034", "2035", "2036", "2037", "2038", "2039", "2040"};
    private ListView monthDataListView;
    private Calendar calendar;
    ExpenseDetailAdapter expenseDetailAdapter;
    private ArrayList<String> selectedDateArrayList = new ArrayList<>();
    ArrayList<ExpenseDetailModel> expenseDetailModelArrayList;
    private ExpenseDetailSingleton expenseDetailSingleton = ExpenseDetailSingleton.getInstance();
    /**
     * Full web service result from the last successful fetch; null until a fetch succeeds.
     */
    private ArrayList<ApprovalStaffDetailModel> approvalStaffDetailModelArrayList;
    // Rows currently shown in the list, after filtering by status
    private ArrayList<ApprovalStaffDetailModel> displayedStaffList;
    private TextView txtSelectedMonth, txtSelectedyear;
    /**
     * Holds a 0-based month; it is converted to 1-based only when sent to the service.
     */
    private int month = 0;
    private int year = 0;
    private RelativeLayout submit;
    /**
     * Tells showMonthYear and its dialog callback which of the two pickers is open.
     */
    private boolean isMonthSelected = false;
    private RelativeLayout backBtn, relSelectMonth;
    private RelativeLayout relSelectStatus;
    private RelativeLayout relSelectyear;
    private ProgressDialog progressDialog;
    private AsyncTask<Void, Void, Void> getApprovalExpStaffTask;
    static String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    /**
     * The order defines the dialog rows. The chosen text is compared, ignoring case, with each
     * row's status.
     */
    static String[] statusList = {"Expense Confirmed", "Rejected by Manager", "Approved by Manager", "Rejected by Admin", "Passes by Admin"};
    private TextView expenseStatusTxt;
    private MankindApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_expense_activity);

        application = (MankindApplication) getApplicationContext();
        calendar = Calendar.getInstance();

        monthDataListView = findViewById(R.id.list_of_month_expense_data);
        relSelectMonth = findViewById(R.id.select_month);
        relSelectStatus = findViewById(R.id.select_status_rel);
        relSelectyear = findViewById(R.id.select_year);
        txtSelectedMonth = findViewById(R.id.selected_month_txt);
        txtSelectedyear = findViewById(R.id.selected_year_txt);
        expenseStatusTxt = findViewById(R.id.selected_status_txt);
        submit = findViewById(R.id.submit_btn);
        backBtn = findViewById(R.id.back_btn);

        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        // The application-wide month is set by the month picker and outlives this screen, so
        // reopening keeps the last month chosen. Year is always reset to the current year.
        if (application.getMonth().equalsIgnoreCase("")) {
            txtSelectedMonth.setText(strArrMonths[month]);
        } else {
            txtSelectedMonth.setText(application.getMonth());
            // Maps the stored name back to its index. If nothing matches, month keeps the current
            // calendar month while the label shows the stored text.
            for (int i = 0; i < strArrMonths.length; i++) {
                if (strArrMonths[i].equalsIgnoreCase(application.getMonth())) {
                    month = i;
                    break;
                }
            }
        }

        txtSelectedyear.setText(String.valueOf(year));

        relSelectMonth.setOnClickListener(this);
        relSelectyear.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        relSelectStatus.setOnClickListener(this);
        submit.setOnClickListener(this);

        // Position indexes displayedStaffList, the same list handed to the current adapter, so the
        // tapped row and the extras sent always match.
        monthDataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getApplicationContext(), EditApprovalExpenseStaffActivity.class);
                i.putExtra("StaffCode", displayedStaffList.get(position).getStaffCode());
                i.putExtra("StaffName", displayedStaffList.get(position).getStaffName());
                i.putExtra("Month", displayedStaffList.get(position).getMonth());
                i.putExtra("Year", displayedStaffList.get(position).getYear());
                startActivity(i);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt a web service call already running. It does keep
        // onPostExecute from running for this task, so the destroyed screen is not updated.
        if (getApprovalExpStaffTask != null) {
            getApprovalExpStaffTask.cancel(false);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == relSelectMonth) {
            isMonthSelected = true;
            showMonthYear();
        } else if (view == relSelectyear) {
            isMonthSelected = false;
            showMonthYear();
        } else if (view == backBtn) {
            finish();
        } else if (view == relSelectStatus) {
            showStatusDialog();
        } else if (view == submit) {
            // Each press starts a new task; only the latest one is kept for cancellation in
            // onDestroy.
            getApprovalExpStaffTask = new GetApprovalExpStaffTask().execute();
        }
    }

    /**
     * Builds one single-choice dialog for either months or years, with the current value
     * pre-checked. For an in-range year, the checked row is year minus 2010.
     */
    private void showMonthYear() {
        int selectedItem = 0;
        String[] strArrSelected = null;

        if (!isMonthSelected) {
            strArrSelected = strArrYear;
            for (int i = 0; i < strArrSelected.length; i++) {
                if (year == Integer.parseInt(strArrSelected[i])) {
                    selectedItem = i;
                    break;
                }
            }
        } else {
            strArrSelected = strArrMonths;
            selectedItem = month;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ApprovalExpenseActivity.this);
        // A final copy is needed so the anonymous listener can read the chosen array.
        final String[] finalStrArrSelected = strArrSelected;
        builder.setSingleChoiceItems(strArrSelected, selectedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isMonthSelected) {
                    month = which;
                    txtSelectedMonth.setText(finalStrArrSelected[which]);
                    // Only the month is written to the application object; the year choice lives
                    // in this activity alone.
                    application.setMonth(finalStrArrSelected[which]);

                } else {
                    txtSelectedyear.setText(finalStrArrSelected[which]);
                    year = Integer.parseInt(finalStrArrSelected[which]);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void showStatusDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Passing -1 opens the dialog with no row checked.
        builder.setSingleChoiceItems(statusList, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                expenseStatusTxt.setText(statusList[which]);
                // Filtering happens immediately on the last fetched data, with no new service
                // call.
                showListStatusWise(expenseStatusTxt.getText().toString());
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void showListStatusWise(String status) {
        // This local list hides the static statusList array inside this method.
        ArrayList<ApprovalStaffDetailModel> statusList = new ArrayList<>();
        // Before the first successful fetch there is nothing to filter, so the list on screen
        // stays as it is.
        if (approvalStaffDetailModelArrayList == null) {
            return;
        }
        for (int i = 0; i < approvalStaffDetailModelArrayList.size(); i++) {
            if (approvalStaffDetailModelArrayList.get(i).getStatus().equalsIgnoreCase(status)) {
                statusList.add(approvalStaffDetailModelArrayList.get(i));
            }
        }
        displayedStaffList = statusList;
        // A new adapter is built on every filter, and the tap handler reads the list it was given.
        ApprovalStaffAdapter approvalStaffAdapter1 = new ApprovalStaffAdapter(getApplicationContext(), statusList, ApprovalExpenseActivity.this);
        monthDataListView.setAdapter(approvalStaffAdapter1);
        approvalStaffAdapter1.notifyDataSetChanged();
    }

    /**
     * onPreExecute builds the service wrapper and gets the progress dialog on the UI thread.
     * doInBackground makes the blocking call off the UI thread. onPostExecute reads the outcome
     * back on the UI thread.
     */
    private class GetApprovalExpStaffTask extends AsyncTask<Void, Void, Void> {
        private WSApprovalExpenses wsApprovalExpenses;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsApprovalExpenses = new WSApprovalExpenses(ApprovalExpenseActivity.this);
            progressDialog = Util.getProgressDialog(ApprovalExpenseActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Example: month 0 (JAN) is sent as "1". The staff code comes from the application
            // object.
            wsApprovalExpenses.executeWebservice(String.valueOf(month + 1), String.valueOf(year), application.getStaffCode());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On failure the previous data and list are left untouched, and only the dialog is
            // closed.
            if (wsApprovalExpenses.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                approvalStaffDetailModelArrayList = wsApprovalExpenses.getApprovalStaffDetailModelArrayList();
                // Applies the status label's current text, so a freshly fetched list shows only
                // rows of the status already selected.
                showListStatusWise(expenseStatusTxt.getText().toString());
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }
}
