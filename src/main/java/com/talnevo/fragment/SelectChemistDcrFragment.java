/*
 * Lists the chemists of the territories selected for the current date in an expandable list
 * grouped by area name, and records each chemist visit into the day-wise JSON singleton.
 * onCreateView loads the masters from DatabaseHelper, sorts the chemists by name and groups them
 * in setDefaultData. Tapping a child copies that party's codes and list position into fields, then
 * opens one of two dialogs chosen by the activity code. The competitor and gift dialog saves
 * through setAndUpdatePartyData. The CMS dialog gathers brand rows in pItemJsonArray through
 * addPitemData and writes them with savePitemData. Every save path reads the fields set by the
 * child tap, so a tap must come before any dialog, and each save marks the tapped child selected
 * so the list redraws it.
 */
package com.talnevo.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.ChemistVisiExpandAdapter;
import com.talnevo.adapter.DoctorListAdapter;
import com.talnevo.adapter.PItemListDcrAdapter;
import com.talnevo.adapter.PartyChemictGiftListAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.db.DbUtils;
import com.talnevo.model.AreaModel;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.ItemModel;
import com.talnevo.model.PItemmodel;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.model.PartyJsonArraySingleton;
import com.talnevo.model.SelectedTerritorySingleton;
import com.talnevo.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectChemistDcrFragment extends Fragment {

    /**
     * These dialog widgets are looked up again each time a dialog opens, so they always point at
     * the most recently built dialog, and the save and prefill methods read whichever dialog that
     * is.
     */
    private Button cancelBtn;
    private Button saveBtn;
    private Button addBtn;
    private EditText compititorEd1;
    private EditText compititorEd2;
    private EditText compititorEd3;
    private EditText compititorEd4;
    private EditText quatity;
    private EditText companyName;
    private EditText stockist;
    private EditText remarks;
    private ExpandableListView expandableListView;
    private MankindApplication application;
    private View view;
    private RelativeLayout sampleItemRel;
    private TextView sampleItemTxt;
    DatabaseHelper databaseHelper;
    private RelativeLayout selectDoctorRel;
    private RelativeLayout selectBrandRel;
    private TextView selectDoctorTxt;
    private TextView selectBrandTxt;
    /**
     * Territories for the application's selected date, taken from the territory singleton; only
     * entries flagged selected become groups.
     */
    private ArrayList<AreaModel> areaModelArrayList;
    /**
     * The group order of the expandable list: area names of the selected territories, in territory
     * order and without duplicates.
     */
    private ArrayList<String> listOfSelectedterritory = new ArrayList<>();
    private SelectedTerritorySingleton selectedTerritorySingleton =
            SelectedTerritorySingleton.getInstance();
    /**
     * Maps an area name to its chemists. Groups are keyed by name rather than area code, and a
     * child is always found through listOfSelectedterritory index then list index.
     */
    HashMap<String, ArrayList<PartyDcrModel>> listOfparties = new HashMap<>();
    ChemistVisiExpandAdapter adapter;
    /**
     * Chemist master rows, loaded by passing "4" to getPartyDcrMasterData and sorted by name
     * before grouping.
     */
    private ArrayList<PartyDcrModel> partyModelArrayList;
    /**
     * Every party master row; this is the source list for the doctor picker in the CMS dialog.
     */
    private ArrayList<PartyDcrModel> doctorArrayList;
    /**
     * Gift items for the gift picker. Their selected flag marks the gift that
     * setAndUpdatePartyData will save, so the flag is cleared whenever the gift dialog opens.
     */
    private ArrayList<ItemModel> itemGiftArrayList;
    private JSONObject selectedDateJsonObject;
    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton =
            DayWiseJsonDataSingleton.getInstance();
    PartyJsonArraySingleton partyJsonArraySingleton = PartyJsonArraySingleton.getInstance();
    /**
     * Brand list shown by the brand picker in the CMS dialog.
     */
    private ArrayList<PItemmodel> pItemmodelArrayList;
    /**
     * The last tapped child and its group and child positions; the save handlers use these
     * positions to flag that same child as selected.
     */
    PartyDcrModel model;
    int groupPositionGlobal;
    int childPositionGlobal;
    /**
     * Codes copied from the tapped party; both save methods write them into the chemist's JSON
     * entry.
     */
    String partyCode;
    String mrCode;
    String hqCode;
    String partyType;
    String areaCode;
    /**
     * Codes chosen in the CMS dialog by the doctor and brand pickers, or loaded from the first
     * saved row by setExistingCmsData. They start empty.
     */
    String doctorCode = "";
    String brandCode = "";
    /**
     * Collects CMS brand rows across Add and Save clicks. It is created fresh each time the view
     * is built and each time the CMS dialog opens.
     */
    JSONArray pItemJsonArray = null;

    /**
     * Builds the list. The order of steps matters: the day's JSON object is read before any lookup
     * needs it, and the chemists are sorted before setDefaultData groups them. The adapter is
     * created only when chemist rows exist, so with none loaded there are no children to tap.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_party_chemist_dcr_expandable, container, false);
        application = (MankindApplication) getActivity().getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
        selectedDateJsonObject = dayWiseJsonDataSingleton.getJsonObject();
        pItemmodelArrayList = databaseHelper.getPItems();
        pItemJsonArray = new JSONArray();
        areaModelArrayList = selectedTerritorySingleton.getTerritoryListHashMap(application.getSelectedDate());
        partyModelArrayList = databaseHelper.getPartyDcrMasterData("4");
        doctorArrayList = databaseHelper.getAllPartyDcrMasterData();
        expandableListView = (ExpandableListView) view.findViewById(R.id.party_chemist_list_expandView);
        // setDefaultData appends chemists to each group in list order, so sorting here is what
        // keeps every group alphabetical.
        sortPartyList();
        itemGiftArrayList = application.getDatabaseHelper().getItemGiftDcrMasterData();
        setDefaultData();

        if (partyModelArrayList.size() > 0) {
            adapter = new ChemistVisiExpandAdapter(getActivity(), listOfSelectedterritory, listOfparties);
            expandableListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // The listener runs before the list toggles the group, so an expanded group gets the "add"
        // icon because it is about to collapse. Returning false keeps the default expand and
        // collapse.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                parent.smoothScrollToPosition(groupPosition);
                if (parent.isGroupExpanded(groupPosition)) {
                    ((ImageView) v.findViewById(R.id.group_indicator_icon)).setImageDrawable(getResources().getDrawable(R.drawable.add));
                } else {
                    ((ImageView) v.findViewById(R.id.group_indicator_icon)).setImageDrawable(getResources().getDrawable(R.drawable.collapse));
                }
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                groupPositionGlobal = groupPosition;
                childPositionGlobal = childPosition;
                // Same lookup path the save handlers use later: the group position picks the area
                // name, which picks the child list.
                model = listOfparties.get(listOfSelectedterritory.get(groupPosition)).get(childPosition);
                areaCode = model.getAreaCode();
                partyCode = model.getPartyCode();
                partyType = model.getPartyType();
                mrCode = model.getStaffCode();
                hqCode = model.getHqCode();
                // Activity code "11" opens the CMS brand dialog; any other code opens the
                // competitor and gift dialog.
                if(application.getActivityCode().equalsIgnoreCase("11")){
                    showChemistCmsDeatilDialog();
                } else{
                    showChemistDeatilDialog();
                }

                // Runs after the dialog is built, so setExistingData fills in the widgets of the
                // dialog just opened. It only runs for chemists already flagged as having data for
                // the day.
                if (model.isSelected()) {
                    setExistingData(model.getPartyCode());
                }

                return false;
            }
        });
        return view;
    }

    /**
     * Makes two passes over the territories. The first collects the group names. The second builds
     * each selected area's chemist list by matching area codes case-insensitively, and flags
     * chemists whose code already appears in the day's data. For example, if two selected
     * territories are both named "North", one group appears, and it holds only the first
     * territory's chemists because the second put is skipped.
     */
    public void setDefaultData() {
        for (int i = 0; i < areaModelArrayList.size(); i++) {
            if (areaModelArrayList.get(i).isSelected()) {
                if (!listOfSelectedterritory.contains(areaModelArrayList.get(i).getAreaName()))
                    listOfSelectedterritory.add(areaModelArrayList.get(i).getAreaName());
            }
        }

        for (int i = 0; i < areaModelArrayList.size(); i++) {
            if (areaModelArrayList.get(i).isSelected()) {
                ArrayList<PartyDcrModel> list = new ArrayList<>();
                for (int j = 0; j < partyModelArrayList.size(); j++) {
                    if (areaModelArrayList.get(i).getAreaCode().equalsIgnoreCase(partyModelArrayList.get(j).getAreaCode())) {
                        // Setting the flag here lets the child tap know it should prefill the
                        // dialog with the saved entry.
                        if (dayWiseJsonDataSingleton.isDataExistingData(partyModelArrayList.get(j).getPartyCode())) {
                            partyModelArrayList.get(j).setSelected(true);
                        }
                        list.add(partyModelArrayList.get(j));
                    }
                }
                if (!listOfparties.containsKey(areaModelArrayList.get(i).getAreaName()))
                    listOfparties.put(areaModelArrayList.get(i).getAreaName(), list);
            }

        }
    }

    /**
     * Scans the "party" array of the selected day's object for a matching party code, ignoring
     * case. A missing "party" key or a missing code field throws a JSONException, and the method
     * then returns false. The loop does not stop at a match, but the result is the same.
     */
    public boolean isDataExistingData(String partyCode) {
        boolean isExisting = false;
        JSONArray jsonArray = null;
        try {
            jsonArray = selectedDateJsonObject.getJSONArray("party");
            if (jsonArray == null) {
                return isExisting;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString(DbUtils.PARTYCODE).equalsIgnoreCase(partyCode)) {
                    isExisting = true;
                }
            }
        } catch (JSONException e) {
            return isExisting;
        }
        return isExisting;
    }

    /**
     * Builds the competitor and gift dialog. Gift flags are cleared first so a gift chosen for an
     * earlier chemist is not saved with this one; the prefill that follows the tap selects the
     * saved gift again.
     */
    private void showChemistDeatilDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_chemist_detail_dcr, null);
        for (int i = 0; i < itemGiftArrayList.size(); i++) {
            itemGiftArrayList.get(i).setSelected(false);
        }
        cancelBtn = (Button) dialogView.findViewById(R.id.cancel_chemist_detail);
        saveBtn = (Button) dialogView.findViewById(R.id.save_chemist_detail);
        sampleItemRel = (RelativeLayout) dialogView.findViewById(R.id.select_sample_chemist_rel);
        sampleItemTxt = (TextView) dialogView.findViewById(R.id.select_sample_party_txt);
        compititorEd1 = (EditText) dialogView.findViewById(R.id.compititor1_ed);
        compititorEd2 = (EditText) dialogView.findViewById(R.id.compititor2_ed);
        compititorEd3 = (EditText) dialogView.findViewById(R.id.compititor3_ed);
        compititorEd4 = (EditText) dialogView.findViewById(R.id.compititor4_ed);
        quatity = (EditText) dialogView.findViewById(R.id.gift_quantity_ed);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one of the four competitor fields must be filled. After that, the
                // quantity and the gift must be given together or left out together.
                if (compititorEd1.getText().toString().equalsIgnoreCase("") && compititorEd2.getText().toString().equalsIgnoreCase("") && compititorEd3.getText().toString().equalsIgnoreCase("") && compititorEd4.getText().toString().equalsIgnoreCase("")) {
                    Util.displayDialog(getActivity(), "Please enter atleast one competitor");
                } else if (quatity.getText().toString().equalsIgnoreCase("") && sampleItemTxt.getText().toString().equalsIgnoreCase("Select Item")) {
                    setAndUpdatePartyData();
                    dialog.dismiss();
                    listOfparties.get(listOfSelectedterritory.get(groupPositionGlobal)).get(childPositionGlobal).setSelected(true);
                    adapter.notifyDataSetChanged();
                } else if (!quatity.getText().toString().equalsIgnoreCase("") && !sampleItemTxt.getText().toString().equalsIgnoreCase("Select Item")) {
                    setAndUpdatePartyData();
                    dialog.dismiss();
                    listOfparties.get(listOfSelectedterritory.get(groupPositionGlobal)).get(childPositionGlobal).setSelected(true);
                    adapter.notifyDataSetChanged();
                } else {
                    Util.displayDialog(getActivity(), "Qty should be enter in case of item selection");
                }
            }
        });
        sampleItemRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gift picker is blocked until a competitor is entered, using the same
                // four-field check as Save.
                if (compititorEd1.getText().toString().equalsIgnoreCase("") && compititorEd2.getText().toString().equalsIgnoreCase("") && compititorEd3.getText().toString().equalsIgnoreCase("") && compititorEd4.getText().toString().equalsIgnoreCase("")) {
                    Util.displayDialog(getActivity(), "Please enter atleast one competitor before selecting a gift.");

                } else {
                    showGiftItemListDialog();
                }
            }
        });

        dialog.show();
    }

    /**
     * Builds the CMS dialog, where several brand rows can be collected per chemist. The doctor row
     * is hidden when the division group type is "2". Add and Save use the same checks, and every
     * check is skipped when the country code is "1". The doctor check is also skipped for group
     * type "2", which matches the hidden row.
     */
    private void showChemistCmsDeatilDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_chemist_detail_cms, null);
        cancelBtn = (Button) dialogView.findViewById(R.id.cancel_chemist_detail);
        saveBtn = (Button) dialogView.findViewById(R.id.save_chemist_detail);
        addBtn = (Button) dialogView.findViewById(R.id.add_chemist_detail);
        selectDoctorRel = (RelativeLayout) dialogView.findViewById(R.id.select_doctor_chemist_rel);
        selectBrandRel = (RelativeLayout) dialogView.findViewById(R.id.select_brand_chemist_rel);
        selectDoctorTxt = (TextView) dialogView.findViewById(R.id.select_doctor_txt);
        selectBrandTxt = (TextView) dialogView.findViewById(R.id.select_brand_txt);
        compititorEd1 = (EditText) dialogView.findViewById(R.id.compititor1_ed);
        companyName = (EditText) dialogView.findViewById(R.id.company_name_ed);
        stockist = (EditText) dialogView.findViewById(R.id.stockiest_ed);
        remarks = (EditText) dialogView.findViewById(R.id.remarks_ed);
        quatity = (EditText) dialogView.findViewById(R.id.sale_qty_ed);
        if (application.getDivGroupType().equalsIgnoreCase("2")) {
            selectDoctorRel.setVisibility(View.GONE);
        } else {
            selectDoctorRel.setVisibility(View.VISIBLE);
        }
        // Only the first saved "pitem" row is shown again. Any further saved rows are kept in
        // pItemJsonArray for Save rather than loaded into the form.
        pItemJsonArray = new JSONArray();
        // Prefilling depends on partyCode, which the child tap sets before calling this method.
        if (isDataExistingData(partyCode)) setExistingCmsData(partyCode);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order (doctor, brand, competitor, qty), and only the first
                // failing one is reported.
                if (selectDoctorTxt.getText().toString().equalsIgnoreCase("Select Doctor") && !application.getCountryCode().equalsIgnoreCase("1") && !application.getDivGroupType().equalsIgnoreCase("2")) {
                    Util.displayDialog(getActivity(), "Please select doctor");
                } else if (selectBrandTxt.getText().toString().equalsIgnoreCase("Select Brand") && !application.getCountryCode().equalsIgnoreCase("1")) {
                    Util.displayDialog(getActivity(), "Please select brand");
                } else if (compititorEd1.getText().toString().equalsIgnoreCase("") && !application.getCountryCode().equalsIgnoreCase("1")) {
                    Util.displayDialog(getActivity(), "Please enter compititor name");
                } else if (quatity.getText().toString().equalsIgnoreCase("") && !application.getCountryCode().equalsIgnoreCase("1")) {
                    Util.displayDialog(getActivity(), "Please enter qty");
                } else {
                    // On success the form becomes one row in pItemJsonArray and is cleared for the
                    // next row.
                    addPitemData();
                }
            }
        });


        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectDoctorTxt.getText().toString().equalsIgnoreCase("Select Doctor") && !application.getCountryCode().equalsIgnoreCase("1") && !application.getDivGroupType().equalsIgnoreCase("2")) {
                    Util.displayDialog(getActivity(), "Please select doctor");
                } else if (selectBrandTxt.getText().toString().equalsIgnoreCase("Select Brand") && !application.getCountryCode().equalsIgnoreCase("1")) {
                    Util.displayDialog(getActivity(), "Please select brand");
                } else if (compititorEd1.getText().toString().equalsIgnoreCase("") && !application.getCountryCode().equalsIgnoreCase("1")) {
                    Util.displayDialog(getActivity(), "Please enter compititor name");
                } else if (quatity.getText().toString().equalsIgnoreCase("") && !application.getCountryCode().equalsIgnoreCase("1")) {
                    Util.displayDialog(getActivity(), "Please enter qty");
                } else {
                    // Save adds the form's current row first, then writes every row. For example,
                    // if a saved entry has rows R1, R2 and R3, opening the dialog puts R2 and R3
                    // in the array and R1 in the form, and saving without changes stores R2, R3,
                    // R1.
                    addPitemData();
                    savePitemData();
                    // Flags the tapped child so the list shows the visit as recorded.
                    listOfparties.get(listOfSelectedterritory.get(groupPositionGlobal)).get(childPositionGlobal).setSelected(true);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });

        selectDoctorRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDoctorDialog();
            }
        });

        selectBrandRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPItemListDialog();
            }
        });

        dialog.show();
    }

    /**
     * Lets the user choose one gift for the competitor dialog. The label shows the item name with
     * the item's own quantity value in parentheses, not the quantity typed in the dialog.
     */
    private void showGiftItemListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        ListView mrListView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout mrDialogCloseRel = (RelativeLayout)
                dialogView.findViewById(R.id.close_mr_dialog);
        TextView headerTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select Item");

        final PartyChemictGiftListAdapter adapter = new PartyChemictGiftListAdapter(getActivity(),
                itemGiftArrayList);
        mrListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Earlier picks are deselected, so only the gift tapped last stays selected and
                // is saved with the current quantity.
                for (int i = 0; i < itemGiftArrayList.size(); i++) {
                    itemGiftArrayList.get(i).setSelected(false);
                }
                itemGiftArrayList.get(position).setSelected(true);
                // Picking a gift only changes the label and the flags; the quantity field is left
                // as it is.
                sampleItemTxt.setText(itemGiftArrayList.get(position).getItemName() + " (" + itemGiftArrayList.get(position).getQty() + ")");
                dialog.dismiss();
            }
        });

        mrDialogCloseRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Brand picker for the CMS dialog. A tap records both the brand name in the label and the
     * brand code that addPitemData stores.
     */
    private void showPItemListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        ListView mrListView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout mrDialogCloseRel = (RelativeLayout)
                dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select Brand");

        final PItemListDcrAdapter adapter = new PItemListDcrAdapter(getActivity(),
                pItemmodelArrayList);
        mrListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped position is used as an index into pItemmodelArrayList.
                selectBrandTxt.setText(pItemmodelArrayList.get(position).getBrandName());
                brandCode = pItemmodelArrayList.get(position).getBrandCode();
                dialog.dismiss();
                adapter.notifyDataSetChanged();
            }
        });

        mrDialogCloseRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing clears the adapter's filter before the dialog goes away.
                adapter.filter("");
                dialog.dismiss();
            }
        });

        searchManager.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The search text is lowercased before it is passed to the adapter's filter.
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
                // Abstract Method of TextWatcher Interface.
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                // Abstract Method of TextWatcher Interface.
            }
        });
        dialog.show();
    }

    /**
     * Fills the competitor and gift dialog from the chemist's saved entry. Competitor fields are
     * set first, so a missing "item" array still leaves them filled. Empty saved values leave the
     * fields untouched.
     */
    public void setExistingData(String partyCode) {
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        try {
            jsonArray = selectedDateJsonObject.getJSONArray("party");
            // Stops at the matching party; otherwise the last entry is used
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString(DbUtils.PARTYCODE).equalsIgnoreCase(partyCode)) {
                    break;
                }
            }
            if (!jsonObject.getString("ITEM1").equalsIgnoreCase("")) {
                compititorEd1.setText(jsonObject.getString("ITEM1"));
            }
            if (!jsonObject.getString("ITEM2").equalsIgnoreCase("")) {
                compititorEd2.setText(jsonObject.getString("ITEM2"));
            }
            if (!jsonObject.getString("ITEM3").equalsIgnoreCase("")) {
                compititorEd3.setText(jsonObject.getString("ITEM3"));
            }
            if (!jsonObject.getString("ITEM4").equalsIgnoreCase("")) {
                compititorEd4.setText(jsonObject.getString("ITEM4"));
            }
            JSONArray jsonArray1 = jsonObject.getJSONArray("item");
            JSONObject jsonObject1;
            // For each saved item, the gift with the same code is found, selected, and shown with
            // its saved quantity. When several items match, the last one decides the label and the
            // quantity. Unlike the picker, the label here shows the name without a quantity
            // suffix.
            for (int i = 0; i < jsonArray1.length(); i++) {
                jsonObject1 = jsonArray1.getJSONObject(i);
                for (int j = 0; j < itemGiftArrayList.size(); j++) {
                    if (jsonObject1.getString(DbUtils.ITEMCODE).equalsIgnoreCase(itemGiftArrayList.get(j).getItemCode())) {
                        sampleItemTxt.setText(itemGiftArrayList.get(j).getItemName());
                        quatity.setText(jsonObject1.getString(DbUtils.QTY));
                        itemGiftArrayList.get(j).setSelected(true);
                    }
                }
            }
        } catch (JSONException e) {
            // missing fields leave the dialog as it is
        }
    }

    /**
     * Fills the CMS form from the first saved "pitem" row and keeps the other rows for Save. An
     * empty "pitem" array makes getJSONObject(0) throw, so the form stays blank.
     */
    public void setExistingCmsData(String partyCode) {
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        try {
            jsonArray = selectedDateJsonObject.getJSONArray("party");
            // Stops at the matching party; otherwise the last entry is used
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString(DbUtils.PARTYCODE).equalsIgnoreCase(partyCode)) {
                    break;
                }
            }

            JSONArray jsonArray1 = jsonObject.getJSONArray("pitem");
            for (int i = 1; i < jsonArray1.length(); i++) {
                pItemJsonArray.put(jsonArray1.getJSONObject(i));
            }
            JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
            // optString yields an empty string for a missing key, so the codes never throw. The
            // getString calls below do throw, so one missing field stops the fields after it from
            // being filled.
            doctorCode = jsonObject1.optString("PARTYCODE");
            brandCode = jsonObject1.optString("PITEMCODE");
            selectDoctorTxt.setText(jsonObject1.getString(DbUtils.PARTYNAME));
            selectBrandTxt.setText(jsonObject1.getString("PITEMNAME"));
            compititorEd1.setText(jsonObject1.getString("COMPETITOR"));
            companyName.setText(jsonObject1.getString("COMPNAME"));
            stockist.setText(jsonObject1.getString("STOCKIST"));
            remarks.setText(jsonObject1.getString("REMARKS"));
            quatity.setText(jsonObject1.getString("SALEQTY"));
        } catch (JSONException e) {
            // missing fields leave the dialog as it is
        }
    }

    /**
     * Sorts by name with a case-sensitive compareTo, so capitals come before lowercase letters;
     * for example "Zeta" sorts before "alpha".
     */
    public void sortPartyList() {
        Collections.sort(partyModelArrayList, new Comparator<PartyDcrModel>() {
            @Override
            public int compare(PartyDcrModel partyJSonModel, PartyDcrModel partyJSonModel2) {
                return (partyJSonModel.getPartyName().compareTo(partyJSonModel2.getPartyName()));
            }
        });
    }

    /**
     * Joins the names of the selected brands with " | " and shows the result in the brand label,
     * or shows "Select Brand" when none is selected.
     */
    public void setSelectedPitchingItemOnText() {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < pItemmodelArrayList.size(); i++) {
            if (pItemmodelArrayList.get(i).isSelected()) {
                items.append(pItemmodelArrayList.get(i).getBrandName() + " | ");
            }
        }
        if (items.length() == 0) {
            selectBrandTxt.setText("Select Brand");
        } else {
            // Removes the trailing separator. For example, "A | B | " trims to "A | B |" (7
            // characters), and taking the first 6 gives "A | B ", which still ends in a space.
            String text = items.toString().substring(0, items.toString().trim().length() - 1);
            selectBrandTxt.setText(text);
        }
    }

    /**
     * Doctor picker for the CMS dialog. The search text is lowercased with the default locale, and
     * a tap records the doctor's name in the label and the doctor's code in doctorCode.
     */
    private void showDoctorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_select_activity_dcr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        final EditText searchActivity = (EditText) dialogView.findViewById(R.id.search_activity_dcr_ed);

        ListView activityListView = (ListView) dialogView.findViewById(R.id.activity_list_view);
        RelativeLayout activityDialogCloseRel = (RelativeLayout)
                dialogView.findViewById(R.id.close_activity_dialog);
        final DoctorListAdapter adapter = new DoctorListAdapter(getActivity(),
                doctorArrayList);
        activityListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // The tapped position is used as an index into doctorArrayList.
                selectDoctorTxt.setText(doctorArrayList.get(position).getPartyName());
                doctorCode = doctorArrayList.get(position).getPartyCode();
                dialog.dismiss();
                // The filter is cleared after the dialog is dismissed.
                adapter.filter("");
            }
        });

        activityDialogCloseRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        searchActivity.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String text = searchActivity.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        dialog.show();
    }

    /**
     * Builds this chemist's entry from the tapped party's codes and the competitor dialog, with
     * CALLTYPE "M". All four competitor texts are stored even when empty.
     */
    public void setAndUpdatePartyData() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        JSONObject jsonObjectItem = null;
        JSONArray jsonItemArray = new JSONArray();
        try {
            jsonObject = new JSONObject();
            jsonObject.put(DbUtils.AREACODE, areaCode);
            jsonObject.put(DbUtils.PARTYTYPE, partyType);
            jsonObject.put(DbUtils.PARTYCODE, partyCode);
            jsonObject.put(DbUtils.MRCODE, mrCode);
            jsonObject.put(DbUtils.HQCODE, hqCode);
            jsonObject.put("CALLTYPE", "M");
            jsonObject.put("ITEM1", compititorEd1.getText().toString());
            jsonObject.put("ITEM2", compititorEd2.getText().toString());
            jsonObject.put("ITEM3", compititorEd3.getText().toString());
            jsonObject.put("ITEM4", compititorEd4.getText().toString());
            // The "item" array is added only when a quantity was typed. Every gift still flagged
            // selected gets that same quantity.
            if (!quatity.getText().toString().equalsIgnoreCase("")) {
                for (int i = 0; i < itemGiftArrayList.size(); i++) {
                    if (itemGiftArrayList.get(i).isSelected()) {
                        jsonObjectItem = new JSONObject();
                        jsonObjectItem.put(DbUtils.ITEMCODE, itemGiftArrayList.get(i).getItemCode());
                        jsonObjectItem.put(DbUtils.ITEMTYPE, itemGiftArrayList.get(i).getItemType());
                        jsonObjectItem.put(DbUtils.QTY, quatity.getText().toString());
                        jsonItemArray.put(jsonObjectItem);
                    }
                }
                jsonObject.put("item", jsonItemArray);
            }
            jsonArray.put(jsonObject);
            // The same one-element array goes first to removeExistingObject and then to
            // addPartyJsonArray. A JSONException skips both calls, so nothing is stored.
            dayWiseJsonDataSingleton.removeExistingObject(jsonArray);
            dayWiseJsonDataSingleton.addPartyJsonArray(jsonArray);
        } catch (JSONException e) {
        }

    }

    /**
     * Turns the CMS form into one row in pItemJsonArray. The row holds the label texts and codes
     * as they are, so with the checks skipped (country code "1") a row can store "Select Doctor"
     * or "Select Brand" as a name. The form is then reset to its placeholders for the next row.
     */
    public void addPitemData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PITEMCODE", brandCode);
            jsonObject.put("PITEMNAME", selectBrandTxt.getText().toString());
            jsonObject.put("PARTYCODE", doctorCode);
            jsonObject.put("PARTYNAME", selectDoctorTxt.getText().toString());
            jsonObject.put("COMPETITOR", compititorEd1.getText().toString());
            jsonObject.put("COMPNAME", companyName.getText().toString());
            jsonObject.put("STOCKIST", stockist.getText().toString());
            jsonObject.put("REMARKS", remarks.getText().toString());
            jsonObject.put("SALEQTY", quatity.getText().toString());
            pItemJsonArray.put(jsonObject);
        } catch (JSONException e) {
        }
        // The reset runs even if building the row failed, so the form is always cleared.
        selectDoctorTxt.setText("Select Doctor");
        selectBrandTxt.setText("Select Brand");
        compititorEd1.setText("");
        companyName.setText("");
        stockist.setText("");
        quatity.setText("");
        remarks.setText("");
    }

    /**
     * Writes this chemist's entry with every brand row collected so far. pItemJsonArray is created
     * anew when the CMS dialog opens and is not cleared here, so it holds all rows added since the
     * dialog was opened.
     */
    public void savePitemData() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        JSONArray jsonItemArray = new JSONArray();
        try {
            // The entry carries the same party codes and CALLTYPE as the gift path, but stores the
            // collected brand rows under "pitem" in place of competitor fields.
            jsonObject = new JSONObject();
            jsonObject.put(DbUtils.AREACODE, areaCode);
            jsonObject.put(DbUtils.PARTYTYPE, partyType);
            jsonObject.put(DbUtils.PARTYCODE, partyCode);
            jsonObject.put(DbUtils.MRCODE, mrCode);
            jsonObject.put(DbUtils.HQCODE, hqCode);
            jsonObject.put("CALLTYPE", "M");
            jsonObject.put("pitem", pItemJsonArray);
            jsonArray.put(jsonObject);
            // Same order as in the gift path: removeExistingObject gets the array first, then
            // addPartyJsonArray.
            dayWiseJsonDataSingleton.removeExistingObject(jsonArray);
            dayWiseJsonDataSingleton.addPartyJsonArray(jsonArray);
        } catch (JSONException e) {
        }


    }

}
