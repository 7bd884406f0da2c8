/*
 * Serializable record of a flight's status, airports, time, terminal and location, read by Gson.
 * Of its strings, only status, location and flightId start empty; the others stay null when their
 * key is missing.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlightDetailsFood implements Serializable{


    @SerializedName("status")
    @Expose
    public String status="";

    /**
     * This field is static, so Gson ignores it; it only pins the Java serialization version.
     */
    private static final long serialVersionUID = -2490656593681297252L;

    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives. The gates field works
     * the same way.
     */
    @SerializedName("country")
    @Expose
    public Object country;

    @SerializedName("dateTime")
    @Expose
    public String dateTime;

    @SerializedName("flightType")
    @Expose
    public String flightType;

    @SerializedName("arrAirport")
    @Expose
    public String arrAirport;

    @SerializedName("depAirport")
    @Expose
    public String depAirport;

    @SerializedName("location")
    @Expose
    public String location="";

    @SerializedName("gates")
    @Expose
    public Object gates;

    @SerializedName("flightId")
    @Expose
    public String flightId="";

    @SerializedName("terminal")
    @Expose
    public String terminal;

}
