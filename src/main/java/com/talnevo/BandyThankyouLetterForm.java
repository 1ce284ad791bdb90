/*
 * Collects a doctor's name and opens BandyThankyouLetterMankind with it under the "DoctorName"
 * extra, which that screen reads to fill its letter; the back button just closes this form.
 */
package com.talnevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.util.Util;

public class BandyThankyouLetterForm extends Activity implements View.OnClickListener{

    EditText doctorNameTxt;
    MankindApplication application;
    FloatingActionButton floatingActionButton;
    ProgressDialog progressDialog;
    RelativeLayout backBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bandy_thankyou_letter_form);
        application=(MankindApplication)getApplicationContext();


        backBtn = (RelativeLayout)findViewById(R.id.back_btn);
        floatingActionButton = (FloatingActionButton)findViewById(R.id.save_e_card);
        doctorNameTxt = (EditText)findViewById(R.id.enter_doc_name);
        // Set in code, so the field is shown whatever visibility the layout gives it.
        doctorNameTxt.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);

        PartyDcrModel model = new PartyDcrModel();
        model.setPartyName("New Doctor");



    }


    @Override
    public void onClick(View v) {
        if (v==floatingActionButton){

            // Only a truly empty field is rejected; a name made of spaces passes and is sent as
            // typed.
            if (doctorNameTxt.getText().toString().equalsIgnoreCase("")){
                Util.displayDialog(BandyThankyouLetterForm.this,"Please fill doctor name");
            }else {
                Intent intent = new Intent(getApplicationContext(), BandyThankyouLetterMankind.class);
                intent.putExtra("DoctorName",doctorNameTxt.getText().toString());
                // This form is not finished, so backing out of the letter returns here with the
                // name still entered.
                startActivity(intent);
            }
        }
        else if (backBtn ==v){
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers the case where no dialog was ever created; dismissing a showing
        // dialog on pause keeps it from outliving the window.
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
