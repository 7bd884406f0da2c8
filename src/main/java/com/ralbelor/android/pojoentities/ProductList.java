/*
 * Maps a product JSON object onto fields through Gson, with key names like Product's, and adds
 * state that no JSON key maps to: the added-to-cart flag, a status code and an alert message.
 * Unlike Product, most list fields default to null, so code reading them must check for null.
 * addedAt is a long here, and "logParamList" maps to one object rather than a list. Accessors
 * exist only for quantity, the location map and the annotation-free fields; everything else is
 * read through public fields.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ProductList implements Serializable {
    @Expose
    @SerializedName("id")
    public String id = "";
    @Expose
    @SerializedName("title")
    public String title = "";
    @Expose
    @SerializedName("category")
    public String category = "";
    @Expose
    @SerializedName("origPrice")
    public float origPrice = 0.0f;
    @Expose
    @SerializedName("finalPrice")
    public float finalPrice = 0.0f;
    /**
     * Null by default, unlike the empty list in Product, so a missing breadcrumbs key leaves null
     * here. The same holds for attributes, variants, gmrLocationNames and imageVariants.
     */
    @Expose
    @SerializedName("breadcrumbs")
    public List<String> breadcrumbs = null;
    @Expose
    @SerializedName("store")
    public String store = "";
    @Expose
    @SerializedName("size")
    public String size = "";
    @Expose
    @SerializedName("attributes")
    public List<String> attributes = null;
    /**
     * List<Object>, so Gson fills it with Maps, Doubles, Strings or Lists by default, not with
     * typed objects.
     */
    @Expose
    @SerializedName("variants")
    public List<Object> variants = null;
    @Expose
    @SerializedName("highPrice")
    public float highPrice;
    @Expose
    @SerializedName("lowest_price")
    public float lowestPrice;
    @Expose
    @SerializedName("score")
    public int score;
    @Expose
    @SerializedName("upcoming")
    public int upcoming;
    @Expose
    @SerializedName("lastUpdated")
    public long lastUpdated;
    /**
     * A long here, whereas Product.addedAt is an int, so a value such as 3000000000 parses here
     * but fails in Product.
     */
    @Expose
    @SerializedName("addedAt")
    public long addedAt;
    @Expose
    @SerializedName("numInstockStores")
    public int numInstockStores;
    @Expose
    @SerializedName("numTotalStores")
    public int numTotalStores;
    @Expose
    @SerializedName("numCoupons")
    public int numCoupons;
    @Expose
    @SerializedName("brand")
    public String brand;
    @Expose
    @SerializedName("follow")
    public int follow;
    @Expose
    @SerializedName("cod")
    public boolean cod;
    @Expose
    @SerializedName("storefulfilled")
    public boolean storefulfilled;
    @Expose
    @SerializedName("department")
    public String department;
    @Expose
    @SerializedName("noun")
    public String noun;
    @Expose
    @SerializedName("rating")
    public int rating;
    @Expose
    @SerializedName("storeProductId")
    public String storeProductId;
    @Expose
    @SerializedName("sendToStore")
    public int sendToStore;
    @Expose
    @SerializedName("hotnessScore")
    public int hotnessScore;
    @Expose
    @SerializedName("urlhash")
    public long urlhash;
    @Expose
    @SerializedName("scandidUrl")
    public String scandidUrl;

    @Expose
    @SerializedName("storeId")
    public int storeId;

    @Expose
    @SerializedName("availability")
    public int availability;

    @Expose
    @SerializedName("airportId")
    public int airportId;
    @Expose
    @SerializedName("requiresRefresh")
    public int requiresRefresh;
    @Expose
    @SerializedName("active")
    public int active;

    //boolean added to check the status of product added to cart.
    private boolean mIsAddedToCart;

    /**
     * Returns the quantity field, which comes from the "quantity" JSON key and is 0 when that key
     * is absent.
     */
    public int getSelectedQuantity() {
        return quantity;
    }

    /**
     * Writes into quantity, so a later Gson serialization of this object emits the new value under
     * the "quantity" key.
     */
    public void setSelectedQuantity(int selectedQuantity) {
        this.quantity = selectedQuantity;
    }

    private int mStatusCode;
    //status code received from the server for a certain call over a product.

    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("category1")
    public String category1;
    @Expose
    @SerializedName("img")
    public String img;
    @Expose
    @SerializedName("localImg")
    public String localImg;
    /**
     * Reads the key "logParamList" as a single LogParams_ object, whereas Product reads
     * "logParamsList" as a list of LogParams. A JSON array under this key would fail to parse
     * here.
     */
    @Expose
    @SerializedName("logParamList")
    public LogParams_ logParams;

    @Expose
    @SerializedName("Location")
    public String location = "";

    @Expose
    @SerializedName("storeLogo")
    public String storeLogo;

    @Expose
    @SerializedName("gmrLocationNames")
    public List<String> gmrLocationNames = null;

    @Expose
    @SerializedName("message")
    public String message = "";

    @Expose
    @SerializedName("itemType")
    public String itemType = "";

    @Expose
    @SerializedName("imageVariants")
    public List<String> imageVariants = null;

    @Expose
    @SerializedName("color")
    public String color = "";

    /**
     * Private and reached only through getSelectedQuantity and setSelectedQuantity. It defaults to
     * 0 when the JSON omits "quantity".
     */
    @Expose
    @SerializedName("quantity")
    private int quantity = 0;

    @Expose
    @SerializedName("price")
    public float price;

    @Expose
    @SerializedName("discountVal")
    public float discountVal;

    @Expose
    @SerializedName("locationId")
    public String locationId = "";

    @Expose
    @SerializedName("desc")
    public String desc;

    @Expose
    @SerializedName("listing_id")
    public String listingId;

    /**
     * Starts as an empty HashMap, so lookups on an object without a "locationsMap" key return null
     * rather than throwing. An explicit JSON null still sets the field to null.
     */
    @Expose
    @SerializedName("locationsMap")
    private HashMap<String, String> mLocationMap = new HashMap<>();

    /**
     * Defaults to "", and no JSON key fills it, so it only holds what setAlertMessage stored.
     */
    private String mAlertMessage = "";

    private int selectedQuantity = 1;

    @Expose
    @SerializedName("cartId")
    public int cartId;

    public void setAddedToCart(boolean isAddedToCart) {
        mIsAddedToCart = isAddedToCart;
    }

    public boolean getIsAddedToCart() {
        return mIsAddedToCart;
    }

    public String getAlertMessage() {
        return mAlertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        mAlertMessage = alertMessage;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    /**
     * Returns the live map, so entries put into the result are stored in this object.
     */
    public HashMap<String, String> getLocationMap() {
        return mLocationMap;
    }
}
