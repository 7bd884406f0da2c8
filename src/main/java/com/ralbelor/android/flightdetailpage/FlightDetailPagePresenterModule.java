/*
 * Module binding the presenter interface to a new FlightDetailPagePresenterImpl built from the
 * given Retrofit, scoped to AScope.
 */
package com.ralbelor.android.flightdetailpage;

import com.ralbelor.android.AScope;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class FlightDetailPagePresenterModule {
    @Provides
    @AScope
    FlightDetailPageOrganizer.FlightDetailPagePresenter providesFlightDetailPagePresenter(Retrofit retrofit) {
        return new FlightDetailPagePresenterImpl(retrofit);
    }
}
