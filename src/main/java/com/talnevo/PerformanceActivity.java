/*
 * Lets the user enter performance marks for each staff member selected for the chosen date, one
 * expandable group per member with one child per performance type from the database.
 * setDefaultData must run before the adapter is built: it fills the parallel name and code lists
 * and the name-keyed map, prefilling marks from the day's stored "perform" array. On save every
 * mark must be non-empty and non-zero; the marks then replace the day's performance entries in the
 * shared day-wise singleton. Home-working days also get an HQ-to-HQ route and day status 10 before
 * going on to the distance screen, the TP deviation dialog or the month-wise screen; other days go
 * straight to distance calculation.
 */
package com.talnevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.adapter.PerformanceTypeExpandableAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.PerformanceTypeDcrModel;
import com.talnevo.model.SelectedMrSigleton;
import com.talnevo.model.StaffModel;
import com.talnevo.util.Util;
import com.talnevo.util.UtilCheckTpDeviation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceActivity extends Activity {
    private ExpandableListView listView;
    /**
     * Parallel to listOfSelectedMrCode: index i holds the label and staff code of the same member,
     * since both are added together in setDefaultData.
     */
    private ArrayList<String> listOfSelectedMr = new ArrayList<>();
    private ArrayList<String> listOfSelectedMrCode = new ArrayList<>();
    /**
     * Keyed by the labels in listOfSelectedMr, which the adapter also shows as group headers.
     */
    HashMap<String, ArrayList<PerformanceTypeDcrModel>> listOfPerformance = new HashMap<>();
    private FloatingActionButton saveAndNext;
    private MankindApplication application;
    private DatabaseHelper databaseHelper;
    private ArrayList<StaffModel> staffModelArrayList;
    private SelectedMrSigleton selectedMrSigleton = SelectedMrSigleton.getInstance();
    private UtilCheckTpDeviation utilCheckTpDeviation;
    private ArrayList<PerformanceTypeDcrModel> typeDcrModelArrayList = new ArrayList<>();
    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();
    /**
     * The day-wise singleton's own object, so "route" and "DAYSTATUS" written here are seen by the
     * singleton's later update calls.
     */
    private JSONObject selectedDateJsonObject;
    private RelativeLayout backbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_dcr);
        application = (MankindApplication) getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
        selectedDateJsonObject = dayWiseJsonDataSingleton.getJsonObject();
        utilCheckTpDeviation = new UtilCheckTpDeviation(application, PerformanceActivity.this);
        staffModelArrayList = selectedMrSigleton.getMrListHashMap(application.getSelectedDate());
        typeDcrModelArrayList = databaseHelper.getPerformanceTypeMasterData();
        listView = findViewById(R.id.performance_exandable_listview);
        saveAndNext = findViewById(R.id.save_and_next);
        backbtn = findViewById(R.id.back_btn);
        setDefaultData();
        // The adapter gets the same label list and map that the save handler reads.
        PerformanceTypeExpandableAdapter expandableAdapter = new PerformanceTypeExpandableAdapter(getApplicationContext(), listOfSelectedMr, listOfPerformance, PerformanceActivity.this);
        listView.setAdapter(expandableAdapter);
        expandableAdapter.notifyDataSetChanged();
        saveAndNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONArray jsonArrayPerformance = new JSONArray();
                boolean isMarksEntered = true;
                for (int i = 0; i < listOfSelectedMrCode.size(); i++) {
                    ArrayList<PerformanceTypeDcrModel> list = listOfPerformance.get(listOfSelectedMr.get(i));
                    for (int j = 0; j < list.size(); j++) {
                        // A prefilled mark is "0" when nothing was stored, so untouched entries
                        // also fail. The break leaves only the inner loop; later members may still
                        // add entries to the fresh array, but the flag stays false and the array
                        // is not used.
                        if (list.get(j).getNumber().equalsIgnoreCase("") || list.get(j).getNumber().equalsIgnoreCase("0")) {
                            isMarksEntered = false;
                            jsonArrayPerformance = new JSONArray();
                            break;
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("STAFFCODE", listOfSelectedMrCode.get(i));
                                jsonObject.put("PERFORMCODE", list.get(j).getPerformanceCode());
                                jsonObject.put("MARKS", list.get(j).getNumber());
                                jsonObject.put("REMARKS", list.get(j).getRemarks());
                                jsonArrayPerformance.put(jsonObject);
                            } catch (JSONException e) {
                            }
                        }
                    }
                }

                if (isMarksEntered) {
                    // Remove then put, so resaving replaces earlier marks instead of adding to
                    // them.
                    dayWiseJsonDataSingleton.removePerformance();
                    dayWiseJsonDataSingleton.putPerformance(jsonArrayPerformance);

                    // The HQ code of the logged-in user decides whether this counts as a
                    // home-working day.
                    if (dayWiseJsonDataSingleton.isHomeWorking(application.getLoginModel().getHqCode())) {
                        setRouteHomeWork();
                        try {
                            selectedDateJsonObject.put("DAYSTATUS", 10);
                        } catch (JSONException e) {
                        }
                        dayWiseJsonDataSingleton.updateSelectedMonthDcrData(application, selectedDateJsonObject);
                        application.setMonthlyDcrData(application.getJsonArray().toString());
                        application.getLoginModel().setLastDcrDate(application.getSelectedDate());
                        databaseHelper.updateLastDcr(application.getSelectedDate());
                        // Transit value 2 goes to distance calculation without finishing this
                        // screen, after the day data has already been saved above.
                        if (application.getTransitValue() == 2) {
                            Intent intent = new Intent(getApplicationContext(), CalculateDistanceActivity.class);
                            startActivity(intent);
                        } else {
                            if (utilCheckTpDeviation.isTpDeviation()) {
                                dayWiseJsonDataSingleton.updateMonthlyDcrStatus(application);
                                utilCheckTpDeviation.showTpReasonDialog();
                            } else {
                                dayWiseJsonDataSingleton.updateMonthlyDcrStatus(application);
                                // The status 10 saved in the local database matches the DAYSTATUS
                                // put into the day object above.
                                application.getDatabaseHelper().updateMonthlyDcrStatus(application.getSelectedDate(), 10);
                                Intent intent = new Intent(getApplicationContext(), DcrMonthWiseDcrActivity.class);
                                // Clearing the task makes the month-wise screen the only one left,
                                // so back does not return to these entry screens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                                Toast.makeText(getApplicationContext(), "Dcr Saved Successfully", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Non-home-working days leave status and route unset here and continue to
                        // distance calculation.
                        Intent intent = new Intent(getApplicationContext(), CalculateDistanceActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Util.displayDialog(PerformanceActivity.this, "Kindly Provide Marks for All Performance Type.");
                }
            }

        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void setDefaultData() {
        String mrName = "";
        String mrCode = "";
        ArrayList<PerformanceTypeDcrModel> list = null;
        for (int i = 0; i < staffModelArrayList.size(); i++) {
            if (staffModelArrayList.get(i).isSelected()) {
                // A name already listed gets the staff code too, so each staff member keeps a label
                // and marks of his own.
                listOfSelectedMr.add(listOfSelectedMr.contains(staffModelArrayList.get(i).getStaffName())
                        ? staffModelArrayList.get(i).getStaffName() + " (" + staffModelArrayList.get(i).getStaffCode() + ")"
                        : staffModelArrayList.get(i).getStaffName());
                listOfSelectedMrCode.add(staffModelArrayList.get(i).getStaffCode());
            }
        }

        // Each label gets one list holding an entry for every performance type, in master-data
        // order, each tagged with the label and prefilled from stored marks.
        for (int i = 0; i < listOfSelectedMr.size(); i++) {
            for (int j = 0; j < typeDcrModelArrayList.size(); j++) {
                // A new list starts for each staff member, found by code. With no performance
                // types the inner loop never runs and an empty list is stored for each name.
                if (!listOfSelectedMrCode.get(i).equalsIgnoreCase(mrCode)) {
                    list = new ArrayList<>();
                    mrName = listOfSelectedMr.get(i);
                    mrCode = listOfSelectedMrCode.get(i);
                }
                PerformanceTypeDcrModel performanceTypeDcrModel = new PerformanceTypeDcrModel();
                performanceTypeDcrModel.setMrName(mrName);
                performanceTypeDcrModel.setPerformanceName(typeDcrModelArrayList.get(j).getPerformanceName());
                performanceTypeDcrModel.setPerformanceCode(typeDcrModelArrayList.get(j).getPerformanceCode());
                performanceTypeDcrModel.setNumber(String.valueOf(setNumberofPerformance(mrCode, performanceTypeDcrModel.getPerformanceCode())));
                list.add(performanceTypeDcrModel);
            }
            // The label, not the code, is the key, matching what the adapter and save handler look
            // up.
            listOfPerformance.put(listOfSelectedMr.get(i), list != null ? list : new ArrayList<PerformanceTypeDcrModel>());
        }
    }

    /**
     * Returns the MARKS of the last "perform" entry whose STAFFCODE and PERFORMCODE match,
     * ignoring case. For [{STAFFCODE:"A1",PERFORMCODE:"P2",MARKS:"7"}], ("a1","P2") gives 7 and
     * ("A1","P3") gives 0. A missing "perform" array gives 0, and a JSONException partway through
     * returns what was found so far.
     */
    public int setNumberofPerformance(String staffCode, String performanceCode) {
        int marks = 0;

        JSONArray jsonArrayPerfomance = null;
        try {
            jsonArrayPerfomance = selectedDateJsonObject.getJSONArray("perform");
        } catch (JSONException e) {
            return marks;
        }
        try {
            for (int i = 0; i < jsonArrayPerfomance.length(); i++) {
                JSONObject jsonObject = jsonArrayPerfomance.getJSONObject(i);
                if (jsonObject.getString("STAFFCODE").equalsIgnoreCase(staffCode)
                        && jsonObject.getString("PERFORMCODE").equalsIgnoreCase(performanceCode)) {
                    marks = Integer.parseInt(jsonObject.getString("MARKS"));
                }
            }
            return marks;
        } catch (JSONException e) {
            return marks;
        }
    }

    /**
     * Replaces any existing route with a single leg from HQ to HQ with sequence 0, empty stay and
     * distance 0; a JSONException leaves the day object as it was.
     */
    public void setRouteHomeWork() {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SEQNO", 0);
            jsonObject.put("STAY", "");
            jsonObject.put("FROMSTN", application.getLoginModel().getHqCode());
            jsonObject.put("TOSTN", application.getLoginModel().getHqCode());
            jsonObject.put("DISTANCE", 0);
            jsonArray.put(jsonObject);
            selectedDateJsonObject.put("route", jsonArray);
        } catch (JSONException e) {

        }

    }
}
