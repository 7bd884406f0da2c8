/*
 * Dagger module that binds the presenter interface to a new AirportListPresenterImpl built from
 * the Retrofit Dagger supplies.
 */
package com.ralbelor.android.homepage;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class AirportListPresenterModule {

    @AScope
    @Provides
    AirportListOrganizer.AirportListPresenter providesAirportListPresenter(Retrofit retrofit){
        return new AirportListPresenterImpl(retrofit);
    }
}
