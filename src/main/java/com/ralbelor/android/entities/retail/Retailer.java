/*
 * Models one retail store and fills it from a JSON object: plain strings, image lists, offers,
 * products and locations. The JSON constructor hands nested arrays to RetailOffer.getRetailOffers,
 * RetailerProduct.getRetailerProducts, RetailerLocation.getRetailerLocations, and two private
 * helpers for the image lists. Fields start as empty strings and empty lists. A retailer built by
 * the empty constructor, or from JSON that fails the Util check, therefore reads as blank rather
 * than null, except for type, which stays null. Several image fields use the text "empty" as their
 * missing marker instead of "".
 */
package com.ralbelor.android.entities.retail;

import com.ralbelor.android.entities.RetailerProduct;
import com.ralbelor.android.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Retailer implements Serializable {

    private String id = "";
    private String airportId = "";
    private String storeName = "";
    private String retailerName = "";
    private String category = "";
    private String subCategory = "";
    private String logo = "";
    private String logoThumbnail = "";
    private String storeThumbnail = "";
    private String storeImage = "";
    private String terminal = "";
    private String location = "";
    private String locationType = "";
    private String subLocation = "";
    private String description = "";
    private String menuImage = "";
    private String phoneNo = "";
    private String mapImg = "";
    private String email = "";
    private String operatingHours = "";
    private String tags = "";
    /**
     * status is public, so callers can change it directly without going through setStatus.
     */
    public String status = "";
    private String storeTiming = "";
    private String locationName = "";
    private String address = "";
    private ArrayList<String> menuImageList = new ArrayList<>();
    private ArrayList<String> storeImageList = new ArrayList<>();
    private List<RetailOffer> retailOfferItems = new ArrayList<>();
    private ArrayList<RetailerProduct> retailerProducts = new ArrayList<>();
    private ArrayList<RetailerLocation> retailerLocations = new ArrayList<>();
    /**
     * Unlike the other fields, type is package-private and has no initializer. It stays null until
     * the JSON constructor or setType runs.
     */
    String type;

    public Retailer() {
    }

    /**
     * Fills only the listed fields. terminal, tags, status, locationType, mapImg, storeTiming,
     * locationName and address keep their "" defaults, the lists stay empty, and type stays null.
     */
    public Retailer(String id, String airportId, String storeName, String retailerName, String category, String subCategory, String logo, String logoThumbnail, String storeThumbnail, String storeImage, String location, String subLocation, String description, String menuImage, String phoneNo, String email, String operatingHours) {
        this.id = id;
        this.airportId = airportId;
        this.storeName = storeName;
        this.retailerName = retailerName;
        this.category = category;
        this.subCategory = subCategory;
        this.logo = logo;
        this.logoThumbnail = logoThumbnail;
        this.storeThumbnail = storeThumbnail;
        this.storeImage = storeImage;
        this.location = location;
        this.subLocation = subLocation;
        this.description = description;
        this.menuImage = menuImage;
        this.phoneNo = phoneNo;
        this.email = email;
        this.operatingHours = operatingHours;
    }

    public Retailer(JSONObject jsonObject) {
        // When this check fails, the whole body is skipped and every field keeps its default.
        if (Util.notNullOrEmpty(jsonObject)) {
            this.id = jsonObject.optString("id");
            this.airportId = jsonObject.optString("airportId");
            this.storeName = jsonObject.optString("storeName");
            this.retailerName = jsonObject.optString("retailerName");
            this.category = jsonObject.optString("category");
            this.subCategory = jsonObject.optString("subCategory");
            // When absent, logo, logoThumbnail, storeThumbnail, storeImage, menuImage and
            // location_map default to the text "empty". Absent text fields such as id or email
            // become "" instead.
            this.logo = jsonObject.optString("logo", "empty");
            this.logoThumbnail = jsonObject.optString("logoThumbnail", "empty");
            this.storeThumbnail = jsonObject.optString("storeThumbnail", "empty");
            this.storeImage = jsonObject.optString("storeImage", "empty");
            this.terminal = jsonObject.optString("terminal");
            this.location = jsonObject.optString("location");
            this.subLocation = jsonObject.optString("subLocation");
            this.description = jsonObject.optString("description");
            this.menuImage = jsonObject.optString("menuImage", "empty");
            this.phoneNo = jsonObject.optString("phoneNo");
            this.email = jsonObject.optString("email");
            this.operatingHours = jsonObject.optString("operatingHours");
            // Both helpers build a new list, even for a null array, so these fields are never set
            // to null here.
            this.menuImageList = getMenuImageList(jsonObject.optJSONArray("menuImageList"));
            this.storeImageList = getStoreImageList(jsonObject.optJSONArray("storeImageList"));
            // For a missing or non-array "offers", optJSONArray gives null and getRetailOffers
            // returns an empty list.
            this.retailOfferItems = RetailOffer.getRetailOffers(jsonObject.optJSONArray("offers"));
            this.tags = jsonObject.optString("tags");
            this.locationType = jsonObject.optString("locationType");
            // The JSON key "location_map" feeds mapImg. The other fields read keys that match
            // their own names.
            this.mapImg = jsonObject.optString("location_map", "empty");
            this.storeTiming = jsonObject.optString("storeTiming");
            // A missing "status" falls back to STATUS_OPEN, so such a retailer reports "OPEN" from
            // getStatus.
            this.status = jsonObject.optString("status", STATUS_OPEN);
            this.locationName = jsonObject.optString("locationName", "");
            this.address = jsonObject.optString("address", "");
            this.retailerProducts = RetailerProduct.getRetailerProducts(jsonObject.optJSONArray("productList"));
            // Products and locations come from their own classes' static parsers, which receive
            // null when the key is absent or not an array.
            this.retailerLocations = RetailerLocation.getRetailerLocations(jsonObject.optJSONArray("locations"));
            // A missing "type" becomes "-1", so after parsing a valid object, type is never null
            // unless setType later stores null.
            this.type = jsonObject.optString("type","-1");
        }
    }



    /**
     * Each element is read with optString, so a non-string element such as 7 becomes "7" before
     * the Util check. Only entries that pass the check are kept, in array order.
     */
    private ArrayList<String> getMenuImageList(JSONArray jsonArray) {
        ArrayList<String> imageList = new ArrayList<>();
        if (Util.notNullOrEmpty(jsonArray)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                String menuImg = jsonArray.optString(i);
                if (Util.notNullOrEmpty(menuImg))
                    imageList.add(menuImg);
            }
        }
        return imageList;
    }

    /**
     * Uses the same loop as getMenuImageList, applied to the store image array.
     */
    private ArrayList<String> getStoreImageList(JSONArray jsonArray) {
        ArrayList<String> imageList = new ArrayList<>();
        if (Util.notNullOrEmpty(jsonArray)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                String storeImg = jsonArray.optString(i);
                if (Util.notNullOrEmpty(storeImg))
                    imageList.add(storeImg);
            }
        }
        return imageList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAirportId() {
        return airportId;
    }

    public void setAirportId(String airportId) {
        this.airportId = airportId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getLogo() {
        // Returns "empty" when the stored logo fails the Util check, matching the JSON default.
        // Callers therefore see one marker for a missing logo, whether it came from parsing or
        // from setLogo.
        if (Util.notNullOrEmpty(logo)) {
            return logo;
        }
        return "empty";
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoThumbnail() {
        return logoThumbnail;
    }

    public void setLogoThumbnail(String logoThumbnail) {
        this.logoThumbnail = logoThumbnail;
    }

    public String getStoreThumbnail() {
        return storeThumbnail;
    }

    public void setStoreThumbnail(String storeThumbnail) {
        this.storeThumbnail = storeThumbnail;
    }

    public String getStoreImage() {
        // Applies the same "empty" fallback to storeImage. The getters for logoThumbnail,
        // storeThumbnail and menuImage return their raw values instead.
        if (Util.notNullOrEmpty(storeImage)) {
            return storeImage;
        }
        return "empty";
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSubLocation() {
        return subLocation;
    }

    public void setSubLocation(String subLocation) {
        this.subLocation = subLocation;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMenuImage() {
        return menuImage;
    }

    public void setMenuImage(String menuImage) {
        this.menuImage = menuImage;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOperatingHours() {
        return operatingHours;
    }

    public void setOperatingHours(String operatingHours) {
        this.operatingHours = operatingHours;
    }

    /**
     * Returns the live list, so changes the caller makes alter this retailer's menu images.
     */
    public ArrayList<String> getMenuImageList() {
        return menuImageList;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setMenuImageList(ArrayList<String> menuImageList) {
        this.menuImageList = menuImageList;
    }

    public ArrayList<String> getStoreImageList() {
        return storeImageList;
    }

    public void setStoreImageList(ArrayList<String> storeImageList) {
        this.storeImageList = storeImageList;
    }

    public List<RetailOffer> getRetailOfferItems() {
        return retailOfferItems;
    }

    public void setRetailOfferItems(List<RetailOffer> retailOfferItems) {
        this.retailOfferItems = retailOfferItems;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getMapImg() {
        return mapImg;
    }

    public void setMapImg(String mapImg) {
        this.mapImg = mapImg;
    }

    public String getStoreTiming() {
        return storeTiming;
    }

    public void setStoreTiming(String storeTiming) {
        this.storeTiming = storeTiming;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Used as the default status in the JSON constructor and returned by getStatusOpen.
     */
    public static final String STATUS_OPEN = "OPEN";

    public ArrayList<RetailerProduct> getRetailerProducts() {
        return retailerProducts;
    }

    public void setRetailerProducts(ArrayList<RetailerProduct> retailerProducts) {
        this.retailerProducts = retailerProducts;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ArrayList<RetailerLocation> getRetailerLocations() {
        return retailerLocations;
    }

    public void setRetailerLocations(ArrayList<RetailerLocation> retailerLocations) {
        this.retailerLocations = retailerLocations;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static String getStatusOpen() {
        return STATUS_OPEN;
    }
}
