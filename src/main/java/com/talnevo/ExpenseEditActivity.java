/*
 * Shows one day's expense entry from the shared expense singleton, found by the date passed in the
 * Date extra, and lets the user change the claimed TA and DA amounts and their remarks. Fields and
 * the submit button are enabled only when the singleton's status is "3"; otherwise the screen is
 * read-only. On submit, a changed amount needs non-blank remarks, and valid values are written
 * back through updateDaTa before the screen closes, after which the caller redraws its list.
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

public class ExpenseEditActivity extends Activity implements View.OnClickListener{

    TextView activityTxt;

    TextView toStationTxt;

    TextView fromStationTxt;

    TextView distanceTxt;

    TextView existingTATxt;

    EditText taEd;

    EditText daEd;

    TextView existingDATxt;

    EditText taRemarksEd;

    EditText daRemarksEd;

    Button cancelBtn;

    Button submitBtn;

    RelativeLayout backBtn;

    private String date;

    /**
     * That day's JSON object from the singleton; setDcrData reads display values from it and
     * onClick compares the typed amounts against it.
     */
    private JSONObject detailJsonObject;

    private ExpenseDetailSingleton expenseDetailSingleton = ExpenseDetailSingleton.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_edit);

        date = getIntent().getStringExtra("Date");
        detailJsonObject = expenseDetailSingleton.getDatewiseDetailObject(date);
        activityTxt=(TextView) findViewById(R.id.exp_edit_activity);
        toStationTxt=(TextView) findViewById(R.id.exp_edit_to_station);
        fromStationTxt=(TextView) findViewById(R.id.exp_edit_from_station);
        distanceTxt=(TextView) findViewById(R.id.exp_edit_distance);
        existingTATxt=(TextView) findViewById(R.id.existing_ta_amount);
        existingDATxt=(TextView) findViewById(R.id.existing_da_amount);
        cancelBtn=(Button) findViewById(R.id.cancel_btn_exp);
        submitBtn=(Button) findViewById(R.id.done_btn_exp);
        taEd=(EditText) findViewById(R.id.exp_ed_ta);
        taRemarksEd=(EditText) findViewById(R.id.exp_ed_ta_remarks);
        daEd=(EditText) findViewById(R.id.exp_ed_da);
        daRemarksEd=(EditText) findViewById(R.id.exp_ed_da_remarks);
        backBtn=(RelativeLayout) findViewById(R.id.back_btn);
        setDcrData();

        // This is the same code "3" that ExpenseActivity labels Generated and for which it shows
        // its confirm button.
        if(expenseDetailSingleton.getStatus().equalsIgnoreCase("3")){
            submitBtn.setVisibility(View.VISIBLE);
            taEd.setEnabled(true);
            taRemarksEd.setEnabled(true);
            daEd.setEnabled(true);
            daRemarksEd.setEnabled(true);
        }
        else{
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
     * Fills the fields in order. If a key is missing, that field is left empty and the fields
     * after it are still filled.
     */
    public void  setDcrData(){
        // A null day object throws on the first line, and the catch then leaves every field empty.
        try {

            activityTxt.setText(detailJsonObject.optString(DbUtils.ACTNAME));
            toStationTxt.setText(detailJsonObject.optString(DbUtils.TOSTN));
            fromStationTxt.setText(detailJsonObject.optString(DbUtils.FROMSTN));
            distanceTxt.setText(detailJsonObject.optString(DbUtils.EXPDISTANCE));
            existingTATxt.setText(detailJsonObject.optString(DbUtils.TAAMT));
            existingDATxt.setText(detailJsonObject.optString(DbUtils.DAAMT));
            taEd.setText(detailJsonObject.optString(DbUtils.CLAIMTA));
            daEd.setText(detailJsonObject.optString(DbUtils.CLAIMDA));
            taRemarksEd.setText(detailJsonObject.optString(DbUtils.CLAIMTAREMARKS));
            daRemarksEd.setText(detailJsonObject.optString(DbUtils.CLAIMDAREMARKS));

        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        if(cancelBtn == v){
            finish();
        }
        else if(submitBtn == v){

            try {
                // The stored claim is compared with the typed text ignoring case, and TA is
                // checked before DA, one message at a time. The prompt appears only when the
                // trimmed remarks are empty: typing 250 over a stored 200 with blank remarks is
                // refused, while a single word of remarks is accepted.
                if(!detailJsonObject.getString(DbUtils.CLAIMTA).equalsIgnoreCase(taEd.getText().toString())
                        && taRemarksEd.getText().toString().trim().equalsIgnoreCase("") &&  taRemarksEd.getText().toString().trim().length() < 5){
                    Util.displayDialog(ExpenseEditActivity.this, "Please Enter Claimed TA Remarks");
                }
                else if(!detailJsonObject.getString(DbUtils.CLAIMDA).equalsIgnoreCase(daEd.getText().toString())
                        && daRemarksEd.getText().toString().trim().equalsIgnoreCase("") &&  daRemarksEd.getText().toString().trim().length() < 5 ){
                    Util.displayDialog(ExpenseEditActivity.this, "Please Enter Claimed DA Remarks");
                }
                else{
                    // Writes all four values for this date into the singleton and closes;
                    // ExpenseActivity redraws from the singleton when this screen returns.
                    expenseDetailSingleton.updateDaTa(date,taEd.getText().toString(),taRemarksEd.getText().toString(),
                            daEd.getText().toString(),daRemarksEd.getText().toString());
                    finish();
                }
            } catch (JSONException e) {
                // getString throws when CLAIMTA or CLAIMDA is absent, so such a day cannot be
                // submitted from this screen.
                Util.displayDialog(ExpenseEditActivity.this, "Claimed TA/DA details are missing for this day");
            }
        }
        else if(backBtn == v){
            finish();
        }
    }
}
