/*
 * Serializable question record read by Gson, holding ids, a description, the question text and its
 * answer options.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FlightQuestions implements Serializable {


    @SerializedName("start")
    @Expose
    public int start;
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("desc")
    @Expose
    public String desc;
    @SerializedName("question")
    @Expose
    public String question;
    /**
     * Unlike the list fields in the other classes, this one starts as null, so a response with no
     * options key leaves it null.
     */
    @SerializedName("options")
    @Expose
    public List<Option> options = null;


}
