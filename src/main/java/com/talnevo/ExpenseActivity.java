/*
 * Shows one month's expense record for a staff member and moves it through the generate and
 * confirm steps. The month and year come from two pick-list dialogs. Each of the three background
 * tasks calls a web service with those values, or with JSON built from the shared expense
 * singleton, and on success rebuilds the list and status area from that singleton.
 * setExpenseStatus maps the singleton's status code to a label and to which of the four action
 * buttons are visible. The per-day edit screen is opened with request code 1001, and when it
 * returns the list is redrawn from the same singleton.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.adapter.ExpenseDetailAdapter;
import com.talnevo.db.DbUtils;
import com.talnevo.model.ExpenseDetailModel;
import com.talnevo.model.ExpenseDetailSingleton;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSConfirmExpense;
import com.talnevo.webservice.WSGenerateExpenseApi;
import com.talnevo.webservice.WSGetExpenseDetail;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

public class ExpenseActivity extends Activity implements View.OnClickListener {

    private TextView txtSelectedMonth;
    private TextView txtSelectedyear;
    private Button generateBtn;
    private Button monthlyEpBtn;
    private Button ConfirmExpBtn;
    private RelativeLayout relSelectMonth;
    private RelativeLayout relSelectyear;
    private RelativeLayout backBtn;
    private Button showErrorBtn;
    private TextView expenseStatusTxt;

    private ListView monthDataListView;

    private ArrayList<String> selectedDateArrayList = new ArrayList<>();

    /**
     * Shared holder of the loaded expense data. This screen, the edit screen and getJson all read
     * it, so values the edit screen writes appear here on the next redraw.
     */
    private ExpenseDetailSingleton expenseDetailSingleton = ExpenseDetailSingleton.getInstance();

    private RelativeLayout submit;
    private ProgressDialog progressDialog;
    /**
     * Only the most recently started task is kept, so onDestroy can cancel that one alone; a task
     * started earlier and still running is no longer referenced here.
     */
    private AsyncTask<Void, Void, Void> task;

    String[] strArrMonths = new String[] { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG",
            "SEP", "OCT", "NOV", "DEC" };

    /**
     * Thirty-one years, 2010 to 2040; showMonthYear looks the current year up in this list to
     * preselect it.
     */
    String[] strArrYear = new String[] { "2010", "2011", "2012", "2013", "2014", "2015", "2016",
            "2017", "2018", "2019", "2020", "2021", "2022", "2023", "2024", "2025", "2026", "2027",
            "2028", "2029", "2030", "2031", "2032", "2033", "2034", "2035", "2036", "2037", "2038",
            "2039", "2040" };

    private MankindApplication application;

    /**
     * Zero-based month index, 0 for JAN to 11 for DEC, matching strArrMonths; requests send it
     * plus one.
     */
    private int month = 0;

    /**
     * Four-digit year that starts at the current year on every create and, unlike the month, is
     * not saved to the application.
     */
    private int year = 0;

    /**
     * Tells showMonthYear and its dialog callback whether the month list or the year list is open.
     */
    private boolean isMonthSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_detail);
        application = (MankindApplication)getApplicationContext();
        calendar = Calendar.getInstance();
        monthDataListView = (ListView)findViewById(R.id.list_of_month_expense_data);
        relSelectMonth = (RelativeLayout)findViewById(R.id.select_month);
        relSelectyear = (RelativeLayout)findViewById(R.id.select_year);
        txtSelectedMonth = (TextView)findViewById(R.id.selected_month_txt);
        txtSelectedyear = (TextView)findViewById(R.id.selected_year_txt);
        expenseStatusTxt = (TextView)findViewById(R.id.expense_status_txt);
        submit = (RelativeLayout)findViewById(R.id.submit_btn);
        backBtn = (RelativeLayout)findViewById(R.id.back_btn);
        generateBtn = (Button)findViewById(R.id.generate_expense_btn);
        monthlyEpBtn = (Button)findViewById(R.id.monthly_expense_btn);
        ConfirmExpBtn = (Button)findViewById(R.id.confirm_expense_btn);
        showErrorBtn = (Button)findViewById(R.id.show_error_expense_btn);

        // Both start at today's month and year; the month may then take the saved month.
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        // The label and the month field both use the month saved in the application, and that
        // field is what requests send.
        if (application.getMonth().equalsIgnoreCase("")) {
            txtSelectedMonth.setText(strArrMonths[month]);
        }
        else {
            txtSelectedMonth.setText(application.getMonth());
            // Looks the saved name up in strArrMonths ignoring case, so a saved "mar" sets month
            // to 2; a name not in the list leaves month at today's index while the label still
            // shows the saved text.
            for (int i = 0; i < strArrMonths.length; i++) {
                if (strArrMonths[i].equalsIgnoreCase(application.getMonth())) {
                    month = i;
                    break;
                }
            }
        }
        txtSelectedyear.setText(String.valueOf(year));
        relSelectyear.setOnClickListener(this);
        relSelectMonth.setOnClickListener(this);
        submit.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        generateBtn.setOnClickListener(this);
        showErrorBtn.setOnClickListener(this);
        ConfirmExpBtn.setOnClickListener(this);
        monthlyEpBtn.setOnClickListener(this);

        // Loads the selected month as soon as the screen opens, with no submit needed.
        task = new ExpenseDetailTask().execute();

    }

    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt a running request, but a cancelled AsyncTask skips
        // onPostExecute, so its result never touches this screen's views after destruction.
        if (task != null) {
            task.cancel(false);
        }
        // The dialog belongs to this window, so it is dismissed before the activity goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Both selectors share showMonthYear; the flag set just before the call decides which list
        // it shows.
        if (v == relSelectMonth) {
            isMonthSelected = true;
            showMonthYear();
        }
        else if (v == relSelectyear) {
            isMonthSelected = false;
            showMonthYear();
        }
        else if (v == submit) {
            // Reloads with whatever month and year are currently chosen; picking a value in the
            // dialog does not reload by itself.
            task = new ExpenseDetailTask().execute();
        }
        else if (v == backBtn) {
            finish();
        }
        else if (v == generateBtn) {
            task = new GenerateExpenseTask().execute();
        }
        else if (v == showErrorBtn) {
            Util.displayDialog(ExpenseActivity.this, "Incomplete Dcr Data");
        }
        else if (v == ConfirmExpBtn) {
            // Confirm sends the JSON from getJson rather than the month and year fields.
            task = new ConfirmExpenseTask().execute();
        }
        else if (v == monthlyEpBtn) {
            startActivity(new Intent(getApplicationContext(), EditMonthlyExpenseActivity.class));
        }
    }


    private void showMonthYear() {

        int position;
        String[] strArrSelected;
        // For the year list, preselects the entry equal to year, or the first entry (2010) when
        // year lies outside 2010 to 2040.
        if (!isMonthSelected) {
            position = 0;
            strArrSelected = strArrYear;

            for (int i = 0; i < strArrYear.length; i++) {
                if (year == Integer.parseInt(strArrYear[i])) {
                    position = i;
                    break;
                }
            }
        }
        else {
            // month is already an index into strArrMonths, so it serves directly as the
            // preselection.
            position = month;
            strArrSelected = strArrMonths;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ExpenseActivity.this);
        builder.setSingleChoiceItems(strArrSelected, position, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the index the user tapped, stored as-is for months: tapping APR gives
                // 3. The name is also saved in the application, so the next onCreate restores it.
                if (isMonthSelected) {
                    month = which;
                    txtSelectedMonth.setText(strArrSelected[which]);
                    application.setMonth(strArrSelected[which]);
                }
                else {
                    // The year is parsed back from the chosen text; index 5 gives 2015.
                    txtSelectedyear.setText(strArrSelected[which]);
                    year = Integer.parseInt(strArrSelected[which]);
                }
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Opens one day's edit screen, passing the date string under the Date extra;
     * ExpenseEditActivity uses it to find that day's JSON object in the singleton.
     */
    public void editTADA(String date) {

        Intent intent = new Intent(getApplicationContext(), ExpenseEditActivity.class);
        intent.putExtra("Date", date);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list is redrawn whether the edit screen was
        // submitted, cancelled or closed with back.
        if (requestCode == 1001) {
            setMothlyDcrOnListview();
        }

    }

    /**
     * Builds a new adapter over the singleton's current list on each call instead of updating the
     * old one, then refreshes the status area. It touches views, so it has to run on the UI
     * thread, which is why the tasks call it from onPostExecute.
     */
    public void setMothlyDcrOnListview() {

        expenseDetailModelArrayList = expenseDetailSingleton.getExpenseDetail();
        expenseDetailAdapter = new ExpenseDetailAdapter(getApplicationContext(),
                expenseDetailModelArrayList, ExpenseActivity.this);
        monthDataListView.setAdapter(expenseDetailAdapter);
        expenseDetailAdapter.notifyDataSetChanged();

        setExpenseStatus();
    }

    public void setExpenseStatus() {

        // Each code from 1 to 11 sets the label and a fixed set of buttons: 1 shows only the error
        // button, 2 only generate, 3 monthly and confirm, and 4 to 11 only the monthly button. Any
        // other value leaves the label and buttons as they were.
        String status = expenseDetailSingleton.getStatus();
        if (status.equalsIgnoreCase("1")) {
            //Incomplete Dcr
            expenseStatusTxt.setText("Expense Status: Incomplete Data");
            // Code 1 is the only status shown in red; every other label uses the green color
            // resource.
            expenseStatusTxt.setTextColor(Color.RED);
            monthlyEpBtn.setVisibility(View.GONE);
            ConfirmExpBtn.setVisibility(View.GONE);
            showErrorBtn.setVisibility(View.VISIBLE);
            generateBtn.setVisibility(View.GONE);
        }
        else if (status.equalsIgnoreCase("2")) {
            //Generate Ep
            expenseStatusTxt.setText("Expense Status: DCR Confirmed");
            expenseStatusTxt.setTextColor(getResources().getColor(R.color.green_color_code));
            monthlyEpBtn.setVisibility(View.GONE);
            ConfirmExpBtn.setVisibility(View.GONE);
            showErrorBtn.setVisibility(View.GONE);
            generateBtn.setVisibility(View.VISIBLE);
        }
        else if (status.equalsIgnoreCase("3")) {
            // Status 3 is also the only one in which ExpenseEditActivity enables its fields and
            // submit button.
            expenseStatusTxt.setText("Expense Status: Generated");
            expenseStatusTxt.setTextColor(getResources().getColor(R.color.green_color_code));
            monthlyEpBtn.setVisibility(View.VISIBLE);
            ConfirmExpBtn.setVisibility(View.VISIBLE);
            showErrorBtn.setVisibility(View.GONE);
            generateBtn.setVisibility(View.GONE);

        }
        else if (status.equalsIgnoreCase("4")) {
            // Status 4 is the value getJson writes before the confirm request.
            expenseStatusTxt.setText("Expense Status: Confirmed");
            expenseStatusTxt.setTextColor(getResources().getColor(R.color.green_color_code));
            monthlyEpBtn.setVisibility(View.VISIBLE);
            ConfirmExpBtn.setVisibility(View.GONE);
            showErrorBtn.setVisibility(View.GONE);
            generateBtn.setVisibility(View.GONE);
        }
        else if (status.equalsIgnoreCase("5")) {
            expenseStatusTxt.setText("Expense Status: Rejected by Manager");
            expenseStatusTxt.setTextColor(getResources().getColor(R.color.green_color_code));
            monthlyEpBtn.setVisibility(View.VISIBLE);
            ConfirmExpBtn.setVisibility(View.GONE);
            showErrorBtn.setVisibility(View.GONE);
            generateBtn.setVisibility(View.GONE);
        }
        else if (status.equalsIgnoreCase("6")) {
            expenseStatusTxt.setText("Expense Status: Approved by Manager");
            expenseStatusTxt.setTextColor(getResources().getColor(R.color.green_color_code));
            monthlyEpBtn.setVisibility(View.VISIBLE);
            ConfirmExpBtn.setVisibility(View.GONE);
            showErrorBtn.setVisibility(View.GONE);
            generateBtn.setVisibility(View.GONE);
        }
        else if (status.equalsIgnoreCase("7")) {
            expenseStatusTxt.setText("Expense Status: Rejected by Admin");
            expenseStatusTxt.setTextColor(getResources().getColor(R.color.green_color_code));
            monthlyEpBtn.setVisibility(View.VISIBLE);
            ConfirmExpBtn.setVisibility(View.GONE);
            showErrorBtn.setVisibility(View.GONE);
            generateBtn.setVisibility(View.GONE);
        }
        else if (status.equalsIgnoreCase("8")) {
            expenseStatusTxt.setText("Expense Status: Passed by Admin");
            expenseStatusTxt.setTextColor(getResources().getColor(R.color.green_color_code));
            monthlyEpBtn.setVisibility(View.VISIBLE);
            ConfirmExpBtn.setVisibility(View.GONE);
            showErrorBtn.setVisibility(View.GONE);
            generateBtn.setVisibility(View.GONE);
        }
        else if (status.equalsIgnoreCase("9")) {
            expenseStatusTxt.setText("Expense Status: Deleted");
            expenseStatusTxt.setTextColor(getResources().getColor(R.color.green_color_code));
            monthlyEpBtn.setVisibility(View.VISIBLE);
            ConfirmExpBtn.setVisibility(View.GONE);
            showErrorBtn.setVisibility(View.GONE);
            generateBtn.setVisibility(View.GONE);
        }
        else if (status.equalsIgnoreCase("10")) {
            expenseStatusTxt.setText("Expense Status: Rejected by 2nd Line MGR");
            expenseStatusTxt.setTextColor(getResources().getColor(R.color.green_color_code));
            monthlyEpBtn.setVisibility(View.VISIBLE);
            ConfirmExpBtn.setVisibility(View.GONE);
            showErrorBtn.setVisibility(View.GONE);
            generateBtn.setVisibility(View.GONE);
        }
        else if (status.equalsIgnoreCase("11")) {
            expenseStatusTxt.setText("Expense Status: Approved by 2nd Line MGR");
            expenseStatusTxt.setTextColor(getResources().getColor(R.color.green_color_code));
            monthlyEpBtn.setVisibility(View.VISIBLE);
            ConfirmExpBtn.setVisibility(View.GONE);
            showErrorBtn.setVisibility(View.GONE);
            generateBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the selected month's details for the application's staff code and redraws the list on
     * success.
     */
    private class ExpenseDetailTask extends AsyncTask<Void, Void, Void> {

        private WSGetExpenseDetail wsGetExpenseDetail;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            wsGetExpenseDetail = new WSGetExpenseDetail(ExpenseActivity.this);
            // Kept in the activity field so that onDestroy, as well as onPostExecute, can dismiss
            // it.
            progressDialog = Util.getProgressDialog(ExpenseActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs off the UI thread and reads month and year at the moment of the call, so MAR
            // with year 2015 sends "3" and "2015".
            wsGetExpenseDetail.executeWebservice(String.valueOf(month + 1),
                    String.valueOf(year), application.getStaffCode());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // isSuccess is read on the UI thread after the request; the dialog is dismissed on
            // both branches before anything else is shown.
            if (wsGetExpenseDetail.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                setMothlyDcrOnListview();
            }
            else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(ExpenseActivity.this, "Expense data not found");
            }
        }
    }

    /**
     * Asks the server to generate the expense for the selected month and year; unlike the detail
     * request, it sends no staff code.
     */
    private class GenerateExpenseTask extends AsyncTask<Void, Void, Void> {

        private WSGenerateExpenseApi wsGenerateExpenseApi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            wsGenerateExpenseApi = new WSGenerateExpenseApi(ExpenseActivity.this);
            progressDialog = Util.getProgressDialog(ExpenseActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {

            wsGenerateExpenseApi.executeWebservice(String.valueOf(month + 1),
                    String.valueOf(year));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (wsGenerateExpenseApi.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Redraws from the singleton as it stands after the request, so the buttons follow
                // whatever status code the singleton then holds.
                setMothlyDcrOnListview();
            }
            else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(ExpenseActivity.this, "Expense not generated");
            }
        }
    }

    /**
     * Sends the month's data as JSON built by getJson; on failure it shows the same message text
     * as the generate task.
     */
    private class ConfirmExpenseTask extends AsyncTask<Void, Void, Void> {

        private WSConfirmExpense wsConfirmExpense;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            wsConfirmExpense = new WSConfirmExpense(ExpenseActivity.this);
            progressDialog = Util.getProgressDialog(ExpenseActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // getJson runs here, off the UI thread, just before the request is sent.
            wsConfirmExpense.executeWebservice(getJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (wsConfirmExpense.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                setMothlyDcrOnListview();
            }
            else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(ExpenseActivity.this, "Expense not generated");
            }
        }

    }

    /**
     * Set in onCreate and used only there to read today's month and year.
     */
    private Calendar calendar;

    static String[] days = new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
            "Friday", "Saturday" };

    /**
     * Refers to the singleton's list after each redraw; the adapter is built over it.
     */
    ArrayList<ExpenseDetailModel> expenseDetailModelArrayList;

    ExpenseDetailAdapter expenseDetailAdapter;

    /**
     * Sets status "4" and the total claimed amount on the first object of the expense array, then
     * returns the array as text. Index 0 must exist: with an empty array, getJSONObject throws,
     * both puts are skipped, and the array text is returned without them.
     */
    public String getJson() {
        try {
            expenseDetailSingleton.getExpJsonArray().getJSONObject(0).put(DbUtils.STATUS, "4");
            expenseDetailSingleton.getExpJsonArray().getJSONObject(0)
                    .put(DbUtils.CLAIMAMT, expenseDetailSingleton.getTotalClaimedAmount());
        } catch (JSONException e) {
        }
        return expenseDetailSingleton.getExpJsonArray().toString();
    }
}
