/*
 * Drives an e-card form where the user picks a card type from a popup menu, a doctor (or types a
 * new one), up to three brands, any number of chemists and, for non-MR staff, an MR whose doctors
 * are then fetched. The brand, doctor, chemist and MR pickers share one dialog layout whose search
 * box filters the adapter. Brand and chemist choices are kept as selected flags on the model lists
 * and are turned into label text and code lists when their dialog closes. A gallery pick sets both
 * the preview and the image path that the save button requires, and saving hands the card type,
 * doctor name and image URI to one of two display activities. Lists come from the local database
 * and from Volley GET requests on a queue created in onCreate and stopped in onDestroy, while two
 * AsyncTask classes post JSON built from the same fields to web service wrappers.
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

import com.android.volley.DefaultRetryPolicy;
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
 * The activity is its own click listener for every form control and its own popup-menu listener,
 * so onClick dispatches on the source view and onMenuItemClick on the menu item id.
 */
public class LifeMankindFormActivity extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Application object that supplies the database helper, staff code, designation and login
     * model used throughout the form.
     */
    MankindApplication application;
    RelativeLayout backBtn, eCardTypeRel, brandRel, doctorRel, chemistRel, selectMrRel;
    TextView brandsTxt, ecardTypeTxt, doctorsTxt, chemistTxt, mrTxt;
    EditText doctorNameTxt, chemimstNameEd, mobileNumEd;
    ImageView doctorImageView;
    FloatingActionButton floatingActionButton;
    ProgressDialog progressDialog;
    /**
     * Empty strings mean nothing has been chosen yet: imagePath stays empty until a gallery pick,
     * which the save check relies on, and partyCode stays empty until a listed doctor is picked.
     */
    String imagePath = "", partyCode = "";
    /**
     * Brand selection lives in each model's selected flag, so it persists between openings of the
     * brand dialog; the list reference is replaced when a server fetch completes.
     */
    ArrayList<BrandModel> brandModelArrayList;
    /**
     * The party list starts with a code-less 'New Doctor' entry at both places it is built,
     * onCreate and getPartyListFromMr.
     */
    ArrayList<PartyDcrModel> partyModelArrayList, chemistModelArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    private ImageView imageView;
    Uri imageUri;
    private RequestQueue mRequestQueue;
    /**
     * Scratch buffers that setSelectedBrandsOnText and setSelectedJointOnText rebuild on every
     * call; they carry nothing between calls.
     */
    StringBuilder stringBuilder, stringBuilder2;
    /**
     * Codes of the selected brands joined with ' | '; they are refreshed only when at least one
     * brand is selected.
     */
    String brandCodes = "";
    /**
     * Holds one more than the number of selected brands. Starting at 1, the check count <= 3
     * admits selections while count is 1, 2 or 3, so at most three brands can be selected.
     */
    int count = 1;
    /**
     * Built by setSelectedJointOnText in list order; these lists stay null until the chemist
     * dialog has been closed with its button at least once.
     */
    private ArrayList<String> chemistNameList;
    private ArrayList<String> chemistCodesList;

    /**
     * Request code for the camera capture started from the photo menu; the gallery pick uses
     * request code 1, and onActivityResult tells the two apart by these values.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Loaded only for non-MR users in onCreate. The MR selector that opens showMRDialog is set to
     * GONE for MR users, so this list is only read when it has been loaded.
     */
    private ArrayList<StaffModel> staffModelMRArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_mankind_ecard_form);
        application = (MankindApplication) this.getApplicationContext();
        // The queue is created once per activity instance and stopped in onDestroy; the brand
        // fetch and the doctor fetch share it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        eCardTypeRel = findViewById(R.id.select_e_card_type);
        brandRel = findViewById(R.id.select_brands);
        doctorRel = findViewById(R.id.select_doctor);
        chemistRel = findViewById(R.id.select_chemist);
        backBtn = findViewById(R.id.back_btn);
        ecardTypeTxt = findViewById(R.id.ecard_txt);
        brandsTxt = findViewById(R.id.brands_txt);
        doctorsTxt = findViewById(R.id.select_doctor_txt);
        chemistTxt = findViewById(R.id.select_chemist_txt);
        doctorImageView = findViewById(R.id.doctor_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorNameTxt = findViewById(R.id.enter_doc_name);
        chemimstNameEd = findViewById(R.id.enter_chemist_name);
        mobileNumEd = findViewById(R.id.enter_mobile);
        selectMrRel = findViewById(R.id.select_mr_Rel);
        mrTxt = findViewById(R.id.select_mr_txt);

        eCardTypeRel.setOnClickListener(LifeMankindFormActivity.this);
        brandRel.setOnClickListener(LifeMankindFormActivity.this);
        doctorRel.setOnClickListener(LifeMankindFormActivity.this);
        backBtn.setOnClickListener(LifeMankindFormActivity.this);
        doctorImageView.setOnClickListener(LifeMankindFormActivity.this);
        floatingActionButton.setOnClickListener(LifeMankindFormActivity.this);
        selectMrRel.setOnClickListener(LifeMankindFormActivity.this);
        chemistRel.setOnClickListener(LifeMankindFormActivity.this);

        // The locally stored brand list is read first; only an empty result triggers the server
        // fetch further down.
        AppDatabase appDatabase = AppDatabase.getInstance(getApplicationContext());
        brandModelArrayList = (ArrayList<BrandModel>) appDatabase.getBrandDao().getBrandList();
        partyModelArrayList = new ArrayList<>();

        // A code-less 'New Doctor' entry goes first so the doctor dialog always offers it; picking
        // it reveals the free-text name field.
        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel);

        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());

        chemistModelArrayList = new ArrayList<>();
        chemistModelArrayList.addAll(application.getDatabaseHelper().getChemistDcrMasterDataForEcard());

        if (brandModelArrayList.size() == 0) {
            getBrandListFromServer();
        }
        // Camera permission is requested up front when it is missing; the capture itself is
        // started later from the photo menu.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    MY_CAMERA_PERMISSION_CODE);
        }

        // MR users have no MR to pick, so the selector is hidden for them; other designations get
        // the selector together with the MR staff list it shows.
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            selectMrRel.setVisibility(View.GONE);
        } else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }
    }

    /**
     * Dispatches on the clicked view; every control registered in onCreate routes here.
     */
    @Override
    public void onClick(View v) {
        if (v == eCardTypeRel) {
            showEcardTypeMenu(v);
        } else if (v == selectMrRel) {
            showMRDialog();
        } else if (v == doctorImageView) {
            // Opens the system gallery with request code 1; the chosen image's URI comes back
            // through onActivityResult.
            if (!ecardTypeTxt.getText().equals("Vermact")) {
                Intent photodeviceIntent = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photodeviceIntent, 1);
            } else {
                Util.displayDialog(LifeMankindFormActivity.this, "Image not required");
            }
        } else if (v == brandRel) {
            showBrandListDialog();
        } else if (v == doctorRel) {
            showDoctorListDialog();
        } else if (v == chemistRel) {
            showChemistListDialog();
        } else if (v == floatingActionButton) {
            // The checks run in order and stop at the first failure: a doctor is picked, then a
            // photo is chosen, then a name is typed when 'New Doctor' is the pick.
            if (doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor")) {
                Util.displayDialog(LifeMankindFormActivity.this, "Please select doctor");
            } else if (imagePath.equalsIgnoreCase("")) {
                Util.displayDialog(LifeMankindFormActivity.this, "Please upload photo");
            } else if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor") &&
                    doctorNameTxt.getText().toString().equalsIgnoreCase("")) {
                Util.displayDialog(LifeMankindFormActivity.this, "Please enter doctor name");
            } else {

                // The two Father's day titles go to FatherDayEcardActivity, and any other type
                // text goes to CartificateEcardActivity. doctorNameTxt carries either the picked
                // doctor's name, copied in by the doctor dialog, or the typed name.
                if (ecardTypeTxt.getText().toString().equalsIgnoreCase("Father's day Gynaec") ||
                        ecardTypeTxt.getText().toString().equalsIgnoreCase("Father's day Major")) {
                    Intent intent = new Intent(getApplicationContext(), FatherDayEcardActivity.class);
                    intent.putExtra("Ecard", ecardTypeTxt.getText().toString());
                    intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                    intent.putExtra("DoctorImage", imageUri.toString());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), CartificateEcardActivity.class);
                    intent.putExtra("Ecard", ecardTypeTxt.getText().toString());
                    intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                    intent.putExtra("DoctorImage", imageUri.toString());
                    startActivity(intent);
                }

            }
        } else if (backBtn == v) {
            finish();
        }
    }

    /**
     * Shows the card-type popup; the chosen item comes back to onMenuItemClick, which copies its
     * title into ecardTypeTxt.
     */
    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(LifeMankindFormActivity.this, v);
        popup.setOnMenuItemClickListener(LifeMankindFormActivity.this);
        popup.inflate(R.menu.life_mankind_ecard_menu);
        popup.show();
    }

    /**
     * Routes to the same onMenuItemClick as the other popups, so items whose ids are not handled
     * there are reported as not consumed.
     */
    public void showEcardTypeCommonMenu(View v) {
        PopupMenu popup = new PopupMenu(LifeMankindFormActivity.this, v);
        popup.setOnMenuItemClickListener(LifeMankindFormActivity.this);
        popup.inflate(R.menu.common_menu);
        popup.show();
    }

    /**
     * The photo menu's camera item is handled in onMenuItemClick, which starts the capture.
     */
    public void showPhotoMenu(View v) {
        PopupMenu popup = new PopupMenu(LifeMankindFormActivity.this, v);
        popup.setOnMenuItemClickListener(LifeMankindFormActivity.this);
        popup.inflate(R.menu.photo_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every item click, including the camera one, hides the mobile number field first.
        mobileNumEd.setVisibility(View.GONE);
        switch (item.getItemId()) {
            // Each card-type case stores the item title as the card type; that text later decides
            // the destination activity on save.
            case R.id.major:
                ecardTypeTxt.setText(item.getTitle());
                return true;

            case R.id.gynaec:
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.major_dr_day:
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.gynaec_dr_day:
                ecardTypeTxt.setText(item.getTitle());
                return true;
            // The capture result arrives in onActivityResult under CAMERA_REQUEST and only updates
            // the preview image.
            case R.id.camera:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
                return true;

            default:
                return false;
        }
    }

    /**
     * Builds the brand picker on the shared dialog layout. Taps toggle the models' flags at once,
     * while the label and brandCodes are refreshed only when the dialog is closed by its button or
     * cancelled; both paths clear the search filter first.
     */
    private void showBrandListDialog() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(LifeMankindFormActivity.this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        ListView selectMr = dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout close = dialogView.findViewById(R.id.close_mr_dialog);
        EditText searchMr = dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select Brand");
        // The adapter wraps the same list object whose flags the click handler below changes.
        final BrandListAdapter adapter = new BrandListAdapter(getApplicationContext(), brandModelArrayList);
        selectMr.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                adapter.filter("");
                setSelectedBrandsOnText();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.filter("");
                setSelectedBrandsOnText();
                dialog.dismiss();
            }
        });
        // Deselecting always succeeds and lowers count, while selecting succeeds only while count
        // is at most 3. Example: after picks A and B, count is 3, so C is accepted and count
        // becomes 4. A fourth pick then sees 4 > 3 and gets the limit message.
        selectMr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (brandModelArrayList.get(position).isSelected()) {
                    brandModelArrayList.get(position).setSelected(false);
                    count--;
                } else {
                    if (count <= 3) {
                        brandModelArrayList.get(position).setSelected(true);
                        count++;
                    } else {
                        Util.displayDialog(LifeMankindFormActivity.this, "Only 3 brands allowed");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Each edit passes the lowercased search text to the adapter's filter.
        searchMr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = searchMr.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Single-choice doctor picker: a tap sets the doctor label and closes the dialog, while the
     * close button only clears the filter.
     */
    private void showDoctorListDialog() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(LifeMankindFormActivity.this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        ListView selectMr = dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout close = dialogView.findViewById(R.id.close_mr_dialog);
        EditText searchMr = dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");
        final DoctorECardAdapter adapter = new DoctorECardAdapter(LifeMankindFormActivity.this, partyModelArrayList);
        selectMr.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.filter("");
                dialog.dismiss();
            }
        });
        selectMr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label takes the tapped entry's name, and that name then decides whether the
                // free-text name field is shown.
                doctorsTxt.setText(partyModelArrayList.get(position).getPartyName());

                // For 'New Doctor', the name field is shown empty for typing and partyCode keeps
                // whatever value it had. For a listed doctor, the field is hidden but filled with
                // the name, because saving and getPostJson read the name from this field, and
                // partyCode comes from the entry.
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
        searchMr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = searchMr.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Multi-choice chemist picker with no limit, where each tap flips one chemist's selected flag.
     * Only the close button turns the flags into the label and code lists through
     * setSelectedJointOnText, since no cancel listener is set here.
     */
    private void showChemistListDialog() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(LifeMankindFormActivity.this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        ListView selectMr = dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout close = dialogView.findViewById(R.id.close_mr_dialog);
        EditText searchMr = dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select Chemist");
        final ChemistEcardAdapter adapter = new ChemistEcardAdapter(LifeMankindFormActivity.this, chemistModelArrayList);
        selectMr.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.filter("");
                setSelectedJointOnText();
                dialog.dismiss();
            }
        });
        selectMr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chemistModelArrayList.get(position).setSelected(!chemistModelArrayList.get(position).isSelected());
                adapter.notifyDataSetChanged();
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
                String text = searchMr.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Fetches the brands for the logged-in staff code on the shared queue and stores each one
     * through the DAO. It then re-reads the whole table so that brandModelArrayList reflects what
     * was stored.
     */
    public void getBrandListFromServer() {
        progressDialog = Util.getProgressDialog(LifeMankindFormActivity.this);
        final AppDatabase appDatabase = AppDatabase.getInstance(getApplicationContext());
        final BrandListInterface elibraryDao = appDatabase.getBrandDao();
        String brand_list_url = getApplicationContext().getString(R.string.new_url_test,
                getApplicationContext().getString(R.string.uri_param_getbrand_list, application.getStaffCode()));
        mRequestQueue.add(new StringRequest(Request.Method.GET, brand_list_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The loop starts at index 1, so the first array element is never stored.
                    for (int i = 1; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        BrandModel brandModel = new BrandModel();
                        brandModel.setBrandCode(jsonObject.getString("BRANDCODE"));
                        brandModel.setBrandName(jsonObject.getString("BRANDNAME"));
                        elibraryDao.insertBrand(brandModel);
                    }
                } catch (JSONException e) {
                }
                // A JSON error ends the loop silently; brands inserted before it are kept, and the
                // progress dialog is dismissed and the list re-read either way.
                progressDialog.dismiss();
                brandModelArrayList = (ArrayList<BrandModel>) appDatabase.getBrandDao().getBrandList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the progress dialog is dismissed, and
                // brandModelArrayList keeps its current contents.
                progressDialog.dismiss();
            }
        }));
    }

    /**
     * Dismisses a showing progress dialog while the activity is paused; requests already queued
     * keep running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Stops the shared queue's dispatchers so no further queued brand or doctor requests are
     * processed after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    /**
     * Rebuilds the brand label and brandCodes from the selected flags, in list order.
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
        // With nothing selected, the label resets to the prompt text but brandCodes is left
        // unchanged.
        if (stringBuilder.length() == 0) {
            brandsTxt.setText("Select Brands");
        } else {
            // Cuts off the trailing separator. For 'A | B | ' (length 8) the trimmed length is 7,
            // so substring(0, 6) gives 'A | B ' with one trailing space; the codes are cut the
            // same way.
            String brandName = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            brandCodes = stringBuilder2.toString().substring(0, stringBuilder2.toString().trim().length() - 1);
            brandsTxt.setText(brandName);
        }
    }

    /**
     * Handles two sources. CAMERA_REQUEST returns a thumbnail bitmap in the 'data' extra that only
     * feeds the preview. Request code 1 is the gallery pick, whose URI sets the preview, imageUri
     * and imagePath. Results that are not RESULT_OK change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            imageUri = data.getData();
            doctorImageView.setImageURI(imageUri);
            // imagePath is what the save check tests for emptiness; it holds the URI's path
            // component.
            imagePath = imageUri.getPath();
        }
    }

    /**
     * Follows the same pattern as the brand fetch but for SKUs: a new queue is created on every
     * call, each entry from index 1 on is inserted, and the table is re-read into
     * skuModelArrayList.
     */
    public void getSkuListFromServer() {
        progressDialog = Util.getProgressDialog(LifeMankindFormActivity.this);
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        final SkuListDao skuListDao = AppDatabase.getInstance(getApplicationContext()).getSkuDao();
        String sku_url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.uri_param_getsku_list));
        queue.add(new StringRequest(Request.Method.GET, sku_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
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
                progressDialog.dismiss();
                skuModelArrayList = (ArrayList<SkuModel>) skuListDao.getSkuList();
            }
        }, new Response.ErrorListener() {
            // On error no handler code runs, so progressDialog and skuModelArrayList are left as
            // they are.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    /**
     * Builds the body for SubmitEcardTask from the session staff and division codes, the chosen
     * partyCode and the doctor name field, with brand code and name sent as empty strings. A
     * JSONException is swallowed and whatever was put so far is returned.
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
        return jsonObject.toString();
    }

    /**
     * Wraps one object with up to three chemist codes in a JSON array. Missing second or third
     * codes become empty strings, so with one chemist selected CHEMIST1 holds its code and
     * CHEMIST2 and CHEMIST3 are empty. If the list is empty or was never built, the outer catch
     * leaves only STAFCODE in the object.
     */
    public String getMoluPostJson() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("STAFCODE", application.getStaffCode());
            jsonObject.put("CHEMIST1", chemistCodesList.get(0));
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
        jsonArray.put(jsonObject);
        return jsonArray.toString();
    }

    /**
     * Posts getPostJson through WSSubmitEcard on a background thread. The pre- and post-execute
     * steps run on the main thread: they create the wrapper and progress dialog, then act on the
     * wrapper's result.
     */
    private class SubmitEcardTask extends AsyncTask<Void, Void, Void> {

        private WSSubmitEcard wsSubmitEcard;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsSubmitEcard = new WSSubmitEcard(LifeMankindFormActivity.this);
            progressDialog = Util.getProgressDialog(LifeMankindFormActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsSubmitEcard.executeWebservice(getPostJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Both branches dismiss the shared progress dialog. Success opens DoctorsDayActivity
            // with the doctor name, the brand label text and the image URI, and failure shows the
            // wrapper's message.
            if (wsSubmitEcard.isSuccess()) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                Intent intent = new Intent(getApplicationContext(), DoctorsDayActivity.class);
                intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                intent.putExtra("BrandName", brandsTxt.getText().toString());
                // Relies on imageUri having been set, which only a gallery pick does.
                intent.putExtra("DoctorImage", imageUri.toString());
                startActivity(intent);
            } else {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                Util.displayDialog(LifeMankindFormActivity.this, wsSubmitEcard.getMessage());
            }
        }
    }

    /**
     * Uses the same flow with WSSubmitMoluLife and getMoluPostJson; success opens MoluLifeActivity
     * with the chemist name and code lists and the typed mobile number.
     */
    private class SubmitMoluEcardTask extends AsyncTask<Void, Void, Void> {

        private WSSubmitMoluLife wsSubmitEcard;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsSubmitEcard = new WSSubmitMoluLife(LifeMankindFormActivity.this);
            progressDialog = Util.getProgressDialog(LifeMankindFormActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsSubmitEcard.executeWebservice(getMoluPostJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsSubmitEcard.isSuccess()) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                Intent intent = new Intent(getApplicationContext(), MoluLifeActivity.class);
                // These lists come from the last setSelectedJointOnText call, so they reflect the
                // chemist dialog as it was when last closed with its button.
                intent.putStringArrayListExtra("ChemistNames", chemistNameList);
                intent.putStringArrayListExtra("ChemistCodes", chemistCodesList);
                intent.putExtra("Mobile", mobileNumEd.getText().toString());
                startActivity(intent);
            } else {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                Util.displayDialog(LifeMankindFormActivity.this, wsSubmitEcard.getMessage());
            }
        }
    }

    /**
     * Single-choice MR picker: a tap creates a progress dialog, sets the MR label and replaces the
     * doctor list with that MR's doctors fetched from the server.
     */
    private void showMRDialog() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(LifeMankindFormActivity.this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        ListView selectMr = dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout close = dialogView.findViewById(R.id.close_mr_dialog);
        EditText searchMr = dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = dialogView.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");
        final SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        selectMr.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        selectMr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The progress dialog is created before the request starts so that
                // getPartyListFromMr's handlers have one to dismiss.
                progressDialog = Util.getProgressDialog(LifeMankindFormActivity.this);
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
     * Loads the doctors of the given MR code into a fresh list that becomes partyModelArrayList.
     */
    public void getPartyListFromMr(String mrCode) {
        // The list is replaced before the request is sent. Until the response arrives the doctor
        // dialog shows only the "New Doctor" entry, which stays first afterwards.
        final ArrayList<PartyDcrModel> partyList = new ArrayList<>();
        partyModelArrayList = partyList;
        PartyDcrModel newDoctorModel = new PartyDcrModel();
        newDoctorModel.setPartyName("New Doctor");
        partyList.add(newDoctorModel);
        String url = getApplicationContext().getString(R.string.new_url_test,
                getApplicationContext().getString(R.string.url_param_party_master_without_route, mrCode));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Entries are appended from index 0, after the 'New Doctor' entry; on
                            // a JSON error the entries appended so far stay and the failure
                            // message is shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                PartyDcrModel partyDcrModel = new PartyDcrModel();
                                partyDcrModel.setPartyName(jsonObject.getString(DbUtils.PARTYNAME));
                                partyDcrModel.setPartyCode(jsonObject.getString(DbUtils.PARTYCODE));
                                partyList.add(partyDcrModel);
                            }
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        } catch (JSONException e) {
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            Util.displayDialog(LifeMankindFormActivity.this, "Unable to load doctors");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                Util.displayDialog(LifeMankindFormActivity.this, "Unable to load doctors");
            }
        });
        // The DefaultRetryPolicy arguments give a 500000 ms timeout, one retry and a backoff
        // multiplier of 1.0, so the retry uses the same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        // This request uses the activity's shared queue, as does the brand fetch, while the SKU
        // fetch creates its own queue.
        mRequestQueue.add(stringRequest);
    }

    /**
     * Replaces the chemist list reference. setSelectedJointOnText and any chemist dialog opened
     * afterwards use the new list, with whatever selected flags the passed models carry.
     */
    public void updateChemistList(ArrayList<PartyDcrModel> list) {
        this.chemistModelArrayList = list;
    }

    /**
     * Rebuilds the chemist label and fresh name and code lists from the selected flags. With none
     * selected, the label resets and both lists are empty, which getMoluPostJson turns into a body
     * holding only STAFCODE.
     */
    public void setSelectedJointOnText() {
        stringBuilder = new StringBuilder();
        chemistNameList = new ArrayList<>();
        chemistCodesList = new ArrayList<>();
        for (int i = 0; i < chemistModelArrayList.size(); i++) {
            if (chemistModelArrayList.get(i).isSelected()) {
                stringBuilder.append(chemistModelArrayList.get(i).getPartyName() + " | ");
                chemistNameList.add(chemistModelArrayList.get(i).getPartyName());
                chemistCodesList.add(chemistModelArrayList.get(i).getPartyCode());
            }
        }
        if (stringBuilder.length() == 0) {
            chemistTxt.setText("Select Chemist");
        } else {
            // Trims the trailing ' |' the same way as the brand label, which leaves one trailing
            // space.
            String jointNames = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            chemistTxt.setText(jointNames);
        }
    }
}
