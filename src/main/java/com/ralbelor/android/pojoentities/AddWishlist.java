package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the addToWishlist calls (add, visibility, remove, purchased, exclude); status > 0 means done.
 */
public class AddWishlist {

    @SerializedName("status")
    @Expose
    private int status;

    public int getStatus() {
        return status;
    }
}
