/*
 * Runs the Settings screen. Its refresh button clears many local SQLite tables and Room DAOs,
 * fetches the user profile, and then passes control to UpdateAllDataFromServer. A second refresh
 * path is a chain of AsyncTasks: each task's onPostExecute clears the next master table and starts
 * the next task, and a failure at any link dismisses the shared progressDialog and stops the
 * chain. The file also builds the delete-current-DCR dialog with its month grid. It serialises the
 * tour program into JSON, which is either posted to the server or sent as an email body when
 * posting fails.
 */
package com.talnevo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talnevo.MainActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.DcrCalendarDayAdapter;
import com.talnevo.common.MankindTextView;
import com.talnevo.db.AppDatabase;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.db.DbUtils;
import com.talnevo.interfaces.BrandListInterface;
import com.talnevo.interfaces.ItemSchemeDao;
import com.talnevo.interfaces.SkuListDao;
import com.talnevo.interfaces.StockistListDao;
import com.talnevo.model.ChemistModel;
import com.talnevo.model.LoginModel;
import com.talnevo.model.TPMasterModel;
import com.talnevo.model.TPRouteModel;
import com.talnevo.model.TourProgramDetailModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.UpdateAllDataFromServer;
import com.talnevo.webservice.WSActivity;
import com.talnevo.webservice.WSChemist;
import com.talnevo.webservice.WSDivision;
import com.talnevo.webservice.WSDuplicateItem;
import com.talnevo.webservice.WSGetDataFromServer;
import com.talnevo.webservice.WSHoliday;
import com.talnevo.webservice.WSHqMaster;
import com.talnevo.webservice.WSItemGroup;
import com.talnevo.webservice.WSItemMaster;
import com.talnevo.webservice.WSItemOrder;
import com.talnevo.webservice.WSPartyMaster;
import com.talnevo.webservice.WSPerformanceType;
import com.talnevo.webservice.WSStaffHierarchy;
import com.talnevo.webservice.WSStayStation;
import com.talnevo.webservice.WSSyncTourProgram;
import com.talnevo.webservice.WSTerritory;
import com.talnevo.webservice.WSUserProfile;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that acts as its own click listener for the refresh and back buttons. Every task and
 * dialog below runs on the hosting activity returned by getActivity().
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
	private MankindApplication application;
	private DatabaseHelper databaseHelper;
	private View inflatedView;
	/**
	 * Shared by every task in the refresh chain. The first task stores a new dialog here and
	 * whichever task ends the chain dismisses it, so a task must not replace it while the chain is
	 * running.
	 */
	private ProgressDialog progressDialog;
	private Button btnUpdateData;
	private ImageButton imgBtnPrevious;
	/**
	 * Holds the delete-DCR dialog built by dialogDeleteDcr. displayDialog dismisses it before
	 * building a fresh one, so this field always points at the most recent instance.
	 */
	private Dialog dialog;
	/**
	 * Date string in dd-MMM-yyyy form, filled by dialogDeleteDcr from the local DCR table or from
	 * the login model. The delete button reads it when clicked.
	 */
	private String lastDcrDate = "";
	private BrandListInterface brandListDao;
	private SkuListDao skuListDao;
	private StockistListDao stockistListDao;
	private ItemSchemeDao itemSchemeDao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle senInstance) {
		// The layout must be inflated before initComponents runs, because that method looks up
		// both buttons inside inflatedView.
		inflatedView = inflater.inflate(R.layout.fragment_settings, container, false);
		Util.setHeader(getActivity(), 8, 0, "Settings");
		initComponents();
		return inflatedView;
	}

	private void initComponents() {
		// Casts the application context to MankindApplication, which holds the database helper,
		// login model, staff code and preferences used throughout this class.
		application = (MankindApplication) getActivity().getApplicationContext();
		databaseHelper = application.getDatabaseHelper();

		btnUpdateData = (Button) inflatedView.findViewById(R.id.fragment_settings_btn_update_data);
		imgBtnPrevious = (ImageButton) inflatedView.findViewById(R.id.fragment_settings_imgbtn_previous);

		imgBtnPrevious.setOnClickListener(this);
		btnUpdateData.setOnClickListener(this);
		// These Room DAOs cover tables that the SQLite helper does not manage, so a full refresh
		// has to clear them here as well.
		AppDatabase db =AppDatabase.getInstance(getActivity());
		brandListDao = db.getBrandDao();
		skuListDao = db.getSkuDao();
		stockistListDao = db.getStockistDao();
		itemSchemeDao = db.getItemSchemeDao();
	}

	@Override
	public void onClick(View v) {
		// The clicked view is compared by identity with the two stored buttons; a click on any
		// other view does nothing.
		if (v == btnUpdateData) {
			if (Util.isInternetAvailable(getActivity())) {
				// Every listed table and the four Room tables are emptied before the network call
				// starts. If the profile request then fails, nothing repopulates them in this
				// method.
				databaseHelper.clearDatabase(DbUtils.DB_TBLACTIVITYMASTER);
				databaseHelper.clearDatabase(DbUtils.DB_TBLSTAFFMASTERDCR);
				databaseHelper.clearDatabase(DbUtils.DB_TBLAREAMASTER);
				databaseHelper.clearDatabase(DbUtils.DB_TBLPITEM);
				databaseHelper.deletePerformance();
				databaseHelper.clearDatabase(DbUtils.DB_TBLHOLIDAYMASTER);
				databaseHelper.clearDatabase(DbUtils.DB_TBLCHANGETPREASON);
				databaseHelper.clearDatabase(DbUtils.DB_TBLPARTYDCRMASTER);
				databaseHelper.clearDatabase(DbUtils.DB_TBLITEMDCRMASTER);
				databaseHelper.clearDatabase(DbUtils.DB_TBLCONFIGDCRMASTER);
				databaseHelper.clearDatabase(DbUtils.DB_TBLMETINGDCRMASTER);
				databaseHelper.clearDatabase(DbUtils.DB_TBLREMARKS);
				databaseHelper.clearDatabase(DbUtils.DB_TBLPOTENTIAL);
				databaseHelper.clearDatabase(DbUtils.DB_TBLQUAL);
				databaseHelper.clearDatabase(DbUtils.DB_TBLSPEC);
				databaseHelper.clearDatabase(DbUtils.DB_TBLLOGIN);
				brandListDao.deleteAll();
				skuListDao.deleteAll();
				stockistListDao.deleteAll();
				itemSchemeDao.deleteAll();
				// The staff code and password arrive in UserProfileTask.doInBackground as
				// params[0] and params[1], in that order.
				new UserProfileTask().execute(application.getStaffCode(), application.getLoginModel().getPassword());
			} else {
				Util.displayDialog(getActivity(), "Please Check Internet Connection");
			}
		} else if (v == imgBtnPrevious) {
			((MainActivity) getActivity()).backToDashboard(SettingsFragment.this);
		}

	}

	/**
	 * Entry point of the chained refresh. It clears the division master and starts DivisionTask,
	 * the only task that creates the progress dialog. The whole chain runs Division, Activity,
	 * PerformanceType, HqMaster, StayStation, ItemGroup, ItemMaster, StaffHierarchy, Holiday,
	 * DuplicateItem, ItemOrder, Party, Chemist and Territory.
	 */
	private void updateData() {
		if (Util.isInternetAvailable(getActivity())) {
			databaseHelper.isDivisionMasterEmpty();
			databaseHelper.deleteDivisionMaster();
			databaseHelper.isDivisionMasterEmpty();
			new DivisionTask().execute();
		} else {
			// Without a connection nothing is deleted, unlike the button handler, which only
			// checks before clearing.
			Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
		}
	}	

	// Async Task for webservice of performance type
	private class PerformanceTypeTask extends AsyncTask<Void, Void, Void> {
		private WSPerformanceType wsPerformanceType;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsPerformanceType = new WSPerformanceType(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the background thread. Its outcome is read back only through isSuccess() in
			// onPostExecute, which runs on the UI thread.
			wsPerformanceType.executeWebservice();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Success clears the HQ master and moves on. Every later task follows the same
			// pattern: clear the table the next task fills, then start that task.
			if (wsPerformanceType.isSuccess()) {
				databaseHelper.isHqMasterEmpty();
				databaseHelper.deleteHqMaster();
				databaseHelper.isHqMasterEmpty();
				new HqMasterTask().execute();
			} else {
				// Failure ends the chain here. The shared dialog is dismissed and a generic error
				// is shown, and none of the tables later in the chain are touched.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	// Async Task for webservice of division master
	private class DivisionTask extends AsyncTask<Void, Void, Void> {
		private WSDivision wsDivision;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsDivision = new WSDivision(getActivity());
			// DivisionTask is the first link, so it is the one that creates the shared progress
			// dialog. Later tasks only dismiss it.
			progressDialog = Util.getProgressDialog(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {
			wsDivision.executeWebservice();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only a successful division fetch clears the activity master. A failure leaves that
			// table and all later ones as they were.
			if (wsDivision.isSuccess()) {
				databaseHelper.isActivityMasterEmpty();
				databaseHelper.deleteActivityMaster();
				databaseHelper.isActivityMasterEmpty();
				new ActivityTask().execute();
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	// Async Task for webservice of activity master
	private class ActivityTask extends AsyncTask<Void, Void, Void> {
		private WSActivity wsActivity;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsActivity = new WSActivity(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The activity list request takes the staff type from the application, so it depends
			// on the login profile already held in memory.
			wsActivity.executeWebservice(application.getStaffType());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (wsActivity.isSuccess()) {
				databaseHelper.isPerformanceTypeMasterEmpty();
				databaseHelper.deletePerformanceType();
				databaseHelper.isPerformanceTypeMasterEmpty();
				new PerformanceTypeTask().execute();
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	// Skips the hq master webservice and continues with the stay station
	private class HqMasterTask extends AsyncTask<Void, Void, Void> {
		/**
		 * This field is never assigned, because the task makes no web service call.
		 */
		private WSHqMaster wsHqMaster;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Returns immediately. The task exists only so that the chain keeps its shape and
			// continues to the stay station step in onPostExecute.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// There is no success flag to check here, so the chain always moves on to the stay
			// station step.
			databaseHelper.isStayStationEmpty();
			databaseHelper.deleteStayStation();
			databaseHelper.isStayStationEmpty();
			new StayStationTask().execute();
		}
	}

	// Async Task for webservice of stay station
	private class StayStationTask extends AsyncTask<Void, Void, Void> {
		private WSStayStation wsStayStation;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsStayStation = new WSStayStation(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {
			wsStayStation.executeWebservice();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A stay station failure stops the chain before the item group table is cleared.
			if (wsStayStation.isSuccess()) {
				databaseHelper.isItemGroupMasterEmpty();
				databaseHelper.deleteItemGroupData();
				databaseHelper.isItemGroupMasterEmpty();
				new ItemGroupTask().execute();
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	// Async Task for webservice of item group
	private class ItemGroupTask extends AsyncTask<Void, Void, Void> {
		private WSItemGroup wsItemGroup;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsItemGroup = new WSItemGroup(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {
			wsItemGroup.executeWebservice();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Item masters are fetched only after item groups succeed; ItemGroupTask always runs
			// before ItemMasterTask.
			if (wsItemGroup.isSuccess()) {
				databaseHelper.isItemMasterEmpty();
				databaseHelper.deleteItemMasterData();
				databaseHelper.isItemMasterEmpty();
				new ItemMasterTask().execute();
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	// Async Task for webservice of item master
	private class ItemMasterTask extends AsyncTask<Void, Void, Void> {
		private WSItemMaster wsItemMaster;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsItemMaster = new WSItemMaster(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {
			wsItemMaster.executeWebservice();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (wsItemMaster.isSuccess()) {
				databaseHelper.isStaffHeirarchyMasterEmpty();
				databaseHelper.deleteStaffHeirarchy();
				databaseHelper.isStaffHeirarchyMasterEmpty();
				new StaffHeirarchyTask().execute();
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	/**
	 * Public, unlike most of the tasks, but it shares the same progressDialog field and continues
	 * the chain into HolidayTask.
	 */
	public class StaffHeirarchyTask extends AsyncTask<Void, Void, Void> {
		private WSStaffHierarchy wsStaffHierarchy;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsStaffHierarchy = new WSStaffHierarchy(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {
			wsStaffHierarchy.executeWebservice();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// On success the chain clears holidays and fetches them again through HolidayTask.
			if (wsStaffHierarchy.isSuccess()) {
				databaseHelper.isHolidayMasterEmpty();
				databaseHelper.deleteHolidayList();
				databaseHelper.isHolidayMasterEmpty();
				new HolidayTask().execute();
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	//Async Task for webservice of holiday master
	private class HolidayTask extends AsyncTask<Void, Void, Void> {
		private WSHoliday wsHoliday;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsHoliday = new WSHoliday(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {
			wsHoliday.executeWebservice(false);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A successful holiday fetch leads to clearing the duplicate item table and starting
			// DuplicateItemTask.
			if (wsHoliday.isSuccess()) {
				databaseHelper.isDuplicateItemEmpty();
				databaseHelper.deleteDuplicateItem();
				databaseHelper.isDuplicateItemEmpty();
				new DuplicateItemTask().execute();
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	//Async Task for webservice of Duplicate Item master
	private class DuplicateItemTask extends AsyncTask<Void, Void, Void> {
		private WSDuplicateItem wsDuplicateItem;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsDuplicateItem = new WSDuplicateItem(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {
			wsDuplicateItem.executeWebservice();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A successful duplicate item fetch leads to clearing the item order data and starting
			// ItemOrderTask.
			if (wsDuplicateItem.isSuccess()) {
				databaseHelper.isItemOrderEmpty();
				databaseHelper.deleteItemOrderData();
				databaseHelper.isItemOrderEmpty();
				new ItemOrderTask().execute();
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	//Async Task for webservice of Item Order
	private class ItemOrderTask extends AsyncTask<Void, Void, Void> {
		private WSItemOrder wsItemOrder;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsItemOrder = new WSItemOrder(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {
			wsItemOrder.executeWebservice();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (wsItemOrder.isSuccess()) {
				databaseHelper.isPartyMasterEmpty();
				databaseHelper.deletePartyMaster();
				databaseHelper.isPartyMasterEmpty();
				// Count gate on the rest of the chain. At 10 or fewer the party, chemist and
				// territory steps run; at 11 or more the chain ends here with the success message.
				// The party master has already been cleared above either way.
				if( application.getMCount() <= 10 ) {
					new PartyTask().execute();
				} else {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					Util.displayDialog(getActivity(), getString(R.string.data_updated_successfully));
				}
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	// Async Task for webservice of party master
	public class PartyTask extends AsyncTask<Void, Void, Void> {
		private WSPartyMaster wsPartyMaster;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsPartyMaster = new WSPartyMaster(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The party request is keyed by the logged-in staff code, with null as its second
			// argument.
			wsPartyMaster.executeWebservice(application.getStaffCode(), null);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (wsPartyMaster.isSuccess()) {
				// Clears chemist rows before MeetingWithChemistTask refetches them.
				databaseHelper.isChemistDataExists();    // For Chemist
				databaseHelper.deleteChemist();
				databaseHelper.isChemistDataExists();
				new MeetingWithChemistTask().execute();
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	// Async Task for webservice of chemist
	private class MeetingWithChemistTask extends AsyncTask<Void, Void, ArrayList<ChemistModel>> {
		private WSChemist wsChemist;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsChemist = new WSChemist(getActivity());
		}

		@Override
		protected ArrayList<ChemistModel> doInBackground(Void... params) {
			// The chemist list is passed on as the task result, but onPostExecute only looks at
			// isSuccess().
			return wsChemist.executeWebservice(null);
		}

		@Override
		protected void onPostExecute(ArrayList<ChemistModel> result) {
			super.onPostExecute(result);
			if (wsChemist.isSuccess()) {
				databaseHelper.isTerritoryMasterEmpty();
				databaseHelper.deleteTerritoryMasterData();
				databaseHelper.isTerritoryMasterEmpty();
				new TerritoryTask().execute();
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	// Async Task for webservice of territory
	private class TerritoryTask extends AsyncTask<Void, Void, Void> {
		private WSTerritory wsTerritory;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsTerritory = new WSTerritory(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {
			wsTerritory.executeWebservice(application.getStaffCode());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Territory is the last link, so the dialog is dismissed here whatever the outcome,
			// and then the final message is chosen.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (wsTerritory.isSuccess()) {
				Util.displayDialog(getActivity(), getString(R.string.data_updated_successfully));
			} else {
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	/**
	 * Builds the delete-current-DCR dialog. The date comes from the newest local DCR entry; only
	 * when that is empty does it fall back to the login model's server value, and the title names
	 * which source was used.
	 */
	private void dialogDeleteDcr() throws ParseException {
		dialog = new Dialog(getActivity(), R.style.Theme_Transparent);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View dialogLayout = inflater.inflate(R.layout.dialog_delete_current_dcr, null);
		dialog.setContentView(dialogLayout);

		lastDcrDate = databaseHelper.getLastDcrEntry();
		if (TextUtils.isEmpty(lastDcrDate)) {
			lastDcrDate = application.getLoginModel().getLastDcrDate();
			((MankindTextView) dialogLayout.findViewById(R.id.dialog_delete_current_dcr_txt_title)).setText("Last DCR Date: " + lastDcrDate +
					"\n" + "(From : Server)");
		} else {
			((MankindTextView) dialogLayout.findViewById(R.id.dialog_delete_current_dcr_txt_title)).setText("Last DCR Date: " + lastDcrDate +
					"\n" + "(From : Mobile)");
		}
		// The calendar exists only to split the parsed date into month, year and day for the grid
		// adapter.
		Calendar calendar = Calendar.getInstance();
		DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
		// The date must match dd-MMM-yyyy with English month names. Any other text makes parse throw
		// ParseException out of this method before the dialog is shown.
		Date date = dateFormat.parse(lastDcrDate);
		calendar.setTime(date);

		// Calendar.MONTH is zero-based and CalendarAdapter expects one-based, hence the month + 1
		// below. For March, MONTH is 2, 3 is passed, and printMonth turns it back into 2.
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);
		// The ids cross over: the view found with the _grdView_date id gets the CalendarAdapter
		// day cells, and the _grdView_day view gets the DcrCalendarDayAdapter.
		GridView grdViewDay = (GridView) dialogLayout.findViewById(R.id.dialog_delete_current_dcr_grdView_date);
		GridView grdViewDate = (GridView) dialogLayout.findViewById(R.id.dialog_delete_current_dcr_grdView_day);
		grdViewDate.setAdapter(new DcrCalendarDayAdapter(getActivity()));
		grdViewDay.setAdapter(new CalendarAdapter(getActivity(), month + 1, year, calendar.get(Calendar.DAY_OF_MONTH)));
		Button btnDelete = (Button) dialogLayout.findViewById(R.id.dialog_delete_current_dcr_btn_delete_dcr);
		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the lastDcrDate field when the button is clicked, so it uses the date this
				// dialog was built with.
				displayConfirmDeleteDcrDialog("Are you sure want to delete current DCR?", lastDcrDate);
			}
		});
		Button btnClose = (Button) dialogLayout.findViewById(R.id.dialog_delete_current_dcr_btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Touching outside dismisses the dialog, just like the close button.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Grid adapter for one month. Each list entry is a string of the form
	 * day-COLOR-MonthName-year, for example 14-BLUE-March-2024; getView splits it on hyphens to
	 * label and style the cell.
	 */
	private class CalendarAdapter extends BaseAdapter implements View.OnClickListener {
		private static final int DAY_OFFSET = 1;
		private final String[] months = { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
				"November", "December" };
		/**
		 * Non-final, so the constructor can swap in the leap-year table for the shown year before
		 * printMonth reads it.
		 */
		private int[] daysOfMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		private final int[] daysOfMonthLeapYear = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		private final Context context;
		private final List<String> list;
		private int daysInMonth;
		private int currentDayOfMonth;
		private Button gridcell;
		private TextView num_events_per_day;
		private final HashMap<String, Integer> eventsPerMonthMap;

		/**
		 * The current day must be stored before printMonth runs, because printMonth compares each
		 * day against it to choose BLUE.
		 */
		public CalendarAdapter(Context context, int month, int year, int currentDayOfMonth) {
			GregorianCalendar gregorianCalendar = new GregorianCalendar();

			// For 2024, isLeapYear is true, so February gives 29 days. The same table also serves
			// the previous month's length in printMonth.
			if (gregorianCalendar.isLeapYear(year)) {
				daysOfMonth = daysOfMonthLeapYear;
			}

			this.context = context;
			list = new ArrayList<String>();
			setCurrentDayOfMonth(currentDayOfMonth);
			printMonth(month, year);

			eventsPerMonthMap = findNumberOfEventsPerMonth(year, month);
		}

		private String getMonthAsString(int i) {
			return months[i];
		}

		private int getNumberOfDaysOfMonth(int i) {
			return daysOfMonth[i];
		}

		@Override
		public String getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Prints Month
		 *
		 * @param mm month, 1-based
		 * @param yy year
		 */
		private void printMonth(int mm, int yy) {
			// Fills list with the leading days from the previous month, every day of this month,
			// and then days from the next month.
			int trailingSpaces = 0;
			int daysInPrevMonth = 0;
			int prevMonth = 0;
			int prevYear = 0;
			int nextMonth = 0;
			int nextYear = 0;

			int currentMonth = mm - 1;
			// The month is converted to a zero-based index here, and it is used for both the day
			// count and the GregorianCalendar below.
			daysInMonth = getNumberOfDaysOfMonth(currentMonth);

			GregorianCalendar gregorianCalendar = new GregorianCalendar(yy, currentMonth, 1);

			// December and January wrap across years. December's next month is January of yy + 1,
			// and January's previous month is December of yy - 1.
			if (currentMonth == 11) {
				prevMonth = currentMonth - 1;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
				nextMonth = 0;
				prevYear = yy;
				nextYear = yy + 1;
			} else if (currentMonth == 0) {
				prevMonth = 11;
				prevYear = yy - 1;
				nextYear = yy;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
				nextMonth = 1;
			} else {
				prevMonth = currentMonth - 1;
				nextMonth = currentMonth + 1;
				nextYear = yy;
				prevYear = yy;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
			}

			// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the number of leading cells in a
			// Sunday-first week. A month starting on Wednesday (4) gets 3 leading cells.
			int currentWeekDay = gregorianCalendar.get(Calendar.DAY_OF_WEEK) - 1;
			trailingSpaces = currentWeekDay;

			// Leap years are already covered by daysOfMonthLeapYear

			// Prev Month Days
			for (int i = 0; i < trailingSpaces; i++) {
				// The leading cells count up to the end of the previous month. With 31 days and 3
				// leading cells they are 29, 30 and 31, all marked GREY.
				list.add(String.valueOf((daysInPrevMonth - trailingSpaces + DAY_OFFSET) + i) + "-GREY" + "-" + getMonthAsString(prevMonth) + "-"
						+ prevYear);
			}

			// Current Month Days
			for (int i = 1; i <= daysInMonth; i++) {
				// Only the day that matches currentDayOfMonth is marked BLUE; every other day of
				// the shown month is WHITE.
				if (i == getCurrentDayOfMonth()) {
					list.add(String.valueOf(i) + "-BLUE" + "-" + getMonthAsString(currentMonth) + "-" + yy);
				} else {
					list.add(String.valueOf(i) + "-WHITE" + "-" + getMonthAsString(currentMonth) + "-" + yy);
				}
			}

			// Next Month Days
			for (int i = 0; i < list.size() % 7; i++) {
				list.add(String.valueOf(i + 1) + "-GREY" + "-" + getMonthAsString(nextMonth) + "-" + nextYear);
			}
		}

		/**
		 * NOTE: Yet to implement
		 */
		private HashMap<String, Integer> findNumberOfEventsPerMonth(int year, int month) {
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			return map;
		}

		@SuppressWarnings("static-access")
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A recycled row is reused, so every property set below must be reset each time, which
			// is why all three colour branches set both colour and enabled state.
			View row = view;
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.calendar_day_gridcell, parent, false);
			}

			// Get a reference to the Day gridcell
			gridcell = (Button) row.findViewById(R.id.calendar_day_gridcell);
			gridcell.setOnClickListener(this);

			// English month names contain no hyphen, so every entry splits into exactly four
			// fields: day, colour, month and year.
			String[] day_color = list.get(position).split("-");
			String theday = day_color[0];
			String themonth = day_color[2];
			String theyear = day_color[3];

			if ((!eventsPerMonthMap.isEmpty()) && (eventsPerMonthMap != null)) {
				if (eventsPerMonthMap.containsKey(theday)) {
					num_events_per_day = (TextView) row.findViewById(R.id.num_events_per_day);
					Integer numEvents = eventsPerMonthMap.get(theday);
					num_events_per_day.setText(numEvents.toString());
				}
			}

			// Set the Day GridCell
			gridcell.setText(theday);
			// The tag joins day, month name and year with hyphens, for example 14-March-2024.
			gridcell.setTag(theday + "-" + themonth + "-" + theyear);

			// Only BLUE cells end up enabled. GREY and WHITE cells are disabled, so the grid shows
			// the last DCR day as the single active date.
			if (day_color[1].equals("GREY")) {
				gridcell.setTextColor(Color.BLACK);
				gridcell.setEnabled(false);
			}
			if (day_color[1].equals("WHITE")) {
				gridcell.setTextColor(Color.DKGRAY);
				gridcell.setEnabled(false);
			}
			if (day_color[1].equals("BLUE")) {
				gridcell.setTextColor(Color.BLUE);
				gridcell.setEnabled(true);
			}
			return row;
		}

		@Override
		public void onClick(View view) {
		}

		public int getCurrentDayOfMonth() {
			return currentDayOfMonth;
		}

		private void setCurrentDayOfMonth(int currentDayOfMonth) {
			this.currentDayOfMonth = currentDayOfMonth;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Looks up the staff work code for the date in upper case, so 05-Mar-2024 becomes 05-MAR-2024.
	 * It deletes only when a DCR entry with that code exists, and otherwise reports that there is
	 * nothing to delete.
	 */
	private void displayConfirmDeleteDcrDialog(String message, final String lastDcrDate) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Delete?");
		builder.setMessage(message);
		builder.setPositiveButton(getString(R.string.btn_yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogDelete, int arg1) {
				dialogDelete.dismiss();
				String DcrStaffWorkCode = databaseHelper.getDcrStaffWorkCode(lastDcrDate.toUpperCase(Locale.getDefault()));
				if (databaseHelper.isDcrEntryExists(DcrStaffWorkCode)) {
					databaseHelper.deleteCurrentDcr(DcrStaffWorkCode, lastDcrDate.toUpperCase(Locale.getDefault()), false);
					// The follow-up dialog, not this one, reopens the delete dialog so that it
					// shows the new last DCR date.
					displayDialog("Current DCR deleted successfully.");
				} else {
					Util.displayDialog(getActivity(), "Current DCR does not exists in mobile.");
				}
			}
		});
		builder.setNegativeButton(getString(R.string.btn_no), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * On OK it dismisses both the message and the old delete dialog, then rebuilds the delete
	 * dialog. Any exception, including a ParseException from a bad date, is caught and printed,
	 * which leaves no dialog open.
	 */
	public void displayDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(message);
		builder.setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface d, int arg1) {
				d.dismiss();
				dialog.dismiss();
				try {
					dialogDeleteDcr();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.show();
	}

	/**
	 * Builds the tour program payload from three local sources: a one-element master array, one
	 * detail object per detail row, and one route object per route row. Each section has its own
	 * try block, so an error in one section still lets the others be added.
	 */
	public String syncTourProgram() {

		JSONObject jsonTourProgram = new JSONObject();
		// Master data is read for the logged-in staff code, while the detail and route lists are
		// read without a staff filter.
		TPMasterModel tourMaster = databaseHelper.getTourMasterData(application.getStaffCode());

		ArrayList<TourProgramDetailModel> arrayTourProgramDetail = databaseHelper.getListOfTourProgramDetail();
		ArrayList<TPRouteModel> arrayTPRouteModel = databaseHelper.getListOfRouteData();

		JSONObject jOtourMaster = new JSONObject();
		JSONArray jAryTourMaster = new JSONArray();
		try {
			jOtourMaster.put("TPCODE", tourMaster.getTpCode());
			jOtourMaster.put("STAFFCODE", tourMaster.getStaffCode());
			jOtourMaster.put("STAFFNAME", tourMaster.getStaffName());
			jOtourMaster.put("TPMONTH", tourMaster.getTpMonth());
			jOtourMaster.put("TPYEAR", tourMaster.getTpYear());
			jOtourMaster.put("DIVCODE", tourMaster.getDivCode());
			jOtourMaster.put("DIVNAME", tourMaster.getDivName());
			jOtourMaster.put("DESIGCODE", tourMaster.getDesigCode());
			jOtourMaster.put("DESIGNAME", tourMaster.getDesigName());
			jOtourMaster.put("HQCODE", tourMaster.getHqCode());
			jOtourMaster.put("HQNAME", tourMaster.getHqName());
			jOtourMaster.put("CONFIRM", tourMaster.getConfirm());
			jOtourMaster.put("OBJECTIVE", tourMaster.getObjective());
			jOtourMaster.put("APPSOURCE", tourMaster.getAppSource());
			jOtourMaster.put("CRTDON", tourMaster.getCrtDon());
			jOtourMaster.put("CRTDBY", tourMaster.getCrtDby());
			jOtourMaster.put("CRTDNAME", tourMaster.getCrtDName());
			jOtourMaster.put("MDFDON", tourMaster.getMdfDon());
			jOtourMaster.put("MDFDBY", tourMaster.getMdfDby());
			jOtourMaster.put("MDFDNAME", tourMaster.getMdfDName());
			jOtourMaster.put("APPHOST", tourMaster.getAppHost());
			jOtourMaster.put("VERSION", tourMaster.getVersion());
			jOtourMaster.put("PLATEFORM", tourMaster.getPlatForm());

			// The master is wrapped in an array even though it holds a single object.
			jAryTourMaster.put(jOtourMaster);

		} catch (JSONException e) {
		}

		JSONObject jOTourDetail;
		JSONArray jAryTourDetail = new JSONArray();

		try {
			// If a put fails partway through, the objects already added stay in the array and the
			// rest of the rows are skipped.
			for (int

					j = 0; j < arrayTourProgramDetail.size(); j++) {
				TourProgramDetailModel detailModel = arrayTourProgramDetail.get(j);
				jOTourDetail = new JSONObject();
				jOTourDetail.put("TOUR_PROGRAM_CODE", detailModel.getTourProgramCode());
				jOTourDetail.put("VISITING_DAY", detailModel.getVisitingDay());
				jOTourDetail.put("REMARKS", detailModel.getRemarks());
				jOTourDetail.put("IS_LEAVE", detailModel.getIsLeave());
				jOTourDetail.put("IS_HOLIDAY", detailModel.getIsHoliday());
				jOTourDetail.put("HOLIDAY_NAME", detailModel.getHolidayName());
				jOTourDetail.put("IS_WORKING_DAY", detailModel.getIsWorkingDay());
				jOTourDetail.put("IS_WEEKLY_OFF", detailModel.getIsWeeklyOff());
				jOTourDetail.put("HQ_TYPE", detailModel.getHqType());
				jOTourDetail.put("ACTIVITY_CODE", detailModel.getActivityCode());
				jOTourDetail.put("MEETING_STAFF_CODE", detailModel.getMeetingStaffCode());
				jOTourDetail.put("JOINT_STAFF_CODE", detailModel.getJointStaffCode());
				jOTourDetail.put("T_CUSTOMER", detailModel.gettCustomer());
				jOTourDetail.put("T_RETAILER", detailModel.gettRetailer());

				jAryTourDetail.put(jOTourDetail);
			}
		} catch (JSONException e) {
		}

		JSONObject jORouteData;
		JSONArray jAryRouteData = new JSONArray();
		try {
			// The route loop catches any Exception, not just JSONException, so any error there
			// ends route collection silently.
			for (int

					i = 0; i < arrayTPRouteModel.size(); i++) {
				TPRouteModel routeModel = arrayTPRouteModel.get(i);
				jORouteData = new JSONObject();
				jORouteData.put("TPDAYCODE", routeModel.getTPDayCode());
				jORouteData.put("ROUTECODE", routeModel.getRouteCode());
				jORouteData.put("ROUTENAME", routeModel.getRouteName());
				jORouteData.put("MRCODE", routeModel.getMeCode());
				jORouteData.put("MRNAME", routeModel.getMrName());

				jAryRouteData.put(jORouteData);
			}
		} catch (Exception e) {
		}

		try {
			jsonTourProgram.put("TourProgramMaster", jAryTourMaster);
			jsonTourProgram.put("TourProrgamDetail", jAryTourDetail);
			jsonTourProgram.put("TourProrgamRoute", jAryRouteData);

			// Writes the payload to standard output as well as returning it.
			System.out.print(jsonTourProgram);
		} catch (JSONException e) {
		}

		// The same string is sent by SycTpTask and used as the email body in sendEmail, so both
		// carry identical content.
		return jsonTourProgram.toString();
	}

	/**
	 * Opens a chooser for an email that carries a freshly built tour program JSON as its text. If
	 * no app can handle the mailto intent, the caught exception becomes a short toast.
	 */
	private void sendEmail() {

		Intent email = new Intent(Intent.ACTION_SENDTO);
		email.setData(Uri.parse("mailto:support@mail.example"));
		email.putExtra(Intent.EXTRA_SUBJECT, "My email's subject");
		email.putExtra(Intent.EXTRA_TEXT, syncTourProgram());
		try {
			startActivity(Intent.createChooser(email, "Send email using..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(getActivity(), "No email clients installed.", Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Posts the tour program to the server. The local master, detail and route tables are deleted
	 * only after the server reports success, so a failed sync keeps the data and sends it by email
	 * instead.
	 */
	private class SycTpTask extends AsyncTask<Void, Void, Void> {

		private WSSyncTourProgram wsSyncTourProgram;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The cast requires the host activity to be a MainActivity.
			progressDialog = Util.getProgressDialog((MainActivity) getActivity());
			wsSyncTourProgram = new WSSyncTourProgram(getActivity());
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Serialisation runs on the background thread, just before the request is sent.
			wsSyncTourProgram.executeWebservice(syncTourProgram());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (wsSyncTourProgram.isSuccess()) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), "Tour Program Sync Successfully");

				application.getDatabaseHelper().deleteTourProgramMaster();
				application.getDatabaseHelper().deleteTourProgramDetail();
				application.getDatabaseHelper().deleteTourProgramRoutes();

			} else {

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
				sendEmail();
			}
		}
	}

	/**
	 * First step of the button refresh. It signs in again with the stored staff code and password,
	 * and a non-null LoginModel means the profile was fetched.
	 */
	private class UserProfileTask extends AsyncTask<String, Void, LoginModel> {
		private WSUserProfile wsUserProfile;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsUserProfile = new WSUserProfile(getActivity());
			progressDialog = Util.getProgressDialog(getActivity());
		}

		@Override
		protected LoginModel doInBackground(String... params) {
			// The parameter order must match execute in onClick: staff code first, then password.
			return wsUserProfile.executeWebservice(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(LoginModel result) {
			super.onPostExecute(result);

			if (result != null) {
				application.getPreferences().getString(getString(R.string.pref_current_version),
						getString(R.string.version));
				application.getPreferences().getString(getString(R.string.pref_is_required), "0");
				application.getPreferences().getString(getString(R.string.pref_appurl), "");

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// The progress dialog is dismissed first, and then control passes to
				// UpdateAllDataFromServer, which receives the activity twice and this class as its
				// caller.
				new UpdateAllDataFromServer(getActivity(), getActivity(), SettingsFragment.class).updateDataFromServerTask();
			} else {
				// A null profile only closes the dialog; no error message is shown.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}
	}


	/**
	 * Runs WSGetDataFromServer.getDataFromServerTask on a background thread with
	 * MainActivity.class as the target class. Its pre- and post-execute steps do nothing beyond
	 * the base class.
	 */
	private class updateAllDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			WSGetDataFromServer wsGetDataFromServer = new WSGetDataFromServer(getActivity(), getActivity(), MainActivity.class);
			wsGetDataFromServer.getDataFromServerTask();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

}
