package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A store: a home / assistant card, "storeMetaInfo" of a cart and "retailers" of an order's store
 * details. Parsed both by default Gson (inside SelectedTabItem) and by the app's snake_case Gson,
 * so every key is fixed here. Serializable, since it is handed to RetailDetailPageFragment in a
 * Bundle.
 */
public class GmrRetailer implements Serializable {

    @SerializedName("id")
    @Expose
    public String id = "";
    @SerializedName("airportId")
    @Expose
    public String airportId = "";
    /**
     * "1" shows the rating badge; "7" hides the tags row.
     */
    @SerializedName("type")
    @Expose
    public String type = "";
    /**
     * A number as text, e.g. "4.5"; "0" means no rating.
     */
    @SerializedName("score")
    @Expose
    public String score = "";
    @SerializedName("storeName")
    @Expose
    public String storeName = "";
    @SerializedName("storeImage")
    @Expose
    public String storeImage = "";
    @SerializedName("locationName")
    @Expose
    public String locationName = "";
    /**
     * HTML.
     */
    @SerializedName("description")
    @Expose
    public String description = "";
    /**
     * Type of the store detail tab to open first.
     */
    @SerializedName("tabSelected")
    @Expose
    public String tabSelected = "";
    @SerializedName("locations")
    @Expose
    public List<Loc> locations = new ArrayList<>();
    @SerializedName("logo")
    @Expose
    private String logo = "";
    @SerializedName("locationType")
    @Expose
    private String locationType = "";
    /**
     * "OPEN" or a closed status text.
     */
    @SerializedName("status")
    @Expose
    private String status = "";
    @SerializedName("retailerTags")
    @Expose
    private List<String> retailerTags = new ArrayList<>();
    @SerializedName("cashback")
    @Expose
    private String cashback = "";
    @SerializedName("isMenuItemsAvailable")
    @Expose
    private int isMenuItemsAvailable;
    /**
     * Location name by location id.
     */
    @SerializedName("locationMap")
    @Expose
    private Map<String, String> locationMap = new HashMap<>();

    public String getStoreName() {
        return storeName;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getRetailerTags() {
        return retailerTags;
    }

    public String getCashback() {
        return cashback;
    }

    public int getIsMenuItemsAvailable() {
        return isMenuItemsAvailable;
    }

    public Map<String, String> getLocationMap() {
        return locationMap;
    }
}
