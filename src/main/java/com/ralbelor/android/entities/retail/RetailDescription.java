package com.ralbelor.android.entities.retail;

/**
 * The description row of a store's detail list.
 */
public class RetailDescription {

    String description;

    public RetailDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
