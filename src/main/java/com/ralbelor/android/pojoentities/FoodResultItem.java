/*
 * Gson data holder for one food result: a cart list, a numeric status, a related flight id and a
 * location id, each filled from its own JSON key.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodResultItem {

    @SerializedName("cartList")
    @Expose
    private FoodCartList cartList;
    @SerializedName("status")
    @Expose
    private Long status;
    @SerializedName("relevantFlightId")
    @Expose
    private String relevantFlightId = "";
    @SerializedName("location_id")
    @Expose
    private Long locationId;


    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public FoodCartList getCartList() {
        return cartList;
    }

    public void setCartList(FoodCartList cartList) {
        this.cartList = cartList;
    }

    public String getRelevantFlightId() {
        return relevantFlightId;
    }

    public void setRelevantFlightId(String relevantFlightId) {
        this.relevantFlightId = relevantFlightId;
    }

    /**
     * There is no setter, so only deserialization (or reflection) fills locationId.
     */
    public Long getLocationId() {
        return locationId;
    }

}
