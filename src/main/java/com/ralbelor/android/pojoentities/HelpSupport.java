/*
 * Gson holder for help content: a list of question-and-answer entries under "question_ans" and one
 * contact block under "contact_info".
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralbelor.android.entities.HelpSupportItem;

import java.util.ArrayList;
import java.util.List;

public class HelpSupport {

    @SerializedName("question_ans")
    @Expose
    private List<HelpSupportItem> questionAns = new ArrayList<HelpSupportItem>();
    @SerializedName("contact_info")
    @Expose
    private ContactInfo contactInfo = null;

    public List<HelpSupportItem> getQuestionAns() {
        return questionAns;
    }

    public void setQuestionAns(List<HelpSupportItem> questionAns) {
        this.questionAns = questionAns;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

}
