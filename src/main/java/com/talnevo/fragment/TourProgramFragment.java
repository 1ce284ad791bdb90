/*
 * Lets a user plan one month's tour program day by day by editing a JSON copy of the month's plan
 * in existingTpJsonArray and sending it to web services. initComponents reads the month, the year
 * and the stored day index from the application object and picks the day to show.
 * alreadyExistTpInServer then fills the activity, work-with, member and route fields from that
 * day's tpDetail entry. One shared full-screen dialog hosts the activity, work-with, member and
 * route pickers, whose adapters get this fragment and its public position-based selection methods.
 * Closing the dialog runs setDefaultData to turn the selection flags into field text. The save
 * button writes the form back through updateExistingJsonOfTp and reloads on the next day, while
 * submit and confirm run SaveTpTask and ConfirmTpTask.
 */
package com.talnevo.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.talnevo.model.TPMasterModel;
import com.talnevo.model.TPStaffSingleton;
import com.talnevo.model.TerritoryModel;
import com.talnevo.model.TourProgramDetailModel;
import com.talnevo.model.TourProgramMaterModel;
import com.talnevo.model.TourProgramRouteModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSConfirmTp;
import com.talnevo.webservice.WSSaveTp;
import com.talnevo.webservice.WSTerritory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for all of its own controls: each clickable view registers this fragment, and
 * onClick tells them apart by reference.
 */
public class TourProgramFragment extends Fragment implements View.OnClickListener {
    private MankindApplication application;
    private View inflatedView;
    private TextView txtSelectDate, txtActivity, txtWorkedWith, txtSelectRoute, txtSelectMembers;
    private EditText edRemarks, edParty, edRetailer, edObjective;
    private RelativeLayout relDcrActivity, relActivity, relWorkedWith, relSelectRoute, relRemark, relParty, relRetailer, addMemeber, relSubmitTp, relVisitType,
            relConfirmTp;
    /**
     * Staff from tpStaffSingleton split by getDesigType. Entries typed MANAGER go to
     * arrListTPManagerWorkedWith, which holds the add-member choices, and all others go to
     * arrListTPMRWorkedWith, which holds the work-with choices. Both are rebuilt in initComponents
     * and on every non-holiday date pick.
     */
    private ArrayList<StaffModel> arrListTPMRWorkedWith;
    private ArrayList<StaffModel> arrListTPManagerWorkedWith;
    private ArrayList<TPActivityModel> arrListActivity;
    private ArrayList<DcrEntryWorkedWithModel> arrListAddMember;
    /**
     * Upper-case month abbreviations indexed 0 to 11 like Calendar months; they build the
     * displayed dd-MMM-yyyy text, e.g. index 0 with day 1 gives 01-JAN- followed by the year.
     */
    private String[] month = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP",
            "OCT", "NOV", "DEC"};
    private Button btnClose;
    private ListView lstViewFullData;
    /**
     * The single full-screen dialog whose list is switched between the activity, work-with, member
     * and route adapters; its close button is what runs setDefaultData.
     */
    private Dialog dialog;
    private TourProgramActivityAdapter activityAdapter;
    private TourProgramMultipleWorkWithAdapter workedWithAdapter;
    private TourProgramSelectRouteAdapter tourProgramSelectRouteAdapter;
    private TourProgramSingleSelectionRouteAdapter tourProgramSingleSelectionRouteAdapter;
    TourProgramAddMemberAdapter tourProgramAddMemberAdapter;

    private ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith;
    private ArrayList<DcrEntryWorkedWithModel> arrListWorkedWithMrs;
    private ArrayList<TerritoryModel> arrListSelectRoute = new ArrayList<>();
    private DcrEntryInfoModel dcrEntryInfoModel;
    private ProgressDialog progressDialog;

    private LoginModel loginModel;
    private DatabaseHelper databaseHelper;
    private String activityCode, activityName, meetingStaffCode,
            meetingStaffName;
    private String lastInsertedTpDate;
    /**
     * Written as ACTCODE and ACTNAME into the displayed day's JSON entry by
     * updateExistingJsonOfTp; alreadyExistTpInServer loads them from that entry.
     */
    private String actCode = "";
    private String actName = "";
    private TextView txtDayName;
    private StringBuilder strBuilderMrCode;
    private StringBuilder strBuilderManagerCode;
    private boolean isSelectWorkedWithClicked = false;
    private boolean isSelectRouteClicked = false;
    private StringBuilder builderRouteTName;
    private StringBuilder builderRouteTCode;
    private StringBuilder builderAddMemberStaffCode;
    private StringBuilder builderAddMemberStaffName;
    private EditText edOthers;
    private String staffCodeOfWorkWith = "";
    /**
     * Manager rows shown in the add-member dialog. They are the same StaffModel objects as in
     * arrListTPManagerWorkedWith, so ticks made through setWorkWithManagerSelection are what
     * updateExistingJsonOfTp reads.
     */
    ArrayList<StaffModel> tempArrListManager = new ArrayList<StaffModel>();

    // for holiday
    private RelativeLayout relFromStation, relOthers;
    /**
     * Day index the form starts after; with its initial 0, initComponents shows day 01, and the
     * holiday dialogs compare it with totalDaysInMonth - 1 to detect the month's last day.
     */
    private int lastInsertedTpday = 0;
    private int totalDaysInMonth = 0;
    /**
     * Day-type flags copied into the detail model by insertDataToTourDetail; the holiday dialogs
     * set exactly one of isWeeklyOff or isHoliday to 1 and the other three to 0.
     */
    private int isLeaving;
    private int isWorkingDay;
    private int isHoliday;
    private int isWeeklyOff;
    /**
     * 0 when a selected route lies in the user's HQ, 1 when none does, and -1 on holiday and
     * weekly-off days.
     */
    private int hqType;
    private String holidayName = "";
    /**
     * Comma-separated staff codes, e.g. S1,S2; fillAddmemberData pre-ticks the managers whose
     * codes appear in it, and disableContent clears it.
     */
    private String jointStaffCode = "";
    private int isCompleteTp = 0;
    /**
     * CONFIRM value read from the month's master object; updateExistingJsonOfTp writes it back so
     * a save keeps the confirmation state, and ConfirmTpTask sets it after a confirm.
     */
    private String confirmValue;
    /**
     * Zero-based month (0 for January) and full year of the plan being edited, taken from the
     * application object; the month goes to the services and JSON plus one.
     */
    private int selectedMonthValue;
    private int selectedYearValue;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    static String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private Date holidayDate;
    private int currentMonth;
    /**
     * Index into the month's tpDetail array of the day being edited; after a save the next index
     * is stored in the application, so the reloaded fragment starts there.
     */
    private int positionOfDate;
    private String dayName = "";
    private MankindEditText searchDialogEditText;
    private TPStaffSingleton tpStaffSingleton;
    private TPActivitySingleton tpActivitySingleton;
    private TPAreaSingleton tpAreaSingleton;
    /**
     * Type code of the chosen activity; onClick requires work-with and route when it is 3 and
     * remarks when it is 7 before saving.
     */
    private int activityTypeCode = 0;
    private String objective = "";
    private FloatingActionButton saveTPButton, sammaryTPButton;
    private String selectedRouteCode = "";
    ArrayList<TourProgramRouteModel> listOfExistingRouteData = new ArrayList<>();
    private String fullPlatformDetail = "";
    String AndroidVersion;
    /**
     * Areas offered in the route dialog: the entries of arrListTPSelectRouteMrWise whose staff
     * code belongs to a ticked work-with MR. Their isFullSelected flags decide which routes go
     * into the day's tpRoute array.
     */
    private ArrayList<TPAreaModel> arrListTPSelectRoute = new ArrayList<>();
    private GetTpSingleton getTpSingleton;
    /**
     * selectedDateTpMasterJsonObject is element 0 of existingTpJsonArray, the month's master, and
     * selectedDateJsonObject is the tpDetail entry of the displayed date. Both are objects held
     * inside existingTpJsonArray, so puts on them change what SaveTpTask sends.
     */
    private JSONObject selectedDateJsonObject, selectedDateTpMasterJsonObject;
    /**
     * Every area of every MR, each tagged with its MR's staff code; it is refilled from
     * tpAreaSingleton on each date pick.
     */
    private ArrayList<TPAreaModel> arrListTPSelectRouteMrWise;
    private ArrayList<StaffModel> arrListTPWorkedWith;
    /**
     * Month plan as JSON. Element 0 holds master fields such as OBJECTIVE and CONFIRM plus a
     * tpDetail array of day entries. Each day entry carries TPDATE, ACTCODE, ACTNAME, TPDAYCODE, a
     * tpRoute array and a tpStaff array.
     */
    private JSONArray existingTpJsonArray, existingTpDetailJsonArray;
    private JSONArray existingTpRouteModelJsonArray;
    private JSONArray existingTpStaffModelJsonArray;
    /**
     * Staff codes of the work-with MRs that were ticked when the dialog last closed;
     * setDefaultData rebuilds it and uses it to pick the route areas.
     */
    private ArrayList<String> selectedWorkWithStaffCodes;

    private boolean isTpCompleteForExistingMonth = false;
    MankindTextView confirmText;
    private ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflatedView = inflater.inflate(R.layout.fragment_tour_program, container, false);
        Util.setHeader(getActivity(), 8, 0, "DCR >> Tour Program");

        selectedWorkWithStaffCodes = new ArrayList<>();
        // The singletons are fetched before initComponents because it reads the month JSON, the
        // activities, the areas and the staff from them.
        getTpSingleton = GetTpSingleton.getInstance();
        tpStaffSingleton = TPStaffSingleton.getInstance();
        tpActivitySingleton = TPActivitySingleton.getInstance();
        tpAreaSingleton = TPAreaSingleton.getInstance();
        this.initComponents();

        return inflatedView;
    }

    /**
     * Initialize components with database.
     */
    private void initComponents() {
        // application must be set first, since hideShowViews and every later step read login and
        // plan data through it.
        application = (MankindApplication) getActivity().getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
        loginModel = application.getLoginModel();
        existingTpJsonArray = getTpSingleton.getGetTpJsonArray();
        // The stored day index is advanced by updateExistingJsonOfTp before it reloads the
        // fragment, which is how consecutive saves walk through the month.
        positionOfDate = application.getPositionOfTpDate();
        selectedMonthValue = application.getTpMonthValue();
        selectedYearValue = application.getTpYearValue();

        scrollView = (ScrollView) inflatedView.findViewById(R.id.fragment_tour_program_scrollview);
        txtSelectDate = (TextView) inflatedView.findViewById(R.id.fragment_tour_program_txt_date);
        txtActivity = (TextView) inflatedView.findViewById(R.id.fragment_tour_program_txt_activity);
        txtWorkedWith = (TextView) inflatedView.findViewById(R.id.fragment_tour_program_txt_worked_with);
        txtSelectRoute = (TextView) inflatedView.findViewById(R.id.fragment_tour_program_txt_select_route);
        txtSelectMembers = (TextView) inflatedView.findViewById(R.id.fragment_tour_program_txt_add_member);
        txtDayName = (TextView) inflatedView.findViewById(R.id.fragment_tour_program_txt_selected_day);
        confirmText = (MankindTextView) inflatedView.findViewById(R.id.confirm_txt);

        // These placeholder strings double as "nothing chosen" markers: onClick compares
        // txtWorkedWith and txtSelectRoute against them to block route picking and saving.
        txtWorkedWith.setText("--WORK WITH--");
        txtSelectRoute.setText("--SELECT ROUTE--");

        edRemarks = (EditText) inflatedView.findViewById(R.id.fragment_tour_program_ed_remark);
        edParty = (EditText) inflatedView.findViewById(R.id.fragment_tour_program_ed_party);
        edRetailer = (EditText) inflatedView.findViewById(R.id.fragment_tour_program_ed_retailer);
        edObjective = (EditText) inflatedView.findViewById(R.id.fragment_tour_program_ed_objective);

        relDcrActivity = (RelativeLayout) inflatedView.findViewById(R.id.fragment_tour_program_rel_dcr_activity);
        relActivity = (RelativeLayout) inflatedView.findViewById(R.id.fragment_tour_program_rel_activity);
        relWorkedWith = (RelativeLayout) inflatedView.findViewById(R.id.fragment_tour_program_rel_worked_with);
        relSelectRoute = (RelativeLayout) inflatedView.findViewById(R.id.fragment_tour_program_rel_select_route);
        relRemark = (RelativeLayout) inflatedView.findViewById(R.id.fragment_tour_program_rel_remark);
        relParty = (RelativeLayout) inflatedView.findViewById(R.id.fragment_tour_program_rel_party);
        relRetailer = (RelativeLayout) inflatedView.findViewById(R.id.fragment_tour_program_rel_retailer);
        addMemeber = (RelativeLayout) inflatedView.findViewById(R.id.fragment_tour_program_add_member);
        relSubmitTp = (RelativeLayout) inflatedView.findViewById(R.id.rel_submit_tp);
        relConfirmTp = (RelativeLayout) inflatedView.findViewById(R.id.rel_confirm_tp);

        // Needs relParty and relRetailer, which are looked up just above.
        hideShowViews();
        saveTPButton = (FloatingActionButton) inflatedView.findViewById(R.id.save_tour_program);
        sammaryTPButton = (FloatingActionButton) inflatedView.findViewById(R.id.summery_tour_program);

        // One dialog instance serves every picker; each fill method only sets a different adapter
        // on lstViewFullData.
        dialog = new Dialog(getActivity(), R.style.Theme_Total_Transparent);
        dialog.setContentView(R.layout.dialog_full_view_tour_program);
        btnClose = (Button) dialog.findViewById(R.id.fragment_dcr_entry_btn_close);
        searchDialogEditText = (MankindEditText) dialog.findViewById(R.id.search_edit_text_tp);
        lstViewFullData = (ListView) dialog.findViewById(R.id.fragment_dcr_entry_listview_full_data);

        arrListActivity = new ArrayList<TPActivityModel>();
        arrListWorkedWith = new ArrayList<DcrEntryWorkedWithModel>();
        arrListWorkedWithMrs = new ArrayList<DcrEntryWorkedWithModel>();
        arrListSelectRoute = new ArrayList<TerritoryModel>();

        // Replaces the empty list just created with the activity list from the singleton;
        // fillActivityData sorts it in place and setActivitySelection indexes it by position.
        arrListActivity = tpActivitySingleton.getListOfTpActivity();

        txtSelectDate.setOnClickListener(this);
        txtActivity.setOnClickListener(this);
        txtWorkedWith.setOnClickListener(this);
        txtSelectRoute.setOnClickListener(this);
        txtSelectMembers.setOnClickListener(this);

        btnClose.setOnClickListener(this);
        saveTPButton.setOnClickListener(this);
        sammaryTPButton.setOnClickListener(this);
        relSubmitTp.setOnClickListener(this);
        relConfirmTp.setOnClickListener(this);

        // Builds four parts joined by '#': the fixed platform name, the manufacturer, the model
        // with its first letter upper-cased, and the OS release. It is written under the PLATEFORM
        // key on save.
        String PLATFORM = "ANDROID";
        String MFG = Build.MANUFACTURER;
        String MODEL = android.os.Build.MODEL;
        AndroidVersion = android.os.Build.VERSION.RELEASE;
        fullPlatformDetail = PLATFORM + "#" + MFG + "#" + capitalize(MODEL) + "#" + AndroidVersion;

        // If the month master's CONFIRM is "1", the confirm button loses its listener and shows
        // CONFIRMED. A missing CONFIRM leaves the button active.
        try {
            confirmValue = existingTpJsonArray.getJSONObject(0).getString("CONFIRM");
            String confirmStatus = existingTpJsonArray.getJSONObject(0).getString("CONFIRM");
            if (confirmStatus.equalsIgnoreCase("1")) {
                relConfirmTp.setOnClickListener(null);
                confirmText.setText("CONFIRMED");
            }
        } catch (JSONException e) {

        }

        // currentMonth and selectedMonth come from the device clock, while the displayed date
        // below uses the plan's selectedMonthValue and selectedYearValue.
        Calendar calendar = Calendar.getInstance();
        currentMonth = (calendar.get(Calendar.MONTH));

        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = lastInsertedTpday + 1;

        // Is 0 when selectedMonthValue lies outside 0 to 11.
        totalDaysInMonth = getDaysInMonth(selectedMonthValue, selectedYearValue);

        // For any valid month the else branch runs and shows day lastInsertedTpday + 1, which is
        // day 01 while that field is 0. E.g. selectedMonthValue 2 gives the text 01-MAR-yyyy and
        // selectedDate 01-03-yyyy, the dashed numeric form that getDayFromDateString parses.
        if (lastInsertedTpday > totalDaysInMonth - 1) {
            txtSelectDate.setText(checkDigit(1) + "-" + month[selectedMonthValue] + "-" + selectedYearValue);
            selectedDate = checkDigit(1) + "-" + checkDigit(selectedMonthValue + 1) + "-" + selectedYearValue;
        } else {
            txtSelectDate.setText(checkDigit(lastInsertedTpday + 1) + "-" + month[selectedMonthValue] + "-" + selectedYearValue);
            selectedDate = checkDigit(lastInsertedTpday + 1) + "-" + checkDigit(selectedMonthValue + 1) + "-" + selectedYearValue;
        }

        dayName = getDayFromDateString(selectedDate, "dd-mm-yyyy");
        txtDayName.setText(dayName);

        // Converts the shown dd-MMM-yyyy text into yy/MM/dd in newDate, so day 01 of January
        // becomes the two-digit year followed by /01/01. A parse failure leaves newDate unchanged.
        try {
            sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            String dateValue = txtSelectDate.getText().toString();

            holidayDate = sdf.parse(dateValue);
            sdf = new SimpleDateFormat("yy/MM/dd");
            newDate = sdf.format(holidayDate);
        } catch (ParseException e) {
        }
        databaseHelper.isUniversalHoliday(newDate);

        // Move to the first day from the stored position that is not a holiday or weekly off
        try {
            existingTpDetailJsonArray = existingTpJsonArray.getJSONObject(0).getJSONArray("tpDetail");
            for (int i = positionOfDate; i < existingTpDetailJsonArray.length(); i++) {
                if (!existingTpDetailJsonArray.getJSONObject(i).getString("ACTCODE").equalsIgnoreCase("1") &&
                        !existingTpDetailJsonArray.getJSONObject(i).getString("ACTCODE").equalsIgnoreCase("17")) {
                    txtSelectDate.setText(existingTpDetailJsonArray.getJSONObject(i).getString("TPDATE"));
                    try {
                        // getDayFromDateString parses dd-MM-yyyy, so the TPDATE text is
                        // reformatted into that pattern before the weekday lookup. An unparsable
                        // TPDATE leaves the day name blank.
                        Date tpDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(txtSelectDate.getText().toString());
                        dayName = getDayFromDateString(new SimpleDateFormat("dd-MM-yyyy").format(tpDate), "dd-MM-yyyy");
                    } catch (ParseException e) {
                        dayName = "";
                    }
                    txtDayName.setText(dayName);
                    // Keeps the index of the day actually shown, so a save advances from here
                    // rather than from the stored start.
                    positionOfDate = i;
                    break;
                }
            }
        } catch (JSONException e) {

        }

        // The split must happen before alreadyExistTpInServer, which ticks saved MRs and members
        // in these two lists and gathers areas from arrListTPSelectRouteMrWise.
        arrListTPMRWorkedWith = new ArrayList<>();
        arrListTPManagerWorkedWith = new ArrayList<>();
        arrListTPSelectRouteMrWise = tpAreaSingleton.getNewTpAreaModelArrayList();
        arrListTPWorkedWith = tpStaffSingleton.getNewTpStaffModelArrayList();
        for (int i = 0; i < arrListTPWorkedWith.size(); i++) {
            if (arrListTPWorkedWith.get(i).getDesigType().equalsIgnoreCase("MANAGER")) {
                arrListTPManagerWorkedWith.add(arrListTPWorkedWith.get(i));
            } else {
                arrListTPMRWorkedWith.add(arrListTPWorkedWith.get(i));
            }
        }

        // Runs after the date text is final, because it finds the day's saved entry by comparing
        // TPDATE with txtSelectDate.
        alreadyExistTpInServer();

        // Typing in the shared dialog's search box filters, by the lower-cased text, whichever
        // adapter the last activity, work-with or route click marked active.
        searchDialogEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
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

        // Checked after all listeners are attached, so disableEditTpLock can remove them again.
        if (application.getTpLock().equalsIgnoreCase("true")) {
            Util.displayDialog(getActivity(), "TP Locked, Kindly Contact System Admin");
            disableEditTpLock();
        }

    }

    /**
     * A default listener for set selected date into the views.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Acts only while the picker view is on screen. The picked day is zero-padded and
            // joined with the upper-case month name, e.g. day 7 of month index 10 gives 07-NOV-
            // followed by the year.
            if (view.isShown()) {
                String dayFormattedText = "";
                if (dayOfMonth <= 9) {
                    dayFormattedText = "0" + dayOfMonth;
                } else {
                    dayFormattedText = "" + dayOfMonth;
                }
                String selectedDate = dayFormattedText + "-"
                        + month[monthOfYear] + "-" + year;

                // isTpExist comes from the local database for the dd-MMM-yyyy text and later
                // decides how the holiday dialogs finish. Remarks, party and retailer are cleared
                // before either branch, so the previous day's text is not kept.
                isTpExist = databaseHelper.isTpExist(selectedDate);
                boolean isUniversalHoliday = databaseHelper.isUniversalHoliday(selectedDate);
                edRemarks.setText("");
                edParty.setText("");
                edRetailer.setText("");
                // A national holiday cannot be planned. If a local plan already exists for it,
                // only a message is shown. Otherwise the holiday name is looked up by its yy/MM/dd
                // form, and showDialogUniversalHoliday offers to record the day as a holiday.
                if (isUniversalHoliday) {
                    if (isTpExist) {
                        Util.displayDialog(getActivity(), "You can not make DCR for National Holiday.");
                    } else {
                        try {
                            sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                            holidayDate = sdf.parse(selectedDate);
                            sdf = new SimpleDateFormat("yy/MM/dd");
                            newDate = sdf.format(holidayDate);
                        } catch (ParseException e) {
                        }
                        String holidayName;
                        holidayName = databaseHelper.getHolidayName(newDate);
                        showDialogUniversalHoliday("National Holiday", "You can not make Tour Program for National Holiday.",
                                "Holiday", holidayName);
                    }
                } else {
                    // monthOfYear is zero-based as DatePicker delivers it, so
                    // checkDigit(monthOfYear + 1) gives the numeric month, e.g. 10 gives 11.
                    selectedMonth = monthOfYear;
                    selectedDay = dayOfMonth;

                    txtSelectDate.setText(selectedDate);
                    TourProgramFragment.this.selectedDate = dayFormattedText + "-"
                            + checkDigit(monthOfYear + 1) + "-" + year;

                    dayName = getDayFromDateString(TourProgramFragment.this.selectedDate, "dd-mm-yyyy");
                    txtDayName.setText(dayName);
                    isTpExist = databaseHelper.isTpExist(txtSelectDate
                            .getText().toString());
                    try {
                        sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        holidayDate = sdf.parse(txtSelectDate.getText()
                                .toString());
                        sdf = new SimpleDateFormat("yy/MM/dd");
                        newDate = sdf.format(holidayDate);
                    } catch (ParseException e) {
                    }

                    // Staff and area lists are rebuilt from the singletons before the day's saved
                    // choices are applied. workedWithAdapter is cleared so the next work-with
                    // click builds an adapter over the new list instead of the old one.
                    arrListTPMRWorkedWith = new ArrayList<>();
                    arrListTPManagerWorkedWith = new ArrayList<>();
                    arrListTPSelectRouteMrWise = tpAreaSingleton.getNewTpAreaModelArrayList();
                    arrListTPWorkedWith = tpStaffSingleton.getNewTpStaffModelArrayList();
                    for (int i = 0; i < arrListTPWorkedWith.size(); i++) {
                        if (arrListTPWorkedWith.get(i).getDesigType().equalsIgnoreCase("MANAGER")) {
                            arrListTPManagerWorkedWith.add(arrListTPWorkedWith.get(i));
                        } else {
                            arrListTPMRWorkedWith.add(arrListTPWorkedWith.get(i));
                        }
                    }
                    workedWithAdapter = null;

                    // The picked day becomes a zero-based tpDetail index, e.g. day 15 gives 14,
                    // which is where a later save advances from.
                    positionOfDate = (dayOfMonth - 1);
                    alreadyExistTpInServer();
                }
            }
        }
    };

    private boolean isTpExist;
    private String newDate = "";
    SimpleDateFormat sdf = null;

    @Override
    public void onClick(View v) {

        // Opens the date picker with onDateSetListener as its callback.
        if (v == txtSelectDate) {
            DatePickerFragment dateDialog = new DatePickerFragment();
            dateDialog.setCallBack(onDateSetListener);
            dateDialog.show(getFragmentManager(), "datePicker");
        } else if (v == txtActivity) {
            // The three flags are set after show() so the search watcher knows which adapter to
            // filter.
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
            // Routes are offered only after at least one MR is chosen, because the route list is
            // built from the chosen MRs' areas in setDefaultData.
            String workedWithText = txtWorkedWith.getText().toString();
            if (!workedWithText.equalsIgnoreCase("--WORK WITH--")) {
                isSelectRouteClicked = true;
                fillSelectRouteData();
                dialog.show();
                isActivityDialogActive = false;
                isWorkWithDialogActive = false;
                isRouteDialogActive = true;

            } else {
                Util.displayDialog(getActivity(), "Please select work with");
            }
        } else if (v == txtSelectMembers) {
            fillAddmemberData();
            dialog.show();
        } else if (v == relSubmitTp) {
            // Submit needs a non-empty OBJECTIVE in the master JSON. That value is written by
            // updateExistingJsonOfTp, so an objective typed but not yet saved with the save button
            // does not count. A JSON error ends the click with no message.
            try {
                String objectiveString = existingTpJsonArray.getJSONObject(0).getString("OBJECTIVE");
                if (objectiveString.equalsIgnoreCase("")) {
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
            // ConfirmTpTask shows the outcome and, on success, marks the month confirmed.
            new ConfirmTpTask().execute();
        } else if (v == btnClose) {
            // Closing the picker is what turns the ticked rows into field text and rebuilds the
            // route area list, through setDefaultData.
            dialog.dismiss();
            setDefaultData();
        } else if (v == saveTPButton) {
            // Validation by activity type: type 3 needs both a work-with MR and a route, type 7
            // needs remarks, and other types save directly. Any exception thrown while saving is
            // shown as a toast.
            try {
                if (txtWorkedWith.getText().toString()
                        .equalsIgnoreCase("--WORK WITH--") && activityTypeCode == 3) {
                    Util.displayDialog(getActivity(), "Please select work with");
                } else if (txtSelectRoute.getText().toString()
                        .equalsIgnoreCase("--SELECT ROUTE--") && (activityTypeCode == 3)) {
                    Util.displayDialog(getActivity(), "Please select route");
                } else if (edRemarks.getText().toString().equalsIgnoreCase("") && (activityTypeCode == 7)) {
                    Util.displayDialog(getActivity(), "Please fill remarks");
                } else {
                    updateExistingJsonOfTp();
                }
            } catch (Exception e) {
                e.fillInStackTrace();
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (v == sammaryTPButton) {
            // The summary screen receives the whole month JSON as a string extra named
            // ExistingJson.
            Intent intent = new Intent(getActivity(), TourPlanDetailActivity.class);
            intent.putExtra("ExistingJson", existingTpJsonArray.toString());
            startActivity(intent);
        }
    }

    public ArrayList<DcrEntryWorkedWithModel> getArrListWorkedWith() {
        return arrListWorkedWithMrs;
    }

    /**
     * Returns whichever list tempArrListManager holds at the time; fillAddmemberData and
     * alreadyExistTpInServer each replace it.
     */
    public ArrayList<StaffModel> getArrListWorkedWithManagers() {
        return tempArrListManager;
    }

    /**
     * fillSelectRouteData can replace this list object, so a reference taken earlier can go stale.
     */
    public ArrayList<TerritoryModel> getArrListSelectRoute() {
        return arrListSelectRoute;
    }

    /**
     * setActivitySelection reads arrListActivity by position, so the list is sorted in place by
     * name, ignoring case, before the adapter is built over it.
     */
    private void fillActivityData() {

        Collections.sort(arrListActivity, new Comparator<TPActivityModel>() {

            @Override
            public int compare(TPActivityModel lhs, TPActivityModel rhs) {
                return lhs.getActName().compareToIgnoreCase(rhs.getActName());
            }
        });

        activityAdapter = new TourProgramActivityAdapter(this, arrListActivity, "MANAGER");
        lstViewFullData.setAdapter(activityAdapter);
        activityAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts the MR list in place by name. The adapter is reused while it exists, and because it
     * holds the same list object its rows follow the new order; setWorkWithSelection indexes that
     * same list.
     */
    private void fillWorkedWithData() {
        Collections.sort(arrListTPMRWorkedWith, new Comparator<StaffModel>() {

            @Override
            public int compare(StaffModel lhs, StaffModel rhs) {
                return lhs.getStaffName().compareToIgnoreCase(rhs.getStaffName());
            }
        });
        if (workedWithAdapter == null) {
            workedWithAdapter = new TourProgramMultipleWorkWithAdapter(this, arrListTPMRWorkedWith, "MANAGER");
        }
        lstViewFullData.setAdapter(workedWithAdapter);
        workedWithAdapter.notifyDataSetChanged();
    }

    /**
     * Offers the managers whose getMgrDesigType is MANAGER, sorted by name, and pre-ticks those
     * listed in jointStaffCode. The rows are the same StaffModel objects as in
     * arrListTPManagerWorkedWith, so ticks made here reach updateExistingJsonOfTp.
     */
    private void fillAddmemberData() {

        tempArrListManager = new ArrayList<>();
        for (int i = 0; i < arrListTPManagerWorkedWith.size(); i++) {
            if (arrListTPManagerWorkedWith.get(i).getMgrDesigType().equalsIgnoreCase("MANAGER")) {
                tempArrListManager.add(arrListTPManagerWorkedWith.get(i));
            }
        }

        Collections.sort(tempArrListManager, new Comparator<StaffModel>() {
            @Override
            public int compare(StaffModel lhs, StaffModel rhs) {
                return lhs.getStaffName().compareToIgnoreCase(rhs.getStaffName());
            }
        });

        // An empty jointStaffCode splits into one empty string, which matches only a staff code
        // that is itself empty.
        String[] staffCodes = jointStaffCode.split(",");

        for (int i = 0; i < tempArrListManager.size(); i++) {
            for (int j = 0; j < staffCodes.length; j++) {
                if (staffCodes[j].equalsIgnoreCase(tempArrListManager.get(i).getStaffCode())) {
                    tempArrListManager.get(i).setSelected(true);
                }
            }
        }
        tourProgramAddMemberAdapter = new TourProgramAddMemberAdapter(this, tempArrListManager);
        lstViewFullData.setAdapter(tourProgramAddMemberAdapter);
        tourProgramAddMemberAdapter.notifyDataSetChanged();
    }

    /**
     * Two lists are involved. arrListSelectRoute is loaded from the local territory table and
     * flagged against listOfExistingRouteData. When it is empty and the division code is not 10,
     * it gets a placeholder first row plus the user's territories; otherwise it is loaded for
     * meetingStaffCode. The adapter itself is built over arrListTPSelectRoute, the chosen MRs'
     * areas.
     */
    private void fillSelectRouteData() {

        if (arrListSelectRoute.size() == 0 &&
                !application.getLoginModel().getCompDivCode().equalsIgnoreCase("10")) {

            TerritoryModel territoryModel = new TerritoryModel();
            territoryModel.settName("--SELECT ROUTE--");
            arrListSelectRoute.add(territoryModel);

            ArrayList<TerritoryModel> allArrListSelectRoute;
            allArrListSelectRoute = databaseHelper.getTerritoryDataForTp(application.getStaffCode());
            arrListSelectRoute.addAll(allArrListSelectRoute);
        } else {
            arrListSelectRoute = databaseHelper.getTerritoryDataForTp(meetingStaffCode);
        }

        for (int i = 0; i < arrListSelectRoute.size(); i++) {
            for (int j = 0; j < listOfExistingRouteData.size(); j++) {
                if (arrListSelectRoute.get(i).gettCode().equalsIgnoreCase(listOfExistingRouteData.get(j).getRouteCode())) {
                    arrListSelectRoute.get(i).setFullSelected(1);
                }
            }
        }

        // Sorting changes arrListTPSelectRoute itself, so the adapter positions and the order
        // later written to tpRoute both follow area name.
        Collections.sort(arrListTPSelectRoute, new Comparator<TPAreaModel>() {
            @Override
            public int compare(TPAreaModel lhs, TPAreaModel rhs) {
                return lhs.getAreaName().compareToIgnoreCase(rhs.getAreaName());
            }
        });

        tourProgramSelectRouteAdapter = new TourProgramSelectRouteAdapter(this, arrListTPSelectRoute, "MANAGER");
        lstViewFullData.setAdapter(tourProgramSelectRouteAdapter);

        tourProgramSelectRouteAdapter.notifyDataSetChanged();
    }

    public void dismissFullViewDialog() {
        dialog.dismiss();
    }

    /**
     * Takes a row position in arrListActivity. The type code must be numeric, since it is parsed
     * into activityTypeCode. Types 4, 5 and 7 clear and lock the work-with, route and member
     * fields; any other type unlocks them.
     */
    public void setActivitySelection(int position) {

        TPActivityModel activityModel = arrListActivity.get(position);
        txtActivity.setText(activityModel.getActName());
        actCode = arrListActivity.get(position).getActCode();
        actName = activityModel.getActName();
        activityTypeCode = Integer.parseInt(activityModel.getActTypeCode());


        if (activityModel.getActTypeCode().equalsIgnoreCase("5") ||
                activityModel.getActTypeCode().equalsIgnoreCase("4") ||
                activityModel.getActTypeCode().equalsIgnoreCase("7")) {
            disableContent();
        } else {
            enableContent();
        }
    }

    /**
     * Which picker the shared dialog currently shows; only the search watcher reads them.
     */
    private boolean isActivityDialogActive = false;
    private boolean isWorkWithDialogActive = false;
    private boolean isRouteDialogActive = false;

    /**
     * Single-choice marking on arrListSelectRoute: the chosen position gets fullSelected 1, every
     * other entry gets 0, and its code becomes selectedRouteCode.
     */
    public void setRouteSelection(int position) {
        TerritoryModel routeModel = arrListSelectRoute.get(position);
        txtSelectRoute.setText(routeModel.gettName());
        selectedRouteCode = routeModel.gettCode();

        for (int i = 0; i < arrListSelectRoute.size(); i++) {
            if (i == position) {
                arrListSelectRoute.get(i).setFullSelected(1);
            } else {
                arrListSelectRoute.get(i).setFullSelected(0);
            }
        }
    }

    /**
     * Positions refer to arrListTPMRWorkedWith in its current sorted order.
     */
    public void setWorkWithSelection(int position, boolean isCheck) {
        arrListTPMRWorkedWith.get(position).setSelected(isCheck);
    }

    public void setWorkWithManagerSelection(int position, boolean isCheck) {
        tempArrListManager.get(position).setSelected(isCheck);
    }

    /**
     * Runs three fixed steps in order. Step 0 writes the route text from the current
     * arrListTPSelectRoute flags before step 1 rebuilds that list. Step 1 writes the work-with
     * text and keeps only the areas whose staff code belongs to a ticked MR, so areas of an
     * unticked MR drop out and are not saved even if flagged. Step 2 writes the member text.
     */
    private void setDefaultData() {
        for (int i = 0; i < 3; i++) {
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
                    // Each name is followed by ", "; trim drops the last space and the -1 drops
                    // the last comma. E.g. "AB, CD, " (length 8) trims to length 7, and
                    // substring(0, 6) yields "AB, CD". The codes are cut the same way into
                    // selectedRouteCode.
                    String buff = builderRouteTName.toString().substring(0, builderRouteTName.toString().trim().length() - 1);
                    selectedRouteCode = builderRouteTCode.toString().substring(0, builderRouteTCode.toString().trim().length() - 1);
                    txtSelectRoute.setText(buff);
                }
                isSelectRouteClicked = false;
            } else if (i == 1) {
                StringBuilder builderWorkWithName = new StringBuilder();
                selectedWorkWithStaffCodes = new ArrayList<>();
                for (int j = 0; j < arrListTPMRWorkedWith.size(); j++) {
                    if (arrListTPMRWorkedWith.get(j).isSelected()) {
                        builderWorkWithName.append(arrListTPMRWorkedWith.get(j).getStaffName() + ", ");
                        selectedWorkWithStaffCodes.add(arrListTPMRWorkedWith.get(j).getStaffCode());
                    }
                }
                if (builderWorkWithName.length() == 0) {
                    txtWorkedWith.setText("--WORK WITH--");
                } else {
                    String buff = builderWorkWithName.toString().substring(0,
                            builderWorkWithName.toString().trim().length() - 1);
                    txtWorkedWith.setText(buff);
                }

                arrListTPSelectRoute = new ArrayList<>();
                for (int l = 0; l < selectedWorkWithStaffCodes.size(); l++) {
                    for (int j = 0; j < arrListTPSelectRouteMrWise.size(); j++) {
                        if (selectedWorkWithStaffCodes.get(l).equalsIgnoreCase(arrListTPSelectRouteMrWise.get(j).getStaffCode())) {
                            arrListTPSelectRoute.add(arrListTPSelectRouteMrWise.get(j));
                        }
                    }
                }

            } else if (i == 2) {
                StringBuilder builderAddMemberName = new StringBuilder();
                for (int j = 0; j < tempArrListManager.size(); j++) {
                    if (tempArrListManager.get(j).isSelected()) {
                        builderAddMemberName.append(tempArrListManager.get(j).getStaffName() + ", ");
                    }
                }
                if (builderAddMemberName.length() == 0) {
                    txtSelectMembers.setText("--Add Members--");
                } else {
                    String buff = builderAddMemberName.toString().substring(0,
                            builderAddMemberName.toString().trim().length() - 1);
                    txtSelectMembers.setText(buff);
                }
            }
        }
    }

    /**
     * month is zero-based as in Calendar, and an out-of-range month returns 0. Setting day 1
     * before asking for the actual maximum keeps today's day of month from rolling the date over,
     * e.g. month 1 gives 28 or 29 depending on the year.
     */
    public static int getDaysInMonth(int month, int year) {
        if (month < 0 || month >= 12) {
            return 0;
        }
        int daysInMonth = 0;
        try {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, 1);
            daysInMonth = cal.getActualMaximum(Calendar.DATE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return daysInMonth;
    }

    int selectedMonth;
    int selectedDay;
    private String selectedDate;

    /**
     * Pads one-digit values to two characters: 7 gives 07, and 12 stays 12.
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Replaces this screen with a new instance, which re-reads the stored day index, month, year
     * and month JSON in initComponents.
     */
    private void reloadFragment() {
        TourProgramFragment tourProgramFragment = new TourProgramFragment();
        Util.startFragment(tourProgramFragment, getActivity()
                .getSupportFragmentManager(), "DashboardFragment");
    }

    /**
     * Fills a master model from login data, the platform string and the shown date and objective;
     * apostrophes in the objective become spaces.
     */
    private void insertTpMasterData() {

        TourProgramMaterModel materModel = new TourProgramMaterModel();
        materModel.setStaffCodeMasterTp(application.getStaffCode());
        materModel.setVisitingMonthMasterTp(txtSelectDate.getText().toString());
        materModel.setIsCompleteMasterTp(isCompleteTp);
        materModel.setObjectiveMasterTp(edObjective.getText().toString().replace("'", " "));
        materModel.setDesigCode(application.getLoginModel().getDesigCode());
        materModel.setHqCode(application.getLoginModel().getHqCode());
        materModel.setVersionNo(getActivity().getResources().getString(R.string.version));
        materModel.setPlatform(fullPlatformDetail);
        materModel.setHostName("Android");
        materModel.setUserName(application.getLoginModel().getStaffName());

    }

    public void insertDataToTourDetail(int TCodeMaster) {
        // The loop stops at the first selected route in the user's HQ with hqType 0; each entry
        // before that sets 1. E.g. with login HQ H1 and selected routes in H2 then H1, the first
        // sets 1 and the second sets 0 and stops. An empty list leaves hqType unchanged, such as
        // the -1 set by the holiday dialogs.
        for (int i = 0; i < arrListSelectRoute.size(); i++) {
            if (arrListSelectRoute.get(i).getFullSelected() == 1 &&
                    arrListSelectRoute.get(i).getHqCode().equalsIgnoreCase(application.getLoginModel().getHqCode())) {
                hqType = 0;
                break;
            } else {
                hqType = 1;
            }
        }
        TourProgramDetailModel detailModel = new TourProgramDetailModel();
        detailModel.setTourProgramCode(String.valueOf(TCodeMaster));
        detailModel.setVisitingDay(txtSelectDate.getText().toString());
        detailModel.setRemarks(edRemarks.getText().toString());
        detailModel.setIsLeave(isLeaving);
        detailModel.setIsHoliday(isHoliday);
        detailModel.setHolidayName(holidayName);
        detailModel.setIsWeeklyOff(isWeeklyOff);
        detailModel.setIsWorkingDay(isWorkingDay);
        detailModel.setHqType(hqType);
        detailModel.setActivityName(actName);
        detailModel.setActivityCode(activityCode);
        detailModel.setActivityTypeCode(activityTypeCode);
        detailModel.setMeetingStaffCode(meetingStaffCode);
        detailModel.setMeetingStaffName(meetingStaffName);
        detailModel.setJointStaffCode(jointStaffCode);
        detailModel.setJointStaffName(txtSelectMembers.getText().toString());
        detailModel.settCustomer(edParty.getText().toString());
        detailModel.settRetailer(edRetailer.getText().toString());
    }

    /**
     * Collects one route model per arrListSelectRoute entry with fullSelected 1, each stamped with
     * the given program code and the shown date.
     */
    public void insertDataIntoTourRoute(int TOUR_PROGRAM_CODE) {
        ArrayList<TourProgramRouteModel> arrListTourProgramRouteModels = new ArrayList<>();
        for (int i = 0; i < arrListSelectRoute.size(); i++) {
            if (arrListSelectRoute.get(i).getFullSelected() == 1) {
                TourProgramRouteModel routeModel = new TourProgramRouteModel();
                routeModel.setTourProgramCode(TOUR_PROGRAM_CODE);
                routeModel.setRouteCode(arrListSelectRoute.get(i).gettCode());
                routeModel.setRouteName(arrListSelectRoute.get(i).gettName());
                routeModel.setVisitingDate(txtSelectDate.getText().toString());
                arrListTourProgramRouteModels.add(routeModel);
            }
        }
    }

    // show alert dialog weekly off
    public void showDialog(String title, String message, final String wOf,
                           final String weeklyOff) {
        // wOf picks the case, WeeklyOff or Holiday, and weeklyOff is the name stored as remarks
        // and holidayName. "Not Working" records the day with activity and meeting code "1" and
        // hqType -1 and then moves on; "Working" only closes the alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title).setMessage(message);

        builder.setNegativeButton("Not Working",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // save data of isWeeklyOff
                        if (wOf.equals("WeeklyOff")) {
                            edRemarks.setText(weeklyOff);
                            isLeaving = 0;
                            isWeeklyOff = 1;
                            isWorkingDay = 0;
                            isHoliday = 0;
                            holidayName = weeklyOff;

                            hqType = -1;
                            activityCode = "1";
                            meetingStaffCode = "1";
                            actName = "";
                            databaseHelper.getTourMasterCount();
                            // A master count of 0 or less means no master row exists yet, so one
                            // is prepared first; the count itself is then passed as the master
                            // code for the detail.
                            if (databaseHelper.getTourMasterCount() <= 0) {
                                insertTpMasterData();
                            }
                            int TCodeMaster = databaseHelper.getTourMasterCount();
                            insertDataToTourDetail(TCodeMaster);
                            txtSelectRoute.setText("");
                        }
                        // save data of isHoliday
                        else if (wOf.equals("Holiday")) {
                            edRemarks.setText(weeklyOff);
                            isLeaving = 0;
                            isWeeklyOff = 0;
                            isWorkingDay = 0;
                            isHoliday = 1;
                            holidayName = weeklyOff;
                            hqType = -1;
                            activityCode = "1";
                            meetingStaffCode = "1";
                            actName = "";
                            databaseHelper.getTourMasterCount();
                            if (databaseHelper.getTourMasterCount() <= 0) {
                                insertTpMasterData();
                            }

                            int TCodeMaster = databaseHelper.getTourMasterCount();
                            insertDataToTourDetail(TCodeMaster);
                            txtSelectRoute.setText("");
                        }

                        // For a new local plan, reaching the last day, where lastInsertedTpday
                        // equals totalDaysInMonth - 1, marks the program complete and returns to
                        // the dashboard; otherwise the screen reloads. For an existing plan only a
                        // toast is shown, asking for a sync when the master is already complete.
                        if (!isTpExist) {
                            if (lastInsertedTpday == totalDaysInMonth - 1) {
                                Util.displayDialog(getActivity(),
                                        "Your Tour Program is Completed On Offline Mode. Kindly Sync From Setting");
                                databaseHelper.updateIsComleteTourProgram(1);
                                Util.startFragment(new DashboardFragment(),
                                        getActivity().getSupportFragmentManager(),
                                        "DashboardFragment");
                            } else {
                                reloadFragment();
                            }
                        } else {
                            if (databaseHelper.getIsCompleteFromTpMaster()
                                    .equalsIgnoreCase("1")) {
                                Toast.makeText(
                                        getActivity(),
                                        "Updated Successfully,Please Sync Your Tour Program From Setting",
                                        Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), "Updated Successfully",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
        builder.setPositiveButton("Working",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // dialog here is the alert's DialogInterface parameter, not the picker
                        // field of the same name.
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    // National Holiday

    public void showDialogUniversalHoliday(String title, String message,
                                           final String wOf, final String weeklyOff) {
        // Same recording as showDialog's Holiday case, but with a single OK button. Any wOf other
        // than Holiday skips the recording and still runs the navigation below.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title).setMessage(message);

        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (wOf.equals("Holiday")) {
                    edRemarks.setText(weeklyOff);
                    isLeaving = 0;
                    isWeeklyOff = 0;
                    isWorkingDay = 0;
                    isHoliday = 1;
                    holidayName = weeklyOff;
                    hqType = -1;
                    activityCode = "1";
                    meetingStaffCode = "1";
                    actName = "";
                    databaseHelper.getTourMasterCount();
                    if (databaseHelper.getTourMasterCount() <= 0) {
                        insertTpMasterData();
                    }

                    int TCodeMaster = databaseHelper.getTourMasterCount();
                    insertDataToTourDetail(TCodeMaster);
                    txtSelectRoute.setText("");
                }

                if (!isTpExist) {
                    if (lastInsertedTpday == totalDaysInMonth - 1) {
                        Util.displayDialog(getActivity(),
                                "Your Tour Program is Completed On Offline Mode. Kindly Sync From Setting");
                        databaseHelper.updateIsComleteTourProgram(1);
                        Util.startFragment(new DashboardFragment(),
                                getActivity().getSupportFragmentManager(),
                                "DashboardFragment");
                    } else {
                        reloadFragment();
                    }
                } else {
                    if (databaseHelper.getIsCompleteFromTpMaster()
                            .equalsIgnoreCase("1")) {
                        Toast.makeText(getActivity(),
                                "Updated Successfully,Please Sync Your Tour Program From Setting", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        Toast.makeText(getActivity(), "Updated Successfully", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        builder.show();
    }

    // get the weekday name of a dd-MM-yyyy date

    public String getDayFromDateString(String stringDate,
                                       String dateTimeFormat) {
        // The string is always parsed with the dd-MM-yyyy pattern. Calendar.DAY_OF_WEEK runs from
        // 1 for Sunday to 7 for Saturday, so subtracting one indexes days directly. Any parse
        // failure returns an empty string.
        String strDay = "";
        Date date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            date = dateFormat.parse(stringDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int day = (cal.get(Calendar.DAY_OF_WEEK) - 1);
            if (day < 0)
                day = day + 7;
            strDay = days[day];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strDay;
    }

    /**
     * Unlocks the staff and route pickers and lets party and retailer take focus again.
     */
    private void enableContent() {
        txtWorkedWith.setEnabled(true);
        txtSelectRoute.setEnabled(true);
        txtSelectMembers.setEnabled(true);
        edRetailer.setFocusable(true);
        edParty.setFocusable(true);
    }

    /**
     * Clears the meeting and joint staff codes and resets the work-with and route text to the
     * placeholders, so onClick's checks treat them as unset. The member text is kept but its
     * picker is locked.
     */
    private void disableContent() {
        meetingStaffCode = "";
        meetingStaffName = "";
        jointStaffCode = "";
        txtWorkedWith.setText("--WORK WITH--");
        txtSelectRoute.setText("--SELECT ROUTE--");
        txtWorkedWith.setEnabled(false);
        txtSelectRoute.setEnabled(false);
        txtSelectMembers.setEnabled(false);
        edRetailer.setFocusable(false);
        edParty.setFocusable(false);
    }

    /**
     * Loads the day from the local database by date text rather than from the month JSON, copying
     * flags, staff, activity and text fields into the form; the objective comes from the local
     * master.
     */
    public void setAlreadyExistData(String getSelectedDate) {
        listOfExistingRouteData = new ArrayList<>();
        TourProgramDetailModel model = databaseHelper
                .getExistingTpDetail(getSelectedDate);

        isLeaving = model.getIsLeave();
        isWeeklyOff = model.getIsWeeklyOff();
        isWorkingDay = model.getIsWorkingDay();
        isHoliday = model.getIsHoliday();
        holidayName = model.getHolidayName();

        meetingStaffCode = model.getMeetingStaffCode();
        meetingStaffName = model.getMeetingStaffName();
        jointStaffCode = model.getJointStaffCode();


        activityCode = model.getActivityCode();
        activityTypeCode = model.getActivityTypeCode();
        txtActivity.setText(model.getActivityName());
        txtWorkedWith.setText(meetingStaffName);
        txtSelectMembers.setText(model.getJointStaffName());
        edRemarks.setText(model.getRemarks());
        edObjective.setText(databaseHelper.getObjectiveFromTpMaster());
        edParty.setText(model.gettCustomer());
        edRetailer.setText(model.gettRetailer());

        StringBuilder builderRouteName = new StringBuilder();
        StringBuilder builderRouteCode = new StringBuilder();
        for (int j = 0; j < listOfExistingRouteData.size(); j++) {
            builderRouteName.append(listOfExistingRouteData.get(j).getRouteName() + ", ");
            builderRouteCode.append(listOfExistingRouteData.get(j).getRouteCode() + ", ");
        }
        if (builderRouteName.length() == 0) {
            txtSelectRoute.setText("");
        } else {
            String buff = builderRouteName.toString().substring(0, builderRouteName.toString().trim().length() - 1);
            selectedRouteCode = builderRouteCode.toString().substring(0, builderRouteCode.toString().trim().length() - 1);
            txtSelectRoute.setText(buff);
        }
        // When the application's MCount exceeds 10 and the device is online, the local territory
        // table is cleared and territories for meetingStaffCode are fetched again.
        if (application.getMCount() > 10) {
            if (Util.isInternetAvailable(getActivity())) {
                databaseHelper.deleteTerritoryMasterData();
                if (meetingStaffCode != null) {
                    new TerritoryTaskForRoute().execute();
                }
            } else {
                Util.displayDialog(getActivity(),
                        getString(R.string.internet_connection_not_found));

            }
        }
    }

    /**
     * Null or empty gives an empty string; otherwise only the first character is upper-cased, e.g.
     * abc becomes Abc.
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
     * Expects an activity named FIELD ACTIVITY, matched ignoring case, in arrListActivity; its
     * code and name become actCode and actName.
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
        actCode = activityModel.getActCode();
        actName = activityModel.getActName();

        if (activityModel.getActCode().equalsIgnoreCase("5") ||
                activityModel.getActCode().equalsIgnoreCase("4") ||
                activityModel.getActCode().equalsIgnoreCase("7")) {
            disableContent();
        } else {
            enableContent();
        }
    }

    /**
     * Party and retailer rows are shown only when the login's division code is 10 and are removed
     * from layout otherwise.
     */
    public void hideShowViews() {
        if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("10")) {
            relParty.setVisibility(View.VISIBLE);
            relRetailer.setVisibility(View.VISIBLE);
        } else {
            relParty.setVisibility(View.GONE);
            relRetailer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows an untitled dialog with the month length and these counts from the local database:
     * days entered, working days, weekly offs, holidays and leaves.
     */
    public void showSummery() {
        Dialog dialog = new Dialog(getActivity(), 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.summery_of_tour_program);

        TextView totalDaysOfMonth = (TextView) dialog.findViewById(R.id.days_in_month);
        TextView enterdDays = (TextView) dialog.findViewById(R.id.total_days);
        TextView workingDays = (TextView) dialog.findViewById(R.id.working_days);
        TextView weeklyOff = (TextView) dialog.findViewById(R.id.weekly_off);
        TextView holidays = (TextView) dialog.findViewById(R.id.holidays);
        TextView leaves = (TextView) dialog.findViewById(R.id.leaves);

        totalDaysOfMonth.setText(String.valueOf(totalDaysInMonth));
        enterdDays.setText(String.valueOf(databaseHelper.getTotaldaysInserted()));
        workingDays.setText(String.valueOf(databaseHelper.getTotalWorkingDays()));
        weeklyOff.setText(String.valueOf(databaseHelper.getTotalWeeklyOff()));
        holidays.setText(String.valueOf(databaseHelper.getTotalHoliDays()));
        leaves.setText(String.valueOf(databaseHelper.getTotalLeavesDays()));

        dialog.show();
    }

    /**
     * Applies the saved entry for the displayed date to the form. It scans every tpDetail entry
     * for a TPDATE equal to txtSelectDate, ignoring case. On a match it ticks the MRs named by
     * tpRoute MRCODE, gathers those MRs' areas and flags areas whose code equals ROUTECODE, and
     * tpStaff STAFFCODE ticks managers. It then sets the activity and builds the three field
     * texts; a JSON error stops it part-way.
     */
    public void alreadyExistTpInServer() {
        TPMasterModel tpMasterModel = new TPMasterModel();
        ArrayList<TourProgramDetailModel> listOfTourProgramDetails = new ArrayList<>();
        ArrayList<TourProgramRouteModel> listOfTourPgmRouteModels = new ArrayList<>();
        try {
            selectedDateTpMasterJsonObject = existingTpJsonArray.getJSONObject(0);

            String objective = selectedDateTpMasterJsonObject.getString("OBJECTIVE");

            // A literal "null" string is shown as an empty objective.
            if (objective.equalsIgnoreCase("null")) {
                edObjective.setText("");
            } else {
                edObjective.setText(selectedDateTpMasterJsonObject.getString("OBJECTIVE"));
            }


            for (int i = 0; i < existingTpJsonArray.length(); i++) {
                JSONArray existingTpDetailJsonArray = existingTpJsonArray.getJSONObject(i).getJSONArray("tpDetail");
                for (int j = 0; j < existingTpDetailJsonArray.length(); j++) {
                    if (existingTpDetailJsonArray.getJSONObject(j).getString("TPDATE").equalsIgnoreCase(txtSelectDate.getText().toString())) {
                        selectedDateJsonObject = existingTpDetailJsonArray.getJSONObject(j);
                        actCode = existingTpDetailJsonArray.getJSONObject(j).getString("ACTCODE");
                        actName = existingTpDetailJsonArray.getJSONObject(j).getString("ACTNAME");
                        existingTpRouteModelJsonArray = existingTpDetailJsonArray.getJSONObject(j).getJSONArray("tpRoute");
                        existingTpStaffModelJsonArray = existingTpDetailJsonArray.getJSONObject(j).getJSONArray("tpStaff");
                        arrListTPSelectRoute = new ArrayList<>();
                        if (existingTpRouteModelJsonArray.length() > 0) {
                            for (int k = 0; k < existingTpRouteModelJsonArray.length(); k++) {
                                for (int l = 0; l < arrListTPMRWorkedWith.size(); l++) {
                                    if (existingTpRouteModelJsonArray.getJSONObject(k).getString("MRCODE").equalsIgnoreCase(arrListTPMRWorkedWith.get(l).getStaffCode())) {
                                        arrListTPMRWorkedWith.get(l).setSelected(true);
                                    }
                                }
                                for (int l = 0; l < arrListTPSelectRouteMrWise.size(); l++) {
                                    if (existingTpRouteModelJsonArray.getJSONObject(k).getString("MRCODE").equalsIgnoreCase(arrListTPSelectRouteMrWise.get(l).getStaffCode())) {
                                        arrListTPSelectRoute.add(arrListTPSelectRouteMrWise.get(l));
                                    }
                                }
                                // Each MRCODE pass re-adds that MR's areas, so the list is
                                // de-duplicated in insertion order, by TPAreaModel equality,
                                // before the ROUTECODE flags are set.
                                LinkedHashSet<TPAreaModel> areaModelSet = new LinkedHashSet<TPAreaModel>(arrListTPSelectRoute);
                                arrListTPSelectRoute = new ArrayList<>(areaModelSet);
                                for (int l = 0; l < arrListTPSelectRoute.size(); l++) {
                                    if (existingTpRouteModelJsonArray.getJSONObject(k).getString("ROUTECODE").equalsIgnoreCase(arrListTPSelectRoute.get(l).getAreaCode())) {
                                        arrListTPSelectRoute.get(l).setFullSelected(true);
                                    }
                                }
                            }
                        }
                        if (existingTpStaffModelJsonArray.length() > 0) {
                            for (int k = 0; k < existingTpStaffModelJsonArray.length(); k++) {
                                for (int l = 0; l < arrListTPManagerWorkedWith.size(); l++) {
                                    if (existingTpStaffModelJsonArray.getJSONObject(k).getString("STAFFCODE").equalsIgnoreCase(arrListTPManagerWorkedWith.get(l).getStaffCode())) {
                                        arrListTPManagerWorkedWith.get(l).setSelected(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // No activity, or ACTCODE 1 or 17, defaults the form to FIELD ACTIVITY with code 12
            // and type 3, which makes work-with and route required on save. Otherwise the type
            // comes from the matching activity, and types 4, 5 and 7 lock the staff and route
            // fields.
            if (actCode.equalsIgnoreCase("") || actCode.equalsIgnoreCase("1") || actCode.equalsIgnoreCase("17")) {
                actCode = "12";
                actName = "FIELD ACTIVITY";
                activityTypeCode = 3;
                txtActivity.setText("FIELD ACTIVITY");
                enableContent();
            } else {
                txtActivity.setText(actName);
                for (int j = 0; j < arrListActivity.size(); j++) {
                    TPActivityModel activityModel = arrListActivity.get(j);
                    if (activityModel.getActCode().equalsIgnoreCase(actCode)) {
                        activityTypeCode = Integer.parseInt(activityModel.getActTypeCode());
                        if (activityModel.getActTypeCode().equalsIgnoreCase("5") ||
                                activityModel.getActTypeCode().equalsIgnoreCase("4") ||
                                activityModel.getActTypeCode().equalsIgnoreCase("7")) {
                            disableContent();
                        } else {
                            enableContent();
                        }
                        break;
                    }
                }
            }

            StringBuilder builderWorkWithName = new StringBuilder();
            for (int j = 0; j < arrListTPMRWorkedWith.size(); j++) {
                if (arrListTPMRWorkedWith.get(j).isSelected()) {
                    builderWorkWithName.append(arrListTPMRWorkedWith.get(j).getStaffName() + ", ");
                }
            }

            if (builderWorkWithName.length() == 0) {
                txtWorkedWith.setText("--WORK WITH--");
            } else {
                String buff = builderWorkWithName.toString()
                        .substring(0, builderWorkWithName.toString().trim().length() - 1);
                txtWorkedWith.setText(buff);

            }

            StringBuilder builderAddMemberName = new StringBuilder();
            // tempArrListManager now refers to this same list, so setWorkWithManagerSelection
            // positions match it until fillAddmemberData replaces it.
            tempArrListManager = arrListTPManagerWorkedWith;
            for (int j = 0; j < arrListTPManagerWorkedWith.size(); j++) {
                if (arrListTPManagerWorkedWith.get(j).isSelected()) {
                    builderAddMemberName.append(arrListTPManagerWorkedWith.get(j).getStaffName() + ", ");
                }
            }
            if (builderAddMemberName.length() == 0) {
                txtSelectMembers.setText("--ADD MEMBER--");
            } else {
                String buff = builderAddMemberName.toString().substring(0,
                        builderAddMemberName.toString().trim().length() - 1);
                txtSelectMembers.setText(buff);
            }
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
                String buff = builderRouteTName.toString().substring(0, builderRouteTName.toString().trim().length() - 1);
                selectedRouteCode = builderRouteTCode.toString().substring(0, builderRouteTCode.toString().trim().length() - 1);
                txtSelectRoute.setText(buff);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Writes the form into the month JSON in place; it needs selectedDateJsonObject to point at
     * the displayed day's entry found by alreadyExistTpInServer. Master fields are refreshed from
     * login data, with TPMONTH one-based, so selectedMonthValue 0 gives 1. The day's tpRoute and
     * tpStaff arrays are rebuilt from scratch, so unticked managers and unflagged or dropped areas
     * disappear from them.
     */
    public void updateExistingJsonOfTp() {
        try {
            selectedDateTpMasterJsonObject.put("TPCODE", "");
            selectedDateTpMasterJsonObject.put("STAFFCODE", application.getStaffCode());
            selectedDateTpMasterJsonObject.put("STAFFNAME", application.getLoginModel().getStaffName());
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

            for (int i = 0; i < arrListTPManagerWorkedWith.size(); i++) {
                if (arrListTPManagerWorkedWith.get(i).isSelected()) {
                    JSONObject staffModel = new JSONObject();
                    // Each child entry is tied to its day through the day's existing TPDAYCODE.
                    staffModel.put("TPDAYCODE", selectedDateJsonObject.getString("TPDAYCODE"));
                    staffModel.put("STAFFCODE", arrListTPManagerWorkedWith.get(i).getStaffCode());
                    staffModel.put("STAFFNAME", arrListTPManagerWorkedWith.get(i).getStaffName());
                    existingTpStaffModelJsonArray.put(staffModel);
                }
            }
            for (int i = 0; i < arrListTPSelectRoute.size(); i++) {
                if (arrListTPSelectRoute.get(i).isFullSelected()) {
                    JSONObject routeModel = new JSONObject();
                    routeModel.put("TPDAYCODE", selectedDateJsonObject.getString("TPDAYCODE"));
                    routeModel.put("ROUTECODE", arrListTPSelectRoute.get(i).getAreaCode());
                    routeModel.put("ROUTENAME", arrListTPSelectRoute.get(i).getAreaName());
                    routeModel.put("MRCODE", arrListTPSelectRoute.get(i).getStaffCode());
                    routeModel.put("MRNAME", arrListTPSelectRoute.get(i).getStaffName());
                    existingTpRouteModelJsonArray.put(routeModel);
                }
            }
            selectedDateJsonObject.put("tpRoute", existingTpRouteModelJsonArray);
            selectedDateJsonObject.put("tpStaff", existingTpStaffModelJsonArray);
            System.out.print(existingTpJsonArray.toString());


            // The month counts as complete when the edited date is the last tpDetail entry; the
            // position is then not advanced and the user is told to save and confirm. Otherwise
            // the next index is stored and a fresh fragment opens on it.
            JSONArray jsonArrayOfTpDetail = null;
            jsonArrayOfTpDetail = existingTpJsonArray.getJSONObject(0).getJSONArray("tpDetail");
            if (jsonArrayOfTpDetail.getJSONObject(jsonArrayOfTpDetail.length() - 1).getString("TPDATE").equalsIgnoreCase(txtSelectDate.getText().toString())) {
                isTpCompleteForExistingMonth = true;
            } else {
                isTpCompleteForExistingMonth = false;
            }
            if (isTpCompleteForExistingMonth){
                Util.displayDialog(getActivity(),"Now your t.p has been completed kindly click on Save & Confirm");
            }else{
                application.setPositionOfTpDate(positionOfDate + 1);
                reloadFragment();
                Toast.makeText(getActivity(), "Save Successfully", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Fetches territories for meetingStaffCode on a background thread. Back on the UI thread, if
     * the fragment is still attached, a success refills the route picker data and reruns
     * setDefaultData.
     */
    public class TerritoryTaskForRoute extends
            AsyncTask<Void, Void, Void> {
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

            response = wsTerritory.executeWebservice(meetingStaffCode);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The user may have left the screen while the routes loaded; then there is nothing to show.
            if (!isAdded()) {
                return;
            }

            // An empty meetingStaffCode means no MR is chosen, so the picker is not refilled.
            if (!meetingStaffCode.equalsIgnoreCase("")) {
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

    /**
     * Detaches the listeners of the editing and submit controls; txtSelectMembers and the summary
     * button keep theirs, so the member list and the summary stay reachable.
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
     * Asks the confirm service about the plan's month, sent one-based, and year; the result is
     * handled on the UI thread below.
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
        protected String doInBackground(Void... arg0) {
            return wsConfirmTp.executeWebservice(String.valueOf(selectedMonthValue + 1), String.valueOf(selectedYearValue));
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The user may have left the screen while the confirm ran; then there is nothing to show.
            if (!isAdded()) {
                return;
            }
            // "Incomplete TP" means days are still missing. Any other non-null response is shown and
            // treated as confirmed, and CONFIRM is set to 1 so the next save sends it.
            if (response == null) {
                Util.displayDialog(getActivity(), "Unable to confirm Tour Program, please try again");
            } else if (response.equalsIgnoreCase("Incomplete TP")) {
                Util.displayDialog(getActivity(), "Please fill Tp all days for this month");
            } else {
                Util.displayDialog(getActivity(), response);
                relConfirmTp.setOnClickListener(null);
                confirmText.setText("CONFIRMED");
                try {
                    // Storing the number 1 and reading it back with getString gives "1", the value
                    // initComponents tests, and confirmValue carries it into the next
                    // updateExistingJsonOfTp.
                    existingTpJsonArray.getJSONObject(0).put("CONFIRM", 1);
                    confirmValue = existingTpJsonArray.getJSONObject(0).getString("CONFIRM");
                } catch (JSONException e) {

                }
            }
        }
    }

    /**
     * Sends the whole month JSON as one string, with every day's tpRoute and tpStaff, not only the
     * current day.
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
        protected String doInBackground(Void... arg0) {
            return wsSaveTp.executeWebservice(existingTpJsonArray.toString());
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // Both branches dismiss the progress dialog and show the service's response text; the
            // error code only picks the branch.
            if (wsSaveTp.getErrorCode().equalsIgnoreCase("0")) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The user may have left the screen while the save ran; then there is nothing to show.
                if (!isAdded()) {
                    return;
                }
                Util.displayDialog(getActivity(), response);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                Util.displayDialog(getActivity(), response);
            }
        }
    }
}
