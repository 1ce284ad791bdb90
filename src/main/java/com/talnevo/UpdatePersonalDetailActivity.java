/*
 * Lets a user request a change to their recorded name and date of birth, with a supporting file
 * attached. On creation it starts a background fetch of any earlier request; when one exists, the
 * fetch fills the form and shows the as-on and status rows. The prefix list dialog, the date
 * picker and the file chooser each write into the form and into the fields selectedDob, fileBytes,
 * extensionOfFile and sizeOfFile. Submit checks the required fields in a fixed order, then starts
 * a second background task that builds a JSON body from that state and posts it. Both tasks share
 * the task and progressDialog fields, and onDestroy cancels whichever task was started last.
 */
package com.talnevo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talnevo.model.PersonalDetailModel;
import com.talnevo.util.FilePath;
import com.talnevo.util.IOUtil;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSGetPersonalDetail;
import com.talnevo.webservice.WSSubmitNameChange;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.ContentValues.TAG;

public class UpdatePersonalDetailActivity extends Activity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Choices for the prefix picker. Index 0 is a placeholder that submit treats as nothing
     * chosen, so its text must match the "Select" check in onClick.
     */
    final String[] values={"Select","Dr","Mr","Miss","Mrs","Ms"};
    private TextView perfixTxt,asOnTxt,dobTxt,statusTxt, fileNameTxt;
    private RelativeLayout perfixRel,backBtnRel,dobRel,chooseFileRel,asOnRel,statusRel;
    private EditText firstName,lastName,middleName;
    private Button submitBtn;
    private PersonalDetailModel personalDetailModel;
    Calendar calendar;
    private ProgressDialog progressDialog;
    /**
     * Holds the most recently started background task so onDestroy can cancel it; each new start
     * replaces the reference.
     */
    private AsyncTask<Void, Void, Void> task;
    /**
     * Request codes that route onRequestPermissionsResult and onActivityResult back to the calls
     * made in requestPermission and showFileChooser.
     */
    private static final int PERMISSION_REQUEST_CODE = 1,FILE_SELECT_CODE=0;
    /**
     * Contents of the chosen file. It is filled in onActivityResult, Base64-encoded by
     * getPostJson, and set to null after a read failure or a successful submit.
     */
    byte[] fileBytes;
    MankindApplication application;
    /**
     * extensionOfFile keeps the dot, e.g. ".pdf", or is empty when the path has no dot.
     * selectedDob holds either the date picker's dd-MM-yyyy text or the DOB returned by the fetch,
     * and it is what gets posted as DOB.
     */
    String extensionOfFile="",selectedDob="";
    long sizeOfFile=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        application=(MankindApplication)getApplicationContext();
        calendar=Calendar.getInstance();
        fileNameTxt=(TextView)findViewById(R.id.file_extension_txt);
        perfixTxt=(TextView)findViewById(R.id.prefix_txt);
        asOnTxt=(TextView)findViewById(R.id.as_on_txt);
        dobTxt=(TextView)findViewById(R.id.dob_txt);
        statusTxt=(TextView)findViewById(R.id.status_txt);

        perfixRel=(RelativeLayout)findViewById(R.id.prefix_rel);
        dobRel=(RelativeLayout)findViewById(R.id.dob_rel);
        chooseFileRel=(RelativeLayout)findViewById(R.id.choose_file_rel);
        asOnRel=(RelativeLayout)findViewById(R.id.as_on_rel);
        statusRel=(RelativeLayout)findViewById(R.id.status_rel);
        backBtnRel=(RelativeLayout)findViewById(R.id.back_button);


        firstName =(EditText)findViewById(R.id.first_name_ed);
        lastName =(EditText)findViewById(R.id.last_name_ed);
        middleName =(EditText)findViewById(R.id.middle_name_ed);

        submitBtn=(Button)findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        perfixRel.setOnClickListener(this);
        chooseFileRel.setOnClickListener(this);
        dobRel.setOnClickListener(this);
        backBtnRel.setOnClickListener(this);

        // The fetch runs off the main thread. The placeholder prefix set on the next line is
        // overwritten in onPostExecute if an earlier request is found.
        task = new GetPersonalDataTask().execute();//to get the previous entrys
        perfixTxt.setText(values[0]);
    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            // cancel(false) lets a network call that is already running finish, but AsyncTask then
            // runs onCancelled instead of onPostExecute, so the result handlers do not touch this
            // activity's views.
            task.cancel(false);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(v==perfixRel){
            displayPrefixList();
        }else if(v==submitBtn){
            // The first branch fires only when prefix, first name and date of birth are all empty.
            // Otherwise the later branches report the first missing field in this order: prefix,
            // first name, last name, DOB, attachment. Middle name is never required.
            if(perfixTxt.getText().toString().equalsIgnoreCase("Select")&&firstName.getText().toString().equalsIgnoreCase("")&&dobTxt.getText().toString().equalsIgnoreCase("")) {
                Util.displayDialog(UpdatePersonalDetailActivity.this, "Please enter required fields");
            }else if(perfixTxt.getText().toString().equalsIgnoreCase("Select")){
                Util.displayDialog(UpdatePersonalDetailActivity.this, "Prefix not selected!");
            }else if(firstName.getText().toString().equalsIgnoreCase("")){
                Util.displayDialog(UpdatePersonalDetailActivity.this, "First name is mandatory!");
            }else if(lastName.getText().toString().equalsIgnoreCase("")){
                Util.displayDialog(UpdatePersonalDetailActivity.this, "Last name is mandatory!");
            }else if(dobTxt.getText().toString().equalsIgnoreCase("")){
                Util.displayDialog(UpdatePersonalDetailActivity.this, "DOB is mandatory!");
            }else if(fileNameTxt.getText().toString().equalsIgnoreCase("no file selected")){
                Util.displayDialog(UpdatePersonalDetailActivity.this, "Attachment is mandatory!");
            }else {
                task = new SubmitPersonalRequestTask().execute();//to submit the request
             }

        }else if(v==chooseFileRel){
            // When the permission is missing, only the request is made; the chooser is not opened
            // after a grant, so the user has to tap again.
            if (checkPermission()) {
                showFileChooser();
            } else {
                requestPermission();
            }
        }else if(v==dobRel){
            // The picker opens at the calendar's date, which is set once in onCreate and never
            // moved by a selection; the picked date arrives in onDateSet.
            new DatePickerDialog(this, this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
        }else if(v==backBtnRel){
            finish();
        }
    }

    public void displayPrefixList(){

        final Dialog dialog = new Dialog(UpdatePersonalDetailActivity.this,R.style.Theme_AppCompat_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_absence_list);
        dialog.setTitle("Please select absence name");
        ListView listView=(ListView)dialog.findViewById(R.id.absence_listview);
        // Each row shows one entry of values, and the tapped position indexes the same array, so
        // tapping row 0 puts the placeholder back.
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,android.R.id.text1, values);
        listView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                perfixTxt.setText(values[position]);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    private void showFileChooser() {
        Intent intent = new Intent();
        // Any MIME type is accepted. The chooser wraps ACTION_GET_CONTENT so the user can pick the
        // app that supplies the file, and the result returns to onActivityResult under
        // FILE_SELECT_CODE.
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), FILE_SELECT_CODE);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this,READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only logs the outcome. An empty grantResults array is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == RESULT_OK) {
                    // Get the Uri of the selected file
                    Uri uri = data.getData();
                    Log.d(TAG, "File Uri: " + uri.toString());
                    // Get the path
                    String path = FilePath.getPath(this, uri);
                    if (path == null) {
                        break;
                    }
                    // Takes everything from the last dot onward, e.g. "/sdcard/doc/id.scan.pdf"
                    // gives ".pdf".
                    extensionOfFile=path.lastIndexOf(".")>=0?path.substring(path.lastIndexOf(".")):"";
                    File file=new File(path);
                    // Label, size and extension are set before the read so that the catch below
                    // can roll all of them back together if reading fails.
                    fileNameTxt.setText(file.getName());
                    sizeOfFile = file.length();
                    try {
                        fileBytes= IOUtil.readFile(path);
                    } catch (IOException e) {
                        // On a read failure all four pieces of file state are reset, so the label
                        // shows the placeholder again and submit refuses to send.
                        fileNameTxt.setText("no file selected");
                        fileBytes=null;
                        extensionOfFile="";
                        sizeOfFile=0;
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the submit body. objNameData holds the form values plus the whole file
     * Base64-encoded, and objAttach describes the same file's name, extension and size. Both use
     * the stored name staff code + "_namechange" + extension; for example, staff code "S12" with
     * ".pdf" gives "S12_namechange.pdf". If a put throws, the keys added before it are still
     * returned. Called from SubmitPersonalRequestTask.doInBackground.
     */
    public String getPostJson(){
        JSONObject m_jsonObjOfMainObject=new JSONObject();
        JSONObject m_jsonObjAttach=new JSONObject();
        String encodedFile= Base64.encodeToString(fileBytes,Base64.DEFAULT);

        try {
            JSONObject m_JsonObjChangeData=new JSONObject();
            m_JsonObjChangeData.put("STAFFCODE",application.getStaffCode());
            m_JsonObjChangeData.put("PREFIX",perfixTxt.getText().toString());
            m_JsonObjChangeData.put("FNAME", firstName.getText().toString());
            m_JsonObjChangeData.put("LNAME", lastName.getText().toString());
            m_JsonObjChangeData.put("MNAME", middleName.getText().toString());
            m_JsonObjChangeData.put("DOB", selectedDob);
            m_JsonObjChangeData.put("CRTCODE", application.getStaffCode());
            m_JsonObjChangeData.put("FILENAME", application.getStaffCode()+"_namechange"+extensionOfFile);
            m_JsonObjChangeData.put("FILE", encodedFile);


            m_jsonObjAttach.put("MCODE","");
            m_jsonObjAttach.put("SEQNO",1);
            m_jsonObjAttach.put("FILENAME",application.getStaffCode()+"_namechange"+extensionOfFile);
            m_jsonObjAttach.put("FILEEXT",extensionOfFile);
            m_jsonObjAttach.put("FILEPATH","(select srv_url from server_path where srv_code=8)||'LeaveRequest/'");
            // Size in bytes taken from File.length in onActivityResult, sent as a string.
            m_jsonObjAttach.put("FILESIZE",String.valueOf(sizeOfFile));
            m_jsonObjAttach.put("APPHOSTNAME","Mobile");
            m_jsonObjAttach.put("APPUSERNAME",application.getStaffCode());
            m_jsonObjAttach.put("TBLNAME","staff_hr_name_update");
            m_jsonObjAttach.put("SFOLDER","NameChange");

            m_jsonObjOfMainObject.put("objAttach",m_jsonObjAttach);
            m_jsonObjOfMainObject.put("objNameData",m_JsonObjChangeData);


            String s=m_jsonObjOfMainObject.toString();
        } catch (JSONException e) {
        }
        return m_jsonObjOfMainObject.toString();
    }

    /****Get Personal Data***********/
    private class GetPersonalDataTask extends AsyncTask<Void, Void, Void> {
        private WSGetPersonalDetail wsGetPersonalDetail;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsGetPersonalDetail = new WSGetPersonalDetail(UpdatePersonalDetailActivity.this);
            // Kept in the shared field so that onPostExecute and onDestroy can dismiss it.
            progressDialog = Util.getProgressDialog(UpdatePersonalDetailActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsGetPersonalDetail.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Both branches dismiss the progress dialog before using the result.
            if (wsGetPersonalDetail.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                personalDetailModel=wsGetPersonalDetail.getPersonalDetailModel();
                // An empty staff code in the returned model means no earlier request exists. The
                // as-on and status rows are hidden, and the form keeps its defaults.
                if(personalDetailModel.getStaffCode().equalsIgnoreCase("")){
                    asOnRel.setVisibility(View.GONE);
                    statusRel.setVisibility(View.GONE);
                }else{
                    asOnRel.setVisibility(View.VISIBLE);
                    statusRel.setVisibility(View.VISIBLE);
                    perfixTxt.setText(personalDetailModel.getPrefix());
                    firstName.setText(personalDetailModel.getFirstName());
                    middleName.setText(personalDetailModel.getMiddleName());
                    lastName.setText(personalDetailModel.getLastName());
                    dobTxt.setText(personalDetailModel.getDob());
                    asOnTxt.setText(personalDetailModel.getCrtOn());
                    // selectedDob is set as well, because submit posts selectedDob rather than the
                    // DOB label's text.
                    selectedDob=personalDetailModel.getDob();
                    // Status text is written only when the approval value is "0"; any other value
                    // leaves the row's text unchanged.
                    if(personalDetailModel.getApproved().equalsIgnoreCase("0")){
                        statusTxt.setText("Pending");
                    }
                }
            }else{
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(UpdatePersonalDetailActivity.this, "Please try again later.");
            }

        }
    }

    /*************Submit Data**************/
    private class SubmitPersonalRequestTask extends AsyncTask<Void, Void, Void> {
        private WSSubmitNameChange wsSubmitNameChange;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsSubmitNameChange = new WSSubmitNameChange(UpdatePersonalDetailActivity.this);
            progressDialog = Util.getProgressDialog(UpdatePersonalDetailActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The JSON is built here on the worker thread from the form and file state at the
            // moment the task runs.
            wsSubmitNameChange.executeWebservice(getPostJson());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsSubmitNameChange.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On success the file state is cleared, so another submit needs a new attachment;
                // the name fields and DOB stay filled.
                fileNameTxt.setText("no file selected");
                fileBytes=null;
                extensionOfFile="";
                sizeOfFile=0;
                Util.displayDialog(UpdatePersonalDetailActivity.this, "Name Changed successfully");
            }else{
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(UpdatePersonalDetailActivity.this, wsSubmitNameChange.getMessage());

            }
        }
    }

    /*******Date picker dialog implementation to choose the date of birth******/
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String month= String.valueOf(getvalue(monthOfYear));
        // monthOfYear is zero-based, hence the +1. For example, 5 March 1990 arrives as (1990, 2,
        // 5) and becomes "05-03-1990". The posted value and the displayed text are built the same
        // way.
        selectedDob=getvalue(dayOfMonth)+"-"+getvalue(monthOfYear+1)+"-"+ String.valueOf(year);
        String dateToDisplay=getvalue(dayOfMonth)+"-"+getvalue(monthOfYear+1)+"-"+String.valueOf(year);
        dobTxt.setText(dateToDisplay);
    }

    /**
     * Pads values up to 9 to two digits, e.g. 7 gives "07" while 12 stays "12".
     */
    public String getvalue(int value){
        if(value<=9){
            return "0"+String.valueOf(value);
        }else{
            return ""+String.valueOf(value);
        }
    }

}
