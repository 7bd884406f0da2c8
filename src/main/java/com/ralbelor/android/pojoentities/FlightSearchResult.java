/*
 * Gson target for a flight search response: route strings, both airports, a list of FlightState
 * entries, time intervals and tracked flights. The lists and strings start non-null, so missing
 * keys do not leave them null.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FlightSearchResult {
    @SerializedName("source")
    @Expose
    public String source = "";
    @SerializedName("destination")
    @Expose
    public String destination = "";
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
     * Typed as Object, so Gson stores a JSON number as a Double and a JSON object as a map.
     * Callers must check the runtime type before using it.
     */
    @SerializedName("flightDuration")
    @Expose
    public Object flightDuration;
    @SerializedName("flightState")
    @Expose
    public List<FlightState> flightState = new ArrayList<>();
    @SerializedName("time_interval")
    @Expose
    public List<TimeInterval> timeInterval = new ArrayList<>();
    @SerializedName("inTrackflight")
    @Expose
    public int inTrackflight = 0;
    @SerializedName("trackedFlights")
    @Expose
    public List<TrackedFlight> trackedFlights = new ArrayList<>();

}
