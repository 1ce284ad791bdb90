/*
 * Collects the header of a daily call report for one date: activity, MR, joint-work staff,
 * territory, remark and, for one division group, a start time. onCreate reads the date from the
 * intent, loads activity rows from DatabaseHelper and per-date MR, manager and territory lists
 * from singletons. It then pre-fills the form from the day's saved entry in selectedDateJsonObject
 * or, when that entry has no activity code yet, from tpSelectedDate. Choices live as isSelected
 * flags on the model lists, and the set...OnText methods turn those flags into labels. onClick's
 * save branch checks the labels, writes the choices into selectedDateJsonObject, and then either
 * closes the day locally or moves on to party entry. AreaTask and PartymasterTask fetch areas and
 * parties for the selected MR codes, and the activity type code held by the application decides
 * which cards hideShowView shows.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.adapter.SelectActivityAdapter;
import com.talnevo.adapter.SelectActivityTypeAdapter;
import com.talnevo.adapter.SelectManagerAdapter;
import com.talnevo.adapter.SelectMrAdpater;
import com.talnevo.adapter.SelectTerritoryAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.db.DbUtils;
import com.talnevo.infiniteviewpager.SelectedManagerSigleton;
import com.talnevo.model.ActivityModel;
import com.talnevo.model.AreaModel;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.DayWiseTpDataSingleton;
import com.talnevo.model.SelectedMrSigleton;
import com.talnevo.model.SelectedTerritorySingleton;
import com.talnevo.model.StaffModel;
import com.talnevo.util.Util;
import com.talnevo.util.UtilCheckTpDeviation;
import com.talnevo.webservice.WSArea;
import com.talnevo.webservice.WSPartyMaster;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DcrEntryActivity extends Activity implements View.OnClickListener {

    private MankindApplication application;
    private DatabaseHelper databaseHelper;
    private TextView selectedDcrdatetxt, fromStationTxt, activityTxt, mrTxt, joinWorkTxt, territoryTxt, activityTypeTxt, dcrTimeTxt;
    private EditText remarks;
    private FloatingActionButton saveAndNextButton;
    private RelativeLayout relActivity, relSelectMr, relJoinWork, relTerritory, backBtn, homeBtn, relActivityType, dcrTimeRel;
    private ArrayList<ActivityModel> activityModelArrayList;
    private ArrayList<StaffModel> staffModelMRArrayList, staffModelManagerArrayList;
    private ProgressDialog progressDialog;
    /**
     * Activity code written into the day's JSON on save. onCreate starts it at "12", and it is
     * replaced by the saved entry, the TP data or a pick in either dialog; choosing a non-3
     * activity type clears it to "".
     */
    private String selectedActivityCode;
    String selecteddate;
    /**
     * Hour (0–23) and minute for the start time. Filled from the clock in onCreate when the
     * division group type is "2", and changed by the time picker.
     */
    int mHour;
    int mMinute;
    private CardView selectMrCardView, selectManagerCardview, selectTerrotoryCardview, timerCardView;
    /**
     * The saved entry for the selected date, taken from DayWiseJsonDataSingleton. An empty ACTCODE
     * in it means nothing has been saved for the day yet, which makes onCreate and setSelectedArea
     * fall back to the TP data.
     */
    private JSONObject selectedDateJsonObject;
    private ArrayList<AreaModel> areaModelArrayList = new ArrayList<>();
    private SelectedTerritorySingleton selectedTerritorySingleton = SelectedTerritorySingleton.getInstance();
    private SelectedMrSigleton selectedMrSigleton = SelectedMrSigleton.getInstance();
    private SelectedManagerSigleton selectedManagerSigleton = SelectedManagerSigleton.getInstance();
    /**
     * TP data for the selected date, holding ACTNAME, ACTTYPE, ACTCODE and the tpRoute and tpStaff
     * arrays that the setTp methods and setSelectedArea read.
     */
    private JSONObject tpSelectedDate;
    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();
    /**
     * Shared by setSelectedAreaOnText and setSelectedJointOnText, each of which replaces it with a
     * new builder before use. setSelectedMrOnText uses a local builder instead.
     */
    private StringBuilder stringBuilder;
    private int transitValue = 0;
    private ArrayList<ActivityModel> activityTpeModelArrayList;
    private DayWiseTpDataSingleton dayWiseTpDataSingleton = DayWiseTpDataSingleton.getInstance();
    private UtilCheckTpDeviation utilCheckTpDeviation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_new_dcr);
        // The application object carries state across screens: designation, division group,
        // activity codes, the selected date and the login model.
        application = (MankindApplication) getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
        selectedDateJsonObject = dayWiseJsonDataSingleton.getJsonObject();
        tpSelectedDate = dayWiseTpDataSingleton.getJsonObject();


        utilCheckTpDeviation = new UtilCheckTpDeviation(application, DcrEntryActivity.this);

        saveAndNextButton = findViewById(R.id.save_dcr);
        relActivity = findViewById(R.id.select_activity);
        relActivityType = findViewById(R.id.select_activity_type);
        relSelectMr = findViewById(R.id.select_mr);
        relJoinWork = findViewById(R.id.select_manager);
        relTerritory = findViewById(R.id.select_territory);
        backBtn = findViewById(R.id.back_btn);
        homeBtn = findViewById(R.id.home_btn);
        selectMrCardView = findViewById(R.id.card_view_select_mr);
        selectManagerCardview = findViewById(R.id.cardview_select_manager);
        selectTerrotoryCardview = findViewById(R.id.card_view_select_territori);
        dcrTimeRel = findViewById(R.id.time_picker_rel);
        dcrTimeTxt = findViewById(R.id.dcr_time_txt);
        timerCardView = findViewById(R.id.card_view_select_time);

        activityTxt = findViewById(R.id.activity_txt);
        activityTypeTxt = findViewById(R.id.activity_txt_type);
        mrTxt = findViewById(R.id.selected_mr_txt);
        joinWorkTxt = findViewById(R.id.join_work_txt);
        territoryTxt = findViewById(R.id.select_territory_txt);
        selectedDcrdatetxt = findViewById(R.id.dcr_date_txt);
        fromStationTxt = findViewById(R.id.from_station_txt);
        remarks = findViewById(R.id.remarks);

        // The "Date" extra is the key for every per-date singleton lookup below, and it is passed
        // on to PartyChemistActivity.
        selecteddate = getIntent().getStringExtra("Date");
        selectedDcrdatetxt.setText(selecteddate);

        // Only MR users get a territory list at start-up. For other designations the list stays
        // empty until AreaTask fetches areas for the MRs they select.
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            areaModelArrayList = selectedTerritorySingleton.getTerritoryListHashMap(selecteddate);
        }

        activityModelArrayList = new ArrayList<>();
        activityModelArrayList = databaseHelper.getActivityData();

        staffModelMRArrayList = selectedMrSigleton.getMrListHashMap(selecteddate);
        staffModelManagerArrayList = selectedManagerSigleton.getMangerListHashMap(selecteddate);
        // Default activity code, used if nothing below replaces it. It is the same code that
        // showActivityTypeDialog auto-selects for activity type 3.
        selectedActivityCode = "12";
        // Sorting happens before any pre-fill, so the positions shown in the dialogs match the
        // order of the lists whose flags get marked.
        sortJointStaffList();
        sortMrList();
        relActivity.setOnClickListener(this);
        relSelectMr.setOnClickListener(this);
        relJoinWork.setOnClickListener(this);
        relTerritory.setOnClickListener(this);
        saveAndNextButton.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
        relActivityType.setOnClickListener(this);
        dcrTimeRel.setOnClickListener(this);



        // Marks the activity whose name equals the activity label's current text and copies its
        // type and code into the application. The lookup is case-insensitive and stops at the
        // first match. The pre-fill steps below may overwrite these values.
        for (int i = 0; i < activityModelArrayList.size(); i++) {
            if (activityTxt.getText().toString().toLowerCase().equalsIgnoreCase(activityModelArrayList.get(i).getActName())) {
                activityModelArrayList.get(i).setSelected(true);
                application.setActivityTypeCode(activityModelArrayList.get(i).getActivityTypeCode());
                application.setActivityCode(activityModelArrayList.get(i).getActCode());
                break;
            }
        }



        // getString and getJSONArray throw JSONException when a key is missing, and
        // Integer.parseInt in the TP methods throws NumberFormatException. Both are caught by this
        // catch-all, so any fault stops the pre-fill at that point and leaves the remaining labels
        // at their layout text.
        try {
            fromStationTxt.setText(selectedDateJsonObject.getString("FROMHQNAME"));

            // An empty saved activity code means the day has not been filled yet, so the form is
            // seeded from the TP. Otherwise the saved entry is restored, using the MR or the
            // manager variant.
            if (selectedDateJsonObject.getString(DbUtils.ACTCODE).equalsIgnoreCase("")) {
                if (application.getDesigType().equalsIgnoreCase("MR")) {
                    setTpData();
                } else  {
                    // With the DCR_DATE_CHECK_BYPASS flag set, a non-MR user is pre-filled only
                    // when the TP for the date names an activity. Without the flag, setTpManager
                    // always runs.
                    if (databaseHelper.isCheckByPass("DCR_DATE_CHECK_BYPASS")) {
                        if (isTpExist()) {
                            setTpManager();
                        }
                    } else {
                        setTpManager();
                    }
                }
            } else {
                if (application.getDesigType().equalsIgnoreCase("MR")) {
                    setExistingData();
                } else {
                    setExistingDataManager();
                }
            }

        } catch (Exception e) {

        }


        // Runs after pre-fill so that the card visibility matches the activity type code just set.
        // activityTypeArray needs activityModelArrayList to be loaded, which is why it also runs
        // here.
        hideShowView();

        activityTypeArray();

        // The start-time card appears only for division group type "2". It is seeded with the
        // current clock time, so saving without opening the picker stores that time.
        if (application.getDivGroupType().equalsIgnoreCase("2")){
            Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            // The hour is printed in 24-hour form and the minute without zero padding; for
            // example, 14:05 shows as "14:5 PM".
            dcrTimeTxt.setText(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) +" "+getTimeAmPm(c.get(Calendar.HOUR_OF_DAY)));
            timerCardView.setVisibility(View.VISIBLE);
        } else {
            timerCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Activity type codes 5, 7, 4, 12, 10 and 14 hide the territory, joint-work and MR cards;
     * these are also the codes for which saving needs only a remark. Any other code, including 0,
     * shows territory and joint work. The MR card is shown only for non-MR designations, and in
     * the MR branch its visibility is left as it was.
     */
    public void hideShowView() {
        if (application.getActivityTypeCode() == 5 || application.getActivityTypeCode() == 7 || application.getActivityTypeCode() == 4 || application.getActivityTypeCode() == 12 || application.getActivityTypeCode() == 10 || application.getActivityTypeCode() == 14) {
            selectTerrotoryCardview.setVisibility(View.GONE);
            selectManagerCardview.setVisibility(View.GONE);
            selectMrCardView.setVisibility(View.GONE);
        } else {
            selectTerrotoryCardview.setVisibility(View.VISIBLE);
            if (application.getDesigType().equalsIgnoreCase("MR")) {
                selectManagerCardview.setVisibility(View.VISIBLE);
            } else {
                selectManagerCardview.setVisibility(View.VISIBLE);
                selectMrCardView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Single-choice picker over activityModelArrayList. Picking a row commits the choice at once
     * and closes the dialog; the close button dismisses without changing anything.
     */
    private void showActivityDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DcrEntryActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_activity_dcr, null);
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog.create();
        ListView listView = view.findViewById(R.id.activity_list_view);
        RelativeLayout relClose = view.findViewById(R.id.close_activity_dialog);
        final EditText searchActivity = view.findViewById(R.id.search_activity_dcr_ed);
        final SelectActivityAdapter activityListAdapter = new SelectActivityAdapter(getApplicationContext(), activityModelArrayList);
        listView.setAdapter(activityListAdapter);
        activityListAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The transit value of the chosen activity is stored on the application for later
                // screens.
                application.setTrasitValue(activityModelArrayList.get(position).getTransit());
                activityTxt.setText(activityModelArrayList.get(position).getActName());
                // Every flag is cleared first so that exactly one activity stays marked after the
                // pick.
                for (int i = 0; i < activityModelArrayList.size(); i++) {
                    activityModelArrayList.get(i).setSelected(false);
                }
                activityModelArrayList.get(position).setSelected(true);
                selectedActivityCode = activityModelArrayList.get(position).getActCode();
                application.setActivityTypeCode(activityModelArrayList.get(position).getActivityTypeCode());
                application.setActivityCode(activityModelArrayList.get(position).getActCode());
                dialog.dismiss();
                // Re-evaluated because the new activity type code can show or hide the territory,
                // MR and joint-work cards.
                hideShowView();
                // Resets the adapter's filter so a later opening of the dialog starts with the
                // full list.
                activityListAdapter.filter("");
            }
        });

        relClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        searchActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lower-cased with the default locale before it reaches the adapter
                // filter.
                String text = searchActivity.getText().toString().toLowerCase(Locale.getDefault());
                activityListAdapter.filter(text);
            }
        });

        dialog.show();
    }


    /**
     * Picker over the distinct activity types built by activityTypeArray. It reuses the activity
     * dialog layout with its own adapter.
     */
    private void showActivityTypeDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DcrEntryActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_activity_dcr, null);
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog.create();
        ListView listView = view.findViewById(R.id.activity_list_view);
        RelativeLayout relClose = view.findViewById(R.id.close_activity_dialog);
        final EditText searchActivity = view.findViewById(R.id.search_activity_dcr_ed);
        final SelectActivityTypeAdapter activityTypeListAdapter = new SelectActivityTypeAdapter(getApplicationContext(), activityTpeModelArrayList);
        listView.setAdapter(activityTypeListAdapter);
        activityTypeListAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                application.setTrasitValue(activityTpeModelArrayList.get(position).getTransit());
                activityTypeTxt.setText(activityTpeModelArrayList.get(position).getActivityTypeName());
                // Type 3 auto-picks the activity whose code is "12". Any other type clears the
                // activity label and code and sets the type code to 0, so hideShowView shows the
                // selection cards and the save check for an empty activity label blocks saving
                // until an activity is picked.
                if (activityTpeModelArrayList.get(position).getActivityTypeCode() == 3) {
                    for (int i = 0; i < activityModelArrayList.size(); i++) {
                        if (activityModelArrayList.get(i).getActCode().equalsIgnoreCase("12")) {
                            activityTxt.setText(activityModelArrayList.get(i).getActName());
                            activityModelArrayList.get(i).setSelected(true);
                            selectedActivityCode = activityModelArrayList.get(i).getActCode();
                            application.setActivityTypeCode(activityModelArrayList.get(i).getActivityTypeCode());
                            application.setActivityCode(activityModelArrayList.get(i).getActCode());
                            hideShowView();
                            // This filter reset only runs when an activity with code "12" is
                            // found.
                            activityTypeListAdapter.filter("");
                            break;
                        }
                    }
                } else {
                    activityTxt.setText("");
                    selectedActivityCode = "";
                    application.setActivityTypeCode(0);
                    hideShowView();
                }
                dialog.dismiss();
            }
        });

        relClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        searchActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = searchActivity.getText().toString().toLowerCase(Locale.getDefault());
                activityTypeListAdapter.filter(text);
            }
        });

        dialog.show();
    }

    /**
     * Multi-select picker over staffModelMRArrayList. Each tap toggles a flag, and the close
     * button is what commits the choice and triggers the territory reload.
     */
    private void showMRDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DcrEntryActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog.create();
        ListView listView = view.findViewById(R.id.mr_list_view);
        RelativeLayout relClose = view.findViewById(R.id.close_mr_dialog);
        final EditText searchMr = view.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = view.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");
        // The third constructor argument is passed as true here; its meaning lies inside
        // SelectMrAdpater.
        final SelectMrAdpater mrListAdapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        listView.setAdapter(mrListAdapter);
        mrListAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the row's flag: selected becomes unselected and the reverse.
                if (staffModelMRArrayList.get(position).isSelected()) {
                    staffModelMRArrayList.get(position).setSelected(false);
                } else {
                    staffModelMRArrayList.get(position).setSelected(true);
                }
                mrListAdapter.notifyDataSetChanged();
            }
        });

        relClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter is cleared before the label is rebuilt, and setSelectedMrOnText reads
                // the list itself, not the filtered view.
                mrListAdapter.filter("");
                setSelectedMrOnText();
                // The territories depend on which MRs are chosen, so each close empties the stored
                // area rows and fetches areas for the current MR codes. Offline, only a message is
                // shown and the territory list keeps its previous contents.
                if (Util.isInternetAvailable(DcrEntryActivity.this)) {
                    databaseHelper.deleteAllAreaRecord();
                    new AreaTask().execute();
                } else {
                    Util.displayDialog(DcrEntryActivity.this, "Please Check Internet Connection");
                }
                dialog.dismiss();
            }
        });

        searchMr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = searchMr.getText().toString().toLowerCase(Locale.getDefault());
                mrListAdapter.filter(text);
            }
        });

        dialog.show();
    }

    /**
     * Multi-select picker for joint-work staff over staffModelManagerArrayList. It uses the MR
     * dialog layout with a different header, and the close button refreshes the joint-work label.
     */
    private void showManagerDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DcrEntryActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog.create();
        ListView listView = view.findViewById(R.id.mr_list_view);
        RelativeLayout relClose = view.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = view.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = view.findViewById(R.id.header_txt);
        headerTxt.setText("Select Joint Work");
        final SelectManagerAdapter managerListAdapter = new SelectManagerAdapter(getApplicationContext(), staffModelManagerArrayList);
        listView.setAdapter(managerListAdapter);
        managerListAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (staffModelManagerArrayList.get(position).isSelected()) {
                    staffModelManagerArrayList.get(position).setSelected(false);
                } else {
                    staffModelManagerArrayList.get(position).setSelected(true);
                }
                managerListAdapter.notifyDataSetChanged();
            }
        });

        relClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                managerListAdapter.filter("");
                setSelectedJointOnText();
                dialog.dismiss();
            }
        });

        searchManager.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = searchManager.getText().toString().toLowerCase(Locale.getDefault());
                managerListAdapter.filter(text);
            }
        });

        dialog.show();
    }

    /**
     * Multi-select territory picker. The area list is re-read from the singleton on every opening,
     * so areas that AreaTask stored since the last opening appear here.
     */
    private void showAreaDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DcrEntryActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog.create();
        ListView listView = view.findViewById(R.id.mr_list_view);
        RelativeLayout relClose = view.findViewById(R.id.close_mr_dialog);
        final EditText searchArea = view.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = view.findViewById(R.id.header_txt);
        headerTxt.setText("Select Territory");
        // AreaTask stores its result under application.getSelectedDate(), while this reads under
        // the intent date, so the two must name the same date for fetched areas to show up.
        areaModelArrayList = selectedTerritorySingleton.getTerritoryListHashMap(selecteddate);
        final SelectTerritoryAdapter areaListAdapter = new SelectTerritoryAdapter(getApplicationContext(), areaModelArrayList, application.getDesigType());
        listView.setAdapter(areaListAdapter);
        areaListAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (areaModelArrayList.get(position).isSelected()) {
                    areaModelArrayList.get(position).setSelected(false);
                } else {
                    areaModelArrayList.get(position).setSelected(true);
                }
                areaListAdapter.notifyDataSetChanged();
            }
        });

        relClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter is cleared first, then setSelectedAreaOnText builds the territory
                // label from every marked area.
                areaListAdapter.filter("");
                setSelectedAreaOnText();
                dialog.dismiss();
            }
        });

        searchArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = searchArea.getText().toString().toLowerCase(Locale.getDefault());
                areaListAdapter.filter(text);
            }
        });

        dialog.show();
    }

    /**
     * Routes every click to a picker, the time dialog, navigation or save. All click targets are
     * registered in onCreate with this activity as the listener.
     */
    @Override
    public void onClick(View v) {
        if (v == relActivity) {
            showActivityDialog();
        } else if (v == dcrTimeRel) {
            // The picker opens on the last chosen time. The final false argument selects a 12-hour
            // picker, while mHour still receives 0–23.
            TimePickerDialog timePickerDialog = new TimePickerDialog(DcrEntryActivity.this,  new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                    mHour = hourOfDay;
                    mMinute = minute;
                    dcrTimeTxt.setText(mHour + ":" + minute+" "+getTimeAmPm(mHour));
                }
            }, mHour, mMinute, false);
            timePickerDialog.show();
        } else if (v == relActivityType) {
            showActivityTypeDialog();
        } else if (v == relSelectMr) {
            showMRDialog();
        } else if (v == relJoinWork) {
            showManagerDialog();
        } else if (v == relTerritory) {
            // Non-MR users need an MR first because their territories come from AreaTask for the
            // selected MR codes. The check relies on setSelectedMrOnText leaving the "Select Mr"
            // placeholder when nothing is selected.
            if (!application.getDesigType().equalsIgnoreCase("MR")) {
                if (mrTxt.getText().toString().equalsIgnoreCase("Select Mr")) {
                    Util.displayDialog(DcrEntryActivity.this, "Please Select Mr First");
                } else {
                    showAreaDialog();
                }
            } else {
                showAreaDialog();
            }
        } else if (v == backBtn) {
            finish();
        } else if (v == homeBtn) {
            // Clears the task stack so that home becomes the only screen left.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (v == saveAndNextButton) {

            // Double single quotes in the remark before it is stored
            String sRemark = remarks.getText().toString();
            // For example, the remark O'Brien is stored as O''Brien; setExistingData and
            // setExistingDataManager turn '' back into ' when they restore it.
            if (sRemark.indexOf("'") != -1) {
                sRemark = sRemark.replaceAll("'", "''");
            }

            // The same code set as in hideShowView. These activities need no MR or territory, only
            // a non-empty remark, checked on the raw text before the quotes are doubled.
            if (application.getActivityTypeCode() == 5 || application.getActivityTypeCode() == 7 || application.getActivityTypeCode() == 4 || application.getActivityTypeCode() == 12 || application.getActivityTypeCode() == 10 || application.getActivityTypeCode() == 14) {

                if (remarks.getText().toString().equalsIgnoreCase("")) {
                    Util.displayDialog(DcrEntryActivity.this, "Please Enter Remark");
                } else {
                    try {
                        // JSONObject.put with a non-null key does not throw for string values, so
                        // this empty catch is not reached in normal flow.
                        selectedDateJsonObject.put(DbUtils.ACTCODE, selectedActivityCode);
                        selectedDateJsonObject.put(DbUtils.ACTNAME, activityTxt.getText().toString());
                        selectedDateJsonObject.put(DbUtils.TPREMARKS, sRemark);
                        selectedDateJsonObject.put(DbUtils.APPSRC, "1");
                        if (application.getDivGroupType().equalsIgnoreCase("2")) {
                            selectedDateJsonObject.put(DbUtils.CALLSTARTTIME, mHour+":"+mMinute);
                        }
                    } catch (JSONException js) {

                    }

                    // Type 12 hands off to CalculateDistanceActivity with the fields written
                    // above. DAYSTATUS, the route and the monthly status are not set on this path.
                    if (application.getActivityTypeCode() == 12) {
                        Intent intent = new Intent(getApplicationContext(), CalculateDistanceActivity.class);
                        startActivity(intent);
                    } else {
                        // Both branches close the day the same way: DAYSTATUS 10, a home route,
                        // the last DCR date, and the monthly data in the database and the
                        // singletons. A deviation then shows the reason dialog and keeps this
                        // screen open, while no deviation goes to the month view.
                        if (utilCheckTpDeviation.isTpDeviation()) {
                            try {
                                selectedDateJsonObject.put("DAYSTATUS", 10);
                            } catch (JSONException js) {

                            }

                            // The route and DAYSTATUS must be in selectedDateJsonObject before
                            // updateSelectedMonthDcrData receives it a few lines below.
                            setRouteHomeWork();

                            application.getLoginModel().setLastDcrDate(application.getSelectedDate());
                            databaseHelper.updateLastDcr(application.getSelectedDate());
                            dayWiseJsonDataSingleton.updateSelectedMonthDcrData(application, selectedDateJsonObject);
                            databaseHelper.updateMonthlyDcrStatus(application.getSelectedDate(), 10);
                            application.setMonthlyDcrData(application.getJsonArray().toString());
                            dayWiseJsonDataSingleton.updateMonthlyDcrStatus(application);


                            utilCheckTpDeviation.showTpReasonDialog();


                        } else {
                            try {
                                selectedDateJsonObject.put("DAYSTATUS", 10);
                            } catch (JSONException js) {

                            }

                            setRouteHomeWork();

                            application.getLoginModel().setLastDcrDate(application.getSelectedDate());
                            databaseHelper.updateLastDcr(application.getSelectedDate());
                            dayWiseJsonDataSingleton.updateSelectedMonthDcrData(application, selectedDateJsonObject);
                            databaseHelper.updateMonthlyDcrStatus(application.getSelectedDate(), 10);
                            application.setMonthlyDcrData(application.getJsonArray().toString());
                            dayWiseJsonDataSingleton.updateMonthlyDcrStatus(application);

                            databaseHelper.updateMonthlyDcrStatus(application.getSelectedDate(), 10);
                            // The month-wise screen is started on a cleared task, and this
                            // activity then finishes.
                            Intent intent = new Intent(getApplicationContext(), DcrMonthWiseDcrActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            Toast.makeText(getApplicationContext(), "Dcr Save Successfully", Toast.LENGTH_LONG).show();
                        }

                    }
                }

            } else {
                // A "WEEK OFF" label counts as no activity for the types that need territory, so
                // it is rejected the same way as an empty label.
                if (activityTxt.getText().toString().equalsIgnoreCase("WEEK OFF")) {
                    Util.displayDialog(DcrEntryActivity.this, "Please Select Activity");
                } else if (activityTxt.getText().toString().equalsIgnoreCase("")) {
                    Util.displayDialog(DcrEntryActivity.this, "Please Select Activity");
                } else if(application.getDesigType().equalsIgnoreCase("MGR") && mrTxt.getText().toString().equalsIgnoreCase("Select Mr")){
                    Util.displayDialog(DcrEntryActivity.this, "Please Select Mr");
                } else if (territoryTxt.getText().toString().equalsIgnoreCase("Select Territory")) {
                    Util.displayDialog(DcrEntryActivity.this, "Please Select Territory");
                } else {
                    try {
                        selectedDateJsonObject.put(DbUtils.ACTCODE, selectedActivityCode);
                        selectedDateJsonObject.put(DbUtils.ACTNAME, activityTxt.getText().toString());
                        selectedDateJsonObject.put(DbUtils.TPREMARKS, sRemark);
                        selectedDateJsonObject.put(DbUtils.APPSRC, "1");
                        if (application.getDivGroupType().equalsIgnoreCase("2")) {
                            selectedDateJsonObject.put(DbUtils.CALLSTARTTIME, mHour+":"+mMinute);
                        }
                    } catch (JSONException js) {

                    }

                    // MR users already hold their party data and go straight to
                    // PartyChemistActivity. Other users first empty the stored parties and fetch
                    // new ones for the selected MRs and areas through PartymasterTask, which opens
                    // the same screen on success.
                    if (application.getDesigType().equalsIgnoreCase("MR")) {
                        Intent intent = new Intent(getApplicationContext(), PartyChemistActivity.class);
                        intent.putExtra("Date", selecteddate);
                        startActivity(intent);
                    } else {
                        if (Util.isInternetAvailable(this)) {
                            databaseHelper.deleteAllPartyRecord();
                            new PartymasterTask().execute();
                        } else {
                            Util.displayDialog(this, "Please Check Your Internet Connection");
                        }
                    }

                }

            }

        }
    }


    /**
     * Restores the MR form from the saved entry: activity, remark and type code, then the MR, area
     * and joint-work flags from each element of its "party" array, and finally the labels. Flags
     * are only ever set to true, never cleared.
     */
    public void setExistingData() {
        try {
            if (!selectedDateJsonObject.getString(DbUtils.ACTCODE).equalsIgnoreCase("")) {
                activityTxt.setText(selectedDateJsonObject.getString(DbUtils.ACTNAME));
                selectedActivityCode = selectedDateJsonObject.getString(DbUtils.ACTCODE);
                remarks.setText(selectedDateJsonObject.getString(DbUtils.TPREMARKS).replaceAll("''", "'"));
                // The type code is looked up from the saved activity code, and an unknown code
                // gives 0.
                application.setActivityTypeCode(getActTypeCodeBaseOnActCode(selectedDateJsonObject.getString(DbUtils.ACTCODE)));
                application.setActivityCode(selectedActivityCode);
                JSONArray jsonArray = selectedDateJsonObject.getJSONArray("party");
                for (int i =0; i<jsonArray.length(); i++) {
                    if(application.getDesigType().equalsIgnoreCase("MGR")) {
                        for (int j = 0; j < staffModelMRArrayList.size(); j++) {
                            try {
                                // A null MRCODE comparison throws NullPointerException, which is
                                // caught for each MR so the loop moves on.
                                if (jsonArray.getJSONObject(i).getString(DbUtils.MRCODE).equalsIgnoreCase(staffModelMRArrayList.get(j).getStaffCode())) {
                                    staffModelMRArrayList.get(j).setSelected(true);
                                }
                            } catch (NullPointerException np) {

                            }
                        }
                    }

                    // A party missing AREACODE throws JSONException out to the outer catch, which
                    // skips the label refresh at the end.
                    for (int k = 0; k < areaModelArrayList.size(); k++) {
                        if (jsonArray.getJSONObject(i).getString(DbUtils.AREACODE).equalsIgnoreCase(areaModelArrayList.get(k).getAreaCode())) {
                            areaModelArrayList.get(k).setSelected(true);
                        }
                    }

                    try {
                        // A party without a "staff" array throws JSONException; this catch lets
                        // the loop continue with the next party. Staff codes are matched against
                        // getMgrCode here, while setExistingDataManager matches them against
                        // getStaffCode.
                        JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("staff");
                        for (int j = 0; j<jsonArray1.length(); j++) {
                            for (int l = 0; l <staffModelManagerArrayList.size(); l++){
                                if (jsonArray1.getJSONObject(j).getString(DbUtils.STAFFCODE).equalsIgnoreCase(staffModelManagerArrayList.get(l).getMgrCode())) {
                                    staffModelManagerArrayList.get(l).setSelected(true);
                                }
                            }

                        }

                    } catch (JSONException js) {

                    } catch (NullPointerException nul) {

                    }


                }
                setSelectedAreaOnText();
                setSelectedJointOnText();
                if (application.getDesigType().equalsIgnoreCase("MGR")) {
                    setSelectedMrOnText();
                }
            }
        } catch (JSONException js) {
            js.fillInStackTrace();
        }
    }


    /**
     * Seeds the MR form from the TP: activity from ACTNAME, ACTCODE and ACTTYPE, areas from
     * tpRoute ROUTECODE values, and joint staff from tpStaff STAFFCODE values. onCreate calls it
     * only for the MR designation, so the MGR branch inside does not run on that path.
     */
    public void setTpData() {
        try {
            activityTxt.setText(tpSelectedDate.getString(DbUtils.ACTNAME));
            // ACTTYPE arrives as a string and is parsed. A non-numeric value throws
            // NumberFormatException, which this method does not catch, so onCreate's catch-all
            // handles it.
            application.setActivityTypeCode(Integer.parseInt(tpSelectedDate.getString("ACTTYPE")));
            selectedActivityCode = tpSelectedDate.getString(DbUtils.ACTCODE);
            application.setActivityCode(selectedActivityCode);
            JSONArray jsonArray = tpSelectedDate.getJSONArray("tpRoute");
            JSONArray jsonArray1 = tpSelectedDate.getJSONArray("tpStaff");
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(application.getDesigType().equalsIgnoreCase("MGR")) {
                    for (int j = 0; j < staffModelMRArrayList.size(); j++) {
                        if (jsonObject.getString(DbUtils.MRCODE).equalsIgnoreCase(staffModelMRArrayList.get(j).getStaffCode())) {
                            staffModelMRArrayList.get(j).setSelected(true);
                        }
                    }
                }
                for (int k = 0; k < areaModelArrayList.size(); k++) {
                    if (jsonObject.getString(DbUtils.ROUTECODE).equalsIgnoreCase(areaModelArrayList.get(k).getAreaCode())) {
                        areaModelArrayList.get(k).setSelected(true);
                    }
                }
            }

            for (int i=0; i<jsonArray1.length(); i++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(i);
                for (int j = 0; j < staffModelManagerArrayList.size(); j++) {
                    if (jsonObject.getString(DbUtils.STAFFCODE).equalsIgnoreCase(staffModelManagerArrayList.get(j).getStaffCode())) {
                        staffModelManagerArrayList.get(j).setSelected(true);
                    }
                }
            }

            setSelectedAreaOnText();
            setSelectedJointOnText();
            if (application.getDesigType().equalsIgnoreCase("MGR")) {
                setSelectedMrOnText();
            }
        } catch (JSONException js) {

        }
    }

    /**
     * Joins the names of the selected areas with " | " and drops the final pipe. For example,
     * North and East build "North | East | " (15 characters), which trims to 14, and substring(0,
     * 13) gives "North | East ". With nothing selected, the label shows the "Select Territory"
     * placeholder that onClick checks for.
     */
    public void setSelectedAreaOnText() {
        stringBuilder = new StringBuilder();
        for (int i = 0; i < areaModelArrayList.size(); i++) {
            if (areaModelArrayList.get(i).isSelected()) {
                stringBuilder.append(areaModelArrayList.get(i).getAreaName()+" | ");
            }
        }
        if (stringBuilder.length() == 0) {
            territoryTxt.setText("Select Territory");
        } else {
            territoryTxt.setText(stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1));
        }
    }

    /**
     * Same joining rule as setSelectedAreaOnText, applied to MR names. The "Select Mr" placeholder
     * that it sets when nothing is selected is the value onClick tests for.
     */
    public void setSelectedMrOnText() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < staffModelMRArrayList.size(); i++) {
            if (staffModelMRArrayList.get(i).isSelected()) {
                stringBuilder.append(staffModelMRArrayList.get(i).getStaffName()+" | ");
            }
        }
        if (stringBuilder.length() == 0) {
            mrTxt.setText("Select Mr");
        } else {
            mrTxt.setText(stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1));
        }
    }

    /**
     * Same joining rule, using getMgrName. No selection puts back the "Joint Work" placeholder.
     */
    public void setSelectedJointOnText() {
        stringBuilder = new StringBuilder();
        for (int i = 0; i< staffModelManagerArrayList.size(); i++) {
            if (staffModelManagerArrayList.get(i).isSelected()) {
                stringBuilder.append(staffModelManagerArrayList.get(i).getMgrName()+" | ");
            }
        }
        if (stringBuilder.length() == 0) {
            joinWorkTxt.setText("Joint Work");
        } else {
            joinWorkTxt.setText(stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1));
        }
    }

    /**
     * Builds the comma-separated MR codes sent to the web services. For example, A1 and B2 give
     * "A1,B2," (6 characters), and substring(0, 5) gives "A1,B2". With nothing selected,
     * substring(0, -1) throws and the catch returns "".
     */
    public String selectedMr() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0; i< staffModelMRArrayList.size(); i++){
            if(staffModelMRArrayList.get(i).isSelected()){
                stringBuilder.append(staffModelMRArrayList.get(i).getStaffCode()+",");
            }
        }
        String selectedMr = "";
        try {
            selectedMr = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
        } catch (Exception e) {

        }
        return selectedMr;
    }

    /**
     * Comma-separated area codes for PartymasterTask, cut the same way as selectedMr. There is no
     * catch here, so it expects at least one area to be selected.
     */
    public String selectedArea() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0; i<areaModelArrayList.size(); i++) {
            if(areaModelArrayList.get(i).isSelected()) {
                stringBuilder.append(areaModelArrayList.get(i).getAreaCode()+",");
            }
        }
        return stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
    }

    /**
     * Linear search that returns the type code of the first activity whose code matches
     * case-insensitively, or 0 when none matches.
     */
    public int getActTypeCodeBaseOnActCode(String actCode) {
        int actTypeCode = 0;
        for (int i =0; i<activityModelArrayList.size(); i++) {
            if(activityModelArrayList.get(i).getActCode().equalsIgnoreCase(actCode)) {
                actTypeCode = activityModelArrayList.get(i).getActivityTypeCode();
                break;
            }
        }

        return actTypeCode;
    }

    /**
     * Manager variant of setExistingData. It reads the remark from "REMARKS" and marks MR and
     * joint staff by getStaffCode. It does not mark areas directly; instead it starts AreaTask,
     * whose onPostExecute marks them through setSelectedArea from the same "party" array.
     */
    public void setExistingDataManager() {
        try {
            if (!selectedDateJsonObject.getString(DbUtils.ACTCODE).equalsIgnoreCase("")) {
                activityTxt.setText(selectedDateJsonObject.getString(DbUtils.ACTNAME));
                selectedActivityCode = selectedDateJsonObject.getString(DbUtils.ACTCODE);
                remarks.setText(selectedDateJsonObject.getString("REMARKS").replaceAll("''", "'"));
                application.setActivityTypeCode(getActTypeCodeBaseOnActCode(selectedDateJsonObject.getString(DbUtils.ACTCODE)));
                application.setActivityCode(selectedActivityCode);
                JSONArray jsonArray = selectedDateJsonObject.getJSONArray("party");
                for (int i =0; i<jsonArray.length(); i++) {
                    for (int j = 0; j<staffModelMRArrayList.size(); j++) {
                        try {
                            if (jsonArray.getJSONObject(i).getString(DbUtils.MRCODE).equalsIgnoreCase(staffModelMRArrayList.get(j).getStaffCode())) {
                                staffModelMRArrayList.get(j).setSelected(true);
                            }
                        }catch (NullPointerException np){

                        }
                    }
                    try {
                        JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("staff");
                        for (int j = 0; j<jsonArray1.length(); j++) {
                            for (int l = 0; l <staffModelManagerArrayList.size(); l++){
                                if (jsonArray1.getJSONObject(j).getString(DbUtils.STAFFCODE).equalsIgnoreCase(staffModelManagerArrayList.get(l).getStaffCode())) {
                                    staffModelManagerArrayList.get(l).setSelected(true);
                                }
                            }

                        }

                    } catch (JSONException js) {

                    } catch (NullPointerException nul) {

                    }
                }

                // The area fetch runs asynchronously, so the MR and joint labels below are set
                // before the territory label, which is updated only when AreaTask succeeds.
                if (Util.isInternetAvailable(this)) {
                    databaseHelper.deleteAllAreaRecord();
                    new AreaTask().execute();
                } else {
                    Util.displayDialog(this, "Please Check Internet Connection");
                }

                setSelectedMrOnText();
                setSelectedJointOnText();
            }
        } catch (JSONException js) {
            js.fillInStackTrace();
        }
    }

    /**
     * Fetches areas for the selected MR codes, caches the result under the selected date and
     * re-marks the TP or saved areas. The progress dialog is kept in the activity's field so that
     * onDestroy can cancel it.
     */
    private class AreaTask extends AsyncTask<Void, Void, Void> {

        private WSArea wstpArea;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wstpArea = new WSArea(DcrEntryActivity.this);
            progressDialog = Util.getProgressDialog(DcrEntryActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // selectedMr() reads the MR flags on the background thread, at the moment the task
            // runs.
            wstpArea.executeWebservice(selectedMr());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The progress dialog is dismissed in both outcomes. Only success replaces the cached
            // territory list; on failure the old list and label stay.
            if (wstpArea.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // The area table is emptied before each run and read back here into the per-date
                // cache. areaModelArrayList is then replaced, so setSelectedArea marks the new
                // list.
                selectedTerritorySingleton.addTerritoryListHashMap(application.getSelectedDate(), databaseHelper.getListOfArea());
                areaModelArrayList = selectedTerritorySingleton.getTerritoryListHashMap(application.getSelectedDate());
                setSelectedArea();
                setSelectedAreaOnText();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Manager version of setTpData. It marks MRs from tpRoute MRCODE values, starts the area fetch
     * for them and marks joint staff from tpStaff. Route areas are marked later by setSelectedArea
     * inside AreaTask, because the area list is only known after the fetch.
     */
    public void setTpManager() {
        try {
            activityTxt.setText(tpSelectedDate.getString(DbUtils.ACTNAME));
            application.setActivityTypeCode(Integer.parseInt(tpSelectedDate.getString("ACTTYPE")));
            selectedActivityCode = tpSelectedDate.getString(DbUtils.ACTCODE);
            application.setActivityCode(selectedActivityCode);
            JSONArray jsonArray = tpSelectedDate.getJSONArray("tpRoute");
            JSONArray jsonArray1 = tpSelectedDate.getJSONArray("tpStaff");
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                for (int j = 0; j < staffModelMRArrayList.size(); j++) {
                    if (jsonObject.getString(DbUtils.MRCODE).equalsIgnoreCase(staffModelMRArrayList.get(j).getStaffCode())) {
                        staffModelMRArrayList.get(j).setSelected(true);
                    }
                }
            }

            // execute returns at once, so the staff marking and labels below are done before the
            // areas arrive.
            if (Util.isInternetAvailable(this)) {
                databaseHelper.deleteAllAreaRecord();
                new AreaTask().execute();
            } else {
                Util.displayDialog(this, "Please Check Internet Connection");
            }

            for (int i=0; i<jsonArray1.length(); i++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(i);
                for (int j = 0; j < staffModelManagerArrayList.size(); j++) {
                    if (jsonObject.getString(DbUtils.STAFFCODE).equalsIgnoreCase(staffModelManagerArrayList.get(j).getStaffCode())) {
                        staffModelManagerArrayList.get(j).setSelected(true);
                    }
                }
            }

            setSelectedJointOnText();
            if (application.getDesigType().equalsIgnoreCase("MGR")) {
                setSelectedMrOnText();
            }
        } catch (JSONException js) {

        }
    }

    /**
     * Fetches parties for the selected MRs and areas. On success it sets the date's monthly status
     * to 1 and opens PartyChemistActivity, leaving this screen on the back stack; on failure it
     * shows "No Doctor Found".
     */
    private class PartymasterTask extends AsyncTask<Void, Void, Void> {

        private WSPartyMaster wsPartyMaster;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsPartyMaster = new WSPartyMaster(DcrEntryActivity.this);
            progressDialog = Util.getProgressDialog(DcrEntryActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Both selectedMr and selectedArea are evaluated on the background thread when the
            // task runs.
            wsPartyMaster.executeWebservice(selectedMr(), selectedArea());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsPartyMaster.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                databaseHelper.updateMonthlyDcrStatus(application.getSelectedDate(), 1);
                Intent intent = new Intent(getApplicationContext(), PartyChemistActivity.class);
                intent.putExtra("Date", selecteddate);
                startActivity(intent);
            } else{
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(DcrEntryActivity.this, "No Doctor Found");
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a progress dialog that is still showing so it does not outlive the activity's
        // window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Re-marks areas after AreaTask refreshes the list: the TP route codes when the day has no
     * saved activity code, and the saved party AREACODE values otherwise. It only sets flags, and
     * any JSON error stops the marking silently.
     */
    public void setSelectedArea() {
        try {
            if (selectedDateJsonObject.getString(DbUtils.ACTCODE).equalsIgnoreCase("")) {
                JSONArray jsonArray = tpSelectedDate.getJSONArray("tpRoute");
                for (int i =0; i<jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    for (int k = 0; k < areaModelArrayList.size(); k++) {
                        if (jsonObject.getString(DbUtils.ROUTECODE).equalsIgnoreCase(areaModelArrayList.get(k).getAreaCode())) {
                            areaModelArrayList.get(k).setSelected(true);
                        }
                    }
                }
            } else {
                JSONArray jsonArray = selectedDateJsonObject.getJSONArray("party");
                for (int i =0; i<jsonArray.length(); i++) {
                    for (int k = 0; k < areaModelArrayList.size(); k++) {
                        if (jsonArray.getJSONObject(i).getString(DbUtils.AREACODE).equalsIgnoreCase(areaModelArrayList.get(k).getAreaCode())) {
                            areaModelArrayList.get(k).setSelected(true);
                        }
                    }
                }
            }
        } catch (JSONException js) {

        }
    }


    /**
     * Sorts joint staff by getMgrName using String.compareTo, which is case-sensitive, so "Zed"
     * sorts before "amy". A null list or a null name throws NullPointerException, which is caught
     * and leaves the list unsorted.
     */
    public void sortJointStaffList() {
        try {
            Collections.sort(staffModelManagerArrayList, new Comparator<StaffModel>() {
                @Override
                public int compare(StaffModel staffModel, StaffModel t1) {
                    return staffModel.getMgrName().compareTo(t1.getMgrName());
                }
            });
        } catch (NullPointerException np) {

        }
    }

    /**
     * Sorts MRs by getStaffName with the same case-sensitive order and the same handling of a null
     * list or null name.
     */
    public void sortMrList() {
        try {
            Collections.sort(staffModelMRArrayList, new Comparator<StaffModel>() {
                @Override
                public int compare(StaffModel staffModel, StaffModel t1) {
                    return staffModel.getStaffName().compareTo(t1.getStaffName());
                }
            });
        } catch (NullPointerException np) {

        }
    }


    /**
     * Replaces the day's "route" with a single leg from the headquarters code back to itself, with
     * SEQNO 0, distance 0 and no stay. It is used when saving activity types that need only a
     * remark.
     */
    public void setRouteHomeWork() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            jsonObject.put("SEQNO", 0);
            jsonObject.put("STAY", "");
            jsonObject.put("FROMSTN", application.getLoginModel().getHqCode());
            jsonObject.put("TOSTN", application.getLoginModel().getHqCode());
            jsonObject.put("DISTANCE", 0);
            jsonArray.put(jsonObject);

            selectedDateJsonObject.put("route", jsonArray);
        } catch (JSONException js) {

        }
    }

    /**
     * True when the TP for the date names an activity. An empty name or a missing ACTNAME key
     * gives false.
     */
    public boolean isTpExist() {
        boolean exist = false;
        try {
             exist = !tpSelectedDate.getString(DbUtils.ACTNAME).equalsIgnoreCase("");
        } catch (JSONException js) {

        }
        return exist;
    }

    /**
     * Builds one entry per distinct activity type code, in first-seen order, for
     * showActivityTypeDialog. The name and transit come from the first activity with that code, so
     * types [3, 3, 5] give two entries, 3 and 5. integerArrayList records the codes already added.
     */
    public void activityTypeArray() {
        activityTpeModelArrayList = new ArrayList<>();
        ArrayList<Integer> integerArrayList = new ArrayList<>();

        for (int i=0; i<activityModelArrayList.size(); i++) {
            if (!integerArrayList.contains(activityModelArrayList.get(i).getActivityTypeCode())) {
                ActivityModel activityTpeModel = new ActivityModel();
                activityTpeModel.setActivityTypeCode(activityModelArrayList.get(i).getActivityTypeCode());
                activityTpeModel.setActivityTypeName(activityModelArrayList.get(i).getActivityTypeName());
                activityTpeModel.setTransit(activityModelArrayList.get(i).getTransit());
                activityTpeModelArrayList.add(activityTpeModel);

                activityModelArrayList.get(i).getActivityTypeCode();
                integerArrayList.add(activityModelArrayList.get(i).getActivityTypeCode());
            }
        }
    }

    /**
     * Hours 0–11 give "AM" and 12–23 give "PM". The hour itself is shown unchanged, so 0 shows as
     * "0" with AM.
     */
    public String getTimeAmPm(int timeType) {
        if(timeType < 12) {
            return "AM";
        } else {
            return "PM";
        }
    }
}
