/*
 * Lists one month's DCR rows from the local database and, when a row is tapped, runs a fixed order
 * of checks before copying that date's DCR and tour plan JSON into shared singletons and opening
 * DcrEntryActivity. The month and year pickers only change the month and year fields; the submit
 * button then runs a chain of background tasks (holidays, monthly DCR, full month DCR, tour plan),
 * each starting the next only on success, and the last one rebuilds the list. Rows with status 10
 * count as offline entries, and totalDcrCreatedCount collects their dates into
 * selectedDateArrayList. preparejsonForSyncDcr reads that list to build the payload SyncDcr sends,
 * so the count must have run before a sync starts. The progressDialog field is shared by the
 * chain: whichever task is running replaces or dismisses it.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevo.adapter.MonthwiseDcrAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.db.DbUtils;
import com.talnevo.infiniteviewpager.SelectedManagerSigleton;
import com.talnevo.model.AreaModel;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.DayWiseTpDataSingleton;
import com.talnevo.model.MonthDcrStatusSingleton;
import com.talnevo.model.MonthWiseDcrModel;
import com.talnevo.model.SelectedMrSigleton;
import com.talnevo.model.SelectedTerritorySingleton;
import com.talnevo.model.StaffModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSFullMonthDcr;
import com.talnevo.webservice.WSGetTPData;
import com.talnevo.webservice.WSHoliday;
import com.talnevo.webservice.WSMonthlyDcr;
import com.talnevo.webservice.WSSyncDcr;
import com.talnevo.webservice.WSUpdateDataAfterSync;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DcrMonthWiseDcrActivity extends Activity implements View.OnClickListener {
    /**
     * Sunday comes first so that Calendar.DAY_OF_WEEK minus one (Sunday is 1) indexes this array
     * directly.
     */
    static String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private MankindApplication application;
    private ListView monthDataListView;
    private DatabaseHelper databaseHelper;
    private RelativeLayout relSelectMonth, relSelectyear, submit, backBtn, relSyncDcr;
    private TextView txtSelectedMonth, txtSelectedyear, dcrCountTxt;
    /**
     * Indexes match Calendar.MONTH, which is 0-based, so month can index this array and indexOf on
     * a label gives month back.
     */
    String[] strArrMonths = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    /**
     * Years offered by the year picker; showMonthYear preselects index 0 when the current year is
     * not in this list.
     */
    String[] strArrYear = {"2010", "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022", "2023", "2024", "2025", "2026", "2027", "2028", "2029", "2030", "2031", "2032", "2033", "2034", "2035", "2036", "2037", "2038", "2039", "2040"};
    /**
     * Tells showMonthYear which list to show and which field the chosen item updates.
     */
    private boolean isMonthSelected = false;
    private Calendar calendar;
    /**
     * month is 0-based like Calendar.MONTH, and every web service call sends month + 1, so MAR
     * (index 2) goes out as "3".
     */
    private int month = 0, year = 0;
    private ArrayList<MonthWiseDcrModel> monthWiseDcrModelArrayList;
    private ProgressDialog progressDialog;
    /**
     * Refilled by every totalDcrCreatedCount call with the dates of status-10 rows;
     * preparejsonForSyncDcr keeps only detail entries whose date is in this list.
     */
    private ArrayList<String> selectedDateArrayList = new ArrayList<String>();
    private SelectedTerritorySingleton selectedTerritorySingleton = SelectedTerritorySingleton.getInstance();
    private SelectedMrSigleton selectedMrSigleton = SelectedMrSigleton.getInstance();
    private SelectedManagerSigleton selectedManagerSigleton = SelectedManagerSigleton.getInstance();
    //singleton holding the DCR json of the selected date
    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();
    //singleton holding the tour plan json of the selected date
    private DayWiseTpDataSingleton dayWiseTpDataSingleton = DayWiseTpDataSingleton.getInstance();
    //singleton holding the month's dcr list with its status
    private MonthDcrStatusSingleton monthDcrStatusSingleton = MonthDcrStatusSingleton.getInstance();
    String dcrunlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcr_month_wise);
        application = (MankindApplication) getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
        calendar = Calendar.getInstance();
        monthDataListView = (ListView) findViewById(R.id.list_of_month_data);
        relSelectMonth = (RelativeLayout) findViewById(R.id.select_month);
        relSelectyear = (RelativeLayout) findViewById(R.id.select_year);
        txtSelectedMonth = (TextView) findViewById(R.id.selected_month_txt);
        txtSelectedyear = (TextView) findViewById(R.id.selected_year_txt);
        dcrCountTxt = (TextView) findViewById(R.id.dcr_counter_txt);
        submit = (RelativeLayout) findViewById(R.id.submit_btn);
        backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        relSyncDcr = (RelativeLayout) findViewById(R.id.sync_btn);

        // Both fields default to today; the year is reset to the current year on every creation,
        // while the month may be overridden just below.
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        // A month label stored earlier on the application object wins over today's month, and its
        // position in strArrMonths becomes the 0-based month.
        if (application.getMonth().equalsIgnoreCase("")) {
            txtSelectedMonth.setText(strArrMonths[month]);
        } else {
            txtSelectedMonth.setText(application.getMonth());
            month = Arrays.asList(strArrMonths).indexOf(application.getMonth());
        }
        txtSelectedyear.setText(String.valueOf(year));
        // The list is also handed to the status singleton, so the same row objects are shared with
        // code that reads that singleton; the adapter gets the current month and year as well.
        monthWiseDcrModelArrayList = application.getDatabaseHelper().getMonthWiseDcrList();
        monthDcrStatusSingleton.setMonthWiseDcrModelArrayList(monthWiseDcrModelArrayList);
        MonthwiseDcrAdapter monthwiseDcrAdapter = new MonthwiseDcrAdapter(getApplicationContext(), monthWiseDcrModelArrayList, this, application, month, year);
        monthDataListView.setAdapter(monthwiseDcrAdapter);
        monthwiseDcrAdapter.notifyDataSetChanged();
        relSelectyear.setOnClickListener(this);
        relSelectMonth.setOnClickListener(this);
        submit.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        relSyncDcr.setOnClickListener(this);

        if (application.getDesigType().equalsIgnoreCase("MR")) {
            dcrunlock = "DCR_UNLOCK_MR";
        } else {
            dcrunlock = "DCR_UNLOCK_MGR";
        }


        monthDataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Checks run top to bottom and the first match decides. With exactly two offline
                // entries already counted, any row whose act code is empty, "1" or "17" is
                // refused, whatever its status.
                if (totalDcrCreatedCount() == 2
                        && (monthWiseDcrModelArrayList.get(position).getActCode().equalsIgnoreCase("")
                        || monthWiseDcrModelArrayList.get(position).getActCode().equalsIgnoreCase("1")
                        || monthWiseDcrModelArrayList.get(position).getActCode().equalsIgnoreCase("17"))) {
                    Util.displayDialog(DcrMonthWiseDcrActivity.this, "Already you have 2 offline DCR. Sync DCR now.");

                } else if (monthWiseDcrModelArrayList.get(position).getStatus() == 2) {
                    Util.displayDialog(DcrMonthWiseDcrActivity.this, "You can't edit confirm DCR");
                } else if (isFututeDate(monthWiseDcrModelArrayList.get(position).getDcrDate())) {
                    Util.displayDialog(DcrMonthWiseDcrActivity.this, "You can't fill future date Dcr");
                } else if (databaseHelper.isHolidayMasterEmpty()) {
                    Util.displayDialog(DcrMonthWiseDcrActivity.this, "Holiday not selected for year " + year);

                } else if (databaseHelper.isCheckByPass("CHALLAN")) {
                    Util.displayDialog(DcrMonthWiseDcrActivity.this, "Recieve your challan before creating Dcr");

                } else if (databaseHelper.isCheckByPass("DCR_DATE_CHECK_BYPASS")) {
                    startDcrEntry(position);
                } else if (!isTpExist()) {
                    Util.displayDialog(DcrMonthWiseDcrActivity.this, "Tour plan must be available");
                } else if (isDcrLock(databaseHelper.getDcrLockDate("DCR_ALLOWED_DATE"), monthWiseDcrModelArrayList.get(position).getDcrDate())) {
                    Util.displayDialog(DcrMonthWiseDcrActivity.this, "Dcr Locked");
                } else if (monthWiseDcrModelArrayList.get(position).getStatus() == 10) {
                    //dcr already created offline, not yet synced
                    startDcrEntry(position);
                } else if (position == 0) {
                    startDcrEntry(position);
                } else if (!isBackDateDcr(monthWiseDcrModelArrayList.get(position).getDcrDate())) {
                    Util.displayDialog(DcrMonthWiseDcrActivity.this, "Back date dcr not allowed");
                } else if (!isDcrInSeries(monthWiseDcrModelArrayList.get(position - 1).getDcrDate(), monthWiseDcrModelArrayList)) {
                    Util.displayDialog(DcrMonthWiseDcrActivity.this, "Dcr should be in series");

                } else {
                    startDcrEntry(position);
                }

            }
        });

        // Data is downloaded when the monthly master table is empty or after a relogin; the
        // relogin flag is cleared only once the download has actually started.
        if (databaseHelper.isMonthlyDcrMasterEmpty() || application.isRelogin()) {
            if (Util.isInternetAvailable(DcrMonthWiseDcrActivity.this)) {
                new MonthWisedcrtaks().execute();
                application.setIsRelogin(false);
            } else {
                Util.displayDialog(DcrMonthWiseDcrActivity.this, "Please Check Internet connection");
            }
        }

        // Called here only for its side effects: the counter label and the offline total stored on
        // the application object.
        totalDcrCreatedCount();

    }

    @Override
    public void onClick(View v) {
        if (v == relSelectMonth) {
            isMonthSelected = true;
            // Changing the month is refused while any status-10 row is counted, so offline entries
            // must be synced before another month can be picked.
            if (totalDcrCreatedCount() > 0) {
                Util.displayDialog(DcrMonthWiseDcrActivity.this, "Please sync your offline dcr");
            } else {
                showMonthYear();
            }


        } else if (v == relSelectyear) {
            isMonthSelected = false;
            if (totalDcrCreatedCount() > 0) {
                Util.displayDialog(DcrMonthWiseDcrActivity.this, "Please sync your offline dcr");
            } else {
                showMonthYear();
            }

        } else if (v == submit) {
            // Needs a connection and no offline entries. HolidayTask then starts the download
            // chain for whatever month and year the pickers last set; the list itself does not
            // change until that chain succeeds.
            if (Util.isInternetAvailable(DcrMonthWiseDcrActivity.this)) {
                if (totalDcrCreatedCount() > 0) {
                    Util.displayDialog(DcrMonthWiseDcrActivity.this, "Please sync your offline dcr");
                } else {
                    new HolidayTask().execute();
                }

            } else {
                Util.displayDialog(DcrMonthWiseDcrActivity.this, "Please Check Internet Connection First");
            }

        } else if (v == backBtn) {
            // The flags clear the task stack, so MainActivity becomes the only screen and back
            // does not return here.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (v == relSyncDcr) {
            // Uses the total stored by the last totalDcrCreatedCount call; SyncDcr gets its own
            // copies of month and year taken at this moment.
            if (application.getTotalOfflineDcr() > 0) {
                if (Util.isInternetAvailable(DcrMonthWiseDcrActivity.this)) {
                    new SyncDcr(DcrMonthWiseDcrActivity.this, application, month, year).execute();
                } else {
                    Util.displayDialog(DcrMonthWiseDcrActivity.this, "Please check your internet connection");
                }
            } else {
                Util.displayDialog(DcrMonthWiseDcrActivity.this, "You don't have any dcr to Sync");

            }
        }
    }


    /**
     * Shows a single-choice dialog of either years or months with the current value preselected;
     * choosing an item writes the field and its label at once.
     */
    private void showMonthYear() {
        String[] strArrSelected;
        int selectedIdetail = 0;
        if (!isMonthSelected) {
            strArrSelected = strArrYear;
            // Linear search for the current year; if it is missing, selectedIdetail stays 0 and
            // the first year is preselected.
            for (int i = 0; i < strArrSelected.length; i++) {
                if (year == Integer.parseInt(strArrSelected[i])) {
                    selectedIdetail = i;
                    break;
                }
            }
        } else {
            strArrSelected = strArrMonths;
            selectedIdetail = month;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(strArrSelected, selectedIdetail, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The month label is also stored on the application object, so onCreate restores
                // it later; the chosen year is kept only in this activity.
                if (isMonthSelected) {
                    month = which;
                    txtSelectedMonth.setText(strArrSelected[which]);
                    application.setMonth(strArrSelected[which]);
                } else {
                    txtSelectedyear.setText(strArrSelected[which]);
                    year = Integer.parseInt(strArrSelected[which]);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Parses with the fixed pattern dd-MMM-yyyy and maps DAY_OF_WEEK to a name, e.g. a Wednesday
     * gives DAY_OF_WEEK 4, index 3, "Wednesday". A parse failure returns an empty string.
     */
    public String getDayFromDateString(String stringDate, String dateTimeFormat) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String dayOfWeek = "";

        try {
            Date date = dateFormat.parse(stringDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;

            if (i < 0) {
                i = i + 7;
            }
            dayOfWeek = days[i];

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayOfWeek;
    }

    /**
     * Finds the detail entry whose DCR date matches and stores it in the day-wise DCR singleton.
     * If none matches or the JSON fails to parse, the singleton keeps its previous object.
     */
    public void selectedDateJsonData(String selecteddate) {

        try {
            JSONArray jsonArray = new JSONArray(application.getMonthlyDcrData());
            // The parsed array is stored on the application object, so the FROMHQ fields added
            // below change the object inside that stored array as well as the one given to the
            // singleton.
            application.setJsonArray(jsonArray);
            JSONArray jsonArrayDetail = jsonArray.getJSONObject(0).getJSONArray("detail");
            for (int i = 0; i < jsonArrayDetail.length(); i++) {
                JSONObject jsonObject = jsonArrayDetail.getJSONObject(i);
                if (jsonObject.getString(DbUtils.DCRDATE).equalsIgnoreCase(selecteddate)) {
                    // From-station fields are added only when a from-station code is set and the
                    // entry has no act code yet, so existing entries keep their own values.
                    if (!application.getFromStationCode().equalsIgnoreCase("") &&
                            jsonObject.getString(DbUtils.ACTCODE).equalsIgnoreCase("")) {
                        jsonObject.put("FROMHQNAME", application.getFromStationName());
                        jsonObject.put("FROMHQCODE", application.getFromStationCode());
                    }
                    dayWiseJsonDataSingleton.setJsonObject(jsonObject);
                    break;
                }

            }

        } catch (JSONException e) {
            e.fillInStackTrace();
        }


    }

    /**
     * Same lookup as selectedDateJsonData, but over tpDetail of the month's tour plan JSON.
     * Failures are ignored, and the tour plan singleton then keeps whatever it held before.
     */
    public void selectedDateTPJsonData(String selectedDate) {
        JSONObject jsonObject;
        JSONArray jsonArrayTp;
        try {
            JSONArray jsonArray = new JSONArray(application.getMonthTp());
            jsonArrayTp = jsonArray.getJSONObject(0).getJSONArray("tpDetail");
            for (int i = 0; i < jsonArrayTp.length(); i++) {
                jsonObject = jsonArrayTp.getJSONObject(i);
                if (jsonObject.getString(DbUtils.TPDATE).equalsIgnoreCase(selectedDate)) {
                    dayWiseTpDataSingleton.setJsonObject(jsonObject);
                    break;
                }

            }

        } catch (JSONException e) {


        }
    }

    /**
     * Prepares shared state for one date and opens the entry screen. Per-date staff, manager or
     * territory lists are loaded from the database only when the cache for that date is empty: MGR
     * users get MR and MANAGER staff, MR users get areas and managers.
     */
    public void startDcrEntry(int passedPosition) {


        final int position = passedPosition;
        ArrayList<AreaModel> areaModelArrayList = selectedTerritorySingleton.getTerritoryListHashMap(monthWiseDcrModelArrayList.get(position).getDcrDate());
        ArrayList<StaffModel> staffModelArrayList = selectedMrSigleton.getMrListHashMap(monthWiseDcrModelArrayList.get(position).getDcrDate());
        selectedManagerSigleton.getMangerListHashMap(monthWiseDcrModelArrayList.get(position).getDcrDate());
        if (application.getDesigType().equalsIgnoreCase("MGR") && staffModelArrayList == null) {
            selectedMrSigleton.addMrListHashMap(monthWiseDcrModelArrayList.get(position).getDcrDate(), application.getDatabaseHelper().getListofStaff("MR"));
            selectedManagerSigleton.addManagerListHashMap(monthWiseDcrModelArrayList.get(position).getDcrDate(), application.getDatabaseHelper().getListofStaff("MANAGER"));
        } else if (application.getDesigType().equalsIgnoreCase("MR") && areaModelArrayList == null) {
            selectedTerritorySingleton.addTerritoryListHashMap(monthWiseDcrModelArrayList.get(position).getDcrDate(), application.getDatabaseHelper().getListOfArea());
            selectedManagerSigleton.addManagerListHashMap(monthWiseDcrModelArrayList.get(position).getDcrDate(), application.getDatabaseHelper().getListofStaff("MANAGER"));
        }
        // Selected date, previous date and both JSON singletons are all set before the entry
        // screen is started.
        application.setSelected(monthWiseDcrModelArrayList.get(position).getDcrDate());
        // At position 0 no previous date is written, so the application keeps whatever previous
        // date it held before.
        if (position > 0) {
            application.setPreviousDate(monthWiseDcrModelArrayList.get(position - 1).getDcrDate());
        }
        selectedDateJsonData(monthWiseDcrModelArrayList.get(position).getDcrDate());
        selectedDateTPJsonData(monthWiseDcrModelArrayList.get(position).getDcrDate());
        Intent intent = new Intent(getApplicationContext(), DcrEntryActivity.class);
        intent.putExtra("Date", monthWiseDcrModelArrayList.get(position).getDcrDate());
        startActivity(intent);

    }


    /**
     * Parsing yields midnight of that day in the default time zone, so a row for today is not a
     * future date once the day has begun. An unparseable date counts as not future.
     */
    public boolean isFututeDate(String dcrDate) {

        boolean isFutureDate = false;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date date = simpleDateFormat.parse(dcrDate);
            if (System.currentTimeMillis() < date.getTime()) {
                isFutureDate = true;
            }
        } catch (ParseException e) {

        }
        return isFutureDate;
    }

    /**
     * Locked only when the row date is strictly before the lock date; equal dates, or a parse
     * failure of either string, return false.
     */
    public boolean isDcrLock(String dcrLockDate, String dcrDate) {
        boolean isDcrLockValue = false;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date date = simpleDateFormat.parse(dcrDate);
            Date lockDatedDate = simpleDateFormat.parse(dcrLockDate);
            if (date.getTime() < lockDatedDate.getTime()) {
                isDcrLockValue = true;
            }
        } catch (ParseException e) {

        }
        return isDcrLockValue;
    }


    /**
     * Measures days from the login's last DCR date (the joining date when that is empty) to the
     * previous row's date. Zero or negative means the previous day is already covered and returns
     * true. Otherwise the previous row must have a non-empty act code and a status other than 1.
     */
    public boolean isDcrInSeries(String previousdate, ArrayList<MonthWiseDcrModel> monthWiseDcrModelArrayList) {
        Integer dayses = Long.valueOf(Daybetween(application.getLoginModel().getLastDcrDate(), previousdate)).intValue();
        if (dayses > 0) {
            boolean isSeriesDcr = false;
            try {
                // Parsing the monthly JSON stores it on the application object as a side effect; a
                // parse failure leaves isSeriesDcr false, so the row is refused.
                JSONArray jsonArray = new JSONArray(application.getMonthlyDcrData());
                application.setJsonArray(jsonArray);
                jsonArray.getJSONObject(0).getJSONArray("detail");
                int j = 0;
                MonthWiseDcrModel monthWiseDcrModel = null;
                for (int i = 0; i < monthWiseDcrModelArrayList.size(); i++) {

                    monthWiseDcrModel = monthWiseDcrModelArrayList.get(i);
                    if (monthWiseDcrModel.getDcrDate().equalsIgnoreCase(previousdate)) {
                        j = i;
                        break;
                    }
                }

                if (!monthWiseDcrModel.getActCode().equalsIgnoreCase("") && monthWiseDcrModel.getStatus() != 1) {
                    // Rows with act code 1 or 17 do not settle the question by themselves, so the
                    // loop walks back from the previous row. Up to dayses rows are checked: an
                    // empty act code fails, another 1 or 17 moves one row further back, and any
                    // other code passes. Example: previous row "17", the row before it "", gives
                    // false.
                    if (monthWiseDcrModel.getActCode().equalsIgnoreCase("1") || monthWiseDcrModel.getActCode().equalsIgnoreCase("17")) {
                        if (dayses == 0) {
                            //means both dcrdate same
                            isSeriesDcr = true;
                        } else {
                            //walk back over the previous days until a non 1/17 activity is found
                            for (int k = 0; k < dayses && j >= 0; k++) {
                                MonthWiseDcrModel monthWiseDcrModel_second = monthWiseDcrModelArrayList.get(j);
                                if (monthWiseDcrModel_second.getActCode().equalsIgnoreCase("")) {
                                    isSeriesDcr = false;
                                    break;
                                } else if (monthWiseDcrModel_second.getActCode().equalsIgnoreCase("1") || monthWiseDcrModel_second.getActCode().equalsIgnoreCase("17") || monthWiseDcrModel_second.getActCode().equalsIgnoreCase("")) {
                                    isSeriesDcr = true;
                                    j--;
                                } else {
                                    isSeriesDcr = true;
                                    break;
                                }
                            }

                        }

                    } else {
                        // Any other filled act code on the previous row puts the tapped row in
                        // series.
                        isSeriesDcr = true;

                    }

                } else {
                    isSeriesDcr = false;
                }


            } catch (JSONException e) {
            }
            return isSeriesDcr;
        } else {
            return true;
        }
    }

    /**
     * Both strings use dd-MMM-yyyy, and an empty first date is replaced by the joining date. The
     * millisecond gap is divided by 86,400,000 and truncated, e.g. day 1 to day 4 of a month gives
     * 3, and a later first date gives a negative count.
     */
    public long Daybetween(String date1, String date2) {
        final String OLD_FORMAT = "dd-MMM-yyyy";
        Date d1 = null;
        Date d2 = null;
        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT, Locale.ENGLISH);
        String firstdateStr = date1;
        String lastdateStr = date2;
        if (date1.equalsIgnoreCase("")) {
            firstdateStr = application.getLoginModel().getDoj();
        }
        try {
            d1 = sdf.parse(firstdateStr);
            d2 = sdf.parse(lastdateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long diff = d2.getTime() - d1.getTime();

        long dayCount = diff / (24 * 60 * 60 * 1000);
        return dayCount;
    }

    /**
     * True only when dcrDate is strictly after the last DCR date; if either string fails to parse,
     * the initial true is returned.
     */
    public boolean isBackDateDcr(String dcrDate) {
        boolean isBackDateDcr = true;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        try {
            isBackDateDcr = sdf.parse(dcrDate).after(sdf.parse(application.getLoginModel().getLastDcrDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isBackDateDcr;
    }

    /**
     * A tour plan counts as present when the first element's TPCODE is not the literal text
     * "null"; a JSON error or a NullPointerException gives false.
     */
    public boolean isTpExist() {
        boolean isTpExistBool = false;
        try {
            JSONArray jsonArray = new JSONArray(application.getMonthTp());
            isTpExistBool = !jsonArray.getJSONObject(0).getString(DbUtils.TPCODE).equalsIgnoreCase("null");
        } catch (JSONException e) {

        } catch (NullPointerException e) {

        }
        return isTpExistBool;
    }


    /**
     * Same rebuild as in onCreate: reload rows from the database, share them through the
     * singleton, attach a new adapter and recount offline entries.
     */
    public void updateList() {
        monthWiseDcrModelArrayList = application.getDatabaseHelper().getMonthWiseDcrList();
        monthDcrStatusSingleton.setMonthWiseDcrModelArrayList(monthWiseDcrModelArrayList);
        MonthwiseDcrAdapter monthwiseDcrAdapter = new MonthwiseDcrAdapter(getApplicationContext(), monthWiseDcrModelArrayList, this, application, month, year);
        monthDataListView.setAdapter(monthwiseDcrAdapter);
        monthwiseDcrAdapter.notifyDataSetChanged();
        totalDcrCreatedCount();

    }

    /**
     * Counts status-10 rows and, as side effects, refills selectedDateArrayList, shows the count
     * (blank when zero) and stores it as the application's offline total. It sets label text, so
     * it must run on the UI thread.
     */
    public int totalDcrCreatedCount() {
        int count = 0;
        selectedDateArrayList.clear();
        for (int i = 0; i < monthWiseDcrModelArrayList.size(); i++) {
            if (monthWiseDcrModelArrayList.get(i).getStatus() == 10) {
                count++;
                selectedDateArrayList.add(monthWiseDcrModelArrayList.get(i).getDcrDate());
            }
        }
        if (count != 0) {
            dcrCountTxt.setText(String.valueOf(count));
        } else {
            dcrCountTxt.setText("");
        }
        application.setTotalOfflineDcr(count);
        return count;
    }

    /**
     * Third step of the download chain. On success it starts TPGetTpTask and leaves the progress
     * dialog open for that task; on failure it closes the dialog and asks the user to retry.
     */
    public class MonthDcrDataTask extends AsyncTask<Void, Void, Void> {
        private WSFullMonthDcr wsFullMonthDcr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsFullMonthDcr = new WSFullMonthDcr(DcrMonthWiseDcrActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsFullMonthDcr.executeWebservice(String.valueOf(month + 1), String.valueOf(year));

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);
            if (wsFullMonthDcr.isSuccess()) {
                new TPGetTpTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(DcrMonthWiseDcrActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * Last step of the chain. The string returned by the service is not used; success alone
     * triggers the list rebuild from the database, and both outcomes close the shared progress
     * dialog.
     */
    private class TPGetTpTask extends AsyncTask<Void, Void, String> {
        private WSGetTPData wsGetTPData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsGetTPData = new WSGetTPData(DcrMonthWiseDcrActivity.this, "DCR");
        }

        @Override
        protected String doInBackground(Void... voids) {

            return wsGetTPData.executeWebservice(application.getStaffCode(), String.valueOf(month + 1), String.valueOf(year));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (wsGetTPData.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                monthWiseDcrModelArrayList = new ArrayList<MonthWiseDcrModel>();
                monthWiseDcrModelArrayList = application.getDatabaseHelper().getMonthWiseDcrList();

                monthDcrStatusSingleton.setMonthWiseDcrModelArrayList(monthWiseDcrModelArrayList);
                MonthwiseDcrAdapter monthwiseDcrAdapter = new MonthwiseDcrAdapter(getApplicationContext(), monthWiseDcrModelArrayList, DcrMonthWiseDcrActivity.this, application, month, year);
                monthDataListView.setAdapter(monthwiseDcrAdapter);
                monthwiseDcrAdapter.notifyDataSetChanged();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(DcrMonthWiseDcrActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * First step of the submit chain. It stores a new progress dialog in the shared field, asks
     * the holiday service with true when the selected year is not the current calendar year, and
     * on success hands over to MonthWisedcrtaks.
     */
    public class HolidayTask extends AsyncTask<Void, Void, Void> {
        private WSHoliday wsHoliday;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsHoliday = new WSHoliday(DcrMonthWiseDcrActivity.this);
            progressDialog = Util.getProgressDialog(DcrMonthWiseDcrActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (year == calendar.get(Calendar.YEAR)) {
                wsHoliday.executeWebservice(false);
            } else {
                wsHoliday.executeWebservice(true);

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is closed before the next task starts, because MonthWisedcrtaks creates
            // its own dialog in the shared field.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (wsHoliday.isSuccess()) {
                new MonthWisedcrtaks().execute();

            } else {
                Util.displayDialog(DcrMonthWiseDcrActivity.this, "Holiday data not align for this user");
            }
        }
    }

    /**
     * Second step after HolidayTask, or the first one when onCreate starts it directly. Its
     * progress dialog stays open through MonthDcrDataTask and TPGetTpTask, and on failure the
     * service's own message is shown.
     */
    private class MonthWisedcrtaks extends AsyncTask<Void, Void, Void> {
        private WSMonthlyDcr wsMonthlyDcr;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsMonthlyDcr = new WSMonthlyDcr(DcrMonthWiseDcrActivity.this);
            progressDialog = Util.getProgressDialog(DcrMonthWiseDcrActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsMonthlyDcr.executeWebservice(String.valueOf(month + 1), String.valueOf(year));

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsMonthlyDcr.isSuccess()) {
                new MonthDcrDataTask().execute();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Util.displayDialog(DcrMonthWiseDcrActivity.this, wsMonthlyDcr.getMessage());

            }

        }
    }

    /**
     * Sends the offline entries for the counted dates. Its own progressDialog field hides the
     * activity's, so onDestroy does not cancel this dialog. The month and year fields hide the
     * activity's and hold the values passed in.
     */
    public class SyncDcr extends AsyncTask<Void, Void, Void> {

        private DcrMonthWiseDcrActivity activity;
        private MankindApplication application;
        int month, year;
        private WSSyncDcr wsSyncDcr;
        private ProgressDialog progressDialog;

        public SyncDcr(DcrMonthWiseDcrActivity activity, MankindApplication application, int month, int year) {
            super();
            this.activity = activity;
            this.application = application;
            this.month = month;
            this.year = year;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsSyncDcr = new WSSyncDcr(activity);
            progressDialog = Util.getProgressDialog(activity);
        }


        @Override
        protected Void doInBackground(Void... voids) {
            // The payload is built on the background thread from selectedDateArrayList as it
            // stands at that moment.
            wsSyncDcr.executeWebservice(preparejsonForSyncDcr());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsSyncDcr.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The month is taken from the label rather than the copied field: "MAR" gives
                // index 2, so 3 is sent, together with this task's copied year.
                new WSUpdateDataAfterSync(activity.getApplicationContext(), activity).updateData(Arrays.asList(strArrMonths).indexOf(txtSelectedMonth.getText().toString()) + 1, year);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                displayErrorDialog(wsSyncDcr.getMessage());

            }

        }
    }

    /**
     * Cancels the shared dialog so no progress window stays on screen after the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Builds a one-element array whose header fields come from the first monthly DCR object, plus
     * APPSRC "1" and APPHOST "0". Its detail holds only entries dated in selectedDateArrayList,
     * with repeated staff removed. If a JSON error happens before the object is added, the result
     * is an empty array.
     */
    public String preparejsonForSyncDcr() {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray1 = new JSONArray();
            JSONArray jsonArray2 = new JSONArray(application.getMonthlyDcrData());
            JSONObject jsonObjectdata = jsonArray2.getJSONObject(0);
            jsonObject.put(DbUtils.DCRCODE, jsonObjectdata.getString(DbUtils.DCRCODE));
            jsonObject.put("DCRMONTH", jsonObjectdata.getString("DCRMONTH"));
            jsonObject.put("DCRYEAR", jsonObjectdata.getString("DCRYEAR"));
            jsonObject.put(DbUtils.STATUS, jsonObjectdata.getString(DbUtils.STATUS));
            jsonObject.put(DbUtils.STAFFCODE, jsonObjectdata.getString(DbUtils.STAFFCODE));
            jsonObject.put(DbUtils.MGRCODE, jsonObjectdata.getString(DbUtils.MGRCODE));
            jsonObject.put(DbUtils.DIVCODE, jsonObjectdata.getString(DbUtils.DIVCODE));
            jsonObject.put(DbUtils.HQCODE, jsonObjectdata.getString(DbUtils.HQCODE));
            jsonObject.put(DbUtils.HQNAME, jsonObjectdata.getString(DbUtils.HQNAME));
            jsonObject.put(DbUtils.DESIGCODE, jsonObjectdata.getString(DbUtils.DESIGCODE));
            jsonObject.put("CRTCODE", jsonObjectdata.getString("CRTCODE"));
            jsonObject.put("APPSRC", "1");

            jsonObject.put("APPHOST", "0");

            JSONArray detail = jsonObjectdata.getJSONArray("detail");
            for (int i = 0; i < detail.length(); i++) {
                if (selectedDateArrayList.contains(detail.getJSONObject(i).getString(DbUtils.DCRDATE))) {
                    jsonArray1.put(detail.getJSONObject(i));
                }

            }

            // The filtered entries are the same objects as in the parsed monthly data, so the
            // staff removal changes those parsed objects as well.
            jsonObject.put("detail", removeDuplicateData(jsonArray1));

            jsonArray.put(jsonObject);
            if (selectedDateArrayList.size() == 0) {
                Util.displayDialog(this, "Empty list data found");
            } else if (detail.length() == 0) {
                Util.displayDialog(this, "Empty json data found");
            }

        } catch (JSONException e) {

        }
        return jsonArray.toString();

    }

    /**
     * Removes a staff entry from each party's staff array when its STAFFCODE equals the entry just
     * before it, so only neighbouring repeats go: A, A, B, A becomes A, B, A. The array is changed
     * in place, and a JSON error stops the pass with the removals done so far kept.
     */
    public JSONArray removeDuplicateData(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                {

                    JSONArray partyArray = jsonObject.getJSONArray("party");
                    for (int j = 0; j < partyArray.length(); j++) {
                        JSONObject partyObject = partyArray.getJSONObject(j);
                        JSONArray staffArray = partyObject.getJSONArray("staff");

                        String staffCode = "";
                        for (int k = 0; k < staffArray.length(); k++) {

                            JSONObject currObect = staffArray.getJSONObject(k);
                            if (staffCode.equalsIgnoreCase(currObect.getString(DbUtils.STAFFCODE))) {
                                //remove the data
                                staffCode = currObect.getString(DbUtils.STAFFCODE);
                                staffArray.remove(k);
                                // After remove(k) the next element has moved into slot k, so k is
                                // stepped back to check it against the same code.
                                k--;

                            } else {
                                staffCode = currObect.getString(DbUtils.STAFFCODE);

                            }


                        }

                    }

                }

            }

        } catch (JSONException e) {

        }
        return jsonArray;
    }

    /**
     * OK only closes the dialog; Send Query first opens an email with the sync payload and then
     * closes it.
     */
    public void displayErrorDialog(final String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getApplicationContext().getString(R.string.app_name));
        builder.setMessage(message);
        builder.setPositiveButton(getApplicationContext().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.setNegativeButton("Send Query", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendEmail();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The email body is a fresh payload built from selectedDateArrayList at the moment of sending,
     * not the one the failed sync sent. When no app can handle the chooser, a toast is shown
     * instead.
     */
    private void sendEmail() {
        Intent mIntent = new Intent(Intent.ACTION_SENDTO);
        mIntent.setData(Uri.parse("mailto:dcr.support@mail.example"));
        mIntent.putExtra(Intent.EXTRA_SUBJECT, "invalid json");
        mIntent.putExtra(Intent.EXTRA_TEXT, preparejsonForSyncDcr());
        try {
            startActivity(Intent.createChooser(mIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "No email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }


}
