package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getWishlist: one page of my own or my friends' wishlist items.
 */
public class WishlistResult {

    @SerializedName("wishlistItem")
    @Expose
    private List<WishlistItem> wishlistItem = new ArrayList<>();

    public List<WishlistItem> getWishlistItem() {
        return wishlistItem;
    }
}
