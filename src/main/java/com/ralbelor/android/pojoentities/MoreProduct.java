/*
 * Describes one product listing as Gson maps it from JSON, with price, store, stock and rating
 * values held mostly in public fields that callers read directly. A nested LogParams_ carries the
 * item's logging values. Only type, redirectURL and transactionType are private and reached
 * through getters. getType() replaces a null type with a fixed default the first time it is
 * called.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MoreProduct {
    /**
     * Initialised to "", so getType() meets null only when the JSON explicitly sets the "type" key
     * to null.
     */
    @SerializedName("type")
    @Expose
    private String type = "";

    @SerializedName("itemType")
    @Expose
    public String itemType = "";

    @SerializedName("id")
    @Expose
    public String id = "";

    @SerializedName("title")
    @Expose
    public String title = "";

    @SerializedName("category")
    @Expose
    public String category = "";

    @SerializedName("subcategory")
    @Expose
    public String subcategory;

    @SerializedName("category1")
    @Expose
    public String category1;

    @SerializedName("department")
    @Expose
    public String department;

    @SerializedName("img")
    @Expose
    public String img = "";

    @SerializedName("localImg")
    @Expose
    public String localImg = "";

    @SerializedName("price")
    @Expose
    public float price;

    @SerializedName("origPrice")
    @Expose
    public float origPrice;

    @SerializedName("hotnessScore")
    @Expose
    public long hotnessScore;

    @SerializedName("score")
    @Expose
    public long score;

    @SerializedName("tag")
    @Expose
    public String tag = "";

    @SerializedName("scandidUrl")
    @Expose
    public String scandidUrl;

    @SerializedName("color")
    @Expose
    public String color;

    @SerializedName("brand")
    @Expose
    public String brand = "";

    @SerializedName("noun")
    @Expose
    public String noun = "";

    @SerializedName("breadcrumbs")
    @Expose
    public List<String> breadcrumbs = new ArrayList<String>();

    @SerializedName("store")
    @Expose
    public String store = "";

    @SerializedName("storeId")
    @Expose
    public long storeId;

    @SerializedName("storeLogo")
    @Expose
    public String storeLogo;

    @SerializedName("productUrl")
    @Expose
    public String productUrl;

    @SerializedName("availability")
    @Expose
    public long availability;

    @SerializedName("rating")
    @Expose
    public long rating;

    @SerializedName("finalPrice")
    @Expose
    public float finalPrice;

    @SerializedName("storeProductId")
    @Expose
    public String storeProductId;

    @SerializedName("numCoupons")
    @Expose
    public long numCoupons;

    @SerializedName("discountVal")
    @Expose
    public float discountVal;

    @SerializedName("cod")
    @Expose
    public boolean cod;

    @SerializedName("lowest_price")
    @Expose
    public long lowestPrice;

    @SerializedName("follow")
    @Expose
    public long follow;

    @SerializedName("active")
    @Expose
    public long active;

    @SerializedName("status")
    @Expose
    public long status;

    /**
     * The JSON key is "Location" with a capital L, and Gson matches keys case-sensitively, so a
     * lowercase "location" key would leave this field null.
     */
    @SerializedName("Location")
    @Expose
    public String location;

    @SerializedName("storefulfilled")
    @Expose
    public boolean storefulfilled;

    @SerializedName("sendToStore")
    @Expose
    public long sendToStore;

    @SerializedName("airportId")
    @Expose
    public long airportId;

    @SerializedName("requiresRefresh")
    @Expose
    public long requiresRefresh;

    @SerializedName("addedAt")
    @Expose
    public long addedAt;

    @SerializedName("lastUpdated")
    @Expose
    public long lastUpdated;

    @SerializedName("urlhash")
    @Expose
    public long urlhash;

    @SerializedName("attributes")
    @Expose
    public List<String> attributes = new ArrayList<String>();

    /**
     * Declared as List<Object>, so Gson fills it with generic values: a JSON object becomes a map,
     * a number a Double and text a String.
     */
    @SerializedName("variants")
    @Expose
    public List<Object> variants = new ArrayList<Object>();

    @SerializedName("gmrLocationNames")
    @Expose
    public List<String> gmrLocationNames = new ArrayList<String>();

    @SerializedName("imageVariants")
    @Expose
    public List<String> imageVariants = new ArrayList<String>();

    @SerializedName("highPrice")
    @Expose
    public float highPrice;

    @SerializedName("numInstockStores")
    @Expose
    public long numInstockStores;

    @SerializedName("numTotalStores")
    @Expose
    public long numTotalStores;

    /**
     * Gson leaves static fields out by default, so this constant is never filled from or written
     * to the JSON. It is a Java-side "REDIRECT" value that results of getTransactionType() can be
     * matched against.
     */
    public final static String TRANSACTION_TYPE_REDIRECT = "REDIRECT";

    @SerializedName("redirectURL")
    @Expose
    private String redirectURL = "";
    @SerializedName("transactionType")
    @Expose
    private String transactionType = "";

    @SerializedName("upcoming")
    @Expose
    public long upcoming;

    /**
     * The key name reads as a list, but the field is a single LogParams_, so Gson expects a JSON
     * object here and throws if an array arrives under this key.
     */
    @SerializedName("logParamList")
    @Expose
    public LogParams_  logParams;

    @SerializedName("listing_id")
    @Expose
    public String listingId;

    /**
     * Replaces a null type with "more_products" and writes it back into the field, so later calls
     * and any later serialisation see the same value. A non-null value, including the initial "",
     * is returned unchanged.
     */
    public String getType() {
        if(this.type == null){
            this.type = "more_products";
        }
        return this.type;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public String getTransactionType() {
        return transactionType;
    }
}
