/*
 * Collects the inputs for a doctor greeting e-card and hands them to the screen that renders the
 * chosen card type. onCreate wires the views and loads brands from the local database, downloading
 * them when the table is empty. It also builds the doctor list with a fixed "New Doctor" entry
 * first, and users who are not MRs can pick an MR, which reloads that list from the server. Popup
 * menus write the card type into a text view, and that text alone decides which fields are shown
 * and which activity the save button opens. A gallery pick is kept in imageUri and imagePath and
 * forwarded as a URI string extra, while dialogs and network callbacks write shared fields such as
 * progressDialog, partyCode and the selection lists that the save path reads later.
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
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for all seven clickable views set in onCreate and as the item
 * listener for every popup menu it shows. Both callbacks dispatch on view identity or menu item
 * id.
 */
public class ZestevaFormActivity extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    RelativeLayout eCardTypeRel, brandRel, doctorRel, backBtn, selectMrRel;
    /**
     * The text of ecardTypeTxt is the card type state for the whole screen. onClick compares it
     * with literal titles, so a change to a menu title changes where save leads.
     */
    TextView ecardTypeTxt, brandsTxt, doctorsTxt, mrTxt;
    EditText doctorNameTxt, chemimstNameEd, musiclinkEd;
    ImageView doctorImageView;
    FloatingActionButton floatingActionButton;
    ProgressDialog progressDialog;
    MankindApplication application;
    /**
     * Brand rows from the local database. The selected flag on each model is the brand selection:
     * the brand dialog toggles it and setSelectedBrandsOnText reads it.
     */
    ArrayList<BrandModel> brandModelArrayList;
    ArrayList<StaffModel> staffModelMRArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    /**
     * Doctor choices for the doctor dialog. Index 0 is the "New Doctor" entry with no party code,
     * both when built in onCreate and when rebuilt in getPartyListFromMr.
     */
    ArrayList<PartyDcrModel> partyModelArrayList;
    /**
     * Rebuilt on each call of setSelectedBrandsOnText: the first collects brand names, the second
     * brand codes.
     */
    StringBuilder stringBuilder, stringBuilder2;
    /**
     * Set only by a gallery pick. While it is empty, save asks for a photo on the doctor-based
     * card types.
     */
    String imagePath = "";
    /**
     * Code of the last existing doctor chosen in the doctor dialog. Choosing "New Doctor"
     * afterwards does not clear it, and getPostJson sends it.
     */
    String partyCode = "";
    /**
     * Selected brand codes joined by " | ", written by setSelectedBrandsOnText.
     */
    String brandCodes = "";
    /**
     * Starts at 1 and goes up by one per selected brand. From 1, three picks raise it to 4, and
     * the check count <= 3 then refuses a fourth.
     */
    int count = 1;
    Uri imageUri;
    /**
     * Request code for the camera capture intent. The gallery pick uses the literal 1, and
     * onActivityResult tells the two apart by these codes.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Request code sent with the camera permission request in onCreate.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private ImageView imageView;
    /**
     * One Volley queue per activity, used by the brand and doctor downloads and stopped in
     * onDestroy.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_doctors_day_form_e_card);

        // The application object supplies the login, staff code, designation and database helper
        // used below. The cast throws if the app's application class is not MankindApplication.
        application = (MankindApplication) getApplicationContext();

        // The queue is created only when absent, so each activity instance gets one queue that
        // lives until onDestroy.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        eCardTypeRel = findViewById(R.id.select_e_card_type);
        brandRel = findViewById(R.id.select_brands);
        doctorRel = findViewById(R.id.select_doctor);
        backBtn = findViewById(R.id.back_btn);
        ecardTypeTxt = findViewById(R.id.ecard_txt);
        brandsTxt = findViewById(R.id.brands_txt);
        doctorsTxt = findViewById(R.id.select_doctor_txt);
        doctorImageView = findViewById(R.id.doctor_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorNameTxt = findViewById(R.id.enter_doc_name);
        chemimstNameEd = findViewById(R.id.enter_chemist_name);
        musiclinkEd = findViewById(R.id.enter_music_link);
        selectMrRel = findViewById(R.id.select_mr_Rel);
        mrTxt = findViewById(R.id.select_mr_txt);

        // All seven listeners point to this activity, and onClick tells the views apart by
        // reference.
        eCardTypeRel.setOnClickListener(this);
        brandRel.setOnClickListener(this);
        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        selectMrRel.setOnClickListener(this);

        // This query runs on the calling thread, here the main thread. The result is cast to
        // ArrayList, so the DAO must return one.
        AppDatabase appDatabase = AppDatabase.getInstance(getApplicationContext());
        brandModelArrayList = (ArrayList<BrandModel>) appDatabase.getBrandDao().getBrandList();

        // "New Doctor" is added before the stored doctors so it sits at index 0. The doctor dialog
        // and the save checks match on that exact name.
        partyModelArrayList = new ArrayList<>();
        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel);
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());

        // Only an empty brand table triggers a download. Once rows exist they are reused, and
        // nothing on this screen refreshes them.
        if (brandModelArrayList.size() == 0) {
            getBrandListFromServer();
        }

        // The camera permission is requested on every start while it is not granted.
        if (checkSelfPermission(android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }

        // For designation "MR" the MR picker is hidden and staffModelMRArrayList stays null. Any
        // other designation shows the picker and loads local staff of type "MR" for showMRDialog.
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            selectMrRel.setVisibility(View.GONE);
        } else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }
    }

    @Override
    public void onClick(View v) {
        // The card type menu depends on the division code: "21" opens e_card_menu and every other
        // code opens zesteva_menu. Both report to onMenuItemClick.
        if (v == eCardTypeRel) {
            if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("21")){
                showEcardTypeMenu(v);
            }else {
                showEcardTypeCommonMenu(v);
            }
        } else if (v == selectMrRel) {
            showMRDialog();
        } else if (v == doctorImageView) {
            // Every card type except "Vermact" lets the doctor image open the gallery with request
            // code 1. The result arrives in onActivityResult.
            if (!ecardTypeTxt.getText().equals("Vermact")) {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, 1);
            } else {
                Util.displayDialog(this, "Image not required");
            }
        } else if (v == brandRel) {
            showBrandListDialog();
        } else if (v == doctorRel) {
            showDoctorListDialog();
        } else if (v == floatingActionButton) {
            // Daughter's Day goes straight to its screen without the doctor check. It reads
            // imageUri, which only a gallery pick sets.
            if (ecardTypeTxt.getText().equals("Daughter's Day")) {
                if (imageUri == null) {
                    Util.displayDialog(this, "Please upload photo");
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), DaughterDayEcard.class);
                intent.putExtra("DoctorImage", imageUri.toString());
                startActivity(intent);
            } else {
                // "Vermact" needs a doctor and a chemist name but no photo, and "Vermact Display"
                // needs only the image URI. Every other type needs a doctor choice and a gallery
                // photo before the target activity is chosen from the card type text.
                if (!ecardTypeTxt.getText().equals("Vermact")) {
                    if (!ecardTypeTxt.getText().equals("Vermact Display")) {
                        // The doctor text keeps the placeholder "Select Doctor" until a row is
                        // chosen in the doctor dialog, so that string is the test for no choice.
                        if (doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor")) {
                            Util.displayDialog(this, "Please select doctor");
                        } else if (imagePath.equalsIgnoreCase("")) {
                            Util.displayDialog(this, "Please upload photo");
                        } else {
                            // For "New Doctor" the typed name is required. For an existing doctor
                            // the name field was already filled from the list when the doctor was
                            // chosen.
                            if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor") &&
                                    doctorNameTxt.getText().toString().equalsIgnoreCase("")) {
                                Util.displayDialog(this, "Please enter doctor name");
                            } else {
                                // The doctor name always comes from doctorNameTxt, which holds
                                // either the typed name or the chosen doctor's stored name.
                                if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")) {
                                    // Each type maps to one screen. "Zesteva", "Covid-19" and
                                    // "Birthday" pass name and image, and the two music types add
                                    // the "Link" extra. The two PCOS types share one screen, told
                                    // apart by Type "Hindi" or "English". Any other title falls
                                    // through to AnniversaryActivity, which also receives the
                                    // brand text.
                                    if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Zesteva")) {
                                        Intent intent = new Intent(getApplicationContext(), ZestevaEcardActivity.class);
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        startActivity(intent);
                                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Covid-19")) {
                                        Intent intent = new Intent(getApplicationContext(), CovidActivity.class);
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        startActivity(intent);
                                    } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Birthday")) {
                                        Intent intent = new Intent(getApplicationContext(), ZestivaBirthdayEcardActivity.class);
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        startActivity(intent);
                                    } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Birthday Music")) {
                                        Intent intent = new Intent(getApplicationContext(), ZestivaMusicBirthdayEcard.class);
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        intent.putExtra("Link", musiclinkEd.getText().toString());
                                        startActivity(intent);
                                    } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Anniversary Music")) {
                                        Intent intent = new Intent(getApplicationContext(), ZestivaAnniversaryMusicEcard.class);
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        intent.putExtra("Link", musiclinkEd.getText().toString());
                                        startActivity(intent);
                                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("PCOS Hindi")) {
                                        Intent intent = new Intent(getApplicationContext(), PcosEcardActivity.class);
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        intent.putExtra("Type", "Hindi");
                                        startActivity(intent);
                                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("PCOS English")) {
                                        Intent intent = new Intent(getApplicationContext(), PcosEcardActivity.class);
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        intent.putExtra("Type", "English");
                                        startActivity(intent);
                                    } else {
                                        // Any title not matched above lands here, with BrandName
                                        // carrying whatever brandsTxt currently shows.
                                        Intent intent = new Intent(getApplicationContext(), AnniversaryActivity.class);
                                        intent.putExtra("BrandName", brandsTxt.getText().toString());
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        startActivity(intent);
                                    }
                                } else {
                                    // Mirrors the "New Doctor" branch above with the same extras
                                    // per type, so a change to one type's extras has to be made in
                                    // both branches.
                                    if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Zesteva")) {
                                        Intent intent = new Intent(getApplicationContext(), ZestevaEcardActivity.class);
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        startActivity(intent);
                                    } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Covid-19")) {
                                        Intent intent = new Intent(getApplicationContext(), CovidActivity.class);
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        startActivity(intent);
                                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Birthday")) {
                                        Intent intent = new Intent(getApplicationContext(), ZestivaBirthdayEcardActivity.class);
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        startActivity(intent);
                                    } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Birthday Music")) {
                                        Intent intent = new Intent(getApplicationContext(), ZestivaMusicBirthdayEcard.class);
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        intent.putExtra("Link", musiclinkEd.getText().toString());
                                        startActivity(intent);
                                    } else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Anniversary Music")) {
                                        Intent intent = new Intent(getApplicationContext(), ZestivaAnniversaryMusicEcard.class);
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        intent.putExtra("Link", musiclinkEd.getText().toString());
                                        startActivity(intent);
                                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("PCOS Hindi")) {
                                        Intent intent = new Intent(getApplicationContext(), PcosEcardActivity.class);
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        intent.putExtra("Type", "Hindi");
                                        startActivity(intent);
                                    }else if (ecardTypeTxt.getText().toString().equalsIgnoreCase("PCOS English")) {
                                        Intent intent = new Intent(getApplicationContext(), PcosEcardActivity.class);
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        intent.putExtra("Type", "English");
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), AnniversaryActivity.class);
                                        intent.putExtra("BrandName", brandsTxt.getText().toString());
                                        intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                        intent.putExtra("DoctorImage", imageUri.toString());
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    } else {
                        // "Vermact Display" skips the doctor and photo checks and passes only the
                        // picked image URI.
                        Intent intent = new Intent(getApplicationContext(), VermactDisplayActivity.class);
                        intent.putExtra("DoctorImage", imageUri.toString());
                        startActivity(intent);
                    }
                } else {
                    // "Vermact" takes no photo; it checks for a doctor choice and then a chemist
                    // name.
                    if (doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor")) {
                        Util.displayDialog(this, "Please select doctor");
                    } else {
                        if (chemimstNameEd.getText().toString().equalsIgnoreCase("")) {
                            Util.displayDialog(this, "Please enter chemist name");
                        } else {
                            // Both branches start VermactActivity with the same extras. For "New
                            // Doctor" the typed name is sent as it stands.
                            if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")) {
                                Intent intent = new Intent(getApplicationContext(), VermactActivity.class);
                                intent.putExtra("ChemistName", chemimstNameEd.getText().toString());
                                intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getApplicationContext(), VermactActivity.class);
                                intent.putExtra("ChemistName", chemimstNameEd.getText().toString());
                                intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                                startActivity(intent);

                            }
                        }
                    }
                }
            }
        } else if (backBtn == v) {
            // Back only closes the screen; nothing entered here is stored.
            finish();
        }
    }

    /**
     * Card type list shown for division "21"; its items go to onMenuItemClick.
     */
    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.e_card_menu);
        popup.show();
    }

    /**
     * Card type list for every other division, handled by the same onMenuItemClick.
     */
    public void showEcardTypeCommonMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.zesteva_menu);
        popup.show();
    }

    /**
     * Photo source menu. Its camera item starts ACTION_IMAGE_CAPTURE in onMenuItemClick.
     */
    public void showPhotoMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.photo_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each card type item shows or hides the doctor picker, music link, chemist name and brand
        // picker, then stores the item title in ecardTypeTxt for onClick to route on.
        switch (item.getItemId()) {
            // The music card types show the link field, which save forwards as the "Link" extra.
            case R.id.anniversay_music:
                doctorRel.setVisibility(View.VISIBLE);
                musiclinkEd.setVisibility(View.VISIBLE);
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.birthday:
                doctorRel.setVisibility(View.VISIBLE);
                musiclinkEd.setVisibility(View.GONE);
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.zesteva:
                doctorRel.setVisibility(View.VISIBLE);
                musiclinkEd.setVisibility(View.GONE);
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.covid:
                doctorRel.setVisibility(View.VISIBLE);
                musiclinkEd.setVisibility(View.GONE);
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.birthday_music:
                doctorRel.setVisibility(View.VISIBLE);
                chemimstNameEd.setVisibility(View.GONE);
                musiclinkEd.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            // Daughter's Day needs no doctor, so the doctor picker is hidden.
            case R.id.daughter:
                doctorRel.setVisibility(View.GONE);
                musiclinkEd.setVisibility(View.GONE);
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            // Double daughter opens its own screen at once and leaves the card type text
            // unchanged.
            case R.id.double_daughter:
                Intent intent = new Intent(getApplicationContext(), DoubleDuagterEcard.class);
                startActivity(intent);
                return true;
            case R.id.pcos_hindi:
                doctorRel.setVisibility(View.VISIBLE);
                musiclinkEd.setVisibility(View.GONE);
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.pcos_eng:
                doctorRel.setVisibility(View.VISIBLE);
                musiclinkEd.setVisibility(View.GONE);
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            // The captured photo comes back to onActivityResult under CAMERA_REQUEST as a bitmap
            // in the "data" extra.
            case R.id.camera:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
                return true;
            // Returning false tells PopupMenu that this item was not handled here.
            default:
                return false;
        }
    }

    /**
     * Reuses the MR picker layout with a brand header. Selection flags live on the models in
     * brandModelArrayList, so they persist each time the dialog is opened again.
     */
    private void showBrandListDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View alertLayout = inflater.inflate(R.layout.dialog_select_mr, null);
        alert.setView(alertLayout);
        final AlertDialog dialog = alert.create();
        final ListView mrListView = alertLayout.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = alertLayout.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = alertLayout.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = alertLayout.findViewById(R.id.header_txt);
        headerTxt.setText("Select Brand");

        final BrandListAdapter adapter = new BrandListAdapter(getApplicationContext(), brandModelArrayList);
        mrListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing clears the filter, then writes the selection into brandsTxt and
                // brandCodes; only this handler updates the brand text.
                adapter.filter("");
                setSelectedBrandsOnText();
                dialog.dismiss();
            }
        });
        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes brandModelArrayList directly. Tapping a selected brand always
                // deselects it; tapping an unselected one selects it only while count is at most
                // 3.
                if (brandModelArrayList.get(i).isSelected()) {
                    brandModelArrayList.get(i).setSelected(false);
                    count--;
                } else {
                    if (count <= 3) {
                        brandModelArrayList.get(i).setSelected(true);
                        count++;
                    } else {
                        Util.displayDialog(ZestevaFormActivity.this, "Only 3 brands allowed");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Each edit filters the list by the lower-cased search text.
        searchManager.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String text = searchManager.getText().toString()
                        .toLowerCase();
                adapter.filter(text);
            }
        });

        dialog.show();
    }

    /**
     * Shows partyModelArrayList in the shared picker layout. Choosing a row sets doctorsTxt, the
     * name field and, for existing doctors, partyCode, which the save checks and getPostJson read.
     */
    private void showDoctorListDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View alertLayout = inflater.inflate(R.layout.dialog_select_mr, null);

        alert.setView(alertLayout);
        final AlertDialog dialog = alert.create();

        final ListView mrListView = alertLayout.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = alertLayout.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = alertLayout.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = alertLayout.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");

        final DoctorECardAdapter adapter = new DoctorECardAdapter(this, partyModelArrayList);
        mrListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without a choice only clears the filter; the doctor text keeps its
                // previous value.
                adapter.filter("");
                dialog.dismiss();
            }
        });
        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                doctorsTxt.setText(partyModelArrayList.get(i).getPartyName());
                // "New Doctor" opens an empty name field for typing. An existing doctor hides the
                // field and fills it with the stored name, so save reads the name from one place
                // either way.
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
        // Each edit filters the doctor list by the lower-cased search text.
        searchManager.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String text = searchManager.getText().toString()
                        .toLowerCase();
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Downloads brands for the current staff code and inserts each into the brand table. It then
     * reloads brandModelArrayList from the table, so the in-memory list matches what was stored.
     */
    public void getBrandListFromServer() {

        // Closed in both callbacks below, and in onPause if it is still open.
        progressDialog = Util.getProgressDialog(this);
        final AppDatabase appDatabase = AppDatabase.getInstance(getApplicationContext());
        final BrandListInterface brandListDao = appDatabase.getBrandDao();


        // The staff code is formatted into the query resource, and that into the base URL
        // resource.
        String uri_param = getApplicationContext().getString(R.string.uri_param_getbrand_list, application.getStaffCode());
        String url = getApplicationContext().getString(R.string.new_url_test, uri_param);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Reading starts at index 1, so the first array element is not stored.
                            for (int i = 1; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                BrandModel brandModel = new BrandModel();
                                brandModel.setBrandCode(jsonObject.getString("BRANDCODE"));
                                brandModel.setBrandName(jsonObject.getString("BRANDNAME"));
                                brandListDao.insertBrand(brandModel);
                            }
                        } catch (JSONException e) {
                        }
                        // A parse error ends the loop early and rows already inserted stay in the
                        // table. Either way the dialog is closed and the list reloaded.
                        progressDialog.dismiss();
                        // Volley delivers responses on the main thread. The reload replaces the
                        // list object, so the next brand dialog shows the stored rows.
                        brandModelArrayList = (ArrayList<BrandModel>) appDatabase.getBrandDao().getBrandList();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a network error the table stays empty, so the brand dialog shows nothing
                // and the next onCreate downloads again.
                progressDialog.dismiss();
            }
        });
        mRequestQueue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog still open when the screen pauses; the field is null when no
        // request has started.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting are not run after
        // the activity is destroyed.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    /**
     * Each selected brand adds "name | " to the first builder and "code | " to the second. The
     * final separator is then cut using the length of the trimmed text.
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
        // With no selection the label resets to "Select Brands" and brandCodes keeps its previous
        // value.
        if (stringBuilder.length() == 0) {
            brandsTxt.setText("Select Brands");
        } else {

            // Example: one brand "Alpha" gives "Alpha | " (8 chars). Trimmed it is "Alpha |" (7
            // chars), so substring(0, 6) yields "Alpha ": the pipe is removed and one trailing
            // space stays. The codes string is cut the same way.
            String brands = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            brandCodes = stringBuilder2.toString().substring(0, stringBuilder2.toString().trim().length() - 1);
            brandsTxt.setText(brands);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera result only updates the preview; imageUri and imagePath keep their values, so
        // a camera photo alone does not satisfy the photo checks in onClick.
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
     * Downloads the SKU list, stores each entry in the SKU table and reloads skuModelArrayList
     * from it. Unlike the other downloads it builds its own request queue.
     */
    public void getSkuListFromServer() {

        progressDialog = Util.getProgressDialog(this);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        final SkuListDao skuListDao = AppDatabase.getInstance(getApplicationContext()).getSkuDao();

        String uri_param = getApplicationContext().getString(R.string.uri_param_getsku_list);
        String url = getApplicationContext().getString(R.string.new_url_test, uri_param);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // As with brands, reading starts at index 1, so the first array
                            // element is not stored.
                            for (int i = 1; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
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
                        // A parse error ends the loop early; the dialog is still closed and the
                        // list reloaded from whatever was inserted.
                        progressDialog.dismiss();
                        skuModelArrayList = (ArrayList<SkuModel>) skuListDao.getSkuList();
                    }
                }, new Response.ErrorListener() {
            // This error callback does nothing, so only onPause closes the progress dialog after a
            // failed SKU download.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the e-card submit body. Staff and division come from the login, the party code from
     * the last existing doctor chosen, the party name from the name field, and both brand fields
     * are empty.
     */
    public String getPostJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DbUtils.STAFFCODE, application.getStaffCode());
            jsonObject.put(DbUtils.DIVCODE, application.getLoginModel().getCompDivCode());
            jsonObject.put(DbUtils.PARTYCODE, partyCode);
            jsonObject.put(DbUtils.PARTYNAME, doctorNameTxt.getText().toString());
            jsonObject.put(DbUtils.BRANDCODE, "");
            jsonObject.put(DbUtils.BRANDNAME, "");
        } catch (JSONException e) {
        }
        // A JSONException is caught and ignored, so the keys put before it are still returned.
        return jsonObject.toString();
    }

    /**
     * Lists staffModelMRArrayList in the shared picker. That list is filled only for users who are
     * not MRs, the same users who can see the picker.
     */
    private void showMRDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View alertLayout = inflater.inflate(R.layout.dialog_select_mr, null);

        alert.setView(alertLayout);
        final AlertDialog dialog = alert.create();

        final ListView mrListView = alertLayout.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = alertLayout.findViewById(R.id.close_mr_dialog);
        final EditText searchMr = alertLayout.findViewById(R.id.search_mr_dcr_ed);


        TextView headerTxt = alertLayout.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");

        final SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        mrListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The progress dialog is created before the request starts, so the party download
                // callbacks can close it.
                progressDialog = Util.getProgressDialog(ZestevaFormActivity.this);
                mrTxt.setText(staffModelMRArrayList.get(i).getStaffName());
                // Choosing an MR replaces the doctor list with that MR's parties. The doctor
                // already shown in doctorsTxt, and partyCode, are left as they were.
                getPartyListFromMr(staffModelMRArrayList.get(i).getStaffCode());

                dialog.dismiss();
            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adapter.filter("");
                dialog.dismiss();
            }
        });

        searchMr.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {


            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // This search lower-cases with the default locale, unlike the brand and doctor
                // pickers.
                String text = searchMr.getText().toString()
                        .toLowerCase(Locale.getDefault());
                adapter.filter(text);

            }
        });

        dialog.show();
    }

    /**
     * Fetches the given MR's parties from the server into a fresh list that partyModelArrayList
     * already points to. The response handler appends to that captured list.
     */
    public void getPartyListFromMr(String mrCode) {

        // The doctor list is replaced at once and only filled when the response arrives. Until
        // then the doctor dialog shows only the "New Doctor" entry, which stays first.
        final ArrayList<PartyDcrModel> partyList = new ArrayList<>();
        partyModelArrayList = partyList;
        PartyDcrModel newDoctor = new PartyDcrModel();
        newDoctor.setPartyName("New Doctor");
        partyList.add(newDoctor);
        // The MR code is formatted into the party master query, and that into the base URL.
        String uri_param = getApplicationContext().getString(R.string.url_param_party_master_without_route, mrCode);
        String url = getApplicationContext().getString(R.string.new_url_test, uri_param);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Unlike the brand and SKU downloads, this loop reads from index 0, so
                            // every returned party is kept.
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

                            // A parse error keeps the parties added before it, closes the dialog
                            // and tells the user loading failed.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Util.displayDialog(ZestevaFormActivity.this, "Unable to load doctors");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // After a network error the list holds only "New Doctor".
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(ZestevaFormActivity.this, "Unable to load doctors");
            }
        });
        // Uses the activity's shared queue. The SKU download creates its own queue.
        mRequestQueue.add(stringRequest);
    }

    /**
     * Sends getPostJson through WSSubmitEcard off the main thread. On success it opens
     * DoctorsDayActivity with the doctor name, brand text and image URI; otherwise it shows the
     * service's message.
     */
    private class SubmitEcardTask extends AsyncTask<Void, Void, Void> {

        private WSSubmitEcard wsSubmitEcard;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created on the main thread in onPreExecute, used in doInBackground, and read again
            // in onPostExecute.
            wsSubmitEcard = new WSSubmitEcard(ZestevaFormActivity.this);

            progressDialog = Util.getProgressDialog(ZestevaFormActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The request body is built here, on the worker thread, from the current fields and
            // view values.
            wsSubmitEcard.executeWebservice(getPostJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The outcome comes from the web service object. The progress dialog is closed on both
            // paths before moving on.
            if (wsSubmitEcard.isSuccess()) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Intent intent = new Intent(getApplicationContext(), DoctorsDayActivity.class);
                intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                intent.putExtra("BrandName", brandsTxt.getText().toString());
                intent.putExtra("DoctorImage", imageUri.toString());
                startActivity(intent);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On failure the user sees the message reported by the web service, and the form
                // stays open.
                Util.displayDialog(ZestevaFormActivity.this, wsSubmitEcard.getMessage());
            }
        }
    }


}
