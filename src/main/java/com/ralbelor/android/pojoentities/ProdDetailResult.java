/*
 * Holds a product detail response: ProductMetaInfo, tracked flights, tabs, a relevant flight id
 * and a wishlist int. Unlike ProdDetail, the lists start empty and relevantFlightId is a String
 * defaulting to "". Absent keys therefore leave iterable lists and a non-null id.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProdDetailResult {

    @SerializedName("productMetaInfo")
    @Expose
    public ProductMetaInfo productMetaInfo;

    @SerializedName("trackedFlights")
    @Expose
    public List<TrackedFlight> trackedFlights = new ArrayList<TrackedFlight>();

    @SerializedName("tabs")
    @Expose
    public List<Tab> tabs = new ArrayList<Tab>();

    @SerializedName("relevantFlightId")
    @Expose
    public String relevantFlightId = "";


    @SerializedName("addedToWishlist")
    @Expose
    public int addedToWishlist;
}
