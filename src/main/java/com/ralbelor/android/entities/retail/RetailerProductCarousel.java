/*
 * Wraps a list of retailer products as one carousel unit, with the same shape as
 * SimilarProductCarousel. The list is kept by reference, not copied, and may be null.
 */
package com.ralbelor.android.entities.retail;

import com.ralbelor.android.entities.RetailerProduct;

import java.util.ArrayList;

public class RetailerProductCarousel {

    ArrayList<RetailerProduct> retailerProducts;

    public RetailerProductCarousel(ArrayList<RetailerProduct> retailerProducts) {
        this.retailerProducts = retailerProducts;
    }

    public ArrayList<RetailerProduct> getRetailerProducts() {
        return retailerProducts;
    }

    public void setRetailerProducts(ArrayList<RetailerProduct> retailerProducts) {
        this.retailerProducts = retailerProducts;
    }
}
