/*
 * Loads the scheduled quiz's properties on a background task and shows its question count and
 * duration with staggered slide-in animations. On the start button, it fetches that quiz's
 * questions on a second background task, then launches QuizActivity. The tasks share the activity
 * fields quizProperties, listOfQuestions and progressDialog. QuizTask fills quizProperties, and
 * QuestionsTask later reads the quiz code from it and copies its values into the launch intent.
 * The quiz is refused when the first question's attempt value is "0".
 */
package com.talnevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevo.model.QuestionModel;
import com.talnevo.model.QuizPropertiesModel;
import com.talnevo.webservice.WSQuestionsList;
import com.talnevo.webservice.WSScheduleQuiz;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class QuizInformationActivity extends Activity{

	RelativeLayout totalQuestionsArea; 
	TextView noOfQuestions; 
	RelativeLayout totalTimeArea; 
	TextView totalTime;
	Button startQuizButton; 
	QuizPropertiesModel quizProperties; 
	ProgressDialog progressDialog; 
	ArrayList<QuestionModel> listOfQuestions ; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		getActionBar().hide();
		
		totalQuestionsArea = (RelativeLayout) findViewById(R.id.total_question_area);
		totalTimeArea = (RelativeLayout) findViewById(R.id.total_time_area);
		noOfQuestions = (TextView)findViewById(R.id.no_of_questions);
		totalTime = (TextView) findViewById(R.id.time_of_quiz);
		startQuizButton = (Button)findViewById(R.id.start_quiz);
		
		
		// Until this task succeeds, the start button has no click listener.
		new QuizTask().execute();


	}

	/**
	 * Slides the view left by its own width over 1000 ms and keeps it there because of
	 * setFillAfter. Before layout the width is 0, so nothing moves.
	 */
	public void animateView(View view){
		TranslateAnimation anim = new TranslateAnimation(0,-view.getWidth() ,0 ,0);
		anim.setDuration(1000);  
		anim.setFillAfter(true);
		view.startAnimation(anim);
		view.setVisibility(View.VISIBLE);

	}
	
	/**
	 * Sets the view visible before starting R.anim.move, so the animation can be seen.
	 */
	public void move(final View view){
		view.setVisibility(View.VISIBLE);
		Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
		view.startAnimation(myAnim);
	}
	
	

	/**
	 * Fetches quiz properties off the UI thread, then fills the info fields and wires the start
	 * button on the UI thread.
	 */
	private class QuizTask extends AsyncTask<Void,Void,Void>{

		WSScheduleQuiz scheduleQuiz; 

		@Override
		protected Void doInBackground(Void... p1){

			quizProperties = scheduleQuiz.executeService();

			return null;
		}

		@Override
		protected void onPreExecute(){

			super.onPreExecute();

			scheduleQuiz = new WSScheduleQuiz(QuizInformationActivity.this); 

			progressDialog = ProgressDialog.show(QuizInformationActivity.this,"" ,"Please Wait.......");
		}
		

		@Override
		protected void onPostExecute(Void result){

			super.onPostExecute(result);

			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}

			// No quiz could be read: the start button stays hidden and without a listener.
			if(quizProperties == null){
				Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
				return;
			}

			noOfQuestions.setText(quizProperties.getQuestionCount());
			totalTime.setText(quizProperties.getExamTime()+" Minutes");

			// Created on the UI thread in onPostExecute, so the three runnables run there. Their
			// delays of 300, 1200 and 2000 ms are all counted from this point.
			final Handler handler = new Handler();

			// reveal the info areas and the start button one after another
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					move(totalQuestionsArea);
				}
			}, 300);
			


			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					move(totalTimeArea);
				}
			}, 1200);
			
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					move(startQuizButton);
				}
			}, 2000);


			// The listener is attached at once, even though the button slides in only after 2000
			// ms.
			startQuizButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					new QuestionsTask().execute();
				}
			});




		}


	}
	
	/**
	 * Loads the questions for the quiz code from quizProperties. That value is non-null here,
	 * because this task starts only from the listener attached after the null check.
	 */
	private class QuestionsTask extends AsyncTask<Void,Void,Void>{
		
		
		WSQuestionsList questionsList ;

		@Override
		protected Void doInBackground(Void... p1){

			listOfQuestions = questionsList.executeService(quizProperties.getQuizCode());
			

			return null;
		}

		@Override
		protected void onPreExecute(){

			super.onPreExecute();
			questionsList = new WSQuestionsList(QuizInformationActivity.this);
			progressDialog = ProgressDialog.show(QuizInformationActivity.this,"" ,"Please Wait.......");


		}
		

		@Override
		protected void onPostExecute(Void result){

			super.onPostExecute(result);

			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			
			// The list must hold at least one question. An attempt value of "0" on the first
			// question blocks the start.
			if(listOfQuestions.get(0).getAttempt().equals("0")){
				
				Toast.makeText(getApplicationContext(), "Your Limit exceeded. Can not Attempt e-Contest", Toast.LENGTH_LONG).show();
			}

			else{
				long startTime = System.currentTimeMillis();
				// Epoch seconds as an int; QuizActivity subtracts this from its own reading at
				// submit time to get TOTAL_TIME_IN_SEC.
				int startTimeAsInt = (int) TimeUnit.MILLISECONDS.toSeconds(startTime);

				Intent intent = new Intent(getApplicationContext() ,QuizActivity.class);

				// These keys must match the names QuizActivity reads, and ExamTime must parse
				// there as whole minutes.
				intent.putExtra("QuestionCount" ,quizProperties.getQuestionCount());
				intent.putExtra("ExamTime" ,quizProperties.getExamTime());
				intent.putExtra("QuizCode" ,quizProperties.getQuizCode());
				intent.putExtra("StartTime" ,startTimeAsInt);

				startActivity(intent);
			}
		}


	}
}
