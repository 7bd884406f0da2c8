package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Airport of an upcoming flight (the "airport" object of UpcomingFlight): place, picture,
 * position, time zone and weather.
 */
public class AirportInfo {

    @SerializedName("city")
    @Expose
    private String city = "";
    @SerializedName("country")
    @Expose
    private String country = "";
    @SerializedName("image")
    @Expose
    private String image = "";
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    @SerializedName("timeZoneRegionName")
    @Expose
    private String timeZoneRegionName = "";
    /**
     * Null when the key is absent; callers test for that.
     */
    @SerializedName("weather")
    @Expose
    private Weather weather;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getImage() {
        return image;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTimeZoneRegionName() {
        return timeZoneRegionName;
    }

    public Weather getWeather() {
        return weather;
    }
}
