/*
 * Lets the user pick the parties to report on for the selected DCR date, then saves the choice
 * across several local tables before moving to the next step. onCreateView turns the MRs and
 * routes passed in the arguments into comma-joined code strings. initComponents loads the party
 * list from the local database, or, when the application count is above 10 and those codes differ
 * from the ones held in the SelectedMrAndRoute singleton, clears the party master and refetches it
 * in PartyModelAsyncTask. The adapter, saveData and updateCount all work on the one shared
 * arrListSelectParty, and the adapter stays null until a list has been loaded. Save-and-next calls
 * saveData, which writes distribution, doctor, select-party and provide-order rows and returns
 * stock for deselected parties, and then opens the next fragment.
 */
package com.talnevo.fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.DcrEntrySelectPartyAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.LoginModel;
import com.talnevo.model.PartyModel;
import com.talnevo.model.SelectedMrAndRoute;
import com.talnevo.model.StaffWorkDoctorsModel;
import com.talnevo.model.StaffWorkStockModel;
import com.talnevo.model.TerritoryModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSPartyMaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A single click handler serves the save-next button, the previous button and the overlay view,
 * and tells them apart by comparing the view reference.
 */
public class SelectPartyFragment extends Fragment implements View.OnClickListener {

    private View inflatedView;
    private ListView lstViewSelectParty;
    private DcrEntrySelectPartyAdapter selectPartyAdapter;
    private MankindApplication application;
    private TextView txtSelectedPartyCount;
    /**
     * Rows shown by the adapter and read by saveData, saveAndNext and updateCount.
     * PartyModelAsyncTask replaces this reference with the fetched list, so any adapter built on
     * the old list no longer shares it.
     */
    private ArrayList<PartyModel> arrListSelectParty;
    /**
     * Staff the user worked with on the selected date. saveStaffWorkDoctorsWorkedWithData uses it
     * to turn worked-with names into staff codes.
     */
    private ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith;
    private ImageButton imgBtnSaveNext, imgBtnPrevious;
    private DatabaseHelper databaseHelper;
    /**
     * Overlay view exposed through getTransperantView. A click on it that reaches onClick only
     * redraws the list.
     */
    private RelativeLayout transperantView;
    /**
     * staffWorkCode is read from preferences in initComponents. The other two are comma-joined
     * codes built in onCreateView; they stay "" when the arguments are missing, and they are both
     * sent to the web service and compared with the singleton.
     */
    private String staffWorkCode = "", staffCodesOfMr = "", tCodeOfRoute = "";
    private EditText searchEdittext;
    private ImageView voiceImage;
    /**
     * Request code used to pick out the speech recognizer result in onActivityResult.
     */
    private static final int RECOGNIZER_REQ_CODE = 1234;

    //web-service related instances
    private WSPartyMaster wsPartyMaster;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, only if it is still showing.
     */
    private ProgressDialog progressDialog;

    /**
     * Staff codes of the chosen MRs and route territory codes, filled from the arguments and then
     * joined into staffCodesOfMr and tCodeOfRoute.
     */
    ArrayList<String> listOfSelectedMr = new ArrayList<>();
    ArrayList<String> listOfSelectedRoute = new ArrayList<>();
    /**
     * Process-wide holder for the MR and route strings of the last completed fetch. A match with
     * it lets initComponents skip the network.
     */
    SelectedMrAndRoute selectedMrAndRoute = SelectedMrAndRoute.getInstance();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated before the arguments are read, so initComponents can bind its
        // widgets afterwards.
        inflatedView = inflater.inflate(R.layout.fragment_dcr_entry_select_party, container, false);
        Util.setHeader(getActivity(), 8, 0, "DCR >> Select Party");

        // If the arguments, or either list in them, are absent, the NullPointerException is caught
        // and the code strings keep whatever they already held. This is "" the first time.
        try {
            ArrayList<DcrEntryWorkedWithModel> listOfMr = (ArrayList<DcrEntryWorkedWithModel>) getArguments().getSerializable("ListOfSelectedMr");
            ArrayList<TerritoryModel> listOfRoute = (ArrayList<TerritoryModel>) getArguments().getSerializable("ListOfSelectedRoute");
            // Removing both keys means a later onCreateView on this instance reads null, throws
            // inside the first loop, and keeps the codes already stored in the fields.
            getArguments().remove("ListOfSelectedMr");
            getArguments().remove("ListOfSelectedRoute");

            // Only entries with full-view selection 1 and staff type exactly "MR" count. Managers
            // in the list are left out even if they are selected.
            for (int i = 0; i < listOfMr.size(); i++) {
                if (listOfMr.get(i).getFullViewSelected() == 1 && listOfMr.get(i).getStaffType().equals("MR")) {
                    listOfSelectedMr.add(listOfMr.get(i).getStaffCode());
                }
            }
            // A route counts only when its full-selected flag is 1. The territory code is what
            // gets stored.
            for (int i = 0; i < listOfRoute.size(); i++) {
                if (listOfRoute.get(i).getFullSelected() == 1) {
                    listOfSelectedRoute.add(listOfRoute.get(i).gettCode());
                }
            }

            // For example, MR codes A1 and B2 become "A1,B2", and no selected routes give "".
            staffCodesOfMr = TextUtils.join(",", listOfSelectedMr);
            tCodeOfRoute = TextUtils.join(",", listOfSelectedRoute);
        } catch (NullPointerException e) {
            System.out.print(e);
        }


        // Must run after the code strings are built, because initComponents compares them with the
        // singleton to choose where the party list comes from.
        initComponents(inflatedView);

        return inflatedView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initComponents(View inflatedView) {

        application = (MankindApplication) getActivity().getApplicationContext();
        txtSelectedPartyCount = (TextView) inflatedView.findViewById(R.id.fragment_dcr_entry_select_party_txt_party_count);
        transperantView = (RelativeLayout) inflatedView.findViewById(R.id.fragment_dcr_entry_select_party_rel_touch_view);
        imgBtnSaveNext = (ImageButton) inflatedView.findViewById(R.id.fragment_dcr_entry_select_party_imgbtn_save_next);
        imgBtnPrevious = (ImageButton) inflatedView.findViewById(R.id.fragment_dcr_entry_select_party_imgbtn_previous);
        lstViewSelectParty = (ListView) inflatedView.findViewById(R.id.fragment_dcr_entry_select_party_lstview);
        searchEdittext = (EditText) inflatedView.findViewById(R.id.select_party_edit_text);
        voiceImage = (ImageView) inflatedView.findViewById(R.id.search_voice_btn);
        // Starts empty. The network branch later swaps in a different list object.
        arrListSelectParty = new ArrayList<PartyModel>();

        // Empty when the preference is unset. Every database lookup below is keyed by this value.
        staffWorkCode = application.getPreferences().getString(getString(R.string.pref_staff_work_code), "");
        databaseHelper = application.getDatabaseHelper();
        arrListWorkedWith = new ArrayList<DcrEntryWorkedWithModel>();
        String selectedDate = application.getPreferences().getString(getString(R.string.pref_selected_dcr_date), "");

        // The last argument of getStaffHeirarchyData is false for MR logins and true for every
        // other staff type.
        if (application.getLoginModel().getStaffType().equals("MR")) {
            arrListWorkedWith.addAll(databaseHelper.getStaffHeirarchyData(selectedDate, staffWorkCode, false));
        } else {
            arrListWorkedWith.addAll(databaseHelper.getStaffHeirarchyData(selectedDate, staffWorkCode, true));
        }


        // There are three sources. At a count of 10 or below, the local party table is always
        // used. Above 10, the local table is used only when both joined code strings equal the
        // ones saved after the last fetch. Otherwise the party master is cleared and fetched
        // again.
        if (application.getMCount() <= 10) {

            arrListSelectParty.addAll(databaseHelper.getPartyData(staffWorkCode, false));
            selectPartyAdapter = new DcrEntrySelectPartyAdapter(SelectPartyFragment.this, arrListSelectParty);
            lstViewSelectParty.setAdapter(selectPartyAdapter);

        } else if (staffCodesOfMr.equals(selectedMrAndRoute.getSelecedMr()) && tCodeOfRoute.equals(selectedMrAndRoute.getSelectedRoute())) {
            arrListSelectParty.addAll(databaseHelper.getPartyData(staffWorkCode, false));
            selectPartyAdapter = new DcrEntrySelectPartyAdapter(SelectPartyFragment.this, arrListSelectParty);
            lstViewSelectParty.setAdapter(selectPartyAdapter);

        } else {

            // The local party master is cleared only when the fetch can start, and in this branch
            // the adapter is only created in onPostExecute.
            if (Util.isInternetAvailable(getActivity())) {
                databaseHelper.deletePartyMaster();
                new PartyModelAsyncTask().execute();
            } else {
                // When offline, no adapter is created, so the list stays empty and the search box
                // does nothing until the screen is opened again.
                Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
            }
        }
        imgBtnSaveNext.setOnClickListener(this);
        imgBtnPrevious.setOnClickListener(this);
        // In the network branch this shows 0, because onPostExecute calls updateCount again once
        // the rows arrive.
        updateCount();
        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lowercased with the default locale. The null check covers the time
                // before the async load has built the adapter.
                String searchMember = searchEdittext.getText().toString().toLowerCase(Locale.getDefault());
                if (selectPartyAdapter != null) {
                    selectPartyAdapter.filter(searchMember);
                }

            }
        });


        // A tap on the microphone starts speech input, and its result comes back through
        // onActivityResult.
        voiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askSpeechInput();
            }
        });

    }

    /**
     * Asks for free-form recognition in the device's default locale. If no activity can handle the
     * intent, the ActivityNotFoundException is swallowed and nothing happens.
     */
    private void askSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");

        try {
            // The result arrives in onActivityResult under RECOGNIZER_REQ_CODE.
            startActivityForResult(intent, RECOGNIZER_REQ_CODE);
        } catch (ActivityNotFoundException a) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RECOGNIZER_REQ_CODE: {
                // Results are read only on RESULT_OK with a non-null intent. A cancelled
                // recognition leaves the search text as it was.
                if (resultCode == AppCompatActivity.RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // The first entry is the recognizer's best match. Setting the text fires
                    // afterTextChanged, which filters with the lowercased text, and the next line
                    // then filters again with the text as spoken.
                    searchEdittext.setText(result.get(0));
                    selectPartyAdapter.filter(result.get(0));
                }

                break;
            }

        }
    }

    /**
     * Collects, for each selected staff-work doctor row, the name, code and overnight value of its
     * territory. The three lists are passed as comma-joined strings to updateUnSelectedTerritory,
     * and nothing is written if no territory matched.
     */
    private void deleteNotSelectedTerritory() {
        ArrayList<TerritoryModel> arrTerriteryModelSelected = new ArrayList<>();
        ArrayList<TerritoryModel> arrTerriteryModel = new ArrayList<>();
        // This local list shadows the field and is always loaded with the false hierarchy flag,
        // whatever the login type.
        ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith = new ArrayList<>();
        String strTerritoryName = "";
        String selectedDate = application.getPreferences().getString(getString(R.string.pref_selected_dcr_date), "");
        arrListWorkedWith.addAll(databaseHelper.getStaffHeirarchyData(selectedDate, staffWorkCode, false));


        ArrayList<StaffWorkDoctorsModel> arrayList = new ArrayList<>();
        arrayList.addAll(databaseHelper.getStaffWorkDoctors(staffWorkCode));

        // Managers get territories across the worked-with staff, and other users get their own for
        // the date.
        if (application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
            arrTerriteryModel.addAll(databaseHelper.getTerritoryDataForManager(selectedDate, arrListWorkedWith, staffWorkCode, false));
        } else {
            arrTerriteryModel.addAll(databaseHelper.getTerritoryData(selectedDate, staffWorkCode));

        }
        String tCode = "", overnight = "";
        // A name is added only when the accumulated name string does not already contain it as a
        // substring. The code and overnight lists grow only together with the name list, so all
        // three stay the same length.
        for (int nCount = 0; nCount < arrayList.size(); nCount++) {
            StaffWorkDoctorsModel staffWorkDoctorsModel = arrayList.get(nCount);

            if (staffWorkDoctorsModel.getRowSelected() == 1) {
                for (int nTerriteryCount = 0; nTerriteryCount < arrTerriteryModel.size(); nTerriteryCount++) {
                    if (arrTerriteryModel.get(nTerriteryCount).gettCode().equals(staffWorkDoctorsModel.getTerritoryCode())) {
                        arrTerriteryModelSelected.add(arrTerriteryModel.get(nTerriteryCount));
                        if (!strTerritoryName.contains(arrTerriteryModel.get(nTerriteryCount).gettName())) {
                            strTerritoryName = strTerritoryName + arrTerriteryModel.get(nTerriteryCount).gettName() + ", ";
                            tCode = tCode + arrTerriteryModel.get(nTerriteryCount).gettCode() + ",";
                            overnight = overnight + arrTerriteryModel.get(nTerriteryCount).getOvernight() + ",";
                        }
                        // Stops at the first territory whose code matches the doctor row, so one
                        // doctor adds at most one territory.
                        break;
                    }
                }
            }
        }


        // Removes the trailing separator. For example, "North, South, " trims to "North, South,"
        // and then loses its last character to become "North, South", and "T1,T2," becomes
        // "T1,T2".
        if (strTerritoryName.toString().length() > 0) {

            strTerritoryName = strTerritoryName.toString().trim().substring(0, strTerritoryName.toString().trim().length() - 1);
            tCode = tCode.toString().trim().substring(0, tCode.toString().trim().length() - 1);
            overnight = overnight.toString().trim().substring(0, overnight.toString().trim().length() - 1);

            databaseHelper.updateUnSelectedTerritory(staffWorkCode, strTerritoryName, tCode, overnight);
        }
    }

    /**
     * Exposes the overlay view to code outside this fragment.
     */
    public RelativeLayout getTransperantView() {
        return transperantView;
    }

    /**
     * Nothing is saved unless at least one row is selected. Selection here ignores whether the row
     * is enabled.
     */
    private void saveAndNext() {
        int nFreeze = 0;
        for (int nCount = 0; nCount < arrListSelectParty.size(); nCount++) {
            if (arrListSelectParty.get(nCount).isRowSelected()) {
                nFreeze = nFreeze + 1;
            }
        }
        if (nFreeze == 0) {
            Util.displayDialog(getActivity(), "One Record Should Be Selected To Proceed.");


        } else {
            // Runs before navigation, so the next fragment sees the freshly written tables and the
            // static selected-party strings.
            saveData();
            LoginModel loginModel = application.getLoginModel();


            // Module codes "1" and "3" go to distribution detail. Otherwise a manager with
            // skip-order set goes to staff work performance, and everyone else goes to provide
            // order.
            if (loginModel.getModuleCode().equalsIgnoreCase("1") || loginModel.getModuleCode().equalsIgnoreCase("3")) {

                Util.startFragment(new DistributionDetailFragment(), getActivity().getSupportFragmentManager(), "SelectPartyFragment");
            } else {
                if (loginModel.getStaffType().equalsIgnoreCase("MANAGER")) {
                    if (loginModel.getSkipOrder()) {
                        Util.startFragment(new StaffWorkPerformanceFragment(), getActivity().getSupportFragmentManager(), "SelectPartyFragment");
                    } else {
                        Util.startFragment(new ProvideOrderFragment(), getActivity().getSupportFragmentManager(), "SelectPartyFragment");
                    }
                } else {
                    Util.startFragment(new ProvideOrderFragment(), getActivity().getSupportFragmentManager(), "SelectPartyFragment");
                }
            }

        }
    }

    /**
     * Runs in two passes over arrListSelectParty. The first writes distribution, staff-work-doctor
     * and select-party rows and returns gift and sample stock for deselected parties. Territory
     * cleanup and the skip-define-route preference come between the passes. The second pass
     * creates, updates or deletes provide-order rows.
     */
    private void saveData() {
        LoginModel login_model = application.getLoginModel();
        // Shadows the field with a fresh read of the same preference, and every call below uses
        // this local copy.
        String staffWorkCode = application.getPreferences().getString(getString(R.string.pref_staff_work_code), "");
        // Both static strings are reset so they hold only the parties from this save. Each entry
        // is appended with a trailing comma, and that comma is cut after the loop.
        Util.SELECTED_PARTY_CODE = "";
        Util.SELECTED_PARTY_CODE_PROVIDE_ORDER = "";
        // When party data was saved before, all staff-work-doctor rows for this staff work are
        // cleared first, so the loop below inserts them again.
        if (application.getPreferences().getBoolean(getString(R.string.pref_already_selected_party_data), false)) {
            databaseHelper.deleteStaffWorkDoctorsData(staffWorkCode);
        }

        // The worked-with staff codes for this staff work are merged into each party's stored
        // list. The second pass can remove the user's own code from this value.
        String WorkedWithCode = databaseHelper.getDcrWorkWithStaffCode(staffWorkCode);


        // Stock items are loaded with false and samples with true. The stock list is reloaded for
        // each deselected row below, so each addition starts from the temporary quantity just
        // written, while the sample list is read only here.
        ArrayList<StaffWorkStockModel> arrStaffWorkStockModel = new ArrayList<>();
        arrStaffWorkStockModel.addAll(databaseHelper.getStaffWorkStockSampleGiftData(false));
        arrStaffWorkStockModel.trimToSize();

        ArrayList<StaffWorkStockModel> arrStaffWorkSampleModel = new ArrayList<>();
        arrStaffWorkSampleModel.addAll(databaseHelper.getStaffWorkStockSampleGiftData(true));
        arrStaffWorkSampleModel.trimToSize();


        String staffCode = "", partycode = "", strTerritoryCode = "", selectedTerritory = "";

        for (int nCount = 0; nCount < arrListSelectParty.size(); nCount++) {
            // An MR uses their own staff code and a manager uses the row's. Any other staff type
            // keeps the value from the previous row, or "" on the first row.
            if (login_model.getStaffType().equalsIgnoreCase("MR")) {
                staffCode = application.getStaffCode();
            } else if (login_model.getStaffType().equalsIgnoreCase("MANAGER")) {
                staffCode = arrListSelectParty.get(nCount).getStaffCode();
            }
            partycode = arrListSelectParty.get(nCount).getPartyCode();
            String tCode = arrListSelectParty.get(nCount).getTerritoryCode();
            // Every row's territory is appended, selected or not. The cleanup after the loop uses
            // this list to find territories where no row is selected.
            strTerritoryCode = strTerritoryCode + tCode + ",";

            // The existing TCode for this staff, staff work and party decides below whether the
            // doctor row is updated or inserted.
            String strTCode = databaseHelper.getTCode(staffCode, staffWorkCode, partycode, false);

            // With skip-order set, the worked-with rows for all distribution parties are rewritten
            // once for each row of this loop.
            if (login_model.getSkipOrder()) {
                saveStaffWorkDoctorsWorkedWithData();
            }

            // Module "2" with skip-order stores 2 when the period is selected and 3 when it is
            // not, and all other cases store 1 or 0. These match the labels mapped further down: 0
            // Morning, 1 Evening, 2 UnProd., 3 Prod.
            int nPeriod = 0;
            if (application.getLoginModel().getModuleCode().equalsIgnoreCase("2") && application.getLoginModel().getSkipOrder()) {
                if (arrListSelectParty.get(nCount).isPeriodSelected()) {
                    nPeriod = 2;
                } else {
                    nPeriod = 3;
                }

            } else {
                if (arrListSelectParty.get(nCount).isPeriodSelected()) {
                    nPeriod = 1;
                } else {
                    nPeriod = 0;
                }
            }


            // Set to 1 for every selected row, enabled or not. It stays 0 only for deselected
            // rows, and that drives the deletes and the freeze flag stored below.
            int isFreeze = 0;


            // The provide-order string collects every selected party. SELECTED_PARTY_CODE below
            // collects only parties that are both selected and enabled.
            if (arrListSelectParty.get(nCount).isRowSelected()) {
                Util.SELECTED_PARTY_CODE_PROVIDE_ORDER = Util.SELECTED_PARTY_CODE_PROVIDE_ORDER + partycode + ",";

            }
            if (arrListSelectParty.get(nCount).isRowSelected() && arrListSelectParty.get(nCount).isRowEnable()) {
                isFreeze = 1;
                Util.SELECTED_PARTY_CODE = Util.SELECTED_PARTY_CODE + partycode + ",";
                selectedTerritory = selectedTerritory + tCode + ",";

                // In the new-distribution path, the fallback last-visit and business values and
                // the party itself are all read at nCount of the copied list.
                if (!databaseHelper.isDcrDistributionPartyExists(staffWorkCode, partycode)) {
                    // This is a shallow copy in the same order, so index nCount still points at
                    // the current row's party.
                    ArrayList<PartyModel> arrListDistribution = new ArrayList<PartyModel>();
                    arrListDistribution.addAll(arrListSelectParty);

                    // Distribution history gives the last business, and the same lookup is
                    // repeated when the row's current business is blank. If it is still empty, the
                    // row's doctor business is used. Last visit falls back to the row's date in
                    // the same way.
                    String strLastBusiness = databaseHelper.getLastBusinessDistribution(partycode);
                    String strLastVisit = databaseHelper.getLastVisitDistribution(partycode);
                    if (TextUtils.isEmpty(strLastVisit)) {
                        strLastVisit = arrListDistribution.get(nCount).getLastVisitDate();
                    }
                    if (arrListDistribution.get(nCount).getCurrentBusiness().trim().length() == 0) {
                        strLastBusiness = databaseHelper.getLastBusinessDistribution(partycode);
                    }
                    if (TextUtils.isEmpty(strLastBusiness)) {
                        strLastBusiness = arrListDistribution.get(nCount).getDrBusiness();
                    }

                    PartyModel selectedParty = arrListDistribution.get(nCount);
                    // A selected party in the user's own HQ sets the staff work master's HQ type
                    // to "0". Other parties leave it unchanged.
                    if (selectedParty.isRowSelected() && selectedParty.getHqCode().equalsIgnoreCase(application.getLoginModel().getHqCode())) {
                        databaseHelper.updateStaffWorkMasterHqType(staffWorkCode, "0");
                    }
                    databaseHelper.insertDcrDistribution(staffCode, staffWorkCode, selectedParty.getPartyName(),
                            selectedParty.getPartyCode(), selectedParty.getPeriod(),
                            selectedParty.getAddress(), strLastVisit, strLastBusiness,
                            selectedParty.getWorkedWith(), selectedParty.getWorkedWithCode(),
                            selectedParty.getRemarks(), selectedParty.getPitchingItem1(),
                            selectedParty.getPitchingItem2(), selectedParty.getSampleItem1(),
                            selectedParty.getSampleItem2(), selectedParty.getSampleItem3(),
                            selectedParty.getSampleItem4(), selectedParty.getSampleItem5(),
                            selectedParty.getSampleItemCode1(), selectedParty.getSampleItemCode2(),
                            selectedParty.getSampleItemCode3(), selectedParty.getSampleItemCode4(),
                            selectedParty.getSampleItemCode5(), selectedParty.getSampleQty1(),
                            selectedParty.getSampleQty2(), selectedParty.getSampleQty3(),
                            selectedParty.getSampleQty4(), selectedParty.getSampleQty5(),
                            selectedParty.getGiftItem1(), selectedParty.getGiftItem2(),
                            selectedParty.getGiftItem3(), selectedParty.getGiftItem4(),
                            selectedParty.getGiftItem5(), selectedParty.getGiftItemCode1(),
                            selectedParty.getGiftItemCode2(), selectedParty.getGiftItemCode3(),
                            selectedParty.getGiftItemCode4(), selectedParty.getGiftItemCode5(),
                            selectedParty.getGiftQty1(), selectedParty.getGiftQty2(),
                            selectedParty.getGiftQty3(), selectedParty.getGiftQty4(),
                            selectedParty.getGiftQty5(), 0, false);
                } else {
                    // When the distribution already exists, its worked-with codes are merged with
                    // WorkedWithCode. For example, stored "S1,S2" and WorkedWithCode "S3" give
                    // "S1,S2,S3"; if S3 is already an entry, only deduplication runs.
                    String strWorkedWithCode = databaseHelper.getDcrDistributionWorkWithCode(staffWorkCode, partycode);
                    if (TextUtils.isEmpty(strWorkedWithCode)) {
                        strWorkedWithCode = "";
                    }
                    String[] strArray = null;
                    if (strWorkedWithCode.contains(",")) {
                        strArray = strWorkedWithCode.split(",");
                    } else {
                        strArray = new String[]{strWorkedWithCode};
                    }
                    // The merge and dedupe run only when the stored list differs from
                    // WorkedWithCode, compared without case. An equal list passes through
                    // unchanged.
                    if (strWorkedWithCode.equalsIgnoreCase(WorkedWithCode.trim()) == false) {
                        // If both are empty there is nothing to append, but the dedupe below still
                        // rebuilds the string.
                        if (TextUtils.isEmpty(WorkedWithCode.trim()) == false || TextUtils.isEmpty(strWorkedWithCode) == false) {
                            if (Arrays.asList(strArray).contains(WorkedWithCode) == false) {
                                if (TextUtils.isEmpty(strWorkedWithCode)) {
                                    strWorkedWithCode = WorkedWithCode.trim();
                                } else {
                                    strWorkedWithCode = strWorkedWithCode + "," + WorkedWithCode.trim();
                                }
                            }
                        }

                        String[] kwords;

                        if (strWorkedWithCode.contains(",")) {
                            kwords = strWorkedWithCode.split(",");
                        } else {
                            kwords = new String[]{strWorkedWithCode};
                        }

                        // drop duplicate staff codes
                        Set<String> hs = new HashSet<String>(Arrays.asList(kwords));
                        // The set does not keep order, so the rebuilt list can come out in a
                        // different order than it was stored.
                        String lstWordWithCode[] = new String[hs.size()];
                        int n = lstWordWithCode.length;
                        hs.toArray(lstWordWithCode);
                        // Rebuilt with a comma after every code, for example "S2,S1,". The step
                        // below removes that final comma.
                        strWorkedWithCode = "";
                        for (int i = 0; i < n; i++) {
                            strWorkedWithCode = strWorkedWithCode + lstWordWithCode[i] + ",";
                        }
                    }
                    // Cuts a trailing comma, or else a leading one. A single code with no comma,
                    // such as "S1", is left as it is.
                    if (strWorkedWithCode.trim().contains(",") && strWorkedWithCode.trim().endsWith(",")) {
                        strWorkedWithCode = strWorkedWithCode.substring(0, strWorkedWithCode.trim().length() - 1);
                    } else if (strWorkedWithCode.trim().contains(",") && strWorkedWithCode.trim().startsWith(",")) {
                        strWorkedWithCode = strWorkedWithCode.trim().substring(1);
                    }

                    // map the stored period value to its display name
                    String period = arrListSelectParty.get(nCount).getPeriod();
                    String strPeriod;
                    // The stored period can be either the numeric code or the label itself.
                    // Anything unrecognised is saved as "".
                    if (period.equals("0") || period.equalsIgnoreCase("Morning")) {
                        strPeriod = "Morning";
                    } else if (period.equals("1") || period.equalsIgnoreCase("Evening")) {
                        strPeriod = "Evening";
                    } else if (period.equals("2") || period.equalsIgnoreCase("UnProd.")) {
                        strPeriod = "UnProd.";
                    } else if (period.equals("3") || period.equalsIgnoreCase("Prod.")) {
                        strPeriod = "Prod.";
                    } else {
                        strPeriod = "";
                    }
                    databaseHelper.updateDcrDistributionPeriod(staffWorkCode, partycode, strPeriod);
                    // The names come from Util.getSelectedWorkWithMr for the merged codes, and the
                    // codes themselves are saved next to them.
                    databaseHelper.updateDcrDistributionWorkWith(staffWorkCode, partycode, Util.getSelectedWorkWithMr(application, strWorkedWithCode.trim()), strWorkedWithCode);
                }
            } else if (arrListSelectParty.get(nCount).isRowSelected() && !arrListSelectParty.get(nCount).isRowEnable()) {
                isFreeze = 1;
            } else {
                // party deselected: give its gift and sample quantities back to the temporary stock
                arrStaffWorkStockModel.clear();
                arrStaffWorkStockModel.addAll(databaseHelper.getStaffWorkStockSampleGiftData(false));
                arrStaffWorkStockModel.trimToSize();

                // Null means no gift or sample quantities are stored for this party, so there is
                // nothing to return.
                PartyModel partyModel1 = databaseHelper.getQty(staffWorkCode, partycode);
                if (partyModel1 != null) {

                    // For each of the party's five gift slots, the matching stock item gets its
                    // quantity added back to temporary stock, and the party's gift-stock row for
                    // that item is deleted. For example, stock "10" plus gift quantity "3" saves
                    // "13". An empty stock value counts as 0, and a non-numeric quantity throws
                    // NumberFormatException.
                    for (int nGiftData = 0; nGiftData < arrStaffWorkStockModel.size(); nGiftData++) {
                        if (arrStaffWorkStockModel.get(nGiftData).getItemCode().equals(partyModel1.getGiftItemCode1())) {
                            String strQty = arrStaffWorkStockModel.get(nGiftData).getTempQoh();
                            if (TextUtils.isEmpty(strQty)) {
                                strQty = "0";
                            }
                            int nNewQty = Integer.parseInt(strQty) + Integer.parseInt(partyModel1.getGiftQty1());

                            databaseHelper.updateItemTempInventory(arrStaffWorkStockModel.get(nGiftData).getItemCode(), String.valueOf(nNewQty));
                            databaseHelper.deletePartyFromGiftStock(staffWorkCode, partycode, arrStaffWorkStockModel.get(nGiftData).getItemCode());
                        }
                        if (arrStaffWorkStockModel.get(nGiftData).getItemCode().equals(partyModel1.getGiftItemCode2())) {
                            String strQty = arrStaffWorkStockModel.get(nGiftData).getTempQoh();
                            if (TextUtils.isEmpty(strQty)) {
                                strQty = "0";
                            }
                            int nNewQty = Integer.parseInt(strQty) + Integer.parseInt(partyModel1.getGiftQty2());

                            databaseHelper.updateItemTempInventory(arrStaffWorkStockModel.get(nGiftData).getItemCode(), String.valueOf(nNewQty));
                            databaseHelper.deletePartyFromGiftStock(staffWorkCode, partycode, arrStaffWorkStockModel.get(nGiftData).getItemCode());
                        }
                        if (arrStaffWorkStockModel.get(nGiftData).getItemCode().equals(partyModel1.getGiftItemCode3())) {
                            String strQty = arrStaffWorkStockModel.get(nGiftData).getTempQoh();
                            if (TextUtils.isEmpty(strQty)) {
                                strQty = "0";
                            }
                            int nNewQty = Integer.parseInt(strQty) + Integer.parseInt(partyModel1.getGiftQty3());

                            databaseHelper.updateItemTempInventory(arrStaffWorkStockModel.get(nGiftData).getItemCode(), String.valueOf(nNewQty));
                            databaseHelper.deletePartyFromGiftStock(staffWorkCode, partycode, arrStaffWorkStockModel.get(nGiftData).getItemCode());
                        }
                        if (arrStaffWorkStockModel.get(nGiftData).getItemCode().equals(partyModel1.getGiftItemCode4())) {
                            String strQty = arrStaffWorkStockModel.get(nGiftData).getTempQoh();
                            if (TextUtils.isEmpty(strQty)) {
                                strQty = "0";
                            }
                            int nNewQty = Integer.parseInt(strQty) + Integer.parseInt(partyModel1.getGiftQty4());

                            databaseHelper.updateItemTempInventory(arrStaffWorkStockModel.get(nGiftData).getItemCode(), String.valueOf(nNewQty));
                            databaseHelper.deletePartyFromGiftStock(staffWorkCode, partycode, arrStaffWorkStockModel.get(nGiftData).getItemCode());
                        }
                        if (arrStaffWorkStockModel.get(nGiftData).getItemCode().equals(partyModel1.getGiftItemCode5())) {
                            String strQty = arrStaffWorkStockModel.get(nGiftData).getTempQoh();
                            if (TextUtils.isEmpty(strQty)) {
                                strQty = "0";
                            }
                            int nNewQty = Integer.parseInt(strQty) + Integer.parseInt(partyModel1.getGiftQty5());

                            databaseHelper.updateItemTempInventory(arrStaffWorkStockModel.get(nGiftData).getItemCode(), String.valueOf(nNewQty));
                            databaseHelper.deletePartyFromGiftStock(staffWorkCode, partycode, arrStaffWorkStockModel.get(nGiftData).getItemCode());
                        }
                    }

                    // The same return is done for the five sample slots, matched against the
                    // sample list and written through the same inventory and gift-stock calls.
                    for (int nGiftData = 0; nGiftData < arrStaffWorkSampleModel.size(); nGiftData++) {
                        if (arrStaffWorkSampleModel.get(nGiftData).getItemCode().equals(partyModel1.getSampleItemCode1())) {
                            String strQty = arrStaffWorkSampleModel.get(nGiftData).getTempQoh();
                            if (TextUtils.isEmpty(strQty)) {
                                strQty = "0";
                            }
                            int nNewQty = Integer.parseInt(strQty) + Integer.parseInt(partyModel1.getSampleQty1());

                            databaseHelper.updateItemTempInventory(arrStaffWorkSampleModel.get(nGiftData).getItemCode(), String.valueOf(nNewQty));
                            databaseHelper.deletePartyFromGiftStock(staffWorkCode, partycode, arrStaffWorkSampleModel.get(nGiftData).getItemCode());
                        }
                        if (arrStaffWorkSampleModel.get(nGiftData).getItemCode().equals(partyModel1.getSampleItemCode2())) {
                            String strQty = arrStaffWorkSampleModel.get(nGiftData).getTempQoh();
                            if (TextUtils.isEmpty(strQty)) {
                                strQty = "0";
                            }
                            int nNewQty = Integer.parseInt(strQty) + Integer.parseInt(partyModel1.getSampleQty2());

                            databaseHelper.updateItemTempInventory(arrStaffWorkSampleModel.get(nGiftData).getItemCode(), String.valueOf(nNewQty));
                            databaseHelper.deletePartyFromGiftStock(staffWorkCode, partycode, arrStaffWorkSampleModel.get(nGiftData).getItemCode());
                        }
                        if (arrStaffWorkSampleModel.get(nGiftData).getItemCode().equals(partyModel1.getSampleItemCode3())) {
                            String strQty = arrStaffWorkSampleModel.get(nGiftData).getTempQoh();
                            if (TextUtils.isEmpty(strQty)) {
                                strQty = "0";
                            }
                            int nNewQty = Integer.parseInt(strQty) + Integer.parseInt(partyModel1.getSampleQty3());

                            databaseHelper.updateItemTempInventory(arrStaffWorkSampleModel.get(nGiftData).getItemCode(), String.valueOf(nNewQty));
                            databaseHelper.deletePartyFromGiftStock(staffWorkCode, partycode, arrStaffWorkSampleModel.get(nGiftData).getItemCode());
                        }
                        if (arrStaffWorkSampleModel.get(nGiftData).getItemCode().equals(partyModel1.getSampleItemCode4())) {
                            String strQty = arrStaffWorkSampleModel.get(nGiftData).getTempQoh();
                            if (TextUtils.isEmpty(strQty)) {
                                strQty = "0";
                            }
                            int nNewQty = Integer.parseInt(strQty) + Integer.parseInt(partyModel1.getSampleQty4());

                            databaseHelper.updateItemTempInventory(arrStaffWorkSampleModel.get(nGiftData).getItemCode(), String.valueOf(nNewQty));
                            databaseHelper.deletePartyFromGiftStock(staffWorkCode, partycode, arrStaffWorkSampleModel.get(nGiftData).getItemCode());
                        }
                        if (arrStaffWorkSampleModel.get(nGiftData).getItemCode().equals(partyModel1.getSampleItemCode5())) {
                            String strQty = arrStaffWorkSampleModel.get(nGiftData).getTempQoh();
                            if (TextUtils.isEmpty(strQty)) {
                                strQty = "0";
                            }
                            int nNewQty = Integer.parseInt(strQty) + Integer.parseInt(partyModel1.getSampleQty5());

                            databaseHelper.updateItemTempInventory(arrStaffWorkSampleModel.get(nGiftData).getItemCode(), String.valueOf(nNewQty));
                            databaseHelper.deletePartyFromGiftStock(staffWorkCode, partycode, arrStaffWorkSampleModel.get(nGiftData).getItemCode());
                        }
                    }
                }
            }

            // Only enabled rows touch the select-party and staff-work-doctor tables.
            if (arrListSelectParty.get(nCount).isRowEnable()) {


                // A deselected row loses its selected-party record and its unused distribution
                // detail.
                if (isFreeze == 0) {
                    databaseHelper.deleteDcrSelectedParty(staffWorkCode, partycode);
                    databaseHelper.deleteUnUsedDistributionDetail(staffWorkCode, partycode);
                }
                // An existing TCode means the doctor row is updated. Otherwise a new TCode is made
                // and the row is inserted.
                if (arrListSelectParty.get(nCount).isRowSelected()) {


                    if (databaseHelper.isTCodeExists(staffCode, staffWorkCode, strTCode, partycode)) {
                        databaseHelper.updateStaffWorkDoctorsData1(staffCode, "", arrListSelectParty.get(nCount).getTerritoryCode(), "", strTCode, staffWorkCode, partycode, nPeriod, arrListSelectParty.get(nCount).getDrBusiness(), 0, isFreeze);
                    } else {


                        // The new TCode is the staff work's last one plus 1. When that is 0, the
                        // global last plus 1 is used as the base first. For example, "7" gives 8,
                        // while "0" with a global "20" gives 21 + 1 = 22. Non-numeric text throws
                        // NumberFormatException.
                        String strTCodeLast = databaseHelper.getTCode(staffWorkCode);
                        int nTCodeLast = Integer.parseInt(strTCodeLast);
                        if (nTCodeLast == 0) {
                            nTCodeLast = Integer.parseInt(databaseHelper.getLastTCode()) + 1;
                        }
                        nTCodeLast = nTCodeLast + 1;

                        databaseHelper.insertStaffWorkDoctorsData1(staffCode, "", arrListSelectParty.get(nCount).getTerritoryCode(), "", String.valueOf(nTCodeLast), staffWorkCode, partycode, nPeriod, arrListSelectParty.get(nCount).getDrBusiness(), 0, isFreeze);

                    }

                }

                // A select-party row is updated if present or inserted if not, but only while the
                // party is not completed. Completed parties keep their saved row.
                if (databaseHelper.isDcrSelectPartyExists(staffWorkCode, partycode)) {
                    if (arrListSelectParty.get(nCount).getCompleted() == 0) {
                        databaseHelper.updateDcrSelectParty(staffWorkCode, partycode, String.valueOf(nPeriod), isFreeze, 0);
                    }
                } else {
                    if (arrListSelectParty.get(nCount).getCompleted() == 0) {
                        databaseHelper.insertDcrSelectParty(staffCode, staffWorkCode, partycode, tCode, String.valueOf(nPeriod), isFreeze, 0);
                    }

                }
            }
        }

        // Cuts the trailing comma, so "P1,P2," becomes "P1,P2". A string without a comma stays as
        // it is.
        if (Util.SELECTED_PARTY_CODE.contains(",")) {
            Util.SELECTED_PARTY_CODE = Util.SELECTED_PARTY_CODE.substring(0, Util.SELECTED_PARTY_CODE.trim().length() - 1);
        }
        if (Util.SELECTED_PARTY_CODE_PROVIDE_ORDER.contains(",")) {
            Util.SELECTED_PARTY_CODE_PROVIDE_ORDER = Util.SELECTED_PARTY_CODE_PROVIDE_ORDER.substring(0, Util.SELECTED_PARTY_CODE_PROVIDE_ORDER.trim().length() - 1);
        }

        // Both values default to 0, which lets the skip checks below pass.
        int actTypeCode = application.getPreferences().getInt(getString(R.string.pref_act_type_code), 0);
        int isTrnasit = application.getPreferences().getInt(getString(R.string.pref_is_transit), 0);

        // selectedTerritory holds the codes of selected enabled rows and can repeat a code, such
        // as "T1,T1,".
        if (!TextUtils.isEmpty(selectedTerritory)) {
            selectedTerritory = selectedTerritory.substring(0, selectedTerritory.trim().length() - 1);
            // A single territory (no comma after trimming) sets skip-define-route when its HQ
            // equals the user's. Nothing here ever sets that preference back to false.
            if (!selectedTerritory.contains(",")) {

                // True unless act type is 3 or 5 while transit is 2. For example, act 3 with
                // transit 2 gives false, and act 3 with transit 1 gives true.
                if ((actTypeCode != 3 || isTrnasit != 2) && (actTypeCode != 5 || isTrnasit != 2)) {
                    String hqCode = databaseHelper.getSelectedHqCode(selectedTerritory);
                    if (hqCode.equals(login_model.getHqCode())) {
                        application.getPreferences().edit().putBoolean(getString(R.string.pref_skip_define_route), true).commit();
                    }
                }
            } else {
                // With several entries, every one must map to the user's HQ. For example, with
                // ["T1","T2","T1"] where T2 is in another HQ, the count is 2, which is not 3, so
                // the preference is not set.
                String[] strTerritoryCodes = selectedTerritory.split(",");
                int itemSet = 0;
                for (int i = 0; i < strTerritoryCodes.length; i++) {
                    String hqCode = databaseHelper.getSelectedHqCode(strTerritoryCodes[i]);
                    if (hqCode.equals(login_model.getHqCode())) {
                        itemSet = itemSet + 1;
                    }
                }

                if (strTerritoryCodes.length == itemSet) {
                    if ((actTypeCode != 3 || isTrnasit != 2) && (actTypeCode != 5 || isTrnasit != 2)) {
                        application.getPreferences().edit().putBoolean(getString(R.string.pref_skip_define_route), true).commit();
                    }
                }
            }
        }

        // strTerritoryCode holds the territory of every row, selected or not, so the same code can
        // appear more than once. Territories with no selected row are deleted; for a manager with
        // several territories, under the staff code of each row in that territory.
        if (strTerritoryCode.trim().length() > 0) {
            // Cuts the trailing comma from the list that covers every row.
            strTerritoryCode = strTerritoryCode.trim().substring(0, strTerritoryCode.trim().length() - 1);
            if (!strTerritoryCode.contains(",")) {
                // Splitting on this marker returns the whole code as the only element whenever the
                // code does not contain the marker.
                String[] strTerritoryCodes = strTerritoryCode.split("zzzzzzz");
                for (int i = 0; i < strTerritoryCodes.length; i++) {
                    boolean isSelected = false;
                    for (int j = 0; j < arrListSelectParty.size(); j++) {
                        // A territory is kept as soon as any row in it is selected, whether or not
                        // that row is enabled.
                        if (strTerritoryCodes[i].trim().equals(arrListSelectParty.get(j).getTerritoryCode()) && arrListSelectParty.get(j).isRowSelected()) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (isSelected == false) {
                        // staffCode here is whatever the first loop left from its last row.
                        databaseHelper.deleteUnSelectedTerritory(staffWorkCode, strTerritoryCodes[i].trim(), staffCode);
                    }
                }
                // For a single territory, the HQ check is repeated on the full list of every row,
                // not only the selected ones.
                if ((actTypeCode != 3 || isTrnasit != 2) && (actTypeCode != 5 || isTrnasit != 2)) {
                    if (databaseHelper.getSelectedHqCode(strTerritoryCode).equals(login_model.getHqCode())) {
                        application.getPreferences().edit().putBoolean(getString(R.string.pref_skip_define_route), true).commit();

                    }
                }

            } else {
                // Codes repeat once per row, so deleteUnSelectedTerritory can run several times
                // for the same territory.
                String[] strTerritoryCodes = strTerritoryCode.split(",");
                for (int i = 0; i < strTerritoryCodes.length; i++) {
                    boolean isSelected = false;
                    for (int j = 0; j < arrListSelectParty.size(); j++) {
                        if (strTerritoryCodes[i].trim().equals(arrListSelectParty.get(j).getTerritoryCode()) && arrListSelectParty.get(j).isRowSelected()) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (isSelected == false) {
                        // For a manager, the delete runs once for each row in that territory,
                        // using that row's staff code. Other users use the single staffCode.
                        if (login_model.getStaffType().equalsIgnoreCase("MANAGER")) {
                            for (int k = 0; k < arrListSelectParty.size(); k++) {
                                if (strTerritoryCodes[i].trim().equals(arrListSelectParty.get(k).getTerritoryCode())) {
                                    databaseHelper.deleteUnSelectedTerritory(staffWorkCode, strTerritoryCodes[i].trim(), arrListSelectParty.get(k).getStaffCode());
                                }
                            }
                        } else {
                            databaseHelper.deleteUnSelectedTerritory(staffWorkCode, strTerritoryCodes[i].trim(), staffCode);
                        }
                    }
                }
            }
        }


        // Second pass: selected rows get a provide-order record created or merged, and deselected
        // rows get their gift returned and their provide-order data removed.
        for (int nCount = 0; nCount < arrListSelectParty.size(); nCount++) {

            partycode = arrListSelectParty.get(nCount).getPartyCode();

            if (arrListSelectParty.get(nCount).isRowSelected()) {

                // Read before the existence check so the insert branch can also pass the stored
                // codes along.
                String strWorkedWithCodePost = databaseHelper.getDcrProvideOrderWorkWithCode(staffWorkCode, partycode);
                boolean isExists = databaseHelper.isDcrProvideOrderExists(staffWorkCode, partycode);
                if (!isExists) {
                    // This is a shallow copy, so index nCount still refers to the current party.
                    ArrayList<PartyModel> arrListProvideOrder = new ArrayList<PartyModel>();
                    arrListProvideOrder.addAll(arrListSelectParty);

                    String strCurrentBusiness = databaseHelper.getCurrentBusiness(partycode);
                    String strLastVisit = databaseHelper.getLastVisit(partycode);
                    if (TextUtils.isEmpty(strLastVisit)) {
                        strLastVisit = arrListProvideOrder.get(nCount).getLastVisitDate();
                    }

                    // The user's own staff code is removed from WorkedWithCode as a whole list
                    // entry. The change to WorkedWithCode carries over to later parties in this loop.
                    if (TextUtils.isEmpty(WorkedWithCode) == false && WorkedWithCode.trim().contains(application.getStaffCode())) {

                        WorkedWithCode = removeStaffCode(WorkedWithCode, application.getStaffCode());
                    }

                    String strRemark = arrListSelectParty.get(nCount).getRemarks();
                    // The stored name has the territory in brackets, for example "Dr A [ North ]".
                    // Worked-with names come from WorkedWithCode, and the codes come from the
                    // existing post list.
                    databaseHelper.insertDcrProvideOrder(staffWorkCode, arrListSelectParty.get(nCount).getPartyName() + " [ " + arrListSelectParty.get(nCount).getTerritoryName() + " ]",
                            arrListSelectParty.get(nCount).getPartyCode(), arrListSelectParty.get(nCount).getAddress(), strLastVisit, arrListSelectParty.get(nCount).getPartyCategoryName(), strCurrentBusiness, "",
                            arrListSelectParty.get(nCount).getGift(), arrListSelectParty.get(nCount).getGiftItemCode(), arrListSelectParty.get(nCount).getGiftQty(), strRemark, Util.getSelectedWorkWithMr(application, WorkedWithCode), strWorkedWithCodePost, arrListSelectParty.get(nCount).getTotalPob(), 0);

                } else {
                    // Merges and dedupes WorkedWithCode into the stored provide-order codes in the
                    // same way as the distribution merge in the first pass.
                    if (TextUtils.isEmpty(strWorkedWithCodePost)) {
                        strWorkedWithCodePost = "";
                    }
                    String[] strArray = null;
                    if (strWorkedWithCodePost.contains(",")) {
                        strArray = strWorkedWithCodePost.split(",");
                    } else {
                        strArray = new String[]{strWorkedWithCodePost};
                    }
                    if (strWorkedWithCodePost.equalsIgnoreCase(WorkedWithCode.trim()) == false) {
                        if (TextUtils.isEmpty(WorkedWithCode.trim()) == false || TextUtils.isEmpty(strWorkedWithCodePost) == false) {
                            if (Arrays.asList(strArray).contains(WorkedWithCode) == false) {
                                if (TextUtils.isEmpty(strWorkedWithCodePost)) {
                                    strWorkedWithCodePost = WorkedWithCode.trim();
                                } else {
                                    strWorkedWithCodePost = strWorkedWithCodePost + "," + WorkedWithCode.trim();
                                }
                            }
                        }

                        String[] kwords;


                        if (strWorkedWithCodePost.contains(",")) {
                            kwords = strWorkedWithCodePost.split(",");
                        } else {
                            kwords = new String[]{strWorkedWithCodePost};
                        }

                        Set<String> hs = new HashSet<String>(Arrays.asList(kwords));
                        String lstWordWithCode[] = new String[hs.size()];
                        int n = lstWordWithCode.length;
                        hs.toArray(lstWordWithCode);
                        strWorkedWithCodePost = "";
                        for (int i = 0; i < n; i++) {
                            strWorkedWithCodePost = strWorkedWithCodePost + lstWordWithCode[i] + ",";
                        }

                    }
                    if (strWorkedWithCodePost.trim().contains(",") && strWorkedWithCodePost.trim().endsWith(",")) {
                        strWorkedWithCodePost = strWorkedWithCodePost.substring(0, strWorkedWithCodePost.trim().length() - 1);
                    } else if (strWorkedWithCodePost.trim().contains(",") && strWorkedWithCodePost.trim().startsWith(",")) {
                        strWorkedWithCodePost = strWorkedWithCodePost.trim().substring(1);
                    }


                    // The contains test is a substring match, but removeStaffCode drops only exact
                    // entries. For example, "S1,ME,S2" without "ME" becomes "S1,S2".
                    if (TextUtils.isEmpty(WorkedWithCode) == false && WorkedWithCode.trim().contains(application.getStaffCode())) {
                        WorkedWithCode = removeStaffCode(WorkedWithCode, application.getStaffCode());
                    }

                    // The user's own code is taken out of the merged list too, so it is never
                    // saved as someone they worked with.
                    if (TextUtils.isEmpty(strWorkedWithCodePost) == false && strWorkedWithCodePost.trim().contains(application.getStaffCode())) {
                        strWorkedWithCodePost = removeStaffCode(strWorkedWithCodePost, application.getStaffCode());
                    }
                    databaseHelper.updateDcrProvideOrderWorkWith(staffWorkCode, partycode, Util.getSelectedWorkWithMr(application, WorkedWithCode), strWorkedWithCodePost);

                }
            } else {


                arrStaffWorkStockModel.clear();
                arrStaffWorkStockModel.addAll(databaseHelper.getStaffWorkStockSampleGiftData(false));
                arrStaffWorkStockModel.trimToSize();
                partycode = arrListSelectParty.get(nCount).getPartyCode();

                PartyModel partyModel = databaseHelper.getProvideOrderQty(staffWorkCode, partycode);
                if (partyModel != null) {

                    for (int nGiftData = 0; nGiftData < arrStaffWorkStockModel.size(); nGiftData++) {
                        if (arrStaffWorkStockModel.get(nGiftData).getItemCode().equals(partyModel.getGiftItemCode())) {
                            String strQty = arrStaffWorkStockModel.get(nGiftData).getTempQoh();
                            if (TextUtils.isEmpty(strQty)) {
                                strQty = "0";
                            }
                            // For example, temporary stock "5" plus gift quantity "2" saves "7".
                            // An empty stock value counts as 0.
                            int nNewQty = Integer.parseInt(strQty) + Integer.parseInt(partyModel.getGiftQty());

                            databaseHelper.updateItemTempInventory(arrStaffWorkStockModel.get(nGiftData).getItemCode(), String.valueOf(nNewQty));
                            databaseHelper.deletePartyFromGiftStock(staffWorkCode, partycode, arrStaffWorkStockModel.get(nGiftData).getItemCode());

                        }
                    }
                }
                // The delete runs even when getProvideOrderQty found nothing, so a deselected
                // party never keeps a provide-order row.
                databaseHelper.deleteDcrProvideOrder(staffWorkCode, partycode);
                databaseHelper.deleteDcrProvideOrderItem(staffWorkCode, partycode);
            }
        }
    }


    /**
     * Splits on commas, trims each entry, and drops blanks and exact matches of staffCode. For
     * example, " S1, ,ME,S2" with "ME" returns "S1,S2", and an empty input returns "".
     */
    private String removeStaffCode(String codes, String staffCode) {
        ArrayList<String> kept = new ArrayList<>();
        for (String code : codes.split(",")) {
            if (code.trim().length() > 0 && !code.trim().equals(staffCode)) {
                kept.add(code.trim());
            }
        }
        return TextUtils.join(",", kept);
    }

    /**
     * Returns the field itself, not a copy, so callers see and change the same rows saveData
     * reads.
     */
    public ArrayList<PartyModel> getArrListSelectParty() {
        return arrListSelectParty;
    }

    /**
     * Public so code outside this fragment can refresh the label. It counts selected rows whatever
     * their enabled state; for example, three selected rows show "Selected Party : 3".
     */
    public void updateCount() {
        int nFreeze = 0;
        for (int nCount = 0; nCount < arrListSelectParty.size(); nCount++) {
            if (arrListSelectParty.get(nCount).isRowSelected()) {
                nFreeze = nFreeze + 1;
            }
        }

        txtSelectedPartyCount.setText("Selected Party : " + nFreeze);
    }

    /**
     * The overlay only redraws the adapter. Previous sets the first-time flag to "SecondTime" and
     * pops the back stack at once, without saving.
     */
    @Override
    public void onClick(View view) {
        if (view == transperantView) {
            selectPartyAdapter.notifyDataSetChanged();
        } else if (view == imgBtnSaveNext) {
            saveAndNext();
        } else if (view == imgBtnPrevious) {
            application.setFirstTimeEnter("SecondTime");

            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Rebuilds the worked-with rows of each distribution party, using the existing distribution
     * info or, if there is none, party data for the worked-with staff. Each party's rows under its
     * TCode are deleted, and one row is inserted for every staff member whose name matches. The
     * distribution worked-with fields are then updated and the static updated flag is set.
     */
    private void saveStaffWorkDoctorsWorkedWithData() {
        ArrayList<PartyModel> arrayList = new ArrayList<PartyModel>();
        arrayList.clear();
        // Uses the field staffWorkCode, so the value read in initComponents applies here.
        arrayList.addAll(databaseHelper.getExistingDistributionPartyInfo(staffWorkCode));

        if (arrayList.size() == 0) {
            arrayList.addAll(databaseHelper.getPartyData(staffWorkCode, arrListWorkedWith));
        }
        String staffCode = "";
        for (int k = 0; k < arrayList.size(); k++) {

            // An MR uses their own code and a manager uses the party's worked-with staff code.
            // Other types keep the previous value.
            if (application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {
                staffCode = application.getStaffCode();
            } else if (application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
                staffCode = arrayList.get(k).getWorkWithStaffCode();

            }
            String partyCode = arrayList.get(k).getPartyCode();
            String tCode = databaseHelper.getTCode(staffCode, staffWorkCode, partyCode, false);

            String workedWith = arrayList.get(k).getWorkedWith();
            // The delete runs even when workedWith is empty, so a party with no names ends up with
            // no worked-with rows.
            databaseHelper.deleteStaffWorkDoctorsWorkedWith(staffWorkCode, tCode);

            if (!TextUtils.isEmpty(workedWith)) {
                // With several names, each part is trimmed before matching, so "Ann, Bob" matches
                // "Ann" and "Bob". A single name must equal the staff name exactly, untrimmed.
                if (workedWith.contains(",")) {
                    String[] items = workedWith.split(",");
                    for (int nWorkCount = 0; nWorkCount < items.length; nWorkCount++) {
                        for (int nCount = 0; nCount < arrListWorkedWith.size(); nCount++) {
                            if (arrListWorkedWith.get(nCount).getStaffName().trim().equals(items[nWorkCount].trim())) {
                                databaseHelper.insertStaffWorkDoctosWorkedWith(staffWorkCode, tCode, arrListWorkedWith.get(nCount).getStaffCode());
                            }
                        }
                    }
                } else {
                    for (int nCount = 0; nCount < arrListWorkedWith.size(); nCount++) {
                        if (arrListWorkedWith.get(nCount).getStaffName().equals(workedWith)) {
                            databaseHelper.insertStaffWorkDoctosWorkedWith(staffWorkCode, tCode, arrListWorkedWith.get(nCount).getStaffCode());
                        }
                    }
                }
                // Both the current and the original worked-with fields get the same names and
                // codes. Parties with no names skip these updates and leave the flag unchanged.
                databaseHelper.updateDcrDistributionWorkWith(staffWorkCode, partyCode, workedWith, arrayList.get(k).getWorkedWithCode());
                databaseHelper.updateDcrDistributionWorkWithOriginal(staffWorkCode, partyCode, workedWith, arrayList.get(k).getWorkedWithCode());
                Util.isRecordUpdated = true;
            }
        }


    }

    //Async task to fetch the party master for the selected MRs and routes
    private class PartyModelAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the main thread, so the web service helper and the dialog are built before the
         * background fetch starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            wsPartyMaster = new WSPartyMaster(getActivity());
            progressDialog = Util.getProgressDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread and replaces the list reference. The adapter is built
            // only later in onPostExecute, so nothing is displaying this list yet.
            arrListSelectParty = wsPartyMaster.executeWebservice(staffCodesOfMr, tCodeOfRoute);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Local party rows are appended after the fetched ones, and the new adapter and count
            // are then built on the combined list.
            arrListSelectParty.addAll(databaseHelper.getPartyData(staffWorkCode, false));
            selectPartyAdapter = new DcrEntrySelectPartyAdapter(SelectPartyFragment.this, arrListSelectParty);
            lstViewSelectParty.setAdapter(selectPartyAdapter);
            updateCount();

            // Records this selection, so the next open with the same codes and a count above 10
            // loads from the local table instead of fetching.
            selectedMrAndRoute.setSelecedMr(staffCodesOfMr);
            selectedMrAndRoute.setSelectedRoute(tCodeOfRoute);

        }
    }
}
