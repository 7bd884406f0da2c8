/*
 * Groups a flight's FlightState, Airline and flight id string as public Gson-bound fields, with
 * the id defaulting to an empty string.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {
    @SerializedName("flightState")
    @Expose
    public FlightState flightState;
    @SerializedName("airline")
    @Expose
    public Airline airline;
    @SerializedName("flight_id")
    @Expose
    public String flightId= "";

}
