/*
 * Collects a doctor photo and doctor details, then opens DewormingDayActivity to build the e-card.
 * The photo comes from a gallery pick whose URI is stored in imageUri, and the floating button
 * refuses to continue until that URI exists. The doctor list starts as a "New Doctor" entry plus
 * parties from the local database. Choosing an MR fetches that MR's parties from the server with
 * Volley and replaces the list. A progress dialog held in a field is dismissed by the response,
 * the error handler or onPause, and the request queue is stopped in onDestroy.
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

public class DewormingFormActivity extends Activity implements View.OnClickListener {

    RelativeLayout doctorRel, selectMrRel, backBtn;
    ImageView doctorImageView;
    TextView doctorsTxt, mrTxt;
    EditText doctorNameTxt, chemimstNameEd;
    /**
     * Matched only in onActivityResult; the gallery pick below uses the literal request code 1.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private ImageView imageView;
    FloatingActionButton floatingActionButton;
    /**
     * Set only by a gallery result with request code 1; the floating button uses it as the check
     * that a photo was chosen.
     */
    Uri imageUri;
    String imagePath = "";
    ArrayList<BrandModel> brandModelArrayList;
    MankindApplication application;
    ArrayList<PartyDcrModel> partyModelArrayList;
    /**
     * Updated only when a listed doctor is chosen; picking "New Doctor" leaves the previous code
     * in place.
     */
    String partyCode = "";
    int count = 1;
    StringBuilder stringBuilder, stringBuilder2;
    String brandCodes = "";
    private RequestQueue mRequestQueue;
    private ArrayList<StaffModel> staffModelMRArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    /**
     * Shared by the MR click handler, the Volley callbacks and onPause, which each dismiss it only
     * if it is still showing.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);

        application = (MankindApplication) getApplicationContext();

        // One queue per activity instance, stopped in onDestroy.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());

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

        doctorRel.setVisibility(View.GONE);
        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(getApplicationContext()).getBrandDao().getBrandList();

        // The "New Doctor" placeholder sits at position 0 and has no party code; database parties
        // follow it.
        partyModelArrayList = new ArrayList<>();
        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel);
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());

        // Requested at startup; the gallery pick used here does not depend on the result.
        if (checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }
        selectMrRel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields assigned in onCreate.
        if (view == selectMrRel) {
            showMRDialog();
        } else if (view == doctorImageView) {
            // The chosen image comes back to onActivityResult with request code 1.
            Intent cameraIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(cameraIntent, 1);
        } else if (view == doctorRel) {
            showDoctorListDialog();
        } else if (view == floatingActionButton) {
            // Without a gallery pick the user gets a dialog and no screen opens.
            if (imageUri == null) {
                Util.displayDialog(DewormingFormActivity.this, "Please upload photo");
                return;
            }
            Intent dewormingIntent = new Intent(getApplicationContext(), DewormingDayActivity.class);
            // Passed as a string; DewormingDayActivity reads the same "DoctorImage" key and loads
            // it with Glide.
            dewormingIntent.putExtra("DoctorImage", imageUri.toString());
            startActivity(dewormingIntent);
        } else if (backBtn == view) {
            finish();
        }
    }

    private void showDoctorListDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog.create();

        // Reuses the MR dialog layout, with only the header text changed.
        ListView mrListView = (ListView) view.findViewById(R.id.mr_list_view);
        RelativeLayout closeRel = (RelativeLayout) view.findViewById(R.id.close_mr_dialog);
        EditText searchManager = (EditText) view.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) view.findViewById(R.id.header_txt);

        headerTxt.setText("Select Doctor");

        // Built over whatever list the field holds now; after getPartyListFromMr it holds the
        // server rows, without the "New Doctor" entry.
        DoctorECardAdapter partyAdapter = new DoctorECardAdapter(this, partyModelArrayList);
        mrListView.setAdapter(partyAdapter);
        partyAdapter.notifyDataSetChanged();

        closeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes an empty filter to the adapter before closing.
                partyAdapter.filter("");
                dialog.dismiss();
            }
        });

        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the row at the clicked position from the activity's list.
                doctorsTxt.setText(partyModelArrayList.get(i).getPartyName());

                // "New Doctor" shows an empty name field for typing; a listed doctor hides the
                // field, fills it with the name and stores the party code.
                if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")) {
                    doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                } else {
                    doctorNameTxt.setVisibility(View.GONE);
                    doctorNameTxt.setText(partyModelArrayList.get(i).getPartyName());
                    partyCode = partyModelArrayList.get(i).getPartyCode();
                }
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
                // No-argument toLowerCase uses the default locale, the same as the explicit
                // Locale.getDefault() in the MR dialog.
                String text = searchManager.getText().toString().toLowerCase();
                partyAdapter.filter(text);
            }
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed here so a dialog left showing by a pending request does not stay attached to a
        // screen that is leaving.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatch threads, so no further requests are processed once the
        // activity is gone.
        if (mRequestQueue != null)
            mRequestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch only shows the returned thumbnail; it does not set imageUri, so the floating
        // button still asks for a photo.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            // Content URI from the gallery; this is what is later passed to the e-card screen.
            imageUri = data.getData();
            doctorImageView.setImageURI(imageUri);
            imagePath = imageUri.getPath();
        }
    }

    private void showMRDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog.create();

        ListView mrListView = (ListView) view.findViewById(R.id.mr_list_view);
        RelativeLayout closeRel = (RelativeLayout) view.findViewById(R.id.close_mr_dialog);
        EditText searchMr = (EditText) view.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) view.findViewById(R.id.header_txt);

        headerTxt.setText("Select MR");

        final SelectMrAdpater selectMrAdpater = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        mrListView.setAdapter(selectMrAdpater);
        selectMrAdpater.notifyDataSetChanged();

        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Kept in the field so the Volley callbacks or onPause can dismiss it.
                progressDialog = Util.getProgressDialog(DewormingFormActivity.this);
                mrTxt.setText(staffModelMRArrayList.get(i).getStaffName());
                // Starts the request that replaces the doctor list with this MR's parties.
                getPartyListFromMr(staffModelMRArrayList.get(i).getStaffCode());
                dialog.dismiss();
            }
        });

        closeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMrAdpater.filter("");
                dialog.dismiss();
            }
        });

        searchMr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = searchMr.getText().toString().toLowerCase(Locale.getDefault());
                selectMrAdpater.filter(text);
            }
        });
        dialog.show();
    }

    public void getPartyListFromMr(String staffCode) {
        // Replaced at once, so a doctor dialog opened before the response arrives shows an empty
        // list.
        partyModelArrayList = new ArrayList<>();

        // The inner resource is formatted with the staff code, and the result is inserted into the
        // outer URL resource.
        String strUrl = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.url_param_party_master_without_route, staffCode));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, strUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects a JSON array of objects keyed by DbUtils.PARTYNAME and
                    // DbUtils.PARTYCODE; a missing key throws JSONException, and rows parsed
                    // before it stay in the list.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject mr_object = jsonArray.getJSONObject(i);
                        PartyDcrModel PartyDcrModel = new PartyDcrModel();
                        PartyDcrModel.setPartyName(mr_object.getString(DbUtils.PARTYNAME));
                        PartyDcrModel.setPartyCode(mr_object.getString(DbUtils.PARTYCODE));
                        partyModelArrayList.add(PartyDcrModel);
                    }
                    // Closed only after every row has been added.
                    if (progressDialog != null)
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                } catch (JSONException e) {
                    // A malformed response only closes the progress dialog; nothing is shown to
                    // the user.
                    if (progressDialog != null)
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors leave the list empty and only close the progress
                // dialog.
                if (progressDialog != null)
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
            }
        });
        // Volley delivers the listener callbacks on the main thread, so they can touch views and
        // fields directly.
        mRequestQueue.add(stringRequest);
    }
}
