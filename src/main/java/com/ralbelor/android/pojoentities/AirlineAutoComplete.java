/*
 * Gson model of an airline autocomplete response; result starts as an empty list, so a missing key
 * gives no null.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

// Airline auto complete result
public class AirlineAutoComplete{
    @Expose
    @SerializedName("status")
    public long status;
    @Expose
    @SerializedName("result")
    public List<AirlineAutoCompleteResult> airlineAutoCompleteResult = new ArrayList<>();
}
