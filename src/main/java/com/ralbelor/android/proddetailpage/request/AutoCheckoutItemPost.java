/*
 * Holds one answered question, with its text and id, which Gson writes under the answer, question
 * and questionId keys. The constructor overwrites the empty-string defaults, so null arguments
 * stay null.
 */
package com.ralbelor.android.proddetailpage.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AutoCheckoutItemPost implements Serializable {
    @SerializedName("answer")
    String answer = "";

    @SerializedName("question")
    String question = "";

    @SerializedName("questionId")
    int questionId;

    public AutoCheckoutItemPost(String answer, String question, int questionId) {
        this.answer = answer;
        this.question = question;
        this.questionId = questionId;
    }
}
