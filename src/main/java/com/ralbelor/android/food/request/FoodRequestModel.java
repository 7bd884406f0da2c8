/*
 * Collects the query parameters for food requests through chained setters that return this, then
 * turns them into a map with build(). build adds each string field only when Util.notNullOrEmpty
 * accepts it, under server key names that often differ from the field names, while novalidation is
 * always added. A separate list of cart items becomes the order body through buildPost.
 * Object.clone copies fields shallowly, so a clone shares its list and order objects with the
 * original.
 */
package com.ralbelor.android.food.request;

import com.ralbelor.android.interfaces.QueryPojo;
import com.ralbelor.android.utils.Util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * all query parameters
 */

public class FoodRequestModel implements QueryPojo, Serializable, Cloneable {

    String storeId;
    String type;
    String userId;
    String ptype;
    private String pickuptime = "";
    /**
     * Defaults to "0" rather than null, unlike most fields here.
     */
    String delTime = "0";
    String flightId;
    String onDate;
    String platformId;
    String deviceId;
    String loationId;
    String airportId;
    /**
     * Sent on every build as a number; FoodOrderStatusPresenterImpl sets it to 1 before it asks
     * for a status.
     */
    int noValidation = 0;
    String cartIds;
    /**
     * The pick-up form's answers, as the JSON of the request that the retail checkout posts.
     */
    String answers;

    List<FoodCartOrderPost> cartItems;
    /**
     * Set by setFoodCartParamPost or replaced by buildPost; build never reads it.
     */
    FoodOrderRequest foodCartParamPost;


    public FoodRequestModel() {

    }

    public FoodRequestModel setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public String getStoreId() {
        return storeId;
    }

    public FoodRequestModel setType(String type) {
        this.type = type;
        return this;
    }

    public FoodRequestModel setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public FoodRequestModel setDeliveryTime(String delTime) {
        this.delTime = delTime;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a setter chain.
     */
    public void setNoValidation(int noValidation) {
        this.noValidation = noValidation;
    }



    public FoodRequestModel setFlightId(String flightId) {
        this.flightId = flightId;
        return this;
    }

    public FoodRequestModel setOnDate(String onDate) {
        this.onDate = onDate;
        return this;
    }

    /**
     * Stored in loationId and sent under the key location_id.
     */
    public FoodRequestModel setLocationId(String loationId) {
        this.loationId = loationId;
        return this;
    }

    public String getLocationId() {
        return loationId;
    }

    public FoodRequestModel setAirportId(String airportId) {
        this.airportId = airportId;
        return this;
    }

    public FoodRequestModel setCartIds(String cartIds) {
        this.cartIds = cartIds;
        return this;
    }

    public FoodRequestModel setFoodCartParamPost(FoodOrderRequest foodCartParamPost) {
        this.foodCartParamPost = foodCartParamPost;
        return this;
    }

    public FoodRequestModel setAnswers(String answers) {
        this.answers = answers;
        return this;
    }

    public FoodRequestModel setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @Override
    public Map<String, Object> build() {
        // A new HashMap on each call, so later setter calls do not change maps that were already
        // returned.
        Map<String, Object> map = new HashMap<>();

        if (Util.notNullOrEmpty(storeId)) {
            map.put("storeid", storeId);
        }

        if (Util.notNullOrEmpty(type)) {
            map.put("type", type);
        }

        if (Util.notNullOrEmpty(ptype)) {
            map.put("ptype", ptype);
        }

        if (Util.notNullOrEmpty(pickuptime)) {
            map.put("pickuptime", pickuptime);
        }

        if (Util.notNullOrEmpty(loationId)) {
            map.put("location_id", loationId);
        }

        if (Util.notNullOrEmpty(flightId)) {
            map.put("flightid", flightId);
        }

        if (Util.notNullOrEmpty(onDate)) {
            map.put("ondate", onDate);
        }

        if (Util.notNullOrEmpty(deviceId)) {
            map.put("deviceid", deviceId);
        }

        if (Util.notNullOrEmpty(platformId)) {
            map.put("platformid", platformId);
        }

        if (Util.notNullOrEmpty(airportId)) {
            map.put("airportid", airportId);
        }

        if (Util.notNullOrEmpty(cartIds)) {
            map.put("cartids", cartIds);
        }

        if (Util.notNullOrEmpty(userId)) {
            map.put("userid", userId);
        }

        // The form answers go under the key ACFResp.
        if (Util.notNullOrEmpty(answers)) {
            map.put("ACFResp", answers);
        }

        if (Util.notNullOrEmpty(delTime)) {
            map.put("delivery_time", delTime);
        }

        // Added without a check, so novalidation is in every map: 0 unless setNoValidation changed
        // it.
        map.put("novalidation", noValidation);

        return map;
    }

    public FoodRequestModel setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    /**
     * Wraps cartItems in a new FoodOrderRequest, stores it in foodCartParamPost and returns it; if
     * cartItems was never set, the wrapped list is null.
     */
    public FoodOrderRequest buildPost() {

        return foodCartParamPost = new FoodOrderRequest(cartItems);
    }

    /**
     * Shallow copy: the clone shares cartItems and foodCartParamPost with this model.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public List<FoodCartOrderPost> getCartItems() {
        return cartItems;
    }

    public FoodRequestModel setCartItems(List<FoodCartOrderPost> cartItems) {
        this.cartItems = cartItems;
        return this;
    }

    public String getPtype() {
        return ptype;
    }

    public FoodRequestModel setPtype(String ptype) {
        this.ptype = ptype;
        return this;
    }

    public String getPickUptime() {
        return pickuptime;
    }

    public FoodRequestModel setPickUptime(String pickuptime) {
        this.pickuptime = pickuptime;
        return this;
    }

}
