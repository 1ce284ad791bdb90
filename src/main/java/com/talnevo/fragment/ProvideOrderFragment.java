/*
 * Runs the screen that records an order for each party on one DCR day, keyed throughout by the
 * staff work code read from preferences. On creation it loads the parties from saved provide-order
 * rows, or seeds those rows from party data. It also loads gift stock and the order-item
 * catalogue, then fills the form for the first party. One full-screen dialog hosts three lists,
 * and the selection string records which list is open so the shared click and close handlers know
 * what to apply. Saving writes worked-with rows, gift, order items, current business and gift
 * inventory through DatabaseHelper in a fixed order. After that it either clears the form or moves
 * to the next screen. The selected party is always arrListSelectParty at selectedPartyPosition,
 * and most methods read or update that entry in place.
 */
package com.talnevo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.ItemMasterAdapter;
import com.talnevo.adapter.ProvideOrderItemSelectAdapter;
import com.talnevo.adapter.ProvideOrderSelectPartyAdapter;
import com.talnevo.adapter.ProvideOrderWorkedWithAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.ItemOrderModel;
import com.talnevo.model.LoginModel;
import com.talnevo.model.PartyModel;
import com.talnevo.model.StaffWorkStockModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * All buttons and tappable texts share the single onClick below, which tells them apart by
 * comparing the clicked view against each field by identity.
 */
public class ProvideOrderFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; initComponents finds every form view through it, so it must be
     * assigned before initComponents runs.
     */
    private View inflatedView;
    private DatabaseHelper databaseHelper;
    private MankindApplication application;
    private LoginModel loginModel;
    /**
     * One dialog reused for party, gift, worked-with and order-item picking; each opener shows one
     * of its three lists and hides the others before calling show.
     */
    private Dialog dialog;

    //Spinner
    private TextView txtSelectParty, txtAddress, txtLastVisit, txtCategory, txtSelectGift, txtWorkedWith, txtTotalPob;
    private EditText edLastBusiness, edCurrentBusiness, edEnterGift, edRemarks;
    private Button btnGetData, btnCancel, btnGetPob, btnSave, btnAddOrderItem;
    private ImageButton imgBtnSaveNext, imgBtnPrevious;
    private RelativeLayout relPartyEnableDisable, relGetPob;
    private LinearLayout linearPartyData, linearOrderItem;
    /**
     * Column header above the order rows, made visible only when saved items for the party were
     * found and checked in fillOrderItemData.
     */
    private View headerOrderItemView;

    //Dialog
    private View headerView;
    /**
     * lstViewFullData is shared by the gift list and the worked-with list, so whichever of
     * fillGiftItemData or fillWorkedWithData ran last decides which adapter it shows.
     */
    private ListView lstViewFullData, lstViewFullOrderItem, lstViewFullSelectPaty;
    private Button btnClose;

    //Data
    private ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith;
    /**
     * arrListWorkedWith holds the staff hierarchy minus the logged-in staff; each model's
     * fullViewSelected flag (1 or 0) marks whether that person is chosen.
     */
    private ProvideOrderWorkedWithAdapter provideOrderWorkedWithAdapter;

    /**
     * The loops over this list start at index 1, and the item click treats a name starting with
     * "---" as the no-gift choice; together they assume the first entry is that placeholder row.
     */
    private ArrayList<StaffWorkStockModel> arrListGiftItem;
    private ItemMasterAdapter giftItemAdapter;

    /**
     * Every per-party read and write indexes this list with selectedPartyPosition, so the two
     * fields must stay consistent whenever either changes.
     */
    private ArrayList<PartyModel> arrListSelectParty;
    /**
     * Set by the party list clicks and forced back to 0 by selectDefaultSelectedParty; the Get
     * Data button uses whatever value the last click left.
     */
    private int selectedPartyPosition = 0;
    private ProvideOrderSelectPartyAdapter selectPartyAdapter;

    private ArrayList<ItemOrderModel> arrListItemOrder;
    /**
     * The item adapter is rebuilt only when this field is null; clearFields and the Get Data
     * button null it so the catalogue reloads and earlier checks are dropped.
     */
    private ProvideOrderItemSelectAdapter itemOrderAdapter;

    /**
     * giftItemCode uses "0" for no gift, and saveGiftData skips both empty and "0". selection
     * holds one of the four constants below. staffWorkCode keys almost every database call.
     */
    private String giftItemCode = "", giftQty = "", selection = "", staffWorkCode = "";

    /**
     * These constants are only compared with equals against selection, so their text just has to
     * differ from one another.
     */
    private final String SELECT_PARTY = "SELECT_PARTY";
    private final String WORKED_WITH = "WORKED_WITH";
    private final String SELECT_GIFT = "SELECT_GIFT";
    private final String ORDER_ITEM = "ORDER_ITEM";

    /**
     * isDcrEntryExists is refreshed by deleteUnSelectedParty and fillPartyData; when true,
     * getPartyInfo overwrites the form with the saved values of the selected party.
     */
    private boolean isDcrEntryExists = false, isOrderItemExists = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's own layout parameters are not applied
        // against the container.
        inflatedView = inflater.inflate(R.layout.fragment_provide_order, null);
        Util.setHeader(getActivity(), 8, 0, "DCR >> Provide Order");
        initComponents();

        return inflatedView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The order of steps matters. staffWorkCode is read before any database query that needs it,
     * and unselected parties are deleted before fillPartyData reloads the saved rows.
     * fillWorkedWithData runs after fillGiftItemData, so lstViewFullData starts with the
     * worked-with adapter.
     */
    private void initComponents() {
        // Assumes the application object is a MankindApplication; it supplies the shared database
        // helper, login model and preferences.
        application = (MankindApplication) getActivity().getApplicationContext();
        databaseHelper = application.getDatabaseHelper();

        loginModel = application.getLoginModel();

        //TextView
        txtSelectParty = (TextView) inflatedView.findViewById(R.id.fragment_provide_order_txt_select_party);
        txtAddress = (TextView) inflatedView.findViewById(R.id.fragment_provide_order_txt_address);
        txtLastVisit = (TextView) inflatedView.findViewById(R.id.fragment_provide_order_txt_last_visit);
        txtCategory = (TextView) inflatedView.findViewById(R.id.fragment_provide_order_txt_category);
        txtSelectGift = (TextView) inflatedView.findViewById(R.id.fragment_provide_order_txt_select_gift);
        txtWorkedWith = (TextView) inflatedView.findViewById(R.id.fragment_provide_order_txt_worked_with);
        txtTotalPob = (TextView) inflatedView.findViewById(R.id.fragment_provide_order_txt_total_pob);

        //EditText
        edLastBusiness = (EditText) inflatedView.findViewById(R.id.fragment_provide_order_ed_last_business);
        edCurrentBusiness = (EditText) inflatedView.findViewById(R.id.fragment_provide_order_ed_current_business);
        edEnterGift = (EditText) inflatedView.findViewById(R.id.fragment_provide_order_ed_enter_gift);
        edRemarks = (EditText) inflatedView.findViewById(R.id.fragment_provide_order_ed_remarks);

        //Button
        btnGetData = (Button) inflatedView.findViewById(R.id.fragment_provide_order_btn_getdata);
        btnCancel = (Button) inflatedView.findViewById(R.id.fragment_provide_order_btn_cancel);
        btnGetPob = (Button) inflatedView.findViewById(R.id.fragment_provide_order_btn_getpob);
        btnSave = (Button) inflatedView.findViewById(R.id.fragment_provide_order_btn_save_getpob);
        btnAddOrderItem = (Button) inflatedView.findViewById(R.id.fragment_provide_order_btn_add_order_item);

        //ImageButton
        imgBtnSaveNext = (ImageButton) inflatedView.findViewById(R.id.fragment_provide_order_imgbtn_save_next);
        imgBtnPrevious = (ImageButton) inflatedView.findViewById(R.id.fragment_provide_order_imgbtn_previous);

        //RelativeLayout
        relPartyEnableDisable = (RelativeLayout) inflatedView.findViewById(R.id.fragment_provide_order_rel_select_party);
        relGetPob = (RelativeLayout) inflatedView.findViewById(R.id.fragment_provide_order_rel_pob);

        //LinearLayout
        linearPartyData = (LinearLayout) inflatedView.findViewById(R.id.fragment_provide_order_linear_party_data);
        linearOrderItem = (LinearLayout) inflatedView.findViewById(R.id.fragment_provide_order_linear_order_item);
        headerOrderItemView = (View) inflatedView.findViewById(R.id.fragment_provide_order_view_header_item);

        //Initialize Dialog Box
        dialog = new Dialog(getActivity(), R.style.Theme_Total_Transparent);
        dialog.setContentView(R.layout.dialog_full_view_provide_order);

        //Button
        btnClose = (Button) dialog.findViewById(R.id.fragment_provide_order_btn_close);

        //View
        headerView = (View) dialog.findViewById(R.id.fragment_provide_order_include_header);

        //ListView
        lstViewFullData = (ListView) dialog.findViewById(R.id.fragment_provide_order_lstview_full_data);
        lstViewFullOrderItem = (ListView) dialog.findViewById(R.id.fragment_provide_order_lstview_full_order_item);
        lstViewFullSelectPaty = (ListView) dialog.findViewById(R.id.fragment_provide_order_lstview_full_select_party);

        // Falls back to an empty code when the preference is missing; every later query then runs
        // against that empty key.
        staffWorkCode = application.getPreferences().getString(getString(R.string.pref_staff_work_code), "");

        //Worked With
        arrListWorkedWith = new ArrayList<>();

        //Remove Unselected Party If Already Added
        deleteUnSelectedParty();

        //Fill Gift Item
        fillGiftItemData();

        //Select Party
        fillPartyData();
        // Locks the party selector on the first party, and getPartyInfo then fills its address,
        // category, last visit and saved values.
        selectDefaultSelectedParty();
        getPartyInfo();

        //Worked With
        fillWorkedWithData();
        // Needs at least one party, so it is skipped when the list is empty.
        if (arrListSelectParty.size() > 0) {
            txtWorkedWith.setText(arrListSelectParty.get(selectedPartyPosition).getWorkedWith());

            //Fill Order Items
            fillOrderItemData();
        }

        txtSelectParty.setOnClickListener(this);
        txtSelectGift.setOnClickListener(this);
        txtWorkedWith.setOnClickListener(this);
        btnGetData.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnGetPob.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnAddOrderItem.setOnClickListener(this);
        imgBtnSaveNext.setOnClickListener(this);
        imgBtnPrevious.setOnClickListener(this);

        //Select Party Item Click
        lstViewFullSelectPaty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selection.equals(SELECT_PARTY)) {
                    txtSelectParty.setText(arrListSelectParty.get(position).getPartyName());
                    selectedPartyPosition = position;
                }
                dialog.dismiss();
            }
        });

        //Select Party, Gift Item & Worked With Click
        lstViewFullData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selection.equals(SELECT_PARTY)) {
                    txtSelectParty.setText(arrListSelectParty.get(position).getPartyName());
                    selectedPartyPosition = position;
                } else if (selection.equals(SELECT_GIFT)) {
                    PartyModel partyModel = arrListSelectParty.get(selectedPartyPosition);

                    // Choosing the placeholder entry resets the label, sets giftItemCode to "0",
                    // and empties and disables the quantity box so no quantity can be typed
                    // without a gift.
                    if (arrListGiftItem.get(position).getItemName().startsWith("---")) {
                        txtSelectGift.setText(getString(R.string.provide_order_select_gift_item));
                        giftItemCode = "0";
                        edEnterGift.setText("");
                        edEnterGift.setEnabled(false);
                        edEnterGift.setFocusable(false);
                        edEnterGift.setFocusableInTouchMode(true);
                    } else {
                        // The label shows name, pack and remaining quantity; for example name X,
                        // pack 10 and temporary QOH 25 give "X (10 PCS) (25)".
                        txtSelectGift.setText(arrListGiftItem.get(position).getItemName() + " (" + arrListGiftItem.get(position).getPack() + " PCS) (" + arrListGiftItem.get(position).getTempQoh() + ")");
                        giftItemCode = arrListGiftItem.get(position).getItemCode();

                        edEnterGift.setEnabled(true);
                        edEnterGift.setFocusable(true);
                        edEnterGift.setFocusableInTouchMode(true);

                        // The typed quantity is cleared only when a different item is chosen, so
                        // picking the same item again keeps it; previousItemCode is what makes
                        // that comparison possible.
                        if (!giftItemCode.equals(previousItemCode)) {
                            edEnterGift.setText("");
                        }
                        previousItemCode = giftItemCode;
                        partyModel.setGiftItemCode(giftItemCode);
                    }
                    // Runs after both branches, so the placeholder case stores the now empty
                    // quantity on the party, and a real gift stores whatever the box still holds.
                    partyModel.setGiftQty(edEnterGift.getText().toString().trim());
                    arrListSelectParty.set(selectedPartyPosition, partyModel);

                } else if (selection.equals(WORKED_WITH)) {
                    // For the worked-with list the row adapter handles ticking, and this call only
                    // re-derives each flag from the current worked-with text.
                    setWorkedWithSelection();
                }
                dialog.dismiss();
            }
        });

        //Gift Qty Text Change Listener
        edEnterGift.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                giftQty = s.toString();
                PartyModel partyModel = arrListSelectParty.get(selectedPartyPosition);
                partyModel.setGiftQty(giftQty);
                arrListSelectParty.set(selectedPartyPosition, partyModel);
            }
        });
    }

    /**
     * With at least one party, it shows the first party and disables the selector until Cancel
     * re-enables it. The position is reset to 0 in every case, including an empty list.
     */
    private void selectDefaultSelectedParty() {
        if (arrListSelectParty.size() > 0) {
            txtSelectParty.setText(arrListSelectParty.get(0).getPartyName());
            selectedPartyPosition = 0;
            setPartyEnable(false);
        }
        selectedPartyPosition = 0;
    }

    /**
     * Fills the form for the selected party. When the party's last visit date equals the selected
     * DCR date, the shown date is moved back to an earlier working day by the Sunday and holiday
     * checks below. When saved rows exist, the saved gift, quantity, remarks, business and
     * worked-with values replace the defaults.
     */
    private void getPartyInfo() {
        if (arrListSelectParty.size() > 0) {
            txtAddress.setText(arrListSelectParty.get(selectedPartyPosition).getAddress());
            txtCategory.setText(arrListSelectParty.get(selectedPartyPosition).getPartyCategoryName());

            String dcrDate = arrListSelectParty.get(selectedPartyPosition).getLastVisitDate();
            String selectedDcrDate = application.getPreferences().getString(getString(R.string.pref_selected_dcr_date), "");
            // This local shadows the field of the same name and is filled only in the Sunday
            // branch, from the lookup for the original date.
            String staffWorkCode = "";

            if (selectedDcrDate.equalsIgnoreCase(dcrDate)) {
                try {
                    // The pattern uses English month names. Month text is matched without regard
                    // to case on parse, so the upper-case strings built below parse back with this
                    // same format.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                    Date date = sdf.parse(dcrDate);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Starts one day before the last visit date; the checks below may move the
                    // calendar further back.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);

                    //Sunday Check
                    if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        staffWorkCode = databaseHelper.getStaffWorkCode(dcrDate);
                        if (!databaseHelper.isDcrEntryExists(staffWorkCode)) {
                            calendar.add(Calendar.DAY_OF_MONTH, -1);
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase();
                            int year = calendar.get(Calendar.YEAR);
                            // Builds the dd-MMM-yyyy shape the parser expects: the day is padded
                            // to two digits and the month is the upper-cased short name. For
                            // example, day 7 of the third month gives 07-MAR- followed by the year.
                            dcrDate = ((day < 10) ? "0" + day : "" + day) + "-" + month + "-" + year;
                            WriteLog.v("TAG", "New DCR Date (Calendar) : " + dcrDate);
                        }
                    } else {
                        //If Not Sunday
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase();
                        int year = calendar.get(Calendar.YEAR);
                        dcrDate = ((day < 10) ? "0" + day : "" + day) + "-" + month + "-" + year;
                    }

                    //Holiday Check
                    String holidayDcrDate = "";
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yy/MM/dd");
                    holidayDcrDate = sDateFormat.format(sdf.parse(dcrDate));

                    // A holiday moves the calendar back one further day. For example, if the
                    // previous day falls on a listed holiday, the shown date becomes the day
                    // before that.
                    if (databaseHelper.isHolidayDate(holidayDcrDate)) {
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase();
                        int year = calendar.get(Calendar.YEAR);
                        dcrDate = ((day < 10) ? "0" + day : "" + day) + "-" + month + "-" + year;
                        WriteLog.v("TAG", "New DCR Date (Holiday) : " + dcrDate);
                    } else {
                        //If Not Holiday.
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase();
                        int year = calendar.get(Calendar.YEAR);
                        dcrDate = ((day < 10) ? "0" + day : "" + day) + "-" + month + "-" + year;
                    }
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
            }
            txtLastVisit.setText(dcrDate);


            String drBusiness = arrListSelectParty.get(selectedPartyPosition).getDrBusiness();
            // A stored business of "0" is shown as an empty box rather than as zero.
            if (!drBusiness.equals("0")) {
                edLastBusiness.setText(arrListSelectParty.get(selectedPartyPosition).getDrBusiness());
            } else {
                edLastBusiness.setText("");
            }
        }

        // Uses the flag left by fillPartyData, so this runs for the party at selectedPartyPosition
        // only when saved provide-order rows were found for this work code.
        if (isDcrEntryExists) {
            if (arrListSelectParty.get(selectedPartyPosition).getGift().trim().length() == 0) {
                txtSelectGift.setText(getString(R.string.provide_order_select_gift_item));
            } else {
                txtSelectGift.setText(arrListSelectParty.get(selectedPartyPosition).getGift());
            }

            txtTotalPob.setText(arrListSelectParty.get(selectedPartyPosition).getTotalPob());
            edEnterGift.setText(arrListSelectParty.get(selectedPartyPosition).getGiftQty());
            giftQty = arrListSelectParty.get(selectedPartyPosition).getGiftQty();
            // Both fields take the saved item code, so reopening the gift list and picking that
            // same item keeps the restored quantity.
            previousItemCode = giftItemCode = arrListSelectParty.get(selectedPartyPosition).getGiftItemCode();

            // No saved quantity means no gift was given, so the box is locked until a gift item is
            // picked.
            if (TextUtils.isEmpty(giftQty)) {
                edEnterGift.setEnabled(false);
                edEnterGift.setFocusable(false);
                edEnterGift.setFocusableInTouchMode(false);
            } else {
                edEnterGift.setEnabled(true);
                edEnterGift.setFocusable(true);
                edEnterGift.setFocusableInTouchMode(true);
            }

            edRemarks.setText(arrListSelectParty.get(selectedPartyPosition).getRemarks());
            // The last business from the database overrides the value set above from the party
            // model, and "0" again shows as empty.
            String lastBusiness = databaseHelper.getLastBusiness(arrListSelectParty.get(selectedPartyPosition).getPartyCode());
            if (!lastBusiness.equals("0")) {
                edLastBusiness.setText(databaseHelper.getLastBusiness(arrListSelectParty.get(selectedPartyPosition).getPartyCode()));
            } else {
                edLastBusiness.setText("");
            }

            edCurrentBusiness.setText(arrListSelectParty.get(selectedPartyPosition).getCurrentBusiness());
            txtWorkedWith.setText(arrListSelectParty.get(selectedPartyPosition).getWorkedWith());
        }
    }

    /**
     * When saved rows exist, it deletes the provide-order row and its item rows for every saved
     * party whose code is not in the comma-separated Util.SELECTED_PARTY_CODE_PROVIDE_ORDER. For
     * example, with "P1,P2" selected, a saved party P3 is removed. The inner loop repeats the same
     * membership test once per selected code.
     */
    private void deleteUnSelectedParty() {
        isDcrEntryExists = databaseHelper.isDcrProvideOrderExists(staffWorkCode);
        if (isDcrEntryExists) {
            arrListSelectParty = new ArrayList<>();
            arrListSelectParty.addAll(databaseHelper.getExistingDcrProvideOrderParty(staffWorkCode));

            String[] selectedParties;
            // A value without a comma becomes a one-element array, so a single selected code still
            // matches.
            if (Util.SELECTED_PARTY_CODE_PROVIDE_ORDER.contains(",")) {
                selectedParties = Util.SELECTED_PARTY_CODE_PROVIDE_ORDER.split(",");
            } else {
                selectedParties = new String[]{Util.SELECTED_PARTY_CODE_PROVIDE_ORDER};
            }

            for (int index = 0; index < arrListSelectParty.size(); index++) {
                for (int position = 0; position < selectedParties.length; position++) {
                    if (!Arrays.asList(selectedParties).contains(arrListSelectParty.get(index).getPartyCode())) {
                        databaseHelper.deleteDcrProvideOrder(staffWorkCode, arrListSelectParty.get(index).getPartyCode());
                        databaseHelper.deleteDcrProvideOrderItem(staffWorkCode, arrListSelectParty.get(index).getPartyCode());
                    }
                }
            }
        }
    }

    /**
     * With a non-null adapter the current list is kept, so callers that want fresh rows null
     * selectPartyAdapter first. Without saved rows, addDcrProvideOrderParty seeds the table and
     * replaces arrListSelectParty with its own fresh load. The adapter is then built over that
     * replacement list.
     */
    private void fillPartyData() {
        isDcrEntryExists = databaseHelper.isDcrProvideOrderExists(staffWorkCode);
        if (isDcrEntryExists) {
            if (selectPartyAdapter == null) {
                arrListSelectParty = new ArrayList<>();
                arrListSelectParty.addAll(databaseHelper.getExistingDcrProvideOrderParty(staffWorkCode));
                selectPartyAdapter = new ProvideOrderSelectPartyAdapter(getActivity(), arrListSelectParty);
            }
        } else {
            if (selectPartyAdapter == null) {
                arrListSelectParty = new ArrayList<>();
                arrListSelectParty.addAll(databaseHelper.getPartyData(staffWorkCode, true));
                addDcrProvideOrderParty();
                selectPartyAdapter = new ProvideOrderSelectPartyAdapter(getActivity(), arrListSelectParty);
            }
        }

        lstViewFullSelectPaty.setAdapter(selectPartyAdapter);
        selectPartyAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts one provide-order row per party from getPartyData, so later loads find saved rows.
     * Each row takes the worked-with staff code looked up for that party, the current giftItemCode
     * field, and a final 0.
     */
    private void addDcrProvideOrderParty() {
        arrListSelectParty = new ArrayList<>();
        arrListSelectParty.addAll(databaseHelper.getPartyData(staffWorkCode, true));

        for (int index = 0; index < arrListSelectParty.size(); index++) {
            String staffCode = databaseHelper.getDcrDistributionWorkWithCode(staffWorkCode, arrListSelectParty.get(index).getPartyCode());
            databaseHelper.insertDcrProvideOrder(
                    staffWorkCode, arrListSelectParty.get(index).getPartyName(),
                    arrListSelectParty.get(index).getPartyCode(), arrListSelectParty.get(index).getAddress(),
                    arrListSelectParty.get(index).getLastVisitDate(), arrListSelectParty.get(index).getPartyCategoryName(),
                    arrListSelectParty.get(index).getDrBusiness(), arrListSelectParty.get(index).getCurrentBusiness(),
                    arrListSelectParty.get(index).getGift(), giftItemCode, arrListSelectParty.get(index).getGiftQty(),
                    arrListSelectParty.get(index).getRemarks(), arrListSelectParty.get(index).getWorkedWith(),
                    staffCode, arrListSelectParty.get(index).getTotalPob(), 0

            );
        }
    }

    /**
     * Rebuilds the worked-with choices for the selected DCR date, leaving out the logged-in staff
     * by staff code. A new adapter replaces whatever lstViewFullData showed, including the gift
     * list.
     */
    private void fillWorkedWithData() {
        arrListWorkedWith.clear();

        String selectedDcrDate = application.getPreferences().getString(getString(R.string.pref_selected_dcr_date), "");
        ArrayList<DcrEntryWorkedWithModel> arrListStaffHeirarchy = new ArrayList<>();
        arrListStaffHeirarchy.addAll(databaseHelper.getStaffHeirarchyData(selectedDcrDate, staffWorkCode, true));
        for (int index = 0; index < arrListStaffHeirarchy.size(); index++) {
            if (!arrListStaffHeirarchy.get(index).getStaffCode().equals(loginModel.getStaffCode())) {
                arrListWorkedWith.add(arrListStaffHeirarchy.get(index));
            }
        }

        provideOrderWorkedWithAdapter = new ProvideOrderWorkedWithAdapter(ProvideOrderFragment.this, arrListWorkedWith);
        lstViewFullData.setAdapter(provideOrderWorkedWithAdapter);
        provideOrderWorkedWithAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the flagged names with ", " and drops the trailing separator. For example, A and B
     * give "A, B, "; trimmed to "A, B," that is length 5, and substring(0, 4) leaves "A, B".
     */
    private void setSelectedWorkedWith() {
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < arrListWorkedWith.size(); index++) {
            if (arrListWorkedWith.get(index).getFullViewSelected() == 1) {
                builder.append(arrListWorkedWith.get(index).getStaffName() + ", ");
            }
        }
        if (builder.length() == 0) {
            txtWorkedWith.setText("");
        } else {
            String workedWith = builder.toString().substring(0, builder.toString().trim().length() - 1);
            txtWorkedWith.setText(workedWith);
        }
    }

    /**
     * The reverse of setSelectedWorkedWith: it clears every flag, then sets it for names found in
     * the worked-with text. With several comma-separated names, only staff whose type is MANAGER
     * are matched. A single name with no comma matches any staff type.
     */
    private void setWorkedWithSelection() {
        String workedWith = txtWorkedWith.getText().toString().trim();
        for (int index = 0; index < arrListWorkedWith.size(); index++) {
            DcrEntryWorkedWithModel model = arrListWorkedWith.get(index);
            model.setFullViewSelected(0);
            arrListWorkedWith.set(index, model);

            if (workedWith.contains(",")) {
                String[] split = workedWith.split(",");
                for (int position = 0; position < split.length; position++) {
                    // Each split piece is trimmed, so "A, B" gives "A" and "B", which match the
                    // trimmed staff names.
                    if (split[position].trim().equals(arrListWorkedWith.get(index).getStaffName().trim()) && arrListWorkedWith.get(index).getStaffType().equalsIgnoreCase("MANAGER")) {
                        model.setFullViewSelected(1);
                        arrListWorkedWith.set(index, model);
                    }
                }
            } else {
                if (workedWith.equals(arrListWorkedWith.get(index).getStaffName().trim())) {
                    model.setFullViewSelected(1);
                    arrListWorkedWith.set(index, model);
                }
            }
        }
    }

    /**
     * Reloads the gift stock list and installs its adapter on lstViewFullData, replacing the
     * worked-with adapter; the item click then reads positions against this list.
     */
    private void fillGiftItemData() {
        arrListGiftItem = new ArrayList<>();
        arrListGiftItem.addAll(databaseHelper.getStaffWorkStockSampleGiftData(false));
        giftItemAdapter = new ItemMasterAdapter(ProvideOrderFragment.this, arrListGiftItem);
        lstViewFullData.setAdapter(giftItemAdapter);
        giftItemAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the item catalogue only when itemOrderAdapter is null. If the selected party has saved
     * items, matching catalogue entries are replaced by the saved models marked as checked, and
     * the order rows are rebuilt. The header shows only when at least one item matched.
     */
    private void fillOrderItemData() {
        isOrderItemExists = databaseHelper.isExistingDcrProvideOrderItemData(staffWorkCode, arrListSelectParty.get(selectedPartyPosition).getPartyCode());
        if (itemOrderAdapter == null) {
            arrListItemOrder = new ArrayList<>();
            arrListItemOrder.addAll(databaseHelper.getItemOrderData());
            itemOrderAdapter = new ProvideOrderItemSelectAdapter(ProvideOrderFragment.this, arrListItemOrder);
            lstViewFullOrderItem.setAdapter(itemOrderAdapter);
        }

        if (isOrderItemExists) {
            //Mark Existing DCR Provide Order Items As Checked
            ArrayList<ItemOrderModel> arrListDcrItem = new ArrayList<>();
            arrListDcrItem.addAll(databaseHelper.getExistingDcrProvideOrderItem(staffWorkCode, arrListSelectParty.get(selectedPartyPosition).getPartyCode()));
            boolean isItemChecked = false;

            for (int index = 0; index < arrListItemOrder.size(); index++) {
                for (int position = 0; position < arrListDcrItem.size(); position++) {
                    if (arrListItemOrder.get(index).getItemCode().equals(arrListDcrItem.get(position).getItemCode())) {
                        // The saved model itself takes the catalogue slot, so its quantity and
                        // other saved fields carry into the rows; break keeps only the first saved
                        // match per catalogue item.
                        ItemOrderModel model = arrListDcrItem.get(position);
                        model.setChecked(true);
                        arrListItemOrder.set(index, model);
                        isItemChecked = true;
                        break;
                    }
                }
            }

            if (isItemChecked) {
                headerOrderItemView.setVisibility(View.VISIBLE);
            } else {
                headerOrderItemView.setVisibility(View.GONE);
            }
            addOrderItem();
        } else {
            headerOrderItemView.setVisibility(View.GONE);
        }
        itemOrderAdapter.notifyDataSetChanged();
    }

    /**
     * YES runs the same save chain as saveAndNext: worked-with and provide-order row, gift item,
     * order items, current business, then inventory. It then clears the form instead of
     * navigating.
     */
    private void displayOrderConfirmationDialog(String partyName, String displayMessage, final int selectedPartyPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(partyName);
        builder.setMessage(displayMessage);

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Refreshed from the box because saveGiftData writes the giftQty field, not the
                // box.
                giftQty = edEnterGift.getText().toString().trim();
                saveStaffWorkDoctorsWorkedWithData();
                saveGiftData();
                saveItemOrderData();

                saveStaffWorkDoctorsData();
                // Runs after the party's rows are written, so the gift stock row and temporary
                // quantities reflect the quantity just saved.
                updateInventory();
                clearFields();

                Toast.makeText(getActivity(), "Order saved successfully.", Toast.LENGTH_SHORT).show();
            }
        });
        builder.show();
    }

    /**
     * Shows only the party list in the dialog and marks the selection, so the party list's click
     * handler acts.
     */
    private void showPartyData() {
        headerView.setVisibility(View.GONE);
        selection = SELECT_PARTY;
        lstViewFullData.setVisibility(View.GONE);
        lstViewFullOrderItem.setVisibility(View.GONE);
        lstViewFullSelectPaty.setVisibility(View.VISIBLE);
        dialog.show();
    }

    /**
     * Uses a login model read from the database for navigation, not the field loaded at start, and
     * performs the same save steps as the confirmation dialog without clearing the form.
     */
    private void saveAndNext() {
        LoginModel loginModel = application.getDatabaseHelper().getLoginModel();
        giftQty = edEnterGift.getText().toString().trim();

        saveStaffWorkDoctorsWorkedWithData();
        saveGiftData();
        saveItemOrderData();

        saveStaffWorkDoctorsData();
        updateInventory();
        moveToNextPage(loginModel);
    }

    /**
     * For MR staff with the deviation preference set and the DCR entry not yet complete, it opens
     * ChangeTpReasonFragment. Otherwise MR staff either run Util.updateAll when the
     * skip-define-route preference is set, or open DefineRouteFragment. Any other staff type goes
     * to StaffWorkPerformanceFragment.
     */
    private void moveToNextPage(final LoginModel loginModel) {
        if (loginModel.getStaffType().equalsIgnoreCase("MR")) {
            boolean isDeviated = application.getPreferences().getBoolean(getString(R.string.pref_is_deviation), false);
            if (isDeviated) {
                if (databaseHelper.getExistingDcrEntryInfo(staffWorkCode).getDcrComplete() == 0) {
                    Fragment changeTpReasonFragment = new ChangeTpReasonFragment();
                    Util.startFragment(changeTpReasonFragment, getActivity().getSupportFragmentManager(), "ProvideOrderFragment");
                } else {
                    boolean isSkipped = application.getPreferences().getBoolean(getString(R.string.pref_skip_define_route), false);
                    if (isSkipped) {
                        Util.updateAll(application, getActivity());
                    } else {
                        Fragment defineRouteFragment = new DefineRouteFragment();
                        Util.startFragment(defineRouteFragment, getActivity().getSupportFragmentManager(), "DcrEntryFragment");
                    }
                }
            } else {
                boolean isSkipped = application.getPreferences().getBoolean(getString(R.string.pref_skip_define_route), false);
                if (isSkipped) {
                    Util.updateAll(application, getActivity());
                } else {
                    Fragment defineRouteFragment = new DefineRouteFragment();
                    Util.startFragment(defineRouteFragment, getActivity().getSupportFragmentManager(), "DcrEntryFragment");
                }
            }
        } else {
            Fragment staffWorkPerformanceFragment = new StaffWorkPerformanceFragment();
            Util.startFragment(staffWorkPerformanceFragment, getActivity().getSupportFragmentManager(), "ProvideOrderFragment");
        }
    }

    /**
     * Checks every gift item after the first. It recomputes each item's selected quantity as the
     * sum of the gift quantities of all parties holding that item code. That sum plus the quantity
     * already saved for provide orders must not exceed the original QOH. For example, QOH 20 with
     * 12 selected and 10 saved gives 22, which fails.
     */
    private boolean isValidGiftItemInventory() {
        boolean isStockAvailable = true;

        //Refresh Inventory Qty
        for (int index = 1; index < arrListGiftItem.size(); index++) {
            StaffWorkStockModel staffWorkStockModel = arrListGiftItem.get(index);
            staffWorkStockModel.setSelectedItemQty(0);
            arrListGiftItem.set(index, staffWorkStockModel);

            for (int position = 0; position < arrListSelectParty.size(); position++) {
                PartyModel partyModel = arrListSelectParty.get(position);

                if (partyModel.getGiftItemCode().equals(staffWorkStockModel.getItemCode())) {
                    if (!TextUtils.isEmpty(partyModel.getGiftQty())) {
                        // Quantities are parsed as integers, so a non-numeric quantity throws
                        // NumberFormatException here.
                        staffWorkStockModel.setSelectedItemQty(staffWorkStockModel.getSelectedItemQty() + Integer.parseInt(partyModel.getGiftQty()));
                        arrListGiftItem.set(index, staffWorkStockModel);
                    }
                }
            }
        }

        for (int index = 1; index < arrListGiftItem.size(); index++) {
            StaffWorkStockModel staffWorkStockModel = arrListGiftItem.get(index);

            // An item with no original QOH fails the check at once, as does the first item over
            // stock; the loop stops at either.
            if (!TextUtils.isEmpty(staffWorkStockModel.getOriginalQoh())) {
                int selectedItemQty = staffWorkStockModel.getSelectedItemQty();
                int dcrExistingQty = databaseHelper.getSumOfTotalQtyForProvideOrder(staffWorkCode, arrListGiftItem.get(index).getItemCode(), Util.TYPE_GIFT);
                if (selectedItemQty + dcrExistingQty > Integer.valueOf(staffWorkStockModel.getOriginalQoh())) {
                    isStockAvailable = false;
                    break;
                } else {
                    isStockAvailable = true;
                }
            } else {
                isStockAvailable = false;
                break;
            }
        }
        return isStockAvailable;
    }

    /**
     * Deletes the party's previous gift stock row before inserting the new one, so the recomputed
     * temporary QOH counts this party's gift only once.
     */
    private void updateInventory() {
        deleteGiftItemData();

        //Save Gift Item Stock
        saveGiftItemStockData();

        //Update Gift Item Temp Qoh
        updateGiftItemTempQoh();
    }

    /**
     * Loops over every party but acts only where the code equals the selected party's, removing
     * its provide-order gift stock rows.
     */
    private void deleteGiftItemData() {
        for (int index = 0; index < arrListSelectParty.size(); index++) {
            PartyModel model = arrListSelectParty.get(index);
            if (model.getPartyCode().equals(arrListSelectParty.get(selectedPartyPosition).getPartyCode())) {
                databaseHelper.deleteItemStock(staffWorkCode, model.getPartyCode(), Util.TYPE_GIFT, Util.PROVIDE_ORDER);
            }
        }
    }

    /**
     * For each gift item after the first, the temporary QOH is the original QOH minus the stored
     * total for that item. For example, 50 minus 18 gives 32. An empty original QOH makes parseInt
     * throw.
     */
    private void updateGiftItemTempQoh() {
        for (int index = 1; index < arrListGiftItem.size(); index++) {
            StaffWorkStockModel staffWorkStockModel = arrListGiftItem.get(index);
            int originalQoh = 0, tempQoh = 0, sumOfTotalQty = 0;

            sumOfTotalQty = databaseHelper.getSumOfTotalQty(staffWorkStockModel.getItemCode(), Util.TYPE_GIFT);
            originalQoh = Integer.parseInt(staffWorkStockModel.getOriginalQoh());
            tempQoh = originalQoh - sumOfTotalQty;

            databaseHelper.updateItemTempInventory(arrListGiftItem.get(index).getItemCode(), String.valueOf(tempQoh));
        }
    }

    /**
     * Writes a gift stock row for the selected party only when a quantity is present, using the
     * gift item code kept on the party model.
     */
    private void saveGiftItemStockData() {
        PartyModel model = arrListSelectParty.get(selectedPartyPosition);
        if (!TextUtils.isEmpty(model.getGiftQty())) {
            databaseHelper.insertGiftItemStock(staffWorkCode,
                    model.getPartyCode(),
                    model.getGiftItemCode(),
                    Integer.parseInt(model.getGiftQty()),
                    Util.TYPE_GIFT,
                    Util.PROVIDE_ORDER
            );
        }
    }

    /**
     * Passing false disables the party picker and greys its row, locking the party while its data
     * is on screen; true undoes both.
     */
    private void setPartyEnable(boolean status) {
        if (status) {
            txtSelectParty.setEnabled(true);
            relPartyEnableDisable.setBackgroundColor(Color.TRANSPARENT);
        } else {
            txtSelectParty.setEnabled(false);
            relPartyEnableDisable.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_transparent));
        }
    }

    /**
     * Redraws one row per checked item, numbered 1, 2, 3 in list order. For each unchecked item it
     * deletes provide-order item rows using that item's party code.
     */
    private void addOrderItem() {
        linearOrderItem.removeAllViews();
        int rowNo = 1;
        for (int index = 0, size = arrListItemOrder.size(); index < size; index++) {
            if (arrListItemOrder.get(index).isChecked()) {
                View inflateView = LayoutInflater.from(getActivity()).inflate(R.layout.row_provide_order_item, null);
                TextView txtSrNo = (TextView) inflateView.findViewById(R.id.row_provide_order_item_txt_sr_no);
                TextView txtItemName = (TextView) inflateView.findViewById(R.id.row_provide_order_item_txt_item_name);
                TextView txtPack = (TextView) inflateView.findViewById(R.id.row_provide_order_item_txt_pack);
                TextView txtMrp = (TextView) inflateView.findViewById(R.id.row_provide_order_item_txt_mrp);
                TextView txtPts = (TextView) inflateView.findViewById(R.id.row_provide_order_item_txt_pts);
                EditText edQty = (EditText) inflateView.findViewById(R.id.row_provide_order_item_ed_qty);

                // storeQty sets the box from the model, so the following line copies the same text
                // back into the model's quantity.
                storeQty(edQty, index);

                txtSrNo.setText(rowNo + "");
                txtItemName.setText(arrListItemOrder.get(index).getItemName());
                txtPack.setText(arrListItemOrder.get(index).getPack());
                txtMrp.setText(arrListItemOrder.get(index).getMrp());
                txtPts.setText(arrListItemOrder.get(index).getPts());
                arrListItemOrder.get(index).setQty(edQty.getText().toString());
                rowNo++;
                linearOrderItem.addView(inflateView);
            } else {
                databaseHelper.deleteDcrProvideOrderItem(staffWorkCode, arrListItemOrder.get(index).getPartyCode());
            }
        }
    }

    /**
     * The tag holds the list index, which the watcher uses to write each edit into that item's
     * quantity. The watcher is added before the final setText, so the initial text also passes
     * through it and writes the same value back.
     */
    private void storeQty(final EditText edQty, final int position) {
        edQty.setTag(position);
        edQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ItemOrderModel model = arrListItemOrder.get(Integer.parseInt(edQty.getTag().toString()));
                model.setQty(s.toString());
                arrListItemOrder.set(Integer.parseInt(edQty.getTag().toString()), model);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edQty.setText(arrListItemOrder.get(Integer.parseInt(edQty.getTag().toString())).getQty());
    }

    /**
     * Holds the gift quantity text at the moment Save or Save and Next is pressed; empty text
     * becomes "0" before validation.
     */
    private String selectedGiftQty = "";

    /**
     * Returns the fragment's own list, so any change a caller makes to it is seen by the save and
     * POB code here.
     */
    public ArrayList<ItemOrderModel> getArrListItemOrder() {
        return arrListItemOrder;
    }

    @Override
    public void onClick(View v) {
        if (v == txtSelectParty) {
            showPartyData();
        } else if (v == txtSelectGift) {
            headerView.setVisibility(View.GONE);
            selection = SELECT_GIFT;
            lstViewFullData.setVisibility(View.VISIBLE);
            lstViewFullOrderItem.setVisibility(View.GONE);
            lstViewFullSelectPaty.setVisibility(View.GONE);

            dialog.show();
            // The dialog is shown first, and the gift adapter is reinstalled right after, so the
            // list shows gifts rather than the worked-with staff loaded earlier.
            fillGiftItemData();
        } else if (v == txtWorkedWith) {
            headerView.setVisibility(View.GONE);
            selection = WORKED_WITH;
            lstViewFullData.setVisibility(View.VISIBLE);
            lstViewFullOrderItem.setVisibility(View.GONE);
            lstViewFullSelectPaty.setVisibility(View.GONE);

            dialog.show();
            // Reloads the staff list, whose flags come fresh from the database, then re-applies
            // the flags named in the current worked-with text.
            fillWorkedWithData();
            setWorkedWithSelection();
        } else if (v == btnGetData) {
            boolean enabled = txtSelectParty.isEnabled();
            if (enabled) {
                selectPartyAdapter = null;
                itemOrderAdapter = null;
                fillPartyData();
                setPartyEnable(false);

                getPartyInfo();

                fillWorkedWithData();
                txtWorkedWith.setText(arrListSelectParty.get(selectedPartyPosition).getWorkedWith());

                fillOrderItemData();
                linearPartyData.setVisibility(View.VISIBLE);
                relGetPob.setVisibility(View.VISIBLE);
            }
        } else if (v == btnCancel) {
            setPartyEnable(true);
            clearFields();
        } else if (v == btnClose) {
            dialog.dismiss();
            if (selection.equals(WORKED_WITH)) {
                setSelectedWorkedWith();
                setWorkedWithSelection();
            } else if (selection.equals(ORDER_ITEM)) {
                addOrderItem();
            }
        } else if (v == btnAddOrderItem) {
            selection = ORDER_ITEM;
            headerView.setVisibility(View.VISIBLE);
            lstViewFullData.setVisibility(View.GONE);
            lstViewFullOrderItem.setVisibility(View.VISIBLE);
            lstViewFullSelectPaty.setVisibility(View.GONE);

            dialog.show();
            fillOrderItemData();
        } else if (v == btnGetPob) {
            // Only computes and shows the total; nothing is written to the database until a save.
            generateTotalPob();
        } else if (v == btnSave) {
            String text = txtSelectGift.getText().toString().trim();
            selectedGiftQty = edEnterGift.getText().toString().trim();
            if (TextUtils.isEmpty(selectedGiftQty)) {
                selectedGiftQty = "0";
            }
            // Accepted only as quantity 0 with no gift chosen, or quantity above 0 with a gift
            // chosen. For example, a chosen gift with an empty box becomes "0" and gets the
            // quantity prompt. Non-numeric text makes Integer.valueOf throw.
            if ((Integer.valueOf(selectedGiftQty) == 0 && text.equalsIgnoreCase(getString(R.string.provide_order_select_gift_item))) || (Integer.valueOf(selectedGiftQty) > 0 && !text.equalsIgnoreCase(getString(R.string.provide_order_select_gift_item)))) {
                boolean isValidStock = isValidGiftItemInventory();
                if (isValidStock) {
                    displayOrderConfirmationDialog(arrListSelectParty.get(selectedPartyPosition).getPartyName(), "Are you sure want to save this order?", selectedPartyPosition);
                } else {
                    Util.displayDialog(getActivity(), "Total gift item quantity is grater than actual stock of any of gift item.");
                }
            } else {
                Util.displayDialog(getActivity(), "Please select gift quantity.");
            }
        } else if (v == imgBtnSaveNext) {
            String text = txtSelectGift.getText().toString().trim();
            selectedGiftQty = edEnterGift.getText().toString().trim();
            if (TextUtils.isEmpty(selectedGiftQty)) {
                selectedGiftQty = "0";
            }
            if ((Integer.valueOf(selectedGiftQty) == 0 && text.equalsIgnoreCase(getString(R.string.provide_order_select_gift_item))) || (Integer.valueOf(selectedGiftQty) > 0 && !text.equalsIgnoreCase(getString(R.string.provide_order_select_gift_item)))) {
                boolean isValidStock = isValidGiftItemInventory();
                if (isValidStock) {
                    // With the party section hidden, nothing is loaded to save, so it only
                    // navigates.
                    if (linearPartyData.getVisibility() == View.VISIBLE) {
                        saveAndNext();
                    } else {
                        moveToNextPage(loginModel);
                    }
                } else {
                    Util.displayDialog(getActivity(), "Total gift item quantity is grater than actual stock of any of gift item.");
                }
            } else {
                Util.displayDialog(getActivity(), "Please select gift quantity.");
            }
        } else if (v == imgBtnPrevious) {
            // Goes back by popping the fragment back stack at once.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Sets each checked item's amount to PTS times quantity, turning empty quantities into "0". It
     * sums the checked amounts and shows the total with at most two decimals. For example, PTS
     * 12.5 and quantity 4 give 50, shown as "50". The same text becomes the party's current
     * business and total POB.
     */
    private void generateTotalPob() {
        for (int index = 0, size = arrListItemOrder.size(); index < size; index++) {
            if (arrListItemOrder.get(index).isChecked()) {
                if (TextUtils.isEmpty(arrListItemOrder.get(index).getQty().trim())) {
                    arrListItemOrder.get(index).setQty("0");
                }
                double amount = Double.valueOf(arrListItemOrder.get(index).getPts()) * Double.valueOf(arrListItemOrder.get(index).getQty());
                ItemOrderModel orderModel = arrListItemOrder.get(index);
                orderModel.setAmount(amount);
                arrListItemOrder.set(index, orderModel);
            }
        }

        double totalAmount = 0.0;
        for (int index = 0; index < arrListItemOrder.size(); index++) {
            if (arrListItemOrder.get(index).isChecked()) {
                totalAmount += arrListItemOrder.get(index).getAmount();
            }
        }
        // The pattern trims trailing zeros and rounds to two places, so 10.456 shows as 10.46; the
        // symbols follow the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        txtTotalPob.setText(decimalFormat.format(totalAmount));

        PartyModel model = arrListSelectParty.get(selectedPartyPosition);
        model.setCurrentBusiness(decimalFormat.format(totalAmount));
        model.setTotalPob(decimalFormat.format(totalAmount));
        arrListSelectParty.set(selectedPartyPosition, model);
    }

    /**
     * Last real gift item code picked, compared in the gift click so a repeated pick keeps the
     * typed quantity.
     */
    private String previousItemCode = "";

    /**
     * Resets the form for the next party and unlocks the selector, keeping the current party name
     * shown. Clearing the gift box fires its watcher, which empties the gift quantity stored on
     * the selected party. Nulling itemOrderAdapter makes the next fillOrderItemData reload the
     * catalogue.
     */
    private void clearFields() {
        giftQty = edEnterGift.getText().toString().trim();
        setPartyEnable(true);
        if (arrListSelectParty.size() > 0) {
            txtSelectParty.setText(arrListSelectParty.get(selectedPartyPosition).getPartyName());
            setPartyEnable(true);
        }
        txtAddress.setText("");
        txtLastVisit.setText("");
        txtCategory.setText("");
        edLastBusiness.setText("");
        edCurrentBusiness.setText("");
        txtSelectGift.setText(getString(R.string.provide_order_select_gift_item));
        edRemarks.setText("");
        txtWorkedWith.setText("");
        edEnterGift.setText("");
        txtTotalPob.setText("");
        linearPartyData.setVisibility(View.GONE);
        relGetPob.setVisibility(View.GONE);
        linearOrderItem.removeAllViews();
        itemOrderAdapter = null;
    }

    /**
     * Chooses the staff code by login type, the application's for MR and the party's for MANAGER,
     * and leaves it empty for any other type. It then updates current business and remarks on the
     * doctor visit row found by that code, storing "0" when current business is empty.
     */
    private void saveStaffWorkDoctorsData() {
        String staffCode = "", partyCode = "";
        if (loginModel.getStaffType().equalsIgnoreCase("MR")) {
            staffCode = application.getStaffCode();
        } else if (loginModel.getStaffType().equalsIgnoreCase("MANAGER")) {
            staffCode = arrListSelectParty.get(selectedPartyPosition).getStaffCode();
        }

        partyCode = arrListSelectParty.get(selectedPartyPosition).getPartyCode();
        String tCode = databaseHelper.getTCode(staffCode, staffWorkCode, partyCode, false);

        if (TextUtils.isEmpty(arrListSelectParty.get(selectedPartyPosition).getCurrentBusiness())) {
            databaseHelper.updateCurrentBusiness(staffWorkCode,
                    "0",
                    edRemarks.getText().toString().trim(),
                    tCode
            );
        } else {
            databaseHelper.updateCurrentBusiness(staffWorkCode,
                    arrListSelectParty.get(selectedPartyPosition).getCurrentBusiness(),
                    edRemarks.getText().toString().trim(),
                    tCode
            );
        }
    }

    /**
     * When the party's provide-order row exists, it updates the row from the form. Last business
     * comes from the previous work code's saved row when one exists, otherwise from the box. The
     * worked-with rows for the visit are then deleted and re-inserted from the worked-with text.
     */
    private void saveStaffWorkDoctorsWorkedWithData() {
        String partyCode = "";
        partyCode = arrListSelectParty.get(selectedPartyPosition).getPartyCode();
        boolean isExists = databaseHelper.isPartyExists(staffWorkCode, partyCode);
        if (isExists) {
            PartyModel model = arrListSelectParty.get(selectedPartyPosition);
            String totalPobData = "";
            // Without a POB total, the current business box is used as the total, with "0" stored
            // as empty.
            if (TextUtils.isEmpty(txtTotalPob.getText().toString().trim())) {
                String currentBData = edCurrentBusiness.getText().toString().trim();
                if (currentBData.equals("0")) {
                    currentBData = "";
                }
                totalPobData = currentBData;
            } else {
                totalPobData = txtTotalPob.getText().toString().trim();
            }

            String previousStaffWorkCode = databaseHelper.getPreviousStaffWorkCode();
            String[] lastBusiness = databaseHelper.getDcrProvideOrderLastBusiness(previousStaffWorkCode, arrListSelectParty.get(selectedPartyPosition).getPartyCode());

            String valueLastBusiness = "";

            if (lastBusiness == null) {
                valueLastBusiness = edLastBusiness.getText().toString().trim();
            } else {
                valueLastBusiness = lastBusiness[0];
            }

            databaseHelper.updateExistingDcrProvideOrder(
                    staffWorkCode,
                    model.getPartyCode(),
                    valueLastBusiness,
                    totalPobData,
                    txtSelectGift.getText().toString().trim(),
                    giftItemCode,
                    edEnterGift.getText().toString().trim(),
                    edRemarks.getText().toString().trim(),
                    txtWorkedWith.getText().toString().trim(),
                    txtTotalPob.getText().toString().trim(),
                    0
            );
        }

        String staffCode = "";
        if (loginModel.getStaffType().equalsIgnoreCase("MR")) {
            staffCode = application.getStaffCode();
        } else if (loginModel.getStaffType().equalsIgnoreCase("MANAGER")) {
            staffCode = arrListSelectParty.get(selectedPartyPosition).getStaffCode();
        }

        partyCode = arrListSelectParty.get(selectedPartyPosition).getPartyCode();
        String tCode = databaseHelper.getTCode(staffCode, staffWorkCode, partyCode, false);
        String workedWith = txtWorkedWith.getText().toString().trim();

        // Existing worked-with rows are always deleted first, so an empty worked-with text leaves
        // the visit with no worked-with rows.
        databaseHelper.deleteStaffWorkDoctorsWorkedWith(staffWorkCode, tCode);

        if (!TextUtils.isEmpty(workedWith)) {
            // Every staff entry whose trimmed name equals a trimmed piece gets a row, so two staff
            // sharing a name both get one.
            if (workedWith.contains(",")) {
                String[] split = workedWith.split(",");
                for (int position = 0; position < split.length; position++) {
                    for (int index = 0; index < arrListWorkedWith.size(); index++) {
                        if (arrListWorkedWith.get(index).getStaffName().trim().equals(split[position].trim())) {
                            databaseHelper.insertStaffWorkDoctosWorkedWith(
                                    staffWorkCode,
                                    tCode,
                                    arrListWorkedWith.get(index).getStaffCode()
                            );
                        }
                    }
                }
            } else {
                for (int index = 0; index < arrListWorkedWith.size(); index++) {
                    // A single name is compared against the untrimmed staff name, unlike the comma
                    // case.
                    if (arrListWorkedWith.get(index).getStaffName().equals(workedWith)) {
                        databaseHelper.insertStaffWorkDoctosWorkedWith(
                                staffWorkCode,
                                tCode,
                                arrListWorkedWith.get(index).getStaffCode()
                        );
                    }
                }
            }
        }
    }

    /**
     * Replaces the party's saved items: it deletes the provide-order items and the visit's item
     * rows, then inserts only checked items with a non-zero quantity. The visit code comes from
     * the getTCode overload without a staff code.
     */
    private void saveItemOrderData() {
        String partyCode = "";
        partyCode = arrListSelectParty.get(selectedPartyPosition).getPartyCode();
        String tCode = databaseHelper.getTCode(staffWorkCode, partyCode, false);

        databaseHelper.deleteDcrProvideOrderItem(staffWorkCode, partyCode);
        databaseHelper.deleteStaffWorkDoctorsItem(staffWorkCode, tCode);

        for (int index = 0, size = arrListItemOrder.size(); index < size; index++) {

            if (arrListItemOrder.get(index).isChecked()) {
                boolean isValid = false;

                if (TextUtils.isEmpty(arrListItemOrder.get(index).getQty().trim())) {
                    arrListItemOrder.get(index).setQty("0");
                } else {
                    // Quantities must be integer text here; zero is stored back as "0" and the
                    // item is skipped.
                    if (Integer.parseInt(arrListItemOrder.get(index).getQty().trim()) != 0)
                        isValid = true;
                    else
                        arrListItemOrder.get(index).setQty("0");
                }

                if (isValid) {
                    double amount = Double.valueOf(arrListItemOrder.get(index).getPts()) * Double.valueOf(arrListItemOrder.get(index).getQty());
                    ItemOrderModel itemOrderModel = arrListItemOrder.get(index);
                    // Rounds the amount to two decimals by formatting and parsing back, so 10.456
                    // becomes 10.46. The format uses '.' as the decimal separator, as the parse expects.
                    itemOrderModel.setAmount(Double.valueOf(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount)));
                    arrListItemOrder.set(index, itemOrderModel);

                    // Items without a code, or with code "0", get an amount but no database rows.
                    if (!TextUtils.isEmpty(arrListItemOrder.get(index).getItemCode()) && !arrListItemOrder.get(index).getItemCode().equals("0")) {
                        databaseHelper.insertStaffWorkDoctorsItem(
                                staffWorkCode, tCode,
                                arrListItemOrder.get(index).getItemCode(),
                                arrListItemOrder.get(index).getQty(),
                                "0",
                                "0",
                                "",
                                arrListItemOrder.get(index).getPts(),
                                String.valueOf(itemOrderModel.getAmount()),
                                arrListItemOrder.get(index).getMrp(),
                                ""
                        );

                        databaseHelper.insertDcrProvideOrderItem(
                                staffWorkCode,//staff_work_code
                                partyCode,//party_code
                                arrListItemOrder.get(index).getItemName(),//item_name
                                arrListItemOrder.get(index).getItemCode(),//item_code
                                arrListItemOrder.get(index).getPack(),//pack
                                arrListItemOrder.get(index).getMrp(),//mrp
                                arrListItemOrder.get(index).getPts(),//pts
                                arrListItemOrder.get(index).getQty(),//qty
                                String.valueOf(itemOrderModel.getAmount()),//amount
                                0
                        );
                    }
                }
            }
        }
    }

    /**
     * Deletes the visit's item rows for the code found with the staff code, then inserts one gift
     * row with giftItemCode and giftQty when a real gift is chosen.
     */
    private void saveGiftData() {
        String partyCode = "", staffCode = "";
        if (loginModel.getStaffType().equalsIgnoreCase("MR")) {
            staffCode = application.getStaffCode();
        } else if (loginModel.getStaffType().equalsIgnoreCase("MANAGER")) {
            staffCode = arrListSelectParty.get(selectedPartyPosition).getStaffCode();
        }
        partyCode = arrListSelectParty.get(selectedPartyPosition).getPartyCode();
        String tCode = databaseHelper.getTCode(staffCode, staffWorkCode, partyCode, false);

        databaseHelper.deleteStaffWorkDoctorsItem(staffWorkCode, tCode);
        if (!TextUtils.isEmpty(giftItemCode) && !giftItemCode.equals("0")) {
            databaseHelper.insertStaffWorkDoctorsItem(
                    staffWorkCode, tCode,
                    "0",
                    "0",
                    giftItemCode,
                    giftQty,
                    "",
                    "0",
                    "0",
                    "0",
                    "0"
            );
        }
    }
}
