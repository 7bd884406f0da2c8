/*
 * Dependency injection module that binds the presenter interface to a new
 * AirlineFilterPagePresenterImpl built from the injected Retrofit, scoped with AScope.
 */
package com.ralbelor.android.flightsearch;

import com.ralbelor.android.AScope;
import com.ralbelor.android.flightsearch.AirlineFilterPageOrganizer.AirlineFilterPagePresenter;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class AirlineFilterPagePresenterModule {

    @AScope
    @Provides
    AirlineFilterPagePresenter providesAirlineFilterPagePresenter(Retrofit retrofit)
    {
        return new AirlineFilterPagePresenterImpl(retrofit);
    }

}
