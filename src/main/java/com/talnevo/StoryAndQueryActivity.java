/*
 * Collects a typed message and a chosen category, then posts them as JSON to a web service in the
 * background. The header passed in the launching intent is shown as the title and also picks which
 * popup menu of categories opens; the picked title is copied into typeTxt and later read back as
 * T_TYPE. The send button checks for text and connectivity before it starts GurukulFeedbackTask,
 * which builds the payload with jsonOfFeedback off the main thread and closes the screen on
 * success. The task and its progress dialog are kept in fields so onDestroy can cancel and dismiss
 * them.
 */
package com.talnevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevo.model.GurukulMessageSingleton;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSGurukulFeedback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryAndQueryActivity extends Activity implements PopupMenu.OnMenuItemClickListener {

    private MankindApplication application;
    private EditText feedbackEd;
    private Button sendBtn;
    private TextView headerTxt, typeTxt;
    private RelativeLayout typeRel;
    String activityType = "";
    String header = "";
    /**
     * Written by the task's onPreExecute and read by its onPostExecute and by onDestroy; it stays
     * null until the first send starts.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the most recently started send so onDestroy can cancel it.
     */
    AsyncTask<Void, Void, Void> gurukulFeedbackTask;
    private GurukulMessageSingleton gurukulMessageSingleton = GurukulMessageSingleton.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_query);
        application = (MankindApplication) getApplicationContext();
        // This text is the title and also the selector for the category menu, since typeRel's
        // click handler compares it with "Feedback" and "Query".
        header = getIntent().getStringExtra("Header");
        feedbackEd = findViewById(R.id.feedback_ed);
        sendBtn = findViewById(R.id.send_feedback_btn);
        headerTxt = findViewById(R.id.header_msg);
         typeTxt = findViewById(R.id.activity_txt);
         typeRel = findViewById(R.id.select_activity);
        headerTxt.setText(header);
        RelativeLayout backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully empty field is rejected; a message made only of spaces is not equal
                // to "" and is sent.
                if(feedbackEd.getText().toString().equalsIgnoreCase("")){
                    Util.displayDialog(StoryAndQueryActivity.this,"Please Enter Feedback First");
                }
                else {
                    if(Util.isInternetAvailable(StoryAndQueryActivity.this.getApplicationContext())) {
                        // execute() returns the task itself, and that is what gets stored; each
                        // tap that passes both checks starts a new task.
                        gurukulFeedbackTask = new GurukulFeedbackTask().execute();
                    } else {
                        Util.displayDialog(StoryAndQueryActivity.this, "Please Check your internet connection");
                    }
                }
            }
        });
        typeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comparison ignores case, so a header of "query" opens the query menu; any
                // header other than the two names falls through to the success-story menu.
                if(header.equalsIgnoreCase("Feedback")) {
                    showFeedbackTypeMenu(view);
                } else if(header.equalsIgnoreCase("Query")){
                    showQueryTypeMenu(view);
                } else {
                    showSuccessTypeMenu(view);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (gurukulFeedbackTask != null) {
            // cancel(false) does not interrupt the request in progress, but a cancelled AsyncTask
            // skips onPostExecute, so no toast, dialog or finish() runs on the destroyed screen.
            gurukulFeedbackTask.cancel(false);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The three show methods differ only in the menu resource they inflate, and each one routes
     * clicks to onMenuItemClick below.
     */
    public void showFeedbackTypeMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.feedback_types);
        popupMenu.show();
    }
    public void showSuccessTypeMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.success_story_types);
        popupMenu.show();
    }
    public void showQueryTypeMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.query_types);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The item title becomes the category text that jsonOfFeedback sends as T_TYPE, so menu
        // titles are the values the service receives; returning true marks the click handled.
        typeTxt.setText(menuItem.getTitle());
        return true;
    }

    /**
     * Builds a one-element JSON array in which only staff code, division code, message and type
     * carry data and the other keys are empty strings. It reads the views directly and is invoked
     * from doInBackground. If any put throws, the swallowed exception leaves the array empty and
     * "[]" is returned.
     */
    public String jsonOfFeedback(){
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("T_CODE","");
            jsonObject.put("STAFF_CODE",application.getStaffCode());
            jsonObject.put("STAFF_NAME","");
            jsonObject.put("DIVISION_CODE",application.getLoginModel().getCompDivCode());
            jsonObject.put("DIVISION_NAME","");
            jsonObject.put("MESSAGE",feedbackEd.getText().toString());
            jsonObject.put("T_TYPE",typeTxt.getText().toString());
            jsonObject.put("T_QUESTION", "");
            jsonArray.put(jsonObject);

        } catch (JSONException e) {
        }
        return jsonArray.toString();
    }

    private class GurukulFeedbackTask extends AsyncTask<Void, Void, Void> {
        private WSGurukulFeedback wsGurukulFeedback;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the main thread before the background call; its isSuccess() is read only
            // after executeWebservice has returned.
            wsGurukulFeedback = new WSGurukulFeedback(StoryAndQueryActivity.this);
            progressDialog = Util.getProgressDialog(StoryAndQueryActivity.this);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The whole request runs here, off the main thread; the outcome is kept in the service
            // object for onPostExecute rather than returned.
            wsGurukulFeedback.executeWebservice(jsonOfFeedback());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed on both outcomes before the message is shown;
            // on success the screen also closes.
            if(wsGurukulFeedback.isSuccess()) {
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Your Feedback Sent Successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
            else {
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Util.displayDialog(StoryAndQueryActivity.this,"Please try again later.");
            }
        }
    }
}
