/*
 * Gson model of an airport autocomplete response; status is an int here, and result starts as an
 * empty list.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

//Airport auto complete result
public class AirportAutoComplete{
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("result")
    public List<AirportAutoCompleteResult> airportAutoCompleteResult = new ArrayList<>();
}
