package com.talnevo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.db.DbUtils;
import com.talnevo.model.GurukulMessageSingleton;
import com.talnevo.model.MessageModel;
import com.talnevo.model.ThreapyListSingleton;
import com.talnevo.model.ThreapyModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSGurukulMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationActivity extends Activity implements View.OnClickListener {
    MankindApplication application;
    private ImageView importantImage, brandComunication, audioVideo, courses, quiz, successStories, feedbackl, query;
    private DatabaseHelper databaseHelper;
    ProgressDialog progressDialog;
    AsyncTask<Void, Void, Void> gurukulMessageTask;
    private RequestQueue mRequestQueue;
    private ArrayList<MessageModel> messageModelArrayList;
    RelativeLayout importantMsgRel, brandComunicationRel, audio_videoRel, coursesRel,
            quizRel, successStoryRel, feedbackRel, queryRel;
    TextView importantMsgTxt, brandComunicationTxt, audio_videoTxt, coursesTxt,
            quizTxt, successStoryTxt, feedbackTxt, queryTxt;
    int importantmessageCounter = 0;
    int brandComCount = 0;
    int audioVideoCount = 0;
    int coursesCount = 0;
    int quizCount = 0;
    int feedbackCount = 0;
    private GurukulMessageSingleton gurukulMessageSingleton = GurukulMessageSingleton.getInstance();
    private ArrayList<ThreapyModel> threapyModelArrayList = new ArrayList<>();
    private ArrayList<ThreapyModel> threapyList = new ArrayList<>();
    private ThreapyListSingleton threapyListSingleton = ThreapyListSingleton.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        application = (MankindApplication) this.getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
        messageModelArrayList = gurukulMessageSingleton.getMessageModelArrayList();
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        importantImage = findViewById(R.id.important_message);
        brandComunication = findViewById(R.id.brand_communication);
        audioVideo = findViewById(R.id.audio_video);
        courses = findViewById(R.id.courses);
        quiz = findViewById(R.id.quiz);
        successStories = findViewById(R.id.success_stories);
        feedbackl = findViewById(R.id.feedback);
        query = findViewById(R.id.query);

        importantMsgRel = findViewById(R.id.important_msg_counter_rel);
        brandComunicationRel = findViewById(R.id.brand_communication_counter_rel);
        audio_videoRel = findViewById(R.id.audio_video_counter_rel);
        coursesRel = findViewById(R.id.courses_counter_rel);
        quizRel = findViewById(R.id.quiz_counter_rel);
        successStoryRel = findViewById(R.id.success_stories_counter_rel);
        feedbackRel = findViewById(R.id.feedback_counter_rel);
        queryRel = findViewById(R.id.query_counter_rel);

        importantMsgTxt = findViewById(R.id.important_message_txt);
        brandComunicationTxt = findViewById(R.id.brand_communication_txt);
        audio_videoTxt = findViewById(R.id.audio_video_txt);
        coursesTxt = findViewById(R.id.courses_txt);
        quizTxt = findViewById(R.id.quiz_counter_txt);
        successStoryTxt = findViewById(R.id.success_stories_txt);
        feedbackTxt = findViewById(R.id.feedback_counter_txt);
        queryTxt = findViewById(R.id.query_counter_txt);
        importantImage.setOnClickListener(this);
        brandComunication.setOnClickListener(this);
        audioVideo.setOnClickListener(this);
        courses.setOnClickListener(this);
        quiz.setOnClickListener(this);
        successStories.setOnClickListener(this);
        feedbackl.setOnClickListener(this);
        query.setOnClickListener(this);

        final RelativeLayout RLBack = findViewById(R.id.back_btn);
        RLBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(Util.isInternetAvailable(this)){
            gurukulMessageTask = new GurukulMessageTask().execute();
            getBrandThreapyData();
        }
        try
        {
            Date date = Calendar.getInstance().getTime();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String currentDate = sdf.format(date);
            databaseHelper.deleteTcodeDatewise(currentDate);
        }
        catch (Exception e) {
        }

        setCounter();
    }

    @Override
    public void onClick(View v) {
        if(v == importantImage){
            if(isMessageTypeExist("5")){
                callListMessagePage("5", "Important Message");
            }
            else{
               Util.displayDialog(this, "No Information Available");
            }

        }
        else if(v == brandComunication){
            if(isMessageTypeExist("1")){
                callListMessagePage("1", "Brand Communication");
            }
            else{
                Util.displayDialog(this, "No Information Available");
            }
        }
        else if(v == audioVideo){
            if(isMessageTypeExist("6")){
                callListMessagePage("6", "Audio/Video");
            }
            else{
                Util.displayDialog(this, "No Information Available");
            }
        }
        else if(v == courses){
            if(isMessageTypeExist("9")){
                callListMessagePage("9", "GURUKUL CENTER");
            }
            else{
                Util.displayDialog(this, "No Information Available");
            }
        }
        else if(v == quiz){
            if(isMessageTypeExist("3")){
                callListMessagePage("3", "Quiz");
            }
            else{
                Util.displayDialog(this, "No Information Available");
            }
        }
        else if(v == successStories){
            Intent intent = new Intent(getApplicationContext(), StoryAndQueryActivity.class);
            intent.putExtra("Header", "Success Stories");
            startActivity(intent);
        }
        else if(v == feedbackl){
            Intent intent = new Intent(getApplicationContext(), StoryAndQueryActivity.class);
            intent.putExtra("Header", "Feedback");
            startActivity(intent);
        }
        else if(v == query){
            Intent intent = new Intent(getApplicationContext(), StoryAndQueryActivity.class);
            intent.putExtra("Header", "Query");
            startActivity(intent);
        }
    }

    public void callListMessagePage(String Type, String header){
        Intent intent = new Intent(getApplicationContext(), ListOfGurukulMessageActivity.class);
        intent.putExtra("Type", Type);
        intent.putExtra("Header", header);
        startActivityForResult(intent,2);
    }

    public void setCounter(){
        importantmessageCounter = 0;
        brandComCount = 0;
        audioVideoCount = 0;
        coursesCount = 0;
        quizCount = 0;
        feedbackCount = 0;

        for (int index = 0; index < messageModelArrayList.size(); index++) {
            MessageModel messageModel = messageModelArrayList.get(index);
            if(!databaseHelper.isTCodeExist(messageModel.gettCode())){
                if(messageModel.getmType().equalsIgnoreCase("5")){
                    importantmessageCounter++;
                }
                else if(messageModel.getmType().equalsIgnoreCase("1")){
                    brandComCount++;
                }
                else if(messageModel.getmType().equalsIgnoreCase("6")){
                    audioVideoCount++;
                }
                else if(messageModel.getmType().equalsIgnoreCase("9")){
                    coursesCount++;
                }
                else if(messageModel.getmType().equalsIgnoreCase("3")){
                    quizCount++;
                }
                else if(messageModel.getmType().equalsIgnoreCase("8")){
                    feedbackCount++;
                }
            }
        }

        if (importantmessageCounter > 0) {
            importantMsgRel.setVisibility(View.VISIBLE);
            importantMsgTxt.setText(String.valueOf(importantmessageCounter));
        } else {
            importantMsgRel.setVisibility(View.GONE);
        }
        if (brandComCount > 0) {
            brandComunicationRel.setVisibility(View.VISIBLE);
            brandComunicationTxt.setText(String.valueOf(brandComCount));
        } else {
            brandComunicationRel.setVisibility(View.GONE);
        }
        if (audioVideoCount > 0) {
            audio_videoRel.setVisibility(View.VISIBLE);
            audio_videoTxt.setText(String.valueOf(audioVideoCount));
        } else {
            audio_videoRel.setVisibility(View.GONE);
        }
        if (coursesCount > 0) {
            coursesRel.setVisibility(View.VISIBLE);
            coursesTxt.setText(String.valueOf(coursesCount));
        } else {
            coursesRel.setVisibility(View.GONE);
        }
        if (quizCount > 0) {
            quizRel.setVisibility(View.VISIBLE);
            quizTxt.setText(String.valueOf(quizCount));
        } else {
            quizRel.setVisibility(View.GONE);
        }
        if (feedbackCount > 0) {
            feedbackRel.setVisibility(View.VISIBLE);
            feedbackTxt.setText(String.valueOf(feedbackCount));
        } else {
            feedbackRel.setVisibility(View.GONE);
        }


    }

    public boolean isMessageTypeExist(String type){
        boolean isAvilable = false;
        for (int index = 0; index < messageModelArrayList.size(); index++) {
            MessageModel messageModel = messageModelArrayList.get(index);
            if(messageModel.getmType().equalsIgnoreCase(type)){
                isAvilable = true;
                break;
            }
        }
        return isAvilable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2:
                setCounter();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        if (gurukulMessageTask != null) {
            gurukulMessageTask.cancel(false);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private class GurukulMessageTask extends AsyncTask<Void, Void, Void>
    {
        private WSGurukulMessage wsGurukulMessage;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            wsGurukulMessage = new WSGurukulMessage(InformationActivity.this);
            progressDialog = Util.getProgressDialog(InformationActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            wsGurukulMessage.executeWebservice(application.getLoginModel().getCompDivCode());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            if (wsGurukulMessage.isSuccess())
            {
                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                messageModelArrayList = gurukulMessageSingleton.getMessageModelArrayList();
                setCounter();
            }
            else
            {
                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                Util.displayDialog(InformationActivity.this, "Please try again later.");
            }
        }
    }

    public void getBrandThreapyData() {
        String detailUrl = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.uri_param_get_brand_threapy_data,"2"));
        StringRequest requestDetail = new StringRequest(Request.Method.GET, detailUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 1; i < jsonArray.length(); i++) {
                        ThreapyModel threapyModel = new ThreapyModel();
                        ThreapyModel threapyListModel = new ThreapyModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        threapyModel.setBrandName(jsonObject.getString(DbUtils.BRANDNAME));
                        threapyModel.setBrandCode(jsonObject.getString(DbUtils.BRANDCODE));
                        threapyModel.setSegmentName(jsonObject.getString(DbUtils.SEGMENTNAME));
                        threapyModel.setSegmentCode(jsonObject.getString(DbUtils.SEGMENTCODE));
                        threapyListModel.setSegmentName(jsonObject.getString(DbUtils.SEGMENTNAME));
                        threapyListModel.setSegmentCode(jsonObject.getString(DbUtils.SEGMENTCODE));
                        threapyListModel.setBrandName("");
                        threapyListModel.setBrandCode("");
                        threapyModelArrayList.add(threapyModel);
                        if (!threapyList.contains(threapyListModel)) {
                            threapyList.add(threapyListModel);
                        }
                    }
                    threapyListSingleton.setThreapyList(removeDuplicates(threapyList));
                    threapyListSingleton.setThreapyModelArrayList(threapyModelArrayList);
                } catch (JSONException e) {
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        // Adding request to volley request queue
        mRequestQueue.add(requestDetail);


    }

    public ArrayList<ThreapyModel> removeDuplicates(ArrayList<ThreapyModel> list2) {

        Set<ThreapyModel> set = new TreeSet<ThreapyModel>(new Comparator<ThreapyModel>() {

            @Override
            public int compare(ThreapyModel o1, ThreapyModel o2) {

                return o1.getSegmentCode().compareToIgnoreCase(o2.getSegmentCode());
            }
        });

        set.addAll(list2);

        return new ArrayList<ThreapyModel>(set);

    }
}
