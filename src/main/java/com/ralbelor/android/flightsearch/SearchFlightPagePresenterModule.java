/*
 * Dagger module that binds the presenter interface to SearchFlightPagePresenterImpl; the AScope
 * annotation makes a component of that scope reuse one presenter instance.
 */
package com.ralbelor.android.flightsearch;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class SearchFlightPagePresenterModule {
    @AScope
    @Provides
    SearchFlightPageOrganizer.SearchFlightPagePresenter providesSearchFlightPagePresenter(Retrofit retrofit) {
        SearchFlightPagePresenterImpl searchFlightPagePresenter = new SearchFlightPagePresenterImpl(retrofit);
        return searchFlightPagePresenter;
    }
}
