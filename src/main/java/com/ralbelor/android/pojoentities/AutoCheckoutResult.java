/*
 * Holds the auto-checkout form data that Gson reads from JSON: a numeric status, a list of
 * questions, a title, explainer text and a pickup time value. Each field is matched to its JSON
 * key by @SerializedName, and the initial values stay in place when a key is missing. The question
 * list has a getter but no setter, so callers read and change the list the object already holds.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoCheckoutResult implements Serializable {

    @SerializedName("status")
    @Expose
    private int status;


    @SerializedName("questions")
    @Expose
    private List<AutoCheckOutQuestion> autoCheckOutQuestions = new ArrayList<AutoCheckOutQuestion>();

    @SerializedName("formTitle")
    @Expose
    private String formTitle="";

    @SerializedName("explainerText")
    @Expose
    private String explainerText="";
    /**
     * The JSON key pickup_start_time fills this field. It is kept as a String and defaults to "0"
     * when the key is missing, so getPickupTimeGap returns "0" rather than null in that case.
     */
    @SerializedName("pickup_start_time")
    @Expose
    private String pickupTimeGap="0";



    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the list object held by this instance, not a copy, so changes made by the caller
     * show up here.
     */
    public List<AutoCheckOutQuestion> getAutoCheckOutQuestions() {
        return autoCheckOutQuestions;
    }

    public String getExplainerText() {
        return explainerText;
    }

    public void setExplainerText(String explainerText) {
        this.explainerText = explainerText;
    }

    public String getFormTitle() {
        return formTitle;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    public String getPickupTimeGap() {
        return pickupTimeGap;
    }
}
