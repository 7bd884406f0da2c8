/*
 * Serializable flight-leg record read by Gson: a leg id that defaults to empty, origin and
 * destination airports that stay null when absent, and a duration that defaults to 0.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlightDetails implements Serializable {


    @SerializedName("flightLegId")
    @Expose
    public String flightLegId = "";
    @SerializedName("destinationAirport")
    @Expose
    public DestinationAirport destinationAirport;
    @SerializedName("originAirport")
    @Expose
    public OriginAirport originAirport;
    @SerializedName("flightDuration")
    @Expose
    public long flightDuration;


}
