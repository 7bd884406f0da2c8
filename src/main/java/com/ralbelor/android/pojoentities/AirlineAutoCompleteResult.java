/*
 * One airline autocomplete entry, an airport code and name, both defaulting to "".
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirlineAutoCompleteResult {
    @Expose
    @SerializedName("airportCode")
    public String airportCode = "";
    @Expose
    @SerializedName("airportName")
    public String airportName = "";
}
