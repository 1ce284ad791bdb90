/*
 * Holds three public, static, non-final String fields whose values are QUIZCODE, EXAM_TIME and
 * QUES_COUNT.
 */
package com.talnevo.Constants;

/*Constants for Quiz...
           * */
public class QuizConstants
{
    public static String QUIZ_CODE = "QUIZCODE";
    public static String EXAM_TIME = "EXAM_TIME";
    public static String QUESTION_COUNT = "QUES_COUNT";
}
