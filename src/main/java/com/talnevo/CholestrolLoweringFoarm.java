/*
 * Lets a user pick or type a doctor's name, optionally attach a gallery image, and then opens
 * CholestrolLoweringActivity with that name and image URI. The doctor list starts with a "New
 * Doctor" entry, followed by parties from the local database. For users whose designation is not
 * "MR", choosing an MR in a second dialog replaces that list with one fetched over Volley for the
 * MR's staff code. Both pickers reuse one dialog layout whose search box filters the adapter. The
 * doctor dialog reads whatever list partyModelArrayList holds when it opens.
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

public class CholestrolLoweringFoarm extends Activity implements View.OnClickListener {

    RelativeLayout doctorRel, backBtn, selectMrRel;
    TextView doctorsTxt,mrTxt;
    ImageView doctorImageView;
    FloatingActionButton floatingActionButton;
    EditText doctorNameTxt,chemimstNameEd;
    /**
     * Request code matched in onActivityResult for a bitmap returned in the "data" extra. The
     * gallery pick started in onClick uses request code 1 instead.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    MankindApplication application;
    ArrayList<BrandModel> brandModelArrayList;
    ArrayList<PartyDcrModel> partyModelArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    StringBuilder stringBuilder, stringBuilder2;
    String imagePath = "";
    Uri imageUri;
    /**
     * partyCode holds the code of the chosen listed doctor. Choosing "New Doctor" leaves it
     * unchanged.
     */
    String partyCode="",brandCodes="";
    private ImageView imageView;
    /**
     * Created when an MR is picked. It is dismissed by the request's response handler, its error
     * handler, or onPause, whichever runs first.
     */
    ProgressDialog progressDialog;
    private RequestQueue mRequestQueue;
    private ArrayList<StaffModel> staffModelMRArrayList;
    int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);
        application = (MankindApplication) getApplicationContext();
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        doctorRel = (RelativeLayout) findViewById(R.id.select_doctor);
        backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        doctorsTxt = (TextView) findViewById(R.id.select_doctor_txt);
        doctorImageView = (ImageView) findViewById(R.id.doctor_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorNameTxt = (EditText) findViewById(R.id.enter_doc_name);
        chemimstNameEd = findViewById(R.id.enter_chemist_name);
        selectMrRel = findViewById(R.id.select_mr_Rel);
        mrTxt = findViewById(R.id.select_mr_txt);
        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        selectMrRel.setOnClickListener(this);
        // The brand list is loaded once here from the brand DAO of AppDatabase.
        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(getApplicationContext())
                .getBrandDao().getBrandList();
        // Index 0 is a placeholder "New Doctor" entry with no party code. Choosing it shows the
        // free-text name field.
        partyModelArrayList = new ArrayList<>();
        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel);
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());
        // The camera permission is requested only when it is not already granted.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }

        // MR users cannot choose another MR, so the selector is hidden and the staff list is never
        // loaded. showMRDialog is reachable only through that selector, so it relies on
        // staffModelMRArrayList being set here.
        if(application.getDesigType().equalsIgnoreCase("MR")){
            selectMrRel.setVisibility(View.GONE);
        }else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }

    }

    @Override
    public void onClick(View view) {
        if(view == selectMrRel){
            showMRDialog();
        }else if(view == doctorImageView){
            // Opens the gallery picker rather than the camera. The result arrives in
            // onActivityResult under request code 1.
            Intent cameraIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(cameraIntent, 1);
        }else if(view == doctorRel){
            showDoctorListDialog();
        }else if(view == floatingActionButton){
            // Saving needs a doctor picked from the list, meaning the label no longer reads
            // "Select Doctor", and a non-blank name. A listed doctor fills the hidden name field
            // automatically, so only "New Doctor" can fail the second check.
            if(doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor")){
                Util.displayDialog(CholestrolLoweringFoarm.this,"Please select doctor");
            }else if(doctorNameTxt.getText().toString().trim().isEmpty()){
                Util.displayDialog(CholestrolLoweringFoarm.this,"Please enter doctor name");
            }else{
                Intent intent = new Intent(getApplicationContext(),
                        CholestrolLoweringActivity.class);
                intent.putExtra("DoctorName",doctorNameTxt.getText().toString());
                // The image extra is null when no gallery image was picked.
                intent.putExtra("DoctorImage",imageUri != null ? imageUri.toString() : null);
                startActivity(intent);
            }
        }else if(backBtn == view){
            finish();
        }
    }

    /**
     * Builds a fresh dialog and adapter on every call, over the list the field holds at that
     * moment.
     */
    private void showDoctorListDialog() {
        final AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(CholestrolLoweringFoarm.this);
        View layout = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        ListView listView = layout.findViewById(R.id.mr_list_view);
        RelativeLayout close_mr_dialog = layout.findViewById(R.id.close_mr_dialog);
        EditText search_mr_dcr_ed = layout.findViewById(R.id.search_mr_dcr_ed);
        TextView header_txt = layout.findViewById(R.id.header_txt);
        header_txt.setText("Select Doctor");
        final DoctorECardAdapter adapter = new DoctorECardAdapter(CholestrolLoweringFoarm.this,partyModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        close_mr_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the filter before closing.
                adapter.filter("");
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The label takes the picked party's name. Picking "New Doctor" shows an empty
                // name field for typing. Any other pick hides the field but fills it with the
                // party name, so the save check passes, and records the party code.
                doctorsTxt.setText(partyModelArrayList.get(i).getPartyName());
                if(doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")){
                    doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                }else{
                    doctorNameTxt.setVisibility(View.GONE);
                    doctorNameTxt.setText(partyModelArrayList.get(i).getPartyName());
                    partyCode = partyModelArrayList.get(i).getPartyCode();
                }
                dialog.dismiss();
            }
        });

        search_mr_dcr_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Search text is lowercased before filtering. The MR dialog does the same but uses
                // the default locale.
                String text = search_mr_dcr_ed.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the progress dialog's window from staying up while the activity
        // leaves the foreground.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so queued requests do not run after the
        // activity is destroyed.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned bitmap is only displayed. Only the gallery branch sets imageUri, and that is
        // the value forwarded on save.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        }else if(resultCode == Activity.RESULT_OK && requestCode == 1){
            imageUri = data.getData();
            doctorImageView.setImageURI(imageUri);
            imagePath = imageUri.getPath();
        }
    }

    /**
     * Shows the staff list loaded in onCreate. Picking an entry sets the MR label and starts
     * loading that MR's doctors.
     */
    private void showMRDialog() {

        final AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(CholestrolLoweringFoarm.this);
        View layout = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        ListView listView = layout.findViewById(R.id.mr_list_view);
        RelativeLayout close_mr_dialog = layout.findViewById(R.id.close_mr_dialog);
        EditText search_mr_dcr_ed = layout.findViewById(R.id.search_mr_dcr_ed);
        TextView header_txt = layout.findViewById(R.id.header_txt);
        header_txt.setText("Select MR");
        final SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList,true);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The progress dialog is obtained before the request starts, so the response and
                // error handlers can dismiss it.
                progressDialog = Util.getProgressDialog(CholestrolLoweringFoarm.this);
                mrTxt.setText(staffModelMRArrayList.get(i).getStaffName());
                getPartyListFromMr(staffModelMRArrayList.get(i).getStaffCode());
                dialog.dismiss();
            }
        });

        close_mr_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.filter("");
                dialog.dismiss();
            }
        });

        search_mr_dcr_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = search_mr_dcr_ed.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    public void getPartyListFromMr(String StaffCode){
        // The field is replaced before the request runs. Until the response arrives, and after any
        // failure, it holds only the "New Doctor" entry.
        final ArrayList<PartyDcrModel> partyList = new ArrayList<>();
        partyModelArrayList = partyList;
        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyList.add(partyDcrModel);
        // The staff code is formatted into the party-master parameter string, and that string is
        // then formatted into the base URL resource.
        String Url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.url_param_party_master_without_route,StaffCode));

        // The response is parsed as a JSON array of objects keyed by DbUtils.PARTYNAME and
        // DbUtils.PARTYCODE. Entries are appended to partyList, the object the field now holds, so
        // a doctor dialog opened afterwards shows them.
        StringRequest ExpenseRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject obj = jsonArray.getJSONObject(j);
                        PartyDcrModel pojoItem = new PartyDcrModel();
                        pojoItem.setPartyName(obj.getString(DbUtils.PARTYNAME));
                        pojoItem.setPartyCode(obj.getString(DbUtils.PARTYCODE));
                        partyList.add(pojoItem);
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (JSONException e) {
                    // If an element lacks either key, parsing stops at that element. Entries added
                    // before it stay in the list, and the error dialog is shown.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Util.displayDialog(CholestrolLoweringFoarm.this, "Unable to load doctors, please try again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(CholestrolLoweringFoarm.this, "Unable to load doctors, please try again");
            }
        });
        // Adding the request to the queue starts it. Both listeners run later, after this method
        // has returned.
        mRequestQueue.add(ExpenseRequest);
    }
}
