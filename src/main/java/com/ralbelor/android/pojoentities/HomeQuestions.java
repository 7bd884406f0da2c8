package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A home question card with its answer options, which are of the same class. An option titled
 * "close" or of button type "close" describes the close button rather than an answer.
 */
public class HomeQuestions implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("title")
    @Expose
    public String title = "";
    @SerializedName("question")
    @Expose
    public String question = "";
    @SerializedName("nextQuestionId")
    @Expose
    public int nextQuestionId;
    @SerializedName("buttonType")
    @Expose
    private String buttonType = "";
    @SerializedName("options")
    @Expose
    public List<HomeQuestions> options = new ArrayList<>();

    public String getButtonType() {
        return buttonType;
    }
}
