/*
 * Lets the user build one day's travel route, choose a stay or meeting station and a remark, fetch
 * leg distances from a web service, and save the route into the selected day's JSON object.
 * onCreate reads that day object from singletons and starts GetRouteTask. GetRouteTask posts
 * jsonArrayOfGetRoute and fills a drag-reorderable station list. The calculate button runs
 * GetDistanceMasterTask, which posts the legs built by prepareJsonForPost from that ordered list
 * and the picked station. Saving turns the returned distance list into the day's route, so
 * distances must be fetched first unless the screen was opened in home mode. Activity type code 12
 * switches the screen into meeting-station mode.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.adapter.Adapter;
import com.talnevo.adapter.DistanceAdapter;
import com.talnevo.adapter.MeetingHqAdapter;
import com.talnevo.adapter.RemarksAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.AreaModel;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.DayWiseTpDataSingleton;
import com.talnevo.model.DistanceModel;
import com.talnevo.model.MeetingHqModel;
import com.talnevo.model.RemarksModel;
import com.talnevo.model.SelectedTerritorySingleton;
import com.talnevo.util.Util;
import com.talnevo.util.UtilCheckTpDeviation;
import com.talnevo.views.CustomListView;
import com.talnevo.webservice.WSDistance;
import com.talnevo.webservice.WSGetRoute;
import com.talnevo.webservice.WSRemarks;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalculateDistanceActivity extends Activity {
    /**
     * Cast from the application context in onCreate; supplies the database helper, selected date,
     * activity codes, login HQ and the monthly JSON array.
     */
    MankindApplication application;
    /**
     * The selected day's object from DayWiseJsonDataSingleton. It is read for FROMHQCODE,
     * FROMHQNAME, HQTYPE and DCRDAYCODE, and on save it receives DAYSTATUS, REMARKCODE and route.
     */
    private JSONObject selectedDateJsonObject;
    private ListView distancelistview;
    /**
     * Holds the route stations; its drag callbacks swap entries in areaModelSelectedArrayList, so
     * the on-screen order is the order prepareJsonForPost walks.
     */
    private CustomListView stationlistview;
    RelativeLayout selectNightStay;
    RelativeLayout selectRemark;
    /**
     * Shows the picked station; the calculate button compares this text with the placeholder
     * strings to tell whether a station was chosen.
     */
    private TextView selectedNightStayHq;
    private TextView selectRemarkTxt;
    private TextView nightStayHeaderTxt;
    private TextView fromStationTxt;
    private FloatingActionButton saveAndNextBtn;
    private CheckBox returnToHomeCheckbox;
    private Button distanceCalculateBtn;
    private CardView calculatedDistanceCardview;
    private CardView stationListCardview;
    private CardView returnToHomeCardview;
    private CardView nightStayCardView;
    private SelectedTerritorySingleton selectedTerritorySingleton = SelectedTerritorySingleton.getInstance();
    /**
     * Every territory area for the selected date; entries flagged selected feed both the route
     * request and the station picker.
     */
    private ArrayList<AreaModel> areaModelArrayList = new ArrayList<>();
    /**
     * Ordered route stations. GetRouteTask replaces this with the service result, and dragging
     * reorders it; legs are chained in this order.
     */
    private ArrayList<AreaModel> areaModelSelectedArrayList = new ArrayList<>();
    /**
     * Stays null until GetDistanceMasterTask succeeds; updateExistingJsonObject catches the
     * NullPointerException this causes and asks the user to calculate distance.
     */
    private ArrayList<DistanceModel> distanceModelArrayList;
    /**
     * Picker rows: a placeholder first, then the from station and selected areas not found in the
     * database HQ list, then that whole database list.
     */
    private ArrayList<MeetingHqModel> meetingHqModelArrayList = new ArrayList<>();
    private ArrayList<MeetingHqModel> meetingHqModelArrayListTemp = new ArrayList<>();
    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();
    /**
     * Set only by picking a row in the station dialog; an empty code is how prepareJsonForPost
     * knows no station was picked.
     */
    private String nightStayHqCode = "", nightStayHqname = "";
    private ArrayList<RemarksModel> remarksModelArrayList;
    /**
     * Set from the remarks dialog; saving is refused while this is empty.
     */
    private String remarCode = "";
    private DatabaseHelper databaseHelper;
    /**
     * One field serves all three tasks: each onPreExecute assigns a new dialog here, and each
     * onPostExecute dismisses whatever it holds at that moment.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds only the most recently started task, which is the one onDestroy cancels.
     */
    private AsyncTask<Void, Void, Void> task;
    private DayWiseTpDataSingleton dayWiseTpDataSingleton = DayWiseTpDataSingleton.getInstance();
    private JSONObject tpSelectedDate;
    private ArrayList<String> workWithCodesList = new ArrayList<>();
    private ArrayList<String> hqCodesList = new ArrayList<>();
    private UtilCheckTpDeviation utilCheckTpDeviation;
    /**
     * Read from the "IsHome" intent extra; when true, the route, distance and stay controls are
     * hidden and saving writes no route.
     */
    private boolean isHome = false;
    private String fromHqCode = "";

    RelativeLayout homeBtn,backBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_distance_dcr);
        application = (MankindApplication) getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
        // Both day objects come from process-wide singletons rather than the intent, so they are
        // expected to be filled before this activity starts.
        selectedDateJsonObject = dayWiseJsonDataSingleton.getJsonObject();
        tpSelectedDate = dayWiseTpDataSingleton.getJsonObject();
        // Remarks cached in the database; an empty list makes the remark row download them instead
        // of opening the picker.
        remarksModelArrayList = databaseHelper.getRemarkList();
        utilCheckTpDeviation = new UtilCheckTpDeviation(application, CalculateDistanceActivity.this);
        // A missing extra yields false, which shows the full route flow.
        try {
            isHome = getIntent().getBooleanExtra("IsHome", false);
        } catch (Exception e) {
        }
        distancelistview = (ListView) findViewById(R.id.distance_listview);
        stationlistview = (CustomListView) findViewById(R.id.station_listview);
        selectNightStay = (RelativeLayout) findViewById(R.id.select_night_stay_rel);
        selectRemark = (RelativeLayout) findViewById(R.id.remark_rel);
        selectedNightStayHq = (TextView) findViewById(R.id.selected_night_stay);
        selectRemarkTxt = (TextView) findViewById(R.id.selected_remarks);
        nightStayHeaderTxt = (TextView) findViewById(R.id.night_stay_header);

        fromStationTxt = (TextView) findViewById(R.id.from_station_route_cal_txt);

        distanceCalculateBtn = (Button) findViewById(R.id.get_distance_cal_btn);
        calculatedDistanceCardview = (CardView) findViewById(R.id.distance_calculation_cardview);
        stationListCardview = (CardView) findViewById(R.id.station_list_cardview);
        returnToHomeCardview = (CardView) findViewById(R.id.return_to_home_cardview);
        nightStayCardView = (CardView) findViewById(R.id.night_stay_carview);
        saveAndNextBtn = (FloatingActionButton) findViewById(R.id.save_and_next);
        returnToHomeCheckbox = (CheckBox) findViewById(R.id.return_to_home_check);
        backBtn = findViewById(R.id.back_btn);
        homeBtn = findViewById(R.id.home_btn);
        // Must follow the view binding above, since it writes into fromStationTxt.
        setFromStationCode();

        try {
            // A failure here leaves areaModelArrayList empty, so the route request then carries
            // only the from station.
            areaModelArrayList.addAll(selectedTerritorySingleton.getTerritoryListHashMap(application.getSelectedDate()));

        } catch (Exception e) {

        }
        // The route fetch starts immediately; its result replaces areaModelSelectedArrayList and
        // fills the station list.
        task = new GetRouteTask().execute();

        // Must run after areaModelArrayList is filled, because it reads the selected flags of
        // those areas.
        setMeetingStationList();


        selectNightStay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActivityDialog();
            }
        });

        selectRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cached remarks open the picker directly. Otherwise RemarkTask downloads them and
                // opens the picker on success; with no connection, the tap does nothing.
                if (remarksModelArrayList.size() > 0)
                    showRemarksDialog();
                else {
                    if (Util.isInternetAvailable(CalculateDistanceActivity.this)) {
                        task = new RemarkTask().execute();
                    }
                }

            }
        });


        distanceCalculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In meeting mode (type 12), a station is required whichever placeholder is
                // showing. In other modes, a stay station is required only when the activity code
                // is "22". Without one, the request still goes out, and prepareJsonForPost routes
                // the day back to the login HQ.
                if (application.getActivityTypeCode() == 12) {
                    if (selectedNightStayHq.getText().toString().equalsIgnoreCase("Select Meeting Station")
                            || selectedNightStayHq.getText().toString().equalsIgnoreCase("Select Stay Station")) {
                        Util.displayDialog(CalculateDistanceActivity.this, "Please Select Meeting Station");
                    } else {
                        if (Util.isInternetAvailable(getApplicationContext())) {
                            task = new GetDistanceMasterTask().execute();
                        } else {
                            Util.displayDialog(CalculateDistanceActivity.this, "Please Check Internet Connection");
                        }
                    }
                } else {
                    if (selectedNightStayHq.getText().toString().equalsIgnoreCase("Select Stay Station")
                            &&
                            application.getActivityCode().equalsIgnoreCase("22")) {
                        Util.displayDialog(CalculateDistanceActivity.this, "Please Select Stay Station");
                    } else {
                        if (Util.isInternetAvailable(getApplicationContext())) {
                            task = new GetDistanceMasterTask().execute();
                        } else {
                            Util.displayDialog(CalculateDistanceActivity.this, "Please Check Internet Connection");
                        }
                    }
                }

            }
        });


        saveAndNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remark and distance checks happen inside updateExistingJsonObject.
                updateExistingJsonObject();
            }
        });


        // Meeting mode hides the reorderable list and shows the return-to-home checkbox. The
        // placeholder text set here is one of the strings the calculate button tests.
        if (application.getActivityTypeCode() == 12) {
            stationListCardview.setVisibility(View.GONE);
            returnToHomeCardview.setVisibility(View.VISIBLE);
            nightStayHeaderTxt.setText("Meeting Station");
            selectedNightStayHq.setText("Select Meeting Station");
        } else {
            stationListCardview.setVisibility(View.VISIBLE);
            returnToHomeCardview.setVisibility(View.GONE);
            nightStayHeaderTxt.setText("Night Stay");
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                // Clears the task stack so MainActivity becomes the only screen.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish();
            }
        });


        // Runs after the mode switch above, so home mode hides the station list even where that
        // switch made it visible.
        if (isHome) {
            calculatedDistanceCardview.setVisibility(View.GONE);
            stationListCardview.setVisibility(View.GONE);
            nightStayCardView.setVisibility(View.GONE);
            distanceCalculateBtn.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            // cancel(false) lets a running doInBackground finish but stops onPostExecute from
            // running, so no dialog or list update touches the destroyed activity.
            task.cancel(false);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Appends each selected area except the from station, in territory order. The list is not
     * cleared first, so a second call adds the same areas again; a missing FROMHQCODE ends the
     * loop through the caught JSONException.
     */
    public void setSelectedAreaDefault() {


        try {
            for (int i = 0; i < areaModelArrayList.size(); i++) {
                if (areaModelArrayList.get(i).isSelected() && !areaModelArrayList.get(i).getHqCode().equalsIgnoreCase(selectedDateJsonObject.getString("FROMHQCODE"))) {
                    areaModelSelectedArrayList.add(areaModelArrayList.get(i));
                }

            }
        } catch (JSONException e) {
        }
    }


    /**
     * Opens the station picker over meetingHqModelArrayList, with a search box that filters the
     * adapter as the user types.
     */
    private void showActivityDialog() {


        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                CalculateDistanceActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.dialog_select_activity_dcr, null);
        alertDialog2.setView(convertView);
        final AlertDialog dialog = alertDialog2.create();
        ListView lv = (ListView) convertView.findViewById(R.id.activity_list_view);
        TextView night_stay_header = convertView.findViewById(R.id.night_stay_header);
        // The dialog title follows the same type-12 mode switch as the main screen.
        if (application.getActivityTypeCode() == 12) {
            night_stay_header.setText("Select Meeting Station");
        } else {
            night_stay_header.setText("Select Stay Station");
        }
        RelativeLayout closeActivityDialogRel = (RelativeLayout) convertView.findViewById(R.id.close_activity_dialog);
        final EditText edSearchActivity = (EditText) convertView.findViewById(R.id.search_activity_dcr_ed);
        final MeetingHqAdapter adapter = new MeetingHqAdapter(getApplicationContext(), meetingHqModelArrayList);

        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the picked code and name for prepareJsonForPost. The filter is reset
                // before dismissing so the next opening starts unfiltered.
                selectedNightStayHq.setText(meetingHqModelArrayList.get(i).getHqName());

                nightStayHqCode = meetingHqModelArrayList.get(i).getHqCode();
                nightStayHqname = meetingHqModelArrayList.get(i).getHqName();
                adapter.filter("");
                dialog.dismiss();
            }
        });

        edSearchActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The query is lower-cased in the default locale before filtering; the matching
                // itself is left to the adapter.
                String text = edSearchActivity.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });

        closeActivityDialogRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without a pick also resets the filter and leaves the previous selection
                // unchanged.
                adapter.filter("");
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Reuses the station picker layout with a new title. Picking a row stores its code in
     * remarCode, which is what allows saving.
     */
    private void showRemarksDialog() {


        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                CalculateDistanceActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.dialog_select_activity_dcr, null);
        alertDialog2.setView(convertView);
        final AlertDialog dialog = alertDialog2.create();
        ListView lv = (ListView) convertView.findViewById(R.id.activity_list_view);
        TextView night_stay_header = convertView.findViewById(R.id.night_stay_header);
        night_stay_header.setText("Expense Additional Remarks");
        RelativeLayout closeActivityDialogRel = (RelativeLayout) convertView.findViewById(R.id.close_activity_dialog);
        final EditText edSearchActivity = (EditText) convertView.findViewById(R.id.search_activity_dcr_ed);
        final RemarksAdapter adapter = new RemarksAdapter(getApplicationContext(), remarksModelArrayList);

        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectRemarkTxt.setText(remarksModelArrayList.get(i).getRemarkName());

                remarCode = remarksModelArrayList.get(i).getRemarkCode();
                // The filter is reset so the next opening lists every remark.
                adapter.filter("");
                dialog.dismiss();
            }
        });

        edSearchActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = edSearchActivity.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });

        closeActivityDialogRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.filter("");
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Returns the legs to post to the distance service as a JSON array string. Each leg carries
     * DCRDAYCODE, from/to codes and names, a STAY flag, and SEQNO and DISTANCE set to 0.
     */
    public String prepareJsonForPost() {
        JSONArray jarray = new JSONArray();
        try {


            boolean stay = false;

            // True whenever the picked code differs from the login HQ, including when nothing was
            // picked and the code is empty.
            if (!nightStayHqCode.equalsIgnoreCase(application.getLoginModel().getHqCode())) {

                stay = true;
            } else {

                stay = false;
            }

            // Running start point, advanced to each route station in turn so the legs chain.
            String fromStationcode = selectedDateJsonObject.getString("FROMHQCODE");
            String fromStationName = selectedDateJsonObject.getString("FROMHQNAME");
            int loop = 0;


            // Non-meeting mode chains from station → each route station → stay station, or the
            // login HQ when none is picked. Example: from A, stations B and C, stay D gives A-B,
            // B-C, C-D, with STAY 1 on the last leg if D is not the login HQ. With no stay
            // station, the legs are A-B, B-C, C-H.
            if (application.getActivityTypeCode() != 12) {

                if (areaModelSelectedArrayList.size() > 0) {


                    for (int i = 0; i < areaModelSelectedArrayList.size(); i++) {

                        JSONObject daywise_json_object = new JSONObject();
                        daywise_json_object.put("DCRDAYCODE", selectedDateJsonObject.getString("DCRDAYCODE"));
                        daywise_json_object.put("FROMSTN", fromStationcode);
                        daywise_json_object.put("FROMSTNNAME", fromStationName);
                        daywise_json_object.put("TOSTN", areaModelSelectedArrayList.get(i).getHqCode());
                        daywise_json_object.put("TOSTNNAME", areaModelSelectedArrayList.get(i).getHqName());
                        daywise_json_object.put("STAY", 0);
                        daywise_json_object.put("SEQNO",0);
                        daywise_json_object.put("DISTANCE", 0);
                        jarray.put(daywise_json_object);

                        fromStationcode = areaModelSelectedArrayList.get(i).getHqCode();
                        fromStationName = areaModelSelectedArrayList.get(i).getHqName();
                        // Ends as the last index, so the closing leg starts at the last route
                        // station, the same station fromStationcode holds by then.
                        loop = i;
                    }

                    if (!nightStayHqCode.equalsIgnoreCase("")) {
                        JSONObject daywise_json_object = new JSONObject();
                        daywise_json_object.put("DCRDAYCODE", selectedDateJsonObject.getString("DCRDAYCODE"));
                        daywise_json_object.put("FROMSTN", areaModelSelectedArrayList.get(loop).getHqCode());
                        daywise_json_object.put("FROMSTNNAME", areaModelSelectedArrayList.get(loop).getHqName());
                        daywise_json_object.put("TOSTN", nightStayHqCode);
                        daywise_json_object.put("TOSTNNAME", nightStayHqname);
                        daywise_json_object.put("STAY", stay ? 1 : 0);
                        daywise_json_object.put("SEQNO", 0);
                        daywise_json_object.put("DISTANCE", 0);

                        jarray.put(daywise_json_object);
                    } else {
                        JSONObject daywise_json_object = new JSONObject();
                        daywise_json_object.put("DCRDAYCODE", selectedDateJsonObject.getString("DCRDAYCODE"));
                        daywise_json_object.put("FROMSTN", fromStationcode);
                        daywise_json_object.put("FROMSTNNAME", fromStationName);
                        daywise_json_object.put("TOSTN", application.getLoginModel().getHqCode());
                        daywise_json_object.put("TOSTNNAME", application.getLoginModel().getHqName());
                        daywise_json_object.put("STAY", 0);
                        daywise_json_object.put("SEQNO", 0);
                        daywise_json_object.put("DISTANCE", 0);
                        jarray.put(daywise_json_object);
                    }
                } else {
                    // With no route stations, the day is a single leg from the from station to the
                    // stay station, or to the login HQ.
                    if (!nightStayHqCode.equalsIgnoreCase("")) {

                        JSONObject daywise_json_object = new JSONObject();
                        daywise_json_object.put("DCRDAYCODE", selectedDateJsonObject.getString("DCRDAYCODE"));
                        daywise_json_object.put("FROMSTN", selectedDateJsonObject.getString("FROMHQCODE"));
                        daywise_json_object.put("FROMSTNNAME", selectedDateJsonObject.getString("FROMHQNAME"));
                        daywise_json_object.put("TOSTN", nightStayHqCode);
                        daywise_json_object.put("TOSTNNAME", nightStayHqname);
                        daywise_json_object.put("STAY", stay ? 1 : 0);
                        daywise_json_object.put("SEQNO", 0);
                        daywise_json_object.put("DISTANCE", 0);

                        jarray.put(daywise_json_object);

                    } else {
                        JSONObject daywise_json_object = new JSONObject();
                        daywise_json_object.put("DCRDAYCODE", selectedDateJsonObject.getString("DCRDAYCODE"));
                        daywise_json_object.put("FROMSTN", selectedDateJsonObject.getString("FROMHQCODE"));
                        daywise_json_object.put("FROMSTNNAME", selectedDateJsonObject.getString("FROMHQNAME"));
                        daywise_json_object.put("TOSTN", application.getLoginModel().getHqCode());
                        daywise_json_object.put("TOSTNNAME", application.getLoginModel().getHqName());
                        daywise_json_object.put("STAY", 0);
                        daywise_json_object.put("SEQNO", 0);
                        daywise_json_object.put("DISTANCE", 0);
                        jarray.put(daywise_json_object);

                    }

                }


            } else {

                // Meeting mode with return checked: from A to meeting station M with STAY 0, then
                // M back to login HQ H. If M equals H, only A-M is sent.
                if (returnToHomeCheckbox.isChecked()) {
                    JSONObject daywise_json_object = new JSONObject();
                    daywise_json_object.put("DCRDAYCODE", selectedDateJsonObject.getString("DCRDAYCODE"));
                    daywise_json_object.put("FROMSTN", selectedDateJsonObject.getString("FROMHQCODE"));
                    daywise_json_object.put("FROMSTNNAME", selectedDateJsonObject.getString("FROMHQNAME"));
                    daywise_json_object.put("TOSTN", nightStayHqCode);
                    daywise_json_object.put("TOSTNNAME", nightStayHqname);
                    daywise_json_object.put("STAY", 0);
                    daywise_json_object.put("SEQNO", 0);
                    daywise_json_object.put("DISTANCE", 0);
                    jarray.put(daywise_json_object);
                    JSONObject daywise_json_object2 = new JSONObject();
                    daywise_json_object2.put("DCRDAYCODE", selectedDateJsonObject.getString("DCRDAYCODE"));
                    daywise_json_object2.put("FROMSTN", nightStayHqCode);
                    daywise_json_object2.put("FROMSTNNAME", nightStayHqname);
                    daywise_json_object2.put("TOSTN", application.getLoginModel().getHqCode());
                    daywise_json_object2.put("TOSTNNAME", application.getLoginModel().getHqName());
                    daywise_json_object2.put("STAY", 0);
                    daywise_json_object2.put("SEQNO", 0);
                    daywise_json_object2.put("DISTANCE", 0);
                    if (!nightStayHqCode.equalsIgnoreCase(application.getLoginModel().getHqCode())) {
                        jarray.put(daywise_json_object2);
                    }
                } else {
                    // Unchecked: a single leg A-M, flagged STAY 1 when M is not the login HQ.
                    JSONObject daywise_json_object = new JSONObject();
                    daywise_json_object.put("DCRDAYCODE", selectedDateJsonObject.getString("DCRDAYCODE"));
                    daywise_json_object.put("FROMSTN", selectedDateJsonObject.getString("FROMHQCODE"));
                    daywise_json_object.put("FROMSTNNAME", selectedDateJsonObject.getString("FROMHQNAME"));
                    daywise_json_object.put("TOSTN", nightStayHqCode);
                    daywise_json_object.put("TOSTNNAME", nightStayHqname);
                    daywise_json_object.put("STAY", stay ? 1 : 0);
                    daywise_json_object.put("SEQNO", 0);
                    daywise_json_object.put("DISTANCE", 0);
                    jarray.put(daywise_json_object);

                }
            }
        } catch (JSONException e) {
        }

        return jarray.toString();
    }

    /**
     * Shows the from-station name and records its code. Missing keys leave both unchanged.
     */
    public void setFromStationCode() {
        AreaModel areaModelTemp = new AreaModel();

        try {
            fromStationTxt.setText(selectedDateJsonObject.getString("FROMHQNAME"));
            fromHqCode = selectedDateJsonObject.getString("FROMHQCODE");
        } catch (JSONException e) {
        }
    }


    /**
     * Saves the day. Nothing proceeds without a remark. In route mode, the distance list becomes
     * the day's route, the status is set to 10, and the next day's start station and last saved
     * date are updated. A tour-plan deviation check then either shows the reason dialog or returns
     * to the monthly screen.
     */
    public void updateExistingJsonObject() {
        if (!remarCode.equalsIgnoreCase("")) {

            if (!isHome) {
                try {
                    JSONArray jarray = new JSONArray();
                    for (int i = 0; i < distanceModelArrayList.size(); i++) {
                        JSONObject daywise_json_object = new JSONObject();
                        // SEQNO is the position in the list the service returned, not the drag
                        // order.
                        daywise_json_object.put("SEQNO", i);
                        daywise_json_object.put("STAY", distanceModelArrayList.get(i).getStayStation());
                        daywise_json_object.put("FROMSTN",distanceModelArrayList.get(i).getFromStnCode());
                        daywise_json_object.put("TOSTN", distanceModelArrayList.get(i).getToStationCode());
                        daywise_json_object.put("DISTANCE", distanceModelArrayList.get(i).getDistance());
                        jarray.put(daywise_json_object);

                    }

                    // Status 10 is written into the day object before it is handed to the
                    // singleton, so the stored copy carries it.
                    selectedDateJsonObject.put("DAYSTATUS", 10);
                    selectedDateJsonObject.put("REMARKCODE", remarCode);
                    selectedDateJsonObject.put("route", jarray);
                    dayWiseJsonDataSingleton.updateSelectedMonthDcrData(application, selectedDateJsonObject);


                    application.getJsonArray().toString();


                    // The last leg's destination becomes the next day's from station. Example:
                    // legs A-B and B-H make the next day start at H.
                    String jsonArray = dayWiseJsonDataSingleton.setNextDayFromStation(application.getJsonArray(), distanceModelArrayList.get(distanceModelArrayList.size() - 1).getToStation(), distanceModelArrayList.get(distanceModelArrayList.size() - 1).getToStationCode(),
                            application.getSelectedDate(),
                            application);
                    application.setMonthlyDcrData(jsonArray);

                    // The selected date is recorded as the last saved date both in memory and in
                    // the database.
                    application.getLoginModel().setLastDcrDate(application.getSelectedDate());

                    databaseHelper.updateLastDcr(application.getSelectedDate());


                    // Both branches refresh the monthly status in the singleton. Only the
                    // no-deviation branch writes status 10 to the database here and leaves the
                    // screen; the other branch hands control to showTpReasonDialog.
                    if (utilCheckTpDeviation.isTpDeviation()) {
                        dayWiseJsonDataSingleton.updateMonthlyDcrStatus(application);
                        utilCheckTpDeviation.showTpReasonDialog();
                    } else {
                        dayWiseJsonDataSingleton.updateMonthlyDcrStatus(application);

                        databaseHelper.updateMonthlyDcrStatus(application.getSelectedDate(), 10);

                        Intent intent = new Intent(getApplicationContext(), DcrMonthWiseDcrActivity.class);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(intent);

                        finish();

                        Toast.makeText(getApplicationContext(), "Dcr Save Successfully", Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {

                } catch (NullPointerException ne) {
                    // Reached when distanceModelArrayList is still null because distance was never
                    // calculated.
                    Util.displayDialog(CalculateDistanceActivity.this, "Please Calculate Distance");
                }

            } else {


                // Home mode writes no route or DAYSTATUS into the day object. Without a deviation,
                // only the database status changes before returning to the monthly screen.
                if (utilCheckTpDeviation.isTpDeviation()) {
                    utilCheckTpDeviation.showTpReasonDialog();
                } else {

                    application.getDatabaseHelper().updateMonthlyDcrStatus(application.getSelectedDate(), 10);

                    Intent intent = new Intent(getApplicationContext(), DcrMonthWiseDcrActivity.class);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);

                    finish();
                    Toast.makeText(getApplicationContext(), "Dcr Saved Successfully", Toast.LENGTH_LONG).show();
                }
            }


        } else {
            Util.displayDialog(CalculateDistanceActivity.this, "Please select remark");
        }
    }

    /**
     * Builds the station picker rows. The placeholder comes first, named "Select Stay Station" and
     * with no code set. Next come the from station and each selected area, unless already in the
     * database HQ list; the whole database list follows. Whether a duplicate is skipped depends on
     * MeetingHqModel.equals. If it matches code and name, then database [H, X], from A and
     * selected [X, Y] give [placeholder, A, Y, H, X].
     */
    public void setMeetingStationList() {
        meetingHqModelArrayListTemp = databaseHelper.getListOfHqModel();
        MeetingHqModel meetingHqModelElse = new MeetingHqModel();

        meetingHqModelElse.setHqName("Select Stay Station");
        meetingHqModelArrayList.add(meetingHqModelElse);


        try {
            MeetingHqModel meetingHqModel1 = new MeetingHqModel();

            meetingHqModel1.setHqCode(selectedDateJsonObject.getString("FROMHQCODE"));
            meetingHqModel1.setHqName(selectedDateJsonObject.getString("FROMHQNAME"));

            // The from station is added only when the database list does not already hold an equal
            // entry.
            if (!meetingHqModelArrayListTemp.contains(meetingHqModel1)) {
                meetingHqModelArrayList.add(meetingHqModel1);
            }
        } catch (JSONException e) {
        }

        for (int i = 0; i < areaModelArrayList.size(); i++) {
            if (areaModelArrayList.get(i).isSelected()) {
                MeetingHqModel meetingHqModel = new MeetingHqModel();

                meetingHqModel.setHqName(areaModelArrayList.get(i).getHqName());
                meetingHqModel.setHqCode(areaModelArrayList.get(i).getHqCode());
                if (!meetingHqModelArrayListTemp.contains(meetingHqModel))
                    meetingHqModelArrayList.add(meetingHqModel);
            }


        }
        meetingHqModelArrayList.addAll(meetingHqModelArrayListTemp);
    }


    /**
     * Posts the legs from prepareJsonForPost on a background thread. On success it shows the
     * returned distances and reveals the distance card; on failure it shows a retry message and
     * leaves distanceModelArrayList as it was.
     */
    private class GetDistanceMasterTask extends AsyncTask<Void, Void, Void> {
        private WSDistance wsDistance;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsDistance = new WSDistance(CalculateDistanceActivity.this);
            progressDialog = Util.getProgressDialog(CalculateDistanceActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            wsDistance.executeWebservice(prepareJsonForPost());

            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            if (wsDistance.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only this assignment makes saving in route mode possible.
                distanceModelArrayList = wsDistance.getDistanceList();
                DistanceAdapter distanceAdapter = new DistanceAdapter(getApplicationContext(), distanceModelArrayList);
                distancelistview.setAdapter(distanceAdapter);
                distanceAdapter.notifyDataSetChanged();
                calculatedDistanceCardview.setVisibility(View.VISIBLE);

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(CalculateDistanceActivity.this, "Please try again later.");
            }
        }
    }


    /**
     * Builds the route request body. The from station comes first with ISFROMSTATION 1, then each
     * selected area other than the from station with ISFROMSTATION 0. ISEX is 0 when the type
     * equals "HQ" (case-insensitive) and 1 otherwise. Example: from A (HQ), selected A and B
     * (non-HQ) gives [A ISEX 0, B ISEX 1]; the selected A is skipped.
     */
    public String jsonArrayOfGetRoute() {
        JSONArray main_array = new JSONArray();

        try {
            //Add from station
            JSONObject daywise_json_object = new JSONObject();


            daywise_json_object.put("HQCODE", selectedDateJsonObject.getString("FROMHQCODE"));
            daywise_json_object.put("HQNAME", selectedDateJsonObject.getString("FROMHQNAME"));
            daywise_json_object.put("ISFROMSTATION", 1);
            daywise_json_object.put("DISTANCE", 0);
            // A missing HQTYPE throws here, and the returned array is then empty because the from
            // station has not been added yet.
            if (selectedDateJsonObject.getString("HQTYPE").equalsIgnoreCase("HQ")) {
                daywise_json_object.put("ISEX", 0);
            } else {
                daywise_json_object.put("ISEX", 1);
            }
            main_array.put(daywise_json_object);
            for (int i = 0; i < areaModelArrayList.size(); i++) {

                if (areaModelArrayList.get(i).isSelected() && !areaModelArrayList.get(i).getHqCode().equalsIgnoreCase(selectedDateJsonObject.getString("FROMHQCODE"))) {
                    JSONObject daywise_json_object2 = new JSONObject();
                    daywise_json_object2.put("HQCODE", areaModelArrayList.get(i).getHqCode());
                    daywise_json_object2.put("HQNAME", areaModelArrayList.get(i).getHqName());
                    daywise_json_object2.put("ISFROMSTATION", 0);
                    daywise_json_object2.put("DISTANCE", 0);
                    if (areaModelArrayList.get(i).getHqtype().equalsIgnoreCase("HQ")) {
                        daywise_json_object2.put("ISEX", 0);
                    } else {
                        daywise_json_object2.put("ISEX", 1);
                    }
                    main_array.put(daywise_json_object2);
                }

            }
        } catch (JSONException e) {
        }

        return main_array.toString();

    }

    /**
     * Fetches the route for the selected areas. On success, the service's station list becomes the
     * reorderable route, minus its first entry and minus consecutive repeats, and is bound to the
     * drag list.
     */
    private class GetRouteTask extends AsyncTask<Void, Void, Void> {
        private WSGetRoute wsGetRoute;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsGetRoute = new WSGetRoute(CalculateDistanceActivity.this);
            progressDialog = Util.getProgressDialog(CalculateDistanceActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            wsGetRoute.executeWebservice(jsonArrayOfGetRoute());

            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            if (wsGetRoute.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                areaModelSelectedArrayList = wsGetRoute.getRouteList();

                // the first entry is the from station itself
                areaModelSelectedArrayList.remove(0);

                String instanceString = "";

                // drop consecutive duplicate stations
                for (int i = 0; i < areaModelSelectedArrayList.size(); i++){

                    // Compares each code with the last kept code. A repeat is removed, and i--
                    // re-examines the element that slid into its place. Example: after the first
                    // entry is dropped, [B, B, C, B] becomes [B, C, B]; only adjacent repeats go.
                    if (instanceString.equalsIgnoreCase(areaModelSelectedArrayList.get(i).getHqCode())) {
                            instanceString = areaModelSelectedArrayList.get(i).getHqCode();
                            areaModelSelectedArrayList.remove(i);
                            i--;
                    }else {
                        instanceString = areaModelSelectedArrayList.get(i).getHqCode();
                    }
                }


                // The grab callback forwards the row and its drag handle to the list view, which
                // starts the drag.
                Adapter adapter = new Adapter(CalculateDistanceActivity.this, areaModelSelectedArrayList, new Adapter.Listener() {
                    @Override
                    public void onGrab(int row, RelativeLayout relativeLayoutDragHandle) {
                        stationlistview.onGrab(row, relativeLayoutDragHandle);
                    }
                });
                 stationlistview.setAdapter(adapter);

                adapter.notifyDataSetChanged();

                stationlistview.setListener(new CustomListView.Listener() {
                    @Override
                    public void swapElements(int indexOne, int indexTwo) {

                        // Swapping in the backing list keeps the order prepareJsonForPost later
                        // walks in step with the drag.
                        AreaModel tmp = areaModelSelectedArrayList.get(indexOne);
                        areaModelSelectedArrayList.set(indexOne, areaModelSelectedArrayList.get(indexTwo));
                        areaModelSelectedArrayList.set(indexTwo, tmp);

                    }

                });

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(CalculateDistanceActivity.this, "Please try again later.");
            }
        }
    }

    /**
     * Downloads remarks when none are cached. On success, it reloads the list from the database
     * rather than from the service object, then opens the picker; on failure, it only closes the
     * progress dialog.
     */
    private class RemarkTask extends AsyncTask<Void, Void, Void> {
        private WSRemarks wsRemarks;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsRemarks = new WSRemarks(CalculateDistanceActivity.this);
            progressDialog = Util.getProgressDialog(CalculateDistanceActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            wsRemarks.executeWebservice();

            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            if (wsRemarks.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The list is replaced, so later taps open the picker from the cache without
                // another download.
                remarksModelArrayList = databaseHelper.getRemarkList();
                showRemarksDialog();

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }
}
