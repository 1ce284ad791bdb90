/*
 * Lets a user pick a doctor and a photo and hands the doctor's name and the image URI on to
 * NewYearActivity. The doctor list always starts with a "New Doctor" row. In onCreate that row is
 * followed by parties from the local database. For users whose designation is not MR, choosing an
 * MR in a dialog replaces the list: a Volley request fetches that MR's parties and appends them.
 * The gallery pick, run through onActivityResult, sets imageUri, which the save button requires
 * before it moves on.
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

public class CVDDurinCovidFromActivity extends Activity implements View.OnClickListener {
    RelativeLayout doctorRel, backBtn,selectMrRel;
    TextView doctorsTxt,mrTxt;
    ImageView doctorImageView;
    FloatingActionButton floatingActionButton;
    EditText doctorNameTxt, chemimstNameEd;
    /**
     * Set from the picked gallery URI's path in onActivityResult; the save path passes imageUri,
     * not this string.
     */
    String imagePath = "";
    ArrayList<BrandModel> brandModelArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    /**
     * Doctor list the doctor dialog shows and indexes by position; index 0 is always the "New
     * Doctor" placeholder, and getPartyListFromMr swaps in a new list object.
     */
    ArrayList<PartyDcrModel> partyModelArrayList;
    private ArrayList<StaffModel> staffModelMRArrayList;
    MankindApplication application;
    /**
     * Code of the last picked existing doctor; picking "New Doctor" leaves it as it was.
     */
    String partyCode = "";
    ProgressDialog progressDialog;
    private RequestQueue mRequestQueue;
    StringBuilder stringBuilder, stringBuilder2;
    String brandCodes = "";
    Uri imageUri;
    int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);
        application = (MankindApplication) getApplicationContext();
        // The queue is created once here and stopped in onDestroy; getPartyListFromMr adds to it
        // and would fail on null.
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


        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(
                        getApplicationContext())
                .getBrandDao().getBrandList();
        // The "New Doctor" row is added before the database rows so it is position 0; the doctor
        // dialog's click handler tells it apart by its name, not its position.
        partyModelArrayList = new ArrayList<>();

        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel);
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());
        // The permission is requested with MY_CAMERA_PERMISSION_CODE, but nothing in this activity
        // waits on the answer; the gallery pick does not depend on it.
        if (checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }

        // MR users cannot choose another MR, so the selector is hidden and staffModelMRArrayList
        // stays null. Other designations load the MR staff list that showMRDialog shows.
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            selectMrRel.setVisibility(View.GONE);
        } else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity, since every clickable view registers this activity as its
        // listener.
        if (v == selectMrRel) {
            showMRDialog();
        } else if (v == doctorImageView) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 1 must match the gallery branch in onActivityResult, which stores the
            // picked URI.
            startActivityForResult(intent, 1);
        } else if (v == doctorRel) {
            showDoctorListDialog();
        } else if (v == floatingActionButton) {
            // Checks run in order and the first failure stops the save. "Select Doctor" is taken
            // to be the label's text until a row is picked. A new doctor's name must hold more
            // than whitespace. A gallery image must have been picked.
            if (doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor")) {
                Util.displayDialog(CVDDurinCovidFromActivity.this, "Please select doctor");
            } else if (doctorNameTxt.getText().toString().trim().isEmpty()) {
                Util.displayDialog(CVDDurinCovidFromActivity.this, "Please enter doctor name");
            } else if (imageUri == null) {
                Util.displayDialog(CVDDurinCovidFromActivity.this, "Please select image");
            } else {
                Intent intent=new Intent(getApplicationContext(),NewYearActivity.class);
                intent.putExtra("DoctorName",doctorNameTxt.getText().toString());
                // The URI is passed as a string; the receiving activity must parse it back.
                intent.putExtra("DoctorImage",imageUri.toString());
                startActivity(intent);
            }
        } else if (backBtn == v) {
            finish();
        }
    }

    /**
     * Builds a new dialog and adapter on each open, so a search typed in an earlier open is not
     * carried over.
     */
    private void showDoctorListDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(CVDDurinCovidFromActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        ListView mr_list = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");

        // The adapter is given partyModelArrayList as it is at this moment; if getPartyListFromMr
        // is still running, it holds only the "New Doctor" row until the reply fills the same
        // list.
        final DoctorECardAdapter adapter = new DoctorECardAdapter(CVDDurinCovidFromActivity.this, partyModelArrayList);
        mr_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the adapter's filter to an empty string before closing.
                adapter.filter("");
                dialog.dismiss();
            }
        });

        mr_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in partyModelArrayList, not in the adapter, so this
                // relies on the row order of the two matching.
                doctorsTxt.setText(partyModelArrayList.get(position).getPartyName());
                // Picking the placeholder shows an empty name field for typing. Picking a real
                // party hides the field but fills it with the party name, so the save check for a
                // non-empty name still passes.
                if (doctorsTxt.getText().toString().
                        equalsIgnoreCase("New Doctor")) {
                    doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                } else {
                    doctorNameTxt.setVisibility(View.GONE);
                    doctorNameTxt.setText(partyModelArrayList.get(position).getPartyName());
                    partyCode = partyModelArrayList.get(position).getPartyCode();
                }
                dialog.dismiss();
            }
        });

        searchManager.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The query is lower-cased before it goes to the adapter's filter.
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);

            }
        });
        dialog.show();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses a progress dialog still shown from a pending party request, so it is not left
        // attached to a window that is going away.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            // Stops the queue's dispatchers, so requests still queued are not processed after the
            // activity is destroyed.
            mRequestQueue.stop();
        }
    }
    /**
     * Request code passed to requestPermissions in onCreate.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Request code that onActivityResult matches for a camera result carrying a thumbnail Bitmap
     * under the "data" extra.
     */
    private static final int CAMERA_REQUEST = 1888;
    private ImageView imageView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera branch only sets the preview bitmap and leaves imageUri unchanged, so the
        // save check counts only a gallery pick. Results that are not RESULT_OK fall through both
        // branches and change nothing.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            // Keeps the content URI for the save intent and shows it in the image view.
            imageUri = data.getData();
            doctorImageView.setImageURI(imageUri);
            imagePath = imageUri.getPath();

        }
    }

    private void showMRDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(CVDDurinCovidFromActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        ListView mr_list = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchMr = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");

        // The adapter is built over staffModelMRArrayList, which onCreate fills only for
        // designations other than MR; for MR users the selector that opens this dialog is hidden.
        final SelectMrAdpater adapter = new SelectMrAdpater(
                getApplicationContext(),
                staffModelMRArrayList, true);
        mr_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mr_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The progress dialog is stored in the field so that the request callbacks,
                // onPause and onDestroy paths can dismiss it.
                progressDialog = Util.getProgressDialog(CVDDurinCovidFromActivity.this);
                mrTxt.setText(staffModelMRArrayList.get(position).getStaffName());

                // Rebuilds the doctor list from the server for the picked MR's staff code. The
                // position indexes staffModelMRArrayList directly.
                getPartyListFromMr(staffModelMRArrayList.get(position).getStaffCode());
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
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Lower-cases the query with the default locale before filtering, as the doctor
                // dialog does.
                String text = searchMr.getText().toString()
                        .toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Swaps partyModelArrayList for a new list before sending, then fills it from the response.
     * Until the reply arrives the doctor list holds only the "New Doctor" row, which stays first.
     */
    public void getPartyListFromMr(String staffCode) {
        // partyList is final, so the callbacks below write into this list even if a later call has
        // already replaced partyModelArrayList; a reply that arrives that late fills a list the
        // dialog no longer shows.
        final ArrayList<PartyDcrModel> partyList = new ArrayList<>();
        partyModelArrayList = partyList;
        PartyDcrModel newDoctor = new PartyDcrModel();
        newDoctor.setPartyName("New Doctor");
        partyList.add(newDoctor);

        // The party-master path is built with staffCode first, then placed into the base URL
        // resource.
        String url = getApplicationContext().
                getString(R.string.new_url_test, getApplicationContext().getString(R.string.url_param_party_master_without_route, staffCode));
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects a top-level JSON array whose objects each hold the DbUtils.PARTYNAME
                    // and DbUtils.PARTYCODE keys. Rows are appended after "New Doctor" in reply
                    // order; an empty array leaves only that row.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PartyDcrModel partyDcrModel = new PartyDcrModel();
                        partyDcrModel.setPartyName(jsonObject.getString(DbUtils.PARTYNAME));
                        partyDcrModel.setPartyCode(jsonObject.getString(DbUtils.PARTYCODE));
                        partyList.add(partyDcrModel);
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (JSONException e) {
                    // A missing key or bad JSON stops the loop; rows parsed before the failure
                    // stay in the list.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Util.displayDialog(CVDDurinCovidFromActivity.this, "Unable to load doctors");

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure leaves the list holding only "New Doctor" and shows
                // the same message as a parse failure.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(CVDDurinCovidFromActivity.this, "Unable to load doctors");
            }
        });
        mRequestQueue.add(request);
    }
}
