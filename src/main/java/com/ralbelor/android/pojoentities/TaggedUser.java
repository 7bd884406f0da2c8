package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A friend already tagged on a wishlist item.
 */
public class TaggedUser {

    @SerializedName("fullname")
    @Expose
    private String fullname = "";

    public String getFullname() {
        return fullname;
    }
}
