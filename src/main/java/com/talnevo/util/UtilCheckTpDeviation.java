/*
 * Compares the day's recorded DCR JSON from DayWiseJsonDataSingleton with the planned day from
 * DayWiseTpDataSingleton, and offers a reason dialog when they differ. isTpDeviation reports a
 * difference when the activity codes differ; when they match, each planned route's headquarters
 * must be among the selected territories and its planned people among those recorded as worked
 * with. showTpReasonDialog lists reasons from the database; picking one updates the selected
 * date's DCR status and restarts DcrMonthWiseDcrActivity. Both singletons and the selected
 * territories must already hold data for application.getSelectedDate() before isTpDeviation is
 * called.
 */
package com.talnevo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevo.DcrMonthWiseDcrActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.adapter.ChangeTpReasonAdapter;
import com.talnevo.db.DbUtils;
import com.talnevo.model.AreaModel;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.DayWiseTpDataSingleton;
import com.talnevo.model.SelectedTerritorySingleton;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilCheckTpDeviation {

    private JSONObject selectedDateJsonObject;
    private JSONObject tpSelectedDate;
    private DayWiseTpDataSingleton dayWiseTpDataSingleton = DayWiseTpDataSingleton.getInstance();
    /**
     * These two lists are filled by isTpDeviation and never cleared here, so repeated calls on one
     * instance keep codes from earlier calls.
     */
    private ArrayList<String> workWithCodesList = new ArrayList<>();
    private ArrayList<String> hqCodesList = new ArrayList<>();
    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();
    private SelectedTerritorySingleton selectedTerritorySingleton = SelectedTerritorySingleton.getInstance();
    private ArrayList<AreaModel> areaModelArrayList = new ArrayList<>();
    private Activity activity;
    private MankindApplication application;

    public UtilCheckTpDeviation(MankindApplication application,Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    public boolean isTpDeviation() {
        boolean isTpDeviated = false;
        try {
            selectedDateJsonObject = dayWiseJsonDataSingleton.getJsonObject();
            tpSelectedDate = dayWiseTpDataSingleton.getJsonObject();
            areaModelArrayList = selectedTerritorySingleton.getTerritoryListHashMap(application.getSelectedDate());
            // Differing activity codes alone decide the result; the route and staff checks below
            // run only when the codes match.
            isTpDeviated = !(selectedDateJsonObject.getString(DbUtils.ACTCODE).equalsIgnoreCase(
                    tpSelectedDate.getString(DbUtils.ACTCODE)));

            JSONArray partyJsonArray = selectedDateJsonObject.getJSONArray("party");
            JSONArray tpRoute = tpSelectedDate.getJSONArray("tpRoute");

            if (!isTpDeviated) {
                for (int i = 0; i < partyJsonArray.length(); i++) {
                    JSONObject partyObject = partyJsonArray.getJSONObject(i);
                    // For "MR" designation the worked-with codes come from each party's "staff"
                    // array; a party without that array is skipped by the inner catch. Every other
                    // designation takes the party's own MRCODE.
                    if (application.getDesigType().equalsIgnoreCase("MR")) {
                        try {
                            JSONArray staffArray = partyObject.getJSONArray("staff");
                            for (int j = 0; j < staffArray.length(); j++) {
                                workWithCodesList.add(staffArray.getJSONObject(j).getString(DbUtils.STAFFCODE));
                            }
                        } catch (JSONException ex) {
                        }
                    } else {
                        workWithCodesList.add(partyObject.getString(DbUtils.MRCODE));
                    }
                }
                // Collects the distinct headquarters codes of the territories marked selected.
                for (int i = 0; i < areaModelArrayList.size(); i++) {
                    if (areaModelArrayList.get(i).isSelected()) {
                        if (!(hqCodesList.contains(areaModelArrayList.get(i).getHqCode()))) {
                            hqCodesList.add(areaModelArrayList.get(i).getHqCode());
                        }
                    }
                }
                // Any planned route whose headquarters is not selected ends the check as deviated.
                // Example: plan routes for HQ "A" and "B" with only "A" selected returns true at
                // route "B".
                for (int i = 0; i < tpRoute.length(); i++) {
                    JSONObject tpRouteObject = tpRoute.getJSONObject(i);
                    if (!(hqCodesList.contains(tpRouteObject.getString(DbUtils.HQCODE)))) {
                        return true;
                    } else {
                        // Non-manager designations require every planned staff code to be among
                        // the worked-with codes; managers need only the route's MRCODE. Extra
                        // worked-with people who are not in the plan do not count as deviation.
                        if (!(application.getDesigType().equalsIgnoreCase("MANAGER"))) {
                            JSONArray tpStaffArray = tpRouteObject.getJSONArray("tpStaff");
                            for (int j = 0; j < tpStaffArray.length(); j++) {
                                JSONObject tpStaffObject = tpStaffArray.getJSONObject(j);
                                if (!workWithCodesList.contains(tpStaffObject.getString(DbUtils.STAFFCODE))) {
                                    return true;
                                }
                            }
                        } else {
                            if (!workWithCodesList.contains(tpRouteObject.getString(DbUtils.MRCODE))) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A missing key or bad value stops the check and returns the result computed so far,
            // e.g. false if activities matched but "party" is absent.
            e.fillInStackTrace();
        }
        // Reached without an early return when activities differ (true) or every planned route
        // matched (false).
        return isTpDeviated;
    }


    /**
     * Reuses the activity selection layout, replacing its heading with the deviation text.
     */
    public void showTpReasonDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_select_activity_dcr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        ListView lvActivityList = (ListView) dialogView.findViewById(R.id.activity_list_view);
        RelativeLayout rlCloseDialog = (RelativeLayout) dialogView.findViewById(R.id.close_activity_dialog);
        final EditText searchActivity = (EditText) dialogView.findViewById(R.id.search_activity_dcr_ed);
        final TextView night_stay_header = (TextView) dialogView.findViewById(R.id.night_stay_header);
        night_stay_header.setText("T.P has Deviated");
        // Rows come from the database's change-reason data, loaded once when the dialog is built.
        final ChangeTpReasonAdapter adapter = new ChangeTpReasonAdapter(activity.getApplicationContext(), application.getDatabaseHelper().getChangeTpReasonData());
        lvActivityList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lvActivityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking any reason sets the login's last DCR date to the selected date and marks
                // that date's monthly DCR status as 10 before leaving this screen.
                application.getLoginModel().setLastDcrDate(application.getSelectedDate());
                application.getDatabaseHelper().updateMonthlyDcrStatus(application.getSelectedDate(), 10);
                Intent mainIntent = new Intent(activity, DcrMonthWiseDcrActivity.class);
                // These flags clear the existing task, so Back from the month view does not return
                // to this screen.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(mainIntent);
                activity.finish();
                Toast.makeText(activity.getApplicationContext(), "Dcr Save Successfully", Toast.LENGTH_LONG).show();
                adapter.filter("");
            }
        });
        rlCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                adapter.filter("");
            }
        });
        searchActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Search text is lowercased with the default locale and applied after each edit.
                String text = searchActivity.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });
        dialog.show();
    }

}
