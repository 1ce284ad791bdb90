/*
 * Collects the inputs for an e-card: a card type from a popup menu, a doctor picked from a list or
 * typed in, and a photo picked from the gallery. Users whose designation is not MR also pick an
 * MR, whose parties replace the doctor list. The doctor list always starts with a "New Doctor"
 * placeholder. It is filled from the local database in onCreate and replaced by getPartyListFromMr
 * after an MR is chosen, and each dialog opening builds a fresh adapter over the current list. The
 * save button routes on the card type text: the retailer type opens the retailer card with the
 * typed name, and any other type first needs a gallery photo and, for a new doctor, a name.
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
import android.widget.Toast;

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

/**
 * Serves as the click listener for all six tappable views and as the listener for the card type
 * popup, so onClick dispatches by comparing the view and onMenuItemClick reads the item title.
 */
public class PetStarDoctorFormActivity extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    RelativeLayout eCardTypeRel, doctorRel, backBtn, selectMrRel;
    TextView ecardTypeTxt, doctorsTxt, mrTxt;
    FloatingActionButton floatingActionButton;
    EditText doctorNameTxt,chemimstNameEd;
    ImageView doctorImageView;
    MankindApplication application;
    /**
     * Stays empty until a gallery image is picked; the save check treats an empty value as no
     * photo chosen.
     */
    String imagePath = "";
    /**
     * The result for this request code only shows the returned thumbnail and sets neither
     * imagePath nor imageUri.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private ImageView imageView;
    ArrayList<SkuModel> skuModelArrayList;
    ArrayList<PartyDcrModel> partyModelArrayList;
    ProgressDialog progressDialog;
    /**
     * Set in the same step as imagePath from the gallery result, and passed as a string extra when
     * saving.
     */
    Uri imageUri;
    /**
     * Holds the code of the last existing doctor chosen; choosing "New Doctor" leaves the earlier
     * value in place.
     */
    String partyCode = "";
    private ArrayList<StaffModel> staffModelMRArrayList;
    private RequestQueue mRequestQueue;
    StringBuilder stringBuilder;
    StringBuilder stringBuilder2;
    String brandCodes = "";
    int count = 1;
    ArrayList<BrandModel> brandModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);
        application = (MankindApplication) getApplicationContext();

        // The queue is created once for each activity instance and stopped in onDestroy.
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

        eCardTypeRel.setVisibility(View.VISIBLE);

        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        selectMrRel.setOnClickListener(this);
        eCardTypeRel.setOnClickListener(this);
        
        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(getApplicationContext()).getBrandDao().getBrandList();

        // get doctor list
        partyModelArrayList = new ArrayList<>();
        // Index 0 is a placeholder that has only a name; the doctor dialog checks for this name to
        // decide whether to show the free-text name field.
        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel);
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());

        // Camera access is requested only when not yet granted, and the screen does not wait for
        // the answer.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }

        selectMrRel.setVisibility(View.GONE);
        // For the MR designation the selector stays hidden and no staff list is loaded; any other
        // designation sees the selector, and the MR staff list loaded here is what showMRDialog
        // shows and indexes into.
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
            // Request code 1 is the code that onActivityResult treats as a gallery pick.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        } else if (v == doctorRel) {
            showDoctorListDialog();
        } else if (v == floatingActionButton) {
            // The card type is read back from the label set by onMenuItemClick, and the retailer
            // type skips the photo and doctor checks.
            if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Independence Day Retailer")) {
                Intent intent = new Intent(getApplicationContext(), PetStarIndeRetailerActivity.class);
                intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                startActivity(intent);

            } else {
                // Only a gallery pick fills imagePath, so a camera thumbnail alone does not pass
                // this check.
                if (imagePath.equalsIgnoreCase("")) {
                    Util.displayDialog(this, "Please upload photo");
                } else if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor") && doctorNameTxt.getText().toString().equalsIgnoreCase("")) {
                    Util.displayDialog(this, "Please enter doctor name");
                } else {
                    Intent intent = new Intent(getApplicationContext(), PetStarIndependenceActivity.class);
                    intent.putExtra("DoctorImage", imageUri.toString());
                    intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                    startActivity(intent);
                }
            }

        } else if (backBtn == v) {
            finish();
        }
    }

    public void showEcardTypeMenu(View v) {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        //Inflating the Popup using xml file
        popup.inflate(R.menu.pet_star_menu);
        popup.show();
    }

    private void showDoctorListDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Reuses the MR selection layout and only renames its header.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        dialogBuilder.setView(dialogView);
        AlertDialog dialog = dialogBuilder.create();
        ListView mr_list_view = dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout close_mr_dialog = dialogView.findViewById(R.id.close_mr_dialog);
        EditText manager_list_edit = dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");

        // The adapter wraps whatever list partyModelArrayList holds at this moment, so a list
        // replaced by getPartyListFromMr shows the next time the dialog opens.
        final DoctorECardAdapter adapter = new DoctorECardAdapter(this, partyModelArrayList);
        mr_list_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        close_mr_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the search filter before the dialog closes.
                adapter.filter("");
                dialog.dismiss();
            }
        });

        mr_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used as an index straight into partyModelArrayList.
                doctorsTxt.setText(partyModelArrayList.get(position).getPartyName());
                // Choosing the placeholder shows an empty name field for typing; any other party
                // hides the field and copies the party's name and code, which the save step reads.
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

        manager_list_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The query is lowercased before it is passed to the adapter's filter.
                String search = manager_list_edit.getText().toString().toLowerCase();
                adapter.filter(search);

            }
        });

        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A progress dialog still open when the activity pauses is dismissed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result carries only a thumbnail bitmap in the "data" extra, and that bitmap is
        // only displayed.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);

        } else if (resultCode == RESULT_OK) {
            // For the gallery pick, the content Uri is shown and kept for the save extra, and its
            // path marks that a photo has been chosen.
            if (requestCode == 1) {
                imageUri = data.getData();
                doctorImageView.setImageURI(imageUri);
                imagePath = imageUri.getPath();
            }

        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The item title becomes the card type label that the save button compares against.
        ecardTypeTxt.setText(item.getTitle());

        return true;
    }

    private void showMRDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        ListView mr_list_view = dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout close_mr_dialog = dialogView.findViewById(R.id.close_mr_dialog);
        TextView headerTxt = dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");

        final EditText manager_list_edit;

        manager_list_edit = dialogView.findViewById(R.id.search_mr_dcr_ed);
        // The adapter wraps the MR staff list loaded in onCreate, and a tap indexes that same list
        // by position.
        final SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        mr_list_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mr_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The progress dialog is kept in a field so that the party request handlers and
                // onPause can dismiss it.
                progressDialog = Util.getProgressDialog(PetStarDoctorFormActivity.this);
                mrTxt.setText(staffModelMRArrayList.get(i).getStaffName());
                // The chosen MR's staff code decides whose parties are fetched.
                getPartyListFromMr(staffModelMRArrayList.get(i).getStaffCode());
                dialog.dismiss();
            }
        });
        close_mr_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");
                dialog.dismiss();
            }
        });

        manager_list_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lowercased with the default locale before filtering.
                String search = manager_list_edit.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(search);
            }
        });

        dialog.show();
    }

    public void getPartyListFromMr(String mrCodes) {
        // The list is replaced before the request is sent, starting again with the "New Doctor"
        // placeholder. Until the response arrives the doctor dialog shows only it. Afterwards it
        // holds it and this MR's parties.
        final ArrayList<PartyDcrModel> partyList = new ArrayList<>();
        // Assigning the list before sending ties the response to this local list; if another MR is
        // chosen before this response arrives, its entries land in a list the field no longer
        // holds.
        partyModelArrayList = partyList;
        PartyDcrModel newDoctor = new PartyDcrModel();
        newDoctor.setPartyName("New Doctor");
        partyList.add(newDoctor);
        // The MR code is formatted into the party master path, and that path is then formatted
        // into the base URL resource.
        String history_url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.url_param_party_master_without_route, mrCodes));
        StringRequest historyDCRRequest = new StringRequest(Request.Method.GET, history_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The response must be a top-level JSON array, and each object's party
                            // name and code become one entry after the placeholder; for example,
                            // two objects give a three-row list with "New Doctor" at index 0.
                            JSONArray partyArray = new JSONArray(response);
                            for (int i = 0; i < partyArray.length(); i++) {
                                JSONObject jsonObject = partyArray.getJSONObject(i);
                                PartyDcrModel model = new PartyDcrModel();
                                model.setPartyName(jsonObject.getString(DbUtils.PARTYNAME));
                                model.setPartyCode(jsonObject.getString(DbUtils.PARTYCODE));
                                partyList.add(model);

                            }

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), "Unable to load doctor list", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error leaves the list holding only the placeholder.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Unable to load doctor list", Toast.LENGTH_SHORT).show();
            }
        });

        mRequestQueue.add(historyDCRRequest);
    }
}
