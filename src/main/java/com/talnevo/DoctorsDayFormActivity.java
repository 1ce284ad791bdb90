/*
 * Builds greeting e-cards. The user picks a card type, a doctor or chemists, up to three brands, a
 * gallery photo and some names, and on submit the form either opens a card-rendering screen with
 * those values as intent extras or first posts them to a web service. onCreate loads the brand,
 * doctor and chemist lists from the local database, and fetches brands over HTTP when the brand
 * table is empty. Popup menu picks write the card type into ecardTypeTxt and show or hide the
 * related inputs, and the list dialogs store selections as model flags and summary text. onClick
 * then matches ecardTypeTxt's text against fixed strings to pick the path, so those strings must
 * stay in step with the menu titles. Users whose designation is not MR can pick an MR, which
 * replaces the doctor list with that MR's parties fetched from the server.
 */
package com.talnevo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.adapter.BrandListAdapter;
import com.talnevo.adapter.ChemistEcardAdapter;
import com.talnevo.adapter.DoctorECardAdapter;
import com.talnevo.adapter.SelectMrAdpater;
import com.talnevo.db.AppDatabase;
import com.talnevo.db.DbUtils;
import com.talnevo.interfaces.BrandListInterface;
import com.talnevo.interfaces.SkuListDao;
import com.talnevo.model.BrandModel;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.model.SkuModel;
import com.talnevo.model.StaffModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSSubmitEcard;
import com.talnevo.webservice.WSSubmitMoluLife;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on every form row and on every popup menu item. The dialogs, the menu handler and
 * the submit path share state only through the fields below, so the order in which the user fills
 * the form decides what those fields hold at submit.
 */
public class DoctorsDayFormActivity extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Clickable rows of the form. Their visibility is switched per card type in onMenuItemClick,
     * and onClick compares the clicked view against them by reference.
     */
    RelativeLayout eCardTypeRel, brandRel, doctorRel, chemistRel, selectMrRel, backBtn;
    /**
     * ecardTypeTxt's text acts as the selected card type: onClick branches on it, and only
     * onMenuItemClick writes it. doctorsTxt likewise holds the picked doctor's name, or "Select
     * Doctor" while none is picked.
     */
    TextView ecardTypeTxt, brandsTxt, doctorsTxt, chemistTxt, mrTxt;
    ImageView doctorImageView;
    FloatingActionButton floatingActionButton;
    /**
     * Request code for the camera permission prompt raised in onCreate.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Request code for camera captures. onActivityResult checks it first so that camera results
     * are told apart from gallery picks, which use request code 1.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Brands shown in the brand dialog. Each selection lives in the model's selected flag rather
     * than in a separate list, and the list is replaced after a server load.
     */
    ArrayList<BrandModel> brandModelArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    /**
     * Doctors shown in the doctor dialog. Both places that build it put a "New Doctor" row with no
     * party code at index 0, ahead of the real parties.
     */
    ArrayList<PartyDcrModel> partyModelArrayList;
    ProgressDialog progressDialog;
    /**
     * Stays empty until a gallery image is picked. The final submit branch treats an empty value
     * as "no photo uploaded".
     */
    String imagePath = "";
    EditText doctorNameTxt, chemimstNameEd, mobileNumEd;
    MankindApplication application;
    /**
     * Set only from a gallery pick in onActivityResult, and passed on as the "DoctorImage" extra
     * in string form.
     */
    Uri imageUri;
    /**
     * Party code of the last existing doctor picked in the doctor dialog, sent as PARTYCODE by
     * getPostJson.
     */
    String partyCode = "";
    /**
     * Codes of the selected brands joined with " | ". It is written by setSelectedBrandsOnText and
     * keeps its old value when no brand is selected.
     */
    String brandCodes = "";
    /**
     * Shared Volley queue for the brand loader and the MR party lookup. onDestroy stops it.
     */
    private RequestQueue mRequestQueue;
    /**
     * Staff with designation MR. It is loaded only for users whose own designation is not MR,
     * because only they see the MR row.
     */
    private ArrayList<StaffModel> staffModelMRArrayList;
    /**
     * Always one more than the number of brands selected in the brand dialog. Starting at 1 lets
     * the check count <= 3 allow exactly three selections.
     */
    int count = 1;
    private ImageView imageView;
    /**
     * Chemists for the chemist-list card type. As with brands, each selection is a flag on the
     * model.
     */
    ArrayList<PartyDcrModel> chemistModelArrayList;
    /**
     * Names and codes of the selected chemists. They stay null until the chemist dialog is closed
     * with its close button, and the submit path checks for that case.
     */
    private ArrayList<String> chemistNameList, chemistCodesList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_doctors_day_form_e_card);
        // The application object provides the login model, the staff code, the designation and the
        // database helper used throughout the form.
        application = (MankindApplication) getApplicationContext();
        // The shared queue is used for the MR party lookup and the brand loader. The SKU loader
        // creates its own queue.
        if (mRequestQueue == null)
            mRequestQueue= Volley.newRequestQueue(getApplicationContext());
        // View lookups. Each click branch and each visibility switch relies on these fields being
        // assigned before any listener can fire.
        eCardTypeRel = (RelativeLayout) findViewById(R.id.select_e_card_type);
        brandRel = (RelativeLayout) findViewById(R.id.select_brands);
        doctorRel = (RelativeLayout) findViewById(R.id.select_doctor);
        chemistRel = (RelativeLayout) findViewById(R.id.select_chemist);
        backBtn = findViewById(R.id.back_btn);
        ecardTypeTxt = (TextView) findViewById(R.id.ecard_txt);
        brandsTxt = (TextView) findViewById(R.id.brands_txt);
        doctorsTxt = (TextView) findViewById(R.id.select_doctor_txt);
        chemistTxt = (TextView) findViewById(R.id.select_chemist_txt);
        doctorImageView = (ImageView) findViewById(R.id.doctor_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorNameTxt = (EditText) findViewById(R.id.enter_doc_name);
        chemimstNameEd = (EditText) findViewById(R.id.enter_chemist_name);
        mobileNumEd = (EditText) findViewById(R.id.enter_mobile);
        selectMrRel = (RelativeLayout) findViewById(R.id.select_mr_Rel);
        mrTxt = (TextView) findViewById(R.id.select_mr_txt);

        // The activity itself handles all eight rows, and onClick tells them apart by comparing
        // references.
        eCardTypeRel.setOnClickListener(this);
        brandRel.setOnClickListener(this);
        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        selectMrRel.setOnClickListener(this);
        chemistRel.setOnClickListener(this);

        // Reads the cached brand table. The cast requires the DAO to return an ArrayList instance,
        // and the list is read on the calling thread.
        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(getApplicationContext()).getBrandDao().getBrandList();
        partyModelArrayList = new ArrayList<>();
        // Synthetic first row with no party code. Picking it in the doctor dialog switches the
        // form to a typed doctor name.
        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel);
        // Local parties are appended after the synthetic row, so dialog position 0 always means a
        // new doctor.
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());
        chemistModelArrayList = new ArrayList<PartyDcrModel>();
        // Chemists for the chemist-list card type come from a separate local query.
        chemistModelArrayList.addAll(application.getDatabaseHelper().getChemistDcrMasterDataForEcard());
        // Only an empty brand cache triggers a network load. A non-empty cache is used as is, and
        // getBrandListFromServer replaces the list once its response arrives.
        if (brandModelArrayList.size() == 0)
            getBrandListFromServer();


        // Asks for the camera permission up front. The form does not wait for the answer, and the
        // rest of onCreate runs either way.
        if (checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }

        // Users with designation MR work on their own parties, so the MR picker is hidden. For
        // everyone else the MR list is loaded for showMRDialog.
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            selectMrRel.setVisibility(View.GONE);
        } else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");

        }


    }


    @Override
    public void onClick(View v) {
        // The division code decides which menu offers the card types, e_card_menu for the code
        // "21" and common_menu otherwise. Both menus report back through onMenuItemClick.
        if (v == eCardTypeRel) {
            if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("21")) {
                showEcardTypeMenu(v);
            } else {
                showEcardTypeCommonMenu(v);
            }

        } else if (v == selectMrRel) {
            showMRDialog();
        } else if (v == doctorImageView) {
            // The photo picker opens for every card type except this one. This test is an exact,
            // case-sensitive equals on the CharSequence, while most other checks call toString()
            // and ignore case.
            if (!ecardTypeTxt.getText().equals("Vermact")) {
                // Opens the gallery with request code 1. onActivityResult stores the chosen URI in
                // imageUri and imagePath.
                Intent image = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(image, 1);
            } else {
                Util.displayDialog(DoctorsDayFormActivity.this, "Image not required");
            }

        } else if (v == brandRel) {
            showBrandListDialog();
        } else if (v == doctorRel) {
            showDoctorListDialog();
        } else if (v == chemistRel) {
            showChemistListDialog();
        } else if (v == floatingActionButton) {
            // The chemist-list card type needs at least one selected chemist. chemistCodesList is
            // filled only when the chemist dialog is closed through its close button.
            if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Molu Life Ecard")) {
                if (chemistCodesList == null || chemistCodesList.isEmpty()) {
                    Util.displayDialog(DoctorsDayFormActivity.this, "Please select chemist");
                } else {
                    // A new AsyncTask is created on each click, because an AsyncTask instance can
                    // be executed only once.
                    new SubmitMoluEcardTask().execute();
                }
            } else if (ecardTypeTxt.getText().equals("Vermact") || ecardTypeTxt.getText().equals("Nucort-M")) {
                // doctorsTxt keeps "Select Doctor" until a row is picked in the doctor dialog, so
                // that text means no doctor is chosen.
                if (doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor") && !ecardTypeTxt.getText().toString().equalsIgnoreCase("Women's Day")) {
                    Util.displayDialog(DoctorsDayFormActivity.this, "Please select doctor");
                } else if (chemimstNameEd.getText().toString().equalsIgnoreCase("")) {
                    Util.displayDialog(DoctorsDayFormActivity.this, "Please enter chemist name");
                } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Nucort-M")) {
                    Intent intent = new Intent(getApplicationContext(), NucortMActivity.class);
                    intent.putExtra("ChemistName", chemimstNameEd.getText().toString());
                    intent.putExtra("Mobile", mobileNumEd.getText().toString());
                    intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                    startActivity(intent);
                } else if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")) {
                    if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Nucort-M")) {
                        Intent intent = new Intent(getApplicationContext(), NucortMActivity.class);
                        intent.putExtra("ChemistName", chemimstNameEd.getText().toString());
                        intent.putExtra("Mobile", mobileNumEd.getText().toString());
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), VermactActivity.class);
                        intent.putExtra("ChemistName", chemimstNameEd.getText().toString());
                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(getApplicationContext(), VermactActivity.class);
                    intent.putExtra("ChemistName", chemimstNameEd.getText().toString());
                    intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                    startActivity(intent);
                }
            } else if (ecardTypeTxt.getText().equals("Vermact Display") || ecardTypeTxt.getText().equals("Vermact Profile")) {
                // Both targets need a picked gallery image, so submit stops until imageUri is set.
                if (imageUri == null) {
                    Util.displayDialog(DoctorsDayFormActivity.this, "Please upload photo");
                } else if (ecardTypeTxt.getText().equals("Vermact Display")) {
                    Intent intent = new Intent(getApplicationContext(), VermactDisplayActivity.class);
                    intent.putExtra("DoctorImage", imageUri.toString());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), VermectProfileActivity.class);
                    intent.putExtra("DoctorImage", imageUri.toString());
                    startActivity(intent);
                }
            } else {
                // The remaining types are checked in order: a doctor must be picked unless the
                // type is Women's Day, a gallery photo must be set, and a typed name is required
                // when "New Doctor" is picked.
                if (doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor") && !ecardTypeTxt.getText().toString().equalsIgnoreCase("Women's Day")) {
                    Util.displayDialog(DoctorsDayFormActivity.this, "Please select doctor");
                } else if (imagePath.equalsIgnoreCase("")) {
                    Util.displayDialog(DoctorsDayFormActivity.this, "Please upload photo");
                } else if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor") && doctorNameTxt.getText().toString().equalsIgnoreCase("")) {
                    Util.displayDialog(DoctorsDayFormActivity.this, "Please enter doctor name");
                } else {
                    // A new doctor has no party code to post, so every type opens its card screen
                    // straight away. The non-empty imagePath checked above guarantees that
                    // imageUri was set in the same gallery result.
                    if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")) {
                        // For a new doctor, Doctor's Day skips the web service. With an existing
                        // doctor it posts first, in the branch below.
                        if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Doctor's Day")) {
                            Intent intent = new Intent(getApplicationContext(), DoctorsDayActivity.class);
                            // BrandName carries brandsTxt's current text. When the brand dialog
                            // has closed with nothing selected, that text is "Select Brands".
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Independence Day")) {
                            Intent intent = new Intent(getApplicationContext(), IndependenceDayActivity.class);
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Raksha bandhan")) {
                            Intent intent = new Intent(getApplicationContext(), RakshaBandhanDayActivity.class);
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Onam")) {
                            Intent intent = new Intent(getApplicationContext(), OnamActivity.class);
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Ganesh Chaturthi")) {
                            Intent intent = new Intent(getApplicationContext(), GaneshChatirshiActivity.class);
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Birthday")) {
                            Intent intent = new Intent(getApplicationContext(), BirthdayActivity.class);
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Patient Awareness English")) {
                            // The awareness, holiday and product card screens below get only the
                            // doctor name and the image, with no brand.
                            Intent intent = new Intent(getApplicationContext(), AwarenessActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Patient Awareness Hindi")) {
                            Intent intent = new Intent(getApplicationContext(), AwarenessHindiActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Children's Day")) {
                            Intent intent = new Intent(getApplicationContext(), ChildernDayActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Diwali Ecard")) {
                            Intent intent = new Intent(getApplicationContext(), DiwaliActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Children Thank You")) {
                            Intent intent = new Intent(getApplicationContext(), ChildrenThankyouActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Dydroboon Thankyou")) {
                            Intent intent = new Intent(getApplicationContext(), DydroboonThankyouActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Dydroboon Milestone")) {
                            Intent intent = new Intent(getApplicationContext(), DydroboonThankyouMilestoneActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Republic Day")) {
                            // Republic Day also sends the brand text, unlike its neighbours.
                            Intent intent = new Intent(getApplicationContext(), RepublicDayActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Women's Day")) {
                            // For a new doctor, the Women's Day card takes its name from
                            // doctorNameTxt.
                            Intent intent = new Intent(getApplicationContext(), WomenDayActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Alograce Handwash (English)")) {
                            Intent intent = new Intent(getApplicationContext(), AlograceHandwashEnglishActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Alograce Handwash (Hindi)")) {
                            Intent intent = new Intent(getApplicationContext(), AlograceHandwashHindiActvity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Alograce Maskne (English)")) {
                            Intent intent = new Intent(getApplicationContext(), AlograceMaskneEnglishActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Alograce Maskne (Hindi)")) {
                            Intent intent = new Intent(getApplicationContext(), AlograceMaskneHindiActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Zesteva")) {
                            Intent intent = new Intent(getApplicationContext(), ZestevaEcardActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Holi Ecard")) {
                            Intent intent = new Intent(getApplicationContext(), HoliEcardActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Pre-Eclampsia")) {
                            Intent intent = new Intent(getApplicationContext(), PreElasiaActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Infant and Pregnancy Loss Awareness")) {
                            Intent intent = new Intent(getApplicationContext(), PragAndInfantEcard.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), AnniversaryActivity.class);
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        }
                    } else {
                        if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Doctor's Day")) {
                            // The task reads partyCode, doctorNameTxt and imageUri when it runs
                            // and when it finishes, so these must not change while it is in
                            // flight.
                            new SubmitEcardTask().execute();
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Independence Day")) {
                            Intent intent = new Intent(getApplicationContext(), IndependenceDayActivity.class);
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Raksha bandhan")) {
                            Intent intent = new Intent(getApplicationContext(), RakshaBandhanDayActivity.class);
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Onam")) {
                            Intent intent = new Intent(getApplicationContext(), OnamActivity.class);
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Ganesh Chaturthi")) {
                            Intent intent = new Intent(getApplicationContext(), GaneshChatirshiActivity.class);
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Birthday")) {
                            Intent intent = new Intent(getApplicationContext(), BirthdayActivity.class);
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Patient Awareness English")) {
                            Intent intent = new Intent(getApplicationContext(), AwarenessActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Patient Awareness Hindi")) {
                            Intent intent = new Intent(getApplicationContext(), AwarenessHindiActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Children's Day")) {
                            Intent intent = new Intent(getApplicationContext(), ChildernDayActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Children Thank You")) {
                            Intent intent = new Intent(getApplicationContext(), ChildrenThankyouActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Diwali Ecard")) {
                            Intent intent = new Intent(getApplicationContext(), DiwaliActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Dydroboon Thankyou")) {
                            Intent intent = new Intent(getApplicationContext(), DydroboonThankyouActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Dydroboon Milestone")) {
                            Intent intent = new Intent(getApplicationContext(), DydroboonThankyouMilestoneActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Republic Day")) {
                            Intent intent = new Intent(getApplicationContext(), RepublicDayActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Women's Day")) {
                            Intent intent = new Intent(getApplicationContext(), WomenDayActivity.class);
                            // With an existing doctor, the Women's Day name comes from
                            // chemimstNameEd. The Women's Day menu item makes that field visible
                            // and relabels its hint to "Enter Name".
                            intent.putExtra("DoctorName", chemimstNameEd.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Alograce Handwash (English)")) {
                            Intent intent = new Intent(getApplicationContext(), AlograceHandwashEnglishActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Alograce Handwash (Hindi)")) {
                            Intent intent = new Intent(getApplicationContext(), AlograceHandwashHindiActvity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Alograce Maskne (English)")) {
                            Intent intent = new Intent(getApplicationContext(), AlograceMaskneEnglishActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Alograce Maskne (Hindi)")) {
                            Intent intent = new Intent(getApplicationContext(), AlograceMaskneHindiActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Zesteva")) {
                            Intent intent = new Intent(getApplicationContext(), ZestevaEcardActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Holi Ecard")) {
                            Intent intent = new Intent(getApplicationContext(), HoliEcardActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Pre-Eclampsia")) {
                            Intent intent = new Intent(getApplicationContext(), PreElasiaActivity.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Infant and Pregnancy Loss Awareness")) {
                            Intent intent = new Intent(getApplicationContext(), PragAndInfantEcard.class);
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        } else {
                            // Same fallback as for new doctors: any type text that is not listed
                            // opens the anniversary screen.
                            Intent intent = new Intent(getApplicationContext(), AnniversaryActivity.class);
                            intent.putExtra("BrandName", brandsTxt.getText().toString());
                            intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                            intent.putExtra("DoctorImage", imageUri.toString());
                            startActivity(intent);
                        }
                    }
                }
            }
        } else if (backBtn == v) {
            finish();
        }
    }

    /**
     * Popup with the full set of card types for one division. Every item is handled in
     * onMenuItemClick.
     */
    public void showEcardTypeMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.e_card_menu);
        popupMenu.show();
    }

    /**
     * Popup with the common set of card types, used for every other division code.
     */
    public void showEcardTypeCommonMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.common_menu);
        popupMenu.show();
    }

    /**
     * Popup for the photo source. Its camera item starts a capture in onMenuItemClick.
     */
    public void showPhotoMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.photo_menu);
        popupMenu.show();
    }

    /**
     * Each card-type item sets ecardTypeTxt to the item's title, which onClick then matches by
     * text, so the menu titles and the strings in onClick must agree. The mobile field is hidden
     * first and shown again only by the two types that use it.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        mobileNumEd.setVisibility(View.GONE);
        // The doctor row is shown again for every card type, so a type that hid it no longer keeps
        // it hidden. The camera item is not a card type and leaves the form as it is.
        if (item.getItemId() != R.id.camera) {
            doctorRel.setVisibility(View.VISIBLE);
        }
        switch (item.getItemId()) {
            // This type needs the chemist name and the mobile number, and hides the brand row.
            case R.id.nucort:
                chemimstNameEd.setVisibility(View.VISIBLE);
                mobileNumEd.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            // Shows the chemist name field but leaves the mobile field hidden, since this type's
            // screen gets no mobile number.
            case R.id.vermact:
                chemimstNameEd.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.doctor_day:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            // The holiday types that take brands show the brand row, and their card screens
            // receive brandsTxt's text.
            case R.id.independence_day:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.republic_day:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.onam_day:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.rakshbandhan_day:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.ganesh_day:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.holi:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;

            // The types from here through the awareness ones hide both the chemist name field and
            // the brand row.
            case R.id.zesteva:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;

            case R.id.birthday:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.anniversay:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.awareness:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.awareness_hindi:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            // The chemist name field is shown and then hidden again before return, so the net
            // result for this type is hidden. The doctor row is hidden too, since only an image is
            // needed.
            case R.id.vermact_display:
                chemimstNameEd.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                chemimstNameEd.setVisibility(View.GONE);
                return true;

            // Same net visibility as the display type: no doctor row, no brand row, no chemist
            // name field.
            case R.id.vermact_profile:
                chemimstNameEd.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                chemimstNameEd.setVisibility(View.GONE);
                return true;

            case R.id.alograce_handwash_english:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;

            case R.id.alograce_handwash_hindi:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;

            case R.id.alograce_maskane_english:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;

            // The doctor row is already visible from the reset above, and the explicit call here
            // keeps the same state.
            case R.id.p_and_i_aware:
                doctorRel.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                chemimstNameEd.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;

            case R.id.pre_elasia:
                doctorRel.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                chemimstNameEd.setVisibility(View.GONE);
                return true;

            case R.id.alograce_maskane_hindi:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;


            case R.id.child:
                doctorRel.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                chemimstNameEd.setVisibility(View.GONE);
                return true;

            case R.id.child_thanku:
                doctorRel.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                chemimstNameEd.setVisibility(View.GONE);
                return true;


            case R.id.diwali:
                doctorRel.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                chemimstNameEd.setVisibility(View.GONE);
                return true;

            case R.id.dydroboon:
                doctorRel.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                chemimstNameEd.setVisibility(View.GONE);
                return true;

            case R.id.dydroboon2:
                doctorRel.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                chemimstNameEd.setVisibility(View.GONE);
                return true;


            // The only item that shows the chemist row and the mobile field. No other case hides
            // the chemist row, so it stays visible after a later switch to another type.
            case R.id.molulife:
                doctorRel.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                chemimstNameEd.setVisibility(View.GONE);
                chemistRel.setVisibility(View.VISIBLE);
                mobileNumEd.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;

            // Starts a camera capture without changing the card type. The thumbnail comes back in
            // onActivityResult under CAMERA_REQUEST.
            case R.id.camera:
                Intent takePicture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(takePicture, CAMERA_REQUEST);
                return true;
            // Reuses the chemist name field as a plain name field and hides the doctor row, which
            // lets the final branch skip the doctor check for this type. The new hint is not reset
            // by the other items.
            case R.id.women_day:
                chemimstNameEd.setVisibility(View.VISIBLE);
                chemimstNameEd.setHint("Enter Name");
                doctorRel.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            // Returning false for unknown ids tells the popup framework that the click was not
            // handled.
            default:
                return false;
        }
    }


    /**
     * Multi-select brand picker built on the shared list dialog layout. Selection flags change on
     * every tap, but brandsTxt and brandCodes are rebuilt only when the dialog is cancelled or
     * closed.
     */
    private void showBrandListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        ListView mrListView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout closeRelativeLayout = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select Brand");
        // The adapter works on brandModelArrayList itself, so a toggled flag is visible to both
        // the adapter and setSelectedBrandsOnText.
        final BrandListAdapter adapter = new BrandListAdapter(getApplicationContext(), brandModelArrayList);
        mrListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Cancelling by back press or an outside touch still resets the search filter and updates
        // the summary, just as the close button does.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                adapter.filter("");
                setSelectedBrandsOnText();
            }
        });
        closeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adapter.filter("");
                setSelectedBrandsOnText();
                alertDialog.dismiss();
            }
        });
        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a selected brand clears it and frees a slot. Tapping an unselected brand
                // takes a slot only while count is 3 or less.
                if (brandModelArrayList.get(position).isSelected()) {
                    brandModelArrayList.get(position).setSelected(false);
                    count--;
                } else {
                    if (count <= 3) {
                        brandModelArrayList.get(position).setSelected(true);
                        count++;
                    } else {
                        // Example: starting from count 1, three picks raise count to 2, 3 and then
                        // 4. A fourth pick sees 4 <= 3 fail and gets this message instead.
                        Util.displayDialog(DoctorsDayFormActivity.this, "Only 3 brands allowed");
                    }


                }
                // Refreshes the rows so that the changed selection flag is shown.
                adapter.notifyDataSetChanged();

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
                // The search text is lowercased with the default locale, because the no-argument
                // toLowerCase uses it, and the result is handed to the adapter's filter.
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        alertDialog.show();
    }

    /**
     * Single-choice doctor picker. One tap sets the doctor and closes the dialog.
     */
    private void showDoctorListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        ListView mrListView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout closeRelativeLayout = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");
        // The adapter gets whatever list partyModelArrayList points to when the dialog opens,
        // which after an MR pick is the list built in getPartyListFromMr.
        final DoctorECardAdapter adapter = new DoctorECardAdapter(this, partyModelArrayList);
        mrListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        closeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adapter.filter("");
                alertDialog.dismiss();
            }
        });
        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The doctor row shows the picked name. Index 0 is the synthetic "New Doctor" row,
                // which opens an empty name field for typing.
                doctorsTxt.setText(partyModelArrayList.get(position).getPartyName());
                if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")) {
                    doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                } else {
                    // For an existing doctor, the name field is hidden but filled with the party
                    // name, and the party code is kept for getPostJson. The new-doctor branch
                    // leaves partyCode untouched.
                    doctorNameTxt.setVisibility(View.GONE);
                    doctorNameTxt.setText(partyModelArrayList.get(position).getPartyName());
                    partyCode = partyModelArrayList.get(position).getPartyCode();
                }
                alertDialog.dismiss();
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
        alertDialog.show();
    }

    /**
     * Multi-select chemist picker with no cap on how many chemists can be picked. Only the close
     * button rebuilds the summary and the name and code lists, since no cancel listener is set.
     */
    private void showChemistListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        ListView mrListView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout closeRelativeLayout = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select Chemist");
        final ChemistEcardAdapter adapter = new ChemistEcardAdapter(this, chemistModelArrayList);
        mrListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        closeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adapter.filter("");
                setSelectedJointOnText();

                alertDialog.dismiss();
            }
        });
        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap flips the flag. The selection lists are not updated until
                // setSelectedJointOnText runs on close.
                chemistModelArrayList.get(position).setSelected(!chemistModelArrayList.get(position).isSelected());
                adapter.notifyDataSetChanged();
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
        alertDialog.show();
    }


    /**
     * Posts an existing doctor's Doctor's Day e-card to the server, and opens the Doctor's Day
     * card screen only after a successful response.
     */
    private class SubmitEcardTask extends AsyncTask<Void, Void, Void> {
        private WSSubmitEcard wsSubmitEcard;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The service object and a progress dialog are created on the main thread before the
            // background work begins. The progress dialog replaces the shared field, which onPause
            // and onDestroy also dismiss.
            wsSubmitEcard = new WSSubmitEcard(DoctorsDayFormActivity.this);
            progressDialog = Util.getProgressDialog(DoctorsDayFormActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The payload is built and the request runs off the main thread. The outcome is read
            // from the service object in onPostExecute.
            wsSubmitEcard.executeWebservice(getPostJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Both outcomes dismiss the progress dialog. On failure the service's own message is
            // shown and the form stays open for another try.
            if (wsSubmitEcard.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Intent intent = new Intent(getApplicationContext(), DoctorsDayActivity.class);
                intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                intent.putExtra("BrandName", brandsTxt.getText().toString());
                // imageUri is set here because the branch that starts this task first required a
                // non-empty imagePath.
                intent.putExtra("DoctorImage", imageUri.toString());
                startActivity(intent);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(DoctorsDayFormActivity.this, wsSubmitEcard.getMessage());
            }
        }
    }

    /**
     * Posts the selected chemists for the chemist-list card type. On success it opens that card's
     * screen with the chemist names, the codes and the mobile number.
     */
    private class SubmitMoluEcardTask extends AsyncTask<Void, Void, Void> {
        private WSSubmitMoluLife wsSubmitEcard;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsSubmitEcard = new WSSubmitMoluLife(DoctorsDayFormActivity.this);
            progressDialog = Util.getProgressDialog(DoctorsDayFormActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // getMoluPostJson reads chemistCodesList, which submit has already checked to be
            // non-empty.
            wsSubmitEcard.executeWebservice(getMoluPostJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wsSubmitEcard.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Intent intent = new Intent(getApplicationContext(), MoluLifeActivity.class);
                // The lists are passed exactly as setSelectedJointOnText last built them, in the
                // same order as the chemist list.
                intent.putStringArrayListExtra("ChemistNames", chemistNameList);
                intent.putStringArrayListExtra("ChemistCodes", chemistCodesList);
                intent.putExtra("Mobile", mobileNumEd.getText().toString());
                startActivity(intent);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(DoctorsDayFormActivity.this, wsSubmitEcard.getMessage());
            }
        }
    }

    /**
     * Loads brands for the logged-in staff member into the local brand table, then reloads
     * brandModelArrayList from that table. The progress dialog it shows is dismissed on both
     * success and error.
     */
    public void getBrandListFromServer() {
        progressDialog = Util.getProgressDialog(this);
        final AppDatabase db = AppDatabase.getInstance(getApplicationContext());
        final BrandListInterface brandListInterface = db.getBrandDao();
        // The request goes on the activity's shared queue created in onCreate.
        String url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.uri_param_getbrand_list, application.getStaffCode()));
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    // Parsing starts at index 1, so the first array element is never stored. For
                    // example, a five-element response inserts four brands.
                    for (int i = 1; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        BrandModel brandModel = new BrandModel();
                        brandModel.setBrandCode(jsonObject.getString("BRANDCODE"));
                        brandModel.setBrandName(jsonObject.getString("BRANDNAME"));
                        // Each brand is inserted as soon as it is parsed, inside Volley's response
                        // callback, which Volley delivers on the main thread by default.
                        brandListInterface.insertBrand(brandModel);
                    }
                } catch (JSONException e) {

                }
                // Reached even after a parse error, so any rows inserted before the error are kept
                // and loaded into the list.
                progressDialog.dismiss();
                // A brand dialog opened after this point shows the new list. The selection flags
                // start fresh on these new models.
                brandModelArrayList = (ArrayList<BrandModel>) db.getBrandDao().getBrandList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the cached list stays as it was, which is empty in the case
                // that triggered the load.
                progressDialog.dismiss();
            }
        });
        mRequestQueue.add(request);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps a progress dialog from outliving the visible activity while a
        // request or task is still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the shared queue halts its dispatchers, so pending brand or party requests on
        // it do not run after the activity is destroyed. The SKU loader's own queue is not stopped
        // here.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Scratch builders that both summary methods reuse. They are replaced on every call, so no
     * text carries over from one call to the next.
     */
    StringBuilder stringBuilder;
    StringBuilder stringBuilder2;

    /**
     * Rebuilds brandsTxt and brandCodes from the selected flags, in list order.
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
        if (stringBuilder.length() == 0) {
            brandsTxt.setText("Select Brands");
        } else {
            // Trimming drops the final space and one more character is cut. For example, "A | B |
            // " trims to "A | B |" (7 characters), and substring(0, 6) gives "A | B " with a
            // trailing space.
            String filteredString = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            // The same cut applied to the codes: "a1 | b2 | " trims to 9 characters, and
            // substring(0, 8) gives "a1 | b2 ".
            brandCodes = stringBuilder2.toString().substring(0, stringBuilder2.toString().trim().length() - 1);
            brandsTxt.setText(filteredString);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result must have both the camera request code and RESULT_OK. The "data" extra
        // of a capture intent started without an output URI holds a small thumbnail Bitmap, which
        // is only previewed here.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The picked content URI is both previewed and kept. Its path is stored only so
                // that submit can test whether a photo was picked.
                imageUri = data.getData();
                doctorImageView.setImageURI(imageUri);
                imagePath = imageUri.getPath();
            }
        }

    }

    /**
     * Loads the SKU list into the local SKU table on a queue of its own, skips the first array
     * element as the brand loader does, and then reloads skuModelArrayList from the table.
     */
    public void getSkuListFromServer() {
        progressDialog = Util.getProgressDialog(this);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        final SkuListDao skuListDao = AppDatabase.getInstance(getApplicationContext()).getSkuDao();
        String url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.uri_param_getsku_list));
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    // Starts at 1, so a response of n elements stores n - 1 SKUs.
                    for (int i = 1; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        SkuModel skuModel = new SkuModel();
                        skuModel.setGroupCode(jsonObject.getString("GROUPCODE"));
                        skuModel.setGroupName(jsonObject.getString("GROUPNAME"));
                        skuModel.setGroupSapCode(jsonObject.getString("GROUPSAPCODE"));
                        skuModel.setItemCode(jsonObject.getString("ITEMCODE"));
                        skuModel.setItemName(jsonObject.getString("ITEMNAME"));
                        skuListDao.insertSku(skuModel);
                    }
                } catch (JSONException e) {

                }
                // Reached after a parse error as well, so SKUs inserted before the error stay in
                // the table and are loaded.
                progressDialog.dismiss();
                skuModelArrayList = (ArrayList<SkuModel>) skuListDao.getSkuList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(request);
    }


    /**
     * Builds the single-object payload for the Doctor's Day submit. The brand code and brand name
     * are always sent as empty strings, whatever brands are selected.
     */
    public String getPostJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DbUtils.STAFFCODE, application.getStaffCode());
            jsonObject.put(DbUtils.DIVCODE, application.getLoginModel().getCompDivCode());
            // partyCode is set only when an existing doctor is picked. Picking "New
            // Doctor" afterwards does not clear it, so an earlier code can still be posted.
            jsonObject.put(DbUtils.PARTYCODE, partyCode);
            // For an existing doctor this field holds the party name copied in by the doctor
            // dialog.
            jsonObject.put(DbUtils.PARTYNAME, doctorNameTxt.getText().toString());
            jsonObject.put(DbUtils.BRANDCODE, "");
            jsonObject.put(DbUtils.BRANDNAME, "");
        } catch (JSONException e) {

        }
        return jsonObject.toString();
    }


    /**
     * Builds a one-element JSON array whose object carries the staff code and up to three chemist
     * codes. Codes past the third are not sent.
     */
    public String getMoluPostJson() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("STAFCODE", application.getStaffCode());
            // CHEMIST1 needs at least one selected chemist, which submit checks before posting.
            jsonObject.put("CHEMIST1", chemistCodesList.get(0));
            // Missing positions become empty strings. For example, with two chemists selected,
            // get(2) throws, so CHEMIST3 is sent as "".
            try {
                jsonObject.put("CHEMIST2", chemistCodesList.get(1));
            } catch (Exception e) {
                jsonObject.put("CHEMIST2", "");
            }
            try {
                jsonObject.put("CHEMIST3", chemistCodesList.get(2));
            } catch (Exception e) {
                jsonObject.put("CHEMIST3", "");
            }
        } catch (Exception e) {

        }
        // The object is added to the array even if filling it stopped early in the outer catch.
        jsonArray.put(jsonObject);
        return jsonArray.toString();
    }


    /**
     * Picker for an MR. A pick shows progress, labels the MR row, starts the party fetch for that
     * MR's staff code and closes the dialog.
     */
    private void showMRDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        final ListView mrListView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout closeRelativeLayout = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchMr = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");
        final SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        mrListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This progress dialog is dismissed by the response or error callback of
                // getPartyListFromMr.
                progressDialog = Util.getProgressDialog(DoctorsDayFormActivity.this);
                mrTxt.setText(staffModelMRArrayList.get(position).getStaffName());
                getPartyListFromMr(staffModelMRArrayList.get(position).getStaffCode());
                alertDialog.dismiss();
            }
        });
        closeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");
                alertDialog.dismiss();
            }
        });
        searchMr.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercased with the default locale, like the searches in the other dialogs.
                String text = searchMr.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        alertDialog.show();
    }

    /**
     * Swaps the doctor list for one built from the chosen MR's parties. Rows are appended to the
     * same list object as they are parsed, so a doctor dialog opened after the response sees them
     * all.
     */
    public void getPartyListFromMr(String mrCode) {
        // The list is replaced before the request is sent, so the doctor list holds only the
        // "New Doctor" row until the response arrives; that MR's parties follow it.
        final ArrayList<PartyDcrModel> partyList = new ArrayList<PartyDcrModel>();
        partyModelArrayList = partyList;
        PartyDcrModel newDoctor = new PartyDcrModel();
        newDoctor.setPartyName("New Doctor");
        partyList.add(newDoctor);
        // The MR's staff code is formatted into the party path, which is then formatted into the
        // base URL resource.
        String url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.url_param_party_master_without_route, mrCode));
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    // Unlike the brand and SKU loaders, this loop starts at index 0, so every
                    // element of the response becomes a party.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        PartyDcrModel partyModel = new PartyDcrModel();
                        partyModel.setPartyName(jsonObject.getString(DbUtils.PARTYNAME));
                        partyModel.setPartyCode(jsonObject.getString(DbUtils.PARTYCODE));
                        partyList.add(partyModel);
                    }
                    // Dismissed only after every party has been appended.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    // A parse failure keeps the rows added before it, so the list may hold only
                    // some of the MR's parties.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Util.displayDialog(DoctorsDayFormActivity.this, "Unable to load doctors");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On a network failure the list keeps only the "New Doctor" row.
                Util.displayDialog(DoctorsDayFormActivity.this, "Unable to load doctors");
            }
        });

        mRequestQueue.add(request);
    }

    /**
     * Replaces the chemist list with the given models. chemistNameList and chemistCodesList keep
     * their old contents until the chemist dialog is closed again.
     */
    public void updateChemistList(ArrayList<PartyDcrModel> partyDcrModelArrayList) {
        chemistModelArrayList = partyDcrModelArrayList;
    }

    /**
     * Rebuilds chemistTxt, chemistNameList and chemistCodesList from the selected flags, in list
     * order. Both lists are new objects on each call, so earlier picks that have since been
     * cleared drop out.
     */
    public void setSelectedJointOnText() {
        stringBuilder = new StringBuilder();
        chemistNameList = new ArrayList<String>();
        chemistCodesList = new ArrayList<String>();
        for (int i = 0; i < chemistModelArrayList.size(); i++) {
            if (chemistModelArrayList.get(i).isSelected()) {

                stringBuilder.append(chemistModelArrayList.get(i).getPartyName() + " | ");
                chemistNameList.add(chemistModelArrayList.get(i).getPartyName());
                chemistCodesList.add(chemistModelArrayList.get(i).getPartyCode());

            }
        }
        // With nothing selected, the lists are empty but no longer null, and the chemist-list
        // submit still rejects them because they are empty.
        if (stringBuilder.length() == 0) {
            chemistTxt.setText("Select Chemist");
        } else {
            // The same cut as for brands: "X | Y | " becomes "X | Y " on the chemist row.
            String filteredString = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            chemistTxt.setText(filteredString);
        }

    }

}
