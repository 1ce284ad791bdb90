/*
 * Runs a sales-order entry screen: the user picks a date, a location (plant) and a party
 * (stockist), then fills rows with a material, an optional scheme and a quantity, and the order is
 * saved to the local database for upload later. When online at start, three chained network tasks
 * fetch plants, materials and schemes, and their returned lists are not read here; the pick lists
 * are read from DatabaseHelper, except for parties, which are fetched live when online. Plants,
 * parties, materials and schemes all appear in one shared dialog whose adapter updateList
 * replaces, and onItemClick uses the `selected` field to know which list it is showing. The item
 * and pick-list adapters call back into the public methods to add, delete and edit rows. Each
 * saved order is a group of database rows sharing one millisecond timestamp key, and that key is
 * used to edit, upload and delete the group.
 */
package com.talnevo.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talnevo.MainActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.SalesOrderAdapter;
import com.talnevo.adapter.SalesOrderItemAdapter;
import com.talnevo.adapter.SavedSalesOrderAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.MaterialModel;
import com.talnevo.model.PlantModel;
import com.talnevo.model.SalesOrderItemModel;
import com.talnevo.model.SalesOrderModel;
import com.talnevo.model.SchemeModel;
import com.talnevo.model.StockistModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSMaterial;
import com.talnevo.webservice.WSPlant;
import com.talnevo.webservice.WSScheme;
import com.talnevo.webservice.WSStockist;
import com.talnevo.webservice.WSSyncSalesOrder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick handles every button and text field by comparing the view, and one onItemClick
 * handles taps in the shared pick-list dialog.
 */
public class SalesOrderFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View inflatedView;
	/**
	 * `dialog` is created once and reused for all four pick lists; `dialogSavedData` lists saved
	 * orders for editing or upload.
	 */
	private Dialog dialog, dialogSavedData;
	private ImageButton imgBtnPrevious;
	private Button btnClose, btnSubmitOrder, btnViewSavedOrder;
	private ImageView btnSavedDataClose, btnSynchData;

	private TextView txtDate, txtLocation, txtPartyName;
	private EditText autotxtSearch, edRefNo;
	private ListView lstViewOrder, lstViewFullData;

	private MankindApplication application;
	private DatabaseHelper databaseHelper;
	private ProgressDialog progressDialog;
	private SalesOrderAdapter salesOrderAdapter;
	private SalesOrderItemAdapter itemAdapter;
	/**
	 * Cached pick lists. In the show methods an empty list means "not loaded yet", so clearing one
	 * forces a reload the next time it is opened.
	 */
	private ArrayList<PlantModel> arrListPlant;
	private ArrayList<StockistModel> arrListStockist;
	private ArrayList<MaterialModel> arrListMaterial;
	private ArrayList<SchemeModel> arrListScheme;
	/**
	 * Holds only the schemes whose material code equals selectedMaterialCode. SchemeComparator's
	 * constructor fills it.
	 */
	private ArrayList<SchemeModel> arrListFilteredScheme;
	private ArrayList<SalesOrderItemModel> arrListItem;
	private ArrayList<SalesOrderModel> arrListSavedSalesOrder;

	/**
	 * Indexed by the zero-based Calendar.MONTH value, so index 0 gives "Jan" and index 11 gives
	 * "Dec".
	 */
	private String[] month = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	/**
	 * plantCode and divisionCode are set when a location is picked. StockistTask sends both, which
	 * is why a location must be chosen before a party.
	 */
	private String plantCode = "", stockistCode = "", divisionCode = "";
	/**
	 * Tells onItemClick which list the dialog shows. The values match PLANT..SCHEME (1 to 4),
	 * which onItemClick compares as literals.
	 */
	private int selected = 1;
	/**
	 * Index in arrListItem of the row whose material or scheme is being picked. The item adapter
	 * sets it before it opens the dialog.
	 */
	private int selectedPosition = 0;
	private final int PLANT = 1;
	private final int STOCKIEST = 2;
	private final int MATERIAL = 3;
	private final int SCHEME = 4;
	/**
	 * Code of the most recently picked material. It drives the scheme filter in SchemeComparator,
	 * and deleteItem resets it to "".
	 */
	private String selectedMaterialCode = "";
	/**
	 * Set by isValid only when a row fails, and read by the submit branch of onClick to choose the
	 * error message.
	 */
	private boolean isQtyBlank = false, isQtyZero = false;
	/**
	 * Set by syncOrderToServer. SyncSalesOrderTask reads it to decide whether to delete the
	 * uploaded saved orders.
	 */
	private boolean fromAdapter = false;
	private String selectedDateTime = "";
	/**
	 * Set by editSalesOrderFlag so that saveOrder first deletes the rows stored under
	 * existOrderDateAndTime and then writes the edited order.
	 */
	private boolean isEditSalesOrder = false;
	private String existOrderDateAndTime = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is not attached to the container (false), because the fragment manager attaches
		// the view this method returns.
		inflatedView = inflater.inflate(R.layout.fragment_sales_order, container, false);
		Util.setHeader(getActivity(), View.GONE, View.VISIBLE, "DCR >> Sales Order");
		// Must run after inflatedView is assigned, because initComponents looks up every screen
		// view inside it.
		initComponents();
		return inflatedView;
	}

	private void initComponents() {
		// The cast works only when the app's Application class is MankindApplication.
		application = (MankindApplication) getActivity().getApplicationContext();
		databaseHelper = application.getDatabaseHelper();
		arrListPlant = new ArrayList<>();
		arrListStockist = new ArrayList<>();
		arrListMaterial = new ArrayList<>();
		arrListScheme = new ArrayList<>();
		arrListFilteredScheme = new ArrayList<>();
		arrListItem = new ArrayList<>();

		btnViewSavedOrder = (Button) inflatedView.findViewById(R.id.fragment_sales_order_btn_view_saved_order);
		txtDate = (TextView) inflatedView.findViewById(R.id.fragment_sales_order_txt_date);
		txtLocation = (TextView) inflatedView.findViewById(R.id.fragment_sales_order_txt_location);
		txtPartyName = (TextView) inflatedView.findViewById(R.id.fragment_sales_order_txt_party_name);
		edRefNo = (EditText) inflatedView.findViewById(R.id.fragment_sales_order_ed_refno);
		lstViewOrder = (ListView) inflatedView.findViewById(R.id.fragment_sales_order_lstview_order);
		imgBtnPrevious = (ImageButton) inflatedView.findViewById(R.id.fragment_sales_order_imgbtn_previous);
		btnSubmitOrder = (Button) inflatedView.findViewById(R.id.fragment_sales_order_btn_submit);

		// The dialog's views are found once here. Later opens only swap the list adapter in
		// updateList.
		dialog = new Dialog(getActivity(), R.style.Theme_Total_Transparent);
		dialog.setContentView(R.layout.dialog_full_view_sales_order);
		btnClose = (Button) dialog.findViewById(R.id.fragment_sales_order_btn_close);
		autotxtSearch = (EditText) dialog.findViewById(R.id.fragment_sales_order_autotxt_search);
		lstViewFullData = (ListView) dialog.findViewById(R.id.fragment_sales_order_lstview_full_data);

		dialogSavedData = new Dialog(getActivity(), R.style.AppBaseTheme);
		dialogSavedData.setTitle("Saved Oreder");
		dialogSavedData.setContentView(R.layout.dialog_saved_sales_order_new);
		btnSavedDataClose = (ImageView) dialogSavedData.findViewById(R.id.dialog_saved_sales_order_btn_close);
		btnSynchData = (ImageView) dialogSavedData.findViewById(R.id.dialog_saved_sales_order_btn_sync_data);
		lstViewSavedData = (ListView) dialogSavedData.findViewById(R.id.dialog_saved_sales_order_listview_full_data);

		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// This local variable shadows the `month` array field, so the array is read through
		// this.month below.
		int month = calendar.get(Calendar.MONTH);

		// The day is not zero-padded here: day 5 with month index 2 gives "5-Mar-" followed by the
		// year. A date picked with the picker is padded as "05-Mar-...".
		String date = calendar.get(Calendar.DAY_OF_MONTH) + "-" + this.month[month] + "-" + year;
		txtDate.setText(date);

		// This first adapter is bound to the material list under the STOCKIEST type. updateList
		// replaces it every time the dialog opens.
		salesOrderAdapter = new SalesOrderAdapter(this, arrListMaterial, STOCKIEST);
		lstViewFullData.setAdapter(salesOrderAdapter);
		salesOrderAdapter.notifyDataSetChanged();
		autotxtSearch.addTextChangedListener(new CustomAutoCompleteTextChangedListener());
		salesOrderAdapter.getFilter().filter("");

		itemAdapter = new SalesOrderItemAdapter(this, arrListItem);
		lstViewOrder.setAdapter(itemAdapter);
		// With arrListItem still empty, addItem("") skips the location and party check, so the
		// screen always starts with one blank row.
		addItem("");

		lstViewFullData.setOnItemClickListener(this);
		btnViewSavedOrder.setOnClickListener(this);
		txtDate.setOnClickListener(this);
		txtLocation.setOnClickListener(this);
		txtPartyName.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		btnSavedDataClose.setOnClickListener(this);
		btnSynchData.setOnClickListener(this);
		imgBtnPrevious.setOnClickListener(this);
		btnSubmitOrder.setOnClickListener(this);

		// Starts the plant, then material, then scheme fetch chain only when online. Offline, the
		// show methods read whatever the database already holds.
		if (Util.isInternetAvailable(getActivity())) {
			new PlantTask().execute();
		}
	}

	/**
	 * Loads plants from the database only while the cache is empty. The dialog opens even when the
	 * list is empty, and the "no connection" message appears only when the database has no plants
	 * and the device is offline.
	 */
	private void showLocationData() {
		if (arrListPlant.size() == 0) {
			arrListPlant.clear();
			arrListPlant.addAll(databaseHelper.getSalesOrderPlantData());
			updateList(arrListPlant, PLANT);
			if (arrListPlant.size() == 0) {
				if (!Util.isInternetAvailable(getActivity())) {
					Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
				}
			}
		} else {
			updateList(arrListPlant, PLANT);
		}
	}

	/**
	 * Unlike the other lists, parties are fetched from the network whenever the cache is empty and
	 * the device is online, using the current plantCode and divisionCode. Offline, the database
	 * copy is used. onItemClick empties this cache when the location changes, so a new location
	 * triggers a new fetch.
	 */
	private void showPartyData() {
		if (arrListStockist.size() == 0) {
			if (Util.isInternetAvailable(getActivity())) {
				new StockistTask().execute();
			} else {
				arrListStockist.clear();
				arrListStockist.addAll(databaseHelper.getSalesOrderStockistData());
				updateList(arrListStockist, STOCKIEST);
				if (arrListStockist.size() == 0) {
					Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
				}
			}
		} else {
			updateList(arrListStockist, STOCKIEST);
		}
	}

	/**
	 * Public so the item adapter can open the material list for a row. It needs non-blank location
	 * and party text. Materials are read from the database once and then reused until
	 * editSalesOrderFlag replaces the list.
	 */
	public void showMaterialData() {
		if (txtLocation.getText().toString().trim().length() > 0 && txtPartyName.getText().toString().trim().length() > 0) {
			if (arrListMaterial.size() == 0) {
				arrListMaterial.clear();
				arrListMaterial.addAll(databaseHelper.getSalesOrderMaterialData());
				updateList(arrListMaterial, MATERIAL);
				if (arrListMaterial.size() == 0) {
					Util.displayDialog(getActivity(), "Matrial not found for this stocist");
				}
			} else {
				updateList(arrListMaterial, MATERIAL);
			}
		} else {
			Util.displayDialog(getActivity(), "Please select location and party name.");
		}
	}

	/**
	 * Both branches rebuild arrListFilteredScheme for selectedMaterialCode; the first branch also
	 * loads arrListScheme from the database. If no scheme matches, one all-empty SchemeModel is
	 * added so the dialog has a row. Picking that row in onItemClick writes empty strings to the
	 * row's scheme, scheme code, actual quantity and bonus quantity.
	 */
	public void showSchemeData() {
		if (txtLocation.getText().toString().trim().length() > 0 && txtPartyName.getText().toString().trim().length() > 0) {
			if (arrListScheme.size() == 0) {
				arrListFilteredScheme.clear();
				// The current pick-list adapter may still be backed by arrListFilteredScheme from
				// an earlier open, so the adapters are told about the clear straight away.
				salesOrderAdapter.notifyDataSetChanged();
				itemAdapter.notifyDataSetChanged();
				arrListScheme.clear();
				arrListScheme.addAll(databaseHelper.getSalesOrderSchemeData());
				// SchemeComparator is created here for its side effect. SchemeComparator appends
				// each scheme whose material code equals selectedMaterialCode to
				// arrListFilteredScheme, so that list must be cleared before the sort, or earlier
				// matches would stay in it.
				Collections.sort(arrListScheme, new SchemeComparator());
				if (arrListFilteredScheme.size() == 0) {
					SchemeModel schemeModel = new SchemeModel();
					schemeModel.setBonusQty("");
					schemeModel.setMaterialCode("");
					schemeModel.setMaterialShortCode("");
					schemeModel.setMinBonusQty("");
					schemeModel.setMinQty("");
					schemeModel.setQty("");
					schemeModel.setSchemeCode("");
					schemeModel.setSchemeDescription("");
					arrListFilteredScheme.add(0, schemeModel);
				}
				updateList(arrListFilteredScheme, SCHEME);
				// This message appears only when the database holds no schemes at all, and it
				// comes after the dialog has already opened with the placeholder row.
				if (arrListScheme.size() == 0) {
					Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
				}
			} else {
				arrListFilteredScheme.clear();
				salesOrderAdapter.notifyDataSetChanged();
				itemAdapter.notifyDataSetChanged();
				Collections.sort(arrListScheme, new SchemeComparator());
				if (arrListFilteredScheme.size() == 0) {
					SchemeModel schemeModel = new SchemeModel();
					schemeModel.setBonusQty("");
					schemeModel.setMaterialCode("");
					schemeModel.setMaterialShortCode("");
					schemeModel.setMinBonusQty("");
					schemeModel.setMinQty("");
					schemeModel.setQty("");
					schemeModel.setSchemeCode("");
					schemeModel.setSchemeDescription("");
					arrListFilteredScheme.add(0, schemeModel);
				}
				updateList(arrListFilteredScheme, SCHEME);
			}
		} else {
			Util.displayDialog(getActivity(), "Please select location and party name.");
		}
	}

	/**
	 * Opens the dialog, then binds a new adapter built for this list and type. The search watcher
	 * reads the salesOrderAdapter field on each keystroke, so it always filters the adapter bound
	 * here.
	 */
	private void updateList(final ArrayList<?> arrList, final int type) {
		dialog.show();
		salesOrderAdapter = new SalesOrderAdapter(this, arrList, type);
		lstViewFullData.setAdapter(salesOrderAdapter);
		salesOrderAdapter.notifyDataSetChanged();
	}

	/**
	 * These getters return the fragment's own list objects, which the adapters read and change.
	 * editSalesOrderFlag replaces arrListItem and arrListMaterial with new objects, so references
	 * taken earlier no longer see updates.
	 */
	public ArrayList<MaterialModel> getArrListMaterial() {
		return arrListMaterial;
	}

	public ArrayList<SchemeModel> getArrListScheme() {
		return arrListScheme;
	}

	public ArrayList<SalesOrderItemModel> getArrListItem() {
		return arrListItem;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Applies the date only while the picker's view is shown. It pads the day to two digits: day 7
	 * with month index 0 gives "07-Jan-" followed by the year.
	 */
	private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			if (view.isShown()) {
				String day = (dayOfMonth <= 9) ? "0" + dayOfMonth : "" + dayOfMonth;
				String date = day + "-" + month[monthOfYear] + "-" + year;
				txtDate.setText(date);
			}
		}
	};

	@Override
	public void onClick(View view) {
		if (view == btnViewSavedOrder) {
			// The saved list is re-read every time the dialog opens and kept in
			// arrListSavedSalesOrder. syncOrderToServer and SyncSalesOrderTask read its isSelected
			// flags from there.
			arrListSavedSalesOrder = databaseHelper.getSavedSalesOrder();
			lstViewSavedData.setAdapter(new SavedSalesOrderAdapter(this, arrListSavedSalesOrder));
			dialogSavedData.show();
		} else if (view == txtDate) {
			DatePickerFragment datePickerFragment = new DatePickerFragment();
			// The chosen date comes back through onDateSetListener.
			datePickerFragment.setCallBack(onDateSetListener);
			datePickerFragment.show(getFragmentManager(), "datePicker");
		} else if (view == txtLocation) {
			// `selected` is set before the list opens so that onItemClick reads a tap as a plant
			// choice.
			selected = PLANT;
			showLocationData();
		} else if (view == txtPartyName) {
			// A party can be chosen only after a location, because the party fetch sends
			// plantCode.
			if (txtLocation.getText().toString().trim().length() > 0) {
				selected = STOCKIEST;
				showPartyData();
			} else {
				Util.displayDialog(getActivity(), "Please select location.");
			}
		} else if (view == btnSavedDataClose) {
			dialogSavedData.dismiss();
		} else if (view == btnSynchData) {
			syncOrderToServer();
		} else if (view == btnClose) {
			dialog.dismiss();
		} else if (view == imgBtnPrevious) {
			((MainActivity) getActivity()).backToDashboard(this);
		} else if (view == btnSubmitOrder) {
			// Submit runs in this order: isValid checks item names and quantities, then
			// isValidOrder rejects a repeated material and scheme pair. The scheme list is then
			// re-read and filtered by selectedMaterialCode. If that material has schemes,
			// itemAdapter.getSchemeStatus() must be true before saving; if it has none, the order
			// is saved at once. Saving is always local, and upload happens later through the
			// saved-order dialog.
			if (isValid()) {
				if (isValidOrder()) {
					// Both lists are cleared before sorting, because SchemeComparator appends to
					// the filtered list and re-reading would otherwise duplicate the schemes.
					arrListScheme.clear();
					arrListFilteredScheme.clear();
					arrListScheme.addAll(databaseHelper.getSalesOrderSchemeData());
					Collections.sort(arrListScheme, new SchemeComparator());
					if (arrListFilteredScheme.size() > 0) {
						if (itemAdapter.getSchemeStatus()) {
							saveOrder();
							Util.displayDialog(getActivity(), "Your order submitted successfully in offline,Please sync for further process");
							arrListFilteredScheme.clear();

						} else {
							Util.displayDialog(getActivity(), "Please Select Scheme");
						}
					} else {

						saveOrder();
						Util.displayDialog(getActivity(), "Your order submitted successfully in offline,Please sync for further process");
						arrListFilteredScheme.clear();

					}

				} else {
					Util.displayDialog(getActivity(), "Duplicate scheme found!");
				}
			} else if (isQtyBlank) {
				if (isQtyZero)
					Util.displayDialog(getActivity(), "Quantity should be grater than 0.");
				else
					Util.displayDialog(getActivity(), "Please enter quantity.");
			} else {
				Util.displayDialog(getActivity(), "Please select Item Name.");
			}
		}
	}

	/**
	 * Sends a body of the form {"SalesOrder":[...]} holding one object per order row. When
	 * offline, nothing is sent and the no-connection message is shown.
	 */
	public void syncSalesOrder(final JSONArray jsonArray) {
		JSONObject mainJsonObject = new JSONObject();
		try {
			mainJsonObject.put("SalesOrder", jsonArray);
			if (Util.isInternetAvailable(getActivity())) {
				new SyncSalesOrderTask().execute(mainJsonObject.toString());
			} else {
				Util.displayDialog(getActivity(), getString(R.string.internet_connection_not_found));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setFromAdapter(boolean fromAdapter) {
		this.fromAdapter = fromAdapter;
	}

	/**
	 * First task of the start-up chain. Each task starts the next one only when its service
	 * reports success. Any failure dismisses the shared progress dialog and shows a generic error.
	 * The returned lists are not used in these handlers.
	 */
	private class PlantTask extends AsyncTask<Void, Void, ArrayList<PlantModel>> {

		private WSPlant wsPlant;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsPlant = new WSPlant(getActivity());
			// Stored in the fragment's field so that SchemeTask, or whichever task fails, can
			// dismiss the same dialog at the end of the chain.
			progressDialog = Util.getProgressDialog(getActivity());
		}

		@Override
		protected ArrayList<PlantModel> doInBackground(Void... params) {
			return wsPlant.executeWebservice();
		}

		@Override
		protected void onPostExecute(ArrayList<PlantModel> result) {
			super.onPostExecute(result);
			if (wsPlant.isSuccess()) {
				new MaterialTask().execute();
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	private class MaterialTask extends AsyncTask<String, Void, ArrayList<MaterialModel>> {

		private WSMaterial wsMaterial;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsMaterial = new WSMaterial(getActivity());
		}

		@Override
		protected ArrayList<MaterialModel> doInBackground(String... params) {
			// The company-division code comes from the logged-in user's model. It is read here on
			// the background thread.
			String compDivCode = application.getLoginModel().getCompDivCode();
			return wsMaterial.executeWebservice(compDivCode);
		}

		@Override
		protected void onPostExecute(ArrayList<MaterialModel> result) {
			super.onPostExecute(result);
			if (wsMaterial.isSuccess()) {
				new SchemeTask().execute();
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	private class SchemeTask extends AsyncTask<Void, Void, ArrayList<SchemeModel>> {

		private WSScheme wsScheme;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsScheme = new WSScheme(getActivity());
		}

		@Override
		protected ArrayList<SchemeModel> doInBackground(Void... params) {
			return wsScheme.executeWebservice();
		}

		@Override
		protected void onPostExecute(ArrayList<SchemeModel> result) {
			super.onPostExecute(result);
			// SchemeTask ends the chain, so it closes the progress dialog whether or not the call
			// succeeded.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!wsScheme.isSuccess()) {
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	/**
	 * Fetches the parties for the chosen location. On success it replaces the cache and opens the
	 * dialog with the fetched list, so onItemClick then indexes these same entries.
	 */
	private class StockistTask extends AsyncTask<String, Void, ArrayList<StockistModel>> {

		private WSStockist wsStockist;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsStockist = new WSStockist(getActivity());
			progressDialog = Util.getProgressDialog(getActivity());
		}

		@Override
		protected ArrayList<StockistModel> doInBackground(String... params) {
			// The background thread reads plantCode and divisionCode, which onItemClick set when
			// the location was picked.
			return wsStockist.executeWebservice(plantCode, divisionCode);
		}

		@Override
		protected void onPostExecute(ArrayList<StockistModel> result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (wsStockist.isSuccess()) {
				arrListStockist.clear();
				arrListStockist.addAll(result);
				updateList(arrListStockist, STOCKIEST);
			} else {
				Util.displayDialog(getActivity(), getString(R.string.something_went_wrong));
			}
		}
	}

	/**
	 * An empty status adds a row directly. Any other status first runs isValidData and refuses the
	 * add when it fails; with an empty list isValidData returns false, so that case shows the
	 * multiple message. When rows already exist, location and party must be filled. Every field of
	 * a new row starts as an empty string, so TextUtils checks see it as blank. The toast is shown
	 * only when there is more than one row, so the first blank row appears silently.
	 */
	public void addItem(String status) {
		if (status.equalsIgnoreCase("")) {
			if (arrListItem.size() != 0) {
				if (txtLocation.getText().toString().trim().length() <= 0 || txtPartyName.getText().toString().trim().length() <= 0) {
					Util.displayDialog(getActivity(), "Please select location and party name.");
				} else {
					SalesOrderItemModel itemModel = new SalesOrderItemModel();
					itemModel.setItemName("");
					itemModel.setItemCode("");
					itemModel.setScheme("");
					itemModel.setPack("");
					itemModel.setQty("");
					itemModel.setBonusQty("");
					arrListItem.add(itemModel);
					itemAdapter.notifyDataSetChanged();
					// Scrolls the list to the row just added.
					lstViewOrder.setSelection(itemAdapter.getCount() - 1);
					if (itemAdapter.getCount() > 1) {
						Toast.makeText(getActivity(), "Item added.", Toast.LENGTH_SHORT).show();
					}
				}
			} else {

				SalesOrderItemModel itemModel = new SalesOrderItemModel();
				itemModel.setItemName("");
				itemModel.setItemCode("");
				itemModel.setScheme("");
				itemModel.setPack("");
				itemModel.setQty("");
				itemModel.setBonusQty("");
				arrListItem.add(itemModel);
				itemAdapter.notifyDataSetChanged();
				lstViewOrder.setSelection(itemAdapter.getCount() - 1);
				if (itemAdapter.getCount() > 1) {
					Toast.makeText(getActivity(), "Item added.", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (!isValidData()) {
			Util.displayDialog(getActivity(), "Quantity should be in multiple of \"qty + bonus qty = total qty\"");
		} else {
			if (arrListItem.size() != 0) {
				if (txtLocation.getText().toString().trim().length() <= 0 || txtPartyName.getText().toString().trim().length() <= 0) {
					Util.displayDialog(getActivity(), "Please select location and party name.");
				} else {
					SalesOrderItemModel itemModel = new SalesOrderItemModel();
					itemModel.setItemName("");
					itemModel.setItemCode("");
					itemModel.setScheme("");
					itemModel.setPack("");
					itemModel.setQty("");
					itemModel.setBonusQty("");
					arrListItem.add(itemModel);
					itemAdapter.notifyDataSetChanged();
					lstViewOrder.setSelection(itemAdapter.getCount() - 1);
					if (itemAdapter.getCount() > 1) {
						Toast.makeText(getActivity(), "Item added.", Toast.LENGTH_SHORT).show();
					}
				}
			} else {

				SalesOrderItemModel itemModel = new SalesOrderItemModel();
				itemModel.setItemName("");
				itemModel.setItemCode("");
				itemModel.setScheme("");
				itemModel.setPack("");
				itemModel.setQty("");
				itemModel.setBonusQty("");
				arrListItem.add(itemModel);
				itemAdapter.notifyDataSetChanged();
				lstViewOrder.setSelection(itemAdapter.getCount() - 1);
				if (itemAdapter.getCount() > 1) {
					Toast.makeText(getActivity(), "Item added.", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Removes the row at position, which must be a valid index into arrListItem. It also resets
	 * selectedMaterialCode so that later scheme filtering does not use the removed row's material.
	 */
	public void deleteItem(final int position) {
		selectedMaterialCode = "";
		arrListItem.remove(position);
		itemAdapter.notifyDataSetChanged();
	}

	/**
	 * position counts rows in the list the adapter currently shows. When the adapter's filtered
	 * list is empty, the cached full list is indexed; otherwise the filtered list is indexed, so a
	 * search result maps to the right entry.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (selected == 1) {
			if (salesOrderAdapter.getArrListFilteredPlant().size() == 0) {
				plantCode = arrListPlant.get(position).getPlantCode();
				divisionCode = arrListPlant.get(position).getDivision();
				txtLocation.setText(arrListPlant.get(position).getPlantName());
			} else {
				plantCode = salesOrderAdapter.getArrListFilteredPlant().get(position).getPlantCode();
				divisionCode = salesOrderAdapter.getArrListFilteredPlant().get(position).getDivision();
				txtLocation.setText(salesOrderAdapter.getArrListFilteredPlant().get(position).getPlantName());
			}
			// A new location makes the cached parties invalid, so the next party tap fetches the
			// list again.
			arrListStockist.clear();
		} else if (selected == 2) {
			if (salesOrderAdapter.getArrListFilteredStockist().size() == 0) {
				txtPartyName.setText(arrListStockist.get(position).getName());
				stockistCode = arrListStockist.get(position).gettCode();
			} else {
				txtPartyName.setText(salesOrderAdapter.getArrListFilteredStockist().get(position).getName());
				stockistCode = salesOrderAdapter.getArrListFilteredStockist().get(position).gettCode();
			}
		} else if (selected == 3) {
			// Changes the row at selectedPosition in place and writes it back with set.
			SalesOrderItemModel itemModel = arrListItem.get(selectedPosition);
			if (salesOrderAdapter.getArrListFilteredMaterial().size() == 0) {
				itemModel.setItemName(arrListMaterial.get(position).getName());
				itemModel.setItemCode(arrListMaterial.get(position).getCode());
				// Strips leading zeros for the short code: "000123" becomes "123", and "000"
				// becomes "".
				itemModel.setShortItemCode(arrListMaterial.get(position).getCode().replaceAll("^0+", ""));
				itemModel.setPack(arrListMaterial.get(position).getPack());
				selectedMaterialCode = arrListMaterial.get(position).getCode();
			} else {
				itemModel.setItemName(salesOrderAdapter.getArrListFilteredMaterial().get(position).getName());
				itemModel.setItemCode(salesOrderAdapter.getArrListFilteredMaterial().get(position).getCode());
				itemModel.setShortItemCode(salesOrderAdapter.getArrListFilteredMaterial().get(position).getCode().replaceAll("^0+", ""));
				itemModel.setPack(salesOrderAdapter.getArrListFilteredMaterial().get(position).getPack());
				selectedMaterialCode = salesOrderAdapter.getArrListFilteredMaterial().get(position).getCode();
			}
			// A newly picked material clears the quantity and scheme, so a scheme chosen for the
			// old material does not stay on the row.
			itemModel.setQty("");
			itemModel.setScheme("");
			itemModel.setSchemeCode("");
			arrListItem.set(selectedPosition, itemModel);
			itemAdapter.notifyDataSetChanged();
		} else if (selected == 4) {
			SalesOrderItemModel itemModel = arrListItem.get(selectedPosition);
			if (salesOrderAdapter.getArrListFilteredScheme().size() == 0) {
				// The fallback indexes arrListFilteredScheme, which is the list the dialog was
				// built from. The scheme's base quantity is stored as the row's actual quantity,
				// which isValidData checks against.
				itemModel.setActualQty(arrListFilteredScheme.get(position).getQty());
				itemModel.setBonusQty(arrListFilteredScheme.get(position).getBonusQty());
				itemModel.setScheme(arrListFilteredScheme.get(position).getSchemeDescription());
				itemModel.setSchemeCode(arrListFilteredScheme.get(position).getSchemeCode());
			} else {
				itemModel.setActualQty(salesOrderAdapter.getArrListFilteredScheme().get(position).getQty());
				itemModel.setBonusQty(salesOrderAdapter.getArrListFilteredScheme().get(position).getBonusQty());
				itemModel.setScheme(salesOrderAdapter.getArrListFilteredScheme().get(position).getSchemeDescription());
				itemModel.setSchemeCode(salesOrderAdapter.getArrListFilteredScheme().get(position).getSchemeCode());
			}
			arrListItem.set(selectedPosition, itemModel);
			itemAdapter.notifyDataSetChanged();
		}
		// The dialog closes after every pick, whatever list it showed.
		dialog.dismiss();
	}

	public void setSelectedMaterialCode(String selectedMaterialCode) {
		this.selectedMaterialCode = selectedMaterialCode;
	}

	/**
	 * Returns true for an empty list. It stops at the first bad row and checks in this order:
	 * missing item name, blank quantity, zero quantity. The flags it sets tell onClick which
	 * message to show.
	 */
	private boolean isValid() {
		boolean isValid = true;
		SalesOrderItemModel itemModel;
		for (int index = 0; index < arrListItem.size(); index++) {
			itemModel = arrListItem.get(index);
			if (TextUtils.isEmpty(itemModel.getItemName())) {
				isValid = false;
				isQtyBlank = false;
				break;
			} else if (TextUtils.isEmpty(itemModel.getQty())) {
				isValid = false;
				isQtyZero = false;
				isQtyBlank = true;
				break;
			} else if (Integer.parseInt(itemModel.getQty()) == 0) {
				isValid = false;
				isQtyZero = true;
				isQtyBlank = true;
				break;
			}
		}
		return isValid;
	}

	// True only if the list is not empty and every item with a scheme has a quantity that is a multiple of qty + bonus qty
	private boolean isValidData() {
		boolean isValid = false;

		for (int index = 0; index < arrListItem.size(); index++) {
			SalesOrderItemModel itemModel = arrListItem.get(index);
			// Rows with both scheme and quantity empty are accepted, and the next check also
			// accepts rows with a quantity but no scheme, so only rows with a scheme reach the
			// arithmetic.
			if (!(TextUtils.isEmpty(itemModel.getScheme()) && TextUtils.isEmpty(itemModel.getQty()))) {
				if (!(TextUtils.isEmpty(itemModel.getScheme()) && !TextUtils.isEmpty(itemModel.getQty()))) {
					int actualQty = TextUtils.isEmpty(itemModel.getActualQty()) ? 0 : Integer.parseInt(itemModel.getActualQty());
					int qty = TextUtils.isEmpty(itemModel.getQty()) ? 0 : Integer.parseInt(itemModel.getQty());
					int bonusQty = TextUtils.isEmpty(itemModel.getBonusQty()) ? 0 : Integer.parseInt(itemModel.getBonusQty());
					int totalQty = actualQty + bonusQty;
					// Example: with actual quantity 10 and bonus 2, the total is 12. A quantity of
					// 24 passes. A quantity of 20 fails because 20 % 12 is 8, and 6 fails because
					// it is below 10. Since a passing row sets the result to true again, the value
					// returned comes from the last row unless a failing row breaks the loop first.
					if (qty < actualQty || qty % totalQty != 0) {
						isValid = false;
						break;
					} else {
						isValid = true;
					}
				} else {
					isValid = true;
				}
			} else {
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * Checks each row that has an item code against every other row. It returns false at the first
	 * row whose material and scheme code both match another row.
	 */
	private boolean isValidOrder() {
		boolean isValid = true;
		for (int index = 0; index < arrListItem.size(); index++) {
			final SalesOrderItemModel itemModel = arrListItem.get(index);
			if (!(TextUtils.isEmpty(itemModel.getItemCode()) && TextUtils.isEmpty(itemModel.getItemCode()))) {
				if (isDuplicateItem(itemModel.getItemCode(), itemModel.getSchemeCode(), index)) {
					return false;
				}
			}
		}
		return isValid;
	}

	/**
	 * A linear scan that skips the row's own index. Codes are compared with equals, so two rows
	 * with the same material and the same empty scheme code count as duplicates.
	 */
	private boolean isDuplicateItem(final String materialCode, final String schemeCode, final int currentItemPosition) {
		boolean isDuplicate = false;
		for (int index = 0; index < arrListItem.size(); index++) {
			final SalesOrderItemModel itemModel = arrListItem.get(index);
			if (index != currentItemPosition) {
				if (materialCode.equals(itemModel.getItemCode()) && schemeCode.equals(itemModel.getSchemeCode())) {
					isDuplicate = true;
					break;
				}
			}
		}
		return isDuplicate;
	}

	/**
	 * Builds the upload object for one order row, adding the staff code from the application. If
	 * put throws, the error is printed and an object with only the fields put so far is returned.
	 */
	public JSONObject addSalesOrderItemJson(final String orderDate, final String plantCode, final String stockistCode, final String refNo, final String itemCode,
			final String schemeCode, final String qty) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("STAFF_CODE", application.getStaffCode());
			jsonObject.put("ORDER_DATE", orderDate);
			jsonObject.put("PLANT_CODE", plantCode);
			jsonObject.put("STOCKIST_CODE", stockistCode);
			jsonObject.put("REF_NO", refNo);
			jsonObject.put("ITEM_CODE", itemCode);
			jsonObject.put("SCHEME_CODE", schemeCode);
			jsonObject.put("QTY", qty);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Asks before saving offline. YES runs saveOrder and shows a toast; NO only closes the prompt.
	 */
	private void displaySalesOrderConfirmationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("You are currently offline. Are you sure want to save order in offline?");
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
				saveOrder();
				Toast.makeText(getActivity(), "Your order submitted successfully in offline.", Toast.LENGTH_SHORT).show();
			}
		});
		builder.show();
	}

	/**
	 * Every row is written with the same millisecond timestamp, which groups one order's rows.
	 * getSavedSalesOrder, deleteSalesOrder and the upload all find an order by that key. The
	 * header fields are copied into each row, and the bonus quantity is not passed to
	 * insertSalesOrder.
	 */
	private void saveOrder() {
		final String orderDate = txtDate.getText().toString().trim();
		final String actualDateTime = String.valueOf(System.currentTimeMillis());
		final int size = arrListItem.size();
		// In edit mode the old rows are deleted first, so the edited order replaces the saved one
		// under a new key.
		if (isEditSalesOrder) {
			databaseHelper.deleteSalesOrder(existOrderDateAndTime);
		}
		for (int index = 0; index < size; index++) {
			final SalesOrderItemModel itemModel = arrListItem.get(index);
			databaseHelper.insertSalesOrder(orderDate, txtLocation.getText().toString().trim(), plantCode.trim(), txtPartyName.getText().toString().trim(),
					stockistCode.trim(), edRefNo.getText().toString().trim(), itemModel.getItemCode(), itemModel.getSchemeCode(), itemModel.getQty(), actualDateTime,
					itemModel.getScheme());
		}
		clearFields();
	}

	/**
	 * Clears the header fields and all rows, then adds one blank row. That add skips the location
	 * and party check because the list is now empty. The date and the stored codes are left as
	 * they are.
	 */
	private void clearFields() {
		txtLocation.setText("");
		txtPartyName.setText("");
		edRefNo.setText("");
		arrListItem.clear();
		itemAdapter.notifyDataSetChanged();
		addItem("");

	}

	private class CustomAutoCompleteTextChangedListener implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence userInput, int start, int before, int count) {
			// Filters the adapter currently in the field, so search follows the adapter swaps done
			// by updateList.
			salesOrderAdapter.getFilter().filter(userInput);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
	}

	// Creating the comparator collects the schemes of the selected material into arrListFilteredScheme
	private class SchemeComparator implements Comparator<SchemeModel> {

		/**
		 * Runs once for each new comparator, appending matches in arrListScheme order.
		 */
		SchemeComparator() {
			for (SchemeModel model : arrListScheme) {
				if (selectedMaterialCode.equals(model.getMaterialCode())) {
					arrListFilteredScheme.add(model);
				}
			}
		}

		@Override
		public int compare(SchemeModel lhs, SchemeModel rhs) {
			// Reports every pair as equal. Collections.sort is stable, so the order of
			// arrListScheme does not change.
			return 0;
		}
	}

	public void setSelectedDateTime(String selectedDateTime) {
		this.selectedDateTime = selectedDateTime;
	}

	/**
	 * Assigned in initComponents from the saved-order dialog's layout.
	 */
	private ListView lstViewSavedData;

	/**
	 * Loads the saved order's rows by their timestamp key and rebuilds item rows by joining each
	 * row with the material master list on a case-insensitive code match. A saved row with no
	 * matching material gets no item row, and a code that matches two materials gives two rows.
	 * New list objects and a new item adapter are bound, and existOrderDateAndTime is kept so that
	 * saveOrder can delete the old rows.
	 */
	public void editSalesOrderFlag(SalesOrderModel model) {
		isEditSalesOrder = true;
		arrListItem = new ArrayList<>();
		arrListMaterial = new ArrayList<>();
		txtLocation.setText(model.getLocation());
		edRefNo.setText(model.getRefNo());
		txtPartyName.setText(model.getPartyName());
		plantCode = model.getPlantCode();
		stockistCode = model.getStockistCode();
		// The party cache is emptied so that the next party tap fetches the list for the restored
		// location.
		arrListStockist.clear();

		ArrayList<SalesOrderModel> arrList = new ArrayList<>();
		existOrderDateAndTime = model.getActualDateTime();
		arrList.addAll(databaseHelper.getSavedSalesOrder(model.getActualDateTime()));
		arrListMaterial.addAll(databaseHelper.getSalesOrderMaterialData());
		for (int i = 0; i < arrList.size(); i++) {
			for (int j = 0; j < arrListMaterial.size(); j++) {
				if (arrList.get(i).getItemCode().equalsIgnoreCase(arrListMaterial.get(j).getCode())) {
					SalesOrderItemModel itemModel = new SalesOrderItemModel();
					itemModel.setItemName(arrListMaterial.get(j).getName());
					itemModel.setItemCode(arrList.get(i).getItemCode());
					itemModel.setSchemeCode(arrList.get(i).getSchemeCode());
					itemModel.setScheme(arrList.get(i).getSchemeDescription());
					itemModel.setPack(arrListMaterial.get(j).getPack());
					itemModel.setQty(arrList.get(i).getQty());
					itemModel.setShortItemCode(arrListMaterial.get(j).getCode().replaceAll("^0+", ""));
					// Bonus quantity is not stored with saved rows, so it is left blank here.
					itemModel.setBonusQty("");
					arrListItem.add(itemModel);
				}
			}
		}
		itemAdapter = new SalesOrderItemAdapter(this, arrListItem);
		lstViewOrder.setAdapter(itemAdapter);
		dialogSavedData.dismiss();
	}

	/**
	 * For each checked saved order, loads its rows from the database and adds one JSON object per
	 * row to a single array. fromAdapter is set so that a successful upload deletes those orders.
	 * arrListSavedSalesOrder was loaded when the saved-order dialog opened, and the sync button is
	 * inside that dialog.
	 */
	private void syncOrderToServer() {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < arrListSavedSalesOrder.size(); i++) {
			if (arrListSavedSalesOrder.get(i).isSelected()) {
				SalesOrderModel model = arrListSavedSalesOrder.get(i);
				setFromAdapter(true);
				setSelectedDateTime(model.getActualDateTime());
				ArrayList<SalesOrderModel> arrList = new ArrayList<>();
				arrList.addAll(databaseHelper.getSavedSalesOrder(model.getActualDateTime()));
				for (int j = 0; j < arrList.size(); j++) {
					SalesOrderModel salesOrderModel = arrList.get(j);
					jsonArray.put(addSalesOrderItemJson(salesOrderModel.getOrderDate(), salesOrderModel.getPlantCode(), salesOrderModel.getStockistCode().trim(),
							salesOrderModel.getRefNo().trim(), salesOrderModel.getItemCode(), salesOrderModel.getSchemeCode(), salesOrderModel.getQty()));
				}
			}
		}
		// If no order is checked, or the checked orders have no rows, the array is empty and
		// nothing is sent.
		if (jsonArray.length() > 0) {
			syncSalesOrder(jsonArray);
		} else {
			Util.displayDialog(getActivity(), "Please Select Order");
		}
	}

	/**
	 * Uploads the JSON string passed as params[0]. On success after a saved-order sync, it deletes
	 * every order still checked in arrListSavedSalesOrder, closes the dialog and clears the form.
	 * On failure it shows the service's own message.
	 */
	private class SyncSalesOrderTask extends AsyncTask<String, Boolean, Boolean> {

		private WSSyncSalesOrder wSSyncSalesOrder;
		/**
		 * This field shadows the fragment's progressDialog, so the upload spinner is separate from
		 * the one used by the fetch tasks.
		 */
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wSSyncSalesOrder = new WSSyncSalesOrder(getActivity());
			progressDialog = Util.getProgressDialog(getActivity());
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return wSSyncSalesOrder.executeWebservice(params[0]);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result) {
				// fromAdapter is reset before the deletes so that a later upload does not remove
				// orders unless syncOrderToServer sets the flag again.
				if (fromAdapter) {
					fromAdapter = false;
					dialogSavedData.dismiss();
					for (int j = 0; j < arrListSavedSalesOrder.size(); j++) {
						if (arrListSavedSalesOrder.get(j).isSelected()) {

							application.getDatabaseHelper().deleteSalesOrder(arrListSavedSalesOrder.get(j).getActualDateTime());
						}
					}
					dialogSavedData.dismiss();

					clearFields();
				} else {
					clearFields();
				}
				Util.displayDialog(getActivity(), "Your order submitted successfully.");
			} else {
				Util.displayDialog(getActivity(), wSSyncSalesOrder.getMessage());
			}

		}
	}

}
