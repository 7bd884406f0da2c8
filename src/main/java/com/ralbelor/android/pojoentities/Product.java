/*
 * Maps one product JSON object onto fields through Gson, each @SerializedName giving the JSON key,
 * and implements Serializable so a parsed instance can also go through Java serialization. Gson
 * builds instances through the implicit no-argument constructor, so the initializers run first.
 * Any key missing from the JSON keeps its default: "" for most strings, empty ArrayLists, "empty"
 * for storeLogo and img, and zero or false for primitives. Each getter and setter reads or writes
 * one field directly, with no checks or copies. The @Expose marks only matter when the Gson
 * instance is set to skip unannotated fields.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every non-transient field, private ones included, is part of the Java-serialized form, so
 * writing an instance also needs every element of logParamList and variants to be serializable. No
 * serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing or
 * retyping a field changes it, and bytes written under the earlier shape then fail to read back
 * with InvalidClassException.
 */
public class Product implements Serializable {
    /**
     * Nothing in this class reads this constant. Strings parsed by Gson are separate instances, so
     * compare a value with it using equals, not ==.
     */
    public static final String TRANSACTION_TYPE_REDIRECT = "REDIRECT";
    /**
     * Like every String field here with an initializer, this stays "" only when the key is absent.
     * An explicit JSON null makes Gson store null, so the default does not guarantee a non-null
     * value.
     */
    @Expose
    @SerializedName("itemType")
    public String itemType = "";
    @Expose
    @SerializedName("id")
    public String id = "";
    @Expose
    @SerializedName("listing_id")
    public String listingId = "";
    @Expose
    @SerializedName("title")
    public String title = "";
    @Expose
    @SerializedName("category")
    public String category = "";
    @Expose
    @SerializedName("noun")
    public String noun = "";
    /**
     * Starts as an empty list, so a product without a breadcrumbs key can be iterated without a
     * null check. A JSON null still replaces it with null.
     */
    @Expose
    @SerializedName("breadcrumbs")
    public List<String> breadcrumbs = new ArrayList<>();
    @Expose
    @SerializedName("store")
    public String store = "";
    /**
     * Defaults to the literal text "empty", not "", so an isEmpty() check does not detect a
     * missing storeLogo key; callers must compare against "empty".
     */
    @Expose
    @SerializedName("storeLogo")
    public String storeLogo = "empty";
    @Expose
    @SerializedName("department")
    public String department = "";
    @Expose
    @SerializedName("attributes")
    public List<String> attributes = new ArrayList<>();
    /**
     * Declared as List<Object>, so Gson does not produce typed objects for the elements. By
     * default a JSON object becomes a Map, a number becomes a Double and an array becomes a List.
     */
    @Expose
    @SerializedName("variants")
    public List<Object> variants = new ArrayList<>();
    @Expose
    @SerializedName("storeProductId")
    public String storeProductId = "";
    @Expose
    @SerializedName("scandidUrl")
    public String scandidUrl = "";
    @Expose
    @SerializedName("gmrLocationNames")
    public List<String> gmrLocationNames = new ArrayList<>();
    /**
     * The JSON key is "Location" with a capital L. Gson matches keys case-sensitively, so a
     * "location" key would be ignored and the field would stay "".
     */
    @Expose
    @SerializedName("Location")
    public String location = "";
    @Expose
    @SerializedName("tag")
    public String tag = "";
    @Expose
    @SerializedName("category1")
    public String category1 = "";
    /**
     * Shares the "empty" default with storeLogo, so a product whose JSON has no img key reports
     * the string "empty" rather than a blank value.
     */
    @Expose
    @SerializedName("img")
    public String img = "empty";
    @Expose
    @SerializedName("localImg")
    public String localImg = "";
    @Expose
    @SerializedName("imageVariants")
    public List<String> imageVariants = new ArrayList<>();
    @Expose
    @SerializedName("size")
    public String size = "";
    @Expose
    @SerializedName("color")
    public String color = "";
    /**
     * Gson leaves a primitive untouched when the JSON value is null. Both an absent key and an
     * explicit null therefore leave availability at 0, and 0 cannot be told apart from a real
     * zero.
     */
    @Expose
    @SerializedName("availability")
    public int availability;
    @Expose
    @SerializedName("highPrice")
    public float highPrice;
    @Expose
    @SerializedName("score")
    public int score;
    /**
     * lastUpdated is a long, while addedAt below is an int. A value such as 3000000000 fits here
     * but cannot be parsed into addedAt.
     */
    @Expose
    @SerializedName("lastUpdated")
    public long lastUpdated;
    /**
     * Parsed as an int, so a JSON number beyond 2147483647, or one with a fractional part, makes
     * Gson throw JsonSyntaxException. The exception aborts parsing of the whole document, not just
     * this field.
     */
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
    /**
     * Has no initializer, unlike most strings in this class, so brand is null whenever the key is
     * absent.
     */
    @Expose
    @SerializedName("brand")
    public String brand;
    @Expose
    @SerializedName("lowest_price")
    public float lowestPrice;
    @Expose
    @SerializedName("storeId")
    public int storeId;

    /**
     * Has no access modifier, so classes in this package can read and write it directly as well as
     * through getCashback and setCashback.
     */
    @Expose
    @SerializedName("cashback")
    String cashback = "";
    /**
     * Private and without a setter, so outside code cannot change it after creation. Only Gson's
     * reflective parsing or Java deserialization fills it; otherwise it stays "".
     */
    @Expose
    @SerializedName("transactionType")
    private String mTransactionType = "";
    /**
     * Like mTransactionType, it has only a getter, so its value comes solely from the
     * "redirectURL" key or from deserialization.
     */
    @Expose
    @SerializedName("redirectURL")
    private String redirectURL = "";

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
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

    /**
     * These fields sit after the first accessors, but declaration order does not affect which JSON
     * key maps to which field.
     */
    @Expose
    @SerializedName("origPrice")
    public float origPrice;
    @Expose
    @SerializedName("finalPrice")
    public float finalPrice;
    @Expose
    @SerializedName("discountVal")
    public float discountVal;
    /**
     * A boxed Float rather than a primitive, so price is null when the key is absent, while
     * origPrice, finalPrice and discountVal fall back to 0.0f.
     */
    @Expose
    @SerializedName("price")
    public Float price;
    @Expose
    @SerializedName("upcoming")
    public int upcoming;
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
    @SerializedName("rating")
    public int rating;
    @Expose
    @SerializedName("sendToStore")
    public int sendToStore;
    @Expose
    @SerializedName("hotnessScore")
    public int hotnessScore;
    /**
     * Kept as a long, so a JSON integer up to 9223372036854775807 parses without overflow.
     */
    @Expose
    @SerializedName("urlhash")
    public long urlhash;
    @Expose
    @SerializedName("requiresRefresh")
    public int requiresRefresh;
    @Expose
    @SerializedName("airportId")
    public int airportId;
    @Expose
    @SerializedName("active")
    public int active;
    @Expose
    @SerializedName("status")
    public int status;

    /**
     * The field is named logParamList, but the JSON key is "logParamsList". It has no initializer,
     * so it is null when the key is absent.
     */
    @Expose
    @SerializedName("logParamsList")
    private List<LogParams> logParamList;

    public float getOrigPrice() {
        return origPrice;
    }

    public void setOrigPrice(float origPrice) {
        this.origPrice = origPrice;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public float getDiscountVal() {
        return discountVal;
    }

    public void setDiscountVal(float discountVal) {
        this.discountVal = discountVal;
    }

    /**
     * May return null. Assigning the result to a primitive, as in float p = getPrice(), unboxes it
     * and throws NullPointerException when no price key was present.
     */
    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public int getAvailability() {
        return availability;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public float getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(float highPrice) {
        this.highPrice = highPrice;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public int getAddedAt() {
        return addedAt;
    }

    public void setAddedAt(int addedAt) {
        this.addedAt = addedAt;
    }

    public int getNumInstockStores() {
        return numInstockStores;
    }

    public void setNumInstockStores(int numInstockStores) {
        this.numInstockStores = numInstockStores;
    }

    public int getNumTotalStores() {
        return numTotalStores;
    }

    public void setNumTotalStores(int numTotalStores) {
        this.numTotalStores = numTotalStores;
    }

    public int getNumCoupons() {
        return numCoupons;
    }

    public void setNumCoupons(int numCoupons) {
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

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * product's breadcrumbs.
     */
    public List<String> getBreadcrumbs() {
        return breadcrumbs;
    }

    /**
     * Stores the given reference as-is. Passing null is accepted, and getBreadcrumbs then returns
     * null.
     */
    public void setBreadcrumbs(List<String> breadcrumbs) {
        this.breadcrumbs = breadcrumbs;
    }

    public float getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(float lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public int getUpcoming() {
        return upcoming;
    }

    public void setUpcoming(int upcoming) {
        this.upcoming = upcoming;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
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

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public List<String> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<String> attributes) {
        this.attributes = attributes;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public List<Object> getVariants() {
        return variants;
    }

    public void setVariants(List<Object> variants) {
        this.variants = variants;
    }

    public String getStoreProductId() {
        return storeProductId;
    }

    public void setStoreProductId(String storeProductId) {
        this.storeProductId = storeProductId;
    }

    public int getSendToStore() {
        return sendToStore;
    }

    public void setSendToStore(int sendToStore) {
        this.sendToStore = sendToStore;
    }

    public int getHotnessScore() {
        return hotnessScore;
    }

    public void setHotnessScore(int hotnessScore) {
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

    public int getAirportId() {
        return airportId;
    }

    public void setAirportId(int airportId) {
        this.airportId = airportId;
    }

    public int getRequiresRefresh() {
        return requiresRefresh;
    }

    public void setRequiresRefresh(int requiresRefresh) {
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

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns null when the JSON had no "logParamsList" key, because the field has no empty-list
     * default.
     */
    public List<LogParams> getLogParams() {
        return logParamList;
    }

    public void setLogParams(List<LogParams> logParamList) {
        this.logParamList = logParamList;
    }

    public String getCategory1() {
        return category1;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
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

    public List<String> getImageVariants() {
        return imageVariants;
    }

    public void setImageVariants(List<String> imageVariants) {
        this.imageVariants = imageVariants;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns "" when the JSON omitted "redirectURL", or null when the key was present with a null
     * value.
     */
    public String getRedirectURL() {
        return redirectURL;
    }

    /**
     * Returns the raw transactionType text. Compare it with TRANSACTION_TYPE_REDIRECT using
     * equals.
     */
    public String getTransactionType() {
        return mTransactionType;
    }

    /**
     * Reads the package-private cashback field, which defaults to "".
     */
    public String getCashback() {
        return cashback;
    }

    public void setCashback(String cashback) {
        this.cashback = cashback;
    }
}
