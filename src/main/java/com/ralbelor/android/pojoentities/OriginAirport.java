/*
 * Carries departure details for an origin airport as Gson maps them from JSON: city, airport name,
 * status, gate, terminal, and scheduled and expected departure strings. belt, counters and weather
 * are typed Object, so they arrive as generic JSON values.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OriginAirport implements Serializable {
    @SerializedName("belt")
    @Expose
    public Object belt;
    @SerializedName("origin")
    @Expose
    public String origin = "";
    @SerializedName("city")
    @Expose
    public String city = "";
    @SerializedName("airport_name")
    @Expose
    public String airportName = "";
    @SerializedName("status")
    @Expose
    public String status = "";
    @SerializedName("gate")
    @Expose
    public String gate = "";
    @SerializedName("terminal")
    @Expose
    public String terminal = "";
    @SerializedName("counters")
    @Expose
    public Object counters;
    @SerializedName("scheduled_dep")
    @Expose
    public String scheduledDep = "";
    @SerializedName("expected_dep")
    @Expose
    public String expectedDep = "";
    @SerializedName("weather")
    @Expose
    public Object weather;

    /**
     * The two time-zone fields bind keys that differ only in letter case. Gson matches keys
     * case-sensitively, so each field is filled only by its own spelling, and a reader may need to
     * check both.
     */
    @SerializedName("timeZoneRegionName")
    @Expose
    public String timeZone = "";

    @SerializedName("timezoneregionname")
    @Expose
    public String timeZone2 = "";
}
