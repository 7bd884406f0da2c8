/*
 * Holds the departure side of one flight: origin code, city, airport name, a Weather object,
 * status, gate, terminal, and scheduled and expected departure strings. It is built either from
 * explicit values or from a JSON object. The JSON constructor keeps the field defaults whenever
 * Util.notNullOrEmpty rejects the object. The getters and setters read and replace single fields
 * with no checks.
 */
package com.ralbelor.android.entities;

import com.ralbelor.android.utils.Util;

import java.io.Serializable;

import org.json.JSONObject;

public class FlightOriginAirport implements Serializable {

    private String origin = "";
    private String city = "";
    private String airport_name = "";
    /**
     * Starts as a Weather built from an empty JSONObject rather than null; the JSON constructor
     * replaces it only when obj passes the emptiness check.
     */
    private Weather weather = new Weather(new JSONObject());
    private String status = "";
    private String gate = "";
    private String terminal = "";
    private String scheduled_dep = "";
    private String expected_dep = "";

    /**
     * Stores every argument as given with no null or format checks, so a null passed here replaces
     * the "" default.
     */
    public FlightOriginAirport(String origin, String city, String airport_name, Weather weather, String status, String gate, String terminal, String scheduled_dep, String expected_dep) {
        this.origin = origin;
        this.city = city;
        this.airport_name = airport_name;
        this.weather = weather;
        this.status = status;
        this.gate = gate;
        this.terminal = terminal;
        this.scheduled_dep = scheduled_dep;
        this.expected_dep = expected_dep;
    }

    public FlightOriginAirport(JSONObject obj) {
        // When this check fails, every field keeps its initializer value: "" for the strings and
        // the empty-JSON Weather.
        if (Util.notNullOrEmpty(obj)) {
            this.origin = obj.optString("origin");
            this.city = obj.optString("city");
            this.airport_name = obj.optString("airport_name");
            // optJSONObject returns null when "weather" is missing or not an object, and that null
            // is what Weather's constructor then receives.
            this.weather = new Weather(obj.optJSONObject("weather"));
            // isNull is true both for a missing key and for an explicit JSON null, so
            // {"status":null} and {} both give "-", while {"status":"Delayed"} gives "Delayed".
            this.status = obj.isNull("status")? "-": obj.optString("status");
            // The "-" default inside optString is reached only after isNull has ruled out missing
            // and null, so a value such as 5 comes back as "5".
            this.gate = obj.isNull("gate")? "-": obj.optString("gate","-");
            this.terminal = obj.isNull("terminal")? "-": obj.optString("terminal","-");
            // The two time fields have no dash fallback, so a missing key leaves them as the empty
            // string returned by optString.
            this.scheduled_dep = obj.optString("scheduled_dep");
            this.expected_dep = obj.optString("expected_dep");
        }
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAirport_name() {
        return airport_name;
    }

    public void setAirport_name(String airport_name) {
        this.airport_name = airport_name;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getScheduled_dep() {
        return scheduled_dep;
    }

    public void setScheduled_dep(String scheduled_dep) {
        this.scheduled_dep = scheduled_dep;
    }

    public String getExpected_dep() {
        return expected_dep;
    }

    public void setExpected_dep(String expected_dep) {
        this.expected_dep = expected_dep;
    }

    @Override
    public String toString() {
        // Weather is rendered through its own toString, wrapped in quotes like the string fields.
        return "FlightOriginAirport{" +
                "origin='" + origin + '\'' +
                ", city='" + city + '\'' +
                ", airport_name='" + airport_name + '\'' +
                ", weather='" + weather + '\'' +
                ", status='" + status + '\'' +
                ", gate='" + gate + '\'' +
                ", terminal='" + terminal + '\'' +
                ", scheduled_dep='" + scheduled_dep + '\'' +
                ", expected_dep='" + expected_dep + '\'' +
                '}';
    }
}
