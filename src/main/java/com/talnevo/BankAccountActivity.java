/*
 * Shows an employee's bank account request and lets them submit new bank details with a supporting
 * document to web services. On creation it starts BankStatusTask, which fills the form from the
 * current request and then starts BankListTask to load the banks for the bank picker. The user
 * picks a bank and an account type from list dialogs and a file through the system chooser; the
 * file's bytes, extension and size are kept in fields. Submitting runs SubmitBankDetalRequestTask,
 * which posts getPostJson from its background thread and clears the file state on success.
 */
package com.talnevo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talnevo.adapter.AccountTypeAdapter;
import com.talnevo.adapter.BankListAdapter;
import com.talnevo.model.AccountTypeModel;
import com.talnevo.model.BankModel;
import com.talnevo.model.HrBankModel;
import com.talnevo.util.FilePath;
import com.talnevo.util.IOUtil;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSBankAccountStatus;
import com.talnevo.webservice.WSBankList;
import com.talnevo.webservice.WSSubmitBankDetail;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public class BankAccountActivity extends Activity implements View.OnClickListener{
    MankindApplication application;
    ProgressDialog progressDialog;
    /**
     * Holds the most recently started task, because each start reassigns it; onDestroy cancels
     * only the task held here.
     */
    AsyncTask<Void, Void, Void> task;
    /**
     * Free-text inputs; their contents become ACNO and NAMEAC, and the account number is also the
     * base of the uploaded FILENAME.
     */
    EditText accNameEd,accountNumberEd;
    TextView accountStatusTxt, requestDateTxt, countryCodeTxt, empIdTxt, bankIdTxt, ifscCodeTxt, currencyCodeTxt, accountTypeTxt;
    /**
     * Both fields are looked up with the same view id in onCreate, so they refer to one TextView
     * whose text doubles as the submit guard.
     */
    TextView fileNameTxt, fileExtensionTxt;
    RelativeLayout backBtnRel,chooseFileRel,bankNameRel,accountTypeRel;
    Button submitBtn;
    /**
     * Stays unset until BankListTask succeeds; the bank dialog reads it directly.
     */
    ArrayList<BankModel> bankModelArrayList;
    private BankModel bankModel;
    ArrayList<AccountTypeModel> accountTypeModelArrayList;
    HrBankModel model;
    Calendar calendar;
    /**
     * Extension including its dot, such as ".pdf", or "" when none is known; it is reset with
     * fileBytes after a failed read or a successful submit.
     */
    String extensionOfFile = "";
    long sizeOfFile =0;
    /**
     * Whole selected file in memory; it is Base64-encoded into the request by getPostJson.
     */
    byte[] fileBytes;
    /**
     * Request codes that tie the chooser result and the permission result back to this activity.
     */
    private static final int FILE_SELECT_CODE = 0;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private String fullNameOfFile = "";
    /**
     * Filled only by a successful BankStatusTask; otherwise the empty string is sent as TCODE.
     */
    private String tCode ="";
    /**
     * Server-side bank id sent as BANKID, from the status lookup or the bank dialog, while
     * bankIdTxt shows a display value.
     */
    private String bankId = "";
    @SuppressWarnings("WeakerAccess")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);
        application =(MankindApplication) getApplicationContext();
        accountNumberEd =(EditText) findViewById(R.id.account_no_txt);
        accNameEd = (EditText) findViewById(R.id.account_name_txt);
        accountStatusTxt =(TextView) findViewById(R.id.account_status_txt);
        requestDateTxt = (TextView) findViewById(R.id.request_date_txt);
        countryCodeTxt = (TextView) findViewById(R.id.country_code_txt);
        empIdTxt =(TextView) findViewById(R.id.emp_code_txt);
        bankIdTxt = (TextView) findViewById(R.id.bank_id_txt);
        ifscCodeTxt = (TextView) findViewById(R.id.ifsc_code_txt);
        currencyCodeTxt = (TextView) findViewById(R.id.currency_code_txt);
        accountTypeTxt = (TextView) findViewById(R.id.account_type_txt);
        // Looked up with the same id as fileExtensionTxt below.
        fileNameTxt = (TextView) findViewById(R.id.file_extension_txt);
        bankNameRel = (RelativeLayout) findViewById(R.id.bank_id_rel);
        accountTypeRel = (RelativeLayout) findViewById(R.id.account_type_rel);
        backBtnRel = (RelativeLayout) findViewById(R.id.back_button_bank_acccount);
        chooseFileRel = (RelativeLayout) findViewById(R.id.choose_file_rel);
        fileExtensionTxt = (TextView) findViewById(R.id.file_extension_txt);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        calendar = Calendar.getInstance();
        // The status lookup runs first; the bank list is loaded only after it finishes, from its
        // onPostExecute.
        task = new BankStatusTask().execute();
        // Account types are built locally, so that dialog works before any network call returns.
        prepareAccountTypeData();
        bankNameRel.setOnClickListener(this);
        accountTypeRel.setOnClickListener(this);
        backBtnRel.setOnClickListener(this);
        chooseFileRel.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // Calendar.MONTH is zero-based
        requestDateTxt.setText(getvalue(calendar.get(Calendar.DATE)) + "-" + getvalue((calendar.get(Calendar.MONTH) + 1)) + "-" + String.valueOf(calendar.get(Calendar.YEAR)));
        empIdTxt.setText(application.getStaffCode());
    }

    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt work already running; AsyncTask then calls onCancelled
        // instead of onPostExecute, so the task's result never touches the views of a destroyed
        // activity.
        if (task != null)
            task.cancel(false);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields, so only the five registered
        // views reach a branch.
        if(v == bankNameRel){
            showBankListDialog();
        }
        else if(v == accountTypeRel){
            showBankAccountTypeListDialog();
        }
        else if(v == backBtnRel){
           finish();
        }
        else if(v == chooseFileRel){
            // Without the read permission the request is made and nothing else happens;
            // onRequestPermissionsResult only logs, so the user has to tap again to open the
            // chooser.
            if (checkPermission()) {
                showFileChooser();
            } else {
                requestPermission();
            }
        }
        else if(v == submitBtn){
            String statusStr = fileExtensionTxt.getText().toString();
            // A submit starts only while the file label does not read "no file selected" in any
            // letter case; that text is set after a failed read and after a successful submit.
            if(!statusStr.equalsIgnoreCase("no file selected")){
                task = new SubmitBankDetalRequestTask().execute();
            }else {
                Util.displayDialog(BankAccountActivity.this, "Please select document for upload");
            }
        }
    }

    /**
     * Any MIME type is accepted; the pick comes back in onActivityResult under FILE_SELECT_CODE.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(
                Intent.createChooser(intent, "Choose File to Upload.."),
                FILE_SELECT_CODE);
    }

    /**
     * Lists the banks loaded by BankListTask; choosing one stores its id for the request and shows
     * its name.
     */
    public void showBankListDialog(){
        final Dialog dialog = new Dialog(BankAccountActivity.this,R.style.Theme_AppCompat_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_absence_list);
        dialog.setTitle("Please select absence name");
        ListView listView = (ListView) dialog.findViewById(R.id.absence_listview);
        BankListAdapter customAdapter = new BankListAdapter(getApplicationContext(), bankModelArrayList);
        listView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                bankModel = bankModelArrayList.get(i);
                bankId = bankModel.getBankId();
                bankIdTxt.setText(bankModel.getBankName());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Only the label changes here; getPostJson later sends that visible name, for example
     * "Savings", as ACTYPE.
     */
    public void showBankAccountTypeListDialog(){
        final Dialog dialog = new Dialog(BankAccountActivity.this,R.style.Theme_AppCompat_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_absence_list);
        dialog.setTitle("Please select absence name");
        ListView listView = (ListView) dialog.findViewById(R.id.absence_listview);
        AccountTypeAdapter customAdapter = new AccountTypeAdapter(getApplicationContext(), accountTypeModelArrayList);
        listView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    accountTypeTxt.setText(accountTypeModelArrayList.get(i).getAccountTypeName());
                    dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == RESULT_OK) {
                    Log.d("ContentValues", "File Uri: " + data.getData().toString());
                    // Get the path
                    String path = FilePath.getPath(this, data.getData());
                    // When no file path can be resolved the previous file state stays as it was.
                    if (path == null) {
                        break;
                    }
                    int dotIndex = path.lastIndexOf(".");
                    // The extension is taken from the last dot in the path, for example
                    // "/storage/docs/proof.pdf" gives ".pdf"; a path with no dot gives "".
                    extensionOfFile = dotIndex >= 0 ? path.substring(dotIndex) : "";
                    File file = new File(path);
                    fileExtensionTxt.setText(file.getName());
                    fullNameOfFile = file.getName();
                    // File.length gives the size in bytes, later sent as FILESIZE; it is 0 when
                    // the file cannot be found.
                    sizeOfFile = file.length();
                    try {
                        fileBytes = IOUtil.readFile(path);
                    } catch (IOException e) {
                        // A failed read resets the bytes, extension and label, so the submit guard
                        // blocks sending a half-selected file.
                        fileBytes = null;
                        extensionOfFile = "";
                        fileExtensionTxt.setText("no file selected");
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Two fixed entries, shown in list order as Savings then Current.
     */
    public void prepareAccountTypeData(){
        accountTypeModelArrayList = new ArrayList<>();
        AccountTypeModel accountTypeModel = new AccountTypeModel();
        accountTypeModel.setAccountTypeCode("1");
        accountTypeModel.setAccountTypeName("Savings");
        AccountTypeModel accountTypeModel1 = new AccountTypeModel();
        accountTypeModel1.setAccountTypeCode("1");
        accountTypeModel1.setAccountTypeName("Current");
        accountTypeModelArrayList.add(accountTypeModel);
        accountTypeModelArrayList.add(accountTypeModel1);

    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, as when the request is interrupted, counts as denied.
            boolean locationAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (locationAccepted)
                Log.e("value", "Permission Granted, Now you can use local drive .");
            else
                Log.e("value", "Permission Denied, You cannot use local drive .");
        }
    }
    /**
     * Builds {"objBankDetail":{...}} and adds "objAttchmentDetail" only when a file has been
     * read. FILENAME is the account number plus the extension, for example "12345678" + ".pdf"
     * gives "12345678.pdf". Base64.DEFAULT inserts line breaks into the encoded file.
     */
    public String getPostJson(){
        JSONObject postDataObj = new JSONObject();
        JSONObject fileObj = new JSONObject();
        String encodedImage = Base64.encodeToString(fileBytes, Base64.DEFAULT);
        try{
            JSONObject objBankDetailObj = new JSONObject();
            objBankDetailObj.put("STAFFCODE",application.getStaffCode());
            // STATUS is always sent as the number 1.
            objBankDetailObj.put("STATUS", 1);
            // tCode is whatever the status lookup returned, or "" if it failed.
            objBankDetailObj.put("TCODE",tCode);
            objBankDetailObj.put("COUNTRYCODE",countryCodeTxt.getText().toString());
            objBankDetailObj.put("BANKID",bankId);
            objBankDetailObj.put("IFSC",ifscCodeTxt.getText().toString());
            objBankDetailObj.put("ACNO",accountNumberEd.getText().toString());
            objBankDetailObj.put("NAMEAC",accNameEd.getText().toString());
            objBankDetailObj.put("CURRENCYCODE",currencyCodeTxt.getText().toString());
            objBankDetailObj.put("ACTYPE",accountTypeTxt.getText().toString());
            // The staff code fills the user, modifier and creator fields as well as STAFFCODE.
            objBankDetailObj.put("APPUSERNAME",application.getStaffCode());
            objBankDetailObj.put("MDFDCODE",application.getStaffCode());
            objBankDetailObj.put("CRTCODE",application.getStaffCode());
            objBankDetailObj.put("FILENAME", accountNumberEd.getText().toString() + extensionOfFile);
            objBankDetailObj.put("FILE", encodedImage);
            // No file bytes means no file has been picked since the last successful submit
            // reset them. A file without an extension is still sent.
            if(fileBytes != null){
                objBankDetailObj.put("FILENAME", accountNumberEd.getText().toString() + extensionOfFile);
                objBankDetailObj.put("FILE", encodedImage);
                // FILEEXT keeps the leading dot, for example ".pdf", and FILESIZE is the byte
                // count as a string.
                fileObj.put("FILEEXT", extensionOfFile);
                fileObj.put("FILESIZE", String.valueOf(sizeOfFile));
                fileObj.put("APPUSERNAME", application.getStaffCode());
                fileObj.put("TBLNAME", "STAFF_HR_BANK_INFO");
                fileObj.put("FLDNAME", "Bank_Detail");
                postDataObj.put("objAttchmentDetail", fileObj);
            }else{
                objBankDetailObj.put("FILENAME", "");
                objBankDetailObj.put("FILE", "");

            }
            // The bank detail object is added last, after the optional attachment object.
            postDataObj.put("objBankDetail", objBankDetailObj);
            postDataObj.toString();
        }catch (JSONException e){}
        return  postDataObj.toString();
    }

    /**
     * Loads the employee's current bank request and copies its fields into the form and into
     * bankId and tCode.
     */
    private class BankStatusTask extends AsyncTask<Void, Void, Void>{
        private WSBankAccountStatus wsBankAccountStatus;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsBankAccountStatus = new WSBankAccountStatus(BankAccountActivity.this);
            progressDialog = Util.getProgressDialog(BankAccountActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsBankAccountStatus.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Both branches dismiss the progress dialog this task created; only success fills the
            // form.
            if (wsBankAccountStatus.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                model = wsBankAccountStatus.getModel();
                bankId =model.getBankId();
                tCode = model.gettCode();
                accountStatusTxt.setText(model.getStatus());
                requestDateTxt.setText(model.getReqDate());
                countryCodeTxt.setText(model.getCountryCode());
                empIdTxt.setText(model.getStaffCode());
                // The bank label shows the id from the model here, while the bank dialog later
                // shows a bank name.
                bankIdTxt.setText(model.getBankId());
                ifscCodeTxt.setText(model.getIfscCode());
                currencyCodeTxt.setText(model.getCurrencyCode());
                accountTypeTxt.setText(model.getAcType());
                accountNumberEd.setText(model.getAcNo());
                accNameEd.setText(model.getAcName());
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            // The bank list load starts whether or not the status lookup succeeded, and replaces
            // task so onDestroy cancels the newer task.
            task = new BankListTask().execute();

        }
    }

    /**
     * Loads the banks offered in the bank dialog; on failure the list is not updated and the user
     * sees a retry message.
     */
    private class BankListTask extends AsyncTask<Void, Void, Void>{
        private WSBankList wsBankList;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsBankList = new WSBankList(BankAccountActivity.this);
            progressDialog = Util.getProgressDialog(BankAccountActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            wsBankList.executeWebservice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsBankList.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                bankModelArrayList = wsBankList.getBankModelArrayList();
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Util.displayDialog(BankAccountActivity.this, "Please try again later.");
            }

        }
    }

    /**
     * Posts the form and the attached file; success clears the file state and failure shows the
     * service's message.
     */
    private class SubmitBankDetalRequestTask extends AsyncTask<Void, Void, Void> {
        private WSSubmitBankDetail wsSubmitBankDetail;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsSubmitBankDetail = new WSSubmitBankDetail(BankAccountActivity.this);
            progressDialog = Util.getProgressDialog(BankAccountActivity.this);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // getPostJson runs on the background thread here and reads the views' current text at
            // that moment.
            wsSubmitBankDetail.executeWebservice(getPostJson());
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (wsSubmitBankDetail.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Clearing the label and the file fields forces a new file pick before the next
                // submit.
                fileExtensionTxt.setText("no file selected");
                fileBytes = null;
                extensionOfFile = "";
                sizeOfFile = 0;
                Util.displayDialog(BankAccountActivity.this, "Bank detail submitted successfully");
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Util.displayDialog(BankAccountActivity.this, wsSubmitBankDetail.getMessage());
            }

        }
    }
   /**
    * Pads values up to 9 to two digits, for example 7 gives "07", while 12 stays "12"; it formats
    * the day and month of the request date.
    */
   public String getvalue(int val){
        if(val <=9){
            return "0" + String.valueOf(val);
        }else
        return "" + String.valueOf(val) ;
   }

}
