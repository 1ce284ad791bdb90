/*
 * Lets a user fill in a month's tour program one day at a time by editing a JSON structure held in
 * GetTpSingleton, then save it to the server and confirm it there. On creation it picks the day to
 * show and loads that day's activity, routes and accompanying staff into the shared singleton
 * lists and on-screen labels. The user changes them through one shared full-view picker dialog
 * whose list adapter is swapped for each picker. Saving writes the choices into the same JSON day
 * object and reloads the fragment at the next stored position. Submitting posts the whole JSON,
 * and confirming marks its CONFIRM field.
 */
package com.talnevo.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.MainActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.TourPlanDetailActivity;
import com.talnevo.adapter.TourProgramActivityAdapter;
import com.talnevo.adapter.TourProgramAddMemberAdapter;
import com.talnevo.adapter.TourProgramMultipleWorkWithAdapter;
import com.talnevo.adapter.TourProgramSelectRouteAdapter;
import com.talnevo.adapter.TourProgramSingleSelectionRouteAdapter;
import com.talnevo.common.MankindEditText;
import com.talnevo.common.MankindTextView;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.DcrEntryInfoModel;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.GetTpSingleton;
import com.talnevo.model.LoginModel;
import com.talnevo.model.StaffModel;
import com.talnevo.model.TPActivityModel;
import com.talnevo.model.TPActivitySingleton;
import com.talnevo.model.TPAreaModel;
import com.talnevo.model.TPAreaSingleton;
import com.talnevo.model.TPDetailModel;
import com.talnevo.model.TPMasterModel;
import com.talnevo.model.TPRouteModel;
import com.talnevo.model.TPStaffModel;
import com.talnevo.model.TPStaffSingleton;
import com.talnevo.model.TerritoryModel;
import com.talnevo.model.TourProgramDetailModel;
import com.talnevo.model.TourProgramMaterModel;
import com.talnevo.model.TourProgramRouteModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSConfirmTp;
import com.talnevo.webservice.WSPostTpData;
import com.talnevo.webservice.WSSaveTp;
import com.talnevo.webservice.WSTerritory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TourProgramForMrFragment extends Fragment implements View.OnClickListener {
    /**
     * Indexed by the zero-based Calendar month to build "dd-MMM-yyyy" labels; index 2 gives MAR.
     */
    private String[] month = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    private FloatingActionButton saveTPButton;
    MankindTextView confirmText;
    private RelativeLayout relSubmitTp, relConfirmTp;
    private FloatingActionButton summeryTpButton;
    private RelativeLayout relWorkedWith, relSelectRoute, relDcrActivity, addMemeber, relActivity, relFromStation, relRemark, relParty, relRetailer;
    private RelativeLayout relVisitType, relOthers;
    private TextView txtSelectDate, txtActivity, txtWorkedWith, txtSelectRoute, txtDayName;
    private EditText edRemarks, edParty, edRetailer, edObjective;
    private MankindEditText searchDialogEditText;
    private Button btnClose;
    private ScrollView scrollView;
    private Dialog dialog;
    private ListView lstViewFullData;
    private View inflatedView;
    private DatabaseHelper databaseHelper;
    private MankindApplication application;
    private LoginModel loginModel;
    private TPDetailModel tpDetailModel;
    private TPMasterModel tpMasterModel;
    int selectedMonth;
    private int currentMonth;
    private String selectedDate;
    /**
     * actCode is what a save writes to ACTCODE; it is loaded from the selected day's JSON or from
     * the activity picker.
     */
    private String actCode = "", objective = "";
    private StringBuilder strBuilderManagerCode, strBuilderMrCode;
    private StringBuilder builderAddMemberStaffCode, builderAddMemberStaffName;
    private DcrEntryInfoModel dcrEntryInfoModel;
    private boolean isSelectWorkedWithClicked = false;
    private boolean isSelectRouteClicked = false;
    /**
     * staffCodeOfWorkWith is the staff code TerritoryTaskForRoute sends; when it is empty that
     * task shows "Please Select Mr." instead of loading routes.
     */
    private String staffCodeOfWorkWith = "", meetingStaffCode = "", meetingStaffName = "", jointStaffCode = "", activityCode, activityName;
    /**
     * activityTypeCode drives save validation: type 3 requires a route and type 7 requires
     * remarks.
     */
    private int isCompleteTp = 0, isLeaving, isWeeklyOff, isWorkingDay, isHoliday, hqType, activityTypeCode = 0;
    private String dayName = "", holidayName = "";
    private String selectedRouteCode = "";
    private String lastInsertedTpDate;
    private TourProgramActivityAdapter activityAdapter;
    private ArrayList<TPActivityModel> arrListActivity;
    TourProgramAddMemberAdapter tourProgramAddMemberAdapter;
    private TourProgramSingleSelectionRouteAdapter tourProgramSingleSelectionRouteAdapter;
    private TourProgramMultipleWorkWithAdapter workedWithAdapter;
    private ArrayList<DcrEntryWorkedWithModel> arrListAddMember;
    private TourProgramSelectRouteAdapter tourProgramSelectRouteAdapter;
    private ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith;
    ArrayList<DcrEntryWorkedWithModel> tempArrListManager = new ArrayList<>();
    private ArrayList<TerritoryModel> arrListSelectRoute;
    private ArrayList<TPAreaModel> arrListTPSelectRoute;
    private ArrayList<StaffModel> arrListTPWorkedWith;
    private ArrayList<TPStaffModel> arrListTpStaffModel;
    private ArrayList<TPRouteModel> arrListOfRouteModel;
    /**
     * Route codes used by fillSelectRouteData to mark territories as selected; setDefaultData and
     * alreadyExistTpInServer reset it to an empty list.
     */
    ArrayList<TourProgramRouteModel> listOfExistingRouteData = new ArrayList<>();
    /**
     * lastInsertedTpday is a zero-based day index, so day 15 is stored as 14; totalDaysInMonth
     * comes from getDaysInMonth for the selected month and year.
     */
    private int selectedMonthValue, selectedYearValue, lastInsertedTpday = 0, totalDaysInMonth = 0;
    private String fullPlatformDetail = "";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
     */
    static String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    /**
     * Copied from CONFIRM in the first master JSON object and written back on every save, so a
     * save does not reset a confirmed plan.
     */
    private String confirmValue;
    /**
     * Set from the local database for the picked date; it decides whether the off-day dialogs
     * advance the plan or only report an update.
     */
    private boolean isTpExist = false;
    private ProgressDialog progressDialog;
    private boolean isTpCompleteForExistingMonth = false;

    /**
     * Handles the date picker result: a holiday date branches to the holiday flow, while any other
     * date becomes the selected day and reloads its stored plan.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Callbacks are ignored unless the picker view is on screen.
            if (view.isShown()) {
                String chosenDay;
                if (dayOfMonth <= 9) {
                    chosenDay = "0" + dayOfMonth;
                } else {
                    chosenDay = dayOfMonth + "";
                }
                // Builds the label form; day 5 in month index 2 gives 05-MAR followed by a hyphen
                // and the year. The holiday and existing-plan lookups are keyed by this string.
                String finalDate = chosenDay + "-" + month[monthOfYear] + "-" + year;
                boolean isDateHoliday = databaseHelper.isUniversalHoliday(finalDate);
                isTpExist = databaseHelper.isTpExist(finalDate);
                edRemarks.setText("");
                if (isDateHoliday) {
                    // A holiday that already has a plan only gets a message. Otherwise the date is
                    // converted to yy/MM/dd, because that is the key the holiday-name lookup
                    // takes.
                    if (isTpExist) {
                        Util.displayDialog(getActivity(), "You can not make DCR for National Holiday.");
                    } else {
                        try {
                            // If parsing fails, newDate keeps its previous value, so the holiday
                            // name may come from an earlier date.
                            sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                            holidayDate = sdf.parse(finalDate);
                            sdf = new SimpleDateFormat("yy/MM/dd");
                            newDate = sdf.format(holidayDate);
                        } catch (ParseException e) {
                        }
                        showDialogUniversalHoliday("National Holiday", "You can not make Tour Program for National Holiday.", "Holiday", databaseHelper.getHolidayName(newDate));
                    }
                } else {
                    selectedMonth = monthOfYear;
                    selectedDay = dayOfMonth;
                    txtSelectDate.setText(finalDate);
                    // selectedDate is the numeric form, so month index 2 becomes "03" through
                    // checkDigit(3).
                    selectedDate = chosenDay + "-" + checkDigit(monthOfYear + 1) + "-" + year;
                    dayName = getDayFromDateString(finalDate, "dd-MMM-yyyy");
                    txtDayName.setText(dayName);
                    try {
                        sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        holidayDate = sdf.parse(txtSelectDate.getText().toString());
                        sdf = new SimpleDateFormat("yy/MM/dd");
                        newDate = sdf.format(holidayDate);
                    } catch (ParseException e) {
                    }

                    // The lists are replaced with those from the singleton before
                    // alreadyExistTpInServer marks them, so selections are rebuilt for the new
                    // day. Setting workedWithAdapter to null makes the next work-with picker build
                    // an adapter over the new list.
                    arrListTPSelectRoute = tpAreaSingleton.getNewTpAreaModelArrayList();
                    arrListTPWorkedWith = tpStaffSingleton.getNewTpStaffModelArrayList();
                    workedWithAdapter = null;
                    // Treats the tpDetail entry index as the day number minus one, so day 1 maps
                    // to index 0; a save later stores this value plus one.
                    positionOfDate = dayOfMonth - 1;
                    alreadyExistTpInServer();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        inflatedView = inflater.inflate(R.layout.fragment_tour_program_mr, container, false);
        // Sets the shared header title for this screen.
        Util.setHeader(getActivity(), 8, 0, "DCR >> Tour Program");
        initComponents();
        return inflatedView;
    }

    /**
     * Order matters: application, database and JSON references come first, then the views, then
     * the date label. alreadyExistTpInServer comes last because it reads the label and the
     * singleton lists.
     */
    private void initComponents() {
        application = (MankindApplication) getActivity().getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
        loginModel = application.getLoginModel();
        existingTpJsonArray = getTpSingleton.getGetTpJsonArray();
        positionOfDate = application.getPositionOfTpDate();
        try {
            // A missing key yields 0 from getInt. A null arguments bundle throws, is caught, and
            // also yields 0, so only an explicit 1 switches to the joining-date path.
            dateOfJoiningFlag = getArguments().getInt("JoinFlag");
        } catch (Exception e) {
            dateOfJoiningFlag = 0;
        }
        selectedMonthValue = application.getTpMonthValue();
        selectedYearValue = application.getTpYearValue();
        scrollView = inflatedView.findViewById(R.id.fragment_tour_program_scrollview);
        txtSelectDate = inflatedView.findViewById(R.id.fragment_tour_program_txt_date);
        txtActivity = inflatedView.findViewById(R.id.fragment_tour_program_txt_activity);
        txtWorkedWith = inflatedView.findViewById(R.id.fragment_tour_program_txt_worked_with);
        txtSelectRoute = inflatedView.findViewById(R.id.fragment_tour_program_txt_select_route);
        txtDayName = inflatedView.findViewById(R.id.fragment_tour_program_txt_selected_day);
        confirmText = inflatedView.findViewById(R.id.confirm_txt);
        txtWorkedWith.setText("--WORK WITH--");
        txtSelectRoute.setText("--SELECT ROUTE--");
        // These lists are replaced again just before alreadyExistTpInServer runs, further down.
        arrListTPSelectRoute = tpAreaSingleton.getTpAreaModelArrayList();
        arrListTPWorkedWith = tpStaffSingleton.getTpStaffModelArrayList();
        edRemarks = inflatedView.findViewById(R.id.fragment_tour_program_ed_remark);
        edParty = inflatedView.findViewById(R.id.fragment_tour_program_ed_party);
        edRetailer = inflatedView.findViewById(R.id.fragment_tour_program_ed_retailer);
        edObjective = inflatedView.findViewById(R.id.fragment_tour_program_ed_objective);
        edObjective.setHint("Ex:-Next Month Periority");
        edObjective.setHintTextColor(Color.GRAY);
        relDcrActivity = inflatedView.findViewById(R.id.fragment_tour_program_rel_dcr_activity);
        relActivity = inflatedView.findViewById(R.id.fragment_tour_program_rel_activity);
        relWorkedWith = inflatedView.findViewById(R.id.fragment_tour_program_rel_worked_with);
        relSelectRoute = inflatedView.findViewById(R.id.fragment_tour_program_rel_select_route);
        relRemark = inflatedView.findViewById(R.id.fragment_tour_program_rel_remark);
        relParty = inflatedView.findViewById(R.id.fragment_tour_program_rel_party);
        relRetailer = inflatedView.findViewById(R.id.fragment_tour_program_rel_retailer);
        addMemeber = inflatedView.findViewById(R.id.fragment_tour_program_add_member);
        relSubmitTp = inflatedView.findViewById(R.id.rel_submit_tp);
        relConfirmTp = inflatedView.findViewById(R.id.rel_confirm_tp);
        // Must run after relParty and relRetailer are found, because it toggles their visibility.
        hideShowViews();

        saveTPButton = inflatedView.findViewById(R.id.save_tour_program);
        summeryTpButton = inflatedView.findViewById(R.id.summery_tour_program);
        // One dialog serves the activity, work-with and route pickers; only the adapter on
        // lstViewFullData changes between them.
        dialog = new Dialog(getActivity(), R.style.Theme_Total_Transparent);
        dialog.setContentView(R.layout.dialog_full_view_tour_program);
        btnClose = dialog.findViewById(R.id.fragment_dcr_entry_btn_close);
        searchDialogEditText = dialog.findViewById(R.id.search_edit_text_tp);
        lstViewFullData = dialog.findViewById(R.id.fragment_dcr_entry_listview_full_data);
        arrListActivity = new ArrayList<>();
        arrListWorkedWith = new ArrayList<>();
        arrListSelectRoute = new ArrayList<>();
        arrListActivity = tpActivitySingleton.getListOfTpActivity();
        txtSelectDate.setOnClickListener(this);
        txtActivity.setOnClickListener(this);
        txtWorkedWith.setOnClickListener(this);
        txtSelectRoute.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        saveTPButton.setOnClickListener(this);
        summeryTpButton.setOnClickListener(this);
        relSubmitTp.setOnClickListener(this);
        relConfirmTp.setOnClickListener(this);


        // Produces "ANDROID#maker#Model#release" with the model's first letter raised to upper
        // case; a save sends it as PLATEFORM.
        final String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        AndroidVersion = Build.VERSION.RELEASE;
        fullPlatformDetail = "ANDROID" + "#" + manufacturer + "#" + capitalize(model) + "#" + AndroidVersion;

        // A CONFIRM of "1" detaches the confirm action and shows CONFIRMED. If the key is missing,
        // the exception is swallowed and confirmValue stays unset.
        try {
            confirmValue = existingTpJsonArray.getJSONObject(0).getString("CONFIRM");
            if (existingTpJsonArray.getJSONObject(0).getString("CONFIRM").equalsIgnoreCase("1")) {
                relConfirmTp.setOnClickListener(null);
                confirmText.setText("CONFIRMED");
            }
        } catch (JSONException e) {
        }


        Calendar calendar1 = Calendar.getInstance();
        currentMonth = calendar1.get(Calendar.MONTH);
        selectedMonth = calendar1.get(Calendar.MONTH) + 1;
        // While lastInsertedTpday is still 0, the first branch below runs only when
        // totalDaysInMonth is 0, meaning selectedMonthValue lies outside 0..11. Otherwise day 01
        // of the stored month is shown.
        selectedDay = lastInsertedTpday + 1;
        totalDaysInMonth = getDaysInMonth(selectedMonthValue, selectedYearValue);
        if (lastInsertedTpday > (totalDaysInMonth - 1)) {
            // With the joining flag set, the login's date of joining, upper-cased, becomes both
            // the label and selectedDate, whatever month is stored.
            if (dateOfJoiningFlag == 1) {
                txtSelectDate.setText(application.getLoginModel().getDoj().toUpperCase());
                selectedDate = application.getLoginModel().getDoj().toUpperCase();
            } else {
                txtSelectDate.setText(checkDigit(1) + "-" + month[selectedMonthValue] + "-" + selectedYearValue);
                selectedDate = checkDigit(1) + "-" + checkDigit(selectedMonthValue + 1) + "-" + selectedYearValue;
            }
        } else {
            if (dateOfJoiningFlag == 1) {
                txtSelectDate.setText(application.getLoginModel().getDoj().toUpperCase());
                selectedDate = application.getLoginModel().getDoj().toUpperCase();
            } else {
                // With lastInsertedTpday 0 and selectedMonthValue 2, this gives the label
                // "01-MAR-" plus the year and selectedDate "01-03-" plus the year.
                String finalDate = checkDigit(lastInsertedTpday + 1) + "-" + month[selectedMonthValue] + "-" + selectedYearValue;
                txtSelectDate.setText(finalDate);
                selectedDate = checkDigit(lastInsertedTpday + 1) + "-" + checkDigit(selectedMonthValue + 1) + "-" + selectedYearValue;
            }
        }


        try {
            // Converts the label to yy/MM/dd in newDate; a label in any other format leaves
            // newDate unchanged.
            sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            holidayDate = sdf.parse(txtSelectDate.getText().toString());
            sdf = new SimpleDateFormat("yy/MM/dd");
            newDate = sdf.format(holidayDate);
        } catch (ParseException e) {
        }
        databaseHelper.isUniversalHoliday(txtSelectDate.getText().toString());
        // getDayFromDateString always parses with "dd-MMM-yyyy", whatever format is passed. If
        // selectedDate cannot be read that way, the day name is an empty string until a tpDetail
        // entry replaces it below.
        dayName = getDayFromDateString(selectedDate, "dd-mm-yyyy");
        txtDayName.setText(dayName);

        try {
            // Search starts at the position kept in the application, which each save advances by
            // one, so a reload resumes after the last saved day. If every remaining entry is
            // skipped, the label computed above stays.
            existingTpDetailJsonArray = existingTpJsonArray.getJSONObject(0).getJSONArray("tpDetail");
            // Jump to the first day from the stored position that is not a weekly off or holiday
            for (int i = positionOfDate; i < existingTpDetailJsonArray.length(); i++) {
                if (existingTpDetailJsonArray.getJSONObject(i).getString("ACTCODE").equalsIgnoreCase("1") || existingTpDetailJsonArray.getJSONObject(i).getString("ACTCODE").equalsIgnoreCase("17")) {

                } else {
                    // TPDATE is expected in "dd-MMM-yyyy" form, because the day name is parsed
                    // that way and alreadyExistTpInServer matches this label against TPDATE.
                    txtSelectDate.setText(existingTpDetailJsonArray.getJSONObject(i).getString("TPDATE"));
                    dayName = getDayFromDateString(txtSelectDate.getText().toString(), "dd-MMM-yyyy");
                    txtDayName.setText(dayName);
                    positionOfDate = i;
                    break;
                }

            }


        } catch (JSONException e) {
        }
        // Replaced once more so alreadyExistTpInServer marks selections on the lists for the day
        // now shown.
        arrListTPSelectRoute = tpAreaSingleton.getNewTpAreaModelArrayList();
        arrListTPWorkedWith = tpStaffSingleton.getNewTpStaffModelArrayList();

        alreadyExistTpInServer();

        // Search text is lower-cased and sent to the adapter of whichever picker opened last,
        // tracked by the three dialog flags. Until a picker has opened, all flags are false and
        // typing filters nothing.
        searchDialogEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = searchDialogEditText.getText().toString().toLowerCase(Locale.getDefault());
                if (isRouteDialogActive) {

                    if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("10")) {
                        tourProgramSelectRouteAdapter.filter(text);
                    } else {
                        tourProgramSelectRouteAdapter.filter(text);
                    }

                } else if (isWorkWithDialogActive) {

                    workedWithAdapter.filter(text);

                } else if (isActivityDialogActive) {
                    activityAdapter.filter(text);
                }
            }
        });

        // When the lock string is "true", every editing listener is detached; the summary button
        // keeps working.
        if (application.getTpLock().equalsIgnoreCase("true")) {
            Util.displayDialog(getActivity(), "TP Locked, Kindly Contact System Admin");
            disableEditTpLock();
        }
    }

    /**
     * Dispatches by view identity, so each branch serves exactly one registered view.
     */
    @Override
    public void onClick(View v) {
        if (v == txtSelectDate) {
            DatePickerFragment datePickerFragment = new DatePickerFragment();
            datePickerFragment.setCallBack(onDateSetListener);
            datePickerFragment.show(getFragmentManager(), "datePicker");
        } else if (v == txtActivity) {
            // The adapter is bound before the dialog shows; the flags set afterwards tell the
            // search watcher which adapter to filter.
            fillActivityData();
            dialog.show();
            isActivityDialogActive = true;
            isWorkWithDialogActive = false;
            isRouteDialogActive = false;

        } else if (v == txtWorkedWith) {
            isSelectWorkedWithClicked = true;
            fillWorkedWithData();
            dialog.show();
            isActivityDialogActive = false;
            isWorkWithDialogActive = true;
            isRouteDialogActive = false;

        } else if (v == txtSelectRoute) {
            isSelectRouteClicked = true;
            fillSelectRouteData();
            dialog.show();
            isActivityDialogActive = false;
            isWorkWithDialogActive = false;
            isRouteDialogActive = true;

        } else if (v == btnClose) {
            // After the dialog closes, setDefaultData rebuilds the route and work-with labels from
            // the selection flags the pickers changed.
            dialog.dismiss();
            setDefaultData();

        } else if (v == relSubmitTp) {


            try {
                // Checks the OBJECTIVE stored in the JSON, not the text in the field, so an
                // objective typed but not yet saved with the save button still fails this check.
                if (existingTpJsonArray.getJSONObject(0).getString("OBJECTIVE").equalsIgnoreCase("")) {
                    Util.displayDialog(getActivity(), "Please Enter Objective");

                } else {
                    if (Util.isInternetAvailable(getActivity())) {

                        new SaveTpTask().execute();
                    } else {
                        Util.displayDialog(getActivity(), "Please Check Internet Connection");
                    }
                }
            } catch (JSONException e) {
            }

        } else if (v == relConfirmTp) {
            new ConfirmTpTask().execute();

        } else if (v == saveTPButton) {


            try {
                // A route is required only for activity type 3 and remarks only for type 7. Any
                // exception from the save, including a null day object when no stored day matched
                // the label, ends in the generic message.
                if (txtSelectRoute.getText().toString().equalsIgnoreCase("--SELECT ROUTE--") && activityTypeCode == 3) {
                    Util.displayDialog(getActivity(), "Please select route");
                } else if (edRemarks.getText().toString().equalsIgnoreCase("") && activityTypeCode == 7) {
                    Util.displayDialog(getActivity(), "Please fill remarks");
                } else {
                    updateExistingJsonOfTp();
                }
            } catch (Exception e) {
                e.fillInStackTrace();
                Util.displayDialog(getActivity(), "Unable to save the selected day.");
            }

        } else if (v == summeryTpButton) {
            Intent intent = new Intent(getActivity(), TourPlanDetailActivity.class);
            // The whole plan goes to the summary screen as one JSON string extra.
            intent.putExtra("ExistingJson", existingTpJsonArray.toString());
            startActivity(intent);
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes reach this fragment.
     */
    public ArrayList<DcrEntryWorkedWithModel> getArrListWorkedWith() {
        return arrListWorkedWith;
    }

    /**
     * Holds only what the last fillAddmemberData call collected.
     */
    public ArrayList<DcrEntryWorkedWithModel> getArrListWorkedWithManagers() {
        return tempArrListManager;
    }

    public ArrayList<TerritoryModel> getArrListSelectRoute() {
        return arrListSelectRoute;
    }

    /**
     * Sorts by activity name, ignoring case, then reloads the list from the singleton.
     * setActivitySelection indexes arrListActivity with the adapter's position, so both must hold
     * the same order.
     */
    private void fillActivityData() {
        Collections.sort(arrListActivity, new Comparator<TPActivityModel>() {
            @Override
            public int compare(TPActivityModel tpActivityModel, TPActivityModel t1) {
                return tpActivityModel.getActName().compareToIgnoreCase(t1.getActName());
            }
        });
        arrListActivity = tpActivitySingleton.getListOfTpActivity();
        activityAdapter = new TourProgramActivityAdapter(this, arrListActivity, "MR");
        lstViewFullData.setAdapter(activityAdapter);
        activityAdapter.notifyDataSetChanged();

    }

    private void fillWorkedWithData() {
        // Sorted by name, ignoring case. setWorkWithSelection indexes this same list with the
        // adapter's position, so the adapter must be rebuilt whenever the list is replaced.
        Collections.sort(arrListTPWorkedWith, new Comparator<StaffModel>() {
            @Override
            public int compare(StaffModel workWith, StaffModel t1) {
                return workWith.getStaffName().compareToIgnoreCase(t1.getStaffName());
            }
        });

        // The adapter is created when none exists and reused until another date is picked.
        if (workedWithAdapter == null) {

            workedWithAdapter = new TourProgramMultipleWorkWithAdapter(this, arrListTPWorkedWith, "MR");
        }

        lstViewFullData.setAdapter(workedWithAdapter);
        workedWithAdapter.notifyDataSetChanged();
    }


    /**
     * Collects the worked-with entries whose staff type is MANAGER, ignoring case, into a new
     * list, then rebinds the add-member adapter.
     */
    private void fillAddmemberData() {
        tempArrListManager = new ArrayList<>();
        for (int i = 0; i < arrListWorkedWith.size(); i++) {
            if (arrListWorkedWith.get(i).getStaffType().equalsIgnoreCase("MANAGER")) {
                tempArrListManager.add(arrListWorkedWith.get(i));
            }
        }

        lstViewFullData.setAdapter(tourProgramAddMemberAdapter);
        tourProgramAddMemberAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the territory list once. Outside division "10" it starts with a "--SELECT ROUTE--"
     * placeholder followed by database rows; in division "10" it takes the database rows directly.
     * Entries matching listOfExistingRouteData are marked selected.
     */
    private void fillSelectRouteData() {

        if (arrListSelectRoute.size() == 0) {

            if (!application.getLoginModel().getCompDivCode().equalsIgnoreCase("10")) {
                TerritoryModel model = new TerritoryModel();
                model.settName("--SELECT ROUTE--");
                arrListSelectRoute.add(model);
                arrListSelectRoute.addAll(databaseHelper.getTerritoryDataForTp(application.getStaffCode()));
            }
        }


        if (arrListSelectRoute.size() == 0) {
            arrListSelectRoute = databaseHelper.getTerritoryDataForTp(application.getStaffCode());
        }


        selectedRouteCode.split(",");

        for (int i = 0; i < arrListSelectRoute.size(); i++) {
            for (int j = 0; j < listOfExistingRouteData.size(); j++) {
                if (arrListSelectRoute.get(i).gettCode().equalsIgnoreCase(listOfExistingRouteData.get(j).getRouteCode())) {
                    arrListSelectRoute.get(i).setFullSelected(1);
                }
            }

        }
        // compareToIgnoreCase puts '-' (45) before digits and letters, so the placeholder sorts
        // first unless a name starts with a lower-valued character such as a space.
        Collections.sort(arrListSelectRoute, new Comparator<TerritoryModel>() {
            @Override
            public int compare(TerritoryModel workWith, TerritoryModel t1) {
                return workWith.gettName().compareToIgnoreCase(t1.gettName());
            }
        });
        // The adapter is built over arrListTPSelectRoute, the area list whose flags setDefaultData
        // and updateExistingJsonOfTp read. arrListSelectRoute is the territory list used by
        // setRouteSelection and the insert methods.
        tourProgramSelectRouteAdapter = new TourProgramSelectRouteAdapter(this, arrListTPSelectRoute, "MR");
        lstViewFullData.setAdapter(tourProgramSelectRouteAdapter);
        tourProgramSelectRouteAdapter.notifyDataSetChanged();

    }


    /**
     * Closes the shared picker without the setDefaultData refresh that the close button triggers.
     */
    public void dismissFullViewDialog() {
        dialog.dismiss();
    }

    /**
     * Keeps the chosen code and name and parses the type code as an int; a non-numeric type code
     * throws NumberFormatException. Types 5, 4 and 7 lock the work-with, route, party and retailer
     * inputs, while any other type unlocks them.
     */
    public void setActivitySelection(int selectedPosition) {


        TPActivityModel activityModel = arrListActivity.get(selectedPosition);
        txtActivity.setText(activityModel.getActName());
        actCode = arrListActivity.get(selectedPosition).getActCode();
        actName = activityModel.getActName();
        activityTypeCode = Integer.parseInt(activityModel.getActTypeCode());

        if (activityModel.getActTypeCode().equalsIgnoreCase("5") || activityModel.getActTypeCode().equalsIgnoreCase("4") || activityModel.getActTypeCode().equalsIgnoreCase("7")) {
            disableContent();
        } else {
            enableContent();
        }

    }

    /**
     * Single selection: only the chosen index keeps flag 1 and every other territory is set to 0,
     * so a repeated tap stays selected.
     */
    public void setRouteSelection(int selectedPosition) {
        TerritoryModel territoryModel = arrListSelectRoute.get(selectedPosition);
        txtSelectRoute.setText(territoryModel.gettName());
        selectedRouteCode = territoryModel.gettCode();
        for (int i = 0; i < arrListSelectRoute.size(); i++) {
            if (i == selectedPosition) {
                arrListSelectRoute.get(i).setFullSelected(1);
            } else {
                arrListSelectRoute.get(i).setFullSelected(0);
            }
        }
    }

    /**
     * Only the flag changes; the label is rebuilt by setDefaultData when the picker closes.
     */
    public void setWorkWithSelection(int selectedPosition, boolean flag) {

        arrListTPWorkedWith.get(selectedPosition).setSelected(flag);

    }

    /**
     * Runs when the picker closes. The route pass joins the selected area names with ", " and
     * trims the tail, so "A" and "B" build "A, B, " and become "A, B". The staff pass does the
     * same for the work-with label.
     */
    private void setDefaultData() {
        for (int i = 0; i < 3; i++) { /*i == 0 for TPROUTE, i == 1 for TPSTAFF*/

            if (i == 0) {
                builderRouteTName = new StringBuilder();
                builderRouteTCode = new StringBuilder();
                listOfExistingRouteData = new ArrayList<>();
                for (int j = 0; j < arrListTPSelectRoute.size(); j++) {
                    if (arrListTPSelectRoute.get(j).isFullSelected()) {
                        builderRouteTName.append(arrListTPSelectRoute.get(j).getAreaName() + ", ");
                        builderRouteTCode.append(arrListTPSelectRoute.get(j).getAreaCode() + ", ");
                    }
                }
                if (builderRouteTName.length() == 0) {
                    txtSelectRoute.setText("--SELECT ROUTE--");
                } else {
                    // The trimmed length drops the trailing space, and the minus one drops the
                    // comma: "A, B, " trims to length 5, so the substring ends at 4.
                    String str1 = builderRouteTName.toString().substring(0, builderRouteTName.toString().trim().length() - 1);
                    selectedRouteCode = builderRouteTCode.toString().substring(0, builderRouteTCode.toString().trim().length() - 1);
                    txtSelectRoute.setText(str1);
                }
                // When nothing is selected, selectedRouteCode keeps its earlier value and only the
                // label falls back to the placeholder.
                isSelectRouteClicked = false;

            } else if (i == 1) {
                StringBuilder strBuilderStaffName = new StringBuilder();
                for (int j = 0; j < arrListTPWorkedWith.size(); j++) {
                    if (arrListTPWorkedWith.get(j).isSelected()) {
                        strBuilderStaffName.append(arrListTPWorkedWith.get(j).getStaffName() + ", ");
                    }
                }

                if (strBuilderStaffName.length() == 0) {
                    txtWorkedWith.setText("--WORK WITH--");
                } else {
                    String str2 = strBuilderStaffName.toString().substring(0, strBuilderStaffName.toString().trim().length() - 1);
                    txtWorkedWith.setText(str2);
                }


            }


        }


    }

    /**
     * Takes a zero-based month; any value outside 0..11 returns 0. Month 1 in a leap year returns
     * 29.
     */
    public static int getDaysInMonth(int month, int year) {
        if (month >= 0 && month < 12) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, 1);
                return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }


    /**
     * Pads to two digits: 7 gives "07" and 12 stays "12". A negative value also gets the prefix,
     * so -1 gives "0-1".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }


    /**
     * Swaps in a new instance. That instance reads the stored date position from the application,
     * which is how a save moves on to the next day.
     */
    private void reloadFragment() {
        Util.startFragment(new TourProgramForMrFragment(), getActivity().getSupportFragmentManager(), "DashboardFragment");
    }

    /**
     * Fills a master model from login data, the date label, the completion flag, the objective
     * text, the version string and the platform string built in initComponents.
     */
    private void insertTpMasterData() {

        TourProgramMaterModel tourProgramMaterModel = new TourProgramMaterModel();
        tourProgramMaterModel.setStaffCodeMasterTp(application.getStaffCode());
        tourProgramMaterModel.setVisitingMonthMasterTp(txtSelectDate.getText().toString());
        tourProgramMaterModel.setIsCompleteMasterTp(isCompleteTp);
        tourProgramMaterModel.setObjectiveMasterTp(edObjective.getText().toString());
        tourProgramMaterModel.setDesigCode(application.getLoginModel().getDesigCode());
        tourProgramMaterModel.setHqCode(application.getLoginModel().getHqCode());
        tourProgramMaterModel.setVersionNo(getActivity().getResources().getString(R.string.version));
        tourProgramMaterModel.setPlatform(fullPlatformDetail);
        tourProgramMaterModel.setHostName("Android");
        tourProgramMaterModel.setUserName(application.getLoginModel().getStaffName());


    }

    public void insertDataToTourDetail(int tCodeMaster) {

        // hqType becomes 0 at the first selected route in the login's HQ and stops there; any
        // entry before it sets 1. Routes [other HQ, own HQ] give 1 then 0. An empty list leaves
        // hqType as it was.
        for (int i = 0; i < arrListSelectRoute.size(); i++) {
            if (arrListSelectRoute.get(i).getFullSelected() == 1 && arrListSelectRoute.get(i).getHqCode().equalsIgnoreCase(application.getLoginModel().getHqCode())) {
                hqType = 0;
                break;
            } else {
                hqType = 1;
            }
        }
        TourProgramDetailModel tourProgramDetailModel = new TourProgramDetailModel();
        tourProgramDetailModel.setTourProgramCode(String.valueOf(tCodeMaster));
        tourProgramDetailModel.setVisitingDay(txtSelectDate.getText().toString());
        tourProgramDetailModel.setRemarks(edRemarks.getText().toString());
        tourProgramDetailModel.setIsLeave(isLeaving);
        tourProgramDetailModel.setIsHoliday(isHoliday);
        tourProgramDetailModel.setHolidayName(holidayName);
        tourProgramDetailModel.setIsWeeklyOff(isWeeklyOff);
        tourProgramDetailModel.setIsWorkingDay(isWorkingDay);
        tourProgramDetailModel.setHqType(hqType);
        tourProgramDetailModel.setActivityName(actName);
        tourProgramDetailModel.setActivityCode(activityCode);
        tourProgramDetailModel.setActivityTypeCode(activityTypeCode);
        tourProgramDetailModel.setMeetingStaffCode(meetingStaffCode);
        tourProgramDetailModel.setMeetingStaffName(meetingStaffName);
        tourProgramDetailModel.setJointStaffCode(jointStaffCode);
        tourProgramDetailModel.settCustomer(edParty.getText().toString());
        tourProgramDetailModel.settRetailer(edRetailer.getText().toString());
    }

    public void insertDataIntoTourRoute(int tour_program_code) {
        // A new local list, separate from the field of the same name. It gets one route model for
        // each territory whose flag is 1, stamped with the given program code and the date label.
        ArrayList<TourProgramRouteModel> arrListOfRouteModel = new ArrayList<>();
        for (int i = 0; i < arrListSelectRoute.size(); i++) {

            if (arrListSelectRoute.get(i).getFullSelected() == 1) {

                TourProgramRouteModel tourProgramRouteModel = new TourProgramRouteModel();
                tourProgramRouteModel.setTourProgramCode(tour_program_code);
                tourProgramRouteModel.setRouteCode(arrListSelectRoute.get(i).gettCode());
                tourProgramRouteModel.setRouteName(arrListSelectRoute.get(i).gettName());
                tourProgramRouteModel.setVisitingDate(txtSelectDate.getText().toString());
                arrListOfRouteModel.add(tourProgramRouteModel);

            }
        }
    }

    /**
     * "Not Working" records the day as a weekly off or a holiday, depending on the third argument;
     * "Working" only closes the box. Both off-day kinds clear the activity name and set hqType to
     * -1 with code "1".
     */
    public void showDialog(String Title, String Message, final String weeklyOf, final String weeklyOffDay) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
        alertbox.setTitle(Title);
        alertbox.setMessage(Message);
        alertbox.setNegativeButton("Not Working", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                if (weeklyOf.equals("WeeklyOff")) {
                    edRemarks.setText(weeklyOffDay);
                    isLeaving = 0;
                    isWeeklyOff = 1;
                    isWorkingDay = 0;
                    isHoliday = 0;
                    holidayName = weeklyOffDay;
                    hqType = -1;
                    activityCode = "1";
                    meetingStaffCode = "1";
                    actName = "";
                    databaseHelper.getTourMasterCount();
                    // A master record is created only when none exists; its count then serves as
                    // the program code for the day detail.
                    if (databaseHelper.getTourMasterCount() <= 0) {
                        insertTpMasterData();
                    }
                    int tourMasterCount = databaseHelper.getTourMasterCount();
                    insertDataToTourDetail(tourMasterCount);
                    txtSelectRoute.setText("");

                } else if (weeklyOf.equals("Holiday")) {
                    edRemarks.setText(weeklyOffDay);

                    isLeaving = 0;
                    isWeeklyOff = 0;
                    isWorkingDay = 0;
                    isHoliday = 1;
                    holidayName = weeklyOffDay;
                    hqType = -1;
                    activityCode = "1";
                    meetingStaffCode = "1";
                    actName = "";
                    databaseHelper.getTourMasterCount();
                    if (databaseHelper.getTourMasterCount() <= 0) {
                        insertTpMasterData();
                    }
                    int tourMasterCount = databaseHelper.getTourMasterCount();
                    insertDataToTourDetail(tourMasterCount);
                    txtSelectRoute.setText("");

                }

                // For a new plan, the day index comes from the label's first two digits, so
                // "15-..." gives 14. If that index is the month's last day, the plan is marked
                // complete and the user is sent to the dashboard; otherwise the fragment reloads.
                // An existing plan only gets a toast whose text depends on the stored completion
                // flag.
                if (!isTpExist) {
                    lastInsertedTpday = Integer.parseInt(txtSelectDate.getText().toString().substring(0, 2)) - 1;
                    if (lastInsertedTpday == (totalDaysInMonth - 1)) {
                        Util.displayDialog(getActivity(), "Your Tour Program is Completed On Offline Mode. Kindly Sync From Setting");
                        databaseHelper.updateIsComleteTourProgram(1);
                        Util.startFragment(new DashboardFragment(), getActivity().getSupportFragmentManager(), "DashboardFragment");
                    } else {
                        reloadFragment();
                    }
                } else {
                    if (databaseHelper.getIsCompleteFromTpMaster().equalsIgnoreCase("1")) {
                        Toast.makeText(getActivity(), "Updated Successfully,Please Sync Your Tour Program From Setting", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "Updated Successfully", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        alertbox.setPositiveButton("Working", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {


                arg0.dismiss(); // to dismiss alert dialog
            }
        });
        alertbox.show();


    }


    /**
     * Opened from the date picker for a national holiday that has no plan yet, with the holiday
     * name looked up by yy/MM/dd. Only an OK button exists, and it records the holiday as
     * showDialog does.
     */
    public void showDialogUniversalHoliday(String Title, String Message, final String weeklyOf, final String weeklyOffDay) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
        alertbox.setTitle(Title);
        alertbox.setMessage(Message);
        alertbox.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                if (weeklyOf.equals("Holiday")) {
                    edRemarks.setText(weeklyOffDay);

                    isLeaving = 0;
                    isWeeklyOff = 0;
                    isWorkingDay = 0;
                    isHoliday = 1;
                    holidayName = weeklyOffDay;
                    hqType = -1;
                    activityCode = "1";
                    meetingStaffCode = "1";
                    actName = "";
                    databaseHelper.getTourMasterCount();
                    if (databaseHelper.getTourMasterCount() <= 0) {
                        insertTpMasterData();
                    }
                    int tourMasterCount = databaseHelper.getTourMasterCount();
                    insertDataToTourDetail(tourMasterCount);
                    txtSelectRoute.setText("");

                }

                // lastInsertedTpday is not recomputed here, so the last-day check uses whatever
                // value the field already holds.
                if (!isTpExist) {
                    if (lastInsertedTpday == (totalDaysInMonth - 1)) {
                        Util.displayDialog(getActivity(), "Your Tour Program is Completed On Offline Mode. Kindly Sync From Setting");
                        databaseHelper.updateIsComleteTourProgram(1);
                        Util.startFragment(new DashboardFragment(), getActivity().getSupportFragmentManager(), "DashboardFragment");
                    } else {
                        reloadFragment();
                    }
                } else {
                    if (databaseHelper.getIsCompleteFromTpMaster().equalsIgnoreCase("1")) {
                        Toast.makeText(getActivity(), "Updated Successfully,Please Sync Your Tour Program From Setting", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "Updated Successfully", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        alertbox.show();


    }


    /**
     * The second argument is not used; parsing always uses "dd-MMM-yyyy" in English. DAY_OF_WEEK
     * runs from 1 to 7, so subtracting one indexes days, with Sunday giving "Sunday". Any parse
     * failure returns an empty string.
     */
    public String getDayFromDateString(String stringdate, String dateFormatString) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date mDate;
        try {
            mDate = sdf1.parse(stringdate);
            Calendar c = Calendar.getInstance();
            c.setTime(mDate);
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek < 0) dayOfWeek += 7;
            return days[dayOfWeek];
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Reverses disableContent, except for the cleared labels and meeting fields.
     */
    private void enableContent() {
        txtWorkedWith.setEnabled(true);
        txtSelectRoute.setEnabled(true);
        edRetailer.setFocusable(true);
        edParty.setFocusable(true);
    }

    /**
     * Clears the meeting codes and resets both labels, but leaves the flags in the singleton lists
     * as they are, so routes or staff marked earlier are still written on save. Disabled text
     * views no longer fire their click handlers.
     */
    private void disableContent() {
        meetingStaffCode = "";
        meetingStaffName = "";
        jointStaffCode = "";
        txtWorkedWith.setText("--WORK WITH--");
        txtSelectRoute.setText("--SELECT ROUTE--");
        txtWorkedWith.setEnabled(false);
        txtSelectRoute.setEnabled(false);
        edRetailer.setFocusable(false);
        edParty.setFocusable(false);
    }

    /**
     * Loads one day from the local database into the state fields and labels. The route label is
     * built from listOfExistingRouteData and is left blank when that list is empty;
     * fillSelectRouteData then marks the matching territories.
     */
    public void setAlreadyExistData(String selectedDate) {
        TourProgramDetailModel existingTpDetail = databaseHelper.getExistingTpDetail(selectedDate);
        isLeaving = existingTpDetail.getIsLeave();
        isWeeklyOff = existingTpDetail.getIsWeeklyOff();
        isWorkingDay = existingTpDetail.getIsWorkingDay();
        isHoliday = existingTpDetail.getIsHoliday();
        holidayName = existingTpDetail.getHolidayName();
        meetingStaffCode = existingTpDetail.getMeetingStaffCode();
        meetingStaffName = existingTpDetail.getMeetingStaffName();
        jointStaffCode = existingTpDetail.getJointStaffCode();
        activityCode = existingTpDetail.getActivityCode();
        activityTypeCode = existingTpDetail.getActivityTypeCode();
        txtActivity.setText(existingTpDetail.getActivityName());
        if (meetingStaffName.equalsIgnoreCase("")) {
            txtWorkedWith.setText("--WORK WITH--");
        } else {
            txtWorkedWith.setText(meetingStaffName);
        }


        edRemarks.setText(existingTpDetail.getRemarks());
        edObjective.setText(databaseHelper.getObjectiveFromTpMaster());
        edParty.setText(existingTpDetail.gettCustomer());
        edRetailer.setText(existingTpDetail.gettRetailer());
        StringBuilder strBuilderRotueName = new StringBuilder();
        StringBuilder strBuilderRoute = new StringBuilder();
        for (int j = 0; j < listOfExistingRouteData.size(); j++) {
            strBuilderRotueName.append(listOfExistingRouteData.get(j).getRouteName() + ", ");
            strBuilderRoute.append(listOfExistingRouteData.get(j).getRouteCode() + ", ");
        }

        if (strBuilderRotueName.length() == 0) {
            txtSelectRoute.setText("");
        } else {
            String str3 = strBuilderRotueName.toString().substring(0, strBuilderRotueName.toString().trim().length() - 1);
            selectedRouteCode = strBuilderRoute.toString().substring(0, strBuilderRoute.toString().trim().length() - 1);
            txtSelectRoute.setText(str3);
        }


        fillSelectRouteData();


    }

    /**
     * existingTpJsonArray is the singleton's plan, with index 0 as the master and its "tpDetail"
     * array of days. selectedDateJsonObject is the day object inside that array, so puts on it
     * change the shared plan in place.
     */
    private JSONArray existingTpJsonArray, existingTpDetailJsonArray, existingTpStaffModelJsonArray, existingTpRouteModelJsonArray;
    private JSONObject selectedDateJsonObject, selectedDateTpMasterJsonObject;
    int selectedDay;
    private StringBuilder builderRouteTName;
    private StringBuilder builderRouteTCode;
    private String actName = "";
    private boolean isActivityDialogActive = false;
    private boolean isWorkWithDialogActive = false;
    private boolean isRouteDialogActive = false;
    /**
     * Intermediate values for the holiday-name lookup; newDate holds the yy/MM/dd form.
     */
    private Date holidayDate;

    private String newDate = "";
    /**
     * One formatter shared by the date code and reassigned before each use.
     */
    SimpleDateFormat sdf = null;
    String AndroidVersion;
    private TPStaffSingleton tpStaffSingleton = TPStaffSingleton.getInstance();
    private TPActivitySingleton tpActivitySingleton = TPActivitySingleton.getInstance();
    private TPAreaSingleton tpAreaSingleton = TPAreaSingleton.getInstance();
    private GetTpSingleton getTpSingleton = GetTpSingleton.getInstance();
    /**
     * Index into tpDetail of the day being edited; a save stores it plus one in the application.
     */
    private int positionOfDate;
    private int dateOfJoiningFlag = 0;

    /**
     * Loads the day whose TPDATE equals the date label, ignoring case. It marks that day's routes
     * in the area list and its staff in the staff list, then rebuilds the activity, work-with and
     * route labels. Any JSONException stops the rest silently, labels included.
     */
    public void alreadyExistTpInServer() {

        TPMasterModel tpMasterModel = new TPMasterModel();
        ArrayList<TPDetailModel> tpDetailModelArrayList = new ArrayList<>();
        ArrayList<TPDetailModel> tpDetailModelArrayListTemp = new ArrayList<>();


        try {

            // Taken before the loop, so a save can fill the master object even when no day
            // matches.
            selectedDateTpMasterJsonObject = existingTpJsonArray.getJSONObject(0);


            // A literal "null" string from the server is shown as an empty objective.
            if (selectedDateTpMasterJsonObject.getString("OBJECTIVE").equalsIgnoreCase("null")) {
                edObjective.setText("");
            } else {
                edObjective.setText(selectedDateTpMasterJsonObject.getString("OBJECTIVE"));
            }

            // Every master's days are scanned. If no TPDATE matches, selectedDateJsonObject and
            // actCode keep their previous values: null and "" on a fresh fragment.
            for (int i = 0; i < existingTpJsonArray.length(); i++) {

                JSONObject jsonObject = existingTpJsonArray.getJSONObject(i);
                JSONArray jsonExistingTpDetail = jsonObject.getJSONArray("tpDetail");
                for (int j = 0; j < jsonExistingTpDetail.length(); j++) {
                    if (jsonExistingTpDetail.getJSONObject(j).getString("TPDATE").equalsIgnoreCase(txtSelectDate.getText().toString())) {
                        selectedDateJsonObject = jsonExistingTpDetail.getJSONObject(j);
                        actCode = jsonExistingTpDetail.getJSONObject(j).getString("ACTCODE");
                        actName = jsonExistingTpDetail.getJSONObject(j).getString("ACTNAME");
                        existingTpRouteModelJsonArray = jsonExistingTpDetail.getJSONObject(j).getJSONArray("tpRoute");
                        existingTpStaffModelJsonArray = jsonExistingTpDetail.getJSONObject(j).getJSONArray("tpStaff");

                        // Matching only sets flags and never clears them, which is why the callers
                        // replace the lists before calling.
                        if (existingTpRouteModelJsonArray.length() > 0) {
                            for (int k = 0; k < existingTpRouteModelJsonArray.length(); k++) {
                                for (int l = 0; l < arrListTPSelectRoute.size(); l++) {

                                    if (existingTpRouteModelJsonArray.getJSONObject(k).getString("ROUTECODE").equalsIgnoreCase(arrListTPSelectRoute.get(l).getAreaCode())) {

                                        arrListTPSelectRoute.get(l).setFullSelected(true);

                                    }
                                }
                            }
                        }


                        if (existingTpStaffModelJsonArray.length() > 0) {
                            for (int k = 0; k < existingTpStaffModelJsonArray.length(); k++) {
                                for (int m = 0; m < arrListTPWorkedWith.size(); m++) {

                                    if (existingTpStaffModelJsonArray.getJSONObject(k).getString("STAFFCODE").equalsIgnoreCase(arrListTPWorkedWith.get(m).getStaffCode())) {
                                        arrListTPWorkedWith.get(m).setSelected(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // An empty code, or the off-day codes 1 and 17, fall back to FIELD ACTIVITY with code
            // 12 and type 3. Type 3 makes a route mandatory on save. In the else branch
            // activityTypeCode is taken from the listed activity with the same code.
            if (actCode.equalsIgnoreCase("") || actCode.equalsIgnoreCase("1") || actCode.equalsIgnoreCase("17")) {
                actCode = "12";
                actName = "FIELD ACTIVITY";
                activityTypeCode = 3;
                txtActivity.setText("FIELD ACTIVITY");
            } else {
                txtActivity.setText(actName);
                // If no listed activity has this code, activityTypeCode keeps its previous value.
                for (int i = 0; i < arrListActivity.size(); i++) {
                    if (arrListActivity.get(i).getActCode().equalsIgnoreCase(actCode)) {
                        activityTypeCode = Integer.parseInt(arrListActivity.get(i).getActTypeCode());
                        break;
                    }
                }


            }
            // Joined and trimmed the same way as in setDefaultData.
            StringBuilder strBuilderStaffName = new StringBuilder();
            for (int i = 0; i < arrListTPWorkedWith.size(); i++) {
                if (arrListTPWorkedWith.get(i).isSelected()) {
                    strBuilderStaffName.append(arrListTPWorkedWith.get(i).getStaffName() + ", ");
                }
            }
            if (strBuilderStaffName.length() == 0) {
                txtWorkedWith.setText("--WORK WITH--");
            } else {
                String str5 = strBuilderStaffName.toString().substring(0, strBuilderStaffName.toString().trim().length() - 1);
                txtWorkedWith.setText(str5);
            }

            builderRouteTName = new StringBuilder();
            builderRouteTCode = new StringBuilder();
            // Reset before the route label is rebuilt. selectedRouteCode changes only when at
            // least one route is selected.
            listOfExistingRouteData = new ArrayList<>();
            for (int i = 0; i < arrListTPSelectRoute.size(); i++) {
                if (arrListTPSelectRoute.get(i).isFullSelected()) {
                    builderRouteTName.append(arrListTPSelectRoute.get(i).getAreaName() + ", ");
                    builderRouteTCode.append(arrListTPSelectRoute.get(i).getAreaCode() + ", ");
                }
            }
            if (builderRouteTName.length() == 0) {
                txtSelectRoute.setText("--SELECT ROUTE--");
            } else {
                String str1 = builderRouteTName.toString().substring(0, builderRouteTName.toString().trim().length() - 1);
                selectedRouteCode = builderRouteTCode.toString().substring(0, builderRouteTCode.toString().trim().length() - 1);
                txtSelectRoute.setText(str1);
            }
        } catch (JSONException e) {
        }


    }

    /**
     * Raises only the first character: "abc" gives "Abc", while an input that already starts in
     * upper case and an empty or null input are returned as is and as "" respectively.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Requires an activity named FIELD ACTIVITY, ignoring case; without one, activityModel stays
     * null and the first dereference throws. It compares the act code, not the type code, against
     * 5, 4 and 7, and leaves activityTypeCode unchanged.
     */
    public void setDefaultActivityData() {
        TPActivityModel activityModel = null;
        for (int i = 0; i < arrListActivity.size(); i++) {
            if (arrListActivity.get(i).getActName().equalsIgnoreCase("FIELD ACTIVITY")) {
                activityModel = arrListActivity.get(i);
                break;
            }
        }
        txtActivity.setText(activityModel.getActName());
        actName = activityModel.getActName();
        actCode = activityModel.getActCode();
        if (activityModel.getActCode().equalsIgnoreCase("5") || activityModel.getActCode().equalsIgnoreCase("4") || activityModel.getActCode().equalsIgnoreCase("7")) {
            disableContent();
        } else {
            enableContent();
        }
    }

    public void hideShowViews() {
        // Division code "10" shows the party and retailer rows; every other division hides them.
        if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("10")) {
            relParty.setVisibility(View.VISIBLE);
            relRetailer.setVisibility(View.VISIBLE);

        } else {
            relParty.setVisibility(View.GONE);
            relRetailer.setVisibility(View.GONE);
        }
    }

    public void showSummery() {
        // A new dialog local to this method, separate from the shared picker dialog. Every count
        // except the month length comes from the local database.
        final Dialog dialog = new Dialog(getActivity(), 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.summery_of_tour_program);
        TextView daysinmonth, totalDays, workingDays, weeklyOff, holidays, leaves;
        daysinmonth = dialog.findViewById(R.id.days_in_month);
        totalDays = dialog.findViewById(R.id.total_days);
        workingDays = dialog.findViewById(R.id.working_days);
        weeklyOff = dialog.findViewById(R.id.weekly_off);
        holidays = dialog.findViewById(R.id.holidays);
        leaves = dialog.findViewById(R.id.leaves);
        daysinmonth.setText(totalDaysInMonth + "");
        totalDays.setText(databaseHelper.getTotaldaysInserted() + "");
        workingDays.setText(databaseHelper.getTotalWorkingDays() + "");
        weeklyOff.setText(databaseHelper.getTotalWeeklyOff() + "");
        holidays.setText(databaseHelper.getTotalHoliDays() + "");
        leaves.setText(databaseHelper.getTotalLeavesDays() + "");
        dialog.show();
    }

    /**
     * Writes the master fields and the selected day's fields into the shared JSON. It rebuilds
     * that day's tpRoute and tpStaff arrays from the selection flags, then either asks for Save &
     * Confirm on the month's last entry or advances and reloads.
     */
    public void updateExistingJsonOfTp() {

        try {
            selectedDateTpMasterJsonObject.put("TPCODE", "");
            selectedDateTpMasterJsonObject.put("STAFFCODE", application.getStaffCode());
            selectedDateTpMasterJsonObject.put("STAFFNAME", application.getLoginModel().getStaffName());
            // TPMONTH is one-based, so selectedMonthValue 2 is stored as 3.
            selectedDateTpMasterJsonObject.put("TPMONTH", selectedMonthValue + 1);
            selectedDateTpMasterJsonObject.put("TPYEAR", selectedYearValue);
            selectedDateTpMasterJsonObject.put("DIVCODE", application.getLoginModel().getCompDivCode());
            selectedDateTpMasterJsonObject.put("DIVNAME", application.getLoginModel().getCompDivName());
            selectedDateTpMasterJsonObject.put("DESIGCODE", application.getLoginModel().getDesigCode());
            selectedDateTpMasterJsonObject.put("DESIGNAME", application.getLoginModel().getDesigName());
            selectedDateTpMasterJsonObject.put("HQCODE", application.getLoginModel().getHqCode());
            selectedDateTpMasterJsonObject.put("HQNAME", application.getLoginModel().getHqName());
            selectedDateTpMasterJsonObject.put("OBJECTIVE", edObjective.getText().toString());
            selectedDateTpMasterJsonObject.put("CONFIRM", confirmValue);
            selectedDateTpMasterJsonObject.put("APPSOURCE", 1);
            selectedDateTpMasterJsonObject.put("CRTDON", "");
            selectedDateTpMasterJsonObject.put("CRTDBY", application.getStaffCode());
            selectedDateTpMasterJsonObject.put("CRTDNAME", application.getLoginModel().getStaffName());
            selectedDateTpMasterJsonObject.put("MDFDON", "");
            selectedDateTpMasterJsonObject.put("MDFDBY", application.getStaffCode());
            selectedDateTpMasterJsonObject.put("MDFDNAME", application.getLoginModel().getStaffName());
            selectedDateTpMasterJsonObject.put("APPHOST", "Android");
            selectedDateTpMasterJsonObject.put("VERSION", getActivity().getResources().getString(R.string.version));
            selectedDateTpMasterJsonObject.put("PLATEFORM", fullPlatformDetail);


            selectedDateJsonObject.put("REMARKS", edRemarks.getText().toString());
            selectedDateJsonObject.put("ACTCODE", actCode);
            selectedDateJsonObject.put("ACTNAME", actName);
            selectedDateJsonObject.put("HQTYPE", "");
            selectedDateJsonObject.put("CRTDBY", application.getStaffCode());
            selectedDateJsonObject.put("CRTDNAME", application.getLoginModel().getStaffName());

            existingTpRouteModelJsonArray = new JSONArray();
            existingTpStaffModelJsonArray = new JSONArray();


            for (int i = 0; i < arrListTPWorkedWith.size(); i++) {
                if (arrListTPWorkedWith.get(i).isSelected()) {
                    JSONObject tempTpStaffModel = new JSONObject();
                    // Each staff and route row carries the day's TPDAYCODE. A day without that key
                    // throws JSONException, which is caught after the master and day fields have
                    // already been changed.
                    tempTpStaffModel.put("TPDAYCODE", selectedDateJsonObject.getString("TPDAYCODE"));
                    tempTpStaffModel.put("STAFFCODE", arrListTPWorkedWith.get(i).getStaffCode());
                    tempTpStaffModel.put("STAFFNAME", arrListTPWorkedWith.get(i).getStaffName());
                    existingTpStaffModelJsonArray.put(tempTpStaffModel);
                }
            }

            for (int i = 0; i < arrListTPSelectRoute.size(); i++) {
                if (arrListTPSelectRoute.get(i).isFullSelected()) {
                    JSONObject tempTpRouteModel = new JSONObject();
                    tempTpRouteModel.put("TPDAYCODE", selectedDateJsonObject.getString("TPDAYCODE"));
                    tempTpRouteModel.put("ROUTECODE", arrListTPSelectRoute.get(i).getAreaCode());
                    tempTpRouteModel.put("ROUTENAME", arrListTPSelectRoute.get(i).getAreaName());
                    tempTpRouteModel.put("MRCODE", "");
                    tempTpRouteModel.put("MRNAME", "");
                    existingTpRouteModelJsonArray.put(tempTpRouteModel);
                }
            }

            // put replaces the arrays, so routes or staff cleared in the pickers drop out of the
            // plan.
            selectedDateJsonObject.put("tpRoute", existingTpRouteModelJsonArray);
            selectedDateJsonObject.put("tpStaff", existingTpStaffModelJsonArray);

            JSONArray existingTpDetailJsonArray = existingTpJsonArray.getJSONObject(0).getJSONArray("tpDetail");
            // The last tpDetail entry marks the month's final day; saving it does not reload, and
            // a submit is expected next.
            if (existingTpDetailJsonArray.getJSONObject(existingTpDetailJsonArray.length() - 1).getString("TPDATE").equalsIgnoreCase(txtSelectDate.getText().toString())) {
                isTpCompleteForExistingMonth = true;

            } else {
                isTpCompleteForExistingMonth = false;
            }

            if (isTpCompleteForExistingMonth) {
                Util.displayDialog(getActivity(), "Now your t.p has been completed kindly click on Save & Confirm");
            } else {
                // With positionOfDate 4, the stored position becomes 5. The reload then starts its
                // search at index 5 and skips any off days.
                application.setPositionOfTpDate(positionOfDate + 1);
                reloadFragment();
                Toast.makeText(getActivity(), "Save Successfully", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.fillInStackTrace();
        }


    }

    /**
     * The summary button and the search box keep their listeners.
     */
    public void disableEditTpLock() {

        txtSelectDate.setOnClickListener(null);
        txtActivity.setOnClickListener(null);
        txtWorkedWith.setOnClickListener(null);
        txtSelectRoute.setOnClickListener(null);
        btnClose.setOnClickListener(null);
        saveTPButton.setOnClickListener(null);
        relSubmitTp.setOnClickListener(null);
        relConfirmTp.setOnClickListener(null);

    }

    /**
     * Posts the whole plan with the staff code, selectedMonthValue sent without adding one, and
     * the year. It creates no progress dialog of its own; it dismisses whichever shared one is
     * showing.
     */
    private class TPPostTpTask extends AsyncTask<Void, Void, String> {

        private WSPostTpData wsPostTpData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsPostTpData = new WSPostTpData(getActivity());

        }

        @Override
        protected String doInBackground(Void... voids) {
            return wsPostTpData.executeWebservice(application.getStaffCode(), String.valueOf(selectedMonthValue), String.valueOf(selectedYearValue), existingTpJsonArray.toString());

        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // On success the progress dialog is dismissed and nothing else is shown.
            if (wsPostTpData.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The user may have left the screen while the plan was posted; then there is nothing to show.
                if (!isAdded()) {
                    return;
                }
                Util.displayDialog(getActivity(), "Please try again later.");
            }
        }


    }

    /**
     * Sends the whole plan JSON, including edits written in place by updateExistingJsonOfTp. The
     * cast requires the host activity to be MainActivity.
     */
    private class SaveTpTask extends AsyncTask<Void, Void, String> {

        private WSSaveTp wsSaveTp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Util.getProgressDialog((MainActivity) getActivity());
            wsSaveTp = new WSSaveTp(getActivity());

        }

        @Override
        protected String doInBackground(Void... voids) {
            return wsSaveTp.executeWebservice(existingTpJsonArray.toString());

        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Whatever the error code, the server's reply text is what the user sees.
            if (wsSaveTp.getErrorCode().equalsIgnoreCase("0")) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The user may have left the screen while the save ran; then there is nothing to show.
                if (!isAdded()) {
                    return;
                }

                Util.displayDialog(getActivity(), data);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                Util.displayDialog(getActivity(), data);
            }
        }


    }

    /**
     * Confirms the month on the server, sending selectedMonthValue plus one and the year; the cast
     * requires the host activity to be MainActivity.
     */
    private class ConfirmTpTask extends AsyncTask<Void, Void, String> {

        private WSConfirmTp wsConfirmTp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Util.getProgressDialog((MainActivity) getActivity());
            wsConfirmTp = new WSConfirmTp(getActivity());

        }

        @Override
        protected String doInBackground(Void... voids) {
            return wsConfirmTp.executeWebservice(String.valueOf(selectedMonthValue + 1), String.valueOf(selectedYearValue));

        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The user may have left the screen while the confirm ran; then there is nothing to show.
            if (!isAdded()) {
                return;
            }


            // Only the exact reply "Incomplete TP", ignoring case, counts as a refusal. Any other
            // non-null reply is shown and treated as confirmed: CONFIRM becomes 1 locally and the
            // confirm action is detached.
            if (data == null) {
                Util.displayDialog(getActivity(), "Unable to confirm Tour Program, please try again");
            } else if (data.equalsIgnoreCase("Incomplete TP")) {
                Util.displayDialog(getActivity(), "Please fill Tp all days for this month");
            } else {
                Util.displayDialog(getActivity(), data);
                relConfirmTp.setOnClickListener(null);
                confirmText.setText("CONFIRMED");
                try {
                    existingTpJsonArray.getJSONObject(0).put("CONFIRM", 1);
                    confirmValue = existingTpJsonArray.getJSONObject(0).getString("CONFIRM");
                } catch (JSONException e) {
                }
            }


        }


    }


    /**
     * Loads territories for staffCodeOfWorkWith; on success it refills the route list and rebuilds
     * both labels.
     */
    public class TerritoryTaskForRoute extends AsyncTask<Void, Void, Void> {

        private WSTerritory wsTerritory;
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsTerritory = new WSTerritory(getActivity());
            progressDialog = Util.getProgressDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The reply text is kept in response; success is read from wsTerritory after the call.
            response = wsTerritory.executeWebservice(staffCodeOfWorkWith);
            return null;
        }

        @Override
        protected void onPostExecute(Void data) {
            super.onPostExecute(data);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The user may have left the screen while the routes loaded; then there is nothing to show.
            if (!isAdded()) {
                return;
            }
            if (!staffCodeOfWorkWith.equalsIgnoreCase("")) {
                if (wsTerritory.isSuccess()) {


                    fillSelectRouteData();
                    setDefaultData();
                } else {
                    Util.displayDialog(getActivity(), "No Record Found.");
                }
            } else {
                Util.displayDialog(getActivity(), "Please Select Mr.");
            }
        }
    }

}
