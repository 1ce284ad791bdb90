/*
 * Collects a doctor's name for an e-card and opens CartificateEcardActivity with that name. On
 * creation it loads brands from the local database and builds the doctor list, with a "New Doctor"
 * entry first and locally stored parties after it. It also asks for camera permission and, for
 * users whose designation is not MR, shows an MR picker. Picking an MR replaces the doctor list
 * with that MR's parties, fetched over HTTP through a Volley queue that this activity owns and
 * stops in onDestroy. The doctor and MR dialogs share one layout with a search box that filters
 * their adapter, and a picture chosen from the gallery appears in the doctor image view.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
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

public class AwarenessFormActivity extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Request code that onActivityResult checks for a camera capture, whose thumbnail bitmap
     * arrives in the "data" extra.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    RelativeLayout eCardTypeRel, doctorRel, selectMrRel, backBtn;
    ImageView doctorImageView;
    StringBuilder stringBuilder, stringBuilder2;
    ProgressDialog progressDialog;
    FloatingActionButton floatingActionButton;
    EditText doctorNameTxt, chemimstNameEd;
    TextView ecardTypeTxt, doctorsTxt, mrTxt;
    ArrayList<SkuModel> skuModelArrayList;
    ArrayList<BrandModel> brandModelArrayList;
    ArrayList<PartyDcrModel> partyModelArrayList;
    Uri imageUri;
    /**
     * imagePath receives the path part of the picked image URI, and partyCode receives the code of
     * an existing doctor chosen from the list.
     */
    String imagePath = "", partyCode = "", brandCodes = "";
    int count = 1;

    MankindApplication application;
    private RequestQueue mRequestQueue;
    private ImageView imageView;
    /**
     * Filled in onCreate only when the designation is not "MR", and read by the MR dialog.
     */
    private ArrayList<StaffModel> staffModelMRArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);
        application = (MankindApplication) getApplicationContext();
        // A new instance starts with a null queue, so each activity creates its own here and stops
        // it in onDestroy.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        eCardTypeRel = findViewById(R.id.select_e_card_type);
        ecardTypeTxt = findViewById(R.id.ecard_txt);
        doctorRel = findViewById(R.id.select_doctor);
        backBtn = findViewById(R.id.back_btn);
        doctorsTxt = findViewById(R.id.select_doctor_txt);
        doctorImageView = findViewById(R.id.doctor_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorNameTxt = findViewById(R.id.enter_doc_name);
        chemimstNameEd = findViewById(R.id.enter_chemist_name);
        selectMrRel = findViewById(R.id.select_mr_Rel);
        mrTxt = findViewById(R.id.select_mr_txt);

        // The screen starts with only the free-text doctor name field shown and the image view
        // invisible; the MR row's visibility is decided further down.
        eCardTypeRel.setVisibility(View.GONE);
        doctorRel.setVisibility(View.GONE);
        selectMrRel.setVisibility(View.GONE);
        doctorNameTxt.setVisibility(View.VISIBLE);
        doctorImageView.setVisibility(View.INVISIBLE);

        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        selectMrRel.setOnClickListener(this);
        eCardTypeRel.setOnClickListener(this);

        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(getApplicationContext()).getBrandDao().getBrandList();
        partyModelArrayList = new ArrayList<>();
        // The "New Doctor" entry sits at index 0, and the doctor dialog compares the picked name
        // with this text to decide whether the name field is typed in or filled from the list.
        PartyDcrModel partyDcrModel1 = new PartyDcrModel();
        partyDcrModel1.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel1);
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());

        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }
        selectMrRel.setVisibility(View.GONE);
        // The designation is compared without case; only non-MR users get the MR row and the staff
        // list it needs.
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            selectMrRel.setVisibility(View.GONE);
        } else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }
    }


    @Override
    public void onClick(View view) {
        // One listener serves every clickable view and dispatches by identity comparison with the
        // stored views.
        if (view == eCardTypeRel) {
            showEcardTypeMenu(view);
        } else if (view == selectMrRel) {
            showMRDialog();
        } else if (view == doctorImageView) {
            // Opens the gallery with request code 1, and the picked image is handled in
            // onActivityResult.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
        } else if (view == doctorRel) {
            showDoctorListDialog();
        } else if (view == floatingActionButton) {
            // Only an empty field is rejected here; a name made of spaces passes the check.
            if (doctorNameTxt.getText().toString().equalsIgnoreCase("")) {
                Util.displayDialog(this, "Please fill doctor name");
            } else {
                Intent intent = new Intent(getApplicationContext(), CartificateEcardActivity.class);
                // Only the doctor name travels in the intent to the next screen.
                intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                startActivity(intent);
            }
        } else if (backBtn == view) {
            finish();
        }
    }

    public void showEcardTypeMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.pet_star_menu);
        popupMenu.show();
    }

    private void showDoctorListDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View convertView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        alertDialog.setView(convertView);

        AlertDialog dialog = alertDialog.create();
        ListView listViewPatient = (ListView) convertView.findViewById(R.id.mr_list_view);
        RelativeLayout closeImg = (RelativeLayout) convertView.findViewById(R.id.close_mr_dialog);
        EditText searchMrDcrEd = (EditText) convertView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = convertView.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");

        // The adapter wraps the current partyModelArrayList, so it shows whichever list the MR
        // fetch last assigned.
        DoctorECardAdapter doctorECardAdapter = new DoctorECardAdapter(this, partyModelArrayList);
        listViewPatient.setAdapter(doctorECardAdapter);
        doctorECardAdapter.notifyDataSetChanged();

        closeImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                doctorECardAdapter.filter("");
                dialog.dismiss();
            }
        });

        listViewPatient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // For "New Doctor" the name field is shown and cleared for typing; for any other
                // doctor it is hidden but filled with the party name, so the save check still
                // passes, and the party code is kept.
                doctorsTxt.setText(partyModelArrayList.get(i).getPartyName());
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

        searchMrDcrEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit lowercases the search text and hands it to the adapter's filter.
                String text = searchMrDcrEd.getText().toString().toLowerCase();
                doctorECardAdapter.filter(text);

            }
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the spinner opened by MR selection from staying up once the screen
        // is paused.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts Volley's dispatchers for this activity before it is destroyed.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches check RESULT_OK before touching data, so a cancelled pick or capture is
        // ignored. A gallery pick (code 1) shows the URI directly and keeps only its path
        // component in imagePath.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap cameraImage = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(cameraImage);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            imageUri = data.getData();
            doctorImageView.setImageURI(imageUri);
            imagePath = imageUri.getPath();
        }
    }


    private void showMRDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View convertView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        alertDialog.setView(convertView);

        AlertDialog dialog = alertDialog.create();
        ListView listViewPatient = (ListView) convertView.findViewById(R.id.mr_list_view);
        RelativeLayout closeImg = (RelativeLayout) convertView.findViewById(R.id.close_mr_dialog);
        EditText searchMrDcrEd = (EditText) convertView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = convertView.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");

        SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        listViewPatient.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listViewPatient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner is opened before the request starts, and each success, parse-failure
                // and network-error path in getPartyListFromMr dismisses it.
                progressDialog = Util.getProgressDialog(AwarenessFormActivity.this);
                mrTxt.setText(staffModelMRArrayList.get(i).getStaffName());
                getPartyListFromMr(staffModelMRArrayList.get(i).getStaffCode());
                dialog.dismiss();
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                adapter.filter("");
                dialog.dismiss();
            }
        });

        searchMrDcrEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = searchMrDcrEd.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });

        dialog.show();
    }

    /**
     * The list is replaced by a new empty one before the request is sent, so until the response
     * arrives the doctor dialog shows no entries, and afterwards it shows only the fetched
     * parties.
     */
    public void getPartyListFromMr(String staffCode) {
        partyModelArrayList = new ArrayList<>();
        // The URL is built by formatting the party-master parameter resource with the staff code,
        // then placing that into the base URL resource.
        String partyListUrl = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.url_param_party_master_without_route, staffCode));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, partyListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The body must be a JSON array of objects carrying the DbUtils.PARTYNAME and
                    // DbUtils.PARTYCODE keys; a missing key throws JSONException, which stops the
                    // loop and keeps the entries added before it.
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

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the list stays empty and only the spinner is cleared.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // Volley runs the request on its own threads and, by default, delivers both callbacks on
        // the main thread, where they touch the list and the dialog.
        mRequestQueue.add(stringRequest);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Any item in the popup is accepted, and its title becomes the e-card type label.
        ecardTypeTxt.setText(menuItem.getTitle());
        return true;
    }
}
