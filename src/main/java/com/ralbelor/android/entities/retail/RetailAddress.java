/*
 * Holds a retailer's locations as a single list object. The constructor and setter keep the given
 * list itself, not a copy, and accept null.
 */
package com.ralbelor.android.entities.retail;

import java.util.ArrayList;

public class RetailAddress {

    ArrayList<RetailerLocation> retailerLocations;

    public RetailAddress(ArrayList<RetailerLocation> retailerLocations) {
        this.retailerLocations = retailerLocations;
    }

    public ArrayList<RetailerLocation> getRetailerLocations() {
        return retailerLocations;
    }

    public void setRetailerLocations(ArrayList<RetailerLocation> retailerLocations) {
        this.retailerLocations = retailerLocations;
    }
}
