/*
 * Lets a manager review one day's expense entry and enter passed TA/DA amounts with remarks. The
 * day comes from the "Date" extra, and its JSON object comes from the shared
 * ExpenseDetailSingleton. setDcrData fills the screen from that object, and onCreate allows
 * editing only when the singleton's status is "4". On submit, the edited values are validated
 * against the claimed ones and handed back to the singleton through updateMgrDaTa before the
 * screen closes. Cancel and back both close without saving.
 */
package com.talnevo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.db.DbUtils;
import com.talnevo.model.ExpenseDetailSingleton;
import com.talnevo.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerExpenseEditActivity extends Activity implements View.OnClickListener {
    TextView activityTxt, toStationTxt, fromStationTxt;
    TextView distanceTxt, existingTATxt, existingDATxt;
    Button cancelBtn, submitBtn;
    EditText taEd, taRemarksEd;
    EditText daEd, daRemarksEd;
    private String date;
    private JSONObject detailJsonObject;
    RelativeLayout backBtn;
    /**
     * Shared instance across screens; the values written by updateMgrDaTa go into it, not into
     * this activity.
     */
    private ExpenseDetailSingleton expenseDetailSingleton = ExpenseDetailSingleton.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ta_da_manager);
        date = getIntent().getStringExtra("Date");
        // Fetched before the views are filled, because setDcrData and the submit check both read
        // this object.
        detailJsonObject = expenseDetailSingleton.getDatewiseDetailObject(date);
        activityTxt = (TextView) findViewById(R.id.exp_edit_activity);
        toStationTxt = (TextView) findViewById(R.id.exp_edit_to_station);
        fromStationTxt = (TextView) findViewById(R.id.exp_edit_from_station);
        distanceTxt = (TextView) findViewById(R.id.exp_edit_distance);
        existingTATxt = (TextView) findViewById(R.id.existing_ta_amount);
        existingDATxt = (TextView) findViewById(R.id.existing_da_amount);
        cancelBtn = (Button) findViewById(R.id.cancel_btn_exp);
        submitBtn = (Button) findViewById(R.id.done_btn_exp);
        taEd = (EditText) findViewById(R.id.exp_ed_ta);
        taRemarksEd = (EditText) findViewById(R.id.exp_ed_ta_remarks);
        daEd = (EditText) findViewById(R.id.exp_ed_da);
        daRemarksEd = (EditText) findViewById(R.id.exp_ed_da_remarks);
        backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        setDcrData();
        // Any status other than "4" hides submit and disables the four inputs, so the save branch
        // of onClick cannot be reached in that case.
        if (expenseDetailSingleton.getStatus().equalsIgnoreCase("4")) {
            submitBtn.setVisibility(View.VISIBLE);
            taEd.setEnabled(true);
            taRemarksEd.setEnabled(true);
            daEd.setEnabled(true);
            daRemarksEd.setEnabled(true);

        } else {
            submitBtn.setVisibility(View.GONE);
            taEd.setEnabled(false);
            taRemarksEd.setEnabled(false);
            daEd.setEnabled(false);
            daRemarksEd.setEnabled(false);
        }
        cancelBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    /**
     * Fields are filled in this order. If a key is missing, that field is left empty and the fields
     * after it are still filled.
     */
    public void setDcrData() {
        try {
            activityTxt.setText(detailJsonObject.optString(DbUtils.ACTNAME));
            toStationTxt.setText(detailJsonObject.optString(DbUtils.TOSTN));
            fromStationTxt.setText(detailJsonObject.optString(DbUtils.FROMSTN));
            distanceTxt.setText(detailJsonObject.optString(DbUtils.EXPDISTANCE));
            existingTATxt.setText(detailJsonObject.optString(DbUtils.TAAMT));
            existingDATxt.setText(detailJsonObject.optString(DbUtils.DAAMT));

            // Editable fields start with the claimed values, so leaving an amount untouched makes
            // it equal the claim, and onClick then asks for no remarks.
            taEd.setText(detailJsonObject.optString(DbUtils.CLAIMTA));
            daEd.setText(detailJsonObject.optString(DbUtils.CLAIMDA));
            taRemarksEd.setText(detailJsonObject.optString(DbUtils.CLAIMTAREMARKS));
            daRemarksEd.setText(detailJsonObject.optString(DbUtils.CLAIMDAREMARKS));

        } catch (Exception e) {
            // If detailJsonObject is null, the first optString throws NullPointerException and
            // lands here, leaving every field empty.
            e.fillInStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (cancelBtn == view) {
            finish();
        } else if (submitBtn == view) {
            // If a claim key is missing, a message is shown, nothing is saved, and the screen
            // stays open.
            try {
                // Remarks are required only when the entered amount's text differs from the
                // claimed text; trimmed remarks must then have at least 5 characters. Example:
                // claim "500" changed to "400" with remarks "ok" shows the TA dialog. The
                // comparison is textual, so "500.0" counts as changed. TA is checked before DA, so
                // only one message shows at a time.
                if (!detailJsonObject.getString(DbUtils.CLAIMTA).equalsIgnoreCase(taEd.getText().toString()) && (taRemarksEd.getText().toString().trim().equalsIgnoreCase("")
                        || taRemarksEd.getText().toString().trim().length() < 5)) {
                    Util.displayDialog(this, "Please Enter Passed TA Remarks");
                } else if (!detailJsonObject.getString(DbUtils.CLAIMDA).equalsIgnoreCase(daEd.getText().toString()) && (daRemarksEd.getText().toString().trim().equalsIgnoreCase("")
                        || daRemarksEd.getText().toString().trim().length() < 5)) {
                    Util.displayDialog(this, "Please Enter Passed DA Remarks");
                } else {
                    // Stores the untrimmed text the user typed, keyed by the same date the object
                    // was loaded with.
                    expenseDetailSingleton.updateMgrDaTa(date, taEd.getText().toString(), taRemarksEd.getText().toString(), daEd.getText().toString(), daRemarksEd.getText().toString());
                    finish();
                }
            } catch (JSONException je) {
                Util.displayDialog(this, "Claimed TA/DA details are missing for this day");
            }


        } else if (backBtn == view) {
            finish();
        }
    }
}
