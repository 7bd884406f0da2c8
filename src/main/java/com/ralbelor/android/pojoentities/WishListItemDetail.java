/*
 * Pairs a response status int with one Wishlist object, both filled by Gson from the status and
 * wishlist keys; wishlist stays null when its key is absent and status stays 0.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WishListItemDetail {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("wishlist")
    @Expose
    private Wishlist wishlist;

    /**
     * @return The status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return The wishlist
     */
    public Wishlist getWishlist() {
        return wishlist;
    }

    /**
     * @param wishlist The wishlist
     */
    public void setWishlist(Wishlist wishlist) {
        this.wishlist = wishlist;
    }

}
