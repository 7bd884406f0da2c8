/*
 * Holds a store's logo, name, location, store id, airport id and tags for a product's store row;
 * all are set in the constructor and only read afterwards through getters.
 */
package com.ralbelor.android.entities.product;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The store row of a product's detail list.
 */
public class ProductStore {

    String storeLogo;
    String storeName;
    String location;
    String storeId;
    String airportId;
    /**
     * The list is kept as passed, not copied, and getTags returns that same list, so a caller's
     * changes to it show up here.
     */
    ArrayList<String> tags;

    public ProductStore(String storeLogo, String storeName, String location, String storeId, String airportId, ArrayList<String> tags) {
        this.storeLogo = storeLogo;
        this.storeName = storeName;
        this.location = location;
        this.storeId = storeId;
        this.airportId = airportId;
        this.tags = tags;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getLocation() {
        return location;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getAirportId() {
        return airportId;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * The tags joined with ", "; none gives "".
     */
    public String getTagsString(List<String> tags) {
        // This joins the list passed in, not the stored tags; for example Food and Gifts give
        // "Food, Gifts", and both null and an empty list give "".
        return tags == null ? "" : TextUtils.join(", ", tags);
    }
}
