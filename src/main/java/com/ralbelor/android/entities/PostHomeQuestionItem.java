/*
 * Wraps a list of FlightQuestionResponseItem entries so that Gson writes it as a JSON object with
 * a single qnaResp array.
 */
package com.ralbelor.android.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PostHomeQuestionItem {
    @SerializedName("qnaResp")
    private ArrayList<FlightQuestionResponseItem> qnaResp = new ArrayList<FlightQuestionResponseItem>();

    /**
     * Stores the given list itself, so a null argument makes the field null.
     */
    public PostHomeQuestionItem (ArrayList<FlightQuestionResponseItem> q) {
        qnaResp = q;
    }

    public ArrayList<FlightQuestionResponseItem> getQnaResp() {
        return qnaResp;
    }

    public void setQnaResp(ArrayList<FlightQuestionResponseItem> qnaResp) {
        this.qnaResp = qnaResp;
    }
}
