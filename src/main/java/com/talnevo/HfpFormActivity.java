/*
 * Lets the user pick a doctor from a list that starts with a "New Doctor" entry followed by stored
 * parties, attach a gallery photo, and then open the doctor e-card campaign screen with the
 * doctor's name, photo URI and party code. Users whose designation is not MR also get an MR
 * picker, and choosing an MR swaps the doctor list for that MR's parties fetched over Volley. The
 * dialogs and result callbacks write shared fields (partyCode, imageUri, the doctor list), and the
 * save click reads them. Further helpers load brand and SKU lists into the local database through
 * DAOs, show or hide form fields per e-card type from popup menus, and build the JSON body that a
 * background task submits.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
 * Screen for choosing a doctor, an optional photo and, for non-MR users, an MR, before opening the
 * campaign e-card.
 */
public class HfpFormActivity extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    RelativeLayout selectMrRel, doctorRel, brandRel, eCardTypeRel, backBtn;
    ImageView doctorImageView;
    TextView doctorsTxt, ecardTypeTxt, mrTxt, brandsTxt;
    EditText chemimstNameEd, doctorNameTxt;
    private ImageView imageView;
    /**
     * Request code for the camera capture intent. The gallery pick uses the literal code 1, and
     * onActivityResult tells the two apart by these values.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    ArrayList<BrandModel> brandModelArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    /**
     * Doctor list shown by the doctor dialog. Both places that build it (onCreate and
     * getPartyListFromMr) put the "New Doctor" placeholder at index 0, ahead of the real parties.
     */
    ArrayList<PartyDcrModel> partyModelArrayList;
    /**
     * Loaded only when the designation is not MR. For MR users it stays null, but the MR row is
     * hidden, so showMRDialog cannot be reached.
     */
    private ArrayList<StaffModel> staffModelMRArrayList;
    FloatingActionButton floatingActionButton;
    private RequestQueue mRequestQueue;
    String imagePath = "";
    /**
     * Set only by a gallery pick in onActivityResult. The save click refuses to continue while it
     * is null, so a camera capture alone does not get past that check.
     */
    Uri imageUri;
    /**
     * Rebuilt by setSelectedBrandsOnText on each call. The first collects brand names and the
     * second collects the matching brand codes.
     */
    StringBuilder stringBuilder, stringBuilder2;
    /**
     * partyCode is empty for a new doctor and holds the stored party code once a listed doctor is
     * chosen. brandCodes keeps the joined codes of the selected brands.
     */
    String partyCode = "", brandCodes = "";
    MankindApplication application;
    /**
     * Shared by every request in this screen. Each new request replaces the reference, and
     * callbacks dismiss whichever dialog it points to at that moment.
     */
    ProgressDialog progressDialog;
    /**
     * Starts at 1, so it is always one more than the number of selected brands. A new selection is
     * allowed while count <= 3: 1→2, 2→3 and 3→4 succeed, then count 4 blocks further picks, which
     * caps the selection at three brands.
     */
    int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hfp_form_activity);
        application = (MankindApplication) getApplicationContext();
        // The queue is created once per activity instance. getBrandListFromServer,
        // getSkuListFromServer and getPartyListFromMr all add to it, and onDestroy stops it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        doctorRel = findViewById(R.id.select_doctor);
        backBtn = findViewById(R.id.back_btn);
        doctorsTxt = findViewById(R.id.select_doctor_txt);
        doctorImageView = findViewById(R.id.doctor_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorNameTxt = findViewById(R.id.enter_doc_name);
        selectMrRel = findViewById(R.id.select_mr_Rel);
        mrTxt = findViewById(R.id.select_mr_txt);
        ecardTypeTxt = findViewById(R.id.ecard_txt);
        brandRel = findViewById(R.id.select_brands);
        chemimstNameEd = findViewById(R.id.enter_chemist_name);
        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        selectMrRel.setOnClickListener(this);
        // The placeholder is added before the stored parties so that it always sits at index 0,
        // where the doctor dialog's name check expects it.
        partyModelArrayList = new ArrayList<>();
        PartyDcrModel model = new PartyDcrModel();
        model.setPartyName("New Doctor");
        partyModelArrayList.add(model);
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());
        // The designation decides the MR picker. MR users see only their own stored parties, while
        // other users can pick an MR and load that MR's doctors from the server.
        if(application.getDesigType().equalsIgnoreCase("MR")) {
            selectMrRel.setVisibility(View.GONE);
        }else{
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }
    }

    @Override
    public void onClick(View view) {
        if (view == selectMrRel) {
            showMRDialog();
        } else if (view == doctorImageView) {
            // Request code 1 here must match the check in onActivityResult that reads the returned
            // URI.
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, 1);
        } else if (view == doctorRel) {
            showDoctorListDialog();
        } else if (view == floatingActionButton) {
            // The label still holds its placeholder text until a row in the doctor dialog is
            // tapped, so this detects that no doctor has been chosen yet.
            if (doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor")) {
                Util.displayDialog(HfpFormActivity.this, "Please select doctor");
            } else if (doctorNameTxt.getText().toString().trim().isEmpty()) {
                Util.displayDialog(HfpFormActivity.this, "Please enter doctor name");
            } else if (imageUri == null) {
                Util.displayDialog(HfpFormActivity.this, "Please upload photo");
            } else {
                Intent intent = new Intent(getApplicationContext(), ECardMankindDoctorCampaign.class);
                intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                intent.putExtra("DoctorImage", imageUri.toString());
                // partyCode is assigned only when a stored doctor is picked. Choosing "New Doctor"
                // clears it.
                intent.putExtra("DoctorCode", partyCode);
                startActivity(intent);
            }
        } else if (backBtn == view) {
            finish();
        }
    }

    /**
     * Shows the e-card type menu. Its item clicks go to onMenuItemClick, which updates the type
     * label and the visible fields.
     */
    public void showEcardTypeMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.e_card_menu);
        popup.show();
    }

    /**
     * Uses the same handler as the other popups, but with the common menu's items.
     */
    public void showEcardTypeCommonMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.common_menu);
        popup.show();
    }

    /**
     * The photo menu's camera item is handled in onMenuItemClick, which starts an image capture
     * with CAMERA_REQUEST.
     */
    public void showPhotoMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.photo_menu);
        popup.show();
    }

    /**
     * Each e-card case writes the chosen title to the type label and sets which optional fields
     * are visible. Greeting types hide the chemist and brand fields. The festival and doctor's-day
     * types show the brand picker. The vermact type shows the chemist field. Unhandled ids return
     * false, so other handlers can still process the click.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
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
            case R.id.birthday:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.child:
                // This group also makes the doctor row visible again, undoing the hiding done by
                // the vermact display case.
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
            case R.id.doctor_day:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.dydroboon:
                doctorRel.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                chemimstNameEd.setVisibility(View.GONE);
                return true;
            case R.id.ganesh_day:
                chemimstNameEd.setVisibility(View.GONE);
                brandRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.independence_day:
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
            case R.id.vermact:
                chemimstNameEd.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                return true;
            case R.id.vermact_display:
                // The chemist field is shown and then hidden again, so this case ends with the
                // chemist, brand and doctor rows all hidden.
                chemimstNameEd.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.GONE);
                doctorRel.setVisibility(View.GONE);
                ecardTypeTxt.setText(item.getTitle());
                chemimstNameEd.setVisibility(View.GONE);
                return true;
            case R.id.camera:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
                return true;
        }
        // Returning false marks the item as not consumed.
        return false;
    }

    /**
     * Reuses the MR dialog layout and only changes the header text. Selection state lives in each
     * BrandModel, so it survives closing and reopening the dialog.
     */
    private void showBrandListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HfpFormActivity.this);
        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(viewInflated);
        final AlertDialog dialog = builder.create();
        ListView listView = viewInflated.findViewById(R.id.mr_list_view);
        RelativeLayout closeLayout = viewInflated.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = viewInflated.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = viewInflated.findViewById(R.id.header_txt);
        headerTxt.setText("Select Brand");
        final BrandListAdapter adapter = new BrandListAdapter(getApplicationContext(), brandModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter is cleared before the summary is rebuilt, and setSelectedBrandsOnText
                // scans the full brandModelArrayList anyway.
                adapter.filter("");
                setSelectedBrandsOnText();
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles the brand. Deselecting always succeeds and lowers count, while
                // selecting is refused with a dialog once three brands are already chosen.
                if (brandModelArrayList.get(position).isSelected()) {
                    brandModelArrayList.get(position).setSelected(false);
                    count--;
                } else {
                    if (count <= 3) {
                        brandModelArrayList.get(position).setSelected(true);
                        count++;
                    } else {
                        Util.displayDialog(HfpFormActivity.this, "Only 3 brands allowed");
                    }
                }
                // Redraws the rows so the changed selection state shows at once.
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
                // The search text is lowercased before it is handed to the adapter's filter.
                String searchManagerStr = searchManager.getText().toString().toLowerCase();
                adapter.filter(searchManagerStr);
            }
        });
        dialog.show();
    }

    /**
     * Shows the current partyModelArrayList. After an MR has been picked, that is the list filled
     * by getPartyListFromMr, so the dialog reflects whichever MR was chosen last.
     */
    private void showDoctorListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HfpFormActivity.this);
        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(viewInflated);
        final AlertDialog dialog = builder.create();
        ListView listView = viewInflated.findViewById(R.id.mr_list_view);
        RelativeLayout closeLayout = viewInflated.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = viewInflated.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = viewInflated.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");
        final DoctorECardAdapter adapter = new DoctorECardAdapter(HfpFormActivity.this, partyModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        closeLayout.setOnClickListener(new View.OnClickListener() {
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
                // Choosing the placeholder opens an empty editable name field and clears
                // partyCode. Choosing any other row copies its name into the hidden field and
                // stores its party code, which the save click passes on as "DoctorCode".
                if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")) {
                    doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                    partyCode = "";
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit to the search box re-filters the same adapter instance, and closing
                // the dialog resets the filter to an empty string.
                String searchManagerStr = searchManager.getText().toString().toLowerCase();
                adapter.filter(searchManagerStr);
            }
        });
        dialog.show();
    }

    /**
     * Builds the URL by placing the staff-code brand query inside the base URL resource, then
     * inserts each parsed brand through the brand DAO.
     */
    public void getBrandListFromServer() {
        progressDialog = Util.getProgressDialog(HfpFormActivity.this);
        final AppDatabase appDatabase = AppDatabase.getInstance(getApplicationContext());
        final BrandListInterface brandListDao = appDatabase.getBrandDao();
        // The shared mRequestQueue created in onCreate is reused on each call.
        String url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.uri_param_getbrand_list, application.getStaffCode()));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The first entry of the response is skipped.
                    for (int index = 1; index < jsonArray.length(); index++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        BrandModel model = new BrandModel();
                        model.setBrandCode(jsonObject.getString("BRANDCODE"));
                        model.setBrandName(jsonObject.getString("BRANDNAME"));
                        brandListDao.insertBrand(model);
                    }
                } catch (JSONException e) {

                }
                // Runs after the loop even when parsing fails partway, so the progress dialog is
                // closed and any brands inserted before the failure are kept.
                progressDialog.dismiss();
                // The list is read back from the DAO rather than built from the response, so it
                // holds every stored brand, not only the rows in this reply.
                brandModelArrayList = (ArrayList<BrandModel>) appDatabase.getBrandDao().getBrandList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        });
        mRequestQueue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open progress dialog when the screen leaves the foreground, so it is not left
        // showing for a paused activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            // Stopping the queue ends its dispatch of pending requests when the activity is
            // destroyed.
            mRequestQueue.stop();
        }
    }

    /**
     * Joins the names and codes of the selected brands with " | ". For a selection of A and B the
     * builder holds "A | B | ", trim gives a length of 7, and substring(0, 6) yields "A | B " for
     * the label. Codes are cut the same way into brandCodes.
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
        // With nothing selected the label goes back to its placeholder, and brandCodes keeps
        // whatever value it had before.
        if (stringBuilder.length() == 0) {
            brandsTxt.setText("Select Brands");
        } else {
            String brandsText = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            brandCodes = stringBuilder2.toString().substring(0, stringBuilder2.toString().trim().length() - 1);
            brandsTxt.setText(brandsText);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera result only shows the returned thumbnail bitmap in the image view. It leaves
        // imageUri and imagePath unchanged.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        }
        // This check is separate from the camera branch, not an else, and it fires only for the
        // gallery request code 1. It stores the picked content URI that the save click and the
        // submit task both read.
        if (resultCode == RESULT_OK && requestCode == 1) {
            imageUri = data.getData();
            doctorImageView.setImageURI(imageUri);
            imagePath = imageUri.getPath();
        }
    }

    /**
     * Follows the same pattern as getBrandListFromServer, but the URL has no staff code, and each
     * row becomes a SkuModel inserted through the SKU DAO.
     */
    public void getSkuListFromServer() {
        progressDialog = Util.getProgressDialog(HfpFormActivity.this);
        final SkuListDao skuListDao = AppDatabase.getInstance(getApplicationContext()).getSkuDao();
        String url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.uri_param_getsku_list));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The first entry of the response is skipped.
                    for (int index = 1; index < jsonArray.length(); index++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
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
                // As with brands, the dialog is closed even after a parse error, and the in-memory
                // list is reloaded from the DAO.
                progressDialog.dismiss();
                skuModelArrayList = (ArrayList<SkuModel>) skuListDao.getSkuList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        });
        mRequestQueue.add(stringRequest);
    }

    /**
     * Runs the e-card submission off the main thread. onPreExecute builds the web-service object
     * and shows progress, doInBackground posts the JSON from getPostJson, and onPostExecute
     * branches on the result.
     */
    private class SubmitEcardTask extends AsyncTask<Void, Void, Void> {

        private WSSubmitEcard wsSubmitEcard;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsSubmitEcard = new WSSubmitEcard(HfpFormActivity.this);
            progressDialog = Util.getProgressDialog(HfpFormActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // getPostJson reads the text fields when doInBackground runs, so it reads whatever the
            // form holds at that moment.
            wsSubmitEcard.executeWebservice(getPostJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On success the task opens DoctorsDayActivity with the doctor name, brand label and
            // photo URI. On failure it shows the service's message. Both paths close the progress
            // dialog first.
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
                Util.displayDialog(HfpFormActivity.this, wsSubmitEcard.getMessage());
            }
        }
    }

    /**
     * Builds the submission body from the logged-in staff and division, the current partyCode and
     * the typed doctor name. The brand code and name are sent as empty strings. For a new doctor
     * the party code is also an empty string.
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
     * Lists the MR staff loaded in onCreate. Picking one updates the MR label and starts loading
     * that MR's doctors.
     */
    private void showMRDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HfpFormActivity.this);
        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(viewInflated);
        final AlertDialog dialog = builder.create();
        ListView listView = viewInflated.findViewById(R.id.mr_list_view);
        RelativeLayout closeLayout = viewInflated.findViewById(R.id.close_mr_dialog);
        final EditText searchMr = viewInflated.findViewById(R.id.search_mr_dcr_ed);
        TextView headerTxt = viewInflated.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");
        final SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The progress dialog is created here, before the request, and the callbacks in
                // getPartyListFromMr close it on success, on parse failure or on network error.
                progressDialog = Util.getProgressDialog(HfpFormActivity.this);
                mrTxt.setText(staffModelMRArrayList.get(position).getStaffName());
                // The MR dialog is dismissed right after the request is queued. The doctor list is
                // already reset to the placeholder at this point and fills in only when the
                // response arrives.
                getPartyListFromMr(staffModelMRArrayList.get(position).getStaffCode());
                dialog.dismiss();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");
                dialog.dismiss();
            }
        });
        searchMr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the brand and doctor searches, this one lowercases with the device's
                // default locale.
                String text = searchMr.getText().toString()
                        .toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    public void getPartyListFromMr(String staffCode) {
        // The doctor list is replaced at once, before the request completes. It starts again with
        // the "New Doctor" entry, and the server rows are appended as they are parsed.
        final ArrayList<PartyDcrModel> partyList = new ArrayList<>();
        partyModelArrayList = partyList;
        PartyDcrModel newDoctor = new PartyDcrModel();
        newDoctor.setPartyName("New Doctor");
        partyList.add(newDoctor);
        // Builds the URL by placing the MR's staff code inside the party-master query, then wraps
        // it in the base URL resource.
        String url = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.url_param_party_master_without_route, staffCode));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Here parsing starts at index 0, so every entry in the response becomes a
                    // party, unlike the brand and SKU loops that skip the first entry.
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        PartyDcrModel partyDcrModel = new PartyDcrModel();
                        partyDcrModel.setPartyName(jsonObject.getString(DbUtils.PARTYNAME));
                        partyDcrModel.setPartyCode(jsonObject.getString(DbUtils.PARTYCODE));
                        // Rows are added to the list that partyModelArrayList already points to,
                        // so a doctor dialog opened afterwards shows them without another
                        // assignment.
                        partyList.add(partyDcrModel);
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Util.displayDialog(HfpFormActivity.this, "Unable to load doctors");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(HfpFormActivity.this, "Unable to load doctors");
            }
        });
        mRequestQueue.add(stringRequest);
    }
}
