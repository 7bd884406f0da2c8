/*
 * Describes the arrival end of a flight: destination code, city, airport name, weather, status,
 * belt, terminal, gate and scheduled and expected arrival times. It is built either from explicit
 * values or from a JSON object. When built from JSON, a missing or JSON-null status, belt,
 * terminal or gate becomes "-". It implements Serializable, so it can be passed through Java
 * serialization.
 */
package com.ralbelor.android.entities;

import com.ralbelor.android.utils.Util;

import java.io.Serializable;

import org.json.JSONObject;

public class FlightDestinationAirport implements Serializable{
    private String dest = "";
    private String city = "";
    private String airport_name = "";
    /**
     * Starts as a Weather built from an empty JSONObject, so the field holds an object before
     * either constructor assigns it.
     */
    private Weather weather = new Weather(new JSONObject());
    private String status = "";
    private String belt = "";
    private String terminal = "";
    private String gate = "";
    private String scheduled_arr = "";

    private String expected_arr= "";

    /**
     * The scheduled_dep argument is stored in scheduled_arr, and gate is not taken here, so it
     * keeps its empty default.
     */
    public FlightDestinationAirport(String dest, String city, String airport_name, Weather weather, String status, String belt, String terminal, String scheduled_dep, String expected_arr) {
        this.dest = dest;
        this.city = city;
        this.airport_name = airport_name;
        this.weather = weather;
        this.status = status;
        this.belt = belt;
        this.terminal = terminal;
        this.scheduled_arr = scheduled_dep;
        this.expected_arr = expected_arr;
    }

    public FlightDestinationAirport(JSONObject flightarrayObject) {
        // When Util.notNullOrEmpty rejects the input, every field keeps the default shown in its
        // declaration.
        if (Util.notNullOrEmpty(flightarrayObject)) {
            this.dest = flightarrayObject.optString("dest");
            this.city = flightarrayObject.optString("city");
            this.airport_name = flightarrayObject.optString("airport_name");
            this.weather = new Weather(flightarrayObject.optJSONObject("weather"));
            // isNull is true for both a missing key and a JSON null, so both map to "-" and a JSON
            // null never reaches optString; for example {"status":null} gives "-" while
            // {"status":"LANDED"} gives "LANDED".
            this.status = flightarrayObject.isNull("status")? "-": flightarrayObject.optString("status");
            this.belt = flightarrayObject.isNull("belt")? "-" : flightarrayObject.optString("belt");
            this.terminal = flightarrayObject.isNull("terminal")? "-" :flightarrayObject.optString("terminal","-");
            // Arrival times are copied as raw strings with no parsing; a missing key yields an
            // empty string.
            this.scheduled_arr = flightarrayObject.optString("scheduled_arr");
            this.expected_arr = flightarrayObject.optString("expected_arr");
            this.gate = flightarrayObject.isNull("gate") ? "-" : flightarrayObject.optString("gate","-");
        }
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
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

    public String getScheduled_arr() {
        return scheduled_arr;
    }

    public void setScheduled_arr(String scheduled_arr) {
        this.scheduled_arr = scheduled_arr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBelt() {
        return belt;
    }

    public void setBelt(String belt) {
        this.belt = belt;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    /**
     * Reads the same scheduled_arr field as getScheduled_arr, and the setter below writes it too,
     * so the two getter and setter pairs are interchangeable.
     */
    public String getScheduled_dep() {
        return scheduled_arr;
    }

    public void setScheduled_dep(String scheduled_dep) {
        this.scheduled_arr = scheduled_dep;
    }

    public String getExpected_arr() {
        return expected_arr;
    }

    public void setExpected_arr(String expected_arr) {
        this.expected_arr = expected_arr;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    @Override
    public String toString() {
        // Quotes each value; weather is rendered through Weather's own toString.
        return "FlightDestinationAirport{" +
                "dest='" + dest + '\'' +
                ", city='" + city + '\'' +
                ", airport_name='" + airport_name + '\'' +
                ", weather='" + weather + '\'' +
                ", status='" + status + '\'' +
                ", belt='" + belt + '\'' +
                ", terminal='" + terminal + '\'' +
                ", scheduled_arr='" + scheduled_arr + '\'' +
                ", expected_arr='" + expected_arr + '\'' +
                '}';
    }
}
