/*
 * Contract between the flight-search screen and its presenter: the view hands itself to the
 * presenter, which runs search and track requests and reports back through the view callbacks.
 */
package com.ralbelor.android.flightsearch;

import android.content.Context;

import com.ralbelor.android.AScope;
import com.ralbelor.android.pojoentities.FlightSearchResult;

import org.json.JSONObject;

/**
 * Organizer for Searched Flights Page Module.
 */
@AScope
public interface SearchFlightPageOrganizer {

    @AScope
    interface SearchFlightPagePresenter {
        void onStop();
        void onStart();
        void setView(SearchFlightPageView view);
        void getFlights(Context context, int page, String origin, String destination,
                        String flightCode, String date, long arrivalTime);
        void getFlightById(Context context, int id, String flightId, String date, long arrivalTime);
        void trackFlight(Context context, int id, String flightId, String date, String originAirport,
                         String destinationAirport, String scheduledDep, String scheduledArr, String authToken);
        void stopTrackingFlight(int flightpos, String tid, Context context);
    }

    /**
     * Each presenter request first calls onPreAPIRequest, then onAPISuccess or
     * onTrackUntrackSuccess on a result, or onAPIError on failure.
     */
    @AScope
    interface SearchFlightPageView {
        void onAPISuccess(FlightSearchResult flightSearchResult);
        void onAPIError();
        void onPreAPIRequest();
        /**
         * The position is the row index the caller passed in, handed back unchanged.
         */
        void onTrackUntrackSuccess(int position, JSONObject response);
    }
}
