/*
 * Serializable tracking record read by Gson: an int trackid, a Long updatedAt that stays null when
 * missing, and a Data payload.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlightsTracking implements Serializable {
    @SerializedName("trackid")
    @Expose
    public int trackid;
    @SerializedName("updatedAt")
    @Expose
    public Long updatedAt;
    @SerializedName("data")
    @Expose
    public Data data;

}
