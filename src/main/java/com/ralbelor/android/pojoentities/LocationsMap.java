/*
 * Gson holder for three Long values keyed by location labels: international departures, domestic
 * departures and arrivals.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationsMap {
    @SerializedName("International - Departures")
    @Expose
    private Long internationalDepartures;
    @SerializedName("Domestic - Departures")
    @Expose
    private Long domesticDepartures;
    @SerializedName("Arrivals")
    @Expose
    private Long arrivals;

    public Long getInternationalDepartures() {
        return internationalDepartures;
    }

    public void setInternationalDepartures(Long internationalDepartures) {
        this.internationalDepartures = internationalDepartures;
    }

    public Long getDomesticDepartures() {
        return domesticDepartures;
    }

    public void setDomesticDepartures(Long domesticDepartures) {
        this.domesticDepartures = domesticDepartures;
    }

    public Long getArrivals() {
        return arrivals;
    }

    public void setArrivals(Long arrivals) {
        this.arrivals = arrivals;
    }

}
