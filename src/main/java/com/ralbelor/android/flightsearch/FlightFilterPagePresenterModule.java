/*
 * Dagger module that binds the presenter interface to FlightFilterPagePresenterImpl, built from
 * the Retrofit it is given.
 */
package com.ralbelor.android.flightsearch;

import com.ralbelor.android.AScope;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class FlightFilterPagePresenterModule {
    @AScope
    @Provides
    FlightFilterPageOrganizer.FlightFilterPagePresenter
    providesFlightFilterPagePresenter(Retrofit retrofit) {
        // AScope makes a component return one presenter for its lifetime.
        return new FlightFilterPagePresenterImpl(retrofit);
    }
}
