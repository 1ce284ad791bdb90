/*
 * Records a sales visit report's chemist meetings as a fixed set of rows, each holding a chemist,
 * up to four selling competitors and one gift item with its quantity. One shared full-data dialog
 * serves both chemist and gift-item picking. showChemistData and showGiftItemData swap its adapter
 * and store `selection` and `selectedPosition`, and onItemClick reads both to update the right
 * row. onCreateView derives the selected MR and route codes before initComponents, because the
 * chemist web-service task sends those route codes. Save/next runs isValidData, isValid and the
 * channel-team check, then updateInventory before saveData, then navigates. Previous may first
 * give distribution gift stock back through a confirmation dialog.
 */
package com.talnevo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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
import com.talnevo.adapter.ChemistAdapter;
import com.talnevo.adapter.ItemMasterAdapter;
import com.talnevo.adapter.MeetingWithChemistAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.ChemistModel;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.PartyModel;
import com.talnevo.model.SelectMrAndRouteForChemist;
import com.talnevo.model.SelectedChemistModel;
import com.talnevo.model.SelectedMrAndRoute;
import com.talnevo.model.StaffWorkChemistModel;
import com.talnevo.model.StaffWorkDoctorsItemModel;
import com.talnevo.model.StaffWorkStockModel;
import com.talnevo.model.TerritoryModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSChemist;

import java.util.ArrayList;

/**
 * Acts as the click listener for the save, previous and close buttons and as the item listener for
 * the shared full-data list.
 */
public class MeetingWithChemistFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/** Declare view */
	private View inflatedView;
	private ImageButton imgBtnSaveNext;
	private ImageButton imgBtnPrevious;
	private ListView lstViewMeetingWithChemist;
	private ListView lstViewFullData;
	private Button btnClose;
	/** Declare application class instance */
	private MankindApplication application;
	/** Declare database class instance */
	private DatabaseHelper databaseHelper;
	/** Declare Chemist adapter instance */
	private ChemistAdapter chemistAdapter;
	/** Declare Item adapter instance */
	private ItemMasterAdapter giftItemAdapter;
	/** Declare full data dialog instance */
	private Dialog dialog;
	/** Declare ArrayList for Chemist */
	private ArrayList<ChemistModel> arrListChemist;
	/** Declare ArrayList for Gift Item */
	private ArrayList<StaffWorkStockModel> arrListGiftItem;
	/** Declare Meeting with chemist adapter instance */
	private MeetingWithChemistAdapter adapter;
	/** Declare Meeting with chemist array list */
	private ArrayList<StaffWorkChemistModel> arrListStaffWorkChemist;
	
	/**
	 * Read from preferences in initComponents, before any row is loaded; every database read and
	 * write on this screen is keyed by it.
	 */
	private String staffWorkCode = "";
	
	/**
	 * Taken from the SelectedMrAndRoute singleton; only entries whose full-selected flag is 1 feed
	 * tCodeOfRoute.
	 */
	private ArrayList<TerritoryModel> arrListSelectRoute;
	// Selection modes of the full data dialog
		private final String SELECT_CHEMIST="SELECT_CHEMIST";
		private final String SELECT_ITEM="SELECT_ITEM";
		/**
		 * Stays null until showChemistData or showGiftItemData runs, and onItemClick compares it
		 * against the two constants above.
		 */
		private String selection;
		/** Declare Progress Dialog */
		private ProgressDialog progressDialog;
		/** Store selected item position */
		private int selectedPosition = 0;

		/**
		 * Process-wide singletons, so values written here are visible to other screens that call
		 * getInstance.
		 */
		SelectedMrAndRoute selectedMrAndRoute = SelectedMrAndRoute.getInstance();
		SelectMrAndRouteForChemist selectMrAndRouteForChemist = SelectMrAndRouteForChemist.getInstance();
		/**
		 * Comma-joined codes built in onCreateView, for example "S1,S2"; both stay "" when nothing
		 * is selected.
		 */
		private String staffCodesOfMr="",tCodeOfRoute="";
		ArrayList<String> listOfSelectedMr = new ArrayList<String>();
		ArrayList<String> listOfSelectedRoute = new ArrayList<String>();
		/**
		 * Worked-with entries of the current entry; only those flagged full-view-selected with
		 * staff type "MR" contribute to staffCodesOfMr.
		 */
		private ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith;
		/**
		 * Receives arrListChemist in saveData so a later screen can see which chemists were marked
		 * selected.
		 */
		SelectedChemistModel selectedChemistModel = SelectedChemistModel.getInstance();
		/**
		 * Written by isChemistSelectionEmpty, which onClick calls just before reading this flag.
		 */
		private boolean isOneRecordSelected = false;
		

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		inflatedView = inflater.inflate(R.layout.fragment_meeting_with_chemist, container, false);
		
		Util.setHeader(getActivity(), 8, 0, "DCR >> Meeting With Chemist");
		
		// A NullPointerException from a missing singleton list stops the gathering, but the view
		// is still built; the codes then keep their earlier values, "" on first creation.
		try {
			arrListWorkedWith = selectedMrAndRoute.getArrListWorkedWith();
			arrListSelectRoute = selectedMrAndRoute.getArrListSelectRoute();

			listOfSelectedMr.clear();
			listOfSelectedRoute.clear();
			// Example: three worked-with entries, two marked full-view-selected and one of those
			// of type "MR", yield one staff code.
			for (int i = 0; i < arrListWorkedWith.size(); i++) {
				if (arrListWorkedWith.get(i).getFullViewSelected() == 1) {
					if (arrListWorkedWith.get(i).getStaffType().equals("MR")) {
						listOfSelectedMr.add(arrListWorkedWith.get(i).getStaffCode());
					}
				}
			}
			
			for (int i = 0; i < arrListSelectRoute.size(); i++) {
				if (arrListSelectRoute.get(i).getFullSelected() == 1) {
					listOfSelectedRoute.add(arrListSelectRoute.get(i).gettCode());
				}
			}
			
			// TextUtils.join puts commas between elements only, so ["T1","T2"] becomes "T1,T2" and
			// an empty list becomes "".
			staffCodesOfMr = TextUtils.join(",", listOfSelectedMr);
			tCodeOfRoute = TextUtils.join(",", listOfSelectedRoute);

		} catch (NullPointerException e) {
			System.out.print(e);
		}

		// Runs after the codes are built, because initComponents may start the task that sends
		// tCodeOfRoute.
		initComponents();

		return inflatedView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * This method initialize all components like variables and views etc.
	 */
	private void initComponents() {
		// Initialization of application and database class instance and return
		// DatabaseHelper instance
		application = (MankindApplication) getActivity().getApplicationContext();
		// The helper comes from the application object, so this fragment and the background task
		// use the same database instance.
		databaseHelper = application.getDatabaseHelper();
		
		// initialization of all visual components
		imgBtnSaveNext = (ImageButton) inflatedView.findViewById(R.id.fragment_meeting_with_chemist_imgbtn_save_next);
		imgBtnPrevious = (ImageButton) inflatedView.findViewById(R.id.fragment_meeting_with_chemist_imgbtn_previous);
		lstViewMeetingWithChemist = (ListView) inflatedView.findViewById(R.id.fragment_meeting_with_chemist_lstview_chemist);

		// Initialize dialog box components
		dialog = new Dialog(getActivity(), R.style.Theme_Total_Transparent);
		dialog.setContentView(R.layout.dialog_full_data);

		lstViewFullData = (ListView) dialog.findViewById(R.id.dialog_full_data_listview_full_data);
		btnClose = (Button) dialog.findViewById(R.id.dialog_full_data_btn_close);
		
		
		// Created empty just before fillStaffWorkChemistData, which appends to it.
		arrListStaffWorkChemist = new ArrayList<StaffWorkChemistModel>();
		
		SharedPreferences preferences = application.getPreferences();
		// Must be read before fillStaffWorkChemistData, which looks up and inserts rows under this
		// code.
		staffWorkCode = preferences.getString(getString(R.string.pref_staff_work_code), "");
		
		fillStaffWorkChemistData();
		
		// The adapter is given the fragment itself rather than the activity, and it shares the
		// same row list that onItemClick edits.
		adapter = new MeetingWithChemistAdapter(MeetingWithChemistFragment.this, arrListStaffWorkChemist);
		lstViewMeetingWithChemist.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		

			// When application.getMCount() is at most 10, chemists load from the local table at
			// once. Otherwise the table is cleared and MeetingWithChemistTask fetches them. Until
			// that task succeeds, chemistAdapter stays null and showChemistData does nothing.
			if(application.getMCount()<=10){
				arrListChemist = new ArrayList<ChemistModel>();
				arrListChemist.addAll(databaseHelper.getChemistData(staffWorkCode));
				chemistAdapter = new ChemistAdapter(getActivity(), arrListChemist);
			}else{
				databaseHelper.deleteChemist();
				new MeetingWithChemistTask().execute();
				
			}
		
		// Gift items for the pick dialog; isValid, updateGiftItemTempQoh and the back-navigation
		// checks all start at index 1, skipping the first entry.
		arrListGiftItem = new ArrayList<StaffWorkStockModel>();
		arrListGiftItem.addAll(databaseHelper.getStaffWorkStockSampleGiftData(false));
		
		giftItemAdapter = new ItemMasterAdapter(MeetingWithChemistFragment.this, arrListGiftItem);
		
		
		// Set listener for imageview button and listview
		imgBtnSaveNext.setOnClickListener(this);
		imgBtnPrevious.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		lstViewFullData.setOnItemClickListener(this);
		
	}

	/**
	 * Reuses stored rows for this staffWorkCode when they exist. Otherwise it builds placeholder
	 * rows and inserts each one, so the next visit takes the first branch. A placeholder has
	 * chemist code "0", gift item code "0", empty quantity and empty competitors, which the
	 * validation and save code treat as an unused row.
	 */
	private void fillStaffWorkChemistData() {
		if(databaseHelper.isDcrChemistExists(staffWorkCode)){
			arrListStaffWorkChemist.addAll(databaseHelper.getExistingDcrChemist(staffWorkCode));
		} else {

			// A company division code of "61" gets 20 placeholder rows; every other code gets 10.
			int listczise=0;
			if(application.getLoginModel().getCompDivCode().equalsIgnoreCase("61")){
				listczise=20;
			}else{
				listczise=10;
			}
			for (int i = 0; i < listczise; i++) {
				StaffWorkChemistModel staffWorkChemistModel = new StaffWorkChemistModel();
				
				staffWorkChemistModel.setChemistCode("0");
				staffWorkChemistModel.setChemistName(getString(R.string.meeting_with_chemist_select_chemist));
				staffWorkChemistModel.setCompleted(0);
				staffWorkChemistModel.setGiftItemCode("0");
				staffWorkChemistModel.setGiftItemName(getString(R.string.meeting_with_chemist_select_item));
				staffWorkChemistModel.setGiftQty("");
				staffWorkChemistModel.setCompetitor1("");
				staffWorkChemistModel.setCompetitor2("");
				staffWorkChemistModel.setCompetitor3("");
				staffWorkChemistModel.setCompetitor4("");
				staffWorkChemistModel.setButtonEnable(false);
				
				arrListStaffWorkChemist.add(staffWorkChemistModel);
				
				databaseHelper.insertDcrChemist(staffWorkCode,staffWorkChemistModel.getChemistCode(), staffWorkChemistModel.getChemistName(), 
						staffWorkChemistModel.getCompetitor1(), staffWorkChemistModel.getCompetitor2(), 
						staffWorkChemistModel.getCompetitor3(), staffWorkChemistModel.getCompetitor4(), 
						staffWorkChemistModel.getGiftItemName(), staffWorkChemistModel.getGiftItemCode(), 
						staffWorkChemistModel.getGiftQty(),0);
			}
		}
	}
	

	/**
	 * Fetches chemists for the selected routes off the UI thread, then rebuilds the chemist pick
	 * list from the local database.
	 */
	private class MeetingWithChemistTask extends
	AsyncTask<Void, Void, ArrayList<ChemistModel>> {

private WSChemist wsChemist;


@Override
protected void onPreExecute() {
	super.onPreExecute();
	// Created in onPreExecute on the UI thread, because it needs the activity; the same instance
	// is then used by doInBackground and by the success check in onPostExecute.
	wsChemist = new WSChemist(getActivity());
	// Kept in the fragment field so onPostExecute can dismiss it if it is showing.
	progressDialog = Util.getProgressDialog(getActivity());

}

@Override
protected ArrayList<ChemistModel> doInBackground(Void... params) {
	// Sends the comma-joined route codes built in onCreateView, for example "T1,T2".
	return wsChemist.executeWebservice(tCodeOfRoute);
}

@Override
protected void onPostExecute(ArrayList<ChemistModel> result) {
	super.onPostExecute(result);
	
	if (progressDialog != null && progressDialog.isShowing()) {
		progressDialog.dismiss();
	}

	// On success the list is filled from databaseHelper.getChemistData(staffWorkCode), not from
	// the returned list.
	if (wsChemist.isSuccess()) {

		arrListChemist = new ArrayList<ChemistModel>();
		
		arrListChemist.addAll(databaseHelper.getChemistData(staffWorkCode));
		chemistAdapter = new ChemistAdapter(getActivity(), arrListChemist);
		
		// Records which MR and route codes this chemist list was fetched for.
		selectMrAndRouteForChemist.setStaffCodeOfMr(staffCodesOfMr);
		selectMrAndRouteForChemist.settCodeOfRoute(tCodeOfRoute);
		
		// Mark chemists already chosen in the rows as selected
		for(int i=0;i<arrListStaffWorkChemist.size();i++){
			if(arrListStaffWorkChemist.get(i).isItemEnable()){
				for(int j=0;j<arrListChemist.size();j++){
					if(arrListChemist.get(j).getPartyCode().equalsIgnoreCase(arrListStaffWorkChemist.get(i).getChemistCode())){
						arrListChemist.get(j).setIsSelected(true);
					}
				}
			}
		}

		return;
	} else {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// On failure chemistAdapter is left unset, so the chemist dialog will not open until the
		// screen is built again.
		Util.displayDialog(getActivity(), "Please try again later.");
	}

}

}
/**
 * The row position is stored before the null check, so it is updated even when the adapter is not
 * ready and no dialog opens.
 */
public void showChemistData(int selectedPosition) {
	this.selectedPosition = selectedPosition;
	if (chemistAdapter == null) {
		return;
	}
	// Tells onItemClick that the next tap is a chemist pick for the stored row.
	selection=SELECT_CHEMIST;
	lstViewFullData.setAdapter(chemistAdapter);
	chemistAdapter.notifyDataSetChanged();
	dialog.show();
}

/**
 * Opens the shared dialog on the gift item list so the next tap sets the gift of the given row.
 */
public void showGiftItemData(int selectedPosition) {
	this.selectedPosition = selectedPosition;
	
	selection=SELECT_ITEM;
	lstViewFullData.setAdapter(giftItemAdapter);
	
	giftItemAdapter.notifyDataSetChanged();
	dialog.show();
}

/**
 * Replaces this entry's staff-work chemist records. It deletes them, then inserts one for each row
 * that has a chosen chemist, meaning a code other than "0". It also writes every row, placeholders
 * included, through insertDcrChemist so the screen can be rebuilt later.
 */
private void saveData() {
		
		int count = arrListStaffWorkChemist.size();
		String inventory="0";
		databaseHelper.deleteStaffWorkChemistData(staffWorkCode);
		for (int i = 0; i < count; i++) {
			
			// A blank gift code is stored as inventory "0"; otherwise the trimmed code is used.
			if(TextUtils.isEmpty(arrListStaffWorkChemist.get(i).getGiftItemCode().trim())){
				 inventory = "0";
			}else{
				 inventory = arrListStaffWorkChemist.get(i).getGiftItemCode().trim();
			}
			
			if(!arrListStaffWorkChemist.get(i).getChemistCode().equals("0")) {
				databaseHelper.insertStaffWorkChemist(staffWorkCode, arrListStaffWorkChemist.get(i).getCompetitor1(), arrListStaffWorkChemist.get(i).getCompetitor2(), 
						arrListStaffWorkChemist.get(i).getCompetitor3(), arrListStaffWorkChemist.get(i).getCompetitor4(), inventory, arrListStaffWorkChemist.get(i).getGiftQty(), arrListStaffWorkChemist.get(i).getChemistCode(),0);
			}
			databaseHelper.insertDcrChemist(staffWorkCode,arrListStaffWorkChemist.get(i).getChemistCode(), arrListStaffWorkChemist.get(i).getChemistName(), 
					arrListStaffWorkChemist.get(i).getCompetitor1(), arrListStaffWorkChemist.get(i).getCompetitor2(), 
					arrListStaffWorkChemist.get(i).getCompetitor3(), arrListStaffWorkChemist.get(i).getCompetitor4(), 
					arrListStaffWorkChemist.get(i).getGiftItemName(), arrListStaffWorkChemist.get(i).getGiftItemCode(), 
					arrListStaffWorkChemist.get(i).getGiftQty(),0);
			
		}
		// Hands the chemist list, with its selected flags, to the shared SelectedChemistModel.
		selectedChemistModel.setArrListChemist(arrListChemist);
	}
	
	/**
	 * This method delete all those routes which are not selected in current entry.
	 */
	private void deleteNotSelectedTerritory() {
		// For each selected chemist, finds the first territory whose code matches the chemist's
		// territory code. It then passes the joined names, codes and overnight flags of those
		// territories to updateUnSelectedTerritory.
		ArrayList<TerritoryModel> arrListUpdatedTerritory = new ArrayList<TerritoryModel>();
		ArrayList<TerritoryModel> arrListTerritory = new ArrayList<TerritoryModel>();
		ArrayList<DcrEntryWorkedWithModel> arrListWorkedWith = new ArrayList<DcrEntryWorkedWithModel>();
		
		SharedPreferences preferences = application.getPreferences();
		String dcrDate = preferences.getString(getString(R.string.pref_selected_dcr_date), "");
		
		// Worked-with data is loaded here because the manager branch needs it to pick territories.
		arrListWorkedWith.addAll(databaseHelper.getStaffHeirarchyData(dcrDate, staffWorkCode, false));
		
		if (application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
			arrListTerritory.addAll(databaseHelper.getTerritoryDataForManager(dcrDate, arrListWorkedWith, staffWorkCode, false));
		} else {
			arrListTerritory.addAll(databaseHelper.getTerritoryData(dcrDate, staffWorkCode));
		}
		
		StringBuilder tName = new StringBuilder();
		StringBuilder tCode = new StringBuilder();
		StringBuilder overnight = new StringBuilder();
		
		for (int i = 0; i < arrListChemist.size(); i++) {
			if (arrListChemist.get(i).isSelected()) {
				for (int j = 0; j < arrListTerritory.size(); j++) {
					if (arrListTerritory.get(j).gettCode().equals(arrListChemist.get(i).getTerritoryCode())) {
						arrListUpdatedTerritory.add(arrListTerritory.get(j));
						// The check is a substring test on the joined names, so a territory whose
						// name already appears in that text is not appended a second time.
						if(!tName.toString().contains(arrListTerritory.get(j).gettName().toString()))
						{
						tName.append(arrListTerritory.get(j).gettName() + ", ");
						tCode.append(arrListTerritory.get(j).gettCode() + ",");
						overnight.append(arrListTerritory.get(j).getOvernight() + ",");
						}
						break;
					}
				}
			}
		}
		
		// Nothing is written when no selected chemist matched a territory.
		if (tName.toString().length() > 0) {
			
			// Trims, then drops the last character: "North, South, " becomes "North, South,", then
			// "North, South"; a tCode of "1,2," becomes "1,2".
			tName.replace(0, tName.length(), tName.toString().trim().substring(0,tName.toString().trim().length() - 1));
			tCode.replace(0, tCode.length(), tCode.toString().trim().substring(0,tCode.toString().trim().length() - 1));
			overnight.replace(0, overnight.length(), overnight.toString().trim().substring(0,overnight.toString().trim().length() - 1));
			
			databaseHelper.updateUnSelectedTerritory(staffWorkCode,tName.toString(), tCode.toString(),overnight.toString());
		}
		
	}
	
	
	@Override
	public void onClick(View v) {
		
		// Save/next runs in a fixed order: row checks, then stock checks, then the channel-team
		// check, then inventory update and save, then navigation.
		if(v == imgBtnSaveNext){
			
			// isValidData shows its own message on failure, so this branch shows nothing more.
			if(isValidData()){
				if (isValid()) {
					// Must run before the flag below is read, since it recomputes
					// isOneRecordSelected from the current rows.
					isChemistSelectionEmpty();
					if (!isOneRecordSelected && application.getLoginModel().getIsChnlTeam().equalsIgnoreCase("1")) {
						Util.displayDialog(getActivity(), "Please Select Atleast One Chemist");
					}
					else{
						// Inventory is updated before saveData replaces the chemist records.
						updateInventory();
						saveData();
						// In deviation mode, an entry whose DCR complete value is 0 goes to
						// ChangeTpReasonFragment first. Otherwise, and outside deviation mode, the
						// skip-define-route preference chooses between Util.updateAll and
						// DefineRouteFragment.
						if(application.getPreferences().getBoolean(getString(R.string.pref_is_deviation), false)){

							if(databaseHelper.getExistingDcrEntryInfo(staffWorkCode).getDcrComplete()==0){
								Util.startFragment(new ChangeTpReasonFragment(), getActivity().getSupportFragmentManager(), "MeetingWithChemistFragment");
							}else{
								if (application.getPreferences().getBoolean(getString(R.string.pref_skip_define_route), false)) {
									Util.updateAll(application, getActivity());
								} else {
									Util.startFragment(new DefineRouteFragment(), getActivity().getSupportFragmentManager(), "MeetingWithChemistFragment");
								}
							}
						}else{
							if (application.getPreferences().getBoolean(getString(R.string.pref_skip_define_route), false)) {
								Util.updateAll(application, getActivity());
							} else {
								Util.startFragment(new DefineRouteFragment(), getActivity().getSupportFragmentManager(), "MeetingWithChemistFragment");
							}
						}
					}
				}
				else{
					Util.displayDialog(getActivity(), "Total gift item quantity is grater than actual stock of any of gift item.");
				}
			}
			
		} else if(v == imgBtnPrevious){
			
			// Going back without confirmation is allowed only when isAllowBackState finds no
			// conflicting doctor gift item.
			if(isAllowBackState()){
				getActivity().getSupportFragmentManager().popBackStackImmediate();
				
			} else{
				displayConfirmationDialog("All gift assigned in current DCR will be removed. You need to assign gift again. Confirm to continue.");
			}
			
		}else if(v == btnClose){
			dialog.dismiss();
		}
		
	}
	
	/**
	 * Returns false when some doctor gift record of this entry has no tCode in the database and
	 * its gift item code matches a stock item from index 1 on. The break ends only the inner loop,
	 * but once false the result stays false.
	 */
	private boolean isAllowBackState() {
		ArrayList<StaffWorkStockModel> arrListItem = new ArrayList<StaffWorkStockModel>();
		arrListItem.addAll(databaseHelper.getStaffWorkStockSampleGiftData(false));
				
		boolean isAllowBack = true;
		
		ArrayList<StaffWorkDoctorsItemModel> arrListWorkDoctorsItem = new ArrayList<StaffWorkDoctorsItemModel>();
		arrListWorkDoctorsItem.addAll(databaseHelper.getStaffWorkDoctorsItem(staffWorkCode));
		
		for (int i = 0; i < arrListWorkDoctorsItem.size(); i++) {
			StaffWorkDoctorsItemModel workDoctorsItemModel = arrListWorkDoctorsItem.get(i);
			if (!databaseHelper.isTCodeExists(staffWorkCode, workDoctorsItemModel.getStaffWorkDoctorCode())) {
				for (int j = 1; j < arrListItem.size(); j++) {
					StaffWorkStockModel workStockModel = arrListItem.get(j);
					if(workDoctorsItemModel.getGiftItemCode().equals(workStockModel.getItemCode()))
					{
						isAllowBack = false;
						break;
					}
				}
			}
		}
		return isAllowBack;
	}
	
	/**
	 * OK gives distribution gift quantities back to stock and then goes back one screen; Cancel
	 * only closes the dialog.
	 */
	private void displayConfirmationDialog(final String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(message);
		builder.setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ArrayList<StaffWorkStockModel> arrListGiftitem = new ArrayList<StaffWorkStockModel>();
				arrListGiftitem.addAll(databaseHelper.getStaffWorkStockSampleGiftData(false));
				
				ArrayList<PartyModel> arrListPartyModels = new ArrayList<PartyModel>();
				arrListPartyModels.addAll(databaseHelper.getExistingDistributionPartyInfo(staffWorkCode));
				
				// For each distribution party and each gift item from index 1, every one of the
				// five gift slots whose code matches the item adds its quantity to tempQoh. For
				// example, a tempQoh of "5" plus a matching slot quantity of "3" writes 8.
				for (int i = 0; i < arrListPartyModels.size(); i++) {
					PartyModel partyModel = arrListPartyModels.get(i);
					for (int j = 1; j < arrListGiftitem.size(); j++) {
						StaffWorkStockModel staffWorkStockModel = arrListGiftitem.get(j);
						// Integer.parseInt throws NumberFormatException if the stored value is not
						// a plain integer.
						int tempQoh = Integer.parseInt(staffWorkStockModel.getTempQoh());
						
						if (staffWorkStockModel.getItemCode().equals(partyModel.getGiftItemCode1())) {
							tempQoh += Integer.parseInt(partyModel.getGiftQty1());
							databaseHelper.udpateGiftItemStock(staffWorkCode, partyModel.getGiftItemCode1());
							databaseHelper.updateItemTempInventory(staffWorkStockModel.getItemCode(), String.valueOf(tempQoh));
						}
						if (staffWorkStockModel.getItemCode().equals(partyModel.getGiftItemCode2())) {
							tempQoh += Integer.parseInt(partyModel.getGiftQty2());
							databaseHelper.udpateGiftItemStock(staffWorkCode, partyModel.getGiftItemCode2());
							databaseHelper.updateItemTempInventory(staffWorkStockModel.getItemCode(), String.valueOf(tempQoh));
						}
						if (staffWorkStockModel.getItemCode().equals(partyModel.getGiftItemCode3())) {
							tempQoh += Integer.parseInt(partyModel.getGiftQty3());
							databaseHelper.udpateGiftItemStock(staffWorkCode, partyModel.getGiftItemCode3());
							databaseHelper.updateItemTempInventory(staffWorkStockModel.getItemCode(), String.valueOf(tempQoh));
						}
						if (staffWorkStockModel.getItemCode().equals(partyModel.getGiftItemCode4())) {
							tempQoh += Integer.parseInt(partyModel.getGiftQty4());
							databaseHelper.udpateGiftItemStock(staffWorkCode, partyModel.getGiftItemCode4());
							databaseHelper.updateItemTempInventory(staffWorkStockModel.getItemCode(), String.valueOf(tempQoh));
						}
						if (staffWorkStockModel.getItemCode().equals(partyModel.getGiftItemCode5())) {
							tempQoh += Integer.parseInt(partyModel.getGiftQty5());
							databaseHelper.udpateGiftItemStock(staffWorkCode, partyModel.getGiftItemCode5());
							databaseHelper.updateItemTempInventory(staffWorkStockModel.getItemCode(), String.valueOf(tempQoh));
						}
						
						// The running total is kept on the model so later parties add on top of
						// it.
						staffWorkStockModel.setTempQoh(String.valueOf(tempQoh));
						arrListGiftitem.set(j, staffWorkStockModel);
					}
				}
				
				
				
				// commit writes the preference synchronously before the back stack is popped.
				application.getPreferences().edit().putBoolean(getString(R.string.pref_is_from_distribution), false).commit();
				getActivity().getSupportFragmentManager().popBackStackImmediate();
			}
		});
		builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Returns the field itself, so changes made by the caller affect this screen's chemist list.
	 */
	public ArrayList<ChemistModel> getArrListChemist() {
		return arrListChemist;
	}

	/**
	 * Returns the live row list that the adapter displays.
	 */
	public ArrayList<StaffWorkChemistModel> getArrListStaffWorkChemist() {
		return arrListStaffWorkChemist;
	}
	
	/**
	 * Returns false when any gift item from index 1 has an empty original stock, or when the
	 * quantity chosen on this screen plus the quantity already recorded for chemists exceeds that
	 * stock. With one or no gift items it returns true.
	 */
	private boolean isValid() {
		boolean isValid = true;
		
		ArrayList<StaffWorkDoctorsItemModel> arrListWorkDoctorsItem = new ArrayList<StaffWorkDoctorsItemModel>();
		arrListWorkDoctorsItem.addAll(databaseHelper.getStaffWorkDoctorsItem(staffWorkCode));
	
		// Each item's selected quantity is reset to 0, then summed over the rows using that item
		// code, so repeated saves do not add up.
		for (int i = 1; i < arrListGiftItem.size(); i++) {
			StaffWorkStockModel giftItem = arrListGiftItem.get(i);
			giftItem.setSelectedItemQty(0);
			arrListGiftItem.set(i, giftItem);
			
			for (int j= 0; j < arrListStaffWorkChemist.size(); j++) {
				StaffWorkChemistModel workChemistModel = arrListStaffWorkChemist.get(j);
				
				if(giftItem.getItemCode().equals(workChemistModel.getGiftItemCode())){
					giftItem.setSelectedItemQty(giftItem.getSelectedItemQty() + Integer.parseInt(workChemistModel.getGiftQty()));
					arrListGiftItem.set(i, giftItem);
				}
			}
		}
		
		
		
		for (int i = 1; i < arrListGiftItem.size(); i++) {
			StaffWorkStockModel model = arrListGiftItem.get(i);
			
			if(!TextUtils.isEmpty(model.getOriginalQoh())){
				
				// Example: original stock "10", 4 chosen here and 7 already recorded gives 11 >
				// 10, so the result is false.
				if(model.getSelectedItemQty() + databaseHelper.getSumOfTotalQtyForChemist(staffWorkCode, arrListGiftItem.get(i).getItemCode(), Util.TYPE_GIFT) > Integer.valueOf(model.getOriginalQoh())){
					isValid = false;
					break;
				} else{
					isValid = true;
				}
			}else {
				isValid = false;
				break;
			}
		}
		return isValid;
	}
		
	/**
	 * Placeholder rows have an empty quantity and are skipped; each other row becomes one gift
	 * stock record of type gift for a chemist.
	 */
	private void saveGiftItemStockData() {
		
		for (int i = 0; i < arrListStaffWorkChemist.size(); i++) {
			StaffWorkChemistModel partyModel = arrListStaffWorkChemist.get(i);
			
			if (!TextUtils.isEmpty(partyModel.getGiftQty())) {
				databaseHelper.insertGiftItemStock(staffWorkCode, partyModel.getChemistCode(), partyModel.getGiftItemCode(), 
						Integer.parseInt(partyModel.getGiftQty()), Util.TYPE_GIFT, Util.CHEMIST);
			}
		}
		
	}
	
	/**
	 * This method update inventory means deduct gift quantity of chemist from inventory
	 */
	private void updateInventory() {
		// The order matters: old chemist gift records are deleted before new ones are inserted, so
		// the sums used for temp stock count each quantity once.
		deleteGiftItemData();
		saveGiftItemStockData();
		updateGiftItemTempQoh();
	}
	
	/**
	 * This method delete gift item stock entries of chemists.
	 */
	private void deleteGiftItemData() {
		databaseHelper.deleteItemStock(staffWorkCode, Util.TYPE_GIFT, Util.CHEMIST);
	}
	
	/**
	 * This method update temp qoh of gift items from original qoh minus total used quantity
	 */
	private void updateGiftItemTempQoh() {
		
		// Temp stock is original stock minus the total recorded gift quantity, for example 50 - 12
		// = 38; the result can be negative. Reached from onClick only after isValid has confirmed
		// that no original stock is empty.
		for (int i = 1; i < arrListGiftItem.size(); i++) {
			StaffWorkStockModel model = arrListGiftItem.get(i);
			
			int totalQty = databaseHelper.getSumOfTotalQty(model.getItemCode(), Util.TYPE_GIFT);
			
			int tempQoh = Integer.parseInt(model.getOriginalQoh()) - totalQty;
			databaseHelper.updateItemTempInventory(arrListGiftItem.get(i).getItemCode(), String.valueOf(tempQoh));
			
		}
	}
	
	/**
	 * Checks the rows in order and stops at the first failing row with a message. A chosen chemist
	 * needs at least one competitor, competitors need a chosen chemist, and a chosen item needs a
	 * quantity above 0. An empty row list returns false.
	 */
	private boolean isValidData() {
		boolean isValid = false;
		
		int size = arrListStaffWorkChemist.size();
		int count = 0;
		
		
		for (int i = 0; i < size; i++) {
			if(!arrListStaffWorkChemist.get(i).getChemistCode().equals("0") && TextUtils.isEmpty(arrListStaffWorkChemist.get(i).getCompetitor1().trim()) && 
					TextUtils.isEmpty(arrListStaffWorkChemist.get(i).getCompetitor2().trim()) && 
					TextUtils.isEmpty(arrListStaffWorkChemist.get(i).getCompetitor3().trim()) && 
					TextUtils.isEmpty(arrListStaffWorkChemist.get(i).getCompetitor4().trim())){
				isValid = false;
				Util.displayDialog(getActivity(), "At least one selling competitor is required.");
				break;
			}
			
			else if(arrListStaffWorkChemist.get(i).getChemistCode().equals("0") && (!TextUtils.isEmpty(arrListStaffWorkChemist.get(i).getCompetitor1().trim()) || 
					!TextUtils.isEmpty(arrListStaffWorkChemist.get(i).getCompetitor2().trim()) || 
					!TextUtils.isEmpty(arrListStaffWorkChemist.get(i).getCompetitor3().trim()) || 
					!TextUtils.isEmpty(arrListStaffWorkChemist.get(i).getCompetitor4().trim()))){
				isValid = false;
				Util.displayDialog(getActivity(), "Select chemist.");
				break;
			}
			
			else if(!arrListStaffWorkChemist.get(i).getGiftItemCode().equals("0") &&  arrListStaffWorkChemist.get(i).getGiftQty().equals("")){
				isValid = false;
				Util.displayDialog(getActivity(), "Enter item quantity.");
				break;
			}
			
			else if(!arrListStaffWorkChemist.get(i).getGiftItemCode().equals("0") && (TextUtils.isEmpty(arrListStaffWorkChemist.get(i).getGiftQty().trim()) || Integer.valueOf(arrListStaffWorkChemist.get(i).getGiftQty()) == 0)){
				isValid = false;
				Util.displayDialog(getActivity(), "Quantity must be grater than 0.");
				break;
			}
			else{
				isValid = true;
			}
		}
		
		// When the both-doctor-and-chemist preference is 1, a fully blank row adds 1 and any other
		// row subtracts 1. So count equals size only when all rows are blank: ten blank rows give
		// 10, while one filled row gives 9 - 1 = 8.
		if(application.getPreferences().getInt(getString(R.string.pref_show_dr_chem_both), 0) == 1){
			if(isValid){
				for (int i = 0; i < size; i++) {
					if(arrListStaffWorkChemist.get(i).getChemistCode().equals("0") && TextUtils.isEmpty(arrListStaffWorkChemist.get(i).getCompetitor1().trim()) && 
							TextUtils.isEmpty(arrListStaffWorkChemist.get(i).getCompetitor2().trim()) && 
							TextUtils.isEmpty(arrListStaffWorkChemist.get(i).getCompetitor3().trim()) && 
							TextUtils.isEmpty(arrListStaffWorkChemist.get(i).getCompetitor4().trim())){
						count += 1;
					} else {
						count -= 1;
					}
				}
				if(size == count){
					isValid = false;
					Util.displayDialog(getActivity(), "No chemist selected.");
				}
			}
		}
		
		return isValid;
	}
	
	/**
	 * Returns false when any row already holds this chemist code, including the row being edited;
	 * rows still at "0" are ignored.
	 */
	private boolean isValidChemistSelected(String chemistCode) {
		boolean isValidChemist = true;
		
		for (int i = 0; i < arrListStaffWorkChemist.size(); i++) {
			if (!arrListStaffWorkChemist.get(i).getChemistCode().equals("0")) {
				if(arrListStaffWorkChemist.get(i).getChemistCode().equals(chemistCode)){
					isValidChemist = false;
					break;
				}
			}
		}
				
		return isValidChemist;
		
	}

	/**
	 * The row comes from selectedPosition set by the show method, not from the tapped position,
	 * which indexes the dialog's list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StaffWorkChemistModel staffWorkChemistModel = arrListStaffWorkChemist.get(selectedPosition);
		if(selection.equalsIgnoreCase(SELECT_CHEMIST))
		{
			// The tapped chemist is flagged selected before the checks below, so this happens in
			// all three branches.
			arrListChemist.get(position).setIsSelected(true);
			// The list entry with party code "0" resets the row to its placeholder state and
			// clears its gift and competitors.
			if(arrListChemist.get(position).getPartyCode().equals("0")){
				staffWorkChemistModel.setChemistName(getString(R.string.meeting_with_chemist_select_chemist));
				staffWorkChemistModel.setChemistCode("0");
				staffWorkChemistModel.setCompetitor1("");
				staffWorkChemistModel.setCompetitor2("");
				staffWorkChemistModel.setCompetitor3("");
				staffWorkChemistModel.setCompetitor4("");
				staffWorkChemistModel.setGiftItemCode("0");
				staffWorkChemistModel.setGiftItemName(getString(R.string.meeting_with_chemist_select_item));
				staffWorkChemistModel.setGiftQty("");
				staffWorkChemistModel.setItemEnable(false);
				staffWorkChemistModel.setQtyEnable(false);
				staffWorkChemistModel.setButtonEnable(false);
			}
			else if(isValidChemistSelected(arrListChemist.get(position).getPartyCode())){
				staffWorkChemistModel.setChemistName(arrListChemist.get(position).getPartyName());
				staffWorkChemistModel.setChemistCode(arrListChemist.get(position).getPartyCode());
				staffWorkChemistModel.setButtonEnable(true);
				staffWorkChemistModel.setItemEnable(true);
				staffWorkChemistModel.setQtyEnable(false);
			} else{
				Util.displayDialog(getActivity(), "Chemist already selected.");
			}
			
		}else if(selection.equalsIgnoreCase(SELECT_ITEM))
		{
			// A blank or "0" item code clears the gift. Otherwise the name gets the pack size, for
			// example "Pen (10 PCS)", and the quantity is cleared for re-entry.
			if(!TextUtils.isEmpty(arrListGiftItem.get(position).getItemCode().trim()) && !arrListGiftItem.get(position).getItemCode().equals("0")){
				staffWorkChemistModel.setGiftItemCode(arrListGiftItem.get(position).getItemCode());
				staffWorkChemistModel.setGiftItemName(arrListGiftItem.get(position).getItemName() + " (" + arrListGiftItem.get(position).getPack() + " PCS)");
				staffWorkChemistModel.setQtyEnable(true);
				staffWorkChemistModel.setGiftQty("");
			} else {
				staffWorkChemistModel.setGiftItemCode("0");
				staffWorkChemistModel.setGiftItemName(getString(R.string.meeting_with_chemist_select_item));
				staffWorkChemistModel.setQtyEnable(false);
				staffWorkChemistModel.setGiftQty("");
			}
		}
		// Writes the edited row back, refreshes the list and closes the dialog whichever branch
		// ran.
		arrListStaffWorkChemist.set(selectedPosition, staffWorkChemistModel);
		adapter.notifyDataSetChanged();
		dialog.dismiss();
		
	}
	
	/**
	 * For channel team users, marks whether at least one chemist row has been selected.
	 */
	public void isChemistSelectionEmpty() {
		// The flag is cleared first and then set only for channel-team users. It becomes true
		// when some row has its item enabled, which onItemClick does for a real chemist.
		isOneRecordSelected = false;
		if (application.getLoginModel().getIsChnlTeam().equalsIgnoreCase("1")) {
			for (int i = 0; i < arrListStaffWorkChemist.size(); i++) {
				if (arrListStaffWorkChemist.get(i).isItemEnable()) {
					isOneRecordSelected = true;
					return;
				}
			}
		}
	}
	
}
