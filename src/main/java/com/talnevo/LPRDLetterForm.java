/*
 * Lets the user pick a doctor, or type a new doctor's name, and starts LPRDAwarenessLetter with
 * that name. On creation it fills a shared party list with a "New Doctor" placeholder followed by
 * locally stored parties. For a user whose designation type is not "MR", it also loads a staff
 * list for an MR picker. Choosing an MR replaces the party list with the placeholder followed by
 * the parties a network request returns for that staff code. The doctor dialog reads the list as
 * it stands when opened, and the save button checks the doctor label and name field before moving
 * on.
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

public class LPRDLetterForm extends Activity implements View.OnClickListener {
    /**
     * Request code for which onActivityResult reads a bitmap from the result's "data" extra.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Request code sent with the camera permission request in onCreate.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    RelativeLayout doctorRel, backBtn, selectMrRel;
    FloatingActionButton floatingActionButton;
    TextView doctorsTxt, mrTxt;
    ImageView doctorImageView;
    EditText chemimstNameEd, doctorNameTxt;
    StringBuilder stringBuilder, stringBuilder2;
    /**
     * Path part of the URI of the last image picked from the gallery; empty until one is picked.
     */
    String imagePath = "";
    Uri imageUri;
    ProgressDialog progressDialog;
    /**
     * Code of the last existing party chosen; picking "New Doctor" leaves the earlier value in
     * place.
     */
    String partyCode = "";
    ArrayList<BrandModel> brandModelArrayList;
    /**
     * Rows shown in the doctor dialog; each build puts the code-less "New Doctor" row at index 0.
     * getPartyListFromMr assigns a new list rather than clearing this one.
     */
    ArrayList<PartyDcrModel> partyModelArrayList;
    String brandCodes = "";
    ArrayList<SkuModel> skuModelArrayList;
    MankindApplication application;
    /**
     * Null unless the designation type is other than "MR"; in the "MR" case the picker row is
     * hidden, so showMRDialog cannot be reached by a click.
     */
    private ArrayList<StaffModel> staffModelMRArrayList;
    private String action = "";
    private ImageView imageView;
    /**
     * Queue for party fetches. Requests are tagged with this activity so cancelAll(this) drops
     * them on a new MR choice and on destroy.
     */
    private RequestQueue mRequestQueue;
    int count = 1;

    /**
     * Binds views and click handling, then loads brand and party data and, depending on
     * designation type, the MR list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);
        application = ((MankindApplication) getApplicationContext());
        action = getIntent().getStringExtra("Action");


        // A new activity instance always starts with a null field, so each instance creates its
        // own queue.
        if (mRequestQueue == null)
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

        // The cast needs the DAO to hand back an ArrayList; any other List type would throw
        // ClassCastException here.
        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(getApplicationContext()).getBrandDao().getBrandList();

        // The placeholder row has only a name, no code, and is added before the stored parties so
        // it comes first.
        partyModelArrayList = new ArrayList<>();
        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel);

        partyModelArrayList.addAll(((MankindApplication) getApplicationContext()).getDatabaseHelper().getPartywithoutChemistDcrMasterData());

        // Camera permission is requested on every creation while it is not granted.
        if (checkSelfPermission(Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }

        // getDesigType() must not return null, or this call throws. The comparison ignores case,
        // so "mr" also hides the MR picker.
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            selectMrRel.setVisibility(View.GONE);
        } else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }
    }

    /**
     * Each registered view is matched by identity against its field and handled in its own branch.
     */
    @Override
    public void onClick(View view) {
        if (view == selectMrRel) {
            showMRDialog();
        } else if (view == doctorImageView) {
            // Request code 1 marks the gallery pick that onActivityResult shows in the image view.
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    , 1);

        } else if (view == doctorRel) {
            showDoctorListDialog();
        } else if (view == floatingActionButton) {
            // Saving is blocked while the label still shows its initial "Select Doctor" text, or
            // while the name is empty after "New Doctor". The name passed on is the edit text,
            // which holds either the typed name or the party name copied on selection.
            if (doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor")) {
                Util.displayDialog(this, "Please select doctor");
            } else if (doctorNameTxt.getText().toString().trim().isEmpty()) {
                Util.displayDialog(this, "Please enter doctor name");
            } else {
                Intent intent = new Intent(getApplicationContext(), LPRDAwarenessLetter.class);
                // Only the name travels as an extra; the chosen party code and image stay in this
                // activity.
                intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                startActivity(intent);
            }
        } else if (backBtn == view) {
            finish();
        }
    }

    /**
     * Opens the shared pick-list layout titled "Select Doctor". Choosing the placeholder shows an
     * empty name field for typing. Choosing a stored party hides the field, copies the party name
     * into it for the save step and records its code.
     */
    private void showDoctorListDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view1 = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(view1);
        final AlertDialog dialog = builder.create();
        final ListView listView = view1.findViewById(R.id.mr_list_view);
        final RelativeLayout relativeLayout = view1.findViewById(R.id.close_mr_dialog);
        EditText searchManager = view1.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = view1.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");

        // The adapter is given the list object held at this moment; a later MR choice assigns a
        // new list to the field and does not change this one.
        final DoctorECardAdapter adapter = new DoctorECardAdapter(LPRDLetterForm.this, partyModelArrayList);

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doctorsTxt.setText(partyModelArrayList.get(position).getPartyName());
                // The placeholder is recognised by its label text, compared ignoring case, since
                // it carries no party code.
                if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")) {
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The whole current search text, lower-cased with the default locale, is passed to
                // the adapter on each edit.
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });

        dialog.show();
    }

    /**
     * A showing progress dialog is dismissed when leaving the screen; a fetch finishing later sees
     * it not showing and skips its own dismiss.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Cancelling by tag stops Volley from delivering responses for this activity after destroy;
     * stop then halts the queue's dispatch threads.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
            mRequestQueue.stop();
        }
    }

    /**
     * Only RESULT_OK results are used. For request code 1, the returned content URI is shown and
     * its path part is kept in imagePath; for CAMERA_REQUEST, a bitmap is read from the extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            imageUri = data.getData();
            doctorImageView.setImageURI(imageUri);
            imagePath = imageUri.getPath();
        }
    }

    /**
     * Opens the same pick-list layout titled "Select MR" over the staff list. Choosing a row shows
     * the staff name and starts loading that staff code's parties; the close button clears the
     * search filter before dismissing.
     */
    private void showMRDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        ListView listView = view.findViewById(R.id.mr_list_view);
        RelativeLayout relativeLayout = view.findViewById(R.id.close_mr_dialog);
        EditText searchMr = view.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = view.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");

        SelectMrAdpater adpater = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        listView.setAdapter(adpater);
        adpater.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


                // Kept in the field so the fetch callbacks and onPause can dismiss it.
                progressDialog = Util.getProgressDialog(LPRDLetterForm.this);

                mrTxt.setText(staffModelMRArrayList.get(position).getStaffName());

                getPartyListFromMr(staffModelMRArrayList.get(position).getStaffCode());


                dialog.dismiss();
            }
        });

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adpater.filter("");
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
                String text = searchMr.getText().toString().toLowerCase(Locale.getDefault());
                adpater.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Replaces the party list for one staff code. Volley runs the GET off the main thread and
     * delivers the listener calls back on it, so the list and dialogs are only touched on the main
     * thread.
     */
    public void getPartyListFromMr(final String doccode) {
        // The list is replaced before the request is sent, so it holds only the "New Doctor" row
        // until a response arrives. After an MR is chosen, the doctor dialog offers that row and
        // that MR's parties.
        partyModelArrayList = new ArrayList<>();
        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel);

        // The party-master resource is formatted with the staff code, and the result is formatted
        // into the base URL resource.
        String url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().
                getString(R.string.url_param_party_master_without_route, doccode));

        StringRequest strRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                // The response must be a JSON array of objects with PARTYNAME and PARTYCODE keys.
                // A missing key throws, but rows parsed before it stay in the list. An empty array
                // adds no party.
                try {
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        PartyDcrModel mydr = new PartyDcrModel();
                        mydr.setPartyName(jsonobject.getString(DbUtils.PARTYNAME));
                        mydr.setPartyCode(jsonobject.getString(DbUtils.PARTYCODE));
                        partyModelArrayList.add(mydr);
                    }

                    // The isShowing check covers a dialog already closed by onPause.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (JSONException jsEx) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    Util.displayDialog(LPRDLetterForm.this, "Unable to load doctors");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, the list keeps only the placeholder added above.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Util.displayDialog(LPRDLetterForm.this, "Unable to load doctors");
            }
        });

        // A request still running for an MR chosen earlier is cancelled, so its parties are not
        // added to this list.
        mRequestQueue.cancelAll(this);
        // The tag is what the cancelAll(this) calls match on.
        strRequest.setTag(this);
        mRequestQueue.add(strRequest);
    }
}
