/*
 * Gson model of an airport's details: identity, location, contact, currency, time zone, enabled
 * services and supported languages. Strings and the language list start non-null, so absent keys
 * read as "" or an empty list. activeServices has no default and is null when absent.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AirportData implements Serializable {
    @Expose
    @SerializedName("airportid")
    public int airportid = 0;
    @Expose
    @SerializedName("name")
    public String name = "";
    @Expose
    @SerializedName("code")
    public String code = "";
    @Expose
    @SerializedName("owner")
    public String owner = "";
    @Expose
    @SerializedName("address")
    public String address = "";
    /**
     * Latitude and longitude are kept as strings and need parsing before numeric use.
     */
    @Expose
    @SerializedName("latitude")
    public String latitude = "";
    @Expose
    @SerializedName("longitude")
    public String longitude = "";
    @Expose
    @SerializedName("weatherId")
    public String weatherId = "";
    @Expose
    @SerializedName("city")
    public String city = "";
    @Expose
    @SerializedName("state")
    public String state = "";
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON: a string stays a String, a
     * number becomes a Double and a nested object becomes a map. Callers must check the type
     * before casting.
     */
    @Expose
    @SerializedName("country")
    public Object country = "";
    @Expose
    @SerializedName("logo")
    public String logo = "";
    @Expose
    @SerializedName("image")
    public String image = "";
    @Expose
    @SerializedName("website")
    public String website = "";
    @Expose
    @SerializedName("customerCarePhone")
    public String customerCarePhone = "";
    @Expose
    @SerializedName("customerCareEmail")
    public String customerCareEmail = "";
    @Expose
    @SerializedName("currencyCode")
    public String currencyCode = "";
    @Expose
    @SerializedName("currencySymbol")
    public String currencySymbol = "";
    @Expose
    @SerializedName("timeZoneRegionName")
    public String timeZoneRegionName = "";
    @Expose
    @SerializedName("activeServices")
    public ActiveServices activeServices;
    @Expose
    @SerializedName("preOrderEnabled")
    public int preOrderEnabled;
    @Expose
    @SerializedName("languagesSupported")
    public ArrayList<LanguageSupported> languagesSupported = new ArrayList<>();
}
