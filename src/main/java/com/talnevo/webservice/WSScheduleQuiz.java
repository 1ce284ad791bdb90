/*
 * Requests the quiz settings for the signed-in staff code and reads the question count, exam time
 * and quiz code from the first object of the reply array into a QuizPropertiesModel. It returns
 * null when that fails, and also keeps the result in the quizProperties field.
 */
package com.talnevo.webservice;

import android.content.Context;

import com.talnevo.Constants.QuizConstants;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.QuizPropertiesModel;
import com.talnevo.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSScheduleQuiz {
    QuizPropertiesModel quizProperties;
    private Context context;

    public WSScheduleQuiz(Context context) {
        this.context = context;
    }

    public QuizPropertiesModel executeService() {
        // The path and staff_code query are built inline rather than from a string resource, then
        // formatted into the base URL.
        String jsonResponse = Util.callWebservice(context.getString(R.string.url, "quiz/quizbyid?staff_code=" + ((MankindApplication) context.getApplicationContext()).getStaffCode()));
        return quizProperties = parseResponse(jsonResponse);
    }

    /**
     * The model is created before its fields are set. Any parse failure, including a missing key,
     * returns null.
     */
    private QuizPropertiesModel parseResponse(String jsonResponse) {
        try {
            // No emptiness check precedes this: an empty reply makes the constructor throw
            // JSONException, and an empty array makes getJSONObject(0) throw; both end in the
            // catch and yield null.
            JSONArray jsonArray = new JSONArray(jsonResponse);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            quizProperties = new QuizPropertiesModel();
            quizProperties.setQuestionCount(jsonObject.getString(QuizConstants.QUESTION_COUNT));
            quizProperties.setExamTime(jsonObject.getString(QuizConstants.EXAM_TIME));
            quizProperties.setQuizCode(jsonObject.getString(QuizConstants.QUIZ_CODE));
        } catch (JSONException e) {
            e.printStackTrace();
            quizProperties = null;
        }
        return quizProperties;
    }
}
