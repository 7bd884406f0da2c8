/*
 * Maps one product JSON object through Gson, with fields like Product and ProductList. It also
 * nests a list of ProductList entries and carries message, validation status and cashback fields.
 * Most strings default to "", but department, storeProductId, scandidUrl, storeLogo and listingId
 * have no initializer and are null when absent. Several lists default to null rather than empty.
 * It has no methods, so all access goes through public fields.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductMetaInfo implements Serializable {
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
    public float finalPrice;
    @Expose
    @SerializedName("img")
    public String img = "";
    @Expose
    @SerializedName("localImg")
    public String localImg = "";
    /**
     * Null rather than empty when the key is absent, as are attributes, variants,
     * gmrLocationNames, logParams and productList. Only imageVariants starts as an empty list.
     */
    @Expose
    @SerializedName("breadcrumbs")
    public List<String> breadcrumbs = null;
    @Expose
    @SerializedName("store")
    public String store = "";
    @Expose
    @SerializedName("highPrice")
    public float highPrice;
    @Expose
    @SerializedName("score")
    public int score;
    @Expose
    @SerializedName("upcoming")
    public int upcoming;
    @Expose
    @SerializedName("lastUpdated")
    public long lastUpdated;
    @Expose
    @SerializedName("addedAt")
    public int addedAt;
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
    public String brand = "";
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
    public String noun = "";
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
    /**
     * An int here, while the other product classes use float. Gson accepts a whole number such as
     * 12 or 12.0, but a value like 12.5 throws JsonSyntaxException and aborts the parse.
     */
    @Expose
    @SerializedName("lowest_price")
    public int lowestPrice;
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
    @Expose
    @SerializedName("status")
    public int status;
    /**
     * Uses the same "logParamsList" key and list type as Product, unlike ProductList's
     * single-object "logParamList".
     */
    @Expose
    @SerializedName("logParamsList")
    public List<LogParams> logParams;
    @Expose
    @SerializedName("imageVariants")
    public List<String> imageVariants = new ArrayList<>();
    @Expose
    @SerializedName("size")
    public String size = "";
    @Expose
    @SerializedName("color")
    public String color = "";
    @Expose
    @SerializedName("price")
    public float price;
    @Expose
    @SerializedName("itemType")
    public String itemType = "";
    @Expose
    @SerializedName("discountVal")
    public float discountVal;
    @Expose
    @SerializedName("listing_id")
    public String listingId;


    /**
     * The key starts with a capital V, and Gson matches keys case-sensitively, so
     * "validationStatus" in the JSON leaves this at 0.
     */
    @Expose
    @SerializedName("ValidationStatus")
    public int validationStatus;

    @Expose
    @SerializedName("attributes")
    public List<String> attributes = null;

    @Expose
    @SerializedName("variants")
    public List<Object> variants = null;

    @Expose
    @SerializedName("tag")
    public String tag = "";

    @Expose
    @SerializedName("gmrLocationNames")
    public List<String> gmrLocationNames = null;

    @Expose
    @SerializedName("Location")
    public String location = "";

    @Expose
    @SerializedName("storeLogo")
    public String storeLogo;

    /**
     * Each element is parsed as a full ProductList, so the null-default lists and the unannotated
     * cart fields of that class apply to every entry.
     */
    @Expose
    @SerializedName("productList")
    public List<ProductList> productList = null;

    @Expose
    @SerializedName("message")
    public String message = "";

    @Expose
    @SerializedName("cashback")
    public String cashback = "";
}
