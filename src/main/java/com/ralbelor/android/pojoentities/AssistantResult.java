/*
 * Gson model of an assistant response: a page type, selected tab items, an Assistant object, and
 * int values for qTime, status and isNearest, each with a getter and setter.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AssistantResult {
    @Expose
    @SerializedName("pageType")
    private String pageType;
    @Expose
    @SerializedName("selectedTabItems")
    private List<SelectedTabItem> selectedTabItems = new ArrayList<>();
    @Expose
    @SerializedName("assistant")
    private Assistant assistant;
    /**
     * The int fields read 0 when their keys are absent, so a 0 cannot be told apart from a missing
     * value.
     */
    @Expose
    @SerializedName("qTime")
    private int qTime;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("isNearest")
    private int isNearest;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public List<SelectedTabItem> getSelectedTabItems() {
        return selectedTabItems;
    }

    public void setSelectedTabItems(List<SelectedTabItem> selectedTabItems) {
        this.selectedTabItems = selectedTabItems;
    }

    public Assistant getAssistant() {
        return assistant;
    }

    public void setAssistant(Assistant assistant) {
        this.assistant = assistant;
    }

    public int getQTime() {
        return qTime;
    }

    public void setQTime(int qTime) {
        this.qTime = qTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsNearest() {
        return isNearest;
    }

    public void setIsNearest(int isNearest) {
        this.isNearest = isNearest;
    }
}
