/*
 * Lets a user pick a card type, a doctor and a photo, checks the inputs that each type needs, and
 * opens the activity that builds that card. For a listed doctor with the campaign type, it first
 * posts the card data to a web service. onCreate loads brands from the local database and doctors
 * from the application's database helper, and fetches brands from the server only when the local
 * table is empty. onMenuItemClick records the chosen type in ecardTypeTxt and shows or hides input
 * rows; onClick later reads that text, doctorsTxt and imagePath to decide which checks apply and
 * which activity opens. onActivityResult stores the picked gallery image URI, which the card
 * activities receive as the DoctorImage extra.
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
import android.os.AsyncTask;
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

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.adapter.BrandListAdapter;
import com.talnevo.adapter.DoctorECardAdapter;
import com.talnevo.db.AppDatabase;
import com.talnevo.db.DbUtils;
import com.talnevo.interfaces.BrandListInterface;
import com.talnevo.interfaces.SkuListDao;
import com.talnevo.model.BrandModel;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.model.SkuModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSSubmitEcard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and for the popup menus it shows, so view clicks
 * arrive in onClick and menu choices arrive in onMenuItemClick.
 */
public class ECardActivity extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    RelativeLayout eCardTypeRel, doctorRel, backBtn,labNameRel,contactNumberRel;
    TextView ecardTypeTxt,doctorsTxt;
    /**
     * Rebuilt on each call to setSelectedBrandsOnText; the first collects brand names and the
     * second collects brand codes.
     */
    StringBuilder stringBuilder, stringBuilder2;
    ArrayList<BrandModel> brandModelArrayList;
    ArrayList<PartyDcrModel> partyModelArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    MankindApplication application;
    private ImageView imageView;
    /**
     * Request code that onActivityResult treats as a result carrying a thumbnail Bitmap in the
     * "data" extra; the gallery pick in onClick uses request code 1 instead.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Request code passed with the runtime camera permission request made in onCreate.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * imagePath stays empty until a gallery image is picked, and onClick only tests it for
     * emptiness as the has-photo check. partyCode is set when a listed doctor is chosen and is
     * sent by getPostJson. brandCodes receives the joined codes of the selected brands.
     */
    String imagePath = "",partyCode="",brandCodes="";
    ImageView doctorImageView;
    FloatingActionButton floatingActionButton;
    /**
     * Content URI of the picked gallery image, passed as a string in the DoctorImage extra. It
     * stays null until a gallery pick returns RESULT_OK.
     */
    Uri imageUri;
    EditText doctorNameTxt,labNameEd,contactNumberEd;
    /**
     * Shared by the brand fetch, the SKU fetch and the submit task; each assignment replaces the
     * previous reference. onPause and onDestroy dismiss whichever one is current if it is still
     * showing.
     */
    ProgressDialog progressDialog;

    /**
     * Wires the views, loads the brand and doctor lists, and starts the optional brand download
     * and the camera permission request. None of these steps waits for a user action.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_card);
        // The cast succeeds only when this application class is the app's registered Application,
        // because getApplicationContext returns that object.
        application = (MankindApplication) getApplicationContext();
        eCardTypeRel = findViewById(R.id.select_e_card_type);
        labNameRel=findViewById(R.id.lab_name_rel);
        contactNumberRel=findViewById(R.id.contact_number_rel);
        doctorRel = findViewById(R.id.select_doctor);
        backBtn = findViewById(R.id.back_btn);
        ecardTypeTxt = findViewById(R.id.ecard_txt);
        doctorsTxt = findViewById(R.id.select_doctor_txt);
        doctorImageView = findViewById(R.id.doctor_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorNameTxt = findViewById(R.id.enter_doc_name);
        labNameEd = findViewById(R.id.lab_name_ed);
        contactNumberEd = findViewById(R.id.contact_number_ed);
        // Each of these listeners routes to onClick, which tells the views apart by reference
        // comparison.
        eCardTypeRel.setOnClickListener(this);
        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        // Read synchronously on the main thread. The cast requires the DAO to return an ArrayList,
        // or a ClassCastException is thrown here.
        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(getApplicationContext()).getBrandDao().getBrandList();
        partyModelArrayList = new ArrayList<>();
        // Placeholder entry at index 0 that has only a name. Choosing it in the doctor dialog
        // shows the free-text name field instead of setting partyCode.
        PartyDcrModel partyModel = new PartyDcrModel();
        partyModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyModel);
        // The doctor list follows the placeholder in the order the helper returns it; it is loaded
        // once per activity creation.
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());
        // The server is contacted only when the local brand table is empty, so an existing table
        // is never refreshed from here.
        if (brandModelArrayList.size() == 0) {
            getBrandListFromServer();
        }

        // Asks for camera permission only when it is not already granted. The request is
        // asynchronous, and onCreate returns without waiting for the answer.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);

        }
    }

    /**
     * Dismisses a still-visible progress dialog before the window goes away. It runs before
     * super.onDestroy so the dialog is closed while the activity window still exists.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * For the save button, branches on the card type text. Product Range needs only a contact
     * number, Vaccination Card and Radio Teaser Card need only a photo, and every other type needs
     * a doctor choice and a photo, plus a typed name when the placeholder doctor is chosen.
     */
    @Override
    public void onClick(@NonNull View view) {
        if (view == doctorImageView) {
            // ACTION_PICK over external images; the chosen item comes back to onActivityResult
            // with request code 1.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
        } else if (view == eCardTypeRel) {
            showEcardTypeMenu(view);
        } else if (view == doctorRel) {
            showDoctorListDialog();
        }else if (view==floatingActionButton){
            // Card types are matched by the menu item titles that onMenuItemClick copies into
            // ecardTypeTxt, ignoring case. Changing a title in a menu resource therefore changes
            // which branch runs.
            if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Product Range")){
                if (contactNumberEd.getText().toString().equalsIgnoreCase("")){
                    Util.displayDialog(this,"Please enter contact number");
                }else {
                    Intent intent = new Intent(getApplicationContext(), UVSmartEcardActivity.class);
                    intent.putExtra("ContactNumber", contactNumberEd.getText().toString());
                    startActivity(intent);
                }
            }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Vaccination Card")){
                if (imagePath.equalsIgnoreCase("")){
                    Util.displayDialog(this,"Please upload photo");
                }else if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("68")){
                    Intent intent = new Intent(getApplicationContext(), VaccinationActivity.class);
                    intent.putExtra("DoctorImage",imageUri.toString());
                    startActivity(intent);
                }else if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("75")){
                    Intent intent = new Intent(getApplicationContext(), StarMankindVaccine.class);
                    intent.putExtra("DoctorImage",imageUri.toString());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getApplicationContext(), MagnetVaccinationActivity.class);
                    intent.putExtra("DoctorImage",imageUri.toString());
                    startActivity(intent);
                }
                
            }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Radio Teaser Card")){
                if (imagePath.equalsIgnoreCase("")){
                    Util.displayDialog(this,"Please upload photo");
                }else {
                    Intent intent = new Intent(getApplicationContext(), RadioTeaserEcardActivity.class);
                   // Only the photo URI is passed; no doctor name is required or sent for this
                   // type.
                   intent.putExtra("DoctorImage",imageUri.toString());
                    startActivity(intent);
                }
            }else {
                // The text "Select Doctor" counts as no choice yet; doctorsTxt keeps it until a
                // row in the doctor dialog is tapped.
                if (doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor")) {
                    Util.displayDialog(this, "Please select doctor");
                } else if (imagePath.equalsIgnoreCase("")) {
                    Util.displayDialog(this, "Please upload photo");
                } else if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor") && doctorNameTxt.getText().toString().equalsIgnoreCase("")) {
                    Util.displayDialog(this, "Please enter doctor name");
                } else if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")) {
                    if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Campaign Card")) {
                        Intent intent = new Intent(getApplicationContext(), LifestarCampaignActivity.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Fungal Infection")) {
                        Intent intent = new Intent(getApplicationContext(), FungalActivity.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("UV Smart Using")) {
                        Intent intent = new Intent(getApplicationContext(), UVSmartUsingActivity.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("UV Smart Protection")) {
                        Intent intent = new Intent(getApplicationContext(), UVSmartProtection.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Birthday Card")) {
                        Intent intent = new Intent(getApplicationContext(), DoctorBirthdayThreedEcard.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Anniversary Card")) {
                        Intent intent = new Intent(getApplicationContext(), DoctorAnniversaryThreedEcard.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Clinic Anniversary Card")) {
                        Intent intent = new Intent(getApplicationContext(), ClinicalAnniversaryEcard.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Fungal infection gujrat")) {
                        Intent intent = new Intent(getApplicationContext(), GujratiFungalEcard.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Fungal infection Kannada")) {
                        Intent intent = new Intent(getApplicationContext(), KanadaFungalEcard.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Doctor's day Card")) {

                        // Division 75 gets one doctor's day activity, and every other division
                        // gets the other.
                        if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("75")){
                            Intent intent = new Intent(getApplicationContext(), DoctorDayStarMankindActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage",imageUri.toString());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getApplicationContext(), DoctorDayMagnetActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage",imageUri.toString());
                            startActivity(intent);
                        }
                    }else {
                        // Any type not matched above ends here. It is the only target that also
                        // receives LabName and ContactNumber, which are filled in when the hair
                        // menu item shows those rows.
                        Intent intent = new Intent(getApplicationContext(), HairSolutionEcardActivity.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        intent.putExtra("LabName",labNameEd.getText().toString());
                        intent.putExtra("ContactNumber",contactNumberEd.getText().toString());
                        startActivity(intent);
                    }
                } else {
                    // Listed-doctor branch: Campaign Card first posts the party details through
                    // SubmitEcardTask and opens the campaign activity only if that succeeds. The
                    // other types open the same activities as in the new-doctor branch, with
                    // doctorNameTxt holding the listed name that the doctor dialog wrote into it.
                    if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Campaign Card")) {
                        new SubmitEcardTask().execute();
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("UV Smart Using")) {
                        Intent intent = new Intent(getApplicationContext(), UVSmartUsingActivity.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("UV Smart Protection")) {
                        Intent intent = new Intent(getApplicationContext(), UVSmartProtection.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Fungal Infection")) {
                        Intent intent = new Intent(getApplicationContext(), FungalActivity.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Birthday Card")) {
                        Intent intent = new Intent(getApplicationContext(), DoctorBirthdayThreedEcard.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Anniversary Card")) {
                        Intent intent = new Intent(getApplicationContext(), DoctorAnniversaryThreedEcard.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Clinic Anniversary Card")) {
                        Intent intent = new Intent(getApplicationContext(), ClinicalAnniversaryEcard.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Fungal infection gujrat")) {
                        Intent intent = new Intent(getApplicationContext(), GujratiFungalEcard.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Fungal infection Kannada")) {
                        Intent intent = new Intent(getApplicationContext(), KanadaFungalEcard.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        startActivity(intent);
                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Doctor's day Card")) {

                        // Same division 75 split as in the new-doctor branch.
                        if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("75")){
                            Intent intent = new Intent(getApplicationContext(), DoctorDayStarMankindActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage",imageUri.toString());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getApplicationContext(), DoctorDayMagnetActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage",imageUri.toString());
                            startActivity(intent);
                        }
                    }else {
                        // Fallback for unmatched types, which passes the lab name and contact
                        // number as in the new-doctor branch.
                        Intent intent = new Intent(getApplicationContext(), HairSolutionEcardActivity.class);
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        intent.putExtra("DoctorImage",imageUri.toString());
                        intent.putExtra("LabName",labNameEd.getText().toString());
                        intent.putExtra("ContactNumber",contactNumberEd.getText().toString());
                        startActivity(intent);
                    }
                }
            }
        } else if (backBtn == view) {
            // Closes this screen without saving anything, since no state here is persisted.
            finish();
        }
    }

    /**
     * Inflates a different menu resource for division codes 68, 75 and any other value. The card
     * types offered, and so the onClick branches a user can reach, depend on the logged-in
     * division. The selection is delivered to onMenuItemClick.
     */
    public void showEcardTypeMenu(@NonNull View v) {
        PopupMenu menu = new PopupMenu(this, v);
        menu.setOnMenuItemClickListener(this);
        if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("68")){
            menu.inflate(R.menu.threedmankind_menu);
        }else if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("75")) {
            menu.inflate(R.menu.star_mankind_menu);
        }else {
            menu.inflate(R.menu.magnet_ecard);
        }
        menu.show();
    }

    /**
     * Uses this activity as the item listener, so choices from the photo menu are also dispatched
     * through onMenuItemClick.
     */
    public void showPhotoMenu(@NonNull View v) {
        PopupMenu menu = new PopupMenu(this, v);
        menu.setOnMenuItemClickListener(this);
        menu.inflate(R.menu.photo_menu);
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each card type sets which input rows are shown. A case that does not set doctorRel
        // leaves it as the previous choice set it. For example, the anemia items leave the doctor
        // row as it was.
        switch (item.getItemId()) {
            // Shows all three input rows; the lab name and contact number are read only in the
            // fallback branches of onClick.
            case R.id.hair:
                labNameRel.setVisibility(View.VISIBLE);
                doctorRel.setVisibility(View.VISIBLE);
                contactNumberRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            // Hides every row. Hiding does not clear doctorsTxt, doctorNameTxt, the lab name or
            // the contact number, so values entered under an earlier type remain and are still
            // read by onClick.
            case R.id.vaccination:
                labNameRel.setVisibility(View.GONE);
                contactNumberRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.fung:
                labNameRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.VISIBLE);
                contactNumberRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.campaign:
                labNameRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.VISIBLE);
                contactNumberRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            // Opens the anemia activity at once with English set to 1. ecardTypeTxt is not
            // updated, so the previously chosen type stays selected for the save button.
            case R.id.amania_english:
                Intent intent=new Intent(getApplicationContext(), AnemiaActivity.class);
                intent.putExtra("English",1);
                startActivity(intent);
                return true;
            // Same anemia activity with English set to 0.
            case R.id.amania_hindi:
                Intent intent1=new Intent(getApplicationContext(), AnemiaActivity.class);
                intent1.putExtra("English",0);
                startActivity(intent1);
                return true;
            // Only the contact number row is left visible.
            case R.id.uv_smart:
                labNameRel.setVisibility(View.GONE);
                contactNumberRel.setVisibility(View.VISIBLE);
                doctorRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.uv_smart_using:
                labNameRel.setVisibility(View.GONE);
                contactNumberRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.uv_smart_protection:
                labNameRel.setVisibility(View.GONE);
                contactNumberRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.birthday:
                labNameRel.setVisibility(View.GONE);
                contactNumberRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.anniversay:
                labNameRel.setVisibility(View.GONE);
                contactNumberRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.clinic_anni:
                labNameRel.setVisibility(View.GONE);
                contactNumberRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.gujrati_fungal:
                labNameRel.setVisibility(View.GONE);
                contactNumberRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.kanada_fungal:
                labNameRel.setVisibility(View.GONE);
                contactNumberRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.doctor_day_magnet:
                labNameRel.setVisibility(View.GONE);
                contactNumberRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.doctor_day_star:
                labNameRel.setVisibility(View.GONE);
                contactNumberRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            // Hides all three rows, like the vaccination case.
            case R.id.radio_teaser_card:
                labNameRel.setVisibility(View.GONE);
                contactNumberRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            // Returning false tells the menu that this item was not handled here.
            default:
                return false;
        }
    }

    /**
     * Builds a searchable multi-select brand list in the shared selection dialog layout. Taps
     * toggle isSelected on the models in brandModelArrayList, and only the close button folds
     * those flags into brandCodes.
     */
    private void showBrandListDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        alert.setView(view);
        AlertDialog dialog = alert.create();
        ListView mrDcrRecyclerView = view.findViewById(R.id.mr_list_view);
        RelativeLayout closeMrDialog = view.findViewById(R.id.close_mr_dialog);
        EditText searchManager = view.findViewById(R.id.search_mr_dcr_ed);
        TextView txt = view.findViewById(R.id.header_txt);
        txt.setText("Select Brand");
        // The adapter is given the same list that the tap handler toggles, so the selection flags
        // live on the shared models.
        BrandListAdapter brandAdapter = new BrandListAdapter(getApplicationContext(), brandModelArrayList);
        mrDcrRecyclerView.setAdapter(brandAdapter);
        brandAdapter.notifyDataSetChanged();
        closeMrDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brandAdapter.filter("");
                // brandCodes reflects the toggles only after this button closes the dialog;
                // dismissing the dialog another way skips this call.
                setSelectedBrandsOnText();
                dialog.dismiss();
            }
        });
        mrDcrRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Flips the flag, so a second tap on the same row deselects it.
                if (brandModelArrayList.get(position).isSelected()) {
                    brandModelArrayList.get(position).setSelected(false);
                } else {
                    brandModelArrayList.get(position).setSelected(true);
                }
                brandAdapter.notifyDataSetChanged();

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
                // Each edit sends the whole field text, lowercased, to the adapter's filter.
                String text = searchManager.getText().toString().toLowerCase();
                brandAdapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Same dialog layout as the brand list, used here for a single choice: a tap records the
     * doctor and closes the dialog at once.
     */
    private void showDoctorListDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        alert.setView(view);
        AlertDialog dialog = alert.create();
        ListView mrDcrRecyclerView = view.findViewById(R.id.mr_list_view);
        RelativeLayout closeMrDialog = view.findViewById(R.id.close_mr_dialog);
        EditText searchManager = view.findViewById(R.id.search_mr_dcr_ed);
        TextView txt = view.findViewById(R.id.header_txt);
        txt.setText("Select Doctor");
        // The adapter is given partyModelArrayList, whose index 0 is the placeholder added in
        // onCreate.
        DoctorECardAdapter adapter = new DoctorECardAdapter(this, partyModelArrayList);
        mrDcrRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        closeMrDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.filter("");
                dialog.dismiss();
            }
        });
        mrDcrRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped name becomes doctorsTxt, which onClick uses to tell the placeholder
                // apart from a listed doctor.
                doctorsTxt.setText(partyModelArrayList.get(position).getPartyName());
                // Choosing the placeholder shows and empties the name field. partyCode is left at
                // whatever an earlier listed choice set.
                if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")){
                    doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                }else {
                    doctorNameTxt.setVisibility(View.GONE);
                    // For a listed doctor, the hidden name field holds the party name, so the card
                    // activities and getPostJson read the name from the same field in both cases.
                    doctorNameTxt.setText(partyModelArrayList.get(position).getPartyName());
                    partyCode=partyModelArrayList.get(position).getPartyCode();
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
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Downloads the brand list for the logged-in staff code with Volley, inserts each entry into
     * the brand table, and then reloads brandModelArrayList from the table.
     */
    public void getBrandListFromServer() {
        // Kept in the field so that onPause and onDestroy can dismiss it if the request is still
        // pending.
        progressDialog = Util.getProgressDialog(this);
        AppDatabase appDatabase = AppDatabase.getInstance(getApplicationContext());
        BrandListInterface products = appDatabase.getBrandDao();
        // A new queue is created for each call and stopped in both listeners once the single
        // request finishes.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // The staff-code path string is formatted first and then inserted into the base URL string
        // resource.
        String url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.uri_param_getbrand_list, application.getStaffCode()));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A JSONException ends the loop early; brands inserted before it stay in the
                // table, and the code after the try block still runs.
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // the entry at index 0 is not stored
                    for (int i = 1; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        BrandModel model = new BrandModel();
                        model.setBrandCode(jsonObject.getString("BRANDCODE"));
                        model.setBrandName(jsonObject.getString("BRANDNAME"));
                        products.insertBrand(model);
                    }
                } catch (JSONException e) {
                }
                // Volley delivers responses on the main thread, so the dismiss and the database
                // reload both run there.
                progressDialog.dismiss();
                queue.stop();
                // Reload after the inserts; only dialogs opened after this point show the
                // downloaded brands.
                brandModelArrayList = (ArrayList<BrandModel>) appDatabase.getBrandDao().getBrandList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list keeps what onCreate loaded, which was empty, because this
                // fetch runs only for an empty table.
                progressDialog.dismiss();
                queue.stop();
            }
        });
        queue.add(stringRequest);
    }

    /**
     * Dismisses a visible progress dialog when the activity leaves the foreground. A pending
     * request still runs its listener later and calls dismiss on the same dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Joins the selected brands with " | ". For example, codes B1 and B2 build "B1 | B2 | " (10
     * chars), trimmed length 9 minus 1 is 8, and substring(0, 8) gives "B1 | B2 " with one
     * trailing space.
     */
    public void setSelectedBrandsOnText() {
        stringBuilder = new StringBuilder();
        stringBuilder2 = new StringBuilder();
        for (int i = 0; i < brandModelArrayList.size(); i++) {
            if (brandModelArrayList.get(i).isSelected()) {
                stringBuilder.append(brandModelArrayList.get(i).getBrandName() + " | ");
                stringBuilder2.append(brandModelArrayList.get(i).getBrandCode() + " | ");
            }
        }
        // With nothing selected, this block is skipped and brandCodes keeps its previous value.
        if (stringBuilder.length() != 0) {
            String line = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
             brandCodes = stringBuilder2.toString().substring(0, stringBuilder2.toString().trim().length() - 1);
        }
    }

    /**
     * Handles both image sources. The camera result only shows its thumbnail and sets neither
     * imageUri nor imagePath, so onClick still reports that no photo was uploaded. The gallery
     * result, with request code 1, sets both.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // The camera result carries a small Bitmap under the "data" key of its extras.
            Bitmap photo = (Bitmap) data.getExtras().get("data");

            doctorImageView.setImageBitmap(photo);

        } else if (resultCode == RESULT_OK) {
            // Request code 1 is the gallery pick started from onClick.
            if (requestCode == 1) {
                imageUri = data.getData();
                doctorImageView.setImageURI(imageUri);
                // Only the emptiness of this path matters; the URI itself is what the card
                // activities receive.
                imagePath = imageUri.getPath();
            }
        }
    }

    /**
     * Downloads the SKU list with no staff code in the URL, inserts each item into the SKU table,
     * and reloads skuModelArrayList from it.
     */
    public void getSkuListFromServer() {
        progressDialog = Util.getProgressDialog(this);
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        SkuListDao skuListDao = AppDatabase.getInstance(getApplicationContext()).getSkuDao();
        String url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.uri_param_getsku_list));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // As in the brand fetch, a parse error keeps the rows inserted so far and still
                // runs the dismiss below.
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // the entry at index 0 is not stored
                    for (int i = 1; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SkuModel model = new SkuModel();
                        model.setGroupCode(jsonObject.getString("GROUPCODE"));
                        model.setGroupName(jsonObject.getString("GROUPNAME"));
                        model.setGroupSapCode(jsonObject.getString("GROUPSAPCODE"));
                        model.setItemCode(jsonObject.getString("ITEMCODE"));
                        model.setItemName(jsonObject.getString("ITEMNAME"));
                        skuListDao.insertSku(model);
                    }
                } catch (JSONException e) {
                }
                progressDialog.dismiss();
                // Replaces the in-memory list with everything now in the SKU table.
                skuModelArrayList = (ArrayList<SkuModel>) skuListDao.getSkuList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        queue.add(stringRequest);
    }

    /**
     * Runs the blocking web service call off the main thread. onPreExecute and onPostExecute run
     * on the main thread, so the dialog handling and starting the campaign activity happen there.
     */
    private class SubmitEcardTask extends AsyncTask<Void, Void, Void> {
        private WSSubmitEcard wsSubmitEcard;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new service object for each execution; an AsyncTask instance can be executed only
            // once, and onClick creates a new task for each press.
            wsSubmitEcard = new WSSubmitEcard(ECardActivity.this);
            progressDialog = Util.getProgressDialog(ECardActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The request body is built by getPostJson when the background step runs.
            wsSubmitEcard.executeWebservice(getPostJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On success, opens the campaign activity with the doctor name and photo. On failure,
            // shows the message returned by the service and stays on this screen.
            if (wsSubmitEcard.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Intent intent = new Intent(getApplicationContext(), LifestarCampaignActivity.class);
                intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                intent.putExtra("DoctorImage",imageUri.toString());
                startActivity(intent);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(ECardActivity.this, wsSubmitEcard.getMessage());
            }

        }
    }

    /**
     * Builds the submit body from the staff code, the division code, partyCode and the doctor name
     * field. The brand code and name are always sent empty, and brandCodes is not included.
     */
    public String getPostJson() {
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the catch below swallows it, and the keys added before the failure are
        // still serialized.
        try {
            jsonObject.put(DbUtils.STAFFCODE, application.getStaffCode());
            jsonObject.put(DbUtils.DIVCODE, application.getLoginModel().getCompDivCode());
            jsonObject.put(DbUtils.PARTYCODE,partyCode);
            jsonObject.put(DbUtils.PARTYNAME, doctorNameTxt.getText().toString());
            jsonObject.put(DbUtils.BRANDCODE, "");
            jsonObject.put(DbUtils.BRANDNAME, "");
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }
}
