/*
 * Holds three strings, quizCode, questionCount and examTime, with plain accessors.
 */
package com.talnevo.model;

public class QuizPropertiesModel {
    /**
     * There are no initialisers and no constructor, so all three are null until set, and the count
     * and the time are text that must be parsed before any arithmetic.
     */
    String quizCode,questionCount,examTime;

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public String getQuizCode() {
        return quizCode;
    }

    public void setQuizCode(String quizCode) {
        this.quizCode = quizCode;
    }
}
