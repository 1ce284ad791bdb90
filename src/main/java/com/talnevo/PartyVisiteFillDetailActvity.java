/*
 * Fills in one party's visit details for the selected day. Party codes and flags come from the
 * launching intent, and pitching items, gifts, samples, managers, qualifications, specializations
 * and potentials come from the database helper; the user picks from them in searchable list
 * dialogs. Each picker toggles an isSelected flag on the model lists, and the summary text methods
 * rebuild the labels from those flags. On save, setAndUpdatePartyData turns the flags, codes and
 * text fields into one JSON party object for the day-wise singleton and the activity ends with
 * result 1888; remove ends with 1887 without building anything. For a party already recorded,
 * setExistingData re-marks the lists from the day's "party" array; for a new entry with offline
 * DCRs pending, adjustQuantityOfItems first lowers stock quantities by what the last DCR date
 * already gave out.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.adapter.PItemListDcrAdapter;
import com.talnevo.adapter.PartyGiftAdapter;
import com.talnevo.adapter.PartySampleListAdapter;
import com.talnevo.adapter.PotentialListAdapter;
import com.talnevo.adapter.QualListAdapter;
import com.talnevo.adapter.SelectManagerAdapter;
import com.talnevo.adapter.SpecListAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.db.DbUtils;
import com.talnevo.infiniteviewpager.SelectedManagerSigleton;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.DuplicateItemModel;
import com.talnevo.model.ItemModel;
import com.talnevo.model.PItemmodel;
import com.talnevo.model.PartyJsonArraySingleton;
import com.talnevo.model.PotentialModel;
import com.talnevo.model.QualModel;
import com.talnevo.model.SelectedMrSigleton;
import com.talnevo.model.SpecModel;
import com.talnevo.model.StaffModel;
import com.talnevo.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick dispatches every tappable row and button by
 * comparing the view against the stored fields. The hardware back key is disabled further down, so
 * the back row, save and remove are the only ways off this screen.
 */
public class PartyVisiteFillDetailActvity extends Activity implements View.OnClickListener {

    private RelativeLayout pitchingItemRel, manageListRel, giftItemRel, sampleItemRel, backBtn;
    private TextView pitchingItemTxt, managerListTxt, giftItemTxt, sampleItemTxt, lastVisiteTxt;
    private FloatingActionButton savePartyDetail;
    Spinner spinner;
    private CheckBox confirmCheckBox;
    private FloatingActionButton removePartyDetail;
    /**
     * Master lists loaded once in onCreate. The pickers, the summary labels, the restore methods
     * and the save method all read and write the same isSelected flags on these objects, so a
     * selection lives only in these lists until it is saved.
     */
    private ArrayList<PItemmodel> pItemmodelArrayList;
    private ArrayList<ItemModel> itemGiftArrayList, itemSampleArrayList;
    private ArrayList<StaffModel> staffModelArrayList, staffModelMRArrayList;
    private ArrayList<QualModel> qualModelArrayList;
    private ArrayList<SpecModel> specModelArrayList;
    private ArrayList<PotentialModel> potentialModelArrayList;
    private ArrayList<DuplicateItemModel> duplicateItemModelArrayList;
    /**
     * Holds the day being edited: onCreate reads its JSON object, and save pushes the built party
     * array back into it.
     */
    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();
    /**
     * Keyed by date; setSelectedManagerJoint copies the managers selected here onto
     * staffModelArrayList.
     */
    private SelectedManagerSigleton selectedManagerSigleton = SelectedManagerSigleton.getInstance();
    /**
     * Shared scratch buffer: each summary method replaces it with a new builder before appending,
     * so no text carries over between labels.
     */
    private StringBuilder stringBuilder;
    /**
     * qualType holds the value written as CALLTYPE: "M" for the first spinner entry (Morning) and
     * "E" for any other. It is recomputed on every save, so the "M" default only matters before
     * the first save.
     */
    String partyType, partyCode, areaCode, mrCode, qualType = "M";
    EditText remarks, lastbussiness, currentBussiness;
    private MankindApplication application;
    private DatabaseHelper databaseHelper;
    private JSONObject selectedDateJsonObject;
    /**
     * potCode, specCode and qualCode start from the intent and are overwritten by a pick in the
     * matching dialog or by the existing* lookups; save writes whatever they hold at that moment.
     * isConfirm also arrives as an extra but is replaced by "1" or "0" from the checkbox on save.
     */
    String hqCode = "", support = "", potentail = "", potCode, specCode, qualCode, isEdit = "", isConfirm = "";
    PartyJsonArraySingleton partyJsonArraySingleton = PartyJsonArraySingleton.getInstance();
    private RelativeLayout potentialRel, specRel, qualRel;
    private TextView potentialTxt, specTxt, qualTxt;
    private CardView potentialCardView, specCardView, qualCardView, supportCardView;
    /**
     * True when the party is already present for the day. It decides between restoring the saved
     * selections and adjusting stock quantities.
     */
    private boolean isExist = false;
    /**
     * Source of staffModelMRArrayList, which is looked up by the day's DCRDATE.
     */
    private SelectedMrSigleton selectedMrSigleton = SelectedMrSigleton.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_detail_of_parties);
        // Must be read before setExistingData runs, because that method reads this object's
        // "party" array.
        selectedDateJsonObject = dayWiseJsonDataSingleton.getJsonObject();

        // Each extra is read as given, and a missing string extra yields null. Some of these
        // fields later have equalsIgnoreCase called on them.
        areaCode = getIntent().getStringExtra(DbUtils.AREACODE);
        partyCode = getIntent().getStringExtra(DbUtils.PARTYCODE);
        partyType = getIntent().getStringExtra(DbUtils.PARTYTYPE);
        mrCode = getIntent().getStringExtra(DbUtils.STAFFCODE);
        hqCode = getIntent().getStringExtra(DbUtils.HQCODE);
        support = getIntent().getStringExtra(DbUtils.SUPPORT);
        potentail = getIntent().getStringExtra(DbUtils.POTENTIAL);
        potCode = getIntent().getStringExtra(DbUtils.POTCODE);
        specCode = getIntent().getStringExtra(DbUtils.SPEC_CODE);
        qualCode = getIntent().getStringExtra(DbUtils.QUAL_CODE);
        isConfirm = getIntent().getStringExtra(DbUtils.FLAG_CNF);
        isEdit = getIntent().getStringExtra(DbUtils.CAN_EDIT);
        // Defaults to false when the caller does not pass the flag, which treats the party as a
        // new entry.
        isExist = getIntent().getBooleanExtra("isExist", false);
        application = (MankindApplication) getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
        pItemmodelArrayList = new ArrayList<>();
        itemGiftArrayList = new ArrayList<>();
        itemSampleArrayList = new ArrayList<>();
        staffModelArrayList = new ArrayList<>();
        // Database reads that fill every picker. Staff is limited to the "MANAGER" list, which
        // becomes the joint-work choices.
        pItemmodelArrayList = databaseHelper.getPItems();
        itemGiftArrayList = databaseHelper.getItemGiftDcrMasterData();
        itemSampleArrayList = databaseHelper.getItemSampleDcrMasterData();
        staffModelArrayList = databaseHelper.getListofStaff("MANAGER");
        qualModelArrayList = databaseHelper.getQualList();
        specModelArrayList = databaseHelper.getSpecList();
        potentialModelArrayList = databaseHelper.getPotentialList();

        try {
            // The MR list for the day's DCRDATE feeds isFirstLineManager. If DCRDATE is missing,
            // the exception is swallowed and the field stays unset.
            staffModelMRArrayList = selectedMrSigleton.getMrListHashMap(selectedDateJsonObject.getString("DCRDATE"));
        } catch (JSONException e) {
        }
        // Runs after the staff list is loaded and before any view is looked up, because it only
        // marks models. The label is drawn later by setSelectedMangerOnText.
        setSelectedManagerJoint();
        // Stock quantities are lowered only for a new entry, and only when at least one offline
        // DCR is pending; an existing entry keeps the database quantities.
        if (!isExist && application.getTotalOfflineDcr() > 0) {
            adjustQuantityOfItems();
        }
        spinner = findViewById(R.id.spinner_mor_eve);
        pitchingItemRel = findViewById(R.id.select_pitching_product_party);
        sampleItemRel = findViewById(R.id.select_sample_party_rel);
        giftItemRel = findViewById(R.id.select_gift_party);
        manageListRel = findViewById(R.id.select_joint_work_party_rel);
        backBtn = findViewById(R.id.back_btn);
        pitchingItemTxt = (TextView) findViewById(R.id.piching_product_party_txt);
        giftItemTxt = (TextView) findViewById(R.id.selected_gift_party_txt);
        lastVisiteTxt = (TextView) findViewById(R.id.last_visite_party_txt);
        sampleItemTxt = (TextView) findViewById(R.id.select_sample_party_txt);
        managerListTxt = (TextView) findViewById(R.id.join_work_party_txt);
        savePartyDetail = findViewById(R.id.save__party_detail);
        removePartyDetail = findViewById(R.id.remove_party_detail);
        currentBussiness = (EditText) findViewById(R.id.current_bussiness_party_ed);
        lastbussiness = (EditText) findViewById(R.id.last_bussiness_party_ed);
        remarks = (EditText) findViewById(R.id.remarks_party_ed);
        potentialRel = (RelativeLayout) findViewById(R.id.select_potential_rel);
        specRel = (RelativeLayout) findViewById(R.id.select_spec_rel);
        qualRel = (RelativeLayout) findViewById(R.id.select_qual_rel);
        potentialTxt = (TextView) findViewById(R.id.select_potential_txt);
        specTxt = (TextView) findViewById(R.id.select_spec_txt);
        qualTxt = (TextView) findViewById(R.id.select_qual_txt);
        potentialCardView = (CardView) findViewById(R.id.potential_card_view);
        specCardView = (CardView) findViewById(R.id.spec_card_view);
        qualCardView = (CardView) findViewById(R.id.qual_card_view);
        supportCardView = (CardView) findViewById(R.id.support_card_view);
        confirmCheckBox = (CheckBox) findViewById(R.id.confirm_check_box);
        // The last-visit value comes straight from the intent, and string concatenation shows a
        // missing extra as "null".
        lastVisiteTxt.setText("Last Visit:- " + getIntent().getStringExtra(DbUtils.LASTVISIT));

        // Position 0 is Morning and position 1 is Evening. setAndUpdatePartyData maps position 0
        // to "M" and any other position to "E".
        List<String> categories = new ArrayList<>();
        categories.add("Morning");
        categories.add("Evening");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // Every tappable view routes to this activity's onClick.
        pitchingItemRel.setOnClickListener(this);
        sampleItemRel.setOnClickListener(this);
        giftItemRel.setOnClickListener(this);
        manageListRel.setOnClickListener(this);
        savePartyDetail.setOnClickListener(this);
        removePartyDetail.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        potentialRel.setOnClickListener(this);
        specRel.setOnClickListener(this);
        qualRel.setOnClickListener(this);
        // Needs managerListTxt, so it must follow the findViewById calls. It shows any managers
        // already marked by setSelectedManagerJoint.
        setSelectedMangerOnText();
        // Restoring runs last because it writes into the EditTexts and labels found above. It only
        // sets flags to true, so pre-marked selections are kept and added to.
        if (isExist) {
            setExistingData();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the stored fields, so each branch fires only for
        // its own widget.
        if (v == manageListRel) {
            showManagerListDialog();
        } else if (v == pitchingItemRel) {
            showPItemListDialog();
        } else if (v == sampleItemRel) {
            showSampleItemListDialog();
        } else if (v == giftItemRel) {
            showGiftItemListDialog();
        } else if (v == savePartyDetail) {
            // Save builds and stores the party JSON first, then returns 1888 to the caller. The
            // result has to be set before finish for the caller to receive it.
            setAndUpdatePartyData();
            setResult(1888);
            finish();
        } else if (v == removePartyDetail) {
            // Remove builds no JSON and only returns 1887, leaving any removal to the caller.
            setResult(1887);
            finish();
        } else if (v == backBtn) {
            // The back row sets no result, so the caller receives the default cancelled result.
            finish();
        } else if (v == potentialRel) {
            showPotentialListDialog();
        } else if (v == specRel) {
            showSpecListDialog();
        } else if (v == qualRel) {
            showQualListDialog();
        }
    }

    /**
     * Multi-select joint-work picker. Rows toggle selection, and the label is refreshed only when
     * the close row is tapped.
     */
    private void showManagerListDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PartyVisiteFillDetailActvity.this);
        // Every picker reuses the dialog_select_mr layout; only the header text and the adapter
        // differ.
        final View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final ListView listView = (ListView) view.findViewById(R.id.mr_list_view);
        RelativeLayout closeBtn = (RelativeLayout) view.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) view.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) view.findViewById(R.id.header_txt);
        headerTxt.setText("Select Joint Work");
        // The adapter is given staffModelArrayList itself, so toggling a model below is what the
        // next redraw shows.
        final SelectManagerAdapter adapter = new SelectManagerAdapter(getApplicationContext(), staffModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap flips the flag, so tapping a row twice returns it to its former state.
                if (staffModelArrayList.get(position).isSelected()) {
                    staffModelArrayList.get(position).setSelected(false);
                } else {
                    staffModelArrayList.get(position).setSelected(true);
                }

                adapter.notifyDataSetChanged();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter is reset to an empty query, then the label is rebuilt from every
                // selected manager in the full list, including any the search had hidden.
                adapter.filter("");
                setSelectedMangerOnText();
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
                // The query is lower-cased before it reaches the adapter's filter.
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Same multi-select flow as the joint-work picker, over pItemmodelArrayList. Closing rebuilds
     * the pitching label from every selected brand.
     */
    private void showPItemListDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PartyVisiteFillDetailActvity.this);
        final View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final ListView listView = (ListView) view.findViewById(R.id.mr_list_view);
        RelativeLayout closeBtn = (RelativeLayout) view.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) view.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) view.findViewById(R.id.header_txt);
        headerTxt.setText("Select Pitching Item");
        final PItemListDcrAdapter adapter = new PItemListDcrAdapter(getApplicationContext(), pItemmodelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pItemmodelArrayList.get(position).isSelected()) {
                    pItemmodelArrayList.get(position).setSelected(false);
                } else {
                    pItemmodelArrayList.get(position).setSelected(true);
                }

                adapter.notifyDataSetChanged();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");
                setSelectedPitchingItemOnText();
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
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Single-choice picker. A tap toggles that row's flag, shows its slab, stores its slab code in
     * potCode and closes at once, so potCode holds the last row tapped.
     */
    private void showPotentialListDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PartyVisiteFillDetailActvity.this);
        final View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final ListView listView = (ListView) view.findViewById(R.id.mr_list_view);
        RelativeLayout closeBtn = (RelativeLayout) view.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) view.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) view.findViewById(R.id.header_txt);
        headerTxt.setText("Select Potential");
        final PotentialListAdapter adapter = new PotentialListAdapter(getApplicationContext(), potentialModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (potentialModelArrayList.get(position).isSelected()) {
                    potentialModelArrayList.get(position).setSelected(false);
                } else {
                    potentialModelArrayList.get(position).setSelected(true);
                }
                // Other rows keep their flags. The saved value is taken from potCode, not from the
                // flags.
                potentialTxt.setText(potentialModelArrayList.get(position).getSlab());
                potCode = potentialModelArrayList.get(position).getSlabCode();
                dialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");
                setSelectedPitchingItemOnText();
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
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Single-choice qualification picker. A tap shows the name, stores the code in qualCode and
     * closes the dialog, so save writes the last row tapped.
     */
    private void showQualListDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PartyVisiteFillDetailActvity.this);
        final View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final ListView listView = (ListView) view.findViewById(R.id.mr_list_view);
        RelativeLayout closeBtn = (RelativeLayout) view.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) view.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) view.findViewById(R.id.header_txt);
        headerTxt.setText("Select Qualification");
        final QualListAdapter adapter = new QualListAdapter(getApplicationContext(), qualModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (qualModelArrayList.get(position).isSelected()) {
                    qualModelArrayList.get(position).setSelected(false);
                } else {
                    qualModelArrayList.get(position).setSelected(true);
                }

                // Earlier taps leave their flags set; only qualCode decides what is saved.
                qualTxt.setText(qualModelArrayList.get(position).getQualName());
                qualCode = qualModelArrayList.get(position).getQualCode();
                dialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");
                setSelectedPitchingItemOnText();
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
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Single-choice specialization picker. A tap shows the name, stores the code in specCode and
     * closes the dialog immediately.
     */
    private void showSpecListDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PartyVisiteFillDetailActvity.this);
        final View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final ListView listView = (ListView) view.findViewById(R.id.mr_list_view);
        RelativeLayout closeBtn = (RelativeLayout) view.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) view.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) view.findViewById(R.id.header_txt);
        headerTxt.setText("Select Specialization");
        final SpecListAdapter adapter = new SpecListAdapter(getApplicationContext(), specModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (specModelArrayList.get(position).isSelected()) {
                    specModelArrayList.get(position).setSelected(false);
                } else {
                    specModelArrayList.get(position).setSelected(true);
                }

                // Earlier taps leave their flags set; only specCode decides what is saved.
                specTxt.setText(specModelArrayList.get(position).getSpecName());
                specCode = specModelArrayList.get(position).getSpecCode();
                dialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");
                setSelectedPitchingItemOnText();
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
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Multi-select gift picker. Closing is refused while any selected gift has already been given
     * to this party, as reported by isDuplicateItemExists.
     */
    private void showGiftItemListDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PartyVisiteFillDetailActvity.this);
        final View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final ListView listView = (ListView) view.findViewById(R.id.mr_list_view);
        RelativeLayout closeBtn = (RelativeLayout) view.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) view.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) view.findViewById(R.id.header_txt);
        headerTxt.setText("Select Item");
        final PartyGiftAdapter adapter = new PartyGiftAdapter(getApplicationContext(), itemGiftArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemGiftArrayList.get(position).isSelected()) {
                    itemGiftArrayList.get(position).setSelected(false);
                } else {
                    itemGiftArrayList.get(position).setSelected(true);
                }

                adapter.notifyDataSetChanged();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // true when a selected gift item was already given to this party
                boolean isValid = false;
                // Because of the && order, the database is queried for every row before its
                // isSelected check. The loop stops at the first selected duplicate.
                for (int i = 0; i < itemGiftArrayList.size(); i++) {
                    if (databaseHelper.isDuplicateItemExists(partyCode, itemGiftArrayList.get(i).getItemCode())
                            && itemGiftArrayList.get(i).isSelected()) {
                        isValid = true;
                        break;
                    }
                }
                // The search filter is cleared whether or not closing is allowed.
                adapter.filter("");
                // On a duplicate the dialog stays open with the warning and the label is not
                // updated, so the item has to be deselected before the picker can be closed.
                if (isValid) {
                    Util.displayDialog(PartyVisiteFillDetailActvity.this, "Duplicate item found");
                } else {
                    setSelectedGiftItemOnText();
                    dialog.dismiss();
                }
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
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Quantity-entry picker for samples. It cannot be dismissed with back or an outside touch, so
     * the close row with its stock check is the only way out.
     */
    private void showSampleItemListDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PartyVisiteFillDetailActvity.this);
        builder.setCancelable(false);
        final View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final ListView listView = (ListView) view.findViewById(R.id.mr_list_view);
        RelativeLayout closeBtn = (RelativeLayout) view.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) view.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) view.findViewById(R.id.header_txt);
        headerTxt.setText("Fill Sample Quantity");
        // The adapter is bound to itemSampleArrayList, whose given quantities save writes as QTY.
        final PartySampleListAdapter adapter = new PartySampleListAdapter(getApplicationContext(), itemSampleArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemSampleArrayList.get(position).isSelected()) {
                    itemSampleArrayList.get(position).setSelected(false);
                } else {
                    itemSampleArrayList.get(position).setSelected(true);
                }

                adapter.notifyDataSetChanged();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isValid = true;
                // Closing is refused while any item has a non-empty given quantity that
                // exceeds its stock Qty. Example: Qty "5" with GivenQty "6" is refused, and
                // GivenQty "5" passes. Rows with an empty given quantity are skipped.
                for (int i = 0; i < itemSampleArrayList.size(); i++) {
                    // Qty and any non-empty GivenQty must parse as integers here. Qty already
                    // reflects adjustQuantityOfItems when that method ran.
                    if (!itemSampleArrayList.get(i).getGivenQty().equalsIgnoreCase("")
                            && Integer.parseInt(itemSampleArrayList.get(i).getQty()) < Integer.parseInt(itemSampleArrayList.get(i).getGivenQty())) {
                        isValid = false;
                        break;
                    }
                }

                // Only a passing check resets the filter, refreshes the label and closes; a
                // failing one keeps the dialog and its search as they are.
                if (isValid) {
                    adapter.filter("");
                    setSelectedSampleItemOnText();
                    dialog.dismiss();
                } else {
                    Util.displayDialog(PartyVisiteFillDetailActvity.this, "You can not distribute more than total quantity");
                }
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
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        // Resets the filter if the dialog is ever cancelled instead of being closed through the
        // row.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                adapter.filter("");
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the joint-work label from every selected staff model, joining names with " | " and
     * cutting the trailing separator at the trimmed length minus one. Example: selected names A
     * and B build "A | B | " (8 chars); the trimmed "A | B |" is 7, so substring(0, 6) shows "A |
     * B ". With no selection the label reads "Joint Work".
     */
    public void setSelectedMangerOnText() {
        stringBuilder = new StringBuilder();
        for (int i = 0; i < staffModelArrayList.size(); i++) {
            if (staffModelArrayList.get(i).isSelected()) {
                stringBuilder.append(staffModelArrayList.get(i).getMgrName() + " | ");
            }
        }
        if (stringBuilder.length() == 0) {
            managerListTxt.setText("Joint Work");
        } else {
            String selectValue = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            managerListTxt.setText(selectValue);
        }
    }

    /**
     * Same join and cut as the joint-work label, over brand names. With nothing selected it falls
     * back to "Select Pitching Item".
     */
    public void setSelectedPitchingItemOnText() {
        stringBuilder = new StringBuilder();
        for (int i = 0; i < pItemmodelArrayList.size(); i++) {
            if (pItemmodelArrayList.get(i).isSelected()) {
                stringBuilder.append(pItemmodelArrayList.get(i).getBrandName() + " | ");
            }
        }
        if (stringBuilder.length() == 0) {
            pitchingItemTxt.setText("Select Pitching Item");
        } else {
            String selectValue = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            pitchingItemTxt.setText(selectValue);
        }
    }

    /**
     * Same join and cut over the selected gift names, falling back to "Select Item".
     */
    public void setSelectedGiftItemOnText() {
        stringBuilder = new StringBuilder();
        for (int i = 0; i < itemGiftArrayList.size(); i++) {
            if (itemGiftArrayList.get(i).isSelected()) {
                stringBuilder.append(itemGiftArrayList.get(i).getItemName() + " | ");
            }
        }
        if (stringBuilder.length() == 0) {
            giftItemTxt.setText("Select Item");
        } else {
            String selectValue = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            giftItemTxt.setText(selectValue);
        }
    }

    /**
     * Same join and cut over the selected sample names, falling back to "Select Sample Item".
     * Given quantities do not appear in the label.
     */
    public void setSelectedSampleItemOnText() {
        stringBuilder = new StringBuilder();
        for (int i = 0; i < itemSampleArrayList.size(); i++) {
            if (itemSampleArrayList.get(i).isSelected()) {
                stringBuilder.append(itemSampleArrayList.get(i).getItemName() + " | ");
            }
        }
        if (stringBuilder.length() == 0) {
            sampleItemTxt.setText("Select Sample Item");
        } else {
            String selectValue = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            sampleItemTxt.setText(selectValue);
        }
    }

    /**
     * Turns the current selections and fields into one party JSON object and hands it to the
     * day-wise singleton. Besides the codes, the object carries SUPPORT, the confirm flag, the
     * pitem, item and staff arrays, CALLTYPE and REMARKS.
     */
    public void setAndUpdatePartyData() {
        // Single quotes are doubled in the EditText itself before its text is saved, and
        // setExistingData halves them again on restore. So "it's" is stored as "it''s" and shown
        // again as "it's".
        if (remarks.getText().toString().indexOf("'") != -1) {
            String remark = remarks.getText().toString().replaceAll("'", "''");
            remarks.setText(remark);
        }
        if (spinner.getSelectedItemPosition() == 0) {
            qualType = "M";
        } else {
            qualType = "E";
        }
        JSONArray jsonArray = new JSONArray();
        JSONArray itemJsonArray = new JSONArray();
        JSONArray pItemJsonArray = new JSONArray();
        JSONArray staffJsonArray = new JSONArray();
        JSONArray scndMarketJsonArray = new JSONArray();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(DbUtils.AREACODE, areaCode);
            jSONObject.put(DbUtils.PARTYTYPE, partyType);
            jSONObject.put(DbUtils.PARTYCODE, partyCode);
            jSONObject.put(DbUtils.MRCODE, mrCode);
            jSONObject.put(DbUtils.HQCODE, hqCode);
            jSONObject.put(DbUtils.POTCODE, potCode);
            jSONObject.put(DbUtils.QUAL_CODE, qualCode);
            jSONObject.put(DbUtils.SPEC_CODE, specCode);
            // SUPPORT takes the last-business text, which setExistingData and
            // setExistingPotentialData read back into that same field.
            jSONObject.put(DbUtils.SUPPORT, lastbussiness.getText().toString());
            // The checkbox overrides any confirm flag that came with the intent.
            if (confirmCheckBox.isChecked()) {
                isConfirm = "1";
            } else {
                isConfirm = "0";
            }
            jSONObject.put(DbUtils.FLAG_CNF, isConfirm);
            // Only selected brands are written, and DCRPARTYCODE is left empty for pitching items.
            for (int i = 0; i < pItemmodelArrayList.size(); i++) {
                if (pItemmodelArrayList.get(i).isSelected()) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("PITEMCODE", pItemmodelArrayList.get(i).getBrandCode());
                    jSONObject2.put("PITEMNAME", pItemmodelArrayList.get(i).getBrandName());
                    jSONObject2.put("DCRPARTYCODE", "");
                    pItemJsonArray.put(jSONObject2);
                }

            }
            jSONObject.put("pitem", pItemJsonArray);
            // Gifts and samples share one "item" array. A gift always counts as quantity 1, while
            // a sample carries its given-quantity string as typed.
            for (int i = 0; i < itemGiftArrayList.size(); i++) {
                if (itemGiftArrayList.get(i).isSelected()) {
                    JSONObject itemJsonObject = new JSONObject();
                    itemJsonObject.put(DbUtils.ITEMCODE, itemGiftArrayList.get(i).getItemCode());
                    itemJsonObject.put(DbUtils.ITEMTYPE, itemGiftArrayList.get(i).getItemType());
                    itemJsonObject.put(DbUtils.QTY, 1);
                    itemJsonArray.put(itemJsonObject);
                }
            }
            for (int i = 0; i < itemSampleArrayList.size(); i++) {
                if (itemSampleArrayList.get(i).isSelected()) {
                    JSONObject itemJsonObject = new JSONObject();
                    itemJsonObject.put(DbUtils.ITEMCODE, itemSampleArrayList.get(i).getItemCode());
                    itemJsonObject.put(DbUtils.ITEMTYPE, itemSampleArrayList.get(i).getItemType());
                    itemJsonObject.put(DbUtils.QTY, itemSampleArrayList.get(i).getGivenQty());
                    itemJsonArray.put(itemJsonObject);
                }
            }
            jSONObject.put("item", itemJsonArray);
            // Each selected manager becomes a staff entry, with its manager code as STAFFCODE and
            // this party's code as DCRPARTYCODE.
            for (int i = 0; i < staffModelArrayList.size(); i++) {
                if (staffModelArrayList.get(i).isSelected()) {
                    JSONObject staffJsonObject = new JSONObject();
                    staffJsonObject.put(DbUtils.STAFFCODE, staffModelArrayList.get(i).getMgrCode());
                    staffJsonObject.put(DbUtils.DCRPARTYCODE, partyCode);
                    staffJsonArray.put(staffJsonObject);
                }
            }
            jSONObject.put("staff", staffJsonArray);
            jSONObject.put("CALLTYPE", qualType);
            jSONObject.put("REMARKS", remarks.getText().toString());
            // The party object is wrapped in a one-element array. The same array goes first to
            // removeExistingObject and then to addPartyJsonArray.
            jsonArray.put(jSONObject);
            dayWiseJsonDataSingleton.removeExistingObject(jsonArray);
            dayWiseJsonDataSingleton.addPartyJsonArray(jsonArray);
        } catch (JSONException e) {
            // On a JSONException both singleton calls are skipped and nothing is stored, yet
            // onClick still returns 1888 and finishes.
            e.fillInStackTrace();
        }


    }

    /**
     * Restores selections, last business and remarks for an already-recorded party from the day's
     * "party" array. Empty arrays are skipped.
     */
    public void setExistingData() {
        try {
            // A day with no "party" array throws here, and nothing is restored.
            JSONArray contJsonArray = selectedDateJsonObject.getJSONArray("party");
            for (int i = 0; i < contJsonArray.length(); i++) {

                // Codes match case-insensitively and the loop does not stop at a match, so if the
                // code appears twice the later entry is applied on top of the earlier one.
                if (contJsonArray.getJSONObject(i).getString(DbUtils.PARTYCODE).equalsIgnoreCase(partyCode)) {
                    JSONObject contJsonObject = contJsonArray.getJSONObject(i);
                    lastbussiness.setText(contJsonObject.getString(DbUtils.SUPPORT));
                    JSONArray pitemJsonArray = contJsonObject.getJSONArray("pitem");
                    // All three arrays are required; a missing one throws before any selection is
                    // restored.
                    JSONArray itemJsonArray = contJsonObject.getJSONArray("item");
                    JSONArray staffJsonArray = contJsonObject.getJSONArray("staff");
                    if (pitemJsonArray.length() > 0) {
                        setPitemExistingData(pitemJsonArray);

                    }
                    if (itemJsonArray.length() > 0) {
                        // The shared item array goes to both the gift and the sample restorers.
                        // Each marks only codes found in its own list, so a code present in both
                        // lists is marked in both.
                        setExistingGiftItemData(itemJsonArray);
                        setExistingSampleItemData(itemJsonArray);
                    }
                    if (staffJsonArray.length() > 0) {
                        setExistingStaffData(staffJsonArray);
                    }
                    // REMARKS is read last, so a missing key here still leaves the selections
                    // restored above.
                    remarks.setText(contJsonObject.getString("REMARKS").replaceAll("''", "'"));
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Restores last business, potential, specialization, qualification and the confirm box for
     * this party from the day's "party" array. Each lookup also sets potCode, specCode or
     * qualCode, so a later save writes the matched codes. An unmatched code shows an empty label
     * and keeps the previous code.
     */
    public void setExistingPotentialData() {
        try {
            JSONArray contJsonArray = selectedDateJsonObject.getJSONArray("party");
            for (int i = 0; i < contJsonArray.length(); i++) {
                if (contJsonArray.getJSONObject(i).getString(DbUtils.PARTYCODE).equalsIgnoreCase(partyCode)) {
                    JSONObject contJsonObject = contJsonArray.getJSONObject(i);
                    lastbussiness.setText(contJsonObject.getString(DbUtils.SUPPORT));
                    potentialTxt.setText(existingPotential(contJsonObject.getString(DbUtils.POTCODE)));
                    specTxt.setText(existingSpec(contJsonObject.getString(DbUtils.SPEC_CODE)));
                    qualTxt.setText(existingQual(contJsonObject.getString(DbUtils.QUAL_CODE)));
                    // Only the flag "1" (in any case) checks the box; any other value clears it.
                    if (contJsonObject.getString(DbUtils.FLAG_CNF).equalsIgnoreCase("1")) {
                        confirmCheckBox.setChecked(true);
                    } else {
                        confirmCheckBox.setChecked(false);
                    }
                }
            }
        } catch (JSONException e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Fills the same controls from the intent extras instead of the saved JSON. The potential text
     * is shown as passed, while specialization and qualification go through lookups that may also
     * reset specCode and qualCode. isConfirm and isEdit must be non-null here, since
     * equalsIgnoreCase is called on them.
     */
    public void setPartyPotentialData() {
        lastbussiness.setText(support);
        potentialTxt.setText(potentail);
        specTxt.setText(existingSpec(specCode));
        qualTxt.setText(existingQual(qualCode));
        if (isConfirm.equalsIgnoreCase("1")) {
            confirmCheckBox.setChecked(true);
        } else {
            confirmCheckBox.setChecked(false);
        }
        // Unless CAN_EDIT is "1", the potential, qualification and specialization pickers, the
        // last-business field and the confirm box are locked.
        if (!isEdit.equalsIgnoreCase("1")) {
            potentialRel.setEnabled(false);
            qualRel.setEnabled(false);
            specRel.setEnabled(false);
            lastbussiness.setEnabled(false);
            confirmCheckBox.setEnabled(false);
        }
    }

    /**
     * Marks every pitching brand whose code matches a saved PITEMCODE, then refreshes the label.
     * Selections are only added, never cleared, and a JSON error skips the label refresh.
     */
    public void setPitemExistingData(JSONArray pitemJsonArray) {
        try {
            for (int i = 0; i < pitemJsonArray.length(); i++) {
                JSONObject pitemJsonObject = pitemJsonArray.getJSONObject(i);
                for (int j = 0; j < pItemmodelArrayList.size(); j++) {
                    if (pitemJsonObject.getString("PITEMCODE").equalsIgnoreCase(pItemmodelArrayList.get(j).getBrandCode())) {
                        pItemmodelArrayList.get(j).setSelected(true);
                    }
                }
            }
            setSelectedPitchingItemOnText();
        } catch (JSONException e) {
        }
    }

    /**
     * Marks gifts whose code appears in the saved item array. Since that array also holds samples,
     * an entry with no matching gift is simply passed over.
     */
    public void setExistingGiftItemData(JSONArray itemJsonArray) {
        try {
            for (int i = 0; i < itemJsonArray.length(); i++) {
                JSONObject itemJsonObject = itemJsonArray.getJSONObject(i);
                for (int j = 0; j < itemGiftArrayList.size(); j++) {
                    if (itemJsonObject.getString(DbUtils.ITEMCODE).equalsIgnoreCase(itemGiftArrayList.get(j).getItemCode())) {
                        itemGiftArrayList.get(j).setSelected(true);
                    }
                }
            }
            setSelectedGiftItemOnText();
        } catch (JSONException e) {
        }
    }

    /**
     * Marks matching samples and copies each saved QTY into their given quantity, so the sample
     * dialog opens with the earlier amounts and passes them to the next save.
     */
    public void setExistingSampleItemData(JSONArray itemJsonArray) {
        try {
            for (int i = 0; i < itemJsonArray.length(); i++) {
                JSONObject itemJsonObject = itemJsonArray.getJSONObject(i);
                for (int j = 0; j < itemSampleArrayList.size(); j++) {
                    if (itemJsonObject.getString(DbUtils.ITEMCODE).equalsIgnoreCase(itemSampleArrayList.get(j).getItemCode())) {
                        itemSampleArrayList.get(j).setSelected(true);
                        itemSampleArrayList.get(j).setGivenQty(itemJsonObject.getString(DbUtils.QTY));
                    }
                }
            }
            setSelectedSampleItemOnText();
        } catch (JSONException e) {
        }
    }

    /**
     * Selects a manager only when the saved STAFFCODE equals its staff code and the saved
     * DCRPARTYCODE equals this party's code.
     */
    public void setExistingStaffData(JSONArray staffJsonArray) {
        try {
            for (int i = 0; i < staffJsonArray.length(); i++) {
                JSONObject staffJsonObject = staffJsonArray.getJSONObject(i);
                for (int j = 0; j < staffModelArrayList.size(); j++) {
                    if (staffJsonObject.getString(DbUtils.STAFFCODE).equalsIgnoreCase(staffModelArrayList.get(j).getStaffCode()) && staffJsonObject.getString(DbUtils.DCRPARTYCODE).equalsIgnoreCase(partyCode)) {
                        staffModelArrayList.get(j).setSelected(true);
                    }
                }
            }
            setSelectedMangerOnText();
        } catch (JSONException e) {
        }
    }

    /**
     * Lowers gift and sample stock Qty by the amounts already handed out on the last DCR date. It
     * reads element 0's "detail" array, finds the entry whose DCRDATE equals the login's last DCR
     * date, and applies each item of each party in that entry to the first gift and the first
     * sample with the same code. Example: a sample with Qty "10" given 3 to one party and 2 to
     * another ends at "5".
     */
    public void adjustQuantityOfItems() {
        JSONObject selectedJsonObject = null;
        JSONObject dcrDataJSONObject = null;
        try {
            String lastDate = application.getLoginModel().getLastDcrDate();
            JSONArray jsonArray = new JSONArray(application.getMonthlyDcrData());
            // The parsed array is stored on the application before any lookup happens.
            application.setJsonArray(jsonArray);
            dcrDataJSONObject = jsonArray.getJSONObject(0);

            JSONArray dateJsonArray = dcrDataJSONObject.getJSONArray("detail");
            for (int i = 0; i < dateJsonArray.length(); i++) {
                JSONObject dateJsonObject = dateJsonArray.getJSONObject(i);
                // Only the first entry with that date is used.
                if (dateJsonObject.getString(DbUtils.DCRDATE).equalsIgnoreCase(lastDate)) {
                    selectedJsonObject = dateJsonObject;
                    break;
                }
            }

            // With no matching date, selectedJsonObject is still null, so this call throws; the
            // generic catch takes it and no quantity changes.
            JSONArray partyJsonArray = selectedJsonObject.getJSONArray("party");
            for (int i = 0; i < partyJsonArray.length(); i++) {
                JSONObject partyJsonObject = partyJsonArray.getJSONObject(i);
                JSONArray itemJsonArray = partyJsonObject.getJSONArray("item");

                for (int j = 0; j < itemJsonArray.length(); j++) {
                    JSONObject itemJsonObject = itemJsonArray.getJSONObject(j);
                    for (int k = 0; k < itemGiftArrayList.size(); k++) {
                        // Codes compare case-insensitively, and the loop breaks at the first
                        // match, so only one gift row per code is lowered.
                        if (itemGiftArrayList.get(k).getItemCode().equalsIgnoreCase(itemJsonObject.getString("ITEMCODE"))) {
                            int giftItemQty = Integer.parseInt(itemGiftArrayList.get(k).getQty());
                            int minusQty = Integer.parseInt(itemJsonObject.getString("QTY"));
                            int finiQty = giftItemQty - minusQty;
                            itemGiftArrayList.get(k).setQty(String.valueOf(finiQty));
                            break;
                        }

                    }
                    // The same item is checked against the sample list on its own. No lower bound
                    // is applied, so Qty "2" minus QTY "3" stores "-1".
                    for (int l = 0; l < itemSampleArrayList.size(); l++) {
                        if (itemSampleArrayList.get(l).getItemCode().equalsIgnoreCase(itemJsonObject.getString("ITEMCODE"))) {
                            int sqty = Integer.parseInt(itemSampleArrayList.get(l).getQty());
                            int givenQty = Integer.parseInt(itemJsonObject.getString("QTY"));
                            int fQty = sqty - givenQty;
                            itemSampleArrayList.get(l).setQty(String.valueOf(fQty));
                            break;
                        }
                    }
                }
            }

        } catch (JSONException e) {

            // A failure partway through keeps the subtractions already made and skips the rest.
            e.getStackTrace();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Left empty so the hardware back key does nothing; the screen is left only through the back,
     * save or remove views.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Copies the managers marked selected in the joint-work singleton for the application's
     * selected date onto staffModelArrayList, matching staff codes case-insensitively. It only
     * sets flags to true, so it adds to any existing selection.
     */
    public void setSelectedManagerJoint() {
        ArrayList<StaffModel> staffJhArrayList = selectedManagerSigleton.getMangerListHashMap(application.getSelectedDate());
        for (int i = 0; i < staffJhArrayList.size(); i++) {
            if (staffJhArrayList.get(i).isSelected()) {
                for (int k = 0; k < staffModelArrayList.size(); k++) {
                    if (staffJhArrayList.get(i).getStaffCode().equalsIgnoreCase(staffModelArrayList.get(k).getStaffCode())) {
                        staffModelArrayList.get(k).setSelected(true);
                    }
                }
            }
        }
    }

    /**
     * True when the day's MR list has an entry whose staff code is this party's mrCode and whose
     * manager code is the logged-in staff code. It stops at the first such entry and returns false
     * for an empty list.
     */
    public boolean isFirstLineManager() {
        boolean isFirstLineMgr = false;
        for (int i = 0; i < staffModelMRArrayList.size(); i++) {
            if (staffModelMRArrayList.get(i).getStaffCode().equalsIgnoreCase(mrCode) && staffModelMRArrayList.get(i).getMgrCode().equalsIgnoreCase(application.getStaffCode())) {
                isFirstLineMgr = true;
                break;
            }
        }
        return isFirstLineMgr;
    }

    /**
     * Looks up the slab name for a potential code and also stores the matched code in potCode. An
     * unknown or null code returns an empty string and leaves potCode untouched, since
     * equalsIgnoreCase(null) is false.
     */
    public String existingPotential(String potentialCode) {
        String potential = "";
        for (int i = 0; i < potentialModelArrayList.size(); i++) {
            if (potentialModelArrayList.get(i).getSlabCode().equalsIgnoreCase(potentialCode)) {
                potential = potentialModelArrayList.get(i).getSlab();
                potCode = potentialModelArrayList.get(i).getSlabCode();
                break;
            }
        }
        return potential;
    }

    /**
     * Same lookup over qualifications: it returns the name, sets qualCode on a match, and returns
     * an empty string with qualCode unchanged otherwise.
     */
    public String existingQual(String qualificationCode) {
        String qual = "";
        for (int i = 0; i < qualModelArrayList.size(); i++) {
            if (qualModelArrayList.get(i).getQualCode().equalsIgnoreCase(qualificationCode)) {
                qual = qualModelArrayList.get(i).getQualName();
                qualCode = qualModelArrayList.get(i).getQualCode();
                break;
            }
        }
        return qual;
    }

    /**
     * Same lookup over specializations: it returns the name, sets specCode on a match, and returns
     * an empty string with specCode unchanged otherwise.
     */
    public String existingSpec(String specificlationCode) {
        String spec = "";
        for (int i = 0; i < specModelArrayList.size(); i++) {
            if (specModelArrayList.get(i).getSpecCode().equalsIgnoreCase(specificlationCode)) {
                spec = specModelArrayList.get(i).getSpecName();
                specCode = specModelArrayList.get(i).getSpecCode();
                break;
            }
        }
        return spec;
    }

    /**
     * True only when the designation is not "MR" in any case, isFirstLineManager holds and the
     * division group type is "1"; every other combination gives false.
     */
    public boolean isFirstLinePotential() {
        boolean isFistLine = false;
        if (!application.getDesigType().equalsIgnoreCase("MR")) {
            // The && short-circuits, so the division group type is checked only after
            // isFirstLineManager returns true.
            if (isFirstLineManager() && application.getDivGroupType().equalsIgnoreCase("1")) {
                isFistLine = true;
            }
        }
        return isFistLine;
    }
}
