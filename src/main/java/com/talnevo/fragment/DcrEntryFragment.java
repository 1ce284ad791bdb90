/*
 * Drives the daily entry screen: the user picks a date, the date passes a chain of checks against
 * the local database and the login settings, and only then are the activity, worked-with,
 * visit-type, from-station, route and remark rows shown and pre-filled. A single full-screen
 * dialog with one ListView serves every picker; onClick swaps its adapter, and its Close button
 * writes the current ticks back into the text fields and into the stored entry record. Save & Next
 * validates the screen, writes the staff-work master, territory, route and entry rows, stores the
 * choices in shared preferences and opens the next screen, chosen by activity type and visit type.
 * State is shared through fields: staffWorkCode keys every database call, the worked-with and
 * route lists carry selection flags and are exposed through public getters, and showLayout must
 * run after a date is accepted so that these fields are loaded before any picker or save.
 */
package com.talnevo.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.MainActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.DcrEntryActivityAdapter;
import com.talnevo.adapter.DcrEntryManagerAdapter;
import com.talnevo.adapter.DcrEntryMrAdapter;
import com.talnevo.adapter.DcrEntrySelectRouteAdapter;
import com.talnevo.adapter.DcrEntryWorkedWithAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.ActivityModel;
import com.talnevo.model.DcrEntryInfoModel;
import com.talnevo.model.DcrEntryWorkedWithModel;
import com.talnevo.model.HolidayModel;
import com.talnevo.model.LoginModel;
import com.talnevo.model.SelectedMrAndRoute;
import com.talnevo.model.SelectedMrForTeritory;
import com.talnevo.model.StaffWorkChemistModel;
import com.talnevo.model.StaffWorkStockModel;
import com.talnevo.model.TerritoryModel;
import com.talnevo.model.TourPlanModel;
import com.talnevo.util.Util;
import com.talnevo.util.WriteLog;
import com.talnevo.webservice.WSTerritory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DcrEntryFragment extends Fragment implements View.OnClickListener 
{
	/**
	 * Log tag passed to WriteLog calls in onDateSet and isNewValidDate.
	 */
	private final String TAG = getClass().getSimpleName(); 
	/**
	 * Root view inflated in onCreateView; initComponents looks up every screen widget from it, so
	 * it must be set before that call.
	 */
	private View inflatedView;	
	private TextView txtSelectDate, txtActivity, txtWorkedWith, txtSelectRoute, txtSelectMr, txtSelectManager, txtHeaderTerritoryName, txtHeaderStationName, txtFromStation;
	private RelativeLayout relDcrActivity, relActivity, relWorkedWith, relVisitType, relFromStation, relSelectRoute, relRemark, relSelectMr, relSelectManager;
	private ScrollView scrollView;
	private ListView lstViewFullData;
	private RadioGroup rdGroupVisitType;
	private RadioButton rdBtnDoctorChemist, rdBtnDoctor, rdBtnChemist;
	private EditText edRemarks;
	private ImageButton imgBtnSaveNext, imgBtnPrevious;
	/**
	 * One dialog, built once in initComponents, is reused for the activity, worked-with, MR,
	 * manager and route pickers; only the adapter on lstViewFullData changes between them.
	 */
	private Dialog dialog;	
	private Button btnClose;
	private DatabaseHelper databaseHelper;
	private MankindApplication application;
	/**
	 * Activity rows read from the database; filled only when empty in fillActivityData and cleared
	 * in showLayout so a new date reloads them.
	 */
	private ArrayList <ActivityModel> arrListActivity;
	/**
	 * Staff rows for the current staffWorkCode, holding both MR and manager entries;
	 * getFullViewSelected() == 1 marks a ticked person. The MR and manager pickers receive
	 * filtered lists that hold these same model objects, so a tick made there shows up here.
	 */
	private ArrayList <DcrEntryWorkedWithModel> arrListWorkedWith;
	/**
	 * Route rows, where getFullSelected() == 1 marks a ticked route. The list is only ever cleared
	 * and refilled, never reassigned, so it stays the same instance that was handed to the route
	 * adapter in initComponents.
	 */
	private ArrayList <TerritoryModel> arrListSelectRoute;
	private LoginModel loginModel;
	/**
	 * dcrCompleteFlag holds the completion flag of the last local entry, read in onDateSet;
	 * currentDcrCompleteStatus holds the flag of the picked date and decides in
	 * fillSelectRouteData whether a changed MR selection clears the route ticks.
	 */
	int dcrCompleteFlag, currentDcrCompleteStatus;
	/**
	 * Visit-type strings stored in the entry record; setDefaultVisitType matches them
	 * case-insensitively after trimming.
	 */
	private final String VISIT_TYPE_DOCTOR = "DOCTOR";
	private final String VISIT_TYPE_CHEMIST = "CHEMIST";
	private final String VISIT_TYPE_DOCTOR_CHEMIST_BOTH = "DOCTOR_CHEMIST_BOTH";
	/**
	 * Three-letter month names indexed by the zero-based Calendar.MONTH value, so index 2 yields
	 * "Mar"; used to build the "dd-MMM-yyyy" text that the date field and the database lookups
	 * expect.
	 */
	private String month [] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	private DcrEntryMrAdapter mrAdapter;
	private DcrEntryManagerAdapter managerAdapter;
	private DcrEntrySelectRouteAdapter adapterSelectRoute;
	private DcrEntryWorkedWithAdapter workedWithAdapter;
	/**
	 * Comma-joined staff codes rebuilt by setDefaultData before the trailing comma is cut off into
	 * staffCodeMr and staffCodeManager.
	 */
	private StringBuilder strBuilderMrCode, strBuilderManagerCode;
	/**
	 * Flags copied from the chosen activity row by setActivityDataForDcr and written into the
	 * staff-work master row on save.
	 */
	private int isHoliday = 0, isWorkingDay = 0, isLeave = 0;
	/**
	 * staffWorkCode stays "0" until showLayout reads it for the selected date; when the database
	 * has none, showLayout builds it from the date as year, month and day digits.
	 */
	private String staffWorkCode = "0", holidayName = "";
	/**
	 * Stored entry for staffWorkCode; null until fillActivityData or
	 * saveWorkedWithAndTerrirotyData loads it, and saveAndNext treats null as a new entry.
	 */
	private DcrEntryInfoModel dcrEntryInfoModel;
	/**
	 * Result of the last saveWorkedWithAndTerrirotyData run; saveAndNext navigates on only when it
	 * is true.
	 */
	private boolean isDataSaved = true;
	/**
	 * actCode is the code of the activity on screen and is parsed as an int on save; savedDate is
	 * the last date text seen by setDateChangedSelection.
	 */
	private String actCode = "", savedDate = "";
	/**
	 * True right after the date text differs from savedDate; it makes fillSelectRouteData reload
	 * routes and ignore the old route text.
	 */
	private boolean isSelectedDateChanged = false;
	/**
	 * Decides between updating and inserting the entry record; the Close handler sets it after its
	 * first insert so later Close clicks update the same record.
	 */
	private boolean isDcrEntryExists = false;
	private int activityTypeCode = 0;
	/**
	 * Set when the MR picker opens, so the next Close refreshes routes for the ticked MRs instead
	 * of saving the entry.
	 */
	private boolean isSelectMrManagerClicked=false;
	/**
	 * Set from outside through setMrSelectionChnaged; when true, routes are reloaded and all route
	 * ticks are cleared for an incomplete entry.
	 */
	private boolean  mrSelectionChnaged=false;
	String workWithMr;
	/**
	 * Overnight values of the ticked routes, comma-joined without a trailing comma, for example
	 * "0,1" for two ticked routes.
	 */
	private String selectedOvernight = "";
	/**
	 * Visit-type code taken from the radio buttons at Close or save time (0 doctor, 1 chemist, 2
	 * both); saveAndNext uses it to pick the next screen.
	 */
	private int showDrChmBoth = 0;
	/**
	 * selectedTerritoryCodes is the comma-joined codes of the ticked routes; fromStationCode is
	 * the code shown with txtFromStation and stored in preferences on save.
	 */
	private String selectedTerritoryCodes = "", fromStationCode = "";
	/**
	 * Comma-joined codes of the ticked MRs and managers, with no trailing comma, written into the
	 * entry record.
	 */
	private String staffCodeMr = "", staffCodeManager = "";
	private ProgressDialog progressDialog;
	/**
	 * Codes of the ticked MRs and their comma-joined form, which TerritoryTaskForRoute sends to
	 * the territory web service.
	 */
	private ArrayList<String> staffCodesOfSelectedMrs;
	String staffCodeOfSelectedMrString;
	/**
	 * Process-wide holder through which the ticked staff and route lists reach the next screens.
	 */
	SelectedMrAndRoute selectedMrAndRoute = SelectedMrAndRoute.getInstance();
	/**
	 * Picked date as "dd/MM/yyyy", set only in onDateSet; saveAndNext parses it for the priority
	 * check, and while it is still empty the parse fails and the manager priority flags are left
	 * unchanged.
	 */
	private String tempSelectedDate = "";
	/**
	 * Ticked routes as "territory(staff)" pairs, for example "T1(12),T2(34)"; fillSelectRouteData
	 * matches these pairs to restore ticks.
	 */
	private String selectedTerritoryCodeWithMrCode = "";
	/**
	 * Holder that receives the MR code string after a successful territory download.
	 */
	SelectedMrForTeritory selectedMrForTeritory = SelectedMrForTeritory.getInstance();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		inflatedView =  inflater.inflate(R.layout.fragment_dcr_entry, container, false);
		Util.setHeader(getActivity(), 8, 0, "DCR >> Select Your Work Day");
		// Must run after inflation, because it looks up every widget from inflatedView.
		initComponents();
		return inflatedView;		
	}

	private void initComponents() 
	{		
		// The helper and login model come from the application object and are shared with the rest
		// of the app.
		application = (MankindApplication) getActivity().getApplicationContext();
		databaseHelper = application.getDatabaseHelper();
		loginModel = application.getLoginModel();		
		scrollView = (ScrollView) inflatedView.findViewById(R.id.fragment_dcr_entry_scrollview);
		txtSelectDate = (TextView) inflatedView.findViewById(R.id.fragment_dcr_entry_txt_date);
		txtActivity = (TextView) inflatedView.findViewById(R.id.fragment_dcr_entry_txt_activity);
		txtWorkedWith = (TextView) inflatedView.findViewById(R.id.fragment_dcr_entry_txt_worked_with);
		txtSelectRoute = (TextView) inflatedView.findViewById(R.id.fragment_dcr_entry_txt_select_route);
		txtFromStation = (TextView) inflatedView.findViewById(R.id.fragment_dcr_entry_txt_from_station);
		txtSelectMr = (TextView) inflatedView.findViewById(R.id.fragment_dcr_entry_txt_select_mrs);
		txtSelectManager = (TextView) inflatedView.findViewById(R.id.fragment_dcr_entry_txt_select_manager);
		edRemarks = (EditText) inflatedView.findViewById(R.id.fragment_dcr_entry_ed_remark);
		relDcrActivity = (RelativeLayout) inflatedView.findViewById(R.id.fragment_dcr_entry_rel_dcr_activity);
		relActivity = (RelativeLayout) inflatedView.findViewById(R.id.fragment_dcr_entry_rel_activity);
		relWorkedWith = (RelativeLayout) inflatedView.findViewById(R.id.fragment_dcr_entry_rel_worked_with);
		relVisitType = (RelativeLayout) inflatedView.findViewById(R.id.fragment_dcr_entry_rel_visit_type);
		relFromStation = (RelativeLayout) inflatedView.findViewById(R.id.fragment_dcr_entry_rel_from_station);
		relSelectRoute = (RelativeLayout) inflatedView.findViewById(R.id.fragment_dcr_entry_rel_select_route);
		relRemark = (RelativeLayout) inflatedView.findViewById(R.id.fragment_dcr_entry_rel_remark);
		relSelectMr = (RelativeLayout) inflatedView.findViewById(R.id.fragment_dcr_entry_rel_select_mrs);
		relSelectManager = (RelativeLayout) inflatedView.findViewById(R.id.fragment_dcr_entry_rel_select_manager);
		rdGroupVisitType = (RadioGroup) inflatedView.findViewById(R.id.fragment_dcr_entry_rdgroup_visit_type);
		rdBtnDoctorChemist = (RadioButton) inflatedView.findViewById(R.id.fragment_dcr_entry_rdbtn_doctor_chemist);
		rdBtnDoctor = (RadioButton) inflatedView.findViewById(R.id.fragment_dcr_entry_rdbtn_doctor);
		rdBtnChemist = (RadioButton) inflatedView.findViewById(R.id.fragment_dcr_entry_rdbtn_chemist);
		imgBtnSaveNext = (ImageButton) inflatedView.findViewById(R.id.fragment_dcr_entry_imgbtn_save_next);
		imgBtnPrevious = (ImageButton) inflatedView.findViewById(R.id.fragment_dcr_entry_imgbtn_previous);				
		// Created once with a transparent theme; btnClose and the ListView live in this dialog,
		// not in the fragment layout, so they are looked up from the dialog.
		dialog = new Dialog(getActivity(), R.style.Theme_Total_Transparent);
		dialog.setContentView(R.layout.dialog_full_view_dcr_entry);
		btnClose = (Button) dialog.findViewById(R.id.fragment_dcr_entry_btn_close);
		lstViewFullData = (ListView) dialog.findViewById(R.id.fragment_dcr_entry_listview_full_data);		
		arrListActivity = new ArrayList<ActivityModel>();
		arrListWorkedWith = new ArrayList<DcrEntryWorkedWithModel>();
		arrListSelectRoute = new ArrayList<TerritoryModel>();
		strBuilderMrCode = new StringBuilder();
		strBuilderManagerCode = new StringBuilder();
		// The route adapter is built once over arrListSelectRoute; later route loads refill that
		// same list and call notifyDataSetChanged.
		adapterSelectRoute = new DcrEntrySelectRouteAdapter(this, arrListSelectRoute,loginModel.getStaffType());
		txtSelectDate.setOnClickListener(this);
		txtActivity.setOnClickListener(this);
		txtWorkedWith.setOnClickListener(this);
		txtSelectRoute.setOnClickListener(this);
		txtSelectMr.setOnClickListener(this);
		txtSelectManager.setOnClickListener(this);
		imgBtnSaveNext.setOnClickListener(this);
		imgBtnPrevious.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		// Today's date as "d-MMM-yyyy" with no zero padding; day 5 of month index 2 gives "5-Mar-"
		// followed by the year, while onDateSet pads the day to "05".
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);	
		int monthInt = c.get(Calendar.MONTH);
		String date = c.get(Calendar.DAY_OF_MONTH) + "-" + month[monthInt] + "-" + year;				
		// All entry rows start hidden and Save disabled; only a date that passes the checks
		// reveals them.
		hideLayout();
		// A date kept in preferences from an earlier save is validated again; on success
		// setDateChangedSelection and showLayout load its data, otherwise the field falls back to
		// today with the rows still hidden, so Save stays disabled until a date is picked.
		if(!application.getPreferences().getString(getString(R.string.pref_current_dcr_date), "").equalsIgnoreCase(""))
		{
			txtSelectDate.setText(application.getPreferences().getString(getString(R.string.pref_current_dcr_date), ""));

			if(isValidHoliday(application.getPreferences().getString(getString(R.string.pref_current_dcr_date), "")))
			{
				setDateChangedSelection();
				showLayout();
			}
			else
			{
				txtSelectDate.setText(date);
				hideLayout();
			}
		}
		else
		{					
			txtSelectDate.setText(date);			
		}
		// Stops the parent from stealing touches from the scroll view; returning false lets the
		// scroll view still handle the event itself.
		scrollView.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});		
		// Only swaps the filled and ring drawables, so the checked button always shows filled and
		// the other two show rings.
		rdGroupVisitType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == rdBtnDoctor.getId()){
					rdBtnDoctor.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
					rdBtnChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
					rdBtnDoctorChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				}
				else if(checkedId == rdBtnChemist.getId())
				{
					rdBtnDoctor.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
					rdBtnChemist.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
					rdBtnDoctorChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				}
				else if(checkedId == rdBtnDoctorChemist.getId())
				{
					rdBtnDoctor.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
					rdBtnChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
					rdBtnDoctorChemist.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
				}
			}		
		});
	}

	/**
	 * For an existing entry, restores the radio from the stored visit type, and only managers may
	 * change it afterwards; a stored type that matches none of the three constants leaves the
	 * radios untouched. For a new entry, managers start on doctor with every button enabled, while
	 * other staff are fixed to both with every button disabled. dcrEntryInfoModel must already be
	 * loaded, which showLayout does through fillActivityData.
	 */
	private void setDefaultVisitType()
	{
		if(isDcrEntryExists)
		{
			String visitType = dcrEntryInfoModel.getVisitType();
			if(visitType.trim().equalsIgnoreCase(VISIT_TYPE_DOCTOR))
			{
				rdBtnDoctor.setSelected(true);
				rdBtnDoctor.setChecked(true);
				rdBtnDoctor.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
				rdBtnChemist.setChecked(false);
				rdBtnChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnDoctorChemist.setChecked(false);
				rdBtnDoctorChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
			}
			else if(visitType.trim().equalsIgnoreCase(VISIT_TYPE_CHEMIST))
			{
				rdBtnDoctor.setChecked(false);
				rdBtnDoctor.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnChemist.setSelected(true);
				rdBtnChemist.setChecked(true);
				rdBtnChemist.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
				rdBtnDoctorChemist.setChecked(false);
				rdBtnDoctorChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
			}
			else if(visitType.trim().equalsIgnoreCase(VISIT_TYPE_DOCTOR_CHEMIST_BOTH))
			{
				rdBtnDoctor.setChecked(false);
				rdBtnDoctor.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnChemist.setChecked(false);
				rdBtnChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnDoctorChemist.setSelected(true);
				rdBtnDoctorChemist.setChecked(true);
				rdBtnDoctorChemist.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
			}	
			if(loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
			{
				rdBtnDoctor.setEnabled(true);
				rdBtnChemist.setEnabled(true);
				rdBtnDoctorChemist.setEnabled(true);
			}
			else
			{
				rdBtnDoctor.setEnabled(false);
				rdBtnChemist.setEnabled(false);
				rdBtnDoctorChemist.setEnabled(false);
			}	
		}
		else
		{
			if(loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
			{
				rdBtnDoctor.setEnabled(true);
				rdBtnDoctor.setSelected(true);
				rdBtnDoctor.setChecked(true);
				rdBtnDoctor.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
				rdBtnChemist.setEnabled(true);
				rdBtnChemist.setChecked(false);
				rdBtnChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnDoctorChemist.setEnabled(true);
				rdBtnDoctorChemist.setChecked(false);
				rdBtnDoctorChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
			}
			else
			{
				rdBtnDoctorChemist.setEnabled(false);
				rdBtnDoctorChemist.setSelected(true);
				rdBtnDoctorChemist.setChecked(true);
				rdBtnDoctorChemist.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
				rdBtnChemist.setEnabled(false);
				rdBtnChemist.setChecked(false);
				rdBtnChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnDoctor.setEnabled(false);
				rdBtnDoctor.setChecked(false);
				rdBtnDoctor.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
			}
		}
	}

	/**
	 * Chooses the activity to show. If an activity transaction exists for staffWorkCode, the
	 * stored activity name is matched and the row is locked once the entry is complete; otherwise
	 * the first tour-plan row's activity code is used, or the activity flagged as default when no
	 * plan exists. If nothing matched, the fixed name "FIELD ACTIVITY" is looked up, which needs
	 * at least one matching row in the database.
	 */
	private void setDefaultActivity()
	{
		if(databaseHelper.isActivityTransaction(staffWorkCode))
		{
			String activity = dcrEntryInfoModel.getActivity();
			// Matches by name, case-insensitively; showHideFields is not called here, because
			// showLayout later applies the stored activity type for existing entries.
			for (int i = 0; i < arrListActivity.size(); i++) 
			{
				if(arrListActivity.get(i).getActName().equalsIgnoreCase(activity))
				{
					actCode = arrListActivity.get(i).getActCode();
					activityTypeCode = arrListActivity.get(i).getActivityTypeCode();
					txtActivity.setText(activity);
					setActivityDataForDcr();
					break;
				}
			}			
			edRemarks.setText(dcrEntryInfoModel.getRemarks());
			// A complete entry greys out and disables the activity row, so the activity cannot
			// change during an edit.
			if(dcrEntryInfoModel.getDcrComplete() == 1)
			{
				relDcrActivity.setBackgroundColor(getResources().getColor(R.color.gray_transparent));
				relDcrActivity.setEnabled(false);
				txtActivity.setEnabled(false);
			}
			else
			{
				relDcrActivity.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				relDcrActivity.setEnabled(true);
				txtActivity.setEnabled(true);
			}
		}
		else 
		{
			// Only the first tour-plan row's activity code is compared; when a plan exists but no
			// activity matches its code, nothing is chosen and the fallback below applies.
			ArrayList<TourPlanModel> arrTpList = new ArrayList<TourPlanModel>();			
			arrTpList.addAll(databaseHelper.getTourPlanData(txtSelectDate.getText().toString()));

			for (int i = 0; i < arrListActivity.size(); i++) 
			{
				if( arrTpList.size() > 0)
				{
					if(arrTpList.get(0).getActivityCode().equals(arrListActivity.get(i).getActCode()))
					{
						txtActivity.setText(arrListActivity.get(i).getActName());
						actCode = arrListActivity.get(i).getActCode();
						activityTypeCode = arrListActivity.get(i).getActivityTypeCode();
						setActivityDataForDcr();
						showHideFields(activityTypeCode);
						break;
					}	
				}
				else
				{
					// Without a tour plan, the first activity whose default flag is "1" is chosen.
					if(arrListActivity.get(i).getHasDefault().equalsIgnoreCase("1"))
					{
						txtActivity.setText(arrListActivity.get(i).getActName());
						actCode = arrListActivity.get(i).getActCode();
						activityTypeCode = arrListActivity.get(i).getActivityTypeCode();
						setActivityDataForDcr();
						showHideFields(activityTypeCode);
						break;
					}
				}
			}

			// New entries start with empty remarks and an enabled activity row.
			edRemarks.setText("");
			relDcrActivity.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			relDcrActivity.setEnabled(true);
			txtActivity.setEnabled(true);
		}
		// Fallback when neither the stored entry, the tour plan nor the default flag picked an
		// activity.
		if(txtActivity.getText().toString().trim().length() == 0)
		{
			txtActivity.setText("FIELD ACTIVITY");
			ArrayList<ActivityModel> arrList = new ArrayList<ActivityModel>();
			arrList.addAll(databaseHelper.getActivityData(txtActivity.getText().toString().trim()));	
			actCode = arrList.get(0).getActCode();
			activityTypeCode = arrList.get(0).getActivityTypeCode();
			setActivityDataForDcr();
			showHideFields(activityTypeCode);			
		}
	}
	/**
	 * Rebuilds the display texts and code strings from the current ticks in three passes:
	 * worked-with names, routes, and, for managers only, a split into MR and manager fields. Each
	 * pass has its own try, so an exception in one pass is printed and the next pass still runs.
	 */
	private void setDefaultData()
	{
		for (int i = 0; i < 3; i++) 
		{
			try
			{
				StringBuilder strBuilder = new StringBuilder();

				if(i == 0) //WORKED WITH MR
				{
					// A fresh builder, so codes from an earlier call are not appended to twice.
					strBuilderMrCode = new StringBuilder();

					for (int j = 0; j < arrListWorkedWith.size(); j++) 
					{
						if(arrListWorkedWith.get(j).getFullViewSelected() == 1)
						{
							strBuilder.append(arrListWorkedWith.get(j).getStaffName() + ", ");
							strBuilderMrCode.append(arrListWorkedWith.get(j).getStaffCode() + ",");
						}
					}

					if(strBuilder.length() == 0)
					{
						txtWorkedWith.setText("");
						staffCodeMr = "";
					}
					else
					{
						// Names are joined with ", ", so trimming and cutting one character drops
						// the trailing comma; "A, B, " trims to "A, B," of length 5, giving "A,
						// B". Codes are joined with "," and "12,34," becomes "12,34" the same way.
						String str = strBuilder.toString().substring(0, strBuilder.toString().trim().length() - 1);	
						txtWorkedWith.setText(str);
						staffCodeMr = strBuilderMrCode.toString().trim().substring(0, strBuilderMrCode.toString().trim().length() - 1);
					}
				}			    
				else if(i == 1) //SELECT ROUTE
				{
					StringBuilder strBuilderS = new StringBuilder();			
					// Reset before the loop so overnight values of routes no longer ticked do not
					// linger.
					selectedOvernight = "";

					for (int j = 0; j < arrListSelectRoute.size(); j++) 
					{								
						if(arrListSelectRoute.get(j).getFullSelected() == 1)
						{
							strBuilderS.append(arrListSelectRoute.get(j).gettName() + ", ");
							selectedOvernight = selectedOvernight + arrListSelectRoute.get(j).getOvernight() + ",";
						}
					}

					if(selectedOvernight.trim().length() > 0)
					{
						// Drops the trailing comma: "0,1," becomes "0,1".
						selectedOvernight = selectedOvernight.trim().substring(0, selectedOvernight.trim().length() - 1);
					}

					if(strBuilderS.length() == 0)
					{
						txtSelectRoute.setText("");
					}
					else
					{
						String str = strBuilderS.toString().substring(0, strBuilderS.toString().trim().length() - 1);	
						txtSelectRoute.setText(str);						
					}
				}
				else if(i == 2)
				{
					// For managers this pass overwrites the staffCodeMr set in the first pass with
					// MR-only codes; for MR logins the first pass's value stands.
					if(loginModel.getStaffType().equalsIgnoreCase("MANAGER"))//MANAGER
					{
						strBuilderMrCode = new StringBuilder();
						strBuilderManagerCode = new StringBuilder();

						StringBuilder strBuilderManager = new StringBuilder();
						StringBuilder strBuilderMr = new StringBuilder();

						for (int j = 0; j < arrListWorkedWith.size(); j++) 
						{
							if(arrListWorkedWith.get(j).getFullViewSelected() == 1)
							{
								if(arrListWorkedWith.get(j).getStaffType().equalsIgnoreCase("MR"))
								{
									strBuilderMr.append(arrListWorkedWith.get(j).getStaffName() + ", ");
									strBuilderMrCode.append(arrListWorkedWith.get(j).getStaffCode() + ",");
								}
							}
						}

						for (int j = 0; j < arrListWorkedWith.size(); j++) 
						{
							if(arrListWorkedWith.get(j).getFullViewSelected() == 1)
							{
								if(arrListWorkedWith.get(j).getStaffType().equalsIgnoreCase("MANAGER"))
								{
									strBuilderManager.append(arrListWorkedWith.get(j).getStaffName() + ", ");
									strBuilderManagerCode.append(arrListWorkedWith.get(j).getStaffCode() + ",");
								}
							}
						}

						if(strBuilderMr.toString().trim().length() == 0)
						{
							txtSelectMr.setText("");
							staffCodeMr = "";
						}
						else
						{
							String str = strBuilderMr.toString().substring(0, strBuilderMr.toString().trim().length() - 1);	
							txtSelectMr.setText(str);
							staffCodeMr = strBuilderMrCode.toString().trim().substring(0, strBuilderMrCode.toString().trim().length() - 1);						
						}

						if(strBuilderManager.toString().trim().length() == 0)
						{
							txtSelectManager.setText("");
							staffCodeManager = "";
						}
						else
						{
							String str = strBuilderManager.toString().substring(0, strBuilderManager.toString().trim().length() - 1);	
							txtSelectManager.setText(str);	
							staffCodeManager = strBuilderManagerCode.toString().trim().substring(0, strBuilderManagerCode.toString().trim().length() - 1);
						}
					}
				}
			}
			catch (Exception e) 
			{				
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called with a position in arrListActivity when an activity is chosen in the picker. It
	 * stores the activity code and flags, shows the rows for its type, and then sets the radios
	 * from the activity's show value: 0 gives doctor, 1 gives chemist, and 2 gives both for
	 * non-managers. Non-managers get only the chosen button enabled, so their visit type is fixed;
	 * a show value outside 0 to 2 leaves the radios and showDrChmBoth unchanged.
	 */
	public void setActivitySelection(final int position)
	{
		ActivityModel activityModel = arrListActivity.get(position);
		txtActivity.setText(activityModel.getActName());
		actCode = arrListActivity.get(position).getActCode();
		setActivityDataForDcr();
		showHideFields(activityModel.getActivityTypeCode());

		// Show value 0: doctor is checked; managers may still switch to any type, other staff may
		// not.
		if(activityModel.getShowDrChmBoth() == 0)
		{
			showDrChmBoth = 0;
			if(loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
			{
				rdBtnDoctor.setEnabled(true);
				rdBtnDoctor.setSelected(true);				
				rdBtnDoctor.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
				rdBtnDoctor.setChecked(true);
				rdBtnChemist.setEnabled(true);	
				rdBtnChemist.setSelected(false);
				rdBtnChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnChemist.setChecked(false);
				rdBtnDoctorChemist.setEnabled(true);	
				rdBtnDoctorChemist.setSelected(false);
				rdBtnDoctorChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnDoctorChemist.setChecked(false);	
				rdBtnDoctorChemist.setVisibility(View.VISIBLE);
			}
			else
			{
				rdBtnDoctor.setEnabled(true);
				rdBtnDoctor.setSelected(true);
				rdBtnDoctor.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
				rdBtnDoctor.setChecked(true);
				rdBtnChemist.setEnabled(false);
				rdBtnChemist.setSelected(false);
				rdBtnChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnChemist.setChecked(false);
				rdBtnDoctorChemist.setEnabled(false);		
				rdBtnDoctorChemist.setSelected(false);
				rdBtnDoctorChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnDoctorChemist.setChecked(false);
				rdBtnDoctorChemist.setVisibility(View.VISIBLE);
			}					
		}
		else if(activityModel.getShowDrChmBoth() == 1)
		{
			showDrChmBoth = 1;				
			if(loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
			{
				rdBtnDoctor.setEnabled(true);					
				rdBtnDoctor.setSelected(false);
				rdBtnDoctor.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnDoctor.setChecked(false);	
				rdBtnChemist.setEnabled(true);
				rdBtnChemist.setSelected(true);
				rdBtnChemist.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
				rdBtnChemist.setChecked(true);
				rdBtnDoctorChemist.setEnabled(true);	
				rdBtnDoctorChemist.setSelected(false);
				rdBtnDoctorChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnDoctorChemist.setChecked(false);	
				rdBtnDoctorChemist.setVisibility(View.VISIBLE);
			}
			else
			{
				rdBtnDoctor.setEnabled(false);				
				rdBtnDoctor.setSelected(false);
				rdBtnDoctor.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnDoctor.setChecked(false);
				rdBtnChemist.setEnabled(true);	
				rdBtnChemist.setSelected(true);
				rdBtnChemist.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
				rdBtnChemist.setChecked(true);
				rdBtnDoctorChemist.setEnabled(false);		
				rdBtnDoctorChemist.setSelected(false);
				rdBtnDoctorChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnDoctorChemist.setChecked(false);
				rdBtnDoctorChemist.setVisibility(View.VISIBLE);
			}			
		}
		else if(activityModel.getShowDrChmBoth() == 2)
		{
			// Show value 2: managers are sent back to the doctor default and showDrChmBoth becomes
			// 0, while other staff get both checked.
			showDrChmBoth = 2;		
			if(loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
			{
				showDrChmBoth = 0;
				rdBtnDoctor.setEnabled(true);
				rdBtnDoctor.setSelected(true);
				rdBtnDoctor.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
				rdBtnDoctor.setChecked(true);
				rdBtnChemist.setEnabled(true);
				rdBtnChemist.setSelected(false);
				rdBtnChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnChemist.setChecked(false);
				rdBtnDoctorChemist.setEnabled(true);		
				rdBtnDoctorChemist.setSelected(false);
				rdBtnDoctorChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnDoctorChemist.setChecked(false);	
				rdBtnDoctorChemist.setVisibility(View.VISIBLE);
			}
			else
			{
				rdBtnDoctor.setEnabled(false);
				rdBtnDoctor.setSelected(false);
				rdBtnDoctor.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnDoctor.setChecked(false);
				rdBtnChemist.setEnabled(false);
				rdBtnChemist.setSelected(false);
				rdBtnChemist.setButtonDrawable(R.drawable.radiobtn_white_ring_dcr_entry);
				rdBtnChemist.setChecked(false);
				rdBtnDoctorChemist.setEnabled(true);
				rdBtnDoctorChemist.setSelected(true);
				rdBtnDoctorChemist.setButtonDrawable(R.drawable.radiobtn_white_fill_dcr_entry);
				rdBtnDoctorChemist.setChecked(true);	
				rdBtnDoctorChemist.setVisibility(View.VISIBLE);
			}			
		}
	}

	/**
	 * Loads activities only when the list is empty, but reloads the stored entry for staffWorkCode
	 * on every call; a fresh activity adapter is then attached to the shared dialog's list.
	 */
	private void fillActivityData() 
	{
		if(arrListActivity.size()==0)
		{
			arrListActivity.addAll(databaseHelper.getActivityData());
		}
		dcrEntryInfoModel = databaseHelper.getExistingDcrEntryInfo(staffWorkCode);				
		DcrEntryActivityAdapter adapter = new DcrEntryActivityAdapter(this, arrListActivity);
		lstViewFullData.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Stores the type code and sets row visibility from it: type 3 shows visit type, from station,
	 * route, remarks and the worked-with rows for the staff type; types 4 and 5 keep only remarks;
	 * type 7 keeps remarks and from station. Other type codes leave visibility as it was, and an
	 * empty activity text only shows a prompt.
	 */
	private void showHideFields(final int actTypeCode)
	{
		activityTypeCode = actTypeCode;
		if(txtActivity.getText().toString().length() > 0)
		{
			if(actTypeCode == 3)			
			{
				relRemark.setVisibility(View.VISIBLE);	
				// MR logins get one worked-with row; manager logins get separate MR and manager
				// rows. Any other staff type leaves these three rows unchanged.
				if(loginModel.getStaffType().equalsIgnoreCase("MR"))
				{
					relWorkedWith.setVisibility(View.VISIBLE);
					relSelectMr.setVisibility(View.GONE);
					relSelectManager.setVisibility(View.GONE);
				}
				else if(loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
				{
					relWorkedWith.setVisibility(View.GONE);
					relSelectMr.setVisibility(View.VISIBLE);
					relSelectManager.setVisibility(View.VISIBLE);
				}
				relVisitType.setVisibility(View.VISIBLE);
				relFromStation.setVisibility(View.VISIBLE);
				relSelectRoute.setVisibility(View.VISIBLE);
			}	

			else if(actTypeCode == 5 || actTypeCode == 4)
			{
				relRemark.setVisibility(View.VISIBLE);	
				if(loginModel.getStaffType().equalsIgnoreCase("MR"))
				{
					relWorkedWith.setVisibility(View.GONE);
					relSelectMr.setVisibility(View.GONE);
					relSelectManager.setVisibility(View.GONE);
				}
				else if(loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
				{
					relWorkedWith.setVisibility(View.GONE);
					relSelectMr.setVisibility(View.GONE);
					relSelectManager.setVisibility(View.GONE);
				}
				relVisitType.setVisibility(View.GONE);
				relFromStation.setVisibility(View.GONE);
				relSelectRoute.setVisibility(View.GONE);
			}		
			else if(actTypeCode == 7)			
			{
				relRemark.setVisibility(View.VISIBLE);	
				if(loginModel.getStaffType().equalsIgnoreCase("MR"))
				{
					relWorkedWith.setVisibility(View.GONE);
					relSelectMr.setVisibility(View.GONE);
					relSelectManager.setVisibility(View.GONE);
				}
				else if(loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
				{
					relWorkedWith.setVisibility(View.GONE);
					relSelectMr.setVisibility(View.GONE);
					relSelectManager.setVisibility(View.GONE);
				}
				relVisitType.setVisibility(View.GONE);
				relFromStation.setVisibility(View.VISIBLE);
				relSelectRoute.setVisibility(View.GONE);
			}	
		}
		else
		{
			Util.displayDialog(getActivity(), "Please select Activity.");
		}
	}
	/**
	 * Loads the staff hierarchy for the date and staffWorkCode only when the list is empty, then
	 * keeps the MR rows; the sub-list holds the same objects, so ticks set through the MR adapter
	 * are seen in arrListWorkedWith. The adapter is only built here, and the caller attaches it.
	 */
	private void fillMrData()
	{
		if(arrListWorkedWith.size() == 0)
		{
			// The list is already empty here, so this clear changes nothing before the load.
			arrListWorkedWith.clear();
			arrListWorkedWith.addAll(databaseHelper.getStaffHeirarchyData(txtSelectDate.getText().toString().trim(), String.valueOf(staffWorkCode),false));
		}

		ArrayList<DcrEntryWorkedWithModel> arrListWorkedWithOnlyMr = new ArrayList<DcrEntryWorkedWithModel>();

		for (int i = 0; i < arrListWorkedWith.size(); i++) 
		{
			if(arrListWorkedWith.get(i).getStaffType().equalsIgnoreCase("MR"))
			{
				arrListWorkedWithOnlyMr.add(arrListWorkedWith.get(i));
			}
		}

		mrAdapter = new DcrEntryMrAdapter(this, arrListWorkedWithOnlyMr);
	}

	/**
	 * Does not load data itself; it relies on arrListWorkedWith being filled earlier, as
	 * showLayout does by calling fillMrData first.
	 */
	private void fillManagerData()
	{
		ArrayList<DcrEntryWorkedWithModel> arrListWorkedWithOnlyManager = new ArrayList<DcrEntryWorkedWithModel>();

		for (int i = 0; i < arrListWorkedWith.size(); i++) 
		{
			if(arrListWorkedWith.get(i).getStaffType().equalsIgnoreCase("MANAGER"))
			{
				arrListWorkedWithOnlyManager.add(arrListWorkedWith.get(i));			
			}
		}

		managerAdapter = new DcrEntryManagerAdapter(this, arrListWorkedWithOnlyManager);
	}

	/**
	 * The parameter shadows the field of the same name. Loads staff only when the list is empty
	 * and reuses one adapter across openings, so ticks survive closing and reopening the picker.
	 */
	private void fillWorkedWithData(final String staffWorkCode) 
	{
		if(arrListWorkedWith.size() == 0)
		{
			arrListWorkedWith.addAll(databaseHelper.getStaffHeirarchyData(txtSelectDate.getText().toString().trim(), staffWorkCode,false));
		}
		if(workedWithAdapter == null)
		{
			workedWithAdapter = new DcrEntryWorkedWithAdapter(this, arrListWorkedWith);
		}
		lstViewFullData.setAdapter(workedWithAdapter);
		workedWithAdapter.notifyDataSetChanged();					
	}

	/**
	 * Builds the route list for the picker. Routes are reloaded when the date changed, and always
	 * for managers, whose routes depend on the ticked MRs; otherwise the current list and its
	 * ticks are kept. Stored "territory(staff)" pairs are then ticked again, a changed MR
	 * selection clears every tick for an incomplete entry, and the shared route adapter is
	 * attached.
	 */
	private void fillSelectRouteData() 
	{
		if(isSelectedDateChanged || loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
		{
			arrListSelectRoute.clear();
		}

		if(arrListSelectRoute.size() == 0)
		{
			if(loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
			{
				// Managers get territories for the ticked staff in arrListWorkedWith; the
				// MR-changed flag is passed so the query can take the new selection into account.
				arrListSelectRoute.addAll(databaseHelper.getTerritoryDataForManager(txtSelectDate.getText().toString().trim(), arrListWorkedWith, staffWorkCode,mrSelectionChnaged));
			}
			else
			{
				arrListSelectRoute.addAll(databaseHelper.getTerritoryData(txtSelectDate.getText().toString().trim(), staffWorkCode));
			}
		}		
		String strSelectedRoutes = "";

		// After a date change the old route text belongs to another day, so it is not used to
		// restore ticks.
		if(isSelectedDateChanged)
		{
			strSelectedRoutes = "";
		}
		else
		{
			strSelectedRoutes = txtSelectRoute.getText().toString().trim();
		}

		if(strSelectedRoutes.toString().length() > 0)
		{
			if(strSelectedRoutes.contains(","))
			{
				strSelectedRoutes.split(",");

				for (int i = 0; i < arrListSelectRoute.size(); i++) 
				{
					TerritoryModel territoryModel = arrListSelectRoute.get(i);

					try {
						// Ticks a row when its "code(staff)" pair is in the stored list; with
						// stored "T1(12),T2(34)", a row with code T2 and staff 34 builds "T2(34)"
						// and is ticked. When no entry info is loaded, the catch leaves the rows
						// as they are.
						if(Arrays.asList(dcrEntryInfoModel.getTerritoryCodeWithMrCode().split(",")).contains(territoryModel.gettCode()+"("+territoryModel.getStaffCode()+")"))
						{
							territoryModel.setFullSelected(1);
							arrListSelectRoute.set(i, territoryModel);
						}
					}
					catch (NullPointerException e){

					}

				}
			}
			else
			{
				for(int i = 0; i < arrListSelectRoute.size(); i++)
				{
					TerritoryModel territoryModel = arrListSelectRoute.get(i);
					try {
						// With a single route, the stored pair must match exactly; when no entry
						// info is loaded, the catch falls back to matching the route text against
						// the territory name.
						if(dcrEntryInfoModel.getTerritoryCodeWithMrCode().equalsIgnoreCase(territoryModel.gettCode() + "(" + territoryModel.getStaffCode() + ")"))
						{
							territoryModel.setFullSelected(1);
							arrListSelectRoute.set(i, territoryModel);
						}
					}
					catch (NullPointerException e){
						if(strSelectedRoutes.trim().equalsIgnoreCase(territoryModel.gettName().trim()))
						{
							territoryModel.setFullSelected(1);
							arrListSelectRoute.set(i, territoryModel);
						}
					}

				}
			}
		}
		// For an incomplete entry a changed MR selection clears every route tick; for a complete
		// one the ticks stay, and in both cases the flag is reset so this happens once per change.
		if(currentDcrCompleteStatus == 0)
		{
			if(mrSelectionChnaged)
			{
				for (int j = 0; j < arrListSelectRoute.size(); j++) {
					arrListSelectRoute.get(j).setFullSelected(0);
				}
				mrSelectionChnaged = false;

			}
		}
		else
			mrSelectionChnaged = false;

		lstViewFullData.setAdapter(adapterSelectRoute);
		adapterSelectRoute.notifyDataSetChanged();					
	}

	/**
	 * Public so other classes can close the shared picker dialog.
	 */
	public void dismissFullViewDialog() {
		dialog.dismiss();
	}
	/**
	 * Dispatches by comparing the clicked view with the stored widget fields; every picker shares
	 * the same dialog.
	 */
	@Override
	public void onClick(View v) {
		if(v == txtSelectDate)
		{
			// The picker reports back through onDateSetListener, where all date checks happen.
			DatePickerFragment datePickerFragment = new DatePickerFragment();
			datePickerFragment.setCallBack(onDateSetListener);
			datePickerFragment.show(getFragmentManager(), "datePicker");									
		}
		else if(v == txtActivity)
		{
			// The activity adapter is attached before the dialog is shown, so the list is ready
			// when it appears.
			fillActivityData();
			dialog.show();
		}
		else if(v == txtWorkedWith)
		{				
			fillWorkedWithData(String.valueOf(staffWorkCode));
			dialog.show();
		}
		else if(v == txtSelectRoute)
		{
			// The date-change flag is updated first so fillSelectRouteData knows whether to
			// reload; the route column headings are shown only for this picker and hidden again on
			// Close.
			setDateChangedSelection();
			fillSelectRouteData();
			showSelectRouteHeadings();
			dialog.show();		
		}
		else if(v == imgBtnSaveNext)
		{
			saveAndNext();			
		}
		else if(v == btnClose)
		{

			// Close after the MR picker: the ticked MR codes are collected, and when the
			// application count is above 10 and the device is online the local territory table is
			// cleared and territories are downloaded for them. Routes are refreshed when the MR
			// selection changed, and the entry is not saved in this mode.
			if(isSelectMrManagerClicked) {
				if (application.getMCount() > 10) {
					getStaffCodeOfSelectedMr();
					if (Util.isInternetAvailable(getActivity())) {
						databaseHelper.deleteTerritoryMasterData();
						new TerritoryTaskForRoute().execute();
					} else {
						Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
					}
				}
				// Reset so the next Close, from any other picker, takes the save branch.
				isSelectMrManagerClicked=false;
				if (mrSelectionChnaged) {
					fillSelectRouteData();
					setDefaultData();
				}
			}
			else {
				// Close from any other picker: rebuilds the texts and code strings from the ticks,
				// reads the visit type and writes the entry record, leaving the from-station name
				// empty.
				setDefaultData();
				String spVisitType = "";
				selectedTerritoryCodeWithMrCode ="";
				selectedTerritoryCodes = "";
				// Rebuilt from scratch on every Close, so routes that were unticked drop out of
				// both strings.
				for (int i = 0; i < arrListSelectRoute.size(); i++) {
					if (arrListSelectRoute.get(i).getFullSelected() == 1) {
						selectedTerritoryCodeWithMrCode = selectedTerritoryCodeWithMrCode + arrListSelectRoute.get(i).gettCode() + "(" + arrListSelectRoute.get(i).getStaffCode() + ")" + ",";
						selectedTerritoryCodes = selectedTerritoryCodes + arrListSelectRoute.get(i).gettCode() + ",";
					}
				}

				if (selectedTerritoryCodes.trim().length() > 0) {
					// Cuts the trailing comma: "T1,T2," becomes "T1,T2".
					selectedTerritoryCodes = selectedTerritoryCodes.substring(0, selectedTerritoryCodes.trim().length() - 1);
				}
				if (selectedTerritoryCodeWithMrCode.trim().length() > 0) {
					selectedTerritoryCodeWithMrCode = selectedTerritoryCodeWithMrCode.substring(0, selectedTerritoryCodeWithMrCode.trim().length() - 1);
				}

				workWithMr = "";

				if (loginModel.getStaffType().equalsIgnoreCase("MR")) {
					workWithMr = txtWorkedWith.getText().toString().trim();
				} else {
					workWithMr = txtSelectMr.getText().toString().trim();
				}

				// For a manager whose entry is not complete, doctor or both clears stored chemist
				// data and chemist clears stored distribution data, putting stock back; this runs
				// on every Close, not only when the choice changed.
				if (rdBtnDoctor.isChecked()) {
					showDrChmBoth = 0;
					if ((loginModel.getStaffType().equals("MANAGER")) && (!databaseHelper.isDcrComplete(staffWorkCode))) {
						resetChemistData();
					}
					spVisitType = VISIT_TYPE_DOCTOR;
				} else if (rdBtnChemist.isChecked()) {
					showDrChmBoth = 1;
					if ((loginModel.getStaffType().equals("MANAGER")) && (!databaseHelper.isDcrComplete(staffWorkCode))) {
						resetDistributionData();
					}
					spVisitType = VISIT_TYPE_CHEMIST;
				} else if (rdBtnDoctorChemist.isChecked()) {
					showDrChmBoth = 2;
					if ((loginModel.getStaffType().equals("MANAGER")) && (!databaseHelper.isDcrComplete(staffWorkCode))) {
						resetChemistData();
					}
					spVisitType = VISIT_TYPE_DOCTOR_CHEMIST_BOTH;
				}


				// Completion flag read from the database and written back unchanged into the
				// entry.
				int isDcrComplete = databaseHelper.isDcrComplete(staffWorkCode) ? 1 : 0;

				if (isDcrEntryExists) {
					databaseHelper.updateExistingDcrEntry(String.valueOf(staffWorkCode), txtActivity.getText().toString().trim(), activityTypeCode, workWithMr, staffCodeMr, txtSelectManager.getText().toString().trim(), staffCodeManager, txtSelectRoute.getText().toString().trim(), selectedTerritoryCodes, selectedOvernight, spVisitType, edRemarks.getText().toString().trim(), "", fromStationCode, 0, isDcrComplete,selectedTerritoryCodeWithMrCode);
				} else {
					// A new record is keyed by staffWorkCode and stores the upper-cased date text;
					// the flag then turns later Close clicks into updates of the same record.
					databaseHelper.insertDcrEntry(String.valueOf(staffWorkCode), txtSelectDate.getText().toString().toUpperCase(), txtActivity.getText().toString().trim(), activityTypeCode, workWithMr, staffCodeMr, txtSelectManager.getText().toString().trim(), staffCodeManager, txtSelectRoute.getText().toString().trim(), selectedTerritoryCodes, selectedOvernight, spVisitType, edRemarks.getText().toString().trim(), "", fromStationCode, 0, isDcrComplete,selectedTerritoryCodeWithMrCode);
					isDcrEntryExists = true;
				}
			}
			// Hidden on every Close, whichever picker was open.
			hideSelectRouteHeadings();
			dialog.dismiss();					
		}
		else if(v == imgBtnPrevious)
		{
			((MainActivity)getActivity()).backToDashboard(this);					
		}
		else if(v == txtSelectMr)
		{
			// Marks MR mode for the next Close; the list is filled and its adapter attached after
			// the dialog is shown.
			isSelectMrManagerClicked = true;
			dialog.show();
			fillMrData();
			lstViewFullData.setAdapter(mrAdapter);
			mrAdapter.notifyDataSetChanged();
		}
		else if(v == txtSelectManager)
		{
			// managerAdapter is built in showLayout for manager logins, so the dialog needs
			// showLayout to have run first.
			lstViewFullData.setAdapter(managerAdapter);
			managerAdapter.notifyDataSetChanged();
			fillManagerData();
			dialog.show();
		}
	}

	/**
	 * Receives the picked date, formats it and decides whether the entry rows may open for it.
	 */
	private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() 
	{				
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		{
			// Callbacks that arrive while the picker view is not shown are ignored.
			if(view.isShown())
			{				
				String monthStr = "";
				// Pads the day to two digits: day 5 gives "05", so the text reads "05-Mar-"
				// followed by the year, and tempSelectedDate reads "05/03/" plus the year through
				// checkDigit(2 + 1).
				if(dayOfMonth <= 9)
				{
					monthStr = "0" + dayOfMonth;
				}
				else
				{
					monthStr = "" + dayOfMonth;
				}
				String date = monthStr + "-" + month[monthOfYear] + "-" + year;
				tempSelectedDate = monthStr + "/" + checkDigit(monthOfYear + 1)  + "/" + year;
				// Kept for fillSelectRouteData, which decides from it whether a changed MR
				// selection clears the route ticks.
				currentDcrCompleteStatus = databaseHelper.getDcrCompleteFlag(date);
				WriteLog.d(TAG, "DATE : " + date);
				txtSelectDate.setText(date);

				// A date equal to the original last entry date is refused as already on the
				// server; every other date goes through the checks below.
				if(!databaseHelper.getOriginalLastDcrDate().toUpperCase().trim().equals(date.toUpperCase().trim()))
				{
					String lastDcrEntryDate = databaseHelper.getLastDcrEntry();					
					if(!TextUtils.isEmpty(lastDcrEntryDate))
					{		
						try 
						{
							SimpleDateFormat sdfDate  = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);							
							Date newDate = sdfDate.parse(date);
							Date fromDate = sdfDate.parse(lastDcrEntryDate);

							// Only dates after the latest local entry require that entry to be
							// complete (flag 1) and fewer than 2 entries stored locally; a flag
							// other than 0 or 1 leaves the rows as they were. Earlier dates skip
							// these two checks and go straight to validation.
							if(newDate.after(fromDate))
							{
								dcrCompleteFlag = databaseHelper.getDcrCompleteFlag(lastDcrEntryDate);

								if(dcrCompleteFlag == 0)
								{
									hideLayout();
									Util.displayDialog(getActivity(), "Your DCR for " + lastDcrEntryDate + " is incomplete.");
								}
								else if(dcrCompleteFlag == 1)
								{
									if(databaseHelper.getNumberOfDcr() < 2)
									{

										if(isValidHoliday(date))
										{		
											// The date-change flag is set before showLayout so the
											// route list is reloaded for the new date; hideLayout
											// first resets every row and preference, and
											// showLayout then fills them again.
											setDateChangedSelection();
											hideLayout();
											showLayout();
										}
										else
										{			
											hideLayout();		
										}
									}
									else
									{
										hideLayout();
										Util.displayDialog(getActivity(), "Already you have 2 offline DCR. Sync DCR now.");
									}
								}
							}
							else
							{
								if(isValidHoliday(date))
								{
									setDateChangedSelection();
									hideLayout();
									showLayout();

								}
								else
								{			
									hideLayout();
								}
							}

						} catch (ParseException e) {
							// A parse failure only prints the trace, and the rows keep their
							// previous state.
							e.printStackTrace();
						}
					}	
					else
					{						
						// With no local entry, a login block flag of "X" stops all entry for the
						// date.
						if(application.getLoginModel().getDcrBlock().equalsIgnoreCase("X"))
						{
							hideLayout();
							Util.displayDialog(getActivity(), "Now Live the Validation DCR Locked if user Not Received the Challan,in that case kindly Received the Pending Challan.");
						}
						else
						{
							if(isValidHoliday(date))
							{
								setDateChangedSelection();
								hideLayout();		        			
								showLayout();
							}
							else
							{			
								hideLayout();		        			
							}
						}
					}
				}
				else
				{
					hideLayout();
					Util.displayDialog(getActivity(), "Your DCR for " + date + " is already exists on server.");
				}
			}
		}
	};

	/**
	 * Returns nothing but flips isSelectedDateChanged: true the first time a new date text is
	 * seen, false on later calls for the same text. For example, savedDate "" and text
	 * "05-Mar-..." gives true and stores the text, and a route click afterwards gives false, so
	 * the route text is used to restore ticks.
	 */
	private void setDateChangedSelection() {
		if(!savedDate.equals(txtSelectDate.getText().toString()))
		{
			savedDate = txtSelectDate.getText().toString();
			isSelectedDateChanged = true;
		}
		else
		{
			isSelectedDateChanged = false;
		}
	}

	/**
	 * Sets the column titles for the route list by staff type and shows the heading views;
	 * hideSelectRouteHeadings reverses this on Close.
	 */
	private void showSelectRouteHeadings() 
	{
		RelativeLayout relBorder = (RelativeLayout) dialog.findViewById(R.id.fragment_dcr_entry_rel_select_route_border);
		View view = dialog.findViewById(R.id.fragment_dcr_entry_include_heading_select_route);
		View viewDivider = dialog.findViewById(R.id.fragment_dcr_entry_view_divider);
		txtHeaderTerritoryName = (TextView) view.findViewById(R.id.row_select_route_header_txt_territory);
		txtHeaderStationName = (TextView) view.findViewById(R.id.row_select_route_header_txt_station);

		if(loginModel.getStaffType().equalsIgnoreCase("MR"))
		{
			txtHeaderTerritoryName.setText("Territory");
			txtHeaderStationName.setText("Station Name");
		}
		else if(loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
		{
			txtHeaderTerritoryName.setText("Territory [Station]");
			txtHeaderStationName.setText("Staff Name");
		}		

		relBorder.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		viewDivider.setVisibility(View.VISIBLE);
	}

	private void hideSelectRouteHeadings() 
	{
		RelativeLayout relBorder = (RelativeLayout) dialog.findViewById(R.id.fragment_dcr_entry_rel_select_route_border);
		View view = dialog.findViewById(R.id.fragment_dcr_entry_include_heading_select_route);
		View viewDivider = dialog.findViewById(R.id.fragment_dcr_entry_view_divider);

		relBorder.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		viewDivider.setVisibility(View.GONE);
	}
	/**
	 * Checks holiday setup rather than the date itself: the login's holiday-allowed value must
	 * parse to a number above 0, and the holiday master must hold at least one row for the date. A
	 * value that is not numeric throws NumberFormatException here; each failure shows its own
	 * dialog and returns false.
	 */
	private boolean isHoliday(final String date)
	{
		int holidayAllowed = Integer.parseInt(loginModel.getHolidayAllowed());
		boolean isValid = false;

		if(holidayAllowed > 0)
		{
			int flag = databaseHelper.getHolidayMasterCount(date);
			
			if(flag == 0)
			{
				Util.displayDialog(getActivity(), "Holiday Not Selected For This Calender Year.");
			}
			else
			{
				isValid = true;
			}
		}	
		else
		{
			Util.displayDialog(getActivity(), "Holiday Allowed Not Found.");
		}	
		return isValid;
	}

	/**
	 * Combines the holiday-setup check with isNewValidDate and writes the date into the field only
	 * when both pass.
	 */
	private boolean isValidHoliday(final String date)
	{
		boolean isValid = false;
		isValid = isHoliday(date);

		if(isValid)
		{
			if(isNewValidDate(date))
			{
				txtSelectDate.setText(date);
			}
			else
			{
				isValid = false;
			}	
		}		
		return isValid;
	}
	/**
	 * Runs the entry-date rules in order: empty text, future date, universal holiday, bypass flag,
	 * tour plan present, back date, settings present, late entry and series. It parses
	 * txtSelectDate's text for the entry date rather than the parameter, so the caller must set
	 * that text first, as both onDateSet and initComponents do. Any exception is printed and gives
	 * false.
	 */
	private boolean isNewValidDate(final String date)
	{
		WriteLog.v(TAG, "isValidDate : " + date);		
		boolean isValid = false;

		if(date.toString().trim().length()==0)
		{
			Util.displayDialog(getActivity(), "Please select date.");
		}
		else
		{
			try 
			{
				SimpleDateFormat sdfDate  = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
				String doj = loginModel.getDoj();
				Date lastDcrEntryDate = null;
				String lastDcrEntryDateStr = "";

				// The baseline is the login's last entry date, or the joining date when that is
				// blank.
				if(loginModel.getLastDcrDate().trim().length() ==0 )
				{
					lastDcrEntryDate = sdfDate.parse(doj);
					lastDcrEntryDateStr = doj;
				}
				else
				{
					lastDcrEntryDate = sdfDate.parse(loginModel.getLastDcrDate());
					lastDcrEntryDateStr = loginModel.getLastDcrDate();		
				}
				Date futureDate = sdfDate.parse(txtSelectDate.getText().toString());

				// The current time is turned into a Date by parsing Date.toString() in its own
				// fixed format.
				Date dCurrentDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH).parse(Calendar.getInstance().getTime().toString());
				String currentDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(dCurrentDate);

				// A bypass flag of 1 returns true after only the future-date and universal-holiday
				// checks, skipping tour plan, back-date, late and series rules.
				int chkByPass = databaseHelper.getCheckByPass();
				boolean isUniversalHoliday = databaseHelper.isUniversalHoliday(date);

				if(futureDate.after(dCurrentDate))
				{
					Util.displayDialog(getActivity(), "You are entering DCR in advance. Please make sure date selected by you must be less then or equal date " + currentDate);
					return isValid;
				}
				else if(isUniversalHoliday)
				{
					Util.displayDialog(getActivity(), "You can not make DCR for National Holiday.");
					return isValid;
				}
				else if(chkByPass==1)
				{					
					return true;					
				}
				else if(databaseHelper.getTPCount(date)==0)
				{
					Util.displayDialog(getActivity(), "Tour Program must be available for DCR Entry.");
					return isValid;
				}
				else if(lastDcrEntryDate.after(futureDate))
				{
					Util.displayDialog(getActivity(), "Back Dated DCR is Not Allowed.");
					return isValid;
				}

				// Returns an empty array when no settings exist for the staff type;
				// getUserDefinedValue picks the allowed lag from it.
				int SFASettingsMR[] = databaseHelper.getCheckSFASettingsMR(loginModel.getStaffType());				

				if(SFASettingsMR.length == 0)
				{
					Util.displayDialog(getActivity(), "SFA Settings Not Found.");
					return isValid;
				}
				Date new_fromDate;
				if(lastDcrEntryDateStr.trim().length() == 0)
				{
					// The legacy Date(String) constructor parses the date text here; a string it
					// cannot parse throws IllegalArgumentException, which the catch below turns
					// into false.
					new_fromDate = new Date(doj);
				}
				else
				{
					new_fromDate = new Date(lastDcrEntryDateStr);
				}
				Date new_toDate = new Date(txtSelectDate.getText().toString().trim());				

				// Late check: c starts at the entry date, calculateWeekOff pushes it one day
				// forward per weekly-off day up to today, and then one day per holiday found
				// between the two dates. With an allowed lag of 3, an entry 6 days old and one off
				// day plus one holiday in between, c moves 2 days and daysEntered is 4, so the
				// entry is late.
				int intToday = getUserDefinedValue(SFASettingsMR);					
				Calendar c = addDefinedValueInLastDcrDate(new_toDate);											
				calculateWeekOff(c, dCurrentDate, futureDate,0);
				final int day = c.getTime().getDate();			

				String new_fromDate2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(dCurrentDate);
				String new_toDate2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new_toDate);
				ArrayList<HolidayModel> tempHolidayList = new ArrayList<HolidayModel>();
				tempHolidayList.addAll(databaseHelper.getHolidayForDcr(new_toDate2, new_fromDate2));
				int holidaySize = tempHolidayList.size();
				c.add(Calendar.DATE, holidaySize);	
				final int day2 = c.getTime().getDate();								
				long diff =dCurrentDate.getTime() - c.getTime().getTime();							

				// toDays truncates, so any part day is dropped from the count.
				final int daysEntered = (int)TimeUnit.MILLISECONDS.toDays(diff);			

				if(daysEntered <= intToday)
				{
					isValid = true;					
				}
				else
				{					
					isValid = false;				
					Util.displayDialog(getActivity(), "Late DCR Entry. Kindly contact to System Administrator.");
				}
				// Series check: c starts at the baseline date and isValidDataForDcr moves it over
				// weekly-off days and holidays. When nothing is skipped c stays on the baseline,
				// so a date 1 day after it passes and a date 2 days after is refused.
				c = addDefinedValueInLastDcrDate(new_fromDate);
				int day3 = c.getTime().getDate();
				String new_fromDate3 = lastDcrEntryDateStr;
				String new_toDate3 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new_toDate);
				ArrayList<HolidayModel> arrListHoliday = new ArrayList<HolidayModel>();
				arrListHoliday.addAll(databaseHelper.getHolidayForDcr(new_fromDate3, new_toDate3));
				int holidaySize2 = arrListHoliday.size();											
				isValidDataForDcr(c, new_fromDate, futureDate, arrListHoliday);
				int day4 = c.getTime().getDate();

				long diff2 = new_toDate.getTime() - c.getTime().getTime();				

				final int daysEntered2 = (int)TimeUnit.MILLISECONDS.toDays(diff2);

				// A late entry returns here, after its own dialog, before the series dialog can
				// appear.
				if(!isValid)
				{
					return isValid;
				}
				if(daysEntered2 > 1)
				{
					isValid = false;	
					Util.displayDialog(getActivity(), "DCR should be In Series Last Dcr entered On "+new_fromDate3);
					return isValid;
				}
				return true;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();	
			}	
		}
		return isValid;
	}

	/**
	 * Looks up the activity by its displayed name; with no match the holiday, working-day and
	 * leave flags keep their previous values.
	 */
	private void setActivityDataForDcr()
	{
		ArrayList<ActivityModel> arrList = new ArrayList<ActivityModel>();
		arrList.addAll(databaseHelper.getActivityData(txtActivity.getText().toString().trim()));
		if(arrList.size() > 0)
		{
			isHoliday = arrList.get(0).getHoliday();
			isWorkingDay = arrList.get(0).getWorkingDay();
			isLeave = arrList.get(0).getLeave();
		}
	}

	/**
	 * Pads to two digits: 3 gives "03", 12 stays "12".
	 */
	public String checkDigit(int number) 
	{    
		return number<=9?"0"+number:String.valueOf(number);    
	}	

	/**
	 * Moves c forward one day for each weekly-off day in the range from dEntryDate to
	 * dCurrentDate, inclusive, unless today itself is the weekly-off day, in which case c is not
	 * moved at all. A blank weekly-off setting means "SUNDAY". Day names come from the device's
	 * default locale and are compared case-insensitively, so the setting must be spelled the way
	 * that locale names the day.
	 */
	private void calculateWeekOff(final Calendar c, final Date dCurrentDate, final Date dEntryDate, int intValidation)
	{		
		String week_off =  loginModel.getWeekOff();	
		Calendar calenderPartyDueDate = Calendar.getInstance();				
		calenderPartyDueDate.setTime(dCurrentDate);		
		String currentDateDay = calenderPartyDueDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

		if(week_off.trim().length()== 0)
		{
			week_off = "SUNDAY";
		}

		List<Date> dates = new ArrayList<Date>();
		long toDate = dCurrentDate.getTime();
		long fromDate = dEntryDate.getTime();

		boolean blnFlag = false;
		// One day in milliseconds, 86,400,000; the loop steps by it from the entry date to today.
		final long day = 1000*60*60*24;

		while (fromDate <= toDate) 
		{			
			Calendar calender1;
			// Mode 1 steps past the first day when the entry date itself is the weekly-off day;
			// this class only calls with 0, which records every day.
			if(intValidation == 1)
			{
				calender1 = Calendar.getInstance();
				calender1.setTime(dEntryDate);
				calender1.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

				if(!blnFlag)
				{
					if(calender1.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).equalsIgnoreCase(week_off))
					{
						fromDate = fromDate + day;	
						blnFlag = true;
					}				
				}
				dates.add(new Date(fromDate));
			}
			else
			{
				dates.add(new Date(fromDate));
			}
			fromDate= fromDate + day; 		 
		}
		final Calendar calender = Calendar.getInstance();		
		for(int k=0;k<dates.size();k++)
		{
			calender.setTime(dates.get(k));
			String week_offDay = calender.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

			// One extra day for each weekly-off day in the list, so an entry 10 days old with two
			// Sundays in between, and a Sunday off day, moves c 2 days.
			if(week_offDay.equalsIgnoreCase(week_off) && !currentDateDay.equalsIgnoreCase(week_off))
			{
				c.add(Calendar.DATE, 1);
			}
		}		
	}

	/**
	 * Returns a new Calendar set to the given date; the formatting only writes a log line and adds
	 * nothing to the date.
	 */
	private Calendar addDefinedValueInLastDcrDate(final Date date)
	{		
		final Calendar c = Calendar.getInstance();

		try 
		{
			SimpleDateFormat sdfInput  = new SimpleDateFormat("dd-MMM-yyyy");
			c.setTime(date);
			SimpleDateFormat sdfOutput  = new SimpleDateFormat("dd/MMM/yyyy");
			String outputDate = sdfOutput.format(c.getTime());
			WriteLog.v(TAG, "output Date : " + outputDate);
		}
		catch (Exception e) 
		{
			e.printStackTrace();			
		}
		return c;
	}

	/**
	 * Picks the allowed lag from the settings array: the first value, or the second when the first
	 * is 0. {3, 5} gives 3, {0, 5} gives 5 and an empty array gives 0.
	 */
	private int getUserDefinedValue(final int[] intArrUserDefinedValues)
	{
		int intToday2 = 0;
		if(intArrUserDefinedValues.length > 0)
		{
			intToday2 = intArrUserDefinedValues[0];
		}
		if(intToday2 == 0)
		{
			if(intArrUserDefinedValues.length > 1)
			{
				intToday2 = intArrUserDefinedValues[1];
			}
		}
		return intToday2;
	}

	/**
	 * Decides whether the entry departs from the tour plan for its date, using only the plan's
	 * first row for the activity. For type "3" a differing activity, an unmatched route or an
	 * unmatched worked-with person counts as deviation, and a meeting staff code of "1" waives the
	 * worked-with rule; other types compare only the activity. No plan means no deviation.
	 */
	private boolean compareTP(final String actCode, final String actTypeCode)
	{
		boolean isDeviated = false;
		String selectedDate = txtSelectDate.getText().toString().trim();
		ArrayList<TourPlanModel> arrListTourPlan = new ArrayList<TourPlanModel>();	
		arrListTourPlan.addAll(databaseHelper.getTourPlanData(selectedDate));		
		String strActivityCodeTP;

		if(arrListTourPlan.size() > 0)
		{
			if(actTypeCode.equals("3"))
			{
				strActivityCodeTP = arrListTourPlan.get(0).getActivityCode();
				if(isActivityDeviated(strActivityCodeTP, actCode))
				{
					isDeviated = true;
				}
				else
				{
					if(isSelectRouteDeviated(arrListTourPlan))
					{
						isDeviated = true;
					}
					else
					{
						if(arrListTourPlan.get(0).getMeetingStaffCode().equals("1"))
						{
							isDeviated = false;
						}
						else
						{
							// The meeting staff code is parsed as an int, so a non-numeric code
							// throws NumberFormatException.
							if(isWorkedWithDeviated(Integer.parseInt(arrListTourPlan.get(0).getMeetingStaffCode())))
							{
								isDeviated = true;
							}
							else
							{
								isDeviated = false;
							}
						}
					}							
				}	
			}			
			else
			{
				strActivityCodeTP = arrListTourPlan.get(0).getActivityCode();
				if(isActivityDeviated(strActivityCodeTP, actCode))
				{
					isDeviated = true;
				}						
			}		
		}
		else
		{
			isDeviated = false;
		}
		return isDeviated;
	}

	/**
	 * Deviated when the two activity codes differ after trimming.
	 */
	private boolean isActivityDeviated(final String activityCodeTP, final String activityCodeDCR)
	{
		boolean isDeviated = false;

		if(!activityCodeTP.trim().equals(activityCodeDCR.trim()))
			isDeviated = true;
		else
			isDeviated = false;

		return isDeviated;
	}

	/**
	 * Not deviated when a ticked person has the plan's meeting staff code, or when the logged-in
	 * user ticked themselves; for example, plan code 34 and a ticked row with code 34 give false.
	 * An empty list, or one with no such tick, gives true. Staff codes are parsed as ints.
	 */
	private boolean isWorkedWithDeviated(final int meetingWithStaffCode)
	{
		boolean isDeviated = true;

		for (int i = 0; i < arrListWorkedWith.size(); i++) 
		{
			int staffCode = Integer.parseInt(arrListWorkedWith.get(i).getStaffCode());

			if(meetingWithStaffCode == staffCode && arrListWorkedWith.get(i).getFullViewSelected() == 1)
			{
				isDeviated = false;
				break;
			}
			else if(staffCode == Integer.parseInt(application.getStaffCode()) && arrListWorkedWith.get(i).getFullViewSelected() == 1)
			{
				isDeviated = false;
				break;
			}
			else
			{			
				isDeviated = true;
			}
		}		
		return isDeviated;
	}

	/**
	 * For each plan row, looks for a ticked route whose HQ code equals the station code of the
	 * plan's route. Both branches need that HQ match, so a ticked route at the planned station
	 * counts even with another territory code. No ticked route, or none matching, gives true.
	 */
	private boolean isSelectRouteDeviated(final ArrayList<TourPlanModel> arrListTourPlan)
	{
		String tpTerritoryCode = "";
		String tpHqCode = "";
		String hqCode = "";
		String territoryCode = "";

		for (int i = 0; i < arrListTourPlan.size(); i++) 
		{
			tpTerritoryCode = arrListTourPlan.get(i).getRouteCode();
			tpHqCode = databaseHelper.getStationCode(arrListTourPlan.get(i).getRouteCode());

			for (int j = 0; j < arrListSelectRoute.size(); j++) 
			{
				if(arrListSelectRoute.get(j).getFullSelected() == 1)
				{
					territoryCode = arrListSelectRoute.get(j).gettCode();
					hqCode = arrListSelectRoute.get(j).getHqCode();

					if(tpTerritoryCode.equals(territoryCode))
					{
						if(tpHqCode.equals(hqCode))
						{
							return false;
						}
					}
					else if(tpHqCode.equals(hqCode))
					{
						return false;
					}
				}
			}
		}	
		return true;
	}

	/**
	 * Validates and saves the day's master, territory and route rows, then calls saveCurrentDcr;
	 * the result goes into isDataSaved. When the worked-with row is visible, at least one person
	 * must be ticked, and an empty list fails without a dialog. More than one overnight route also
	 * fails.
	 */
	private void saveWorkedWithAndTerrirotyData() 
	{
		dcrEntryInfoModel = databaseHelper.getExistingDcrEntryInfo(staffWorkCode);
		boolean isWorkedWithSelected = false;

		if(relWorkedWith.getVisibility() == View.VISIBLE)
		{
			if(arrListWorkedWith.size() == 0)
			{
				isDataSaved = false;
				return;
			}
			else
			{
				for (int j = 0; j < arrListWorkedWith.size(); j++)
				{
					if(arrListWorkedWith.get(j).getFullViewSelected() == 1)
					{
						isWorkedWithSelected = true;
						break;
					}
					else
						isWorkedWithSelected = false;
				}
			}			
		}
		else
		{
			isWorkedWithSelected = true;
		}

		if(!isWorkedWithSelected)
		{
			isDataSaved = false;
			Util.displayDialog(getActivity(), "You must select WORK WITH option. Select your manager in case of joint working. Select your name in case of individual working.");
		}
		else
		{
			int chkOvernight = 0;

			for (int j = 0; j < arrListSelectRoute.size(); j++) 
			{
				// Counts rows whose overnight value is 1 across arrListSelectRoute; a count above
				// 1 stops the save.
				if(arrListSelectRoute.get(j).getOvernight() == 1)
				{
					chkOvernight++;
				}
			}
			if(chkOvernight > 1)
			{
				Util.displayDialog(getActivity(), "You have selected more than one overnight.");
				isDataSaved = false;
			}
			else
			{
				isDataSaved = true;				
				String remark = "";
				remark = edRemarks.getText().toString().trim();

				if(remark.trim().length()==0)
				{
					remark = "";
				}
				// Falls back to 1 only while the activity list is empty; otherwise actCode must
				// hold a numeric code.
				int activityCode = 1;
				if(arrListActivity.size() > 0)
				{
					activityCode = Integer.parseInt(actCode);
				}
				String activityDate = txtSelectDate.getText().toString().trim();
				String currentTime = "", currentDate = "", dateTime = "";

				try 
				{
					// Current date and time, formatted as date, time and combined stamps for the
					// master row.
					Date dCurrentDateTime = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH).parse(Calendar.getInstance().getTime().toString());
					currentDate = new SimpleDateFormat("yyyy-MM-dd").format(dCurrentDateTime);				
					currentTime = new SimpleDateFormat("HH:mm:ss").format(dCurrentDateTime);
					dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dCurrentDateTime);
				}
				catch (ParseException e) 
				{
					e.printStackTrace();
				}

				// The HQ-for code mirrors the radio: 0 doctor, 1 chemist, 2 both.
				int hqFor = 0;
				if(rdBtnDoctor.isChecked())
				{
					hqFor = 0;
				}
				else if(rdBtnChemist.isChecked())
				{
					hqFor = 1;
				}
				else if(rdBtnDoctorChemist.isChecked())
				{
					hqFor = 2;
				}				
				Calendar c = Calendar.getInstance(); 
				SimpleDateFormat dcrDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);	
				// Set to 1 when the entry date's day name in the default locale equals "Sunday",
				// ignoring case.
				int isSunday = 0;
				try 
				{					
					String weekDay = "";					
					c.setTime(dcrDateFormat.parse(txtSelectDate.getText().toString().trim()));
					weekDay = c.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG, Locale.getDefault());											
					if(weekDay.equalsIgnoreCase("Sunday"))
					{
						isSunday = 1;
					}
					else
					{
						isSunday = 0;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				// Updates the master row when one exists for staffWorkCode, otherwise inserts it.
				if(databaseHelper.isStaffWorkMasterDataExists(staffWorkCode + ""))
				{
					databaseHelper.updateStaffWorkMasterData1(application.getStaffCode(), activityCode, activityDate, currentDate, currentTime, loginModel.getHqCode(), loginModel.getDesigCode(), hqFor, String.valueOf(isSunday), isHoliday, isLeave, isWorkingDay, holidayName, remark, "", 0, loginModel.getStaffName(), "", dateTime, loginModel.getCompDivCode(), 1, String.valueOf(staffWorkCode));
				}
				else
				{								
					databaseHelper.insertStaffWorkMasterData1(application.getStaffCode(), activityCode, activityDate, currentDate, currentTime, loginModel.getHqCode(), loginModel.getDesigCode(), hqFor, String.valueOf(isSunday), isHoliday, isLeave, isWorkingDay, holidayName, remark, "", 0, loginModel.getStaffName(), "", dateTime, loginModel.getCompDivCode(), 1, staffWorkCode);
				}

				// The territory rows for staffWorkCode are deleted and rebuilt from the ticks, and
				// the code strings are rebuilt as well, with trailing commas that saveCurrentDcr
				// cuts off.
				if(Integer.parseInt(staffWorkCode) > 0)
				{
					String hqName = loginModel.getHqName();					
					selectedTerritoryCodes = "";
					selectedTerritoryCodeWithMrCode="";
					databaseHelper.deleteStaffWorkTerritory(String.valueOf(staffWorkCode));
					String staffCode ="";
					int intOvernight = 0, routeCount = 0, isTA = 0, selectedRouteCount = 0;
					boolean isStaffWorkTerritoryExists;
					boolean isHqType = false;
					String strHqType = "";

					for (int i = 0; i < arrListSelectRoute.size(); i++) 
					{
						TerritoryModel territoryModel = arrListSelectRoute.get(i);

						// selectedRouteCount counts ticked routes and routeCount counts ticked
						// routes whose night stay is not editable; when the two are equal, the
						// route is fixed and is written automatically below.
						if(territoryModel.getFullSelected() == 1)
						{
							selectedRouteCount++;
							if(loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
							{
								staffCode = territoryModel.getStaffCode();
							}
							else if(loginModel.getStaffType().equalsIgnoreCase("MR"))
							{
								staffCode = application.getStaffCode();
							}
							if(!arrListSelectRoute.get(i).isEditableNightStay())
							{
								routeCount++;
							}
							String territoryCode = territoryModel.gettCode();
							selectedTerritoryCodeWithMrCode = selectedTerritoryCodeWithMrCode + territoryCode +"(" + territoryModel.getStaffCode() +")"+",";
							selectedTerritoryCodes = selectedTerritoryCodes + territoryModel.gettCode() + ",";	
							// isTA keeps the value of the last ticked route and is later passed
							// into the route row.
							if(territoryModel.getOvernight() == 1)
							{
								intOvernight = 1;
								isTA = 1;
								isHqType = true;
							}							
							else
							{
								isTA = 0;
							}	

							// The per-route HQ-type flag is 1 when the route's station name
							// differs from the login HQ name.
							if(!territoryModel.getStationName().equalsIgnoreCase(hqName))
							{
								isHqType = true;
							}
							else
							{
								isHqType = false;
							}							
							// Territory rows are written only for activity type 3.
							if(activityTypeCode == 3 )
							{
								isStaffWorkTerritoryExists = databaseHelper.isStaffWorkTerritoryDataExists(staffWorkCode, territoryCode);
								if(isStaffWorkTerritoryExists)
								{
									databaseHelper.updateStaffWorkTerritoriesData1(String.valueOf(staffWorkCode), territoryCode, isTA,0, isHqType ? 1 : 0,staffCode);
								}
								else
								{
									databaseHelper.insertStaffWorkTerritoriesData1(String.valueOf(staffWorkCode), territoryCode, isTA,0, isHqType ? 1 : 0,staffCode);
								}
							}		
						}									
					}

					boolean isRouteChecked = false;
					// Outside type 5, a ticked route outside the HQ station marks the day as out
					// of HQ.
					if(activityTypeCode != 5)
					{
						for (int i = 0; i < arrListSelectRoute.size(); i++) 
						{
							TerritoryModel territoryModel = arrListSelectRoute.get(i);

							if(territoryModel.getFullSelected() == 1)
							{
								if(!territoryModel.getStationName().equalsIgnoreCase(hqName))
								{
									isRouteChecked = true;									
									break;
								}
								else
								{
									isRouteChecked = false;
								}							
							}
						}
					}

					// HQ type: "2" with any overnight route, "1" with a ticked route outside HQ,
					// otherwise "0"; it is stored in the master row and in preferences.
					if(intOvernight == 1)
					{
						strHqType = "2";
					}
					else if(isRouteChecked)
					{
						strHqType = "1";
					}
					else
					{
						strHqType = "0";
					}

					databaseHelper.updateStaffWorkMasterHqType(staffWorkCode, strHqType);
					application.getPreferences().edit().putString(getString(R.string.pref_hq_type), strHqType).commit();

					// These locals shadow the fields; the stored entry's station comes first, then
					// the login's from-station, or its HQ when the from-station code is blank.
					String fromStation = "", fromStationCode = "";

					if(isDcrEntryExists)
					{
						fromStationCode = dcrEntryInfoModel.getFromStationCode();
						fromStation = dcrEntryInfoModel.getFromStation();
					}

					if(fromStation.equals("") && application.getLoginModel() != null)
					{
						if(application.getLoginModel().getFromStationCode().trim().length() == 0)
						{
							fromStationCode = application.getLoginModel().getHqCode().trim();
							fromStation = application.getLoginModel().getHqName().trim();
						}
						else
						{
							fromStationCode = application.getLoginModel().getFromStationCode().trim();
							fromStation = application.getLoginModel().getFromStationName().trim();
						}
					}

					// When every ticked route is fixed (including when none is ticked, since 0
					// equals 0), a single route from the from-station is written and the
					// route-definition screen is skipped, except for activity types 3 and 5 with
					// transit 2. Otherwise the same single route is written but the skip
					// preference is false.
					if(selectedRouteCount == routeCount)
					{						
						ArrayList <ActivityModel> arrActivity = new ArrayList<ActivityModel>();
						arrActivity.addAll(databaseHelper.getActivityData(txtActivity.getText().toString().trim()));

						if(arrActivity.size() > 0)
						{
							ActivityModel activityModel = arrActivity.get(0);

							if(activityModel.getActivityTypeCode() == 3 && activityModel.getTransit() == 2)
							{
								application.getPreferences().edit().putBoolean(getString(R.string.pref_skip_define_route), false).commit();								
							}	
							else if(activityModel.getActivityTypeCode() == 5 && activityModel.getTransit() == 2)
							{
								application.getPreferences().edit().putBoolean(getString(R.string.pref_skip_define_route), false).commit();		
							}
							else
							{
								databaseHelper.deleteStaffWorkRoute(String.valueOf(staffWorkCode));
								databaseHelper.insertStaffWorkRoute(String.valueOf(staffWorkCode), fromStationCode, "0", fromStationCode, loginModel.getHqCode(), "0", isTA, 1);
								application.getPreferences().edit().putBoolean(getString(R.string.pref_skip_define_route), true).commit();		
							}
						}
						else
						{
							databaseHelper.deleteStaffWorkRoute(String.valueOf(staffWorkCode));
							databaseHelper.insertStaffWorkRoute(String.valueOf(staffWorkCode), fromStationCode, "0", fromStationCode, fromStationCode, "0", isTA, 1);
							application.getPreferences().edit().putBoolean(getString(R.string.pref_skip_define_route), true).commit();		
						}
					}
					else
					{
						databaseHelper.deleteStaffWorkRoute(String.valueOf(staffWorkCode));
						databaseHelper.insertStaffWorkRoute(String.valueOf(staffWorkCode), fromStationCode, "0", fromStationCode, fromStationCode, "0", isTA, 1);
						application.getPreferences().edit().putBoolean(getString(R.string.pref_skip_define_route), false).commit();							
					}
					// The entry record is written last, so it carries the territory strings built
					// above.
					saveCurrentDcr();
				}
			}
		}
	}

	/**
	 * Writes the entry record the same way as the Close handler, but also stores the from-station
	 * name; the territory strings must already be built, with their trailing commas, by
	 * saveWorkedWithAndTerrirotyData.
	 */
	private void saveCurrentDcr()
	{
		workWithMr = "";

		if(loginModel.getStaffType().equalsIgnoreCase("MR"))
		{
			workWithMr = txtWorkedWith.getText().toString().trim();
		}
		else
		{
			workWithMr = txtSelectMr.getText().toString().trim();
		}

		String spVisitType = "";
		if(rdBtnDoctor.isChecked())
		{
			showDrChmBoth = 0;

			// As in the Close handler, a manager with an incomplete entry gets the data of the
			// other visit type cleared and its stock put back.
			if(loginModel.getStaffType().equals("MANAGER") && !databaseHelper.isDcrComplete(staffWorkCode))
			{
				resetChemistData();
			}	

			spVisitType = VISIT_TYPE_DOCTOR;
		}
		else if(rdBtnChemist.isChecked())
		{
			showDrChmBoth = 1;	
			if(loginModel.getStaffType().equals("MANAGER") && !databaseHelper.isDcrComplete(staffWorkCode))
			{
				resetDistributionData();
			}
			spVisitType = VISIT_TYPE_CHEMIST;
		}
		else if(rdBtnDoctorChemist.isChecked())
		{
			showDrChmBoth = 2;

			if(loginModel.getStaffType().equals("MANAGER") && !databaseHelper.isDcrComplete(staffWorkCode))
			{
				resetChemistData();
			}

			spVisitType = VISIT_TYPE_DOCTOR_CHEMIST_BOTH;
		}

		String fromStation = "", fromStationCode = "";

		if(isDcrEntryExists)
		{
			fromStationCode = dcrEntryInfoModel.getFromStationCode();
			fromStation = dcrEntryInfoModel.getFromStation();
		}

		if(fromStation.equals("") && application.getLoginModel() != null)
		{
			if(application.getLoginModel().getFromStationCode().trim().length() == 0)
			{
				fromStationCode = application.getLoginModel().getHqCode().trim();
				fromStation = application.getLoginModel().getHqName().trim();
			}
			else
			{
				fromStationCode = application.getLoginModel().getFromStationCode().trim();
				fromStation = application.getLoginModel().getFromStationName().trim();
			}
		}
		int isDcrComplete = databaseHelper.isDcrComplete(staffWorkCode) ? 1 : 0;	
		// Cuts the trailing comma left by the loop in saveWorkedWithAndTerrirotyData: "T1,T2,"
		// becomes "T1,T2".
		if(selectedTerritoryCodes.trim().length() > 0)
		{
			selectedTerritoryCodes = selectedTerritoryCodes.substring(0, selectedTerritoryCodes.trim().length() - 1);
		}
		if(selectedTerritoryCodeWithMrCode.trim().length() > 0)
		{
			selectedTerritoryCodeWithMrCode = selectedTerritoryCodeWithMrCode.substring(0, selectedTerritoryCodeWithMrCode.trim().length() - 1);
		}

		if(isDcrEntryExists)
		{
			databaseHelper.updateExistingDcrEntry(String.valueOf(staffWorkCode), txtActivity.getText().toString().trim(), activityTypeCode, workWithMr, staffCodeMr, txtSelectManager.getText().toString().trim(), staffCodeManager, txtSelectRoute.getText().toString().trim(), selectedTerritoryCodes, selectedOvernight, spVisitType, edRemarks.getText().toString().trim(), fromStation, fromStationCode, 0, isDcrComplete,selectedTerritoryCodeWithMrCode);
		}
		else
		{
			databaseHelper.insertDcrEntry(String.valueOf(staffWorkCode), txtSelectDate.getText().toString().toUpperCase(), txtActivity.getText().toString().trim(), activityTypeCode, workWithMr, staffCodeMr, txtSelectManager.getText().toString().trim(), staffCodeManager, txtSelectRoute.getText().toString().trim(), selectedTerritoryCodes, selectedOvernight, spVisitType, edRemarks.getText().toString().trim(), fromStation, fromStationCode, 0, isDcrComplete,selectedTerritoryCodeWithMrCode);
		}
	}

	/**
	 * Validates and saves the screen, then opens the next screen. Managers first get priority
	 * flags set against a fixed cut-off when the login's priority flag is "X". An existing entry
	 * may only be saved with the same activity; after that both branches run the same route and
	 * remark checks, the save, the preference writes and the navigation.
	 */
	private void saveAndNext() {
			if(application.getStaffType().equalsIgnoreCase("MANAGER"))
			{
				try {
					SimpleDateFormat sdfDate  = new SimpleDateFormat("dd/MM/yyyy");
					Date futureDate = sdfDate.parse("01/02/2017");
					Date newDate = sdfDate.parse(tempSelectedDate);
					if(application.getLoginModel().getIsPriorityShow().equalsIgnoreCase("X"))
					{
						if (newDate.compareTo(futureDate) >= 0)
						{
							application.setIsApplyForPriority(true);

							// The user is treated as a direct manager when any ticked person's
							// parent code equals the user's staff code; the loop stops at the
							// first match, and an empty list leaves the earlier value unchanged.
							for (int i=0;i<arrListWorkedWith.size();i++)
							{
								if (arrListWorkedWith.get(i).getFullViewSelected()==1 && arrListWorkedWith.get(i).getParentCode().equalsIgnoreCase(application.getStaffCode())) {
									application.setIsDirectManager(true);
									break;
								}
								else
									application.setIsDirectManager(false);
							}
						}
						else
							application.setIsApplyForPriority(false);
					}
				} catch (ParseException e) {
				}

			}
			if(dcrEntryInfoModel != null)
			{
				// When editing, the activity must match the stored one, compared by trimmed name.
				if(!dcrEntryInfoModel.getActivity().trim().equalsIgnoreCase(txtActivity.getText().toString().trim()))
				{
					Util.displayDialog(getActivity(), "Activity should be same in case of DCR editing.");
				}
				else
				{
					boolean isValid = true;

					// "Field Training" requires remarks; isValid carries this to the check below.
					if(txtActivity.getText().toString().trim().equalsIgnoreCase("Field Training"))
					{
						if(edRemarks.getText().toString().trim().length() == 0)
						{
							isValid = false;
						}	
					}				

					// A route is required only while the route row is visible.
					if((relSelectRoute.getVisibility() == View.VISIBLE && txtSelectRoute.getText().toString().trim().length() != 0) || relSelectRoute.getVisibility() == View.GONE)
					{
						if(isValid)
						{
							ArrayList<ActivityModel> arrList = new ArrayList<ActivityModel>();
							arrList.addAll(databaseHelper.getActivityData(txtActivity.getText().toString().trim()));
							// Saving happens before navigation; isDataSaved reports whether it
							// passed its own checks.
							saveWorkedWithAndTerrirotyData();

							if(isDataSaved)
							{		
								if(arrList.size() > 0)
								{		
									// When the last-date update returns 1, the cached login model
									// is cleared and read again from the application, so later
									// reads see the new last date.
									if(databaseHelper.updateLastDcrDate(txtSelectDate.getText().toString().trim().toUpperCase(), loginModel.getLastDcrDate()) == 1)
									{
										application.setLoginModel(null);
										loginModel = application.getLoginModel();
									}

									ActivityModel activityModel = arrList.get(0);
									// Deviation is computed after the save, from the stored
									// activity and the current ticks.
									boolean isDeviated = compareTP(String.valueOf(activityModel.getActCode()), String.valueOf(activityModel.getActivityTypeCode()));
									Util.isRecordUpdated = false;
									// The next screens read the activity, visit type, deviation,
									// date and from-station from these preferences.
									application.getPreferences().edit().putInt(getString(R.string.pref_act_type_code), activityModel.getActivityTypeCode()).commit();
									application.getPreferences().edit().putInt(getString(R.string.pref_is_transit), activityModel.getTransit()).commit();
									application.getPreferences().edit().putString(getString(R.string.pref_staff_type), loginModel.getStaffType()).commit();
									application.getPreferences().edit().putString(getString(R.string.pref_staff_work_code), String.valueOf(staffWorkCode)).commit();								
									application.getPreferences().edit().putInt(getString(R.string.pref_show_dr_chem_both), showDrChmBoth).commit();
									application.getPreferences().edit().putBoolean(getString(R.string.pref_is_deviation), isDeviated).commit();
									application.getPreferences().edit().putString(getString(R.string.pref_selected_dcr_date), txtSelectDate.getText().toString()).commit();
									application.getPreferences().edit().putString(getString(R.string.pref_current_dcr_date), txtSelectDate.getText().toString()).commit();
									application.getPreferences().edit().putString(getString(R.string.pref_from_station), txtFromStation.getText().toString()).commit();
									application.getPreferences().edit().putString(getString(R.string.pref_from_station_code), fromStationCode).commit();
									application.getPreferences().edit().putBoolean(getString(R.string.pref_new_dcr), isDcrEntryExists).commit();
									if(activityModel.getActivityTypeCode() == 3)
									{
										// division 61 channel team goes straight to chemist meeting
										if(loginModel.getCompDivCode().equalsIgnoreCase("61") && loginModel.getIsChnlTeam().equalsIgnoreCase("1"))
											showDrChmBoth = 1;

										// Visit type 2 or 0 opens party selection, with both lists
										// in the bundle and in the shared holder; type 1 opens the
										// chemist meeting screen with the holder only.
										if(showDrChmBoth==2)
										{
											SelectPartyFragment fragment = new SelectPartyFragment();		
											Bundle bundle = new Bundle();
											bundle.putSerializable("ListOfSelectedMr", arrListWorkedWith);
											bundle.putSerializable("ListOfSelectedRoute", arrListSelectRoute);
											fragment.setArguments(bundle);
											selectedMrAndRoute.setArrListWorkedWith(arrListWorkedWith);
											selectedMrAndRoute.setArrListSelectRoute(arrListSelectRoute);
											Util.startFragment(fragment, getActivity().getSupportFragmentManager(), "DcrEntryFragment");		
										}
										else if(showDrChmBoth == 0)
										{	
											SelectPartyFragment fragment = new SelectPartyFragment();		
											Bundle bundle = new Bundle();
											bundle.putSerializable("ListOfSelectedMr", arrListWorkedWith);
											bundle.putSerializable("ListOfSelectedRoute", arrListSelectRoute);
											fragment.setArguments(bundle);
											selectedMrAndRoute.setArrListWorkedWith(arrListWorkedWith);
											selectedMrAndRoute.setArrListSelectRoute(arrListSelectRoute);
											Util.startFragment(fragment, getActivity().getSupportFragmentManager(), "DcrEntryFragment");
										}
										else if(showDrChmBoth == 1)
										{	
											selectedMrAndRoute.setArrListWorkedWith(arrListWorkedWith);
											selectedMrAndRoute.setArrListSelectRoute(arrListSelectRoute);
											Util.startFragment(new MeetingWithChemistFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
										}
									}
									else if(activityModel.getActivityTypeCode() == 5 || activityModel.getActivityTypeCode() == 4 )
									{
										// Types 4 and 5 with deviation get a single route from the
										// from-station and skip route definition; the reason
										// screen follows unless the stored entry is already
										// complete.
										if(isDeviated)
										{
											String	fromStation = "", fromStationCode = "";

											if(isDcrEntryExists)
											{
												fromStationCode = dcrEntryInfoModel.getFromStationCode();
												fromStation = dcrEntryInfoModel.getFromStation();
											}

											if(fromStation.equals("") && application.getLoginModel() != null)
											{
												if(application.getLoginModel().getFromStationCode().trim().length() == 0)
												{
													fromStationCode = application.getLoginModel().getHqCode().trim();
													fromStation = application.getLoginModel().getHqName().trim();
												}
												else
												{
													fromStationCode = application.getLoginModel().getFromStationCode().trim();
													fromStation = application.getLoginModel().getFromStationName().trim();
												}
											}

											databaseHelper.deleteStaffWorkRoute(String.valueOf(staffWorkCode));											
											databaseHelper.insertStaffWorkRoute(String.valueOf(staffWorkCode), fromStationCode, "0", fromStationCode, fromStationCode, "0", 0, 1);
											application.getPreferences().edit().putBoolean(getString(R.string.pref_skip_define_route), true).commit();		

											if(dcrEntryInfoModel != null)
											{
												if(isDeviated)
												{
													if(dcrEntryInfoModel.getDcrComplete() == 0)
													{
														Util.startFragment(new ChangeTpReasonFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
													}
													else
													{
														Util.updateAll(application, getActivity());
													}
												}
												else
												{
													Util.updateAll(application, getActivity());
												}
											}
											else
											{
												if(isDeviated)
												{
													Util.startFragment(new ChangeTpReasonFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
												}
												else
												{
													Util.updateAll(application, getActivity());
												}
											}										
										}
										else
										{
											Util.updateAll(application, getActivity());
										}
									}
									else if(activityModel.getActivityTypeCode() == 7)
									{
										// Type 7: a deviation on an incomplete or new entry asks
										// for a reason first; otherwise the HQ meeting screen
										// opens.
										if(dcrEntryInfoModel != null)
										{
											if(isDeviated)
											{
												if(dcrEntryInfoModel.getDcrComplete() == 0)
												{
													Util.startFragment(new ChangeTpReasonFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
												}
												else
												{
													Util.startFragment(new HqMeetingFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
												}
											}
											else
											{
												Util.startFragment(new HqMeetingFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
											}
										}
										else
										{
											if(isDeviated)
											{
												Util.startFragment(new ChangeTpReasonFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
											}
											else
											{
												Util.startFragment(new HqMeetingFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
											}
										}										
									}
									else if(activityModel.getActivityTypeCode() == 8)
									{
										// Type 8 opens patient records; any other activity type
										// stays on this screen after saving.
										Util.startFragment(new AddPatientRecordFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
									}
								}	
							}
						}
						else
						{
							Util.displayDialog(getActivity(), "Please enter remarks.");
						}
					}
					else
					{
						Util.displayDialog(getActivity(), "Please select route.");
					}		
				}						
			}
			else 
			{			
				// New entry: the same checks, save and navigation as the editing branch, without
				// the same-activity rule.
				boolean isValid = true;				

				if(txtActivity.getText().toString().trim().equalsIgnoreCase("Field Training"))
				{
					if(edRemarks.getText().toString().trim().length() == 0)
					{
						isValid = false;
					}	
				}

				if((relSelectRoute.getVisibility() == View.VISIBLE && txtSelectRoute.getText().toString().trim().length() != 0) || relSelectRoute.getVisibility() == View.GONE)
				{
					if(isValid)
					{
						ArrayList<ActivityModel> arrList = new ArrayList<ActivityModel>();
						arrList.addAll(databaseHelper.getActivityData(txtActivity.getText().toString().trim()));
						saveWorkedWithAndTerrirotyData();
						if(isDataSaved)
						{
							if(arrList.size() > 0)
							{								
								// As in the editing branch, a successful last-date update clears
								// the cached login model and reads it again.
								if(databaseHelper.updateLastDcrDate(txtSelectDate.getText().toString().trim().toUpperCase(), loginModel.getLastDcrDate()) == 1)
								{
									application.setLoginModel(null);
									loginModel = application.getLoginModel();
								}

								ActivityModel activityModel = arrList.get(0);
								boolean isDeviated = compareTP(String.valueOf(activityModel.getActCode()), String.valueOf(activityModel.getActivityTypeCode()));
								Util.isRecordUpdated = false;
								application.getPreferences().edit().putInt(getString(R.string.pref_act_type_code), activityModel.getActivityTypeCode()).commit();
								application.getPreferences().edit().putInt(getString(R.string.pref_is_transit), activityModel.getTransit()).commit();
								application.getPreferences().edit().putString(getString(R.string.pref_staff_type), loginModel.getStaffType()).commit();
								application.getPreferences().edit().putString(getString(R.string.pref_staff_work_code), String.valueOf(staffWorkCode)).commit();								
								application.getPreferences().edit().putInt(getString(R.string.pref_show_dr_chem_both), showDrChmBoth).commit();
								application.getPreferences().edit().putBoolean(getString(R.string.pref_is_deviation), isDeviated).commit();
								application.getPreferences().edit().putString(getString(R.string.pref_selected_dcr_date), txtSelectDate.getText().toString()).commit();
								application.getPreferences().edit().putString(getString(R.string.pref_current_dcr_date), txtSelectDate.getText().toString()).commit();								
								application.getPreferences().edit().putString(getString(R.string.pref_from_station), txtFromStation.getText().toString()).commit();
								application.getPreferences().edit().putString(getString(R.string.pref_from_station_code), fromStationCode).commit();
								application.getPreferences().edit().putBoolean(getString(R.string.pref_new_dcr), isDcrEntryExists).commit();

								// Navigation follows the same visit-type rules as the editing
								// branch.
								if(activityModel.getActivityTypeCode() == 3)
								{
									// division 61 channel team goes straight to chemist meeting
									if(loginModel.getCompDivCode().equalsIgnoreCase("61") && loginModel.getIsChnlTeam().equalsIgnoreCase("1"))
										showDrChmBoth = 1;

									if(showDrChmBoth == 2)
									{
										SelectPartyFragment fragment = new SelectPartyFragment();		
										Bundle bundle = new Bundle();
										bundle.putSerializable("ListOfSelectedMr", arrListWorkedWith);
										bundle.putSerializable("ListOfSelectedRoute", arrListSelectRoute);
										fragment.setArguments(bundle);
										selectedMrAndRoute.setArrListWorkedWith(arrListWorkedWith);
										selectedMrAndRoute.setArrListSelectRoute(arrListSelectRoute);
										Util.startFragment(fragment, getActivity().getSupportFragmentManager(), "DcrEntryFragment");
									}
									else if(showDrChmBoth == 0)
									{
										SelectPartyFragment fragment = new SelectPartyFragment();		
										Bundle bundle = new Bundle();
										bundle.putSerializable("ListOfSelectedMr", arrListWorkedWith);
										bundle.putSerializable("ListOfSelectedRoute", arrListSelectRoute);
										fragment.setArguments(bundle);
										selectedMrAndRoute.setArrListWorkedWith(arrListWorkedWith);
										selectedMrAndRoute.setArrListSelectRoute(arrListSelectRoute);
										Util.startFragment(fragment, getActivity().getSupportFragmentManager(), "DcrEntryFragment");
									}
									else if(showDrChmBoth == 1)
									{
										MeetingWithChemistFragment fragment2 = new MeetingWithChemistFragment();
										selectedMrAndRoute.setArrListWorkedWith(arrListWorkedWith);
										selectedMrAndRoute.setArrListSelectRoute(arrListSelectRoute);
										Util.startFragment(fragment2, getActivity().getSupportFragmentManager(), "DcrEntryFragment");
									}

								}
								else if(activityModel.getActivityTypeCode() == 5 || activityModel.getActivityTypeCode() == 4)
								{
									// Same single-route write and reason-screen choice as the
									// editing branch for types 4 and 5.
									if(isDeviated)
									{
										String	fromStation = "", fromStationCode = "";

										if(isDcrEntryExists)
										{
											fromStationCode = dcrEntryInfoModel.getFromStationCode();
											fromStation = dcrEntryInfoModel.getFromStation();
										}

										if(fromStation.equals("") && application.getLoginModel() != null)
										{
											if(application.getLoginModel().getFromStationCode().trim().length() == 0)
											{
												fromStationCode = application.getLoginModel().getHqCode().trim();
												fromStation = application.getLoginModel().getHqName().trim();
											}
											else
											{
												fromStationCode = application.getLoginModel().getFromStationCode().trim();
												fromStation = application.getLoginModel().getFromStationName().trim();
											}
										}

										databaseHelper.deleteStaffWorkRoute(String.valueOf(staffWorkCode));
										databaseHelper.insertStaffWorkRoute(String.valueOf(staffWorkCode), fromStationCode, "0", fromStationCode, fromStationCode, "0", 0, 1);
										application.getPreferences().edit().putBoolean(getString(R.string.pref_skip_define_route), true).commit();										
										
											if(dcrEntryInfoModel != null)
											{
												if(isDeviated)
												{
													if(dcrEntryInfoModel.getDcrComplete() == 0)
													{
														Util.startFragment(new ChangeTpReasonFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
													}
													else
													{
														Util.updateAll(application, getActivity());
													}
												}
												else
												{
													Util.updateAll(application, getActivity());
												}
											}
											else
											{
												if(isDeviated)
												{
													Util.startFragment(new ChangeTpReasonFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
												}
												else
												{
													Util.updateAll(application, getActivity());
												}
											}
										
									}
									else
									{
										Util.updateAll(application, getActivity());
									}
								}
								else if(activityModel.getActivityTypeCode() == 7 )
								{
									if(dcrEntryInfoModel != null)
									{
										if(isDeviated)
										{
											if(dcrEntryInfoModel.getDcrComplete() == 0)
											{
												Util.startFragment(new ChangeTpReasonFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
											}
											else
											{
												Util.startFragment(new HqMeetingFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
											}
										}
										else
										{
											Util.startFragment(new HqMeetingFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
										}
									}
									else
									{
										if(isDeviated)
										{
											Util.startFragment(new ChangeTpReasonFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
										}
										else
										{
											Util.startFragment(new HqMeetingFragment(), getActivity().getSupportFragmentManager(), "DcrEntryFragment");
										}
									}										
								}

								else if(activityModel.getActivityTypeCode() == 8)
								{
									Util.startFragment(new AddPatientRecordFragment(),getActivity().getSupportFragmentManager(), "DcrEntryFragment");
								}
							}	
						}
					}
					else
					{
						Util.displayDialog(getActivity(), "Please enter remarks.");
					}
				}
				else
				{
					Util.displayDialog(getActivity(), "Please select route.");
				}	
			}		
	}
	/**
	 * Hides every entry row, disables Save and marks party data as not selected; called before any
	 * date check and on every refused date.
	 */
	private void hideLayout() 
	{
		relActivity.setVisibility(View.GONE);
		relWorkedWith.setVisibility(View.GONE);
		relSelectMr.setVisibility(View.GONE);
		relSelectManager.setVisibility(View.GONE);
		relVisitType.setVisibility(View.GONE);
		relFromStation.setVisibility(View.GONE);
		relSelectRoute.setVisibility(View.GONE);
		relRemark.setVisibility(View.GONE);
		imgBtnSaveNext.setEnabled(false);  
		application.getPreferences().edit().putBoolean(getActivity().getString(R.string.pref_already_selected_party_data), false).commit();
	}	

	/**
	 * Loads everything for the accepted date. It reads or builds staffWorkCode, shows the rows,
	 * reloads staff, activity and route lists, applies defaults, and then overlays the stored
	 * entry's values when one exists. fillActivityData must run before setDefaultActivity and
	 * setDefaultVisitType because it loads dcrEntryInfoModel, which both read.
	 */
	private void showLayout() 
	{
			staffWorkCode = databaseHelper.getStaffWorkCode(txtSelectDate.getText().toString().trim());

			isDcrEntryExists = databaseHelper.isDcrEntryExists(staffWorkCode);


		// With no stored work code, one is built from the date as year, two-digit month and
		// two-digit day; the 5th of month 3 gives the year followed by "0305". It is also stored
		// in preferences.
		if(Integer.parseInt(staffWorkCode) == 0 )
		{
				Calendar calender = Calendar.getInstance(); 
				SimpleDateFormat dcrDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

				try
				{
					calender.setTime(dcrDateFormat.parse(txtSelectDate.getText().toString().trim()));
					String day = ""+calender.get(Calendar.DAY_OF_MONTH);
					String month = ""+(calender.get(Calendar.MONTH)+1) ;
					String year = ""+calender.get(Calendar.YEAR);
					if(Integer.parseInt(day) <= 9)
					{
						day = "0" + day;
					}
					if(Integer.parseInt(month) <= 9)
					{
						month = "0" + month;
					}
					staffWorkCode = year + month + day;		
					application.getPreferences().edit().putString(getString(R.string.pref_staff_work_code), String.valueOf(staffWorkCode)).commit();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

		}								

		relActivity.setVisibility(View.VISIBLE);
		relWorkedWith.setVisibility(View.VISIBLE);		
		relVisitType.setVisibility(View.VISIBLE);
		relFromStation.setVisibility(View.VISIBLE);
		relSelectRoute.setVisibility(View.VISIBLE);		
		relRemark.setVisibility(View.VISIBLE);
		imgBtnSaveNext.setEnabled(true);	
		// Cleared so the staff hierarchy is loaded again for the new work code.
		arrListWorkedWith.clear();
		if(loginModel.getStaffType().equalsIgnoreCase("MR"))
		{
			relWorkedWith.setVisibility(View.VISIBLE);
			relSelectMr.setVisibility(View.GONE);
			relSelectManager.setVisibility(View.GONE);			
			fillWorkedWithData(String.valueOf(staffWorkCode));
		}
		else if(loginModel.getStaffType().equalsIgnoreCase("MANAGER"))
		{
			relWorkedWith.setVisibility(View.GONE);
			relSelectMr.setVisibility(View.VISIBLE);
			relSelectManager.setVisibility(View.VISIBLE);
			fillMrData();
			fillManagerData();
		}
		arrListActivity.clear();
		fillActivityData();

		arrListSelectRoute.clear();
		// When the application count is above 10, the ticked MR codes are gathered; on the first
		// entry, territories are downloaded for them while online and the task fills the routes
		// when done. Otherwise routes are filled straight from the local data.
		if(application.getMCount() > 10) {
			getStaffCodeOfSelectedMr();
			if (application.getFirstTimeEnter().equals("FirstTime"))
			{
					if (Util.isInternetAvailable(getActivity()))
					{
						databaseHelper.deleteTerritoryMasterData();
						new TerritoryTaskForRoute().execute();
					} else
					{
						Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
					}
			}
			else
			{
				fillSelectRouteData();
				setDefaultData();
			}
		}
		else {
				fillSelectRouteData();
				setDefaultData();
		}

		// Defaults run after the lists are loaded, since they read the loaded activities and the
		// stored entry.
		setDefaultActivity();	
		setDefaultVisitType();	
		application.getPreferences().edit().putBoolean(getActivity().getString(R.string.pref_already_selected_party_data), true).commit();

		// For an existing entry, the stored from-station, activity type, worked-with names and
		// route text replace the texts that setDefaultData built.
		if(isDcrEntryExists)			
		{
			txtFromStation.setText(dcrEntryInfoModel.getFromStation());
			fromStationCode = dcrEntryInfoModel.getFromStationCode();
			dcrEntryInfoModel = databaseHelper.getExistingDcrEntryInfo(staffWorkCode);
			showHideFields(dcrEntryInfoModel.getActivityTypeCode());

			if(loginModel.getStaffType().equalsIgnoreCase("MR"))
			{
				txtWorkedWith.setText(dcrEntryInfoModel.getWorkWithMr());
			}
			else
			{
				txtSelectMr.setText(dcrEntryInfoModel.getWorkWithMr());
				txtSelectManager.setText(dcrEntryInfoModel.getWorkWithManager());				
			}
			txtSelectRoute.setText(dcrEntryInfoModel.getTerritories());

		}
		else
		{    if(application.getLoginModel() != null)
			{
				// New entries take the login's from-station, or its HQ when the from-station name
				// is blank.
				if(application.getLoginModel().getFromStationName().trim().length() == 0)
				{
					txtFromStation.setText(application.getLoginModel().getHqName().trim());
					fromStationCode = application.getLoginModel().getHqCode();
				}
				else
				{
					txtFromStation.setText(application.getLoginModel().getFromStationName().trim());
					fromStationCode = application.getLoginModel().getFromStationCode();
				}
			}
		}

		// Radio enabling is applied last: managers may change the visit type unless the entry is
		// complete, and other staff never may.
		if(isDcrEntryExists)
		{
			if(loginModel.getStaffType().equals("MANAGER"))
			{
				if(dcrEntryInfoModel.getDcrComplete() == 1)
				{
					rdBtnChemist.setEnabled(false);					
					rdBtnDoctor.setEnabled(false);
					rdBtnDoctorChemist.setEnabled(false);		
				}
				else
				{
					rdBtnChemist.setEnabled(true);					
					rdBtnDoctor.setEnabled(true);
					rdBtnDoctorChemist.setEnabled(true);		

				}
			}	
			else
			{
				rdBtnChemist.setEnabled(false);					
				rdBtnDoctor.setEnabled(false);
				rdBtnDoctorChemist.setEnabled(false);		
			}
		}
		else
		{

			if(loginModel.getStaffType().equals("MANAGER"))
			{
				rdBtnChemist.setEnabled(true);					
				rdBtnDoctor.setEnabled(true);
				rdBtnDoctorChemist.setEnabled(true);		
			}	
			else
			{
				rdBtnChemist.setEnabled(false);					
				rdBtnDoctor.setEnabled(false);
				rdBtnDoctorChemist.setEnabled(false);		
			}			
		}		
	}
	/**
	 * Public access to the staff and route lists and the MR-changed flag for other classes working
	 * with this screen.
	 */
	public ArrayList<DcrEntryWorkedWithModel> getArrListWorkedWith() {
		return arrListWorkedWith;
	}
	public ArrayList<TerritoryModel> getArrListSelectRoute() {
		return arrListSelectRoute;
	}
	public void setMrSelectionChnaged(boolean mrSelectionChnaged) {
		this.mrSelectionChnaged = mrSelectionChnaged;
	}

	/**
	 * Undoes a manager's chemist gifts for staffWorkCode: each gift quantity is added back to the
	 * matching item's temporary stock and written to both inventories, then the gift stock and
	 * chemist rows are deleted. A temporary stock of 10 and a gift of 3 give 13; an empty quantity
	 * counts as 0. The search starts at index 1, so the first item row is never matched.
	 */
	private void resetChemistData() 
	{

		String itemCode = ""; 
		ArrayList<StaffWorkStockModel> arrListGiftItem = new ArrayList<StaffWorkStockModel>();
		arrListGiftItem.addAll(databaseHelper.getStaffWorkStockSampleGiftData(false));
		arrListGiftItem.trimToSize();

		ArrayList<StaffWorkChemistModel> arrListChemistDetail = new ArrayList<StaffWorkChemistModel>();
		arrListChemistDetail.addAll(databaseHelper.getStaffWorkChemistItem(staffWorkCode));

		for (int i = 0; i < arrListChemistDetail.size(); i++) 
		{
			for (int j = 1; j < arrListGiftItem.size(); j++) 
			{
				StaffWorkStockModel model = arrListGiftItem.get(j);
				itemCode = model.getItemCode();

				if(itemCode.equals(arrListChemistDetail.get(i).getGiftItemCode()))
				{
					String strQty = model.getTempQoh();							
					int intGiftQty = TextUtils.isEmpty(arrListChemistDetail.get(i).getGiftQty()) ? 0 : Integer.parseInt(arrListChemistDetail.get(i).getGiftQty());							

					if(TextUtils.isEmpty(strQty))
					{
						strQty = "0";
					}
					int intQty = Integer.parseInt(strQty) + intGiftQty;
					databaseHelper.updateItemTempInventory(model.getItemCode(), String.valueOf(intQty));
					databaseHelper.updateItemInventory(model.getItemCode(), String.valueOf(intQty));
					model.setTempQoh(String.valueOf(intQty));
					arrListGiftItem.set(j, model);

					// Each chemist row matches at most one item.
					break;
				}									
			}									
		}

		databaseHelper.deleteItemStock(staffWorkCode, Util.TYPE_GIFT, Util.CHEMIST);	
		databaseHelper.deleteStaffWorkChemistData(staffWorkCode);
	}
	/**
	 * Undoes a manager's doctor distribution for staffWorkCode: for each item from index 1, the
	 * summed distributed gift quantity is added back to stock in both inventories, then the
	 * distribution, doctor item and doctor worked-with rows are deleted.
	 */
	private void resetDistributionData() 
	{
		ArrayList<StaffWorkStockModel> arrListGiftItem = new ArrayList<StaffWorkStockModel>();
		arrListGiftItem.addAll(databaseHelper.getStaffWorkStockSampleGiftData(false));
		arrListGiftItem.trimToSize();

		for (int j = 1; j < arrListGiftItem.size(); j++) 
		{
			StaffWorkStockModel model = arrListGiftItem.get(j);								

			String strQty = model.getTempQoh();							
			int intGiftQty = databaseHelper.getSumOfTotalQty(staffWorkCode, model.getItemCode(), Util.TYPE_GIFT, Util.DISTRIBUTION);										

			if(TextUtils.isEmpty(strQty))
			{
				strQty = "0";
			}
			int intQty = Integer.parseInt(strQty) + intGiftQty;
			databaseHelper.updateItemTempInventory(model.getItemCode(), String.valueOf(intQty));
			databaseHelper.updateItemInventory(model.getItemCode(), String.valueOf(intQty));
			model.setTempQoh(String.valueOf(intQty));
			arrListGiftItem.set(j, model);									
		}

		databaseHelper.deleteItemStock(staffWorkCode, Util.TYPE_GIFT, Util.DISTRIBUTION);	
		databaseHelper.deleteDcrDistributionDetail(staffWorkCode);		
		databaseHelper.deleteStaffWorkDoctorsItem(staffWorkCode);	
		databaseHelper.deleteStaffWorkDoctorsPItem(staffWorkCode);
		databaseHelper.deleteStaffWorkDoctorsWorkedWith(staffWorkCode);
	}

	/**
	 * Joins the codes of the ticked MRs with commas, for example "12,34", or "" when none is
	 * ticked; the staff type must be exactly "MR", since this test is case-sensitive.
	 */
	public void getStaffCodeOfSelectedMr()
	{
		staffCodesOfSelectedMrs = new ArrayList<String>();
		for (int i = 0; i < arrListWorkedWith.size(); i++)
		{
			if(arrListWorkedWith.get(i).getStaffType().equals("MR") && arrListWorkedWith.get(i).getFullViewSelected()==1)
			{
				staffCodesOfSelectedMrs.add(arrListWorkedWith.get(i).getStaffCode());
			}
		}
		staffCodeOfSelectedMrString = TextUtils.join(",",staffCodesOfSelectedMrs);
	}

	/**
	 * Keeps only ticked MRs who own at least one ticked route, each once, and overwrites
	 * staffCodeMr and workWithMr with their codes and names, joined by "," with no space.
	 */
	public void setTheMrCodeWhoHasSelectedRoutes()
	{
		ArrayList<String> arrListMrCode = new ArrayList<String>();
		ArrayList<String> arrListMrName = new ArrayList<String>();
		for (int i = 0; i < arrListWorkedWith.size(); i++)
		{
			if(arrListWorkedWith.get(i).getFullViewSelected() == 1 && arrListWorkedWith.get(i).getStaffType().equalsIgnoreCase("MR"))
			{
				for (int j = 0; j < arrListSelectRoute.size(); j++)
				{
					if(arrListSelectRoute.get(j).getFullSelected() == 1 && arrListWorkedWith.get(i).getStaffCode().equalsIgnoreCase(arrListSelectRoute.get(j).getStaffCode()) && !arrListMrCode.contains(arrListWorkedWith.get(i).getStaffCode()))
					{
						arrListMrCode.add(arrListWorkedWith.get(i).getStaffCode());
						arrListMrName.add(arrListWorkedWith.get(i).getStaffName());
					}
				}
			}
		}
		staffCodeMr = TextUtils.join(",", arrListMrCode);
		workWithMr = TextUtils.join(",", arrListMrName);
	}

	/**
	 * Downloads territories for the ticked MR codes off the main thread and refreshes the route
	 * picker when the call succeeds.
	 */
	public class TerritoryTaskForRoute extends AsyncTask<Void, Void, Void>
	{
		private WSTerritory wsTerritory;
		String response;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsTerritory = new WSTerritory(getActivity());
			// The progress dialog is kept in the fragment field so onPostExecute can dismiss it.
			progressDialog = Util.getProgressDialog(getActivity());
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread; it reads staffCodeOfSelectedMrString, which
			// getStaffCodeOfSelectedMr must set before execute.
			response = wsTerritory.executeWebservice(staffCodeOfSelectedMrString);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if(progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			
			// With no ticked MR the user is asked to pick one; on success the codes go to the
			// shared holder and the routes and texts are rebuilt from the new data, otherwise "No
			// Record Found." is shown.
			if(!staffCodeOfSelectedMrString.equalsIgnoreCase("")) {
				if (wsTerritory.isSuccess()) {
					selectedMrForTeritory.setStaffCodeOfSelectedMr(staffCodeOfSelectedMrString);
					fillSelectRouteData();
					setDefaultData();
				} else {
					Util.displayDialog(getActivity(), "No Record Found.");
				}
			}
			else
			{
				Util.displayDialog(getActivity(), "Please Select Mr.");
			}
		}
	}

	/**
	 * Moves c past weekly-off days and holidays while walking day by day from dEntryDate to
	 * dCurrentDate, then steps c back one day, so with nothing skipped c ends where it started.
	 * isNewValidDate passes the baseline date as dEntryDate and the entry date as dCurrentDate. It
	 * returns true only when the two dates are equal.
	 */
	public boolean isValidDataForDcr(final Calendar c, final Date dEntryDate,final Date dCurrentDate, ArrayList<HolidayModel> arrListHoliday)
	{		
		boolean isValid = true;
		String week_off =  loginModel.getWeekOff();	
		c.add(Calendar.DATE, 1);

		long toDate = dCurrentDate.getTime();
		long fromDate = dEntryDate.getTime();		
		final long day = 1000*60*60*24;		

		if(!dEntryDate.equals(dCurrentDate))
		{
			while (fromDate <= toDate) 
			{			
				// A weekly-off day moves c forward one day without advancing the walk, so the next
				// pass checks the new day again.
				if(c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).equalsIgnoreCase(week_off))
				{
					c.add(Calendar.DATE, 1);			
				}
				else
				{
					if(arrListHoliday.size() > 0)
					{
						for (int i = 0; i < arrListHoliday.size(); i++) 
						{
							// A holiday is matched by day of month only: the last two characters
							// of its date are parsed, so a date ending in "05" matches any 5th;
							// each holiday row also advances the walk by one day.
							String holidayDate = arrListHoliday.get(i).getHolidayDate();
							String holidayDate2 = holidayDate.substring(holidayDate.length() - 2);
							if(c.getTime().getDate() == Integer.parseInt(holidayDate2))
							{
								c.add(Calendar.DATE, 1);
							}
							fromDate= fromDate + day; 	
						}
						continue;
					}	
				}
				fromDate= fromDate + day; 		 
			}
			isValid = false;
		}
		c.add(Calendar.DATE, -1);
		return isValid;
	}
}
