/*
 * Serializable Gson key/value pair read from "key" and "val"; mKey defaults to empty text, while
 * mVal stays null when absent.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogParams implements Serializable{

    @SerializedName("key")
    @Expose
    private String mKey = "";

    @SerializedName("val")
    @Expose
    private String mVal;

    public String getKey() {
        return mKey;
    }

    public String getVal() {
        return mVal;
    }
}
