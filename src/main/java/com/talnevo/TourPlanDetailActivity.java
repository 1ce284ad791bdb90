/*
 * Builds a day-by-day tour-plan list and a month summary from a JSON string passed in the
 * launching intent. onCreate parses the "ExistingJson" extra into a JSONArray of master records,
 * and parseJson flattens every entry of each record's "tpDetail" array into one TPDetailModel in
 * tpDetailModelArrayList. That list is the shared state: the adapter displays it and
 * setSummeryData counts it, so both must run after parseJson. Route names and staff names of each
 * day are joined into one comma-separated string per day. The inner task reuses the same list and
 * counters to redraw the screen after a web-service call.
 */
package com.talnevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.adapter.TourPlanDetailAdapter;
import com.talnevo.db.DbUtils;
import com.talnevo.model.TPDetailModel;
import com.talnevo.model.TPMasterModel;
import com.talnevo.model.TPRouteModel;
import com.talnevo.model.TPStaffModel;
import com.talnevo.model.TpDetailModelSingleton;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSGetTPData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TourPlanDetailActivity extends Activity {

    private MankindApplication application;
    private RelativeLayout backButton;
    private ListView lstView;
    /**
     * Stays null if the intent extra does not parse, because the JSONException in onCreate is
     * swallowed; parseJson reads it without a null check.
     */
    private JSONArray jsonArray;
    /**
     * Filled only by parseJson and read by the adapter and by setSummeryData; entries keep the
     * order of the JSON, master by master, then day by day.
     */
    private ArrayList<TPDetailModel> tpDetailModelArrayList = new ArrayList<>();
    private TpDetailModelSingleton tpDetailModelSingleton = TpDetailModelSingleton.getInstance();
    TextView daysInMonth, workingdays, leave, holiday, weekoff;
    /**
     * Totals kept as fields rather than locals, so each run of setSummeryData adds to whatever
     * they already hold.
     */
    int weekOffCount = 0, leaveCount = 0, holidayCount = 0, workingDaysCount = 0;
    private ProgressDialog progressDialog;
    /**
     * Passed to the web service by TPGetTpTask.
     */
    private String selectedMonth, selectedYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_program_report);
        application = (MankindApplication) getApplicationContext();
        try {
            // The JSON text arrives from the caller; nothing here fetches it.
            jsonArray = new JSONArray(getIntent().getStringExtra("ExistingJson"));
        } catch (JSONException ignored) {
        }

        lstView = (ListView) findViewById(R.id.tour_plan_detail_list_view);
        backButton = (RelativeLayout) findViewById(R.id.back_button_tp_report);
        daysInMonth = (TextView) findViewById(R.id.days_in_month);
        workingdays = (TextView) findViewById(R.id.working_days);
        leave = (TextView) findViewById(R.id.leaves);
        holiday = (TextView) findViewById(R.id.holidays);
        weekoff = (TextView) findViewById(R.id.weekly_off);
        // Must come before the adapter and the summary, since both read tpDetailModelArrayList and
        // would otherwise see it empty.
        parseJson();
        TourPlanDetailAdapter tourPlanDetailAdapter = new TourPlanDetailAdapter(getApplicationContext(), tpDetailModelArrayList);
        lstView.setAdapter(tourPlanDetailAdapter);
        tourPlanDetailAdapter.notifyDataSetChanged();

        // Runs after the adapter is set, so the list and the totals describe the same parsed data.
        setSummeryData();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sorts each day by its activity code with case-insensitive string matches: "1" goes to week
     * off, "17" to holiday, "16" or "53" to leave, an empty code to no counter, and any other code
     * to working days. For example, codes 1, 17, 16, "" and 5 give week off 1, holiday 1, leave 1,
     * working 1 and days in month 5.
     */
    public void setSummeryData() {
        for (int i = 0; i < tpDetailModelArrayList.size(); i++) {
            if (tpDetailModelArrayList.get(i).getActcode().equalsIgnoreCase("1")) {
                weekOffCount = weekOffCount + 1;
            } else if (tpDetailModelArrayList.get(i).getActcode().equalsIgnoreCase("17")) {
                holidayCount = holidayCount + 1;
            } else if (tpDetailModelArrayList.get(i).getActcode().equalsIgnoreCase("16") || tpDetailModelArrayList.get(i).getActcode().equalsIgnoreCase("53")) {
                leaveCount = leaveCount + 1;
            } else if (tpDetailModelArrayList.get(i).getActcode().equalsIgnoreCase("17")) {
                holidayCount = holidayCount + 1;
            } else if (tpDetailModelArrayList.get(i).getActcode().equalsIgnoreCase("")) {
                //  do nothing
            } else {
                // Any code not matched above, including unknown ones, counts as a working day.
                workingDaysCount = workingDaysCount + 1;
            }
        }

        // Shows the number of parsed day entries, so days with an empty code are included here
        // even though no other counter counts them.
        daysInMonth.setText(String.valueOf(tpDetailModelArrayList.size()));
        workingdays.setText(String.valueOf(workingDaysCount));
        weekoff.setText(String.valueOf(weekOffCount));
        holiday.setText(String.valueOf(holidayCount));
        leave.setText(String.valueOf(leaveCount));
    }

    /**
     * Walks master records, then their "tpDetail" days, then each day's "tpRoute" and "tpStaff"
     * arrays. Every field is read with getString, so a missing key throws JSONException. That ends
     * the whole parse and keeps only the days already added to the list.
     */
    public void parseJson() {
        try {
            int tpMaster = jsonArray.length();

            // An empty array adds nothing, leaving the list empty and every count at zero.
            if (tpMaster > 0) {
                for (int masterCounter = 0; masterCounter < tpMaster; masterCounter++) {
                    TPMasterModel tpMasterModel = new TPMasterModel();
                    // Master fields are copied into a TPMasterModel that is local to this
                    // iteration; only the detail models go into the shared list.
                    tpMasterModel.setTpCode(jsonArray.getJSONObject(masterCounter).getString(DbUtils.TPCODE));
                    tpMasterModel.setStaffCode(jsonArray.getJSONObject(masterCounter).getString(DbUtils.STAFFCODE));
                    tpMasterModel.setStaffName(jsonArray.getJSONObject(masterCounter).getString(DbUtils.STAFFNAME));
                    tpMasterModel.setTpMonth(jsonArray.getJSONObject(masterCounter).getString(DbUtils.TPMONTH));
                    tpMasterModel.setTpYear(jsonArray.getJSONObject(masterCounter).getString(DbUtils.TPYEAR));
                    tpMasterModel.setDivCode(jsonArray.getJSONObject(masterCounter).getString(DbUtils.DIVCODE));
                    tpMasterModel.setDivName(jsonArray.getJSONObject(masterCounter).getString(DbUtils.DIVNAME));
                    tpMasterModel.setDesigCode(jsonArray.getJSONObject(masterCounter).getString(DbUtils.DESIGCODE));
                    tpMasterModel.setDesigName(jsonArray.getJSONObject(masterCounter).getString(DbUtils.DESIGNAME));
                    tpMasterModel.setHqCode(jsonArray.getJSONObject(masterCounter).getString(DbUtils.HQCODE));
                    tpMasterModel.setHqName(jsonArray.getJSONObject(masterCounter).getString(DbUtils.HQNAME));
                    tpMasterModel.setConfirm(jsonArray.getJSONObject(masterCounter).getString(DbUtils.CONFIRM));
                    tpMasterModel.setObjective(jsonArray.getJSONObject(masterCounter).getString(DbUtils.TPOBJECTIVE));
                    tpMasterModel.setAppSource(jsonArray.getJSONObject(masterCounter).getString(DbUtils.APPSOURCE));
                    tpMasterModel.setCrtDon(jsonArray.getJSONObject(masterCounter).getString(DbUtils.CRTDON));
                    tpMasterModel.setCrtDby(jsonArray.getJSONObject(masterCounter).getString(DbUtils.CRTDBY));
                    tpMasterModel.setCrtDName(jsonArray.getJSONObject(masterCounter).getString(DbUtils.CRTDNAME));
                    tpMasterModel.setMdfDon(jsonArray.getJSONObject(masterCounter).getString(DbUtils.MDFDON));
                    tpMasterModel.setMdfDby(jsonArray.getJSONObject(masterCounter).getString(DbUtils.MDFDBY));
                    tpMasterModel.setMdfDName(jsonArray.getJSONObject(masterCounter).getString(DbUtils.MDFDNAME));
                    tpMasterModel.setAppHost(jsonArray.getJSONObject(masterCounter).getString(DbUtils.APPHOST));
                    tpMasterModel.setVersion(jsonArray.getJSONObject(masterCounter).getString(DbUtils.TPVERSION));
                    tpMasterModel.setPlatForm(jsonArray.getJSONObject(masterCounter).getString(DbUtils.PLATEFORM));

                    // The nested keys "tpDetail", "tpRoute" and "tpStaff" are plain literals,
                    // while the leaf field names come from DbUtils constants.
                    JSONArray tpDetail = jsonArray.getJSONObject(masterCounter).getJSONArray("tpDetail");
                    for (int detailCounter = 0; detailCounter < tpDetail.length(); detailCounter++) {
                        TPDetailModel tpDetailModel = new TPDetailModel();
                        tpDetailModel.setTPDayCode(tpDetail.getJSONObject(detailCounter).getString(DbUtils.TPDAYCODE));
                        tpDetailModel.setTPCode(tpDetail.getJSONObject(detailCounter).getString(DbUtils.TPCODE));
                        tpDetailModel.setTPDate(tpDetail.getJSONObject(detailCounter).getString(DbUtils.TPDATE));
                        tpDetailModel.setActcode(tpDetail.getJSONObject(detailCounter).getString(DbUtils.ACTCODE));
                        tpDetailModel.setActName(tpDetail.getJSONObject(detailCounter).getString(DbUtils.ACTNAME));
                        tpDetailModel.setHolidayCode(tpDetail.getJSONObject(detailCounter).getString(DbUtils.HOLIDAYCODE));
                        tpDetailModel.setHolidayname(tpDetail.getJSONObject(detailCounter).getString(DbUtils.HOLIDAYNAME));
                        tpDetailModel.setHqType(tpDetail.getJSONObject(detailCounter).getString(DbUtils.HQTYPE));
                        tpDetailModel.setCustomer(tpDetail.getJSONObject(detailCounter).getString(DbUtils.CUSTOMER));
                        tpDetailModel.setRetailer(tpDetail.getJSONObject(detailCounter).getString(DbUtils.RETAILER));
                        tpDetailModel.setRemarks(tpDetail.getJSONObject(detailCounter).getString(DbUtils.TPREMARKS));
                        tpDetailModel.setCrtDon(tpDetail.getJSONObject(detailCounter).getString(DbUtils.CRTDON));
                        tpDetailModel.setCrtDby(tpDetail.getJSONObject(detailCounter).getString(DbUtils.CRTDBY));
                        tpDetailModel.setCrtDName(tpDetail.getJSONObject(detailCounter).getString(DbUtils.CRTDNAME));
                        tpDetailModel.setMdfDon(tpDetail.getJSONObject(detailCounter).getString(DbUtils.MDFDON));
                        tpDetailModel.setMdfDby(tpDetail.getJSONObject(detailCounter).getString(DbUtils.MDFDBY));
                        tpDetailModel.setMdfDName(tpDetail.getJSONObject(detailCounter).getString(DbUtils.MDFDNAME));
                        tpDetailModel.setApphost(tpDetail.getJSONObject(detailCounter).getString(DbUtils.APPHOST));

                        // Both arrays are required for every day; getJSONArray throws if either
                        // key is absent.
                        JSONArray tpRouteArray = tpDetail.getJSONObject(detailCounter).getJSONArray("tpRoute");
                        JSONArray tpstaffArray = tpDetail.getJSONObject(detailCounter).getJSONArray("tpStaff");
                        StringBuilder tpRouteSB = new StringBuilder();
                        StringBuilder tpStaffSB = new StringBuilder();
                        for (int tpRouteCounter = 0; tpRouteCounter < tpRouteArray.length(); tpRouteCounter++) {
                            TPRouteModel tpRouteModel = new TPRouteModel();
                            tpRouteModel.setTPDayCode(tpRouteArray.getJSONObject(tpRouteCounter).getString(DbUtils.TPDAYCODE));
                            tpRouteModel.setRouteCode(tpRouteArray.getJSONObject(tpRouteCounter).getString(DbUtils.ROUTECODE));
                            tpRouteModel.setRouteName(tpRouteArray.getJSONObject(tpRouteCounter).getString(DbUtils.ROUTENAME));
                            tpRouteModel.setMeCode(tpRouteArray.getJSONObject(tpRouteCounter).getString(DbUtils.MRCODE));
                            tpRouteModel.setMrName(tpRouteArray.getJSONObject(tpRouteCounter).getString(DbUtils.MRNAME));

                            // The separator is appended after every name, including the last, and
                            // is trimmed off below.
                            tpRouteSB.append(tpRouteArray.getJSONObject(tpRouteCounter).getString(DbUtils.ROUTENAME)).append(", ");

                        }
                        for (int tpStaffCounter = 0; tpStaffCounter < tpstaffArray.length(); tpStaffCounter++) {
                            TPStaffModel tpStaffModel = new TPStaffModel();
                            tpStaffModel.setTPDayCode(tpstaffArray.getJSONObject(tpStaffCounter).getString(DbUtils.TPDAYCODE));
                            tpStaffModel.setStaffCode(tpstaffArray.getJSONObject(tpStaffCounter).getString(DbUtils.STAFFCODE));
                            tpStaffModel.setStaffName(tpstaffArray.getJSONObject(tpStaffCounter).getString(DbUtils.STAFFNAME));
                            tpStaffSB.append(tpstaffArray.getJSONObject(tpStaffCounter).getString(DbUtils.STAFFNAME)).append(", ");
                        }
                        // drop the trailing ", " separator
                        if (tpRouteSB.length() > 0)
                            tpDetailModel.setTpRoute(tpRouteSB.toString().substring(0, tpRouteSB.toString().trim().length() - 1));
                        // Trimming removes the trailing space and the final minus one removes the
                        // comma. For example, names A and B build "A, B, " (length 6), which trims
                        // to length 5, so substring(0, 4) gives "A, B". An empty array leaves the
                        // value unset on the model.
                        if (tpStaffSB.length() > 0)
                            tpDetailModel.setTpWorkWith(tpStaffSB.toString().substring(0, tpStaffSB.toString().trim().length() - 1));
                        // One list entry is added per day object, whatever its activity code.
                        tpDetailModelArrayList.add(tpDetailModel);
                    }
                }
            }

        } catch (JSONException e) {
            // Parse errors are only logged; the screen still shows whatever was parsed before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * Calls the tour-plan web service off the main thread, then rebuilds the adapter and reruns
     * setSummeryData on tpDetailModelArrayList.
     */
    private class TPGetTpTask extends AsyncTask<Void, Void, String> {

        private WSGetTPData wsGetTPData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Service and progress dialog are created on the main thread before the background
            // work starts; the dialog is kept in the activity field so onPostExecute can dismiss
            // it.
            wsGetTPData = new WSGetTPData(TourPlanDetailActivity.this, "TP");
            progressDialog = Util.getProgressDialog(TourPlanDetailActivity.this);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The staff code comes from the application object; the month and year are taken from
            // the activity fields as they are when the task runs.
            return wsGetTPData.executeWebservice(application.getStaffCode(), selectedMonth, selectedYear);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed on both branches before anything else is shown.
            if (wsGetTPData.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // A new adapter is built over the same list object, so it shows whatever that list
                // holds at this point.
                TourPlanDetailAdapter tourPlanDetailAdapter = new TourPlanDetailAdapter(getApplicationContext(), tpDetailModelArrayList);
                lstView.setAdapter(tourPlanDetailAdapter);
                tourPlanDetailAdapter.notifyDataSetChanged();
                setSummeryData();
            } else {
                // On failure the list and totals are left as they were and only an error dialog is
                // shown.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Util.displayDialog(TourPlanDetailActivity.this, "Please try again later.");
            }
        }
    }
}
