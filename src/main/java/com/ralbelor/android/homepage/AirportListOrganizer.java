/*
 * Pairs the airport list view with its presenter. The presenter receives its view through setView
 * and reports each search request back through the view's three callbacks.
 */
package com.ralbelor.android.homepage;

import com.ralbelor.android.AScope;
import com.ralbelor.android.pojoentities.AllAirportResult;

@AScope
public interface AirportListOrganizer {



    @AScope
    interface AirportListView {
        void onPreAPIRequest();

        void onAPISuccess(AllAirportResult allAirportResult);

        void onAPIError();
    }

    @AScope
    interface AirportListPresenter {
        void setView(AirportListView airportListView);

        void getAutoCompleteItemList(String searchText);

        void onStart();

        void onStop();
    }
}
