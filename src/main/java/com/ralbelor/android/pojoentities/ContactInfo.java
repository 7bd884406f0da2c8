package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "issue not resolved?" block of the help page: a phone number to call, a question and its
 * answer.
 */
public class ContactInfo {

    @SerializedName("contact")
    @Expose
    private long contact;
    @SerializedName("question")
    @Expose
    private String question = "";
    @SerializedName("answer")
    @Expose
    private String answer = "";

    public long getContact() {
        return contact;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
