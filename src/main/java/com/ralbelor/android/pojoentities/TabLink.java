package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An info link of the cashback page: type "image" opens image, type "link" opens link. Serializable,
 * since CashBackResult goes into an Intent extra.
 */
public class TabLink implements Serializable {

    @SerializedName("type")
    @Expose
    private String type = "";
    @SerializedName("image")
    @Expose
    private String image = "";
    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("link")
    @Expose
    private String link = "";
    /**
     * Not from the server: set on the first link, which gets its own row layout.
     */
    private boolean mFirstItem;

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public boolean isFirstItem() {
        return mFirstItem;
    }

    public void setFirstItem(boolean firstItem) {
        mFirstItem = firstItem;
    }
}
