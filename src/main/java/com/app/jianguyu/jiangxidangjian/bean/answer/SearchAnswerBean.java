/*
 * Stores one search result row that combines answer fields with fields of its question, each
 * behind a plain getter and setter. No method checks, trims or derives a value, so what a caller
 * or deserializer sets is exactly what the getters return. Until set, every String field reads
 * null and every int count reads 0, so an unset count cannot be told apart from a real zero.
 */
package com.app.jianguyu.jiangxidangjian.bean.answer;

public class SearchAnswerBean {

    private String answerContent;
    /**
     * Spelled with a lowercase id, unlike questionId; the accessors follow it as getAnswerid and
     * setAnswerid, so any mapping that matches by name must use this spelling.
     */
    private String answerid;
    /**
     * Held apart from answerContent and questionTitle; nothing here fills one from the other, so
     * each must be set on its own.
     */
    private String highlightAnswerContent;
    private String highlightQuestionTitle;
    private int questionAnswerCount;
    private int questionCollectionCount;
    private String questionDescription;
    private String questionId;
    private String questionTitle;
    private int supportCount;

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerid() {
        return answerid;
    }

    public void setAnswerid(String answerid) {
        this.answerid = answerid;
    }

    public String getHighlightAnswerContent() {
        return highlightAnswerContent;
    }

    public void setHighlightAnswerContent(String highlightAnswerContent) {
        this.highlightAnswerContent = highlightAnswerContent;
    }

    public String getHighlightQuestionTitle() {
        return highlightQuestionTitle;
    }

    public void setHighlightQuestionTitle(String highlightQuestionTitle) {
        this.highlightQuestionTitle = highlightQuestionTitle;
    }

    public int getQuestionAnswerCount() {
        return questionAnswerCount;
    }

    public void setQuestionAnswerCount(int questionAnswerCount) {
        this.questionAnswerCount = questionAnswerCount;
    }

    public int getQuestionCollectionCount() {
        return questionCollectionCount;
    }

    public void setQuestionCollectionCount(int questionCollectionCount) {
        this.questionCollectionCount = questionCollectionCount;
    }

    public String getQuestionDescription() {
        return questionDescription;
    }

    public void setQuestionDescription(String questionDescription) {
        this.questionDescription = questionDescription;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }
}
