/*
 * Builds store location records from JSON. getRetailerLocations walks an array and makes one
 * RetailerLocation for each object element. Each location reads its five text fields with
 * optString, so a missing key gives an empty string instead of an exception. The fields are set
 * only in the constructor and are read through getters afterwards.
 */
package com.ralbelor.android.entities.retail;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One location of a store, read from the store's "locations" array.
 */
public class RetailerLocation implements Serializable {

    private String locationName = "";
    private String address = "";
    /**
     * The constructor overwrites all five of these defaults with optString results.
     */
    private String subLocation = "";
    private String security = "";
    private String phoneNo = "";

    public RetailerLocation(JSONObject jsonObject) {
        // optString returns an empty string for a missing key, so no field here is left null from
        // a missing key.
        this.locationName = jsonObject.optString("locationName");
        this.address = jsonObject.optString("address");
        this.subLocation = jsonObject.optString("subLocation");
        this.security = jsonObject.optString("security");
        this.phoneNo = jsonObject.optString("phoneNo");
    }

    /**
     * A null array gives an empty list. Elements that are not objects are skipped.
     */
    public static ArrayList<RetailerLocation> getRetailerLocations(JSONArray jsonArray) {
        ArrayList<RetailerLocation> retailerLocations = new ArrayList<>();
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            // optJSONObject returns null for a number, string or array element, which the check
            // below turns into a skip.
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                retailerLocations.add(new RetailerLocation(jsonObject));
            }
        }
        return retailerLocations;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getAddress() {
        return address;
    }

    public String getSubLocation() {
        return subLocation;
    }

    public String getSecurity() {
        return security;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
