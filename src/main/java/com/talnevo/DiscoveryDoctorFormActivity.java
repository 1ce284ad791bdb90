/*
 * A form screen that collects a doctor photo picked from the gallery and hands it on to
 * SelfieActivity, with optional pickers for doctor, MR and e-card type. onCreate binds the views,
 * hides most pickers, and builds the doctor list from local data with a leading "New Doctor" row.
 * For users whose designation is not MR, it also loads MR staff and shows the MR picker. Choosing
 * an MR in showMRDialog replaces the doctor list through an asynchronous Volley request in
 * getPartyListFromMr, whose callbacks close the progress dialog kept in a shared field. The save
 * button only proceeds once onActivityResult has recorded a gallery image in imagePath and
 * imageUri.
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

public class DiscoveryDoctorFormActivity extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    RelativeLayout eCardTypeRel, doctorRel, backBtn;
    TextView ecardTypeTxt, doctorsTxt, mrTxt;
    ImageView doctorImageView;
    ProgressDialog progressDialog;
    FloatingActionButton floatingActionButton;
    /**
     * Request code matched in onActivityResult for a camera result carrying a thumbnail bitmap;
     * that branch only shows the bitmap and leaves imagePath unchanged.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Request code passed with the camera permission request made in onCreate.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private ImageView imageView;
    /**
     * Stays empty until a gallery pick succeeds; the save button checks it before starting
     * SelfieActivity.
     */
    String imagePath = "";
    /**
     * Code of the last doctor chosen from the list; it is not changed when the "New Doctor" row is
     * picked.
     */
    String partyCode = "";
    String brandCodes = "";
    int count = 1;
    MankindApplication application;
    StringBuilder stringBuilder, stringBuilder2;
    ArrayList<BrandModel> brandModelArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    ArrayList<PartyDcrModel> partyModelArrayList;
    EditText doctorNameTxt, chemimstNameEd;
    /**
     * Set in the same step as imagePath in onActivityResult and passed as a string to
     * SelfieActivity.
     */
    Uri imageUri;
    /**
     * Created once in onCreate and stopped in onDestroy; getPartyListFromMr adds its request to
     * this queue.
     */
    private RequestQueue mRequestQueue;
    /**
     * Filled in onCreate only for non-MR users; showMRDialog indexes it by the tapped row
     * position.
     */
    private ArrayList<StaffModel> staffModelMRArrayList;
    RelativeLayout selectMrRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);
        application = (MankindApplication) getApplicationContext();

        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        eCardTypeRel = (RelativeLayout) findViewById(R.id.select_e_card_type);
        ecardTypeTxt = (TextView) findViewById(R.id.ecard_txt);
        doctorRel = (RelativeLayout) findViewById(R.id.select_doctor);
        backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        doctorsTxt = (TextView) findViewById(R.id.select_doctor_txt);
        doctorImageView = (ImageView) findViewById(R.id.doctor_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorNameTxt = (EditText) findViewById(R.id.enter_doc_name);
        chemimstNameEd = (EditText) findViewById(R.id.enter_chemist_name);
        selectMrRel = (RelativeLayout) findViewById(R.id.select_mr_Rel);
        mrTxt = (TextView) findViewById(R.id.select_mr_txt);

        // Of these, the MR picker is made visible again below for non-MR users, and the name field
        // is shown when "New Doctor" is picked.
        eCardTypeRel.setVisibility(View.GONE);
        doctorRel.setVisibility(View.GONE);
        selectMrRel.setVisibility(View.GONE);
        doctorNameTxt.setVisibility(View.GONE);

        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        selectMrRel.setOnClickListener(this);
        eCardTypeRel.setOnClickListener(this);

        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(getApplicationContext()).getBrandDao().getBrandList();

        partyModelArrayList = new ArrayList<>();

        // The placeholder row comes first so its name can be matched in showDoctorListDialog to
        // switch on free-text entry; the database rows follow it.
        PartyDcrModel model = new PartyDcrModel();
        model.setPartyName("New Doctor");
        partyModelArrayList.add(model);
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());

        // Asks for camera access only when it has not been granted yet.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }

        selectMrRel.setVisibility(View.GONE);
        // Designation is compared ignoring case. For an MR, the picker stays hidden and the staff
        // list stays null, while other designations load the MR staff list used by showMRDialog.
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            selectMrRel.setVisibility(View.GONE);
        } else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == eCardTypeRel) {
            showEcardTypeMenu(v);
        } else if (v == selectMrRel) {
            showMRDialog();
        } else if (v == doctorImageView) {
            // The result arrives in onActivityResult under request code 1.
            Intent gallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(gallery, 1);
        } else if (v == doctorRel) {
            showDoctorListDialog();
        } else if (v == floatingActionButton) {
            // Saving needs a gallery image first; imageUri is set in the same step as imagePath,
            // so it is available once this check passes.
            if (imagePath.toString().equalsIgnoreCase("")) {
                Util.displayDialog(this, "Please select Selfie");
            } else {
                Intent intent = new Intent(getApplicationContext(), SelfieActivity.class);
                intent.putExtra("DoctorImage", imageUri.toString());
                startActivity(intent);
            }
        } else if (backBtn == v) {
            finish();
        }
    }

    /**
     * Shows the e-card type menu anchored to the tapped view; the choice is handled by
     * onMenuItemClick.
     */
    public void showEcardTypeMenu(View v) {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(DiscoveryDoctorFormActivity.this, v);
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(this);
        //Inflating the Popup using xml file
        popup.inflate(R.menu.pet_star_menu);
        popup.show();
    }


    /**
     * Lets the user pick a doctor from partyModelArrayList in a searchable dialog, reusing the MR
     * dialog layout with a changed header.
     */
    private void showDoctorListDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final View myView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        alertDialog.setView(myView);
        final AlertDialog dialog = alertDialog.create();
        ListView lowOrderList = (ListView) myView.findViewById(R.id.mr_list_view);
        RelativeLayout close = (RelativeLayout) myView.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) myView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) myView.findViewById(R.id.header_txt);

        headerTxt.setText("Select Doctor");
        // The adapter gets the list as it stands now; if getPartyListFromMr later swaps the field,
        // the next dialog opened uses the new list.
        final DoctorECardAdapter adapter = new DoctorECardAdapter(this, partyModelArrayList);
        lowOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the adapter filter before closing, so the next search starts from the
                // full list.
                adapter.filter("");
                dialog.dismiss();
            }
        });

        lowOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doctorsTxt.setText(partyModelArrayList.get(position).getPartyName());
                // Picking the "New Doctor" row shows an empty name field for typing. Any other row
                // hides the field, copies the party name into it and records the party code in
                // partyCode.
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
                // The query is lowercased and passed to the adapter filter after every edit.
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });

        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the request queue so pending requests are not dispatched after the activity is
        // destroyed.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches need RESULT_OK; a cancelled pick leaves the current image and imagePath
        // untouched.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The picked content URI is kept for SelfieActivity, and its path string marks that an
            // image has been chosen.
            imageUri = data.getData();
            doctorImageView.setImageURI(imageUri);
            imagePath = imageUri.getPath();
        }
    }

    /**
     * Opens a searchable MR picker over staffModelMRArrayList; choosing a row shows its name and
     * fetches that MR's doctors.
     */
    private void showMRDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final View myView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        alertDialog.setView(myView);
        final AlertDialog dialog = alertDialog.create();
        ListView lowOrderList = (ListView) myView.findViewById(R.id.mr_list_view);
        RelativeLayout close = (RelativeLayout) myView.findViewById(R.id.close_mr_dialog);
        final EditText searchMr = (EditText) myView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) myView.findViewById(R.id.header_txt);

        headerTxt.setText("Select MR");
        final SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);

        lowOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        lowOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The progress dialog is stored in the field so that the request callbacks and
                // onPause can dismiss it.
                progressDialog = Util.getProgressDialog(DiscoveryDoctorFormActivity.this);
                mrTxt.setText(staffModelMRArrayList.get(position).getStaffName());
                getPartyListFromMr(staffModelMRArrayList.get(position).getStaffCode());
                dialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.filter("");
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
                adapter.filter(text);
            }
        });

        dialog.show();
    }

    /**
     * Replaces partyModelArrayList at once with a new empty list and fills it in place when the
     * GET response arrives. Until then the doctor list is empty, and unlike the onCreate list it
     * has no "New Doctor" row.
     */
    public void getPartyListFromMr(String mrCode) {
        final ArrayList<PartyDcrModel> partyList = new ArrayList<>();
        partyModelArrayList = partyList;
        // The URL comes from one string resource formatted with another that embeds the MR code.
        String url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.url_param_party_master_without_route, mrCode));
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects a JSON array of objects, each giving a party name and code under the
                    // DbUtils keys.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PartyDcrModel model = new PartyDcrModel();
                        // A missing key throws JSONException; rows parsed before it stay in the
                        // list.
                        model.setPartyName(jsonObject.getString(DbUtils.PARTYNAME));
                        model.setPartyCode(jsonObject.getString(DbUtils.PARTYCODE));
                        partyList.add(model);
                    }
                    // The progress dialog is closed alike on success, on parse failure and on
                    // network error.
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
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        mRequestQueue.add(mStringRequest);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Shows the chosen menu title as the e-card type and returns true to mark the click as
        // handled.
        ecardTypeTxt.setText(menuItem.getTitle());
        return true;
    }
}
