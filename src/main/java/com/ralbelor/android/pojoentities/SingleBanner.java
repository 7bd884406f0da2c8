package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One banner image of the home feed. bannerType is read as a GmrNotification.TYPE; banners whose
 * type maps to none of them are dropped.
 */
public class SingleBanner implements Serializable {

    @SerializedName("carouselImg")
    @Expose
    private String carouselImg = "";
    @SerializedName("bannerType")
    @Expose
    private String bannerType = "";

    public String getCarouselImg() {
        return carouselImg;
    }

    public String getBannerType() {
        return bannerType;
    }
}
