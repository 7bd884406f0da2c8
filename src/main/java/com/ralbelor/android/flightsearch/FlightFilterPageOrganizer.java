/*
 * Contract between the airport filter sheet and its presenter. For each request the presenter
 * calls onPreAPIRequest and then either onAPISuccess or onAPIError.
 */
package com.ralbelor.android.flightsearch;

import android.content.Context;

import com.ralbelor.android.AScope;
import com.ralbelor.android.pojoentities.AirportAutoComplete;

@AScope
public interface FlightFilterPageOrganizer {

    @AScope
    interface FlightFilterPageView {
        void onPreAPIRequest();
        void onAPISuccess(AirportAutoComplete airportAutoComplete);
        void onAPIError();
    }

    @AScope
    interface FlightFilterPagePresenter {
        void setView(FlightFilterPageView flightFilterPageView);
        void onStart();
        void onStop();
        /**
         * Requires setView to have been called first.
         */
        void getAirportAutoComplete(Context context, String query);
    }
}
