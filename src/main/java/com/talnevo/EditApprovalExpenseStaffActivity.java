/*
 * Shows one staff member's expenses for a month and lets a manager approve or reject them.
 * onCreate reads month, year, staff code and name from the Intent and starts ExpenseDetailTask,
 * which calls the web service on a worker thread. On success, setMothlyDcrOnListview rebuilds the
 * list from the shared ExpenseDetailSingleton and shows or hides the approve and reject buttons
 * from its status. The approve and reject tasks put a status code and the total claimed amount
 * into the first object of the singleton's JSON array, post the array, and reload the list on
 * success. Returning from ManagerExpenseEditActivity also reloads the list.
 */
package com.talnevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.adapter.ExpenseDetailForApprovalAdapter;
import com.talnevo.db.DbUtils;
import com.talnevo.model.ExpenseDetailModel;
import com.talnevo.model.ExpenseDetailSingleton;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSApproveExpense;
import com.talnevo.webservice.WSGetExpenseDetail;
import com.talnevo.webservice.WSRejectExpense;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

public class EditApprovalExpenseStaffActivity extends Activity implements View.OnClickListener {

    private Button approveExpBtn, rejectExpBtn, monthlyEpBtn;
    private TextView staffNameTxt;
    private RelativeLayout backBtn;
    private ListView monthDataListView;
    private Calendar calendar;
    private String month = "", year = "", staffCode;
    private ArrayList<String> selectedDateArrayList = new ArrayList<String>();
    /**
     * Process-wide instance shared with other screens such as EditMonthlyExpenseActivity; this
     * activity reads the expense list, the status and the JSON array from it.
     */
    private ExpenseDetailSingleton expenseDetailSingleton = ExpenseDetailSingleton.getInstance();
    private boolean isMonthSelected = false;
    /**
     * One field reused by every task: each onPreExecute replaces it, and onPostExecute and
     * onDestroy dismiss whichever dialog it holds at that moment.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds only the most recently started task, which is the only one onDestroy cancels.
     */
    private AsyncTask<Void, Void, Void> task;
    ArrayList<ExpenseDetailModel> expenseDetailModelArrayList;
    static String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private MankindApplication application;
    ExpenseDetailForApprovalAdapter expenseDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_expense_detail);
        application = (MankindApplication) getApplicationContext();
        calendar = Calendar.getInstance();
        monthDataListView = (ListView) findViewById(R.id.list_of_month_expense_data);
        backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        monthlyEpBtn = (Button) findViewById(R.id.approve_monthly_expense_btn);
        approveExpBtn = (Button) findViewById(R.id.approve_expense_btn);
        rejectExpBtn = (Button) findViewById(R.id.reject_expense_btn);
        staffNameTxt = (TextView) findViewById(R.id.approval_staff_name);

        month = getIntent().getStringExtra("Month");
        year = getIntent().getStringExtra("Year");
        staffCode = getIntent().getStringExtra("StaffCode");
        staffNameTxt.setText(getIntent().getStringExtra("StaffName"));

        backBtn.setOnClickListener(this);
        approveExpBtn.setOnClickListener(this);
        rejectExpBtn.setOnClickListener(this);
        monthlyEpBtn.setOnClickListener(this);

        task = new ExpenseDetailTask().execute();
    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            // cancel(false) lets a running web call finish, but AsyncTask then skips
            // onPostExecute, so no views are touched after destruction.
            task.cancel(false);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == backBtn) {
            finish();
        } else if (view == approveExpBtn) {
            // Tapping approve or reject again before a task ends starts another task, and this
            // field then points at the newer one.
            task = new ApproveExpenseTask().execute();
        } else if (view == rejectExpBtn) {
            task = new RejectExpenseTask().execute();
        } else if (view == monthlyEpBtn) {
            startActivity(new Intent(getApplicationContext(), MgrEditMonthlyExpenseActivity.class));
        }
    }

    /**
     * Opens the editor with the given date under request code 1001. onActivityResult reloads on
     * that code whatever the result code is, so cancelling the editor still refreshes the list.
     */
    public void editTADA(final String date) {
        Intent mgrTADAEditIntent = new Intent(getApplicationContext(), ManagerExpenseEditActivity.class);
        mgrTADAEditIntent.putExtra("Date", date);
        startActivityForResult(mgrTADAEditIntent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            setMothlyDcrOnListview();
        }
    }

    /**
     * Rebuilds the list from scratch: a new adapter over the singleton's current list replaces the
     * old one, and then the buttons are updated. It touches views, so it must run on the main
     * thread, as it does from onPostExecute and onActivityResult.
     */
    public void setMothlyDcrOnListview() {
        expenseDetailModelArrayList = expenseDetailSingleton.getExpenseDetail();
        expenseDetailAdapter = new ExpenseDetailForApprovalAdapter(getApplicationContext(), expenseDetailModelArrayList, EditApprovalExpenseStaffActivity.this);
        monthDataListView.setAdapter(expenseDetailAdapter);
        expenseDetailAdapter.notifyDataSetChanged();
        setExpenseStatus();
    }

    public void setExpenseStatus() {
        // Only status "4" exposes approve and reject; any other status hides both.
        if (expenseDetailSingleton.getStatus().equalsIgnoreCase("4")) {
            approveExpBtn.setVisibility(View.VISIBLE);
            rejectExpBtn.setVisibility(View.VISIBLE);
        } else {
            approveExpBtn.setVisibility(View.GONE);
            rejectExpBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Puts STATUS "4" and the singleton's total claimed amount as CLAIMAMT into the first JSON
     * object, then serialises the whole array. A JSONException, for example from an empty array,
     * is swallowed, and the array text is returned without the new values.
     */
    public String getJson() {

        try {
            expenseDetailSingleton.getExpJsonArray().getJSONObject(0).put(DbUtils.STATUS, "4");
            expenseDetailSingleton.getExpJsonArray().getJSONObject(0).put(DbUtils.CLAIMAMT, expenseDetailSingleton.getTotalClaimedAmount());
        } catch (JSONException e) {
        }

        return expenseDetailSingleton.getExpJsonArray().toString();
    }


    /**
     * Same pattern with status "6"; ApproveExpenseTask calls it from its worker thread.
     */
    public String getApproveJson() {

        try {
            expenseDetailSingleton.getExpJsonArray().getJSONObject(0).put(DbUtils.STATUS, "6");
            expenseDetailSingleton.getExpJsonArray().getJSONObject(0).put(DbUtils.CLAIMAMT, expenseDetailSingleton.getTotalClaimedAmount());
        } catch (JSONException e) {
        }

        return expenseDetailSingleton.getExpJsonArray().toString();
    }

    /**
     * Same pattern with status "5"; RejectExpenseTask calls it from its worker thread.
     */
    public String getRejectJson() {

        try {
            expenseDetailSingleton.getExpJsonArray().getJSONObject(0).put(DbUtils.STATUS, "5");
            expenseDetailSingleton.getExpJsonArray().getJSONObject(0).put(DbUtils.CLAIMAMT, expenseDetailSingleton.getTotalClaimedAmount());
        } catch (JSONException e) {
        }

        return expenseDetailSingleton.getExpJsonArray().toString();
    }


    /**
     * onPreExecute runs on the main thread before the request and doInBackground on a worker
     * thread. onPostExecute runs back on the main thread and dismisses the dialog in both
     * outcomes, then either reloads the list or shows an error dialog.
     */
    private class RejectExpenseTask extends AsyncTask<Void, Void, Void> {

        private WSRejectExpense wsRejectExpense;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsRejectExpense = new WSRejectExpense(EditApprovalExpenseStaffActivity.this);
            progressDialog = Util.getProgressDialog(EditApprovalExpenseStaffActivity.this);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsRejectExpense.executeWebservice(getRejectJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsRejectExpense.isSuccess()) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                setMothlyDcrOnListview();

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(EditApprovalExpenseStaffActivity.this, "Expense not rejected");
            }
        }

    }

    /**
     * Mirrors RejectExpenseTask; only the web service class, the payload builder and the error
     * text differ.
     */
    private class ApproveExpenseTask extends AsyncTask<Void, Void, Void> {

        private WSApproveExpense wsApprovalExpenses;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsApprovalExpenses = new WSApproveExpense(EditApprovalExpenseStaffActivity.this);
            progressDialog = Util.getProgressDialog(EditApprovalExpenseStaffActivity.this);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsApprovalExpenses.executeWebservice(getApproveJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsApprovalExpenses.isSuccess()) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                setMothlyDcrOnListview();

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(EditApprovalExpenseStaffActivity.this, "Expense not approve");
            }
        }

    }

    /**
     * Initial load started from onCreate, using the month, year and staff code taken from the
     * Intent.
     */
    private class ExpenseDetailTask extends AsyncTask<Void, Void, Void> {

        private WSGetExpenseDetail wsGetExpenseDetail;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsGetExpenseDetail = new WSGetExpenseDetail(EditApprovalExpenseStaffActivity.this);
            progressDialog = Util.getProgressDialog(EditApprovalExpenseStaffActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // String.valueOf on a null String returns the text "null", so a missing Month or Year
            // extra is sent as that word rather than failing here.
            wsGetExpenseDetail.executeWebservice(String.valueOf(month), String.valueOf(year), staffCode);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // On failure the list keeps its previous adapter (none on the first load), and the
            // buttons stay as they were.
            if (wsGetExpenseDetail.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                setMothlyDcrOnListview();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(EditApprovalExpenseStaffActivity.this, "Expense data not found");
            }
        }

    }
}
