/*
 * Describes one tracked flight: ids, flight number, airline, track date, source, destination, leg
 * id, scheduled date-time, terminal, gate and two int flags. Instances come from the
 * eight-argument constructor or from a JSON object. getTrackedFlightList maps a JSON array to a
 * list by running the JSON constructor on each element. The two constructors leave different
 * defaults in the fields they skip.
 */
package com.ralbelor.android.entities;

import com.ralbelor.android.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackedFlight implements Serializable{

    private String id="";
    private String trackid="";
    private String flightNo="";
    private String airline="";
    private String trackDate= "";
    private String src="";

    /**
     * Sets eight fields only. flightDateTime stays "", terminal and gate stay null, and isExpired
     * and isPending stay 0. dest and flightLegId are declared below, but field initializers run
     * before this body, so the assigned values win.
     */
    public TrackedFlight(String id, String trackid, String flightNo, String airline, String trackDate, String src, String dest, String flightLegId) {
        this.id = id;
        this.trackid = trackid;
        this.flightNo = flightNo;
        this.airline = airline;
        this.trackDate = trackDate;
        this.src = src;
        this.dest = dest;
        this.flightLegId = flightLegId;
    }

    private String dest="";
    private String flightLegId="";
    private String flightDateTime="";

    private String terminal;
    private String gate;
    /**
     * Int flags read from JSON with no setters, so only the JSON constructor changes them from 0.
     */
    private int isExpired=0;

    private int isPending=0;

    /**
     * Missing keys become "" or 0 through opt*, so terminal and gate are "" here but null from the
     * other constructor. When Util.notNullOrEmpty rejects the object, every field keeps its
     * initializer.
     */
    public TrackedFlight(JSONObject jsonObject){
        if(Util.notNullOrEmpty(jsonObject)){
            id = jsonObject.optString("id");
            trackid = jsonObject.optString("trackid");
            flightNo = jsonObject.optString("flightNo");
            airline = jsonObject.optString("airline");
            trackDate = jsonObject.optString("trackDate");
            flightLegId = jsonObject.optString("flightLegId");
            src = jsonObject.optString("src");
            dest =jsonObject.optString("dest");
            flightDateTime = jsonObject.optString("flightDateTime");
            terminal = jsonObject.optString("terminal");
            gate = jsonObject.optString("gate");
            isExpired = jsonObject.optInt("isExpired");
            isPending = jsonObject.optInt("isPending");
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrackid() {
        return trackid;
    }

    public void setTrackid(String trackid) {
        this.trackid = trackid;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getTrackDate() {
        return trackDate;
    }

    public void setTrackDate(String trackDate) {
        this.trackDate = trackDate;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getFlightLegId() {
        return flightLegId;
    }

    public void setFlightLegId(String flightLegId) {
        this.flightLegId = flightLegId;
    }

    /**
     * Produces one entry per array index. An element that is not an object makes optJSONObject
     * return null, and that null is passed to the constructor. An array Util rejects gives an
     * empty list.
     */
    public static List<TrackedFlight> getTrackedFlightList(JSONArray jsonArray){
        List<TrackedFlight> trackedFlightList=new ArrayList<>();
        if(Util.notNullOrEmpty(jsonArray)){
            for(int i=0;i<jsonArray.length();i++){
                trackedFlightList.add(new TrackedFlight(jsonArray.optJSONObject(i)));
            }
        }
        return trackedFlightList;
    }

    public String getFlightDateTime() {
        return flightDateTime;
    }

    public void setFlightDateTime(String flightDateTime) {
        this.flightDateTime = flightDateTime;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public int getIsExpired() {
        return isExpired;
    }

    public int getIsPending() {
        return isPending;
    }
}
