/*
 * Lets a manager mark which stockists were covered on the selected day and record feedback for
 * each. It then writes those picks into the day's JSON and opens PerformanceActivity. Stockists
 * come from the app database DAO. prepareStockistData selects the ones already present in the
 * day's "stockists" array, and the row dialog selects one more together with its feedback.
 * putStockistData turns each selected row into a {STOCKISTCODE, FEEDBACK} object and replaces the
 * stored stockist array with them. stockistDataModels is the one list all these steps read and
 * change, so selection state lives on the models themselves.
 */
package com.talnevo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.adapter.StockistAdapterForManager;
import com.talnevo.db.AppDatabase;
import com.talnevo.interfaces.StockistListDao;
import com.talnevo.model.AreaModel;
import com.talnevo.model.DayWiseJsonDataSingleton;
import com.talnevo.model.SelectedTerritorySingleton;
import com.talnevo.model.StaffModel;
import com.talnevo.model.StockistDataModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockistForManagerActivity extends AppCompatActivity  {

    private FloatingActionButton saveAndNext;
    private RelativeLayout backBtn;
    private ListView listView;
    private MankindApplication application;

    ArrayList<StockistDataModel> stockistDataModels;

    private DayWiseJsonDataSingleton dayWiseJsonDataSingleton = DayWiseJsonDataSingleton.getInstance();
    private SelectedTerritorySingleton selectedTerritorySingleton = SelectedTerritorySingleton.getInstance();

    /**
     * Taken from the day singleton once in onCreate; prepareStockistData reads the saved stockists
     * from it.
     */
    private JSONObject selectedDateJsonObject;

    private StockistListDao stockistListDao;
    StockistAdapterForManager stockistAdapterForManager;
    private ArrayList<AreaModel> areaModelArrayList;
    private ArrayList<StaffModel> staffModelMRArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockiest_for_manager);

        selectedDateJsonObject = dayWiseJsonDataSingleton.getJsonObject();
        application = (MankindApplication) getApplicationContext();
        areaModelArrayList = selectedTerritorySingleton.getTerritoryListHashMap(application.getSelectedDate());

        stockistListDao = AppDatabase.getInstance(getApplicationContext()).getStockistDao();
        // The cast succeeds only if the DAO returns an ArrayList; any other List implementation
        // throws ClassCastException here.
        stockistDataModels = (ArrayList<StockistDataModel>) stockistListDao.getStockistList();

        backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        saveAndNext = (FloatingActionButton) findViewById(R.id.save_and_next);
        listView = (ListView) findViewById(R.id.stockist_list_view);


        stockistAdapterForManager = new StockistAdapterForManager(getApplicationContext(), stockistDataModels);
        listView.setAdapter(stockistAdapterForManager);
        stockistAdapterForManager.notifyDataSetChanged();

        // Marks rows already recorded in the day's JSON, so earlier picks and feedback appear
        // selected when the screen opens.
        prepareStockistData();
        listView = (ListView) findViewById(R.id.stockist_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes stockistDataModels directly, the list handed to the
                // adapter.
                displayRemarkDialog(stockistDataModels.get(i).getStockistName(), i);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        saveAndNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The JSON is written before PerformanceActivity starts; a JSONException inside
                // putStockistData is swallowed and navigation still proceeds.
                putStockistData();
                Intent intent = new Intent(getApplicationContext(), PerformanceActivity.class);
                startActivity(intent);
            }
        });
    }

    public void displayRemarkDialog(String stockitsName, int index) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_stockist_feedback);
        dialog.setCancelable(false);

        final EditText remarkED = (EditText) dialog.findViewById(R.id.remark_ed);
        Button saveAndConfirm = (Button) dialog.findViewById(R.id.save_and_confirm_dcr_btn);
        Button cancel = (Button) dialog.findViewById(R.id.cancel_renark_btn);
        TextView stockitsNameTextView = (TextView) dialog.findViewById(R.id.dialog_stocist_name);

        stockitsNameTextView.setText(stockitsName);

        saveAndConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty box is rejected; feedback made of spaces is accepted. Cancel
                // changes nothing, so an already selected row stays selected with its old
                // feedback.
                if (remarkED.getText().toString().equalsIgnoreCase("")) {
                    Util.displayDialog(StockistForManagerActivity.this, "Please enter feedback");
                } else {
                    // Storing the text and setting selected together decides what putStockistData
                    // exports; the notify redraws the row.
                    stockistDataModels.get(index).setStockistFeedback(remarkED.getText().toString());
                    stockistDataModels.get(index).setSelected(true);
                    stockistAdapterForManager.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });

        // Swallow all key events so the dialog can't be dismissed with the back key
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return true;
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void putStockistData() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < stockistDataModels.size(); i++) {

                StockistDataModel stockistDataModel = stockistDataModels.get(i);
                // Only selected rows are exported; a row counts as selected once
                // prepareStockistData matched it or the dialog saved feedback for it.
                if (stockistDataModel.isSelected()) {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("STOCKISTCODE", stockistDataModel.getStockistCode());
                    jsonObject.put("FEEDBACK", stockistDataModel.getStockistFeedback());

                    jsonArray.put(jsonObject);
                }
            }

            // Removing and then putting replaces the stored stockist array as a whole. If a put
            // above throws, both calls are skipped and the stored array stays as it was. Example:
            // two selected rows out of five give an array of exactly two objects.
            dayWiseJsonDataSingleton.removeStockist();
            dayWiseJsonDataSingleton.putStockist(jsonArray);

        } catch (JSONException e) {

        }
    }

    public void prepareStockistData() {

        try {
            // A day object without a "stockists" key makes getJSONArray throw; the empty catch
            // leaves no row preselected. A failure partway keeps the rows matched so far.
            JSONArray stockitsJsonArray = selectedDateJsonObject.getJSONArray("stockists");

            for (int i = 0; i < stockitsJsonArray.length(); i++) {
                JSONObject stockistJsonObject = stockitsJsonArray.getJSONObject(i);

                for (int j = 0; j < stockistDataModels.size(); j++) {
                    StockistDataModel stockistDataModel = stockistDataModels.get(j);
                    // Codes match ignoring case, and the inner loop stops at the first hit. A
                    // saved {"STOCKISTCODE":"s01","FEEDBACK":"met"} selects the model with code
                    // "S01" and sets its feedback to "met"; saved codes absent from the database
                    // list are ignored.
                    if (stockistJsonObject.getString("STOCKISTCODE").equalsIgnoreCase(stockistDataModel.getStockistCode())) {
                        stockistDataModel.setSelected(true);
                        stockistDataModel.setStockistFeedback(stockistJsonObject.getString("FEEDBACK"));
                        break;
                    }
                }
            }
        } catch (JSONException e) {

        }
    }

}
