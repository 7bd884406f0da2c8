/*
 * Gson target for a food cart response: a message, status values, the chosen location, retailer
 * metadata, the cart's items, the menu categories and the tracked flights. The three lists start
 * empty, so getters return a list even when a key is missing, though setCartList can replace that
 * list with any value. Unlike FoodResult, which reads many of the same keys, this class is not
 * Serializable.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FoodCartListItem{

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("relevantFlightId")
    @Expose
    private Object relevantFlightId;
    /**
     * This is a boxed Long, so getStatus returns null when the key is missing. By contrast,
     * validationStatus is a primitive and reads as 0.
     */
    @SerializedName("status")
    @Expose
    private Long status;
    @SerializedName("validationStatus")
    @Expose
    private long validationStatus;
    @SerializedName("location_id")
    @Expose
    private String locationId = "";
    /**
     * The JSON key storeMetaInfo is not the field name; only this annotation links the two.
     */
    @SerializedName("storeMetaInfo")
    @Expose
    private GmrRetailer gmrRetailer;
    @SerializedName("cartlist")
    @Expose
    private List<Item> cartList = new ArrayList<>();
    @SerializedName("food_items")
    @Expose
    private List<FoodMenuItem> foodMenuItems = new ArrayList<>();
    @SerializedName("trackedFlights")
    @Expose
    private List<TrackedFlight> trackedFlights = new ArrayList<>();

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }


    public List<Item> getCartList() {
        return cartList;
    }

    /**
     * Stores the given reference rather than a copy, so later changes to that list show through
     * getCartList.
     */
    public void setCartList(List<Item> cartList) {
        this.cartList = cartList;
    }

    public Object getRelevantFlightId() {
        return relevantFlightId;
    }

    public void setRelevantFlightId(Object relevantFlightId) {
        this.relevantFlightId = relevantFlightId;
    }

    public GmrRetailer getGmrRetailer() {
        return gmrRetailer;
    }

    public List<FoodMenuItem> getFoodMenuItems() {
        return foodMenuItems;
    }

    public long getValidationStatus() {
        return validationStatus;
    }

    public String getMessage() {
        return message;
    }

    public List<TrackedFlight> getTrackedFlights() {
        return trackedFlights;
    }

}
