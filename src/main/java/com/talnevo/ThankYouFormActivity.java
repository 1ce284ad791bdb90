/*
 * Collects a doctor and, on one path, a gallery image, then opens one of two follow-up screens
 * chosen by the "Action" intent extra. onCreate builds the doctor list from a "New Doctor"
 * placeholder plus local party data. Users whose designation is not MR also get an MR picker,
 * which replaces that list with parties fetched over HTTP through Volley. Picking a doctor fills
 * the label and name field, and onClick checks both when the save button is tapped. The party
 * list, progress dialog and request queue are fields shared by the dialogs, the network callbacks
 * and the lifecycle methods.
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

public class ThankYouFormActivity extends Activity implements View.OnClickListener {

    RelativeLayout doctorRel, backBtn;
    TextView doctorsTxt;
    ImageView doctorImageView;
    FloatingActionButton floatingActionButton;
    EditText doctorNameTxt, chemimstNameEd;
    /**
     * Request code that onActivityResult checks for a camera result; the gallery pick uses request
     * code 1 instead.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Request code sent with the camera permission request in onCreate.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    ArrayList<BrandModel> brandModelArrayList;
    /**
     * Null until a gallery image is returned in onActivityResult; on the campaign path, onClick
     * refuses to continue while it is null.
     */
    Uri imageUri;
    String imagePath = "";
    /**
     * Set only when an existing party is chosen; picking "New Doctor" afterwards leaves the
     * earlier code in place.
     */
    String partyCode = "";
    String brandCodes = "";
    int count = 1;
    MankindApplication application;
    private ImageView imageView;
    ArrayList<SkuModel> skuModelArrayList;
    /**
     * Position 0 is always the "New Doctor" placeholder, which has no party code. The rest come
     * from the local database or, after an MR is picked, from the server.
     */
    ArrayList<PartyDcrModel> partyModelArrayList;
    StringBuilder stringBuilder, stringBuilder2;
    ProgressDialog progressDialog;
    private RequestQueue mRequestQueue;
    private ArrayList<StaffModel> staffModelMRArrayList;
    RelativeLayout selectMrRel;
    TextView mrTxt;
    /**
     * Read from the launching intent; "1" selects the e-card screen and drops the image
     * requirement, and any other value leads to the campaign screen.
     */
    private String action = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);
        application = (MankindApplication) getApplicationContext();
        action = getIntent().getStringExtra("Action");
        // The queue is created once per activity instance, and onDestroy cancels and stops it.
        if (mRequestQueue == null) {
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
        // The placeholder is added first so it sits at index 0. The doctor dialog maps the clicked
        // index straight into this list.
        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel);
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());
        // Asks for camera permission on open when it is not already granted.
        if (checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }

        // For an MR the selector is hidden, so showMRDialog cannot be reached and the staff list
        // is never loaded. Other designations see the selector and get the local MR staff list
        // that the dialog needs.
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            selectMrRel.setVisibility(View.GONE);
        } else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }

    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing the clicked view against the stored view fields.
        if (view == selectMrRel) {
            showMRDialog();
        } else if (view == doctorImageView) {
            // Opens the gallery with request code 1, which onActivityResult matches to store
            // imageUri.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
        } else if (view == doctorRel) {
            showDoctorListDialog();
        } else if (view == floatingActionButton) {
            // The label keeps its initial "Select Doctor" text until a list item is chosen, so
            // this exact comparison is what blocks saving with no doctor. An empty name after
            // "New Doctor", or no picked image for the campaign screen, blocks it too.
            if (doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor")) {
                Util.displayDialog(ThankYouFormActivity.this, "Please select doctor");
            } else if (doctorNameTxt.getText().toString().trim().isEmpty()) {
                Util.displayDialog(ThankYouFormActivity.this, "Please enter doctor name");
            } else if (!action.equalsIgnoreCase("1") && imageUri == null) {
                Util.displayDialog(ThankYouFormActivity.this, "Please select image");
            } else {
                // Example: with action "1" only the name is passed to ThankYouEcardActivity. With
                // any other action, MhdCampaignActivity also gets the image URI as a string.
                if (action.equalsIgnoreCase("1")) {
                    Intent intent = new Intent(getApplicationContext(), ThankYouEcardActivity.class);
                    // For an existing party the hidden name field was filled with the party name,
                    // so this extra carries the name on both the typed and the picked path.
                    intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), MhdCampaignActivity.class);
                    intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                    // imageUri is assigned only by a gallery result in onActivityResult, and the
                    // check above makes sure one was picked.
                    intent.putExtra("DoctorImage", imageUri.toString());
                    startActivity(intent);
                }
            }
        } else if (backBtn == view) {
            finish();
        }
    }

    /**
     * Builds a new dialog on every call, reusing the MR-selection layout with a changed header.
     * The adapter wraps whatever partyModelArrayList holds at that moment, so a list replaced by
     * getPartyListFromMr shows up the next time the dialog opens.
     */
    private void showDoctorListDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ThankYouFormActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();

        ListView selectMrListView = dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = dialogView.findViewById(R.id.close_mr_dialog);
        EditText searchManager = dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerText = dialogView.findViewById(R.id.header_txt);
        headerText.setText("Select Doctor");

        DoctorECardAdapter selectMrAdpater = new DoctorECardAdapter(ThankYouFormActivity.this, partyModelArrayList);
        selectMrListView.setAdapter(selectMrAdpater);
        selectMrAdpater.notifyDataSetChanged();

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears any search filter on the adapter before the dialog closes.
                selectMrAdpater.filter("");
                alertDialog.dismiss();
            }
        });

        selectMrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: picking "New Doctor" shows the name field empty for typing. Picking a
                // party named "X" hides the field, fills it with "X" and stores that party's code.
                doctorsTxt.setText(partyModelArrayList.get(i).getPartyName());
                if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")) {
                    doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                } else {
                    doctorNameTxt.setVisibility(View.GONE);
                    doctorNameTxt.setText(partyModelArrayList.get(i).getPartyName());
                    partyCode = partyModelArrayList.get(i).getPartyCode();
                }
                alertDialog.dismiss();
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
                // Each edit passes the search text, lowercased, to the adapter's filter.
                String searchText = searchManager.getText().toString().toLowerCase();
                selectMrAdpater.filter(searchText);

            }
        });


        alertDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The request callbacks also dismiss this dialog, and all of them check isShowing first,
        // so a response arriving after pause does not dismiss it again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged with this activity are cancelled so their callbacks do not run after
        // destruction, and stop() halts the queue's dispatch threads.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
            mRequestQueue.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result only updates the preview and leaves imageUri unchanged. Only a gallery
        // pick meets the image check in onClick.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        } else {
            if (resultCode == Activity.RESULT_OK && requestCode == 1) {


                // Keeps the returned content URI for the campaign screen and shows it as the
                // preview; imagePath stores the URI's path part.
                imageUri = data.getData();
                doctorImageView.setImageURI(imageUri);
                imagePath = imageUri.getPath();

            }
        }

    }

    /**
     * Same dialog layout as the doctor picker, filled with the MR staff list loaded in onCreate.
     * Picking an entry starts a server fetch of that MR's parties.
     */
    private void showMRDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ThankYouFormActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();

        ListView selectMrListView = dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = dialogView.findViewById(R.id.close_mr_dialog);
        EditText searchMr = dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerText = dialogView.findViewById(R.id.header_txt);
        headerText.setText("Select MR");

        SelectMrAdpater selectMrAdpater = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        selectMrListView.setAdapter(selectMrAdpater);
        selectMrAdpater.notifyDataSetChanged();

        selectMrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The progress dialog is taken from Util before the request is sent. The request
                // callbacks and onPause dismiss it.
                progressDialog = Util.getProgressDialog(ThankYouFormActivity.this);
                mrTxt.setText(staffModelMRArrayList.get(i).getStaffName());
                // Sends the chosen MR's staff code to the server to replace the doctor list.
                getPartyListFromMr(staffModelMRArrayList.get(i).getStaffCode());
                alertDialog.dismiss();
            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMrAdpater.filter("");
                alertDialog.dismiss();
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
                String searchText = searchMr.getText().toString().toLowerCase(Locale.getDefault());
                selectMrAdpater.filter(searchText);

            }
        });


        alertDialog.show();

    }

    /**
     * Nests the MR code inside one string resource, then inserts the result into the base URL
     * resource, and sends a GET request. Each object in the returned JSON array is added to
     * partyModelArrayList after the placeholder.
     */
    public void getPartyListFromMr(String mrCode) {
        // Replacing the list drops the local parties but keeps the "New Doctor" entry. A doctor
        // dialog opened before the response arrives shows only the entries added so far.
        partyModelArrayList = new ArrayList<>();
        PartyDcrModel newDoctorModel = new PartyDcrModel();
        newDoctorModel.setPartyName("New Doctor");
        partyModelArrayList.add(newDoctorModel);
        // The MR code is formatted into the party-master parameter first, and that text is then
        // formatted into the base URL resource.
        String url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.url_param_party_master_without_route, mrCode));
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Example: a response of two objects, each with the PARTYNAME and
                            // PARTYCODE keys, gives a list of three entries with "New Doctor"
                            // first. A missing key throws JSONException, and entries parsed before
                            // it stay in the list.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                PartyDcrModel partyDcrModel = new PartyDcrModel();
                                partyDcrModel.setPartyName(jsonObject.getString(DbUtils.PARTYNAME));
                                partyDcrModel.setPartyCode(jsonObject.getString(DbUtils.PARTYCODE));

                                partyModelArrayList.add(partyDcrModel);
                            }
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();

                            }

                        } catch (JSONException e) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();

                            }
                            // Malformed JSON gets the same message as a network failure.
                            Util.displayDialog(ThankYouFormActivity.this, "Unable to load doctors");

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
                // On a network or HTTP error only the placeholder remains in the list.
                Util.displayDialog(ThankYouFormActivity.this, "Unable to load doctors");

            }
        });
        // A request still running for an MR chosen earlier is cancelled, so its parties are not
        // added to this list.
        mRequestQueue.cancelAll(this);
        // The tag ties the request to this activity, so the cancelAll calls here and in onDestroy
        // reach it.
        jsonArrayRequest.setTag(this);
        mRequestQueue.add(jsonArrayRequest);
    }
}
