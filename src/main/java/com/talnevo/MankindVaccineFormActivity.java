/*
 * Gets a doctor photo from the gallery and passes its URI string as the "DoctorImage" extra to the
 * e-card screen. It opens HyperTensionActivity when the "ScreenName" extra equals
 * "HyperTensionActivity", ignoring case, and MankindVaccineActivity otherwise. onCreate loads
 * brands from the app database and builds a doctor list: a "New Doctor" placeholder followed by
 * local party records. showMRDialog picks a staff member, and getPartyListFromMr replaces that
 * doctor list with parties fetched over Volley for that member. Both selector rows start hidden,
 * and the photo is the only input the save button checks.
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

public class MankindVaccineFormActivity extends Activity implements View.OnClickListener {

    RelativeLayout doctorRel, selectMrRel, backBtn;
    TextView doctorsTxt, mrTxt;
    private RequestQueue mRequestQueue;
    ImageView doctorImageView;
    FloatingActionButton floatingActionButton;
    ProgressDialog progressDialog;
    /**
     * Request code matched in onActivityResult for a camera thumbnail result; the gallery pick
     * uses code 1.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Path part of the picked content URI; the next screen receives imageUri, not this path.
     */
    String imagePath = "";
    StringBuilder stringBuilder, stringBuilder2;
    EditText doctorNameTxt, chemimstNameEd;
    ArrayList<BrandModel> brandModelArrayList;
    ArrayList<PartyDcrModel> partyModelArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    /**
     * Null until a gallery pick succeeds; the save button will not go on while it is null.
     */
    Uri imageUri;
    /**
     * Code of the last existing doctor picked; choosing New Doctor leaves the old value in place.
     */
    String partyCode = "";
    String brandCodes = "";
    int count = 1;
    private ArrayList<StaffModel> staffModelMRArrayList;
    MankindApplication application;
    private ImageView imageView;
    /**
     * Value of the "ScreenName" extra, used only to choose the next activity.
     */
    private String commingFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);

        commingFrom = getIntent().getStringExtra("ScreenName");
        application = ((MankindApplication) getApplicationContext());

        // The field is null in every new instance, so each activity builds its own queue;
        // onDestroy stops it.
        if(mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());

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

        doctorRel.setVisibility(View.GONE);
        // The cast requires the DAO to return an ArrayList; any other List type throws
        // ClassCastException here.
        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(getApplicationContext()).getBrandDao().getBrandList();

        partyModelArrayList = new ArrayList<>();
        // The placeholder is at index 0 with no party code, so local records start at index 1.
        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel);
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());

        // Asked up front with code 100 when the camera grant is missing.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);

        }

        selectMrRel.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        if (view == selectMrRel) {
            showMRDialog();
        }else if(view == doctorImageView){
            // Picks from MediaStore external images. The result returns with request code 1, and
            // onActivityResult takes imageUri from it.
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto , 1);
        }
        else if (view == doctorRel) {
            showDoctorListDialog();
        } else if (view == floatingActionButton) { //here pass image in intent

            // Only the gallery branch of onActivityResult sets imageUri, so a camera thumbnail
            // alone still leads to this prompt.
            if (imageUri == null) {
                Util.displayDialog(MankindVaccineFormActivity.this, "Please upload photo");
                return;
            }
            // Needs the "ScreenName" extra: if the launching intent left it out, commingFrom is
            // null and this call throws NullPointerException.
            if(commingFrom.equalsIgnoreCase("HyperTensionActivity")){
                Intent intent = new Intent(getApplicationContext(), HyperTensionActivity.class);
                // The URI goes on as a string; MankindVaccineActivity reads it back and loads it
                // with Glide.
                intent.putExtra("DoctorImage", imageUri.toString());
                startActivity(intent);
            }else {
                Intent intent = new Intent(getApplicationContext(), MankindVaccineActivity.class);
                intent.putExtra("DoctorImage", imageUri.toString());
                startActivity(intent);
            }

        } else if (backBtn == view) {
            finish();
        }
    }

    private void showDoctorListDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MankindVaccineFormActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        // Reuses the MR picker layout, with its title changed for doctors.
        View dialogView = inflater.inflate(R.layout.dialog_select_mr, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog listDialog = dialogBuilder.create();

        ListView mrListView = dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialogBtn = dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerText = dialogView.findViewById(R.id.header_txt);
        headerText.setText("Select Doctor");

        // The adapter gets the current partyModelArrayList; after getPartyListFromMr has run, that
        // is the fetched list, which has no New Doctor entry.
        final DoctorECardAdapter adapter = new DoctorECardAdapter(MankindVaccineFormActivity.this, partyModelArrayList);
        mrListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        closeDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the search filter before closing.
                adapter.filter("");
                listDialog.dismiss();
            }
        });

        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long position) {
                // Position i is read from partyModelArrayList itself to get the name shown.
                doctorsTxt.setText(partyModelArrayList.get(i).getPartyName());

                // The choice is found by name, ignoring case. New Doctor shows an empty field for
                // typing a name; any other pick hides the field, fills it with the party name and
                // records the party code.
                if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")) {
                    doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                } else {
                    doctorNameTxt.setVisibility(View.GONE);
                    doctorNameTxt.setText(partyModelArrayList.get(i).getPartyName());
                    partyCode = partyModelArrayList.get(i).getPartyCode();
                }

                listDialog.dismiss();
            }
        });

        searchManager.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Lower-cased with the default locale before filtering, as in the MR dialog.
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        listDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes a progress dialog that a pending party fetch left showing.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so queued party requests are no longer
        // processed once the screen is gone.
        if (mRequestQueue != null) mRequestQueue.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A CAMERA_REQUEST result only shows the thumbnail from the "data" extra and leaves
        // imageUri as it was.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        }
        else if (resultCode == RESULT_OK) {
            // Gallery pick: data.getData() is the content URI of the chosen image. It is shown at
            // once and kept for the save button.
            if (requestCode == 1) {
                imageUri = data.getData();
                doctorImageView.setImageURI(imageUri);
                imagePath = imageUri.getPath();

            }
        }
    }

    private void showMRDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MankindVaccineFormActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_select_mr, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog listDialog = dialogBuilder.create();

        ListView mrListView = dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialogBtn = dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchMr = dialogView.findViewById(R.id.search_mr_dcr_ed);
        final TextView textView = dialogView.findViewById(R.id.header_txt);
        textView.setText("Select MR");

        final SelectMrAdpater selectMrAdpater = new SelectMrAdpater(getApplicationContext(),staffModelMRArrayList, true);
        mrListView.setAdapter(selectMrAdpater);
        selectMrAdpater.notifyDataSetChanged();

        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The progress dialog is made before the request starts, and each callback of
                // getPartyListFromMr closes it if it is showing.
                progressDialog = Util.getProgressDialog(MankindVaccineFormActivity.this);
                mrTxt.setText(staffModelMRArrayList.get(i).getStaffName());

                // Position i is read from staffModelMRArrayList directly to get the staff code for
                // the fetch.
                getPartyListFromMr(staffModelMRArrayList.get(i).getStaffCode());
                listDialog.dismiss();
            }
        });

        closeDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMrAdpater.filter("");
                listDialog.dismiss();
            }
        });

        searchMr.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String text = searchMr.getText().toString().toLowerCase(Locale.getDefault());
                selectMrAdpater.filter(text);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        listDialog.show();
    }

    public void getPartyListFromMr(String mrCode) {

        // Replaced with an empty list before the request, so the doctor dialog shows nothing until
        // the response arrives, and afterwards it holds only fetched parties.
        partyModelArrayList = new ArrayList<>();
        // The party-master parameter resource is filled in with mrCode, and the result is placed
        // into the base URL resource.
        String url = getApplicationContext().getString(R.string.new_url_test,
                (getApplicationContext().getString(R.string.url_param_party_master_without_route, mrCode)));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a JSON array of objects, each with PARTYNAME and PARTYCODE
                            // keys. A missing key or a body that is not an array throws
                            // JSONException, and entries parsed before the failure stay in the
                            // list.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                PartyDcrModel partyDcrModel = new PartyDcrModel();
                                partyDcrModel.setPartyName(jsonObject1.getString(DbUtils.PARTYNAME));
                                partyDcrModel.setPartyCode(jsonObject1.getString(DbUtils.PARTYCODE));
                                partyModelArrayList.add(partyDcrModel);
                            }
                            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                        } catch (JSONException e) {
                            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors leave the list empty and only close the progress
                        // dialog.
                        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                    }
                });
        // Volley runs the request in the background and delivers both callbacks on the main
        // thread.
        mRequestQueue.add(stringRequest);
    }
}
