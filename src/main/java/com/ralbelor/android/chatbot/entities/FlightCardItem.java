/*
 * Copies one flight object's fields into strings with optString, so a missing key reads as an
 * empty string; getFlightCardItems turns an array into such items, and the chat's flight card
 * reads id, origin, destination and times through the getters to open the flight page.
 */
package com.ralbelor.android.chatbot.entities;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One flight card of the bot's "flight_card" attachment data. Times read "yyyy-MM-dd'T'HH:mm:ss".
 */
public class FlightCardItem {

    private String flightid = "";
    private String departureTime = "";
    private String arrivalTime = "";
    private String origin = "";
    private String dest = "";
    private String airline_logo = "";

    /**
     * The object is not null-checked here, so a null argument throws NullPointerException;
     * getFlightCardItems passes only the objects it has checked.
     */
    public FlightCardItem(JSONObject flightObject) {
        flightid = flightObject.optString("flightid");
        departureTime = flightObject.optString("departureTime");
        arrivalTime = flightObject.optString("arrivalTime");
        origin = flightObject.optString("origin");
        dest = flightObject.optString("dest");
        airline_logo = flightObject.optString("airline_logo");
    }

    /**
     * One item per object of the array; other elements and a null array give none.
     */
    public static List<FlightCardItem> getFlightCardItems(JSONArray data) {
        List<FlightCardItem> flightCardItems = new ArrayList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            // optJSONObject gives null for an element that is not an object, so it is skipped; for
            // example, an array holding an object, the string "x" and another object yields two
            // items.
            if (data.optJSONObject(i) != null) {
                flightCardItems.add(new FlightCardItem(data.optJSONObject(i)));
            }
        }
        return flightCardItems;
    }

    public String getFlightid() {
        return flightid;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDest() {
        return dest;
    }

    public String getAirline_logo() {
        return airline_logo;
    }
}
