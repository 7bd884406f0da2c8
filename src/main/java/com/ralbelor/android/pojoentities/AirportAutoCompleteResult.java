/*
 * One airport autocomplete entry with code, name, city and country, all defaulting to "".
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirportAutoCompleteResult {
    @Expose
    @SerializedName("airportCode")
    public String airportCode = "";
    @Expose
    @SerializedName("airportName")
    public String airportName = "";
    @Expose
    @SerializedName("city")
    public String city = "";
    @Expose
    @SerializedName("country")
    public String country = "";
    /**
     * Gson matches the JSON key exactly as written in the annotation, not the field name.
     */
    @Expose
    @SerializedName("aiportCodeCity")
    public String airportCodeCity = "";
}
