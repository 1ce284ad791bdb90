/*
 * Records, per selected party, the day's distribution entry: two pitching products, up to five
 * sample items with quantities, up to five gift items, who the user worked with, and business and
 * remarks. Creating the view removes saved parties that are no longer selected, loads the party
 * rows, the stock lists and the staff hierarchy, and shows the parties through
 * DistributionDetailAdapter. That adapter calls the public show methods, which record the tapped
 * row and slot and open one shared dialog list; onItemClick or the close button then writes the
 * choice back into that row. Save-and-next runs five validations in a fixed order, rewrites
 * inventory and call-report tables, and then opens the next screen based on preferences.
 */
package com.talnevo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.DistributionDetailAdapter;
import com.talnevo.adapter.DistributionDetailWorkedWithAdapter;
import com.talnevo.adapter.ItemGroupAdapter;
import com.talnevo.adapter.ItemMasterAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.ItemGroupModel;
import com.talnevo.model.LoginModel;
import com.talnevo.model.PartyModel;
import com.talnevo.model.StaffWorkStockModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serves as the click listener for its buttons and as the item-click listener for the shared
 * dialog list, so every picker result comes back through this one instance.
 */
public class DistributionDetailFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Set in onCreateView before initComponents runs; it supplies the database helper, login
	 * model, preferences and staff code.
	 */
	private MankindApplication application;
	private View inflatedView;
	/**
	 * Created once in initComponents and reused by every picker; each show method only swaps the
	 * adapter on lstViewFullData before showing it.
	 */
	private Dialog dialog;
	private Button btnClose;
	/**
	 * Mode tags stored in selection. They are private and compared with equals only inside this
	 * class, so only their being distinct matters.
	 */
	private final String PITCHING_PRODUCT_1 = "PITCHING_PRODUCT_1";
	private final String PITCHING_PRODUCT_2 = "PITCHING_PRODUCT_2";
	private final String SELECT_SAMPLE_ITEM = "SELECCT_SAMPLE_ITEM";
	private final String SELECT_GIFT_ITEM = "SELECT_GIFT_ITEM";
	private final String WORKED_WITH = "WORKED_WITH";
	/**
	 * Main list of party rows, backed by arrListParty through distributionDetailAdapter.
	 */
	private ListView lstViewDoctors;
	private ImageButton btnPrevious, btnSaveNext;
	/**
	 * Rows being edited. Picker handlers change these models in place and write them back at index
	 * selectedPosition; every save method walks this list.
	 */
	private ArrayList<PartyModel> arrListParty;
	private DistributionDetailAdapter distributionDetailAdapter;
	/**
	 * Products offered for the two pitching slots; loaded once in initComponents.
	 */
	private ArrayList<ItemGroupModel> arrListItemGroup;
	/**
	 * Staff the user can mark as worked with; setDefaultWorkedWithData and
	 * setDefaultWorkedWithCodeData read each entry's full-view selected flag. The worked-with
	 * adapter keeps a reference to this list object, so it is only cleared and refilled in place
	 * after that adapter exists.
	 */
	private ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith;
	private ListView lstViewFullData;
	private ItemGroupAdapter itemGroupAdapter;
	private ItemMasterAdapter sampleItemAdapter, giftItemAdapter;
	/**
	 * Stock lists behind the sample and gift pickers. The sample list is replaced with a fresh
	 * query each time its picker opens; the gift list is loaded once.
	 */
	private ArrayList<StaffWorkStockModel> arrListSampleItem, arrListGiftItem;
	/**
	 * Which picker is open. onItemClick and the close handler branch on it, and it keeps its last
	 * value until another show method sets it.
	 */
	private String selection = "";
	/**
	 * selectedItem is the slot number inside a row (1 or 2 for pitching, 1 to 5 for samples and
	 * gifts); selectedPosition is the row's index in arrListParty.
	 */
	private int selectedItem = 0, selectedPosition = 0;
	/**
	 * Key for almost every database call here; read from preferences and empty when the preference
	 * is missing.
	 */
	private String staffWorkCode = "";
	private DatabaseHelper databaseHelper;
	private DistributionDetailWorkedWithAdapter workedWithAdapter;
	private LoginModel loginModel;
	/**
	 * Set by isValidEnteredItemQty and isValidWorkWithSelection to the first failing party, and
	 * used as the title of the error dialog.
	 */
	private String partyName;
	/**
	 * Snapshot of every party's worked-with text taken at load time, joined with "___";
	 * resetWorkWithSelection restores rows from it.
	 */
	private String workWithSelection="";

	/**
	 * Inflates without a parent, sets the screen header, and builds everything in initComponents.
	 * application must be assigned first because initComponents reads its database helper at once.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		inflatedView = inflater.inflate(R.layout.fragment_distribution_detail, null);
		Util.setHeader(getActivity(), 8, 0, "DCR >> Distribution Detail");
		application = (MankindApplication) getActivity().getApplicationContext();
		initComponents(inflatedView);
		return inflatedView;
	}

	/**
	 * Setup order matters: staffWorkCode must be read before pruning and loading parties, the
	 * worked-with list must be loaded before parties because getPartyData takes it, and the
	 * worked-with snapshot must be taken before any row is edited.
	 */
	private void initComponents(final View inflatedView) {
		databaseHelper = application.getDatabaseHelper();
		loginModel = application.getLoginModel();
		staffWorkCode = application.getPreferences().getString(getString(R.string.pref_staff_work_code), "");
		btnSaveNext = (ImageButton) inflatedView.findViewById(R.id.fragment_dist_detail_imgbtn_save_next);
		btnPrevious = (ImageButton) inflatedView.findViewById(R.id.fragment_dist_detail_imgbtn_previous);
		// Removes parties that are no longer selected before the rows are loaded below, so the
		// list reflects only the current selection.
		deleteUnSelectedParty();
		arrListWorkedWith = new ArrayList<DcrEntryWorkedWithModel>();

		final String selectedDcrDate = application.getPreferences().getString(
				getString(R.string.pref_selected_dcr_date), "");

		// An "MR" login asks for the hierarchy with the flag false; every other staff type asks
		// with true. The same rule is repeated in fillWorkedWithData.
		if (loginModel.getStaffType().equals("MR"))
			arrListWorkedWith.addAll(databaseHelper.getStaffHeirarchyData(selectedDcrDate, staffWorkCode, false));
		else
			arrListWorkedWith.addAll(databaseHelper.getStaffHeirarchyData(selectedDcrDate, staffWorkCode, true));

		arrListParty = new ArrayList<>();
		arrListParty.clear();
		// Saved distribution rows for this work code take priority; fresh party data is built from
		// the worked-with list only when none exist.
		arrListParty.addAll(databaseHelper.getExistingDistributionPartyInfo(staffWorkCode));

		if (arrListParty.size() == 0)
			arrListParty.addAll(databaseHelper.getPartyData(staffWorkCode, arrListWorkedWith));

		// Must run after arrListParty is filled and before any editing, because
		// resetWorkWithSelection matches the snapshot to rows by index.
		workWithSelection = getWorkWithSelection();
		// Emptied so that fillWorkedWithData, called at the end of setup, sees size 0 and reloads
		// it.
		arrListWorkedWith.clear();
		// Loads sample stock up front so getArrListSampleItem and the validations have data before
		// the sample picker is ever opened.
		addSampleGiftItemData();
		lstViewDoctors = (ListView) inflatedView.findViewById(R.id.fragment_dist_detail_lstview_doctors);
		distributionDetailAdapter = new DistributionDetailAdapter(this, arrListParty);
		lstViewDoctors.setAdapter(distributionDetailAdapter);
		distributionDetailAdapter.notifyDataSetChanged();

		// The dialog's list and close button are looked up once here and reused by every picker.
		dialog = new Dialog(getActivity(), R.style.Theme_Total_Transparent);
		dialog.setContentView(R.layout.dialog_full_data);
		lstViewFullData = (ListView) dialog.findViewById(R.id.dialog_full_data_listview_full_data);
		btnClose = (Button) dialog.findViewById(R.id.dialog_full_data_btn_close);
		arrListItemGroup = new ArrayList<ItemGroupModel>();
		arrListItemGroup.addAll(application.getDatabaseHelper().getItemGroupList());
		arrListGiftItem = new ArrayList<StaffWorkStockModel>();
		// Gift stock is loaded with flag false and sample stock with flag true; this gift list is
		// not reloaded later.
		arrListGiftItem.addAll(application.getDatabaseHelper().getStaffWorkStockSampleGiftData(false));

		btnSaveNext.setOnClickListener(this);
		btnPrevious.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		lstViewFullData.setOnItemClickListener(this);
		// Leaves the dialog list on the worked-with adapter and fills arrListWorkedWith again,
		// which the close handler and saveStaffWorkDoctorsWorkedWithData depend on.
		fillWorkedWithData();
	}

	/**
	 * Reads the saved party rows, then deletes the selected-party and unused distribution records
	 * of each one whose code is not in the comma-separated Util.SELECTED_PARTY_CODE. Codes are
	 * matched exactly, with no trimming. Example: selection "P1,P3" with saved P1, P2 and P3
	 * deletes only P2's records. arrListParty is rebuilt by initComponents right after this.
	 */
	private void deleteUnSelectedParty() {
		arrListParty = new ArrayList<>();
		arrListParty.addAll(databaseHelper.getExistingDistributionPartyInfo(staffWorkCode));
		String[] selectedPartyCode;
		// A value without a comma becomes a one-element array, so a single selected code is still
		// matched.
		if(Util.SELECTED_PARTY_CODE.contains(",")){
			selectedPartyCode=Util.SELECTED_PARTY_CODE.split(",");
		}else{
			selectedPartyCode=new String[]{Util.SELECTED_PARTY_CODE};
		}
		for (int i = 0; i < arrListParty.size(); i++) {
			if(!Arrays.asList(selectedPartyCode).contains(arrListParty.get(i).getPartyCode())){
				databaseHelper.deleteDcrSelectedParty(staffWorkCode,arrListParty.get(i).getPartyCode());
				databaseHelper.deleteUnUsedDistributionDetail(staffWorkCode,arrListParty.get(i).getPartyCode());
			}else{
				continue;
			}
		}
	}

	/**
	 * Builds a new ItemGroupAdapter on each call and puts it on the shared dialog list for the
	 * pitching pickers.
	 */
	private void setPitchingOrderData() {
		itemGroupAdapter = new ItemGroupAdapter(this, arrListItemGroup);
		lstViewFullData.setAdapter(itemGroupAdapter);
		itemGroupAdapter.notifyDataSetChanged();
	}

	/**
	 * Replaces arrListSampleItem with a new list from the database, so adapters built earlier keep
	 * the old list.
	 */
	private void addSampleGiftItemData() {
		arrListSampleItem = new ArrayList<StaffWorkStockModel>();
		arrListSampleItem.addAll(application.getDatabaseHelper().getStaffWorkStockSampleGiftData(true));
	}

	/**
	 * Reloads sample stock before showing it, so the picker shows current quantities.
	 */
	private void fillSampleItemData() {
		addSampleGiftItemData();
		sampleItemAdapter = new ItemMasterAdapter(this, arrListSampleItem);
		lstViewFullData.setAdapter(sampleItemAdapter);
		sampleItemAdapter.notifyDataSetChanged();
	}

	/**
	 * Uses the gift list loaded in initComponents; it is not re-queried here.
	 */
	@SuppressWarnings("unchecked")
	private void fillGiftItemData() {
		giftItemAdapter = new ItemMasterAdapter(this, arrListGiftItem);
		lstViewFullData.setAdapter(giftItemAdapter);
		giftItemAdapter.notifyDataSetChanged();
	}

	/**
	 * Called from the row adapter. Slot 1 or 2 selects the pitching mode; any other value leaves
	 * selection as it was.
	 */
	public void showItemGroupData(final int selectedItem, final int selectedPosition) {
		this.selectedItem = selectedItem;
		this.selectedPosition = selectedPosition;
		if (selectedItem == 1)
			selection = PITCHING_PRODUCT_1;
		else if (selectedItem == 2)
			selection = PITCHING_PRODUCT_2;
		setPitchingOrderData();
		dialog.show();
	}

	/**
	 * Opens the sample picker for slot selectedItem (1 to 5) of row selectedPosition.
	 */
	public void showItemMasterData(final int selectedItem, final int selectedPosition) {
		this.selectedItem = selectedItem;
		this.selectedPosition = selectedPosition;
		selection = SELECT_SAMPLE_ITEM;
		fillSampleItemData();
		dialog.show();
	}

	/**
	 * Opens the gift picker for slot selectedItem (1 to 5) of row selectedPosition.
	 */
	public void showGiftItemData(final int selectedItem, final int selectedPosition) {
		this.selectedItem = selectedItem;
		this.selectedPosition = selectedPosition;
		selection = SELECT_GIFT_ITEM;
		fillGiftItemData();
		dialog.show();
	}

	/**
	 * Opens the worked-with picker; selectedItem is left unchanged because this mode has no slots.
	 */
	public void showWorkedWithData(final int selectedPosition) {
		this.selectedPosition = selectedPosition;
		selection = WORKED_WITH;
		fillWorkedWithData();
		dialog.show();
	}

	/**
	 * Returns the live list, which is replaced every time the sample picker opens.
	 */
	public ArrayList<StaffWorkStockModel> getArrListSampleItem() {
		return arrListSampleItem;
	}

	/**
	 * Loads the hierarchy only when the list is empty and creates the adapter only once, so later
	 * calls show the same entries with whatever selected flags they already have.
	 */
	private void fillWorkedWithData() {
		final String selectedDcrDate = application.getPreferences().getString(
				getString(R.string.pref_selected_dcr_date), "");
		if (arrListWorkedWith == null)
			arrListWorkedWith = new ArrayList<DcrEntryWorkedWithModel>();

		if (arrListWorkedWith.size() == 0) {
			if (loginModel.getStaffType().equals("MR"))
				arrListWorkedWith.addAll(databaseHelper.getStaffHeirarchyData(selectedDcrDate, staffWorkCode, false));
			else
				arrListWorkedWith.addAll(databaseHelper.getStaffHeirarchyData(selectedDcrDate, staffWorkCode, true));
		}

		if (workedWithAdapter == null)
			workedWithAdapter = new DistributionDetailWorkedWithAdapter(this, arrListWorkedWith);
		lstViewFullData.setAdapter(workedWithAdapter);
		workedWithAdapter.notifyDataSetChanged();
	}


	public ArrayList<DcrEntryWorkedWithModel> getArrListWorkedWith() {
		return arrListWorkedWith;
	}

	public ArrayList<PartyModel> getArrListParty() {
		return arrListParty;
	}




	/**
	 * Joins the trimmed names of the selected staff with ", ". For a MANAGER login (any case),
	 * only entries whose own staff type is MANAGER are included. Any exception returns an empty
	 * string.
	 */
	public String setDefaultWorkedWithData() {
		try {
			final StringBuilder selectedStaff = new StringBuilder();
			if (loginModel.getStaffType().equalsIgnoreCase("MANAGER")) {
				for (int i = 0; i < arrListWorkedWith.size(); i++) {
					if (arrListWorkedWith.get(i).getFullViewSelected() == 1
							&& arrListWorkedWith.get(i).getStaffType().equalsIgnoreCase("MANAGER"))
						selectedStaff.append(arrListWorkedWith.get(i).getStaffName().trim() + ", ");
				}
			} else {
				for (int i = 0; i < arrListWorkedWith.size(); i++) {
					if (arrListWorkedWith.get(i).getFullViewSelected() == 1)
						selectedStaff.append(arrListWorkedWith.get(i).getStaffName().trim() + ", ");
				}
			}

			if (!selectedStaff.toString().trim().isEmpty()) {
				// Drops the trailing separator: "A, B, " trims to "A, B," (length 5), and
				// substring(0, 4) gives "A, B".
				return selectedStaff.toString().substring(0, selectedStaff.toString().trim().length() - 1);
			} else
				return "";
		} catch (final Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Same selection rules as setDefaultWorkedWithData, but it joins staff codes with "," and no
	 * space, so codes and names line up in the same order.
	 */
	public String setDefaultWorkedWithCodeData() {
		try {
		final StringBuilder selectedStaff = new StringBuilder();
		if (loginModel.getStaffType().equalsIgnoreCase("MANAGER")) {
			for (int i = 0; i < arrListWorkedWith.size(); i++) {
				if (arrListWorkedWith.get(i).getFullViewSelected() == 1
						&& arrListWorkedWith.get(i).getStaffType().equalsIgnoreCase("MANAGER"))
					selectedStaff.append(arrListWorkedWith.get(i).getStaffCode().trim() + ",");
			}
		} else {
			for (int i = 0; i < arrListWorkedWith.size(); i++) {
				if (arrListWorkedWith.get(i).getFullViewSelected() == 1)
					selectedStaff.append(arrListWorkedWith.get(i).getStaffCode().trim() + ",");
			}
		}

		if (!selectedStaff.toString().trim().isEmpty()) {
			// "C1,C2," has length 6; substring(0, 5) gives "C1,C2".
			return selectedStaff.toString().substring(0, selectedStaff.toString().trim().length() - 1);
		} else
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	
	/**
	 * With no parties it skips validation and saving and only moves to the next screen. Otherwise
	 * the checks run in a fixed order (sample quantities entered, sample stock, no zero quantity,
	 * gift stock, worked-with present), and the first failure shows its message and stops.
	 */
	private void saveAndNext() {
		if(arrListParty.size()>0) {
			if (isValidData()) {
				if (isValidSampleItemInventory()) {
					if (isValidEnteredItemQty()) {
						if (isValidGiftItemInventory()) {
							if (isValidWorkWithSelection()) {
								final String staffType = application.getPreferences().getString(
										getString(R.string.pref_staff_type), "");
								final int pref_show_dr_chem_both = application.getPreferences().getInt(
										getString(R.string.pref_show_dr_chem_both), 0);
								// Inventory is rewritten first. The four save methods follow, each
								// deleting a party's old rows before inserting new ones, so
								// running save again does not duplicate rows.
								updateInventory();
								saveStaffWorkDoctorsData();
								saveStaffWorkDoctorsWorkedWithData();
								saveStaffWorkDoctorsPItem();
								saveStaffWorkDoctorsItem();
								// Next screen: preference 0 opens staff performance, 2 opens the
								// chemist meeting, any other value opens route definition for an
								// MR login (or the tour-plan change reason when skip-route is
								// set), and staff performance for everyone else. The empty-list
								// branch below repeats this routing.
								if (pref_show_dr_chem_both == 0) {
									Util.startFragment(new StaffWorkPerformanceFragment(), getActivity()
											.getSupportFragmentManager(), "DistributionDetailFragment");
								} else if (pref_show_dr_chem_both == 2) {
									Util.startFragment(new MeetingWithChemistFragment(), getActivity()
											.getSupportFragmentManager(), "DistributionDetailFragment");
								} else if (staffType.equalsIgnoreCase("MR")) {
									if (application.getPreferences().getBoolean(
											getString(R.string.pref_skip_define_route), false)) {
										Util.startFragment(new ChangeTpReasonFragment(), getActivity()
												.getSupportFragmentManager(), "DistributionDetailFragment");
									} else {
										Util.startFragment(new DefineRouteFragment(), getActivity()
												.getSupportFragmentManager(), "DistributionDetailFragment");
									}
								} else {
									Util.startFragment(new StaffWorkPerformanceFragment(), getActivity()
											.getSupportFragmentManager(), "DistributionDetailFragment");
								}
							} else {
								// The dialog's OK button calls resetWorkWithSelection, which puts
								// every row's worked-with text back to the load-time snapshot.
								displayDialog(partyName, "Do not remove your name for individual working.");
							}

						} else {
							Util.displayDialog(getActivity(), "Total gift item quantity is grater than actual stock of any of gift item.");
						}
					} else {
						// Titled with the party found by isValidEnteredItemQty.
						displayDialog(partyName, "Quantity should be grater than 0 or blank.");
					}
				} else {
					Util.displayDialog(getActivity(), "Total sample item quantity is grater than actual stock of any of sample item.");
				}
			} else {
				Util.displayDialog(getActivity(), "Please enter sample item quantity.");
			}
		}else{
			final String staffType = application.getPreferences().getString(
					getString(R.string.pref_staff_type), "");
			final int pref_show_dr_chem_both = application.getPreferences().getInt(
					getString(R.string.pref_show_dr_chem_both), 0);
			if (pref_show_dr_chem_both == 0) {
				Util.startFragment(new StaffWorkPerformanceFragment(), getActivity()
						.getSupportFragmentManager(), "DistributionDetailFragment");
			} else if (pref_show_dr_chem_both == 2) {
                Util.startFragment(new MeetingWithChemistFragment(), getActivity()
                        .getSupportFragmentManager(), "DistributionDetailFragment");
			} else if (staffType.equalsIgnoreCase("MR")) {
				if (application.getPreferences().getBoolean(
						getString(R.string.pref_skip_define_route), false)) {
					Util.startFragment(new ChangeTpReasonFragment(), getActivity()
							.getSupportFragmentManager(), "DistributionDetailFragment");
				} else {
                    Util.startFragment(new DefineRouteFragment(), getActivity()
                            .getSupportFragmentManager(), "DistributionDetailFragment");
				}
			} else {
				Util.startFragment(new StaffWorkPerformanceFragment(), getActivity()
						.getSupportFragmentManager(), "DistributionDetailFragment");
			}
		}
	}

	

	/**
	 * Adds one gift stock row per filled gift slot per party. Quantities must parse as integers;
	 * Integer.parseInt throws NumberFormatException otherwise.
	 */
	private void saveGiftItemStockData() {
		for (int i = 0; i < arrListParty.size(); i++) {
			final PartyModel model = arrListParty.get(i);
			if (!TextUtils.isEmpty(model.getGiftQty1()))
				databaseHelper.insertGiftItemStock(staffWorkCode, model.getPartyCode(), model.getGiftItemCode1(),
						Integer.parseInt(model.getGiftQty1()), Util.TYPE_GIFT, Util.DISTRIBUTION);
			if (!TextUtils.isEmpty(model.getGiftQty2()))
				databaseHelper.insertGiftItemStock(staffWorkCode, model.getPartyCode(), model.getGiftItemCode2(),
						Integer.parseInt(model.getGiftQty2()), Util.TYPE_GIFT, Util.DISTRIBUTION);
			if (!TextUtils.isEmpty(model.getGiftQty3()))
				databaseHelper.insertGiftItemStock(staffWorkCode, model.getPartyCode(), model.getGiftItemCode3(),
						Integer.parseInt(model.getGiftQty3()), Util.TYPE_GIFT, Util.DISTRIBUTION);
			if (!TextUtils.isEmpty(model.getGiftQty4()))
				databaseHelper.insertGiftItemStock(staffWorkCode, model.getPartyCode(), model.getGiftItemCode4(),
						Integer.parseInt(model.getGiftQty4()), Util.TYPE_GIFT, Util.DISTRIBUTION);
			if (!TextUtils.isEmpty(model.getGiftQty5()))
				databaseHelper.insertGiftItemStock(staffWorkCode, model.getPartyCode(), model.getGiftItemCode5(),
						Integer.parseInt(model.getGiftQty5()), Util.TYPE_GIFT, Util.DISTRIBUTION);
		}
	}

	/**
	 * Sample stock goes through the same insert method as gifts, with TYPE_SAMPLE; one row per
	 * sample slot whose quantity is not empty.
	 */
	private void saveSampleItemStockData() {
		for (int i = 0; i < arrListParty.size(); i++) {
			final PartyModel model = arrListParty.get(i);
			if (!TextUtils.isEmpty(model.getSampleQty1()))
				databaseHelper.insertGiftItemStock(staffWorkCode, model.getPartyCode(), model.getSampleItemCode1(),
						Integer.parseInt(model.getSampleQty1()), Util.TYPE_SAMPLE, Util.DISTRIBUTION);
			if (!TextUtils.isEmpty(model.getSampleQty2()))
				databaseHelper.insertGiftItemStock(staffWorkCode, model.getPartyCode(), model.getSampleItemCode2(),
						Integer.parseInt(model.getSampleQty2()), Util.TYPE_SAMPLE, Util.DISTRIBUTION);
			if (!TextUtils.isEmpty(model.getSampleQty3()))
				databaseHelper.insertGiftItemStock(staffWorkCode, model.getPartyCode(), model.getSampleItemCode3(),
						Integer.parseInt(model.getSampleQty3()), Util.TYPE_SAMPLE, Util.DISTRIBUTION);
			if (!TextUtils.isEmpty(model.getSampleQty4()))
				databaseHelper.insertGiftItemStock(staffWorkCode, model.getPartyCode(), model.getSampleItemCode4(),
						Integer.parseInt(model.getSampleQty4()), Util.TYPE_SAMPLE, Util.DISTRIBUTION);
			if (!TextUtils.isEmpty(model.getSampleQty5()))
				databaseHelper.insertGiftItemStock(staffWorkCode, model.getPartyCode(), model.getSampleItemCode5(),
						Integer.parseInt(model.getSampleQty5()), Util.TYPE_SAMPLE, Util.DISTRIBUTION);
		}
	}

	/**
	 * Returns false as soon as any party has a slot with a real sample chosen (a non-empty name
	 * that does not contain the select prompt) but a blank quantity. Because && binds tighter than
	 * ||, each slot is checked on its own. Example: slot 2 holds an item name and SampleQty2 is "
	 * ", so the result is false. Quantity strings must not be null, since they are trimmed.
	 */
	private boolean isValidData() {
		for (int i = 0; i < arrListParty.size(); i++) {
			final PartyModel model = arrListParty.get(i);
			if (model.getSampleQty1().trim().length() == 0
					&& !TextUtils.isEmpty(model.getSampleItem1())
					&& !model.getSampleItem1().contains(
							getString(R.string.dist_detail_item_select_sample_item_header))
					|| model.getSampleQty2().trim().length() == 0
					&& !TextUtils.isEmpty(model.getSampleItem2())
					&& !model.getSampleItem2().contains(
							getString(R.string.dist_detail_item_select_sample_item_header))
					|| model.getSampleQty3().trim().length() == 0
					&& !TextUtils.isEmpty(model.getSampleItem3())
					&& !model.getSampleItem3().contains(
							getString(R.string.dist_detail_item_select_sample_item_header))
					|| model.getSampleQty4().trim().length() == 0
					&& !TextUtils.isEmpty(model.getSampleItem4())
					&& !model.getSampleItem4().contains(
							getString(R.string.dist_detail_item_select_sample_item_header))
					|| model.getSampleQty5().trim().length() == 0
					&& !TextUtils.isEmpty(model.getSampleItem5())
					&& !model.getSampleItem5().contains(
							getString(R.string.dist_detail_item_select_sample_item_header))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Joins each party's trimmed worked-with text with "___" and removes the final separator.
	 * Example: "A" and "B, C" give "A___B, C". Two empty values give "______", which is cut to
	 * "___" and still splits back into two entries.
	 */
	private String getWorkWithSelection() {
		String workWith = "";
		for (int i = 0; i < arrListParty.size(); i++) {
			workWith = workWith + arrListParty.get(i).getWorkedWith().trim() + "___";
		}
		workWith = workWith.trim().length() > 0 ? workWith.substring(0, workWith.trim().length() - 3) : workWith;
		return workWith;
	}

	/**
	 * Splits the snapshot with limit -1 so empty trailing entries are kept and stay aligned with
	 * row indexes; rows beyond the snapshot get an empty string. Nothing is restored when the
	 * snapshot is blank, but the list is refreshed either way.
	 */
	private void resetWorkWithSelection(){
		try {
			String workWith = workWithSelection.trim();
			if (workWith.length() > 0) {
				String[] arrName = workWith.split("___", -1);
				for (int i = 0; i < arrListParty.size(); i++) {
					PartyModel model = arrListParty.get(i);
					if (i < arrName.length) {
						model.setWorkWith(arrName[i]);
					} else {
						model.setWorkWith("");
					}
					arrListParty.set(i, model);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		distributionDetailAdapter.notifyDataSetChanged();
	}

	/**
	 * Only an "MR" login must have worked-with text on every row; the first empty row's name goes
	 * into partyName for the error dialog. Every other staff type passes.
	 */
	private boolean isValidWorkWithSelection(){
		boolean isValid=false;
		if(loginModel.getStaffType().equals("MR")){
			for (int i = 0; i < arrListParty.size(); i++) {
				PartyModel model = arrListParty.get(i);
				if(TextUtils.isEmpty(model.getWorkedWith().trim())){
					partyName=model.getPartyName();
					return isValid;
				}
			}
			isValid=true;
		}else{
			isValid=true;
		}
		return isValid;
	}

	/**
	 * First pass: for each sample stock item, resets selectedItemQty to 0 and adds the quantities
	 * from every party slot with a matching item code. Example: party A slot 1 has 2 and party B
	 * slot 3 has 3 of the same item, so the total is 5.
	 */
	private boolean isValidSampleItemInventory() {
		boolean isValid=true;
		for (int i = 0; i < arrListSampleItem.size(); i++) {
			StaffWorkStockModel model = arrListSampleItem.get(i);
			model.setSelectedItemQty(0);
			arrListSampleItem.set(i, model);

			for (int j = 0; j < arrListParty.size(); j++) {
				PartyModel partyModel = arrListParty.get(j);
				if (partyModel.getSampleItemCode1().equals(model.getItemCode())
						&& !TextUtils.isEmpty(partyModel.getSampleQty1())) {
					model.setSelectedItemQty(model.getSelectedItemQty()
							+ Integer.parseInt(partyModel.getSampleQty1()));
					arrListSampleItem.set(i, model);
				}
				if (partyModel.getSampleItemCode2().equals(model.getItemCode())
						&& !TextUtils.isEmpty(partyModel.getSampleQty2())) {
					model.setSelectedItemQty(model.getSelectedItemQty()
							+ Integer.parseInt(partyModel.getSampleQty2()));
					arrListSampleItem.set(i, model);
				}
				if (partyModel.getSampleItemCode3().equals(model.getItemCode())
						&& !TextUtils.isEmpty(partyModel.getSampleQty3())) {
					model.setSelectedItemQty(model.getSelectedItemQty()
							+ Integer.parseInt(partyModel.getSampleQty3()));
					arrListSampleItem.set(i, model);
				}
				if (partyModel.getSampleItemCode4().equals(model.getItemCode())
						&& !TextUtils.isEmpty(partyModel.getSampleQty4())) {
					model.setSelectedItemQty(model.getSelectedItemQty()
							+ Integer.parseInt(partyModel.getSampleQty4()));
					arrListSampleItem.set(i, model);
				}
				if (partyModel.getSampleItemCode5().equals(model.getItemCode())
						&& !TextUtils.isEmpty(partyModel.getSampleQty5())) {
					model.setSelectedItemQty(model.getSelectedItemQty()
							+ Integer.parseInt(partyModel.getSampleQty5()));
					arrListSampleItem.set(i, model);
				}
			}
		}

		// Second pass: for items with an original quantity, gets the already saved total (the edit
		// query when the call report is complete, otherwise the add query for this work code).
		// Unless that total equals the original quantity, the on-screen total is added to it.
		// Example: original 10, saved 4, on screen 5 gives 9 and passes; on screen 7 gives 11 and
		// fails.
		for (int i = 0; i < arrListSampleItem.size(); i++) {
			final StaffWorkStockModel model = arrListSampleItem.get(i);
			if (!TextUtils.isEmpty(model.getOriginalQoh())) {
				int totalTempQty = 0;
				if (databaseHelper.isDcrComplete(staffWorkCode)) {
					totalTempQty = databaseHelper.getSumOfTotalQtyForDistributionEdit(
							arrListSampleItem.get(i).getItemCode(), Util.TYPE_SAMPLE);
				} else {
					totalTempQty = databaseHelper.getSumOfTotalQtyForDistributionAdd(staffWorkCode,
							arrListSampleItem.get(i).getItemCode(), Util.TYPE_SAMPLE);
				}

				// When the saved total already equals the original quantity, the value is kept as
				// it is, so the check below (10 > 10) passes whatever is on screen.
				if (totalTempQty == Integer.valueOf(model.getOriginalQoh())) {
					totalTempQty = Integer.valueOf(model.getOriginalQoh());
				} else {
					totalTempQty = totalTempQty + model.getSelectedItemQty();
				}

				if (totalTempQty > Integer.valueOf(model.getOriginalQoh())) {
					return false;
				}
				isValid=true;
			}else{
				isValid=false;
			}
		}
		return isValid;
	}

	/**
	 * Same two-pass check as for samples, but over gifts with the gift total queries. Both loops
	 * start at index 1, so the first gift stock entry is neither summed nor checked.
	 */
	private boolean isValidGiftItemInventory() {
		boolean isValid=true;
		for (int i = 1; i < arrListGiftItem.size(); i++) {
			StaffWorkStockModel model = arrListGiftItem.get(i);
			model.setSelectedItemQty(0);
			arrListGiftItem.set(i, model);

			for (int j = 0; j < arrListParty.size(); j++) {
				PartyModel partyModel = arrListParty.get(j);
				if (partyModel.getGiftItemCode1().equals(model.getItemCode())
						&& !TextUtils.isEmpty(partyModel.getGiftQty1())) {
					model.setSelectedItemQty(model.getSelectedItemQty()
							+ Integer.parseInt(partyModel.getGiftQty1()));
					arrListGiftItem.set(i, model);
				}
				if (partyModel.getGiftItemCode2().equals(model.getItemCode())
						&& !TextUtils.isEmpty(partyModel.getGiftQty2())) {
					model.setSelectedItemQty(model.getSelectedItemQty()
							+ Integer.parseInt(partyModel.getGiftQty2()));
					arrListGiftItem.set(i, model);
				}
				if (partyModel.getGiftItemCode3().equals(model.getItemCode())
						&& !TextUtils.isEmpty(partyModel.getGiftQty3())) {
					model.setSelectedItemQty(model.getSelectedItemQty()
							+ Integer.parseInt(partyModel.getGiftQty3()));
					arrListGiftItem.set(i, model);
				}
				if (partyModel.getGiftItemCode4().equals(model.getItemCode())
						&& !TextUtils.isEmpty(partyModel.getGiftQty4())) {
					model.setSelectedItemQty(model.getSelectedItemQty()
							+ Integer.parseInt(partyModel.getGiftQty4()));
					arrListGiftItem.set(i, model);
				}
				if (partyModel.getGiftItemCode5().equals(model.getItemCode())
						&& !TextUtils.isEmpty(partyModel.getGiftQty5())) {
					model.setSelectedItemQty(model.getSelectedItemQty()
							+ Integer.parseInt(partyModel.getGiftQty5()));
					arrListGiftItem.set(i, model);
				}
			}
		}

		for (int i = 1; i < arrListGiftItem.size(); i++) {
			final StaffWorkStockModel model = arrListGiftItem.get(i);
			if (!TextUtils.isEmpty(model.getOriginalQoh())) {
				int totalGiftQty = 0;
				if (databaseHelper.isDcrComplete(staffWorkCode)) {
					totalGiftQty = databaseHelper.getSumOfTotalQtyForGiftEdit(arrListGiftItem.get(i).getItemCode(),
							Util.TYPE_GIFT);
				} else {
					totalGiftQty = databaseHelper.getSumOfTotalQtyForGiftAdd(staffWorkCode,
							arrListGiftItem.get(i).getItemCode(), Util.TYPE_GIFT);
				}

				if (totalGiftQty == Integer.valueOf(model.getOriginalQoh())) {
					totalGiftQty = Integer.valueOf(model.getOriginalQoh());
				} else {
					totalGiftQty = totalGiftQty + model.getSelectedItemQty();
				}

				if (totalGiftQty > Integer.valueOf(model.getOriginalQoh())) {
					return false;
				}
				isValid=true;
			}else{
				isValid=false;
			}
		}
		return isValid;
	}

	/**
	 * Fails on the first party whose sample quantity, after trimming, is exactly "0" or "00" in
	 * any slot, and stores that party's name. Blank quantities pass here; isValidData handles
	 * them.
	 */
	private boolean isValidEnteredItemQty() {
		for (int i = 0; i < arrListParty.size(); i++) {
			PartyModel model = arrListParty.get(i);
			if (model.getSampleQty1().trim().equals("0") || model.getSampleQty1().trim().equals("00")) {
			    partyName = model.getPartyName();
				return false;
			} else if(model.getSampleQty2().trim().equals("0") || model.getSampleQty2().trim().equals("00")){
                partyName = model.getPartyName();
                return false;
            }else if(model.getSampleQty3().trim().equals("0") || model.getSampleQty3().trim().equals("00")){
                partyName = model.getPartyName();
                return false;
            }else if(model.getSampleQty4().trim().equals("0") || model.getSampleQty4().trim().equals("00")){
                partyName = model.getPartyName();
                return false;
            }else if(model.getSampleQty5().trim().equals("0") || model.getSampleQty5().trim().equals("00")){
                partyName = model.getPartyName();
                return false;
            }
		}
		return true;
	}

	/**
	 * For each type: delete this screen's stock rows, insert the current ones, then recompute
	 * temporary stock. The recompute must come last because it sums the rows just inserted.
	 */
	private void updateInventory() {
		deleteSampleItemData();
		saveSampleItemStockData();
		updateSampleItemTempQoh();
		deleteGiftItemData();
		saveGiftItemStockData();
		updateGiftItemTempQoh();
	}

	/**
	 * Deletes every party's sample distribution stock rows, whether or not it has samples.
	 */
	private void deleteSampleItemData() {
		for (int i = 0; i < arrListParty.size(); i++) {
			PartyModel model = arrListParty.get(i);
			databaseHelper.deleteItemStock(staffWorkCode, model.getPartyCode(), Util.TYPE_SAMPLE,
					Util.DISTRIBUTION);
		}
	}

	/**
	 * Every call has the same arguments, so a party with at least one non-empty gift code has all
	 * its gift distribution rows removed; a party with no gift codes keeps its rows.
	 */
	private void deleteGiftItemData() {
		for (int i = 0; i < arrListParty.size(); i++) {
			PartyModel model = arrListParty.get(i);
			if (!TextUtils.isEmpty(model.getGiftItemCode1()))
				databaseHelper.deleteItemStock(staffWorkCode, model.getPartyCode(), Util.TYPE_GIFT,
						Util.DISTRIBUTION);
			if (!TextUtils.isEmpty(model.getGiftItemCode2()))
				databaseHelper.deleteItemStock(staffWorkCode, model.getPartyCode(), Util.TYPE_GIFT,
						Util.DISTRIBUTION);
			if (!TextUtils.isEmpty(model.getGiftItemCode3()))
				databaseHelper.deleteItemStock(staffWorkCode, model.getPartyCode(), Util.TYPE_GIFT,
						Util.DISTRIBUTION);
			if (!TextUtils.isEmpty(model.getGiftItemCode4()))
				databaseHelper.deleteItemStock(staffWorkCode, model.getPartyCode(), Util.TYPE_GIFT,
						Util.DISTRIBUTION);
			if (!TextUtils.isEmpty(model.getGiftItemCode5()))
				databaseHelper.deleteItemStock(staffWorkCode, model.getPartyCode(), Util.TYPE_GIFT,
						Util.DISTRIBUTION);
		}
	}

	/**
	 * Temporary stock = original quantity − stored total for the item, e.g. 10 − 6 = 4. Starts at
	 * index 1, and original quantity must parse as an integer.
	 */
	private void updateGiftItemTempQoh() {
		for (int i = 1; i < arrListGiftItem.size(); i++) {
			StaffWorkStockModel model = arrListGiftItem.get(i);
			int selectedQty = databaseHelper.getSumOfTotalQty(model.getItemCode(), Util.TYPE_GIFT);
			int tempQoh = Integer.parseInt(model.getOriginalQoh()) - selectedQty;
			databaseHelper.updateItemTempInventory(model.getItemCode(), String.valueOf(tempQoh));
		}
	}

	/**
	 * Same calculation for samples, also starting at index 1, while isValidSampleItemInventory
	 * checks from index 0.
	 */
	private void updateSampleItemTempQoh() {
		for (int i = 1; i < arrListSampleItem.size(); i++) {
			StaffWorkStockModel model = arrListSampleItem.get(i);
			int selectedQty = databaseHelper.getSumOfTotalQty(model.getItemCode(), Util.TYPE_SAMPLE);
			int tempQoh = Integer.parseInt(model.getOriginalQoh()) - selectedQty;
			databaseHelper.updateItemTempInventory(model.getItemCode(), String.valueOf(tempQoh));
		}
	}
	/**
	 * Error dialog titled with a party name. OK always calls resetWorkWithSelection, so even the
	 * zero-quantity message puts worked-with text back to the load-time snapshot.
	 */
	private void displayDialog(final String name,final String msg){
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(name);
			builder.setMessage(msg);
			builder.setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					resetWorkWithSelection();
				}
			});
			builder.show();
	}

	/**
	 * Finds each party's T-code and saves its current business and remarks, storing "0" when
	 * current business is empty. The staff code comes from the application for MR and from the row
	 * for MANAGER; for any other type it keeps the previous row's value, starting as "".
	 */
	private void saveStaffWorkDoctorsData() {
		String staffCode = "";
		for (int i = 0; i < arrListParty.size(); i++) {
			if (loginModel.getStaffType().equalsIgnoreCase("MR"))
				staffCode = application.getStaffCode();
			else if (loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
				staffCode = arrListParty.get(i).getStaffCode();

			String partyCode = arrListParty.get(i).getPartyCode();
			String appTcode = databaseHelper.getTCode(staffCode, staffWorkCode, partyCode, false);

			if (TextUtils.isEmpty(arrListParty.get(i).getCurrentBusiness())) {
				databaseHelper.updateCurrentBusiness(staffWorkCode, "0", arrListParty.get(i).getRemarks(), appTcode);
			} else {
				databaseHelper.updateCurrentBusiness(staffWorkCode, arrListParty.get(i).getCurrentBusiness(), arrListParty
						.get(i).getRemarks(), appTcode);
			}
		}
	}

	/**
	 * For each party, deletes its worked-with links and inserts one for each staff entry whose
	 * name matches. A MANAGER login uses the row's work-with staff code to find the T-code. Names
	 * with no match in arrListWorkedWith add no link.
	 */
	private void saveStaffWorkDoctorsWorkedWithData() {
		String staffCode = "";

		for (int i = 0; i < arrListParty.size(); i++) {
			if (loginModel.getStaffType().equalsIgnoreCase("MR"))
				staffCode = application.getStaffCode();
			else if (loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
				staffCode = arrListParty.get(i).getWorkWithStaffCode();

			String appTCode = databaseHelper.getTCode(staffCode, staffWorkCode, arrListParty.get(i).getPartyCode(), false);
			String workedWithName = arrListParty.get(i).getWorkedWith();
			databaseHelper.deleteStaffWorkDoctorsWorkedWith(staffWorkCode, appTCode);

			if (!TextUtils.isEmpty(workedWithName)) {
				// The names come from setDefaultWorkedWithData joined with ", ", so splitting on
				// "," and trimming each piece recovers the names. A single name is compared
				// without trimming.
				if (workedWithName.contains(",")) {
					String[] arrStr = workedWithName.split(",");
					for (int j = 0; j < arrStr.length; j++) {
						for (int k = 0; k < arrListWorkedWith.size(); k++) {
							if (arrListWorkedWith.get(k).getStaffName().trim().equals(arrStr[j].trim())) {
								databaseHelper.insertStaffWorkDoctosWorkedWith(staffWorkCode, appTCode, arrListWorkedWith
										.get(k).getStaffCode());
							}
						}
					}
				} else {
					for (int j = 0; j < arrListWorkedWith.size(); j++) {
						if (arrListWorkedWith.get(j).getStaffName().equals(workedWithName)) {
							databaseHelper.insertStaffWorkDoctosWorkedWith(staffWorkCode, appTCode, arrListWorkedWith.get(j)
									.getStaffCode());
						}
					}
				}

				databaseHelper.updateDcrDistributionWorkWith(appTCode, arrListParty.get(i).getPartyCode(),
						workedWithName, arrListParty.get(i).getWorkedWithCode());
				databaseHelper.updateDcrDistributionWorkWithOriginal(appTCode, arrListParty.get(i).getPartyCode(),
						workedWithName, arrListParty.get(i).getWorkedWithCode());
				// Set only for rows that have worked-with text; rows without it still had their
				// old links deleted above.
				Util.isRecordUpdated = true;
			}
		}
	}

	/**
	 * Replaces each party's pitching rows with one row per slot whose name is set and is not the
	 * select-product prompt.
	 */
	private void saveStaffWorkDoctorsPItem() {
		String staffCode = "";
		for (int i = 0; i < arrListParty.size(); i++) {
			if (loginModel.getStaffType().equalsIgnoreCase("MR"))
				staffCode = application.getStaffCode();
			else if (loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
				staffCode = arrListParty.get(i).getStaffCode();

			String partyCode = arrListParty.get(i).getPartyCode();
			String appTCode = databaseHelper.getTCode(staffCode, staffWorkCode, partyCode, false);

			databaseHelper.deleteStaffWorkDoctorsPItem(staffWorkCode, appTCode);
			if (!TextUtils.isEmpty(arrListParty.get(i).getPitchingItem1())
					&& !arrListParty.get(i).getPitchingItem1()
							.equals(getString(R.string.dist_detail_select_pitching_product)))
				databaseHelper.insertStaffWorkDoctorsPItem(staffWorkCode, appTCode, arrListParty.get(i)
						.getPitchingItemCode1());

			if (!TextUtils.isEmpty(arrListParty.get(i).getPitchingItem2())
					&& !arrListParty.get(i).getPitchingItem2()
							.equals(getString(R.string.dist_detail_select_pitching_product)))
				databaseHelper.insertStaffWorkDoctorsPItem(staffWorkCode, appTCode, arrListParty.get(i)
						.getPitchingItemCode2());
		}
	}

	/**
	 * Clears all distribution detail rows for the work code once, before the loop, then inserts
	 * one item row per slot pair and one distribution row for each party.
	 */
	private void saveStaffWorkDoctorsItem() {
		databaseHelper.deleteDcrDistributionDetail(staffWorkCode);
		String staffCode = "";
		for (int i = 0; i < arrListParty.size(); i++) {
			if (loginModel.getStaffType().equalsIgnoreCase("MR"))
				staffCode = application.getStaffCode();
			else if (loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
				staffCode = arrListParty.get(i).getStaffCode();

			String partyCode = arrListParty.get(i).getPartyCode();
			String appTCode = databaseHelper.getTCode(staffCode, staffWorkCode, partyCode, false);

			databaseHelper.deleteStaffWorkDoctorsItem(staffWorkCode, appTCode);

			final String itemCode1 = arrListParty.get(i).getSampleItemCode1();
			final String itemCode2 = arrListParty.get(i).getSampleItemCode2();
			final String itemCode3 = arrListParty.get(i).getSampleItemCode3();
			final String itemCode4 = arrListParty.get(i).getSampleItemCode4();
			final String itemCode5 = arrListParty.get(i).getSampleItemCode5();

			final String item1 = arrListParty.get(i).getSampleItem1();
			final String item2 = arrListParty.get(i).getSampleItem2();
			final String item3 = arrListParty.get(i).getSampleItem3();
			final String item4 = arrListParty.get(i).getSampleItem4();
			final String item5 = arrListParty.get(i).getSampleItem5();

			final String qty1 = arrListParty.get(i).getSampleQty1();
			final String qty2 = arrListParty.get(i).getSampleQty2();
			final String qty3 = arrListParty.get(i).getSampleQty3();
			final String qty4 = arrListParty.get(i).getSampleQty4();
			final String qty5 = arrListParty.get(i).getSampleQty5();

			final String giftItemCode1 = arrListParty.get(i).getGiftItemCode1();
			final String giftItemCode2 = arrListParty.get(i).getGiftItemCode2();
			final String giftItemCode3 = arrListParty.get(i).getGiftItemCode3();
			final String giftItemCode4 = arrListParty.get(i).getGiftItemCode4();
			final String giftItemCode5 = arrListParty.get(i).getGiftItemCode5();

			final String giftItem1 = arrListParty.get(i).getGiftItem1();
			final String giftItem2 = arrListParty.get(i).getGiftItem2();
			final String giftItem3 = arrListParty.get(i).getGiftItem3();
			final String giftItem4 = arrListParty.get(i).getGiftItem4();
			final String giftItem5 = arrListParty.get(i).getGiftItem5();

			final String giftQty1 = arrListParty.get(i).getGiftQty1();
			final String giftQty2 = arrListParty.get(i).getGiftQty2();
			final String giftQty3 = arrListParty.get(i).getGiftQty3();
			final String giftQty4 = arrListParty.get(i).getGiftQty4();
			final String giftQty5 = arrListParty.get(i).getGiftQty5();

			// Slot n's sample and slot n's gift are stored together in one row.
			insertStaffWorkDoctorItemData(appTCode, itemCode1, item1, qty1, giftItemCode1, giftItem1, giftQty1);
			insertStaffWorkDoctorItemData(appTCode, itemCode2, item2, qty2, giftItemCode2, giftItem2, giftQty2);
			insertStaffWorkDoctorItemData(appTCode, itemCode3, item3, qty3, giftItemCode3, giftItem3, giftQty3);
			insertStaffWorkDoctorItemData(appTCode, itemCode4, item4, qty4, giftItemCode4, giftItem4, giftQty4);
			insertStaffWorkDoctorItemData(appTCode, itemCode5, item5, qty5, giftItemCode5, giftItem5, giftQty5);
		    String currentBusiness="";
			// A blank or whitespace-only current business falls back to the last business, while
			// saveStaffWorkDoctorsData stores "0" in that case. getCurrentBusiness must not be
			// null here.
			if(arrListParty.get(i).getCurrentBusiness().trim().length()==0){
				currentBusiness=arrListParty.get(i).getLastBusiness();
			}else{
				currentBusiness=arrListParty.get(i).getCurrentBusiness();
				if(TextUtils.isEmpty(currentBusiness.trim())){
					currentBusiness=arrListParty.get(i).getLastBusiness();
				}
			}
			databaseHelper.insertDcrDistribution(staffCode, staffWorkCode, arrListParty.get(i).getPartyName(), arrListParty
					.get(i).getPartyCode(), arrListParty.get(i).getPeriod(), arrListParty.get(i).getAddress(), arrListParty
					.get(i).getLastVisitDate(), currentBusiness, arrListParty.get(i)
					.getWorkedWith(), arrListParty.get(i).getWorkedWithCode(), arrListParty.get(i).getRemarks(), arrListParty
					.get(i).getPitchingItem1(), arrListParty.get(i).getPitchingItem2(), arrListParty.get(i).getSampleItem1(),
					arrListParty.get(i).getSampleItem2(), arrListParty.get(i).getSampleItem3(), arrListParty.get(i)
							.getSampleItem4(), arrListParty.get(i).getSampleItem5(), arrListParty.get(i).getSampleItemCode1(),
					arrListParty.get(i).getSampleItemCode2(), arrListParty.get(i).getSampleItemCode3(), arrListParty.get(i)
							.getSampleItemCode4(), arrListParty.get(i).getSampleItemCode5(), arrListParty.get(i).getSampleQty1(),
					arrListParty.get(i).getSampleQty2(), arrListParty.get(i).getSampleQty3(), arrListParty.get(i)
							.getSampleQty4(), arrListParty.get(i).getSampleQty5(), arrListParty.get(i).getGiftItem1(),
					arrListParty.get(i).getGiftItem2(), arrListParty.get(i).getGiftItem3(), arrListParty.get(i).getGiftItem4(),
					arrListParty.get(i).getGiftItem5(), arrListParty.get(i).getGiftItemCode1(), arrListParty.get(i)
							.getGiftItemCode2(), arrListParty.get(i).getGiftItemCode3(), arrListParty.get(i).getGiftItemCode4(),
					arrListParty.get(i).getGiftItemCode5(), arrListParty.get(i).getGiftQty1(), arrListParty.get(i).getGiftQty2(),
					arrListParty.get(i).getGiftQty3(), arrListParty.get(i).getGiftQty4(), arrListParty.get(i).getGiftQty5(), 0,
					true);
		}
	}

	/**
	 * Both sides valid (non-empty name, code not "0") gives one combined row; only the sample side
	 * gives gift fields of "0"; only the gift side gives sample fields of "0"; neither gives no
	 * row. A code is compared only after its name is found non-empty.
	 */
	private void insertStaffWorkDoctorItemData(final String appTCode, final String itemCode, final String itemName,
			final String qty, final String giftItemCode, final String giftItemName, final String giftQty) {
		if (!TextUtils.isEmpty(itemName) && !itemCode.equals("0") && !TextUtils.isEmpty(giftItemName)
				&& !giftItemCode.equals("0"))
			databaseHelper.insertStaffWorkDoctorsItem(staffWorkCode, appTCode, itemCode, qty, giftItemCode, giftQty, "",
					"0", "0", "0", "0");
		else if (!TextUtils.isEmpty(itemName) && !itemCode.equals("0"))
			databaseHelper.insertStaffWorkDoctorsItem(staffWorkCode, appTCode, itemCode, qty, "0", "0", "", "0",
					"0", "0", "0");
		else if (!TextUtils.isEmpty(giftItemName) && !giftItemCode.equals("0"))
			databaseHelper.insertStaffWorkDoctorsItem(staffWorkCode, appTCode, "0", "0", giftItemCode, giftQty, "",
					"0", "0", "0", "0");
	}

	/**
	 * Save runs the full validation and save chain; previous pops the back stack without saving.
	 */
	@Override
	public void onClick(final View v) {
		if (v == btnSaveNext) {
			saveAndNext();
		} else if (v == btnPrevious) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else if (v == btnClose) {
			// Only worked-with mode writes anything when the dialog closes: the selected names and
			// codes are rebuilt from the flags and stored on the row at selectedPosition. In other
			// modes, closing just dismisses the dialog.
			dialog.dismiss();
			if (selection.equals(WORKED_WITH)) {
				PartyModel model = arrListParty.get(selectedPosition);
				String staffName = setDefaultWorkedWithData();
				String staffCode = setDefaultWorkedWithCodeData();
				model.setWorkWith(staffName);
				model.setWorkWithCode(staffCode);
				updateSelectedItem(model);
			}
		}
	}

	/**
	 * Dismisses the dialog, then applies the tapped entry to slot selectedItem of row
	 * selectedPosition according to selection. The row is always written back and the list
	 * refreshed at the end, even when a duplicate was rejected.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		dialog.dismiss();
		final PartyModel partyModel = arrListParty.get(selectedPosition);
		if (selection.equals(PITCHING_PRODUCT_1) || selection.equals(PITCHING_PRODUCT_2)) {
			WriteLog.v("TAG", "arrListItemGroup.get(position).getItemName() : "
					+ arrListItemGroup.get(position).getItemName());
			WriteLog.v("TAG", "arrListItemGroup.get(position).getItemCode() : "
					+ arrListItemGroup.get(position).getItemCode());
			// Rejects a product already in either pitching slot, codes "0" excepted. Picking the
			// product a slot already holds also counts as a duplicate, so the row stays unchanged.
			if (isItemExists(partyModel.getPitchingItemCode1().trim(), partyModel.getPitchingItemCode2().trim().trim(),
					arrListItemGroup.get(position).getItemCode())) {
				Util.displayDialog(getActivity(), getActivity().getString(R.string.product_already_selected));
				if (arrListItemGroup.get(position).getItemCode().equals("0")) {
					if (selectedItem == 1)
						partyModel.setPitchingItem1(getString(R.string.dist_detail_item_select_sample_item_header));
					else
						partyModel.setPitchingItem2(getString(R.string.dist_detail_item_select_sample_item_header));
				}
			} else {
				if (selectedItem == 1) {
					partyModel.setPitchingItem1(arrListItemGroup.get(position).getItemName());
					partyModel.setPitchingItemCode1(arrListItemGroup.get(position).getItemCode());
				} else {
					partyModel.setPitchingItem2(arrListItemGroup.get(position).getItemName());
					partyModel.setPitchingItemCode2(arrListItemGroup.get(position).getItemCode());
				}
				WriteLog.v("TAG", "partyModel.getPitchingItemCode1()" + partyModel.getPitchingItemCode1());
				WriteLog.v("TAG", "partyModel.getPitchingItemCode2()" + partyModel.getPitchingItemCode2());
			}
		} else if (selection.equals(SELECT_SAMPLE_ITEM)) {
			// Builds the display string "name(pack)(qoh)". Duplicate detection compares this
			// string with the stored slot strings, so it matches only when name, pack and current
			// quantity are all equal.
			String name = arrListSampleItem.get(position).getItemName() + "("
					+ arrListSampleItem.get(position).getPack() + ")(" + arrListSampleItem.get(position).getQoh() + ")";
			String itemCode = arrListSampleItem.get(position).getItemCode();

			// Slots whose text starts with "---" are set to "" before the comparison; the change
			// stays on the row even if the pick is then rejected.
			if (partyModel.getSampleItem1().startsWith("---"))
				partyModel.setSampleItem1("");
			if (partyModel.getSampleItem2().startsWith("---"))
				partyModel.setSampleItem2("");
			if (partyModel.getSampleItem3().startsWith("---"))
				partyModel.setSampleItem3("");
			if (partyModel.getSampleItem4().startsWith("---"))
				partyModel.setSampleItem4("");
			if (partyModel.getSampleItem5().startsWith("---"))
				partyModel.setSampleItem5("");

			if (isSampleItemExists(partyModel.getSampleItem1(), partyModel.getSampleItem2(),
					partyModel.getSampleItem3(), partyModel.getSampleItem4(), partyModel.getSampleItem5(), name)) {

				Util.displayDialog(getActivity(), getActivity().getString(R.string.sample_already_selected));
				if (itemCode.equals("0")) {
					if (selectedItem == 1) {
						partyModel.setSampleItem1(getString(R.string.dist_detail_item_select_sample_item_header));
						partyModel.setSampleItemCode1("0");
						partyModel.setSampleQty1("");
						partyModel.setSampleItemPosition1(0);
						partyModel.setSampleItemQtyEnable1(false);
					} else if (selectedItem == 2) {
						partyModel.setSampleItem2(getString(R.string.dist_detail_item_select_sample_item_header));
						partyModel.setSampleItemCode2("0");
						partyModel.setSampleQty2("");
						partyModel.setSampleItemPosition2(0);
						partyModel.setSampleItemQtyEnable2(false);
					} else if (selectedItem == 3) {
						partyModel.setSampleItem3(getString(R.string.dist_detail_item_select_sample_item_header));
						partyModel.setSampleItemCode3("0");
						partyModel.setSampleQty3("");
						partyModel.setSampleItemPosition3(0);
						partyModel.setSampleItemQtyEnable3(false);
					} else if (selectedItem == 4) {
						partyModel.setSampleItem4(getString(R.string.dist_detail_item_select_sample_item_header));
						partyModel.setSampleItemCode4("0");
						partyModel.setSampleQty4("");
						partyModel.setSampleItemPosition4(0);
						partyModel.setSampleItemQtyEnable4(false);
					} else if (selectedItem == 5) {
						partyModel.setSampleItem5(getString(R.string.dist_detail_item_select_sample_item_header));
						partyModel.setSampleItemCode5("0");
						partyModel.setSampleQty5("");
						partyModel.setSampleItemPosition5(0);
						partyModel.setSampleItemQtyEnable5(false);
					}
				}
			} else {
				// Accepts the pick: stores the list position, display string and code. Choosing
				// the prompt entry disables and clears the quantity; any other item enables
				// quantity entry.
				if (selectedItem == 1) {
					partyModel.setSampleItemPosition1(position);
					partyModel.setSampleItem1(name);
					partyModel.setSampleItemCode1(arrListSampleItem.get(position).getItemCode());
					if (arrListSampleItem.get(position).getItemName()
							.equalsIgnoreCase(getString(R.string.dist_detail_item_select_sample_item_header))) {
						partyModel.setSampleItemQtyEnable1(false);
						partyModel.setSampleQty1("");
					} else {
						partyModel.setSampleItemQtyEnable1(true);
                    }
				} else if (selectedItem == 2) {
					partyModel.setSampleItemPosition2(position);
					partyModel.setSampleItem2(name);
					partyModel.setSampleItemCode2(arrListSampleItem.get(position).getItemCode());
					if (arrListSampleItem.get(position).getItemName()
							.equalsIgnoreCase(getString(R.string.dist_detail_item_select_sample_item_header))) {
						partyModel.setSampleItemQtyEnable2(false);
						partyModel.setSampleQty2("");
					} else {
						partyModel.setSampleItemQtyEnable2(true);
                    }
				} else if (selectedItem == 3) {
					partyModel.setSampleItemPosition3(position);
					partyModel.setSampleItem3(name);
					partyModel.setSampleItemCode3(arrListSampleItem.get(position).getItemCode());
					if (arrListSampleItem.get(position).getItemName()
							.equalsIgnoreCase(getString(R.string.dist_detail_item_select_sample_item_header))) {
						partyModel.setSampleItemQtyEnable3(false);
						partyModel.setSampleQty3("");
					} else {
						partyModel.setSampleItemQtyEnable3(true);
                    }
				} else if (selectedItem == 4) {
					partyModel.setSampleItemPosition4(position);
					partyModel.setSampleItem4(name);
					partyModel.setSampleItemCode4(arrListSampleItem.get(position).getItemCode());
					if (arrListSampleItem.get(position).getItemName()
							.equalsIgnoreCase(getString(R.string.dist_detail_item_select_sample_item_header))) {
						partyModel.setSampleItemQtyEnable4(false);
						partyModel.setSampleQty4("");
					} else {
						partyModel.setSampleItemQtyEnable4(true);
                    }
				} else if (selectedItem == 5) {
					partyModel.setSampleItemPosition5(position);
					partyModel.setSampleItem5(name);
					partyModel.setSampleItemCode5(arrListSampleItem.get(position).getItemCode());
					if (arrListSampleItem.get(position).getItemName()
							.equalsIgnoreCase(getString(R.string.dist_detail_item_select_sample_item_header))) {
						partyModel.setSampleItemQtyEnable5(false);
						partyModel.setSampleQty5("");
					} else {
						partyModel.setSampleItemQtyEnable5(true);
                    }
				}
			}
		} else if (selection.equals(SELECT_GIFT_ITEM)) {
			// Gift display string is "name (pack PCS) (tempQoh)". A blank code becomes "0", and
			// duplicates are found by comparing item codes across the five gift slots.
			String name = arrListGiftItem.get(position).getItemName() + " ("
					+ arrListGiftItem.get(position).getPack() + " PCS) (" + arrListGiftItem.get(position).getTempQoh()
					+ ")";
			String itemCode = !TextUtils.isEmpty(arrListGiftItem.get(position).getItemCode().trim()) ? arrListGiftItem
					.get(position).getItemCode() : "0";
			if (isGiftItemExists(partyModel.getGiftItemCode1(), partyModel.getGiftItemCode2(),
					partyModel.getGiftItemCode3(), partyModel.getGiftItemCode4(), partyModel.getGiftItemCode5(),
					itemCode)) {
				Util.displayDialog(getActivity(), getActivity().getString(R.string.gift_already_selected));
				if (itemCode.equals("0")) {
					if (selectedItem == 1) {
						partyModel.setGiftItem1(getString(R.string.dist_detail_item_select_item_header));
						partyModel.setGiftItemCode1("");
						partyModel.setGiftQty1("");
					} else if (selectedItem == 2) {
						partyModel.setGiftItem2(getString(R.string.dist_detail_item_select_item_header));
						partyModel.setGiftItemCode2("");
						partyModel.setGiftQty2("");
					} else if (selectedItem == 3) {
						partyModel.setGiftItem3(getString(R.string.dist_detail_item_select_item_header));
						partyModel.setGiftItemCode3("");
						partyModel.setGiftQty3("");
					} else if (selectedItem == 4) {
						partyModel.setGiftItem4(getString(R.string.dist_detail_item_select_item_header));
						partyModel.setGiftItemCode4("");
						partyModel.setGiftQty4("");
					} else if (selectedItem == 5) {
						partyModel.setGiftItem5(getString(R.string.dist_detail_item_select_item_header));
						partyModel.setGiftItemCode5("");
						partyModel.setGiftQty5("");
					}
				}
			} else {
				// Before filling a slot, two database checks run: the item is already recorded for
				// this party, or it already has gift stock under this work code. Either one shows
				// the duplicate message and leaves the slot unchanged. Otherwise the slot gets the
				// name and code, with a default quantity of "1", or blank for the prompt entry.
				if (selectedItem == 1) {
					if (!databaseHelper.isDuplicateItemExists(partyModel.getPartyCode(),
							arrListGiftItem.get(position).getItemCode())) {
						if (!databaseHelper.isDuplicateGiftItemStock(staffWorkCode, partyModel.getPartyCode(),
								arrListGiftItem.get(position).getItemCode())) {
							partyModel.setGiftItem1(name);
							if (arrListGiftItem
									.get(position)
									.getItemName()
									.equalsIgnoreCase(
											getString(R.string.dist_detail_item_select_item_header))) {
								partyModel
										.setGiftItem1(getString(R.string.dist_detail_item_select_item_header));
								partyModel.setGiftQty1("");
							} else
								partyModel.setGiftQty1("1");
							partyModel.setGiftItemCode1(arrListGiftItem.get(position).getItemCode());
						} else {
							Util.displayDialog(getActivity(), getString(R.string.duplicate_gift_item_found));
						}
					} else {
						Util.displayDialog(getActivity(), getString(R.string.duplicate_gift_item_found));
					}
				} else if (selectedItem == 2) {
					if (!databaseHelper.isDuplicateItemExists(partyModel.getPartyCode(),
							arrListGiftItem.get(position).getItemCode())) {
						if (!databaseHelper.isDuplicateGiftItemStock(staffWorkCode, partyModel.getPartyCode(),
								arrListGiftItem.get(position).getItemCode())) {
							partyModel.setGiftItem2(name);
							if (arrListGiftItem
									.get(position)
									.getItemName()
									.equalsIgnoreCase(
											getString(R.string.dist_detail_item_select_item_header))) {
								partyModel
										.setGiftItem2(getString(R.string.dist_detail_item_select_item_header));
								partyModel.setGiftQty2("");
							} else
								partyModel.setGiftQty2("1");
							partyModel.setGiftItemCode2(arrListGiftItem.get(position).getItemCode());
						} else {
							Util.displayDialog(getActivity(), getString(R.string.duplicate_gift_item_found));
						}
					} else {
						Util.displayDialog(getActivity(), getString(R.string.duplicate_gift_item_found));
					}
				} else if (selectedItem == 3) {
					if (!databaseHelper.isDuplicateItemExists(partyModel.getPartyCode(),
							arrListGiftItem.get(position).getItemCode())) {
						if (!databaseHelper.isDuplicateGiftItemStock(staffWorkCode, partyModel.getPartyCode(),
								arrListGiftItem.get(position).getItemCode())) {
							partyModel.setGiftItem3(name);
							if (arrListGiftItem
									.get(position)
									.getItemName()
									.equalsIgnoreCase(
											getString(R.string.dist_detail_item_select_item_header))) {
								partyModel
										.setGiftItem3(getString(R.string.dist_detail_item_select_item_header));
								partyModel.setGiftQty3("");
							} else
								partyModel.setGiftQty3("1");
							partyModel.setGiftItemCode3(arrListGiftItem.get(position).getItemCode());
						} else {
							Util.displayDialog(getActivity(), getString(R.string.duplicate_gift_item_found));
						}
					} else {
						Util.displayDialog(getActivity(), getString(R.string.duplicate_gift_item_found));
					}
				} else if (selectedItem == 4) {
					if (!databaseHelper.isDuplicateItemExists(partyModel.getPartyCode(),
							arrListGiftItem.get(position).getItemCode())) {
						if (!databaseHelper.isDuplicateGiftItemStock(staffWorkCode, partyModel.getPartyCode(),
								arrListGiftItem.get(position).getItemCode())) {
							partyModel.setGiftItem4(name);
							if (arrListGiftItem
									.get(position)
									.getItemName()
									.equalsIgnoreCase(
											getString(R.string.dist_detail_item_select_item_header))) {
								partyModel
										.setGiftItem4(getString(R.string.dist_detail_item_select_item_header));
								partyModel.setGiftQty4("");
							} else
								partyModel.setGiftQty4("1");
							partyModel.setGiftItemCode4(arrListGiftItem.get(position).getItemCode());
						} else {
							Util.displayDialog(getActivity(), getString(R.string.duplicate_gift_item_found));
						}
					} else {
						Util.displayDialog(getActivity(), getString(R.string.duplicate_gift_item_found));
					}
				} else if (selectedItem == 5) {
					if (!databaseHelper.isDuplicateItemExists(partyModel.getPartyCode(),
							arrListGiftItem.get(position).getItemCode())) {
						if (!databaseHelper.isDuplicateGiftItemStock(staffWorkCode, partyModel.getPartyCode(),
								arrListGiftItem.get(position).getItemCode())) {
							partyModel.setGiftItem5(name);
							if (arrListGiftItem
									.get(position)
									.getItemName()
									.equalsIgnoreCase(
											getString(R.string.dist_detail_item_select_item_header))) {
								partyModel
										.setGiftItem5(getString(R.string.dist_detail_item_select_item_header));
								partyModel.setGiftQty5("");
							} else
								partyModel.setGiftQty5("1");
							partyModel.setGiftItemCode5(arrListGiftItem.get(position).getItemCode());
						} else {
							Util.displayDialog(getActivity(), getString(R.string.duplicate_gift_item_found));
						}
					} else {
						Util.displayDialog(getActivity(), getString(R.string.duplicate_gift_item_found));
					}
				}
			}
		}
		updateSelectedItem(partyModel);
	}

	/**
	 * Relies on selectedPosition still pointing at the row the picker was opened for.
	 */
	private void updateSelectedItem(final PartyModel partyModel) {
		arrListParty.set(selectedPosition, partyModel);
		distributionDetailAdapter.notifyDataSetChanged();
	}

	/**
	 * Compares the given name with each of the five stored values; stored values equal to "0"
	 * never match.
	 */
	private boolean isSampleItemExists(final String itemCode1, final String itemCode2, final String itemCode3,
			final String itemCode4, final String itemCode5, final String name) {
		if ((!itemCode1.equals("0") && itemCode1.equals(name))
				|| (!itemCode2.equals("0") && itemCode2.equals(name))
				|| (!itemCode3.equals("0") && itemCode3.equals(name))
				|| (!itemCode4.equals("0") && itemCode4.equals(name))
				|| (!itemCode5.equals("0") && itemCode5.equals(name)))
			return true;
		else
			return false;
	}

	/**
	 * Compares the given code with each of the five gift codes; stored codes equal to "0" never
	 * match.
	 */
	private boolean isGiftItemExists(final String itemCode1, final String itemCode2, final String itemCode3,
			final String itemCode4, final String itemCode5, final String name) {
		if ((!itemCode1.equals("0") && itemCode1.equals(name))
				|| (!itemCode2.equals("0") && itemCode2.equals(name))
				|| (!itemCode3.equals("0") && itemCode3.equals(name))
				|| (!itemCode4.equals("0") && itemCode4.equals(name))
				|| (!itemCode5.equals("0") && itemCode5.equals(name)))
			return true;
		else
			return false;
	}

	/**
	 * Returns true when either pitching code equals itemCode; stored codes equal to "0" never
	 * match.
	 */
	private boolean isItemExists(final String itemCode1, final String itemCode2, final String itemCode) {
		if ((!itemCode1.equals("0") && itemCode1.equals(itemCode))
				|| (!itemCode2.equals("0") && itemCode2.equals(itemCode)))
			return true;
		else
			return false;
	}

}
