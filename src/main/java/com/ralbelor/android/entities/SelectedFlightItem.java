/*
 * Pairs a flight id with a date string. The constructor replaces the empty-string defaults, and
 * setters can change either value later.
 */
package com.ralbelor.android.entities;

public class SelectedFlightItem {
    String flightId="";
    String onDate="";

    public SelectedFlightItem(String flightId, String onDate) {
        this.flightId = flightId;
        this.onDate = onDate;
    }

    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public String getOnDate() {
        return onDate;
    }

    public void setOnDate(String onDate) {
        this.onDate = onDate;
    }
}
