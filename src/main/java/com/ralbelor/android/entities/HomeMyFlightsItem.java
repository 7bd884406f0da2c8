/*
 * Bundles a list of FlightDetails, a list of TimeBandItem and a FlightCardCarouselAdapter click
 * handler into one payload, which HomeRecyclerViewItem wraps as its TYPE_MY_FLIGHTS row. The
 * constructor and setters store the given references directly, so the empty-list defaults are
 * replaced even by null.
 */
package com.ralbelor.android.entities;

import com.ralbelor.android.adapters.FlightCardCarouselAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeMyFlightsItem {
    private List<FlightDetails> flightDetailsList = new ArrayList<>();
    private ArrayList<TimeBandItem> timeBandItems = new ArrayList<>();
    private FlightCardCarouselAdapter.FlightCardCarouselClickHandler flightCardCarouselClickHandler;

    /**
     * Takes the handler along with the data, so whoever reads this item gets both from one object.
     */
    public HomeMyFlightsItem(List<FlightDetails> flightDetailsList, ArrayList<TimeBandItem> timeBandItems, FlightCardCarouselAdapter.FlightCardCarouselClickHandler flightCardCarouselClickHandler) {
        this.flightCardCarouselClickHandler = flightCardCarouselClickHandler;
        this.flightDetailsList = flightDetailsList;
        this.timeBandItems = timeBandItems;
    }

    public FlightCardCarouselAdapter.FlightCardCarouselClickHandler getFlightCardCarouselClickHandler() {
        return flightCardCarouselClickHandler;
    }

    public void setFlightCardCarouselClickHandler(FlightCardCarouselAdapter.FlightCardCarouselClickHandler flightCardCarouselClickHandler) {
        this.flightCardCarouselClickHandler = flightCardCarouselClickHandler;
    }

    public List<FlightDetails> getFlightDetailsList() {
        return flightDetailsList;
    }

    public void setFlightDetailsList(List<FlightDetails> flightDetailsList) {
        this.flightDetailsList = flightDetailsList;
    }

    public ArrayList<TimeBandItem> getTimeBandItems() {
        return timeBandItems;
    }

    public void setTimeBandItems(ArrayList<TimeBandItem> timeBandItems) {
        this.timeBandItems = timeBandItems;
    }
}
