package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question of a store's checkout form, with the answer the user gave in the pick-up sheet.
 */
public class AutoCheckOutQuestion implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("question")
    @Expose
    private String question = "";
    /**
     * 0 text, 1 radio, 2 checkbox, 3 drop down.
     */
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("optionList")
    @Expose
    private List<String> optionList = new ArrayList<String>();
    /**
     * 1 marks a mandatory question.
     */
    @SerializedName("required")
    @Expose
    private int required;
    /**
     * "email" answers are checked for a valid address.
     */
    @SerializedName("fieldType")
    @Expose
    private String fieldType = "";

    private String answer = "";

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public int getType() {
        return type;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public int getRequired() {
        return required;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
