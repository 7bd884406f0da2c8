/*
 * Describes a question with its id, text, description, start value and a list of HomeQuestions
 * options, as Gson reads them from JSON. Option points to one of these through its nextQuestion
 * field.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NextQuestion implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("question")
    @Expose
    public String question = "";

    @SerializedName("desc")
    @Expose
    public String desc = "";

    /**
     * Defaults to null rather than an empty list, so callers must null-check options when the JSON
     * omits the key.
     */
    @SerializedName("options")
    @Expose
    public List<HomeQuestions> options = null;

    @SerializedName("start")
    @Expose
    public int start;

}
