/*
 * Declares the contract between the home page screen and its presenter. The view registers through
 * setView and then requests the item list, the tracked flight or a questions submission. Results
 * return only through the HomePageView callbacks: onPreAPIRequest then onAPISuccess or onAPIError
 * for the list, onTrackedFlightInfo or onAPIErrorTrackFlights for tracking, and
 * onQuestionsSubmitted with a success flag.
 */
package com.ralbelor.android.homepage;

import android.content.Context;

import com.ralbelor.android.AScope;
import com.ralbelor.android.entities.FlightQuestionResponseItem;
import com.ralbelor.android.pojoentities.FlightsTracking;
import com.ralbelor.android.pojoentities.HomePageResult;
import com.ralbelor.android.pojoentities.TrackMyFlight;
import com.ralbelor.android.requsets.HomePageRequestParam;

import java.util.ArrayList;

@AScope
public interface HomePageOrganizer {
    @AScope
    interface HomePagePresenter {
        void onStart();
        void onStop();
        void setView(HomePageView view);
        void getHomePageItemList(HomePageRequestParam homePageRequestParam);

        void getTrackedFlight(Context context);
        void submitQuestionsAndRefreshHomePage(Context context, ArrayList<FlightQuestionResponseItem> items, TrackMyFlight trackMyFlight, FlightsTracking flightsTracking);
    }

    @AScope
    interface HomePageView {
        void onTrackedFlightInfo(TrackMyFlight trackMyFlight);
        void onAPIErrorTrackFlights();

        void onPreAPIRequest();
        void onAPIError();
        void onAPISuccess(HomePageResult homePageResult);
        void onQuestionsSubmitted(boolean success);
    }
}
