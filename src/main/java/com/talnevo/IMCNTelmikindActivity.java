/*
 * Collects the inputs for a Telmikind result screen: a doctor chosen from a searchable list, a
 * photo picked from the media store, and a user id and password. It then starts
 * TelmikindFinalResultActivity with them as extras. The doctor list starts from the local
 * database; users whose designation is not MR can first pick an MR, which replaces that list with
 * parties fetched over HTTP through a Volley queue. The pick result fills both imageUri and
 * imagePath, and the save button checks the inputs in a fixed order before leaving. Pending
 * requests are tagged with the activity and cancelled in onDestroy.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.talnevo.db.DbUtils;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.model.StaffModel;
import com.talnevo.util.Util;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMCNTelmikindActivity extends Activity implements View.OnClickListener{
    RelativeLayout doctorRel, selectMrRel, backBtn;
    TextView doctorsTxt, mrTxt;
    private ProgressDialog progressDialog;
    MankindApplication application;
    ArrayList<PartyDcrModel> partyModelArrayList;
    private ArrayList<StaffModel> staffModelMRArrayList;
    /**
     * Only the branch for this code in onActivityResult reads a camera thumbnail; the gallery pick
     * started in onClick uses code 1.
     */
    private static final int CAMERA_REQUEST = 1888;
    ImageView doctorImageView;
    /**
     * partyCode holds the chosen doctor's code; imagePath stays empty until a gallery pick
     * succeeds and serves as the photo-was-chosen flag in the save check.
     */
    String partyCode = "", imagePath = "";
    EditText userNameEd, passwordEd;
    FloatingActionButton floatingActionButton;
    Uri imageUri;
    private RequestQueue mRequestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imcn_telmikind);

        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        application = (MankindApplication) getApplicationContext();

        doctorRel = (RelativeLayout)findViewById(R.id.select_doctor);
        selectMrRel = (RelativeLayout)findViewById(R.id.select_mr_Rel);
        backBtn = (RelativeLayout)findViewById(R.id.back_btn);
        doctorsTxt = (TextView)findViewById(R.id.select_doctor_txt);
        mrTxt = (TextView)findViewById(R.id.select_mr_txt);
        doctorImageView = (ImageView)findViewById(R.id.doctor_image);
        floatingActionButton = (FloatingActionButton)findViewById(R.id.save_e_card);
        userNameEd = (EditText)findViewById(R.id.enter_user_name);
        passwordEd = (EditText)findViewById(R.id.enter_password);

        doctorRel.setOnClickListener(this);
        selectMrRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);


        // Initial doctor list from the local database; getPartyListFromMr later swaps this
        // reference for a network result, and the doctor dialog reads whichever list is current
        // when it opens.
        partyModelArrayList = application.getDatabaseHelper().getPartywithoutChemistDcrMasterData();

        // For an MR login the MR selector is hidden and staffModelMRArrayList stays null, so only
        // other designations can open showMRDialog, and only they load the MR staff list here.
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            selectMrRel.setVisibility(View.GONE);
        } else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }
    }

    @Override
    public void onClick(View v) {
        if(v == doctorImageView){
            // Picks from the external media store. The result comes back with request code 1 in
            // onActivityResult.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
        }
        else if(v == doctorRel){
            showDoctorListDialog();
        }else if(v == selectMrRel){
            showMRDialog();
        }else if(backBtn == v){
            finish();
        }else if(floatingActionButton == v){


            // Checks run in this order and stop at the first failure: doctor label still reading
            // "Select Doctor", no picked photo, empty user id, empty password. The comparisons
            // ignore case, and a user id made only of spaces passes.
            if(doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor")){
                Util.displayDialog(IMCNTelmikindActivity.this, "Please select doctor");
            }else if (imagePath.equalsIgnoreCase("")){
                Util.displayDialog(IMCNTelmikindActivity.this, "Please upload photo");
            }else if (userNameEd.getText().toString().equalsIgnoreCase("")){
                Util.displayDialog(IMCNTelmikindActivity.this, "Please enter user id");
            }else if (passwordEd.getText().toString().equalsIgnoreCase("")) {
                Util.displayDialog(IMCNTelmikindActivity.this, "Please enter password");
            }else {
                Intent intent = new Intent(getApplicationContext(), TelmikindFinalResultActivity.class);
                intent.putExtra("DoctorName", doctorsTxt.getText().toString());
                // imageUri is set together with imagePath in onActivityResult, so once the photo
                // check passes it holds the picked content URI, passed on as a string.
                intent.putExtra("DoctorImage", imageUri.toString());
                intent.putExtra("UserId", userNameEd.getText().toString());
                intent.putExtra("Password", passwordEd.getText().toString());
                startActivity(intent);
            }

        }

    }


    /**
     * Builds a dialog over dialog_select_mr, retitled for doctors, whose adapter is filtered by
     * the search box as the user types. Tapping a row copies the name and code at that position in
     * partyModelArrayList into doctorsTxt and partyCode.
     */
    private void showDoctorListDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(IMCNTelmikindActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        ListView mrListView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout closeRel = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView title = (TextView) dialogView.findViewById(R.id.header_txt);
        title.setText("Select Doctor");

        final DoctorECardAdapter productListViewAdapter = new DoctorECardAdapter(IMCNTelmikindActivity.this, partyModelArrayList);
        mrListView.setAdapter(productListViewAdapter);
        productListViewAdapter.notifyDataSetChanged();
        closeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productListViewAdapter.filter("");
                dialog.dismiss();
            }
        });
        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                doctorsTxt.setText(partyModelArrayList.get(position).getPartyName());
                partyCode = partyModelArrayList.get(position).getPartyCode();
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

                // The search text is lower-cased with the default locale before filtering; an
                // empty box passes an empty string.
                String text = searchManager
                        .getText().toString().toLowerCase();
                productListViewAdapter.filter(text);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera branch only shows the thumbnail bitmap from the "data" extra and leaves
        // imagePath and imageUri unchanged, so the save check still asks for a photo. Cancelled
        // results fail the RESULT_OK test and change nothing.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);

        }else if (resultCode == RESULT_OK && requestCode == 1) {
            // For the gallery pick, getData() is the chosen image's content URI; within this class
            // its path part is used only in the non-empty check on save.
            imageUri=data.getData();

            doctorImageView.setImageURI(imageUri);
            imagePath = imageUri.getPath();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so their listeners do not run after the
        // screen is gone, then stops the queue's threads.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
            mRequestQueue.stop();
        }
    }

    /**
     * Follows the doctor dialog over the same layout, but lists MR staff through SelectMrAdpater;
     * choosing one shows its name and fetches that MR's parties.
     */
    private void showMRDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(IMCNTelmikindActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_mr, null);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        ListView mrListView = (ListView) dialogView.findViewById(R.id.mr_list_view);
        RelativeLayout closeRel = (RelativeLayout) dialogView.findViewById(R.id.close_mr_dialog);
        final EditText searchMr = (EditText) dialogView.findViewById(R.id.search_mr_dcr_ed);
        TextView title = (TextView) dialogView.findViewById(R.id.header_txt);
        title.setText("Select MR");

        final SelectMrAdpater selectMrAdpater = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        mrListView.setAdapter(selectMrAdpater);
        selectMrAdpater.notifyDataSetChanged();
        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The progress dialog is kept in the field before the request starts, so that
                // either Volley listener can dismiss it when the reply arrives.
                progressDialog = Util.getProgressDialog(IMCNTelmikindActivity.this);
                mrTxt.setText(staffModelMRArrayList.get(position).getStaffName());
                getPartyListFromMr(staffModelMRArrayList.get(position).getStaffCode());
                dialog.dismiss();
            }
        });

        closeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMrAdpater.filter("");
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
                String text = searchMr
                        .getText().toString().toLowerCase(Locale.getDefault());
                selectMrAdpater.filter(text);
            }
        });
        dialog.show();
    }



    public void getPartyListFromMr(String fieldForceCode) {
        // The list is replaced before the request is sent, so a doctor dialog opened while it is
        // pending shows no entries, and a failed request leaves it empty.
        partyModelArrayList = new ArrayList<>();
        // The URL is the new_url_test string resource with the result of formatting
        // url_param_party_master_without_route with the field force code inserted into it.
        String url = this.getApplicationContext().getString(R.string.new_url_test,
                this.getApplicationContext().getString(R.string.url_param_party_master_without_route,
                        fieldForceCode)
        );
        StringRequest myReq = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON array of objects, each carrying the
                            // DbUtils.PARTYNAME and PARTYCODE keys. A missing key or a non-array
                            // body throws JSONException, which keeps the entries parsed so far and
                            // shows the error dialog.
                            JSONArray jsonMainNode = new JSONArray(response);

                            for (int i = 0; i < jsonMainNode.length(); i++) {
                                JSONObject jsonObject = jsonMainNode.getJSONObject(i);
                                PartyDcrModel partyDoctorModel = new PartyDcrModel();
                                partyDoctorModel.setPartyName(jsonObject.getString(DbUtils.PARTYNAME));
                                partyDoctorModel.setPartyCode(jsonObject.getString(DbUtils.PARTYCODE));
                                partyModelArrayList.add(partyDoctorModel);
                            }
                            // Volley delivers responses on the main thread, so the list and the
                            // dialog can be touched here directly.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Util.displayDialog(IMCNTelmikindActivity.this, "Unable to load doctors");

                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors take this path: the progress dialog is closed
                        // and the same message as for a parse failure is shown.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Util.displayDialog(IMCNTelmikindActivity.this, "Unable to load doctors");
                    }
                }
        );
        // The tag ties the request to this activity so that onDestroy's cancelAll(this) can find
        // it.
        myReq.setTag(this);
        mRequestQueue.add(myReq);
    }

}
