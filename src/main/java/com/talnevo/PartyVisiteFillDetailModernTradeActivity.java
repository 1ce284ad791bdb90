/*
 * Collects one party visit: the codes passed in by the launching Intent, a product list whose
 * entries the user marks with quantities, free-text remarks, an optional camera thumbnail, and the
 * current location with its geocoded address. onCreate loads the lists from DatabaseHelper and
 * pre-marks the managers chosen for the selected date. It restores a saved entry when isExist is
 * set and starts SmartLocation once location permission is held. onLocationUpdated fills the
 * address fields that setAndUpdatePartyData later writes, so a save before the first usable fix
 * carries empty address strings. Saving builds one party JSON object and hands it to the day-wise
 * singleton, and result codes 1888 and 1887 tell the caller whether the entry was saved or
 * removed.
 */
package com.talnevo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.adapter.PartyProductForModernTradeListAdapter;
import com.talnevo.adapter.SelectManagerAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.db.DbUtils;
import com.talnevo.infiniteviewpager.SelectedManagerSigleton;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.ItemModel;
import com.talnevo.model.PartyJsonArraySingleton;
import com.talnevo.model.StaffModel;
import com.talnevo.service.SimpleLocation;
import com.talnevo.util.Util;

import io.nlopez.smartlocation.OnActivityUpdatedListener;
import io.nlopez.smartlocation.OnGeofencingTransitionListener;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.geofencing.model.GeofenceModel;
import io.nlopez.smartlocation.geofencing.utils.TransitionGeofence;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartyVisiteFillDetailModernTradeActivity extends Activity implements View.OnClickListener,
        OnLocationUpdatedListener, OnActivityUpdatedListener, OnGeofencingTransitionListener {

    /**
     * Read from the launching Intent in onCreate. A missing extra leaves the field null, and
     * JSONObject.put then drops that key from the saved party object.
     */
    String areaCode, partyType, partyCode, mrCode, hqCode;
    private TextView sampleItemTxt, lastVisiteTxt;
    private RelativeLayout backBtn;
    private FloatingActionButton savePartyDetail, removePartyDetail;
    private RelativeLayout sampleItemRel;
    private DatabaseHelper databaseHelper;
    private StringBuilder stringBuilder;
    private ArrayList<ItemModel> itemSampleArrayList, itemGiftArrayList;
    private JSONObject selectedDateJsonObject;
    /**
     * Shared day-wise store: it supplies the selected day's JSON for restoring and receives the
     * new party array on save.
     */
    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();
    private SelectedManagerSigleton selectedManagerSigleton = SelectedManagerSigleton.getInstance();
    private ArrayList<StaffModel> staffModelArrayList;
    /**
     * Written unchanged as CALLTYPE in every saved party object.
     */
    String qualType = "M";
    private MankindApplication application;
    PartyJsonArraySingleton partyJsonArraySingleton = PartyJsonArraySingleton.getInstance();
    /**
     * True when the caller passes an "isExist" extra, which makes onCreate call setExistingData to
     * refill the form from the selected day's JSON.
     */
    private boolean isExist = false;
    ProgressDialog progressDialog2;
    EditText remarks,giftQuantityEd;
    /**
     * Stays empty until a location update geocodes to a non-empty address; onLocationUpdated uses
     * that emptiness to decide whether to keep listening.
     */
    String locationAddress = "";
    String state = "";
    String dist = "";
    String area = "";
    TextView versionTxt;
    ImageView cameraImage;
    /**
     * Boxed and null until the first geocoding attempt, whether or not that attempt succeeds.
     * JSONObject.put with a null value removes the key, so a save without a fix has no LATITUDE or
     * LONGTITUDE entry.
     */
    Double latitude, longitude;
    Button clickPhotoBtn;

    private LocationManager mLocationManager = null;
    HandlerThread mLocationHandlerThread = null;
    Looper mLocationHandlerLooper = null;

    private SimpleLocation mLocation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modern_trade);
        // Taken once here; setExistingData reads its "party" array, so the singleton must already
        // hold the selected day before this screen opens.
        selectedDateJsonObject = dayWiseJsonDataSingleton.getJsonObject();

        areaCode = getIntent().getStringExtra(DbUtils.AREACODE);
        partyCode = getIntent().getStringExtra(DbUtils.PARTYCODE);
        partyType = getIntent().getStringExtra(DbUtils.PARTYTYPE);
        mrCode = getIntent().getStringExtra(DbUtils.STAFFCODE);
        hqCode = getIntent().getStringExtra(DbUtils.HQCODE);

        // Defaults to false, so a caller that omits the extra always gets an empty form.
        isExist = getIntent().getBooleanExtra("isExist", false);
        application = (MankindApplication) getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
        // A "Select" placeholder model sits at index 0 of the gift list, ahead of the database
        // rows.
        ItemModel itemModel = new ItemModel();
        itemModel.setItemName("Select");
        itemGiftArrayList = new ArrayList<>();
        itemGiftArrayList.add(itemModel);
        itemGiftArrayList.addAll(databaseHelper.getItemGiftDcrMasterData());
        // Must be loaded before setSelectedManagerJoint on the next line, which marks entries of
        // this list.
        staffModelArrayList = databaseHelper.getListofStaff("MANAGER");
        setSelectedManagerJoint();

        sampleItemRel = findViewById(R.id.select_gift_party);
        sampleItemTxt = findViewById(R.id.selected_gift_party_txt);
        lastVisiteTxt = findViewById(R.id.last_visite_party_txt);
        savePartyDetail = findViewById(R.id.save__party_detail);
        removePartyDetail = findViewById(R.id.remove_party_detail);
        remarks = findViewById(R.id.remarks_party_ed);
        giftQuantityEd = findViewById(R.id.quantity_ed);
        backBtn = findViewById(R.id.back_btn);
        clickPhotoBtn = findViewById(R.id.click_photo_btn);
        cameraImage = findViewById(R.id.imageview);
        // The product list drives the quantity dialog, the label, the restore and the "mtrade"
        // array of the save.
        itemSampleArrayList = databaseHelper.getItemProductDcrMasterData();

        // A missing LASTVISIT extra is appended as the text "null".
        lastVisiteTxt.setText("Last Visit:- " + getIntent().getStringExtra(DbUtils.LASTVISIT));

        List<String> list = new ArrayList<String>();
        list.add("Morning");
        list.add("Evening");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sampleItemRel.setOnClickListener(this);
        savePartyDetail.setOnClickListener(this);
        removePartyDetail.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        clickPhotoBtn.setOnClickListener(this);
        // Builds the manager label; it runs before the restore so that setExistingStaffData can
        // rebuild it again.
        setSelectedMangerOnText();
        if (isExist) {
            setExistingData();
        }

        // Permission is requested only when both fine and coarse access are denied; holding coarse
        // alone goes straight to startLocation.
        if (ActivityCompat.checkSelfPermission(
                PartyVisiteFillDetailModernTradeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                PartyVisiteFillDetailModernTradeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    PartyVisiteFillDetailModernTradeActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            // The internet and GPS prompts below appear only on this path; when permission is
            // granted later through onRequestPermissionsResult, they are not shown.
            startLocation();

            if (!Util.isInternetAvailable(PartyVisiteFillDetailModernTradeActivity.this)) {

                Util.displayDialog(PartyVisiteFillDetailModernTradeActivity.this,
                        "Please enable your internet connection.");
            }
            if (!Util.isLocationEnabled(PartyVisiteFillDetailModernTradeActivity.this)) {
                Util.displayDialog(PartyVisiteFillDetailModernTradeActivity.this, "Please enable your GPS.");
            }

        }
    }

    /**
     * Geocodes the point with the default locale and also stores state, district and locality in
     * the fields that setAndUpdatePartyData writes. It returns the first address line, or "" when
     * geocoding fails.
     */
    public String getAddressFromLatLng(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Coordinates are stored before the lookup, so they are kept even when no address is
            // found.
            this.latitude = latitude;
            this.longitude = longitude;
            // Asks for at most one result. An empty list makes get(0) throw, which lands in the
            // catch below and yields "".
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            String state = addresses.get(0).getAdminArea();
            String distr = addresses.get(0).getSubAdminArea();
            String are_add = addresses.get(0).getLocality();
            this.state = state;
            this.dist = distr;
            this.area = are_add;
            return addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            // On failure, state, dist and area keep whatever an earlier successful call set.
            e.printStackTrace();
        }
        // Handle case where no address was found
        return "";
    }

    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    private static final int REQUEST_CHECK_SETTINGS = 100;
    private static final int LOCATION_PERMISSION_ID = 1001;
    private Location mCurrentLocation;
    private Boolean mRequestingLocationUpdates;
    private String mLastUpdateTime;

    /**
     * Non-null only after startLocation has run; onDestroy and onActivityResult use that to decide
     * whether any location work is pending.
     */
    private LocationGooglePlayServicesProvider provider;

    /**
     * Starts three SmartLocation streams with this activity as the listener: location through
     * Google Play Services, activity recognition, and one geofence with hard-coded coordinates and
     * an entry transition. The location stream feeds onLocationUpdated.
     */
    private void startLocation() {
        provider = new LocationGooglePlayServicesProvider();
        // With settings checking on, the provider may launch its own settings request, whose
        // result comes back through onActivityResult.
        provider.setCheckLocationSettings(true);

        SmartLocation smartLocation = new SmartLocation.Builder(this).logging(true).build();

        smartLocation.location(provider).start(this);
        smartLocation.activity().start(this);

        // Create some geofences
        GeofenceModel mestalla = new GeofenceModel.Builder("1").setTransition(Geofence.GEOFENCE_TRANSITION_ENTER)
                .setLatitude(39.47453120000001).setLongitude(-0.358065799999963).setRadius(500).build();
        // Geofence transitions are delivered to onGeofenceTransition, whose body is empty.
        smartLocation.geofencing().add(mestalla).start(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 1 matches the request made in onCreate and the repeat request below.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant starts the location streams directly, skipping the internet and GPS
                    // prompts that onCreate shows.
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                    startLocation();

                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();

                    // A denial asks again at once, unless the user has chosen not to be asked
                    // again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Each refusal loops back here until the system stops offering the
                        // rationale.
                        ActivityCompat.requestPermissions(
                                PartyVisiteFillDetailModernTradeActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }

                }
                break;
            }
        }
    }

    /**
     * Stops all three streams that startLocation began. It is called from onDestroy and as soon as
     * onLocationUpdated has an address.
     */
    private void stopLocation() {
        SmartLocation.with(this).location().stop();
        SmartLocation.with(this).activity().stop();
        SmartLocation.with(this).geofencing().stop();
    }

    @Override
    protected void onDestroy() {
        // Skipped when permission was never granted, because nothing was started.
        if (provider != null) {
            stopLocation();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // Views are matched by identity against the fields set in onCreate.
        if (v == sampleItemRel) {
            showSampleItemListDialog();
        } else if (v == savePartyDetail) {
            // The party data is written before the result is set, so the caller sees 1888 only
            // after the singleton has been updated. A swallowed JSONException still returns 1888.
            setAndUpdatePartyData();
            setResult(1888);
            finish();
        } else if (v == removePartyDetail) {
            // Remove changes no data here; the caller acts on 1887.
            setResult(1887);
            finish();

        } else if (v == backBtn) {
            // Finishes without setting a result, so the caller gets RESULT_CANCELED. This view is
            // the only way out, because onBackPressed does nothing.
            finish();
        } else if (v == clickPhotoBtn) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without EXTRA_OUTPUT the camera returns only a small thumbnail in the "data" extra,
            // which onActivityResult reads.
            startActivityForResult(cameraIntent, request_code_Photo_capture);
        }
    }

    /**
     * Shows the product list for quantity entry. Tapping a row toggles its selected flag in
     * itemSampleArrayList, typing filters the adapter, and closing resets the filter and rebuilds
     * the product label.
     */
    private void showSampleItemListDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(PartyVisiteFillDetailModernTradeActivity.this);
        // Not cancellable by back or outside touches, so the close control is the normal exit and
        // the one that refreshes the label.
        alert.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_available_stock, null);
        alert.setView(view);
        final AlertDialog dialog = alert.create();
        final ListView listView = view.findViewById(R.id.mr_list_view);
        final RelativeLayout closeLayout = view.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) view.findViewById(R.id.search_mr_dcr_ed);
        final TextView headerTxt = view.findViewById(R.id.header_txt);
        headerTxt.setText("Fill Available Quantity");

        final PartyProductForModernTradeListAdapter adapter = new PartyProductForModernTradeListAdapter(getApplicationContext(), itemSampleArrayList);

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position indexes itemSampleArrayList directly, and the flag it
                // toggles is what setAndUpdatePartyData later checks.
                if (itemSampleArrayList.get(position).isSelected()) {
                    itemSampleArrayList.get(position).setSelected(false);
                } else {
                    itemSampleArrayList.get(position).setSelected(true);
                }

                adapter.notifyDataSetChanged();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The filter is cleared before dismissal, so the next dialog over the same list
                // starts with every item shown.
                adapter.filter("");
                adapter.filter("");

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
                // The query is lower-cased before it reaches the adapter's filter.
                adapter.filter(text);
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                adapter.filter("");
            }
        });
        dialog.show();
    }

    /**
     * Joins the names of selected products into the label, or shows a placeholder when none are
     * selected. The shared stringBuilder is rebuilt on every call.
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
            // Cuts off the final separator. For "A | B | ", the trimmed length is 7, so
            // substring(0, 6) gives "A | B ", which keeps one trailing space.
            String s = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            sampleItemTxt.setText(s);
        }
    }

    /**
     * Shows the manager list for joint work: a tap toggles the manager's selected flag, typing
     * filters the list, and the close control resets the filter and calls setSelectedMangerOnText.
     */
    private void showManagerListDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(PartyVisiteFillDetailModernTradeActivity.this);

        View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        alert.setView(view);
        final AlertDialog dialog = alert.create();
        final ListView listView = view.findViewById(R.id.mr_list_view);
        final RelativeLayout closeLayout = view.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) view.findViewById(R.id.search_mr_dcr_ed);
        final TextView headerTxt = view.findViewById(R.id.header_txt);
        headerTxt.setText("Select Joint Work");

        final SelectManagerAdapter adapter = new SelectManagerAdapter(getApplicationContext(),
                staffModelArrayList);

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The flag toggled here is the same one that setSelectedManagerJoint and
                // setExistingStaffData set to true.
                if (staffModelArrayList.get(position).isSelected()) {
                    staffModelArrayList.get(position).setSelected(false);
                } else {
                    staffModelArrayList.get(position).setSelected(true);
                }

                adapter.notifyDataSetChanged();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The filter is cleared on close only; this dialog has no cancel listener.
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
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });

        dialog.show();
    }

    /**
     * Walks the managers in the same way as the product label, collecting the names of the
     * selected ones followed by a separator.
     */
    public void setSelectedMangerOnText() {
        stringBuilder = new StringBuilder();
        for (int i = 0; i < staffModelArrayList.size(); i++) {
            if (staffModelArrayList.get(i).isSelected()) {
                stringBuilder.append(staffModelArrayList.get(i).getMgrName() +
                        " | ");
            }
        }
        // The trimmed string is computed into a local variable and does not reach any view.
        if (stringBuilder.length() != 0) {
            String s = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
        }
    }

    /**
     * Formats the current time in the default time zone as a two-digit day, an abbreviated month
     * name, a four-digit year and 24-hour time. It is stored as TIME on save.
     */
    public String getTime() {
        String format = "dd-MMM-yyyy HH:mm:ss";
        SimpleDateFormat df = new SimpleDateFormat(format);
        String formattedDate = df.format(new Date());
        Log.d("MainActivity", "Current Timestamp: " + formattedDate);
        return formattedDate;
    }

    /**
     * Builds a single party object from the intent codes, the geocoded location, the current time,
     * the selected products, the call type and the remarks. It wraps that object in an array,
     * passes the array to the day-wise singleton and stores the application's JSON as monthly
     * data.
     */
    public void setAndUpdatePartyData() {

        // Single quotes are doubled, so "it's" becomes "it''s". The doubled text is also written
        // back into the field, and setExistingData reverses the doubling on restore.
        if (remarks.getText().toString().indexOf("'") != -1) {
            String str1 = remarks.getText().toString().replaceAll("'", "''");
            remarks.setText(str1);
        }

        JSONArray partyArray = new JSONArray();
        JSONArray mtradeArray = new JSONArray();
        JSONArray pitemArray = new JSONArray();
        JSONArray staffArray = new JSONArray();
        JSONObject itemObject;
        try {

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
            // Null until a location update has been geocoded, in which case put removes the key
            // instead of storing it.
            partyObject.put(DbUtils.LATITUDE, latitude);
            partyObject.put(DbUtils.LONGTITUDE, longitude);
            partyObject.put(DbUtils.TIME, getTime());

            partyObject.put("pitem", pitemArray);
            // Products count only when they are both selected and their quantity string is not
            // "0". For example, a selected item left at "0" is dropped, while "5" is kept.
            for (int i = 0; i < itemSampleArrayList.size(); i++) {
                if (itemSampleArrayList.get(i).isSelected() && !itemSampleArrayList.get(i).getGivenQty().equalsIgnoreCase("0")) {
                    itemObject = new JSONObject();
                    itemObject.put(DbUtils.DCRPARTYCODE, partyCode);

                    itemObject.put(DbUtils.ITEMCODE, itemSampleArrayList.get(i).getItemCode());
                    itemObject.put(DbUtils.ITEMNAME, itemSampleArrayList.get(i).getItemName());

                    // Both quantity keys receive the same value entered on this screen.
                    itemObject.put("CURRENTQTY", itemSampleArrayList.get(i).getGivenQty());
                    itemObject.put("LASTUPDATEDQTY", itemSampleArrayList.get(i).getGivenQty());

                    mtradeArray.put(itemObject);
                }
            }

            partyObject.put("mtrade", mtradeArray);

            // "pitem" and "staff" are always saved empty, even when managers are marked as
            // selected.
            partyObject.put("staff", staffArray);
            partyObject.put("CALLTYPE", qualType);

            partyObject.put("REMARKS", remarks.getText().toString());
            partyArray.put(partyObject);
            // removeExistingObject runs on the new array before addPartyJsonArray appends it.
            dayWiseJsonDataSingleton.removeExistingObject(partyArray);

            dayWiseJsonDataSingleton.addPartyJsonArray(partyArray);
            // Serialises the application's whole JSON array into monthly data after the singleton
            // has been updated.
            application.setMonthlyDcrData(application.getJsonArray().toString());

        } catch (JSONException e) {
            // The failure is swallowed, so nothing is added and onClick still finishes with 1888.
            e.fillInStackTrace();
        }
    }

    /**
     * Refills the products, the managers and the remarks from any saved party in the selected day
     * whose PARTYCODE matches this one.
     */
    public void setExistingData() {

        try {
            // If any of "party", "pitem", "mtrade" or "staff" is missing, JSONException is thrown
            // and the rest of the restore is silently dropped. Every party whose code matches,
            // ignoring case, is applied.
            JSONArray partyArray = selectedDateJsonObject.getJSONArray("party");
            for (int z = 0; z < partyArray.length(); z++) {
                if (partyArray.getJSONObject(z).getString(DbUtils.PARTYCODE).equalsIgnoreCase(partyCode)) {
                    JSONObject partyObject = partyArray.getJSONObject(z);
                    JSONArray pitemArray = partyObject.getJSONArray("pitem");
                    JSONArray itemArray = partyObject.getJSONArray("mtrade");
                    JSONArray staffArray = partyObject.getJSONArray("staff");
                    // Empty arrays are skipped, so matching products and managers keep the marks
                    // they had before.
                    if (itemArray.length() > 0) {
                        setExistingGiftItemData(itemArray);
                    }
                    if (staffArray.length() > 0) {
                        setExistingStaffData(staffArray);
                    }
                    // Undoes the quote doubling applied on save, so "it''s" is shown as "it's".
                    remarks.setText(partyObject.getString("REMARKS").replaceAll("''", "'"));

                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Matching is by ITEMCODE, ignoring case, against the product list. Matches are marked with
     * their saved quantity and never cleared, and the label is rebuilt once at the end.
     */
    public void setExistingGiftItemData(JSONArray mtradeArray) {
        try {
            for (int i = 0; i < mtradeArray.length(); i++) {

                JSONObject itemObject = mtradeArray.getJSONObject(i);
                for (int j = 0; j < itemSampleArrayList.size(); j++) {
                    if (itemObject.getString(DbUtils.ITEMCODE).equalsIgnoreCase(itemSampleArrayList.get(j).getItemCode())) {
                        itemSampleArrayList.get(j).setSelected(true);
                        itemSampleArrayList.get(j).setGivenQty(itemObject.getString("CURRENTQTY"));
                    }
                }
            }
            // Rebuilds the label once, after every saved item has been applied.
            setSelectedSampleItemOnText();
        } catch (JSONException e) {
        }
    }

    /**
     * Builds the same kind of label from the gift list into sampleItemTxt, with "Select Item" when
     * nothing is selected. Because the "Select" placeholder is a list entry, it can show if it is
     * marked.
     */
    public void setSelectedGiftItemOnText() {
        stringBuilder = new StringBuilder();
        for (int i = 0; i < itemGiftArrayList.size(); i++) {
            if (itemGiftArrayList.get(i).isSelected()) {
                stringBuilder.append(itemGiftArrayList.get(i).getItemName() + " | ");
            }
        }

        // An empty builder means no gift entry is marked.
        if (stringBuilder.length() == 0) {
            sampleItemTxt.setText("Select Item");
        } else {
            String s = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            sampleItemTxt.setText(s);
        }
    }

    /**
     * Marks as selected every manager whose code matches a saved STAFFCODE, ignoring case, and
     * then rebuilds the manager label. Marks are never cleared here.
     */
    public void setExistingStaffData(JSONArray staffArray) {
        try {
            for (int i = 0; i < staffArray.length(); i++) {

                JSONObject itemObject = staffArray.getJSONObject(i);
                for (int j = 0; j < staffModelArrayList.size(); j++) {
                    // Entries saved by this activity carry an empty staff array, so for them
                    // setExistingData skips this method.
                    if (itemObject.getString(DbUtils.STAFFCODE).equalsIgnoreCase(staffModelArrayList.get(j).getMgrCode())) {
                        staffModelArrayList.get(j).setSelected(true);
                    }
                }
            }
            setSelectedMangerOnText();
        } catch (JSONException e) {
        }
    }

    /**
     * Copies joint-work choices from the manager list stored for the application's selected date.
     * Each selected manager marks every staff entry with the same code, ignoring case, and none
     * are unmarked.
     */
    public void setSelectedManagerJoint() {
        // application and staffModelArrayList must already be set, which is why onCreate calls
        // this only after both are loaded.
        ArrayList<StaffModel> mangerArrayList = selectedManagerSigleton.getMangerListHashMap(application.getSelectedDate());
        for (int i = 0; i < mangerArrayList.size(); i++) {
            if (mangerArrayList.get(i).isSelected()) {
                for (int j = 0; j < staffModelArrayList.size(); j++) {

                    if (mangerArrayList.get(i).getMgrCode().equalsIgnoreCase(staffModelArrayList.get(j).getMgrCode())) {
                        staffModelArrayList.get(j).setSelected(true);
                    }
                }
            }
        }
    }


    /**
     * Geocodes each update until an address comes back, then dismisses any progress dialog and
     * stops every stream.
     */
    @Override
    public void onLocationUpdated(Location location) {

        // Updates keep arriving until one of them produces a non-empty address or the screen is
        // destroyed. Only then are location, activity and geofencing all stopped.
        if (locationAddress.equalsIgnoreCase("")) {
            locationAddress = getAddressFromLatLng(getApplicationContext(), location.getLatitude(),
                    location.getLongitude());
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
     * Matches the request code used to launch the camera in onClick, so onActivityResult can tell
     * the photo result apart from the provider's results.
     */
    static final int request_code_Photo_capture = 300;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the provider first, so it can handle the settings check it may
        // have started.
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == request_code_Photo_capture && resultCode == Activity.RESULT_OK) {
            // Only the thumbnail is shown; setAndUpdatePartyData does not include it in the saved
            // data.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            cameraImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Activity recognition updates are received but produce no action.
     */
    @Override
    public void onActivityUpdated(DetectedActivity detectedActivity) {
    }

    /**
     * Entry into the geofence registered in startLocation produces no action.
     */
    @Override
    public void onGeofenceTransition(TransitionGeofence geofence){

    }

    /**
     * With an empty body, the system back action neither finishes the screen nor sets a result.
     */
    @Override
    public void onBackPressed() {
    }

}
