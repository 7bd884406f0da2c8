package com.ralbelor.android.entities;

import com.google.gson.annotations.SerializedName;

/**
 * One answer to a home flight question, sent in the "qnaResp" list of PostHomeQuestionItem: the
 * question, the option chosen and its text ("close" when the question was closed).
 */
public class FlightQuestionResponseItem {

    @SerializedName("questionId")
    private int questionId;
    @SerializedName("question")
    private String question;
    @SerializedName("optionId")
    private int optionId;
    @SerializedName("answer")
    private String answer;

    public FlightQuestionResponseItem(int questionId, String question, int optionId, String answer) {
        this.questionId = questionId;
        this.question = question;
        this.optionId = optionId;
        this.answer = answer;
    }
}
