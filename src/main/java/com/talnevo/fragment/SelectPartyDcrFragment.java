/*
 * Builds an expandable list of parties grouped under the territories selected for the chosen date,
 * and records which parties were visited. onCreateView loads the areas from the territory
 * singleton and the parties from the database helper (every party when the division group type is
 * "2", otherwise a different query), sorts the parties by name, then setDefaultData groups them
 * under one header label per selected area. Tapping a party either opens a detail activity for a
 * result or, when the login model's skip-order flag is set, shows a Productive/UnProductive/None
 * dialog that updates the day-wise JSON singleton. The tapped group and child indexes are kept in
 * fields and saved with the instance state, so onActivityResult and the dialog can find the same
 * party again.
 */
package com.talnevo.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.PartyVisiteFillDetailActvity;
import com.talnevo.PartyVisiteFillDetailSpecialActivity;
import com.talnevo.R;
import com.talnevo.adapter.PartyVisitExpandAdapter;
import com.talnevo.db.DbUtils;
import com.talnevo.model.AreaModel;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.model.SelectedTerritorySingleton;
import com.talnevo.service.SimpleLocation;

import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPartyDcrFragment extends Fragment {

    private View view;
    private ExpandableListView expandableListView;

    /**
     * Group header labels in display order; a label's index is the group position the adapter and
     * click handlers receive, and the label itself is the key into listOfparties.
     */
    private ArrayList<String> listOfSelectedterritory = new ArrayList<>();
    private ArrayList<String> listOfSelectedStaffCodes = new ArrayList<>();
    private ArrayList<AreaModel> areaModelArrayList;
    private ArrayList<PartyDcrModel> partyModelArrayList;
    private SelectedTerritorySingleton selectedTerritorySingleton = SelectedTerritorySingleton.getInstance();

    TextView versionTxt;
    private MankindApplication application;
    PartyVisitExpandAdapter adapter;

    /**
     * Parties for each header label; lookups always go label, then list, then child index, so the
     * keys must match the labels in listOfSelectedterritory exactly.
     */
    HashMap<String, ArrayList<PartyDcrModel>> listOfparties = new HashMap<>();

    private LocationGooglePlayServicesProvider provider;
    private SimpleLocation mLocation;
    Double latitude, longitude;

    /**
     * Indexes of the last tapped party, 0 until a tap; they are saved and restored so a result
     * arriving after recreation still finds its row.
     */
    int groupPositionGlobal, childPositionGlobal;
    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();
    private JSONObject selectedDateJsonObject;
    ProgressDialog progressDialog2;
    String locationAddress = "";
    String state = "";
    String dist = "";
    String area = "";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_party_chemist_dcr_expandable, container, false);
        // getInt falls back to the current field value, so a missing key leaves the index at 0.
        if (savedInstanceState != null) {
            groupPositionGlobal = savedInstanceState.getInt("groupPositionGlobal", groupPositionGlobal);
            childPositionGlobal = savedInstanceState.getInt("childPositionGlobal", childPositionGlobal);
        }
        application = (MankindApplication) getActivity().getApplicationContext();
        selectedDateJsonObject = dayWiseJsonDataSingleton.getJsonObject();
        areaModelArrayList = selectedTerritorySingleton.getTerritoryListHashMap(application.getSelectedDate());
        // The same "2" check also picks the detail activity in onChildClick, so the query and the
        // screen stay paired.
        if (application.getDivGroupType().equalsIgnoreCase("2")) {
            partyModelArrayList = application.getDatabaseHelper().getAllPartyDcrMasterData();
        } else {
            partyModelArrayList = application.getDatabaseHelper().getPartywithoutChemistDcrMasterData();
        }

        expandableListView = (ExpandableListView) view.findViewById(R.id.party_chemist_list_expandView);
        // Sorting must come before setDefaultData, because each group is filled by scanning
        // partyModelArrayList in order. For example, parties "Beta" then "Alpha" in one area end
        // up with "Alpha" at child 0.
        sortPartyList();
        setDefaultData();
        // The adapter is created only when at least one area is selected; with none, it stays null
        // and the list shows nothing.
        if (listOfparties.size() > 0) {
            try {
                adapter = new PartyVisitExpandAdapter(getActivity(), listOfSelectedterritory, listOfparties, this, application);
                expandableListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (NullPointerException e) {
            }

        }

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                parent.smoothScrollToPosition(groupPosition);
                // The icon shows the state the click is about to produce: an expanded group is
                // about to collapse, so it gets "add". Returning false lets the list do the actual
                // toggle.
                if (parent.isGroupExpanded(groupPosition)) {
                    ((ImageView) v.findViewById(R.id.group_indicator_icon)).setImageDrawable(getResources().getDrawable(R.drawable.add));
                } else {
                    ((ImageView) v.findViewById(R.id.group_indicator_icon)).setImageDrawable(getResources().getDrawable(R.drawable.collapse));
                }
                return false;
            }
        });

        /**
         * Click listener for child click
         */

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childposition, long id) {
                Intent intent;
                // Stored before launching so that onActivityResult and the dialog index the same
                // party.
                groupPositionGlobal = groupPosition;
                childPositionGlobal = childposition;

                final PartyDcrModel model = listOfparties.get(listOfSelectedterritory.get(groupPosition)).get(childposition);

                if (!application.getLoginModel().getSkipOrder()) {

                    if (application.getDivGroupType().equalsIgnoreCase("2")) {
                        intent = new Intent(getActivity(), PartyVisiteFillDetailSpecialActivity.class);
                    } else {
                        intent = new Intent(getActivity(), PartyVisiteFillDetailActvity.class);

                    }

                    intent.putExtra(DbUtils.AREACODE, model.getAreaCode());
                    intent.putExtra(DbUtils.PARTYCODE, model.getPartyCode());
                    intent.putExtra(DbUtils.PARTYTYPE, model.getPartyType());
                    intent.putExtra(DbUtils.STAFFCODE, model.getStaffCode());
                    intent.putExtra(DbUtils.HQCODE, model.getHqCode());
                    intent.putExtra(DbUtils.LASTVISIT, model.getLastVisite());
                    // Passes the party's current selected flag to the detail screen.
                    intent.putExtra("isExist", model.isSelected());

                    // Request code 1888; onActivityResult reacts to the result code, not this
                    // request code.
                    startActivityForResult(intent, 1888);
                } else {
                    showProductiveDialog(groupPosition, childposition);
                }

                return false;
            }

        });


        return view;
    }


    /**
     * Rebuilds all three collections from scratch on each call. A selected area's label is its
     * name alone for designation "MR", otherwise name plus staff, e.g. "Area1 (Staff1)". If two
     * selected areas produce the same label, the header appears twice and the later list replaces
     * the earlier one in the map.
     */
    public void setDefaultData() {

        listOfSelectedterritory = new ArrayList<>();
        listOfSelectedStaffCodes = new ArrayList<>();
        listOfparties = new HashMap<>();

        for (int i = 0; i < areaModelArrayList.size(); i++) {
            if (areaModelArrayList.get(i).isSelected()) {


                if (application.getDesigType().equalsIgnoreCase("MR")) {
                    listOfSelectedterritory.add(areaModelArrayList.get(i).getAreaName());
                } else {

                    listOfSelectedterritory.add(areaModelArrayList.get(i).getAreaName() + " (" + areaModelArrayList.get(i).getStaffName() + ")");

                }

                ArrayList<PartyDcrModel> list = new ArrayList<>();
                for (int j = 0; j < partyModelArrayList.size(); j++) {
                    // A party joins a group only when both its area code and its staff code match
                    // the area, ignoring case, so the same area under another staff member gets
                    // separate parties.
                    if (areaModelArrayList.get(i).getAreaCode().equalsIgnoreCase(partyModelArrayList.get(j).getAreaCode()) && areaModelArrayList.get(i).getStaffcode().equalsIgnoreCase(partyModelArrayList.get(j).getStaffCode())) {
                        // Marks the party selected when the singleton reports saved data for its
                        // code; this loop only sets the flag and never clears it.
                        if (dayWiseJsonDataSingleton.isDataExistingData(partyModelArrayList.get(j).getPartyCode()))
                            partyModelArrayList.get(j).setSelected(true);
                        list.add(partyModelArrayList.get(j));
                    }
                }

                if (application.getDesigType().equalsIgnoreCase("MR")) {
                    listOfparties.put(areaModelArrayList.get(i).getAreaName(), list);
                } else {

                    listOfparties.put(areaModelArrayList.get(i).getAreaName() + " (" + areaModelArrayList.get(i).getStaffName() + ")", list);
                }
            }
        }


    }

    /**
     * Scans the "party" array of the selected date's JSON for a case-insensitive party-code match
     * and keeps looping after a hit. A missing "party" key raises JSONException, which is caught,
     * so the result stays false.
     */
    public boolean isDataExistingData(String partyCode) {
        boolean isExist = false;
        try {
            JSONArray partyJsonArray = selectedDateJsonObject.getJSONArray("party");

            if (partyJsonArray == null) return isExist;
            for (int i = 0; i < partyJsonArray.length(); i++) {
                if (partyJsonArray.getJSONObject(i).getString(DbUtils.PARTYCODE).equalsIgnoreCase(partyCode))
                    isExist = true;
            }
        } catch (JSONException e) {

        }
        return isExist;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("groupPositionGlobal", groupPositionGlobal);
        outState.putInt("childPositionGlobal", childPositionGlobal);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 1888) {
            listOfparties.get(listOfSelectedterritory.get(groupPositionGlobal)).get(childPositionGlobal).setSelected(true);
            adapter.notifyDataSetChanged();
        } else if (resultCode == 1887) {
            listOfparties.get(listOfSelectedterritory.get(groupPositionGlobal)).get(childPositionGlobal).setSelected(false);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Uses case-sensitive String.compareTo, so uppercase names sort before lowercase ones ("Zeta"
     * before "alpha"), and a null party name throws.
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
     * The model is looked up with the stored indexes, while the JSON is built from the parameters;
     * both hold the same values when called from onChildClick, which sets the fields first. "None"
     * clears the flag and passes the party's JSON to removeExistingObject. The other two options
     * set the flag, store the full word as the model's call type, and write "P" or "U" as
     * CALLTYPE. They first call removeExistingObject and then addPartyJsonArray.
     */
    public void showProductiveDialog(final int groupPosition, final int childPosition) {
        final String[] optionlist = {"Productive", "UnProductive", "None"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(optionlist, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "which" is the tapped row, 0 to 2, so it indexes optionlist directly.
                String selectedItem = optionlist[which];

                if (selectedItem.equalsIgnoreCase("None")) {
                    listOfparties.get(listOfSelectedterritory.get(groupPositionGlobal)).get(childPositionGlobal).setSelected(false);
                    listOfparties.get(listOfSelectedterritory.get(groupPositionGlobal)).get(childPositionGlobal).setCallType(selectedItem);
                    dayWiseJsonDataSingleton.removeExistingObject(setJsonForParty(groupPosition, childPosition, selectedItem));
                } else if (selectedItem.equalsIgnoreCase("Productive")) {
                    listOfparties.get(listOfSelectedterritory.get(groupPositionGlobal)).get(childPositionGlobal).setSelected(true);
                    listOfparties.get(listOfSelectedterritory.get(groupPositionGlobal)).get(childPositionGlobal).setCallType(selectedItem);
                    dayWiseJsonDataSingleton.removeExistingObject(setJsonForParty(groupPosition, childPosition, "P"));
                    dayWiseJsonDataSingleton.addPartyJsonArray(setJsonForParty(groupPosition, childPosition, "P"));
                } else {
                    listOfparties.get(listOfSelectedterritory.get(groupPositionGlobal)).get(childPositionGlobal).setSelected(true);
                    listOfparties.get(listOfSelectedterritory.get(groupPositionGlobal)).get(childPositionGlobal).setCallType(selectedItem);
                    dayWiseJsonDataSingleton.removeExistingObject(setJsonForParty(groupPosition, childPosition, "U"));
                    dayWiseJsonDataSingleton.addPartyJsonArray(setJsonForParty(groupPosition, childPosition, "U"));

                }
                // Refreshes the rows so the new selected flag shows for all three choices.
                adapter.notifyDataSetChanged();
            }
        });
        builder.show();
    }


    /**
     * Returns a one-element array holding the party's area, type, code, HQ code, staff code
     * (stored under MRCODE) and the given CALLTYPE. If a put throws, the exception is caught and
     * the array is returned empty.
     */
    public JSONArray setJsonForParty(int groupPosition, int childPosition,
                                     String callType) {
        JSONArray partyArray = new JSONArray();
        try {

            JSONObject pObj = new JSONObject();
            pObj.put(DbUtils.AREACODE, listOfparties.get(listOfSelectedterritory.get(groupPosition)).get(childPosition).getAreaCode());
            pObj.put(DbUtils.PARTYTYPE, listOfparties.get(listOfSelectedterritory.get(groupPosition)).get(childPosition).getPartyType());
            pObj.put(DbUtils.PARTYCODE, listOfparties.get(listOfSelectedterritory.get(groupPosition)).get(childPosition).getPartyCode());
            pObj.put(DbUtils.MRCODE, listOfparties.get(listOfSelectedterritory.get(groupPosition)).get(childPosition).getStaffCode());
            pObj.put(DbUtils.HQCODE, listOfparties.get(listOfSelectedterritory.get(groupPosition)).get(childPosition).getHqCode());
            pObj.put("CALLTYPE", callType);


            partyArray.put(pObj);
        } catch (JSONException e) {
        }
        return partyArray;
    }

    /**
     * Marks the party at the given indexes selected and refreshes the list. It needs a non-null
     * adapter, so at least one group must exist.
     */
    public void updatePartySelection(int groupPosition, int childPosition) {
        listOfparties.get(listOfSelectedterritory.get(groupPosition)).get(childPosition).setSelected(true);
        adapter.notifyDataSetChanged();
    }
}
