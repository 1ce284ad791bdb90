/*
 * Fetches a quiz's questions for the logged-in staff code and returns them as QuestionModel
 * objects. It also refills the shared ListOfQuestionsModel singleton with the same objects in the
 * same order. The URL is assembled by string concatenation and passes no_ques=20.
 */
package com.talnevo.webservice;

import android.content.Context;

import com.talnevo.Constants.QuestionConstants;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.ListOfQuestionsModel;
import com.talnevo.model.QuestionModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSQuestionsList {
    /**
     * Holds the latest parse result and is reassigned on every parse, so a list returned earlier
     * is not changed by a later call.
     */
    ArrayList<QuestionModel> listOfQuestions;
    /**
     * Obtained through getInstance, and its list is cleared and refilled by each parse.
     */
    ListOfQuestionsModel listOfQuestionsObject = ListOfQuestionsModel.getInstance();
    private Context context;

    public WSQuestionsList(Context context) {
        this.context = context;
    }

    public  ArrayList<QuestionModel> executeService(String quizCode){

        // quizCode and the staff code are appended without encoding, so they must already be
        // URL-safe.
        String response = Util.callWebservice(context.getString(R.string.url, "quiz/question?staff_code=" + ((MankindApplication) context.getApplicationContext()).getStaffCode() + "&quiz_code=" + quizCode + "&no_ques=20"));
        listOfQuestions = parseResponse(response);
        return listOfQuestions;
    }
    public ArrayList<QuestionModel> parseResponse(String response){
        // A fresh local list per parse, and the shared list starts again with it.
        listOfQuestions = new ArrayList<>();
        listOfQuestionsObject.getListOfQuestions().clear();
        // A JSON error is swallowed: both lists keep the rows read before it, and a body that does
        // not parse as an array returns an empty list instead of throwing.
        try{
            JSONArray array = new JSONArray(response);


            for(int i=0;i<array.length();i++){
                JSONObject jsonObject =  array.getJSONObject(i);
                QuestionModel questionModel = new QuestionModel();
                questionModel.setSerialNo(jsonObject.getString(QuestionConstants.S_NO));
                questionModel.setSeqNo(jsonObject.getString(QuestionConstants.SEQ_NO));
                questionModel.setQuestionCode(jsonObject.getString(QuestionConstants.QUESTION_CODE));
                questionModel.setQuestion(jsonObject.getString(QuestionConstants.QUESTION));
                questionModel.setOptionOne(jsonObject.getString(QuestionConstants.OPTION_1));
                questionModel.setOptionTwo(jsonObject.getString(QuestionConstants.OPTION_2));
                questionModel.setOptionThree(jsonObject.getString(QuestionConstants.OPTION_3));
                questionModel.setOptionFour(jsonObject.getString(QuestionConstants.OPTION_4));
                questionModel.setOptionFive(jsonObject.getString(QuestionConstants.OPTION_5));
                questionModel.setAttempt(jsonObject.getString(QuestionConstants.ATTEMPT));
                listOfQuestions.add(questionModel);
                listOfQuestionsObject.addListOfQuestions(questionModel);
            }
        }catch (JSONException e){

        }

        return listOfQuestions;
    }
}
