/*
 * Collects the query parameters for retail and food requests through chained setters. build turns
 * them into a map, and buildPost turns them into the food cart body. build adds a key only when
 * Util.notNullOrEmpty accepts the field, so unset fields are left out of the query. buildPost
 * works apart from build: it wraps whatever list setCartItems last stored and keeps the result in
 * foodCartParamPost, replacing any object given to setFoodCartParamPost.
 */
package com.ralbelor.android.proddetailpage.request;

import com.ralbelor.android.interfaces.QueryPojo;
import com.ralbelor.android.utils.Util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetailRequestModel implements QueryPojo, Serializable ,Cloneable{

    String  type;
    String  ptype;
    String  onDate;
    /**
     * Set through setLocationId and sent under the location_id key.
     */
    String  loationId;
    String  flightId;
    private String  pickuptime;
    String  platformId;
    String  deviceId;
    String  airportId;
    String  storeId;
    String cartIds;

    public RetailRequestModel setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public RetailRequestModel setType(String type) {
        this.type = type;
        return this;
    }

    public RetailRequestModel setFlightId(String flightId) {
        this.flightId = flightId;
        return this;
    }

    public RetailRequestModel setOnDate(String onDate) {
        this.onDate = onDate;
        return this;
    }

    public RetailRequestModel setLocationId(String locationId) {
        this.loationId = locationId;
        return this;
    }

    public RetailRequestModel setAirportId(String airportId) {
        this.airportId = airportId;
        return this;
    }

    public RetailRequestModel setCartIds(String cartIds) {
        this.cartIds = cartIds;
        return this;
    }

    public RetailRequestModel setFoodCartParamPost(FoodCartParamPost foodCartParamPost) {
        this.foodCartParamPost = foodCartParamPost;
        return this;
    }

    public RetailRequestModel setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public RetailRequestModel setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    /**
     * These two fields never go into the build map. They feed only buildPost.
     */
    List<FoodCartItemPost> cartItems;
    FoodCartParamPost foodCartParamPost;

    /**
     * The map keys are lowercase and differ from the field names. For example, after
     * setStoreId("12") and setType("a") alone, the map is {storeid=12, type=a}, and an empty
     * string left in flightId adds no flightid key.
     */
    @Override
    public Map<String, Object> build() {
        final Map<String, Object> paramMap = new HashMap<>();
        if (Util.notNullOrEmpty(storeId)) {
            paramMap.put("storeid", storeId);
        }
        if (Util.notNullOrEmpty(type)) {
            paramMap.put("type", type);
        }
        if (Util.notNullOrEmpty(ptype)) {
            paramMap.put("ptype", ptype);
        }
        if (Util.notNullOrEmpty(loationId)) {
            paramMap.put("location_id", loationId);
        }
        if (Util.notNullOrEmpty(flightId)) {
            paramMap.put("flightid", flightId);
        }
        if (Util.notNullOrEmpty(pickuptime)) {
            paramMap.put("pickuptime", pickuptime);
        }
        if (Util.notNullOrEmpty(onDate)) {
            paramMap.put("ondate", onDate);
        }
        if (Util.notNullOrEmpty(deviceId)) {
            paramMap.put("deviceid", deviceId);
        }
        if (Util.notNullOrEmpty(platformId)) {
            paramMap.put("platformid", platformId);
        }
        if (Util.notNullOrEmpty(airportId)) {
            paramMap.put("airportid", airportId);
        }
        if (Util.notNullOrEmpty(cartIds)) {
            paramMap.put("cartids", cartIds);
        }

        return paramMap;
    }


    /**
     * Call this after setCartItems. With no cart items set, the body holds a null list, which Gson
     * leaves out when serializing nulls is off, as it is by default.
     */
    public FoodCartParamPost buildPost() {
        foodCartParamPost = new FoodCartParamPost(cartItems);
        return foodCartParamPost;
    }


    /**
     * Object.clone copies each field reference, so a clone shares the cart item list and the cart
     * body with the original. The String fields are immutable, so sharing them has no effect.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public List<FoodCartItemPost> getCartItems() {
        return cartItems;
    }

    public RetailRequestModel setCartItems(List<FoodCartItemPost> cartItems) {
        this.cartItems = cartItems;
        return this;
    }

    public String getPtype() {
        return ptype;
    }

    public RetailRequestModel setPtype(String ptype) {
        this.ptype = ptype;
        return this;
    }
    /**
     * Unlike the other setters this returns void, so it cannot be used inside a setter chain.
     */
    public void setPickupTime(String pickupTime){
        this.pickuptime = pickupTime;
    }

    public String getPickupTime(){
        return pickuptime;
    }
}
