/*
 * Shows the user's preferred and other phone numbers with their extensions, and lets the user edit
 * either one or add a second. A fetch task runs on creation and again after each successful
 * update, and its result decides which cards and whether the add button are visible. Each edit or
 * add button sets isPrefered and opens the same input dialog. The dialog's submit validates both
 * inputs and starts the update task, which reads them through the phoneEd and extensionEd fields
 * when building its JSON body. Both tasks share the task and progressDialog fields, and onDestroy
 * cancels the most recent task.
 */
package com.talnevo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talnevo.util.Util;
import com.talnevo.webservice.WSGetPhone;
import com.talnevo.webservice.WSSubmitPhoneNumber;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhoneActivity extends Activity implements View.OnClickListener {
    /**
     * Point at the inputs of the most recently opened dialog. They stay null until
     * showAbsenceListDialog runs, and getPostJson reads them.
     */
    private EditText phoneEd, extensionEd;
    private Button prefferedPhoneBtn, unPrefferedPhoneBtn,addNewPhoneBtn;
    private MankindApplication application;
    private CardView preferredPhoneCardview, unPreferredPhoneCardview;
    private TextView preferredPhoneTxt, unPreferredPhoneTxt, extensionTxt, unPrefferedExtensionTxt;
    private ProgressDialog progressDialog;
    /**
     * Latest started task; each start replaces it, and this is the one onDestroy cancels.
     */
    private AsyncTask<Void, Void, Void> task;
    /**
     * 1 for the preferred number and 0 for the other, sent as is_prefered. The add button sets it
     * to 0, as a new number is added as the other number.
     */
    private int isPrefered=0;
    private RelativeLayout backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        application = (MankindApplication) getApplicationContext();
        preferredPhoneCardview = (CardView) findViewById(R.id.prefered_Email_cardview);
        unPreferredPhoneCardview = (CardView) findViewById(R.id.unprefered_Email_cardview);
        prefferedPhoneBtn = (Button) findViewById(R.id.edit_preferred_phone_btn);
        unPrefferedPhoneBtn = (Button) findViewById(R.id.edit_non_preferred_phone_btn);
        addNewPhoneBtn=(Button)findViewById(R.id.add_new_phone);
        preferredPhoneTxt = (TextView) findViewById(R.id.phone_txt);
        unPreferredPhoneTxt = (TextView) findViewById(R.id.non_preffered_phone_txt);
        extensionTxt = (TextView) findViewById(R.id.extension_txt);
        unPrefferedExtensionTxt = (TextView) findViewById(R.id.extension_unpreffered_txt);
        backBtn=(RelativeLayout)findViewById(R.id.back_button_absence_request);
        backBtn.setOnClickListener(this);

        prefferedPhoneBtn.setOnClickListener(this);
        unPrefferedPhoneBtn.setOnClickListener(this);
        addNewPhoneBtn.setOnClickListener(this);

        task = new GetPhoneTask().execute();
    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            task.cancel(false);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == prefferedPhoneBtn) {
            // Set before the dialog opens because getPostJson reads it later, when the update task
            // runs.
            isPrefered=1;
            showAbsenceListDialog();
        } else if (v == unPrefferedPhoneBtn) {
            isPrefered=0;
            showAbsenceListDialog();
        }else if(v==addNewPhoneBtn){
            isPrefered=0;
            showAbsenceListDialog();
        }else if(v==backBtn){
            finish();
        }
    }

    /**
     * Body for the update: staff code, the typed number, 1 or 0 from isPrefered, and the typed
     * extension. If a put throws, the keys added before it are still returned.
     */
    private String getPostJson() {
        JSONObject postJsonObject = new JSONObject();
        try {
            postJsonObject.put("staff_code", application.getStaffCode());
            postJsonObject.put("t_mobile", phoneEd.getText().toString());
            postJsonObject.put("is_prefered", isPrefered);
            postJsonObject.put("t_ext", extensionEd.getText().toString());
        } catch (JSONException e) {
        }
        return postJsonObject.toString();
    }

    public void showAbsenceListDialog() {

        final Dialog dialog = new Dialog(UpdatePhoneActivity.this, R.style.Theme_AppCompat_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_update_phone);
        // Not cancelable, so the dialog closes only through its cancel button or a valid submit.
        dialog.setCancelable(false);
        phoneEd = (EditText) dialog.findViewById(R.id._dialog_email_address_ed);
        extensionEd = (EditText) dialog.findViewById(R.id._dialog_extension_ed);
        Button submitBtnOfDialog = (Button) dialog.findViewById(R.id.submit_email_dialog);
        Button cancelBtnOfDialog = (Button) dialog.findViewById(R.id.cancel_email_dialog);
        cancelBtnOfDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        submitBtnOfDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are required, and the number is checked first. A failed check leaves
                // the dialog open so the user can correct it.
                if (phoneEd.getText().toString().equalsIgnoreCase("")) {
                    Util.displayDialog(UpdatePhoneActivity.this, "Please enter phone number");
                } else if (extensionEd.getText().toString().equalsIgnoreCase("")) {
                    Util.displayDialog(UpdatePhoneActivity.this, "Please enter extension");
                } else {
                    // The dialog is dismissed before the task starts, but its EditTexts stay
                    // reachable through the fields, so doInBackground can still read what was
                    // typed.
                    dialog.dismiss();
                    task = new UpdatePhoneTask().execute();
                }
            }
        });
        dialog.show();
    }

    /*****Update Phone**********/
    private class UpdatePhoneTask extends AsyncTask<Void, Void, Void> {
        private WSSubmitPhoneNumber wsSubmitPhoneNumber;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsSubmitPhoneNumber = new WSSubmitPhoneNumber(UpdatePhoneActivity.this);
            progressDialog = Util.getProgressDialog(UpdatePhoneActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsSubmitPhoneNumber.executeWebservice(getPostJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsSubmitPhoneNumber.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Re-fetches so the cards show the saved values; the new task replaces the
                // reference in task.
                task = new GetPhoneTask().execute();
                Util.displayDialog(UpdatePhoneActivity.this, "Phone Number updated successfully");
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(UpdatePhoneActivity.this, wsSubmitPhoneNumber.getMessage());
            }
        }
    }

    /********Get Phone mumber*****/
    private class GetPhoneTask extends AsyncTask<Void, Void, Void> {
        private WSGetPhone wsGetPhone;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsGetPhone = new WSGetPhone(UpdatePhoneActivity.this);
            progressDialog = Util.getProgressDialog(UpdatePhoneActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsGetPhone.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsGetPhone.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An empty preferred number hides both cards, even when the other number is
                // present. The other card is shown only when both numbers are non-empty.
                if (wsGetPhone.getPrefferMail().equalsIgnoreCase("")) {
                    preferredPhoneCardview.setVisibility(View.GONE);
                    unPreferredPhoneCardview.setVisibility(View.GONE);
                } else {
                    preferredPhoneCardview.setVisibility(View.VISIBLE);
                    preferredPhoneTxt.setText(wsGetPhone.getPrefferMail());
                    extensionTxt.setText(wsGetPhone.getExtension1());
                    if (wsGetPhone.getAlternateMail().equalsIgnoreCase("")) {
                        unPreferredPhoneCardview.setVisibility(View.GONE);
                    } else {
                        unPreferredPhoneCardview.setVisibility(View.VISIBLE);
                        unPreferredPhoneTxt.setText(wsGetPhone.getAlternateMail());
                        unPrefferedExtensionTxt.setText(wsGetPhone.getExtension2());
                    }
                }
                // The add button is shown only while there is no other number, so at most two
                // numbers are ever offered. This check runs separately from the card logic above.
                if(wsGetPhone.getAlternateMail().equalsIgnoreCase("")){
                    addNewPhoneBtn.setVisibility(View.VISIBLE);
                }else{
                    addNewPhoneBtn.setVisibility(View.GONE);
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(UpdatePhoneActivity.this, "Please try again later.");

            }
        }
    }

}
