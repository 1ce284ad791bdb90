/*
 * Shows the parties of the areas selected for the chosen DCR date and lets the user mark each one
 * as visited, keeping a selected/total count in the host PartyChemistActivity. onCreateView loads
 * the MR list, the selected areas and the party master data, sorts the parties by name, and then
 * builds the area-wise list the adapter shows through setDefaultData. Tapping a row either opens a
 * detail activity for a result or, when order entry is skipped, opens a
 * Productive/UnProductive/None dialog that writes straight into DayWiseJsonDataSingleton.
 * onActivityResult relies on groupPositionGlobal, which is set by the last row tap, and every path
 * that changes a selection refreshes the adapter and recounts.
 */
package com.talnevo.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.PartyChemistActivity;
import com.talnevo.PartyVisiteFillDetailActvity;
import com.talnevo.PartyVisiteFillDetailSpecialActivity;
import com.talnevo.R;
import com.talnevo.adapter.SelectPartyDcrAdapter;
import com.talnevo.db.DbUtils;
import com.talnevo.model.AreaModel;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.model.SelectedMrSigleton;
import com.talnevo.model.SelectedTerritorySingleton;
import com.talnevo.model.StaffModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPartyDcrNewFragment extends Fragment {
    private View view;
    private MankindApplication application;
    private ArrayList<StaffModel> staffModelMRArrayList;
    private ArrayList<AreaModel> areaModelArrayList;
    private ArrayList<PartyDcrModel> partyModelArrayList;
    private ArrayList<String> listOfSelectedterritory = new ArrayList<String>();
    private ArrayList<String> listOfSelectedStaffCodes = new ArrayList<String>();
    private SelectedTerritorySingleton selectedTerritorySingleton = SelectedTerritorySingleton.getInstance();
    HashMap<String, ArrayList<PartyDcrModel>> listOfparties = new HashMap<String, ArrayList<PartyDcrModel>>();
    private ListView listView;
    /**
     * Filtered list that the adapter displays; click positions, dialog positions and
     * groupPositionGlobal all index into this list and not into partyModelArrayList.
     */
    private ArrayList<PartyDcrModel> partyModelArrayListAreaWise;
    EditText searchEdiText;
    private JSONObject selectedDateJsonObject;
    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();
    private SelectedMrSigleton selectedMrSigleton = SelectedMrSigleton.getInstance();


    // Here we are taking loop variable as global because we will be using same value in onActivityResult.
    int groupPositionGlobal;
    int childPositionGlobal;
    SelectPartyDcrAdapter adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_select_party_dcr_listview, container, false);

        application = (MankindApplication) getActivity().getApplicationContext();
        selectedDateJsonObject = dayWiseJsonDataSingleton.getJsonObject();

        try {
            // The MR list is keyed by the DCRDATE string of the selected day's JSON; if that key
            // is absent the JSONException is swallowed and staffModelMRArrayList keeps its
            // previous value.
            staffModelMRArrayList = selectedMrSigleton.getMrListHashMap(selectedDateJsonObject.getString("DCRDATE"));
        } catch (JSONException e) {
        }
        // Areas are looked up by the application's selected date and not by the DCRDATE string
        // used for the MR list.
        areaModelArrayList = selectedTerritorySingleton.getTerritoryListHashMap(application.getSelectedDate());

        // Division group type "2" loads every party from the master data; any other type loads the
        // master data without chemists.
        if (application.getDivGroupType().equalsIgnoreCase("2")) {

            // If Division type is Special
            partyModelArrayList = application.getDatabaseHelper().getAllPartyDcrMasterData();
        } else {
            partyModelArrayList = application.getDatabaseHelper().getPartywithoutChemistDcrMasterData();
        }
        listView = (ListView) view.findViewById(R.id.party_chemist_list_view);
        searchEdiText = (EditText) view.findViewById(R.id.search_party);


        // Sorting must happen before setDefaultData, because that method copies parties in
        // master-list order, so the displayed list inherits the alphabetical order.
        sortPartyList();

        setDefaultData();

        // The adapter is created only when at least one party matched a selected area; otherwise
        // it stays null, which the search watcher checks for.
        if (partyModelArrayListAreaWise.size() > 0) {

            try {
                adapter = new SelectPartyDcrAdapter(getActivity(), partyModelArrayListAreaWise, this, application);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (NullPointerException e) {

            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                PartyDcrModel selectedPartyModel = partyModelArrayListAreaWise.get(position);

                /**
                 * We have created below global variable so we can use these values in on activityResult method
                 */
                groupPositionGlobal = position;
                // With order entry enabled, the full party record goes to a detail screen; the
                // special division "2" uses its own activity.
                if (!application.getLoginModel().getSkipOrder()) {
                    Intent intent = null;
                    if (application.getDivGroupType().equalsIgnoreCase("2")) {
                        intent = new Intent(getActivity(), PartyVisiteFillDetailSpecialActivity.class);
                    } else {
                        intent = new Intent(getActivity(), PartyVisiteFillDetailActvity.class);
                    }


                    intent.putExtra(DbUtils.AREACODE, selectedPartyModel.getAreaCode());
                    intent.putExtra(DbUtils.PARTYCODE, selectedPartyModel.getPartyCode());
                    intent.putExtra(DbUtils.PARTYTYPE, selectedPartyModel.getPartyType());
                    intent.putExtra(DbUtils.STAFFCODE, selectedPartyModel.getStaffCode());
                    intent.putExtra(DbUtils.HQCODE, selectedPartyModel.getHqCode());
                    intent.putExtra(DbUtils.LASTVISIT, selectedPartyModel.getLastVisite());
                    intent.putExtra(DbUtils.SUPPORT, selectedPartyModel.getSupport());
                    intent.putExtra(DbUtils.POTENTIAL, selectedPartyModel.getPotential());

                    intent.putExtra(DbUtils.POTCODE, selectedPartyModel.getPotCode());
                    intent.putExtra(DbUtils.SPEC_CODE, selectedPartyModel.getSpecCode());
                    intent.putExtra(DbUtils.QUAL_CODE, selectedPartyModel.getQualCode());
                    intent.putExtra(DbUtils.CAN_EDIT, selectedPartyModel.getIsEdit());
                    intent.putExtra(DbUtils.FLAG_CNF, selectedPartyModel.getIsConfirm());
                    // Passes the row's current selection state under the key "isExist".
                    intent.putExtra("isExist", selectedPartyModel.isSelected());
                    intent.putExtra(DbUtils.RXITEM1, selectedPartyModel.getRxItem1());
                    intent.putExtra(DbUtils.RXITEM2, selectedPartyModel.getRxItem2());
                    intent.putExtra(DbUtils.RXITEM3, selectedPartyModel.getRxItem3());
                    intent.putExtra(DbUtils.RXITEM4, selectedPartyModel.getRxItem4());
                    intent.putExtra(DbUtils.CHEMIST1, selectedPartyModel.getChemist1());


                    startActivityForResult(intent, 1888);
                } else {
                    showProductiveDialog(position);
                }
            }
        });

        searchEdiText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The search text is lower-cased before being handed to the adapter's filter.
                String text = searchEdiText.getText().toString().toLowerCase();
                // The adapter only exists when there are parties to show
                if (adapter != null) {
                    adapter.filter(text);
                }
            }
        });
        setTotalSelectedPartyCount();

        return view;
    }

    /**
     * Rebuilds the area-wise list from scratch by comparing every selected area with every party,
     * and keeps a party only when both its area code and its staff code match, ignoring case. For
     * example, with area A1/staff S1 selected, a party on A1/S1 is kept and a party on A1/S2 is
     * not. Parties already recorded for the day are marked selected, and for MGR designations
     * their stored call type is restored. The list holds the same model objects as
     * partyModelArrayList, so these flags also change the master list.
     */
    public void setDefaultData() {
        partyModelArrayListAreaWise = new ArrayList<PartyDcrModel>();

        for (int i = 0; i < areaModelArrayList.size(); i++) {
            if (areaModelArrayList.get(i).isSelected()) {

                for (int j = 0; j < partyModelArrayList.size(); j++) {


                    if (areaModelArrayList.get(i).getAreaCode().equalsIgnoreCase(partyModelArrayList.get(j).getAreaCode())
                            && (areaModelArrayList.get(i).getStaffcode().equalsIgnoreCase(partyModelArrayList.get(j).getStaffCode()))) {


                        if (dayWiseJsonDataSingleton.isDataExistingData(partyModelArrayList.get(j).getPartyCode())) {
                            partyModelArrayList.get(j).setSelected(true);
                            if (application.getDesigType().equalsIgnoreCase("MGR")) {
                                partyModelArrayList.get(j).setCallType(dayWiseJsonDataSingleton.getExistingCallType(partyModelArrayList.get(j).getPartyCode()));
                            }
                        }


                        partyModelArrayListAreaWise.add(partyModelArrayList.get(j));
                    }
                }
            }
        }
    }

    /**
     * Scans the "party" array of the selected day's JSON for a case-insensitive party-code match.
     * org.json's getJSONArray throws when the key is missing, so a missing array reaches the catch
     * and the method returns false. The loop does not stop at the first match, but the result is
     * the same.
     */
    public boolean isDataExistingData(String partyCode) {
        boolean isExist = false;
        JSONArray jsonArray = null;
        try {

            jsonArray = selectedDateJsonObject.getJSONArray("party");
            if (jsonArray == null) {
                return isExist;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString(DbUtils.PARTYCODE).equalsIgnoreCase(partyCode)) {
                    isExist = true;
                }
            }
        } catch (JSONException e) {

        }
        return isExist;
    }

    /**
     * Branches on resultCode and not on requestCode: 1888 marks the tapped row selected, 1887
     * clears it, and any other result leaves the row unchanged. The row is found through
     * groupPositionGlobal, so the area-wise list must not have been rebuilt since the tap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 1888) {
            partyModelArrayListAreaWise.get(groupPositionGlobal).setSelected(true);
            adapter.notifyDataSetChanged();
            setTotalSelectedPartyCount();
        } else if (resultCode == 1887) {
            partyModelArrayListAreaWise.get(groupPositionGlobal).setSelected(false);
            adapter.notifyDataSetChanged();
            setTotalSelectedPartyCount();
        }
    }

    /**
     * Sorts the master list in place with case-sensitive String.compareTo, so "Zeta" sorts before
     * "alpha", because uppercase letters come before lowercase ones.
     */
    public void sortPartyList() {
        Collections.sort(partyModelArrayList, new Comparator<PartyDcrModel>() {
            @Override
            public int compare(PartyDcrModel v1, PartyDcrModel v2) {
                return v1.getPartyName().compareTo(v2.getPartyName());
            }
        });
    }

    /**
     * The tapped index selects an option from optionlist. The model stores the full option text as
     * its call type, while the JSON stores "P" or "U". "None" clears the selection and only calls
     * removeExistingObject, passing the literal "None". "Productive" and "UnProductive" set the
     * selection and then call removeExistingObject before addPartyJsonArray, each with a freshly
     * built one-element array.
     */
    public void showProductiveDialog(final int position) {
        final String optionlist[] = {"Productive", "UnProductive", "None"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(optionlist, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String calltype = optionlist[which];
                if (calltype.equalsIgnoreCase("None")) {
                    partyModelArrayListAreaWise.get(position).setSelected(false);
                    partyModelArrayListAreaWise.get(position).setCallType(calltype);
                    dayWiseJsonDataSingleton.removeExistingObject(setJsonForParty(position, calltype));
                } else if (calltype.equalsIgnoreCase("Productive")) {
                    partyModelArrayListAreaWise.get(position).setSelected(true);
                    partyModelArrayListAreaWise.get(position).setCallType(calltype);
                    dayWiseJsonDataSingleton.removeExistingObject(setJsonForParty(position, "P"));
                    dayWiseJsonDataSingleton.addPartyJsonArray(setJsonForParty(position, "P"));
                } else {
                    partyModelArrayListAreaWise.get(position).setSelected(true);
                    partyModelArrayListAreaWise.get(position).setCallType(calltype);
                    dayWiseJsonDataSingleton.removeExistingObject(setJsonForParty(position, "U"));
                    dayWiseJsonDataSingleton.addPartyJsonArray(setJsonForParty(position, "U"));
                }
                adapter.notifyDataSetChanged();
                setTotalSelectedPartyCount();

            }
        });
        builder.show();
    }

    /**
     * Builds a one-element array holding the party's area, type, code, MR code, HQ and CALLTYPE.
     * For division "2" it also adds the host activity's coordinates and address fields. If a put
     * throws, the exception is swallowed before the object is appended, so the array comes back
     * empty.
     */
    public JSONArray setJsonForParty(int i, String calltype) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(DbUtils.AREACODE, partyModelArrayListAreaWise.get(i).getAreaCode());
            jsonObject.put(DbUtils.PARTYTYPE, partyModelArrayListAreaWise.get(i).getPartyType());
            jsonObject.put(DbUtils.PARTYCODE, partyModelArrayListAreaWise.get(i).getPartyCode());
            jsonObject.put(DbUtils.MRCODE, partyModelArrayListAreaWise.get(i).getStaffCode());
            jsonObject.put(DbUtils.HQCODE, partyModelArrayListAreaWise.get(i).getHqCode());
            jsonObject.put("CALLTYPE", calltype);
            if (application.getDivGroupType().equalsIgnoreCase("2")) {
                PartyChemistActivity partyChemistActivity = (PartyChemistActivity) getActivity();
                jsonObject.put(DbUtils.LONGTITUDE, partyChemistActivity.getLongitude());
                jsonObject.put(DbUtils.LATITUDE, partyChemistActivity.getLatitude());
                jsonObject.put(DbUtils.STATE, partyChemistActivity.getState());
                jsonObject.put(DbUtils.CITY, partyChemistActivity.getDist());
                jsonObject.put(DbUtils.AREA, partyChemistActivity.getArea());
                jsonObject.put(DbUtils.LOCATION, partyChemistActivity.getLocationAddress());
            }
            jsonArray.put(jsonObject);
        } catch (JSONException e) {

        }
        return jsonArray;
    }

    /**
     * Marks the row selected and refreshes the list; unlike the dialog and result paths, it does
     * not recount the host's total.
     */
    public void updatePartySelection(int position) {
        partyModelArrayListAreaWise.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts the selected rows of the area-wise list and reports them with the list size, so 3
     * selected out of 10 rows sends (3, 10) to the host activity.
     */
    public void setTotalSelectedPartyCount() {
        int partyCount = 0;
        for (int i = 0; i < partyModelArrayListAreaWise.size(); i++) {
            if (partyModelArrayListAreaWise.get(i).isSelected()) {
                partyCount = partyCount + 1;

            }
        }
        PartyChemistActivity partyChemistActivity = (PartyChemistActivity) getActivity();
        partyChemistActivity.setTotalSelectedPartyCountTxt(partyCount, partyModelArrayListAreaWise.size());
    }

    /**
     * Returns true on the first MR whose staff code matches and whose manager code equals the
     * logged-in staff code; if no MR matches, it returns false.
     */
    public boolean isFirstLineManager(String staffCode) {
        boolean isFirstline = false;
        for (int i = 0; i < staffModelMRArrayList.size(); i++) {
            if (staffModelMRArrayList.get(i).getStaffCode().equalsIgnoreCase(staffCode)
                    && (staffModelMRArrayList.get(i).getMgrCode().equalsIgnoreCase(application.getStaffCode()))) {
                isFirstline = true;
                break;
            }
        }
        return isFirstline;
    }

    /**
     * MR designations always get false; otherwise the result is the first-line-manager check, and
     * it is kept only for division group type "1". For example, a manager who directly manages S1
     * gets true in division "1" and false in division "2".
     */
    public boolean isFirstLinePotential(String staffCode) {
        boolean isPotential = true;
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            isPotential = false;
        } else {
            isPotential = isFirstLineManager(staffCode);
        }
        if (isPotential && application.getDivGroupType().equalsIgnoreCase("1")) {
            return true;
        } else {
            return false;
        }
    }
}
