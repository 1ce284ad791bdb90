/*
 * Records one visit to a party: the rep picks joint-work managers, a gift and order quantities,
 * assigns each ordered product to a stockist, and saves the call as JSON. onCreate loads the
 * product, gift, manager and stockist lists from the databases and computes each product's net
 * rate. The isSelected flags on those model objects are the shared state: the dialogs toggle them,
 * the label helpers read them, and setAndUpdatePartyData turns them into the saved party object. A
 * location fix is also fetched in the background and reverse-geocoded once, so the saved call
 * carries an address and coordinates. When the visit was already saved, setExistingData reloads it
 * from the day-wise JSON before the user edits.
 */
package com.talnevo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.android.volley.VolleyLog;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.talnevo.ExceptionHandler.TopExceptionHandler;
import com.talnevo.adapter.OrderedItemAdapter;
import com.talnevo.adapter.PartyGiftAdapter;
import com.talnevo.adapter.PartyProductForOrderListAdapter;
import com.talnevo.adapter.PremiumCounterAdapter;
import com.talnevo.adapter.SelectManagerAdapter;
import com.talnevo.adapter.StockistModelListAdapter;
import com.talnevo.db.AppDatabase;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.db.DbUtils;
import com.talnevo.infiniteviewpager.SelectedManagerSigleton;
import com.talnevo.interfaces.ItemSchemeDao;
import com.talnevo.interfaces.StockistListDao;
import com.talnevo.model.AchiePotModel;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.ItemModel;
import com.talnevo.model.ItemSchemeModel;
import com.talnevo.model.PItemmodel;
import com.talnevo.model.PartyJsonArraySingleton;
import com.talnevo.model.PartyWiseAchiPotModel;
import com.talnevo.model.PremiumCounterSingleton;
import com.talnevo.model.Premiumcounter;
import com.talnevo.model.StaffModel;
import com.talnevo.model.StockistDataModel;
import com.talnevo.service.SimpleLocation;
import com.talnevo.util.Util;

import io.nlopez.smartlocation.OnActivityUpdatedListener;
import io.nlopez.smartlocation.OnGeofencingTransitionListener;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.geofencing.utils.TransitionGeofence;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles every clickable view by comparing the view reference. Of the three
 * SmartLocation listener interfaces, only the location callback has a body.
 */
public class PartyVisiteFillDetailSpecialActivity extends Activity implements View.OnClickListener, OnLocationUpdatedListener, OnActivityUpdatedListener, OnGeofencingTransitionListener {

    private TextView pitchingItemTxt, managerListTxt, giftItemTxt, sampleItemTxt, lastVisiteTxt, totalPobTxt;
    private TextView stockistNameTxt;
    private RelativeLayout sampleItemRel, giftItemRel, manageListRel, backBtn, selectStockistRel;
    private MankindApplication application;
    /**
     * These model lists carry the selection state. Each label helper and the save step read the
     * same isSelected flags, so a dialog changes the form only by changing these objects.
     */
    private ArrayList<StaffModel> staffModelArrayList;
    private ArrayList<PItemmodel> pItemmodelArrayList;
    private ArrayList<ItemModel> itemGiftArrayList, itemSampleArrayList;
    /**
     * Gives the JSON object for the selected date, which setExistingData reads, and takes the
     * saved party array in setAndUpdatePartyData.
     */
    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();
    private SelectedManagerSigleton selectedManagerSigleton = SelectedManagerSigleton.getInstance();
    private FloatingActionButton savePartyDetail, removePartyDetail;
    private StringBuilder stringBuilder;
    private JSONObject selectedDateJsonObject;
    private DatabaseHelper databaseHelper;
    /**
     * qualType starts as "M" but is always reset from the spinner when the call is saved.
     */
    String areaCode, partyCode, partyType, qualType = "M", mrCode, hqCode, hqType, beatName, partyName;
    PartyJsonArraySingleton partyJsonArraySingleton = PartyJsonArraySingleton.getInstance();
    EditText currentBussiness, lastbussiness, remarks, giftQuantityEd;
    Spinner spinner;
    private boolean isExist = false;
    /**
     * An empty locationAddress means no address has been resolved yet. Each location path checks
     * this so it geocodes only until one address is found. state, dist and area are filled by that
     * same geocode.
     */
    String locationAddress = "", state = "", dist = "", area = "";
    /**
     * The interval and fastest interval are in milliseconds, so updates come about every 10
     * seconds and no faster than every 5 seconds.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    private LocationGooglePlayServicesProvider provider;
    private FusedLocationProviderClient mFusedLocationClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    private Location mCurrentLocation;
    private Boolean mRequestingLocationUpdates;
    private String mLastUpdateTime;
    /**
     * Request code passed to startResolutionForResult when the location settings need the user to
     * change them.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;
    private SimpleLocation mLocation;
    private static final int LOCATION_PERMISSION_ID = 1001;
    /**
     * Set by getAddressFromLatLng before it geocodes, so they stay null until the first fix
     * arrives.
     */
    Double latitude, longitude;
    ProgressDialog progressDialog2;
    private StockistListDao stockistListDao;
    private ArrayList<StockistDataModel> stockistDataModels;
    private ItemSchemeDao itemSchemeDao;
    /**
     * Ordered products, meaning sample items with a non-empty given quantity. Rebuilt when the
     * order dialog closes and during restore. Holds the same ItemModel objects as
     * itemSampleArrayList.
     */
    private ArrayList<ItemModel> selectedItemForOrder = new ArrayList<>();
    /**
     * Subset of selectedItemForOrder shown in the stockist dialog for the stockist picked last.
     */
    private ArrayList<ItemModel> selectedItemForOrderStockiestWise = new ArrayList<>();
    OrderedItemAdapter orderedItemAdapter;
    /**
     * Code of the stockist last picked in the stockist list. Item clicks and select-all assign
     * this code.
     */
    private String stockistCode = "";
    private PremiumCounterSingleton premiumCounterSingleton = PremiumCounterSingleton.getInstance();
    /**
     * Becomes true once any premium-counter entry matches this party, and decides whether the
     * summary dialog is shown.
     */
    private boolean isPremiumCounter = false;


    private LocationManager mLocationManager = null;
    HandlerThread mLocationHandlerThread = null;
    Looper mLocationHandlerLooper = null;



    TextView versionTxt;

    /**
     * The setup order matters. Lists are loaded and net rates computed before any view reads them.
     * Manager selections for the date are applied before the joint-work label is drawn. Saved data
     * is restored before location starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_detail_of_party_special);
        Thread.setDefaultUncaughtExceptionHandler(new TopExceptionHandler(this));


        // Saved visits for the date chosen elsewhere. setExistingData looks up this party in it.
        selectedDateJsonObject = dayWiseJsonDataSingleton.getJsonObject();
        areaCode = getIntent().getStringExtra(DbUtils.AREACODE);
        partyCode = getIntent().getStringExtra(DbUtils.PARTYCODE);
        partyType = getIntent().getStringExtra(DbUtils.PARTYTYPE);
        mrCode = getIntent().getStringExtra(DbUtils.STAFFCODE);
        hqCode = getIntent().getStringExtra(DbUtils.HQCODE);
        // True when the caller reports this party was already saved for the date. Only then is the
        // form refilled.
        isExist = getIntent().getBooleanExtra("isExist", false);
        application = (MankindApplication) getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
        pItemmodelArrayList = databaseHelper.getPItems();
        itemSchemeDao = AppDatabase.getInstance(getApplicationContext()).getItemSchemeDao();
        stockistListDao = AppDatabase.getInstance(getApplicationContext()).getStockistDao();
        stockistDataModels = (ArrayList<StockistDataModel>) stockistListDao.getStockistList();
        // A placeholder named "Select" goes at index 0 of the gift list. The gift dialog treats a
        // pick of this entry as "no gift" and disables the quantity field.
        ItemModel itemModel = new ItemModel();
        itemModel.setItemName("Select");
        itemGiftArrayList = new ArrayList<>();
        itemGiftArrayList.add(itemModel);
        itemGiftArrayList.addAll(databaseHelper.getItemGiftDcrMasterData());
        itemSampleArrayList = databaseHelper.getItemProductDcrMasterData();
        // Net rates must be set before anything parses getNetPts, such as the POB totals, the
        // saved PTS and the PTS match during restore.
        calculateNetPts();
        staffModelArrayList = databaseHelper.getListofStaff("MANAGER");
        // Marks the managers already chosen as joint work for this date, so the label drawn below
        // and any restored staff add to them.
        setSelectedManagerJoint();
        spinner = (Spinner) findViewById(R.id.spinner_mor_eve);
        sampleItemRel = (RelativeLayout) findViewById(R.id.select_sample_party_rel);
        giftItemRel = (RelativeLayout) findViewById(R.id.select_gift_party);
        manageListRel = (RelativeLayout) findViewById(R.id.select_joint_work_party_rel);
        selectStockistRel = (RelativeLayout) findViewById(R.id.select_stockist_rel);
        backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        pitchingItemTxt = (TextView) findViewById(R.id.piching_product_party_txt);
        giftItemTxt = (TextView) findViewById(R.id.selected_gift_party_txt);
        sampleItemTxt = (TextView) findViewById(R.id.select_sample_party_txt);
        managerListTxt = (TextView) findViewById(R.id.join_work_party_txt);
        lastVisiteTxt = (TextView) findViewById(R.id.last_visite_party_txt);
        stockistNameTxt = (TextView) findViewById(R.id.select_stockist_txt);
        totalPobTxt = (TextView) findViewById(R.id.total_pob_txt);
        savePartyDetail = (FloatingActionButton) findViewById(R.id.save__party_detail);
        removePartyDetail = (FloatingActionButton) findViewById(R.id.remove_party_detail);
        currentBussiness = (EditText) findViewById(R.id.current_bussiness_party_ed);
        lastbussiness = (EditText) findViewById(R.id.last_bussiness_party_ed);
        remarks = (EditText) findViewById(R.id.remarks_party_ed);
        giftQuantityEd = (EditText) findViewById(R.id.quantity_ed);
        lastVisiteTxt.setText("Last Visit:- " + getIntent().getStringExtra(DbUtils.LASTVISIT));
        List<String> list = new ArrayList<String>();
        list.add("Morning");
        list.add("Evening");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Position 0 is Morning and position 1 is Evening. setAndUpdatePartyData maps them to
        // CALLTYPE "M" and "E".
        spinner.setAdapter(dataAdapter);
        sampleItemRel.setOnClickListener(this);
        giftItemRel.setOnClickListener(this);
        manageListRel.setOnClickListener(this);
        savePartyDetail.setOnClickListener(this);
        removePartyDetail.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        selectStockistRel.setOnClickListener(this);
        setSelectedMangerOnText();
        // Runs after all views are bound, because the restore helpers write into the text views
        // and edit fields.
        if (isExist) {
            setExistingData();
        }


        // for location
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // With neither fine nor coarse location granted, this asks for fine location and
            // returns early. The connectivity and GPS dialogs and the premium-counter dialog below
            // are then skipped for this launch. The answer comes back through
            // onRequestPermissionsResult with code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }else {
            init();
        }
        // These only warn. The screen still loads if there is no internet or GPS.
        if (!Util.isInternetAvailable(this)) {
            Util.displayDialog(this, "Please enable your internet connection.");
        }
        if (!Util.isLocationEnabled(this)) {
            Util.displayDialog(this, "Please enable your GPS.");
        }
        init();
        // Shows the premium-counter summary when this party has premium-counter entries.
        showPremiumCounterDetail();
    }


    /**
     * Reverse-geocodes one point with the device locale. On success it fills state, dist and area
     * from the first result and returns that result's first address line. Any failure returns "",
     * and the location callers treat "" as "try again on the next fix".
     */
    public String getAddressFromLatLng(Context context, double lat, double lng) {
        String address = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // The coordinates are stored before the lookup, so they are kept even when geocoding
            // fails.
            latitude = Double.valueOf(lat);
            longitude = Double.valueOf(lng);
            // Asks for at most one result. An empty list makes get(0) throw, which the catch below
            // turns into the "" return.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            state = addresses.get(0).getAdminArea();
            dist = addresses.get(0).getSubAdminArea();
            area = addresses.get(0).getLocality();
            return addresses.get(0).getAddressLine(0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 matches the request in onCreate. A denial asks again straight away
        // unless the user has chosen not to be asked again.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, only init runs here. The connectivity warnings and the
                    // premium-counter dialog that onCreate skipped on its early return are not run
                    // again.
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                    init();
                } else {
                    Toast.makeText(getApplicationContext(),"Permission denied", Toast.LENGTH_SHORT).show();
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},1);
                    }
                }
            }
        }
    }

    /**
     * Stops all three SmartLocation streams (location, activity and geofencing) once an address
     * has been found.
     */
    private void stopLocation() {
        SmartLocation.with(this).location().stop();
        SmartLocation.with(this).activity().stop();
        SmartLocation.with(this).geofencing().stop();
    }

    /**
     * Views are matched by reference. Any view not listed here does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == manageListRel) {
            showManagerListDialog();
        } else if (v == sampleItemRel) {
            showSampleItemListDialog();
        } else if (v == giftItemRel) {
            showGiftItemListDialog();
        } else if (v == savePartyDetail) {
            setAndUpdatePartyData();
            // Save stores the call first and then ends with result code 1888. Remove stores
            // nothing and returns 1887, so the caller can tell the two apart.
            setResult(1888);
            finish();
        } else if (v == removePartyDetail) {
            setResult(1887);
            finish();
        } else if (v == backBtn) {
            finish();
        } else if (v == selectStockistRel) {
            // Stockist assignment needs at least one ordered item and a non-zero total. For
            // example, items entered with quantity 0 give "Total POB: 0.0", which this string
            // check rejects.
            if (selectedItemForOrder.size() > 0 && !totalPobTxt.getText().toString().equalsIgnoreCase("Total POB: 0.0")) {
                showStockistDialog();
            }else {
                Util.displayDialog(this,"Please enter the order quantity to select stockiest, otherwise please save your call without stockiest");
            }
        }
    }

    /**
     * Multi-select dialog for joint-work managers. Each tap toggles a manager. The label is
     * refreshed only when the cross button closes the dialog. Dismissing it another way keeps the
     * toggled flags but leaves the label as it was.
     */
    private void showManagerListDialog() {
        AlertDialog.Builder villageDialog1 = new AlertDialog.Builder(PartyVisiteFillDetailSpecialActivity.this);
        View formElementsView2 = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        villageDialog1.setView(formElementsView2);
        final AlertDialog dialog = villageDialog1.create();
        final ListView activityListview = (ListView) formElementsView2.findViewById(R.id.mr_list_view);
        RelativeLayout activityCrossBtn = (RelativeLayout) formElementsView2.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) formElementsView2.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) formElementsView2.findViewById(R.id.header_txt);
        headerTxt.setText("Select Joint Work");
        SelectManagerAdapter activityListAdapter = new SelectManagerAdapter(getApplicationContext(), staffModelArrayList);
        activityListview.setAdapter(activityListAdapter);
        activityListAdapter.notifyDataSetChanged();
        activityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is flipped on the shared StaffModel object, so the change survives the
                // dialog and is seen by the save step.
                if (staffModelArrayList.get(position).isSelected()) {
                    staffModelArrayList.get(position).setSelected(false);
                } else {
                    staffModelArrayList.get(position).setSelected(true);
                }
                activityListAdapter.notifyDataSetChanged();
            }
        });
        activityCrossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the search filter before closing, so the next opening shows the full
                // list.
                activityListAdapter.filter("");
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
                // Each edit lower-cases the search text and passes it to the adapter's filter.
                String text = searchManager.getText().toString().toLowerCase();
                activityListAdapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Single-choice gift picker. Choosing an entry clears every other gift's flag, so at most one
     * gift is selected when the call is saved.
     */
    private void showGiftItemListDialog() {
        AlertDialog.Builder villageDialog1 = new AlertDialog.Builder(PartyVisiteFillDetailSpecialActivity.this);
        View formElementsView2 = getLayoutInflater().inflate(R.layout.dialog_select_activity_dcr, null);
        villageDialog1.setView(formElementsView2);
        final AlertDialog dialog = villageDialog1.create();
        final ListView activityListview = (ListView) formElementsView2.findViewById(R.id.activity_list_view);
        RelativeLayout activityCrossBtn = (RelativeLayout) formElementsView2.findViewById(R.id.close_activity_dialog);
        final EditText searchManager = (EditText) formElementsView2.findViewById(R.id.search_activity_dcr_ed);
        TextView headerTxt = (TextView) formElementsView2.findViewById(R.id.night_stay_header);
        headerTxt.setText("Select Item");
        PartyGiftAdapter activityListAdapter = new PartyGiftAdapter(getApplicationContext(), itemGiftArrayList);
        activityListview.setAdapter(activityListAdapter);
        activityListAdapter.notifyDataSetChanged();
        activityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked item is read by position before the filter is reset and the flags are
                // cleared.
                ItemModel pickedGift = itemGiftArrayList.get(position);
                giftItemTxt.setText(pickedGift.getItemName());
                dialog.dismiss();
                activityListAdapter.filter("");
                for (int i = 0; i < itemGiftArrayList.size(); i++) {
                    itemGiftArrayList.get(i).setSelected(false);
                }
                // The "Select" placeholder stays unselected, so picking it means no gift is saved
                // and the quantity field is switched off.
                if (!pickedGift.getItemName().equalsIgnoreCase("Select")) {
                    pickedGift.setSelected(true);
                    giftQuantityEd.setEnabled(true);
                    giftQuantityEd.setFocusable(true);
                    giftQuantityEd.setClickable(true);
                } else {
                    giftQuantityEd.setEnabled(false);
                    giftQuantityEd.setFocusable(false);
                }
            }
        });
        activityCrossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                String text = searchManager.getText().toString().toLowerCase(Locale.getDefault());
                activityListAdapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Dialog for entering order quantities. It cannot be cancelled by a tap outside, so it is
     * closed through the cross button, which recomputes the order list and the POB total.
     */
    private void showSampleItemListDialog() {
        AlertDialog.Builder villageDialog1 = new AlertDialog.Builder(PartyVisiteFillDetailSpecialActivity.this);
        // Cancelling is disabled so that the cross button, which recomputes the order, is the
        // usual way out.
        villageDialog1.setCancelable(false);
        View formElementsView2 = getLayoutInflater().inflate(R.layout.dialog_product_order_list, null);
        villageDialog1.setView(formElementsView2);
        final AlertDialog dialog = villageDialog1.create();
        final ListView activityListview = (ListView) formElementsView2.findViewById(R.id.mr_list_view);
        RelativeLayout activityCrossBtn = (RelativeLayout) formElementsView2.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) formElementsView2.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) formElementsView2.findViewById(R.id.header_txt);
        headerTxt.setText("Fill Order Quantity");
        PartyProductForOrderListAdapter activityListAdapter = new PartyProductForOrderListAdapter(getApplicationContext(), itemSampleArrayList);
        activityListview.setAdapter(activityListAdapter);
        activityListAdapter.notifyDataSetChanged();
        activityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row only toggles its flag. Quantities are entered through the
                // adapter's own views into givenQty.
                if (itemSampleArrayList.get(position).isSelected()) {
                    itemSampleArrayList.get(position).setSelected(false);
                } else {
                    itemSampleArrayList.get(position).setSelected(true);
                }
                activityListAdapter.notifyDataSetChanged();
            }
        });
        activityCrossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityListAdapter.filter("");
                // The order list is rebuilt from scratch each time, but it holds the same item
                // objects. Any stockist codes already set on those items carry over.
                selectedItemForOrder = new ArrayList<>();
                float totalPob = 0.0f;
                for (int i = 0; i < itemSampleArrayList.size(); i++) {
                    // A row counts as ordered when givenQty is non-empty, whether or not its row
                    // was toggled. givenQty must parse as an int and netPts as a float.
                    if (!itemSampleArrayList.get(i).getGivenQty().equalsIgnoreCase("")) {
                        selectedItemForOrder.add(itemSampleArrayList.get(i));
                        // Total POB is the sum of netPts × quantity. For example, rates 12.5 × 4
                        // and 3.0 × 2 give 50.0 + 6.0, shown as "Total POB: 56.0".
                        Float rate = Float.parseFloat(itemSampleArrayList.get(i).getNetPts());
                        int parseInt = Integer.parseInt(itemSampleArrayList.get(i).getGivenQty());
                        totalPob = totalPob + (rate * parseInt);
                    }
                }
                totalPobTxt.setText("Total POB: " + String.valueOf(totalPob));
                activityListAdapter.filter("");
                setSelectedSampleItemOnText();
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
                activityListAdapter.filter(text);
            }
        });
        // The filter is also reset if the dialog is cancelled, keeping the adapter's view of the
        // list in step with the next opening.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activityListAdapter.filter("");
            }
        });
        dialog.show();
    }

    /**
     * Joins the selected managers' names with " | ", or shows "Joint Work" when none are selected.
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
            // Cuts the trailing separator. "A | B | " trims to 7 characters, substring(0, 6) keeps
            // "A | B ", and the last space stays. The same cut is used by the other label helpers.
            String result = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            managerListTxt.setText(result);
        }
    }

    /**
     * Same pattern for pitching brands. It is only reached from restore, because this screen has
     * no pitching picker.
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
            String result = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            pitchingItemTxt.setText(result);
        }
    }

    /**
     * Used during restore. It can list several gifts when a saved call held more than one matching
     * item code.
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
            String result = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            giftItemTxt.setText(result);
        }
    }

    /**
     * Lists every toggled product by name, whether or not a quantity was entered.
     */
    public void setSelectedSampleItemOnText() {
        stringBuilder = new StringBuilder();
        for (int i = 0; i < itemSampleArrayList.size(); i++) {
            if (itemSampleArrayList.get(i).isSelected()) {
                stringBuilder.append(itemSampleArrayList.get(i).getItemName() + " | ");
            }
        }
        if (stringBuilder.length() == 0) {
            sampleItemTxt.setText("Fill Order Quantity / Availability");
        } else {
            String result = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            sampleItemTxt.setText(result);
        }
    }

    /**
     * Timestamp for the saved call in day-month-year, 24-hour form, using the default locale and
     * time zone.
     */
    public String getTime() {
        String timestamp;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        timestamp = simpleDateFormat.format(new Date());

        Log.d("MainActivity", "Current Timestamp: " + timestamp);
        return timestamp;
    }

    /**
     * Builds one party JSON object from the form and the selection flags. It passes the object,
     * wrapped in a one-element array, to the day-wise singleton's removeExistingObject and then
     * addPartyJsonArray. Finally it stores the application's whole JSON array as a string through
     * setMonthlyDcrData.
     */
    public void setAndUpdatePartyData() {

        // Single quotes are doubled, and the doubled text is written back into the field itself.
        // setExistingData turns "''" back into "'" when it reloads.
        if (remarks.getText().toString().indexOf("'") != -1) {
            String s1 = remarks.getText().toString().replaceAll("'", "''");
            remarks.setText(s1);
        }

        if (spinner.getSelectedItemPosition() == 0) {
            qualType = "M";
        } else {
            qualType = "E";
        }
        JSONArray jsonArray = new JSONArray();
        JSONArray jsonItemArray = new JSONArray();
        JSONArray pitemJsonArray = new JSONArray();
        JSONArray staffJsonArray = new JSONArray();
        try {
            // If no fix has arrived, latitude and longitude are still null. org.json's put with a
            // null value leaves those keys out of the object, while the location text, state, city
            // and area are saved as "".
            JSONObject partyObject = new JSONObject();
            partyObject.put(DbUtils.AREACODE, areaCode);
            partyObject.put(DbUtils.PARTYTYPE, partyType);
            partyObject.put(DbUtils.PARTYCODE, partyCode);
            partyObject.put(DbUtils.MRCODE, mrCode);
            partyObject.put(DbUtils.HQCODE, hqCode);
            partyObject.put(DbUtils.HQCODE, hqCode);
            partyObject.put(DbUtils.LOCATION, locationAddress);
            partyObject.put(DbUtils.STATE, state);
            partyObject.put(DbUtils.CITY, dist);
            partyObject.put(DbUtils.AREA, area);
            partyObject.put(DbUtils.LATITUDE, latitude);
            partyObject.put(DbUtils.LONGTITUDE, longitude);
            partyObject.put(DbUtils.TIME, getTime());


            // pitchItem
            for (int i = 0; i < pItemmodelArrayList.size(); i++) {
                // Pitching items are saved by code and name, with DCRPARTYCODE left empty.
                if (pItemmodelArrayList.get(i).isSelected()) {
                    JSONObject pitemObject = new JSONObject();
                    pitemObject.put("PITEMCODE", pItemmodelArrayList.get(i).getBrandCode());
                    pitemObject.put("PITEMNAME", pItemmodelArrayList.get(i).getBrandName());
                    pitemObject.put("DCRPARTYCODE", "");
                    pitemJsonArray.put(pitemObject);
                }
            }
            partyObject.put("pitem", pitemJsonArray);

            // gift item
            for (int i = 0; i < itemGiftArrayList.size(); i++) {
                if (itemGiftArrayList.get(i).isSelected()) {
                    JSONObject pitemObject = new JSONObject();
                    pitemObject.put(DbUtils.ITEMCODE, itemGiftArrayList.get(i).getItemCode());
                    pitemObject.put(DbUtils.ITEMTYPE, itemGiftArrayList.get(i).getItemType());
                    // Every selected gift is written with QTY 1.
                    pitemObject.put(DbUtils.QTY, 1);
                    jsonItemArray.put(pitemObject);
                }
            }

            for (int i = 0; i < itemSampleArrayList.size(); i++) {
                // A product is saved only when it is toggled and its quantity is not the string
                // "0". An untoggled row with a quantity is left out, even though it counts toward
                // Total POB.
                if (itemSampleArrayList.get(i).isSelected() && !itemSampleArrayList.get(i).getGivenQty().equalsIgnoreCase("0")) {
                    JSONObject pitemObject = new JSONObject();
                    pitemObject.put(DbUtils.ITEMCODE, itemSampleArrayList.get(i).getItemCode());
                    pitemObject.put(DbUtils.ITEMTYPE, itemSampleArrayList.get(i).getItemType());
                    pitemObject.put(DbUtils.PTS, itemSampleArrayList.get(i).getNetPts());
                    pitemObject.put(DbUtils.QTY, itemSampleArrayList.get(i).getGivenQty());
                    // Each ordered product carries its own stockist code. The code is "" when no
                    // stockist was assigned.
                    pitemObject.put(DbUtils.STOCISTCODE, itemSampleArrayList.get(i).getStockistCode());
                    jsonItemArray.put(pitemObject);
                }
            }
            partyObject.put("item", jsonItemArray);

            // manager list
            for (int i = 0; i < staffModelArrayList.size(); i++) {
                if (staffModelArrayList.get(i).isSelected()) {
                    JSONObject staffObject = new JSONObject();
                    staffObject.put(DbUtils.STAFFCODE, staffModelArrayList.get(i).getMgrCode());
                    staffJsonArray.put(staffObject);
                }
            }
            partyObject.put("staff", staffJsonArray);

            // CALLTYPE is "M" or "E" from the spinner. SUPPORT is the current-business field,
            // which the restore code shows again in both business fields.
            partyObject.put("CALLTYPE", qualType);
            partyObject.put("SUPPORT", currentBussiness.getText().toString());
            partyObject.put("REMARKS", remarks.getText().toString());
            jsonArray.put(partyObject);
            // The same one-element array is passed to both singleton calls. Removal uses it before
            // the new entry is added.
            dayWiseJsonDataSingleton.removeExistingObject(jsonArray);
            dayWiseJsonDataSingleton.addPartyJsonArray(jsonArray);
            application.setMonthlyDcrData(application.getJsonArray().toString());

        } catch (JSONException e) {
            // A JSON error here leaves the singleton and the application data as they were.
            e.fillInStackTrace();
        }
    }

    /**
     * Reloads this party's saved call for the selected date. It walks the whole "party" array, so
     * every entry whose code matches is applied in order, with later ones adding to the earlier.
     */
    public void setExistingData() {
        try {
            JSONArray partyJsonArray = selectedDateJsonObject.getJSONArray("party");
            for (int i = 0; i < partyJsonArray.length(); i++) {
                if (partyJsonArray.getJSONObject(i).getString(DbUtils.PARTYCODE).equalsIgnoreCase(partyCode)) {
                    JSONObject partyJsonObject = partyJsonArray.getJSONObject(i);
                    // The SUPPORT value saved from currentBussiness is shown in lastbussiness and
                    // is also put back, with REMARKS, into the fields it was saved from. Any
                    // missing key throws and silently ends the rest of the restore.
                    lastbussiness.setText(partyJsonObject.getString(DbUtils.SUPPORT));
                    currentBussiness.setText(partyJsonObject.getString(DbUtils.SUPPORT));
                    remarks.setText(partyJsonObject.getString("REMARKS").replaceAll("''", "'"));
                    JSONArray pitemJsonArray = partyJsonObject.getJSONArray("pitem");
                    JSONArray itemJsonArray = partyJsonObject.getJSONArray("item");
                    JSONArray staffJsonArray = partyJsonObject.getJSONArray("staff");
                    // The restore helpers run only for non-empty arrays. An empty array leaves
                    // those lists as onCreate loaded them.
                    if (pitemJsonArray.length() > 0) {
                        setPitemExistingData(pitemJsonArray);
                    }
                    // Gifts and ordered products share the "item" array, so both helpers scan all
                    // of it. Each one keeps only the codes found in its own list.
                    if (itemJsonArray.length() > 0) {
                        setExistingGiftItemData(itemJsonArray);
                        setExistingSampleItemData(itemJsonArray);
                    }
                    if (staffJsonArray.length() > 0) {
                        setExistingStaffData(staffJsonArray);
                    }
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Marks each pitching brand whose code appears in the saved entries, then redraws the pitching
     * label. Flags are only ever set to true here.
     */
    public void setPitemExistingData(JSONArray ujsonArray) {
        try {
            for (int i = 0; i < ujsonArray.length(); i++) {
                JSONObject jsonObject = ujsonArray.getJSONObject(i);
                for (int j = 0; j < pItemmodelArrayList.size(); j++) {
                    if (jsonObject.getString("PITEMCODE").equalsIgnoreCase(pItemmodelArrayList.get(j).getBrandCode())) {
                        pItemmodelArrayList.get(j).setSelected(true);
                    }
                }
            }
            setSelectedPitchingItemOnText();
        } catch (JSONException e) {
        }
    }

    /**
     * Matches saved item codes against the gift list without regard to case, then redraws the gift
     * label.
     */
    public void setExistingGiftItemData(JSONArray jsonArray) {

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                for (int j = 0; j < itemGiftArrayList.size(); j++) {
                    if (jsonObject.getString(DbUtils.ITEMCODE).equalsIgnoreCase(itemGiftArrayList.get(j).getItemCode())) {
                        itemGiftArrayList.get(j).setSelected(true);
                    }
                }
            }
            setSelectedGiftItemOnText();
        } catch (JSONException e) {

        }
    }

    /**
     * Restores ordered products, their quantities and their stockists, rebuilds
     * selectedItemForOrder, and recomputes Total POB with the same netPts × quantity rule as the
     * order dialog.
     */
    public void setExistingSampleItemData(JSONArray jsonArray) {

        try {
            float totalPob = 0.0f;
            selectedItemForOrder = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                for (int j = 0; j < itemSampleArrayList.size(); j++) {
                    // A product matches only when both its code and its saved PTS string equal the
                    // current netPts. For example, a saved "12.35" matches only if calculateNetPts
                    // still yields "12.35". PTS is read only after the code has matched.
                    if (jsonObject.getString(DbUtils.ITEMCODE).equalsIgnoreCase(itemSampleArrayList.get(j).getItemCode()) && jsonObject.getString(DbUtils.PTS).equalsIgnoreCase(itemSampleArrayList.get(j).getNetPts())) {
                        itemSampleArrayList.get(j).setSelected(true);
                        itemSampleArrayList.get(j).setGivenQty(jsonObject.getString(DbUtils.QTY));
                        itemSampleArrayList.get(j).setStockistCode(jsonObject.getString(DbUtils.STOCISTCODE));
                        itemSampleArrayList.get(j).setStockistSelected(true);
                        selectedItemForOrder.add(itemSampleArrayList.get(j));
                        Float rate = Float.parseFloat(itemSampleArrayList.get(j).getNetPts());
                        int parseInt = Integer.parseInt(itemSampleArrayList.get(j).getGivenQty());
                        totalPob = totalPob + (rate * parseInt);
                        // Stops at the first matching product, so one saved entry restores a
                        // single row.
                        break;
                    }
                }
            }
            setSelectedSampleItemOnText();
            // Stockists named on restored items are marked before the stockist label is built,
            // because that label lists only marked stockists.
            updateItemOrderWithStockist();
            setSelectedStockistOnText();
            totalPobTxt.setText("Total POB: " + String.valueOf(totalPob));
        } catch (JSONException e) {

        }
    }

    /**
     * Marks the managers whose codes appear in the saved staff array and redraws the label. These
     * add to the joint-work picks for the date.
     */
    public void setExistingStaffData(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                for (int j = 0; j < staffModelArrayList.size(); j++) {
                    if (jsonObject.getString(DbUtils.STAFFCODE).equalsIgnoreCase(staffModelArrayList.get(j).getMgrCode())) {
                        staffModelArrayList.get(j).setSelected(true);
                    }
                }
            }
            setSelectedMangerOnText();
        } catch (JSONException e) {


        }
    }

    /**
     * Copies the date's joint-work selections, kept in the manager singleton under
     * application.getSelectedDate(), onto this screen's manager list by manager code. It only sets
     * flags, never clears them.
     */
    public void setSelectedManagerJoint() {

        ArrayList<StaffModel> staffModelArrayList1 = selectedManagerSigleton.getMangerListHashMap(application.getSelectedDate());
        for (int i = 0; i < staffModelArrayList1.size(); i++) {
            if (staffModelArrayList1.get(i).isSelected()) {
                for (int j = 0; j < staffModelArrayList.size(); j++) {
                    if (staffModelArrayList1.get(i).getMgrCode().equalsIgnoreCase(staffModelArrayList.get(j).getMgrCode())) {
                        staffModelArrayList.get(j).setSelected(true);
                    }
                }
            }
        }
    }

    // Hardware back is ignored; the screen is left through its own buttons.
    @Override
    public void onBackPressed() {

    }

    /**
     * SmartLocation callback. It geocodes the first update. Once an address exists, it closes the
     * progress dialog and stops SmartLocation. When geocoding returns "", updates keep coming and
     * the next one retries.
     */
    @Override
    public void onLocationUpdated(Location location) {
        if (locationAddress.equalsIgnoreCase("")) {
            locationAddress = getAddressFromLatLng(getApplicationContext(), location.getLatitude(), location.getLongitude());
            if (!locationAddress.equalsIgnoreCase("")) {
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }
                stopLocation();
            }
        } else {
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                progressDialog2.dismiss();
            }
            stopLocation();
        }
    }

    /**
     * Forwards results to the SmartLocation provider when one is set, so it can finish its own
     * settings resolution.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Left empty. Only location updates are used from SmartLocation.
     */
    @Override
    public void onGeofenceTransition(TransitionGeofence transitionGeofence) {

    }


    @Override
    public void onActivityUpdated(DetectedActivity detectedActivity) {

    }

    /**
     * Stockist assignment dialog. The rep picks a stockist through stockistName, which fills the
     * list with items that belong to that stockist or to none. Tapping an item toggles its
     * assignment, and select-all assigns every listed item. Closing the dialog redraws the
     * stockist label.
     */
    private void showStockistDialog() {

        AlertDialog.Builder villageDialog1 = new AlertDialog.Builder(PartyVisiteFillDetailSpecialActivity.this);
        // Not cancellable, so the close button, which redraws the stockist label, is the way out.
        villageDialog1.setCancelable(false);
        View formElementsView2 = getLayoutInflater().inflate(R.layout.dialog_select_stockist, null);
        villageDialog1.setView(formElementsView2);
        final AlertDialog dialog = villageDialog1.create();
        RelativeLayout stockistName = (RelativeLayout) formElementsView2.findViewById(R.id.stockist_name_rel);
        Button selectAll = (Button) formElementsView2.findViewById(R.id.select_all_btn);
        RelativeLayout closeDialog = (RelativeLayout) formElementsView2.findViewById(R.id.close_dialog);
        TextView stockistTxt = (TextView) formElementsView2.findViewById(R.id.stockist_name_txt);
        ListView selectedOrderedItemListView = (ListView) formElementsView2.findViewById(R.id.stockist_item_listview);

        stockistName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStockistListDialog(selectedOrderedItemListView, stockistTxt);
            }
        });
        selectedOrderedItemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The toggle decision reads isStockistSelected, but the row's isSelected is also
                // changed. These are the same objects as in itemSampleArrayList, so the save step
                // sees that flag too.
                if (selectedItemForOrderStockiestWise.get(position).isStockistSelected()) {
                    selectedItemForOrderStockiestWise.get(position).setSelected(false);
                    addRemoveStockistData(selectedItemForOrderStockiestWise.get(position).getItemCode(), false, "");
                } else {
                    selectedItemForOrderStockiestWise.get(position).setSelected(true);
                    // Assigns the stockist picked last. addRemoveStockistData updates every
                    // ordered item with this code.
                    addRemoveStockistData(selectedItemForOrderStockiestWise.get(position).getItemCode(), true, stockistCode);
                }
                orderedItemAdapter.notifyDataSetChanged();

            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedStockistOnText();
                dialog.dismiss();
            }
        });

        // Assigns the current stockist to every item in the displayed subset, which holds that
        // stockist's items and the unassigned ones.
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < selectedItemForOrderStockiestWise.size(); i++) {
                    selectedItemForOrderStockiestWise.get(i).setSelected(true);
                    addRemoveStockistData(selectedItemForOrderStockiestWise.get(i).getItemCode(), true, stockistCode);
                }
                orderedItemAdapter.notifyDataSetChanged();
            }
        });

        dialog.show();
    }

    /**
     * Sets the assignment flag and stockist code on every ordered item whose code matches, without
     * regard to case. Unassigning passes "" so the item shows up again for any stockist.
     */
    private void addRemoveStockistData(String iteCode, boolean isSelected, String stockistCode) {
        for (int i = 0; i < selectedItemForOrder.size(); i++) {
            if (selectedItemForOrder.get(i).getItemCode().equalsIgnoreCase(iteCode)) {
                selectedItemForOrder.get(i).setStockistSelected(isSelected);
                selectedItemForOrder.get(i).setStockistCode(stockistCode);
            }
        }
    }


    /**
     * Sets the isSelected flag on every ordered item at once.
     */
    private void changeStatusOfSelectedOrderItem(boolean isSelected) {
        for (int i = 0; i < selectedItemForOrder.size(); i++) {
            selectedItemForOrder.get(i).setSelected(isSelected);
        }
    }

    // Ordered items already assigned to this stockist or not yet assigned to any.
    private ArrayList<ItemModel> getItemForStockist(String stockistCode) {
        // The result holds references to the ordered items, not copies, so changes made through
        // the stockist dialog's list apply to the order itself.
        ArrayList<ItemModel> resultedItemModel = new ArrayList<>();
        for (int i = 0; i < selectedItemForOrder.size(); i++) {
            if (selectedItemForOrder.get(i).getStockistCode().equalsIgnoreCase(stockistCode) || selectedItemForOrder.get(i).getStockistCode().equalsIgnoreCase("")) {
                resultedItemModel.add(selectedItemForOrder.get(i));
            }
        }
        return resultedItemModel;
    }

    /**
     * Single-pick stockist list. A pick records stockistCode, shows the name in the parent dialog,
     * and rebuilds the parent's item list and adapter for that stockist.
     */
    private void showStockistListDialog(final ListView listViewOfOrderedItem, final TextView stockistName) {

        AlertDialog.Builder villageDialog1 = new AlertDialog.Builder(PartyVisiteFillDetailSpecialActivity.this);
        View formElementsView2 = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        villageDialog1.setView(formElementsView2);
        final AlertDialog dialog = villageDialog1.create();
        final ListView activityListview = (ListView) formElementsView2.findViewById(R.id.mr_list_view);
        RelativeLayout activityCrossBtn = (RelativeLayout) formElementsView2.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) formElementsView2.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) formElementsView2.findViewById(R.id.header_txt);
        headerTxt.setText("Select Stockist");
        StockistModelListAdapter activityListAdapter = new StockistModelListAdapter(getApplicationContext(), stockistDataModels);
        activityListview.setAdapter(activityListAdapter);
        activityListAdapter.notifyDataSetChanged();
        activityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stockist's flag is set as soon as it is picked. setSelectedStockistOnText
                // still shows it only if some ordered item carries its code.
                stockistDataModels.get(position).setSelected(true);
                stockistName.setText(stockistDataModels.get(position).getStockistName());
                stockistCode = stockistDataModels.get(position).getStockistCode();
                selectedItemForOrderStockiestWise = getItemForStockist(stockistDataModels.get(position).getStockistCode());
                // A new adapter is made on each pick, and orderedItemAdapter is replaced, so the
                // parent dialog's click handlers refresh the current list.
                orderedItemAdapter = new OrderedItemAdapter(getApplicationContext(), selectedItemForOrderStockiestWise);
                listViewOfOrderedItem.setAdapter(orderedItemAdapter);
                orderedItemAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        activityCrossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityListAdapter.filter("");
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
                activityListAdapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Shows the stockists that are both marked and named on at least one ordered item. A stockist
     * picked in the list but left with no items is skipped.
     */
    public void setSelectedStockistOnText() {
        stringBuilder = new StringBuilder();
        for (int i = 0; i < stockistDataModels.size(); i++) {
            boolean isStockistExist = false;
            if (stockistDataModels.get(i).isSelected()) {
                for (int j = 0; j < selectedItemForOrder.size(); j++) {
                    if (stockistDataModels.get(i).getStockistCode().equalsIgnoreCase(selectedItemForOrder.get(j).getStockistCode())) {
                        isStockistExist = true;
                        break;
                    }
                }
                if (isStockistExist) {
                    stringBuilder.append(stockistDataModels.get(i).getStockistName() + " | ");
                }
            }
        }
        if (stringBuilder.length() == 0) {
            stockistNameTxt.setText("Select stockist");
        } else {
            String result = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            stockistNameTxt.setText(result);
        }
    }

    /**
     * Marks the first stockist whose code equals each ordered item's stockist code, so the
     * restored assignments show in the label.
     */
    private void updateItemOrderWithStockist() {
        for (int i = 0; i < selectedItemForOrder.size(); i++) {
            for (int j = 0; j < stockistDataModels.size(); j++) {
                if (selectedItemForOrder.get(i).getStockistCode().equalsIgnoreCase(stockistDataModels.get(j).getStockistCode())) {
                    stockistDataModels.get(j).setSelected(true);
                    break;
                }
            }
        }
    }




    /**
     * Sets each product's net rate. With a scheme from the item-scheme DAO it is computed by
     * Util.getnetPtsForAllScheme from the rate and the scheme's quantity and bonus quantity.
     * Without a scheme it equals the plain rate string. pts and the scheme quantities must parse
     * as floats.
     */
    private void calculateNetPts() {
        for (int i = 0; i < itemSampleArrayList.size(); i++) {
            // The scheme is looked up again on the next line, so the DAO is queried twice for each
            // item that has a scheme.
            if (itemSchemeDao.getSchemeDetail(itemSampleArrayList.get(i).getItemCode()) != null) {
                ItemSchemeModel itemSchemeModel = itemSchemeDao.getSchemeDetail(itemSampleArrayList.get(i).getItemCode());
                float keep = 100;
                // Rounded to two decimals. For example, 12.345 becomes 1234.5, which Math.round
                // makes 1235, and dividing by 100 gives 12.35. That value is stored as a string
                // and later matched against saved PTS.
                float netPts = (float) Math.round(Util.getnetPtsForAllScheme(Float.parseFloat(itemSampleArrayList.get(i).getPts()), Float.parseFloat(itemSchemeModel.getYyQty()), Float.parseFloat(itemSchemeModel.getYyBonusQty())) * keep) / keep;
                itemSampleArrayList.get(i).setNetPts(String.valueOf(netPts));
            } else {
                // With no scheme, the stored rate string is kept as it is, so restore compares it
                // exactly as it appears in the item data.
                itemSampleArrayList.get(i).setNetPts(itemSampleArrayList.get(i).getPts());
            }
        }
    }


    /**
     * Returns true only when fine location is granted. Coarse alone counts as not granted.
     */
    private boolean checkPermissions(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return false;
        else
            return true;
    }



    /**
     * Opens the system app-details page for the package "com.talnevo" in a new task, so the user
     * can grant location by hand.
     */
    private void openSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.talnevo", null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Asks for fine location through Dexter. A grant starts fused updates. A permanent denial
     * opens the app settings, and an ordinary denial does nothing more. The rationale callback
     * goes on with the request without showing an explanation.
     */
    public void startLocation() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        mRequestingLocationUpdates = true;
                        startLocationUpdates();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            openSettings();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }


    /**
     * Checks the device's location settings against the request first. Updates start only on
     * success. On failure the user may be offered a settings resolution. Either branch then runs
     * updateLocationUI on a new thread.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        Log.i(VolleyLog.TAG, "All location settings are satisfied.");
                        // Updates are delivered on the looper of the calling thread. The success
                        // listener is bound to this activity, so that is normally the main looper.
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                mLocationCallback, Looper.myLooper());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                updateLocationUI();
                            }
                        }).start();
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The failure is cast straight to ApiException to read its settings status
                        // code.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                Log.i(VolleyLog.TAG, "Location settings are not satisfied. Attempting to upgrade " +
                                        "location settings ");
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // Shows the system prompt to change settings. Its result comes
                                    // back through onActivityResult under REQUEST_CHECK_SETTINGS.
                                    rae.startResolutionForResult(PartyVisiteFillDetailSpecialActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    Log.i(VolleyLog.TAG, "PendingIntent unable to execute request.");
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be " +
                                        "fixed here. Fix in Settings.";
                                Log.e(VolleyLog.TAG, errorMessage);
                        }
                        // Runs a geocode attempt even after a settings failure, in case a fix is
                        // already held.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                updateLocationUI();
                            }
                        }).start();
                    }
                });
    }

    /**
     * Synchronized because the listeners and the location callback each start it on a new
     * background thread. Only one geocode runs at a time, and the empty-address check is not
     * raced. Geocoder's lookup also stays off the main thread.
     */
    private synchronized void updateLocationUI() {
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and up it geocodes only when a fix exists and no address is stored.
            // Updates are removed once the address is non-empty. An empty result keeps updates
            // running, so the next fix retries.
            if (mCurrentLocation != null && locationAddress.equalsIgnoreCase("")) {
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }
                locationAddress = getAddressFromLatLng(getApplicationContext(), mCurrentLocation.getLatitude(),
                        mCurrentLocation.getLongitude());
                if (!locationAddress.equalsIgnoreCase("")) {
                    mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                }
            }

        } else {
            // Below API 23 it uses SimpleLocation's last position. It ends that source's updates
            // after the first non-empty address and otherwise just closes the progress dialog.
            if(mLocation!=null && locationAddress.equalsIgnoreCase("")) {
                locationAddress = getAddressFromLatLng(getApplicationContext(),mLocation.getLatitude(),
                        mLocation.getLongitude());
                if(!locationAddress.equalsIgnoreCase("")) {
                    if (progressDialog2 != null && progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    mLocation.endUpdates();
                }
            }
            else
            {
                if(progressDialog2!=null&& progressDialog2.isShowing())
                {
                    progressDialog2.dismiss();
                }
            }
        }

    }

    /**
     * Starts location by API level. API 23 and up builds a fused-provider callback, a request and
     * a settings request, then asks for permission through startLocation. Lower levels use
     * SimpleLocation and try a geocode at once.
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= 23) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            mSettingsClient = LocationServices.getSettingsClient(this);
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // Keeps the newest fix and time, then geocodes off the main thread.
                    mCurrentLocation = locationResult.getLastLocation();
                    mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            updateLocationUI();
                        }
                    }).start();
                }
            };
            mRequestingLocationUpdates = false;
            mLocationRequest = new LocationRequest();
            // High-accuracy updates about every 10 seconds, and no faster than every 5 seconds.
            // The same request is used for the settings check.
            mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
            mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();
            startLocation();
        } else {
            mLocation = new SimpleLocation(this);
            // Sets SimpleLocation's blur radius to 5000 before its position is read.
            mLocation.setBlurRadius(5000);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    updateLocationUI();
                }
            }).start();
            if (!mLocation.hasLocationEnabled()) {
                Util.displayDialog(this,"Please turn on your device location");
            }
        }
    }

    /**
     * Stops location work when the screen leaves the foreground. onResume does not restart it, so
     * a visit saved after returning keeps whatever address was already found.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= 23) {
            if (mFusedLocationClient != null) {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            }
        } else {
            mLocation.endUpdates();
        }
    }

    /**
     * Collects the premium-counter entries for this party that have counter data, one summary row
     * per entry, and shows them in a dialog if there is at least one.
     */
    public void showPremiumCounterDetail() {
        List<AchiePotModel> premiumcounterList = premiumCounterSingleton.getPremiumcounterList();
        List<Premiumcounter> premiumcounter;
        ArrayList<PartyWiseAchiPotModel> partyWiseAchiPotModels = new ArrayList<>();
        for (int i = 0; i < premiumcounterList.size(); i++) {
            // Party codes are compared without regard to case, and entries with an empty counter
            // list are skipped.
            if (premiumcounterList.get(i).getPartycode().equalsIgnoreCase(partyCode)) {
                premiumcounter = premiumcounterList.get(i).getPremiumcounter();
                if (premiumcounter.size() > 0) {
                    isPremiumCounter = true;
                    PartyWiseAchiPotModel partyWiseAchiPotModel = new PartyWiseAchiPotModel();
                    partyWiseAchiPotModel.setBrandName(premiumcounterList.get(i).getBrandname());
                    partyWiseAchiPotModel.setPotential(String.valueOf(premiumcounter.get(0).getIAvgMonthlySales()));
                    // The balance uses the integer part of the average monthly sales minus the
                    // achievement. For example, an average of 1250.75 and an achievement of 400.5
                    // give 1250.0 − 400.5 = 849.5, while the potential keeps the full 1250.75.
                    partyWiseAchiPotModel.setBalcAchivement(String.valueOf(Double.valueOf(premiumcounter.get(0).getIAvgMonthlySales().intValue()).doubleValue() - premiumcounterList.get(i).getAchievement().doubleValue()));
                    partyWiseAchiPotModels.add(partyWiseAchiPotModel);
                    // Beat and party names come from the first counter record of each matching
                    // entry. When several match, the last one sets the dialog header.
                    beatName = premiumcounter.get(0).getAreaname();
                    partyName = premiumcounter.get(0).getIPartyname();
                }
            }
        }
        if (isPremiumCounter) {
            displayPremiumCounterDataDialog(partyWiseAchiPotModels);
        }
    }


    /**
     * Plain dialog listing one row per brand, headed by beat and party name joined with "/". For
     * example, beat "North" and party "City Clinic" show as "North/City Clinic".
     */
    public void displayPremiumCounterDataDialog(ArrayList<PartyWiseAchiPotModel> model) {
        Dialog dialog = new Dialog(PartyVisiteFillDetailSpecialActivity.this);
        dialog.setContentView(R.layout.dialog_partywise_premium_counter);
        TextView partyBeat = (TextView) dialog.findViewById(R.id.party_beat);
        ListView partyPremiumList = (ListView) dialog.findViewById(R.id.party_wise_premium_listview);
        PremiumCounterAdapter premiumCounterAdapter = new PremiumCounterAdapter(getApplicationContext(), model);
        partyPremiumList.setAdapter(premiumCounterAdapter);
        premiumCounterAdapter.notifyDataSetChanged();
        partyBeat.setText(beatName + "/" + partyName);
        dialog.show();
    }



}
