/*
 * Gson model of one map level: a level name and an image URL, both set to "" by the constructor
 * and exposed only through getters.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AirportMaps implements Serializable{
    @Expose
    @SerializedName("levelName")
    private String levelName;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    public AirportMaps(){
         levelName = "";
         imageUrl = "";
    }

    public String getLevelName() {
        return levelName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
