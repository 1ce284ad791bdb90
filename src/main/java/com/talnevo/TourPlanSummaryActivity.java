/*
 * Fetches a month's tour-plan summary from a web service and shows its fields in eleven text
 * views. onCreate reads the "Month" extra and, only when a network is available, starts
 * TourPlanSummaryTask. That task opens a progress dialog, calls the service in the background and
 * copies the returned model's strings into the views. onDestroy cancels the task and closes the
 * dialog so neither outlives the screen.
 */
package com.talnevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.talnevo.model.TourPlanSummaryModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSTourPlanSummary;

public class TourPlanSummaryActivity extends Activity {

    private TextView visiteDate, objective, monthDays, workingDays, holiday, leave, weekOff, weekOffWorking, notFieldWork, status, source;
    private ProgressDialog progressDialog;

    /**
     * Comes from the intent as a string and is passed to the service as-is; no default is applied
     * when the extra is absent.
     */
    private String selectedMonth;

    /**
     * Kept so onDestroy can cancel it; it stays null when no network was found at start.
     */
    private TourPlanSummaryTask tourPlanSummaryTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_plan_summary);

        selectedMonth = getIntent().getStringExtra("Month");

        visiteDate = (TextView) findViewById(R.id.visite_date_tp_summary);
        objective = (TextView) findViewById(R.id.objective__tp_summary);
        monthDays = (TextView) findViewById(R.id.month_days_tp_summary);
        workingDays = (TextView) findViewById(R.id.working_days_tp_summary);
        leave = (TextView) findViewById(R.id.leave_tp_summary);
        weekOff = (TextView) findViewById(R.id.week_off_tp_summary);
        weekOffWorking = (TextView) findViewById(R.id.week_off_working_tp_summary);
        notFieldWork = (TextView) findViewById(R.id.not_field_work_tp_summary);
        holiday = (TextView) findViewById(R.id.holidays_tp_summary);
        status = (TextView) findViewById(R.id.status_tp_summary);
        source = (TextView) findViewById(R.id.source_tp_summary);

        // Without a network no task is started and the text views keep their layout contents.
        if (Util.isInternetAvailable(this)) {
            tourPlanSummaryTask = new TourPlanSummaryTask();
            tourPlanSummaryTask.execute();
        } else {
            Util.displayDialog(TourPlanSummaryActivity.this, getString(R.string.internet_connection_not_found));
        }

    }

    @Override
    protected void onDestroy() {
        // With cancel(false) a running request is not interrupted. AsyncTask then calls
        // onCancelled instead of onPostExecute, so the views of a destroyed activity are not
        // written.
        if (tourPlanSummaryTask != null)
            tourPlanSummaryTask.cancel(false);
        // Closes a dialog still showing when the screen goes away before the task finishes.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    private class TourPlanSummaryTask extends AsyncTask<Void, Void, Void> {

        private WSTourPlanSummary wsTourPlanSummary;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsTourPlanSummary = new WSTourPlanSummary(TourPlanSummaryActivity.this);
            // Shares the activity's progressDialog field, which onPostExecute and onDestroy both
            // check before dismissing.
            progressDialog = Util.getProgressDialog(TourPlanSummaryActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The service keeps its outcome internally; the main thread reads it through isSuccess
            // and getTourPlanSummary.
            wsTourPlanSummary.executeWebService(selectedMonth);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only a successful call fills the views; failure shows "No Data Found" and leaves the
            // existing text untouched.
            if (wsTourPlanSummary.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // Every summary value is set as returned by the service, with no formatting or
                // computation here.
                TourPlanSummaryModel tourPlanSummaryModel = wsTourPlanSummary.getTourPlanSummary();

                visiteDate.setText(tourPlanSummaryModel.getVisiteDate());
                objective.setText(tourPlanSummaryModel.getObjective());
                monthDays.setText(tourPlanSummaryModel.getMonthDays());
                workingDays.setText(tourPlanSummaryModel.getWorkingDays());
                holiday.setText(tourPlanSummaryModel.getHoliday());
                leave.setText(tourPlanSummaryModel.getLeave());
                weekOff.setText(tourPlanSummaryModel.getWeekOff());
                weekOffWorking.setText(tourPlanSummaryModel.getWeekOffWorking());
                notFieldWork.setText(tourPlanSummaryModel.getNotFieldWork());
                status.setText(tourPlanSummaryModel.getStatus());
                source.setText(tourPlanSummaryModel.getSource());

            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Util.displayDialog(TourPlanSummaryActivity.this, "No Data Found");
            }
        }
    }
}
