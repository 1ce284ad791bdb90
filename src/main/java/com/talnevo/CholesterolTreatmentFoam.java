/*
 * Collects a doctor's name and an optional photo, then starts CholestrolTreatmentActivity with
 * them as intent extras. The doctor is picked from a list whose first row is a "New Doctor" entry;
 * choosing it shows a free-text name field. Users whose designation is not MR first pick an MR
 * from the staff table. That pick replaces the doctor list with parties fetched over Volley for
 * the MR's staff code, so the doctor picker should be opened afterwards. The photo comes from the
 * gallery and is passed on as a URI string. Input is checked only when the save button is pressed.
 */
package com.talnevo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.talnevo.db.AppDatabase;
import com.talnevo.db.DbUtils;
import com.talnevo.model.BrandModel;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.model.SkuModel;
import com.talnevo.model.StaffModel;
import com.talnevo.util.Util;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CholesterolTreatmentFoam extends Activity implements View.OnClickListener {

    /**
     * Cast from the application context; it supplies the designation type and the database helper
     * used for the party and staff lists.
     */
    MankindApplication application;
    RelativeLayout doctorRel,backBtn,selectMrRel;
    TextView doctorsTxt,mrTxt;
    private static final int CAMERA_REQUEST = 1888;
    ImageView doctorImageView;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    String imagePath = "";
    /**
     * Null until a gallery pick succeeds; save then passes an empty string instead of a URI.
     */
    Uri imageUri;
    EditText doctorNameTxt,chemimstNameEd;
    FloatingActionButton floatingActionButton;
    ArrayList<SkuModel> skuModelArrayList;
    int count=1;
    ArrayList<BrandModel> brandModelArrayList;
    StringBuilder stringBuilder,stringBuilder2;
    /**
     * partyCode is set only when a listed doctor is picked. Picking "New Doctor" does not clear
     * it, so it keeps the last listed party's code.
     */
    String partyCode="",brandCodes ="";
    /**
     * Index 0 is always the "New Doctor" row, both here and after getPartyListFromMr rebuilds the
     * list.
     */
    ArrayList<PartyDcrModel> partyModelArrayList;
    private ImageView imageView;
    private RequestQueue mRequestQueue;
    /**
     * Kept as a field so the fetch callbacks and onPause can dismiss the same dialog that the MR
     * pick created.
     */
    ProgressDialog progressDialog;
    /**
     * Filled only for non-MR users and stays null otherwise. For MR users the MR row is hidden, so
     * showMRDialog cannot be reached.
     */
    private ArrayList<StaffModel> staffModelMRArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);
        application = (MankindApplication) getApplicationContext();
        if(mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        doctorRel = (RelativeLayout) findViewById(R.id.select_doctor);
        backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        doctorsTxt = (TextView) findViewById(R.id.select_doctor_txt);
        doctorImageView = (ImageView) findViewById(R.id.doctor_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorNameTxt = (EditText) findViewById(R.id.enter_doc_name);


        chemimstNameEd = (EditText) findViewById(R.id.enter_chemist_name);
        selectMrRel = (RelativeLayout) findViewById(R.id.select_mr_Rel);
        mrTxt = (TextView) findViewById(R.id.select_mr_txt);

        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        selectMrRel.setOnClickListener(this);
        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(getApplicationContext()).getBrandDao().getBrandList();
        partyModelArrayList = new ArrayList<>();
        // The synthetic "New Doctor" row goes first so that row 0 always opens free-text entry;
        // the database parties follow it.
        PartyDcrModel partyDcrModelUpper = new PartyDcrModel();
        partyDcrModelUpper.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModelUpper);
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());

        // Asks for camera access on every start until it is granted.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }

        // The comparison ignores case. MR users work with their own party list, and other
        // designations choose an MR, which can reload that list.
        if(application.getDesigType().equalsIgnoreCase("MR"))
        {
            selectMrRel.setVisibility(View.GONE);
        }
        else
        {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by comparing the clicked view with the stored view references.
        if(view == selectMrRel)
        {
            showMRDialog();
        }
       else if(view == doctorImageView)
        {
            // Request code 1 here must match the gallery branch in onActivityResult, or the picked
            // image is ignored.
            Intent gallery = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(gallery, 1);
        }
        else
        {
            if (doctorRel == view)
                showDoctorListDialog();
            else if (view == floatingActionButton) {
                // The first check only compares the label with its initial text. The second
                // rejects an empty name, which can only happen after picking "New Doctor".
                if(doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor"))
                {
                    Util.displayDialog(CholesterolTreatmentFoam.this, "Please select doctor");
                }
                else if(doctorNameTxt.getText().toString().trim().isEmpty())
                {
                    Util.displayDialog(CholesterolTreatmentFoam.this, "Please enter doctor name");
                }
        else {

                    // DoctorName is the edit-text value, either typed for "New Doctor" or copied
                    // from the picked row. DoctorImage is "" when no photo was picked, so the
                    // receiver always gets a string.
                    Intent intent = new Intent(getApplicationContext(), CholestrolTreatmentActivity.class);
                    intent.putExtra("DoctorName",doctorNameTxt.getText().toString());
                    intent.putExtra("DoctorImage",imageUri != null ? imageUri.toString() : "");
                    startActivity(intent);
                }
            }
            else if(backBtn == view)
            {
                finish();
            }
        }
    }

    /**
     * Builds a new dialog and adapter on each call over whatever partyModelArrayList holds at that
     * moment. It reuses the MR dialog layout with its header text changed.
     */
    private void showDoctorListDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(CholesterolTreatmentFoam.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        ListView listView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);

        final EditText searchManager = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");

        // The adapter holds the list that exists now. If an MR pick replaces the field later, the
        // doctor dialog must be reopened to show the new parties.
        final DoctorECardAdapter adapter = new DoctorECardAdapter(CholesterolTreatmentFoam.this, partyModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.filter("");
                dialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The label takes the row's name, and the "New Doctor" string comparison then
                // decides the mode. Example: tapping row 0 sets the label to "New Doctor", shows
                // the field and empties it, so save shows "Please enter doctor name" until a name
                // is typed.
                doctorsTxt.setText(partyModelArrayList.get(i).getPartyName());
                if(doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor"))
                {
                    doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                }
                else
                {
                    doctorNameTxt.setVisibility(View.GONE);
                    // The name field is hidden but filled with the chosen name, so the empty-name
                    // check on save passes and the name is sent as DoctorName.
                    doctorNameTxt.setText(partyModelArrayList.get(i).getPartyName());
                    partyCode = partyModelArrayList.get(i).getPartyCode();

                }
                dialog.dismiss();
            }
        });
        searchManager.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The search term is lowercased before it is passed to the adapter's filter.
                final String termString = searchManager.getText().toString().toLowerCase();
                adapter.filter(termString);
            }
        });

        dialog.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any progress dialog still showing from a party fetch when the screen leaves
        // the foreground.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, such as the party fetch, so their callbacks
        // do not run after destruction, then stops the queue.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
            mRequestQueue.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        }
        else if (resultCode == RESULT_OK && requestCode == 1) {

            // For an ACTION_PICK result, getData holds the content URI of the chosen image. It is
            // stored for the save intent and shown in the image view.
            imageUri = data.getData();

            doctorImageView.setImageURI(imageUri);
            imagePath= imageUri.getPath();

        }
    }

    /**
     * Lets a non-MR user choose an MR from the staff list and triggers a party fetch for that MR's
     * staff code.
     */
    private void showMRDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CholesterolTreatmentFoam.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        ListView listView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchMr = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");

        final SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The progress dialog is created before the fetch starts. Each outcome path of the
                // request dismisses it if it is still showing.
                progressDialog = Util.getProgressDialog(CholesterolTreatmentFoam.this);
                mrTxt.setText(staffModelMRArrayList.get(i).getStaffName());

                getPartyListFromMr(staffModelMRArrayList.get(i).getStaffCode());
                dialog.dismiss();
            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");
                dialog.dismiss();
            }
        });
        searchMr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lowercased with the default locale before it is passed to the adapter filter.
                final String termString = searchMr.getText().toString().toLowerCase(Locale.getDefault());

                adapter.filter(termString);
            }
        });

        dialog.show();
    }

    /**
     * Fetches the parties for one staff code and fills a fresh partyModelArrayList. The list is
     * replaced before the request is sent. Until the response arrives it holds only the "New
     * Doctor" row. On a network error it stays so. On malformed JSON it keeps the rows parsed
     * before the failure.
     */
    public void getPartyListFromMr(String staffCode)
    {

       partyModelArrayList = new ArrayList<>();
       PartyDcrModel newDoctor = new PartyDcrModel();
       newDoctor.setPartyName("New Doctor");
       partyModelArrayList.add(newDoctor);

        // The staff code is formatted into one string resource, and that result into another, to
        // build the GET URL.
        String url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.url_param_party_master_without_route, staffCode));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The response must be a JSON array of objects that carry the
                            // party-name and party-code keys from DbUtils. A missing key makes
                            // getString throw, which lands in the catch below.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                PartyDcrModel partyModel = new PartyDcrModel();
                                partyModel.setPartyName(jsonObject.getString(DbUtils.PARTYNAME));
                                partyModel.setPartyCode(jsonObject.getString(DbUtils.PARTYCODE));
                                partyModelArrayList.add(partyModel);
                            }
                                // The dialog is dismissed only after every row has been appended.
                                if(progressDialog != null && progressDialog.isShowing())
                                {
                                    progressDialog.dismiss();
                                }
                        }
                        catch (JSONException e) {
                            if(progressDialog != null && progressDialog.isShowing())
                            {
                                progressDialog.dismiss();
                            }
                            Util.displayDialog(CholesterolTreatmentFoam.this, "Unable to read doctor list");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                Util.displayDialog(CholesterolTreatmentFoam.this, "Unable to load doctor list");
            }
        });
        // Cancelling earlier tagged requests first matters because a stale response would append
        // its parties to the newly built list. Example: picking MR A and then MR B quickly would
        // otherwise mix A's doctors into B's list.
        mRequestQueue.cancelAll(this);
        // The tag is what both this cancelAll and the one in onDestroy match against.
        stringRequest.setTag(this);
        mRequestQueue.add(stringRequest);
    }
}
