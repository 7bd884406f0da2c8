/*
 * Serializable snapshot of one flight leg read by Gson. It carries the ids, the airline code and
 * Airline object, both airports, the duration and a tracking id.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlightState implements Serializable {
    @SerializedName("flightLegId")
    @Expose
    public String flightLegId = "";
    @SerializedName("flight_id")
    @Expose
    public String flightId = "";
    @SerializedName("airline_code")
    @Expose
    public String airlineCode = "";
    @SerializedName("destinationAirport")
    @Expose
    public DestinationAirport destinationAirport;
    @SerializedName("originAirport")
    @Expose
    public OriginAirport originAirport;
    @SerializedName("flightDuration")
    @Expose
    public int flightDuration;
    @SerializedName("airline")
    @Expose
    public Airline airline;
    /**
     * Starts at 0, so a response without trackid reads as 0.
     */
    @SerializedName("trackid")
    @Expose
    public long trackid = 0;

}
