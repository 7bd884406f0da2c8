package com.ralbelor.android.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question of the help page with its answer, whether a call helps, and whether its row is
 * expanded.
 */
public class HelpSupportItem {

    @SerializedName("question")
    @Expose
    private String question = "";
    @SerializedName("answers")
    @Expose
    private String answers = "";
    @SerializedName("isCallPresent")
    @Expose
    private boolean isCallPresent;

    private boolean isExpanded = false;

    public String getQuestion() {
        return question;
    }

    public String getAnswers() {
        return answers;
    }

    public boolean getIsCallPresent() {
        return isCallPresent;
    }

    public boolean getIsExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }
}
