package com.ralbelor.android.entities.product;

/**
 * The description row of a product's detail list, as HTML.
 */
public class ProductDetails {

    String details;

    public ProductDetails(String details) {
        this.details = details;
    }

    public String getDetails() {
        return details;
    }
}
