package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A friend who marked a wishlist item as purchased, and when. Serializable, since the list goes into a Bundle.
 */
public class Purchaser implements Serializable {

    @SerializedName("fullname")
    @Expose
    private String fullname = "";
    @SerializedName("purchasedOn")
    @Expose
    private CreatedAt purchasedOn;

    public String getFullname() {
        return fullname;
    }

    public CreatedAt getPurchasedOn() {
        return purchasedOn;
    }
}
