/*
 * Serializable result of a food search read by Gson. It holds status codes, timing and a hit
 * count, the echoed Request, a PriceRange, web-result settings, menu categories, the cart, a
 * relevant flight id and tracked flights. Most fields have a getter and a setter that store and
 * return the value as is, with no copying of lists. The strings type and webUrl and the three
 * lists start non-null, so a missing key leaves a usable default, while message and
 * relevantFlightId stay null.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class FoodResult implements Serializable {
    /**
     * The primitive long fields status, validationStatus, qTime, numFound, webResults and
     * showWebResults read as 0 when their key is missing. A real 0 therefore cannot be told apart
     * from an absent key.
     */
    @SerializedName("status")
    @Expose
    private long status;
    @SerializedName("validationStatus")
    @Expose
    private long validationStatus;
    @SerializedName("qTime")
    @Expose
    private long qTime;
    @SerializedName("numFound")
    @Expose
    private long numFound;
    @SerializedName("request")
    @Expose
    private Request request;
    @Expose
    @SerializedName("priceRange")
    private PriceRange priceRange;
    @Expose
    @SerializedName("type")
    private String type = "";
    @Expose
    @SerializedName("web_results")
    private long webResults;
    @Expose
    @SerializedName("web_url")
    private String webUrl = "";
    @Expose
    @SerializedName("show_web_results")
    private long showWebResults;
    /**
     * The key food_items feeds this list of FoodMenuItem categories, the same key FoodCartListItem
     * reads into its own list.
     */
    @Expose
    @SerializedName("food_items")
    private List<FoodMenuItem> foodMenuItems = new ArrayList<>();
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("cartlist")
    @Expose
    @Nullable
    private List<Item> cartlist = new ArrayList<>();
    /**
     * Typed as String here, while FoodCartListItem reads the same key into an Object.
     */
    @SerializedName("relevantFlightId")
    @Expose
    private String relevantFlightId;
    @SerializedName("trackedFlights")
    @Expose
    private List<TrackedFlight> trackedFlights = new ArrayList<>();

    /**
     *
     * @return
     * The numFound
     */
    public long getNumFound() {
        return numFound;
    }

    /**
     *
     * @param numFound
     * The numFound
     */
    public void setNumFound(long numFound) {
        this.numFound = numFound;
    }

    /**
     *
     * @return
     * The request
     */
    public Request getRequest() {
        return request;
    }

    /**
     *
     * @param request
     * The request
     */
    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * @return The priceRange
     */
    public PriceRange getPriceRange() {
        return priceRange;
    }

    /**
     * @param priceRange The priceRange
     */
    public void setPriceRange(PriceRange priceRange) {
        this.priceRange = priceRange;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The webUrl
     */
    public String getWebUrl() {
        return webUrl;
    }

    /**
     * @param webUrl The web_url
     */
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * @return The webResults
     */
    public long getWebResults() {
        return webResults;
    }

    /**
     * @param webResults The web_results
     */
    public void setWebResults(long webResults) {
        this.webResults = webResults;
    }

    /**
     * @return The showWebResults
     */
    public long getShowWebResults() {
        return showWebResults;
    }

    /**
     * @param showWebResults The show_web_results
     */
    public void setShowWebResults(long showWebResults) {
        this.showWebResults = showWebResults;
    }

    /**
     * @return The foodMenuItems
     */
    public List<FoodMenuItem> getFoodMenuItems() {
        return foodMenuItems;
    }

    /**
     * @param foodMenuItems The food_items
     */
    public void setFoodMenuItems(List<FoodMenuItem> foodMenuItems) {
        // Stores the given list reference, so later edits by the caller change this result's
        // categories.
        this.foodMenuItems = foodMenuItems;
    }

    /**
     * @return The status
     */
    public long getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(long status) {
        this.status = status;
    }

    /**
     * @return The qTime
     */
    public long getQTime() {
        return qTime;
    }

    /**
     * @param QTime The qTime
     */
    public void setQTime(long QTime) {
        this.qTime = QTime;
    }

    /**
     * @return The validationStatus
     */
    public long getValidationStatus() {
        return validationStatus;
    }

    /**
     * @param validationStatus The validationStatus
     */
    public void setValidationStatus(long validationStatus) {
        this.validationStatus = validationStatus;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return The cartlist
     */
    public List<Item> getCartlist() {
        return cartlist;
    }

    /**
     * @param cartlist The cartlist
     */
    public void setCartlist(List<Item> cartlist) {
        this.cartlist = cartlist;
    }

    /**
     * @return The relevantFlightId
     */
    public String getRelevantFlightId() {
        return relevantFlightId;
    }

    /**
     * @param relevantFlightId The relevantFlightId
     */
    public void setRelevantFlightId(String relevantFlightId) {
        this.relevantFlightId = relevantFlightId;
    }

    /**
     * getTrackedFlights and setTrackedFlights share the list directly with callers, so changes
     * made through the returned list change this object.
     */
    public List<TrackedFlight> getTrackedFlights() {
        return trackedFlights;
    }

    public void setTrackedFlights(List<TrackedFlight> trackedFlights) {
        this.trackedFlights = trackedFlights;
    }


    /**
     * Pins the Java serialization version. Gson skips static fields, so this value never appears
     * in JSON.
     */
    private static final long serialVersionUID = 8394202115239608946L;

}
