/*
 * Collects which doctor a thank-you card is for and passes it to HfpThankyouActivity. The doctor
 * list starts with a "New Doctor" entry, followed by parties from the local database. A user who
 * is not an MR first picks an MR in one dialog, and that replaces the list with one fetched over
 * Volley for that MR's code. Picking a doctor in the second dialog either shows the name field for
 * typing (New Doctor) or fills it, hidden, with the party name. A gallery pick stores the image
 * URI, and the save button checks the input and sends the name and URI as extras.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
 * Its fields are shared by the click handlers, the two dialogs and the network callback.
 * partyModelArrayList is read by the doctor dialog and reassigned by getPartyListFromMr.
 */
public class HfpThankuFormActivity extends Activity implements View.OnClickListener
{
    RelativeLayout selectMrRel, doctorRel,backBtn;
    TextView doctorsTxt, mrTxt;
    private RequestQueue mRequestQueue;
    MankindApplication application;
    private ImageView imageView;
    EditText doctorNameTxt,chemimstNameEd;
    FloatingActionButton floatingActionButton;
    ImageView doctorImageView;
    Uri imageUri;
    /**
     * Request code that onActivityResult checks for a camera result, which carries a thumbnail
     * Bitmap in the "data" extra. The gallery pick uses request code 1 instead.
     */
    private static final int CAMERA_REQUEST =1888;
    /**
     * Request code sent with the camera permission request in onCreate.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private ArrayList<StaffModel> staffModelMRArrayList;
    ProgressDialog progressDialog;
    /**
     * Path part of the picked content URI. It is set in onActivityResult and starts empty.
     */
    String imagePath ="";
    String partyCode="",brandCodes="";
    ArrayList<PartyDcrModel> partyModelArrayList;
    ArrayList<BrandModel> brandModelArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    int count=1;
    StringBuilder stringBuilder,stringBuilder2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_form_activity);
        application = (MankindApplication) getApplicationContext();
        // On a new activity instance the field is always null, so a queue is always created here,
        // and onDestroy later stops it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        doctorRel=findViewById(R.id.select_doctor);
        backBtn=findViewById(R.id.back_btn);
        doctorsTxt=findViewById(R.id.select_doctor_txt);
        doctorImageView=findViewById(R.id.doctor_image);
        floatingActionButton=findViewById(R.id.save_e_card);
        doctorNameTxt=findViewById(R.id.enter_doc_name);
        chemimstNameEd=findViewById(R.id.enter_chemist_name);
        selectMrRel=findViewById(R.id.select_mr_Rel);
        mrTxt=findViewById(R.id.select_mr_txt);
        doctorRel.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        doctorImageView.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);

        selectMrRel.setOnClickListener(this);

        // Read from the app database on the main thread, since onCreate runs there.
        brandModelArrayList = (ArrayList<BrandModel>) AppDatabase.getInstance(getApplicationContext()).getBrandDao().getBrandList();
        // First entry lets the user type in a doctor who is not in the list
        partyModelArrayList = new ArrayList<PartyDcrModel>();
        PartyDcrModel model = new PartyDcrModel();
        model.setPartyName("New Doctor");
        partyModelArrayList.add(model);
        // Locally stored parties come after the New Doctor entry, so index 0 is New Doctor.
        // getPartyListFromMr keeps the same order when it swaps the list.
        partyModelArrayList.addAll(application.getDatabaseHelper().getPartywithoutChemistDcrMasterData());

        // Camera permission is requested up front, and the screen carries on without waiting for
        // the answer.
        if (checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }
        // For the MR designation the selector is hidden and staffModelMRArrayList stays null, so
        // showMRDialog cannot be reached. Any other designation gets the selector and the staff of
        // type "MR" it lists.
        if (application.getDesigType().equalsIgnoreCase("MR")) {
            selectMrRel.setVisibility(View.GONE);
        } else {
            selectMrRel.setVisibility(View.VISIBLE);
            staffModelMRArrayList = application.getDatabaseHelper().getListofStaff("MR");
        }

    }

    @Override
    public void onClick(View v)
    {
        if(v==selectMrRel)
        {
            showMRDialog();
        }
        else if(v==doctorImageView)
        {
            // Opens the gallery picker, whose result returns to onActivityResult under request
            // code 1.
            Intent pickPhoto = new Intent( Intent.ACTION_PICK , android. provider . MediaStore . Images . Media . EXTERNAL_CONTENT_URI );
            startActivityForResult ( pickPhoto , 1);
        }
        else if(v==doctorRel)
        {
            showDoctorListDialog();
        }
        else if(v==floatingActionButton)
        {
            // Checks run in order. First, a label still reading "Select Doctor" means no list row
            // was picked. Second, the name field must not be blank. For an existing doctor the
            // hidden field already holds the party name, so only the New Doctor row can fail the
            // second check.
            if(doctorsTxt.getText().toString().equalsIgnoreCase("Select Doctor"))
            {
                Util.displayDialog(this,"Please select doctor");
            }
            else if(doctorNameTxt.getText().toString().trim().isEmpty())
            {
                Util.displayDialog(this,"Please enter doctor name");
            }
            else
            {
                Intent i = new Intent(getApplicationContext(),HfpThankyouActivity.class);
                i.putExtra("DoctorName",doctorNameTxt.getText().toString());
                // imageUri is null unless a gallery image was picked, so this extra may be null.
                i.putExtra("DoctorImage",imageUri != null ? imageUri.toString() : null);
                startActivity(i);
            }
        }
        else if(backBtn==v)
        {
            finish();
        }

    }
    /**
     * Reuses the MR selection layout with a different header. The adapter wraps whatever list
     * partyModelArrayList points to when the dialog opens, so a list swapped by getPartyListFromMr
     * appears the next time it opens.
     */
    private void showDoctorListDialog()
    {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater1 = this.getLayoutInflater();
        final View dialogView1 = inflater1.inflate(R.layout.dialog_select_mr, null);
        dialogBuilder.setView(dialogView1);
        final AlertDialog dialog = dialogBuilder.create();

        final ListView mrListView = dialogView1.findViewById(R.id.mr_list_view);
        final RelativeLayout closeBtn = dialogView1.findViewById(R.id.close_mr_dialog);
        final EditText searchMrEt = dialogView1.findViewById(R.id.search_mr_dcr_ed);

        final TextView headerTxt = dialogView1.findViewById(R.id.header_txt);
        headerTxt.setText("Select Doctor");

        final DoctorECardAdapter adapter = new DoctorECardAdapter(this,partyModelArrayList);
        mrListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                adapter.filter("");
                dialog.dismiss();
            }
        });
        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doctorsTxt.setText(partyModelArrayList.get(position).getPartyName());
                // The choice is made by displayed name, so any stored party whose name equals "New
                // Doctor" is also treated as the manual-entry row.
                if(doctorsTxt.getText().toString().equalsIgnoreCase("New Doctor"))
                {
                    doctorNameTxt.setVisibility(View.VISIBLE);
                    doctorNameTxt.setText("");
                }
                else
                {
                    // The hidden field gets the real name so the save button's blank-name check
                    // passes and this name is sent as the extra.
                    doctorNameTxt.setVisibility(View.GONE);
                    doctorNameTxt.setText(partyModelArrayList.get(position).getPartyName());
                    partyCode = partyModelArrayList.get(position).getPartyCode();
                }

                dialog.dismiss();

            }
        });
        searchMrEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lowercased with the default locale before filtering, matching what the MR dialog
                // does explicitly.
                String text = searchMrEt.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });

        dialog.show();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here stops a showing progress dialog from outliving the window once the
        // activity leaves the foreground. It is not shown again on resume.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts request dispatch, so a party-list request still pending is not
        // processed after the activity is destroyed.
        mRequestQueue.stop();
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        // Camera results carry only a thumbnail Bitmap, and just the image view is updated, so
        // imageUri and imagePath keep their earlier values.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            doctorImageView.setImageBitmap(photo);
        }
        else if (resultCode == Activity.RESULT_OK)
        {
            // Gallery result: the content URI is kept for the next screen and also shown in the
            // image view.
            if (requestCode == 1)
            {
                imageUri = data.getData();
                doctorImageView.setImageURI(imageUri);
                imagePath =  imageUri.getPath();

            }
        }
    }
    /**
     * Same dialog layout as the doctor picker, listing staffModelMRArrayList with search. Picking
     * an MR starts the fetch of that MR's parties and closes the dialog.
     */
    private void showMRDialog()
    {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater1 = this.getLayoutInflater();
        final View dialogView1 = inflater1.inflate(R.layout.dialog_select_mr, null);
        dialogBuilder.setView(dialogView1);
        final AlertDialog dialog = dialogBuilder.create();

        final ListView mrListView = dialogView1.findViewById(R.id.mr_list_view);
        final RelativeLayout closeBtn = dialogView1.findViewById(R.id.close_mr_dialog);
        final EditText searchMrEt = dialogView1.findViewById(R.id.search_mr_dcr_ed);

        final TextView headerTxt = dialogView1.findViewById(R.id.header_txt);
        headerTxt.setText("Select MR");

        final SelectMrAdpater adapter = new SelectMrAdpater(getApplicationContext(), staffModelMRArrayList, true);
        mrListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long l)
            {
                // Created before the request starts, so that the success, parse-error and
                // network-error callbacks can each dismiss it.
                progressDialog = Util.getProgressDialog(HfpThankuFormActivity.this);

                mrTxt.setText(staffModelMRArrayList.get(position).getStaffName());
                getPartyListFromMr(staffModelMRArrayList.get(position).getStaffCode());
                dialog.dismiss();

            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                adapter.filter("");
                dialog.dismiss();
            }
        });
        searchMrEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = searchMrEt.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });
        dialog.show();
    }
    /**
     * Fetches the given MR's parties as a JSON array and appends each as a PartyDcrModel after the
     * New Doctor entry. For example, a reply with one object holding name "A" and code "1" under
     * the DbUtils keys gives [New Doctor, A]. If a second MR is picked before the first reply
     * arrives, partyModelArrayList points to the newer list, and the older reply fills a list that
     * nothing reads.
     */
    public void getPartyListFromMr(String mrCode) {
        // The list is swapped out before the request returns, so until onResponse runs it holds
        // only the "New Doctor" entry, which the server rows follow.
        final ArrayList<PartyDcrModel> mrPartyList = new ArrayList<PartyDcrModel>();
        partyModelArrayList = mrPartyList;
        PartyDcrModel newDoctor = new PartyDcrModel();
        newDoctor.setPartyName("New Doctor");
        mrPartyList.add(newDoctor);
        // Two format strings are nested: the MR code fills the parameter string, and the parameter
        // string fills the base URL string.
        String urlRequest = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.url_param_party_master_without_route, mrCode));
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, urlRequest, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        PartyDcrModel model = new PartyDcrModel();
                        // getString throws JSONException if either key is missing, which ends the
                        // loop. Rows added before that stay in the list, and the error dialog is
                        // shown.
                        model.setPartyName(jsonObj.getString(DbUtils.PARTYNAME));
                        model.setPartyCode(jsonObj.getString(DbUtils.PARTYCODE));


                        mrPartyList.add(model);

                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Util.displayDialog(HfpThankuFormActivity.this, "Unable to load doctor list. Please try again.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(HfpThankuFormActivity.this, "Unable to load doctor list. Please try again.");

            }
        });

        // Runs asynchronously. Volley delivers onResponse or onErrorResponse on the main thread,
        // so the list and the views are changed there.
        mRequestQueue.add(jsonArrayRequest);

    }


}
