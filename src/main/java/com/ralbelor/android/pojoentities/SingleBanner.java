package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One banner image of the home feed. bannerType is read as a GmrNotification.TYPE; banners whose
 * type maps to none of them are dropped. A tap opens the banner as a notification of that type,
 * with its id, title, url and type id.
 */
public class SingleBanner implements Serializable {

    @SerializedName("id")
    @Expose
    private String id = "";
    @SerializedName("title")
    @Expose
    private String title = "";
    @SerializedName("url")
    @Expose
    private String url = "";
    @SerializedName("type_id")
    @Expose
    private String typeId = "";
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

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getTypeId() {
        return typeId;
    }
}
