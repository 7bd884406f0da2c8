/*
 * Holds one node of a question tree: an id, a title, the question text, the id of the question
 * that follows, and a list of options that are themselves HomeScreenQuestionItem instances, so
 * each option can carry its own next-question id.
 */
package com.ralbelor.android.entities;

import java.util.ArrayList;

public class HomeScreenQuestionItem {

    private int mId = -1;
    private String mTitle = "";
    private String mQuestion = "";
    /**
     * Stays -1, like mId, until setNextQuestionId is called.
     */
    private int mNextQuestionId = -1;
    /**
     * getOptions returns this list itself and setOptions replaces it with the caller's list
     * without copying, so changes made through either reference are shared.
     */
    private ArrayList<HomeScreenQuestionItem> mOptions = new ArrayList<HomeScreenQuestionItem>();

    public String getQuestion() {
        return mQuestion;
    }

    public void setQuestion(String mQuestion) {
        this.mQuestion = mQuestion;
    }

    public ArrayList<HomeScreenQuestionItem> getOptions() {
        return mOptions;
    }

    public void setOptions(ArrayList<HomeScreenQuestionItem> mOptions) {
        this.mOptions = mOptions;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public int getNextQuestionId() {
        return mNextQuestionId;
    }

    public void setNextQuestionId(int mNextQuestionId) {
        this.mNextQuestionId = mNextQuestionId;
    }
}
