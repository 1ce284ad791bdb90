/*
 * Lists leave requests awaiting approval and lets the user approve or reject one with a remark. An
 * admin (the "Admin" extra equal to 1) gets a staff-code search box, and nothing loads until a
 * search is made. Anyone else loads the list for their own staff code at once. Both paths run
 * ApproveLeaveListTask, which calls the list web service off the main thread and binds the result
 * to the ListView. showRemarksDialog collects a remark and runs SubmitProcessLeaveTask, which
 * posts the JSON from getPostJson and, on success, reloads the list by the same rule onCreate
 * used. The task and progressDialog fields are shared, and each holds only the most recent task
 * and dialog.
 */
package com.talnevo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.talnevo.adapter.ApproveLeaveAdapter;
import com.talnevo.model.ApproveLeaveModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSApproveLeaveList;
import com.talnevo.webservice.WSSubmitLeaveProcess;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListOfApproveLeavesActivity extends Activity{

    private RelativeLayout backbtn;
    private ListView listView;
    private ProgressDialog progressDialog;
    /**
     * Holds only the most recently started task, so onDestroy can cancel no earlier one.
     */
    private AsyncTask<String, Void, Void> task;
    private MankindApplication application;
    private ArrayList<ApproveLeaveModel> approveLeaveModelArrayList;
    private String flag="false";
    private int isAdmin = 0;
    private RelativeLayout searchOptionRel;
    private CardView searchCardView;
    private Button searchBtn;
    private EditText staffCodeEd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_approve_leaves);

        application=(MankindApplication)getApplicationContext();

        Intent intent=getIntent();
        // Any value other than 1, including a missing extra (default 0), is treated as a non-admin
        // user.
        isAdmin = intent.getIntExtra("Admin",0);

        listView=findViewById(R.id.approve_leaves_listview);
        backbtn=findViewById(R.id.back_button_absence_request);
        searchOptionRel=findViewById(R.id.leave_approval_search_rel);
        searchCardView=findViewById(R.id.leave_approval_search_cardview);
        searchBtn=findViewById(R.id.search_btn);
        staffCodeEd=findViewById(R.id.staff_code_ed);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ListOfApproveLeavesActivity.this.finish();
            }
        });


        if(isAdmin==1){
            searchCardView.setVisibility(View.VISIBLE);
        }else {
            searchCardView.setVisibility(View.GONE);
            // Non-admins load at once: the string "false" and the logged-in staff code become the
            // two web service parameters, while the admin search passes "true" with a typed code
            // instead.
            task = new ApproveLeaveListTask().execute("false",application.getStaffCode());
        }

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty field is rejected; input made only of spaces is still sent as a
                // staff code.
                if(staffCodeEd.getText().toString().equalsIgnoreCase("")){
                    Util.displayDialog(ListOfApproveLeavesActivity.this,"Please enter staff code");
                }else{
                    task = new ApproveLeaveListTask().execute("true",staffCodeEd.getText().toString());
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt a web call already running, but AsyncTask then calls
        // onCancelled instead of onPostExecute, so no result is delivered to this destroyed
        // activity's views.
        if (task != null)
            task.cancel(false);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * tcode is sent as REQUESTID and action as ACTION. The request is made only after a non-empty
     * remark is entered, and the cancel button sends nothing.
     */
    public void showRemarksDialog(final String tcode, final String action){
        final Dialog dialog = new Dialog(this,R.style.Theme_AppCompat_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_remark_leave);

        final EditText remarks = dialog.findViewById(R.id.remarks_ed_dialog);
        Button submit = dialog.findViewById(R.id.submit_leave_btn);
        Button cancel = dialog.findViewById(R.id.cancel_leave_btn);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(remarks.getText().toString().equalsIgnoreCase("")){
                    Util.displayDialog(ListOfApproveLeavesActivity.this,"Please enter remark");
                }else {
                    // The dialog closes right after the task starts; success or failure is
                    // reported later by SubmitProcessLeaveTask, not here.
                    task = new SubmitProcessLeaveTask().execute(action,tcode,remarks.getText().toString());
                    dialog.dismiss();
                }

            }
        });


        dialog.show();

    }


    private class ApproveLeaveListTask extends AsyncTask<String, Void, Void> {
        private WSApproveLeaveList wsApproveLeaveList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsApproveLeaveList = new WSApproveLeaveList( ListOfApproveLeavesActivity.this);
            // Dismisses any dialog still showing from an earlier task before the shared field is
            // replaced by a new one.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = Util.getProgressDialog(ListOfApproveLeavesActivity.this);
        }
        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the "true" or "false" string and params[1] the staff code, in the order
            // both execute calls pass them.
            wsApproveLeaveList.executeWebservice(params[0],params[1]);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ApproveLeaveAdapter approveLeaveAdapter;
            // Every unsuccessful call shows the same "No leave requests available!" message,
            // whatever the cause, and setAdapter(null) clears rows left from an earlier load.
            if(wsApproveLeaveList.isSuccess()){

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                approveLeaveModelArrayList=wsApproveLeaveList.getApproveLeaveModelArrayList();

                approveLeaveAdapter=new ApproveLeaveAdapter(ListOfApproveLeavesActivity.this,approveLeaveModelArrayList);
                listView.setAdapter(approveLeaveAdapter);
                approveLeaveAdapter.notifyDataSetChanged();

            }
            else{

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Util.displayDialog(ListOfApproveLeavesActivity.this, "No leave requests available!");
                listView.setAdapter(null);

            }

        }
    }

    private class SubmitProcessLeaveTask extends AsyncTask<String, Void, Void> {
        private WSSubmitLeaveProcess wsSubmitLeaveProcess;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wsSubmitLeaveProcess = new WSSubmitLeaveProcess( ListOfApproveLeavesActivity.this);
            progressDialog = Util.getProgressDialog(ListOfApproveLeavesActivity.this);
        }
        @Override
        protected Void doInBackground(String... params) {
            // The three execute arguments map in order to action, request code and remark for
            // getPostJson.
            wsSubmitLeaveProcess.executeWebservice(getPostJson(params[0],params[1],params[2]));
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(wsSubmitLeaveProcess.isSuccess()){

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // Reloads using the same branch as onCreate. For an admin this reads the search
                // box now, so editing it after a search reloads a different staff code.
                if(isAdmin==1){
                    task = new ApproveLeaveListTask().execute("true",staffCodeEd.getText().toString());
                }else {
                    task = new ApproveLeaveListTask().execute("false",application.getStaffCode());
                }

                Toast.makeText(ListOfApproveLeavesActivity.this.getApplicationContext(), "Request submitted successfully", Toast.LENGTH_LONG).show();

            }
            else{

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Unlike the list task, a failure here shows the service's own message.
                Util.displayDialog(ListOfApproveLeavesActivity.this, wsSubmitLeaveProcess.getMessage());

            }

        }
    }

    /**
     * For action "A", code "T1" and remark "ok" this returns
     * {"REQUESTID":"T1","ACTION":"A","REMARKS":"ok","ADMINNAME":<staff name>}. A JSONException is
     * ignored, so the result holds whatever keys were set before it. org.json removes a key whose
     * value is null, such as a missing staff name.
     */
    public String getPostJson(String action,String TCode,String remarks){
        JSONObject postJson=new JSONObject();
        try{
            postJson.put("REQUESTID",TCode);
            postJson.put("ACTION",action);
            postJson.put("REMARKS",remarks);
            postJson.put("ADMINNAME",application.getLoginModel().getStaffName());

        }catch (JSONException e){

        }
        return postJson.toString();
    }

}
