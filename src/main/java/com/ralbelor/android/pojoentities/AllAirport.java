/*
 * Gson model of one airport in the full airport list: id, name, code, city, country, time zone,
 * weather id, icon, currency and a pre-order value.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *
 * Airport List AutoComplete
 *
 */

public class AllAirport implements Serializable {

    @Expose
    @SerializedName("airportid")
    public int airportid;
    @Expose
    @SerializedName("name")
    public String name = "";
    @Expose
    @SerializedName("code")
    public String code = "";
    @Expose
    @SerializedName("city")
    public String city = "";
    @Expose
    @SerializedName("country")
    public String country = "";
    /**
     * Unlike the other strings it has no default, so it stays null when the key is absent.
     */
    @Expose
    @SerializedName("timezoneregionname")
    public String timezoneregionname;
    @Expose
    @SerializedName("weatherId")
    public String weatherId = "";
    @Expose
    @SerializedName("icon")
    public String icon = "";
    @Expose
    @SerializedName("currencyCode")
    public String currencyCode = "";
    @Expose
    @SerializedName("preOrderEnabled")
    public int preOrderEnabled;
}
