/*
 * Holds airport details as public Gson-bound fields: city, airport name, belt, terminal, weather
 * and scheduled and expected arrival strings, with empty-string defaults.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DestinationAirport implements Serializable {
    @SerializedName("city")
    @Expose
    public String city = "";
    @SerializedName("airport_name")
    @Expose
    public String airportName = "";
    /**
     * status, gate and counters are Object, so Gson fills them with a String, Double, map or list
     * depending on the JSON, and readers need instanceof checks.
     */
    @SerializedName("status")
    @Expose
    public Object status;
    @SerializedName("gate")
    @Expose
    public Object gate;
    @SerializedName("belt")
    @Expose
    public String belt = "";
    @SerializedName("dest")
    @Expose
    public String dest = "";
    @SerializedName("weather")
    @Expose
    public Weather weather;
    @SerializedName("terminal")
    @Expose
    public String terminal = "";
    @SerializedName("counters")
    @Expose
    public Object counters;
    @SerializedName("scheduled_arr")
    @Expose
    public String scheduledArr = "";
    @SerializedName("expected_arr")
    @Expose
    public String expectedArr = "";
    /**
     * Gson matches keys case-sensitively, so timeZoneRegionName and timezoneregionname land in
     * separate fields. Whichever spelling the payload uses fills one field, and the other stays
     * empty.
     */
    @SerializedName("timeZoneRegionName")
    @Expose
    public String timeZone = "";
    @SerializedName("timezoneregionname")
    @Expose
    public String timeZone2 = "";

}
