/*
 * Describes one answer option with a title, a rank and ids, and can embed a NextQuestion object.
 * Options and questions can therefore nest as deeply as the JSON does.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Option implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("title")
    @Expose
    public String title = "";

    @SerializedName("questionId")
    @Expose
    public int questionId;

    /**
     * nextQuestionId and nextQuestion come from separate keys, and nothing here ties them
     * together, so either can be set without the other.
     */
    @SerializedName("nextQuestionId")
    @Expose
    public int nextQuestionId;

    @SerializedName("desc")
    @Expose
    public String desc;

    @SerializedName("nextQuestion")
    @Expose
    public NextQuestion nextQuestion;

    @SerializedName("rank")
    @Expose
    public int rank;

}
