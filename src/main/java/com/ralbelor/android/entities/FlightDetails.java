/*
 * Holds one flight's record: its id, airline, a list of flight states, a single current state and
 * tracked flights, plus local bookkeeping for track id, update time and expired and pending flags.
 * Both JSON constructors parse the same keys; the three-argument one also records the caller's
 * track id and timestamp. The expired and pending flags, and the update time outside that
 * constructor, change only through setters.
 */
package com.ralbelor.android.entities;

import com.ralbelor.android.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FlightDetails implements Serializable{
    private String trackid = "";
    private String flightId = "";
    private Airline airline = new Airline(new JSONObject());
    private List<FlightState> flightStatesList = new ArrayList<>();
    private FlightState flightState = new FlightState(new JSONObject());
    private List<TrackedFlight> trackedFlightList = new ArrayList<>();
    /**
     * Integer flags, 0 by default; no constructor sets them, so callers use setIsExpired and
     * setIsPending.
     */
    private int isExpired = 0;
    private int isPending = 0;
    /**
     * Stays 0 unless the three-argument JSON constructor or setUpdatedAt supplies a value.
     */
    private long updatedAt;

    /**
     * trackedFlightList, trackid and updatedAt keep their defaults on this path.
     */
    public FlightDetails(String flightId, Airline airline, List<FlightState> flightStatesList, FlightState flightState) {
        this.flightId = flightId;
        this.airline = airline;
        this.flightStatesList = flightStatesList;
        this.flightState = flightState;
    }


    public FlightDetails(JSONObject flightObject) {
        if (Util.notNullOrEmpty(flightObject)) {

            flightId = flightObject.optString("flight_id");
            airline = new Airline(flightObject.optJSONObject("airline"));
            // The same "flightState" key is read as an array here and as an object on the next
            // line; org.json's optJSONArray returns null for an object value and optJSONObject
            // returns null for an array, so at most one of the two reads sees data.
            flightStatesList = FlightState.getFlightStatesList(flightObject.optJSONArray("flightState"));
            flightState = new FlightState(flightObject.optJSONObject("flightState"));
            trackedFlightList = TrackedFlight.getTrackedFlightList(flightObject.optJSONArray("trackedFlights"));
            // Set explicitly to empty; the three-argument constructor is the path that records a
            // track id.
            trackid = "";

        }
    }


    /**
     * Parses exactly like the one-argument constructor; when the JSON check fails, trackid and
     * updatedAt also keep their defaults instead of taking the given arguments.
     */
    public FlightDetails(JSONObject flightObject, String trackid, long updatedAt) {
        if (Util.notNullOrEmpty(flightObject)) {

            flightId = flightObject.optString("flight_id");
            airline = new Airline(flightObject.optJSONObject("airline"));
            flightStatesList = FlightState.getFlightStatesList(flightObject.optJSONArray("flightState"));
            flightState = new FlightState(flightObject.optJSONObject("flightState"));
            trackedFlightList = TrackedFlight.getTrackedFlightList(flightObject.optJSONArray("trackedFlights"));

            this.trackid = trackid;
            this.updatedAt = updatedAt;

        }
    }


    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public Airline getAirline() {
        return airline;
    }

    public void setAirline(Airline airline) {
        this.airline = airline;
    }

    public List<FlightState> getFlightStatesList() {
        return flightStatesList;
    }

    public void setFlightStatesList(List<FlightState> flightStatesList) {
        this.flightStatesList = flightStatesList;
    }

    public FlightState getFlightState() {
        return flightState;
    }

    public void setFlightState(FlightState flightState) {
        this.flightState = flightState;
    }

    public String getTrackid() {
        return trackid;
    }

    public void setTrackid(String trackid) {
        this.trackid = trackid;
    }

    public List<TrackedFlight> getTrackedFlightList() {
        return trackedFlightList;
    }

    public void setTrackedFlightList(List<TrackedFlight> trackedFlightList) {
        this.trackedFlightList = trackedFlightList;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        return "FlightDetails{" +
                "trackid='" + trackid + '\'' +
                ", flightId='" + flightId + '\'' +
                ", airline=" + airline +
                ", flightStatesList=" + flightStatesList +
                ", flightState=" + flightState +
                '}';
    }

    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    public int getIsPending() {
        return isPending;
    }

    public void setIsPending(int isPending) {
        this.isPending = isPending;
    }
}
