/*
 * Pairs the airport-map view, which receives loading, success and error callbacks, with a
 * presenter that fetches maps for an airport code and follows start and stop.
 */
package com.ralbelor.android.airportmaps;

import com.ralbelor.android.AScope;
import com.ralbelor.android.pojoentities.AirportMapsResult;

import java.util.List;

@AScope
public interface AirportMapOrganizer {

    @AScope
    interface AirportMapsView {
        void onAPIError();
        void onPreAPIRequest();
        void onAPISuccess(List<AirportMapsResult> airportMapsResults);
    }

    @AScope
    interface AirportMapPresenter {
        void onStart();

        void onStop();

        void setView(AirportMapOrganizer.AirportMapsView airportMapsView);

        void getAirportMapList(String airportCode);
    }
}
