/*
 * Shows a read-only summary of a doctor's enrolment details, filled from intent extras, with the
 * photo loaded by Glide from the DoctorImage URI string. The save button opens a popup menu. Edit
 * finishes this screen so the caller's window shows again. Generate asks the user to confirm that
 * the doctor has checked the details. Yes opens ECardMankindDoctorCampaign with the name, image,
 * code and email, and No closes this screen.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.db.DbUtils;

public class MankindCampaignFormActivity extends Activity implements PopupMenu.OnMenuItemClickListener {

    TextView drNameTxt, degreeTxt, enrolmentNoTxt, registerNoTxt, addressTxt, cityTxt, pincodeTxt, stateTxt, emailTxt, mobileTxt;
    ImageView drImage;
    String imageUri = "";
    FloatingActionButton floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_mankind_campaign);
        drNameTxt = findViewById(R.id.full_dr_name_txt);
        degreeTxt = findViewById(R.id.full_dr_degree_txt);
        enrolmentNoTxt = findViewById(R.id.full_dr_enrolment_number_txt);
        registerNoTxt = findViewById(R.id.full_dr_register_number_txt);
        addressTxt = findViewById(R.id.full_dr_address_txt);
        cityTxt = findViewById(R.id.full_dr_city_txt);
        pincodeTxt = findViewById(R.id.full_dr_pincode_txt);
        stateTxt = findViewById(R.id.full_dr_state_txt);
        emailTxt = findViewById(R.id.full_dr_email_txt);
        mobileTxt = findViewById(R.id.full_dr_mobile_txt);
        drImage = findViewById(R.id.dr_image_form);
        drNameTxt.setText(getIntent().getStringExtra(DbUtils.PARTYNAME));
        // The enrolment number is read from the PARTYCODE extra, not a separate enrolment key.
        enrolmentNoTxt.setText(getIntent().getStringExtra(DbUtils.PARTYCODE));
        degreeTxt.setText(getIntent().getStringExtra("DEGREE"));
        addressTxt.setText(getIntent().getStringExtra("ADDRESS"));
        registerNoTxt.setText(getIntent().getStringExtra("REGISTRATIONNUMBER"));
        cityTxt.setText(getIntent().getStringExtra("CITY"));
        stateTxt.setText(getIntent().getStringExtra("STATE"));
        emailTxt.setText(getIntent().getStringExtra("EMAIL"));
        pincodeTxt.setText(getIntent().getStringExtra("PINCODE"));
        mobileTxt.setText(getIntent().getStringExtra("MOBILE"));

        imageUri = getIntent().getStringExtra("DoctorImage");
        floatingActionButton = findViewById(R.id.save_e_card);
        // Glide resolves the URI string passed by the caller; a null or unreadable value leaves
        // the image empty or shows Glide's failure handling.
        Glide.with(this).load(imageUri).into(drImage);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });
    }

    /**
     * Anchors the form_menu popup to the tapped view; this activity handles the clicks through
     * onMenuItemClick.
     */
    public void showEcardTypeMenu(View view) {
        PopupMenu popup = new PopupMenu(MankindCampaignFormActivity.this, view);
        popup.setOnMenuItemClickListener(MankindCampaignFormActivity.this);
        popup.inflate(R.menu.form_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true only for the two handled items, and false leaves other items to default
        // handling.
        switch (item.getItemId()) {
            case R.id.edit:
                finish();
                return true;
            case R.id.generate_e_card:
                displayDialog();
                return true;
            default:
                return false;
        }
    }

    public void displayDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MankindCampaignFormActivity.this);
        alertDialog.setTitle(getApplicationContext().getString(R.string.app_name));
        alertDialog.setMessage("Are you sure the information entered in enrollment form has been checked by the Dr.? These details are mandatory for certification and should be thoroughly checked by the Dr.");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                //Go to ECard Screen
                Intent intent = new Intent(getApplicationContext(), ECardMankindDoctorCampaign.class);
                intent.putExtra("DoctorName", drNameTxt.getText().toString());
                intent.putExtra("DoctorImage", imageUri);
                intent.putExtra("DoctorCode", enrolmentNoTxt.getText().toString());
                intent.putExtra("DoctorEmail", emailTxt.getText().toString());
                startActivity(intent);
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Declining closes this screen rather than only the dialog, so the user goes back
                // to where they came from.
                finish();
                dialog.dismiss();

            }
        });
        alertDialog.show();
    }
}
