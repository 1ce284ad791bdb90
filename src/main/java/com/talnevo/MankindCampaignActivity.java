/*
 * Collects a doctor's campaign enrolment details and photo, submits them to a web service and
 * opens the e-card screen on success. The doctor list starts as the local party master without
 * chemists. Users whose designation is not MR pick an MR first, and that MR's doctors are fetched
 * over HTTP with Volley to replace the list. Choosing a doctor fills the name, code and city
 * fields, and picking a gallery image sets imageUri and imagePath. The save button checks
 * connectivity and required fields before SubmitEcardTask builds the JSON body with getPostJson
 * and posts it off the UI thread.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.adapter.DoctorECardAdapter;
import com.talnevo.adapter.SelectMrAdpater;
import com.talnevo.db.DbUtils;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.model.StaffModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSSubmitCampaignMankind;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MankindCampaignActivity extends Activity implements View.OnClickListener {
    RelativeLayout doctorRel, backBtn, selectMrRel;
    TextView doctorsTxt, mrTxt;
    ImageView doctorImageView;
    EditText degreeEd, courseEnrolmentNumberEd, medicalRegistrationNumberEd, addressEd, cityEd, stateEd, pincodeEd, emailEd, mobileEd;
    ProgressDialog progressDialog;
    FloatingActionButton floatingActionButton;
    /**
     * Request codes for startActivityForResult; onActivityResult tells the camera result from the
     * gallery result by these values.
     */
    private static final int CAMERA_REQUEST = 1888, REQUEST_CODE = 1;
    Uri imageUri;
    /**
     * imagePath stays empty until a gallery image is picked, and the save button refuses to submit
     * while it is empty; tcode holds the TCODE extra and is sent back in the post body.
     */
    String imagePath = "", drName, degree, courseEnrolmentNumber, address, city, state, pincode, email, mobile, tcode = "", medicalRegistrationNymber;
    private RequestQueue mRequestQueue;
    MankindApplication application;
    /**
     * Backs the doctor dialog and is indexed by the clicked position; getPartyListFromMr swaps in
     * a new list that fills in asynchronously.
     */
    ArrayList<PartyDcrModel> partyModelArrayList;
    private ArrayList<StaffModel> staffModelMRArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_doctors_day_form_e_card);
        application = (MankindApplication) getApplicationContext();

        // Built from the application context so the queue is not tied to this window.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(MankindCampaignActivity.this.getApplicationContext());

        doctorRel = findViewById(R.id.select_doctor);
        backBtn = findViewById(R.id.back_btn);
        doctorsTxt = findViewById(R.id.select_doctor_txt);
        doctorImageView = findViewById(R.id.doctor_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        degreeEd = findViewById(R.id.degree_doc_ed);
        courseEnrolmentNumberEd = findViewById(R.id.course_enrollment_number_ed);
        medicalRegistrationNumberEd = findViewById(R.id.medical_registration_number_ed);
        addressEd = findViewById(R.id.address_ed);
        cityEd = findViewById(R.id.city_ed);
        stateEd = findViewById(R.id.state_ed);
        pincodeEd = findViewById(R.id.pincode_ed);
        emailEd = findViewById(R.id.email_ed);
        mobileEd = findViewById(R.id.mobile_ed);
        selectMrRel = findViewById(R.id.select_mr_Rel);
        mrTxt = findViewById(R.id.select_mr_txt);
        // Read before the check below, which calls equalsIgnoreCase on it, so callers are expected
        // to pass TCODE.
        tcode = getIntent().getStringExtra("TCODE");

        // A non-empty TCODE makes the form open filled from the caller's extras. The doctor name
        // reads the DbUtils.PARTYNAME key, while the other fields use literal keys.
        if (!tcode.equalsIgnoreCase("")) {
            doctorsTxt.setText(getIntent().getStringExtra(com.talnevo.db.DbUtils.PARTYNAME));
            degreeEd.setText(getIntent().getStringExtra("DEGREE"));
            courseEnrolmentNumberEd.setText(getIntent().getStringExtra("ENROLMENTNUMBER"));
            addressEd.setText(getIntent().getStringExtra("ADDRESS"));
            medicalRegistrationNumberEd.setText(getIntent().getStringExtra("REGISTRATIONNUMBER"));
            cityEd.setText(getIntent().getStringExtra("CITY"));
            stateEd.setText(getIntent().getStringExtra("STATE"));
            emailEd.setText(getIntent().getStringExtra("EMAIL"));
            pincodeEd.setText(getIntent().getStringExtra("PINCODE"));
            mobileEd.setText(getIntent().getStringExtra("MOBILE"));
        }

        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        selectMrRel.setOnClickListener(this);
        // Default doctor source, read from the local database; an MR selection later replaces it.
        partyModelArrayList = application.getDatabaseHelper().getPartywithoutChemistDcrMasterData();

        // An MR user sees only their own doctors, so the MR picker is hidden. Other designations
        // get the picker and the local list of staff with type MR.
        if (application.getDesigType().equalsIgnoreCase("MR"))
            selectMrRel.setVisibility(View.GONE);
        else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Volley dispatchers and closes any progress dialog still showing, so neither
        // outlives the window.
        if (mRequestQueue != null)
            mRequestQueue.stop();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == doctorImageView) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickerIntent, REQUEST_CODE);
        } else if (v == doctorRel) {
            showDoctorListDialog();
        } else if (v == selectMrRel) {
            showMRDialog();
        } else if (v == floatingActionButton) {
            // Validation runs in order: connectivity, then a doctor chosen (the label still
            // reading the "Select Doctor" placeholder means none), then a photo, then non-empty
            // city, state and mobile. The other fields may stay blank.
            if (Util.isInternetAvailable(MankindCampaignActivity.this)) {
                if (doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor")) {
                    Util.displayDialog(MankindCampaignActivity.this, "Please select doctor");
                } else if (imagePath.equalsIgnoreCase(""))
                    Util.displayDialog(MankindCampaignActivity.this, "Please upload photo");
                else if (!cityEd.getText().toString().equalsIgnoreCase("") && !stateEd.getText().toString().equalsIgnoreCase("") && !mobileEd.getText().toString().equalsIgnoreCase(""))
                    new SubmitEcardTask().execute();
                else
                    Util.displayDialog(MankindCampaignActivity.this, "Please fill require fields");
            } else
                Util.displayDialog(MankindCampaignActivity.this, "Please check internet connection");
        }
    }

    /**
     * Posts the form once per execute(); onPreExecute and onPostExecute run on the UI thread, and
     * doInBackground makes the blocking web-service call.
     */
    private class SubmitEcardTask extends AsyncTask<Void, Void, Void> {

        private WSSubmitCampaignMankind wsSubmitEcard;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsSubmitEcard = new WSSubmitCampaignMankind(MankindCampaignActivity.this);
            // Kept in the activity field so onDestroy and the result handler can dismiss it.
            progressDialog = Util.getProgressDialog(MankindCampaignActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // getPostJson reads the current field values at the moment the background work starts.
            wsSubmitEcard.executeWebservice(getPostJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On success the enrolment field is passed as DoctorCode, because choosing a doctor
            // fills it with the party code. imageUri is set only by the gallery branch of
            // onActivityResult, and passing the imagePath check requires that branch.
            if (wsSubmitEcard.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), ECardMankindDoctorCampaign.class);
                intent.putExtra("DoctorImage", imageUri.toString());
                intent.putExtra("DoctorCode", courseEnrolmentNumberEd.getText().toString());
                intent.putExtra("DoctorName", doctorsTxt.getText().toString());
                intent.putExtra("CITY", cityEd.getText().toString());
                intent.putExtra("STATE", stateEd.getText().toString());
                intent.putExtra("MOBILE", mobileEd.getText().toString());
                startActivity(intent);
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // The service's "Cannot save at the moment" reply is shown as an already-saved
                // message; any other failure text is shown as returned.
                if (wsSubmitEcard.getMessage().equalsIgnoreCase("Cannot save at the moment"))
                    Util.displayDialog(MankindCampaignActivity.this, "Card for this doctor is aleady saved.");
                else
                    Util.displayDialog(MankindCampaignActivity.this, wsSubmitEcard.getMessage());
            }
        }
    }

    /**
     * Reuses the MR selection layout with a different header and lists partyModelArrayList through
     * DoctorECardAdapter, with a search box that filters as the user types.
     */
    private void showDoctorListDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MankindCampaignActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.dialog_select_mr, null);
        alertDialogBuilder.setView(dialoglayout);
        final AlertDialog dialog = alertDialogBuilder.create();

        ListView listView = dialoglayout.findViewById(R.id.mr_list_view);
        RelativeLayout closeBtn = dialoglayout.findViewById(R.id.close_mr_dialog);
        EditText searchManager = dialoglayout.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = dialoglayout.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");
        DoctorECardAdapter adapter = new DoctorECardAdapter(MankindCampaignActivity.this, partyModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any search filter before closing.
                adapter.filter("");
                dialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is looked up directly in partyModelArrayList. Name, party
                // code and area name fill the doctor label, enrolment field and city field.
                doctorsTxt.setText(partyModelArrayList.get(position).getPartyName());
                courseEnrolmentNumberEd.setText(partyModelArrayList.get(position).getPartyCode());
                cityEd.setText(partyModelArrayList.get(position).getAreaName());
                dialog.dismiss();
            }
        });

        searchManager.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cased before filtering; the adapter's filter decides how matching is done.
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Builds the submission body from the form. PARTYCODE and ENROLMENTNUMBER both come from the
     * enrolment field, and ECARDTYPE is always "Campaign". A JSONException is swallowed, so the
     * keys put before it are still returned.
     */
    public String getPostJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(DbUtils.STAFFCODE, application.getStaffCode());
            obj.put(DbUtils.TCODE, tcode);
            obj.put(DbUtils.DIVCODE, application.getLoginModel().getCompDivCode());
            obj.put(DbUtils.PARTYCODE, courseEnrolmentNumberEd.getText().toString());
            obj.put(DbUtils.PARTYNAME, doctorsTxt.getText().toString().trim());
            obj.put("ECARDTYPE", "Campaign");
            obj.put("DEGREE", degreeEd.getText().toString());
            obj.put("ENROLMENTNUMBER", courseEnrolmentNumberEd.getText().toString());
            obj.put("ADDRESS", addressEd.getText().toString());
            obj.put("REGISTRATIONNUMBER", medicalRegistrationNumberEd.getText().toString());
            obj.put("CITY", cityEd.getText().toString());
            obj.put("STATE", stateEd.getText().toString());
            obj.put("EMAIL", emailEd.getText().toString());
            obj.put("PINCODE", pincodeEd.getText().toString());
            obj.put("MOBILE", mobileEd.getText().toString());

        } catch (JSONException e) {

        }

        return obj.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A camera result only shows the returned thumbnail bitmap and leaves imageUri and
        // imagePath unchanged.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            // A gallery pick stores the content URI for the e-card screen and its path as the
            // "photo chosen" marker that validation checks.
            imageUri = data.getData();
            doctorImageView.setImageURI(imageUri);
            imagePath = imageUri.getPath();
        }
    }

    /**
     * Lists the MR staff loaded in onCreate. Picking one shows a progress dialog, sets the MR
     * label and starts loading that MR's doctors, which the doctor dialog uses afterwards.
     */
    private void showMRDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MankindCampaignActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.dialog_select_mr, null);
        alertDialogBuilder.setView(dialoglayout);
        final AlertDialog dialog = alertDialogBuilder.create();

        ListView listView = dialoglayout.findViewById(R.id.mr_list_view);
        RelativeLayout closeBtn = dialoglayout.findViewById(R.id.close_mr_dialog);
        EditText searchMr = dialoglayout.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = dialoglayout.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");
        // Built with the application context rather than the activity; the third argument's
        // meaning lives in SelectMrAdpater.
        SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Assigned before the request starts, so the Volley callbacks in
                // getPartyListFromMr can dismiss it.
                progressDialog = Util.getProgressDialog(MankindCampaignActivity.this);
                mrTxt.setText(staffModelMRArrayList.get(position).getStaffName());
                getPartyListFromMr(staffModelMRArrayList.get(position).getStaffCode());
                dialog.dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");
                dialog.dismiss();
            }
        });

        searchMr.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String text = searchMr.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        dialog.show();
    }

    /**
     * Points partyModelArrayList at a new empty list before the request is sent. Until the
     * response arrives, the doctor dialog shows an empty or partial list.
     */
    public void getPartyListFromMr(String staffcode) {

        final ArrayList<PartyDcrModel> partyList = new ArrayList<>();
        partyModelArrayList = partyList;
        // The inner string resource is formatted with the staff code, and the result is formatted
        // into the outer URL resource.
        String url = this.getApplicationContext().getString(R.string.new_url_test, this.getApplicationContext().getString(R.string.url_param_party_master_without_route, staffcode));
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects a JSON array of objects carrying PARTYNAME and PARTYCODE. Only those
                    // two are copied, so the area name used for the city stays unset for these
                    // doctors.
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        PartyDcrModel model = new PartyDcrModel();
                        model.setPartyName(jsonObject.getString(com.talnevo.db.DbUtils.PARTYNAME));
                        model.setPartyCode(jsonObject.getString(com.talnevo.db.DbUtils.PARTYCODE));
                        partyList.add(model);
                    }
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (JSONException e) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    Util.displayDialog(MankindCampaignActivity.this, "Unable to load doctors");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Util.displayDialog(MankindCampaignActivity.this, "Unable to load doctors");

            }
        });
        // Volley delivers both listeners on the main thread, so touching the list and dialogs
        // there does not race with the UI.
        mRequestQueue.add(strReq);
    }
}
