package com.ralbelor.android.entities;

import com.ralbelor.android.entities.retail.Retailer;

/**
 * A banner of the mini-banner strip: its name and image, and the store it shows.
 */
public class BannerItem {
    private String name;
    private String img;
    private Retailer retailer;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public Retailer getRetailer() {
        return retailer;
    }
}
