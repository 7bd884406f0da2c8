/*
 * Dagger module that supplies the airport-map presenter as an AirportMapsPresenterImpl built
 * around the Retrofit instance from the graph, under the AScope scope.
 */
package com.ralbelor.android.airportmaps;

import android.content.Context;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class AirportMapPresenterModule {

    private Context mContext;


    public AirportMapPresenterModule(Context context) {
        this.mContext = context;
    }

    @Provides
    @AScope
    AirportMapOrganizer.AirportMapPresenter providesAirportMapPresenter(Retrofit retrofit){
        return new AirportMapsPresenterImpl(retrofit);
    }

}
