/*
 * Runs a timed multiple-choice quiz over the question list held by the shared ListOfQuestionsModel
 * singleton. It shows one question at a time with five options and records the chosen option's
 * text on the current QuestionModel. When the user moves past the last question, or the exam time
 * runs out, it submits every answer as JSON. questionCounter is the shared cursor: nextQuestion
 * advances it, the select methods write to the question it points at, and submitQuestionsAnswers
 * builds the payload that SubmitTask posts on a background thread. The activity finishes only when
 * the server replies "1".
 */
package com.talnevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.model.ListOfQuestionsModel;
import com.talnevo.model.QuestionModel;
import com.talnevo.webservice.WSSubmitQuestions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizActivity extends Activity{

	TextView questionTextView; 
	TextView questionNumberTextView; 
	ArrayList<QuestionModel> listOfQuestions; 
	/**
	 * Singleton that supplies the question list read in onCreate.
	 */
	ListOfQuestionsModel listOfQuestionsObject = ListOfQuestionsModel.getInstance(); 
	FloatingActionButton floatingActionButton; 
	String questionCount; 
	String quizCode; 
	/**
	 * Exam length in minutes, taken from the launch intent as text. onCreate replaces it with a
	 * zero-padded form, and each chronometer tick parses it again.
	 */
	String examTime; 
	/**
	 * Epoch seconds at which the quiz started, taken from the StartTime extra, or 0 if the extra
	 * is absent. submitQuestionsAnswers subtracts it from the submit time to get the total
	 * seconds.
	 */
	int startTime; 
	/**
	 * Zero-based index of the question on screen. When the user passes the last question it equals
	 * the list size, and submission starts.
	 */
	int questionCounter = 0; 
	/**
	 * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
	 */
	String [] monthsName = {"JAN" ,"FEB","MAR", "APR","MAY" ,"JUN"  ,"JUL" ,"AUG","SEP","OCT","NOV","DEC"};
	RelativeLayout optionOne; 
	TextView optionOneText; 
	RelativeLayout optionTwo; 
	TextView optionTwoText; 
	RelativeLayout optionThree; 
	TextView optionThirdText; 
	RelativeLayout optionFour; 
	TextView optionFourthText; 
	RelativeLayout optionFive; 
	TextView optionFifthText; 
	ImageView optionOneSelect; 
	ImageView optionTwoSelect; 
	ImageView optionThreeSelect; 
	ImageView optionFourSelect; 
	ImageView optionFiveSelect; 
	Chronometer chronometer; 
	/**
	 * Holds the JSON built just before each SubmitTask starts; that task's doInBackground reads
	 * it.
	 */
	String dataForPost; 
	ProgressDialog progressDialog;
	ImageView nextButton; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz_layout);
		
		questionCount = getIntent().getStringExtra("QuestionCount");
		quizCode = getIntent().getStringExtra("QuizCode");
		examTime = getIntent().getStringExtra("ExamTime");
		startTime = getIntent().getIntExtra("StartTime", 0);
		
		listOfQuestions = listOfQuestionsObject.getListOfQuestions();
		
		floatingActionButton = (FloatingActionButton)findViewById(R.id.fab);
		questionTextView = (TextView)findViewById(R.id.questions);
		questionNumberTextView = (TextView) findViewById(R.id.question_number);
		optionOne = (RelativeLayout)findViewById(R.id.option_one);
		optionTwo = (RelativeLayout)findViewById(R.id.option_two);
		optionThree = (RelativeLayout)findViewById(R.id.option_three);
		optionFour = (RelativeLayout)findViewById(R.id.option_four);
		optionFive = (RelativeLayout)findViewById(R.id.option_five);
		optionOneText = (TextView)findViewById(R.id.option_one_text);
		optionTwoText = (TextView)findViewById(R.id.option_two_text);
		optionThirdText = (TextView)findViewById(R.id.option_third_text);
		optionFourthText = (TextView)findViewById(R.id.option_fourth_text);
		optionFifthText = (TextView)findViewById(R.id.option_fifth_text);
		optionOneSelect = (ImageView)findViewById(R.id.option_one_select);
		optionTwoSelect = (ImageView)findViewById(R.id.option_two_select);
		optionThreeSelect = (ImageView)findViewById(R.id.option_three_select);
		optionFourSelect = (ImageView)findViewById(R.id.option_four_select);
		optionFiveSelect = (ImageView)findViewById(R.id.option_five_select);
		chronometer = (Chronometer) findViewById(R.id.chrometer);
		
		
		// The list must hold at least one question, since get(0) runs here. The label is 1-based,
		// so the first of ten questions shows "1/10".
		questionNumberTextView.setText((questionCounter+1) +"/"+listOfQuestions.size());
		questionTextView.setText(Html.fromHtml(listOfQuestions.get(questionCounter).getQuestion()));
		
		optionOneText.setText(listOfQuestions.get(questionCounter).getOptionOne());
		optionTwoText.setText(listOfQuestions.get(questionCounter).getOptionTwo());
		optionThirdText.setText(listOfQuestions.get(questionCounter).getOptionThree());
		optionFourthText.setText(listOfQuestions.get(questionCounter).getOptionFour());
		optionFifthText.setText(listOfQuestions.get(questionCounter).getOptionFive());
		
		// This pads the minutes to two digits. For example, "5" becomes "05", and the tick check
		// parses it back to 5 minutes.
		examTime = getNumberValue(Integer.parseInt(examTime));
		
		// Each tick measures elapsed time against chronometer.getBase() using
		// SystemClock.elapsedRealtime.
		chronometer.start();
		chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			
			// Runs on every chronometer tick. With examTime "05" the limit is
			// TimeUnit.MINUTES.toMillis(5) = 300000 ms, so the submit branch runs on the first
			// tick at or after 300000 ms from the base.
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				
				// auto-submit once the elapsed time reaches the exam duration
				if(SystemClock.elapsedRealtime() - chronometer.getBase() >= TimeUnit.MINUTES.toMillis(Integer.parseInt(examTime))){

					Toast.makeText(getApplicationContext(), "Time Out!", Toast.LENGTH_SHORT).show();
					// Stopping here ends the ticks, so the check can succeed only once and the
					// submission starts only once.
					chronometer.stop();

					// Passing 1 marks RESULT_AUTO_SUBMIT as a timeout submission; nextQuestion
					// passes 0.
					dataForPost = submitQuestionsAnswers(1);
					
					new SubmitTask().execute();
					
					
				}

			}
		});
	}
	
	
	/**
	 * Advances the cursor, then either submits or redraws. With three questions the counter goes
	 * 0→1→2 on the first two clicks. At 2, 2+1 equals the size, so the finish icon appears. The
	 * third click makes it 3, and 3+1 > 3 submits with flag 0.
	 */
	public void nextQuestion(View view){
		
		questionCounter++;
		
		if(questionCounter+1 > listOfQuestions.size()){

			dataForPost = submitQuestionsAnswers(0);
			
			new SubmitTask().execute();
			
		}
		else{
			
			questionNumberTextView.setText((questionCounter+1) +"/"+listOfQuestions.size());
			
			questionTextView.setText(Html.fromHtml(listOfQuestions.get(questionCounter).getQuestion()));
			zoomOut(questionTextView);
			
			optionOneText.setText(listOfQuestions.get(questionCounter).getOptionOne());
			fade(optionOne);
			optionTwoText.setText(listOfQuestions.get(questionCounter).getOptionTwo());
			fade(optionTwo);
			optionThirdText.setText(listOfQuestions.get(questionCounter).getOptionThree());
			fade(optionThree);
			optionFourthText.setText(listOfQuestions.get(questionCounter).getOptionFour());
			fade(optionFour);
			optionFifthText.setText(listOfQuestions.get(questionCounter).getOptionFive());
			fade(optionFive);
			
			// Clears the previous question's highlight and check marks so the new question starts
			// with nothing shown as chosen. The stored answer of the previous question is kept.
			optionOne.setBackgroundResource(R.drawable.background_options_of_questions);
			optionTwo.setBackgroundResource(R.drawable.background_options_of_questions);
			optionThree.setBackgroundResource(R.drawable.background_options_of_questions);
			optionFour.setBackgroundResource(R.drawable.background_options_of_questions);
			optionFive.setBackgroundResource(R.drawable.background_options_of_questions);
			
			optionOneSelect.setVisibility(View.GONE);
			optionTwoSelect.setVisibility(View.GONE);
			optionThreeSelect.setVisibility(View.GONE);
			optionFourSelect.setVisibility(View.GONE);
			optionFiveSelect.setVisibility(View.GONE);
		}
		
		
		// Runs after the redraw, so the finish icon appears exactly when the last question comes
		// on screen.
		if(questionCounter+1 == listOfQuestions.size()){
			floatingActionButton.setImageResource(R.drawable.finish_check_icon);
			fade(floatingActionButton);						
		}
		
		
	}
	/**
	 * Plays the R.anim.myanimation animation on the given view; nextQuestion uses it on the
	 * question text.
	 */
	public void zoomOut(View view){
				
		Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanimation);
		view.startAnimation(myAnim);
	}
	/**
	 * Plays the R.anim.fade animation; used on each option row and on the button when it changes
	 * to the finish icon.
	 */
	public void fade(View view){
				
		Animation testAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
		view.startAnimation(testAnim);
	}
	
	/**
	 * Shows only option one's check mark and green background, resets the other four, and stores
	 * the option's displayed text, not its index, as the current question's answer. A later
	 * selection overwrites it. The other four select methods do the same for their own option.
	 */
	public void selectFirstOption(View view){
		
		optionOneSelect.setVisibility(View.VISIBLE);
		optionTwoSelect.setVisibility(View.GONE);
		optionThreeSelect.setVisibility(View.GONE);
		optionFourSelect.setVisibility(View.GONE);
		optionFiveSelect.setVisibility(View.GONE);		
		optionOne.setBackgroundResource(android.R.color.holo_green_dark);
		optionTwo.setBackgroundResource(R.drawable.background_options_of_questions);
		optionThree.setBackgroundResource(R.drawable.background_options_of_questions);
		optionFour.setBackgroundResource(R.drawable.background_options_of_questions);
		optionFive.setBackgroundResource(R.drawable.background_options_of_questions);
		
		listOfQuestions.get(questionCounter).setAnswer(optionOneText.getText().toString());
		
		
	}
	/**
	 * Second-option counterpart of selectFirstOption.
	 */
	public void selectSecondOption(View view){
		
		optionOneSelect.setVisibility(View.GONE);
		optionTwoSelect.setVisibility(View.VISIBLE);
		optionThreeSelect.setVisibility(View.GONE);
		optionFourSelect.setVisibility(View.GONE);
		optionFiveSelect.setVisibility(View.GONE);
		optionOne.setBackgroundResource(R.drawable.background_options_of_questions);
		optionTwo.setBackgroundResource(android.R.color.holo_green_dark);
		optionThree.setBackgroundResource(R.drawable.background_options_of_questions);
		optionFour.setBackgroundResource(R.drawable.background_options_of_questions);
		optionFive.setBackgroundResource(R.drawable.background_options_of_questions);
		
		listOfQuestions.get(questionCounter).setAnswer(optionTwoText.getText().toString());
		
		
	}
	/**
	 * Third-option counterpart of selectFirstOption.
	 */
	public void selectThirdOption(View view){
		
		optionOneSelect.setVisibility(View.GONE);
		optionTwoSelect.setVisibility(View.GONE);
		optionThreeSelect.setVisibility(View.VISIBLE);
		optionFourSelect.setVisibility(View.GONE);
		optionFiveSelect.setVisibility(View.GONE);
		optionOne.setBackgroundResource(R.drawable.background_options_of_questions);
		optionTwo.setBackgroundResource(R.drawable.background_options_of_questions);
		optionThree.setBackgroundResource(android.R.color.holo_green_dark);
		optionFour.setBackgroundResource(R.drawable.background_options_of_questions);
		optionFive.setBackgroundResource(R.drawable.background_options_of_questions);
		
		listOfQuestions.get(questionCounter).setAnswer(optionThirdText.getText().toString());
		
		
	}
	/**
	 * Fourth-option counterpart of selectFirstOption.
	 */
	public void selectFourthOption(View view){
		
		optionOneSelect.setVisibility(View.GONE);
		optionTwoSelect.setVisibility(View.GONE);
		optionThreeSelect.setVisibility(View.GONE);
		optionFourSelect.setVisibility(View.VISIBLE);
		optionFiveSelect.setVisibility(View.GONE);
		optionOne.setBackgroundResource(R.drawable.background_options_of_questions);
		optionTwo.setBackgroundResource(R.drawable.background_options_of_questions);
		optionThree.setBackgroundResource(R.drawable.background_options_of_questions);
		optionFour.setBackgroundResource(android.R.color.holo_green_dark);
		optionFive.setBackgroundResource(R.drawable.background_options_of_questions);
		
		listOfQuestions.get(questionCounter).setAnswer(optionFourthText.getText().toString());
	}
	
	/**
	 * Fifth-option counterpart of selectFirstOption.
	 */
	public void selectFifthOption(View view){
		
		optionOneSelect.setVisibility(View.GONE);
		optionTwoSelect.setVisibility(View.GONE);
		optionThreeSelect.setVisibility(View.GONE);
		optionFourSelect.setVisibility(View.GONE);
		optionFiveSelect.setVisibility(View.VISIBLE);
		optionOne.setBackgroundResource(R.drawable.background_options_of_questions);
		optionTwo.setBackgroundResource(R.drawable.background_options_of_questions);
		optionThree.setBackgroundResource(R.drawable.background_options_of_questions);
		optionFour.setBackgroundResource(R.drawable.background_options_of_questions);
		optionFive.setBackgroundResource(android.R.color.holo_green_dark);
		
		listOfQuestions.get(questionCounter).setAnswer(optionFifthText.getText().toString());
	}
	
	
	
	/**
	 * onPreExecute runs on the UI thread and creates the web-service client and the progress
	 * dialog. doInBackground posts dataForPost off the UI thread. onPostExecute, back on the UI
	 * thread, closes the dialog and acts on the reply kept in success.
	 */
	private class SubmitTask extends AsyncTask<Void,Void,Void>{
		
		WSSubmitQuestions submitQuestions;  
		String success; 

		@Override
		protected Void doInBackground(Void... p1){

			// The endpoint comes from formatting R.string.url with the submit-quiz path string as
			// its format argument.
			success =  submitQuestions.executeService(dataForPost ,getApplicationContext().getString(R.string.url ,getApplicationContext().getString(R.string.uri_param_submit_quiz)));

			return null;
		}

		@Override
		protected void onPreExecute(){

			super.onPreExecute();

			submitQuestions = new WSSubmitQuestions();

			progressDialog = ProgressDialog.show(QuizActivity.this,"" ,"Please Wait.......");

		}
		@Override
		protected void onPostExecute(Void result){

			super.onPostExecute(result);
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			} 


			// Only the reply "1" counts as success and closes the activity. Any other reply is
			// shown to the user as is, and the quiz screen stays open.
			if(success.equals("1")){

				Toast.makeText(getApplicationContext() ,"You have Successfully Submit Your Contest" ,Toast.LENGTH_LONG).show();

				finish(); 
			}
			else{

				Toast.makeText(getApplicationContext() ,success ,Toast.LENGTH_LONG).show();
			}

		}


	}
	
	/**
	 * Builds {"PMT_QUES_RESULT":[...]} with one object per question, in list order. Each object
	 * repeats the quiz code, staff and division codes, total seconds, submit date and time, and
	 * the auto-submit flag given as resultAutoSubmit. USER_ANS holds whatever text the select
	 * methods stored.
	 */
	public String submitQuestionsAnswers(int resultAutoSubmit){
		
		JSONArray resultArray = new JSONArray();
		JSONObject resultObject = new JSONObject(); 
		JSONObject questionObject; 
		Calendar calendar = Calendar.getInstance();
		int submitMonthNumber = calendar.get(Calendar.MONTH);
		String submitMonth = monthsName[submitMonthNumber];
		// Fields are not zero-padded: day 7 in month index 2 gives "7-MAR-" followed by the year.
		String submitDate = calendar.get(Calendar.DAY_OF_MONTH)+"-"+submitMonth+"-"+calendar.get(Calendar.YEAR);
		// Uses the 24-hour clock without padding, so 9:05:03 becomes "9:5:3".
		String submitTime = calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE)+":"+calendar.get(Calendar.SECOND);
		long currentTime = System.currentTimeMillis();
		int endTime = (int) TimeUnit.MILLISECONDS.toSeconds(currentTime);
		// Both operands are epoch seconds, so a start of 1000 and an end of 1450 give 450 seconds.
		int totalTime = endTime-startTime; 
		try{
			for(int i = 0 ;i<listOfQuestions.size(); i++){
				questionObject = new JSONObject(); 
				questionObject.put("PMT_QUES_CODE",quizCode);
				questionObject.put("QUES_CODE",listOfQuestions.get(i).getQuestionCode());
				questionObject.put("STAFF_CODE",((MankindApplication) getApplicationContext()).getStaffCode());
				questionObject.put("COMP_DIV_CODE",((MankindApplication) getApplicationContext()).getLoginModel().getCompDivCode());
				questionObject.put("SEQ_NO",listOfQuestions.get(i).getSeqNo());
				questionObject.put("USER_ANS",listOfQuestions.get(i).getAnswer());
				questionObject.put("TOTAL_TIME_IN_SEC",totalTime);
				questionObject.put("SUBMISION_DATE",submitDate);
				questionObject.put("SUBMISION_TIME",submitTime);
				questionObject.put("RESULT_AUTO_SUBMIT",resultAutoSubmit);
				
				resultArray.put(questionObject);
			}
			resultObject.put("PMT_QUES_RESULT", resultArray);
		}
		catch(JSONException e){
			
		}
		
		 // If a put threw before PMT_QUES_RESULT was added, this returns the empty object "{}".
		 return resultObject.toString();
	
	}
	
	/**
	 * Pads values up to 9 with a leading zero, so 5 becomes "05" while 12 stays "12".
	 * Integer.parseInt later reads both forms back as the same number.
	 */
	public String getNumberValue(int number){
		if(number<=9){
			return "0"+number; 
		}
		else {
			return String.valueOf(number);
		}
	}
}
