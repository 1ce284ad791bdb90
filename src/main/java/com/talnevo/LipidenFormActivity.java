/*
 * Collects e-card details and a chosen doctor, then opens LipidenActivity with them as extras.
 * onCreate loads the doctor list once from the application's database helper and registers this
 * activity as the click listener for three views. onClick dispatches by comparing the clicked view
 * with those fields. The doctor picker dialog is rebuilt on each open over that same list and sets
 * the doctor label. The save path checks that label against its placeholder before starting the
 * card screen.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.adapter.DoctorECardAdapter;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

public class LipidenFormActivity extends Activity implements View.OnClickListener {

    EditText labNameEd,couponCodeEd,customerCareEd,testNameEd,assistanceNoEd,cityEd;
    TextView doctorTxt ;
    RelativeLayout doctorRel,backBtn;
    FloatingActionButton saveForm ;
    /**
     * Loaded once in onCreate and shared by every doctor dialog opened later.
     */
    ArrayList<PartyDcrModel> partyModelArrayList;
    MankindApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lipiden_form);

        // The application context is cast to MankindApplication to reach its database helper.
        application = (MankindApplication) getApplicationContext();
        doctorRel = (RelativeLayout) findViewById(R.id.select_doctor);
        backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        doctorTxt = (TextView) findViewById(R.id.select_doctor_txt);
        cityEd = (EditText) findViewById(R.id.city_ed);
        testNameEd = (EditText) findViewById(R.id.test_name_ed);
        labNameEd =(EditText) findViewById(R.id.lab_name_ed);
        couponCodeEd =(EditText) findViewById(R.id.coupon_code_ed);
        customerCareEd =(EditText) findViewById(R.id.customer_care_number_ed);
        assistanceNoEd = (EditText) findViewById(R.id.assistance_number_ed);
        saveForm= (FloatingActionButton) findViewById(R.id.save_e_card);

        partyModelArrayList = application.getDatabaseHelper().getPartywithoutChemistDcrMasterData();

        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        saveForm.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Compares references to the stored views, so only the three views registered in onCreate
        // reach a branch.
        if(v == doctorRel){
            showDoctorListDialog();
        }else if(v == backBtn){
            finish();
        }else if(v == saveForm){
            // If the label still holds its placeholder in any letter case, no doctor was picked,
            // so an alert is shown and nothing is submitted.
            if(doctorTxt.getText().toString().equalsIgnoreCase("Select Doctor"))
                Util.displayDialog(this,"Please select doctor");
            else {
                // The extra keys must match those read in LipidenActivity.onCreate; empty fields
                // pass through as empty strings. This activity is not finished, so Edit on the
                // card screen comes back here.
                Intent intent = new Intent(getApplicationContext(), LipidenActivity.class);
                intent.putExtra("DrName", doctorTxt.getText().toString());
                intent.putExtra("City", cityEd.getText().toString());
                intent.putExtra("TestName", testNameEd.getText().toString());
                intent.putExtra("LabName", labNameEd.getText().toString());
                intent.putExtra("CouponCode", couponCodeEd.getText().toString());
                intent.putExtra("CustomerCare", customerCareEd.getText().toString());
                intent.putExtra("Assistance", assistanceNoEd.getText().toString());
                startActivity(intent);
            }
        }
    }
    /**
     * Each call inflates a fresh view, dialog and adapter, so the search field starts empty on
     * every opening.
     */
    private void showDoctorListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        final ListView mrList = (ListView) dialogView.findViewById(R.id.mr_list_view);

        final RelativeLayout btnClose = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");

        // The adapter wraps the list loaded in onCreate; notifyDataSetChanged right after
        // setAdapter asks the list view to draw its current contents.
        final DoctorECardAdapter adapter = new DoctorECardAdapter(this, partyModelArrayList);
        mrList.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears the search filter before the dialog closes.
                adapter.filter("");
                dialog.dismiss();
            }
        });

        mrList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a doctor replaces the placeholder text, which lets the save branch in
                // onClick go ahead.
                doctorTxt.setText(partyModelArrayList.get(position).getPartyName());
                dialog.dismiss();
            }
        });

        searchManager.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The query is lowercased before filtering, and the adapter is filtered again
                // after every edit, including one that empties the field.
                String text = searchManager.getText().toString().toLowerCase();

                adapter.filter(text);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        dialog.show();
    }

}
