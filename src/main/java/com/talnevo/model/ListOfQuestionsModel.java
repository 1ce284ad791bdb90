/*
 * Keeps one shared list of QuestionModel objects, created on the first getInstance call and grown
 * through addListOfQuestions.
 */
package com.talnevo.model;

import java.util.ArrayList;

/**
 * This model consist list of all the questions types.
 */
public class ListOfQuestionsModel {
    public static ListOfQuestionsModel instance;
    ArrayList<QuestionModel> listOfQuestions = new ArrayList<>();

    public static ListOfQuestionsModel getInstance() {
        if (instance == null) {
            instance = new ListOfQuestionsModel();
        }
        return instance;
    }

    /**
     * Returns the live list rather than a copy, so any caller's changes alter the shared state.
     */
    public ArrayList<QuestionModel> getListOfQuestions() {
        return listOfQuestions;
    }

    /**
     * Appends without checking for duplicates or null, and no member here removes entries.
     */
    public void addListOfQuestions(QuestionModel questionModel) {
        this.listOfQuestions.add(questionModel);
    }
}
