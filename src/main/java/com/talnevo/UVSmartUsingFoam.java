/*
 * Lets the user pick a doctor, give a name and choose a gallery image, then opens
 * UVSmartUsingActivity with that name and image URI. The doctor list starts with a "New Doctor"
 * entry followed by locally stored parties. For users whose designation is not MR, choosing an MR
 * from a second dialog replaces that list with parties fetched over Volley for the MR's staff
 * code. onClick routes each tapped view to its dialog, picker or check, and onActivityResult feeds
 * the picked image back into imageUri, which the submit check requires.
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

public class UVSmartUsingFoam extends Activity implements View.OnClickListener {

    RelativeLayout doctorRel, backBtn, selectMrRel;
    TextView doctorsTxt, mrTxt;
    ImageView doctorImageView;
    EditText doctorNameTxt, chemimstNameEd;
    ArrayList<SkuModel> skuModelArrayList;
    ArrayList<BrandModel> brandModelArrayList;
    FloatingActionButton floatingActionButton;
    Uri imageUri;
    /**
     * Request code checked in onActivityResult for a camera result whose bitmap arrives in the
     * "data" extra; the gallery picker uses code 1 instead.
     */
    private static final int CAMERA_REQUEST = 1888;
    private ImageView imageView;
    /**
     * Doctor choices shown by the doctor dialog; index 0 is always the "New Doctor" placeholder,
     * both as built in onCreate and after getPartyListFromMr rebuilds it.
     */
    ArrayList<PartyDcrModel> partyModelArrayList;
    StringBuilder stringBuilder, stringBuilder2;
    String imagePath = "";
    /**
     * Code of the last existing doctor picked in the dialog; choosing "New Doctor" leaves it
     * unchanged.
     */
    String partyCode = "";
    private RequestQueue mRequestQueue;
    ProgressDialog progressDialog;
    /**
     * MR staff for the MR dialog; filled only when the user's designation is not MR, which is also
     * the only case where the MR selector is visible.
     */
    private ArrayList<StaffModel> staffModelMRArrayList;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    String brandCodes = "";
    MankindApplication application;
    int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);
        application = (MankindApplication) getApplicationContext();
        // Built on the application context; onDestroy stops it when the activity is destroyed.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(this.getApplicationContext());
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
        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(this.getApplicationContext()).getBrandDao().getBrandList();
        partyModelArrayList = new ArrayList<>();
        PartyDcrModel dcrModel = new PartyDcrModel();
        dcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(dcrModel);
        // Stored parties follow the placeholder, so position 0 in the dialog is the New Doctor
        // entry.
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());
        // Camera permission is requested at startup if not yet granted; the result is not awaited
        // and the rest of onCreate runs regardless.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }
        // MR users get no MR selector and keep the local party list; other designations see the
        // selector and load the MR staff list it shows.
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            selectMrRel.setVisibility(View.GONE);
        } else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == selectMrRel) {
            showMRDialog();
        } else if (v == doctorImageView) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        } else if (v == doctorRel) {
            showDoctorListDialog();
        } else if (v == floatingActionButton) {
            // Checks run in order and stop at the first failure: no doctor picked while the label
            // still reads "Select Doctor", an empty trimmed name, then no picked image. For an
            // existing doctor the hidden name field already holds the party name, so only "New
            // Doctor" can fail the name check.
            if (doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor")) {
                Util.displayDialog(UVSmartUsingFoam.this, "Please select doctor");
            } else if (doctorNameTxt.getText().toString().trim().isEmpty()) {
                Util.displayDialog(UVSmartUsingFoam.this, "Please enter doctor name");
            } else if (imageUri == null) {
                Util.displayDialog(UVSmartUsingFoam.this, "Please select image");
            } else {
                // Only the typed or copied name and the image URI as a string go to the next
                // screen; partyCode is not passed along.
                Intent intent = new Intent(getApplicationContext(), UVSmartUsingActivity.class);
                intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                intent.putExtra("DoctorImage", imageUri.toString());
                startActivity(intent);
            }
        } else if (backBtn == v) {
            finish();
        }
    }

    /**
     * Builds a fresh dialog and adapter over the current partyModelArrayList each time it opens,
     * so a list replaced by getPartyListFromMr is used on the next open.
     */
    private void showDoctorListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        ListView listView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout dialogClose = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        EditText searchManager = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");
        DoctorECardAdapter adapter = new DoctorECardAdapter(this, partyModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the search filter before closing so the adapter shows its whole list
                // again.
                adapter.filter("");
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label takes the clicked party's name, which is then tested to choose between
                // manual entry and copying the party name.
                doctorsTxt.setText(partyModelArrayList.get(position).getPartyName());
                if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")) {
                    // New doctor: the name field is shown and emptied, so the submit check forces
                    // the user to type a name.
                    doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                } else {
                    // Existing doctor: the field is hidden but filled with the party name, which
                    // becomes the DoctorName extra on submit.
                    doctorNameTxt.setVisibility(View.GONE);
                    doctorNameTxt.setText(partyModelArrayList.get(position).getPartyName());
                    partyCode = partyModelArrayList.get(position).getPartyCode();
                }
                dialog.dismiss();
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Each edit lowercases the whole search text and re-filters the adapter with it.
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }
        };
        searchManager.addTextChangedListener(textWatcher);
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses a loading dialog still on screen when the activity leaves the foreground.
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so no further queued requests are processed
        // once the activity is destroyed.
        if (mRequestQueue != null)
            mRequestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera branch: only the thumbnail bitmap is shown; imageUri stays as it was, so this
        // result alone does not satisfy the submit check.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // Set the image in ImageView
            doctorImageView.setImageBitmap(photo);

        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            imageUri = data.getData();
            doctorImageView.setImageURI(imageUri);
            imagePath = imageUri.getPath();
        }
    }

    /**
     * Lists MR staff; picking one shows a progress dialog, labels the selector with the MR's name
     * and loads that MR's parties.
     */
    private void showMRDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        ListView listView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout dialogClose = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchMr = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");
        final SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The progress dialog is created before the request is queued; each callback path
                // in getPartyListFromMr dismisses it if it is still showing.
                progressDialog = Util.getProgressDialog(UVSmartUsingFoam.this);
                mrTxt.setText(staffModelMRArrayList.get(position).getStaffName());
                getPartyListFromMr(staffModelMRArrayList.get(position).getStaffCode());
                dialog.dismiss();
            }
        });
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");
                dialog.dismiss();
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String text = searchMr.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }
        };
        searchMr.addTextChangedListener(textWatcher);
        dialog.show();
    }

    public void getPartyListFromMr(String code) {
        // The list is replaced before the request is sent and filled as the response arrives. It
        // starts again with the "New Doctor" placeholder, which the fetched parties follow.
        final ArrayList<PartyDcrModel> partyList = new ArrayList<>();
        partyModelArrayList = partyList;
        PartyDcrModel newDoctor = new PartyDcrModel();
        newDoctor.setPartyName("New Doctor");
        partyList.add(newDoctor);
        // The MR code is formatted into the party-master parameter string, which is then formatted
        // into the base URL string resource.
        String url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.url_param_party_master_without_route, code));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Expects a JSON array of objects, each with the DbUtils.PARTYNAME and
                        // DbUtils.PARTYCODE keys. For example, a three-element array whose second
                        // element lacks a code throws at that element: the first party stays in
                        // the list after the placeholder, the rest are skipped and the error
                        // dialog is shown.
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject1 = array.getJSONObject(i);
                                PartyDcrModel partyNewModel = new PartyDcrModel();
                                partyNewModel.setPartyName(jsonObject1.getString(DbUtils.PARTYNAME));
                                partyNewModel.setPartyCode(jsonObject1.getString(DbUtils.PARTYCODE));
                                partyList.add(partyNewModel);
                            }
                            if (progressDialog != null)
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();

                        } catch (JSONException e) {
                            if (progressDialog != null)
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            Util.displayDialog(UVSmartUsingFoam.this, "Unable to load doctors");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures leave the list holding only the "New Doctor"
                        // placeholder.
                        if (progressDialog != null)
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        Util.displayDialog(UVSmartUsingFoam.this, "Unable to load doctors");
                    }
                });
        // Volley delivers both callbacks on the main thread, so they can update progressDialog and
        // show dialogs directly.
        mRequestQueue.add(stringRequest);

    }


}
