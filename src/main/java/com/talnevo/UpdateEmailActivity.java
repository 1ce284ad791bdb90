/*
 * Shows the staff member's preferred and alternate email addresses fetched from a web service, and
 * lets the user replace either or add one through a dialog. onClick sets isPrefered for the chosen
 * slot before opening the dialog; a valid submit runs UpdateEmailTask, which posts the body from
 * getPostJson and, on success, runs GetEmailTask again to refresh the cards. Both tasks share the
 * task and progressDialog fields, so only the latest task is kept for cancellation in onDestroy.
 */
package com.talnevo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talnevo.util.Util;
import com.talnevo.webservice.WSGetEmail;
import com.talnevo.webservice.WSSubmitEmail;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateEmailActivity extends Activity implements View.OnClickListener {

    private CardView preferredEmailCardview, unPreferredEmailCardview;
    private Button prefferedEmailBtn, unPrefferedEmailBtn, addNewEmailBtn;
    private RelativeLayout backBtn;
    private TextView preferredEmailTxt, unPreferredEmailTxt;
    private ProgressDialog progressDialog;
    private AsyncTask<Void, Void, Void> task;
    private MankindApplication application;
    /**
     * 1 when the dialog edits the preferred address, 0 for the alternate; read by getPostJson when
     * the update is sent.
     */
    private int isPrefered = 0;
    /**
     * Points at the field of the most recently opened dialog; getPostJson reads it, so a dialog
     * must have been shown before an update runs.
     */
    private EditText emailEd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        application = (MankindApplication) getApplicationContext();
        preferredEmailCardview = (CardView) findViewById(R.id.prefered_Email_cardview);
        unPreferredEmailCardview = (CardView) findViewById(R.id.unprefered_Email_cardview);
        prefferedEmailBtn = (Button) findViewById(R.id.edit_preferred_email_btn);
        unPrefferedEmailBtn = (Button) findViewById(R.id.edit_non_preferred_email_btn);
        addNewEmailBtn = (Button) findViewById(R.id.add_new_email);
        preferredEmailTxt = (TextView) findViewById(R.id.preffered_email_id_txt);
        unPreferredEmailTxt = (TextView) findViewById(R.id.non_preffered_email_id_txt);
        backBtn = (RelativeLayout) findViewById(R.id.back_button_absence_request);
        backBtn.setOnClickListener(this);
        prefferedEmailBtn.setOnClickListener(this);
        unPrefferedEmailBtn.setOnClickListener(this);
        addNewEmailBtn.setOnClickListener(this);
        task = new GetEmailTask().execute();
    }

    @Override
    protected void onDestroy() {
        // cancel(false) lets a running doInBackground finish, but AsyncTask then skips
        // onPostExecute, so no views are updated after destruction.
        if (task != null)
            task.cancel(false);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == prefferedEmailBtn) {
            isPrefered = 1;
            showAbsenceListDialog();
        } else if (v == unPrefferedEmailBtn) {
            isPrefered = 0;
            showAbsenceListDialog();
        } else if (v == addNewEmailBtn) {
            // A new address fills the preferred slot when none is shown, otherwise the alternate.
            // For example, with a preferred address displayed and no alternate, the add button is
            // visible and sets isPrefered to 0.
            if (preferredEmailTxt.getText().toString().equalsIgnoreCase("")) {
                isPrefered = 1;
            } else {
                isPrefered = 0;
            }
            showAbsenceListDialog();
        } else if (v == backBtn) {
            finish();
        }
    }

    /**
     * Builds the update body with keys staff_code, t_email and is_prefered; a JSONException is
     * swallowed and whatever was put so far is returned.
     */
    private String getPostJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("staff_code", application.getStaffCode());
            jsonObject.put("t_email", emailEd.getText().toString());
            jsonObject.put("is_prefered", isPrefered);
        } catch (JSONException e) {

        }
        return jsonObject.toString();
    }

    public void showAbsenceListDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_update_email);
        // Back presses and outside touches do not close the dialog; only Cancel or a valid submit
        // does.
        dialog.setCancelable(false);
        emailEd = (EditText) dialog.findViewById(R.id._dialog_email_address_ed);
        Button submitBtn = (Button) dialog.findViewById(R.id.submit_email_dialog);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_email_dialog);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input gets its own message before the format check done by isValidEmail.
                if (emailEd.getText().toString().equalsIgnoreCase("")) {
                    Util.displayDialog(UpdateEmailActivity.this, "Please enter email address");
                } else if (!isValidEmail(emailEd.getText().toString())) {
                    Util.displayDialog(UpdateEmailActivity.this, "Please enter valid email address");

                } else {
                    dialog.dismiss();
                    task = new UpdateEmailTask().execute();
                }
            }
        });
        dialog.show();
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty text returns false without running the pattern; otherwise the whole text
        // must match Android's EMAIL_ADDRESS pattern.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private class UpdateEmailTask extends AsyncTask<Void, Void, Void> {
        WSSubmitEmail wsSubmitEmail;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsSubmitEmail = new WSSubmitEmail(UpdateEmailActivity.this);
            // Each task replaces progressDialog with its own, which its onPostExecute dismisses on
            // both outcomes.
            progressDialog = Util.getProgressDialog(UpdateEmailActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a worker thread; the post body is built here from the dialog field's text at
            // that moment.
            wsSubmitEmail.executeWebservice(getPostJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsSubmitEmail.isSuccess()) {
                if (progressDialog != null)
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                // On success the addresses are fetched again so the cards show the stored values;
                // the new GetEmailTask becomes the one onDestroy cancels.
                task = new GetEmailTask().execute();
                Util.displayDialog(UpdateEmailActivity.this, "Email updated successfully");
            } else {
                if (progressDialog != null)
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                // On failure the service's own message is shown instead of a fixed text.
                Util.displayDialog(UpdateEmailActivity.this, wsSubmitEmail.getMessage());
            }
        }
    }

    private class GetEmailTask extends AsyncTask<Void, Void, Void> {
        WSGetEmail wsGetEmail;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsGetEmail = new WSGetEmail(UpdateEmailActivity.this);
            progressDialog = Util.getProgressDialog(UpdateEmailActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsGetEmail.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsGetEmail.isSuccess()) {
                if (progressDialog != null)
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                // An empty preferred address hides both cards, even if an alternate exists;
                // otherwise the preferred card is shown, and the alternate card only when that
                // address is non-empty.
                if (wsGetEmail.getPrefferMail().equalsIgnoreCase("")) {
                    preferredEmailCardview.setVisibility(View.GONE);
                    unPreferredEmailCardview.setVisibility(View.GONE);
                } else {
                    preferredEmailCardview.setVisibility(View.VISIBLE);
                    preferredEmailTxt.setText(wsGetEmail.getPrefferMail());
                    if (wsGetEmail.getAlternateMail().equalsIgnoreCase("")) {
                        unPreferredEmailCardview.setVisibility(View.GONE);
                    } else {
                        unPreferredEmailCardview.setVisibility(View.VISIBLE);
                        unPreferredEmailTxt.setText(wsGetEmail.getAlternateMail());
                    }
                }
                // The add button shows whenever there is no alternate address, independent of the
                // preferred one.
                if (wsGetEmail.getAlternateMail().equalsIgnoreCase("")) {
                    addNewEmailBtn.setVisibility(View.VISIBLE);
                } else {
                    addNewEmailBtn.setVisibility(View.GONE);
                }

            } else {
                if (progressDialog != null)
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                // A failed fetch shows a generic retry message and leaves the cards as they were.
                Util.displayDialog(UpdateEmailActivity.this, "Please try again later.");
            }
        }
    }
}
