/*
 * Holds three strings under capitalized JSON keys, each defaulting to empty; no field has @Expose,
 * so a Gson that requires it skips them.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FilterItem implements Serializable {


    @SerializedName("Locations")
    public String location = "";

    @SerializedName("Categories")
    public String categoryName = "";

    @SerializedName("StoreId")
    public String storeId = "";



}
