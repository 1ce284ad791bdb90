/*
 * Collects one free-text answer to a question and posts it to a web service. The question is the
 * first message the shared singleton holds for the "Type" extra, and the same text is sent back in
 * the T_QUESTION field. Tapping send checks for non-empty text and a connection, then runs
 * GurukulFeedbackTask. The task builds the JSON in the background and calls WSGurukulFeedback.
 * Back on the main thread it either closes the screen with a toast or shows a retry dialog.
 */
package com.talnevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevo.model.GurukulMessageSingleton;
import com.talnevo.model.MessageModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSGurukulFeedback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GurukulFeedbackActivity extends Activity {

    private EditText feedbackEd;
    private Button sendBtn;
    private MankindApplication application;
    /**
     * Selects which message list the singleton returns, and so which question is shown and sent.
     */
    String activityType = "";
    private GurukulMessageSingleton gurukulMessageSingleton = GurukulMessageSingleton.getInstance();
    private ArrayList<MessageModel> messageModelArrayList;
    private RelativeLayout typeRel;
    private TextView typeTxt,questiontxt;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_gurukul);
        application = (MankindApplication) getApplicationContext();
        activityType = getIntent().getStringExtra("Type");
        // The list for this type must hold at least one message. An empty list makes get(0) throw,
        // and onCreate fails before the screen appears.
        messageModelArrayList = gurukulMessageSingleton.getListOfMessage(activityType);
        feedbackEd = (EditText) findViewById(R.id.feedback_ed);
        sendBtn = (Button) findViewById(R.id.send_feedback_btn);
        questiontxt = (TextView) findViewById(R.id.question_text);
        typeTxt = (TextView) findViewById(R.id.activity_txt);
        typeRel = (RelativeLayout) findViewById(R.id.select_activity);
        questiontxt.setText(messageModelArrayList.get(0).getMessage());

        RelativeLayout back_btn = (RelativeLayout) findViewById(R.id.back_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly empty text is rejected; input made of spaces alone passes and is
                // sent.
                if (feedbackEd.getText().toString().equalsIgnoreCase("")) {
                    Util.displayDialog(GurukulFeedbackActivity.this, "Please Enter Feedback First.");
                }else if (Util.isInternetAvailable(getApplicationContext())) {
                    // A new task is created on each tap because an AsyncTask instance can run only
                    // once.
                    new GurukulFeedbackTask().execute();
                } else {
                    Util.displayDialog(GurukulFeedbackActivity.this, "Please Check your internet connection.");
                }
            }
        });
        typeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Returns a one-element JSON array as a string. The code and name fields go out empty; only
     * staff code, division code, message text and question are filled, and T_TYPE is fixed to
     * Feedback.
     */
    public String jsonOfFeedback() {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("T_CODE", "");
            jsonObject.put("STAFF_CODE", application.getStaffCode());
            jsonObject.put("STAFF_NAME", "");
            jsonObject.put("DIVISION_CODE", application.getLoginModel().getCompDivCode());
            jsonObject.put("DIVISION_NAME", "");
            jsonObject.put("MESSAGE", feedbackEd.getText().toString());
            jsonObject.put("T_TYPE", "Feedback");
            jsonObject.put("T_QUESTION", messageModelArrayList.get(0).getMessage());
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
            wsGurukulFeedback = new WSGurukulFeedback(GurukulFeedbackActivity.this);
            // progressDialog is an activity field so onPostExecute can dismiss it. Both result
            // branches first check that it is non-null and still showing.
            progressDialog = Util.getProgressDialog(GurukulFeedbackActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // jsonOfFeedback runs here in doInBackground, so the text sent is whatever the field
            // holds when the task starts its work.
            wsGurukulFeedback.executeWebservice(jsonOfFeedback());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // isSuccess is read on the main thread after the call returns. On success the screen
            // closes; on failure it stays open with the typed text kept, so the user can send
            // again.
            if (wsGurukulFeedback.isSuccess()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Your Feedback Sent Successfully.", Toast.LENGTH_LONG).show();
                finish();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Util.displayDialog(GurukulFeedbackActivity.this,"Please try again later.");
            }
        }
    }
}
