/*
 * Shows the chemist parties in the user's selected areas and records a call entry for each party
 * into the day-wise JSON held by DayWiseJsonDataSingleton. onCreateView loads parties, doctors,
 * brands and gift items from DatabaseHelper, sorts the parties by name and keeps those in selected
 * areas, marking any that already have an entry for the day. Tapping a party copies its codes into
 * fields and opens one of two dialogs: when the activity code is "11", a brand/sale dialog that
 * gathers entries into pItemJsonArray under "pitem"; otherwise, a competitor/gift dialog written
 * by setAndUpdatePartyData. Both Save paths replace the party's day entry, flag it as selected and
 * report the selected count to PartyChemistActivity.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.PartyChemistActivity;
import com.talnevo.R;
import com.talnevo.adapter.DoctorListAdapter;
import com.talnevo.adapter.PItemListDcrAdapter;
import com.talnevo.adapter.PartyChemictGiftListAdapter;
import com.talnevo.adapter.SelectChemistDcrAdapter;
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

public class SelectChemistDcrNewFragment extends Fragment {

  private View view;
  private ListView listview;
  private ArrayList<AreaModel> areaModelArrayList;
  private ArrayList<String> listOfSelectedterritory = new ArrayList<>();
  /**
   * Every party of the chosen party type from the database, sorted by name in onCreateView before
   * setDefaultData filters it.
   */
  private ArrayList<PartyDcrModel> partyModelArrayList;
  private ArrayList<PItemmodel> pItemmodelArrayList;
  private SelectedTerritorySingleton selectedTerritorySingleton = SelectedTerritorySingleton.getInstance();
  private MankindApplication application;
  HashMap<String, ArrayList<PartyDcrModel>> listOfparties = new HashMap<>();
  /**
   * The parties actually listed: those whose area is selected, grouped by area in area order; list
   * positions index into this list.
   */
  private ArrayList<PartyDcrModel> partyModelArrayListAreaWise;
  /**
   * Gift items with a stock quantity; their selected flags mark the one gift chosen in the current
   * dialog, and setAndUpdatePartyData reads those flags.
   */
  private ArrayList<ItemModel> itemGiftArrayList;
  private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();
  /**
   * Read once in onCreateView; isDataExistingData, setExistingData and setExistingCmsData search
   * its "party" array for a party code.
   */
  private JSONObject selectedDateJsonObject;
  private Button saveBtn;
  private RelativeLayout sampleItemRel;
  private Button cancelBtn;
  private TextView sampleItemTxt, selectDoctorTxt, selectBrandTxt;
  private EditText compititorEd1, compititorEd2, compititorEd3, compititorEd4, quatity,
         remarks, companyName, stockist;
  SelectChemistDcrAdapter adapter;
  /**
   * Codes of the tapped party, copied in the list click handler and written into the entry that
   * the save methods build.
   */
  String areaCode, partyCode, partyType, mrCode, hqCode;
  /**
   * Codes picked in the doctor and brand dialogs; they start empty and are copied into each
   * brand/sale entry by addPitemData.
   */
  String doctorCode = "", brandCode = "";
  private RelativeLayout selectDoctorRel, selectBrandRel;
  private ArrayList<PartyDcrModel> doctorArrayList, doctorArrayListAreaWise;
  /**
   * Position of the tapped party in partyModelArrayListAreaWise, used by both Save handlers to
   * flag that row as selected.
   */
  int groupPositionGlobal;
  int childPositionGlobal;
  DatabaseHelper databaseHelper;
  private Button addBtn;
  EditText searchEdiText;
  /**
   * Created each time a chemist's brand/sale dialog opens, so the entries added with the Add button
   * are that chemist's until Save writes them.
   */
  JSONArray pItemJsonArray = null;
  PartyJsonArraySingleton partyJsonArraySingleton = PartyJsonArraySingleton.getInstance();
  PartyDcrModel model;
  /**
   * Index into itemGiftArrayList of the picked gift, used by Save to compare the entered quantity
   * with that gift's stock.
   */
  int positionOfGift = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_select_party_dcr_listview, container, false);
    // The application context is cast to MankindApplication, which supplies the database helper,
    // the selected date and the codes that choose the branches below.
    application = (MankindApplication) (getActivity()).getApplicationContext();
    databaseHelper = application.getDatabaseHelper();
    selectedDateJsonObject = dayWiseJsonDataSingleton.getJsonObject();
    pItemmodelArrayList = databaseHelper.getPItems();
    areaModelArrayList = selectedTerritorySingleton.getTerritoryListHashMap(application.getSelectedDate());
    // Division group type "2" loads party type "14"; any other value loads party type "4".
    if(application.getDivGroupType().equalsIgnoreCase("2")){
      partyModelArrayList = databaseHelper.getPartyDcrMasterData("14");

    }else{
      partyModelArrayList = databaseHelper.getPartyDcrMasterData("4");
    }

    doctorArrayList = databaseHelper.getAllPartyDcrMasterData();
    listview = (ListView) view.findViewById(R.id.party_chemist_list_view);
    searchEdiText = (EditText) view.findViewById(R.id.search_party);
    // Sorting before setDefaultData means the parties within each selected area are listed
    // alphabetically.
    sortPartyList();
    itemGiftArrayList = application.getDatabaseHelper().getItemGiftDcrMasterData();

    setDefaultData();
    // The adapter is only created when at least one party is listed, so with an empty list the
    // search watcher below does nothing.
    if (partyModelArrayListAreaWise.size() > 0) {
      adapter = new SelectChemistDcrAdapter(getActivity(), partyModelArrayListAreaWise,this,application);
      listview.setAdapter(adapter);
      adapter.notifyDataSetChanged();
    }
    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
       // The tapped party's position and codes must be stored before either dialog opens, because
       // the dialogs' Save handlers read these fields.
       groupPositionGlobal = i;
        model = partyModelArrayListAreaWise.get(i);
        areaCode = model.getAreaCode();
        partyCode = model.getPartyCode();
        partyType = model.getPartyType();
        mrCode = model.getStaffCode();
        hqCode = model.getHqCode();
        // Activity code "11" opens the brand/sale dialog; any other code opens the competitor/gift
        // dialog.
        if(application.getActivityCode().equalsIgnoreCase("11")){
          showChemistCmsDeatilDialog();
        }else{
          showChemistDeatilDialog();
        }
        if(model.isSelected()){
          // Comes after the dialog call because it writes into the EditTexts that the dialog just
          // looked up.
          setExistingData(model.getPartyCode());
        }

      }
    });
    searchEdiText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String text = searchEdiText.getText().toString().toLowerCase();
        // the adapter only exists when there are parties to show
        if (adapter != null) {
          adapter.filter(text);
        }
      }
    });
    return view;

  }

  /**
   * Rebuilds the listed parties by scanning, for each selected area, every party with an equal
   * area code (case-insensitive). A party that already has an entry in the day JSON gets its
   * selected flag set, so the list shows it as done. Example: with areas A1 selected and A2 not,
   * only parties in A1 are added.
   */
  public void setDefaultData() {
    partyModelArrayListAreaWise = new ArrayList<>();
    for (int i = 0; i < areaModelArrayList.size(); i++) {
      if (areaModelArrayList.get(i).isSelected()) {
        for (int j = 0; j < partyModelArrayList.size(); j++) {
          if (areaModelArrayList.get(i).getAreaCode().equalsIgnoreCase(partyModelArrayList.get(j).getAreaCode())) {
            if(dayWiseJsonDataSingleton.isDataExistingData(partyModelArrayList.get(j).getPartyCode())){
              partyModelArrayList.get(j).setSelected(true);
            }
            partyModelArrayListAreaWise.add(partyModelArrayList.get(j));
          }
        }
      }
    }
  }

  /**
   * Same filtering as setDefaultData but for doctors, and a doctor must match the area's staff
   * code as well as its area code. Runs each time the doctor dialog opens, so the list is rebuilt
   * from scratch.
   */
  public void setDoctorDataAreawise() {
    doctorArrayListAreaWise = new ArrayList<>();
    for (int i = 0; i < areaModelArrayList.size(); i++) {
      if (areaModelArrayList.get(i).isSelected()) {
        for (int j = 0; j < doctorArrayList.size(); j++) {
          if (areaModelArrayList.get(i).getAreaCode().equalsIgnoreCase(doctorArrayList.get(j).getAreaCode()) &&
                  areaModelArrayList.get(i).getStaffcode().equalsIgnoreCase(doctorArrayList.get(j).getStaffCode())) {
            if(dayWiseJsonDataSingleton.isDataExistingData(doctorArrayList.get(j).getPartyCode())){
              doctorArrayList.get(j).setSelected(true);
            }
            doctorArrayListAreaWise.add(doctorArrayList.get(j));
          }
        }
      }
    }
  }

  /**
   * Returns true when any entry in the day's "party" array has the given party code, compared
   * case-insensitively; the loop keeps scanning after a match.
   */
  public boolean isDataExistingData(String pname) {
    boolean isDataPresent = false;
    JSONArray partyJsonArray = null;
    // If "party" is missing or is not an array, getJSONArray throws and the catch leaves the
    // result false.
    try {
      partyJsonArray = selectedDateJsonObject.getJSONArray("party");
      if (partyJsonArray == null) {
        return isDataPresent;
      }
      for (int i = 0; i < partyJsonArray.length(); i++) {
        JSONObject object = null;
        object = partyJsonArray.getJSONObject(i);
        if (object.getString(DbUtils.PARTYCODE).equalsIgnoreCase(pname)) {
          isDataPresent = true;
        }
      }
    } catch (JSONException e) {
    }
    return isDataPresent;
  }


  /**
   * The competitor/gift dialog; each opening clears every gift's selected flag so a gift picked
   * for an earlier party is not carried over.
   */
  private void showChemistDeatilDialog() {
    for (ItemModel item : itemGiftArrayList) {
      item.setSelected(false);
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_chemist_detail_dcr, null);
    cancelBtn = (Button) view.findViewById(R.id.cancel_chemist_detail);
    saveBtn = (Button) view.findViewById(R.id.save_chemist_detail);
    sampleItemRel = (RelativeLayout) view.findViewById(R.id.select_sample_chemist_rel);
    sampleItemTxt = (TextView) view.findViewById(R.id.select_sample_party_txt);
    compititorEd1 = (EditText) view.findViewById(R.id.compititor1_ed);
    compititorEd2 = (EditText) view.findViewById(R.id.compititor2_ed);
    compititorEd3 = (EditText) view.findViewById(R.id.compititor3_ed);
    compititorEd4 = (EditText) view.findViewById(R.id.compititor4_ed);
    quatity = (EditText) view.findViewById(R.id.gift_quantity_ed);
    builder.setView(view);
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
        // At least one of the four competitor fields must be filled before anything is saved.
        if ((compititorEd1.getText().toString().equalsIgnoreCase("") &&
            compititorEd2.getText().toString().equalsIgnoreCase("")) && compititorEd3.getText().toString().equalsIgnoreCase("") &&
            compititorEd4.getText().toString().equalsIgnoreCase("")) {
          Util.displayDialog(getActivity(), "Please enter atleast one competitor");
        }
        else if (quatity.getText().toString().equalsIgnoreCase("")
            && sampleItemTxt.getText().toString().equalsIgnoreCase("Select Item")) {
          // Neither a quantity nor a gift: the entry is saved with competitors only and no "item"
          // array.
          setAndUpdatePartyData();
          dialog.dismiss();
          partyModelArrayListAreaWise.get(groupPositionGlobal).setSelected(true);
          setTotalSelectedPartyCount();
          adapter.notifyDataSetChanged();
        } else if (!quatity.getText().toString().equalsIgnoreCase("") &&
            !sampleItemTxt.getText().toString().equalsIgnoreCase("Select Item")) {
          // Both a gift and a quantity: the entered quantity may not exceed the gift's stock.
          // Example: stock "10" with 8 entered saves; stock "10" with 12 entered shows the stock
          // message.
          if (Integer.parseInt(itemGiftArrayList.get(positionOfGift).getQty())
              >= Integer.parseInt(quatity.getText().toString())) {
            setAndUpdatePartyData();
            dialog.dismiss();
            partyModelArrayListAreaWise.get(groupPositionGlobal).setSelected(true);
            setTotalSelectedPartyCount();
            adapter.notifyDataSetChanged();

          } else {
            // The message states the gift's name, its stock and the quantity that was entered.
            Util.displayDialog(getActivity(), itemGiftArrayList.get(positionOfGift).getItemName() +
                " available " + itemGiftArrayList.get(positionOfGift).getQty() + " issued " + quatity.getText().toString());
          }

        } else {
          // Reached when only one of quantity and gift is filled.
          Util.displayDialog(getActivity(), "Qty should be enter in case of item selection");

        }
      }
    });

    sampleItemRel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Picking a gift needs at least one competitor filled, the same check Save applies.
        if ((compititorEd1.getText().toString().equalsIgnoreCase("") && compititorEd2.getText().toString().equalsIgnoreCase("")) &&
            compititorEd3.getText().toString().equalsIgnoreCase("") && compititorEd4.getText().toString().equalsIgnoreCase("")) {
          Util.displayDialog(getActivity(), "Please enter atleast one competitor before selecting a gift.");
        } else {
          showGiftItemListDialog();
        }
      }
    });
    dialog.show();


  }


  /**
   * The brand/sale dialog; pItemJsonArray is recreated at each opening so only this chemist's
   * entries collect there until Save writes them as the party's "pitem" array.
   */
  private void showChemistCmsDeatilDialog() {
    pItemJsonArray = new JSONArray();
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_chemist_detail_cms, null);
    cancelBtn = (Button) view.findViewById(R.id.cancel_chemist_detail);
    saveBtn = (Button) view.findViewById(R.id.save_chemist_detail);
    addBtn = (Button) view.findViewById(R.id.add_chemist_detail);
    selectDoctorRel = (RelativeLayout) view.findViewById(R.id.select_doctor_chemist_rel);
    selectBrandRel = (RelativeLayout) view.findViewById(R.id.select_brand_chemist_rel);
    selectDoctorTxt = (TextView) view.findViewById(R.id.select_doctor_txt);
    selectBrandTxt = (TextView) view.findViewById(R.id.select_brand_txt);
    compititorEd1 = (EditText) view.findViewById(R.id.compititor1_ed);
    companyName = (EditText) view.findViewById(R.id.company_name_ed);
    stockist = (EditText) view.findViewById(R.id.stockiest_ed);
    remarks = (EditText) view.findViewById(R.id.remarks_ed);
    quatity = (EditText) view.findViewById(R.id.sale_qty_ed);
    // Group type "2" hides the doctor row, and the Add and Save checks below skip the doctor rule
    // for that type.
    if(application.getDivGroupType().equalsIgnoreCase("2")){
      selectDoctorRel.setVisibility(View.GONE);
    }else{
      selectDoctorRel.setVisibility(View.VISIBLE);
    }

    // For a party that already has an entry, the stored values go back into the form and the other
    // stored entries into pItemJsonArray.
    if(isDataExistingData(partyCode)) {
      setExistingCmsData(partyCode);
    }
    builder.setView(view);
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
        // Checks run in order doctor, brand, competitor, quantity and stop at the first failure;
        // with country code "1" none of them apply, so the entry is added as the form stands.
        if (selectDoctorTxt.getText().toString().equalsIgnoreCase("Select Doctor") &&
            !application.getCountryCode().equalsIgnoreCase("1") && !application.getDivGroupType().equalsIgnoreCase("2") ) {
          Util.displayDialog(getActivity(), "Please select doctor");
        } else if (selectBrandTxt.getText().toString().equalsIgnoreCase("Select Brand")
            && !application.getCountryCode().equalsIgnoreCase("1")) {
          Util.displayDialog(getActivity(), "Please select brand");
        } else if (compititorEd1.getText().toString().equalsIgnoreCase("")&&
            !application.getCountryCode().equalsIgnoreCase("1")) {
          Util.displayDialog(getActivity(), "Please enter compititor name");
        } else if (quatity.getText().toString().equalsIgnoreCase("")
            && !application.getCountryCode().equalsIgnoreCase("1")) {
          Util.displayDialog(getActivity(), "Please enter qty");
        } else {
          addPitemData();
        }
      }
    });

    saveBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Same checks as Add; on success the current form becomes the last entry before the whole
        // array is saved.
        if (selectDoctorTxt.getText().toString().equalsIgnoreCase("Select Doctor") &&
            !application.getCountryCode().equalsIgnoreCase("1") && !application.getDivGroupType().equalsIgnoreCase("2")) {
          Util.displayDialog(getActivity(), "Please select doctor");
        } else if (selectBrandTxt.getText().toString().equalsIgnoreCase("Select Brand")
            && !application.getCountryCode().equalsIgnoreCase("1")) {
          Util.displayDialog(getActivity(), "Please select brand");
        } else if (compititorEd1.getText().toString().equalsIgnoreCase("")&&
            !application.getCountryCode().equalsIgnoreCase("1")) {
          Util.displayDialog(getActivity(), "Please enter compititor name");
        } else if (quatity.getText().toString().equalsIgnoreCase("")
            && !application.getCountryCode().equalsIgnoreCase("1")) {
          Util.displayDialog(getActivity(), "Please enter qty");
        } else {
          // The form is added before savePitemData so the entry on screen is included in the saved
          // "pitem" array.
          addPitemData();
          savePitemData();
          partyModelArrayListAreaWise.get(groupPositionGlobal).setSelected(true);
          adapter.notifyDataSetChanged();
          setTotalSelectedPartyCount();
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
   * Lists the gifts for a single choice; the pick records positionOfGift, sets only that gift's
   * flag and shows its name with its stock in brackets.
   */
  private void showGiftItemListDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
    builder.setView(view);
    final AlertDialog dialog = builder.create();
    ListView listView = (ListView) view.findViewById(R.id.mr_list_view);
    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.close_mr_dialog);
    TextView tv_header_text = (TextView) view.findViewById(R.id.header_txt);
    tv_header_text.setText("Select Item");
    PartyChemictGiftListAdapter adapter = new PartyChemictGiftListAdapter(getActivity(), itemGiftArrayList);
    listView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Kept for the stock check in Save and for the "item" entry that setAndUpdatePartyData
        // builds.
        positionOfGift = i;
        for (ItemModel item : itemGiftArrayList) {
          item.setSelected(false);
        }
        itemGiftArrayList.get(i).setSelected(true);
        sampleItemTxt.setText(itemGiftArrayList.get(i).getItemName() + " (" + itemGiftArrayList.get(i).getQty() + ")");
        dialog.dismiss();
      }
    });

    relativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }


  /**
   * Lists brands from pItemmodelArrayList with a search box; a pick sets the brand label and
   * brandCode.
   */
  private void showPItemListDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
    builder.setView(view);
    final AlertDialog dialog = builder.create();
    ListView listView = (ListView) view.findViewById(R.id.mr_list_view);
    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.close_mr_dialog);
    EditText in_search_area_ed = (EditText) view.findViewById(R.id.search_mr_dcr_ed);
    TextView tv_header_text = (TextView) view.findViewById(R.id.header_txt);
    tv_header_text.setText("Select Brand");
    final PItemListDcrAdapter adapter = new PItemListDcrAdapter(getActivity(), pItemmodelArrayList);
    listView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Index i is read from pItemmodelArrayList, then the filter is reset on every pick.
        selectBrandTxt.setText(pItemmodelArrayList.get(i).getBrandName());
        brandCode = pItemmodelArrayList.get(i).getBrandCode();
        adapter.filter("");
        dialog.dismiss();
        adapter.notifyDataSetChanged();
      }
    });

    relativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        adapter.filter("");
        dialog.dismiss();
      }
    });
    in_search_area_ed.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String text = in_search_area_ed.getText().toString().toLowerCase();
        adapter.filter(text);
      }
    });
    dialog.show();
  }

  /**
   * Fills the competitor/gift dialog from the day entry for pcode; the entry is found by a
   * case-insensitive party-code scan.
   */
  public void setExistingData(String pcode) {
    JSONObject object = null;
    JSONArray jsonArray = null;
    try {
      jsonArray = selectedDateJsonObject.getJSONArray("party");
      for (int i = 0; i < jsonArray.length(); i++) {
        object = jsonArray.getJSONObject(i);
        if (object.getString(DbUtils.PARTYCODE).equalsIgnoreCase(pcode)) {
          break;
        }
      }
      // Empty stored competitor values are skipped, so those fields keep whatever they already
      // show.
      if (!object.getString("ITEM1").equalsIgnoreCase("")) {
        compititorEd1.setText(object.getString("ITEM1"));
      }
      if (!object.getString("ITEM2").equalsIgnoreCase("")) {
        compititorEd2.setText(object.getString("ITEM2"));
      }
      if (!object.getString("ITEM3").equalsIgnoreCase("")) {
        compititorEd3.setText(object.getString("ITEM3"));
      }
      if (!object.getString("ITEM4").equalsIgnoreCase("")) {
        compititorEd4.setText(object.getString("ITEM4"));
      }
      // An entry saved with no quantity has no "item" key, so getJSONArray throws here; the
      // competitors are already filled by then and the catch ends the method.
      JSONArray jsonArray1 = object.getJSONArray("item");
      for (int i = 0; i < jsonArray1.length(); i++) {
        JSONObject giftObject = jsonArray1.getJSONObject(i);
        for (int j = 0; j < itemGiftArrayList.size(); j++) {
          if (giftObject.getString(DbUtils.ITEMCODE).equalsIgnoreCase(itemGiftArrayList.get(j).getItemCode())) {
            // A matched gift gets its selected flag and positionOfGift back, so Save's stock check
            // and setAndUpdatePartyData use it again.
            sampleItemTxt.setText(itemGiftArrayList.get(j).getItemName());
            quatity.setText(giftObject.getString(DbUtils.QTY));
            positionOfGift = j;
            itemGiftArrayList.get(j).setSelected(true);
          }
        }
      }
    } catch (JSONException e) {

    }
  }


  /**
   * Fills the brand/sale dialog from the day entry for pcode; it expects pItemJsonArray to exist,
   * which showChemistCmsDeatilDialog creates just before calling it.
   */
  public void setExistingCmsData(String pcode) {
    JSONObject object = null;
    JSONArray jsonArray = null;
    try {
      jsonArray = selectedDateJsonObject.getJSONArray("party");
      for (int i = 0; i < jsonArray.length(); i++) {
        object = jsonArray.getJSONObject(i);
        if (object.getString(DbUtils.PARTYCODE).equalsIgnoreCase(pcode)) {
          break;
        }
      }
      JSONArray storedPitems = object.getJSONArray("pitem");
      // Entries from index 1 are queued into pItemJsonArray, while entry 0 is loaded into the form
      // below. Save adds the form again, so nothing is lost. Example: three stored entries give
      // two queued entries and one on screen.
      for (int i = 1; i < storedPitems.length(); i++) {
        pItemJsonArray.put(storedPitems.getJSONObject(i));
      }
      JSONObject jsonObject = storedPitems.getJSONObject(0);
      // optString gives "" when a code is absent, while the getString calls below throw and stop
      // filling the remaining fields.
      doctorCode = jsonObject.optString("PARTYCODE");
      brandCode = jsonObject.optString("PITEMCODE");
      selectDoctorTxt.setText(jsonObject.getString(DbUtils.PARTYNAME));
      selectBrandTxt.setText(jsonObject.getString("PITEMNAME"));
      compititorEd1.setText(jsonObject.getString("COMPETITOR"));
      companyName.setText(jsonObject.getString("COMPNAME"));
      stockist.setText(jsonObject.getString("STOCKIST"));
      remarks.setText(jsonObject.getString("REMARKS"));
      quatity.setText(jsonObject.getString("SALEQTY"));
    } catch (JSONException e) {
    }
  }


  public void sortPartyList() {
    // String.compareTo is case-sensitive, so names starting with capitals sort before lowercase
    // ones ("Zed" before "abc").
    Collections.sort(partyModelArrayList, new Comparator<PartyDcrModel>() {
          @Override
          public int compare(PartyDcrModel v1, PartyDcrModel v2) {
            return v1.getPartyName().compareTo(v2.getPartyName());
          }
        }
    );
  }

  public void sortDoctorList() {
    Collections.sort(doctorArrayListAreaWise, new Comparator<PartyDcrModel>() {
          @Override
          public int compare(PartyDcrModel v1, PartyDcrModel v2) {
            return v1.getPartyName().compareTo(v2.getPartyName());
          }
        }
    );
  }

  /**
   * Joins the names of the selected brands with " | " into the brand label, or puts back "Select
   * Brand" when none is selected.
   */
  public void setSelectedPitchingItemOnText() {
    StringBuilder selectedItems = new StringBuilder();
    for (int i = 0; i < pItemmodelArrayList.size(); i++) {
      if (pItemmodelArrayList.get(i).isSelected()) {
        selectedItems.append(pItemmodelArrayList.get(i).getBrandName() + " | ");
      }
    }
    if (selectedItems.length() == 0) {
      selectBrandTxt.setText("Select Brand");
    } else {
      // Cuts at the trimmed length minus one. Example: "A | B | " (length 8) trims to length 7, so
      // substring(0, 6) gives "A | B ".
      String result = selectedItems.toString().substring(0, (selectedItems.toString().trim().length() - 1));
      selectBrandTxt.setText(result);
    }
  }

  /**
   * Rebuilds and sorts the doctor list for the selected areas, then shows it with a search box; a
   * pick sets doctorCode and the doctor label.
   */
  private void showDoctorDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_activity_dcr, null);
    builder.setView(view);
    final AlertDialog dialog = builder.create();
    final ListView listView = (ListView) view.findViewById(R.id.activity_list_view);
    final RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.close_activity_dialog);
    final EditText searchActivity = (EditText) view.findViewById(R.id.search_activity_dcr_ed);
    final TextView tv_header_text = (TextView) view.findViewById(R.id.night_stay_header);
    tv_header_text.setText("Select Your Party");
    setDoctorDataAreawise();
    sortDoctorList();
    final DoctorListAdapter adapter = new DoctorListAdapter(getActivity(), doctorArrayListAreaWise);
    listView.setAdapter(adapter);
    adapter.notifyDataSetChanged();


    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        selectDoctorTxt.setText(doctorArrayListAreaWise.get(i).getPartyName());
        doctorCode = doctorArrayListAreaWise.get(i).getPartyCode();
        dialog.dismiss();
        adapter.filter("");
      }
    });

    relativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    searchActivity.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String text = searchActivity.getText().toString().toLowerCase(Locale.getDefault());
        adapter.filter(text);
      }
    });
    dialog.show();
  }

  /**
   * Builds the competitor/gift entry for the current party: its codes, CALLTYPE "M", the four
   * competitor texts and, when given, an "item" array. The one-entry array goes first to
   * removeExistingObject and then to addPartyJsonArray on the day-wise singleton. JSON errors are
   * swallowed, so a failed put writes nothing.
   */
  public void setAndUpdatePartyData() {
    JSONArray jsonArray = new JSONArray();
    JSONArray itemJsonArray = new JSONArray();
    try {
      JSONObject object = new JSONObject();
      object.put(DbUtils.AREACODE, areaCode);
      object.put(DbUtils.PARTYTYPE, partyType);
      object.put(DbUtils.PARTYCODE, partyCode);
      object.put(DbUtils.MRCODE, mrCode);
      object.put(DbUtils.HQCODE, hqCode);
      // The gift array is written only when a quantity is entered. The gift picked for this party,
      // the one with its selected flag set, gets an entry carrying that quantity.
      object.put("CALLTYPE", "M");
      object.put("ITEM1", compititorEd1.getText().toString());
      object.put("ITEM2", compititorEd2.getText().toString());
      object.put("ITEM3", compititorEd3.getText().toString());
      object.put("ITEM4", compititorEd4.getText().toString());
      if (!quatity.getText().toString().equalsIgnoreCase("")) {
        for (int i = 0; i < itemGiftArrayList.size(); i++) {
          if (itemGiftArrayList.get(i).isSelected()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(DbUtils.ITEMCODE, itemGiftArrayList.get(i).getItemCode());
            jsonObject.put(DbUtils.ITEMTYPE, itemGiftArrayList.get(i).getItemType());
            jsonObject.put(DbUtils.QTY, quatity.getText().toString());
            itemJsonArray.put(jsonObject);
          }
        }
        object.put("item", itemJsonArray);
      }
      jsonArray.put(object);
      dayWiseJsonDataSingleton.removeExistingObject(jsonArray);
      dayWiseJsonDataSingleton.addPartyJsonArray(jsonArray);
    } catch (JSONException e) {
    }
  }


  /**
   * Appends the current form as one entry to pItemJsonArray, then resets the labels to their
   * placeholders and clears the fields. After the reset, the placeholder checks in Add and Save
   * require a fresh doctor and brand pick before the next entry.
   */
  public void addPitemData() {
    JSONObject object = new JSONObject();
    try {
      object.put("PITEMCODE", brandCode);
      object.put("PITEMNAME", selectBrandTxt.getText().toString());
      object.put("PARTYCODE", doctorCode);
      object.put("PARTYNAME", selectDoctorTxt.getText().toString());
      object.put("COMPETITOR", compititorEd1.getText().toString());
      object.put("COMPNAME", companyName.getText().toString());
      object.put("STOCKIST", stockist.getText().toString());
      object.put("REMARKS", remarks.getText().toString());
      object.put("SALEQTY", quatity.getText().toString());
      pItemJsonArray.put(object);
    } catch (JSONException e) {
    }
    selectDoctorTxt.setText("Select Doctor");
    selectBrandTxt.setText("Select Brand");
    compititorEd1.setText("");
    companyName.setText("");
    stockist.setText("");
    quatity.setText("");
    remarks.setText("");
  }

  /**
   * Writes the brand/sale entry for the current party: its codes, CALLTYPE "M" and the gathered
   * pItemJsonArray under "pitem". It goes through the same remove-then-add calls as
   * setAndUpdatePartyData.
   */
  public void savePitemData() {
    JSONArray jsonArray = new JSONArray();
    JSONArray itemJsonArray = new JSONArray();
    try {
      JSONObject object = new JSONObject();
      object.put(DbUtils.AREACODE, areaCode);
      object.put(DbUtils.PARTYTYPE, partyType);
      object.put(DbUtils.PARTYCODE, partyCode);
      object.put(DbUtils.MRCODE, mrCode);
      object.put(DbUtils.HQCODE, hqCode);
      object.put("CALLTYPE", "M");
      object.put("pitem", pItemJsonArray);
      jsonArray.put(object);
      dayWiseJsonDataSingleton.removeExistingObject(jsonArray);
      dayWiseJsonDataSingleton.addPartyJsonArray(jsonArray);
    } catch (JSONException e) {

    }
  }

  /**
   * Counts the listed parties that are flagged as selected and passes that count and the list size
   * to the host. Example: 3 of 10 flagged sends (3, 10). The cast needs the host to be a
   * PartyChemistActivity.
   */
  public void setTotalSelectedPartyCount(){
    int selectedtiems = 0;
    for (int i = 0; i < partyModelArrayListAreaWise.size(); i++) {
      if(partyModelArrayListAreaWise.get(i).isSelected()){
        selectedtiems = selectedtiems + 1;
      }
    }
    ((PartyChemistActivity)(getActivity())).setTotalSelectedPartyCountTxt(selectedtiems,partyModelArrayListAreaWise.size());
  }

}
