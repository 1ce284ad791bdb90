/*
 * Builds, checks and saves the travel route for one DCR entry. Setup first rewrites the entry's
 * territory lists from the selected doctors and chemists. It then puts the from-station first in
 * arrListSequence and adds stations from the stored entry or from the HQ-meeting preferences. The
 * user changes each station's sequence number with a picker list and may choose a stay station in
 * a filterable dialog. Get Detail checks the order and turns it into consecutive from/to legs in
 * arrListCalculateDistance, and DistanceTask fills their distances when online. Confirming needs
 * those legs: it writes them as route rows, updates HQ type, login info and inventory, then resets
 * the HQ-meeting preferences.
 */
package com.talnevo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.DefineRouteCalculateDistanceAdapter;
import com.talnevo.adapter.DefineRouteSequenceAdapter;
import com.talnevo.adapter.DefineRouteSequenceNoAdapter;
import com.talnevo.adapter.StayStationAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.ChemistModel;
import com.talnevo.model.DcrEntryInfoModel;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.DefineRouteCalculateDistanceModel;
import com.talnevo.model.DefineRouteSequenceModel;
import com.talnevo.model.DistanceModel;
import com.talnevo.model.SelectedChemistModel;
import com.talnevo.model.StaffWorkDoctorsModel;
import com.talnevo.model.StaffWorkStockModel;
import com.talnevo.model.StayStationModel;
import com.talnevo.model.TerritoryModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;
import com.talnevo.webservice.WSDistance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public class DefineRouteFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Log tag; DistanceTask writes the station-code string it sends under this tag.
	 */
	private final String TAG = getClass().getSimpleName();
	
	private TextView txtSelectStation, txtTitleCalculateDistance;
	private EditText edFilterStation;
	private ImageButton imgBtnSaveNext, imgBtnPrevious;
	private Button btnGetDetail, btnGetList, btnEditSequence, btnClose, btnConfirmRoute, btnStayStationClose;
	private RelativeLayout relFilterStation, relReturnToHome, relCalculateDistance, relFullData;
	
	private ListView lstViewSequence, lstViewFullData, lstViewFullDataStayStation, lstViewCalculateDistance;
	private DefineRouteSequenceAdapter sequenceAdapter;
	private DefineRouteSequenceNoAdapter sequenceNoAdapter;
	private DefineRouteCalculateDistanceAdapter distanceAdapter;
	private StayStationAdapter adapterStayStation;
	
	/**
	 * arrListSequence is the working route, one row per station, and adapters read it through
	 * getArrListSequence. arrListOriginalSequence keeps the rows as they were before duplicates
	 * were removed, so lost overnight flags can be put back.
	 */
	private ArrayList<DefineRouteSequenceModel> arrListOriginalSequence, arrListSequence;
	private ArrayList<TerritoryModel> arrListTerritories;
	private ArrayList<DefineRouteCalculateDistanceModel> arrListCalculateDistance;
	
	private ArrayList<StayStationModel> arrListStayStationData;
	
	private MankindApplication application;
	private DatabaseHelper databaseHelper;
	private Dialog dialog;
	
	private View inflatedView;
	
	/**
	 * One slot per route station. fillTerritoryData sizes it, and the fillDistanceData methods
	 * copy each row's sequence number into it, so it must have at least arrListSequence.size()
	 * slots by then.
	 */
	private int[] sequence;
	
	/**
	 * Index into arrListSequence of the row whose sequence number is being picked; showSequence
	 * sets it and onItemClick reads it.
	 */
	private int selectedPosition = 0;
	
	/**
	 * fromStationName and fromStationCode hold the route start, taken from preferences with the
	 * login HQ as default. confirmRoute stores fromStationCode on every route row it inserts.
	 * selectedStationCode is the code that goes with the stay station name shown in
	 * txtSelectStation.
	 */
	private String fromStationName = "", fromStationCode = "", selectedDate = "", staffWorkCode = "", selectedStationCode = "";
	private EditText edSearchStayStation;
	
	/**
	 * editSequence is true while the order can be edited and false once legs are built;
	 * isEditSequence exposes it. overnight becomes true in fillSequenceData when any route row has
	 * overnight 1. isRouteConfirm is set by confirmRoute so that onDetach clears the back stack.
	 */
	private boolean editSequence = true, overnight = false, isRouteConfirm = false;
	/**
	 * Both are read from preferences. When activityTypeCode is 3 or 5 and transit is 2, the stay
	 * station is chosen by hand and ends the route; this same test recurs throughout the class.
	 */
	private int activityTypeCode = 0, transit = 0;
	
	private CheckBox chkBoxReturnToHome;

	/**
	 * isOvernightForManager is set in initComponents for a manager not coming from an HQ meeting.
	 * overnightForManager holds the overnight flag found for the selected territories in
	 * fillTerritoryData.
	 */
	boolean isOvernightForManager = false;
	private int overnightForManager = 0;
	
	/**
	 * isStayStationClicked sends onItemClick to the stay-station dialog list instead of the
	 * sequence picker. isGetListClicked changes what fillStationData shows when the filter matches
	 * nothing.
	 */
	private boolean isStayStationClicked = false, isGetListClicked = false;
	
	/**
	 * Shared singleton; deleteNotSelectedTerritory reads its chemist selection, and the confirm
	 * dialog empties it after saving.
	 */
	SelectedChemistModel selectedChemistModel = SelectedChemistModel.getInstance();
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	// The view is kept in a field because initComponents looks up every child through it.
    	inflatedView = inflater.inflate(R.layout.fragment_define_route, container, false);
    	
    	Util.setHeader(getActivity(), 8, 0,
				"DCR >> Define Route");
    	
    	// Runs before the view is returned, so every listener and list is ready by the time the
    	// view is shown.
    	initComponents();
        return inflatedView;
        
    }
    
    private void initComponents() {
    	
    	// application supplies the database helper, the preferences and the login model, which
    	// nearly every method below uses.
    	application = (MankindApplication)getActivity().getApplicationContext();
    	databaseHelper = application.getDatabaseHelper();
    	// Both values must be loaded before deleteNotSelectedTerritory and fillTerritoryData,
    	// which query by date and staff work code.
    	selectedDate = application.getPreferences().getString(getString(R.string.pref_selected_dcr_date), "");
    	staffWorkCode = application.getPreferences().getString(getString(R.string.pref_staff_work_code), "");
    	
    	// Runs before fillTerritoryData, so the territory lists it saves are the ones
    	// getExistingDcrEntryInfo returns there.
    	deleteNotSelectedTerritory();
    	
    	txtTitleCalculateDistance = (TextView) inflatedView.findViewById(R.id.fragment_define_route_txt_distance_calculation);
    	txtSelectStation = (TextView) inflatedView.findViewById(R.id.fragment_define_route_txt_select_station);
    	
    	edFilterStation = (EditText) inflatedView.findViewById(R.id.fragment_define_route_ed_filter_station);
    	
    	imgBtnSaveNext = (ImageButton) inflatedView.findViewById(R.id.fragment_define_route_imgbtn_save_next);
    	imgBtnPrevious = (ImageButton) inflatedView.findViewById(R.id.fragment_define_route_imgbtn_previous);
    	
    	btnGetList = (Button) inflatedView.findViewById(R.id.fragment_define_route_btn_getlist);
    	btnGetDetail = (Button) inflatedView.findViewById(R.id.fragment_define_route_btn_get_detail);
    	btnEditSequence = (Button) inflatedView.findViewById(R.id.fragment_define_route_btn_edit_sequence);
    	btnClose = (Button) inflatedView.findViewById(R.id.fragment_define_route_btn_close);
    	btnConfirmRoute = (Button) inflatedView.findViewById(R.id.fragment_define_route_btn_confirm_route);
    	
    	lstViewSequence = (ListView) inflatedView.findViewById(R.id.fragment_define_route_lstview_dist_sequence);
    	lstViewCalculateDistance = (ListView) inflatedView.findViewById(R.id.fragment_define_route_lstview_dist_calculation);
    	lstViewFullData = (ListView) inflatedView.findViewById(R.id.fragment_define_route_lstview_full_data);
    	
    	relFilterStation = (RelativeLayout) inflatedView.findViewById(R.id.fragment_define_route_rel_filter_station);
    	relCalculateDistance = (RelativeLayout) inflatedView.findViewById(R.id.fragment_define_route_rel_distance_calculation);
    	relFullData = (RelativeLayout) inflatedView.findViewById(R.id.fragment_define_route_rel_full_data);
    	
    	relReturnToHome = (RelativeLayout) inflatedView.findViewById(R.id.fragment_define_route_rel_return_to_home);
    	chkBoxReturnToHome = (CheckBox) inflatedView.findViewById(R.id.fragment_define_route_chkbox_return_to_home);
    	
    	//Initialize dialog box for station list.
    	dialog = new Dialog(getActivity(), R.style.Theme_Total_Transparent);
		// The dialog layout reuses the fragment's list and close button IDs. Its views are looked
		// up on the dialog, so they are separate from the fragment's own.
		dialog.setContentView(R.layout.dialog_full_view_define_route);
		// Cancelling (back key or outside touch) clears both flags, as the close button does. A
		// later click in the sequence picker is then not treated as a stay-station choice.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
				isStayStationClicked = false;
				isGetListClicked = false;
				dialog.dismiss();
			}
		});
		
    	// Holds the stay-station rows; it shares onItemClick with lstViewFullData, and
    	// isStayStationClicked tells them apart.
    	lstViewFullDataStayStation = (ListView) dialog.findViewById(R.id.fragment_define_route_lstview_full_data);
    	
    	btnStayStationClose = (Button) dialog.findViewById(R.id.fragment_define_route_btn_close);
    	
    	edSearchStayStation = (EditText) dialog.findViewById(R.id.fragment_define_route_ed_search);
    	
    	// Each keystroke in the dialog's search box goes to adapterStayStation's filter; that
    	// adapter is created in fillStationData.
    	edSearchStayStation.addTextChangedListener(new CustomAutoCompleteTextChangedListener());
    	
    	txtSelectStation.setOnClickListener(this);
    	btnGetList.setOnClickListener(this);
    	btnGetDetail.setOnClickListener(this);
    	btnClose.setOnClickListener(this);
    	btnStayStationClose.setOnClickListener(this);
    	btnConfirmRoute.setOnClickListener(this);
    	btnEditSequence.setOnClickListener(this);
    	imgBtnSaveNext.setOnClickListener(this);
    	imgBtnPrevious.setOnClickListener(this);
    	
    	lstViewFullData.setOnItemClickListener(this);
    	lstViewFullDataStayStation.setOnItemClickListener(this);
    	
    	// The lists are created here because fillTerritoryData starts by clearing them.
    	arrListSequence = new ArrayList<DefineRouteSequenceModel>();
    	arrListOriginalSequence = new ArrayList<DefineRouteSequenceModel>();
    	arrListCalculateDistance = new ArrayList<DefineRouteCalculateDistanceModel>();
    	
    	arrListStayStationData = new ArrayList<StayStationModel>();
    	
    	relFilterStation.setVisibility(View.GONE);
    	relReturnToHome.setVisibility(View.GONE);
    	
    	// Order matters: fillTerritoryData may replace arrListSequence with a new list, so
    	// fillSequenceData must bind its adapter afterwards to show the final rows.
    	fillTerritoryData();
    	fillSequenceData();
    	
    	btnGetDetail.setVisibility(View.VISIBLE);
    	txtTitleCalculateDistance.setVisibility(View.GONE);
    	relCalculateDistance.setVisibility(View.GONE);
    	
    	// The return-to-home box stores the inverse as the HQ-meeting overnight preference:
    	// checked gives 0, unchecked gives 1. It copies the same value onto the first station
    	// after the from-station. With one row it updates the from-station row itself; for
    	// example, with three rows, index 1 gets the new flag.
    	chkBoxReturnToHome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				int overnight = 1; 
				
				if(!isChecked) {
					overnight = 1;
				} else {
					overnight = 0;
				}
				
				int totalCount = 0;
				if(arrListSequence.size() == 1) {
					totalCount = 0;
				}
				else if(arrListSequence.size() > 1) {
					totalCount = 1;
				}
				
				// commit writes synchronously, so fillDistanceData methods that read this
				// preference later see the new value.
				application.getPreferences().edit().putInt(getString(R.string.pref_hqmeeting_station_overnight), overnight).commit();
				
				DefineRouteSequenceModel routeModel = arrListSequence.get(totalCount);
				routeModel.setOvernight(overnight);
				
				arrListSequence.set(totalCount, routeModel);
				
				// Only the second-row case refreshes the picker adapter; sequenceNoAdapter stays
				// null until showSequence has run once.
				if(totalCount == 1) {
					if(sequenceNoAdapter != null) {
						sequenceNoAdapter.notifyDataSetChanged();
					}
				}

			}
		});
    	
    		// activityTypeCode and transit were already loaded by fillTerritoryData and
    		// fillSequenceData, so this test uses current preference values. In that mode the
    		// stay-station controls stay usable.
    		if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) ) {
    			
    			txtSelectStation.setEnabled(true);
    			chkBoxReturnToHome.setEnabled(true);
    			btnGetList.setEnabled(true);
    			edFilterStation.setEnabled(true);
    			edFilterStation.setFocusableInTouchMode(true);
    		 } else if(!application.getPreferences().getBoolean(getString(R.string.pref_from_hqmeeting), false) && application.getLoginModel().getStaffType().equals("MANAGER")) {
    			//Enable all the views if staff is manager.
    			isOvernightForManager = true;
    			txtSelectStation.setEnabled(true);
    			chkBoxReturnToHome.setEnabled(true);
    			btnGetList.setEnabled(true);
    			edFilterStation.setEnabled(true);
    			edFilterStation.setFocusable(true);
    			edFilterStation.setFocusableInTouchMode(true);
    			
    		} else {
    			// Any other staff or HQ-meeting case locks the stay-station picker, the Get List
    			// button and the return-to-home box.
    			txtSelectStation.setEnabled(false);
    			chkBoxReturnToHome.setEnabled(false);
    			btnGetList.setEnabled(false);
    			edFilterStation.setEnabled(false);
    			edFilterStation.setFocusable(false);
    			edFilterStation.setFocusableInTouchMode(false);
    		}
    	
    }

    /**
     * Rebuilds the route list from stored data. It gathers territories that match selected
     * doctors, seeds the from-station, and adds either the HQ-meeting station or the stations in
     * the stored entry. Then it removes repeated station codes and restores overnight flags that
     * were lost in the merge. It also sets overnightForManager, activityTypeCode, transit and the
     * size of sequence.
     */
    private void fillTerritoryData() {
    	arrListSequence.clear();
    	arrListOriginalSequence.clear();
    	
    	arrListTerritories = new ArrayList<TerritoryModel>();
    	
    	ArrayList<TerritoryModel> arrListAllTerritories = new ArrayList<TerritoryModel>();
    	ArrayList<DcrEntryWorkedWithModel> arrWorkedWith = new ArrayList<DcrEntryWorkedWithModel>();
		
		arrWorkedWith.addAll(databaseHelper.getStaffHeirarchyData(selectedDate, staffWorkCode, false));
		
		ArrayList<StaffWorkDoctorsModel> arrListDoctors = new ArrayList<StaffWorkDoctorsModel>();

		arrListDoctors.addAll(databaseHelper.getStaffWorkDoctors(
				staffWorkCode));

		// Managers get territories through their worked-with hierarchy, and other staff by date
		// and work code alone.
		if (application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
			arrListAllTerritories.addAll(databaseHelper.getTerritoryDataForManager(
					selectedDate, arrWorkedWith, staffWorkCode, false));
		} else {
			arrListAllTerritories.addAll(databaseHelper.getTerritoryData(selectedDate, staffWorkCode));
		}
		int isOvernight = 0;
		
		// For each doctor marked selected, every territory with the doctor's territory code is
		// added, so a territory with two selected doctors appears twice. isOvernight takes the
		// first overnight value found while it is still 0. Once it is 1, the inner loop stops
		// after the matching territory. Example: doctors in T1 (overnight 0) then T2 (overnight 1)
		// leave isOvernight at 1.
		for (int cnt = 0; cnt < arrListDoctors.size(); cnt++) {

			if (arrListDoctors.get(cnt).getRowSelected() == 1) {

				for (int i = 0; i < arrListAllTerritories.size(); i++) {

					if (arrListAllTerritories.get(i)
							.gettCode().equals(arrListDoctors.get(cnt)
									.getTerritoryCode())) {
						
						arrListTerritories.add(arrListAllTerritories.get(i));
						
						if(isOvernight == 1) {
							break;
						} else {
							isOvernight = arrListAllTerritories.get(i).getOvernight();
						}
					}

				}
			}
		}
		
		overnightForManager = isOvernight;
		
		// The from-station becomes index 0. Later code that reads arrListSequence.get(0) relies on
		// this.
		addFromStation();
		
		activityTypeCode = application.getPreferences().getInt(getString(R.string.pref_act_type_code), 0);
		transit = application.getPreferences().getInt(getString(R.string.pref_is_transit), 0);
		
		DcrEntryInfoModel dcrEntryInfoModel = databaseHelper.getExistingDcrEntryInfo(staffWorkCode);
			
		// In the HQ-meeting case the route is the from-station plus at most the meeting station,
		// so sequence gets two slots. This branch skips the duplicate removal below.
		if(application.getPreferences().getBoolean(getString(R.string.pref_from_hqmeeting), false)) {
			addToStationFromHqMeeting();
			
			sequence = new int[2];
			
		} else {
			
			// A territory code without a comma means the entry covers one territory, so the route
			// has at most two stations.
			if(!dcrEntryInfoModel.getTerritoryCode().contains(",")) {
				sequence = new int[2];

				// The stored station is added only when its name differs from the from-station and
				// its mapped HQ code is not the login HQ code.
				if(!dcrEntryInfoModel.getTerritories().trim().equalsIgnoreCase(fromStationName.trim())) {
					
					String toStationCode = databaseHelper.getSelectedHqCode(dcrEntryInfoModel.getTerritoryCode().trim());
					
					if(!toStationCode.equals(application.getLoginModel().getHqCode().trim())) {
					
						DefineRouteSequenceModel routeModel = new DefineRouteSequenceModel();
						routeModel.setSequenceNo(1);
						routeModel.setStationCode(toStationCode);
						routeModel.setStationName(databaseHelper.getSelectedHqName(toStationCode));
						// The stored overnight text must be a number; Integer.parseInt throws
						// NumberFormatException on anything else.
						routeModel.setOvernight(Integer.parseInt(dcrEntryInfoModel.getOvernight().trim()));
						
						arrListSequence.add(routeModel);
					}
					
				} else if(application.getLoginModel().getStaffType().equals("MANAGER")) {
					
					// For a manager whose entry territory is the from-station itself, the station
					// is still added when a selected territory has overnight 1.
					if(isOvernight == 1) {
						String toStationCode = databaseHelper.getSelectedHqCode(dcrEntryInfoModel.getTerritoryCode().trim());
						
						DefineRouteSequenceModel routeModel = new DefineRouteSequenceModel();
						routeModel.setSequenceNo(1);
						routeModel.setStationCode(toStationCode);
						routeModel.setStationName(databaseHelper.getSelectedHqName(toStationCode));
						routeModel.setOvernight(isOvernight);
						
						arrListSequence.add(routeModel);
					}
				}
				
				
			}
			else {
				
				// The three comma lists are read by the same index i, so each must have at least
				// as many entries as territoryCodeArr.
				String[] territoryArr = dcrEntryInfoModel.getTerritories().split(",");
				String[] territoryCodeArr = dcrEntryInfoModel.getTerritoryCode().split(",");
				String[] overnightArr = dcrEntryInfoModel.getOvernight().split(",");
				
				// One slot for the from-station plus one per territory code, enough for every row
				// this branch can add.
				sequence = new int[territoryCodeArr.length + 1];
				
				String toStationCode = "";
				for(int i=0; i<territoryCodeArr.length; i++) {
					
					toStationCode = databaseHelper.getSelectedHqCode(territoryCodeArr[i].trim());
					
					// With no overnight territory selected, each comparison is made against the
					// login HQ name, and fromStationName itself is overwritten with it.
					if(isOvernight == 0) {
						fromStationName = application.getLoginModel().getHqName();
					}
					
					if(!territoryArr[i].trim().equalsIgnoreCase(fromStationName.trim())) {
						
						if(!toStationCode.equals(application.getLoginModel().getHqCode().trim())) {
							DefineRouteSequenceModel routeModel = new DefineRouteSequenceModel();
							routeModel.setSequenceNo(1);
							
							routeModel.setStationCode(toStationCode);
							routeModel.setStationName(databaseHelper.getSelectedHqName(toStationCode));
							routeModel.setOvernight(Integer.parseInt(overnightArr[i].trim()));
							
							arrListSequence.add(routeModel);
						}
					} else if(application.getLoginModel().getStaffType().equals("MANAGER")) {
						
						DefineRouteSequenceModel routeModel = arrListSequence.get(0);
						routeModel.setOvernight(1);
						
						arrListSequence.set(0, routeModel);
					}
				}
			}
			
			// A copy is kept so arrListOriginalSequence can hold every row, repeats included,
			// while arrListSequence is rebuilt.
			ArrayList<DefineRouteSequenceModel> arrTerritory = new ArrayList<DefineRouteSequenceModel>();
			arrTerritory.addAll(arrListSequence);
			
			arrListOriginalSequence.addAll(arrTerritory);
			
			// TreeSet used as a de-duplicator: a station code matching one already in the set
			// (ignoring case) compares as 0 and is not added, so the earlier entry is kept. The
			// list is rebuilt from the accepted entries in their original order.
			Set<DefineRouteSequenceModel> clearDuplicates = new TreeSet<DefineRouteSequenceModel>(new Comparator<DefineRouteSequenceModel>() {

		        @Override
		        public int compare(DefineRouteSequenceModel o1, DefineRouteSequenceModel o2) {

		              if(o1.getStationCode().equalsIgnoreCase(o2.getStationCode())){
		                  return 0;
		              }else{
		                  return o1.getStationCode().compareToIgnoreCase(o2.getStationCode());
		              }
		        }

		    });
			// A new list is assigned to the field, which is why fillSequenceData must create its
			// adapter after this method returns.
			arrListSequence = new ArrayList<DefineRouteSequenceModel>();
			for(DefineRouteSequenceModel model : arrTerritory) {
				if(clearDuplicates.add(model)) {
					arrListSequence.add(model);
				}
			}
			
			// For each kept station, an original row with the same exact code and overnight 1
			// passes that flag on. Example: rows HQ, X(0), X(1) keep X(0) after de-duplication,
			// and this loop turns it into X(1).
			for(int index = 0; index<arrListSequence.size(); index++) {
				
				for(int indexOne = 0; indexOne<arrListOriginalSequence.size(); indexOne++) {
					
					if(arrListSequence.get(index).getStationCode().equals(arrListOriginalSequence.get(indexOne).getStationCode())) {
						
						if(arrListOriginalSequence.get(indexOne).getOvernight() == 1) {
							DefineRouteSequenceModel routeModel = arrListSequence.get(index);
							routeModel.setOvernight(arrListOriginalSequence.get(indexOne).getOvernight());
							
							arrListSequence.set(index, routeModel);
							break;
						}
					}
				}
			}
		}
    }
	
    /**
     * Adds the HQ-meeting station from preferences unless its stored name equals the from-station
     * name, ignoring case. Missing preferences give an empty code and name and overnight 0.
     */
    private void addToStationFromHqMeeting() {
    	
    	if(!application.getPreferences().getString(getString(R.string.pref_hqmeeting_station_name), "").equalsIgnoreCase(fromStationName.trim())) {
    		
    		DefineRouteSequenceModel routeModel = new DefineRouteSequenceModel();
			routeModel.setSequenceNo(1);
			
			routeModel.setStationCode(application.getPreferences().getString(getString(R.string.pref_hqmeeting_station_code), ""));
			routeModel.setStationName(application.getPreferences().getString(getString(R.string.pref_hqmeeting_station_name), ""));
			routeModel.setOvernight(application.getPreferences().getInt(getString(R.string.pref_hqmeeting_station_overnight), 0));
			
			arrListSequence.add(routeModel);
    	}
    }
    
    /**
     * The picker adapter is built once, with the row count at that moment, and is reused on later
     * calls. Setting it on lstViewFullData lets onItemClick recognise a picker click by the
     * adapter type.
     */
    private void fillSequenceNo() {
    	
    	if(sequenceNoAdapter == null) {
    		sequenceNoAdapter = new DefineRouteSequenceNoAdapter(getActivity(), arrListSequence.size());
    	}
    	
    	lstViewFullData.setAdapter(sequenceNoAdapter);
    	
    	sequenceAdapter.notifyDataSetChanged();
    }
    
    /**
     * Binds the route list to its adapter and sets the overnight flag. It then decides whether the
     * stay-station row and the return-to-home row are shown, based on staff type, overnight, the
     * manual stay-station mode and the HQ-meeting flag.
     */
    private void fillSequenceData() {
    	
    	sequenceAdapter = new DefineRouteSequenceAdapter(DefineRouteFragment.this, arrListSequence);
    	lstViewSequence.setAdapter(sequenceAdapter);
    	
    	// overnight only goes from false to true here; nothing in this loop clears it.
    	for(int i=0; i<arrListSequence.size(); i++) {
    		if(!overnight) {
    			if(arrListSequence.get(i).getOvernight() == 1) {
    				overnight = true;
    				break;
    			}
    		}
    	}
    	
		// Re-read here because fillSequenceData also decides visibility on its own, apart from the
		// call order in initComponents.
		activityTypeCode = application.getPreferences().getInt(getString(R.string.pref_act_type_code), 0);
		transit = application.getPreferences().getInt(getString(R.string.pref_is_transit), 0);
		
    	// A manager with an overnight station always gets the stay-station row. The return-to-home
    	// row appears only when coming from an HQ meeting, with its checkbox and station restored
    	// from preferences.
    	if(application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
    		if(overnight) {
    			
    			if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) ) {
    				relFilterStation.setVisibility(View.VISIBLE);
        			relReturnToHome.setVisibility(View.GONE);
    			}
    			else {
    				relFilterStation.setVisibility(View.VISIBLE);
    				
        			if(application.getPreferences().getBoolean(getString(R.string.pref_from_hqmeeting), false)) {
        				relFilterStation.setVisibility(View.VISIBLE);
            			relReturnToHome.setVisibility(View.VISIBLE);
            			
            			if(application.getPreferences().getBoolean(getString(R.string.pref_hqmeeting_return_to_home), false)) {
            				chkBoxReturnToHome.setChecked(true);
            			} else {
            				chkBoxReturnToHome.setChecked(false);
            			}
            			
            			txtSelectStation.setText(application.getPreferences().getString(getString(R.string.pref_hqmeeting_station_name), ""));
            			selectedStationCode = application.getPreferences().getString(getString(R.string.pref_hqmeeting_station_code), "");
            			
            		}
    			}
    		}
    		else {
    			
    			if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) ) {
    				relFilterStation.setVisibility(View.VISIBLE);
        			relReturnToHome.setVisibility(View.GONE);
    			}
    			else {
    				// Without overnight, a manager sees both rows only for an HQ meeting;
    				// otherwise both stay hidden.
    				if(application.getPreferences().getBoolean(getString(R.string.pref_from_hqmeeting), false)) {
        				relFilterStation.setVisibility(View.VISIBLE);
            			relReturnToHome.setVisibility(View.VISIBLE);
            			
            			if(application.getPreferences().getBoolean(getString(R.string.pref_hqmeeting_return_to_home), false)) {
            				chkBoxReturnToHome.setChecked(true);
            			} else {
            				chkBoxReturnToHome.setChecked(false);
            			}
            			
            			txtSelectStation.setText(application.getPreferences().getString(getString(R.string.pref_hqmeeting_station_name), ""));
            			selectedStationCode = application.getPreferences().getString(getString(R.string.pref_hqmeeting_station_code), "");
            			
            		}
        			else {
        				
        				relFilterStation.setVisibility(View.GONE);
    	    			relReturnToHome.setVisibility(View.GONE);
        			}
    			}
    		}	
    	} else if(application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {
    		
    		if(application.getPreferences().getBoolean(getString(R.string.pref_from_hqmeeting), false)) {
				relFilterStation.setVisibility(View.VISIBLE);
    			relReturnToHome.setVisibility(View.VISIBLE);
    			
    			if(application.getPreferences().getBoolean(getString(R.string.pref_hqmeeting_return_to_home), false)) {
    				chkBoxReturnToHome.setChecked(true);
    			} else {
    				chkBoxReturnToHome.setChecked(false);
    			}
    			
    			txtSelectStation.setText(application.getPreferences().getString(getString(R.string.pref_hqmeeting_station_name), ""));
    			selectedStationCode = application.getPreferences().getString(getString(R.string.pref_hqmeeting_station_code), "");
    			
    		} else {
    			
    			if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) ) {
        			relFilterStation.setVisibility(View.VISIBLE);
        			relReturnToHome.setVisibility(View.GONE);
    			}
    		}
    	}
    }
    
    /**
     * Clears the route and puts the start station first with sequence number 1 and overnight 0. It
     * also sets the fromStation fields that confirmRoute and the distance builders read.
     */
    private void addFromStation() {
    	arrListSequence.clear();
    	fromStationName = application.getPreferences().getString(getString(R.string.pref_from_station), application.getLoginModel().getHqName());
    	fromStationCode = application.getPreferences().getString(getString(R.string.pref_from_station_code), application.getLoginModel().getHqCode());
    	
    	DefineRouteSequenceModel routeModel = new DefineRouteSequenceModel();
    	routeModel.setSequenceNo(1);
    	routeModel.setStationCode(fromStationCode);
    	routeModel.setStationName(fromStationName);
    	routeModel.setOvernight(0);
    	
    	arrListSequence.add(routeModel);
    }
    
    /**
     * Turns the ordered route into legs for MR staff. One station gives a single leg to a
     * destination chosen by mode. Several stations give legs between neighbours in sequence order,
     * plus a closing leg whose end depends on overnight and mode. The adapter is rebound and, when
     * online, distances are fetched.
     */
    private void fillDistanceDataMR() {
    	arrListCalculateDistance.clear();
    	ArrayList<String> arrSequence = new ArrayList<String>();
    	ArrayList<String> arrListToStationSequence = new ArrayList<String>();
    	DefineRouteCalculateDistanceModel model = null;
    	
    	for(int i=0; i<arrListSequence.size(); i++) {
    		
			sequence[i] = arrListSequence.get(i).getSequenceNo();
    		String key = "";
    		
			if(sequence[i] < 10) {
    			// The key is number_name_code_overnight, with one-digit numbers zero-padded so a
    			// string sort orders by sequence number from 1 to 99. For example, sequence 2
    			// gives a key starting "02_". Names and codes must not contain an underscore,
    			// because the fields are read back with split("_").
    			key = "0" + sequence[i] + "_" + arrListSequence.get(i).getStationName() + "_" + arrListSequence.get(i).getStationCode() + "_" + arrListSequence.get(i).getOvernight();
    		} else {
    			key = sequence[i] + "_" + arrListSequence.get(i).getStationName() + "_" + arrListSequence.get(i).getStationCode() + "_" + arrListSequence.get(i).getOvernight();
    		}
    		arrSequence.add(key);
    	}
    	
    	// A single station produces one leg starting and ending according to the HQ-meeting,
    	// return-home and stay-station settings below.
    	if(arrSequence.size() == 1) {
    		
    		model = new DefineRouteCalculateDistanceModel();
    		model.setSequenceNo(1);
    		model.setDistance(0);
    		String fromStationName = arrSequence.get(0).split("_")[1];
    		String fromStationCode = arrSequence.get(0).split("_")[2];
    		
    		model.setFromStation(fromStationName);
    		model.setFromStationCode(fromStationCode);
    		
    		String fromToStationName = "";
    		String fromToStationCode = "";
    		int isOvernight = 0;
    		
    		// From an HQ meeting with the return row shown, the leg ends at the login HQ when the
    		// box is checked and at the meeting station otherwise. The overnight value comes from
    		// the meeting preference.
    		if(application.getPreferences().getBoolean(getString(R.string.pref_from_hqmeeting), false)) {
    			
    			if(relReturnToHome.getVisibility() == View.VISIBLE) {
    				
    				if(chkBoxReturnToHome.isChecked()) {
    					fromToStationName = application.getLoginModel().getHqName();
    					fromToStationCode = application.getLoginModel().getHqCode();
    				} else {
    					fromToStationName = application.getPreferences().getString(getString(R.string.pref_hqmeeting_station_name), "");
    					fromToStationCode = application.getPreferences().getString(getString(R.string.pref_hqmeeting_station_code), "");
    				}
    				
    				model.setToStation(fromToStationName);
    				model.setToStationCode(fromToStationCode);
    			}
    			
    			isOvernight = application.getPreferences().getInt(getString(R.string.pref_hqmeeting_station_overnight), 0);
    			
    		} else {
    			// Outside an HQ meeting, a shown return row leads to the login HQ only when
    			// checked; unchecked leaves the destination empty.
    			if(relReturnToHome.getVisibility() == View.VISIBLE) {
    				
    				if(chkBoxReturnToHome.isChecked()) {
    					fromToStationName = application.getLoginModel().getHqName();
    					fromToStationCode = application.getLoginModel().getHqCode();
    				}
    			}
    			
    			else if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) ) {
    				fromToStationName = txtSelectStation.getText().toString().trim();
    				fromToStationCode = selectedStationCode;
    			} else {
    				
    				// When a selected territory is overnight, the leg returns to the start
    				// station; otherwise it ends at the login HQ.
    				if(overnightForManager == 1) {
        				
        				model.setToStation(fromStationName);
        				model.setToStationCode(fromStationCode);
        				
        				fromToStationName = fromStationName;
        				fromToStationCode = fromStationCode;
        				
        			} else {
        				fromToStationName = application.getLoginModel().getHqName();
        				fromToStationCode = application.getLoginModel().getHqCode();
        			}
    			}
    			
    			model.setToStation(fromToStationName);
    			model.setToStationCode(fromToStationCode);
    			
    			isOvernight = Integer.parseInt(arrSequence.get(0).split("_")[3]);
    		}
    		
    		model.setOvernight(isOvernight);
    		arrListCalculateDistance.add(model);
    		
    	} else {
    		// After sorting, arrListToStationSequence is the same list shifted by one, so its
    		// element i is the station that follows station i.
    		Collections.sort(arrSequence);
    		
    		arrListToStationSequence.addAll(arrSequence);
    		arrListToStationSequence.remove(0);
    		
    		String fromStationName = "", fromStationCode = "";
    		
    		int isOvernight = 0;
    		
        	// Each station except the last starts a leg to the next one. The last pass only leaves
        	// fromStationName and fromStationCode pointing at the final station for the closing
        	// leg. Example: stations 01_A, 02_B, 03_C give legs A to B and B to C, with C left as
        	// the start of the closing leg.
        	for(int i=0; i<arrListSequence.size(); i++) {
        		
        		model = new DefineRouteCalculateDistanceModel();
        		model.setSequenceNo(i+1);
        		model.setDistance(0);
        		
        		fromStationName = arrSequence.get(i).split("_")[1];
        		fromStationCode = arrSequence.get(i).split("_")[2];
        		
        		model.setFromStation(fromStationName);
        		model.setFromStationCode(fromStationCode);
        		
        		String fromToStationName = "";
        		String fromToStationCode = "";
        		
        		if((arrListSequence.size() - 1) != i) {
        			fromToStationName = arrListToStationSequence.get(i).split("_")[1];
            		fromToStationCode = arrListToStationSequence.get(i).split("_")[2];
            		
            		model.setToStation(fromToStationName.split("_")[0]);
            		model.setToStationCode(fromToStationCode);
        		}
        		
        		// isOvernight ends as 1 if any station in the route has overnight 1.
        		int overnight = Integer.parseInt(arrSequence.get(i).split("_")[3]);
        		
        		if(isOvernight == 0) {
        			if(overnight == 1) {
        				isOvernight = 1;
        			}
        		}
        		
        		model.setOvernight(overnight);
        		
        		if((arrListSequence.size() - 1) != i) {
        			arrListCalculateDistance.add(model);
        		}
        	}
        	
        	model = new DefineRouteCalculateDistanceModel();
        	// With no overnight station, a closing leg always runs from the last station. Its end
        	// is the chosen stay station in manual mode. Otherwise it comes from the stored
        	// overnight entry: any assignment there gives the login HQ, and a null entry gives the
        	// route's first station.
        	if(isOvernight == 0) {
        		
        		String stationNameNextMonth = "";
        		String stationCodeNextMonth = "";
        		
        		if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) ) {
    				stationNameNextMonth = txtSelectStation.getText().toString().trim();
    				stationCodeNextMonth = selectedStationCode;
    			} 
        		else {
        			DcrEntryInfoModel dcrEntryInfoModel = databaseHelper.getStaffWorkCodeWithOvernight();
					if(dcrEntryInfoModel != null) {
						if(dcrEntryInfoModel.getOvernight().contains(",")) {
							String[] overnightArr = dcrEntryInfoModel.getOvernight().split(",");
							
							for(int index = 0; index<overnightArr.length; index++) {
								if(overnightArr[index].equals("1")) {
									stationNameNextMonth = application.getLoginModel().getHqName();
									stationCodeNextMonth = application.getLoginModel().getHqCode();
									
									break;
								} else {
									stationNameNextMonth = application.getLoginModel().getHqName();
									stationCodeNextMonth = application.getLoginModel().getHqCode();
								}
							}
						}
						else {
							if(dcrEntryInfoModel.getOvernight().equals("1")) {
								stationNameNextMonth = application.getLoginModel().getHqName();
								stationCodeNextMonth = application.getLoginModel().getHqCode();
							} else {
								stationNameNextMonth = application.getLoginModel().getHqName();
								stationCodeNextMonth = application.getLoginModel().getHqCode();
							}
						}
					} else {
						stationNameNextMonth = arrListSequence.get(0).getStationName();
						stationCodeNextMonth = arrListSequence.get(0).getStationCode();
					}
        		}
        		
        		model.setSequenceNo(arrListCalculateDistance.size() + 1);
        		model.setDistance(0);
        		model.setFromStation(fromStationName);
        		model.setFromStationCode(fromStationCode);
        		model.setToStation(stationNameNextMonth);
        		model.setToStationCode(stationCodeNextMonth);
        		
        		arrListCalculateDistance.add(model);
        		
        	} else {
        		
        		model.setSequenceNo(arrListCalculateDistance.size() + 1);
        		
				if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) ) {
    				
					String stationNameNextMonth = txtSelectStation.getText().toString().trim();
					String stationCodeNextMonth = selectedStationCode;
					
	        		model.setSequenceNo(arrListCalculateDistance.size() + 1);
	        		model.setDistance(0);
	        		model.setFromStation(fromStationName);
	        		model.setFromStationCode(fromStationCode);
	        		model.setToStation(stationNameNextMonth);
	        		model.setToStationCode(stationCodeNextMonth);
	        		
	        		arrListCalculateDistance.add(model);
    			} 
				
        	}
    	}
    	
    	
       	// A new adapter is bound each time, showing distance 0 on every leg until DistanceTask
       	// fills them in.
       	distanceAdapter = new DefineRouteCalculateDistanceAdapter(DefineRouteFragment.this, arrListCalculateDistance);
    	lstViewCalculateDistance.setAdapter(distanceAdapter);
    	
    	//Get distance from webservice.
		if (Util.isInternetAvailable(getActivity())) {
			new DistanceTask().execute();
		}
    }
    
    /**
     * Builds legs the same way as fillDistanceDataMR, with two manager-only rules. A single
     * station goes to the chosen stay station when isOvernightForManager and overnightForManager
     * is 1. With an overnight station, a closing leg to the stay station is also added when
     * isOvernightForManager is set.
     */
    private void fillDistanceDataManager() {
    	arrListCalculateDistance.clear();
    	ArrayList<String> arrSequence = new ArrayList<String>();
    	ArrayList<String> arrListToStationSequence = new ArrayList<String>();
    	DefineRouteCalculateDistanceModel model = null;
    	
    	for(int i=0; i<arrListSequence.size(); i++) {
    		
			sequence[i] = arrListSequence.get(i).getSequenceNo();
    		String key = "";
    		
			if(sequence[i] < 10) {
    			key = "0" + sequence[i] + "_" + arrListSequence.get(i).getStationName() + "_" + arrListSequence.get(i).getStationCode() + "_" + arrListSequence.get(i).getOvernight();
    		} else {
    			key = sequence[i] + "_" + arrListSequence.get(i).getStationName() + "_" + arrListSequence.get(i).getStationCode() + "_" + arrListSequence.get(i).getOvernight();
    		}
    		arrSequence.add(key);
    	}
    	
    	if(arrSequence.size() == 1) {
    		
    		model = new DefineRouteCalculateDistanceModel();
    		model.setSequenceNo(1);
    		model.setDistance(0);
    		String fromStationName = arrSequence.get(0).split("_")[1];
    		String fromStationCode = arrSequence.get(0).split("_")[2];
    		
    		model.setFromStation(fromStationName);
    		model.setFromStationCode(fromStationCode);
    		
    		String fromToStationName = "";
    		String fromToStationCode = "";
    		int isOvernight = 0;
    		
    		if(application.getPreferences().getBoolean(getString(R.string.pref_from_hqmeeting), false)) {
    			
    			if(relReturnToHome.getVisibility() == View.VISIBLE) {
    				
    				if(chkBoxReturnToHome.isChecked()) {
    					fromToStationName = application.getLoginModel().getHqName();
    					fromToStationCode = application.getLoginModel().getHqCode();
    				} else {
    					fromToStationName = application.getPreferences().getString(getString(R.string.pref_hqmeeting_station_name), "");
    					fromToStationCode = application.getPreferences().getString(getString(R.string.pref_hqmeeting_station_code), "");
    				}
    				
    				model.setToStation(fromToStationName);
    				model.setToStationCode(fromToStationCode);
    			}
    			
    			isOvernight = application.getPreferences().getInt(getString(R.string.pref_hqmeeting_station_overnight), 0);
    			
    		} else {
    			if(relReturnToHome.getVisibility() == View.VISIBLE) {
    				
    				if(chkBoxReturnToHome.isChecked()) {
    					fromToStationName = application.getLoginModel().getHqName();
    					fromToStationCode = application.getLoginModel().getHqCode();
    				}
    			}
    			
    			else if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) ) {
    				fromToStationName = txtSelectStation.getText().toString().trim();
    				fromToStationCode = selectedStationCode;
    			} else {
    				
    				// Both flags are needed: one for a manager not coming from an HQ meeting, the
    				// other for a selected overnight territory.
    				if(isOvernightForManager && overnightForManager == 1) {
    					fromToStationName = txtSelectStation.getText().toString().trim();
	    				
	    				fromToStationCode = selectedStationCode;
    				} else {
    					fromToStationName = application.getLoginModel().getHqName();
    					fromToStationCode = application.getLoginModel().getHqCode();
    				}
    				
    			}
    			
    			model.setToStation(fromToStationName);
    			model.setToStationCode(fromToStationCode);
    			
    			isOvernight = Integer.parseInt(arrSequence.get(0).split("_")[3]);
    		}
    		
    		model.setOvernight(isOvernight);
    		arrListCalculateDistance.add(model);
    		
    	} else {
    		Collections.sort(arrSequence);
    		
    		arrListToStationSequence.addAll(arrSequence);
    		arrListToStationSequence.remove(0);
    		
    		String fromStationName = "", fromStationCode = "";
    		
    		int isOvernight = 0;
    		
        	for(int i=0; i<arrListSequence.size(); i++) {
        		
        		model = new DefineRouteCalculateDistanceModel();
        		model.setSequenceNo(i+1);
        		model.setDistance(0);
        		
        		fromStationName = arrSequence.get(i).split("_")[1];
        		fromStationCode = arrSequence.get(i).split("_")[2];
        		
        		model.setFromStation(fromStationName);
        		model.setFromStationCode(fromStationCode);
        		
        		String fromToStationName = "";
        		String fromToStationCode = "";
        		
        		if((arrListSequence.size() - 1) != i) {
        			fromToStationName = arrListToStationSequence.get(i).split("_")[1];
            		fromToStationCode = arrListToStationSequence.get(i).split("_")[2];
            		
            		model.setToStation(fromToStationName.split("_")[0]);
            		model.setToStationCode(fromToStationCode);
        		}
        		
        		int overnight = Integer.parseInt(arrSequence.get(i).split("_")[3]);
        		
        		if(isOvernight == 0) {
        			if(overnight == 1) {
        				isOvernight = 1;
        			}
        		}
        		
        		model.setOvernight(overnight);
        		
        		if((arrListSequence.size() - 1) != i) {
        			arrListCalculateDistance.add(model);
        		}
        	}
        	
        	model = new DefineRouteCalculateDistanceModel();
        	if(isOvernight == 0) {
        		
        		String stationNameNextMonth = "";
        		String stationCodeNextMonth = "";
        		
        		if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) ) {
    				stationNameNextMonth = txtSelectStation.getText().toString().trim();
    				stationCodeNextMonth = selectedStationCode;
    			} 
        		else {
        			DcrEntryInfoModel dcrEntryInfoModel = databaseHelper.getStaffWorkCodeWithOvernight();
					if(dcrEntryInfoModel != null) {
						if(dcrEntryInfoModel.getOvernight().contains(",")) {
							String[] overnightArr = dcrEntryInfoModel.getOvernight().split(",");
							
							for(int index = 0; index<overnightArr.length; index++) {
								if(overnightArr[index].equals("1")) {
									stationNameNextMonth = application.getLoginModel().getHqName();
									stationCodeNextMonth = application.getLoginModel().getHqCode();
									
									break;
								} else {
									stationNameNextMonth = application.getLoginModel().getHqName();
									stationCodeNextMonth = application.getLoginModel().getHqCode();
								}
							}
						}
						else {
							if(dcrEntryInfoModel.getOvernight().equals("1")) {
								stationNameNextMonth = application.getLoginModel().getHqName();
								stationCodeNextMonth = application.getLoginModel().getHqCode();
							} else {
								stationNameNextMonth = application.getLoginModel().getHqName();
								stationCodeNextMonth = application.getLoginModel().getHqCode();
							}
						}
					} else {
						stationNameNextMonth = arrListSequence.get(0).getStationName();
						stationCodeNextMonth = arrListSequence.get(0).getStationCode();
					}
        		}
        		
        		model.setSequenceNo(arrListCalculateDistance.size() + 1);
        		model.setDistance(0);
        		model.setFromStation(fromStationName);
        		model.setFromStationCode(fromStationCode);
        		model.setToStation(stationNameNextMonth);
        		model.setToStationCode(stationCodeNextMonth);
        		
        		arrListCalculateDistance.add(model);
        		
        	} else {
        		
        		model.setSequenceNo(arrListCalculateDistance.size() + 1);
        		
				if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) ) {
    				
					String stationNameNextMonth = txtSelectStation.getText().toString().trim();
					String stationCodeNextMonth = selectedStationCode;
					
	        		model.setSequenceNo(arrListCalculateDistance.size() + 1);
	        		model.setDistance(0);
	        		model.setFromStation(fromStationName);
	        		model.setFromStationCode(fromStationCode);
	        		model.setToStation(stationNameNextMonth);
	        		model.setToStationCode(stationCodeNextMonth);
	        		
	        		arrListCalculateDistance.add(model);
    			} 
				else if(isOvernightForManager) {
					
					String stationNameNextMonth = txtSelectStation.getText().toString().trim();
					String stationCodeNextMonth = selectedStationCode;
					
	        		model.setSequenceNo(arrListCalculateDistance.size() + 1);
	        		model.setDistance(0);
	        		model.setFromStation(fromStationName);
	        		model.setFromStationCode(fromStationCode);
	        		model.setToStation(stationNameNextMonth);
	        		model.setToStationCode(stationCodeNextMonth);
	        		
	        		arrListCalculateDistance.add(model);
				}
				
        	}
    	}
    	
    	
       	distanceAdapter = new DefineRouteCalculateDistanceAdapter(DefineRouteFragment.this, arrListCalculateDistance);
    	lstViewCalculateDistance.setAdapter(distanceAdapter);
    	
    	//Get distance from webservice.
		if (Util.isInternetAvailable(getActivity())) {
			new DistanceTask().execute();
		}
    }
    
    /**
     * Loads stay stations matching the filter text into a new dialog adapter. On a match it copies
     * the filter into the dialog search box. With no match it clears the search box and shows the
     * full list. The exception is Get List with a non-empty selected station, where the list is
     * left empty.
     */
    private void fillStationData() {
    	arrListStayStationData.clear();
    	
    	arrListStayStationData.addAll(application.getDatabaseHelper().getStayStations(edFilterStation.getText().toString().trim()));
    	
    	adapterStayStation = new StayStationAdapter(getActivity(), arrListStayStationData);
    	lstViewFullDataStayStation.setAdapter(adapterStayStation);
    	adapterStayStation.notifyDataSetChanged();
    	
    	if(arrListStayStationData.size() > 0) {
    		// setText fires CustomAutoCompleteTextChangedListener, which applies the same text to
    		// the new adapter's filter.
    		edSearchStayStation.setText(edFilterStation.getText().toString().trim());
    	} else {
    		
    		edSearchStayStation.setText("");
    		
    		if(isGetListClicked) {
    			if(TextUtils.isEmpty(txtSelectStation.getText().toString().trim())) {
    				arrListStayStationData.clear();
    		    	
    		    	arrListStayStationData.addAll(application.getDatabaseHelper().getStayStations(""));
    		    	
    		    	adapterStayStation = new StayStationAdapter(getActivity(), arrListStayStationData);
    		    	lstViewFullDataStayStation.setAdapter(adapterStayStation);
    		    	
    		    	adapterStayStation.getFilter().filter("");
    		    	adapterStayStation.notifyDataSetChanged();
    			}
    		} else {
    			arrListStayStationData.clear();
		    	
		    	arrListStayStationData.addAll(application.getDatabaseHelper().getStayStations(""));
		    	
		    	adapterStayStation = new StayStationAdapter(getActivity(), arrListStayStationData);
		    	lstViewFullDataStayStation.setAdapter(adapterStayStation);
		    	
		    	adapterStayStation.getFilter().filter("");
		    	adapterStayStation.notifyDataSetChanged();
    		}
    		
    	}
    }
    
    /**
     * Records which route row is being renumbered, then shows the picker list so onItemClick can
     * assign the chosen number.
     */
    public void showSequence(int position) {
    	
    	selectedPosition = position;
    	fillSequenceNo();
    	
    	relFullData.setVisibility(View.VISIBLE);
    }

	@Override
	public void onClick(View v) {
		
		// Duplicate sequence numbers are rejected before any leg is built.
		if(v == btnGetDetail) {
			boolean isValidSequence = isValidSequence();
			
			if(isValidSequence) {
				getDefineRouteDetails(isValidSequence);
			} else {
				Util.displayDialog(getActivity(), "Sequence already selected.");
			}
			
		} else if(v == btnEditSequence) {
			// Returns to editing: the distance panel is hidden, Get Detail is shown again, and the
			// stay-station and return rows follow the same staff, overnight and HQ-meeting rules
			// as fillSequenceData.
			editSequence = true;
			sequenceAdapter.notifyDataSetChanged();
			
			txtTitleCalculateDistance.setVisibility(View.GONE);
			relCalculateDistance.setVisibility(View.GONE);
			
			btnGetDetail.setVisibility(View.VISIBLE);
			
			if(overnight && application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
				
				relFilterStation.setVisibility(View.VISIBLE);
				
    			if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) ) {
    				relReturnToHome.setVisibility(View.GONE);
    			}
				
			} else if(application.getPreferences().getBoolean(getString(R.string.pref_from_hqmeeting), false)) {
				relReturnToHome.setVisibility(View.VISIBLE);
				relFilterStation.setVisibility(View.VISIBLE);
			} else {
				if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) ) {
					relFilterStation.setVisibility(View.VISIBLE);
					relReturnToHome.setVisibility(View.GONE);
				} else {
					relReturnToHome.setVisibility(View.GONE);
					relFilterStation.setVisibility(View.GONE);
				}
			}
			
		} else if(v == btnClose) {
			relFullData.setVisibility(View.GONE);
		} else if(v == btnConfirmRoute) {
			displayConfirmRouteDialog("Define Route", "Are you sure to confirm the distance?");
		} else if(v == btnGetList) {
			// Get List picks the first matching station as the stay station without opening the
			// dialog; no match clears the selection.
			isGetListClicked = true;
			fillStationData();
			
			if(arrListStayStationData.size() > 0) {
				txtSelectStation.setText(arrListStayStationData.get(0).getStationName());
				selectedStationCode = arrListStayStationData.get(0).getStationCode();
			} else {
				txtSelectStation.setText("");
			}
		} else if(v == txtSelectStation) {
			// The flag is set before the list fills, so the next item click is read as a
			// stay-station choice.
			isStayStationClicked = true;
			dialog.show();
			
			fillStationData();
		} else if(v == btnStayStationClose) {
			isStayStationClicked = false;
			isGetListClicked = false;
			dialog.dismiss();
		}
	}
	
	/**
	 * Checks that every overnight station carries the highest sequence number (the row count). In
	 * manual mode with overnight, the stay station must also be set. It then builds legs or shows
	 * a message. Example: three stations where the overnight one has sequence 2 fails the check,
	 * and its name goes into the night-stay message.
	 */
	private void getDefineRouteDetails(boolean validSequence) {
		
		boolean isValidSequence = validSequence;
		int maxValue = arrListSequence.size();
		String stationName = "";
		
		for(int i=0; i<arrListSequence.size(); i++) {
			int value = arrListSequence.get(i).getOvernight();
			
			if(value == 1) {
				if(arrListSequence.get(i).getSequenceNo() != maxValue) {
					stationName = arrListSequence.get(i).getStationName();
					isValidSequence = false;
					break;
				}
			}
		}
		
		if(overnight) {
			if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) ) {
    			if(txtSelectStation.getText().toString().trim().equalsIgnoreCase(getString(R.string.header_select_stay_station))) {
    				isValidSequence = false;
    			}
			}
		}
		
		if(isValidSequence) {
			
			if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) ) {
				// In manual mode the stay station must be non-empty and not the placeholder header
				// text, whether or not its row is visible.
				if(TextUtils.isEmpty(txtSelectStation.getText().toString().trim()) || txtSelectStation.getText().toString().trim().equalsIgnoreCase(getString(R.string.header_select_stay_station))) {
					Util.displayDialog(getActivity(), "Stay station is mandatory.");
				} else {
					editSequence = false;
					txtTitleCalculateDistance.setVisibility(View.VISIBLE);
					relCalculateDistance.setVisibility(View.VISIBLE);
					
					if(application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {
						fillDistanceDataMR();
					} else {
						fillDistanceDataManager();
					}
					
					btnGetDetail.setVisibility(View.GONE);
					relFilterStation.setVisibility(View.GONE);
					relReturnToHome.setVisibility(View.GONE);
				}
			} else {
				// && binds tighter than ||, so the placeholder text is rejected only while the
				// stay-station row is visible; empty text is always rejected.
				if(TextUtils.isEmpty(txtSelectStation.getText().toString().trim()) || relFilterStation.getVisibility() == View.VISIBLE && txtSelectStation.getText().toString().trim().equalsIgnoreCase(getString(R.string.header_select_stay_station))) {
					Util.displayDialog(getActivity(), "Stay station is mandatory.");
				} else {
					editSequence = false;
					txtTitleCalculateDistance.setVisibility(View.VISIBLE);
					relCalculateDistance.setVisibility(View.VISIBLE);
					
					if(application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {
						fillDistanceDataMR();
					} else {
						fillDistanceDataManager();
					}
					
					btnGetDetail.setVisibility(View.GONE);
					relFilterStation.setVisibility(View.GONE);
					relReturnToHome.setVisibility(View.GONE);
				}
			}
			
			
		} else {
			// A failed check still goes ahead for manual mode or non-MR staff once a stay station
			// is set, and always through the manager leg builder. MR staff outside manual mode
			// must change the order instead.
			if((activityTypeCode == 3 && transit == 2) || (activityTypeCode == 5 && transit == 2) || !application.getLoginModel().getStaffType().equalsIgnoreCase("MR")) {
				if(TextUtils.isEmpty(txtSelectStation.getText().toString().trim()) || overnight && txtSelectStation.getText().toString().trim().equalsIgnoreCase(getString(R.string.header_select_stay_station))) {
					Util.displayDialog(getActivity(), "Stay station is mandatory.");
				} else {
					editSequence = false;
					txtTitleCalculateDistance.setVisibility(View.VISIBLE);
					relCalculateDistance.setVisibility(View.VISIBLE);
					
					btnGetDetail.setVisibility(View.GONE);
					relFilterStation.setVisibility(View.GONE);
					relReturnToHome.setVisibility(View.GONE);
					
					fillDistanceDataManager();
				}
			} else {
				Util.displayDialog(getActivity(), "You have selected " + stationName + " as Night Stay. Kindly change the sequence.");
			}
		}
		
	}
	
	public ArrayList<DefineRouteSequenceModel> getArrListSequence() {
		return arrListSequence;
	}
	
	public boolean isEditSequence() {
		return editSequence;
	}
	
	/**
	 * Returns false as soon as any sequence number appears on two rows. Each row is counted
	 * against every row, itself included, so a count of 2 means a real repeat. Example: numbers 1,
	 * 2, 2 fail when row 1 finds row 2.
	 */
	private boolean isValidSequence() {
		
		int totalCnt = arrListSequence.size();
		boolean isValidSequence = true;
		
		for(int index = 0; index<totalCnt; index++) {
			
			int selectedSeq = arrListSequence.get(index).getSequenceNo();
			int count = 0;
			for(int indexOne = 0; indexOne<totalCnt; indexOne++) {
				
				if(selectedSeq == arrListSequence.get(indexOne).getSequenceNo()) {
					++count;
				}
				
				if(count == 2) {
					isValidSequence = false;
					count = 0;
					break;
				}
			}
			
			if(count == 2) {
				break;
			}
		}
		
		return isValidSequence;
	}
	
	/**
	 * With the return checkbox visible and activityTypeCode 7 or 8, the HQ type is "1" when
	 * checked and "2" when not, and the method stops there. Otherwise transit 1 or 2 gives "2",
	 * and any other transit uses the stored HQ type preference, "0" if absent. The test reads the
	 * checkbox's own visibility value, not that of relReturnToHome.
	 */
	private void updateHqType() {
		//Update HQ type of the staff work master.
		String hqType = "2";
    	if(chkBoxReturnToHome.getVisibility() == View.VISIBLE && (activityTypeCode == 7 || activityTypeCode == 8) && chkBoxReturnToHome.isChecked()) {
    		hqType = "1";
    		databaseHelper.updateStaffWorkMasterHqType(staffWorkCode, hqType);
    		return;
    	} 
    	else if(chkBoxReturnToHome.getVisibility() == View.VISIBLE && (activityTypeCode == 7 || activityTypeCode == 8) && !chkBoxReturnToHome.isChecked()) {
    		hqType = "2";
    		databaseHelper.updateStaffWorkMasterHqType(staffWorkCode, hqType);
    		return;
    	}
    	
    	if(transit == 1 || transit == 2) {
    		hqType = "2";
    	} else {
    		hqType = application.getPreferences().getString(getString(R.string.pref_hq_type), "0");
    	}
    	
    	databaseHelper.updateStaffWorkMasterHqType(staffWorkCode, hqType);
	}
	
	/**
	 * Steps run in order: set the HQ type and replace the stored route rows with one per leg. It
	 * then marks the entry complete and records the last leg's destination as the stay station.
	 * After adjusting inventory, it drops the login model, resets the HQ-meeting preferences and
	 * opens the next screen. arrListCalculateDistance must hold at least one leg, since the last
	 * element is read.
	 */
	private void confirmRoute() {
		
		updateHqType();
		
		// Old route rows are deleted first so the inserts below are the only rows for this work
		// code.
		databaseHelper.deleteStaffWorkRoute(staffWorkCode);
		
		int totalCount = arrListCalculateDistance.size();
		
		for(int i=0; i<totalCount; i++) {
			databaseHelper.insertStaffWorkRoute(staffWorkCode, fromStationCode, String.valueOf(arrListCalculateDistance.get(i).getDistance()), 
					arrListCalculateDistance.get(i).getFromStationCode(), arrListCalculateDistance.get(i).getToStationCode(), String.valueOf(arrListCalculateDistance.get(i).getSequenceNo()), 0, 1);
		}
		
		//Mark the staff work entry as complete.
		databaseHelper.updateComplete(staffWorkCode);
		
		//Update information in Login Info.
		String lastDcrDate = application.getLoginModel().getLastDcrDate();
		String selectedDcrDate = application.getPreferences().getString(getString(R.string.pref_selected_dcr_date), "");
		// The last leg's destination becomes the stay station saved with the login info, read by
		// two indexes that both point at the last element.
		String stayStationName = arrListCalculateDistance.get(arrListCalculateDistance.size() - 1).getToStation();
		String stayStationCode = arrListCalculateDistance.get(totalCount - 1).getToStationCode();
		
		databaseHelper.updateLoginInfo(lastDcrDate, selectedDcrDate, stayStationName, stayStationCode);
		
		//Update item inventory from today's stock.
		ArrayList<StaffWorkStockModel> arrListTemp = new ArrayList<StaffWorkStockModel>();
		arrListTemp.addAll(databaseHelper.getStaffWorkStockSampleGiftData(false));
		
		// Starts at index 1, so the first row returned is not copied; each other row's temporary
		// quantity is written to both inventory tables.
		for(int cnt = 1; cnt<arrListTemp.size(); cnt++) {
			databaseHelper.updateItemTempInventory(arrListTemp.get(cnt).getItemCode(), 
					arrListTemp.get(cnt).getTempQoh());
			databaseHelper.updateItemInventory(arrListTemp.get(cnt).getItemCode(), 
					arrListTemp.get(cnt).getTempQoh());
			
		}
		
		ArrayList<StaffWorkStockModel> arrStaffWorkStock = new ArrayList<StaffWorkStockModel>();
		arrStaffWorkStock.addAll(databaseHelper.getStaffWorkStockSampleGiftData(true));

		int availableQOH = 0;
		int modifiedQOH = 0;
		int totalCnt = arrStaffWorkStock.size();
		
		for(int i = 0; i<totalCnt; i++) {
			// A blank temporary quantity counts as 0, and the selected quantity is subtracted. For
			// example, 10 on hand with 3 selected stores 7 in both tables.
			availableQOH = TextUtils.isEmpty(arrStaffWorkStock.get(i).getTempQoh().trim()) ? 0 : Integer.parseInt(arrStaffWorkStock.get(i).getTempQoh().trim());
			modifiedQOH = availableQOH - arrStaffWorkStock.get(i).getSelectedItemQty();
			databaseHelper.updateItemTempInventory(arrStaffWorkStock.get(i).getItemCode(), 
					String.valueOf(modifiedQOH));
			databaseHelper.updateItemInventory(arrStaffWorkStock.get(i).getItemCode(), 
					String.valueOf(modifiedQOH));
		}
		
		// Cleared only after every login-model read in this method has been done.
		application.setLoginModel(null);
		
		// Resets the HQ-meeting and sync flags so the next entry starts without this entry's
		// meeting station or overnight value.
		SharedPreferences.Editor editor = application.getPreferences().edit();
		editor.putBoolean(application.getString(R.string.pref_skip_define_route), false);
		editor.putString(application.getString(R.string.pref_hqmeeting_station_code), "");
		editor.putString(application.getString(R.string.pref_hqmeeting_station_name), "");
		editor.putInt(application.getString(R.string.pref_hqmeeting_station_overnight), 0);
		editor.putBoolean(application.getString(R.string.pref_from_hqmeeting), false);
		editor.putBoolean(application.getString(R.string.pref_is_sync_dcr), false);
		editor.commit();
		
		// Set before the fragment switch, which detaches this fragment and lets onDetach see the
		// flag.
		isRouteConfirm = true;
		
		Util.startFragment(new EntryAddedFragment(), getActivity().getSupportFragmentManager(), "DefineRouteFragment");
	}
	
	/**
	 * Asks before saving: NO only closes the dialog. YES saves the route, then empties the shared
	 * chemist selection so the next entry starts with none selected.
	 */
	private void displayConfirmRouteDialog(final String title,
			final String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setMessage(message);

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
				confirmRoute();
				
				selectedChemistModel.setArrListChemist(new ArrayList<ChemistModel>());
			}
		});

		builder.show();
	}
    
    /**
     * Passes each change in the dialog search box to the stay-station adapter's filter, which
     * narrows the rows the dialog shows.
     */
    private class CustomAutoCompleteTextChangedListener implements TextWatcher {
    	
    	@Override
		public void onTextChanged(CharSequence userInput, int start, int before,
			int count) {
    		adapterStayStation.getFilter().filter(userInput);
			
		}
    	
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}
    }

	/**
	 * Both lists share this handler. In the sequence picker, position + 1 becomes the sequence
	 * number of the row chosen in showSequence. In the stay-station dialog, the clicked row sets
	 * the stay station name and code, and both flags are cleared.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(!isStayStationClicked) {
			if(lstViewFullData.getAdapter() instanceof DefineRouteSequenceNoAdapter) {
				DefineRouteSequenceModel routeModel = arrListSequence.get(selectedPosition);
				routeModel.setSequenceNo(position + 1);
						
				arrListSequence.set(selectedPosition, routeModel);
						
				sequenceAdapter.notifyDataSetChanged();
						
				relFullData.setVisibility(View.GONE);
			}
		} else {
			if(lstViewFullDataStayStation.getAdapter() instanceof StayStationAdapter) {
				isStayStationClicked = false;
				isGetListClicked = false;
				
				// position is looked up in the filtered list when it has entries, and in the full
				// list when it is empty.
				if(adapterStayStation.getArrListFilteredStayStation().size() == 0) {
					txtSelectStation.setText(arrListStayStationData.get(position).getStationName());
					selectedStationCode = arrListStayStationData.get(position).getStationCode();
				} else {
					txtSelectStation.setText(adapterStayStation.getArrListFilteredStayStation().get(position).getStationName());
					selectedStationCode = adapterStayStation.getArrListFilteredStayStation().get(position).getStationCode();
				}
				
				dialog.dismiss();
			}
		}
		
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		
		// After a confirmed route, pops everything down to and including the first back-stack
		// entry; executePendingTransactions runs that pop at once. Any exception is only printed.
		if(isRouteConfirm) {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			  try {
	              if (fm.getBackStackEntryCount() > 0) {
	                  FragmentManager.BackStackEntry bse = fm.getBackStackEntryAt(0);
	                  fm.popBackStack(bse.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
	                  fm.executePendingTransactions();
	              }
	          } catch (Exception e) {
	              e.printStackTrace();
	          }
		}
		
	}
	
	/**
	 * Fetches road distances for the legs in the background and writes each one onto the leg whose
	 * from and to codes match.
	 */
	private class DistanceTask extends AsyncTask<Void, Void, ArrayList<DistanceModel>> {
    	
		private ProgressDialog progressDialog;
		private WSDistance wsDistance;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = Util.getProgressDialog(getActivity());
			wsDistance = new WSDistance(getActivity());
		}
		
		@Override
		protected ArrayList<DistanceModel> doInBackground(Void... params) {
			
			int totalCnt = arrListCalculateDistance.size();
			
			StringBuilder strBuilder = new StringBuilder();
			
			// Sends each station once in route order: the first leg's from and to codes, then each
			// later leg's to code. Legs A to B and B to C give "A,B,C".
			for(int i=0; i<totalCnt; i++) {
				
				if(i == 0) {
					strBuilder.append(arrListCalculateDistance.get(i).getFromStationCode());
					strBuilder.append(",");
					strBuilder.append(arrListCalculateDistance.get(i).getToStationCode());
					strBuilder.append(",");
				}
				else {
					strBuilder.append(arrListCalculateDistance.get(i).getToStationCode());
					strBuilder.append(",");
				}
				
			}
			
			String strBuilderValue = strBuilder.toString();
			// Removes the trailing comma; at least one leg is needed, since an empty builder would
			// make substring throw.
			strBuilderValue = strBuilderValue.substring(0, strBuilderValue.length() - 1);
			
			WriteLog.v(TAG, "routeSequenceStationCodes : " + strBuilderValue);
			
			ArrayList<DistanceModel> arrListDistances = wsDistance.executeWebservice(strBuilderValue);
			
			return arrListDistances;
		}

		@Override
		protected void onPostExecute(
				ArrayList<DistanceModel> arrListDistances) {
			super.onPostExecute(arrListDistances);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// On failure every leg keeps distance 0. On success each leg takes the distance of the
			// first result whose from and to codes equal its own.
			if (wsDistance.isSuccess()) {

				ArrayList<DistanceModel> arrList = new ArrayList<DistanceModel>();
				arrList.addAll(arrListDistances);

				int totalCnt = arrListCalculateDistance.size();

				for (int cnt = 0; cnt < totalCnt; cnt++) {

					DefineRouteCalculateDistanceModel defineRouteCalculateDistanceModel = arrListCalculateDistance
							.get(cnt);

					for (int i = 0; i < arrList.size(); i++) {

						DistanceModel distanceModel = arrList.get(i);
						if (defineRouteCalculateDistanceModel.getFromStationCode()
								.equals(distanceModel.getFromStnCode())
								&& defineRouteCalculateDistanceModel.getToStationCode()
										.equals(distanceModel.getToStationCode())) {
							defineRouteCalculateDistanceModel.setDistance(distanceModel
									.getDistance());
							arrListCalculateDistance.set(cnt, defineRouteCalculateDistanceModel);

							break;
						}

					}
				}

				// The adapter holds the same list objects, so one refresh shows all updated
				// distances.
				distanceAdapter.notifyDataSetChanged();
			}
		}
    }
	
	/**
	 * Rewrites the stored entry's territory names, codes and overnight flags from the current
	 * selections. A territory is kept when it is fully selected, belongs to a worked-with staff
	 * member whose full view is selected, and has a selected doctor (first pass) or selected
	 * chemist (second pass) in it. Nothing is written when no territory qualifies.
	 */
	private void deleteNotSelectedTerritory() {
		
		ArrayList<TerritoryModel> arrTerritories = new ArrayList<TerritoryModel>();
		ArrayList<ChemistModel> arrListChemist = selectedChemistModel.getArrListChemist();
		
		ArrayList<DcrEntryWorkedWithModel> arrWorkedWith = new ArrayList<DcrEntryWorkedWithModel>();
		
		String selectedDate = application.getPreferences().getString(getString(R.string.pref_selected_dcr_date), "");
		arrWorkedWith.addAll(databaseHelper.getStaffHeirarchyData(selectedDate, staffWorkCode, false));
		
		ArrayList<StaffWorkDoctorsModel> arrListDoctors = new ArrayList<StaffWorkDoctorsModel>();

		arrListDoctors.addAll(databaseHelper.getStaffWorkDoctors(staffWorkCode));

		if (application.getLoginModel().getStaffType().equalsIgnoreCase("MANAGER")) {
			
			arrTerritories.addAll(databaseHelper.getTerritoryDataForManager(
					selectedDate, arrWorkedWith, staffWorkCode, false));
		} else {
			arrTerritories.addAll(databaseHelper.getTerritoryData(selectedDate, staffWorkCode));
		}

		// strBuilderTname collects names, stringBuilderSName collects territory codes, and
		// stringBuilderSCode collects overnight flags. strBuilderT only records which staff
		// entries were already added.
		StringBuilder strBuilderTname = new StringBuilder();
		StringBuilder stringBuilderSCode = new StringBuilder();
		StringBuilder stringBuilderSName = new StringBuilder();
		StringBuilder strBuilderT = new StringBuilder();
		
		for(int i=0; i<arrTerritories.size(); i++) {
			
			if(arrTerritories.get(i).getFullSelected() == 1) {
				for(int cnt = 0; cnt<arrWorkedWith.size(); cnt++) {
					
					if(arrWorkedWith.get(cnt).getFullViewSelected() == 1) {
						
						for (int j = 0; j <arrListDoctors.size(); j++) {
							
							if (arrListDoctors.get(j).getRowSelected() == 1) {
								
								if(arrTerritories.get(i).getStaffCode()
										.equalsIgnoreCase(arrWorkedWith.get(cnt).getStaffCode()) && arrTerritories.get(i)
											.gettCode().equalsIgnoreCase(arrListDoctors.get(j).getTerritoryCode())) {
									
									// Records "staff(territory), " so each staff and territory
									// pair from the doctor pass is added once.
									if(!strBuilderT.toString().contains(arrWorkedWith.get(cnt).getStaffCode() + "("
											+ arrTerritories.get(i).gettCode() + ")")) {
										strBuilderT.append(arrWorkedWith.get(cnt).getStaffCode() + "("
												+ arrTerritories.get(i).gettCode() + ")");
										strBuilderT.append(", ");
										
										strBuilderTname.append(arrTerritories.get(i).gettName());
										strBuilderTname.append(", ");
										
										stringBuilderSName.append(arrTerritories.get(i).gettCode());
										stringBuilderSName.append(",");

										stringBuilderSCode.append(arrTerritories.get(i).getOvernight());
										stringBuilderSCode.append(",");
									}
								}
								
							}
						}
					}
				}
			}
		}
		
		for(int i=0; i<arrTerritories.size(); i++) {
			
			if(arrTerritories.get(i).getFullSelected() == 1) {
				
				for(int cnt = 0; cnt<arrWorkedWith.size(); cnt++) {
					
					if(arrWorkedWith.get(cnt).getFullViewSelected() == 1) {
						
						for (int j = 0; j <arrListChemist.size(); j++) {
							
							if (arrListChemist.get(j).isSelected()) {
								
								if(arrTerritories.get(i).getStaffCode()
										.equalsIgnoreCase(arrWorkedWith.get(cnt).getStaffCode()) && arrTerritories.get(i)
											.gettCode().equalsIgnoreCase(arrListChemist.get(j).getTerritoryCode())) {
									
									// The chemist pass adds a staff member only when the ledger
									// has no entry for them, either bare or with a territory. For
									// example, "S1(T1), " blocks S1, while an absent S2 gets "S2,
									// " and its territory.
									if(!(", " + strBuilderT).contains(", " + arrTerritories.get(i).getStaffCode() + ", ")
											&& !(", " + strBuilderT).contains(", " + arrTerritories.get(i).getStaffCode() + "(")) {
										
										strBuilderT.append(arrWorkedWith.get(cnt).getStaffCode());
										strBuilderT.append(", ");
										
										strBuilderTname.append(arrTerritories.get(i).gettName());
										strBuilderTname.append(", ");
										
										stringBuilderSName.append(arrTerritories.get(i).gettCode());
										stringBuilderSName.append(",");

										stringBuilderSCode.append(arrTerritories.get(i).getOvernight());
										stringBuilderSCode.append(",");
									}
								}
							}
						}
					}
				}
			}
		}
		
		// The trailing separator is dropped after trimming: names "A, B, " become "A, B" and codes
		// "T1,T2," become "T1,T2".
		if(strBuilderTname.toString().length() > 0) {
			String territories =  strBuilderTname.toString().trim()
					.substring(0, strBuilderTname.toString().trim().length() - 1);
			
			String territoryCodes =  stringBuilderSName.toString()
					.trim().substring(0, stringBuilderSName.toString().trim().length() - 1);
			
			String overnight = stringBuilderSCode.toString().trim()
					.substring(0, stringBuilderSCode.toString().trim().length() - 1);
			
			databaseHelper.updateUnSelectedTerritory(staffWorkCode, territories,
					territoryCodes, overnight);
		}
	}
    
}
