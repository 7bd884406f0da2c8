/*
 * Gson fills these fields from the store detail reply by their @SerializedName keys. Every field
 * starts as an empty string, an empty list or zero, so a key the reply leaves out reads back as
 * that default rather than null. The getters hand out the held objects themselves, not copies, so
 * a caller that changes a returned list changes this result.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getRetailersDetailsV2: a store's header (name, images, rating, hours, cashback), its
 * outlets and its tabs.
 */
public class StoreDetailResult {

    /**
     * This is the only public field and the only one without a getter, so callers read it, and may
     * replace it, directly.
     */
    @SerializedName("logParams")
    @Expose
    public List<LogParams> logParams = new ArrayList<>();
    @SerializedName("id")
    @Expose
    private String id = "";
    @SerializedName("airportId")
    @Expose
    private String airportId = "";
    @SerializedName("storeName")
    @Expose
    private String storeName = "";
    /**
     * 1 (a restaurant) labels the About tags row "cuisine".
     */
    @SerializedName("type")
    @Expose
    private int type;
    /**
     * A number as text, e.g. "4.5".
     */
    @SerializedName("rating")
    @Expose
    private String rating = "";
    /**
     * Image URLs in the order the reply gives them; an empty list when the reply has none.
     */
    @SerializedName("storeImageList")
    @Expose
    private List<String> storeImageList = new ArrayList<>();
    @SerializedName("cashback")
    @Expose
    private String cashback = "";
    @SerializedName("category")
    @Expose
    private String category = "";
    @SerializedName("status")
    @Expose
    private String status = "";
    @SerializedName("operatingHours")
    @Expose
    private String operatingHours = "";
    /**
     * Outlets of the store; like the other lists, it is empty rather than null when the key is
     * missing.
     */
    @SerializedName("locations")
    @Expose
    private List<Loc> locations = new ArrayList<>();
    /**
     * Tabs kept in reply order.
     */
    @SerializedName("tabs")
    @Expose
    private List<Tab> tabs = new ArrayList<>();
    /**
     * 1 shows the "view menu" button.
     */
    @SerializedName("isMenuItemsAvailable")
    @Expose
    private int isMenuItemsAvailable;
    /**
     * App page that "view all" opens; empty means none.
     */
    @SerializedName("viewAllPageId")
    @Expose
    private String viewAllPageId = "";

    public String getId() {
        return id;
    }

    public String getAirportId() {
        return airportId;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getType() {
        return type;
    }

    public String getRating() {
        return rating;
    }

    public List<String> getStoreImageList() {
        return storeImageList;
    }

    public String getCashback() {
        return cashback;
    }

    public String getCategory() {
        return category;
    }

    public String getStatus() {
        return status;
    }

    public String getOperatingHours() {
        return operatingHours;
    }

    public List<Loc> getLocations() {
        return locations;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    /**
     * Reads 0 when the reply leaves the key out.
     */
    public int getIsMenuItemsAvailable() {
        return isMenuItemsAvailable;
    }

    public String getViewAllPageId() {
        return viewAllPageId;
    }
}
