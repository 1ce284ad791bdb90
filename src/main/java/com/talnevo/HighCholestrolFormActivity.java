/*
 * Collects the inputs for a high-cholesterol card: a doctor, an optional gallery photo and, for
 * users whose designation is not MR, an MR whose doctors are fetched from the server. The doctor
 * picker reads partyModelArrayList, which onCreate fills from the local database and
 * getPartyListFromMr later replaces. The doctor label and the name field record the choice.
 * onActivityResult stores the picked image in imageUri. The save button checks that a doctor was
 * chosen and a name is present, then opens LipikindHighCholestrolActivity with the name and image
 * URI as extras.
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

public class HighCholestrolFormActivity extends Activity implements View.OnClickListener {

    RelativeLayout doctorRel, backBtn, selectMrRel;
    ImageView doctorImageView;
    TextView doctorsTxt, mrTxt;
    private ImageView imageView;
    EditText doctorNameTxt,chemimstNameEd;
    /**
     * Set only by the gallery-pick branch of onActivityResult; the camera branch shows a bitmap
     * without touching it.
     */
    Uri imageUri;
    String imagePath = "";
    ArrayList<BrandModel> brandModelArrayList;
    private ArrayList<StaffModel> staffModelMRArrayList;
    ProgressDialog progressDialog;
    String partyCode = "";
    ArrayList<SkuModel> skuModelArrayList;
    int count = 1;
    /**
     * Rows for the doctor picker. Both the onCreate version and the one built by
     * getPartyListFromMr start with a "New Doctor" placeholder row.
     */
    ArrayList<PartyDcrModel> partyModelArrayList;
    StringBuilder stringBuilder;
    StringBuilder stringBuilder2;
    MankindApplication application;

    FloatingActionButton floatingActionButton;
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private RequestQueue mRequestQueue;
    String brandCodes = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);
        application = (MankindApplication)getApplicationContext();
        // The queue is made once per activity instance and stopped in onDestroy, so requests sent
        // through it belong to this screen.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        doctorRel = findViewById(R.id.select_doctor);
        backBtn = findViewById(R.id.back_btn);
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


        // Brand rows are read synchronously from the app database on the calling thread.
        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(getApplicationContext()).getBrandDao().getBrandList();
        partyModelArrayList = new ArrayList<>();
        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel);
        // The stored parties follow the placeholder, so the "New Doctor" row is always at position
        // 0.
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());
        // The permission is requested only when it is not already granted.
        if (checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    MY_CAMERA_PERMISSION_CODE);
        }
        // A user with designation MR (case ignored) gets no MR picker; any other designation sees
        // it and gets the staff list it needs.
        if(application.getDesigType().equalsIgnoreCase("MR")){
            selectMrRel.setVisibility(View.GONE);
        }else{
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by comparing view identity against the stored views.
        if(view == selectMrRel){
            showMRDialog();
        }else if(view == doctorImageView){
            // Request code 1 is the value onActivityResult matches to read the picked image URI.
            Intent photoPicker = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPicker, 1);
        }else if(view == doctorRel){
            showDoctorListDialog();
        }else if(view == floatingActionButton){
            // A doctor label that still reads "Select Doctor" (case ignored) counts as no choice
            // made.
            if(doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor")){
                Util.displayDialog(HighCholestrolFormActivity.this,"Please select doctor");
            }else if(doctorNameTxt.getText().toString().trim().isEmpty()){
                Util.displayDialog(HighCholestrolFormActivity.this,"Please enter doctor name");
            }else {
                Intent intent = new Intent(getApplicationContext(),LipikindHighCholestrolActivity.class);
                // For a stored doctor this field was filled with the party name and hidden; for
                // "New Doctor" it holds what was typed.
                intent.putExtra("DoctorName",doctorNameTxt.getText().toString());
                // no image may have been picked yet
                intent.putExtra("DoctorImage",imageUri != null ? imageUri.toString() : null);
                startActivity(intent);

            }
        }else if(backBtn == view){
            finish();
        }
    }

    /**
     * Builds a new dialog on each call, reusing the MR dialog layout with a different header. The
     * adapter is bound to whatever list partyModelArrayList refers to at that moment, so an MR
     * chosen beforehand decides which doctors appear.
     */
    private void showDoctorListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view2 = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);

        builder.setView(view2);
        final AlertDialog dialog = builder.create();

        ListView listView = view2.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = view2.findViewById(R.id.close_mr_dialog);
        EditText searchManager = view2.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = view2.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");
        final DoctorECardAdapter mAdapter = new DoctorECardAdapter(this,partyModelArrayList);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.filter("");
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The label takes the row's name and then decides the branch. Choosing the
                // placeholder shows an empty name field; choosing a stored party hides the field,
                // fills it with the party name and records its code.
                doctorsTxt.setText(partyModelArrayList.get(i).getPartyName());
                if(doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")){
                    doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                }else {
                    doctorNameTxt.setVisibility(View.GONE);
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
                String text = searchManager.getText().toString().toLowerCase();
                // Each edit refilters the adapter with the lower-cased search text.
                mAdapter.filter(text);
            }

        });
        dialog.show();
    }


    /**
     * Dismisses any loading dialog when the screen is left. A running request still finishes
     * later, and its callbacks check isShowing before dismissing.
     */
    protected void onPause() {
        super.onPause();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue here halts its processing once the screen is destroyed.
        super.onDestroy();
        if (mRequestQueue != null)
            mRequestQueue.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result only changes the preview; imageUri and imagePath keep their earlier
        // values.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            imageUri = data.getData();
            doctorImageView.setImageURI(imageUri);
            imagePath = imageUri.getPath();

        }

    }

    /**
     * This method can only be reached when the MR picker is visible. That is also the only case in
     * which onCreate loads staffModelMRArrayList.
     */
    private void showMRDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view2 = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);

        builder.setView(view2);
        final AlertDialog dialog = builder.create();

        ListView listView = view2.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = view2.findViewById(R.id.close_mr_dialog);
        EditText searchManager = view2.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = view2.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");
        final SelectMrAdpater mAdapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList,true);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dialog is kept in a field so the request callbacks and onPause can dismiss
                // it.
                progressDialog = Util.getProgressDialog(HighCholestrolFormActivity.this);
                mrTxt.setText(staffModelMRArrayList.get(i).getStaffName());
                // Asks for the doctor list of the chosen MR's staff code, which replaces the
                // doctor picker's rows.
                getPartyListFromMr(staffModelMRArrayList.get(i).getStaffCode());
                dialog.dismiss();
            }
        });
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.filter("");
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
                String text = searchManager.getText().toString().toLowerCase(Locale.getDefault());
                mAdapter.filter(text);
            }

        });
        dialog.show();
    }




    public void getPartyListFromMr(String mrCode) {
        // The list is replaced before the request returns and starts again with the "New Doctor"
        // row, so the doctor picker holds it and the fetched parties, or only it if the request
        // fails.
        final ArrayList<PartyDcrModel> partyList = new ArrayList<>();
        partyModelArrayList = partyList;
        PartyDcrModel newDoctor = new PartyDcrModel();
        newDoctor.setPartyName("New Doctor");
        partyList.add(newDoctor);
        // The inner string resource is formatted with the MR code, and the result fills the outer
        // URL template.
        String url = getApplicationContext().getString(R.string.new_url_test,  getApplicationContext().getString(R.string.url_param_party_master_without_route,mrCode));
        StringRequest request=new StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try{
                    // The body must be a JSON array of objects that carry the party name and code
                    // keys defined in DbUtils.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PartyDcrModel staffModel = new PartyDcrModel();
                        staffModel.setPartyName(jsonObject.getString(DbUtils.PARTYNAME));
                        staffModel.setPartyCode(jsonObject.getString(DbUtils.PARTYCODE));
                        // Rows go into the list the picker field already refers to, so a doctor
                        // dialog opened after the reply shows them.
                        partyList.add(staffModel);
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }catch (JSONException e){
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Util.displayDialog(HighCholestrolFormActivity.this, "Unable to load doctors");
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the list keeps only the "New Doctor" row.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(HighCholestrolFormActivity.this, "Unable to load doctors");
            }
        });
        // Volley runs the request in the background and delivers both callbacks on the main
        // thread, so they can touch views and dialogs.
        mRequestQueue.add(request);

    }

}
