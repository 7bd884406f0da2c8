/*
 * Carries a checkout response parsed by Gson: a status number, the relevant flight id, a list of
 * ProductList entries, a list of TrackedFlight entries and the ids of products that failed. Every
 * list starts empty, and each getter hands back the stored list itself, so callers share it with
 * this object.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike most classes alongside it, it does not implement Serializable, so it cannot be written
 * with Java serialization.
 */
public class CheckoutItem
{

    @SerializedName("relevantFlightId")
    @Expose
    private String relevantFlightId = "";
    /**
     * The element type is Object, so Gson fills the list with whatever the JSON array holds, such
     * as Double for numbers and String for text. Check each element's type before casting.
     */
    @SerializedName("failed_productIds")
    @Expose
    private List<Object> failedProductIds = new ArrayList<Object>();
    @SerializedName("productList")
    @Expose
    private List<ProductList> productList = new ArrayList<ProductList>();
    @SerializedName("trackedFlights")
    @Expose
    private List<TrackedFlight> trackedFlights = new ArrayList<TrackedFlight>();
    /**
     * Primitive long, so a missing status reads as 0.
     */
    @SerializedName("status")
    @Expose
    private long status;

    /**
     * 
     * @return
     *     The failedProductIds
     */
    public List<Object> getFailedProductIds() {
        return failedProductIds;
    }

    /**
     * 
     * @param failedProductIds
     *     The failed_productIds
     */
    public void setFailedProductIds(List<Object> failedProductIds) {
        this.failedProductIds = failedProductIds;
    }

    /**
     * 
     * @return
     *     The productList
     */
    public List<ProductList> getProductList() {
        return productList;
    }

    /**
     * 
     * @param productList
     *     The productList
     */
    public void setProductList(List<ProductList> productList) {
        this.productList = productList;
    }


    /**
     * 
     * @return
     *     The status
     */
    public long getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(long status) {
        this.status = status;
    }

	public String getRelevantFlightId() {
		return relevantFlightId;
	}

	public void setRelevantFlightId(String relevantFlightId) {
		this.relevantFlightId = relevantFlightId;
	}

	public List<TrackedFlight> getTrackedFlights() {
		return trackedFlights;
	}

	public void setTrackedFlights(List<TrackedFlight> trackedFlights) {
		this.trackedFlights = trackedFlights;
	}

}
