/*
 * Holds a quiz question as eleven String fields, each preset to "" so an unset option or answer
 * reads back empty rather than null. The five option slots are independent fields, so a question
 * with fewer options leaves the rest at "". Setters store their argument unchanged, and attempt
 * and answer stay mutable after the question text is loaded.
 */
package com.talnevo.model;

/**
 * One quiz question with its options, filled by WSQuestionsList from the quiz question reply;
 * QuizActivity sets the user's answer.
 */
public class QuestionModel {
    /**
     * serialNo and seqNo are separate strings; ordering questions by either one as text puts "10"
     * before "2", so numeric order needs parsing first.
     */
    private String serialNo = "";
    private String seqNo = "";
    private String questionCode = "";
    private String question = "";
    private String optionOne = "";
    private String optionTwo = "";
    private String optionThree = "";
    private String optionFour = "";
    private String optionFive = "";
    /**
     * attempt and answer are plain strings with no link enforced between them; setting one leaves
     * the other unchanged.
     */
    private String attempt = "";
    private String answer = "";

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getQuestionCode() {
        return questionCode;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOptionOne() {
        return optionOne;
    }

    public void setOptionOne(String optionOne) {
        this.optionOne = optionOne;
    }

    public String getOptionTwo() {
        return optionTwo;
    }

    public void setOptionTwo(String optionTwo) {
        this.optionTwo = optionTwo;
    }

    public String getOptionThree() {
        return optionThree;
    }

    public void setOptionThree(String optionThree) {
        this.optionThree = optionThree;
    }

    public String getOptionFour() {
        return optionFour;
    }

    public void setOptionFour(String optionFour) {
        this.optionFour = optionFour;
    }

    public String getOptionFive() {
        return optionFive;
    }

    public void setOptionFive(String optionFive) {
        this.optionFive = optionFive;
    }

    public String getAttempt() {
        return attempt;
    }

    public void setAttempt(String attempt) {
        this.attempt = attempt;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
