/*
 * Gson model of the all-airports response; its result list, named airlineAutoCompleteResult, holds
 * AllAirport entries and starts empty.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllAirportResult  {

    @Expose
    @SerializedName("status")
    public long status;
    @Expose
    @SerializedName("result")
    public List<AllAirport> airlineAutoCompleteResult = new ArrayList<>();
}
