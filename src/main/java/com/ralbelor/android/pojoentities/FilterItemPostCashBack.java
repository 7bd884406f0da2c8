/*
 * Holds one category string, bound to the JSON key Category and defaulting to empty.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FilterItemPostCashBack implements Serializable {
    @SerializedName("Category")
    public String categoryName = "";


}
