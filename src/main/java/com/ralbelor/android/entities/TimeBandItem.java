package com.ralbelor.android.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One time band of the flight card: minutes range [from, to) with its status, colour and
 * percentage (same fields as pojoentities.TimeBand).
 */
public class TimeBandItem {

    @SerializedName("from")
    @Expose
    private int from;
    @SerializedName("to")
    @Expose
    private int to;
    @SerializedName("status")
    @Expose
    private String status = "";
    @SerializedName("color")
    @Expose
    private String color = "";
    @SerializedName("statusId")
    @Expose
    private int statusId;
    @SerializedName("percentage")
    @Expose
    private int percentage;

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public String getStatus() {
        return status;
    }

    public String getColor() {
        return color;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getPercentage() {
        return percentage;
    }
}
