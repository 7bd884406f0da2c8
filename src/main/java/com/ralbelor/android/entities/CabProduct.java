package com.ralbelor.android.entities;

/**
 * A ride product of a cab service, with the minutes until a cab can reach the pick-up point and
 * the fare estimate as the service words it.
 */
public class CabProduct {

    private String productId;
    private String displayName;
    private int estimatedTime;
    private String estimate;

    public String getProductId() {
        return productId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public String getEstimate() {
        return estimate;
    }
}
