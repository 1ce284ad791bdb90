/*
 * Collects the inputs for an international e-card addressed to a doctor or chemist, then starts
 * the activity that draws the chosen card. onCreate wires the form and loads two lists: brands
 * from InternationalBrandList for the login's division, or the local brand table if that is empty,
 * and local parties headed by a "New Doctor" entry. The card-type popup and the brand, doctor and
 * MR dialogs each write their choice into a TextView or field. The save button reads those texts
 * back to pick the target activity and fill its extras. Choosing an MR replaces the party list
 * with one fetched over Volley, so it should happen before the doctor dialog is opened.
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

import com.android.volley.AuthFailureError;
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
import com.talnevo.model.BrandModel;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.model.SkuModel;
import com.talnevo.model.StaffModel;
import com.talnevo.util.InternationalBrandList;
import com.talnevo.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every form control and as the card-type popup's menu
 * listener, so onClick tells sources apart by comparing the view with the stored references.
 */
public class InternationalDoctorForm extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    RelativeLayout eCardTypeRel, brandRel, doctorRel, backBtn;
    TextView brandsTxt, ecardTypeTxt,doctorsTxt;
    ImageView doctorImageView;
    EditText doctorNameTxt,chemimstNameEd;
    FloatingActionButton floatingActionButton;
    /**
     * Rebuilt on each setSelectedBrandsOnText call: the first gathers brand names and the second
     * brand codes, each entry followed by " | ".
     */
    StringBuilder stringBuilder,stringBuilder2;
    ArrayList<BrandModel> brandModelArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    /**
     * Code of the last existing party picked in the doctor dialog; it starts empty, and picking
     * "New Doctor" leaves the previous value in place.
     */
    String partyCode="";
    ArrayList<PartyDcrModel> partyModelArrayList;
    /**
     * Request code checked in onActivityResult for a camera result; the gallery pick uses the
     * literal code 1 instead.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Always one more than the number of brands ticked in the brand dialog, so it starts at 1; a
     * new tick is allowed only while it is at most 3, so counts 1, 2 and 3 each allow one more and
     * three brands is the cap.
     */
    int count = 1;
    private ImageView imageView;
    Uri imageUri;
    /**
     * Stays empty until a gallery image is picked; the save button reads empty as no selfie
     * chosen.
     */
    String imagePath = "";
    private RequestQueue mRequestQueue;
    ProgressDialog progressDialog;
    private ArrayList<StaffModel> staffModelMRArrayList;
    MankindApplication application;
    TextView mrTxt;
    /**
     * Brand codes of the selected brands, joined the same way as the names shown in brandsTxt.
     */
    String brandCodes="";
    RelativeLayout selectMrRel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);
        application=(MankindApplication)getApplicationContext();
        // One Volley queue per activity instance, used by getPartyListFromMr and stopped in
        // onDestroy.
        if(mRequestQueue==null)
        {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());

        }
        eCardTypeRel = findViewById(R.id.select_e_card_type);
        brandRel = findViewById(R.id.select_brands);
        brandsTxt = findViewById(R.id.brands_txt);
        ecardTypeTxt = findViewById(R.id.ecard_txt);
        doctorRel = findViewById(R.id.select_doctor);
        backBtn = findViewById(R.id.back_btn);
        doctorsTxt = findViewById(R.id.select_doctor_txt);
        doctorImageView = findViewById(R.id.doctor_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorNameTxt = findViewById(R.id.enter_doc_name);
        chemimstNameEd = findViewById(R.id.enter_chemist_name);
        selectMrRel=findViewById(R.id.select_mr_Rel);
        mrTxt=findViewById(R.id.select_mr_txt);
        eCardTypeRel.setVisibility(View.VISIBLE);
        brandRel.setVisibility(View.VISIBLE);
        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        selectMrRel.setOnClickListener(this);
        eCardTypeRel.setOnClickListener(this);
        brandRel.setOnClickListener(this);
        // Fall back to the locally stored brands when the division has no international list
        brandModelArrayList=InternationalBrandList.getBrandModelArrayList(application.getLoginModel().getCompDivCode());
        if(brandModelArrayList.size()==0)
        {
            brandModelArrayList=(ArrayList<BrandModel>)AppDatabase.getInstance(getApplicationContext()).getBrandDao().getBrandList();
        }
        // "New Doctor" is put first so that picking it opens free-text name entry; the parties
        // from the local helper follow it.
        partyModelArrayList = new ArrayList<>();
        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel);
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());
        // Asked on each launch until granted; the form goes on without waiting for the user's
        // answer.
        if (checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    MY_CAMERA_PERMISSION_CODE);
        }
        // Hidden by default. Only non-MR designations see the MR selector, and only they load the
        // MR staff list that showMRDialog reads.
        selectMrRel.setVisibility(View.GONE);
        if(application.getDesigType().equalsIgnoreCase("MR"))
        {
            selectMrRel.setVisibility(View.GONE);
        }
        else{
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }

    }



    @Override
    public void onClick(View v) {


        // Sources are matched by object identity against the views stored in onCreate.
        if(v==eCardTypeRel)
        {
            showEcardTypeMenu(v);
        }
        else if(v==brandRel)
        {

            showBrandListDialog();
        }
        else if(v==selectMrRel)
        {
            showMRDialog();
        }
        else if(v==doctorImageView)
        {
            // Opens the gallery with request code 1; onActivityResult stores the chosen image's
            // URI and path.
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, 1);
        }
        else if(v==doctorRel)
        {
            showDoctorListDialog();
        }
        else if(v==floatingActionButton)
        {

            // imagePath is set only by the gallery branch of onActivityResult, so passing this
            // check also means imageUri is set for the extras below.
            if(imagePath.toString().equalsIgnoreCase(""))
            {
                Util.displayDialog(InternationalDoctorForm.this,"Please select Selfie");
            }
            else {
                // The card type is the text written by onMenuItemClick, compared without case. Any
                // other text, including the label before a type is chosen, falls through to the
                // birthday card. Only the Mother's Day card is started without a BrandName extra.
                if(ecardTypeTxt.getText().toString().equalsIgnoreCase("Mother's Day")) {
                    Intent intent = new Intent(getApplicationContext(), MothersDayEcardActivity.class);
                    intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                    // The image travels as a URI string, so the receiving activity has to resolve
                    // it again.
                    intent.putExtra("DoctorImage", imageUri.toString());
                    startActivity(intent);
                }
                else if(ecardTypeTxt.getText().toString().equalsIgnoreCase("Anniversary")) {
                    Intent intent = new Intent(getApplicationContext(), InternationalAnniversaryEcard.class);
                    intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                    intent.putExtra("DoctorImage", imageUri.toString());
                    intent.putExtra("BrandName",brandsTxt.getText().toString());
                    startActivity(intent);
                }
                else if(ecardTypeTxt.getText().toString().equalsIgnoreCase("Pharmacist Day")) {
                    Intent intent = new Intent(getApplicationContext(), PharmacistEcardActivity.class);
                    intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                    intent.putExtra("DoctorImage", imageUri.toString());
                    intent.putExtra("BrandName",brandsTxt.getText().toString());
                    startActivity(intent);
                }
                else if(ecardTypeTxt.getText().toString().equalsIgnoreCase("Arthritis Day")) {
                    Intent intent = new Intent(getApplicationContext(), ArthritisEcardActivity.class);
                    intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                    intent.putExtra("DoctorImage", imageUri.toString());
                    intent.putExtra("BrandName",brandsTxt.getText().toString());
                    startActivity(intent);
                }
                else
                {
                    // Default target for any card type not matched above.
                    Intent intent = new Intent(getApplicationContext(), InternationBirthdayWishEcardActivity.class);
                    intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                    intent.putExtra("DoctorImage", imageUri.toString());
                    intent.putExtra("BrandName",brandsTxt.getText().toString());
                    startActivity(intent);
                }
            }
        }
        else if(backBtn==v)
        {
            finish();
        }

    }

    /**
     * Multi-select brand picker. The ticks are stored on the shared BrandModel objects, so they
     * survive from one opening of the dialog to the next. The label is refreshed when the dialog
     * is closed with its close button or cancelled.
     */
    private void showBrandListDialog() {
        AlertDialog.Builder mrBuilder = new AlertDialog.Builder(this);
        final View mrInflater = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        mrBuilder.setView(mrInflater);
        final AlertDialog dialog = mrBuilder.create();
        ListView listView = mrInflater.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = mrInflater.findViewById(R.id.close_mr_dialog);

        EditText searchManager = mrInflater.findViewById(R.id.search_mr_dcr_ed);
        TextView headertxt=mrInflater.findViewById(R.id.header_txt);
        headertxt.setText("Select Brand");
        final BrandListAdapter adapter = new BrandListAdapter(getApplicationContext(), brandModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Clears the search filter so the next opening shows the whole brand list.
                adapter.filter("");
                setSelectedBrandsOnText();
            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");

                setSelectedBrandsOnText();
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Toggles the tick on the clicked brand. Unticking lowers count. Ticking raises
                // it, but only while count is at most 3; otherwise a dialog reports the limit.
                if (brandModelArrayList.get(i).isSelected()) {
                    brandModelArrayList.get(i).setSelected(false);

                   count--;
                } else {
                    if(count<=3) {
                        brandModelArrayList.get(i).setSelected(true);
                        count++;
                    }
                    else
                    {
                        Util.displayDialog(InternationalDoctorForm.this,"Only 3 brands allowed");
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });
         searchManager.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {


            }
            @Override
            public void afterTextChanged(Editable text) {
                // The text is lower-cased before it is passed to the adapter's filter.
                String searchText = searchManager.getText().toString().toLowerCase();
                adapter.filter(searchText);
            }
        });
        dialog.show();
    }

    /**
     * Example: with brands A and B ticked, the names build "A | B | ". Trimmed, that is "A | B |",
     * length 7, so the first 6 characters of the untrimmed text give the label "A | B ", dropping
     * the last separator. brandCodes is cut the same way. With no brand ticked the label returns
     * to "Select Brands" and brandCodes keeps its previous value.
     */
    public void setSelectedBrandsOnText() {
        stringBuilder = new StringBuilder();
        stringBuilder2=new StringBuilder();
        for (int i = 0; i < brandModelArrayList.size(); i++) {
            if (brandModelArrayList.get(i).isSelected()) {
                stringBuilder.append(brandModelArrayList.get(i).getBrandName() + " | ");
                stringBuilder2.append(brandModelArrayList.get(i).getBrandCode() + " | ");

            }
        }

        if (stringBuilder.length() == 0) {
            brandsTxt.setText("Select Brands");
        } else {
            String str = stringBuilder.toString().substring(0,stringBuilder.toString().trim().length()-1);
          brandCodes = stringBuilder2.toString().substring(0,stringBuilder2.toString().trim().length()-1);
            brandsTxt.setText(str);
        }
    }
    /**
     * Inflates the card types from the menu resource; the choice comes back through
     * onMenuItemClick on this activity.
     */
    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.internationmenus);
        popup.show();
    }
    /**
     * Single-choice party picker. The list it shows depends on the card type chosen at the moment
     * it opens, so the type should be picked first.
     */
    private void showDoctorListDialog()
    {
        AlertDialog.Builder mrBuilder = new AlertDialog.Builder(this);
        final View mrInflater = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        mrBuilder.setView(mrInflater);
        final AlertDialog dialog = mrBuilder.create();
        ListView listView = mrInflater.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = mrInflater.findViewById(R.id.close_mr_dialog);

        EditText searchManager = mrInflater.findViewById(R.id.search_mr_dcr_ed);
        TextView headertxt=mrInflater.findViewById(R.id.header_txt);
        headertxt.setText("Select Doctor");

        // For "Pharmacist Day" the list is replaced with chemist data. That list has no "New
        // Doctor" entry, and it is used only while that card type is chosen.
        ArrayList<PartyDcrModel> shownList = partyModelArrayList;
        if(ecardTypeTxt.getText().toString().equalsIgnoreCase("Pharmacist Day"))
        {
            shownList = application.getDatabaseHelper()
                    .getChemistDcrMasterDataForEcard();
        }
        final ArrayList<PartyDcrModel> partyList = shownList;
        final DoctorECardAdapter adapter = new DoctorECardAdapter(this, partyList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
              // The "New Doctor" row is recognised by its displayed name, not by its position.
              doctorsTxt.setText(partyList.get(i).getPartyName());
                if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")) {
                      // Shows the empty name field so a new doctor's name can be typed; partyCode
                      // keeps whatever it held before.
                      doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                }
                   else
                {
                    // Hides the field but still copies the name into it, because the save button
                    // reads the doctor name only from this field.
                    doctorNameTxt.setVisibility(View.GONE);
                    doctorNameTxt.setText(partyList.get(i).getPartyName());
                    partyCode=partyList.get(i).getPartyCode();
                }
                dialog.dismiss();

            }
        });
        searchManager.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {


            }
            @Override
            public void afterTextChanged(Editable text) {
                String searchText = searchManager.getText().toString().toLowerCase();
                adapter.filter(searchText);
            }
        });
        dialog.show();

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the MR loading dialog so it does not stay attached when the activity leaves
        // the foreground.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue, so requests still waiting are not processed after the activity is gone.
        if (mRequestQueue != null)
            mRequestQueue.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera branch only updates the preview; imagePath stays unchanged, so a camera photo
        // alone does not pass the selfie check on save.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            //data.getData return the content URI for the selected Image
            imageUri = data.getData();
            doctorImageView.setImageURI(imageUri);


            // The path is kept mainly as a marker that an image was picked; the card activities
            // receive imageUri.
            imagePath = imageUri.getPath();
        }
    }
    /**
     * MR picker, reachable only for non-MR designations, which have a loaded
     * staffModelMRArrayList. Picking an MR shows their name and reloads the party list for that
     * MR.
     */
    private void showMRDialog() {
        AlertDialog.Builder mrBuilder = new AlertDialog.Builder(this);
        final View mrInflater = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        mrBuilder.setView(mrInflater);
        final AlertDialog dialog = mrBuilder.create();
        ListView listView = mrInflater.findViewById(R.id.mr_list_view);
        RelativeLayout closeDialog = mrInflater.findViewById(R.id.close_mr_dialog);

        EditText searchManager = mrInflater.findViewById(R.id.search_mr_dcr_ed);
        TextView headertxt=mrInflater.findViewById(R.id.header_txt);
        headertxt.setText("Select MR");
        final SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The progress dialog is created before the request and dismissed by the success,
                // parse-failure or error callback, or by onPause.
                progressDialog = Util.getProgressDialog(InternationalDoctorForm.this);
               mrTxt.setText(staffModelMRArrayList.get(i).getStaffName());

                // Starts an asynchronous fetch; the dialog closes at once, without waiting for the
                // response.
                getPartyListFromMr(staffModelMRArrayList.get(i).getStaffCode());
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
        searchManager.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable text) {
                // Lower-cases with the default locale before passing the text to the adapter's
                // filter.
                String searchText = searchManager.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(searchText);

            }
        });
        dialog.show();

    }
    /**
     * Sends a GET for the given MR's parties and fills the new list in place, so a doctor dialog
     * opened after the response sees the fetched entries.
     */
    public void getPartyListFromMr(String mrCode) {
        // The party list is replaced at once and filled when the response arrives. Until then, or
        // after an error, the doctor dialog shows only the "New Doctor" entry.
        final ArrayList<PartyDcrModel> partyList = new ArrayList<>();
        partyModelArrayList = partyList;
        PartyDcrModel newDoctor = new PartyDcrModel();
        newDoctor.setPartyName("New Doctor");
        partyList.add(newDoctor);
        // The MR code is formatted into the party-master parameter string, which is then formatted
        // into the base URL string.
        final String url = getApplicationContext()
                .getString(R.string.new_url_test, getApplicationContext()
                        .getString(R.string.url_param_party_master_without_route,mrCode));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects a JSON array of objects, each with the party name and code keys from
                    // DbUtils. A missing key or a non-array body throws JSONException, shows the
                    // error dialog and keeps any parties already added before the failing entry.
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
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Util.displayDialog(InternationalDoctorForm.this, "Unable to load doctors");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(InternationalDoctorForm.this, "Unable to load doctors");

            }
        }) {
            // Adds the app-name and API-key headers to this request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("APP-NAME", "SrmTool");
                params.put("API-KEY", "YOUR_API_KEY");
                return params;
            }
        };
        // Volley delivers the response or error on the main thread, so the callbacks can update
        // dialogs directly.
        mRequestQueue.add(stringRequest);
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Stores the chosen menu title as the card type. That text later selects the chemist list
        // in the doctor dialog and the target activity on save.
        ecardTypeTxt.setText(item.getTitle());
        return true;
    }

}
