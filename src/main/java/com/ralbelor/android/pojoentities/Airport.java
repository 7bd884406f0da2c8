/*
 * Gson model pairing an airport's weather with its AirportData; both stay null when absent from
 * the JSON.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Airport implements Serializable{
    @Expose
    @SerializedName("weather")
    public Weather weather;
    @Expose
    @SerializedName("airportData")
    public AirportData airportData;
}
