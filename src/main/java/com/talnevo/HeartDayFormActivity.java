/*
 * Collects a doctor's name and gallery photo and passes them to LipikindFactsActivity as the
 * "DoctorName" and "DoctorImage" extras. The doctor is picked in a searchable dialog over
 * partyModelArrayList. That list starts with a "New Doctor" entry, followed by parties read from
 * the local database. Users whose designation is not "MR" also get an MR picker, and choosing an
 * MR replaces the doctor list with that MR's parties, fetched through a Volley GET. The save
 * button checks the selection, the name and the image, in that order, before launching the next
 * screen.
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

/**
 * Every clickable view registered in onCreate reports to this one listener, and onClick tells them
 * apart by comparing references.
 */
public class HeartDayFormActivity extends Activity implements View.OnClickListener {
    RelativeLayout backBtn,doctorRel,selectMrRel;
    TextView doctorsTxt,mrTxt;
    ImageView doctorImageView;
    private ImageView imageView;
    ProgressDialog progressDialog;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private static final int CAMERA_REQUEST = 1888;
    FloatingActionButton floatingActionButton;
    ArrayList<PartyDcrModel> partyModelArrayList;
    EditText doctorNameTxt,chemimstNameEd;
    MankindApplication application;
    private ArrayList<StaffModel> staffModelMRArrayList;
    Uri imageUri;
    ArrayList<BrandModel> brandModelArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    StringBuilder stringBuilder,stringBuilder2;

    /**
     * partyCode is written only when a stored party is chosen in the doctor dialog; the "New
     * Doctor" entry has no code.
     */
    String imagePath = "",partyCode="",brandCodes="";
    int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);
        application =  (MankindApplication) getApplicationContext();
        // The queue is created once per activity instance and stopped in onDestroy.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        doctorRel =  findViewById(R.id.select_doctor);
        backBtn =  findViewById(R.id.back_btn);
        doctorsTxt = findViewById(R.id.select_doctor_txt);
        doctorImageView = findViewById(R.id.doctor_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorNameTxt = findViewById(R.id.enter_doc_name);
        chemimstNameEd = findViewById(R.id.enter_chemist_name);
        selectMrRel = findViewById(R.id.select_mr_Rel);
        mrTxt = findViewById(R.id.select_mr_txt);

        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        selectMrRel.setOnClickListener(this);
        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(getApplicationContext()).getBrandDao().getBrandList();
        partyModelArrayList = new ArrayList<>();
       // This entry has only a name and no party code; the doctor dialog compares the selected
       // name with "New Doctor" to switch the name field to manual entry.
       PartyDcrModel partyDcrModel = new PartyDcrModel();
       partyDcrModel.setPartyName("New Doctor");
       partyModelArrayList.add(partyDcrModel);
       partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());


        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }
        // MR users never see the MR picker, so staffModelMRArrayList is loaded only for other
        // designations, and showMRDialog can only be reached when it was loaded.
        if(application.getDesigType().equalsIgnoreCase("MR")){
            selectMrRel.setVisibility(View.GONE);
        }else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }

    }

    @Override
    public void onClick(View v) {
        if(v == selectMrRel){
            showMRDialog();
        } else if (v == doctorImageView){
            // Request code 1 is the code onActivityResult matches to store the picked image URI.
            Intent pickIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickIntent, 1);
        } else if(v == doctorRel){
            showDoctorListDialog();
        } else if (v == floatingActionButton){
            // "Select Doctor" is compared as the placeholder text, so this check passes once any
            // dialog entry has set doctorsTxt.
            if (doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor")){
                Util.displayDialog(HeartDayFormActivity.this,"Please select doctor");
            } else if (doctorNameTxt.getText().toString().trim().isEmpty()){
                Util.displayDialog(HeartDayFormActivity.this,"Please enter doctor name");
            } else if (imageUri == null){
                Util.displayDialog(HeartDayFormActivity.this,"Please select doctor image");
            } else {
                Intent intent = new Intent(getApplicationContext(),LipikindFactsActivity.class);
                intent.putExtra("DoctorName",doctorNameTxt.getText().toString());
                intent.putExtra("DoctorImage",imageUri.toString());
                startActivity(intent);
            }
        } else if (backBtn == v){
            finish();
        }
    }

    /**
     * Each call inflates a fresh dialog and adapter bound to the list that partyModelArrayList
     * refers to at that moment.
     */
    private void showDoctorListDialog() {
        AlertDialog.Builder builderCity = new AlertDialog.Builder(HeartDayFormActivity.this);
        View viewCity = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builderCity.setView(viewCity);
        final AlertDialog dialogCity = builderCity.create();
        ListView cityListview = viewCity.findViewById(R.id.mr_list_view);
        RelativeLayout backCity = viewCity.findViewById(R.id.close_mr_dialog);
        final EditText edittext = (EditText) viewCity.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = viewCity.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");

        final DoctorECardAdapter adapter = new DoctorECardAdapter(HeartDayFormActivity.this, partyModelArrayList);
        cityListview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        backCity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Clearing the filter before dismissing resets the adapter's filtered view.
                adapter.filter("");
                dialogCity.dismiss();
            }
        });

        cityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes partyModelArrayList directly, not any filtered copy the adapter
                // may hold.
                doctorsTxt.setText(partyModelArrayList.get(position).getPartyName());
                // Example: picking "New Doctor" clears the name field and shows it for typing;
                // picking a party named "X" fills the field with "X", hides it and records that
                // party's code.
                if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")){
                    doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                } else {
                    doctorNameTxt.setVisibility(View.GONE);
                    doctorNameTxt.setText(partyModelArrayList.get(position).getPartyName());
                    partyCode = partyModelArrayList.get(position).getPartyCode();
                }
                dialogCity.dismiss();
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // The query is lowercased before filtering; this call uses the default-locale
                // toLowerCase, while the MR dialog passes Locale.getDefault() explicitly.
                String text = edittext.getText().toString().toLowerCase();
                adapter.filter(text);
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        dialogCity.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps a progress dialog from a pending party request from staying
        // attached to a paused window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so no further queued requests run after the
        // activity is destroyed.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    /**
     * Declared here but assigned in onCreate before any request is added.
     */
    private RequestQueue mRequestQueue;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Match the request 'pic id with requestCode
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK)
        {
            // BitMap is data structure of image file which store the image in memory
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // Set the image in imageview for display
            doctorImageView.setImageBitmap(photo);
        } else {
            // Code 1 is the gallery pick started from onClick; the result's data URI becomes the
            // image passed on by the save button.
            if (resultCode == RESULT_OK && requestCode == 1) {

                // Let's read picked image data - its URI
                imageUri = data.getData();
                doctorImageView.setImageURI(imageUri);
                // imagePath keeps only the URI's path component; the next screen receives the full
                // URI string instead.
                imagePath = imageUri.getPath();
            }
        }
    }

    private void showMRDialog() {
        AlertDialog.Builder builderCity = new AlertDialog.Builder(HeartDayFormActivity.this);
        View viewCity = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builderCity.setView(viewCity);
        final AlertDialog dialogCity = builderCity.create();
        ListView cityListview = viewCity.findViewById(R.id.mr_list_view);
        RelativeLayout backCity = viewCity.findViewById(R.id.close_mr_dialog);
        final EditText edittext = (EditText) viewCity.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = viewCity.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");

        // Built on the application context, whereas the doctor dialog's adapter is given the
        // activity.
        final SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList,true);
        cityListview.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        cityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The progress dialog is created before the request starts, and each of the three
                // callback paths in getPartyListFromMr dismisses it.
                progressDialog = Util.getProgressDialog(HeartDayFormActivity.this);
                mrTxt.setText(staffModelMRArrayList.get(position).getStaffName());
                // Replaces the doctor list at once; the new parties arrive asynchronously.
                getPartyListFromMr(staffModelMRArrayList.get(position).getStaffCode());
                dialogCity.dismiss();
            }
        });
        backCity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                adapter.filter("");
                dialogCity.dismiss();
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                String text = edittext.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        dialogCity.show();
    }
    /**
     * Replaces the doctor list with a new list holding only the "New Doctor" entry, which is
     * filled when the response arrives. A doctor dialog opened afterwards shows "New Doctor" and
     * this MR's parties, without the local master data.
     */
    public void getPartyListFromMr(String staffCode){
        final ArrayList<PartyDcrModel> partyList = new ArrayList<>();
        partyModelArrayList = partyList;
        PartyDcrModel newDoctor = new PartyDcrModel();
        newDoctor.setPartyName("New Doctor");
        partyList.add(newDoctor);
        // The request URL comes from nesting one string resource, formatted with the staff code,
        // inside another.
        String get_brand_url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.url_param_party_master_without_route, staffCode));

        StringRequest stringRequest = new StringRequest(Request.Method.GET, get_brand_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON array of objects that carry the
                            // DbUtils.PARTYNAME and DbUtils.PARTYCODE keys.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                PartyDcrModel partyModel = new PartyDcrModel();
                                partyModel.setPartyName(jsonObject.getString(DbUtils.PARTYNAME));
                                partyModel.setPartyCode(jsonObject.getString(DbUtils.PARTYCODE));
                                // Entries are appended after "New Doctor". If parsing fails
                                // partway, the entries added before the failure stay in the list.
                                partyList.add(partyModel);
                            }
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The same message is shown for a malformed body and for a network
                            // error.
                            Util.displayDialog(HeartDayFormActivity.this, "Unable to load doctors");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(HeartDayFormActivity.this, "Unable to load doctors");
            }
        });
        // The request runs asynchronously, and its callbacks are delivered on the main thread,
        // where they touch the views.
        mRequestQueue.add(stringRequest);
    }



}
