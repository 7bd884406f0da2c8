/*
 * Describes a store outlet as Gson maps it from JSON: names, category, status, ids, images, a
 * description, category and image lists, Location entries, logos and opening hours. All fields are
 * public and read directly. It does not implement Serializable, so it cannot go through Java
 * object streams as it stands.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Outlet {
    /**
     * type is a long here, while MoreProduct keeps its type as a String, so the JSON value under
     * "type" must be numeric for this class.
     */
    @SerializedName("type")
    @Expose
    public long type;

    @SerializedName("itemType")
    @Expose
    public String itemType = "";

    @SerializedName("id")
    @Expose
    public String id = "";

    @SerializedName("storeName")
    @Expose
    public String storeName = "";

    @SerializedName("category")
    @Expose
    public String category = "";

    @SerializedName("subCategory")
    @Expose
    public String subCategory;

    @SerializedName("locationName")
    @Expose
    public String locationName;

    @SerializedName("status")
    @Expose
    public String status = "";

    @SerializedName("retailerName")
    @Expose
    public String retailerName;

    @SerializedName("facilityName")
    @Expose
    public String facilityName;

    /**
     * Bound to the snake_case key "fos_user_id", while the Java field uses camel case.
     */
    @SerializedName("fos_user_id")
    @Expose
    public long fosUserId;

    @SerializedName("airportId")
    @Expose
    public String airportId = "";

    @SerializedName("storeImage")
    @Expose
    public String storeImage;

    @SerializedName("description")
    @Expose
    public String description = "";

    /**
     * The lists start empty, so iterating them is fine when their keys are absent. storeImage,
     * logo and logoThumbnail have no default and stay null when missing.
     */
    @SerializedName("storeImageList")
    @Expose
    public List<String> storeImageList = new ArrayList<String>();

    @SerializedName("categoryList")
    @Expose
    public List<String> categoryList = new ArrayList<String>();

    @SerializedName("locations")
    @Expose
    public List<Location> locations = new ArrayList<Location>();

    @SerializedName("logo")
    @Expose
    public String logo;

    @SerializedName("logoThumbnail")
    @Expose
    public String logoThumbnail;

    @SerializedName("operatingHours")
    @Expose
    public String operatingHours;

    @SerializedName("isMenuItemsAvailable")
    @Expose
    public long isMenuItemsAvailable;

}
