/*
 * Groups the two contracts of the airline filter screen: a view told when a request starts,
 * succeeds or fails, and a presenter that runs searches, follows start and stop, and is given that
 * view.
 */
package com.ralbelor.android.flightsearch;

import android.content.Context;

import com.ralbelor.android.AScope;
import com.ralbelor.android.pojoentities.AirlineAutoComplete;

@AScope
public interface AirlineFilterPageOrganizer {
    @AScope
    interface AirlineFilterPageView{
        void onPreAPIRequest();
        void onAPISuccess(AirlineAutoComplete airlineAutoComplete);
        void onAPIError();
    }

    @AScope
    interface AirlineFilterPagePresenter{
        void onStart();
        void onStop();
        void getAirlinesAutoComplete(Context context, String locationId);
        void setView(AirlineFilterPageView airlineFilterPageView);
    }
}
