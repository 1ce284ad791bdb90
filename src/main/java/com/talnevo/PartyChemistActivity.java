/*
 * Lets the user pick the day's parties and chemists in a tabbed pager, then validates the choice
 * and moves on to the next step of the day's report. setupPartyChemistTitle fills two parallel
 * lists of fragments and titles, which the inner adapter reads directly. The save button checks
 * the "party" array of the day's JSON object held by a shared singleton, updates the monthly data
 * through the singletons and the application object, and opens the stockist, performance or
 * distance activity. For division group "2" the activity asks for fine location. Once that is
 * granted it starts SmartLocation updates, reverse-geocodes the first fix into address, state,
 * district, area and coordinates, and exposes them through getters.
 */
package com.talnevo;

import android.Manifest;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.talnevo.db.DbUtils;
import com.talnevo.fragment.SelectChemistDcrNewFragment;
import com.talnevo.fragment.SelectPartyDcrNewFragment;
import com.talnevo.model.AreaModel;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.PartyJsonArraySingleton;
import com.talnevo.model.SelectedMrSigleton;
import com.talnevo.model.SelectedTerritorySingleton;
import com.talnevo.model.StaffModel;
import com.talnevo.service.SimpleLocation;
import com.talnevo.util.Util;
import com.talnevo.util.UtilCheckTpDeviation;

import io.nlopez.smartlocation.OnActivityUpdatedListener;
import io.nlopez.smartlocation.OnGeofencingTransitionListener;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.geofencing.model.GeofenceModel;
import io.nlopez.smartlocation.geofencing.utils.TransitionGeofence;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class PartyChemistActivity extends AppCompatActivity implements ActionBar.TabListener,OnLocationUpdatedListener,
        OnActivityUpdatedListener, OnGeofencingTransitionListener {
    private ActionBar actionBar;

    private ViewPager mViewPager;

    private String[] tabs = { "Party", "Chemist" };
    /**
     * The day's JSON object from the singleton; DAYSTATUS and route are written into it in place,
     * then saved back through updateSelectedMonthDcrData.
     */
    private JSONObject selectedDateJsonObject;

    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton
            .getInstance();

    PartyJsonArraySingleton partyJsonArraySingleton= PartyJsonArraySingleton.getInstance();
    private SelectedTerritorySingleton selectedTerritorySingleton = SelectedTerritorySingleton
            .getInstance();
    private SelectedMrSigleton selectedMrSigleton=SelectedMrSigleton.getInstance();
    private ArrayList<AreaModel> areaModelArrayList;
    private ArrayList<StaffModel> staffModelMRArrayList;

    private MankindApplication application;

    private RelativeLayout backBtn;
    private FloatingActionButton saveAndNext;
    public TextView divisionNametxt;
    TextView totalSelectedPartyCountTxt;
    private ProgressDialog progressDialog;

    private UtilCheckTpDeviation utilCheckTpDeviation;

    /**
     * Kept parallel to fragmentTitleList: index i in both lists describes the same tab. getItem
     * reads this list while getCount and getPageTitle read the other, so both must stay the same
     * length.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();
    private ArrayList<String> fragmentTitleList = new ArrayList<String>();

    /**
     * An empty string means no address has been resolved yet; onLocationUpdated keeps trying to
     * geocode while locationAddress is empty.
     */
    String locationAddress = "",state="",dist="",area="";
    TabLayout tabLayout;
    /**
     * Boxed values stay null until getAddressFromLatLng first runs, so getLatitude and
     * getLongitude can return null.
     */
    Double latitude, longitude;
     private SimpleLocation mLocation;

    ProgressDialog progressDialog2;
    TextView versionTxt;

    /**
     * Non-null only after startLocation has run; onDestroy and onActivityResult use that to decide
     * whether location work is active.
     */
    private LocationGooglePlayServicesProvider provider;
    /**
     * Set when the second request is sent, so a denial prompts at most once more.
     */
    private boolean locationPermissionAskedAgain = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_chemist_dcr);
        selectedDateJsonObject = dayWiseJsonDataSingleton.getJsonObject();
        application = (MankindApplication) getApplicationContext();

        // Must run before the adapter is created below, because the adapter reads the lists this
        // call replaces.
        setupPartyChemistTitle();
        // Both lists are looked up by the application's selected date.
        areaModelArrayList = selectedTerritorySingleton
                .getTerritoryListHashMap(application.getSelectedDate());

        staffModelMRArrayList = selectedMrSigleton.getMrListHashMap(application.getSelectedDate());



        utilCheckTpDeviation = new UtilCheckTpDeviation(application,
                PartyChemistActivity.this);
        divisionNametxt = (TextView) findViewById(R.id.division_name_prd);
        totalSelectedPartyCountTxt = (TextView) findViewById(R.id.total_number_of_selected_party);
        backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        saveAndNext = (FloatingActionButton) findViewById(R.id.save_and_next);
         mViewPager = (ViewPager) findViewById(R.id.party_chemist_container);
        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(tabsPagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab labels come from the adapter's getPageTitle, that is, from fragmentTitleList.
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.getAdapter().notifyDataSetChanged();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        saveAndNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {
                    // Becomes true as soon as one selected entry has a PARTYTYPE other than "4".
                    // Example: types [4, 4] leave it false; [4, 1] set it true.
                    boolean isvalide = false;
                    JSONArray partyJsonArray = selectedDateJsonObject
                            .getJSONArray("party");
                    for (int i = 0; i < partyJsonArray.length(); i++) {
                        JSONObject jsonObject = partyJsonArray.getJSONObject(i);
                        if (!jsonObject.getString(DbUtils.PARTYTYPE)
                                .equalsIgnoreCase("4")) {
                            isvalide = true;
                            break;

                        }
                    }

                    // Activity code "11" needs no entry other than type "4" (an empty array
                    // passes), while every other code needs at least one. Example: code "11" with
                    // types [4] proceeds, and code "11" with [1] shows the dialog. A missing
                    // "party" key throws JSONException and shows the same dialog.
                    if ((isvalide && !application.getActivityCode().equalsIgnoreCase("11"))
                            || (!isvalide && application.getActivityCode()
                            .equalsIgnoreCase("11"))) {
                        // Managers drop parties outside the selected territories, store the whole
                        // month array as a string and refresh the status. Division group "2" then
                        // goes to the stockist screen, and any other group goes to the performance
                        // screen.
                        if (application.getDesigType().equalsIgnoreCase("MGR")) {

                            dayWiseJsonDataSingleton
                                    .removeNonTerritoryPartyData(areaModelArrayList);

                            application
                                    .setMonthlyDcrData(application.getJsonArray()
                                            .toString());

                            dayWiseJsonDataSingleton
                                    .updateMonthlyDcrStatus(application);

                            if (application.getDivGroupType().equalsIgnoreCase(
                                    "2")) {
                                Intent intent = new Intent(getApplicationContext(),
                                        StockistForManagerActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getApplicationContext(),
                                        PerformanceActivity.class);
                                startActivity(intent);
                            }
                        }
                        else {
                            dayWiseJsonDataSingleton
                                    .removeNonTerritoryPartyData(areaModelArrayList);
                            dayWiseJsonDataSingleton
                                    .updateMonthlyDcrStatus(application);

                            // A home-working day is marked with DAYSTATUS 10 and a zero-distance
                            // route from headquarters to headquarters. It is saved to the monthly
                            // data, and the day is recorded as the last report date in both the
                            // login model and the database.
                            if (dayWiseJsonDataSingleton.isHomeWorking(application.getLoginModel().getHqCode())) {


                                selectedDateJsonObject.put("DAYSTATUS", 10);
                                setRouteHomeWork();

                                dayWiseJsonDataSingleton.updateSelectedMonthDcrData(
                                        application, selectedDateJsonObject);

                                application
                                        .setMonthlyDcrData(application
                                                .getJsonArray().toString());

                                application.getLoginModel().setLastDcrDate(application.getSelectedDate());
                                application.getDatabaseHelper().updateLastDcr(application.getSelectedDate());

                                // Only a transit value other than 2 passes the IsHome flag to the
                                // distance screen; with 2 it opens without that extra.
                                if (application.getTransitValue() != 2) {
                                    Intent intent = new Intent(getApplicationContext(),
                                            CalculateDistanceActivity.class);
                                    intent.putExtra("IsHome", true);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getApplicationContext(),
                                            CalculateDistanceActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(getApplicationContext(),
                                        CalculateDistanceActivity.class);

                                startActivity(intent);
                            }
                        }
                    } else {
                        Util.displayDialog(PartyChemistActivity.this,
                                "Please select atleast one party in case of working");
                    }

                } catch (JSONException e) {
                    Util.displayDialog(PartyChemistActivity.this,
                            "Please select atleast one party in case of working");
                }
            }
        });
        mViewPager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Position 0 is treated as the party tab and any other position as the
                        // chemist tab, matching the two-tab order built in setupPartyChemistTitle.
                        // Each fragment then refreshes the selected-count text.
                        if(position == 0){
                            SelectPartyDcrNewFragment fragment = (SelectPartyDcrNewFragment)fragmentArrayList.get(position);
                            fragment.setTotalSelectedPartyCount();
                        }
                        else{
                            SelectChemistDcrNewFragment fragment = (SelectChemistDcrNewFragment)fragmentArrayList.get(position);
                            fragment.setTotalSelectedPartyCount();
                        }

                    }
                });
        // Division group 2 keeps the visit location on the party, so location updates start once
        // the permission is answered.
        if (application.getDivGroupType().equalsIgnoreCase("2")) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
    }

    /**
     * Builds one of three tab sets. Activity code "11" gets Chemist only. Otherwise the skip-order
     * flag or division group "2" gets Party only, and every other case gets Party followed by
     * Chemist. New lists are created, so an adapter already bound to the old lists would not see
     * the change.
     */
    public void setupPartyChemistTitle() {
        fragmentArrayList = new ArrayList<Fragment>();
        fragmentTitleList = new ArrayList<String>();
        if (application.getActivityCode().equalsIgnoreCase("11")) {
            fragmentArrayList.add(new SelectChemistDcrNewFragment());
            fragmentTitleList.add("Chemist");
        } else {
            if(application.getLoginModel().getSkipOrder()){
                fragmentArrayList.add(new SelectPartyDcrNewFragment());
                fragmentTitleList.add("Party");
            }else {
                if (application.getDivGroupType().equalsIgnoreCase("2")) {
                    fragmentArrayList.add(new SelectPartyDcrNewFragment());
                    fragmentTitleList.add("Party");
                } else {
                    fragmentArrayList.add(new SelectPartyDcrNewFragment());
                    fragmentArrayList.add(new SelectChemistDcrNewFragment());
                    fragmentTitleList.add("Party");
                    fragmentTitleList.add("Chemist");
                }
            }
        }
    }

    /**
     * Replaces any existing route with one leg: sequence 0, no stay, from and to the headquarters
     * code, distance 0. If a put fails, the exception is swallowed and the route may be left
     * unchanged.
     */
    public void setRouteHomeWork(){
        try {
            JSONArray routeArray = new JSONArray();
            JSONObject routeJsonObj = new JSONObject();
            routeJsonObj.put("SEQNO", 0);
            routeJsonObj.put("STAY", "");
            routeJsonObj.put("FROMSTN", application.getLoginModel().getHqCode());
            routeJsonObj.put("TOSTN", application.getLoginModel().getHqCode());
            routeJsonObj.put("DISTANCE", 0);
            routeArray.put(routeJsonObj);
            selectedDateJsonObject.put("route", routeArray);
        } catch (JSONException e) {

        }
    }

    /**
     * Example: 3 selected out of 12 shows "3/12".
     */
    public void setTotalSelectedPartyCountTxt(int selctedPartyCount,int totalpartyCount){
        totalSelectedPartyCountTxt.setText(String.valueOf(selctedPartyCount)+"/"+String.valueOf(totalpartyCount));

    }

    /**
     * setCheckLocationSettings(true) lets the provider ask the user to change location settings,
     * and that answer comes back through onActivityResult. The activity-recognition and geofence
     * callbacks registered here have empty bodies in this class.
     */
    private void startLocation(){
        // 1. get an instance of the LocationProvider
        provider = new  LocationGooglePlayServicesProvider();
        provider.setCheckLocationSettings(true);

        // 2. Prepare the SmartLocation builder
        SmartLocation smartLocation = new SmartLocation.Builder(this).logging(true).build();

        // 3. start getting updates
        smartLocation.location(provider).start(this);
        smartLocation.activity().start(this);

        // 4. create some geofences
        GeofenceModel mestalla = new GeofenceModel.Builder("1").setTransition(Geofence.GEOFENCE_TRANSITION_ENTER).setLatitude(39.47453120000001).setLongitude(-0.358065799999963).setRadius(500).build();
        smartLocation.geofencing().add(mestalla).start(this);


    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 1 is used only for the fine-location request in this class; a grant starts
        // location updates immediately.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(),"Permission granted",Toast.LENGTH_SHORT).show();
                    startLocation();
                } else {
                    // Ask for the location permission again
                    Toast.makeText(getApplicationContext(),"Permission denied",Toast.LENGTH_SHORT).show();
                    // The first denial asks once more with the same request code, so the next
                    // answer returns to this method.
                    if (!locationPermissionAskedAgain) {
                        locationPermissionAskedAgain = true;
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                1);
                    }

                }
                return;
            }
        }
    }

    /**
     * Gets fresh SmartLocation handles through with(this) and stops location, activity and
     * geofencing updates; this runs after the first address is found and again on destroy.
     */
    private void stopLocation(){
        SmartLocation.with(this).location().stop();
        SmartLocation.with(this).activity().stop();

        //Clear previous geofences
        SmartLocation.with(this).geofencing().stop();
    }

    @Override
    protected void onDestroy() {
        // Stopping is skipped when startLocation never ran, for example when the permission was
        // denied or the division group is not "2".
        if (provider != null) {
            stopLocation();
        }
        super.onDestroy();
    }




    @Override
    public void onActivityUpdated(DetectedActivity detectedActivity) {

    }

    @Override
    public void onGeofenceTransition(TransitionGeofence transitionGeofence) {

    }

    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            return fragmentArrayList.get(index);
        }

        @Override
        public int getCount() {
            return fragmentTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitleList.get(position);
        }

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab,
                                android.app.FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab,
                                android.app.FragmentTransaction fragmentTransaction) {

    }

    /**
     * While no address has been found, each fix is geocoded, and an empty result leaves updates
     * running for the next fix. Once an address exists, the progress dialog is dismissed if it is
     * showing and updates stop.
     */
    @Override
    public void onLocationUpdated(Location location) {


        if(locationAddress.equalsIgnoreCase("")) {
            locationAddress = getAddressFromLatLng(getApplicationContext(), location.getLatitude(), location.getLongitude());
            if (!locationAddress.equalsIgnoreCase("")) {
                if (progressDialog2 != null && progressDialog2.isShowing())
                    progressDialog2.dismiss();

                stopLocation();
            }
        }
        else {
            if (progressDialog2 != null && progressDialog2.isShowing())
                progressDialog2.dismiss();
            stopLocation();
        }
    }

    /**
     * The coordinates are stored before the lookup, so the getters have them even when geocoding
     * fails. Only the first of at most one result is read. An empty result list or a geocoder
     * error is caught and returns "", and state, dist and area then keep their earlier values.
     */
    public String getAddressFromLatLng(Context context,double lat,double lng) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());



        String address = "";
        try {
            latitude = lat;
            longitude = lng;
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            state = addresses.get(0).getAdminArea();
            dist = addresses.get(0).getSubAdminArea();
            area = addresses.get(0).getLocality();
            address = addresses.get(0).getAddressLine(0);


        } catch (Exception e) {
            e.printStackTrace();// getFromLocation() may sometimes fail
        }

        return address;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // forward onActivityResult() to the provider
        if(provider != null) {
            // Forwards the result of the location-settings prompt started by the provider.
            provider.onActivityResult(requestCode, resultCode, data);


        }
    }

    /**
     * Returns "" until a fix has been geocoded successfully.
     */
    public String getLocationAddress(){
        return  locationAddress;
    }

    public String getState(){
        return state;
    }
    public String getDist(){
        return dist;
    }
    public String getArea(){
        return area;
    }
    public Double getLatitude(){
        return latitude;
    }
    public Double getLongitude(){
        return longitude;
    }


}
