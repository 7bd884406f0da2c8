/*
 * Holds one cart or product listing as Gson reads it from JSON. Each field is matched to its key
 * by @SerializedName. There are ids, titles, prices, stock and store counts, flags, lists and a
 * nested LogParams. orderId and mStatusMsg have no annotations and are meant to be set in code
 * through their setters. When a key is missing, strings set with "" stay empty, lists stay empty,
 * numbers stay 0, and strings without an initial value stay null. Apart from setPrice and
 * setDiscountVal, each setter stores the value as given.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Cartlist implements Serializable{
    /**
     * Defaults to an empty string, so getId returns "" rather than null when the key is missing.
     * An explicit JSON null still sets it to null.
     */
    @SerializedName("id")
    @Expose
    private String id = "";

    /**
     * The accessors are declared above the field they use. This order has no effect on behaviour.
     */
    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    @SerializedName("itemType")
    @Expose
    private String itemType="";

    /**
     * The JSON key listing_id fills the listingId field.
     */
    @SerializedName("listing_id")
    @Expose
    private String listingId = "";

    @SerializedName("title")
    @Expose
    private String title = "";

    @SerializedName("category")
    @Expose
    private String category = "";

    /**
     * Read from a separate category1 key. It is not linked to category.
     */
    @SerializedName("category1")
    @Expose
    private String category1 = "";

    /**
     * A double, so a JSON price such as 199.5 keeps its fraction when parsed. setPrice, however,
     * only accepts whole numbers.
     */
    @SerializedName("price")
    @Expose
    private double price;

    @SerializedName("availability")
    @Expose
    private long availability;

    /**
     * These price strings have no initial value, so they are null when their keys are missing.
     * They keep the text exactly as sent, for example "199.00" with its zeros.
     */
    @SerializedName("origPrice")
    @Expose
    private String origPrice;

    @SerializedName("finalPrice")
    @Expose
    private String finalPrice;

    @SerializedName("discountVal")
    @Expose
    private double discountVal;

    @SerializedName("highPrice")
    @Expose
    private String highPrice;

    @SerializedName("img")
    @Expose
    private String img = "";

    /**
     * Has no initial value, unlike img, so getLocalImg returns null unless the JSON or a setter
     * supplies it.
     */
    @SerializedName("localImg")
    @Expose
    private String localImg;

    @SerializedName("score")
    @Expose
    private long score;

    @SerializedName("lastUpdated")
    @Expose
    private long lastUpdated;

    @SerializedName("addedAt")
    @Expose
    private long addedAt;

    /**
     * The in-stock and total store counts are read separately. Nothing here checks that the first
     * is at most the second.
     */
    @SerializedName("numInstockStores")
    @Expose
    private long numInstockStores;

    @SerializedName("numTotalStores")
    @Expose
    private long numTotalStores;

    @SerializedName("numCoupons")
    @Expose
    private long numCoupons;

    @SerializedName("brand")
    @Expose
    private String brand = "";

    @SerializedName("noun")
    @Expose
    private String noun = "";

    /**
     * breadcrumbs, attributes, gmrLocationNames and variants start as empty lists. Their getters
     * return the held list itself, not a copy.
     */
    @SerializedName("breadcrumbs")
    @Expose
    private List<String> breadcrumbs = new ArrayList<String>();

    @SerializedName("upcoming")
    @Expose
    private long upcoming;

    @SerializedName("store")
    @Expose
    private String store = "";

    @SerializedName("follow")
    @Expose
    private long follow;

    /**
     * A Java boolean. Gson accepts true and false here, or the strings "true" and "false", but not
     * a number such as 1.
     */
    @SerializedName("cod")
    @Expose
    private boolean cod;

    @SerializedName("storefulfilled")
    @Expose
    private boolean storefulfilled;

    @SerializedName("attributes")
    @Expose
    private List<String> attributes = new ArrayList<String>();

    /**
     * A long, so Gson reads a whole number such as 4. A fractional JSON value such as 4.5 causes a
     * parse error instead of being cut down.
     */
    @SerializedName("rating")
    @Expose
    private long rating;

    /**
     * With Object as the element type, Gson builds each element as a map, list, string, Double or
     * Boolean to match the JSON.
     */
    @SerializedName("variants")
    @Expose
    private List<Object> variants =new ArrayList<Object>();

    @SerializedName("storeProductId")
    @Expose
    private String storeProductId = "";

    @SerializedName("sendToStore")
    @Expose
    private long sendToStore;

    @SerializedName("hotnessScore")
    @Expose
    private long hotnessScore;

    @SerializedName("urlhash")
    @Expose
    private long urlhash;

    @SerializedName("scandidUrl")
    @Expose
    private String scandidUrl = "";

    /**
     * storeId is an int, while airportId and locationId are longs. A JSON store id above
     * 2147483647 fails to parse into this field.
     */
    @SerializedName("storeId")
    @Expose
    private int storeId;

    @SerializedName("airportId")
    @Expose
    private long airportId;

    @SerializedName("locationId")
    @Expose
    private long locationId;

    @SerializedName("lowest_price")
    @Expose
    private long lowestPrice;

    @SerializedName("requiresRefresh")
    @Expose
    private long requiresRefresh;

    @SerializedName("gmrLocationNames")
    @Expose
    private List<String> gmrLocationNames = new ArrayList<String>();

    /**
     * The JSON key Location starts with a capital L. Key matching is case-sensitive, so a key
     * spelled location does not fill this field.
     */
    @SerializedName("Location")
    @Expose
    private String location = "";

    @SerializedName("active")
    @Expose
    private long active;

    @SerializedName("status")
    @Expose
    private int status;

    /**
     * Read as a long from the JSON key qTime. getQTime and setQTime are its accessors.
     */
    @SerializedName("qTime")
    @Expose
    private long qTime;

    /**
     * Null when the key is missing. Callers must check for null before using the nested LogParams.
     */
    @SerializedName("logParams")
    @Expose
    private LogParams logParams;

    /**
     * Set to 0 explicitly, which is the same as the int default.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity=0;

    private long orderId;

    /**
     * Has no annotations, so the same Gson exclusion rule applies as for orderId. It starts as an
     * empty string, so getStatusMsg returns "" until setStatusMsg is called.
     */
    private String mStatusMsg="";

    public String getCategory1() {
        return category1;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
    }

    public long getAvailability() {
        return availability;
    }

    public void setAvailability(long availability) {
        this.availability = availability;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Takes a long, which Java widens into the double field. For example, setPrice(12) stores
     * 12.0, and getPrice then returns 12.0.
     */
    public void setPrice(long price) {
        this.price = price;
    }

    public String getOrigPrice() {
        return origPrice;
    }

    public void setOrigPrice(String origPrice) {
        this.origPrice = origPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public double getDiscountVal() {
        return discountVal;
    }

    /**
     * Also widens a long into a double. setDiscountVal(5) stores 5.0, so a fractional discount can
     * only come from the JSON.
     */
    public void setDiscountVal(long discountVal) {
        this.discountVal = discountVal;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLocalImg() {
        return localImg;
    }

    public void setLocalImg(String localImg) {
        this.localImg = localImg;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public long getAddedAt() {
        return addedAt;
    }

    public void setAddedAt(long addedAt) {
        this.addedAt = addedAt;
    }

    public long getNumInstockStores() {
        return numInstockStores;
    }

    public void setNumInstockStores(long numInstockStores) {
        this.numInstockStores = numInstockStores;
    }

    public long getNumTotalStores() {
        return numTotalStores;
    }

    public void setNumTotalStores(long numTotalStores) {
        this.numTotalStores = numTotalStores;
    }

    public long getNumCoupons() {
        return numCoupons;
    }

    public void setNumCoupons(long numCoupons) {
        this.numCoupons = numCoupons;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getNoun() {
        return noun;
    }

    public void setNoun(String noun) {
        this.noun = noun;
    }

    public List<String> getBreadcrumbs() {
        return breadcrumbs;
    }

    /**
     * Stores the given list reference itself. Passing null makes getBreadcrumbs return null,
     * losing the empty-list default.
     */
    public void setBreadcrumbs(List<String> breadcrumbs) {
        this.breadcrumbs = breadcrumbs;
    }

    public long getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(long lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public long getUpcoming() {
        return upcoming;
    }

    public void setUpcoming(long upcoming) {
        this.upcoming = upcoming;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public long getFollow() {
        return follow;
    }

    public void setFollow(long follow) {
        this.follow = follow;
    }

    public boolean isCod() {
        return cod;
    }

    public void setCod(boolean cod) {
        this.cod = cod;
    }

    public boolean isStorefulfilled() {
        return storefulfilled;
    }

    public void setStorefulfilled(boolean storefulfilled) {
        this.storefulfilled = storefulfilled;
    }

    public List<String> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<String> attributes) {
        this.attributes = attributes;
    }

    public long getRating() {
        return rating;
    }

    public void setRating(long rating) {
        this.rating = rating;
    }

    public List<Object> getVariants() {
        return variants;
    }

    /**
     * Replaces the variants list as a whole. Code still holding the old list won't see the new
     * one.
     */
    public void setVariants(List<Object> variants) {
        this.variants = variants;
    }

    public String getStoreProductId() {
        return storeProductId;
    }

    public void setStoreProductId(String storeProductId) {
        this.storeProductId = storeProductId;
    }

    public long getSendToStore() {
        return sendToStore;
    }

    public void setSendToStore(long sendToStore) {
        this.sendToStore = sendToStore;
    }

    public long getHotnessScore() {
        return hotnessScore;
    }

    public void setHotnessScore(long hotnessScore) {
        this.hotnessScore = hotnessScore;
    }

    public long getUrlhash() {
        return urlhash;
    }

    public void setUrlhash(long urlhash) {
        this.urlhash = urlhash;
    }

    public String getScandidUrl() {
        return scandidUrl;
    }

    public void setScandidUrl(String scandidUrl) {
        this.scandidUrl = scandidUrl;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public long getAirportId() {
        return airportId;
    }

    public void setAirportId(long airportId) {
        this.airportId = airportId;
    }

    public long getRequiresRefresh() {
        return requiresRefresh;
    }

    public void setRequiresRefresh(long requiresRefresh) {
        this.requiresRefresh = requiresRefresh;
    }

    public List<String> getGmrLocationNames() {
        return gmrLocationNames;
    }

    public void setGmrLocationNames(List<String> gmrLocationNames) {
        this.gmrLocationNames = gmrLocationNames;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getActive() {
        return active;
    }

    public void setActive(long active) {
        this.active = active;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getQTime() {
        return qTime;
    }

    public void setQTime(long qTime) {
        this.qTime = qTime;
    }

    public LogParams getLogParams() {
        return logParams;
    }

    public void setLogParams(LogParams logParams) {
        this.logParams = logParams;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getLocationId() {
        return locationId;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns mStatusMsg. The m prefix appears only in the field name, not in the accessor names.
     */
    public String getStatusMsg() {
        return mStatusMsg;
    }

    public void setStatusMsg(String mStatusMsg) {
        this.mStatusMsg = mStatusMsg;
    }
}
