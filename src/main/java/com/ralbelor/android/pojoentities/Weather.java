/*
 * Carries one weather reading from JSON via Gson: an id, description, main text, two icon strings,
 * a float temperature and a city. weatherIcon and city start as empty strings, so they are
 * non-null when their keys are absent; the other strings stay null then.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Weather implements Serializable {

    @SerializedName("weatherId")
    @Expose
    public int weatherId;

    @SerializedName("weather_desc")
    @Expose
    public String weatherDesc;

    @SerializedName("weather_main")
    @Expose
    public String weatherMain;

    @SerializedName("weather_icon")
    @Expose
    public String weatherIcon = "";

    @SerializedName("weather_icon_home")
    @Expose
    public String weatherIconHome;

    @SerializedName("temp")
    @Expose
    public float temp;

    @SerializedName("city")
    @Expose
    public String city = "";

    @SerializedName("__PHP_Incomplete_Class_Name")
    @Expose
    public String pHPIncompleteClassName;

}
