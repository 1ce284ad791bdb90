/*
 * Collects the inputs for a card form: the card type from a popup menu, up to two brands, a doctor
 * from a party list, a gallery image and a chemist name. It then opens
 * ProductAvailableOccularisCard with the chemist and brand names. Brands are read from the local
 * database and are fetched from the server only when that table returns nothing. Parties start as
 * a "New Doctor" row plus local master data, and are replaced by a server list when a non-MR user
 * picks an MR. The dialogs share selection state through fields: each BrandModel's selected flag,
 * count, brandNameList, brandCodes and partyCode. The progressDialog field is created before each
 * network call and dismissed in that call's callbacks or in onPause.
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

public class OccularisForm extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    RelativeLayout eCardTypeRel, brandRel, doctorRel, backBtn, selectMrRel;
    TextView brandsTxt, ecardTypeTxt, doctorsTxt, mrTxt;
    ImageView doctorImageView;
    FloatingActionButton floatingActionButton;
    MankindApplication application;
    Uri imageUri;
    ArrayList<BrandModel> brandModelArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    /**
     * partyCode stays empty until an existing doctor is picked in showDoctorListDialog, and
     * getPostJson sends it as the party code.
     */
    String imagePath = "", partyCode = "";
    /**
     * Codes of the selected brands joined with " | ", written by setSelectedBrandsOnText each time
     * the brand dialog closes.
     */
    String brandCodes = "";
    private ImageView imageView;
    /**
     * Matched in onActivityResult for a camera thumbnail result; the gallery pick in onClick uses
     * request code 1 instead.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    // Brand selection counter; selecting is allowed while it is at most 2
    int count = 1;
    /**
     * Shared by every network path: each path overwrites it with a new dialog, and its callbacks
     * dismiss whichever dialog the field holds at that moment.
     */
    ProgressDialog progressDialog;
    ArrayList<PartyDcrModel> partyModelArrayList;
    StringBuilder stringBuilder, stringBuilder2;
    /**
     * Names of the selected brands in list order, rebuilt when the brand dialog closes; the save
     * button reads its first two entries.
     */
    private ArrayList<String> brandNameList = new ArrayList<>();
    EditText doctorNameTxt, chemimstNameEd, musiclinkEd;
    private ArrayList<StaffModel> staffModelMRArrayList;
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_doctors_day_form_e_card);
        // The cast succeeds only if the app's Application object is a MankindApplication;
        // otherwise a ClassCastException is thrown here.
        application = (MankindApplication) getApplicationContext();
        // One queue is kept for the activity and used by getPartyListFromMr and the brand fetch.
        // The SKU fetch builds its own queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        //initView
        eCardTypeRel = (RelativeLayout) findViewById(R.id.select_e_card_type);
        brandRel = (RelativeLayout) findViewById(R.id.select_brands);
        doctorRel = (RelativeLayout) findViewById(R.id.select_doctor);
        backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        ecardTypeTxt = (TextView) findViewById(R.id.ecard_txt);
        brandsTxt = (TextView) findViewById(R.id.brands_txt);
        doctorsTxt = (TextView) findViewById(R.id.select_doctor_txt);
        doctorImageView = (ImageView) findViewById(R.id.doctor_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorNameTxt = (EditText) findViewById(R.id.enter_doc_name);
        chemimstNameEd = (EditText) findViewById(R.id.enter_chemist_name);
        musiclinkEd = (EditText) findViewById(R.id.enter_music_link);
        selectMrRel = (RelativeLayout) findViewById(R.id.select_mr_Rel);
        mrTxt = (TextView) findViewById(R.id.select_mr_txt);
        eCardTypeRel.setOnClickListener(this);
        brandRel.setOnClickListener(this);
        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        selectMrRel.setOnClickListener(this);
        // The brand list is taken from the local table first; getBrandListFromServer runs just
        // below only when this list is empty.
        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(getApplicationContext()).getBrandDao().getBrandList();
        partyModelArrayList = new ArrayList<>();
        // Placeholder row that has a name but no party code, placed at index 0 so it heads the
        // doctor list; showDoctorListDialog detects it by this exact name.
        PartyDcrModel partyDcrModel = new PartyDcrModel();
        partyDcrModel.setPartyName("New Doctor");
        partyModelArrayList.add(partyDcrModel);
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());
        if (brandModelArrayList.size() == 0)
            getBrandListFromServer();
        // Camera permission is requested on every start until it has been granted.
        if (checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }
        // Users whose designation is MR never choose an MR, so the selector is hidden and the
        // staff list is not loaded; for anyone else, showMRDialog lists the local staff rows of
        // type "MR".
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            selectMrRel.setVisibility(View.GONE);
        } else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onCreate, so each branch needs
        // its view to have been registered with setOnClickListener(this).
        if (v == eCardTypeRel) {
            showEcardTypeMenu(v);
        } else if (v == selectMrRel) {
            showMRDialog();
        } else if (v == doctorImageView) {
            // Unless the type label reads "Vermact", this opens the gallery picker with request
            // code 1, and onActivityResult then shows the chosen image.
            if (!ecardTypeTxt.getText().equals("Vermact")) {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, 1);
            } else {
                Util.displayDialog(this, "Image not required");
            }

        } else if (v == brandRel) {
            showBrandListDialog();
        } else if (v == doctorRel) {
            showDoctorListDialog();
        } else if (v == floatingActionButton) {
            // Only the chemist name is checked; brands, doctor and image can all be empty when the
            // next screen opens.
            if (chemimstNameEd.getText().toString().equalsIgnoreCase("")) {
                Util.displayDialog(this, "Please enter chemist name");
            } else {
                Intent intent = new Intent(getApplicationContext(), ProductAvailableOccularisCard.class);
                intent.putExtra("ChemistName", chemimstNameEd.getText().toString());
                // Missing brands become empty strings. For example, with one brand chosen, Brand1
                // holds its name and Brand2 is "". brandNameList changes only when the brand
                // dialog closes, so selections still open in a dialog are not counted.
                intent.putExtra("Brand1", brandNameList.size() > 0 ? brandNameList.get(0) : "");
                intent.putExtra("Brand2", brandNameList.size() > 1 ? brandNameList.get(1) : "");
                startActivity(intent);
            }

        } else if (backBtn == v) {
            finish();
        }
    }

    /**
     * Items from occularis_menu are reported back to onMenuItemClick through this activity as the
     * listener.
     */
    public void showEcardTypeMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.occularis_menu);
        popup.show();
    }

    public void showEcardTypeCommonMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.zesteva_menu);
        popup.show();
    }

    public void showPhotoMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.photo_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Choosing the products type shows the chemist field and brand selector, hides the
            // music link and doctor selector, and copies the item title into the type label.
            case R.id.products:
                musiclinkEd.setVisibility(View.GONE);
                chemimstNameEd.setVisibility(View.VISIBLE);
                brandRel.setVisibility(View.VISIBLE);
                ecardTypeTxt.setText(item.getTitle());
                doctorRel.setVisibility(View.GONE);
                return true;
            default:
                // Any other item is reported as not handled and changes nothing on the form.
                return false;
        }
    }

    private void showBrandListDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        dialogBuilder.setView(dialogView);
        AlertDialog dialog = dialogBuilder.create();
        ListView listView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout cancelRel = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView girdTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        girdTxt.setText("Select Brand");
        // The adapter wraps brandModelArrayList itself, so selected flags set in this dialog stay
        // on the models across reopenings and are read by setSelectedBrandsOnText.
        final BrandListAdapter adapter = new BrandListAdapter(getApplicationContext(), brandModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Clearing the filter on close makes the next opening start from the full list.
                adapter.filter("");
                setSelectedBrandsOnText();
            }
        });
        cancelRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");
                // brandNameList and the brand label are rebuilt here and when the dialog is
                // cancelled with the back key or an outside tap.
                setSelectedBrandsOnText();
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a selected row always deselects it and lowers count. A new selection is
                // allowed while count is at most 2. Starting from count 1, the first pick raises
                // it to 2 and the second to 3; a third pick then finds 3 > 2 and only shows the
                // warning.
                if (brandModelArrayList.get(i).isSelected()) {
                    brandModelArrayList.get(i).setSelected(false);
                    count--;
                } else if (count <= 2) {
                    brandModelArrayList.get(i).setSelected(true);
                    count++;
                } else {
                    Util.displayDialog(OccularisForm.this, "Only 2 brands allowed");
                }
                // The rows are redrawn so the new selected flag shows at once.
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
                // The search text is lowercased before filtering; the comparison itself happens
                // inside the adapter.
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }

        });
        dialog.show();
    }

    private void showDoctorListDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        dialogBuilder.setView(dialogView);
        AlertDialog dialog = dialogBuilder.create();
        ListView listView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout cancelRel = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView girdTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        girdTxt.setText("Select Doctor");
        // The adapter is given partyModelArrayList as that field holds it when the dialog opens.
        // After getPartyListFromMr replaces the field, the next opening lists the MR's parties.
        final DoctorECardAdapter adapter = new DoctorECardAdapter(OccularisForm.this, partyModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        cancelRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.filter("");
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's name goes into the doctor label first, and the branch below then tests
                // that label text.
                doctorsTxt.setText(partyModelArrayList.get(i).getPartyName());
                // For the "New Doctor" row, the name field is shown empty for typing, and
                // partyCode keeps whatever value it already had.
                if (doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor")) {
                    doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                } else {
                    doctorNameTxt.setVisibility(View.GONE);
                    // For an existing doctor, the hidden name field still receives the name, so
                    // getPostJson can read the name from the same field in both cases.
                    doctorNameTxt.setText(partyModelArrayList.get(i).getPartyName());
                    partyCode = partyModelArrayList.get(i).getPartyCode();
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
     * Fetches the staff member's brands, stores each one through the brand DAO, and then reloads
     * brandModelArrayList from the database. A brand dialog that is already open keeps the list it
     * was built with.
     */
    public void getBrandListFromServer() {
        progressDialog = Util.getProgressDialog(this);
        final AppDatabase dataBase = AppDatabase.getInstance(getApplicationContext());
        final BrandListInterface brandListInterface = dataBase.getBrandDao();
        // The request URL is the new_url_test pattern filled with the getbrand_list parameter,
        // which is itself filled with the staff code.
        String url = getApplicationContext().getString(R.string.new_url_test,
                getApplicationContext().getString(R.string.uri_param_getbrand_list, application.getStaffCode()));
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // If parsing fails partway, the rows inserted before the failure remain
                    // stored, and the dismiss and reload below still run.
                    JSONArray jsonArray = new JSONArray(response);
                    // The first entry of the response is skipped
                    for (int i = 1; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        BrandModel model = new BrandModel();
                        model.setBrandCode(jsonObject.getString("BRANDCODE"));
                        model.setBrandName(jsonObject.getString("BRANDNAME"));
                        brandListInterface.insertBrand(model);
                    }
                } catch (JSONException e) {

                }
                progressDialog.dismiss();
                // The list is reloaded from the table rather than kept from parsing, so it holds
                // every stored brand row.
                brandModelArrayList = (ArrayList<BrandModel>) dataBase.getBrandDao().getBrandList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error, only the dialog is closed and brandModelArrayList keeps its
                // earlier contents.
                progressDialog.dismiss();
            }
        });
        mRequestQueue.add(request);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // This keeps a progress dialog from staying on screen once the activity leaves the
        // foreground.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared queue is stopped when the activity is destroyed. The SKU fetch uses its own
        // queue and is not affected.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    /**
     * Rebuilds brandNameList, brandsTxt and brandCodes from the selected flags on
     * brandModelArrayList. When no brand is selected, the label resets to "Select Brands" and
     * brandCodes keeps its previous value.
     */
    public void setSelectedBrandsOnText() {
        stringBuilder = new StringBuilder();
        stringBuilder2 = new StringBuilder();
        brandNameList = new ArrayList<>();
        for (int i = 0; i < brandModelArrayList.size(); i++) {
            if (brandModelArrayList.get(i).isSelected()) {
                stringBuilder.append(brandModelArrayList.get(i).getBrandName() + " | ");
                stringBuilder2.append(brandModelArrayList.get(i).getBrandCode() + " | ");
                brandNameList.add(brandModelArrayList.get(i).getBrandName());
            }
        }
        if (stringBuilder.length() == 0) {
            brandsTxt.setText("Select Brands");
        } else {
            // The trailing separator is cut off. For example, brands A and B give "A | B | " (8
            // characters); the trimmed length is 7, so substring(0, 6) yields "A | B " with a
            // single trailing space. The codes are cut the same way.
            String str = stringBuilder.toString().substring(0, stringBuilder.toString().trim().length() - 1);
            brandCodes = stringBuilder2.toString().substring(0, stringBuilder2.toString().trim().length() - 1);
            brandsTxt.setText(str);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result carries only a thumbnail Bitmap in the "data" extra, and imageUri and
        // imagePath are not changed for it.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            // A gallery pick supplies a content Uri, which is shown directly; imagePath stores
            // only that Uri's path component.
            imageUri = data.getData();
            doctorImageView.setImageURI(imageUri);
            imagePath = imageUri.getPath();
        }
    }

    /**
     * Fetches the SKU list on a queue of its own, stores each entry through the SKU DAO, and
     * reloads skuModelArrayList from the table.
     */
    public void getSkuListFromServer() {
        progressDialog = Util.getProgressDialog(this);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        AppDatabase dataBase = AppDatabase.getInstance(getApplicationContext());
        final SkuListDao skuListDao = dataBase.getSkuDao();
        String url = getApplicationContext().getString(R.string.new_url_test,
                getApplicationContext().getString(R.string.uri_param_getsku_list));
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Like the brand fetch, this loop starts at index 1, so the first array entry
                    // is not stored.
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
                skuModelArrayList = (ArrayList<SkuModel>) skuListDao.getSkuList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        requestQueue.add(request);
    }

    /**
     * Builds the submit body from the staff code, division code, partyCode and the doctor name
     * field. For a new doctor, partyCode holds its last value, which is empty unless an existing
     * doctor was picked earlier.
     */
    public String getPostJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(DbUtils.STAFFCODE, application.getStaffCode());
            object.put(DbUtils.DIVCODE, application.getLoginModel().getCompDivCode());
            object.put(DbUtils.PARTYCODE, partyCode);
            object.put(DbUtils.PARTYNAME, doctorNameTxt.getText().toString());
            // Brand code and name are sent as empty strings whatever brands are selected.
            object.put(DbUtils.BRANDCODE, "");
            object.put(DbUtils.BRANDNAME, "");
        } catch (JSONException e) {

        }
        // If a put fails, the object is returned with the fields that were added before the
        // failure.
        return object.toString();
    }

    private void showMRDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OccularisForm.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        ListView listView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout cancelRel = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchMr = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView girdTxt = (TextView) dialogView.findViewById(R.id.header_txt);
        girdTxt.setText("Select MR");
        final SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The progress dialog is created before the request starts, so that the success,
                // parse-failure and error callbacks of getPartyListFromMr find it and dismiss it.
                progressDialog = Util.getProgressDialog(OccularisForm.this);
                mrTxt.setText(staffModelMRArrayList.get(i).getStaffName());
                // The chosen MR's staff code selects whose parties are loaded into the doctor
                // list.
                getPartyListFromMr(staffModelMRArrayList.get(i).getStaffCode());
                dialog.dismiss();
            }
        });

        cancelRel.setOnClickListener(new View.OnClickListener() {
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
                String text = searchMr.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });
        dialog.show();
    }

    /**
     * Posts getPostJson's body through WSSubmitEcard off the main thread. On success it opens
     * DoctorsDayActivity; otherwise it shows the service's message.
     */
    private class SubmitEcardTask extends AsyncTask<Void, Void, Void> {
        private WSSubmitEcard wsSubmitEcard;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsSubmitEcard = new WSSubmitEcard(OccularisForm.this);
            progressDialog = Util.getProgressDialog(OccularisForm.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The body is built when the task runs, so it reflects the form fields at that moment.
            wsSubmitEcard.executeWebservice(getPostJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsSubmitEcard.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), DoctorsDayActivity.class);
                intent.putExtra("DoctorName", doctorNameTxt.getText().toString());
                intent.putExtra("BrandName", brandsTxt.getText().toString());
                // imageUri is the last gallery pick recorded in onActivityResult.
                intent.putExtra("DoctorImage", imageUri.toString());
                startActivity(intent);
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Util.displayDialog(OccularisForm.this, wsSubmitEcard.getMessage());
            }
        }
    }

    /**
     * Replaces the party list with the parties the server returns for the given MR code.
     */
    public void getPartyListFromMr(String mrCode) {
        // The field is replaced before the request is sent, so a doctor dialog opened before the
        // response arrives shows an empty list. The result holds only server parties, without the
        // "New Doctor" row from onCreate.
        partyModelArrayList = new ArrayList<PartyDcrModel>();
        String url = getApplicationContext().getString(R.string.new_url_test,
                getApplicationContext().getString(R.string.url_param_party_master_without_route, mrCode));
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Unlike the brand and SKU fetches, this loop starts at index 0, so every
                    // array entry becomes a party.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PartyDcrModel model = new PartyDcrModel();
                        model.setPartyName(jsonObject.getString(DbUtils.PARTYNAME));
                        model.setPartyCode(jsonObject.getString(DbUtils.PARTYCODE));
                        partyModelArrayList.add(model);
                    }
                    // The dialog is dismissed in the success, parse-failure and network-error
                    // paths, so it closes however the request ends.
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
        mRequestQueue.add(request);

    }
}
