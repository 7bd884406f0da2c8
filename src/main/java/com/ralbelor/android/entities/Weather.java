package com.ralbelor.android.entities;

import com.ralbelor.android.utils.Util;

import org.json.JSONObject;

/**
 * The weather of a flight's airport, read from the "weather" object of a JSON response. It is the
 * Gson model pojoentities.Weather built from a JSONObject; null or an empty object leaves the
 * defaults.
 */
public class Weather extends com.ralbelor.android.pojoentities.Weather {

    public Weather(JSONObject weatherObject) {
        if (Util.notNullOrEmpty(weatherObject)) {
            weatherId = weatherObject.optInt("weatherId");
            weatherDesc = weatherObject.optString("weather_desc");
            weatherMain = weatherObject.optString("weather_main");
            weatherIcon = weatherObject.optString("weather_icon");
            weatherIconHome = weatherObject.optString("weather_icon_home");
            temp = (float) weatherObject.optDouble("temp", 0);
            city = weatherObject.optString("city");
        }
    }
}
