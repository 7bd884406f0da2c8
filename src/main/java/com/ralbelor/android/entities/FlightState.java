/*
 * Parses flight status JSON into a tree of legs. Each node holds origin and destination airport
 * objects, a duration, a leg id and a list of child FlightState objects built from a nested
 * "flightState" array. The JSONObject constructor, getChildFlightStates and the static
 * getFlightStatesList build nodes. getChildFlightStates calls back into the JSONObject
 * constructor, so the depth of the tree follows the nesting of the JSON. trackId is never read
 * from JSON; only setTrackId changes it.
 */
package com.ralbelor.android.entities;

import com.ralbelor.android.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlightState implements Serializable {

    /**
     * Both airport defaults are built from empty JSON objects, so the getters return objects even
     * when no JSON field was applied.
     */
    private FlightOriginAirport flightOriginAirport = new FlightOriginAirport(new JSONObject());
    private FlightDestinationAirport flightDestinationAirport = new FlightDestinationAirport(new JSONObject());
    private String flightDuration = "";
    private String flightLegId = "";
    private String trackId = "";

    /**
     * Starts empty; the JSON constructors replace it with a fresh list from getChildFlightStates
     * rather than adding to this one.
     */
    private List<FlightState> childFlightStates = new ArrayList<>();

    /**
     * Leaves trackId as "" and childFlightStates empty, since neither is a parameter.
     */
    public FlightState(FlightOriginAirport flightOriginAirport, FlightDestinationAirport flightDestinationAirport,
                       String flightDuration,String flightLegId) {
        this.flightOriginAirport = flightOriginAirport;
        this.flightDestinationAirport = flightDestinationAirport;
        this.flightDuration = flightDuration;
        this.flightLegId = flightLegId;
    }





    /**
     * Every pass of the loop assigns the same fields, so after it finishes they hold the values of
     * the last array element; for example, with legs A then B, flightLegId ends as B's id.
     */
    public FlightState(JSONArray arr) {
        // getJSONObject throws JSONException for an element that is not an object; the catch
        // prints it and keeps whatever fields earlier passes assigned.
        try {
            if (Util.notNullOrEmpty(arr)) {
                for (int i = 0; i < arr.length(); i++) {

                    this.flightOriginAirport = new FlightOriginAirport(arr.getJSONObject(i).optJSONObject("originAirport"));
                    this.flightDestinationAirport = new FlightDestinationAirport(arr.getJSONObject(i).optJSONObject("destinationAirport"));
                    this.flightDuration = arr.getJSONObject(i).optString("flightDuration");
                    this.flightLegId = arr.getJSONObject(i).optString("flightLegId");


                    // Replaced on each pass, so only the last element's nested "flightState" array
                    // supplies the children.
                    this.childFlightStates = getChildFlightStates(arr.getJSONObject(i).optJSONArray("flightState"));

                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FlightState(JSONObject obj) {
        // A null or empty object skips parsing entirely and leaves all defaults in place.
        if (Util.notNullOrEmpty(obj)) {
            this.flightOriginAirport = new FlightOriginAirport(obj.optJSONObject("originAirport"));
            this.flightDestinationAirport = new FlightDestinationAirport(obj.optJSONObject("destinationAirport"));
            this.flightDuration = obj.optString("flightDuration");
            this.flightLegId = obj.optString("flightLegId");


            // Recurses: each child is built by this same constructor, so grandchildren are parsed
            // from the child's own "flightState" array.
            this.childFlightStates = getChildFlightStates(obj.optJSONArray("flightState"));
        }
    }

    /**
     * Always returns a list, never null: a null or empty array gives an empty list, and elements
     * that are not objects or fail the emptiness check are dropped, so an array of one object and
     * one number yields one child.
     */
    private List<FlightState> getChildFlightStates(JSONArray jsonArray) {
        List<FlightState> flightStates = new ArrayList<>();

        if (Util.notNullOrEmpty(jsonArray)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject flightStateJsonObject = jsonArray.optJSONObject(i);
                if (Util.notNullOrEmpty(flightStateJsonObject)) {
                    flightStates.add(new FlightState(flightStateJsonObject));
                }
            }
        }

        return flightStates;
    }

    public FlightOriginAirport getFlightOriginAirport() {
        return flightOriginAirport;
    }

    public void setFlightOriginAirport(FlightOriginAirport flightOriginAirport) {
        this.flightOriginAirport = flightOriginAirport;
    }

    public FlightDestinationAirport getFlightDestinationAirport() {
        return flightDestinationAirport;
    }

    public void setFlightDestinationAirport(FlightDestinationAirport flightDestinationAirport) {
        this.flightDestinationAirport = flightDestinationAirport;
    }

    public String getFlightDuration() {
        return flightDuration;
    }

    public void setFlightDuration(String flightDuration) {
        this.flightDuration = flightDuration;
    }

    public List<FlightState> getChildFlightStates() {
        return childFlightStates;
    }

    public void setChildFlightStates(List<FlightState> childFlightStates) {
        this.childFlightStates = childFlightStates;
    }



    /**
     * Prints the children through their own toString, so a deep tree prints recursively; trackId
     * is not included.
     */
    @Override
    public String toString() {
        return "FlightState{" +
                "flightOriginAirport=" + flightOriginAirport +
                ", flightDestinationAirport=" + flightDestinationAirport +
                ", flightDuration='" + flightDuration + '\'' +
                ", flightLegId='" + flightLegId + '\'' +
                ", childFlightStates=" + childFlightStates +
                '}';
    }

    public String getFlightLegId() {
        return flightLegId;
    }

    public void setFlightLegId(String flightLegId) {
        this.flightLegId = flightLegId;
    }

    /**
     * Builds the top-level list with the same filtering as getChildFlightStates: it never returns
     * null and drops elements that are not objects or are empty.
     */
    public static List<FlightState> getFlightStatesList(JSONArray jsonArray) {
        List<FlightState> flightStates = new ArrayList<>();

        if (Util.notNullOrEmpty(jsonArray)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject flightStateJsonObject = jsonArray.optJSONObject(i);
                if (Util.notNullOrEmpty(flightStateJsonObject)) {
                    flightStates.add(new FlightState(flightStateJsonObject));
                }
            }
        }

        return flightStates;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
