/*
 * Gson target for one flight's detail response, combining both airports, the airline, the flight
 * state, the tracked flights and a nested FlightDetails. Unlike most classes alongside it, this
 * one is not Serializable, so Java serialization of it fails.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FlightDetailResult {
    @SerializedName("flight_id")
    @Expose
    public String flightId = "";
    @SerializedName("destinationAirport")
    @Expose
    public DestinationAirport destinationAirport;
    @SerializedName("originAirport")
    @Expose
    public OriginAirport originAirport;
    /**
     * Starts at 0 and stays 0 when the key is absent, while unset nested objects stay null.
     */
    @SerializedName("flightDuration")
    @Expose
    public long flightDuration = 0;
    @SerializedName("airline")
    @Expose
    public Airline airline;
    @SerializedName("flightState")
    @Expose
    public FlightState flightState;
    @SerializedName("inTrackflight")
    @Expose
    public long inTrackflight;
    @SerializedName("trackedFlights")
    @Expose
    public List<TrackedFlight> trackedFlights = new ArrayList<>();
    @SerializedName("flightDetails")
    @Expose
    public FlightDetails flightDetails;

}
